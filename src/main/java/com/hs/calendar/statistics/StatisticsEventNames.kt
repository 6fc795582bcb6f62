/*
 * Keeps the app's analytics event names as compile-time string constants in a single Kotlin
 * object, grouped loosely by screen or feature rather than sorted. Three kinds of value sit side
 * by side: complete event names, bare base names or prefixes, and suffixes that begin with a dash,
 * which callers can join by plain string concatenation. Some complete names are templates that
 * carry a token such as PLACEHOLDER, INCENSE_PLACEHOLDER, PLATFORM_PLACEHOLDER or
 * PAGE_NAME_PLACEHOLDER to mark a slot in the text. Every member is a const val, so its text is
 * inlined into each caller at compile time, and a changed value reaches only code that is
 * recompiled against it.
 */
package com.hs.calendar.statistics

/**
 * 统计采集事件名常量
 */
object StatisticsEventNames {

    /**
     * Every SUFFIX_ constant starts with a dash, so it attaches straight onto a base name that has
     * no trailing dash. For example, HOT_START + SUFFIX_CLOSE gives "热启动-关闭".
     */
    const val SUFFIX_CLOSE = "-关闭"

    /**
     * This is the slot token used by every template below that contains "##". Each such template
     * holds it exactly once, so replacing the first match and replacing all matches (Kotlin's
     * String.replace) produce the same result.
     */
    const val PLACEHOLDER = "##"

    const val SUFFIX_DOWNLOAD_DIALOG_SHOW = "-下载弹窗 -展示"

    /**
     * The confirm and show variants of the download dialog are separate literals. Editing the text
     * of one does not change the other, and each is written out in full rather than built from
     * SUFFIX_SHOW or SUFFIX_CLICK.
     */
    const val SUFFIX_DOWNLOAD_DIALOG_CONFIRM = "-下载弹窗-确定"

    /**
     * Appending this suffix to a base name yields a click name. For example, HOT_START + "-开屏广告" +
     * SUFFIX_CLICK gives "热启动-开屏广告-点击", which is exactly HOT_START_SPLASH_AD_CLICK, so both routes
     * report under the same key.
     */
    const val SUFFIX_CLICK = "-点击"

    /**
     * "-展示" and "-曝光" (SUFFIX_EXPOSURE) are distinct strings, so a show event and an exposure
     * event built from the same base never share a name.
     */
    const val SUFFIX_SHOW = "-展示"

    const val SUFFIX_NOT_CLICKED = "-未点击"

    const val SUFFIX_SUCCESS = "-成功"

    const val SUFFIX_FAIL = "-失败"

    const val SUFFIX_EXPOSURE = "-曝光"

    const val SUFFIX_REQUEST = "-请求"

    /**
     * The outcome names below spell the result as one segment with no dash. COMMERCIAL_SDK_INIT +
     * SUFFIX_FAIL gives "商业化SDK-初始化-失败", which differs from COMMERCIAL_SDK_INIT_FAIL
     * ("商业化SDK-初始化失败"), so the two forms are counted apart.
     */
    const val COMMERCIAL_SDK_INIT = "商业化SDK-初始化"

    const val COMMERCIAL_SDK_INIT_FAIL = "商业化SDK-初始化失败"

    const val COMMERCIAL_SDK_INIT_SUCCESS = "商业化SDK-初始化成功"

    const val COMMERCIAL_SDK_INIT_EXCEPTION = "商业化SDK-初始化异常"

    /**
     * Follows the same four-name pattern as the commercial SDK group. FEED_SDK_INIT +
     * SUFFIX_SUCCESS therefore does not equal FEED_SDK_INIT_SUCCESS, because the full literal has
     * no dash before "成功".
     */
    const val FEED_SDK_INIT = "信息流SDK-初始化"

    const val FEED_SDK_INIT_FAIL = "信息流SDK-初始化失败"

    const val FEED_SDK_INIT_SUCCESS = "信息流SDK-初始化成功"

    const val FEED_SDK_INIT_EXCEPTION = "信息流SDK-初始化异常"

    const val HOT_START_SPLASH_AD_CLICK = "热启动-开屏广告-点击"

    const val HOT_START_SPLASH_AD_REQUEST = "热启动-开屏广告-请求"

    /**
     * Used as a bare base with no trailing dash. Any SUFFIX_ constant can follow it directly, as
     * in HOT_START + SUFFIX_REQUEST giving "热启动-请求".
     */
    const val HOT_START = "热启动"

    const val HOT_START_SPLASH_AD_SHOW = "热启动-开屏广告-展示"

    const val HOT_START_SPLASH_AD_EXPOSURE = "热启动-开屏广告-曝光"

    /**
     * In this group the middle segment names the ad source. The self-operated group further down
     * uses the same action endings, so the two groups differ only in that segment.
     */
    const val SPLASH_AD_COMMERCIAL_REQUEST = "开屏广告-商业化-请求"

    const val HOT_START_SPLASH_AD_FAIL = "热启动-开屏广告-失败"

    const val SPLASH_AD_COMMERCIAL_SHOW = "开屏广告-商业化-展示"

    const val SPLASH_AD_COMMERCIAL_CLICK = "开屏广告-商业化-点击"

    const val SPLASH_AD_COMMERCIAL_EXPOSURE = "开屏广告-商业化-曝光"

    const val SPLASH_AD_COMMERCIAL_FAIL = "开屏广告-商业化-失败"

    /**
     * No SUFFIX_ constant carries the "-超时" ending, so this name exists only as this full literal.
     */
    const val SPLASH_AD_COMMERCIAL_TIMEOUT = "开屏广告-商业化-超时"

    /**
     * A template whose "##" sits in the second segment, before the page segment. Filling it with a
     * value V gives "插屏广告-V-首页-点击".
     */
    const val INTERSTITIAL_AD_HOME_CLICK = "插屏广告-##-首页-点击"

    const val SPLASH_AD_SELF_OPERATED_CLICK = "开屏广告-自运营-点击"

    const val SPLASH_AD_SELF_OPERATED_REQUEST = "开屏广告-自运营-请求"

    const val SPLASH_AD_SELF_OPERATED_SHOW = "开屏广告-自运营-展示"

    const val SPLASH_AD_SELF_OPERATED_EXPOSURE = "开屏广告-自运营-曝光"

    const val SPLASH_AD_SELF_OPERATED_FAIL = "开屏广告-自运营-失败"

    /**
     * Appending this suffix to an interstitial base does not reproduce
     * INTERSTITIAL_AD_POSITION_EXCEPTION_HOME. "插屏广告-##-首页" + SUFFIX_POSITION_EXCEPTION gives
     * "插屏广告-##-首页-位置异常", whereas that constant places "位置异常" before "首页".
     */
    const val SUFFIX_POSITION_EXCEPTION = "-位置异常"

    const val INTERSTITIAL_AD_HOME_EXPOSURE = "插屏广告-##-首页-曝光"

    const val INTERSTITIAL_AD_HOME_REQUEST = "插屏广告-##-首页-请求"

    /**
     * "曝光失败" is written as a single segment. SUFFIX_EXPOSURE + SUFFIX_FAIL would instead give
     * "-曝光-失败", a different key.
     */
    const val INTERSTITIAL_AD_HOME_EXPOSURE_FAIL = "插屏广告-##-首页-曝光失败"

    const val INTERSTITIAL_AD_HOME_CLOSE_CLICK = "插屏广告-##-首页-关闭-点击"

    /**
     * The location permission names (request, granted at LOCATION_PERMISSION_GRANTED, denied at
     * LOCATION_PERMISSION_DENIED) contain no dash separators at all.
     */
    const val LOCATION_PERMISSION_REQUEST = "定位权限请求"

    /**
     * A bare base with no trailing dash. For example, COMMERCIAL_INTERSTITIAL_AD + SUFFIX_SHOW
     * gives "商业化插屏广告-展示".
     */
    const val COMMERCIAL_INTERSTITIAL_AD = "商业化插屏广告"

    const val INTERSTITIAL_AD_POSITION_EXCEPTION_HOME = "插屏广告-##-位置异常-首页"

    /**
     * A base for the modern-text almanac interstitial. It joins with the SUFFIX_ constants the
     * same way COMMERCIAL_INTERSTITIAL_AD does.
     */
    const val ALMANAC_MODERN_TEXT_INTERSTITIAL_AD = "黄历现代文-插屏广告"

    const val LOCATION_PERMISSION_GRANTED = "定位权限允许"

    /**
     * The four guide-overlay clicks share the ending "-新手引导蒙层-主页点击" and differ only in their
     * leading feature segment.
     */
    const val GUIDE_WEEKLY_FORTUNE_HOME_CLICK = "测周运-新手引导蒙层-主页点击"

    const val GUIDE_DREAM_INTERPRETATION_HOME_CLICK = "周公解梦-新手引导蒙层-主页点击"

    const val GUIDE_MASTER_CALCULATION_HOME_CLICK = "大师测算-新手引导蒙层-主页点击"

