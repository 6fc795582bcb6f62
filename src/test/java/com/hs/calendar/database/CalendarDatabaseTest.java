/*
 * Writes three holiday rows through the Room HolidayDao, deletes the 2024 rows and reads back what
 * is left, all on one worker thread. offMain runs each batch of DAO calls on a single-thread
 * executor and blocks until it returns a result.
 */
package com.hs.calendar.database;

import static org.junit.Assert.assertEquals;

import com.hs.calendar.database.dao.HolidayDao;
import com.hs.calendar.database.entity.HolidayEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class CalendarDatabaseTest
{
    /** Room refuses queries on the main thread, so the DAO runs on a worker as the app runs it. */
    private static <T> T offMain(Callable<T> work) throws Exception
    {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try
        {
            // get() blocks until the work ends and rethrows anything it threw, wrapped in
            // ExecutionException, so a DAO failure fails the test.
            return worker.submit(work).get();
        } finally
        {
            // Shutting down in finally ends the worker thread even when the work throws.
            worker.shutdown();
        }
    }

    @Test
    public void holidaysAreWrittenReadAndDeletedByYear() throws Exception
    {
        HolidayDao dao = CalendarDatabase.Companion.getInstance().getHolidayDao();
        List<HolidayEntity> rows = offMain(() -> {
            // Two rows for 2024 and one for 2025, so deleting 2024 must leave exactly the 2025
            // row, checked below.
            dao.insert(Arrays.asList(new HolidayEntity(0, 2024, 10, 1, 1), new HolidayEntity(0, 2024, 10, 12, 2),
                    new HolidayEntity(0, 2025, 1, 1, 1)));
            dao.deleteByYear(2024);
            return dao.queryAll();
        });
        assertEquals(1, rows.size());
        assertEquals(2025, rows.get(0).getYear());
        assertEquals(1, rows.get(0).getStatus());
    }
}
