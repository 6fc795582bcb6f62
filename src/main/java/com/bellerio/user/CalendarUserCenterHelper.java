/*
 * Keeps the app's login state in preferences as cookie, phone and pass id, and counts the user as
 * logged in only when all three are non-empty. requireLogin either reports that stored state or
 * opens the user-center login screen through startLogin. On success, handleLoginSuccess saves the
 * credentials, sets the statistics identity, fetches the user info and fans out refreshes and
 * events. logout2 undoes all of this, and account closure, wired in initUserCenter, also ends in
 * logout2. recordLoginUser counts distinct logged-in users per day for statistics.
 */
package com.bellerio.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bellerio.model.SwitchState;
import com.bellerio.model.Vacant;
import com.bellerio.model.UserVipLevelEvent;
import com.bellerio.usercenter.UserCenterAdapter;
import com.bellerio.webbridge.LampSyncHelper;
import com.bellerio.stat.ActionReporter;
import com.bellerio.data.XqlmDataManager;
import com.bellerio.data.UserInfoStore;
import com.bellerio.home.CacheStore;
import com.bellerio.task.presenter.TaskCenterPresenterImpl;
import com.bellerio.user.upgrade.UserGrowthManager;
import com.bellerio.advertise.AdvertiseSwitch;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.PreferenceUtils;
import com.bellerio.utils.UrlOpener;
import com.bellerio.utils.preferences.FortunePreferences;
import com.bellerio.R;
import com.bellerio.bean.PersonInfo;
import com.bellerio.bean.UserInformation;
import com.bellerio.http.api.ApiList;
import com.bellerio.starnews.QuaviNexManager;
import com.mob.pushsdk.MobPush;
import com.rj.base.BaseApplication;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CalendarUserCenterHelper {

    /**
     * Login type codes as delivered to onLoginSuccess; only LOGIN_TYPE_PHONE has its own event
     * names, and any other value is reported with the number itself as the event prefix.
     */
    public static final int LOGIN_TYPE_OTHER = 0;
    public static final int LOGIN_TYPE_PHONE = 1;

    /**
     * Preference keys for the three credentials: saveLoginInfo writes them together,
     * clearLoginInfo removes them together, and isLoggedIn needs all three.
     */
    public static final String KEY_LOGIN_COOKIE = "login_cookie";
    public static final String KEY_LOGIN_PASSID = "login_passid";
    public static final String KEY_LOGIN_PHONE = "login_phone";
    /**
     * Daily login record used by recordLoginUser: the formatted date of the recorded day and the
     * pass ids already counted on that day.
     */
    public static final String KEY_LOGIN_USER_RECORD_IDS = "sp_key_login_user_record_ids";
    public static final String KEY_LOGIN_USER_RECORD_TIME = "sp_key_login_user_record_time";

    /**
     * Every user-center call goes through the shared UserCenterAdapter.instance, seen as
     * UserCenterImpl.
     */
    private static UserCenterImpl getUserCenter() {
        return UserCenterAdapter.instance;
    }

    /**
     * A null application is ignored. The init callback does nothing, and account closure is routed
     * to handleAccountClosed with the application as its context.
     */
    public static void initUserCenter(final Application application) {
        if (application == null) {
            return;
        }
        getUserCenter().init(application, () -> {
        });
        getUserCenter().setAccountCallback(new CloseAccountCallback() {
            @Override
            public void onAccountClosed() {
                handleAccountClosed(application);
            }
        });
    }

    /**
     * A null activity or no network reports false without opening any screen; no network also
     * shows a network-error toast. Otherwise the login screen's result arrives in onLoginSuccess.
     */
    private static void startLogin(final Activity activity, final LoginStateCallBack
            loginStateCallBack) {
        if (activity == null) {
            if (loginStateCallBack != null) {
                loginStateCallBack.onLoginState(false);
            }
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            if (loginStateCallBack != null) {
                loginStateCallBack.onLoginState(false);
            }
            ToastUtils.showNetworkError();
            return;
        }
        getUserCenter().startLoginActivity(activity, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserInformation userInformation, int loginType,
                    final String cookie) {
                // A null user info counts as a failed login even though it arrives through
                // onLoginSuccess.
                if (userInformation != null) {
                    StatisticHelper.reportEvent("登录成功用户数");
                    if (loginType == CalendarUserCenterHelper.LOGIN_TYPE_PHONE) {
                        StatisticHelper.reportEvent("手机号登录_请求成功");
                    } else {
                        StatisticHelper.reportEvent(loginType + "登录_请求成功");
                    }
                    // Credentials have to be saved before recordLoginUser, because that method
                    // records nothing unless isLoggedIn sees all three values.
                    handleLoginSuccess(activity, String.valueOf(userInformation.getPassId()),
                            userInformation.getPhone(), cookie);
                    recordLoginUser(activity);
                    if (loginStateCallBack != null) {
                        loginStateCallBack.onLoginState(true);
                    }
                } else {
                    if (loginType == CalendarUserCenterHelper.LOGIN_TYPE_PHONE) {
                        StatisticHelper.reportEvent("手机号登录_请求失败");
                    } else {
                        StatisticHelper.reportEvent(loginType + "登录_请求失败");
                    }
                    if (loginStateCallBack != null) {
                        loginStateCallBack.onLoginState(false);
                    }
                }
            }

            @Override
            public void onPrivacyClick(String url) {
                // The url argument is ignored; the page is always the API base url plus
                // /h5/privacyPolicy.html, with a localized title.
                UrlOpener.openUrl(activity,
                        BaseApplication.getInstance().getString(R.string.about_privacy_policy),
                        ApiList.Companion.getBaseUrl() + "/h5/privacyPolicy" +
                                ".html", false, "", "", "", false, "");
            }

            @Override
            public void onProtocolClick(String url) {
                // Likewise ignores the url argument and opens the base url plus /h5/agree.html.
                UrlOpener.openUrl(activity, BaseApplication.getInstance().getString(R.string
                        .about_agree), ApiList.Companion.getBaseUrl() + "/h5/agree" +
                        ".html", false, "", "", "", false, "");
            }

            @Override
            public void onOperatorProtocolClick(String operatorName, final String url) {
                // Operator terms open the given url directly, with no title.
                UrlOpener.openUrl(activity, null, url, false, "", "", "", false, "");
            }
        });
    }

    /**
     * Saves the credentials and statistics identity synchronously, then fetches the user info. The
     * task list is refreshed on either outcome, but lamp sync, growth info, the SwitchState(true)
     * and Vacant events and push-id reporting happen only on a response. QuaviNexManager and the
     * ad tracker are told about the login right away, without waiting for the fetch.
     */
    private static void handleLoginSuccess(final Context context, String passId, String phone,
            String cookie) {
        saveLoginInfo(context, passId, phone, cookie);
        StatisticHelper.setPhone(phone);
        StatisticHelper.setPassId(passId);

        XqlmDataManager.fetchUserInfo(context, true, new XqlmDataManager.FetchUserInfoCallback() {
            @Override
            public void onResponse(Response<PersonInfo> response) {
                TaskCenterPresenterImpl.COMPANION.refreshTasks();
                LampSyncHelper.syncLamp(context);

                UserGrowthManager.INSTANCE.fetchGrowthInfo(false);

                EventBus.getDefault().OooOOo0(new SwitchState(true));
                EventBus.getDefault().OooOOo0(new Vacant());

                // Any exception from the push registration lookup is caught and dropped, so it
                // cannot interrupt the post-login handling.
                try {
                    MobPush.getRegistrationId(ActionReporter.INSTANCE::reportPageAction);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError() {
                TaskCenterPresenterImpl.COMPANION.refreshTasks();
            }
        });

        QuaviNexManager.onLogin(phone, passId);
        AdvertiseSwitch.AdPageTracker.onLogin(passId, false);
    }

    /**
     * Counts each pass id at most once per calendar day. If the stored date is missing or differs
     * from today, the list starts empty and today's date is stored. Example: yesterday's list was
     * [a] and b logs in today, so the list becomes [b] and both events fire, the device event
     * because the size is 1. If b logs in again today, nothing is reported.
     */
    public static void recordLoginUser(Context context) {
        if (context == null) {
            return;
        }
        if (isLoggedIn(context)) {
            String recordTime = PreferenceUtils.getString(context,
                    KEY_LOGIN_USER_RECORD_TIME, null);
            String todayTime = CalendarUtils.formatDate(Calendar.getInstance());
            List<String> recordIds = PreferenceUtils.getStringList(context,
                    KEY_LOGIN_USER_RECORD_IDS);
            if (recordTime == null || !TextUtils.equals(recordTime, todayTime)) {
                recordIds = new ArrayList<>();
                PreferenceUtils.putString(context,
                        KEY_LOGIN_USER_RECORD_TIME, todayTime);
            }
            // Covers a null list read on the same day, so contains and add never run on null.
            if (recordIds == null) {
                recordIds = new ArrayList<>();
            }
            // The id cannot be empty here, because isLoggedIn has just required a non-empty pass
            // id.
            String userId = getLoginPassId(context);
            if (!recordIds.contains(userId)) {
                recordIds.add(String.valueOf(userId));
                PreferenceUtils.putStringList(context,
                        KEY_LOGIN_USER_RECORD_IDS, recordIds);
                StatisticHelper.reportEvent("XQLM_已登录用户数");
                if (recordIds.size() == 1) {
                    StatisticHelper.reportEvent("XQLM_已登录设备数");
                }
            }
        }
    }

    /**
     * A null activity reports false. Someone already logged in gets true at once with no UI;
     * anyone else is sent to startLogin, and a login-request event is counted.
     */
    public static void requireLogin(final Activity activity, final LoginStateCallBack
            loginStateCallBack) {
        if (activity == null) {
            if (loginStateCallBack != null) {
                loginStateCallBack.onLoginState(false);
            }
            return;
        }

        if (isLoggedIn(activity)) {
            if (loginStateCallBack != null) {
                loginStateCallBack.onLoginState(true);
            }
        } else {
            startLogin(activity, loginStateCallBack);
            StatisticHelper.reportEvent("手机号登录_请求次数");
        }
    }

    /**
     * A partial set, for example a cookie and phone with no pass id, counts as logged out.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getLoginCookie(context))
                && !TextUtils.isEmpty(getLoginPhone(context))
                && !TextUtils.isEmpty(getLoginPassId(context));
    }

    public static boolean isLoginActivity2(Activity activity) {
        return getUserCenter().isLoginActivity(activity);
    }

    public static String getLoginCookie(Context context) {
        return PreferenceUtils.getString(context, KEY_LOGIN_COOKIE, "");
    }

    public static String getLoginPhone(Context context) {
        return PreferenceUtils.getString(context, KEY_LOGIN_PHONE, "");
    }

    public static String getLoginPassId(Context context) {
        return PreferenceUtils.getString(context, KEY_LOGIN_PASSID, "");
    }

    /**
     * Each key is written separately with no checks, so an empty value leaves isLoggedIn false.
     */
    public static void saveLoginInfo(Context context, String passId, String phone, String cookie) {
        PreferenceUtils.putString(context, KEY_LOGIN_PASSID, passId);
        PreferenceUtils.putString(context, KEY_LOGIN_PHONE, phone);
        PreferenceUtils.putString(context, KEY_LOGIN_COOKIE, cookie);
    }

    public static void closeAccount2() {
        getUserCenter().closeAccount();
    }

    /**
     * A null context does nothing. Local credentials and person info are cleared before the user
     * center is told to log out. After that come the VIP flag, statistics identity, user data,
     * mode 0, tracker logouts and the first-login upgrade cache, and then the same two events as
     * at login, with SwitchState(false).
     */
    public static void logout2(final Context context) {
        if (context == null) {
            return;
        }
        clearLoginInfo(context);
        UserInfoStore.clearPersonInfo(context);
        getUserCenter().logout();

        UserInfoStore.setVip(context, false);
        StatisticHelper.setPhone("");
        StatisticHelper.setPassId("");
        UserInfoStore.clearUserData(context);
        FortunePreferences.ModeSettings.setMode(0);
        QuaviNexManager.onLogout();
        AdvertiseSwitch.AdPageTracker.onLogout();
        CacheStore.removeCache("cache_key_user_upgrade_first_login");

        EventBus.getDefault().OooOOo0(new SwitchState(false));
        EventBus.getDefault().OooOOo0(new Vacant());

        // As after login, the push registration id is reported and any exception is dropped.
        try {
            MobPush.getRegistrationId(ActionReporter.INSTANCE::reportPageAction);
        } catch (Exception e) {
        }
    }

    /**
     * Removing any one of these keys already makes isLoggedIn false; the growth cache is cleared
     * along with them.
     */
    private static void clearLoginInfo(Context context) {
        PreferenceUtils.remove(context, KEY_LOGIN_PHONE);
        PreferenceUtils.remove(context, KEY_LOGIN_PASSID);
        PreferenceUtils.remove(context, KEY_LOGIN_COOKIE);
        UserGrowthManager.INSTANCE.clearGrowthCache();
    }

    /**
     * Both branches log out. VIP users also get a UserVipLevelEvent after logout. The VIP flag is
     * read before logout2, which sets it to false.
     */
    public static void handleAccountClosed(Context context) {
        if (UserInfoStore.isVip()) {
            logout2(context);
            EventBus.getDefault().OooOOo0(new UserVipLevelEvent());
        } else {
            logout2(context);
        }
    }

    /**
     * Receives true only for an existing or successful login; every early exit and every failure
     * reports false.
     */
    public interface LoginStateCallBack {
        void onLoginState(boolean isLogin);
    }

    /**
     * Events from the user-center login screen; the implementation in startLogin ignores the
     * argument of the privacy and protocol clicks.
     */
    public interface LoginCallback {

        void onLoginSuccess(UserInformation userInfo, int loginType, String cookie);

        void onPrivacyClick(String title);

        void onProtocolClick(String title);

        void onOperatorProtocolClick(String name, String url);
    }

    public interface InitCallback {
        void onSuccess();
    }

    public interface CloseAccountCallback {
        void onAccountClosed();
    }

}