    const val GUIDE_PRAY_INCENSE_HOME_CLICK = "祈愿上香-新手引导蒙层-主页点击"

    const val XQLM_DAILY_SIGN_IN_CALENDAR_SCROLL = "XQLM-每日签到-月历表滑动"

    const val CALENDAR_SECOND_CLICK_REMINDER_JUMP = "月历表-二次点击-记事提醒-跳转"

    const val CALENDAR_SECOND_CLICK_FESTIVAL_DETAIL_JUMP = "月历表-二次点击-节日详情-跳转"

    const val CALENDAR_SECOND_CLICK_AD_JUMP = "月历表-二次点击-广告-跳转"

    const val XQLM_MAIN_WEEKLY_FORTUNE_CLICK = "XQLM-主界面每周运势-点击"

    /**
     * The two mode-switch names differ only in their final segment, "传统" here versus "择吉日" in
     * CALENDAR_HOME_MODE_SWITCH_AUSPICIOUS.
     */
    const val CALENDAR_HOME_MODE_SWITCH_TRADITIONAL = "日历首页-模式切换-传统"

    /**
     * Filling "##" with "分享" gives "择吉日历顶部-分享-点击", which equals
     * AUSPICIOUS_CALENDAR_TOP_SHARE_CLICK, so a filled template and that fixed name land on the
     * same key.
     */
    const val AUSPICIOUS_CALENDAR_TOP_CLICK = "择吉日历顶部-##-点击"

    const val CALENDAR_HOME_MODE_SWITCH_AUSPICIOUS = "日历首页-模式切换-择吉日"

    const val AUSPICIOUS_CALENDAR_TOP_SHARE_CLICK = "择吉日历顶部-分享-点击"

    const val HOME_LUCKY_MALL_CARD_CLICK = "首页-吉物商城卡片-点击"

    const val WEATHER_PRECISE_CALCULATION_EXPOSURE = "天气-精准测算-曝光"

    const val BLESSING_HOME_DEITY_INTRO_EXPOSURE = "祈福首页-神明介绍-曝光"

    const val FORTUNE_TAB_THIS_YEAR_ENTER = "运势tab页-本年-进入"

    const val HOME_ALMANAC_FESTIVAL_MODULE_EXPOSURE = "首页-黄历节日模块-曝光"

    /**
     * The home commercial ad names end in lowercase callback-style words (onnoad, onadshow,
     * onadclick, onadclose) rather than the Chinese SUFFIX_ texts, so they cannot be rebuilt from
     * those suffixes.
     */
    const val HOME_COMMERCIAL_AD_TOP_RIGHT_NO_AD = "首页商业化广告右上角-onnoad"

    const val HOME_HOUR_FORTUNE_MORE_CLICK = "首页-时辰宜忌-更多-点击"

    const val HOME_COMMERCIAL_AD_TOP_RIGHT_AD_SHOW = "首页商业化广告右上角-onadshow"

    const val HOME_COMMERCIAL_AD_TOP_RIGHT_AD_CLICK = "首页商业化广告右上角-onadclick"

    const val HOME_COMMERCIAL_AD_FLOAT_AD_CLICK = "首页商业化广告悬浮-onadclick"

    const val HOME_COMMERCIAL_AD_FLOAT_AD_SHOW = "首页商业化广告悬浮-onadshow"

    const val HOME_COMMERCIAL_AD_FLOAT_NO_AD = "首页商业化广告悬浮-onnoad"

    const val HOME_COMMERCIAL_AD_FLOAT_AD_CLOSE = "首页商业化广告悬浮-onadclose"

    /**
     * Differs from HOME_UNION_LEFT_IMAGE_AD only in its first segment ("首页悬浮" versus "首页"), so the
     * two are reported separately.
     */
    const val HOME_FLOAT_UNION_LEFT_IMAGE_AD = "首页悬浮-网盟左图右文广告"

    const val HOME_BLESSING_DYNAMIC_CARD_MORE_CLICK = "首页-祈福动态卡片-更多-点击"

    const val HOME_BLESSING_DYNAMIC_CARD_VIEW_CLICK = "首页-祈福动态卡片-去查看-点击"

    /**
     * This name and HOME_ALMANAC_CARD_BROADCAST_STOP use underscores as separators, so splitting
     * the name on "-" leaves it as a single piece.
     */
    const val HOME_ALMANAC_CARD_BROADCAST_PLAY = "首页_黄历卡片_播报按钮_播放"

    const val HOME_ALMANAC_BUDDHIST_CALENDAR_DETAIL_CLICK = "首页-黄历佛历详情-点击"

    const val HOME_ALMANAC_FESTIVAL_MODULE_CLICK = "首页-黄历节日模块-点击"

    const val HOME_ALMANAC_CARD_WEATHER_CLICK = "首页-黄历卡片-天气-点击"

    const val HOME_THEME_CARD_CLICK = "首页-主题卡片-点击"

    const val HOME_ALMANAC_CARD_BROADCAST_STOP = "首页_黄历卡片_播报按钮_停止"

    const val HOME_THEME_CARD_EXPOSURE = "首页-主题卡片-曝光"

    /**
     * The banner exposure and click templates put the slot between "倒计时banner" and the action, so
     * a value V gives "首页-倒计时banner-V-曝光".
     */
    const val HOME_COUNTDOWN_BANNER_EXPOSURE = "首页-倒计时banner-##-曝光"

    const val HOME_TOP_RIGHT_BACK_TO_TOP = "首页-右上角返回顶部"

    const val HOME_COUNTDOWN_BANNER_CLICK = "首页-倒计时banner-##-点击"

    const val HOME_PERIOD_CHECK_IN_MERIT_EXPOSURE = "首页-时段打卡积功德-曝光"

    const val HOME_BLESSING_DYNAMIC_CARD_EXPOSURE = "首页-祈福动态卡片-曝光"

    /**
     * Equals HOME_PERIOD_CHECK_IN_MERIT_DIALOG_AD + SUFFIX_EXPOSURE: "首页-时段打卡积功德弹窗-广告位" + "-曝光"
     * produces exactly this text.
     */
    const val HOME_PERIOD_CHECK_IN_MERIT_DIALOG_AD_EXPOSURE = "首页-时段打卡积功德弹窗-广告位-曝光"

    const val HOME_PERIOD_CHECK_IN_MERIT_CLICK = "首页-时段打卡积功德-点击"

    const val HOME_PERIOD_CHECK_IN_MERIT_DIALOG_EXPOSURE = "首页-时段打卡积功德弹窗-曝光"

    const val HOME_PERIOD_CHECK_IN_MERIT_DIALOG_GO_CLICK = "首页-时段打卡积功德弹窗-立即前往-点击"

    const val HOME_ALMANAC_SOLAR_TERM_DETAIL_CLICK = "首页-黄历节气详情-点击"

    /**
     * A base with no trailing dash, so SUFFIX_ constants attach directly to it, as shown by the
     * exposure name built from it above.
     */
    const val HOME_PERIOD_CHECK_IN_MERIT_DIALOG_AD = "首页-时段打卡积功德弹窗-广告位"

    /**
     * The fortune-tab entry names mark the locked state with a "-未解锁" segment placed before "-进入".
     * The unlocked form, such as FORTUNE_TAB_THIS_MONTH_ENTER, simply omits that segment.
     */
    const val FORTUNE_TAB_TOMORROW_LOCKED_ENTER = "运势tab页-明日-未解锁-进入"

    const val FORTUNE_TAB_THIS_WEEK_LOCKED_ENTER = "运势tab页-本周-未解锁-进入"

    const val HOME_ALMANAC_FESTIVAL_DETAIL_CLICK = "首页-黄历节日详情-点击"

    const val FORTUNE_TAB_THIS_MONTH_ENTER = "运势tab页-本月-进入"

    const val FORTUNE_TAB_THIS_MONTH_LOCKED_ENTER = "运势tab页-本月-未解锁-进入"

    /**
     * The weekly fortune clicks cover four dimensions (婚恋, 财富, 健康, 事业). The text-link ad variants
     * insert "-文字链广告" between the dimension and "-点击".
     */
    const val FORTUNE_TAB_WEEKLY_LOVE_CLICK = "运势tab页-周运势-婚恋-点击"

    const val FORTUNE_TAB_NOT_OPENED_HEALTH_CLICK = "运势tab页-未开启-健康-点击"

    const val FORTUNE_TAB_NOT_OPENED_OPEN_BAZI_CLICK = "运势tab页-未开启-开启我的八字运势-点击"

    /**
     * The not-opened names share the prefix "运势tab页-未开启-". The info-card names add "-填写个人信息卡片-"
     * before the field being tapped.
     */
    const val FORTUNE_TAB_NOT_OPENED_ENTER = "运势tab页-未开启-进入"

    const val FORTUNE_TAB_NOT_OPENED_WEALTH_CLICK = "运势tab页-未开启-财富-点击"

    const val FORTUNE_TAB_NOT_OPENED_INFO_CARD_BIRTH_CLICK = "运势tab页-未开启-填写个人信息卡片-生辰-点击"

