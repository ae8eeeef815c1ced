/*
 * Launches the app on a simulated phone and checks that it reaches the main tabs. It checks that
 * the bundled classification, city and yellow-page data are parsed and that the home city came
 * from the phone's location. It then taps each tab button and checks which activity is shown.
 */
package com.h2h.zjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.h2h.zjx.host.Phone;
import com.h2h.zjx.ui.HomeActivity;
import com.h2h.zjx.ui.MainTabActivity;
import com.h2h.zjx.ui.MoreActivity;
import com.h2h.zjx.ui.MyInfoActivity;
import com.h2h.zjx.ui.NearActivity;
import com.h2h.zjx.ui.PersonCenteredActivity;
import com.h2h.zjx.util.Static;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch: the launcher reaches the main tabs with the assets parsed; each tab opens when chosen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesTheMainTabsWithTheAssetsParsed() {
		Phone phone = new Phone();
		try {
			assertTrue(phone.top() instanceof MainTabActivity);
			assertTrue(phone.current() instanceof HomeActivity);
			Static s = Static.getInstance();
			// The bundled classification data should hold 11 industries, the first being 人才招聘.
			assertEquals(11, s.gettClassify().tIndustries.size());
			assertEquals("人才招聘", s.gettClassify().tIndustries.get(0).name);
			assertTrue(s.gettCity().tItems.size() > 3);
			assertTrue(s.getYellowPageCitys().tYellowPageCitys.size() > 3);
			assertTrue(s.getYellowPages().tYellowPages.size() > 3);
			assertTrue(phone.screenText().contains("房产信息"));
			// the home city came from the phone's location, resolved by the backend
			assertEquals("哈尔滨", s.getCurrentCityItemForHome().name);

			Class<?>[] tabs = { NearActivity.class, MyInfoActivity.class, PersonCenteredActivity.class,
					MoreActivity.class, HomeActivity.class };
			for (int i = 0; i < tabs.length; i++) {
				// (i + 1) % 5 gives buttons 1, 2, 3, 4, then 0, so the last tap returns to Home.
				phone.tap("radio_button" + ((i + 1) % 5));
				assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(phone.current()));
			}
		} finally {
			// Stops the backend even when an assertion fails.
			phone.close();
		}
	}
}
