/*
 * Exercises SQLiteEngine against the app's database, opened through Robolectric's application,
 * with one test per record kind: call, browse and favourite rows, subscriptions, saved filters and
 * alert settings. Each test inserts rows, reads them back through the retrieve methods and deletes
 * them. It checks which inserts are dropped and which rows a user name or Static.defaultUser can
 * see. A retrieve that finds no record rows is expected to return null rather than an empty
 * holder, so the deletion checks use assertNull. The subscription test sets Static.defaultUser,
 * and its retrieves depend on that value.
 */
package com.h2h.zjx.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.h2h.zjx.object.TCallRecords;
import com.h2h.zjx.object.TFavRecords;
import com.h2h.zjx.object.TFilterRecords;
import com.h2h.zjx.object.TRssRecord;
import com.h2h.zjx.object.TScanRecords;
import com.h2h.zjx.object.TSet;
import com.h2h.zjx.util.Static;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The personal records in the app's database, per record kind. */
@RunWith(RobolectricTestRunner.class)
public class SQLiteEngineTest {

	/**
	 * The counts asserted below assume that each test starts with no rows of its own kind.
	 */
	private SQLiteEngine db;

	@Before
	public void open() {
		// Built on the Robolectric application, so the engine's database lives in the simulated
		// app's storage.
		db = new SQLiteEngine(RuntimeEnvironment.getApplication());
	}

	@Test
	public void callBrowseAndFavouriteRowsAreKeptPerUserOncePerPosting() {
		// Posting 1001 is stored both for "zjxdemo" and for the empty user name. The later deletes
		// use this to show that removing one user's rows leaves the other's alone.
		for (String user : new String[] {"zjxdemo", ""}) {
			db.SQLiteInsertCallRecord(user, "1001", "整租" + user, "2026-01-01", "2", "21", "房屋出租");
			db.SQLiteInsertScanRecord(user, "1001", "整租" + user, "2026-01-01", "2", "21", "房屋出租");
			db.SQLiteInsertFavRecord(user, "1001", "整租" + user, "2026-01-01", "2", "21", "房屋出租");
		}
		// the same posting again, and rows without a title, are not stored
		db.SQLiteInsertCallRecord("zjxdemo", "1001", "整租", "2026-01-02", "2", "21", "房屋出租");
		// A title of "-" counts as no title, so this scan row for 1002 is skipped, just like the
		// favourite for 1003 with its empty title.
		db.SQLiteInsertScanRecord("zjxdemo", "1002", "-", "2026-01-02", "2", "21");
		db.SQLiteInsertFavRecord("zjxdemo", "1003", "", "2026-01-02", "2", "21");
		// The six-argument forms leave out the last field; the retrieved row then has an empty
		// item_title, as the check on scans index 1 shows.
		db.SQLiteInsertCallRecord("zjxdemo", "1004", "单间", "2026-01-03", "2", "21");
		db.SQLiteInsertScanRecord("zjxdemo", "1004", "单间", "2026-01-03", "2", "21");
		db.SQLiteInsertFavRecord("zjxdemo", "1004", "单间", "2026-01-03", "2", "21");

		TCallRecords calls = db.SQLiteRetrieveCallRecord("zjxdemo");
		TScanRecords scans = db.SQLiteRetrieveScanRecord("zjxdemo");
		TFavRecords favs = db.SQLiteRetrieveFavRecord("zjxdemo");
		// Two rows each, 1001 and 1004; the repeated 1001 call and the untitled 1002 and 1003 rows
		// are not counted.
		assertEquals(2, calls.callRecords.size());
		assertEquals(2, scans.scanRecords.size());
		assertEquals(2, favs.favRecords.size());
		// Index 0 keeps the first insert's title "整租zjxdemo", so the later 1001 call with title
		// "整租" did not overwrite it.
		assertEquals("整租zjxdemo", calls.callRecords.get(0).title);
		assertEquals("2026-01-01", scans.scanRecords.get(0).time);
		assertEquals("房屋出租", favs.favRecords.get(0).item_title);
		assertEquals("2", favs.favRecords.get(1).industryid);
		assertEquals("21", calls.callRecords.get(1).typeid1);
		assertEquals("", scans.scanRecords.get(1).item_title);

		// one row by id, then all of a user's rows; the logged-out user's rows stay
		db.SQLiteDeleteCallRecord("zjxdemo", "1004");
		db.SQLiteDeleteScanRecord("zjxdemo", "1004");
		db.SQLiteDeleteFavRecord("zjxdemo", "1004");
		// With 1004 removed, 1001 is the only call row left.
		assertEquals("1001", db.SQLiteRetrieveCallRecord("zjxdemo").callRecords.get(0).id);
		assertEquals(1, db.SQLiteRetrieveScanRecord("zjxdemo").scanRecords.size());
		assertEquals(1, db.SQLiteRetrieveFavRecord("zjxdemo").favRecords.size());
		// An empty id removes every row of that user.
		db.SQLiteDeleteCallRecord("zjxdemo", "");
		db.SQLiteDeleteScanRecord("zjxdemo", "");
		db.SQLiteDeleteFavRecord("zjxdemo", "");
		assertNull(db.SQLiteRetrieveCallRecord("zjxdemo"));
		assertNull(db.SQLiteRetrieveScanRecord("zjxdemo"));
		assertNull(db.SQLiteRetrieveFavRecord("zjxdemo"));
		// The empty user's favourite still has its title "整租" + "" from the loop, so the per-user
		// deletes left it alone.
		assertEquals("整租", db.SQLiteRetrieveFavRecord("").favRecords.get(0).title);
	}

