/*
 * Gives static read access to a zipped SQLite city database and keeps it current. Every query
 * shares one lazily opened handle in the static field; openDatabase hands it out only when the
 * database file exists and holds the domestic table, and otherwise returns null, so queries then
 * return an empty list or null. extractDefaultDb unpacks the copy bundled in assets when no usable
 * database opens. updateCityDb downloads a newer zip, and installCityDb checks its MD5, swaps the
 * file in and records the version in shared preferences. Query methods bind values to ?
 * placeholders and turn rows into CommonCity through cursorToCity.
 */
package com.hs.calendar.database;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hs.calendar.app.ImageDownloadManager;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.dm.DownloadListener2;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.utils.ZipUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.Md5Utils;
import com.hs.calendar.utils.JsonUtils;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * SQLite 城市库
 */
public class CityDatabase {
    /**
     * Shared-preferences key that saveDbVersion writes and getDbVersion reads.
     */
    private static final String CITY_DB_VERSION_KEY = "sp_city_db_version_key";
    /**
     * Version recorded by extractDefaultDb after it unpacks the bundled asset.
     */
    private static final String DB_VERSION = "1.0";
    private static final String DB_NAME = "city.db";
    private static final String ZIP_NAME = "cityDB.zip";
    /**
     * Exact names that isMunicipality matches; searchCities uses the match to change its province
     * clause.
     */
    private static final String[] MUNICIPALITIES = {"上海", "北京", "重庆", "天津", "澳门", "香港"};

    /**
     * Cached handle that openDatabase sets. installCityDb closes and clears it before it replaces
     * the file. hasDomesticTable reads it directly, so that check only works after an open.
     */
    private static SQLiteDatabase database;

