/*
 * Defines the string tags that identify where in the app an order, payment or ad placement comes
 * from, grouped by screen: home-page cards, fortune-tab placements for today, tomorrow, week and
 * month, almanac-tab slots, pray-tab slots, tags for notifications outside the app, and pay-unlock
 * entry points. As interface fields, every one is implicitly public static final and a
 * compile-time constant, so its value is inlined into the classes that use it; changing a value
 * therefore requires recompiling those classes as well.
 */
package com.hs.calendar.constant;

public interface OrderSource {

    /**
     * Tags are plain strings, so each value must stay distinct from every other; two equal values
     * would make their sources impossible to tell apart.
     */
    String INTERSTITIAL = "interstitial";
    String INDEX_PRAY_CARD = "index_pray_card";
    /**
     * 问神
     */
    String USER_GOD = "user_god";

    /**
     * 祈愿灯
     */
    String USER_PRAY_LIGHT = "user_pray_light";

    /**
     * 祈愿许愿
     */
    String USER_WISH = "user_wish";

    /**
     * Pay-unlock tags share the "pay_unlock_" value prefix; PAY_UNLOCK_LUCKYDAY and
     * PAY_UNLOCK_FORTUNE further down belong to the same group.
     */
    String PAY_UNLOCK_DREAM = "pay_unlock_dream";

    String PAY_UNLOCK_HUANGLI = "pay_unlock_huangli";

    String PAY_MEMBER_CENTER = "pay_member_center";

    String INDEX_CALENDAR = "index_calendar";
    String INDEX_WITHME = "index_withme";
    String INDEX_LUCKY_MAGIC_BOX_CARD = "index_lucky_magic_box_card";
    String INDEX_THEME_CARD = "index_theme_card";
    String INDEX_CARD_CALCULATE_CARD = "index_card_calculate_card";
    String INDEX_CARD_ACTIVITY_CENTER = "index_card_activity_center";
    String INDEX_VIDEO_CARD = "index+video_card";
    String INDEX_CALENDARBELOWBANNER = "index_calendarbelowbanner";
    String INDEX_CONSTELLATION_CARD = "index_constellation_card";
    /**
     * 功德中心
     */
    String INDEX_MERIT_CENTER_CARD = "index_merit_center_card";
    String INDEX_HEARTH_PRESERVATION_CARD = "index_hearth_preservation_card";
    String INDEX_HOT_FORTUNE_TELLING_CARD = "index_hot_fortune_telling_card";
    String INDEX_FORTUNE_ARTWARE_CARD = "index_fortune_artware_card";
    String INDEX_TIME_YI_JI_CARD = "index_time_yi_ji_card";
    String INDEX_FOUR_CARD = "index_four_card";
    String INDEX_NOTICE_CARD_ICON_AD = "index_notice_card_icon_ad";
    /**
     * Unlike its neighbours, this value ends in an underscore, so any exact comparison must use it
     * as written, including the trailing underscore.
     */
    String INDEX_BANNER_CAROUSEL = "index_banner_";
    String INDEX_LIMITEDTIME_DISCOUNT = "index_limitedtime_discount";
    String INDEX_COUNTDOWN_BANNER = "index_countdown_banner";

    String INDEX_ALMANAC_PRAY_AD = "index_almanac_pray_ad";
    String INDEX_ALMANAC_IMAGE_TEXT_AD = "index_almanac_image_text_ad";

    /**
     * Fortune-tab tags come in parallel pairs for each period (month, week, tomorrow, today): an
     * exponent-fortune slot and a chronomantic-escape slot, with an overall-fortune slot per
     * period further down. Adding a period means adding all of its keys to keep the set parallel.
     */
    String YUNSHITAB_MONTH_EXPONENT_FORTUNE_AD = "yunshitab_month_exponent_fortune_ad";
    String YUNSHITAB_MONTH_CHRONOMANTIC_ESCAPE_AD="yunshitab_month_chronomantic_escape_ad";
    String YUNSHITAB_WEEK_CHRONOMANTIC_ESCAPE_AD = "yunshitab_week_chronomantic_escape_ad";
    String YUNSHITAB_WEEK_EXPONENT_FORTUNE_AD = "yunshitab_week_exponent_fortune_ad";

