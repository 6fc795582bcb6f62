/*
 * Maps each tracked user action in the calendar app to a fixed pair of analytics identifiers. Each
 * constant passes two strings to the enum constructor. The first is an English camel-case id,
 * stored as the Umeng id. The second is a Chinese label, stored as the statistics id. Callers pick
 * a constant and read either string through the two getters. Nothing is computed or changed after
 * the constants are built when the class loads, so each constant carries the same pair for the
 * life of the process.
 */
package com.hs.calendar.statistics;

/**
 * Constants are grouped roughly by screen: main page, notifications, lucky-day queries, festivals,
 * business card, sharing, reminders, settings, almanac tab and ad strategies. Their order sets
 * ordinal() and values(), so moving constants changes ordinals but not the identifiers returned by
 * the getters.
 */
public enum AnalyzeEventName {
    /**
     * Arguments go to the constructor in this order: the Umeng id first, then the statistics
     * label. Swapping them on a new constant would silently report each string under the other
     * getter.
     */
    ANALYZE_EVENT_MP_CHANGE_DATE("MainPageChangeDate", "主页切换_日期"),
    ANALYZE_EVENT_MP_C_DATE_CONFIRM("MainPageChangeDateConfirm", "主页切换_确定"),
    ANALYZE_EVENT_MP_BACK_TODAY("MainPageBackToday", "主页_返回今天"),
    ANALYZE_EVENT_MP_MC_DATE_CLICK("MonthCalendarDateClick", "月历_点击"),
    ANALYZE_EVENT_MP_M_CHAT_SCROLL("MainMonthChatScroll", "主页_月历表滑动"),
    ANALYZE_EVENT_NOTIFICATION_SHOW("NotificationShow", "推送_通知栏消息展示"),
    ANALYZE_EVENT_NOTIFICATION_CLICK("NotificationClick", "推送_通知栏消息进入"),
    ANALYZE_EVENT_MP_LUNAR_AD_REQUEST_FAIL("MainPageLunarAdvertRequestFail", "农历_广告_请求失败"),
    ANALYZE_EVENT_USER_INFORMATION_OPEN_FORTUNE("UserInformationOpenFortune", "编辑运势_开启"),
    ANALYZE_EVENT_LUCKY_DAY_INQUIRY_SELECT_DATE("LuckyDayInquirySelectDate", "吉日查询_选择日期"),
    ANALYZE_EVENT_LUCKY_DAY_INQUIRY_SELECT_DATE_LUNAR_CONFIRM("LuckyDayInquirySelectDateLunarConfirm", "吉日查询_选择日期_按农历选择并确认"),
    ANALYZE_EVENT_LUCKY_DAY_INQUIRY_RESULT_ITEM_CLICK("LuckyDayInquiryResultItemClick", "吉日查询_结果页日期点击"),
    ANALYZE_EVENT_FESTIVAL_DETAIL_MORE_CLICK("FestivalDetailSeeMoreClick", "节日详情页_查看更多"),
    ANALYZE_EVENT_FESTIVAL_LIST_TAB_ALL_FESTIVAL_ITEM_CLICK("FestivalListTabAllFestivalsItemClick", "节日列表页_整行点击_节日"),
    ANALYZE_EVENT_FESTIVAL_LIST_TAB_SOLAR_TERM_ITEM_CLICK("FestivalListTabASolarTermItemClick", "节日列表页_整行点击_节气"),
    ANALYZE_EVENT_FESTIVAL_LIST_TAB_OFFICE_HOLIDAY_ITEM_CLICK("FestivalListTabOfficeHolidayItemClick", "节日列表页_整行点击_法定节假日"),
    ANALYZE_EVENT_SETTING_BUSINESS_CARD("SettingBusinessCard", "设置_我的名片"),
    ANALYZE_EVENT_BUSINESS_CARD_CHOOSE_PROFESSION("BusinessCardChooseProfession", "我的名片_选择职业"),
    ANALYZE_EVENT_BUSINESS_CARD_CHOOSE_MARRIAGE("BusinessCardChooseMarriage", "我的名片_选择婚姻状况"),
    ANALYZE_EVENT_BUSINESS_CARD_CHOOSE_BORN_TIME("BusinessCardChooseBornTime", "我的名片_选择出生时间"),
    ANALYZE_EVENT_BUSINESS_CARD_SAVE_SUCCESS("BusinessCardSaveSuccess", "我的名片_保存成功"),
    ANALYZE_EVENT_WEBVIEW_SHARE("WebViewShareClick", "WebView分享点击"),
    ANALYZE_EVENT_SAVE_BUTTON_CLICK("AllEventsSaveButtonClick", "记事提醒_编辑记事_保存_点击"),
    ANALYZE_EVENT_SAVE_SUCCESS_EVENT("AllEventsSaveSuccessClick", "添加纪念日_保存成功_事件"),
    ANALYZE_EVENT_OPT_AD_SHOW_EVENT("OptAdShowEvent", "首页图文广告的展现次数"),
    ANALYZE_EVENT_OPT_AD_CLICK_EVENT("OptAdClickEvent", "首页图文广告的点击次数"),
    ANALYZE_EVENT_EVENTS_ADD_EVENT_CLICK("AllEventsAddEventClick", "记事提醒_列表_加号_点击"),
    ANALYZE_EVENT_EVENTS_PAGE_ITEM_CLICK("AllEventsItemClickNew", "提醒列表_单条提醒点击"),
    ANALYZE_EVENT_EVENTS_PAGE_DELETE_CLICK("AllEventsDeleteClickNew", "提醒_删除_按钮"),
    ANALYZE_EVENT_SHARE_QQ_CLICK("ShareQQClick", "分享_QQ_点击"),
    ANALYZE_EVENT_SHARE_QZONE_CLICK("ShareQzoneClick", "分享_QQ空间_点击"),
    ANALYZE_EVENT_SHARE_WECHAT_CLICK("ShareWechatClick", "分享_微信_点击"),
    ANALYZE_EVENT_SHARE_WECHATMOMENTS_CLICK("ShareWechatMomentsClick", "分享_朋友圈_点击"),
    ANALYZE_EVENT_SHARE_SAVE_CLICK("ShareSaveClick", "分享_存为图片_点击"),
    ANALYZE_EVENT_SHARE_DREAM("ShareDreamClick", "周公解梦_分享_点击"),
    ANALYZE_EVENT_SHARE_HOLIDAY("ShareOfficialHolidayClick", "法定节假日_分享_点击"),
    ANALYZE_EVENT_EVENTS_HOLD_CLICK("AllEventsHoldClick", "提醒列表_长按_点击"),
    ANALYZE_EVENT_EVENTS_HOLD_EDIT_CLICK("AllEventsHoldEditClick", "提醒列表_编辑_点击"),
    ANALYZE_EVENT_EVENTS_HOLD_DELETE_CLICK("AllEventsHoldDeleteClick", "提醒列表_删除_点击"),
    ANALYZE_EVENTS_EMPTY_LIST_EVENT_ADD("EventsEmptyListEventAdd", "提醒列表_新添加提醒按钮_点击"),
    ANALYZE_EVENTS_LIST_HISTORY_SHOW("EventsListHistoryShow", "记事提醒_列表_查看历史提醒_点击"),
    ANALYZE_EVENTS_HISTORY_LIST_ITEM_CLICK("EventsHistoryListItemClick", "历史提醒列表_单条提醒_点击"),
    ANALYZE_EVENTS_LIST_SWITCH_OPEN("EventsListSwitchOpen", "提醒列表_单条提醒开"),
    ANALYZE_EVENTS_LIST_SWITCH_CLOSE("EventsListSwitchClose", "提醒列表_单条提醒关"),
    ANALYZE_EVENTS_NEW_NORMAL_SAVE("EventsNewNormalSave", "新建提醒_日程保存_点击"),
    ANALYZE_EVENTS_NEW_NORMAL_REPEAT("EventsNewNormalRepeat", "新建日程提醒_点击保存_重复"),
    /**
     * The first id here starts with Event, not Events, so it differs from its neighbours. The
     * getter returns the string exactly as written, whatever the constant is called.
     */
    ANALYZE_EVENTS_NEW_NORMAL_NOREPEAT("EventNewNormalNoRepeat", "新建日程提醒_点击保存_不重复"),
    ANALYZE_EVENTS_NEW_BIRTHDAY_SAVE("EventsNewBirthdaySave", "新建提醒_生日保存_点击"),
    ANALYZE_EVENTS_NEW_MEMORISE_SAVE("EventsNewMemoriseSave", "新建提醒_纪念日保存_点击"),
    ANALYZE_EVENTS_NORMAL_DELETE("EventsNormalDelete", "记事提醒_编辑记事_删除_点击"),
    ANALYZE_EVENTS_BIRTHDAY_DELETE("EventsBirthdayDelete", "生日详情_删除_点击"),
    ANALYZE_EVENTS_MEMORISE_DELETE("EventsMemoriseDelete", "纪念日详情_删除_点击"),
    ANALYZE_EVENT_ALL_FESTIVAL_CLICK("AllFestivalClick", "节日详情_查看全年节假日"),
    ANALYZE_EVENT_ALL_SOLARTERM_CLICK("AllSolarTermClick", "节日详情_查看全年节气"),
    ANALYZE_EVENT_ALL_BUDDHIST_CLICK("AllBuddhistClick", "节日详情_查看全年佛教节日"),
    ANALYZE_FESTIVAL_NOTIFI_OPEN("SettingFestivalNotifiOpen", "设置_节日节气通知_开"),
    ANALYZE_FESTIVAL_NOTIFI_CLOSE("SettingFestivalNotifiClose", "设置_节日节气通知_关"),
    ANALYZE_FORTUNE_NOTIFI_OPEN("SettingFortuneNotifiOpen", "设置_专属运势通知_开"),
    ANALYZE_FORTUNE_NOTIFI_CLOSE("SettingFortuneNotifiClose", "设置_专属运势通知_关"),
    ANALYZE_RECOMMEND_NOTIFI_OPEN("SettingRecommendNotifiOpen", "设置_个性化推荐通知_开"),
    ANALYZE_RECOMMEND_NOTIFI_CLOSE("SettingRecommendNotifiClose", "设置_个性化推荐通知_关"),
    ANALYZE_EVENT_MP_LAUNCH("MainPageLaunch", "主页_启动"),
    ANALYZE_EVENT_CAL_HUANGLI_CLICK("MainPageAlmanacClick", "首页-黄历-点击"),
    ANALYZE_EVENT_CAL_PULL_DOWN("MainPagePulldown", "首页-下拉"),
    ANALYZE_EVENT_CAL_CHARGE_TOOLS_SHOW("MainPageFortuneTellingCardExposure", "首页-常用查询卡片-展示"),
    ANALYZE_EVENT_CAL_CHARGE_TOOLS_CLICK("MainPageFortuneTellingCardClick", "首页-常用查询卡片-点击"),
    ANALYZE_EVENT_CAL_WISH_NEW_CARD_SHOW("MainPagePrayCardExposure", "首页-祈福转运卡片-曝光"),
    ANALYZE_EVENT_CAL_NEWS_SHOW("MainPageNewsExposure", "首页-头条-曝光"),
    ANALYZE_EVENT_CAL_FORTUNE_CARD_CLICK("MainPageYunshiCardClick", "首页-运势卡片-点击"),
    ANALYZE_EVENT_CAL_TWICE_CLICK("MonthCalendarDateSecondClick", "月历表-二次点击"),
    ANALYZE_EVENT_FORTUNE_UNLOCK_ENTER("YunshiTabOpenEnter", "运势tab页-已开启-进入"),
    ANALYZE_EVENT_FORTUNE_TODAY_SHOW("YunshiTabTodayEnter", "运势tab页-今日-进入"),
    ANALYZE_EVENT_FORTUNE_TOMORROW_SHOW("YunshiTabTomorrowEnter", "运势tab页-明日-进入"),
    ANALYZE_EVENT_FORTUNE_WEEK_SHOW("YunshiTabThisWeekEnter", "运势tab页-本周-进入"),
    ANALYZE_EVENT_HUANGLI_TAB_SHOW("AlmanacTabExposure", "黄历tab页-曝光"),
    ANALYZE_EVENT_HUANGLI_TAB_PREVIOUS("AlmanacTabLastDay", "黄历tab页-前一天"),
    ANALYZE_EVENT_HUANGLI_TAB_NEXT("AlmanacTabNextDay", "黄历tab页-后一天"),
    ANALYZE_EVENT_HUANGLI_TAB_SHICHEN("AlmanacTabHourYiji", "黄历tab页-时辰宜忌"),
    ANALYZE_EVENT_HUANGLI_TAB_DATE_YIJI_CLICK("AlmanacTabDayYijiClick", "黄历tab页-日期宜忌-点击"),
    ANALYZE_EVENT_HUANGLI_TAB_YI("AlmanacTabYiClick", "黄历tab页-宜"),
    ANALYZE_EVENT_HUANGLI_TAB_QUERY_LUCKY_DAY("AlmanacTabLuckyDayQuery", "黄历Tab-择吉日-点击"),
    ANALYZE_EVENT_HUANGLI_YIJI_SHOW("DayYijiPageExposure", "日期宜忌页-曝光"),
    ANALYZE_EVENT_HUANGLI_TRANS_ENTER("AmanacModernTextPageEnter", "黄历现代文页-进入"),
    ANALYZE_EVENT_LUCKDAYQUERY_YI_SHOW("LuckyDayQueryYiExposure", "吉日查询-宜-展示"),
    /**
     * The getters return the strings, not the constant name, so the two can disagree. Here a
     * constant named for login returns RegisterSucceedUser as its Umeng id.
     */
    ANALYZE_EVENT_LOGIN_SUCCESS("RegisterSucceedUser", "登录成功用户数"),
    ANALYZE_EVENT_SIGN_RESULT_ENTER("CheckinResultPageEnter", "签到结果页-进入"),
    ANALYZE_EVENT_CAL_AD_PRAY_CLICK("ScenePrayMainPageAlmanacCardClick", "场景推祈福-首页黄历卡片-点击"),
    ANALYZE_EVENT_HUANGLI_TAB_AD_PRAY_CLICK("ScenePrayAlmanacTabYijiDownClick", "场景推祈福-黄历tab页宜忌下方-点击"),
    ANALYZE_EVENT_AD_SIDE_HIDE_CALENDAR("AdStrategyMainPageSidebarHideEffective", "首页侧边栏广告隐藏策略生效"),
    ANALYZE_EVENT_AD_SIDE_HIDE_HUANG("AdStrategyAlmanacTabPrayadHideEffective", "黄历页祈福广告隐藏策略生效"),
    ANALYZE_EVENT_DREAM_DETAIL_ENTRY("CrazyDreamResultPageEnter", "周公解梦结果页-进入"),
    /**
     * The semicolon ends the constant list. The enum needs it because fields and a constructor
     * follow.
     */
    ANALYZE_EVENT_WISH_MAIN_ENTER("GodMainPageEnter", "祈愿上香-主页-进入");

