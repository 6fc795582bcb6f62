/*
 * Keeps festival detail rows in the database, along with the version string stored under the
 * preference key "key_festival_detail_data_ver". loadFestivalDetails fills the table from the
 * bundled raw JSON array, but only when the table is empty. updateFestivalDetails parses a pushed
 * object on the calling thread and then replaces the table on a background thread. Either path
 * records a version only after its database writes finish without throwing. The lookup methods
 * turn any database failure into null, and getFestivalDetailInfo copies four fields of an entity
 * into an info object.
 */
package com.hs.calendar.festival;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.R;
import com.hs.calendar.database.CalendarDatabase;
import com.hs.calendar.database.dao.FestivalDetailDao;
import com.hs.calendar.database.entity.FestivalDetailEntity;
import com.hs.calendar.http.entity.FestivalDetailInfo;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.prefs.DataVersionPrefs;
import com.rj.util.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FestivalDetailRepository {

    /**
     * Version recorded after the bundled file has been loaded into an empty table.
     */
    private static final String DETAIL_DATA_VER = "1.0";

    /**
     * 重置节日详情数据版本号
     */
    public static void resetDetailDataVer() {
        // Overwrites whatever version the load or update paths last stored under this key.
        DataVersionPrefs.INSTANCE.setDataVersion("key_festival_detail_data_ver",
                "0.0");
    }

    public static String getDetailDataVer() {
        return DataVersionPrefs.INSTANCE.getDataVersion("key_festival_detail_data_ver");
    }

    public static void loadFestivalDetails(Context context) {
        try {
            FestivalDetailDao dao = CalendarDatabase.Companion.getInstance().getFestivalDetailDao();
            List<FestivalDetailEntity> list = dao.queryAll();
            // Rows that already exist, from an earlier load or a pushed update, take precedence,
            // so the bundled file is read only while the table is empty.
            if (list != null &&
                    list.size() > 0) {
                // 数据库已有数据时不再从本地加载
                return;
            }
            String festivalJson = FileUtils.readRawText(context, R.raw.festivaldetail);
            if (TextUtils.isEmpty(festivalJson))
                return;
            List<FestivalDetailEntity> list2 = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(festivalJson);
            // A malformed element throws here and lands in the catch below, so the table is
            // neither cleared nor filled and the version stays unchanged.
            for (int i = 0; i < jsonArray.length(); i ++) {
                FestivalDetailEntity festivalDetail = FestivalDetailEntity.Companion.parse(jsonArray.getJSONObject(i));
                list2.add(festivalDetail);
            }
            dao.deleteAll();
            dao.insert(list2);
            // Reached only if both deleteAll and insert succeeded.
            DataVersionPrefs.INSTANCE.setDataVersion("key_festival_detail_data_ver", DETAIL_DATA_VER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static FestivalDetailEntity getFestivalDetail(int id) {
        try {
            // Any exception, such as the database not being available, gives the same null as an
            // unknown id.
            return CalendarDatabase.Companion.getInstance().getFestivalDetailDao().queryById(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static FestivalDetailInfo getFestivalDetailInfo(int id) {
        FestivalDetailEntity entity = getFestivalDetail(id);
        if (entity == null) {
            return null;
        }
        FestivalDetailInfo info = new FestivalDetailInfo();
        info.setFestivalId(entity.getFestivalId());
        info.setName(entity.getName());
        info.setShowDate(entity.getShowDate());
        info.setDisplayCard(entity.getDisplayCardList());
        return info;
    }

    /**
     * 下发了新的节日详情，替换原信息
     */
    public static void updateFestivalDetails(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return;
        }
        final String ver = JsonUtils.getString(jsonObject, "ver");
        if (TextUtils.isEmpty(ver)) {
            return;
        }
        final List<FestivalDetailEntity> list = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            // A missing or empty "data" array leaves the list empty, so the background step clears
            // the table and inserts nothing.
            jsonArray = JsonUtils.getJSONArray(jsonObject, "data");
            if (jsonArray != null &&
                    jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i ++) {
                    FestivalDetailEntity festivalDetail = FestivalDetailEntity.Companion.parse(jsonArray.getJSONObject(i));
                    list.add(festivalDetail);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Only the database writes run in the background; the parsed list and the version are
        // captured as finals.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    FestivalDetailDao dao = CalendarDatabase.Companion.getInstance().getFestivalDetailDao();
                    if (dao != null) {
                        dao.deleteAll();
                        if (list != null &&
                                list.size() > 0) {
                            dao.insert(list);
                        }
                    }
                } catch (Exception e) {
                    // On failure the stored version is not advanced.
                    return;
                }
                DataVersionPrefs.INSTANCE.setDataVersion("key_festival_detail_data_ver", ver);
            }
        });
    }

}
