/*
 * Asks the server to sync lamp data for the current user and, once a reply arrives, tells other
 * parts of the app to refresh. The request carries passid, device id and uid together with the
 * shared common params. Failures are ignored, so nothing is refreshed on error.
 */
package com.hs.calendar.webbridge2;

import android.content.Context;
import android.content.Intent;

import com.hs.calendar.event2.UnusedMarkerOne;
import com.hs.calendar.event2.UnusedMarkerTwo;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.lamp.LampSyncInfo;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.DeviceInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LampSyncHelper {


    /**
     * Returns null for a null context; syncLamp only calls it with a non-null one.
     */
    private static HashMap<String, String> buildSyncParams(Context context) {
        if (context == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("passid", CalendarUserCenterHelper.getPassId(context));
        hashMap.put("deviceId", DeviceInfo.getWlbUuid());
        hashMap.put("uid", DeviceInfo.getWlbUid());
        return hashMap;
    }

    public static void syncLamp(final Context context) {
        if (context != null) {
            // The full request URL is built from the current host and passed with the call.
            String str = ApiList.Companion.getHostUrl() + "/api/lamp/sync";
            ApiProvider.Companion.getApiList().updateLampSync(buildSyncParams(context), XqlmDataManager.buildCommonParams(), str).enqueue(new Callback<Response<LampSyncInfo>>() {

                @Override // com.rj.http.Callback
                public void onResponse(Call<Response<LampSyncInfo>> call, Response<LampSyncInfo> response) {
                    context.sendBroadcast(new Intent("action_refresh_merit_calendar2345"));
                    EventBus.getDefault().post(new UnusedMarkerOne());
                    EventBus.getDefault().post(new WishLampHolder());
                    EventBus.getDefault().post(new UnusedMarkerTwo());
                }

                @Override // com.rj.http.Callback
                public void onFailure(Call<Response<LampSyncInfo>> call, Throwable th) {
                }
            });
        }
    }
}
