/*
 * Declares the icon identifiers and collects one LauncherIcon per identifier in icons, ten entries
 * in all, starting with CALENDAR_ACTIVITY.
 */
package com.bellerio.utils

import com.bellerio.http.entity.LauncherIcon

object LauncherIcons {

    const val CALENDAR_ACTIVITY = "activity.CalendarActivity"
    const val CHU_YI = "ChuYi"
    const val SHI_WU = "ShiWu"
    const val GU_YU = "GuYu"
    const val LI_XIA = "LiXia"
    const val WU_YI = "WuYi"
    const val MANG_ZHONG = "MangZhong"
    const val XIAO_MAN = "XiaoMan"
    const val XIA_ZHI = "XiaZhi"
    const val DUAN_WU = "DuanWu"

    @JvmStatic
    val icons = arrayListOf(
        LauncherIcon(CALENDAR_ACTIVITY),
        LauncherIcon(CHU_YI),
        LauncherIcon(SHI_WU),
        LauncherIcon(GU_YU),
        LauncherIcon(WU_YI),
        LauncherIcon(LI_XIA),
        LauncherIcon(MANG_ZHONG),
        LauncherIcon(XIAO_MAN),
        LauncherIcon(XIA_ZHI),
        LauncherIcon(DUAN_WU),
    )
}
