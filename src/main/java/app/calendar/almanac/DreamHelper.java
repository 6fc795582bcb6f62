/*
 * Supports dream lookups. It copies a DreamInfo from the HTTP layer field by field into a
 * DreamEntity for the database. It also builds the GET URL for the getDream endpoint, which
 * carries the lookup key and a fixed set of app and device parameters.
 */
package app.calendar.almanac;

import app.calendar.core.util.DensityUtils;
import app.calendar.core.util.AppInfo;
import app.common.device.DeviceInfo;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.entity.dream.DreamInfo;

public class DreamHelper {

    /**
     * A null input gives null. The is_long flag is stored as the entity's long-name flag.
     */
    public static DreamEntity toDreamEntity(DreamInfo dreamInfo) {
        if (dreamInfo == null) {
            return null;
        }
        DreamEntity dreamEntity = new DreamEntity();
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

    public static String buildDreamUrl(Context context, int id, String word) {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiList.Companion.getBaseUrl() + "/api/getDream");
        sb.append("?");
        // Any id of zero or below means a lookup by word, and the word is percent-encoded with
        // Uri.encode. A positive id is sent instead and the word is ignored. Example: id 12 gives
        // "/api/getDream?id=12&token=...".
        if (id <= 0) {
            sb.append("word=");
            sb.append(Uri.encode(word));
            sb.append("&");
        } else {
            sb.append("id=");
            sb.append(id);
            sb.append("&");
        }
        // The token, channel, version and device values are appended without encoding.
        sb.append("token=");
        sb.append(TokenStore.getToken());
        sb.append("&");
        sb.append("sdkInt=");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("&");
        sb.append("channel=");
        sb.append(AppInfo.getChannel());
        sb.append("&");
        sb.append("platform=");
        sb.append("android");
        sb.append("&");
        sb.append("vn=");
        sb.append(AppInfo.getVersionName());
        sb.append("&");
        sb.append("vc=");
        sb.append(AppInfo.getVersionCode());
        sb.append("&");
        // The bvn and bvc values repeat the same version name and code as vn and vc.
        sb.append("bvn=");
        sb.append(AppInfo.getVersionName());
        sb.append("&");
        sb.append("bvc=");
        sb.append(AppInfo.getVersionCode());
        sb.append("&");
        sb.append("deviceId=");
        sb.append(DeviceInfo.getDeviceId());
        sb.append("&");
        sb.append("uid=");
        sb.append(DeviceInfo.getUid());
        sb.append("&");
        sb.append("swidth=");
        sb.append(DensityUtils.getScreenWidth());
        sb.append("&");
        sb.append("sheight=");
        sb.append(DensityUtils.getScreenHeight());
        sb.append("&");
        sb.append("send_time=");
        // Seconds since the epoch, not milliseconds. This is the last parameter, so no trailing
        // "&" follows it.
        sb.append(System.currentTimeMillis() / 1000);
        return sb.toString();
    }
}