    String YUNSHITAB_TOMORROW_EXPONENT_FORTUNE_AD = "yunshitab_tomorrow_exponent_fortune_ad";
    String YUNSHITAB_TOMORROW_CHRONOMANTIC_ESCAPE_AD = "yunshitab_tomorrow_chronomantic_escape_ad";

    String YUNSHITAB_TODAY_EXPONENT_FORTUNE_AD = "yunshitab_today_exponent_fortune_ad";
    String YUNSHITAB_TODAY_CHRONOMANTIC_ESCAPE_AD = "yunshitab_today_chronomantic_escape_ad";


    /**
     * 整体运势广告位
     */
    String YUNSHITAB_TODAY_OVERALL_FORTUNE_AD = "yunshitab_today_overall_fortune_ad";
    /**
     * 明日整体运势广告位
     */
    String YUNSHITAB_TOMORROW_OVERALL_FORTUNE_AD = "yunshitab_tomorrow_overall_fortune_ad";

    String YUNSHITAB_WEEK_OVERALL_FORTUNE_AD = "yunshitab_week_overall_fortune_ad";

    String YUNSHITAB_MONTH_OVERALL_FORTUNE_AD = "yunshitab_month_overall_fortune_ad";


    String YUNSHITAB_IMAGE_AD = "yunshitab_image_ad";
    String YUNSHITAB_IMAGE_TEXT_AD = "yunshitab_image_text_ad";
    String YUNSHITAB_TEXT_AD = "yunshitab_text_ad";

    /**
     * From here on, several constant names differ from their values (for instance,
     * SOURCE_HUANGLITAB_CARDSCENE holds "almanactab_scene_card"), so when tracing a tag found in
     * recorded data back to code, search by the string value rather than by the constant name.
     */
    String BLESS_TAB_LAMP = "calendar_qf_dd";
    String BLESS_TAB_INCENSE = "calendar_qf_qs";

    /**
     * The three outside-notification tags share the "outside_app_" value prefix and differ only in
     * the content type named at the end.
     */
    String SOURCE_OUTER_NOTIFY_FORTUNE = "outside_app_yunshi";

    String SOURCE_OUTER_NOTIFY_HUANGLI = "outside_app_almanac";

    String SOURCE_OUTER_NOTIFY_SOLARTERMS = "outside_app_solarterms";

    String SOURCE_HOURYIJI_ADSIDE = "houryiji_anime_sidebar";

    String SOURCE_HUANGLITAB_CARDSCENE = "almanactab_scene_card";

    String SOURCE_HUANGLITAB_CARDINFOFLOW = "almanactab_informationflow_card";

    String SOURCE_HUANGLITAB_PRAY_HEADER = "almanactab_yijidown_ad";

    String SOURCE_LOCAL_PUSH_PRAYAD = "local_push_prayad";

    String SOURCE_HUANGLITAB_ADSIDE = "almanactab_anime_sidebar";

    String SOURCE_HUANGLITAB_CARDTOOL = "almanactab_telling_card";

    String SOURCE_FESTIVAL_DETAIL_AD_PRAY = "24solarterms_detailpage";

    String SOURCE_LUCKYDAYQUERY_ADTOP = "luckydayquery_adtop";

    String SOURCE_LUCKYDAYQUERY_AD_BANNER = "source_luckydayquery_ad_banner";

    String SOURCE_HUANGLIINTERPRET_TEXTLINK = "amanacmoderntextpage_textlink";

    String SOURCE_SIGN_RESULT_PREFIX = "Checkin_detailpage";

    String SOURCE_WEATHER_LIFE_STYLE = "calendar_tq_shzs";

    String SOURCE_PRAY_HU_TUI = "prayhutui";

    String SOURCE_MAIN_SIGN_IN_LINK_TEXT = "index_pulldown_checkin_before";

    String SOURCE_MAIN_SIGNED_AD_PRAY = "index_pulldown_checkin_after";

    /**
     * Pray-tab tags share the "praytab_" value prefix.
     */
    String PRAYTAB_MARQUEE = "praytab_marquee";
    String PRAYTAB_GRAPHIC_INFORMATION_FLOW_CARD = "praytab_graphic_information_flow_card";

    String PAY_UNLOCK_LUCKYDAY = "pay_unlock_luckyday";
    String PAY_UNLOCK_FORTUNE = "pay_unlock_fortune";


    String YUNSHITAB_2019 = "yunshitab_2019";
}