    /**
     * Assigned only in the constructor and never null afterwards. It stays non-final, but no
     * method in this enum writes to it.
     */
    private String mUmengEventId;
    /**
     * Holds the Chinese label given as the second constructor argument, with null turned into an
     * empty string.
     */
    private String mStatisticsEventId;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances
     * there can be. Adding an event means adding a constant here, not creating one elsewhere.
     */
    AnalyzeEventName(String umengEventId, String statisticsEventId) {
        // Null becomes "" so getUmengEventId never returns null and callers can use the value
        // without a null check. For example, a constant declared with (null, "x") would yield ""
        // and "x".
        this.mUmengEventId = umengEventId == null ? "" : umengEventId;
        // Same null-to-empty rule as the Umeng id, applied on its own. One id can be empty while
        // the other is kept.
        this.mStatisticsEventId = statisticsEventId == null ? "" : statisticsEventId;
    }

    /**
     * Returns the second constructor argument, the Chinese label, or "" if null was passed. For
     * ANALYZE_EVENT_MP_LAUNCH it returns 主页_启动.
     */
    public String getStatisticsEventId() {
        return mStatisticsEventId;
    }

    /**
     * Returns the first constructor argument, the camel-case id, or "" if null was passed. Across
     * the constants listed above, no two share this id, so each value names exactly one constant.
     * For ANALYZE_EVENT_MP_LAUNCH it returns MainPageLaunch.
     */
    public String getUmengEventId() {
        return mUmengEventId;
    }
}