    const val FORTUNE_TAB_OPENED_EDIT_INFO_CLICK = "运势tab页-已开启-修改信息-点击"

    const val FORTUNE_TAB_NOT_OPENED_CAREER_CLICK = "运势tab页-未开启-事业-点击"

    const val FORTUNE_TAB_NOT_OPENED_INFO_CARD_NAME_CLICK = "运势tab页-未开启-填写个人信息卡片-姓名-点击"

    const val FORTUNE_TAB_WEEKLY_WEALTH_CLICK = "运势tab页-周运势-财富-点击"

    const val FORTUNE_TAB_WEEKLY_HEALTH_CLICK = "运势tab页-周运势-健康-点击"

    const val FORTUNE_TAB_WEEKLY_CAREER_CLICK = "运势tab页-周运势-事业-点击"

    const val HOME_ALMANAC_CARD_SCENE_BLESSING_EXPOSURE = "首页-黄历卡片-场景推祈福-曝光"

    const val FORTUNE_TAB_WEEKLY_WEALTH_TEXT_AD_CLICK = "运势tab页-周运势-财富-文字链广告-点击"

    const val FORTUNE_TAB_NOT_OPENED_LOVE_CLICK = "运势tab页-未开启-婚恋-点击"

    const val FORTUNE_TAB_WEEKLY_CAREER_TEXT_AD_CLICK = "运势tab页-周运势-事业-文字链广告-点击"

    const val FORTUNE_TAB_WEEKLY_LOVE_TEXT_AD_CLICK = "运势tab页-周运势-婚恋-文字链广告-点击"

    const val HOME_HOUR_FORTUNE_HOT_AREA_CLICK = "首页-时辰宜忌-热区-点击"

    /**
     * The monthly text-link ad names mirror the weekly ones, with "月运势" in place of "周运势".
     */
    const val FORTUNE_TAB_MONTHLY_WEALTH_TEXT_AD_CLICK = "运势tab页-月运势-财富-文字链广告-点击"

    const val FORTUNE_TAB_MONTHLY_HEALTH_TEXT_AD_CLICK = "运势tab页-月运势-健康-文字链广告-点击"

    const val FORTUNE_TAB_IMAGE_AD_CLICK = "运势tab页-图片广告-点击"

    const val FORTUNE_TAB_NOT_OPENED_INFO_CARD_VIEW_CLICK = "运势tab页-未开启-填写个人信息卡片-立即查看-点击"

    const val FORTUNE_TAB_MONTHLY_CAREER_TEXT_AD_CLICK = "运势tab页-月运势-事业-文字链广告-点击"

    const val FORTUNE_TAB_MONTHLY_LOVE_TEXT_AD_CLICK = "运势tab页-月运势-婚恋-文字链广告-点击"

    const val FORTUNE_TAB_2020_UNLOCK_ALL_CLICK = "运势tab页-2020年-一键解锁所有运势-点击"

    const val FORTUNE_TAB_NOT_OPENED_INFO_CARD_SHOW = "运势tab页-未开启-填写个人信息卡片-展示"

    const val FORTUNE_TAB_TEXT_AD_CLICK = "运势tab页-文字广告-点击"

    const val FORTUNE_TAB_IMAGE_TEXT_AD_CLICK = "运势tab页-图文广告-点击"

    const val FORTUNE_TAB_NOT_OPENED_INFO_CARD_GENDER_CLICK = "运势tab页-未开启-填写个人信息卡片-性别-点击"

    const val FORTUNE_TAB_RELATED_FORTUNE_ADD_CLICK = "运势tab页-关联运势添加-点击"

    const val FORTUNE_TAB_RELATED_FORTUNE_SWITCH_CLICK = "运势tab页-关联运势切换-点击"

    const val FORTUNE_TAB_DROPDOWN_RELATED_FORTUNE_ADD_CLICK = "运势tab页-下拉框-关联运势添加-点击"

    /**
     * Exposure and click for the one-yuan open entry differ only in their last segment.
     */
    const val FORTUNE_ONE_YUAN_OPEN_EXPOSURE = "运势-1元立即开启-曝光"

    const val FORTUNE_TAB_DROPDOWN_DELETE_CLICK = "运势tab页-下拉框-删除-点击"

    const val FORTUNE_ONE_YUAN_OPEN_CLICK = "运势-1元立即开启-点击"

    const val RELATED_INFO_PAGE_EXPOSURE = "关联信息页-曝光"

    const val RELATED_INFO_AVATAR_DIALOG_CLOSE_CLICK = "关联信息页-选择头像弹框-关闭-点击"

    const val RELATED_INFO_AVATAR_DIALOG_CONFIRM_CLICK = "关联信息页-选择头像弹框-确定-点击"

    /**
     * This prefix reads "头像弹框", while the full avatar dialog names use "选择头像弹框". Prefix + "曝光"
     * therefore gives "关联信息页-头像弹框-曝光", not RELATED_INFO_AVATAR_DIALOG_EXPOSURE.
     */
    const val RELATED_INFO_AVATAR_DIALOG_PREFIX = "关联信息页-头像弹框-"

    const val HOME_PRECISE_CALCULATION_EXPOSURE = "首页-精准测算-曝光"

    /**
     * Begins with a dash, so it follows a segment, not a prefix that already ends in a dash. For
     * example, HOME_PRECISE_CALCULATION_PREFIX + "V" + this gives "首页-精准测算-V-立即测算-点击".
     */
    const val SUFFIX_CALCULATE_NOW_CLICK = "-立即测算-点击"

    /**
     * Ends with a dash. HOME_PRECISE_CALCULATION_PREFIX + "曝光" equals
     * HOME_PRECISE_CALCULATION_EXPOSURE, while appending a dash-led SUFFIX_ constant here would
     * produce a double dash.
     */
    const val HOME_PRECISE_CALCULATION_PREFIX = "首页-精准测算-"

    /**
     * The video card exposure, click and more-click names share the segment "首页-好看视频-" and differ
     * only after it.
     */
    const val HOME_HAOKAN_VIDEO_EXPOSURE = "首页-好看视频-曝光"

    const val HOME_HAOKAN_VIDEO_CLICK = "首页-好看视频-点击"

    const val LOCATION_PERMISSION_DENIED = "定位权限拒绝"

    const val HOME_HAOKAN_VIDEO_MORE_CLICK = "首页-好看视频-更多-点击"

    /**
     * The blessing home names all start with "祈福首页-"; the incense sub-actions insert "-上香-" after
     * that prefix.
     */
    const val BLESSING_HOME_INVITE_DEITY_HALL_CLICK = "祈福首页-请神阁-点击"

    const val BLESSING_HOME_NAVIGATION_CLICK = "祈福首页-祈福导航-点击"

    const val BLESSING_HOME_EXPOSURE = "祈福首页-曝光"

    const val BLESSING_HOME_MERIT_CLICK = "祈福首页-功德值-点击"

    const val BLESSING_HOME_MY_BLESSING_CLICK = "祈福首页-我的祈福-点击"

    const val BLESSING_HOME_REDEEM_VOW_CLICK = "祈福首页-还愿-点击"

    const val BLESSING_HOME_LAMP_HALL_CLICK = "祈福首页-点灯阁-点击"

    const val BLESSING_HOME_INCENSE_CLICK = "祈福首页-上香-点击"

    const val BLESSING_HOME_DEITY_CLICK = "祈福首页-神明-点击"

    const val BLESSING_HOME_WORSHIP_CLICK = "祈福首页-参拜-点击"

    const val BLESSING_HOME_SOUND_CLICK = "祈福首页-声音-点击"

    const val BLESSING_HOME_INCENSE_WIDGET_EXPOSURE = "祈福首页-上香组件-曝光"

    const val ALMANAC_TAB_BACK_TO_TODAY_CLICK = "黄历tab页-返回今日-点击"

    const val ABOUT_US_DELETE_ACCOUNT_CLICK = "关于我们-注销账号-点击"

    /**
     * The incense payment-channel and selection clicks share "祈福首页-上香-" and differ in the final
     * choice segment.
     */
    const val BLESSING_HOME_INCENSE_WECHAT_CLICK = "祈福首页-上香-微信-点击"

    const val BLESSING_HOME_INCENSE_DESELECT_CLICK = "祈福首页-上香-取消选中-点击"

    /**
     * Holds the same text as BLESSING_HOME_INCENSE_OPTION_CLICK, so events sent with either
     * constant arrive under one name, and changing only one of them would split those events
     * apart.
     */
    const val BLESSING_HOME_INCENSE_ITEM_CLICK = "祈福首页-上香-##-点击"

    const val BLESSING_HOME_INCENSE_INVITE_NOW_CLICK = "祈福首页-上香-立即奉请-点击"

    const val BLESSING_HOME_INCENSE_ALIPAY_CLICK = "祈福首页-上香-支付宝-点击"

    const val BLESSING_HOME_WISH_PAGE_EXPOSURE = "祈福首页-心愿填写页-曝光"

