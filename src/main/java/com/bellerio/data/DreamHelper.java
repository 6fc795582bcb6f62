/*
 * Converts server dream records into database entities and builds the GET URL for the getDream
 * endpoint. The URL carries the dream lookup key followed by a fixed run of app, device and screen
 * query parameters.
 */
package com.bellerio.data;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.bellerio.database.entity.DreamEntity;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.entity.dream.DreamInfo;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.DensityUtils;
import com.rj.util.DeviceInfo;

public class DreamHelper {

    /**
     * Copies each field one by one, so a field added to both types must also be added here. A null
     * input gives null. The server's is_long value becomes the entity's longName.
     */
    public static DreamEntity toDreamEntity(DreamInfo dreamInfo) {
        if (dreamInfo == null) {
            return null;
        } else {
            DreamEntity dreamEntity = new DreamEntity();
            // 构建对象
            dreamEntity.setId(dreamInfo.getId());
            dreamEntity.setCategory1(dreamInfo.getCategory1());
            dreamEntity.setCategory2(dreamInfo.getCategory2());
            dreamEntity.setName(dreamInfo.getName());
            dreamEntity.setContent(dreamInfo.getContent());
            dreamEntity.setRecommend(dreamInfo.getRecommend());
            dreamEntity.setSequence(dreamInfo.getSequence());
            dreamEntity.setLongName(dreamInfo.is_long());
            dreamEntity.setDreamLikeId(dreamInfo.getDream_like_id());
            return dreamEntity;
        }
    }

    /**
     * An id above 0 looks the dream up by id; otherwise name is sent as the word parameter,
     * appended URL-encoded. Every parameter ends with an ampersand except send_time, which is last.
     * bvn and bvc repeat the vn and vc values.
     */
    public static String buildDreamUrl(Context context, int id, String name) {
        StringBuilder url = new StringBuilder();
        url.append(ApiList.Companion.getBaseUrl() + "/api/getDream");
        url.append("?");
        // Zero counts as "no id", so a record with id 0 is looked up by name.
        if (id <= 0) {
            url.append("word=");
            // The word is the only value that is URL-encoded. Every later value is appended as it
            // is.
            url.append(Uri.encode(name));
            url.append("&");
        } else {
            url.append("id=");
            url.append(id);
            url.append("&");
        }

        // This token comes from the same source that XqlmDataManager puts into its user info
        // parameters.
        url.append("token=").append(FortuneNotificationHelper.getToken()).append("&");
        url.append("sdkInt=").append(Build.VERSION.SDK_INT).append("&");
        url.append("channel=").append(AppUtils.getChannel()).append("&");
        url.append("platform=").append("android").append("&");
        url.append("vn=").append(AppUtils.getVersionName()).append("&");
        url.append("vc=").append(AppUtils.getVersionCode()).append("&");
        url.append("bvn=").append(AppUtils.getVersionName()).append("&");
        url.append("bvc=").append(AppUtils.getVersionCode()).append("&");
        url.append("deviceId=").append(DeviceInfo.getDeviceId()).append("&");
        url.append("uid=").append(DeviceInfo.getUid()).append("&");
        url.append("swidth=").append(DensityUtils.getScreenWidth()).append("&");
        url.append("sheight=").append(DensityUtils.getScreenHeight()).append("&");
        // Seconds rather than milliseconds: 12345678 ms becomes 12345 because of the long
        // division.
        url.append("send_time=").append(System.currentTimeMillis() / 1000L);
        return url.toString();
    }
}
