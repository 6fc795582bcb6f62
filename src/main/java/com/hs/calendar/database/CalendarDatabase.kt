/*
 * Defines the Room database that holds the festival, festival detail, holiday and two ad tables,
 * and hands out one shared instance of it. Callers reach each table through an abstract DAO
 * property that Room implements. getInstance and getDatabase return the same object, which is
 * built lazily on first use from the application context in BaseApplication.
 */
package com.hs.calendar.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.hs.calendar.database.dao.AdCalendarDao
import com.hs.calendar.database.dao.AdCornerDao
import com.hs.calendar.database.dao.FestivalDao
import com.hs.calendar.database.dao.FestivalDetailDao
import com.hs.calendar.database.dao.HolidayDao
import com.hs.calendar.database.entity.AdCalEntity
import com.hs.calendar.database.entity.AdCornerEntity
import com.hs.calendar.database.entity.FestivalDetailEntity
import com.hs.calendar.database.entity.FestivalEntity
import com.hs.calendar.database.entity.HolidayEntity
import com.rj.base.BaseApplication

/**
 * 数据库创建
 */
@Database(
    entities = [FestivalEntity::class, FestivalDetailEntity::class,
        HolidayEntity::class, AdCalEntity::class,
        AdCornerEntity::class], version = 1, exportSchema = false
)
abstract class CalendarDatabase : RoomDatabase() {

    abstract val festivalDao: FestivalDao           //节日
    abstract val festivalDetailDao: FestivalDetailDao   //节日详情
    abstract val holidayDao: HolidayDao //节假日
    abstract val adCalendarDao: AdCalendarDao //日历广告
    abstract val adCornerDao: AdCornerDao //角落广告

    companion object {
        @Volatile
        private var instance: CalendarDatabase? = null
        private const val DATABASE_NAME = "calendar-db"

        private fun buildDatabase(context: Context): CalendarDatabase {
            return Room.databaseBuilder(
                context,
                CalendarDatabase::class.java, DATABASE_NAME
            )
                .build()

        }

        fun getInstance(): CalendarDatabase = getDatabase()

        fun getDatabase(): CalendarDatabase {
            // The read without a lock serves the common case. The second check inside synchronized
            // stops two threads that both saw null from each building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(BaseApplication.ctx()).also { instance = it }
            }
        }
    }
}
