/*
 * Static helpers for the app's sharing features. Text builders put calendar, dream, shift and
 * weather data into plain strings that end with the download link. Bitmaps are merged with a
 * header or background, written as PNG files into a media folder that is cleared of week-old files
 * on each write, and the file paths are handed to the one-key share dialog. Saving to the gallery
 * first passes through the two permission callback classes and then copies the file on a
 * background thread. Share outcomes go to the web bridge and to event statistics.
 */
package com.hs.calendar.share;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.common.interactive.share.NewsShareCallback;
import com.common.interactive.share.NewsShareMedia;
import com.bellerio.http.entity.ShareActivatedEntity;
import com.bellerio.share.ShareActivateCallback;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.preferences.UserGrowthPreferences;
import com.hs.calendar.R;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.hs.calendar.bean.HuangLiDetail;
import com.hs.calendar.data.ConfigPrefs;
import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.view.ShareView;
import com.hs.calendar.view.SharePickerDialog;
import com.hs.calendar.webbridge.WebActivityBridge;
import com.hs.calendar.webbridge.WebBridgeManager;
import com.rj.base.BaseApplication;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ShareHelper {
    /**
     * Appended to the end of every text built by the four build methods here.
     */
    private static String DOWNLOAD_URL = "http://download.example/frame/sundry/calendarAPPDownload";

    /**
     * Result codes passed to reportShareResult. Each one picks the statistics template and is
     * forwarded unchanged to the web bridge.
     */
    public static final int SHARE_RESULT_SUCCESS = 1;
    public static final int SHARE_RESULT_FAIL = 2;
    public static final int SHARE_RESULT_CANCEL = 3;

    /**
     * The callback, when not null, gets exactly one call on every path: onReported after a
     * successful network report, otherwise onSkip. On the network path that call arrives later,
     * from the HTTP callback.
     */
    public static void checkShareActivated(ShareActivateCallback callback) {
        // A user already marked as share-activated skips straight away, without reading the
        // clipboard.
        if (UserGrowthPreferences.INSTANCE.isShareActiveNewUser()) {
            if (callback != null) {
                callback.onSkip();
            }
            return;
        }

        String clipboardText = AppUtils.getClipboardText();
        if (clipboardText != null) {
            // Only text that carries both markers is sent. For example, text that starts with
            // "##RJ**" but lacks the closing "**RJ##" skips.
            if (clipboardText.startsWith("##RJ**") && clipboardText.endsWith("**RJ##")) {
                String apiUrl = ApiList.Companion.getIndexUrl() + "?c=Share&m=Activated";
                ApiProvider.Companion.getApiList().reportShareActivated(clipboardText, apiUrl).enqueue(new Callback<Response<ShareActivatedEntity>>() {
                    @Override
                    public void onResponse(Call<Response<ShareActivatedEntity>> call, Response<ShareActivatedEntity> response) {
                        if (HttpUtils.isSuccess(response)) {
                            // Setting the flag and clearing the clipboard makes later calls return
                            // early at the preference check, so the same text is not reported
                            // twice.
                            UserGrowthPreferences.INSTANCE.setShareActiveNewUser();
                            AppUtils.clearClipboard();
                            if (callback != null) {
                                callback.onReported(response.getData());
                            }
                        } else if (callback != null) {
                            callback.onSkip();
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<ShareActivatedEntity>> call, Throwable e) {
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }

                });
            } else if (callback != null) {
                callback.onSkip();
            }
        } else if (callback != null) {
            callback.onSkip();
        }
    }

    /**
     * Returns an empty string for null input. Otherwise it joins the fields in a fixed order. The
     * five fields that may hold HTML are stripped first, and both full-width and ASCII commas
     * serve as separators.
     */
    public static String buildDetailText(HuangLiDetail info){
        if (info == null){
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(info.getSolar()).append("，").append(info.getLunar()).append(",").append(info.getWeek()).append(",")
                .append("宜：").append(info.getAppropriate()).append(",").append("忌：").append(info.getTaboo()).append("。")
                .append("财神位：").append(info.getCaiShen()).append("，")
                .append("福神位：").append(info.getFuShen()).append("，")
                .append("喜神位：").append(info.getXiShen()).append("，")
                .append("生门位：").append(info.getShengDoor()).append("，")
                .append("黄道吉日：").append(CalendarUtils.stripHtml(info.getHuangDao())).append("，")
                .append("冲煞：").append(CalendarUtils.stripHtml(info.getChongSha())).append("，")
                .append("五行：").append(info.getWuXing()).append("，")
                .append("胎神：").append(CalendarUtils.stripHtml(info.getTaiShen())).append("，")
                .append("彭祖百忌：").append(CalendarUtils.stripHtml(info.getPengZhu())).append("，")
                .append("星宿：").append(CalendarUtils.stripHtml(info.getXingXiu())).append("。")
                .append("想要查看更多黄历信息，赶紧下载万年历：").append(DOWNLOAD_URL);

        return sb.toString();

    }

    /**
     *  检查存储权限并保存图片
     */
    public static void savePicWithPermission(final FragmentActivity activity, final String path, final ISavePicCallback callback) {
        // A missing or finishing activity fails the save at once, without checking any permission.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onSaveFailed();
            }
            return;
        }
        // If anything is missing, the flow falls back to a storage permission request.
        PermissionHelper.INSTANCE.checkStoragePermission(activity, new SavePicPermissionCallback(path, callback, activity));
    }

    /**
     * 删除目录下修改时间超过一周的文件
     */
    private static void clearOldFiles(String path) {
        // Empty paths and paths that are not existing directories are ignored.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                return;
            }

            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    // The threshold is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which fits in an
                    // int before being widened to long.
                    Long time = f.lastModified();
                    Calendar cal = Calendar.getInstance();
                    long oneWeek = 7 * 24 * 60 * 60 * 1000;
                    long curTime = cal.getTimeInMillis();
                    // The difference is absolute, so a file dated more than a week in the future
                    // is also deleted. Example: a file modified 8 days ago gives a difference of
                    // 691,200,000 ≥ 604,800,000 and is deleted. One modified 6 days ago is kept.
                    if (Math.abs(curTime - time) >= oneWeek) {
                        f.delete();
                    }

                }
            }
        } catch (Exception e) {
            // An exception ends the loop, so files after the failing one stay in place until the
            // next write.
            e.printStackTrace();
        }

    }

    /**
     * 合成一个带头部的bitmap并保存到文件
     * recycle为true时保存后回收图片内存，注意后期的使用
     */
    public static String saveMergedBitmap(Context context, Bitmap dstBitmap, Bitmap header, boolean recycle) {
        if (context == null && dstBitmap == null) {
            return null;
        }
        try {
            Bitmap resultBitmap = null;
            // With a header the bitmap is merged under it, otherwise it is merged onto a
            // background. Either way the result is a new bitmap that gets written.
            if (header != null) {
                resultBitmap = BitmapUtils.mergeWithHeader(context, dstBitmap, header);
            } else {
                resultBitmap = BitmapUtils.mergeWithBackground(context, dstBitmap);
            }
            // Writing into the "mediaFiles" folder also removes week-old files from that folder
            // first.
            File file = writeBitmapToFile(context, resultBitmap, getMediaDir("mediaFiles"));
            // Only the source and merged bitmaps are recycled. The header bitmap stays with the
            // caller.
            if (recycle) {
                BitmapUtils.recycle(dstBitmap);
                BitmapUtils.recycle(resultBitmap);
            }
            if (file != null) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null means no file was written, either because writing returned null or because an
        // exception was caught.
        return null;
    }

    /**
     * 保存一个bitmap到文件
     *
     * @param hasBackground 是否需要将bitmap合成一个带背景的图片
     * @param autoRecycle   用完了主动回收内存
     */
    public static String saveBitmapFile(Context context, Bitmap srcBitmap, boolean hasBackground, boolean autoRecycle) {
        if (context == null && srcBitmap == null) {
            return null;
        }
        try {
            Bitmap tmpBitmap = srcBitmap;
            // Without a background, tmpBitmap is the caller's bitmap itself, so the file holds the
            // original pixels.
            if (hasBackground) {
                tmpBitmap = BitmapUtils.mergeWithBackground(context, srcBitmap);
            }
            File file = writeBitmapToFile(context, tmpBitmap, getMediaDir("mediaFiles"));
            if (autoRecycle) {
                BitmapUtils.recycle(srcBitmap);
                BitmapUtils.recycle(tmpBitmap);
            }
            if (file != null) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 保存一个bitmap到文件，之后自动回收内存
     *
     * @param hasBackground 是否需要将bitmap合成一个带背景的图片
     */
    public static String saveBitmapDefault(Context context, Bitmap srcBitmap, boolean hasBackground) {
        // Always recycles, so callers must not use srcBitmap after this call.
        return saveBitmapFile(context, srcBitmap, hasBackground, true);
    }

    /**
     * Creates the folder under the app root if it is absent. The mkdirs result is not checked, so
     * the path is returned even if creation failed.
     */
    public static String getMediaDir(String sub) {
        String mediaDir = FileUtils.getRootDir() + File.separator + sub;
        File dir = new File(mediaDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return mediaDir;
    }

    public static String buildDreamText(String dream, String result) {
        if (TextUtils.isEmpty(dream) || TextUtils.isEmpty(result)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        String tmp = CalendarUtils.stripHtml(result);
        // Cuts the HTML-stripped result to 30 characters plus "...". For example, a 45-character
        // result becomes 33 characters.
        if (tmp.length() > 30) {
            tmp = tmp.substring(0, 30) + "...";
        }
        sb.append("周公解梦，梦见").append(dream).append(":").append(tmp).append("想要让周公给自己解梦，赶紧下载万年历吧").append(DOWNLOAD_URL);

        return sb.toString();
    }

    /**
     * Returns empty unless both day and work are set. Holiday and touring parts are added only
     * when present. For example, day "D", work "W", no holiday and touring "T" gives "D,W，补班：T。"
     * followed by the download text.
     */
    public static String buildShiftReminderText(String day, String work, String holiday, String touring) {
        if (TextUtils.isEmpty(day) || TextUtils.isEmpty(work)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        sb.append(day);
        sb.append(",").append(work);
        if (!TextUtils.isEmpty(holiday)) {
            sb.append("，").append("休假：").append(holiday);
        }
        if (!TextUtils.isEmpty(touring)) {
            sb.append("，").append("补班：").append(touring);
        }
        sb.append("。")
                .append("预知补班信息，赶紧下载万年历").append(DOWNLOAD_URL);

        return sb.toString();
    }

    /**
     * Maps the four social enum values to share SDK platforms. Any other value, such as SAVE,
     * returns null, which callers check.
     */
    public static Platform getPlatform(SharePlatform platform){
       Platform p = null;
       switch (platform){
           case QQ:
               p = ShareSDK.getPlatform(QQ.NAME);
               break;
           case WECHAT:
               p = ShareSDK.getPlatform(Wechat.NAME);
               break;
           case WECHATMOMENTS:
               p = ShareSDK.getPlatform(WechatMoments.NAME);
               break;
           case QQZONE:
               p = ShareSDK.getPlatform(QZone.NAME);
               break;
       }

       return p;
    }

    /**
     * The random UUID gives each call a new file name, so shared files never overwrite each other
     * in the media folder.
     */
    private static File createShareFile(Context context, String mediaDir) {
        String name = "shareFile" + UUID.randomUUID().toString() + ".png";
        File file = new File(mediaDir, name);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                if (context != null) {
                    // If creating the file fails and a context exists, it falls back to one fixed
                    // name in the app's internal files folder. Without a context, the original
                    // uncreated file is returned.
                    file = new File(context.getFilesDir(), "shareFile" + ".png");
                    try {
                        file.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return file;
    }

    /**
     * Returns null for a null bitmap or an empty folder. Otherwise it prunes the folder, creates a
     * fresh file and compresses into it.
     */
    private static File writeBitmapToFile(Context context, Bitmap srcBitmap, String mediaDir) {
        if (srcBitmap == null || TextUtils.isEmpty(mediaDir)) {
            return null;
        }
        clearOldFiles(mediaDir);

        File file = createShareFile(context, mediaDir);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 100.
            if (!srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the early null returns, so the stream is always closed
            // once it was opened.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // A failed compress or write returns null instead of the file.
        return file;
    }


    /**
     * 分享网页
     *
     * @param context  上下文
     * @param iconUrl  ICON部分路径
     * @param siteUrl  网页路径
     * @param title    标题
     */
    public static void shareWebPage(final Context context, String title,
                                    String text,String iconUrl,final String siteUrl,String platform,PlatformActionListener listener) {
        // A null platform leaves the choice to the dialog. Any exception while building or showing
        // it is only printed.
        try {

            OnekeyShare oks = new OnekeyShare();
            if(platform != null) {
                oks.setPlatform(platform);
            }

            oks.disableSSOWhenAuthorize();

            oks.setTitle(title);
            oks.setTitleUrl(siteUrl);

            oks.setUrl(siteUrl);

            oks.setSite(title);
            oks.setText(text);

            oks.setSiteUrl(siteUrl);

            oks.setImageUrl(iconUrl);

            // The customize callback is empty, so the shared parameters go out exactly as set
            // above.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                }
            });
            // The caller's listener receives the raw SDK callbacks and may be null.
            oks.setCallback(listener);

            oks.show(context);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 分享图片文件到指定平台
     */
    public static void shareNewsImage (final Context context, NewsShareMedia platform, String content, String text, String siteUrl, File iamgeFile, int imageSource, NewsShareCallback listener) {
        // Null inputs return silently, and the listener gets no call.
        if (context == null || iamgeFile == null || platform == null) {
            return;
        }
        try {
            String iamgeFilePath = iamgeFile.getAbsolutePath();
            String platformStr = toPlatformName(platform);
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(false);

            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.disableSSOWhenAuthorize();
            oks.setVenueName("太白万年历");
            oks.setVenueDescription("太白万年历");

            oks.setImagePath(iamgeFilePath);
            oks.setTitle(content);
            oks.setTitleUrl(siteUrl);
            oks.setText(text);
            oks.setUrl(siteUrl);

            oks.setSite(content);
            oks.setSiteUrl(siteUrl);
            // Each SDK outcome is turned back into a NewsShareMedia. A platform name outside the
            // four mapped ones reaches the listener as null.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if (listener != null) {
                        listener.onSuccess(fromPlatformName(platform.getName()));
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    if (listener != null) {
                        listener.onFail(fromPlatformName(platform.getName()));
                    }
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    if (listener != null) {
                        listener.onCancel(fromPlatformName(platform.getName()));
                    }
                }
            });
            // The platform is set last, after all content. A null name from an unmapped media
            // value is passed through as is.
            oks.setPlatform(platformStr);
            oks.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static NewsShareMedia fromPlatformName(String platformName) {
        // The inverse of toPlatformName over the same four pairs. Unknown names give null.
        return Wechat.NAME.equals(platformName) ? NewsShareMedia.WECHAT
                : WechatMoments.NAME.equals(platformName) ? NewsShareMedia.WECHAT_CIRCLE
                : QQ.NAME.equals(platformName) ? NewsShareMedia.QQ
                : QZone.NAME.equals(platformName) ? NewsShareMedia.QQ_CIRCLE
                : null;
    }

    private static String toPlatformName(NewsShareMedia platform) {
        return platform == NewsShareMedia.WECHAT ? Wechat.NAME
                : platform == NewsShareMedia.WECHAT_CIRCLE ? WechatMoments.NAME
                : platform == NewsShareMedia.QQ ? QQ.NAME
                : platform == NewsShareMedia.QQ_CIRCLE ? QZone.NAME
                : null;
    }

    /**
     * Copies the image into the public DCIM folder on a background thread, so both callbacks run
     * on that thread, not the main thread.
     */
    public static void saveImageToGallery(final String imagePath, final ISavePicCallback picCallback) {
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                File file = new File(imagePath);
                // Fails at once when external storage is not mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
                    if (!appDir.exists()) {
                        appDir.mkdir();
                    }
                    // Milliseconds are divided down to whole seconds for the name. For example,
                    // 5,999 ms gives "CalendarShare5.png".
                    String fileName = "CalendarShare" + System.currentTimeMillis() / 1000 + ".png";

                    boolean isSuccess = FileUtils.copyFile(file, appDir, fileName);
                    if (isSuccess) {
                        try {
                            File outFile = new File(appDir, fileName);
                            // The copy is registered in MediaStore and then announced with a scan
                            // broadcast, so gallery apps can list it.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.TITLE, outFile.getName());
                            values.put(MediaStore.Images.Media.DATA, outFile.getAbsolutePath());
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                            values.put(MediaStore.Images.Media.DESCRIPTION, "");

                            Context context = BaseApplication.getContext();
                            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.fromFile(outFile);
                            intent.setData(uri);
                            BaseApplication.getContext().sendBroadcast(intent);
                            if (picCallback != null) {
                                picCallback.onSaveSuccess();
                            }
                        } catch (Throwable throwable) {
                            if (picCallback != null) {
                                picCallback.onSaveFailed();
                            }
                        }
                    } else {
                        if (picCallback != null) {
                            picCallback.onSaveFailed();
                        }
                    }
                } else {
                    if (picCallback != null) {
                        picCallback.onSaveFailed();
                    }
                }
            }
        });
    }

    public static void shareImageToPlatform(FragmentActivity activity, String shareImagePath, SharePlatform platform, String source, String stateName) {
        try {
            if (activity == null || TextUtils.isEmpty(shareImagePath) || platform == null) {
                return;
            }
            Platform shareToPlatform = getPlatform(platform);
            // Stops silently when the enum does not map to a named SDK platform.
            if (shareToPlatform == null || TextUtils.isEmpty(shareToPlatform.getName())) {
                return;
            }
            // Only QQ is checked for an installed, valid client. On failure a toast is shown and
            // no share result is reported.
            if (QQ.NAME.equals(shareToPlatform.getName()) && !shareToPlatform.isClientValid()) {
                ToastUtils.showText("QQ版本过低或者没有安装，需要升级或安装QQ才能使用");
                return;
            }
            OnekeyShare oks = new OnekeyShare();
            oks.setSilent(false);

            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.disableSSOWhenAuthorize();
            oks.setVenueName("太白万年历");
            oks.setVenueDescription("太白万年历");

            oks.setImagePath(shareImagePath);
            // Each outcome shows a toast and reports the matching result code together with the
            // SDK platform name.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showText("分享成功");
                    reportShareResult(source, stateName, SHARE_RESULT_SUCCESS, platform.getName());
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.showText("分享失败");
                    reportShareResult(source, stateName, SHARE_RESULT_FAIL, platform.getName());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showText("分享取消");
                    reportShareResult(source, stateName, SHARE_RESULT_CANCEL, platform.getName());
                }
            });
            oks.setPlatform(shareToPlatform.getName());
            oks.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showText("分享失败");
            reportShareResult(source, stateName, SHARE_RESULT_FAIL, null);
        }
    }

    public static void shareContentWithDefaultIcon(final Context context, final String title,
                                                   final String text,final String shareText, final String siteUrl,SharePlatform platform) {
        // SAVE is not a share target, so nothing happens for it.
        if (platform == SharePlatform.SAVE) {
            return;
        }
        try {
            OnekeyShare oks = new OnekeyShare();
            Platform p = getPlatform(platform);
            // An unmapped platform leaves the platform unset, so the dialog offers the choice.
            if(p != null) {
                oks.setPlatform(p.getName());
            }

            oks.disableSSOWhenAuthorize();

            oks.setTitle(title);
            oks.setText(text);

            oks.setTitleUrl(siteUrl);
            oks.setUrl(siteUrl);

            oks.setSite(title);
            oks.setSiteUrl(siteUrl);

            // Uses the configured icon URL when present. Otherwise the bundled default icon is
            // decoded and saved to a file, and that bitmap is recycled by saveBitmapDefault.
            String shareIconUrl = ConfigPrefs.getShareIconUrl(context);
            if (!TextUtils.isEmpty(shareIconUrl)) {
                oks.setImageUrl(shareIconUrl);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_default_icon);
                String imagePath = saveBitmapDefault(context, bitmap, false);
                oks.setImagePath(imagePath);
            }

            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if (platform == null || paramsToShare == null) {
                        return;
                    }

                    // Both Wechat targets are forced to the webpage share type, so the link is
                    // sent, not just text.
                    if (platform.getName().equals(Wechat.NAME)
                            || platform.getName().equals(WechatMoments.NAME)) {
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    }

                    // For QZone and WechatMoments, the title is replaced by shareText and the body
                    // text is cleared.
                    if (TextUtils.equals(platform.getName(), QZone.NAME)
                            || TextUtils.equals(platform.getName(), WechatMoments.NAME)) {
                        paramsToShare.setTitle(shareText);
                        paramsToShare.setText("");
                    }
                }
            });

            oks.show(context);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public static void reportShareResult(String sourceFrom, String currentPageName, int result, String shareToPlatform) {
        // The bridge receives the result for every web share, even when the page or platform name
        // is missing.
        if ("webviewShare".equals(sourceFrom)) {
            WebActivityBridge bridge = WebBridgeManager.INSTANCE.getMainBridge();
            if (bridge instanceof WebActivityBridge) {
                bridge.sendShareResult(result);
            }
        }
        // Statistics need a web source, a page name and a platform name. Unknown result codes
        // leave report null, so nothing is sent.
        if ("webviewShare".equals(sourceFrom) && !TextUtils.isEmpty(currentPageName) && !TextUtils.isEmpty(shareToPlatform)) {
            String report = null;
            switch (result) {
                case SHARE_RESULT_SUCCESS:
                    report = "PAGENAME-分享-PLATFORM-成功";
                    break;
                case SHARE_RESULT_FAIL:
                    report = "PAGENAME-分享-PLATFORM-失败";
                    break;
                case SHARE_RESULT_CANCEL:
                    report = "PAGENAME-分享-PLATFORM-取消";
                    break;
            }
            if (!TextUtils.isEmpty(report)) {
                // Example: page "home", platform "Wechat" and SHARE_RESULT_SUCCESS give
                // "home-分享-Wechat-成功".
                report = report.replace("PAGENAME", currentPageName);
                report = report.replace("PLATFORM", shareToPlatform);
                StatisticReporter.reportEvent(report);
            }
        }
    }

    public static String buildWeatherReminderText(String city, String weatherStr, String temperature, String windDirection, String windPower) {
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(temperature)) {
            return "";
        }

        StringBuffer sb = new StringBuffer();
        //当天日期
        SimpleDateFormat sdf = new SimpleDateFormat("M月d日");
        // The pattern has no zero padding, so the date appears as month and day without leading
        // zeros.
        String date = sdf.format(Calendar.getInstance().getTime());
        sb.append("万年历提醒您：").append(city).append(date).append("(今天)");

        //天气
        sb.append(weatherStr);

        //温度
        if (!TextUtils.isEmpty(temperature)) {
            sb.append("，");
            sb.append("温度").append(temperature);
        }

        //风向风力
        if (!TextUtils.isEmpty(windDirection) && !TextUtils.isEmpty(windPower)) {
            // Wind is added only when both direction and power are present, joined with no
            // separator.
            sb.append("，");
            sb.append(windDirection).append(windPower);
        }

        sb.append("。");
        sb.append("下载万年历查看15日天气：").append(DOWNLOAD_URL);

        return sb.toString();
    }

    public static void showSharePanel(Context context, List<SharePlatform> platforms, String title,
                                      String text, String shareText, String siteUrl) {
        // The dialog shows the given platforms. Each click goes to shareContentWithDefaultIcon
        // with the same texts and URL, and cancel does nothing.
        SharePickerDialog sharePickerDialog = new SharePickerDialog(context, platforms);
        sharePickerDialog.setEventListener(new ShareView.OnEventListener() {
            @Override
            public void onPlatformClick(SharePlatform sharePlatform) {
                shareContentWithDefaultIcon(context, title, text, shareText, siteUrl, sharePlatform);
            }

            @Override
            public void onCancel() {

            }
        });
        sharePickerDialog.show();
    }
}
