package com.bellerio.constant;

/**
 * Each field is implicitly public static final, so its value is a compile-time constant copied
 * into every class that reads it, and a changed value only reaches callers once they are
 * recompiled. The string values, not the field names, are what leave the app. Several values
 * follow different words than their names: SOURCE_FESTIVAL_DETAIL_AD_PRAY is
 * "24solarterms_detailpage" and the SOURCE_HUANGLITAB_* values start with "almanactab". Renaming a
 * field must leave its value exactly as it is. All values are currently distinct, so a new value
 * has to differ from every other one, or the two sources can no longer be told apart.
 */
public interface OrderSource {

    //普通轮训
    String INTERSTITIAL = "interstitial";
    //首页月历页 底部轮播
    String INDEX_CALENDAR = "index_calendar";
    //首页月历页 限时免费卡片
    String INDEX_CALENDAR_HUANGLI_CARD = "index_calendar_huangli_card";
    //首页月历页 节假日倒计时广告位
    String INDEX_COUNTDOWN_BANNER = "index_countdown_banner";
    //首页月历页 幸运魔盒
    String INDEX_LUCKY_MAGIC_BOX_CARD = "index_lucky_magic_box_card";
    //首页月历页 限时免费 羊年运势应验广告位
    String INDEX_VIDEO_CARD = "index+video_card";
    //首页月历页 老黄历解读卡片
    String INDEX_CALENDAR_QUESTION_CARD = "index_calendar_question_card";
    //首页 黄历解读卡片
    String INDEX_HUANGLI_QUESTION_CARD = "index_huangli_question_card";

    //首页运势页 一整窜限时免费的卡片
    String INDEX_SINGLE_FORTUNE_CARD = "index_single_fortune_card";
    //首页运势页 底部一排四个卡片
    String INDEX_MERIT_CENTER_CARD = "index_merit_center_card";
    //首页工具页 底部一个限时免费卡片
    String INDEX_HOT_CALCULATE = "index_hot_calculate";
    //首页工具页 顶部一个高级的给个功德卡片
    String INDEX_PRAY_CARD = "index_pray_card";
    //首页工具页 随喜功德卡片
    String INDEX_SINGLE_TOOLS_CARD = "index_single_tools_card";
    //首页工具页 供奉锦鲤卡片
    String INDEX_FORTUNE_ARTWARE_CARD = "index_fortune_artware_card";
    //首页工具页 保存禅香卡片
    String INDEX_HEARTH_PRESERVATION_CARD = "index_hearth_preservation_card";

    //运势页 头图顶部一个文本链接
    String FORTUNE_AD_TELETEXT = "fortune_ad_teletext";

    //图文信息流卡片第二张
    String PRAYTAB_GRAPHIC_INFORMATION_FLOW_CARD = "praytab_graphic_information_flow_card";

    //运势页 底部一个文本链接
    String YUNSHITAB_TEXT_AD = "yunshitab_text_ad";
    //运势页 底部一个图文链接
    String YUNSHITAB_IMAGE_TEXT_AD = "yunshitab_image_text_ad";
    //运势页 底部一个图片链接
    String YUNSHITAB_IMAGE_AD = "yunshitab_image_ad";
    //运势页banner广告
    String YUNSHITAB_AD_BANNER = "yunshitab_ad_banner";

    //黄历页信息流第二张卡片
    String SOURCE_HUANGLITAB_CARDINFOFLOW = "almanactab_informationflow_card";
    //黄历页工具提示卡片
    String SOURCE_HUANGLITAB_CARDTOOL = "almanactab_telling_card";
    //黄历页底部文本链接
    String SOURCE_HUANGLIINTERPRET_TEXTLINK = "amanacmoderntextpage_textlink";
    //祭拜上香页 猜你喜欢
    String SOURCE_PRAY_HU_TUI = "prayhutui";
    //吉日查询页 顶部banner
    String SOURCE_LUCKYDAYQUERY_ADTOP = "luckydayquery_adtop";
    //二十四节气 详情页广告
    String SOURCE_FESTIVAL_DETAIL_AD_PRAY = "24solarterms_detailpage";

    //内页跳转参数
    /************* 来源App外部通知 ***************/
    //外部调整 黄历页
    String SOURCE_OUTER_NOTIFY_HUANGLI = "outside_app_almanac";
    //外部调整 运势
    String SOURCE_OUTER_NOTIFY_FORTUNE = "outside_app_yunshi";
    //外部调整 节气
    String SOURCE_OUTER_NOTIFY_SOLARTERMS = "outside_app_solarterms";


    //法器沉香，推给客户端的来源
    String BLESS_TAB_INCENSE = "calendar_qf_qs";
    //法器灯灯，推给客户端的来源
    String BLESS_TAB_LAMP = "calendar_qf_dd";
    //法器祈福卡牌，推给客户端的来源
    String BLESS_TAB_FOUR_CARD = "bless_tab_four_card";
    //法器祈福，推给客户端的来源
    String BLESS_TAB_BLESS = "bless_tab_bless";

    //天气三个生活图标全部是 触发源
    String SOURCE_WEATHER_LIFE_STYLE = "calendar_tq_shzs";

    //付费页顶部个人信息
    String PAY_MEMBER_CENTER = "pay_member_center";


    //购买 气运
    String PAY_UNLOCK_FORTUNE = "pay_unlock_fortune";
    //购买 黄历
    String PAY_UNLOCK_HUANGLI = "pay_unlock_huangli";
    //购买 好运日
    String PAY_UNLOCK_LUCKYDAY = "pay_unlock_luckyday";
    //购买 周公解梦
    String PAY_UNLOCK_DREAM = "pay_unlock_dream";
}
