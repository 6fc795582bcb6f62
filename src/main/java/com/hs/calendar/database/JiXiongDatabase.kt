/*
 * Builds one lazily created Room database over the huangli_jixiong.db file and hands out its DAO.
 * getDatabase uses double-checked locking on the companion object, and the @Volatile field lets
 * other threads see the instance once it is published. exists only checks whether that file is on
 * disk.
 */
package com.hs.calendar.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.hs.calendar.database.dao.JiXiongDao
import com.hs.calendar.database.entity.JiXiongEntity
import com.rj.base.BaseApplication

@Database(entities = [JiXiongEntity::class], version = 1, exportSchema = false)
abstract class JiXiongDatabase : RoomDatabase() {

    abstract fun jiXiongDao(): JiXiongDao

    companion object {

        @Volatile
        private var instance: JiXiongDatabase? = null

        private fun createDatabase(context: Context): JiXiongDatabase {
            // Room is seeded from the same path it uses as its own database file, and queries are
            // allowed on the main thread.
            val backupDBFile = context.getDatabasePath("huangli_jixiong.db")
            val builder =
                Room.databaseBuilder(context, JiXiongDatabase::class.java, "huangli_jixiong.db")
                    .createFromFile(backupDBFile)
                    .allowMainThreadQueries()
            return builder.build()
        }

        fun exists(): Boolean = BaseApplication.ctx().getDatabasePath("huangli_jixiong.db").exists()

        fun getDatabase(): JiXiongDatabase {
            var db = instance
            if (db == null) {
                synchronized(this) {
                    // Read again under the lock so a thread that lost the race reuses the instance
                    // already built.
                    db = instance
                    if (db == null) {
                        db = createDatabase(BaseApplication.ctx());
                        instance = db
                    }
                }
            }
            return db!!
        }
    }

}
