package com.bellerio.luckyday

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database of collected lucky days: table luckyday (id, yiName, date).
 */
class LuckyDayDbHelper(context: Context) : SQLiteOpenHelper(context, "luckyday.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE luckyday (id INTEGER PRIMARY KEY AUTOINCREMENT, yiName TEXT NOT NULL, date TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        const val TABLE = "luckyday"

        fun queryLuckyDays(context: Context, yiName: String?): List<LuckyDayDBBean> =
            query(context, "yiName = ?", arrayOf(yiName ?: ""))

        fun query(context: Context, selection: String?, args: Array<String>?): List<LuckyDayDBBean> {
            val list = ArrayList<LuckyDayDBBean>()
            LuckyDayDbHelper(context).use { helper ->
                helper.readableDatabase.query(TABLE, null, selection, args, null, null, "id").use { c ->
                    while (c.moveToNext()) {
                        list.add(LuckyDayDBBean(c.getInt(c.getColumnIndexOrThrow("id")),
                            c.getString(c.getColumnIndexOrThrow("yiName")), c.getString(c.getColumnIndexOrThrow("date"))))
                    }
                }
            }
            return list
        }
    }
}
