/*
 * Manages the app's account session on top of UserCenterSDK. init2 configures the SDK, and
 * loginInBackground2, requireLogin, ensureLogin and autoLogin2 get or renew a login by silent,
 * on-screen or cookie-based routes. The session is the passid, phone and cookie stored in
 * preferences under the key constants: isLoggedIn reads all three, saveLoginInfo writes them and
 * clearLoginData removes them. Fresh logins from the silent and on-screen routes go through
 * handleLoginSuccess and then recordDailyLogin, which persist the session, refresh user data,
 * notify other modules and post EventBus events; logout undoes the same state and posts matching
 * events. Results reach callers through LoginStateCallBack.
 */
package com.hs.calendar.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zalbevan.shell.sdk.CloudSdk;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.event2.InitFailure;
import com.hs.calendar.event2.LoginStatusChangedEvent;
import com.hs.calendar.event2.RefreshFortuneEvent;
import com.hs.calendar.R;
import com.hs.calendar.activity.WebViewActivity;
import com.hs.calendar.bean.PersonInfo;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.home.HomeCache;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.statistics.UmengStatistics;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.task.presenter.TaskCenterPresenter;
import com.hs.calendar.user.growth.UserGrowthManager;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.utils.prefs.FortunePrefs;
import com.hs.calendar.utils.prefs.CommonSwitchStore;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.webbridge2.LampSyncHelper;
import com.hs.calendar.wish.data.FirstIncenseManager;
import com.mob.pushsdk.MobPush;
import com.galdetix.business.task.CloudAtlasTask;
import com.rj.base.BaseApplication;
import com.rj.http.bean.Response;
import com.rj.util.AppInfo;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;
import com.quavinex.shell.StarNewsShell;
import com.union.callback.ILoginInBackgroundCallBack;
import com.union.model.UnionAccountModel;
import com.zendevan.UcInitCallBack;
import com.zendevan.UserCenterSDK;
import com.zendevan.callback.ILoginCallBack;
import com.zendevan.config.UcDefaultConfig;
import com.zendevan.library1.model.UcLoginType;
import com.zendevan.library1.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户中心工具类
 */
public class CalendarUserCenterHelper {
    /**
     * The cookie, phone and passid keys together form the stored session; isLoggedIn needs all
     * three non-empty, and clearLoginData removes all three.
     */
    public static final String LOGIN_COOKIE_KEY = "login_cookie";
    public static final String LOGIN_PHONE_KEY = "login_phone";
    public static final String LOGIN_PASSID_KEY = "login_passid";
    /**
     * Holds the millisecond time of the last login or automatic renewal; isLoginExpired measures
     * against it, and logout leaves it in place.
     */
    public static final String AUTO_LOGIN_TIME_KEY = "auto_login_time";
    /**
     * Daily record for recordDailyLogin: the ids key holds the passids that logged in on the date
     * stored under the time key.
     */
    public static final String LOGIN_RECORD_IDS_KEY = "sp_key_login_user_record_ids";
    public static final String LOGIN_RECORD_TIME_KEY = "sp_key_login_user_record_time";
    /**
     * 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms; the L suffix makes the product a long.
     */
    private static final long WEEK_IN_MILLIS = 7 * 24 * 60 * 60 * 1000L;

