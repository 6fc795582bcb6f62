/*
 * Requests the user profile from /api/user/info and caches the returned UserInformation in
 * UserInfoStore. Before the request, it sets whether usable local data exists: false when nothing
 * is cached, otherwise the stored valid flag. It then clears that flag, which only a successful
 * response sets again. The callback gets onResponse for every server response, whether successful
 * or not, and onError when the request fails.
 */
package com.bellerio.data;

import android.content.Context;

import com.bellerio.bean.PersonInfo;
import com.bellerio.bean.UserInformation;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.DensityUtils;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;

import java.util.HashMap;

public class XqlmDataManager {
    private static boolean hasLocalInfo = false;

    public static void fetchUserInfo(final Context context, boolean refresh, final FetchUserInfoCallback callback) {
        // With a null context the method returns without calling the callback.
        if (context == null) {
            return;
        }

        String url = ApiList.Companion.getBaseUrl() + "/api/user/info";
        // 获取用户信息
        UserInformation userInformation = UserInfoStore.getUserInformation(context);
        if (userInformation == null) {
            hasLocalInfo = false;
        } else {
            hasLocalInfo = UserInfoStore.isApiDataValid(context);
            // Example: cached info with the flag set sends true and clears the flag. If this
            // request then fails, the next call sends false.
            UserInfoStore.setApiDataValid(context, false);
        }
        ApiLoader.Companion.getApi().getUserInfo(CalendarUserCenterHelper.getLoginPassId(context),
                CalendarUserCenterHelper.getLoginPhone(context),
                hasLocalInfo,
                refresh,
                UserInfoStore.getInfoParam(userInformation),
                buildUserInfoParams(),
                url
        ).enqueue(new Callback<Response<PersonInfo>>() {
            @Override
            public void onFailure(Call<Response<PersonInfo>> call, Throwable t) {
                if (callback != null) {
                    callback.onError();
                }
            }

            @Override
            public void onResponse(Call<Response<PersonInfo>> call, Response<PersonInfo> response) {
                // The cache is updated only when the response succeeds and both PersonInfo and its
                // user info are non-null.
                if (HttpUtils.isSuccess(response)) {
                    PersonInfo personInfo = response.getData();
                    if (personInfo != null) {
                        // 拿到用户信息数据
                        UserInformation userInformation = personInfo.getUserInfo();
                        if (userInformation != null) {
                            // 将用户信息数据缓存
                            UserInfoStore.saveUserInformation(context, userInformation);
                            // 设置使用接口数据为有效数据
                            UserInfoStore.setApiDataValid(context, true);
                        }
                    }
                }
                // Runs after the cache update, so the callback can read the new data from
                // UserInfoStore.
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * Reads login values through the application context, not the caller's context.
     */
    public static HashMap<String, String> buildUserInfoParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", FortuneNotificationHelper.getToken());
        map.put("cookie", CalendarUserCenterHelper.getLoginCookie(BaseApplication.getContext()));
        map.put("passid", CalendarUserCenterHelper.getLoginPassId(BaseApplication.getContext()));
        map.put("swidth", String.valueOf(DensityUtils.getScreenWidth()));
        map.put("sheight", String.valueOf(DensityUtils.getScreenHeight()));
        return map;
    }

    public interface FetchUserInfoCallback {

        void onResponse(Response<PersonInfo> response);

        void onError();
    }
}
