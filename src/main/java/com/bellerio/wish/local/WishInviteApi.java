/*
 * Sends wish requests to the server through ApiLoader's service, passing the user token from
 * CalendarUserCenterHelper and the user id from XqlmDataManager with each call. queryGodInvites
 * asks for the invite state of a list of god ids, and inviteGod2 invites one god by wrapping its
 * id in a one-element list. Both enqueue the call, so results arrive through the given callback,
 * and both return without calling it when a required argument is missing.
 */
package com.bellerio.wish.local;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.hs.calendar.http.entity.wish.GodInviteState;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.bellerio.utils.preferences.LocalPushPrefs;
import com.bellerio.utils.preferences.NewUserStore;
import com.rj.http.Callback;
import com.rj.http.bean.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WishInviteApi {

    /**
     * Built once, when the class loads, from the base URL at that moment; queryGodInvites instead
     * reads the base URL on every call.
     */
    private static String inviteUrl = ApiList.Companion.getBaseUrl() + "/api/wish/inviteGod";

    public static final int wishCode200 = 200;

    public static final int wishCode101 = 101;

    public static final int wishCode2306 = 2306;

    /**
     * Marks the user as having wished and records user action 10 in the local push preferences.
     */
    public static void clearCaches() {
        NewUserStore.INSTANCE.markWished();
        LocalPushPrefs.INSTANCE.recordUserAction(10);
    }

    public static void queryGodInvites(Context context, List<String> idList,
                                       Callback<Response<List<GodInviteState>>> callback) {
        if (context == null || callback == null) {
            return;
        }

        String url = ApiList.Companion.getBaseUrl() + "/frame/api/wish/godQuery";
        String token = CalendarUserCenterHelper.getToken(context);
        ApiLoader.Companion.getService().getGodQuery(token, idList, XqlmDataManager.getUserId(), url).enqueue(callback);
    }

    public static void inviteGod2(Context context, String godId, Callback<Response<Objects>> callback) {
        if (context == null || TextUtils.isEmpty(godId)) {
            return;
        }

        if (callback == null) {
            return;
        }

        List<String> list = new ArrayList<>();
        list.add(godId);

        String token = CalendarUserCenterHelper.getToken(context);
        ApiLoader.Companion.getService().inviteGod(token, list, XqlmDataManager.getUserId(), inviteUrl).enqueue(callback);
    }

}
