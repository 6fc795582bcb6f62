/*
 * Room database for dream entries and their categories, shared as one lazily built instance in the
 * same way as the calendar database. It is seeded from a prepared file at the app's dream.db
 * database path and permits queries on the main thread, so its DAOs can be called synchronously.
 */
package com.hs.calendar.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.hs.calendar.database.dao.DreamCategoryDao
import com.hs.calendar.database.dao.DreamDao
import com.hs.calendar.database.entity.DreamCategoryEntity
import com.hs.calendar.database.entity.DreamEntity
import com.rj.base.BaseApplication

@Database(
    entities = [DreamEntity::class, DreamCategoryEntity::class], version = 1, exportSchema = false

)
abstract class DreamDatabase : RoomDatabase() {

    abstract val dreamDao: DreamDao           //梦境
    abstract val dreamCategoryDao: DreamCategoryDao   //梦境分类


    companion object {
        @Volatile
        private var instance: DreamDatabase? = null
        private const val DATABASE_NAME = "dream.db"

        private fun buildDatabase(context: Context): DreamDatabase {
           return Room.databaseBuilder(
               context,
               DreamDatabase::class.java, DATABASE_NAME
           ).createFromFile(context.getDatabasePath("dream.db"))
               .allowMainThreadQueries()
               .build()

        }

        fun getDatabase(): DreamDatabase {
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(BaseApplication.ctx()).also { instance = it }
            }
        }
    }
}
