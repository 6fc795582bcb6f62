/*
 * Fetches the user's profile from the user-info endpoint. It sends the locally stored user's
 * fields and common session parameters, and saves any returned user locally. The static fromCache
 * flag is read from UserInfoManager's suggest-update setting, which is then cleared; a successful
 * save sets that setting again. As a result, the fetch after a saved response sends fromCache as
 * true.
 */
package com.hs.calendar.data;

import android.content.Context;

import com.hs.calendar.bean.PersonInfo;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.DisplayUtils;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;

import java.util.HashMap;

public class XqlmDataManager {

    /**
     * Shared across calls and overwritten at the start of each fetchUserInfo call.
     */
    private static boolean fromCache = false;

    public interface FetchUserInfoCallback {
        void onResponse(Response<PersonInfo> response);

        void onError();
    }

    /**
     * Adds the token, cookie, passid and screen size from the application context, not from any
     * caller-supplied context.
     */
    public static HashMap<String, String> buildCommonParams() {
        HashMap<String, String> requestParams = new HashMap<>();

        String token = CalendarSyncManager.buildToken();
        requestParams.put("token", token);

        String cookie = CalendarUserCenterHelper.getCookie(BaseApplication.getContext());
        requestParams.put("cookie", cookie);

        String passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext());
        requestParams.put("passid", passId);

        requestParams.put("swidth", String.valueOf(DisplayUtils.getScreenWidth()));
        requestParams.put("sheight", String.valueOf(DisplayUtils.getScreenHeight()));

        return requestParams;
    }

    /**
     * Returns null when no local user exists, and the request is then sent without user fields.
     */
    private static HashMap<String, String> buildUserParams(UserInformation user) {
        if (user == null) {
            return null;
        }

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("name", user.getName());
        requestParams.put("gender", user.getGender());
        requestParams.put("bornYear", String.valueOf(user.getBornYear()));
        requestParams.put("bornMonth", String.valueOf(user.getBornMonth()));
        requestParams.put("bornDay", String.valueOf(user.getBornDay()));
        requestParams.put("bornHour", String.valueOf(user.getBornHour()));
        requestParams.put("bornMinute", String.valueOf(user.getBornMinute()));
        requestParams.put("status", String.valueOf(user.getStatus()));

        return requestParams;
    }

    public static void fetchUserInfo(Context context, boolean authenticated, final FetchUserInfoCallback callback) {
        if (context == null) {
            return;
        }

        String api = ApiList.Companion.getHostUrl();
        String url = api + "/api/user/info";

        UserInformation user = UserInfoManager.getUserInfo(context);
        if (user == null) {
            // With no stored user there is nothing to reuse, so fromCache is forced false.
            fromCache = false;
        } else {
            // The suggest-update setting is cleared before the request, so it is set again only by
            // a later successful response.
            fromCache = UserInfoManager.isSuggestUpdate(context);
            UserInfoManager.setSuggestUpdate(context, false);
        }

        Call<Response<PersonInfo>> call = ApiProvider.Companion.getApiList().getUserInfo(
                CalendarUserCenterHelper.getPassId(context),
                CalendarUserCenterHelper.getPhone(context),
                fromCache,
                authenticated,
                buildUserParams(user),
                buildCommonParams(),
                url);
        call.enqueue(new Callback<Response<PersonInfo>>() {
            @Override
            public void onResponse(Call<Response<PersonInfo>> call, Response<PersonInfo> response) {
                if (HttpUtils.isSuccess(response)) {
                    PersonInfo personInfo = response.getData();
                    if (personInfo != null) {
                        UserInformation user = personInfo.getUserInfo();
                        if (user != null) {
                            UserInfoManager.saveUserInfo(context, user);
                            UserInfoManager.setSuggestUpdate(context, true);
                        }
                    }
                }

                // The callback gets every response, including unsuccessful ones; callers must
                // check success themselves.
                if (callback != null) {
                    callback.onResponse(response);
                }
            }

            @Override
            public void onFailure(Call<Response<PersonInfo>> call, Throwable t) {
                // onError is called only when the call fails, and it receives no details about the
                // failure.
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }
}
