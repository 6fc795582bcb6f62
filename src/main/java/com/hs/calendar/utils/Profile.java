/*
 * Holds build-wide constants for the calendar app: debug switches, app names and version numbers,
 * keys, and identifiers for third-party services, many of them ad placements. Being fields of an
 * interface, they are implicitly public, static and final. Primitive and string values are
 * compile-time constants, so Java copies them into the classes that read them, and those classes
 * must be rebuilt for a change to take effect.
 */
package com.hs.calendar.utils;

public interface Profile {
    /**
     * Because this is a compile-time false, any code guarded by it can be dropped by the compiler.
     */
    boolean DEV_DEBUG = false;
    String APP_INTERNAL_NAME = "太白万年历";
    String APP_EXTERNAL_NAME = "太白万年历";
    String APP_SLOGAN = "专业丰富的节日节气信息";
    String APP_UPGRADE_KEY = "YOUR_APP_UPGRADE_KEY";
    String PACKAGE_NAME = "com.hs.calendar";
    /**
     * VERSION_CODE is an integer and VERSION_NAME is display text. The two are kept side by side
     * here and must be changed together.
     */
    int VERSION_CODE = 3;
    String VERSION_NAME = "3.0";
    int BUILD_ID = 78;
    String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    String UMENG_MESSAGE_SECRET_KEY = "";
    int PACKAGE_TYPE = 0;
    boolean SUPPORT_ABI64 = true;
    int RELEASE_MODE = 2;
    int PRIVACY_DIALOG_WITHOUT_EXIT = 0;
    int PRIVACY_DIALOG_WITH_EXIT = 1;
    /**
     * This value equals PRIVACY_DIALOG_WITH_EXIT, so the style compared against the two preceding
     * constants currently selects the with-exit variant.
     */
    int PRIVACY_DIALOG_STYLE = 1;
    int PERMISSION_DIALOG_WITHOUT_EXIT = 0;
    int PERMISSION_DIALOG_WITH_EXIT = 1;
    /**
     * This equals PERMISSION_DIALOG_WITH_EXIT and selects that variant, just as the privacy style
     * above does.
     */
    int PERMISSION_DIALOG_STYLE = 1;
    /**
     * This names a JSON file by name only. It is resolved by whatever code loads it.
     */
    String DP_SDK_CONFIG = "DP_SDK_Setting_MAIN.json";
    String MOBADS_APP_ID = "YOUR_MOBADS_APP_ID";
    String MOBADS_CHANNEL = "wannianli_guanfang";
    String MOBADS_CSJ_APP_ID = "YOUR_MOBADS_CSJ_APP_ID";
    String MOBADS_GDT_APP_ID = "YOUR_MOBADS_GDT_APP_ID";
    String MOBADS_BD_APP_ID = "YOUR_MOBADS_BD_APP_ID";
    String MOBADS_KS_APP_ID = "YOUR_MOBADS_KS_APP_ID";
    String MOBADS_SIGMOB_APP_ID = "YOUR_MOBADS_SIGMOB_APP_ID";
    String MOBADS_SIGMOB_APP_KEY = "YOUR_MOBADS_SIGMOB_APP_KEY";
    String MOBADS_SPLASH_AD_ID = "100091";
    String MOBADS_SPLASH_CSJ_AD_ID = "887300681";
    String MOBADS_SPLASH_GDT_AD_ID = "3010350970443409";
    String MOBADS_SPLASH_BD_AD_ID = "6140669";
    String MOBADS_REWARD_AD_ID = "100109";
    String MOBADS_REWARD_CSJ_AD_ID = "945058948";
    String MOBADS_REWARD_GDT_AD_ID = "2031507141171895";
    String MOBADS_REWARD_KS_AD_ID = "5055000026";
    String MOBADS_REWARD_SIGMOB_AD_ID = "e632b1aafbb";
    String MOBADS_INTERSTITIAL_AD_ID = "100364";
    String MOBADS_INTERSTITIAL_CSJ_AD_ID = "945058958";
    String MOBADS_INTERSTITIAL_GDT_AD_ID = "8021603171872421";
    String MOBHUANGLIADS_INTERSTITIAL_AD_ID = "101990";
    String MOBADS_LOCK_MAIN_AD_ID = "100059";
    /**
     * Unlike the single-ID fields, this holds several comma-separated IDs. Readers must split on
     * commas.
     */
    String MOBADS_LOCK_SUB_AD_ID = "10005901,10005902,10005903";
    String MOBADS_LOCK_CSJ_AD_ID = "945058946";
    String MOBADS_LOCK_BD_AD_ID = "5943260";
    String MOBADS_LOCK_FLOAT_AD_ID = "10006001";
    String MOBADS_INFO_MAIN_AD_ID = "100048";
    /**
     * This holds comma-separated IDs in the same form as the other SUB_AD_ID fields.
     */
    String MOBADS_INFO_SUB_AD_ID = "10004801,10004802,10004803";
    String MOBADS_INFO_CAL_IMGTEXT_AD_ID = "10059901";
    String MOBADS_INFO_CAL_BIGIMG_AD_ID = "10060001";
    String MOBADS_NEW_INFO_CAL_BIGIMG_AD_ID = "10199101";
    String MOBADS_INFO_WEA_IMGTEXT_AD_ID = "10053901";
    String MOBADS_INFO_WEA_BIGIMG_AD_ID = "10044401";
    String MOBADS_INFO_FLOAT_IMGTEXT_AD_ID = "10080301";
    String MOBADS_FLOAT_TITLE_AD_ID = "10012401";
    String MOBADS_FLOAT_SIDE_AD_ID = "10012501";
    String MOBADS_LITTLE_IMGTEXT_AD_ID = "10058301";
    String MOBADS_INFO_AD_MAIN_AD_ID = "100072";
    /**
     * This is another comma-separated list of sub IDs.
     */
    String MOBADS_INFO_AD_SUB_AD_ID = "10007201,10007202,10007203";
    String MOBADS_INFO_AD_CSJ_AD_ID = "945058947";
    String MOBADS_INFO_AD_GDT_AD_ID = "";
    String MOBADS_INFO_AD_BD_AD_ID = "6085292";
    String MOBADS_INFO_AD_KS_AD_ID = "5055000041";
    String MOBADS_INFO_BD_AD_ID = "5901247";
    String MOBADS_INFO_CAL_TEXT_LINK_AD_ID = "10199201";
    String OCEAN_ENGINE_APP_ID = "YOUR_OCEAN_ENGINE_APP_ID";
    /**
     * This flag is kept beside the matching app ID, and the two belong together.
     */
    boolean OCEAN_ENGINE_ENABLE = false;
    String USERCENTER_MID = "andwnl";
    boolean LOG_IN_FILE = false;
    String USERCENTER_KEY = "YOUR_USERCENTER_KEY";
    String USERCENTER_ALIPAY = "YOUR_USERCENTER_ALIPAY";
    String WLB_PROJECT_NAME = "calendar";
    String MOBILE_DEAMON_APP_KEY = "YOUR_MOBILE_DEAMON_APP_KEY";
    String MOBILE_DEAMON_APP_SECRET = "YOUR_MOBILE_DEAMON_APP_SECRET";
    String XQ_PROJECT_CHANNEL = "xqsdk_ch_calendar_base";
    int XQ_PROJECT_ID = 4;
    boolean STATISTICS_DEBUG = false;
    String FEEDBACK_APP_ID = "YOUR_FEEDBACK_APP_ID";
    String FEEDBACK_SECRET_KEY = "YOUR_FEEDBACK_SECRET_KEY";
    String STARNEWS_CHANNEL = "2345sycx";
    /**
     * This is an int, unlike the string-typed keys around it, so code reading it expects a number.
     */
    int STARNEWS_APP_KEY = 0;
    String STARNEWS_HOST_APP_NAME = "2345sycx";
    String STARNEWS_MEDIA_ID = "YOUR_STARNEWS_MEDIA_ID";
    String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
