/*
 * Keeps a local table of festival details filled from two sources: a JSON list bundled as a raw
 * resource and a remote service. loadBundledFestivalDetails seeds the table only when it is empty
 * and records version 1.0. fetchFestivalDetails sends a payload and, when the response arrives,
 * records the version from its input and hands the list to saveFestivalDetails, which replaces
 * every stored row on a background thread. getFestivalDetailById reads one row back and rebuilds
 * its display cards from the stored JSON string. All methods read or write one shared version
 * entry in DataVersionPrefs.
 */
package com.bellerio.festival;

import android.content.Context;
import android.text.TextUtils;

import com.bellerio.R;
import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.dao.FestivalDetailDao;
import com.hs.calendar.database.entity.FestivalDetailEntity;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.FestivalDetailInfo;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.preferences.DataVersionPrefs;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.util.JsonUtils;
import com.rj.util.ParameterizedTypeImpl;
import com.rj.util.TaskRunner.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FestivalDetailManager {

    /**
     * Written after bundled data loads, used when the input has no "ver", and restored when a
     * background save fails.
     */
    private static final String DEFAULT_DATA_VERSION = "1.0";

    /**
     * 重置数据版本号
     */
    public static void resetDataVersion() {
        // Writes "0.0" under the same key the other methods use, replacing whatever version was
        // recorded.
        DataVersionPrefs.INSTANCE.setDataVer("key_festival_detail_data_ver", "0.0");
    }

    /**
     * 获取数据版本
     */
    public static String getDataVersion() {
        return DataVersionPrefs.INSTANCE.getDataVer("key_festival_detail_data_ver");
    }

    /**
     * 加载默认数据
     *
     * @param context Context
     */
    public static void loadBundledFestivalDetails(Context context) {
        // Runs synchronously on the calling thread; an exception is printed, and if it happens
        // before the last step the version stays as it was.
        try {
            FestivalDetailDao festivalDetailDao = CalendarDatabase.Companion.getInstance().festivalDetailDao();
            List<FestivalDetailEntity> festivals = festivalDetailDao.queryAll();
            //已有本地数据
            if (festivals != null && festivals.size() > 0) {
                return;
            }

            String jsonStr = AppUtils.readRawResource(context, R.raw.festivaldetail);
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }

            // Parses the resource as a JSON array of entities; a null result leaves the table and
            // version untouched.
            List<FestivalDetailEntity> list = JsonUtils.fromJson(
                    jsonStr, new ParameterizedTypeImpl(List.class, new Class[]{FestivalDetailEntity.class})
            );

            if (list == null) {
                return;
            }

            festivalDetailDao.deleteAll();
            festivalDetailDao.insert(list);
            DataVersionPrefs.INSTANCE.setDataVer("key_festival_detail_data_ver", DEFAULT_DATA_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求数据
     *
     * @param object JSONObject
     */
    public static void fetchFestivalDetails(JSONObject object) {
        if (object == null) {
            return;
        }

        // A missing "ver" falls back to "1.0"; an absent or empty "data" sends no request,
        // otherwise it is passed to the service unchanged.
        final String version = com.bellerio.utils.JsonUtils.getString(object, "ver", DEFAULT_DATA_VERSION);
        final String data = com.bellerio.utils.JsonUtils.getString(object, "data");
        if (TextUtils.isEmpty(data)) {
            return;
        }

        ApiLoader.Companion.getService().fetchAllFestivalDetail(data).enqueue(new Callback<List<FestivalDetailInfo>>() {
            @Override
            public void onResponse(Call<List<FestivalDetailInfo>> call, List<FestivalDetailInfo> festivalDetailInfos) {
                // The version is stored before any save, and saveFestivalDetails writes nothing
                // for a null or empty list, so such a response still records the new version.
                DataVersionPrefs.INSTANCE.setDataVer("key_festival_detail_data_ver", version);
                saveFestivalDetails(festivalDetailInfos);
            }

            // A failed request leaves both the stored rows and the version unchanged.
            @Override
            public void onFailure(Call<List<FestivalDetailInfo>> call, Throwable t) {

            }
        });
    }

    /**
     * 查询数据
     *
     * @param festivalId festivalId
     */
    public static FestivalDetailInfo getFestivalDetailById(int festivalId) {
        // Any exception, including a failure parsing the stored cards, returns null rather than a
        // partly filled info.
        try {
            FestivalDetailDao festivalDetailDao = CalendarDatabase.Companion.getInstance().festivalDetailDao();
            FestivalDetailEntity festivalDetailEntity = festivalDetailDao.queryById(festivalId);
            if (festivalDetailEntity == null) {
                return null;
            }

            FestivalDetailInfo info = new FestivalDetailInfo();
            info.setFestivalId(festivalDetailEntity.getFestivalId());
            info.setName(festivalDetailEntity.getName());
            info.setShowDate(festivalDetailEntity.getShowDate());
            List<FestivalDetailInfo.DisplayCard> items = JsonUtils.fromJson(
                    festivalDetailEntity.getDetailJsonStr(), new ParameterizedTypeImpl(List.class, new Class[]{FestivalDetailInfo.DisplayCard.class})
            );

            info.setDisplayCard(items);
            return info;
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * 保存数据
     *
     * @param list 数据列表
     */
    public static void saveFestivalDetails(final List<FestivalDetailInfo> list) {
        // A null or empty list returns at once, leaving the table intact.
        if (list == null || list.isEmpty()) {
            return;
        }

        // Conversion and database writes run on a background thread, so this method returns before
        // the table changes.
        ThreadUtils.runOnBackground(() -> {
            List<FestivalDetailEntity> festivalArticles = new ArrayList<>();
            for (FestivalDetailInfo item : list) {
                // Null items are skipped; if every item is null, the block below still clears the
                // table and inserts nothing.
                if (item == null) {
                    continue;
                }

                FestivalDetailEntity entity = new FestivalDetailEntity();
                entity.setFestivalId(item.getFestivalId());
                entity.setName(item.getName());
                entity.setShowDate(item.getShowDate());
                // Cards are stored as a JSON string, the form getFestivalDetailById parses back
                // into DisplayCard objects.
                entity.setDetailJsonStr(JsonUtils.toJson(item.getDisplayCard()));

                festivalArticles.add(entity);
            }

            // deleteAll followed by insert replaces the whole table rather than merging, so
            // festivals absent from the list are removed.
            try {
                FestivalDetailDao festivalArticleDao = CalendarDatabase.Companion.getInstance().festivalDetailDao();
                festivalArticleDao.deleteAll();
                if (festivalArticles.size() > 0) {
                    festivalArticleDao.insert(festivalArticles);
                }
            } catch (Throwable ignored) {
                //数据保存失败，重置数据版本
                DataVersionPrefs.INSTANCE.setDataVer("key_festival_detail_data_ver", DEFAULT_DATA_VERSION);
            }
        });
    }
}