    const val BLESSING_HOME_WISH_PAGE_NEXT_CLICK = "祈福首页-心愿填写页-下一步-点击"

    /**
     * The "我的-" names cover the mine page. MINE_TAB_MESSAGE_CENTER_CLICK instead starts with
     * "我的Tab-", so a prefix match on "我的-" skips it.
     */
    const val MINE_USER_AVATAR_TOP = "我的-用户头像-顶部"

    const val MINE_PHONE_LOGIN_CLICK = "我的-手机号登录-点击"

    const val MINE_USER_AVATAR_SWIPE_UP = "我的-用户头像-上滑"

    const val HOME_BLESSING_LUCK_MY_BLESSING = "首页-祈福转运-我的祈福"

    const val MINE_SIGN_IN_CARD_EXPOSURE = "我的-签到卡片-曝光"

    const val MINE_LEVEL_CARD_EXPOSURE = "我的-等级卡片-曝光"

    const val MINE_SIGN_IN_CARD_CLICK = "我的-签到卡片-点击"

    const val MINE_ASSET_CARD_EXPOSURE = "我的-用户资产卡片-曝光"

    const val MINE_ASSET_CARD_MY_ORDER_CLICK = "我的-用户资产卡片-我的订单-点击"

    const val MINE_ASSET_CARD_PENDING_PAYMENT_CLICK = "我的-用户资产卡片-待付款-点击"

    const val MINE_MERIT_CENTER_CARD_EXPOSURE = "我的-积德中心卡片-曝光"

    const val MINE_MERIT_CENTER_CARD_MORE = "我的-积德中卡片-更多"

    const val MINE_COUNTDOWN_CHEST_CARD_TASK_CLICK = "我的-倒计时开宝箱卡片-任务按钮-点击"

    const val MINE_COUNTDOWN_CHEST_CARD_EXPOSURE = "我的-倒计时开宝箱卡片-曝光"

    const val MINE_VIP_CARD_EXPOSURE = "我的-会员卡片-曝光"

    const val MINE_VIP_CARD_CLICK = "我的-会员卡片-点击"

    /**
     * The benefit icon clicks share "会员中心-权益icon-" and differ only in the benefit segment.
     */
    const val VIP_CENTER_BENEFIT_DATA_RECOVERY_CLICK = "会员中心-权益icon-数据恢复-点击"

    const val VIP_CENTER_BENEFIT_REMOVE_AD_CLICK = "会员中心-权益icon-去广告-点击"

    const val VIP_CENTER_EXPOSURE = "会员中心-曝光"

    const val VIP_CENTER_BENEFIT_EXCLUSIVE_BADGE_CLICK = "会员中心-权益icon-尊享标识-点击"

    const val VIP_CENTER_BENEFIT_CUSTOMER_SERVICE_CLICK = "会员中心-权益icon-专属客服-点击"

    const val VIP_CENTER_SERVICE_AGREEMENT_CLICK = "会员中心-协议-服务协议-点击"

    /**
     * Ends with a dash, so VIP_CENTER_PREFIX + "曝光" equals VIP_CENTER_EXPOSURE. Appending a
     * dash-led SUFFIX_ constant here would create a double dash.
     */
    const val VIP_CENTER_PREFIX = "会员中心-"

    const val VIP_CENTER_INCENSE_OPEN_CLICK = "会员中心-上香开通-点击"

    const val MINE_MESSAGE_CENTER_TEXT_NOTICE_CLICK = "我的-消息中心-文字通知-点击"

    const val MINE_TAB_MESSAGE_CENTER_CLICK = "我的Tab-消息中心-点击"

    const val MINE_MESSAGE_CENTER_FEEDBACK_CLICK = "我的-消息中心-我要反馈-点击"

    const val ALMANAC_TAB_BELOW_YI_JI_AD_EXPOSURE = "黄历tab页-宜忌下广告-曝光"

    const val ALMANAC_TAB_JI = "黄历tab页-忌"

    const val ALMANAC_TAB_SHARE_CLICK = "黄历tab页-分享-点击"

    const val ALMANAC_TAB_CONFIRM_TIME = "黄历tab页-确定选择时间"

    /**
     * "N" is literal text in this name, not a slot token, and it differs from PLACEHOLDER.
     */
    const val ALMANAC_TAB_UNION_REFRESH_EVERY_N_EFFECTIVE = "黄历tab页-每N次刷新网盟-生效"

    /**
     * Several almanac-tab names (冲煞, 黄道吉日, 五行 and others) have no action segment at all; they name
     * the section and nothing more.
     */
    const val ALMANAC_TAB_CLASH = "黄历tab页-冲煞"

    const val ALMANAC_TAB_AUSPICIOUS_DAY = "黄历tab页-黄道吉日"

    const val ALMANAC_TAB_FIVE_ELEMENTS = "黄历tab页-五行"

    const val ALMANAC_TAB_PENGZU_TABOOS = "黄历tab页-彭祖百忌"

    const val ALMANAC_TAB_FETAL_GOD = "黄历tab页-今日胎神"

    const val ALMANAC_TAB_TWENTY_EIGHT_MANSIONS = "黄历tab页-二十八星宿"

    const val ALMANAC_TAB_MODERN_TEXT_VIEW = "黄历tab页-查看现代文解读"

    const val ALMANAC_TAB_CALCULATION_CARD_CLICK = "黄历tab页-测算卡片-点击"

    /**
     * The blessing animation templates put the slot before the action, so a value V gives
     * "黄历tab页-祈福动画-V-点击", with matching exposure and close forms.
     */
    const val ALMANAC_TAB_BLESSING_ANIMATION_CLICK = "黄历tab页-祈福动画-##-点击"

    const val ALMANAC_TAB_BLESSING_ANIMATION_EXPOSURE = "黄历tab页-祈福动画-##-曝光"

    const val ALMANAC_TAB_BLESSING_ANIMATION_CLOSE = "黄历tab页-祈福动画-##-关闭"

    const val ALMANAC_TAB_SCENE_AD_CLICK = "黄历tab页-情景广告-点击"

    const val ALMANAC_TAB_SCENE_AD_EXPOSURE = "黄历tab页-情景广告-曝光"

    const val ALMANAC_TAB_FEED_CARD_EXPOSURE = "黄历tab页-信息流卡片-曝光"

    const val ALMANAC_MODERN_TEXT_PAGE_TEXT_LINK_CLICK = "黄历现代文页-文字链-点击"

    const val HOUR_FORTUNE_PAGE_SHARE_CLICK = "时辰宜忌页-分享-点击"

    const val AUSPICIOUS_DAY_RESULT_TOP_AD_CLICK = "吉日查询结果页-顶部广告-点击"

    /**
     * The title bar ad names insert "-商业化" before the action. The show, click and fail endings
     * match SUFFIX_SHOW, SUFFIX_CLICK and SUFFIX_FAIL.
     */
    const val ALMANAC_TAB_TITLE_BAR_AD_SHOW = "黄历tab页-标题栏广告-商业化-展示"

    const val ALMANAC_TAB_TITLE_BAR_AD_CLICK = "黄历tab页-标题栏广告-商业化-点击"

    const val ALMANAC_TAB_TITLE_BAR_AD_FAIL = "黄历tab页-标题栏广告-商业化-失败"

    const val AR_COMPASS_FORTUNE_GOD_ICON_CLICK = "AR吉凶罗盘-福神icon-点击"

    const val HOME_BLESSING_LUCK_CARD_CLICK = "首页-祈福转运卡片-点击"

    /**
     * The left-image and large-image self-ad names have the same shape and differ only in the
     * ad-slot segment. Show, click and close exist for each.
     */
    const val ALMANAC_LEFT_IMAGE_SELF_AD_CLOSE = "黄历页-左图右文广告位-自运营广告-关闭"

    const val ALMANAC_LEFT_IMAGE_SELF_AD_CLICK = "黄历页-左图右文广告位-自运营广告-点击"

    const val ALMANAC_LARGE_IMAGE_SELF_AD_SHOW = "黄历页-大图广告位-自运营广告-展示"

    const val ALMANAC_LARGE_IMAGE_SELF_AD_CLOSE = "黄历页-大图广告位-自运营广告-关闭"

    const val ALMANAC_LARGE_IMAGE_SELF_AD_CLICK = "黄历页-大图广告位-自运营广告-点击"

    const val DATE_YI_JI_MONTH_SELECT_CLICK = "日期宜忌页-月份选择-点击"

    /**
     * These almanac AR compass names use "黄历Tab-" with a capital T. Their ad click ends in "广告位点击"
     * with no dash before "点击".
     */
    const val ALMANAC_TAB_AR_COMPASS_AD_CLICK = "黄历Tab-AR吉凶罗盘-广告位点击"

    const val ALMANAC_TAB_AR_COMPASS_CLICK = "黄历Tab-AR吉凶罗盘-点击"

    const val ALMANAC_TAB_AR_COMPASS_CLASH_CLICK = "黄历Tab-AR吉凶罗盘-冲煞点击"

    const val AR_COMPASS_WEALTH_GOD_ICON_CLICK = "AR吉凶罗盘-财神icon-点击"

