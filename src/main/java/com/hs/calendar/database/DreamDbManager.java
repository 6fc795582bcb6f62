/*
 * Keeps the dream.db file in the app's databases directory current and serves lookups of dream
 * entries and their categories. The file is replaced by unzipping either the bundled asset
 * dreamDB.zip or a download announced in a server JSON response. The version it came from is kept
 * in shared preferences. Replacing the file closes the static raw SQLiteDatabase first. Every
 * query method goes through the Room DreamDatabase DAOs, rejects invalid ids up front, and returns
 * null on bad input or on any exception.
 */
package com.hs.calendar.database;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.hs.calendar.app.ImageDownloadManager;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.dm.DownloadListener2;
import com.hs.calendar.dm.KiiDownloadRequest;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.Md5Utils;
import com.hs.calendar.utils.SpUtils;
import com.hs.calendar.utils.ZipUtils;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DreamDbManager {

    private static final String DB_NAME = "dream.db";
    /**
     * Raw handle kept apart from the Room database. Only openDatabase sets it, and
     * installDownloadedDb and upgradeDbIfNeeded close and clear it before deleting the file.
     */
    private static SQLiteDatabase database;
    private static final String ZIP_NAME = "dreamDB.zip";
    private static final String SP_VERSION_KEY = "sp_dream_db_version_key";
    /**
     * Saved by installBundledDb and returned when no version was ever stored; it parses as 0.0,
     * which is below TARGET_VERSION.
     */
    private static final String DEFAULT_VERSION = "0.0";

    public static DreamCategoryEntity getCategoryById(int id) {
        // Ids of zero or below return null without touching the database. A DAO exception also
        // gives null, so callers cannot tell "not found" apart from a failure.
        if (id <= 0) {
            return null;
        }
        try {
            return DreamDatabase.Companion.getDatabase().getDreamCategoryDao().queryById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void installDownloadedDb(Context context, String path, String version, String md5) {
        // A missing path, version or md5 returns without deleting the downloaded file.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(version) || TextUtils.isEmpty(md5)) return;

        File downloadedZipFile = new File(path);
        String localMd5 = Md5Utils.getFileMd5(downloadedZipFile);
        // The comparison ignores letter case, so digests that differ only in case still match. On
        // mismatch the download is deleted and the current dream.db is kept.
        if (TextUtils.isEmpty(localMd5) || !localMd5.equalsIgnoreCase(md5)) {
            FileUtils.deleteFile(path);
            return;
        }

        try {
            File localDbFile = context.getDatabasePath(DB_NAME);
            // The raw handle is closed before the file it has open is deleted.
            if (database != null) {
                database.close();
                database = null;
            }

            // The old file is removed before unzipping; if the unzip throws, the new version is
            // not saved and no broadcast is sent.
            FileUtils.deleteFile(localDbFile.getPath());
            File zipDir = localDbFile.getParentFile();
            ZipUtils.unzip(downloadedZipFile, zipDir.getAbsolutePath());

            saveVersion(context, version);
            // Sent only after the version is saved, so receivers of this action see the new
            // version when they reload.
            context.sendBroadcast(new Intent("action_dream_db_updated_calendar2345"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The downloaded archive is removed whether the install succeeded or failed.
            FileUtils.deleteFile(path);
        }
    }

    private static void startDownload(Context context, String fname, String url, DownloadListener2 listener) {
        // The file is saved under fname in the app's download directory, and listener is called
        // when the request completes.
        ImageDownloadManager.enqueueDownload(context, new KiiDownloadRequest(url, fname, FileUtils.getDownloadDir().getAbsolutePath(), listener));
    }

    private static boolean isDreamTableReady() {
        if (database == null) {
            return false;
        }

        Cursor cursor = null;
        try {
            // Counts sqlite_master rows for a table named dreams, so a file that opens but lacks
            // that table counts as not ready; a null handle, a failed query or no result row also
            // give false.
            String sql = String.format(Locale.getDefault(),
                    "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name='%s'",
                    "dreams");
            cursor = database.rawQuery(sql, null);
            if (cursor.moveToNext()) {
                return cursor.getInt(0) > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.closeQuietly(cursor);
        }
        return false;
    }

    private static SQLiteDatabase openDatabase(Context context) {
        try {
            // An already open handle is reused; only the first call, or a call after a close,
            // touches the file.
            if (database == null) {
                final File dbFile = context.getDatabasePath(DB_NAME);
                // Returns null for a missing file, so CREATE_IF_NECESSARY never creates an empty
                // one here.
                if (!dbFile.exists()) {
                    return null;
                }
                database = SQLiteDatabase.openDatabase(dbFile.getPath(),
                        null, SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                // A file without the dreams table is closed and treated as absent, so
                // installBundledDb replaces it.
                if (database == null || !isDreamTableReady()) {
                    if (database != null) {
                        database.close();
                        database = null;
                    }
                    return null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return database;
    }

    public static String getDbVersion(Context context) {
        return SpUtils.getString(context, SP_VERSION_KEY, DEFAULT_VERSION);
    }

    public static void installBundledDb(Context context) {
        // A valid existing file is kept; only a missing or table-less file is replaced by the
        // asset copy.
        SQLiteDatabase db = openDatabase(context);
        if (db != null) {
            return;
        }
        try {
            File localDbFile = context.getDatabasePath(DB_NAME);
            FileUtils.deleteFile(localDbFile.getPath());
            File zipDir = localDbFile.getParentFile();
            ZipUtils.unzipFromAssets(context, ZIP_NAME, zipDir.getAbsolutePath(), true);
            // Records 0.0, so a later upgradeDbIfNeeded sees 0.0 < 5.0, unzips the asset again and
            // saves 5.0.
            saveVersion(context, DEFAULT_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String TARGET_VERSION = "5.0";

    public static void checkUpdate(Context context, JSONObject result) {
        if (context == null || result == null) return;
        // Reads a "dreamFile" object with ver, downurl, filename and md5. Only ver and downurl are
        // required here; a missing md5 makes the later install return without doing anything.
        JSONObject dreamFile = JsonUtils.getJSONObject(result, "dreamFile");
        if (dreamFile == null) return;

        String version = JsonUtils.getString(dreamFile, "ver");
        String url = JsonUtils.getString(dreamFile, "downurl");
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(url)) return;

        String fname = JsonUtils.getString(dreamFile, "filename");
        String md5 = JsonUtils.getString(dreamFile, "md5");
        // The install runs from onComplete with the version and md5 captured from this response.
        startDownload(context, fname, url, new DownloadListener2() {
            @Override
            public void onComplete(KiiDownloadRequest request) {
                try {
                    String path = request.getFilePath();
                    installDownloadedDb(context, path, version, md5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static DreamEntity getDreamById(int id) {
        if (id <= 0) {
            return null;
        }
        try {
            return DreamDatabase.Companion.getDatabase().getDreamDao().queryById(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DreamEntity> getDreamsByIds(String ids, int limit) {
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        try {
            // Zero, negative values and values above 10 all become 10; for example 25 becomes 10,
            // while 3 stays 3.
            if (limit > 10 || limit <= 0) {
                limit = 10;
            }
            // ids is a comma-separated list such as "3,17,42"; it is split into strings for the
            // DAO without trimming spaces.
            return DreamDatabase.Companion.getDatabase().getDreamDao().queryByIds(ids.split(","), limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DreamEntity> getDreamsByFirstCategory(int parentId, int limit) {
        if (parentId <= 0) {
            return null;
        }
        try {
            if (limit <= 0) {
                // Non-positive limits fall back to 8, and no upper cap is applied.
                limit = 8;
            }
            return DreamDatabase.Companion.getDatabase().getDreamDao().queryByFirstCategory(parentId, limit);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DreamEntity> getDreamsBySecondCategory(int categoryId, boolean includesChildren) {
        if (categoryId <= 0) {
            return null;
        }
        try {
            // includesChildren is passed to the DAO as 1 or 0.
            return DreamDatabase.Companion.getDatabase().getDreamDao().queryBySecondCategory(categoryId, includesChildren ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DreamEntity> getDreamsBySecondCategoryIdOnly(int categoryId) {
        if (categoryId <= 0) {
            return null;
        }
        try {
            // Uses the single-argument DAO overload, which takes no children flag.
            return DreamDatabase.Companion.getDatabase().getDreamDao().queryBySecondCategory(categoryId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DreamCategoryEntity> getRootCategories() {
        try {
            // Root categories are those whose parent is 0.
            return DreamDatabase.Companion.getDatabase().getDreamCategoryDao().queryByParentId(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<DreamCategoryEntity> getChildCategories(int parentId) {
        // Zero is accepted and gives the same root categories as getRootCategories.
        if (parentId < 0) {
            return null;
        }
        try {
            return DreamDatabase.Companion.getDatabase().getDreamCategoryDao().queryByParentId(parentId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void upgradeDbIfNeeded(Context context) {
        // Starts true, so a stored version that does not parse as a float causes a reinstall.
        boolean needUpgrade = true;
        try {
            // Versions are compared as floats: the default "0.0" is below 5.0 and triggers the
            // upgrade, and after a successful run "5.0" is stored, so the next call returns early.
            float version = Float.parseFloat(getDbVersion(context));
            float targetVersion = Float.parseFloat(TARGET_VERSION);
            needUpgrade = version < targetVersion;
        } catch (Exception e) {
            // an unparsable stored version is treated as outdated
        }
        if (!needUpgrade) return;

        try {
            File dbFile = context.getDatabasePath(DB_NAME);
            if (database != null) {
                database.close();
                database = null;
            }
            // Once the stored version is behind, the file is replaced by the asset copy whatever
            // it contains.
            FileUtils.deleteFile(dbFile.getPath());
            File zipDir = dbFile.getParentFile();
            ZipUtils.unzipFromAssets(context, ZIP_NAME, zipDir.getAbsolutePath(), true);
            // Saved only if the unzip did not throw, so a failed upgrade is tried again on the
            // next call.
            saveVersion(context, TARGET_VERSION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<DreamEntity> getHotDreams(int limit) {
        try {
            // Non-positive limits default to 8.
            if (limit <= 0) {
                limit = 8;
            }
            return DreamDatabase.Companion.getDatabase().getDreamDao().queryHotDream(limit);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<DreamEntity> searchDreamsByName(String name, int limit) {
        // Empty names, and names that are only % or _ after trimming, return null; any other name
        // is passed on untrimmed.
        if (TextUtils.isEmpty(name) || name.trim().equals("%") || name.trim().equals("_")) return null;
        try {
            if (limit <= 0) {
                // Non-positive limits default to 50.
                limit = 50;
            }
            return DreamDatabase.Companion.getDatabase().getDreamDao().queryByName(name, limit);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void saveVersion(Context context, String version) {
        // The only writer of the version key; its callers are installBundledDb,
        // installDownloadedDb and upgradeDbIfNeeded.
        SpUtils.putString(context, SP_VERSION_KEY, version);
    }

}