    /**
     * Returns the distinct leader names in a province, sorted with the Chinese collator when b is
     * true. An empty province gives an empty list; if opening or querying fails, it returns
     * whatever rows were read before the failure.
     */
    public static ArrayList<String> queryLeadersByProvince(Context context, String province, boolean b) {
        ArrayList<String> list = new ArrayList<>();
        //省份为空
        if (TextUtils.isEmpty(province)) return list;

        String sql = "SELECT DISTINCT " + DatabaseSchema.DomesticColumns.LEADER_ZH +
                " FROM " + DatabaseSchema.DOMESTIC_TABLE + " WHERE " + DatabaseSchema.DomesticColumns.PROVINCE_ZH +
                " = ?";

        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                cursor = database.rawQuery(sql, new String[]{province});
                while (cursor.moveToNext()) {
                    // Looking up by column name works because the SELECT projects only this one
                    // column.
                    list.add(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.LEADER_ZH)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        // The SQL has no ORDER BY, so order comes from this in-memory sort, done after the cursor
        // is closed.
        if (b) {
            Collections.sort(list, Collator.getInstance(Locale.CHINA));
        }
        return list;
    }

    /**
     * 判断城市DB是否可用
     * - 数据库文件存在
     * - 数据库能够打开
     * - 数据库中存存在表:domestic
     */
    public static boolean isDatabaseAvailable(Context context) {
        // When the check fails, the stored version is reset to "0.0", so getDbVersion stops
        // reporting the version of a database that cannot be used.
        if (openDatabase(context) != null && hasDomesticTable()) {
            return true;
        } else
            saveDbVersion(context, "0.0");
        return false;
    }


    /**
     * Counts sqlite_master entries for the domestic table on the cached handle without opening
     * anything. It returns false if the handle is null or the query throws. openDatabase calls it
     * right after assigning the field, so it inspects the file that was just opened.
     */
    private static boolean hasDomesticTable() {
        if (database == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            String queryString = String.format(Locale.getDefault(),
                    "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='%s'",
                    DatabaseSchema.DOMESTIC_TABLE);
            cursor = database.rawQuery(queryString, null);
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return false;
    }

    /**
     * Runs from the download callback. It verifies the zip's MD5, drops the shared handle, deletes
     * the old database file, unzips the new one into the database directory, then saves the
     * version and broadcasts. The version is saved and the broadcast sent only if unzipping did
     * not throw.
     */
    private static void installCityDb(final Context context, String filePath, final
    String version, String md5) {


        // Missing inputs return here without deleting the downloaded file.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(version) || TextUtils.isEmpty(md5)) {
            return;
        }

        File file = new File(filePath);
        String fileMd5 = Md5Utils.getFileMd5(file);
        // A mismatched or unreadable checksum deletes the download and leaves the current database
        // in place.
        if (TextUtils.isEmpty(fileMd5) || !fileMd5.equalsIgnoreCase(md5)) {
            FileUtils.deleteFile(filePath);
            return;
        }

        try {
            File dbFile = context.getDatabasePath(DB_NAME);
            // Closing and clearing the handle before the file is deleted makes the next
            // openDatabase open the new file instead of reusing the old handle.
            if (database != null) {
                database.close();
                database = null;
            }
            FileUtils.deleteFile(dbFile.getPath());
            ZipUtils.unzip(file, dbFile.getParentFile().getAbsolutePath());
            saveDbVersion(context, version);
            // Sent only after the new version is saved, so a receiver that calls getDbVersion sees
            // the new value.
            context.sendBroadcast(new Intent("action_city_db_updated_calendar2345"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Once the checksum has passed, the downloaded zip is removed whether unzipping
            // succeeded or not.
            FileUtils.deleteFile(filePath);
        }
    }

    /**
     * Returns the domestic rows under a leader, ordered by pinyin, with the row whose own name
     * equals the leader moved to the front. For example, rows ordered [X, L, Y] for leader L come
     * back as [L, X, Y].
     */
    public static ArrayList<CommonCity> queryCitiesByLeader(Context context, String leader) {
        ArrayList<CommonCity> commonCities = new ArrayList<>();

        if (TextUtils.isEmpty(leader)) return commonCities;

        String sql = "SELECT DISTINCT * FROM " + DatabaseSchema.DOMESTIC_TABLE +
                " WHERE " + DatabaseSchema.DomesticColumns.LEADER_ZH + " = ?" +
                " ORDER BY " + DatabaseSchema.DomesticColumns.CITY_PY + " ";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                cursor = database.rawQuery(sql, new String[]{leader});
                while (cursor.moveToNext()) {
                    CommonCity commonCity = cursorToCity(cursor, false);
                    if (commonCity != null) {
                        // Inserting at index 0 pins the leader's own city ahead of the rows
                        // already sorted by pinyin.
                        if (leader.equals(commonCity.getCityZh())) {
                            commonCities.add(0, commonCity);
                        } else {
                            commonCities.add(commonCity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return commonCities;
    }


    /**
     * Queues the zip for download into the shared download directory; the manager calls the
     * listener when the download finishes.
     */
    private static void downloadCityZip(final Context context, String fileName, String url,
                                        DownloadListener2 listener) {
        KiiDownloadRequest request = new KiiDownloadRequest(url, fileName,
                FileUtils.getDownloadDir().getAbsolutePath(), listener);
        ImageDownloadManager.enqueueDownload(context, request);
    }

    //根据上级城市和省份查询城市
    public static ArrayList<CommonCity> queryCitiesByLeaderAndProvince(Context context, String
            province, String leader) {
        //按城市第一个字母排序
        ArrayList<CommonCity> commonCities = new ArrayList<>();

        // Returns empty only when both filters are empty. The leader condition is always in the
        // query; the province condition is appended only when a province is given.
        if (TextUtils.isEmpty(leader) && TextUtils.isEmpty(province))
            return commonCities;

        List<String> args = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT").append(" * FROM")
                .append(" ").append(DatabaseSchema.DOMESTIC_TABLE).append(" ")
                .append("WHERE").append(" ").append(DatabaseSchema.DomesticColumns.LEADER_ZH).append
                (" = ?");
        args.add(String.valueOf(leader));
        if (!TextUtils.isEmpty(province)) {
            sb.append(" AND ").append(DatabaseSchema.DomesticColumns.PROVINCE_ZH)
                    .append(" = ?");
            // Each argument is added in the same order as its placeholder, which keeps the ?
            // bindings aligned.
            args.add(province);

        }
        sb.append(" ").append("ORDER BY").append(" ").append
                (DatabaseSchema.DomesticColumns.CITY_PY).append(" ");
        String sql = sb.toString();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                cursor = database.rawQuery(sql, args.toArray(new String[0]));
                while (cursor.moveToNext()) {
                    CommonCity commonCity = cursorToCity(cursor, false);
                    if (commonCity != null) {
                        // Same pinning as queryCitiesByLeader: the row named after the leader goes
                        // first.
                        if (leader.equals(commonCity.getCityZh())) {
                            commonCities.add(0, commonCity);
                        } else {
                            commonCities.add(commonCity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return commonCities;
    }

    //根据城市名称，查询城市
    public static ArrayList<CommonCity> queryCitiesByNames(Context context, String[] cities) {
        ArrayList<CommonCity> commonCities = new ArrayList<>();
        // A null or empty array returns an empty list without opening the database.
        if (cities == null || cities.length <= 0)
            return commonCities;

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT").append(" * FROM")
                .append(" ").append(DatabaseSchema.DOMESTIC_TABLE).append(" ")
                .append("WHERE").append(" ").append(DatabaseSchema.DomesticColumns.CITY_ZH).append(" IN (");
        List<String> args = new ArrayList<>();
        boolean begin = true;
        // Empty names are skipped, so placeholders and arguments stay paired. For example, {"A",
        // "", "B"} builds "IN (?, ?)" with args [A, B].
        for (String city : cities) {
            if (!TextUtils.isEmpty(city)) {
                if (!begin) {
                    sb.append(", ");
                }
                begin = false;
                sb.append("?");
                args.add(city);
            }
        }
        sb.append(")");

        sb.append(" ").append("ORDER BY")
                .append(" ").append(DatabaseSchema.DomesticColumns.CITY_PY).append(" ");
        String sql = sb.toString();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                cursor = database.rawQuery(sql, args.toArray(new String[0]));
                while (cursor.moveToNext()) {
                    CommonCity commonCity = cursorToCity(cursor, false);
                    if (commonCity != null) {
                        // Results follow pinyin order, not the order of the input array. A name
                        // listed twice still matches each row once, because IN tests membership.
                        commonCities.add(commonCity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }

        return commonCities;
    }

    //查询出所有的省
    public static ArrayList<String> queryProvinces(Context context, boolean b) {
        // Lists the distinct province names. When b is true it collator-sorts them and applies the
        // Chongqing adjustment below; when b is false, order is whatever SQLite returns.
        ArrayList<String> list = new ArrayList<>();

        String sql = "SELECT DISTINCT " + DatabaseSchema.DomesticColumns.PROVINCE_ZH +
                " FROM " + DatabaseSchema.DOMESTIC_TABLE;
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                cursor = database.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    list.add(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.PROVINCE_ZH)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        if (b) {
            Collections.sort(list, Collator.getInstance(Locale.CHINA));
            // If the Chongqing entry sorts last and there are more than three entries, it moves to
            // index 3. For example, [a, b, c, d, 重庆] becomes [a, b, c, 重庆, d].
            if (list.size() > 3 && "重庆".equals(list.get(list.size() - 1))) {
                list.remove(list.size() - 1);
                list.add(3, "重庆");
            }
        }
        return list;
    }


    //根据ID查询城市
    public static CommonCity getCityById(Context context, String cityid, String type, boolean
            international) {
        // Returns the first row that maps from either table, or null for an empty id, no match or
        // an error. Both tables are filtered on the cityId and type columns.
        if (TextUtils.isEmpty(cityid))
            return null;
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT").append(" * FROM")
                .append(" ").append(international ? DatabaseSchema.INTERNATIONAL_TABLE :
                DatabaseSchema.DOMESTIC_TABLE)
                .append(" ").append("WHERE").append(" ")
                .append(DatabaseSchema.DomesticColumns.CITY_ID).append(" = ?");
        // A null or empty type defaults to "city".
        String mType = TextUtils.isEmpty(type) ? "city" : type;
        sb.append(" ").append("AND").append(" ").append("type")
                .append(" = ?");
        String sql = sb.toString();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                // The argument order matches the placeholders: the id first, then the type.
                cursor = database.rawQuery(sql, new String[]{cityid, mType});
                while (cursor.moveToNext()) {
                    CommonCity commonCity = cursorToCity(cursor, international);
                    if (commonCity != null) {
                        return commonCity;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return null;
    }


    //根据城市名查询城市信息
    public static CommonCity getCityByName(Context context, String city, boolean international) {
        // Looks a city up by exact Chinese name in the chosen table and returns the first row that
        // maps, or null.
        if (TextUtils.isEmpty(city))
            return null;

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT").append(" * FROM")
                .append(" ").append(international ? DatabaseSchema.INTERNATIONAL_TABLE :
                DatabaseSchema.DOMESTIC_TABLE).append(" ")
                .append("WHERE").append(" ")
                .append(DatabaseSchema.DomesticColumns.CITY_ZH).append(" = ?");
        String sql = sb.toString();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                cursor = database.rawQuery(sql, new String[]{city});
                while (cursor.moveToNext()) {
                    CommonCity commonCity = cursorToCity(cursor, international);
                    if (commonCity != null) {
                        return commonCity;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return null;
    }

    /**
     * Opens lazily and returns the cached handle on later calls without rechecking the file. If
     * the file is absent it returns null without creating one, because the CREATE_IF_NECESSARY
     * flag is only reached after the exists check.
     */
    private static SQLiteDatabase openDatabase(Context context) {
        try {
            if (CityDatabase.database == null) {
                File dbPath = context.getDatabasePath(DB_NAME);
                if (dbPath.exists()) {
                    CityDatabase.database = SQLiteDatabase.openDatabase(dbPath.getPath(),
                            null, SQLiteDatabase.NO_LOCALIZED_COLLATORS |
                            SQLiteDatabase.CREATE_IF_NECESSARY);
                    // An opened file without the domestic table is closed and not cached, so each
                    // later call retries the open instead of reusing an unusable handle.
                    if (CityDatabase.database == null || !hasDomesticTable()) {
                        if (CityDatabase.database != null) {
                            CityDatabase.database.close();
                            CityDatabase.database = null;
                        }
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return CityDatabase.database;
    }

    public static String getDbVersion(Context context) {
        // Returns "" when no version has been stored yet.
        return SpUtils.getString(context, CITY_DB_VERSION_KEY, "");
    }

    /**
     * Does nothing if a usable database already opens. Otherwise it deletes whatever file sits at
     * the database path, unzips the bundled asset into that directory and records DB_VERSION. It
     * does not reopen; the next query opens the file lazily.
     */
    public static void extractDefaultDb(Context context) {
        SQLiteDatabase database = openDatabase(context);
        if (database != null) return;

        //不在则把assets中的文件解压
        try {
            File dbPath = context.getDatabasePath(DB_NAME);
            FileUtils.deleteFile(dbPath.getPath());
            ZipUtils.unzipAsset(context, ZIP_NAME, dbPath.getParentFile().getAbsolutePath(), true);
            saveDbVersion(context, DB_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive match against MUNICIPALITIES; null or empty input returns false.
     */
    public static boolean isMunicipality(String city) {
        if (TextUtils.isEmpty(city)) return false;
        for (String s : MUNICIPALITIES) {
            if (s.equals(city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 游标转换为城市
     */
    public static CommonCity cursorToCity(Cursor cursor, boolean international) {
        // The cursor must already be positioned on a row. Columns are looked up by name, so a
        // table only needs to contain them, in any order.
        if (cursor == null || cursor.isClosed())
            return null;

        CommonCity commonCity = new CommonCity();

        commonCity.setInternational(international);
        commonCity.setId(cursor.getInt(cursor.getColumnIndex("_id")));

        commonCity.setCityId(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.CITY_ID)));
        commonCity.setCityZh(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.CITY_ZH)));
        commonCity.setCityPy(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.CITY_PY)));
        commonCity.setCountryZh(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.COUNTRY_ZH)));
        commonCity.setCountryEn(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.COUNTRY_EN)));

        //国外城市附加的字段
        if (international) {
            commonCity.setCountryEn(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.COUNTRY_EN)));
            commonCity.setContinent(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.CONTINENT)));
        } else {
            commonCity.setSimplePy(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.SIMPLE_PY)));
            commonCity.setLeaderZh(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.LEADER_ZH)));
            commonCity.setProvinceZh(cursor.getString(cursor.getColumnIndex(DatabaseSchema.DomesticColumns.PROVINCE_ZH)));
            commonCity.setContinent("亚洲");
        }
        return commonCity;
    }

    /**
     * Expects JSON of the form {"cityFile": {"ver", "downurl", "filename", "md5"}}. It returns
     * silently if the context, the JSON or cityFile is missing, or if ver or downurl is empty. An
     * empty md5 still starts the download, but installCityDb then declines to install.
     */
    public static void updateCityDb(final Context context, JSONObject cityDb) {
        if (context == null || cityDb == null)
            return;

        JSONObject cityFile = JsonUtils.getJsonObject(cityDb, "cityFile");
        if (cityFile == null)
            return;

        final String version = JsonUtils.getString(cityFile, "ver");
        final String downurl = JsonUtils.getString(cityFile, "downurl");
        final String fileName = JsonUtils.getString(cityFile, "filename");
        final String md5 = JsonUtils.getString(cityFile, "md5");

        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(downurl))
            return;

        downloadCityZip(context, fileName, downurl, new DownloadListener2() {
            @Override
            public void onComplete(KiiDownloadRequest request) {
                // Installation errors are caught here, so the listener itself never throws.
                try {
                    String filePath = request.getFilePath();
                    installCityDb(context, filePath, version, md5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Matches a name or pinyin prefix, or rows whose province equals the keyword exactly and that
     * are leader rows. A keyword that is only % or _ is rejected because those are LIKE wildcards.
     * A limit of zero or less becomes 50 and is applied in SQL before the de-duplication below.
     */
    public static List<CommonCity> searchCities(Context context, String keyword, int limit) {
        List<CommonCity> commonCities = new ArrayList<>();
        if (TextUtils.isEmpty(keyword) || keyword.trim().equals("%") || keyword.trim().equals("_"))
            return commonCities;

        if (limit <= 0) limit = 50;

        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT").append(" * FROM")
                .append(" ").append(DatabaseSchema.DOMESTIC_TABLE).append(" ")
                .append("WHERE").append(" ").append(DatabaseSchema.DomesticColumns.CITY_ZH)
                .append(" LIKE ?")
                .append(" OR ").append(DatabaseSchema.DomesticColumns.CITY_PY)
                .append(" LIKE ?");

        sb.append(" OR (").append(DatabaseSchema.DomesticColumns.PROVINCE_ZH)
                .append(" = ?");

        // For a municipality, the leader rows are those whose province equals their leader. For
        // any other province, they are cities that are their own leader.
        if (isMunicipality(keyword)) {
            sb.append(" AND ").append(DatabaseSchema.DomesticColumns.PROVINCE_ZH).append(" = ")
                    .append(DatabaseSchema.DomesticColumns.LEADER_ZH);
        } else {
            sb.append(" AND ").append(DatabaseSchema.DomesticColumns.CITY_ZH).append(" = ")
                    .append(DatabaseSchema.DomesticColumns.LEADER_ZH);
        }
        sb.append(")");

        String sql = sb.append(" ORDER BY ").append(DatabaseSchema.DomesticColumns.CITY_PY)
                .append(" LIMIT ").append(limit).append(" OFFSET 0")
                .toString();

        List<String> mCityIds = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                // Bindings follow the placeholders. For the keyword "abc" they are ["abc%",
                // "abc%", "abc"].
                cursor = database.rawQuery(sql, new String[]{keyword + "%", keyword + "%", keyword});
                while (cursor.moveToNext()) {
                    CommonCity commonCity = cursorToCity(cursor, false);
                    // Skips null rows and rows whose cityId was already added, so each id appears
                    // once; mCityIds mirrors commonCities.
                    if (commonCity != null && mCityIds.contains(commonCity.getCityId()) ||
                            commonCity == null)
                        continue;

                    // Rows that are their own leader go to the front, so a later such row ends up
                    // ahead of earlier ones.
                    if (commonCity.getCityZh().equals(commonCity.getLeaderZh())) {
                        mCityIds.add(0, commonCity.getCityId());
                        commonCities.add(0, commonCity);
                    } else {
                        mCityIds.add(commonCity.getCityId());
                        commonCities.add(commonCity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return commonCities;
    }

    private static void saveDbVersion(Context context, String dbVersion) {
        SpUtils.putString(context, CITY_DB_VERSION_KEY, dbVersion);
    }

    /**
     * Prefix-matches the Chinese name, the pinyin or the cityEn column in the domestic table, with
     * no ORDER BY. Rows are mapped with international set to true, so continent comes from the row
     * and leader, province and simple pinyin stay unset. Duplicate cityIds are dropped.
     */
    public static List<CommonCity> searchCitiesLike(Context context, String keyword, int limit) {

        List<CommonCity> commonCities = new ArrayList<>();
        if (TextUtils.isEmpty(keyword) || keyword.trim().equals("%") || keyword.trim().equals("_"))
            return commonCities;

        if (limit <= 0) limit = 50;

        String sql = "SELECT DISTINCT  * FROM " + DatabaseSchema.DOMESTIC_TABLE +
                " WHERE " +
                DatabaseSchema.DomesticColumns.CITY_ZH + " LIKE ? " +
                "OR " + DatabaseSchema.DomesticColumns.CITY_PY + " LIKE ? " +
                "OR " + "cityEn" + " LIKE ? " +
                " LIMIT " + limit + " OFFSET 0";

        List<String> mCityIds = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase database = openDatabase(context);
            if (database != null) {
                cursor = database.rawQuery(sql, new String[]{keyword + "%", keyword + "%", keyword + "%"});
                while (cursor.moveToNext()) {
                    CommonCity commonCity = cursorToCity(cursor, true);
                    if (commonCity != null && mCityIds.contains(commonCity.getCityId()) ||
                            commonCity == null)
                        continue;


                    mCityIds.add(commonCity.getCityId());
                    commonCities.add(commonCity);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return commonCities;
    }
}