    const val AR_COMPASS_JOY_GOD_EFFECT_EXPOSURE = "AR吉凶罗盘-喜神特效-曝光"

    const val AR_COMPASS_INSTRUCTION_CLICK = "AR吉凶罗盘-说明按钮-点击"

    const val AR_COMPASS_LIFE_GATE_ICON_CLICK = "AR吉凶罗盘-生门icon-点击"

    const val AR_COMPASS_WEALTH_GOD_EFFECT_EXPOSURE = "AR吉凶罗盘-财神特效-曝光"

    const val AR_COMPASS_LIFE_GATE_EFFECT_EXPOSURE = "AR吉凶罗盘-生门特效-曝光"

    const val AR_COMPASS_FORTUNE_GOD_EFFECT_EXPOSURE = "AR吉凶罗盘-福神特效-曝光"

    /**
     * The compass tab distribution clicks differ only in the deity segment (财神, 喜神, 生门, 福神) before
     * "tab".
     */
    const val AR_COMPASS_WEALTH_GOD_TAB_DISTRIBUTION_CLICK = "AR吉凶罗盘-财神tab-业务分发-点击"

    const val AR_COMPASS_JOY_GOD_TAB_DISTRIBUTION_CLICK = "AR吉凶罗盘-喜神tab-业务分发-点击"

    const val AR_COMPASS_LIFE_GATE_TAB_DISTRIBUTION_CLICK = "AR吉凶罗盘-生门tab-业务分发-点击"

    const val AR_COMPASS_FORTUNE_GOD_TAB_DISTRIBUTION_CLICK = "AR吉凶罗盘-福神tab-业务分发-点击"

    const val ALMANAC_LEFT_IMAGE_SELF_AD_SHOW = "黄历页-左图右文广告位-自运营广告-展示"

    /**
     * The last segment contains a slash as plain text, so code that splits names on "/" would
     * break this one apart.
     */
    const val LINGJI_AI_PALM_PHOTO_UPLOAD = "灵机-AI手相-拍照/上传美照"

    const val HOME_FORTUNE_ENTER_DETAIL = "首页-运势-进入详情"

    const val LAMP_LUCK_HOME_INSTRUCTION_CLICK = "点灯转运主页-说明-点击"

    const val BUSINESS_PAGE_MY_WISH_CLICK = "业务承载页-我的心愿-点击"

    const val LAMP_RESULT_MY_BLESSING_CLICK = "点灯结果页-我的祈福-点击"

    /**
     * The slot sits in the middle segment, so a value V gives "做任务得金币-V-蒙层引导".
     */
    const val TASK_COIN_OVERLAY_GUIDE = "做任务得金币-##-蒙层引导"

    /**
     * The full-width quotation marks are part of the name and must stay in the literal for the
     * name to match.
     */
    const val FOLLOW_WECHAT_OFFICIAL_ACCOUNT_PAGE_VISIT = "“关注微信公众号”页面访问"

    const val WECHAT_BIND_USER = "调起微信绑定用户"

    const val TASK_CENTER_LOGGED_IN_SHOW = "任务中心-已登录-展示"

    const val TASK_CENTER_NOT_LOGGED_IN_SHOW = "任务中心-未登录-展示"

    const val OLD_USER_UPGRADE_DIALOG_SHOW = "老用户升级弹窗-展示"

    const val OLD_USER_UPGRADE_DIALOG_VIEW_PRIVILEGE = "老用户升级弹窗-查看特权"

    /**
     * The slot is the final segment, so a value V gives "神龛页-V". The shrine names that follow are
     * fixed literals with no slot.
     */
    const val SHRINE_PAGE = "神龛页-##"

    const val INVITE_DEITY_BUDDHIST_CLICK = "恭请神明-佛教菩萨-点击"

    const val LEVEL_UPGRADE_DIALOG_VIEW_PRIVILEGE = "等级升级弹窗-查看特权"

    const val NEW_USER_UPGRADE_DIALOG_SHOW = "新用户升级弹窗-展示"

    const val OLD_USER_UPGRADE_DIALOG_VIEW_LEVEL_INTRO = "老用户升级弹窗-查看等级介绍"

    const val NEW_USER_UPGRADE_DIALOG_VIEW_PRIVILEGE = "新用户升级弹窗-查看特权"

    const val NEW_USER_UPGRADE_DIALOG_VIEW_LEVEL_INTRO = "新用户升级弹窗-查看等级介绍"

    const val MY_WISH_RENEW_INCENSE_CLICK = "我的心愿-续香-点击"

    const val MY_WISH_ADD_LAMP_OIL_CLICK = "我的心愿-添加灯油-点击"

    /**
     * Matches the "INCENSE" text inside INCENSE_PAY_PAGE_INCENSE_CLICK. Because String.replace
     * changes every occurrence, any other name that also held "INCENSE" would be rewritten too.
     */
    const val INCENSE_PLACEHOLDER = "INCENSE"

    const val MY_WISH_LAMP_LUCK_TAB_VIEW_CLICK = "我的心愿-点灯转运tab-查看-点击"

    const val INVITE_DEITY_TAOIST_CLICK = "恭请神明-道教神仙-点击"

    const val INVITE_DEITY_TAOIST_ENTER = "恭请神明-道教神仙-进入"

    const val HOME_FORTUNE_ADD_PERSONAL_INFO = "首页-运势-添加个人信息"

    const val SHRINE_OFFER_SUCCESS_DIALOG_EXPOSURE = "神龛页-供奉成功弹窗-曝光"

    const val INVITE_DEITY_BUDDHIST_ENTER = "恭请神明-佛教菩萨-进入"

    /**
     * Uses underscores as separators, unlike the dash-separated dialog names around it.
     */
    const val NOT_LOGGED_IN_WISH_SUCCESS_DIALOG_SHOW = "未登录_祈愿成功弹窗_展示"

    const val SHRINE_OFFER_SUCCESS_DIALOG_GO_LOGIN = "神龛页-供奉成功弹窗-前往登录"

    const val SHRINE_OFFER_SUCCESS_DIALOG_CLICK = "神龛页-供奉成功弹窗-##-点击"

    const val SHRINE_OFFER_SUCCESS_DIALOG_GO_WORSHIP = "神龛页-供奉成功弹窗-去参拜"

    const val EMPTY_STATUE_PAGE_STATUE_SLOT_CLICK = "空神像页面-神像位-点击"

    const val INVITE_DEITY_HALL_CLICK = "请神阁-点击"

    const val STATUE_CLICK = "神像-点击"

    const val LAMP_HALL_CLICK = "点灯阁-点击"

    const val REDEEM_VOW_CLICK = "还愿-点击"

    const val INCENSE_REMAINING_TIME_CLICK = "信香剩余时长-点击"

    const val ACCUMULATE_MERIT_CLICK = "积功德-点击"

    const val PRAY_INCENSE_SOUND_OFF_CLICK = "祈愿上香-关闭声音-点击"

    const val PRAY_INCENSE_SOUND_ON_CLICK = "祈愿上香-开启声音-点击"

    const val EMPTY_STATUE_PAGE_CENSER_CLICK = "空神像页面-香炉-点击"

    const val PRAY_INCENSE_EMPTY_CENSER_INCENSE_CLICK = "祈愿上香-空香炉-上香-点击"

    const val CENSER_NO_INCENSE_CLICK = "香炉-无信香-点击"

    const val CENSER_HAS_INCENSE_CLICK = "香炉-有信香-点击"

    /**
     * The slot leads the name, so a value V gives "V-我要祈愿-点击". The same leading-slot shape is used
     * by several other templates here.
     */
    const val MAKE_WISH_CLICK = "##-我要祈愿-点击"

    const val EMPTY_STATUE_PAGE_INVITE_DEITY_CLICK = "空神像页面-恭请神明-点击"

    const val WISH_RENEW_INCENSE_CLICK = "##-祈愿续香-点击"

    const val INCENSE_DEITY_INTRO_PAGE_EXPOSURE = "上香-神明介绍页-曝光"

    const val PRAY_INCENSE_ITEM_CLICK = "祈愿上香-##-点击"

    const val PRAY_INCENSE_WORSHIP_CLICK = "祈愿上香-拜神-点击"

    const val INCENSE_REMAINING_TIME_DIALOG_RENEW_CLICK = "信香剩余时长弹窗-续香-点击"

    const val HOME_COMMON_TOOLS_CARD_EXPOSURE = "首页-常用工具卡片-曝光"

    const val SEND_DEITY_BACK_DIALOG_SEND = "##-送神回天弹窗-送神"

    const val HOME_LUCKY_TREASURE_BOX_CLICK = "首页-好运百宝箱-点击"

    /**
     * The deity intro templates keep the slot second, so a value V gives "神明介绍页-V-立即祈愿", with
     * three sibling actions of the same shape.
     */
    const val DEITY_INTRO_PAGE_WISH_NOW = "神明介绍页-##-立即祈愿"

    const val DEITY_INTRO_PAGE_INVITE_DEITY = "神明介绍页-##-恭请神明"