	@Test
	public void subscriptionsBelongToTheDevice() {
		// Subscriptions follow Static.defaultUser rather than the user name passed in: rows
		// inserted for "zjxdemo" and "" both come back for "whoever".
		Static.defaultUser = "860000000000001";
		db.SQLiteInsertRssRecord("zjxdemo", "s1", "房屋出租", "2026-01-01 10:00:00", "2", "url[*#]body", true, "21");
		db.SQLiteInsertRssRecord("", "s2", "二手房买卖", "2026-01-01 11:00:00", "2", "url2[*#]body2", true, "25");
		assertEquals(2, db.SQLiteRetrieveRssRecord("whoever").rssRecords.size());

		// a poll stores its answer and stamps the time; an edit rewrites the row and clears the answer
		db.SQLiteUpdateRssRecord("", "s1", "<PAGE/>");
		TRssRecord s1 = db.SQLiteRetrieveRssRecord("", "s1");
		assertEquals("<PAGE/>", s1.return_result);
		// The three-argument update stamps the current time, so the stored time sorts after the
		// original "2026-01-01 10:00:00".
		assertTrue(s1.time.compareTo("2026-01-01 10:00:00") > 0);
		// The eight-argument update rewrites title, time, data, status and typeid1; the empty last
		// field of the expected string shows that return_result was cleared.
		db.SQLiteUpdateRssRecord("", "s1", "房屋合租", "2026-02-01 09:00:00", "2", "url3[*#]body3", false, "22");
		s1 = db.SQLiteRetrieveRssRecord("", "s1");
		assertEquals("房屋合租|2026-02-01 09:00:00|url3[*#]body3|false|22|", s1.title + "|" + s1.time + "|" + s1.data
				+ "|" + s1.status + "|" + s1.typeid1 + "|" + s1.return_result);
		// username comes back as Static.defaultUser, even though the row was inserted under
		// "zjxdemo".
		assertEquals(Static.defaultUser, s1.username);

		// Deleting by Static.defaultUser and id removes s1, which leaves s2 as the only row.
		db.SQLiteDeleteRSSRecord(Static.defaultUser, "s1");
		assertNull(db.SQLiteRetrieveRssRecord("", "s1"));
		assertEquals("s2", db.SQLiteRetrieveRssRecord("").rssRecords.get(0).id);
		// another device sees none
		Static.defaultUser = "860000000000002";
		assertNull(db.SQLiteRetrieveRssRecord(""));
	}

	@Test
	public void savedFiltersAreOncePerTitle() {
		// f1 and f2 share the title 房屋出租, so only f1 is kept; two rows remain, with f1's data
		// first and f3 second.
		db.SQLiteInsertFilterRecord("zjxdemo", "f1", "房屋出租", "2026-01-01", "2", "u[*#]b", true, "21");
		db.SQLiteInsertFilterRecord("zjxdemo", "f2", "房屋出租", "2026-01-02", "2", "u2[*#]b2", true, "21");
		db.SQLiteInsertFilterRecord("zjxdemo", "f3", "二手房买卖", "2026-01-03", "2", "u3[*#]b3", true, "25");
		TFilterRecords filters = db.SQLiteRetrieveFilterRecord("zjxdemo");
		assertEquals(2, filters.tFilterRecords.size());
		assertEquals("u[*#]b", filters.tFilterRecords.get(0).data);
		assertEquals("25", filters.tFilterRecords.get(1).typeid1);
		// Once f1 is gone, f3 is first, which confirms that f2 was never stored.
		db.SQLiteDeleteFilterRecord("zjxdemo", "f1");
		assertEquals("f3", db.SQLiteRetrieveFilterRecord("zjxdemo").tFilterRecords.get(0).id);
		// As with the other kinds, an empty id clears all of the user's filters.
		db.SQLiteDeleteFilterRecord("zjxdemo", "");
		assertNull(db.SQLiteRetrieveFilterRecord("zjxdemo"));
	}

	@Test
	public void alertSettingsAreChangedOnlyOnceStored() {
		// With nothing stored, the retrieve still returns a TSet with interval 15 and empty start
		// and end times, unlike the record kinds, which return null.
		TSet none = db.SQLiteRetrieveSet("860000000000001");
		assertEquals("15||", none.timeJG + "|" + none.sTime + "|" + none.eTime);
		// An update before any insert stores nothing, so sTime stays empty.
		db.SQLiteUpdateSet("860000000000001", "60", "08:00", "20:00");
		assertEquals("", db.SQLiteRetrieveSet("860000000000001").sTime);
		db.SQLiteInsertSet("860000000000001", "30", "09:00", "21:00");
		// Once a row exists, the update overwrites it in place, and GetCount on name_Set shows one
		// row, not two.
		db.SQLiteUpdateSet("860000000000001", "120", "07:30", "22:15");
		TSet set = db.SQLiteRetrieveSet("860000000000001");
		assertEquals("120|07:30|22:15", set.timeJG + "|" + set.sTime + "|" + set.eTime);
		assertEquals(1, db.GetCount("name_Set"));
	}
}
