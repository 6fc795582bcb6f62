/*
 * Holds the user account service's endpoint URLs as constants, each made by appending a path to
 * one HTTPS host. Each value is a static final String built only from other constants, so it is a
 * compile-time constant that is copied into calling classes, and those classes must be recompiled
 * after any change here.
 */
package com.zendevan.library1.network;

public class RequestURL {

    /**
     * This prefix is the HTTPS scheme despite the name, and every URL below gets it through
     * BASE_URL.
     */
    public static final String HTTP_PREFIX = "https://";

    /**
     * Each endpoint appends a path that starts with a slash, so this host must not end with one or
     * the URLs get a double slash.
     */
    public static final String BASE_URL =  HTTP_PREFIX + "passport.userhub.example";

    /* v4接口-----------START-------------------------------------*/
    public static final String  PHONE_LOGIN_SEND_CODE             =    BASE_URL + "/v3/user/members/sendCode";
    /**
     * Every path below starts with /v3/user, and only the group after it (members, login, sso,
     * cloud, logoff) and the final segment vary.
     */
    public static final String  LOGIN_BY_PHONE_CODE               =    BASE_URL + "/v3/user/login/phone";
    public static final String  BIND_PHONE_V4                     =    BASE_URL + "/v3/user/members/bindPhone";
    /**
     * Password finding uses the sendFindCode, checkFindCode and findPwdSet paths for its send,
     * check and set steps.
     */
    public static final String  SEND_CODE_FOR_FIND_PASSWORD_V4    =    BASE_URL + "/v3/user/members/sendFindCode";
    public static final String  CHECK_CODE_FOR_FIND_PASSWORD_V4   =    BASE_URL + "/v3/user/members/checkFindCode";
    public static final String  MODIFY_PASSWORD_V4                =    BASE_URL + "/v3/user/members/findPwdSet";
    public static final String  EMAIL_SEND_VERIFT_CODE_V4         =    BASE_URL + "/v3/user/members/sendBindEmail";
    public static final String  EMAIL_CHECK_VERIFY_CODE_V4        =    BASE_URL + "/v3/user/members/checkBindEmail";
    public static final String  EMAIL_EDIT_V4                     =    BASE_URL + "/v3/user/members/changeBindEmail";
    /**
     * These two names resemble the constants above but point to findPwdType and setPassword, so
     * choose by path rather than by name.
     */
    public static final String  FIND_PASSWORD_URL_V4              =    BASE_URL + "/v3/user/members/findPwdType";
    public static final String  MODIFY_PASSWORD_URL_V4            =    BASE_URL + "/v3/user/members/setPassword";
    public static final String  SEND_CODE_BIND_PHONE_V4           =    BASE_URL + "/v3/user/members/sendBindCodeForSdk";
    public static final String  CHECK_OLD_PHONE_V4                =    BASE_URL + "/v3/user/members/checkBindCodeForSdk";
    public static final String  MODIFY_PHONE_V4                   =    BASE_URL + "/v3/user/members/changePhoneForSdk";
    public static final String  USER_INFO_V4                      =    BASE_URL + "/v3/user/sso/userInfoForSdk";
    public static final String  USER_LOGIN_OUT                    =    BASE_URL + "/v3/user/sso/clearSsoForSdk";
    public static final String  UNBIND_THIRD_ACCOUNT_V4           =    BASE_URL + "/v3/user/members/thirdUnbind";
    public static final String  BIND_THIRD_ACCOUNT_V4             =    BASE_URL + "/v3/user/members/thirdBind";
    public static final String  GET_THIRD_NICKNAME_V4             =    BASE_URL + "/v3/user/members/thirdInfo";
    /**
     * This one maps to the shanyanLogin path, while QQ and WeChat logins have their own constants
     * below.
     */
    public static final String  THIRD_PART_LOGIN_V4               =    BASE_URL + "/v3/user/login/shanyanLogin";
    public static final String  AUTHORIZE_V4                      =    BASE_URL + "/v3/user/sso/verifySsoForSdk";
    public static final String  THIRD_QQ_LOGIN                    =    BASE_URL + "/v3/user/login/qqLogin";
    public static final String  THIRD_WX_LOGIN                    =    BASE_URL + "/v3/user/login/wxLogin";
    public static final String  FETCH_LOGIN_USERNAE               =    BASE_URL + "/v3/user/login/username";
    public static final String  FETCH_LOGIN_CONFIG                =    BASE_URL + "/v3/user/cloud/query";
    public static final String  POPUPCOUNT                        =    BASE_URL + "/v3/user/members/popupCount";
    /**
     * Account removal paths live under /logoff rather than /members, as does the send-code path at
     * the end.
     */
    public static final String  CANEL_ACCOUNT_V4                  =    BASE_URL + "/v3/user/logoff/logoff";
    public static final String  LOGOOFF_GUIDE                     =    BASE_URL + "/v3/user/logoff/guide";
    public static final String  SUBMIT_NICKNAME_V4                =    BASE_URL + "/v3/user/members/updateNicknameAvatarForSdk";
    public static final String  SEND_CODE_LOGOOFF_PHONE_V4        =    BASE_URL + "/v3/user/logoff/sendCode";
}