    const val DEITY_INTRO_PAGE_OFFER_NOW = "神明介绍页-##-立即供奉"

    const val DEITY_INTRO_PAGE_WORSHIP_NOW = "神明介绍页-##-立即参拜"

    const val VIP_CENTER_TIP_CARD_CLICK = "会员中心-提示卡片-点击"

    const val INVITE_DEITY_INVITE_CLICK = "恭请神明-恭请-点击"

    const val INCENSE_WISH_PAGE_EXPOSURE = "上香-心愿填写页-曝光"

    const val PRAY_INCENSE_WORSHIP_DIALOG_WORSHIP_NOW_CLICK = "祈愿上香-拜神弹窗-立即参拜-点击"

    const val INCENSE_WISH_PAGE_QUICK_WISH = "上香-心愿填写页-快速心愿"

    const val INCENSE_WISH_PAGE_NEXT = "上香-心愿填写页-下一步"

    const val INCENSE_PAY_PAGE_EXPOSURE = "上香-信香支付页-曝光"

    const val INCENSE_PAY_PAGE_OFFERING_UNCHECK = "上香-信香支付页-##-供品-取消勾选"

    /**
     * The slot is glued to "选择" with no dash, so a value V gives "上香-信香支付页-选择V".
     */
    const val INCENSE_PAY_PAGE_SELECT = "上香-信香支付页-选择##"

    const val INCENSE_PAY_PAGE_OFFERING_CHECK = "上香-信香支付页-##-供品-勾选"

    /**
     * Holds two tokens. Filling INCENSE_PLACEHOLDER with A and PLACEHOLDER with B gives
     * "上香-信香支付页-A-B-点击", and each token appears once.
     */
    const val INCENSE_PAY_PAGE_INCENSE_CLICK = "上香-信香支付页-INCENSE-##-点击"

    const val BLESSING_HOME_INCENSE_SELECT_CLICK = "祈福首页-上香-选中-点击"

    const val INCENSE_PAY_PAGE_FREE_INCENSE_OFFER_NOW = "上香-信香支付页-免费香-立即供奉"

    const val TEXT_INVALID_DIALOG_EDIT_WISH_CLICK = "文本不规范弹窗-修改心愿-点击"

    const val INCENSE_PAY_PAGE_CONFIRM_OFFERING_DIALOG_EXPOSURE = "上香-信香支付页-确认供品弹窗-曝光"

    /**
     * A share template carrying both PAGE_NAME_PLACEHOLDER and PLATFORM_PLACEHOLDER. Filling them
     * with P and Q gives "P-分享-Q-取消".
     */
    const val SHARE_PLATFORM_CANCEL = "PAGENAME-分享-PLATFORM-取消"

    const val INCENSE_PAY_PAGE_CONFIRM_OFFERING_DIALOG_ALIPAY = "上香-信香支付页-确认供品弹窗-支付宝"

    const val PRAY_INCENSE_MY_BLESSING_CLICK = "祈愿上香-我的祈福-点击"

    const val INCENSE_PAY_PAGE_CONFIRM_OFFERING_DIALOG_WECHAT = "上香-信香支付页-确认供品弹窗-微信"

    const val LUNAR_PAY_GUIDE_OFFER_HIGH_INCENSE_CLICK = "##-农历付费引导-供奉高香-点击"

    const val COUNT_PAY_GUIDE_OFFER_HIGH_INCENSE_CLICK = "##-次数付费引导-供奉高香-点击"

    const val INCENSE_PAY_PAGE_OFFER_NOW = "上香-信香支付页-立即供奉"

    /**
     * Matches the "PLATFORM" text in the share templates. That text appears once in each of those
     * templates and does not occur inside "PAGENAME".
     */
    const val PLATFORM_PLACEHOLDER = "PLATFORM"

    const val SHARE_PLATFORM_CLICK = "PAGENAME-分享-PLATFORM-点击"

    /**
     * Matches the leading "PAGENAME" in each share template. SHARE_CANCEL_CLICK carries only this
     * token, with no platform slot.
     */
    const val PAGE_NAME_PLACEHOLDER = "PAGENAME"

    const val SHARE_CANCEL_CLICK = "PAGENAME-分享-取消-点击"

    const val LUCKY_TREASURE_BOX_ITEM_CLICK = "好运百宝箱-##-点击"

    const val FEED_ARTICLE_RED_PACKET_TASK_LOGIN = "信息流-文章详情页-官方红包任务-发起登录"

    const val SHARE_PLATFORM_FAIL = "PAGENAME-分享-PLATFORM-失败"

    const val NEWS_EXPOSURE = "资讯-曝光"

    const val LUCKY_TREASURE_BOX_PAGE_CLICK = "好运百宝箱页-点击"

    const val WEATHER_SIDEBAR_AD_EXPOSURE = "天气-侧边栏广告-商业化-曝光"

    const val WEATHER_PULL_REFRESH = "天气-下拉刷新"

    const val WEATHER_SIDEBAR_AD_CLICK = "天气-侧边栏广告-商业化-点击"

    const val WEATHER_SIDEBAR_AD_CLOSE = "天气-侧边栏广告-商业化-关闭"

    const val WEATHER_SIDEBAR_AD_FAIL = "天气-侧边栏广告-商业化-失败"

    const val WEATHER_INDEX_ALMANAC_YI_JI = "天气指数-黄历宜忌"

    const val WEATHER_FEED_TEMPLATE_AD = "天气-信息流模板广告-商业化"

    const val HOME_FORTUNE_CARD_EXPOSURE = "首页-运势卡片-曝光"

    const val WEATHER_ADD_CITY_CLICK = "天气-添加城市-点击"

    const val WEATHER_15_DAY_BELOW_AD = "天气-15日天气下广告-商业化"

    /**
     * WEATHER_GRID_OPERATION_PREFIX + "曝光" gives "天气-四宫格运营位-曝光", which is not this name, because
     * this one adds a "底层" segment.
     */
    const val WEATHER_BOTTOM_GRID_OPERATION_EXPOSURE = "天气-底层-四宫格运营位-曝光"

    const val WEATHER_VOICE_BROADCAST_START_CLICK = "天气-语音播报-开启点击"

    const val WEATHER_VOICE_BROADCAST_PAUSE_CLICK = "天气-语音播报-暂停-点击"

    const val WEATHER_VIEW_15_DAY_CLICK = "天气-查看近15日天气-点击"

    const val WEATHER_FORECAST_PLAY_CLICK = "天气-天气预报播放-点击"

    const val WEATHER_CITY_MANAGE_EXPOSURE = "天气-城市管理页-曝光"

    const val WEATHER_HOT_CALCULATION_EXPOSURE = "天气-热门测算-曝光"

    const val WEATHER_CITY_MANAGE_ADD_CITY_CLICK = "天气-城市管理页-添加城市-点击"

    const val WEATHER_SEARCH_PAGE_EXPOSURE = "天气-搜索页-曝光"

    const val DAILY_QUOTE_FORTUNE_ADD_PERSONAL_INFO = "每日一言-运势-添加个人信息"

    const val HOME_UNION_LARGE_IMAGE_AD = "首页-网盟大图广告"

    const val AUSPICIOUS_DAY_QUERY_TOP_BANNER_CLICK = "吉日查询-顶部banner-点击"

    /**
     * Ends with a dash, so the next segment goes directly after it without a separator of its own.
     */
    const val WEATHER_GRID_OPERATION_PREFIX = "天气-四宫格运营位-"

    const val DREAM_INTERPRETATION_COMMERCIAL = "周公解梦-商业化"

    const val AUSPICIOUS_DAY_HOME_BANNER_EXPOSURE = "择吉日-首页banner图-曝光"

    /**
     * The "X" characters are literal text, not PLACEHOLDER, so replacing "##" leaves this name
     * unchanged.
     */
    const val FESTIVAL_DATE_PAGE_EXPOSURE = "X月X日节日页-曝光"

    const val SOLAR_TERM_DETAIL_PAGE = "节气详情页"

    const val SEARCH_RESULT_PAGE_ENTER = "搜索结果页-进入"

    /**
     * Starts with a dash. For example, "首页" + SUFFIX_UNION_LEFT_IMAGE_AD gives "首页-网盟左图右文广告",
     * which equals HOME_UNION_LEFT_IMAGE_AD.
     */
    const val SUFFIX_UNION_LEFT_IMAGE_AD = "-网盟左图右文广告"

    const val HOME_UNION_LEFT_IMAGE_AD = "首页-网盟左图右文广告"

    const val FORTUNE_PAGE_UNION_LEFT_IMAGE_AD = "运势页-网盟左图右文广告"

    const val ALMANAC_PAGE_UNION_LEFT_IMAGE_AD = "黄历页-网盟左图右文广告"

    const val MINE_TAB_UNION_LARGE_IMAGE_AD = "我的tab页-网盟大图广告"

    const val FORTUNE_PAGE_UNION_LARGE_IMAGE_AD = "运势页-网盟大图广告"