    /**
     * 初始化登录模块
     *
     * @param application
     */
    public static void init2(Application application) {
        // Without an Application the SDK cannot be set up, so init is skipped.
        if (application == null) {
            return;
        }
        // Any Throwable from building the config or calling init is caught, so init2 never throws
        // to its caller, and a failure here posts no InitFailure event.
        try {
            // Package names passed to the SDK as union-login rules, each mapped to an empty value.
            HashMap<String, String> loginRules = new HashMap<String, String>() {
                {
                    // 行星
                    put("com.planet.light2345", "");
                    // 浏览器
                    put("com.browser2345", "");
                    put("com.startinghandak", "");
                    put("", "");
                    // 应用市场
                    put("com.market2345", "");
                }
            };

            // Only PHONE is added, so it is the one login type the SDK is given.
            List<UcLoginType> ucLoginTypeList = new ArrayList<>();
            // 将需要支持的手机三网一键登录列表传入，不进行某种登录的不要传入
            ucLoginTypeList.add(UcLoginType.PHONE);

            UcDefaultConfig.UiOption uiOption = new UcDefaultConfig.UiOption()
                    .setNeedLoginBackIcon(true)
                    .setUnionTitle("使用以下账号快速登录")
                    .setIconResId(R.drawable.about_icon_logo);

            // setUserInfo seeds the SDK with the session saved by saveLoginInfo, so after a
            // restart the SDK starts from the stored account; with nothing stored the getters
            // return their empty defaults.
            UcDefaultConfig config = new UcDefaultConfig()
                    .setLogEnable(false)
                    .setUserCenterInfo("YOUR_UC_APP_ID", "")
                    .setUnionLoginRules(loginRules)
                    .setAppChannel(AppInfo.getChannel())
                    .setUnionLoginEnable(true)
                    .setQuietLoginEnable(true)
                    .setFastVerifyEnable(true)
                    .setAliPhoneAuthSecret("")
                    .setUserInfo(getCookie(application) , getPassId(application) , getPhone(application))
                    .setNeedRequestPermission(false)
                    .setLoginType(ucLoginTypeList)
                    .setUiOptions(uiOption);

            // The callback posts a sticky InitFailure with the status and message for every
            // result, since no status is filtered; because it is sticky, subscribers that register
            // later still receive the latest one.
            UserCenterSDK.getInstance().init(application, config, new UcInitCallBack() {
                @Override
                public void initResult(int status, String message) {
                    EventBus.getDefault().postSticky(new InitFailure(status , message));
                }
            });
        } catch (Throwable e) {

        }
    }

