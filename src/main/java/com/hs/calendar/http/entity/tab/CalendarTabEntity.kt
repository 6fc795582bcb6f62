package com.hs.calendar.http.entity.tab

/**
 * 日历页卡片数据
 */
class CalendarTabEntity {

    class CardActivityCenter(
        var title: String? = null,
        var thumbnailUrl: String? = null,
        var activityType: Int = 0,
        var startTime: Long = 0,
        var endTime: Long = 0,
        var hasEndDate: Int = 0,
        var isPreActivity: Int = 0,
        var urlType: Int = 0,
        var url: String? = null,
    )

    class CardConstellation {
        class Item(var name: String? = null)
    }

    class CardCalendar {
        class Holiday(var year: Int = 0, var items: List<Item>? = null) {
            class Item(var month: Int = 0, var day: Int = 0, var status: Int = 0)
        }
    }

    class PersonalPeriodSign

    class PeriodSignReportMeritResult
}
