/*
 * Converts a dream result from the HTTP layer into a database entity and builds the GET URL for
 * the dream lookup API. The URL chooses a name query or an id query. It appends a token, build,
 * channel, device and screen parameters, and ends with a timestamp.
 */
package com.hs.calendar.data;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.entity.dream.DreamInfo;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.rj.util.DeviceInfo;

public class DreamHelper {

    /**
     * Returns null for null input; otherwise copies each field one to one, with is_long stored as
     * the long-name flag.
     */
    public static DreamEntity toEntity(DreamInfo info) {
        if (info == null) {
            return null;
        }

        DreamEntity entity = new DreamEntity();
        entity.setId(info.getId());
        entity.setCategory1(info.getCategory1());
        entity.setCategory2(info.getCategory2());
        entity.setName(info.getName());
        entity.setContent(info.getContent());
        entity.setRecommend(info.getRecommend());
        entity.setSequence(info.getSequence());
        entity.setLongName(info.is_long());
        entity.setDreamLikeId(info.getDream_like_id());

        return entity;
    }

    /**
     * Every parameter except send_time is followed by "&", so send_time must stay last to avoid a
     * trailing separator.
     */
    public static String buildDreamUrl(Context context, int id, String name) {
        String api = ApiList.Companion.getHostUrl();
        StringBuilder url = new StringBuilder()
                .append(api + "/api/getDream")
                .append("?");

        // 没有 id 时按名称查询
        if (id <= 0) {
            // Uri.encode escapes the name so characters such as spaces or Chinese text survive in
            // the query.
            url.append("word=")
                    .append(Uri.encode(name))
                    .append("&");
        } else {
            url.append("")
                    .append(id)
                    .append("&");
        }

        url.append("token=")
                .append(CalendarSyncManager.buildToken())
                .append("&");

        url.append("sdkInt=").append(Build.VERSION.SDK_INT).append("&");

        url.append("channel=").append(FileUtils.getChannel())
                .append("&");

        url.append("platform=").append("android")
                .append("&");

        url.append("").append(FileUtils.getVersionName())
                .append("&");

        url.append("").append(FileUtils.getBuildVersion())
                .append("&");

        url.append("").append(FileUtils.getVersionName())
                .append("&");

        url.append("").append(FileUtils.getBuildVersion())
                .append("&");

        url.append("deviceId=").append(DeviceInfo.getDeviceId())
                .append("&");

        url.append("uid=").append(DeviceInfo.getWlbUid())
                .append("&");

        url.append("swidth=").append(DisplayUtils.getScreenWidth())
                .append("&");

        url.append("sheight=").append(DisplayUtils.getScreenHeight())
                .append("&");

        // The timestamp is sent in whole seconds, for example 1700000000123 ms becomes 1700000000.
        url.append("send_time=").append(System.currentTimeMillis() / 1000);

        return url.toString();
    }
}
