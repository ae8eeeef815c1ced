package com.h2h.zjx.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: launches the app as a phone would and applies the user's actions given in the
 * property "actions" (separated by ";"), printing each screen and saving a PNG under target/screens.
 * mvn -q test -Dtest=Start -Dactions="tap:radio_button1;pick:list_toollistview_f=1;back"
 * The property "latest" (versionCode:versionName) sets the version that the backend stand-in announces.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() {
		Phone phone = new Phone();
		try {
			String latest = System.getProperty("latest", "");
			if (!latest.isEmpty()) {
				// from the first action on, the backend stand-in announces this version (the launch's own check saw 1.0)
				phone.backend.setLatestVersion(Integer.parseInt(latest.substring(0, latest.indexOf(':'))),
						latest.substring(latest.indexOf(':') + 1));
			}
			phone.show("start");
			String actions = System.getProperty("actions", "");
			for (String action : actions.split(";")) {
				if (!action.trim().isEmpty()) {
					phone.act(action.trim());
					phone.show(action.trim());
				}
			}
		} finally {
			phone.close();
		}
	}
}