    /**
     * 在后台静默登录
     *
     * @param context
     * @param callback
     */
    public static void loginInBackground2(Context context, LoginStateCallBack callback) {
        // Each early exit answers the callback once before returning, so the caller always hears
        // back on these paths.
        if (context == null) {
            if (callback != null) {
                callback.onLoginState(false);
            }
            return;
        }
        // An existing stored session short-circuits with true and makes no SDK call.
        if (isLoggedIn(context)) {
            if (callback != null) {
                callback.onLoginState(true);
            }
            return;
        }
        // With no account in the SDK's filtered list there is nothing to log in silently, so the
        // result is false at once.
        if (!hasUnionAccount(context)) {
            if (callback != null) {
                callback.onLoginState(false);
            }
            return;
        }
        StatisticReporter.reportEvent("");
        UserCenterSDK.getInstance().loginInBackground(
                context,
                new ILoginInBackgroundCallBack() {
                    @Override
                    public void onLoginInBackgroundStart() {

                    }

                    @Override
                    public void onSuccess(String cookie, User user) {
                        // A null user counts as a failure even though onSuccess fired, so no
                        // session is saved.
                        if (user != null) {
                            Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_LOGIN_SUCCESS);
                            StatisticReporter.reportEvent("");
                            // The session is persisted before recordDailyLogin runs, because
                            // recordDailyLogin checks isLoggedIn and reads the passid saved here.
                            handleLoginSuccess(context, String.valueOf(user.getId()), user.getPhone(), cookie);
                            recordDailyLogin(context);
                            if (callback != null) {
                                callback.onLoginState(true);
                            }
                        } else {
                            StatisticReporter.reportEvent("");
                            if (callback != null) {
                                callback.onLoginState(false);
                            }
                        }
                    }

                    // Error and timeout both end in false and leave stored state unchanged.
                    @Override
                    public void onError() {
                        StatisticReporter.reportEvent("");
                        if (callback != null) {
                            callback.onLoginState(false);
                        }
                    }

                    @Override
                    public void onTimeOut() {
                        StatisticReporter.reportEvent("");
                        if (callback != null) {
                            callback.onLoginState(false);
                        }
                    }
                }
        );
    }

    /**
     * 获取统一账号
     *
     * @param context
     * @return
     */
    private static UnionAccountModel findUnionAccount(Context context) {
        // Returns the first non-null account whose mid matches the comparison value, or null when
        // the list is null, empty or has no match.
        if (context == null) {
            return null;
        }
        List<UnionAccountModel> accounts = UserCenterSDK.getInstance().getFilterAccountList();
        UnionAccountModel unionAccount = null;
        if (accounts != null && accounts.size() > 0) {
            for (UnionAccountModel model : accounts) {
                if (model != null) {
                    if (TextUtils.equals("", model.getMid())) {
                        unionAccount = model;
                        break;
                    }
                }
            }
        }
        return unionAccount;
    }

    /**
     * 是否有可用的统一账号
     *
     * @param context
     * @return
     */
    private static boolean hasUnionAccount(Context context) {
        // Only checks that the SDK's filtered list is non-empty; unlike findUnionAccount, it does
        // not look inside the accounts.
        if (context == null) {
            return false;
        }
        List<UnionAccountModel> accounts = UserCenterSDK.getInstance().getFilterAccountList();
        return accounts != null && accounts.size() > 0;
    }

    /**
     * 是否已经登录
     *
     * @param context
     * @return
     */
    public static boolean isLoggedIn(Context context) {
        // All three stored values are required, so a partly saved or partly cleared session reads
        // as logged out; for example, a cookie and phone with an empty passid gives false.
        return !TextUtils.isEmpty(getCookie(context)) &&
                !TextUtils.isEmpty(getPhone(context)) &&
                !TextUtils.isEmpty(getPassId(context));
    }

    /**
     * 显式登录
     *
     * @param activity
     * @param callback
     */
    public static void requireLogin(Activity activity,
                                    LoginStateCallBack callback) {
        // A null activity reports false because the login screen needs an Activity to start from.
        if (activity == null) {
            if (callback != null) {
                callback.onLoginState(false);
            }
            return;
        }

        if (isLoggedIn(activity)) {
            if (callback != null) {
                callback.onLoginState(true);
            }
            return;
        }

        // The result comes from toLoginPage, either at once on a network failure or later from the
        // login screen's callback. The event below is reported as soon as the screen is requested,
        // before any outcome.
        toLoginPage(activity, callback);
        StatisticReporter.reportEvent("");
    }

    /**
     * 跳转登录页面
     *
     * @param activity
     * @param callback
     */
    private static void toLoginPage(Activity activity,
                                    LoginStateCallBack callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onLoginState(false);
            }
            return;
        }
        // Without a network the screen is not opened; the caller gets false and the user sees the
        // network-error toast.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onLoginState(false);
            }
            ToastUtils.showNetworkError();
            return;
        }

        UserCenterSDK.getInstance().setSaveUserProtocolStatus(false, false);
        UserCenterSDK.getInstance().toLoginActivity(activity,
                true,
                new ILoginCallBack() {
                    @Override
                    public void onProtocolClick(String text) {
                        // Agreement and privacy links open pages on the API host, titled with
                        // local string resources.
                        UrlRouter.openWebPage(
                                activity,
                                BaseApplication.getContext().getString(R.string.about_agree),
                                ApiList.Companion.getHostUrl() + "/h5/agree.html",
                                false,
                                "",
                                "",
                                "",
                                false, "");

                    }

                    @Override
                    public void onPrivacyClick(String text) {
                        UrlRouter.openWebPage(
                                activity,
                                BaseApplication.getContext().getString(R.string.about_privacy_policy),
                                ApiList.Companion.getHostUrl() + "/h5/privacyPolicy.html",
                                false,
                                "",
                                "",
                                "",
                                false, "");
                    }

                    @Override
                    public void onOperatorProtocolClick(String text, String url) {

                        // Operator protocol links carry their own URL from the SDK and are opened
                        // with no title.
                        UrlRouter.openWebPage(
                                activity,
                                null,
                                url,
                                false,
                                "",
                                "",
                                "",
                                false, "");
                    }

                    @Override
                    public void onLoginSuccess(String cookie,
                                               User user,
                                               int type,
                                               int thirdPartySource) {
                        if (user != null) {
                            Analytics.logEvent(AnalyzeEventName.ANALYZE_EVENT_LOGIN_SUCCESS);
                            // Types 1 and 2 report their own fixed events; any other type reports
                            // its number as text, so type 5 reports "5".
                            switch (type) {
                                case 1:
                                    StatisticReporter.reportEvent("");
                                    break;
                                case 2:
                                    StatisticReporter.reportEvent("");
                                    break;
                                default:
                                    StatisticReporter.reportEvent(type + "");
                            }
                            // This follows the same success path as the silent login: persist and
                            // broadcast, count the daily login, then answer true.
                            handleLoginSuccess(activity, String.valueOf(user.getId()), user.getPhone(), cookie);
                            recordDailyLogin(activity);
                            if (callback != null) {
                                callback.onLoginState(true);
                            }
                        } else {
                            // The same breakdown by type is reported when the SDK calls back with
                            // a null user, which is then treated as a failed login.
                            switch (type) {
                                case 1:
                                    StatisticReporter.reportEvent("");
                                    break;
                                case 2:
                                    StatisticReporter.reportEvent("");
                                    break;
                                default:
                                    StatisticReporter.reportEvent(type + "");
                            }
                            if (callback != null) {
                                callback.onLoginState(false);
                            }
                        }
                    }

                    @Override
                    public void onTouristToLoginFail(int thirdPartySource, String title) {

                    }
                });
    }

    /**
     * 保存成功登陆的信息
     *
     * @param context
     * @param passId
     * @param phone
     * @param cookie
     */
    private static void handleLoginSuccess(Context context,
                                           String passId,
                                           String phone,
                                           String cookie) {
        // The session is stored first, so every module notified below already sees isLoggedIn as
        // true.
        saveLoginInfo(context, passId, phone, cookie);
        // Tags later statistic reports with this user's phone and passid.
        StatisticReporter.setUserPhone(phone);
        StatisticReporter.setUserPassId(passId);
        // User info is fetched with the flag set to true. The task center reloads whether the
        // fetch succeeds or fails, but the login events and the lamp, growth and incense refreshes
        // happen only when a response arrives.
        XqlmDataManager.fetchUserInfo(context, true, new XqlmDataManager.FetchUserInfoCallback() {
            @Override
            public void onError() {
                TaskCenterPresenter.Companion.loadTaskCenter();
            }

            @Override
            public void onResponse(Response<PersonInfo> response) {
                TaskCenterPresenter.Companion.loadTaskCenter();
                LampSyncHelper.syncLamp(context);
                UserGrowthManager.INSTANCE.fetchGrowth(false);
                FirstIncenseManager.INSTANCE.checkFirstIncense(true);
                // These are posted once the profile fetch returns a response, so subscribers see
                // both the stored session and the fetched user info.
                EventBus.getDefault().post(new LoginStatusChangedEvent(true));
                EventBus.getDefault().post(new RefreshFortuneEvent());
                try {
                    // The push registration id is looked up and passed to ActionStatistics; any
                    // exception from this lookup is dropped so it cannot break the login flow.
                    MobPush.getRegistrationId(ActionStatistics.INSTANCE::reportEvent);
                } catch (Exception ignored) {
                }
            }
        });
        // These calls sit outside the fetch callbacks, so they run however the profile fetch ends.
        // Resetting the auto-login time here restarts the seven-day window that isLoginExpired
        // checks.
        StarNewsShell.login(phone, passId);
        CloudSdk.setPluginFolderWithFlag( passId, false);
        CloudAtlasTask.login(passId);
        setAutoLoginTime(context, System.currentTimeMillis());
    }

    /**
     * 保存登录信息
     *
     * @param context
     * @param passId
     * @param phone
     * @param cookie
     */
    public static void saveLoginInfo(Context context,
                                      String passId,
                                      String phone,
                                      String cookie) {
        // All three keys are written before the SDK is told, so preferences and the SDK's account
        // cache hold the same values.
        SpUtils.putString(context, LOGIN_PASSID_KEY, passId);
        SpUtils.putString(context, LOGIN_PHONE_KEY, phone);
        SpUtils.putString(context, LOGIN_COOKIE_KEY, cookie);
        // 刷新SDK的最新账号缓存
        UserCenterSDK.getInstance().updateAccount(phone, passId, cookie);
    }

    /**
     * 设置上一次自动登录时间
     *
     * @param context
     * @param currentTime
     */
    public static void setAutoLoginTime(Context context, long currentTime) {
        SpUtils.putLong(context, AUTO_LOGIN_TIME_KEY, currentTime);
    }

    /**
     * 获取上一次自动登录时间
     *
     * @param context
     */
    public static long getAutoLoginTime(Context context) {
        // Defaults to 0 when nothing is stored, which makes isLoginExpired true for any current
        // time.
        return SpUtils.getLong(context, AUTO_LOGIN_TIME_KEY, 0L);
    }

    public static boolean isLoginExpired(Context context) {
        // True once more than WEEK_IN_MILLIS has passed since the stored time. For example, stored
        // at 1,000,000 with now at 605,800,001 gives a gap of 604,800,001, which is expired, while
        // a gap of exactly 604,800,000 is not.
        return System.currentTimeMillis() - getAutoLoginTime(context) > WEEK_IN_MILLIS;
    }

    public static void autoLogin2(Context context, LoginStateCallBack callback) {

        // With a null context the method returns without calling the callback, unlike the other
        // entry points.
        if (context == null) {
            return;
        }
        // Renewal runs only for a stored session older than a week; a missing or recent session
        // returns without calling the callback.
        if (!isLoggedIn(context) || !isLoginExpired(context)) {
            return;
        }

        // 免密登录
        UserCenterSDK.getInstance().setAutoLoginCallback(
                (status, cookie) -> {
                    // Status 0 is success and 1, 2 and 3 report false; any other status leaves the
                    // callback uncalled.
                    switch (status) {
                        case 0:
                            // 登录成功
                            saveLoginInfo(context, getPassId(context), getPhone(context), cookie);
                            setAutoLoginTime(context, System.currentTimeMillis());
                            if (callback != null) {
                                callback.onLoginState(true);
                            }
                            break;
                        case 1:
                        case 2:
                        case 3:
                            if (callback != null) {
                                callback.onLoginState(false);
                            }
                            break;
                    }
                }
        );
        // 免密登录
        UserCenterSDK.getInstance().autoLogin(context, getCookie(context));

    }

    /**
     * 保证登录态，如果没有登录则尝试后台静默登录
     *
     * @param activity
     * @param callback
     */
    public static void ensureLogin(Activity activity, LoginStateCallBack callback) {
        if (activity == null) {
            if (callback != null) {
                callback.onLoginState(false);
            }
            return;
        }
        // 没有登录就尝试后台静默登录
        if (!isLoggedIn(activity)) {
            // Unlike requireLogin, this never opens the login screen: a missing session gets only
            // a silent attempt, which can still end in false.
            loginInBackground2(activity, callback);
        } else {
            if (callback != null) {
                callback.onLoginState(true);
            }
        }
    }

    /**
     * 直接登出
     *
     * @param context
     */
    public static void logout(Context context) {
        if (context == null) {
            return;
        }
        // The session keys are cleared first, so isLoggedIn is already false for every module and
        // subscriber reached later in this method.
        clearLoginData(context);
        UserInfoManager.clearUserInfo(context);
        // Drops the account from the SDK cache that saveLoginInfo updated.
        UserCenterSDK.getInstance().removeAccount();
        UserInfoManager.setSuggestUpdate(context, false);
        // Clears the user tags set in handleLoginSuccess.
        StatisticReporter.setUserPhone("");
        StatisticReporter.setUserPassId("");
        UserInfoManager.sendRefreshBroadcast(context);
        UserInfoManager.clearRelatedUserInfo(context);
        FortunePrefs.INSTANCE.setShowFortuneOrRelated(0);
        // Mirrors the module logins done in handleLoginSuccess.
        StarNewsShell.logout();
        CloudSdk.clearCache();
        CloudAtlasTask.logout();
        HomeCache.removeCache("cache_key_user_upgrade_first_login");
        FirstIncenseManager.INSTANCE.checkFirstIncense(true);
        // Posts the same events a login posts, with the opposite status, plus WishLampHolder.
        EventBus.getDefault().post(new LoginStatusChangedEvent(false));
        EventBus.getDefault().post(new WishLampHolder());
        EventBus.getDefault().post(new RefreshFortuneEvent());
        try {
            // The push registration id is reported again, as on login, with any exception from the
            // lookup dropped.
            MobPush.getRegistrationId(ActionStatistics.INSTANCE::reportEvent);
        } catch (Exception ignored) {
        }
    }

    /**
     * 清除登陆数据
     *
     * @param context
     */
    private static void clearLoginData(Context context) {
        // Only the three session keys and the growth cache are cleared; the auto-login time and
        // the daily login record stay.
        SpUtils.remove(context, LOGIN_PHONE_KEY);
        SpUtils.remove(context, LOGIN_PASSID_KEY);
        SpUtils.remove(context, LOGIN_COOKIE_KEY);
        UserGrowthManager.INSTANCE.clearCache();
    }

    /**
     * 获取用户的登陆时的Cookie
     */
    public static String getCookie(Context context) {
        // Defaults to an empty string when the key is absent, which isLoggedIn treats as logged
        // out.
        return SpUtils.getString(context, LOGIN_COOKIE_KEY, "");
    }

    /**
     * 获取用户登陆时的手机号
     */
    public static String getPhone(Context context) {
        return SpUtils.getString(context, LOGIN_PHONE_KEY, "");
    }

    /**
     * 获取用户登陆时的passid
     */
    public static String getPassId(Context context) {
        return SpUtils.getString(context, LOGIN_PASSID_KEY, "");
    }

    /**
     * 记录用户登录
     * com.hs.calendar.user.CalendarUserCenterHelper#loginInBackground2
     * com.hs.calendar.user.CalendarUserCenterHelper#toLoginPage
     */
    public static void recordDailyLogin(Context context) {
        // Both checks return quietly, because without a session there is no passid to record.
        if (context == null) {
            return;
        }
        if (!isLoggedIn(context)) {
            return;
        }
        // Counts every successful login, before the daily de-duplication below.
        UmengStatistics.INSTANCE.onEvent("HopperLoginSuccess");
        String originalDate = SpUtils.getString(context,
                LOGIN_RECORD_TIME_KEY, null);
        // Today's date key; comparing it with the stored date decides whether the stored list
        // still belongs to today.
        String currentDate = CalendarUtils.toDateKey(Calendar.getInstance());
        List<String> originalData = SpUtils.getStringList(context,
                LOGIN_RECORD_IDS_KEY);
        // A new day, or no stored date, starts an empty list and stores today's date, so passids
        // from earlier days are discarded.
        if (originalDate == null || !TextUtils.equals(originalDate, currentDate)) {
            // 日期不同 更新日期时间同时清空ID列表
            originalData = new ArrayList<>();
            SpUtils.putString(context, LOGIN_RECORD_TIME_KEY, currentDate);
        }
        // Guards against a null list read from storage on the same day.
        if (originalData == null) {
            originalData = new ArrayList<>();
        }
        String passId = getPassId(context);
        // Each passid is counted once per day, so a repeat login by the same user changes nothing.
        // For example, A logs in, the list becomes [A] and both events fire; later B logs in, the
        // list becomes [A, B] and only the first event fires.
        if (!originalData.contains(passId)) {
            originalData.add(String.valueOf(passId));
            SpUtils.putStringList(context, LOGIN_RECORD_IDS_KEY, originalData);
            StatisticReporter.reportEvent("");
            if (originalData.size() == 1) {
                // 当天第一次登录
                StatisticReporter.reportEvent("");
            }
        }
    }

    /**
     * 打开注销账号页面
     *
     */
    public static void openLogoffPage(Context context) {
        // The page title comes from a string resource and the URL from CommonSwitchStore, so the
        // logoff page address is set outside this class.
        WebViewActivity.startWithUrl(context, BaseApplication.getContext().getString(R.string.user_logoff), CommonSwitchStore.INSTANCE.getUserLogoffPageUrl(), false);
    }

    /**
     * Receives the login outcome from the entry points above: true when a stored or new session
     * exists, false on their failure paths.
     */
    public interface LoginStateCallBack {
        /**
         * 回调监听
         *
         * @param isLoggedIn
         */
        void onLoginState(boolean isLoggedIn);
    }

}