    const val AUSPICIOUS_DAY_QUERY_UNION_LEFT_IMAGE_AD = "吉日查询-网盟左图右文广告"

    const val HOME_RETAIN_DIALOG_UNION_LARGE_IMAGE_AD = "首页挽留弹窗-网盟大图广告"

    /**
     * The page bases here have no trailing dash. For example, DREAM_INTERPRETATION +
     * SUFFIX_VIDEO_UNLOCK_DIALOG_SHOW gives "周公解梦-看视频解锁弹窗-展示".
     */
    const val FORTUNE_PAGE = "运势页"

    const val TASK_PAGE = "任务页"

    const val PERIOD_CHECK_IN = "时段打卡"

    const val REWARD_TIP_SHOW = "奖励提示-##-展示"

    const val AUSPICIOUS_DAY_QUERY = "吉日查询"

    const val DREAM_INTERPRETATION = "周公解梦"

    const val ALMANAC_MODERN_TEXT = "黄历现代文"

    const val SUFFIX_VIDEO_UNLOCK_DIALOG_SHOW = "-看视频解锁弹窗-展示"

    const val HOME_HOUR_FORTUNE_EXPOSURE = "首页-时辰宜忌-曝光"

    const val SUFFIX_VIDEO_UNLOCK_DIALOG_CLICK = "-看视频解锁弹窗-点击"

    const val SUFFIX_VIDEO_UNLOCK_DIALOG_CLOSE = "-看视频解锁弹窗-关闭"

    /**
     * The play-state suffixes start with a dash like the others. For example, FORTUNE_PAGE +
     * SUFFIX_REWARD_VIDEO + SUFFIX_PLAY_START gives "运势页-激励视频-开始播放".
     */
    const val SUFFIX_PLAY_START = "-开始播放"

    const val SUFFIX_REWARD_VIDEO = "-激励视频"

    const val SUFFIX_PLAY_END = "-结束播放"

    const val SUFFIX_PLAYING_SKIP = "-播放中-跳过"

    const val NOTIFICATION_MESSAGE_SHOW = "通知栏消息-展示"

    const val SUFFIX_PLAY_END_PAGE_CLOSE_CLICK = "-结束播放页-点击关闭"

    const val DEEP_LINK_INVALID = "dp非法"

    const val NOTIFICATION_MESSAGE_DELETE = "通知栏消息-删除"

    const val NOTIFICATION_MESSAGE_CLICK = "通知栏消息-点击"

    const val MOB_PUSH_SHOW = "mob推送-展示"

    const val MOB_PUSH_CLICK = "mob推送-点击"

    const val NOTIFICATION_ENABLED_USERS = "开启通知用户数"

    const val NOTIFICATION_DISABLED_USERS = "关闭通知用户数"

    const val PERSISTENT_NOTIFICATION_CALENDAR_DETAIL_CLICK = "常驻通知栏-日历详情-点击"

    const val NOTIFICATION_FORTUNE_NOT_OPENED_CLICK = "通知栏-未开启运势-点击"

    const val PERSISTENT_NOTIFICATION_WEEKLY_FORTUNE_CLICK = "常驻通知栏-本周运势-点击"

    const val PERSISTENT_NOTIFICATION_TODAY_REMINDER_CLICK = "常驻通知栏-今日提醒-点击"

    /**
     * The local push names share "本地推送-" and are bare labels without an action segment.
     * LOCAL_PUSH_FORTUNE_OPENED is the opened counterpart of this one.
     */
    const val LOCAL_PUSH_FORTUNE_NOT_OPENED = "本地推送-未开运势"

    const val NOTIFICATION_REMINDER_CLICK = "通知栏-记事提醒-点击"

    const val LOCAL_PUSH_WEATHER = "本地推送-天气"

    const val LOCAL_PUSH_DREAM_INTERPRETATION = "本地推送-周公解梦"

    const val LOCAL_PUSH_HOUR_FORTUNE = "本地推送-时辰宜忌"

    const val LOCAL_PUSH_HISTORY_TODAY = "本地推送-历史今天"

    const val NOTIFICATION_REMINDER_SHOW = "通知栏-记事提醒-展示"

    const val SHARE_PLATFORM_SUCCESS = "PAGENAME-分享-PLATFORM-成功"

    const val LOCAL_PUSH_PAID_SERVICE = "本地推送-付费业务"

    const val LOCAL_PUSH_CALCULATION = "本地推送-测算"

    const val LOCAL_PUSH_BLESSING = "本地推送-祈福"

    const val LOCAL_PUSH_DAILY_LOT = "本地推送-每日一签"

    const val LOCAL_PUSH_CUSTOM_FALLBACK = "本地推送-自定义打底"

    /**
     * The push-enable names record both the tap on "去开启" and a separate "开启推送成功" outcome, so a tap
     * and a confirmed enable are counted apart.
     */
    const val FORTUNE_PAGE_SUBSCRIBE_DAILY_CLICK = "运势页-订阅每日运势-点击"

    const val PUSH_DIALOG_FORTUNE_ENABLE_CLICK = "开启推送通知弹窗（运势）-去开启-点击"

    const val FORTUNE_PAGE_PUSH_ENABLED = "运势页-开启推送成功"

    const val SETTINGS_PUSH_ENABLED = "设置页-开启推送成功"

    const val SETTINGS_PUSH_ENABLE_CLICK = "设置页-开启推送通知-去开启-点击"

    const val PUSH_DIALOG_GENERAL_ENABLE_CLICK = "开启推送通知弹窗（通用）-去开启-点击"

    const val PUSH_DIALOG_GENERAL_CANCEL_CLICK = "开启推送通知弹窗（通用）-取消-点击"

    const val REMINDER_TIP_DIALOG_EXPOSURE = "记事提醒-提示弹窗-曝光"

    const val REMINDER_LIST_PUSH_GUIDE_ENABLE_CLICK = "记事提醒-列表页-开启推送通知引导栏-去开启-点击"

    const val REMINDER_IMPORTANT_DIALOG_EXPOSURE = "记事提醒-重要提示弹窗-曝光"

    const val REMINDER_IMPORTANT_DIALOG_ENABLE_CLICK = "记事提醒-重要提示弹窗-去开启-点击"

    const val REMINDER_PUSH_ENABLED = "记事提醒-开启推送成功"

    const val REMINDER_TIP_DIALOG_ENABLE_CLICK = "记事提醒-提示弹窗-去开启-点击"

    const val PUSH_DIALOG_SECOND_LEVEL_ENABLE_CLICK = "开启推送弹窗-第二层级-去开启-点击"

    /**
     * SUFFIX_UNLOCK and SUFFIX_TRIGGER attach like the other suffixes. For example, TASK_PAGE +
     * SUFFIX_TRIGGER gives "任务页-触发".
     */
    const val SUFFIX_UNLOCK = "-解锁"

    const val WEATHER_INTERACTIVE_AD_HIDE_EFFECTIVE = "天气页互动广告隐藏策略生效"

    const val SUFFIX_TRIGGER = "-触发"

    /**
     * The storage and device permission names each come in three states (已授权, 未授权, 未知) rather than
     * two.
     */
    const val STORAGE_PERMISSION_GRANTED = "存储权限-已授权"

    const val STORAGE_PERMISSION_UNKNOWN = "存储权限-未知"

    const val STORAGE_PERMISSION_DENIED = "存储权限-未授权"

    const val PUSH_DIALOG_SECOND_LEVEL_EXPOSURE = "开启推送弹窗-第二层级-曝光"

    const val PUSH_DIALOG_GENERAL_ENABLED = "开启推送通知弹窗（通用）-开启推送成功"

    /**
     * For example, FORTUNE_PAGE + SUFFIX_ONE_YUAN_UNLOCK_CLICK gives "运势页-1元立即解锁-点击".
     * SUFFIX_ONE_YUAN_UNLOCK_EXPOSURE is its exposure pair.
     */
    const val SUFFIX_ONE_YUAN_UNLOCK_CLICK = "-1元立即解锁-点击"

    const val BLESSING_HOME_INCENSE_OPTION_CLICK = "祈福首页-上香-##-点击"

    const val DEVICE_PERMISSION_GRANTED = "设备权限-已授权"

    const val DEVICE_PERMISSION_DENIED = "设备权限-未授权"

    const val DAILY_QUOTE_EXPOSURE = "每日一言-曝光"

    const val DEVICE_PERMISSION_UNKNOWN = "设备权限-未知"

    const val DAILY_QUOTE_NOT_TODAY_EXPOSURE = "每日一言-非当天-曝光"

    const val DAILY_QUOTE_FORTUNE_ENTER_DETAIL = "每日一言-运势-进入详情"

    /**
     * The snake_case names here use underscores and no Chinese text, so they follow none of the
     * dash-joined patterns used elsewhere.
     */
    const val EVENT_PAGE_END_WRONG_TIME = "event_page_end_wrong_time"

    const val AUSPICIOUS_DAY_QUERY_ADD_NOTE_CLICK = "吉日查询-添加记事-点击"

