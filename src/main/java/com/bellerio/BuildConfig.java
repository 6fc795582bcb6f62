package com.bellerio;

public final class BuildConfig {
    public static final boolean DEBUG_ENABLED = false;
    public static final String APPLICATION_ID = "com.hs.calendar";
    public static final String BUILD_TYPE = "release";
    public static final String CHANNEL_ID = "tbwnl";
    public static final String VERSION_NAME = "6.2.3";
    public static final int VERSION_CODE = 130;
    public static final String APP_DISPLAY_NAME = "太白万年历";
    public static final String APP_DESCRIPTION = "专业丰富的节日节气信息";
    public static final int BUILD_NUMBER = 202;
    public static final boolean RELEASE_FLAG = false;
    public static final String PLACEHOLDER_VALUE_1 = "null";
    public static final String SOURCE_TAG = "20";
    public static final String PLACEHOLDER_VALUE_2 = "null";
    public static final String API_SECRET_HASH = "YOUR_API_SECRET";
    public static final String PLACEHOLDER_VALUE_3 = "null";
    public static final String APP_KEY_A = "YOUR_APP_KEY";
    public static final String APP_KEY_B = "YOUR_APP_KEY";
    public static final String APP_SECRET_A = "YOUR_APP_SECRET";
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final String ENCODED_VALUE_A = "ZTveb106LbZ0x1RLbZ0x1RDATfTXy6cw";
    public static final String ENCODED_VALUE_B = "ZTveb106T1LVOT1L";
    public static final String ENCODED_VALUE_C = "ZTveb106T1Lx1RT1";
    public static final int TYPE_CODE = 2;

    public static final String TOKEN_ALPHA = "f6412e55adfe0e";
    public static final String TOKEN_BETA = "b64093fd60d171";
    public static final String TOKEN_GAMMA = "f6412e55f8119c";
    public static final String TOKEN_DELTA = "f64264407e5dce";
    public static final String TOKEN_EPSILON = "f6412e5822be21";
    public static final String TOKEN_ZETA = "f6412e5654ed2c";
    public static final String TOKEN_ETA = "f6412e56c124ed";
    public static final String TOKEN_THETA = "f6426440e8f193";
    public static final String TOKEN_IOTA = "f6412e57b5e19a";

    public static final String TOKEN_KAPPA = "f6412e5737ee40";
    public static final String TOKEN_LAMBDA = "f6412e58818e31";
    public static final String TOKEN_MU = "f6412e4cd785cc";
    public static final String TOKEN_NU = "b64093fcca0ba5";
    public static final String TOKEN_XI = "f6412e4d4ecfaa";

    public static final String TOKEN_OMICRON = "f6412e4f3c9715";
    public static final String TOKEN_PI = "f6412e49e72576";
    public static final String TOKEN_RHO = "f6412e50d4513c";
    public static final String TOKEN_SIGMA = "f6412e4ebe0f48";
    public static final String TOKEN_TAU = "f6426443317f61";

    public static final String TOKEN_UPSILON = "f6412e4e447329";
    public static final String TOKEN_PHI = "f6412e5006c402";
    public static final String TOKEN_CHI = "f6412e50753960";
    public static final String TOKEN_PSI = "b64093e70d64ae";
    public static final String TOKEN_OMEGA = "f6412e4fa07e97";

    public static final String TOKEN_ALT_A = "f6412e488715b9";
    public static final String TOKEN_ALT_B = "f6412e49712e18";
    public static final String TOKEN_ALT_C = "f6412e605c05c0";
    public static final String TOKEN_ALT_D = "f6412e60ba8478";
    public static final String TOKEN_ALT_E = "b640945cc231ec";

    public static final String TOKEN_ALT_F = "f6412e61220d9a";
    public static final String TOKEN_ALT_G = "f6412e5fe6dc30";
    public static final String TOKEN_ALT_H = "b64093e7084fa3";
    public static final String TOKEN_ALT_I = "f64093ff31c0ec";
    public static final String TOKEN_ALT_J = "f64093ff935b90";

    public static final String TOKEN_ALT_K = "b640ee1a6b724f";

    public static final int REQUEST_CODE = 3001;

    public static final String PLACEHOLDER_VALUE_4 = "null";

    public static final String CALENDAR_DB_NAME = "calendar_hs";

    public static final boolean FEATURE_FLAG = false;
    public static final String PLACEHOLDER_VALUE_5 = "null";
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final String EMPTY_STRING = "";
    public static final String ENCODED_VALUE_D = "HYEs2Fpq0tX4LxABqHGm8kVmo1CeEPZiAoEPnVegBUb6Tvo8kPR7j9Dy6u8vThrfQHHcuaF/KtsG5BtVSOq7n0ax52lNFoFKdIgwfiwr2dLgTOxfDz7F0Xw1SvDIJ51QCXaj+qqaSm9NXW/NBEQrYMjjb4aS/SPFRHcmkxoVO6WE+VJhF6fDzc1742BkbAIXheRuuiYx0kL99h+zbT28zAKVRZIMrszEFtJB3h3fNGDertHM39eP2MGrTB8HLr9OkrMtYTiJBEaxuOUeDv1hvwFdX1oiE+8YVXlkOt0H9iwLE/33sA4mNQ==";
    public static final boolean ACCOUNT_ID = false;

    public static final String CHANNEL_TAG = "tbmjb";
    public static final String TOKEN_ALT_L = "YOUR_APP_ID";
    public static final String NOTICE_TITLE = "太白万年历通知";
    public static final String TOKEN_ALT_M = "YOUR_SECRET_M";
    public static final String TOKEN_ALT_N = "f6412e61b95255";
    public static final String TOKEN_ALT_O = "YOUR_SECRET_O";
    public static final String CHANNEL_NAME_UPPER = "TBMJB";
    public static final String PACKAGE_CODE = "300101";
    public static final String VERSION_NAME_ALT = "6.2.3";
    public static final boolean DEBUG_FLAG = false;
    public static final String TOKEN_ALT_P = "YOUR_SECRET_P";
    public static final String APP_SECRET_B = "YOUR_SECRET_B";
    public static final String NUMERIC_ID = "177161";



}
