package com.bellerio.luckyday

import android.content.ContentValues
import android.content.Context
import com.bellerio.R
import com.hs.calendar.bean.LuckyDayInquiry
import com.hs.calendar.huang.HuangLiUtils
import com.hs.calendar.lunar.LunarCalendar
import com.hs.calendar.utils.CalendarUtils
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Collecting, uncollecting and listing lucky days in [LuckyDayDbHelper]'s table.
 */
object LuckyDayDao {

    /** The new row's id, or -1 when the insert fails. */
    fun insert(context: Context, yiName: String?, date: String?): Int {
        val values = ContentValues()
        values.put("yiName", yiName)
        values.put("date", date)
        return LuckyDayDbHelper(context).use { it.writableDatabase.insert(LuckyDayDbHelper.TABLE, null, values).toInt() }
    }

    fun delete(context: Context, id: Int): Boolean = delete(context, listOf(id)) > 0

    /** The number of rows deleted. */
    fun delete(context: Context, ids: List<Int>): Int {
        if (ids.isEmpty()) return 0
        val where = "id IN (" + ids.joinToString(",") { "?" } + ")"
        return LuckyDayDbHelper(context).use {
            it.writableDatabase.delete(LuckyDayDbHelper.TABLE, where, ids.map { id -> id.toString() }.toTypedArray())
        }
    }

    /** Every collected day, in date order, each with the almanac facts of its day. */
    fun queryCollected(context: Context): List<LuckyDayDBBean> {
        val list = LuckyDayDbHelper.query(context, null, null)
        val format = SimpleDateFormat("yyyy-M-d")
        val now = Calendar.getInstance()
        for (bean in list) {
            val calendar = Calendar.getInstance()
            calendar.time = format.parse(bean.dateKey) ?: continue
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH]
            val day = calendar[Calendar.DAY_OF_MONTH]
            val monthIndex = LunarCalendar.getMonthIndex(year, month, day)
            val dayIndex = LunarCalendar.getSerialDay(year, month, day)
            val inquiry = LuckyDayInquiry()
            inquiry.calendar = calendar
            inquiry.ganzhi = context.getString(R.string.huangli_format_lunar_extra_3,
                LunarCalendar.getYearGanZhi(LunarCalendar.getSexagenaryYearIndex(year, month, day)),
                LunarCalendar.getYearGanZhi(monthIndex), LunarCalendar.getYearGanZhi(dayIndex))
            inquiry.xingshen = HuangLiUtils.getTwelveGod(monthIndex, dayIndex)
            inquiry.shiershen = HuangLiUtils.getPlacementPart(monthIndex, dayIndex) + "日"
            inquiry.xingxiu = HuangLiUtils.getMansionOfDay(calendar.clone() as Calendar)
            val jiTimes = HuangLiUtils.getLuckPattern(dayIndex).substring(4, 10).count { it == '吉' }
            inquiry.jiLevel = if (jiTimes > 3) 1 else if (jiTimes == 3) 0 else -1
            val daysAway = CalendarUtils.daysBetweenMillis(now.timeInMillis, calendar.timeInMillis).toInt()
            if (daysAway >= 0) {
                inquiry.daysAway = daysAway
            }
            inquiry.isCollected = 1
            inquiry.collectDBId = bean.id
            bean.inquiry = inquiry
        }
        return list.filter { it.inquiry != null }.sortedBy { it.inquiry!!.calendar.timeInMillis }
    }
}