    const val DAILY_QUOTE_SHARE_CLICK = "每日一言-分享-点击"

    const val DAILY_QUOTE_SWIPE_LEFT = "每日一言-往左滑"

    const val HOME_HEALTH_HOT_AREA_CLICK = "首页-养生-热区-点击"

    const val DAILY_QUOTE_LIKE_CLICK = "每日一言-点赞-点击"

    const val DAILY_QUOTE_SET_WALLPAPER_CONFIRM_CLICK = "每日一言-设为壁纸-确认-点击"

    const val AUSPICIOUS_DAY_QUERY_SHARE = "吉日查询-分享"

    const val DAILY_QUOTE_SET_WALLPAPER_CANCEL_CLICK = "每日一言-设为壁纸-取消-点击"

    const val DAILY_QUOTE_SET_WALLPAPER_CLICK = "每日一言-设为壁纸-点击"

    const val HOME_CONSTELLATION_MORE_CLICK = "首页-星座-更多-点击"

    const val HOME_CONSTELLATION_HOT_AREA_CLICK = "首页-星座-热区-点击"

    const val MERIT_CENTER_EXPOSURE = "积德中心-曝光"

    /**
     * Each merit center click prefix ends with a dash, so a task label V follows it directly, as
     * in "积德中心-日常积德-点击-V".
     */
    const val MERIT_CENTER_REWARD_ENTRY_CLICK_PREFIX = "积德中心-激励场景入口-点击-"

    const val ACTIVITY_CENTER_MORE_CLICK = "活动中心-更多-点击"

    const val MERIT_CENTER_GROWTH_CLICK_PREFIX = "积德中心-成长积德-点击-"

    const val MERIT_CENTER_DAILY_CLICK_PREFIX = "积德中心-日常积德-点击-"

    const val MERIT_CENTER_ADVANCED_CLICK_PREFIX = "积德中心-进阶积德-点击-"

    const val ACTIVITY_CENTER_HOME_CARD_EXPOSURE = "活动中心-首页卡片-曝光"

    const val ACTIVITY_CENTER_LIST_PAGE_EXPOSURE = "活动中心-活动列表页-曝光"

    const val ACTIVITY_CENTER_ACTIVITY_CLICK = "活动中心-活动-点击"

    const val ACTIVITY_CENTER_LIST_CARD_CLICK = "活动中心-活动列表页-活动卡片-点击"

    const val ACTIVITY_CENTER_LIST_ONGOING_CARD_CLICK = "活动中心-活动列表页-进行中活动卡片-点击"

    const val ACTIVITY_CENTER_LIST_ENDED_CARD_CLICK = "活动中心-活动列表页-已结束活动卡片-点击"

    const val IS_IN_MULTIWINDOW_MODE = "is_in_multiwindow_mode"

    const val EVENT_PAGE_START_WRONG_TIME = "event_page_start_wrong_time"

    const val EVENT_INFLATER_AD_LOCK_FRAGMENT_EXCEPTION = "event_inflater_ad_lock_fragment_exception"

    const val EVENT_LAUNCH_TIMES_OVER_THREE_IN_THIRTY_SECOND = "event_launch_times_over_three_in_thirty_second"

    const val EVENT_REPORT_SIZE_CONFIGURATIONS_EXCEPTION = "event_report_size_configurations_exception"

    const val EVENT_STARTUP_CONFIG_REQUEST_NET_ERROR = "event_startup_config_request_net_error"

    const val EVENT_STARTUP_CONFIG_SUCCESS = "event_startup_config_success"

    const val EVENT_STARTUP_CONFIG_REQUEST_RESPONSE_NULL = "event_startup_config_request_response_null"

    /**
     * The slot follows an underscore instead of a dash. Filling it with a value V gives
     * "event_startup_config_request_server_error_V".
     */
    const val EVENT_STARTUP_CONFIG_REQUEST_SERVER_ERROR = "event_startup_config_request_server_error_##"

    const val HOME_GRID_CLICK = "首页-四宫格-点击"

    const val EVENT_STARTUP_CONFIG_REQUEST_DATA_NULL = "event_startup_config_request_data_null"

    const val MERIT_CENTER_EXCHANGE_GOODS_CLICK = "积德中心-功德换好物-点击"

    const val ACTIVITY_CENTER_LIST_UPCOMING_CARD_CLICK = "活动中心-活动列表页-未开始活动卡片-点击"

    const val HOME_HEALTH_EXPOSURE = "首页-养生-曝光"

    const val ALMANAC_PAGE_UNION_LARGE_IMAGE_AD = "黄历页-网盟大图广告"

    const val FORTUNE_TAB_WEEKLY_HEALTH_TEXT_AD_CLICK = "运势tab页-周运势-健康-文字链广告-点击"

    const val HOME_LUCKY_MALL_CARD_SHOW = "首页-吉物商城卡片-展示"

    /**
     * The slot sits between "模式切换" and "点击", so a value V gives "每日一言-模式切换-V-点击".
     */
    const val DAILY_QUOTE_MODE_SWITCH_CLICK = "每日一言-模式切换-##-点击"

    /**
     * For example, HOME_UNION_LARGE_IMAGE_AD + SUFFIX_BLESSING_LAMP_AD gives "首页-网盟大图广告-祈福灯广告",
     * since both parts are plain text joined at the dash.
     */
    const val SUFFIX_BLESSING_LAMP_AD = "-祈福灯广告"

    const val FESTIVAL_DETAIL_PAGE = "节日详情页"

    const val NOTIFICATION_FORTUNE_NOT_OPENED_SHOW = "通知栏-未开启运势-展示"

    const val ALMANAC_TAB_CALCULATION_CARD_EXPOSURE = "黄历tab页-测算卡片-曝光"

    const val SUFFIX_ONE_YUAN_UNLOCK_EXPOSURE = "-1元立即解锁-曝光"

    const val HOME_UNION_TEXT_LINK_AD = "首页-网盟文字链广告"

    const val AR_COMPASS_JOY_GOD_ICON_CLICK = "AR吉凶罗盘-喜神icon-点击"

    const val SEND_DEITY_DIALOG_NOT_NOW_CLICK = "送神弹窗-暂不-点击"

    const val PUSH_DIALOG_GENERAL_EXPOSURE = "开启推送通知弹窗（通用）-曝光"

    /**
     * Attaches like the other suffixes. For example, DREAM_INTERPRETATION +
     * SUFFIX_CLICK_VIDEO_INSERT_AD gives "周公解梦-点击视频插入广告".
     */
    const val SUFFIX_CLICK_VIDEO_INSERT_AD = "-点击视频插入广告"

    const val SEND_DEITY_BACK_CLICK = "##-送神回天-点击"

    const val HOME_LIMITED_OFFER_EXPOSURE = "首页-限时特价-曝光"

    const val HOME_LIMITED_OFFER_CLICK = "首页-限时特价-点击"

    const val HOME_GRID_EXPOSURE = "首页-四宫格-曝光"

    const val HOME_NOTICE_CARD_TOP_RIGHT_ICON = "首页-通知卡片右上角icon"

    const val BLESSING_HOME_INCENSE_CLOSE_CLICK = "祈福首页-上香-关闭-点击"

    const val ALMANAC_TAB_FEED_CARD_CLICK = "黄历tab页-信息流卡片-点击"

    const val HOME_COMMON_QUERY_CARD_MY_CALCULATION_CLICK = "首页-常用查询卡片-我的测算-点击"

    const val MINE_CURRENT_LEVEL = "我的-当前等级"

    const val LEVEL_UPGRADE_DIALOG_SHOW = "等级升级弹窗-展示"

    const val ALMANAC_TAB_EXPAND_MORE = "黄历tab页-展开查看更多"

    const val LOCAL_PUSH_FORTUNE_OPENED = "本地推送-已开运势"

    const val MINE_ASSET_CARD_COUPON_CLICK = "我的-用户资产卡片-优惠券-点击"

    const val HOME_HEALTH_MORE_CLICK = "首页-养生-更多-点击"

    const val DAILY_QUOTE_SWIPE_RIGHT = "每日一言-往右滑"

    const val MINE_COUNTDOWN_CHEST_CARD_OPEN_CLICK = "我的-倒计时开宝箱卡片-开宝箱-点击"

    /**
     * A bare base with no trailing dash, so SUFFIX_ constants attach directly. For example,
     * LOCK_SCREEN_PAGE + SUFFIX_SHOW gives "锁屏页面-展示".
     */
    const val LOCK_SCREEN_PAGE = "锁屏页面"

    const val DAILY_QUOTE_WEATHER_CLICK = "每日一言-天气-点击"

    const val HOME_LUCKY_MALL_CARD_ENTER_MALL_CLICK = "首页-吉物商城卡片-进入商城-点击"

    const val REMINDER_LIST_PUSH_GUIDE_EXPOSURE = "记事提醒-列表页-开启推送通知引导栏-曝光"

    const val RELATED_INFO_AVATAR_DIALOG_EXPOSURE = "关联信息页-选择头像弹框-曝光"
}
