/*
 * Tests HuangliDataManager's two almanac tables: the term table that maps almanac words to plain
 * ones, and the day table looked up by two indexes. Before each test the shared database helper is
 * closed, privacy is agreed and HuangLiActivity is opened. The test then waits until a term lookup
 * returns non-null, which marks the end of the background load. After each test, leftover tasks
 * are finished so they cannot run into the next test.
 */
package com.hs.calendar.huang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.hs.calendar.TestSupport;
import com.hs.calendar.activity.HuangLiActivity;
import com.hs.calendar.database.CalendarDatabaseHelper;
import com.hs.calendar.database.DatabaseHelperUtils;
import com.hs.calendar.utils.prefs.DataVersionPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The almanac tables: the term table loaded when the almanac opens, rebuilt when its stored version is stale; a server update of the day table. */
@RunWith(RobolectricTestRunner.class)
public class HuangliDataManagerTest
{
    private Application app;

    @Before
    public void openTheAlmanac() throws Exception
    {
        // Closing the helper first makes this test open the database again instead of reusing an
        // instance from an earlier test.
        CalendarDatabaseHelper.closeInstance();
        app = TestSupport.agreePrivacy();
        Robolectric.buildActivity(HuangLiActivity.class, new Intent().putExtra("single_page_date_string", "2024-2-10")).setup();
        TestSupport.waitFor(() -> HuangliDataManager.queryTrans(app, "嫁娶") != null);
    }

    @After
    public void finishTasks() throws InterruptedException
    {
        TestSupport.finishTasks();
    }

    @Test
    public void openingTheAlmanacLoadsTheTermTable()
    {
        assertEquals("结婚", HuangliDataManager.queryTrans(app, "嫁娶"));
        assertEquals("搬家", HuangliDataManager.queryTrans(app, "移徙"));
    }

    @Test
    public void aStaleTermTableIsRebuiltFromTheBundledFileOnlyWhenItsVersionChanged()
    {
        SQLiteDatabase db = DatabaseHelperUtils.getWritableDb(app);
        // With the stored version set to 0.2, loadTrans is expected to leave the table alone, so
        // the hand-edited value survives.
        DataVersionPrefs.INSTANCE.setDataVersion("key_huangli_trans_data_ver", "0.2");
        db.execSQL("UPDATE huanglitrans SET value = ? WHERE key = ?", new Object[] {"x", "嫁娶"});
        HuangliDataManager.loadTrans(app, db);
        assertEquals("x", HuangliDataManager.queryTrans(app, "嫁娶"));

        // A stored version of 0.1 differs from the bundled file's version, so loadTrans reloads
        // the file, restores the edited row and stores the bundled version, which the test expects
        // to be 0.2.
        DataVersionPrefs.INSTANCE.setDataVersion("key_huangli_trans_data_ver", "0.1");
        HuangliDataManager.loadTrans(app, db);
        assertEquals("结婚", HuangliDataManager.queryTrans(app, "嫁娶"));
        assertEquals("0.2", DataVersionPrefs.INSTANCE.getDataVersion("key_huangli_trans_data_ver"));
    }

    @Test
    public void aServerUpdateReplacesTheDayTableAndAPayloadWithoutVersionIsRefused() throws Exception
    {
        // The row for indexes 3 and 7 is kept to prove that the refused update leaves it
        // unchanged.
        String[] before = HuangliDataManager.queryHuangli(app, 3, 7);
        JSONObject data = new JSONObject();
        // Builds all 12 x 60 = 720 entries, keyed by both indexes padded to two digits, so 3 and 7
        // give "0307"; each entry holds Y and J texts that name its own indexes.
        for (int jx = 0; jx < 12; jx++)
        {
            for (int gz = 0; gz < 60; gz++)
            {
                data.put(String.format("%02d%02d", jx, gz), new JSONObject().put("Y", "祭祀 " + jx).put("J", "动土 " + gz));
            }
        }
        // A payload without "ver" must return false and change nothing.
        assertFalse(HuangliDataManager.updateHuangli(app, new JSONObject().put("data", data)));
        assertArrayEquals(before, HuangliDataManager.queryHuangli(app, 3, 7));

        // With a version the update succeeds: the row for 3 and 7 now reads the texts built for
        // "0307", and the version is stored exactly as given.
        assertTrue(HuangliDataManager.updateHuangli(app, new JSONObject().put("ver", "1.1").put("data", data)));
        assertArrayEquals(new String[] {"祭祀 3", "动土 7"}, HuangliDataManager.queryHuangli(app, 3, 7));
        assertEquals("1.1", HuangliDataManager.getHuangliDataVersion());
    }
}
