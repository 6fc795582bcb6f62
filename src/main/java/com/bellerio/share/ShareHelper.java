/*
 * Builds share text, saves bitmaps as PNG files, copies them into the gallery, and drives ShareSDK
 * OnekeyShare shares for links, text and images. Web images flow from a base64 data URL through
 * saveBase64Image, saveShareBitmap and saveBitmapFile into the app's mediaFiles folder. From there
 * the path goes either to shareImageToPlatform or, after a storage permission check, to
 * insertImageToGallery. Every share callback funnels into reportShareResult, which for the
 * "webviewShare" source notifies the current WebBridge and fires a statistic event. The only state
 * is the static download URL appended to both text builders, plus a one-time activation flag that
 * checkShareActivated reads and sets in user growth preferences.
 */
package com.bellerio.share;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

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

import com.bellerio.cookie.WebBridge;
import com.bellerio.cookie.ShareHandlerManager;
import com.bellerio.R;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.HuangLiDetail;
import com.bellerio.data.AppConfigStore;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.ShareActivatedEntity;
import com.bellerio.permission.PermissionHelper;
import com.bellerio.utils.BitmapUtil;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.preferences.UserGrowthPreferences;
import com.bellerio.view.ShareView;
import com.bellerio.view.SharePanel;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;
import com.rj.util.TaskRunner;
import com.rj.util.statistic.StatisticHelper;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static helpers; the three result codes are what reportShareResult passes to the web
 * bridge and uses to pick a statistic template.
 */
public class ShareHelper {
    /**
     * 分享成功
     */
    public static final int RESULT_SUCCESS = 1;
    /**
     * 分享失败
     */
    public static final int RESULT_FAILED = 2;
    /**
     * 分享取消
     */
    public static final int RESULT_CANCEL = 3;
    /**
     * Appended at the very end of both generated share texts, after the download hint.
     */
    private static String downloadUrl = "http://tools.example/frame/sundry/calendarAPPDownload";

    /**
     * 由标题以及梦周公解组成分享文字
     */
    public static String buildShareText(String title, String content) {
        // Returns an empty string when either the title or the content is null or empty, so
        // callers get no partial text.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            StringBuffer stringBuffer = new StringBuffer();
            // HTML is stripped before measuring, so the 30-character limit counts visible text
            // only.
            String dreamText = CalendarUtils.stripHtml(content);
            // A 45-character text keeps its first 30 characters plus "...", giving 33 characters;
            // text of exactly 30 characters is left unchanged.
            if (dreamText.length() > 30) {
                dreamText = dreamText.substring(0, 30) + "...";
            }
            String hint = BaseApplication.getInstance().getString(R.string.dream_share_hint_header);
            String downloadHint = BaseApplication.getInstance().getString(R.string.dream_share_hint_download);
            // The order is header hint, title, colon, excerpt, download hint, then the URL.
            stringBuffer.append(hint).append(title).append(":").append(dreamText).append(downloadHint).append(downloadUrl);
            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Expects a data URL such as "data:image/png;base64,...", and only the part after the first
     * comma is decoded. Input without a comma, invalid base64, a null string or a failed save is
     * swallowed and yields null. saveShareImage is called undecorated and recycles the decoded
     * bitmap after writing it.
     */
    public static String saveBase64Image(CalendarBaseActivity activity, String base64ImgStr) {
        String imagePath = null;
        try {
            byte[] bytes = Base64.decode(base64ImgStr.split(",")[1], Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            imagePath = ShareHelper.saveShareImage(activity, bitmap, false);
        } catch (Exception e) {
        }
        return imagePath;
    }

    /**
     * Copies a saved image into the gallery once storage permission is held. Success needs at
     * least one granted permission and none denied, both when checking and when requesting. A null
     * or finishing activity calls onSaveFailed at once, without any check.
     */
    public static void savePicWithPermission(FragmentActivity activity, String imagePath, ISavePicCallback callback) {
        if (activity != null && !activity.isFinishing()) {
            PermissionHelper.INSTANCE.checkStoragePermission(activity, new IPermissionCheckCallback() {
                @Override
                public void onCheckResult(String[] grantedPermissions, String[] deniedPermissions) {

                    if (grantedPermissions != null && grantedPermissions.length > 0 &&
                            (deniedPermissions == null || deniedPermissions.length <= 0)) {
                        // Permission is already held, so the copy starts without prompting the
                        // user.
                        ShareHelper.insertImageToGallery(imagePath, callback);
                    } else {
                        PermissionHelper.INSTANCE.requestStoragePermission(activity, new IPermissionCallback() {
                            @Override
                            public void onRequestPermissionResult(PermissionInfo[] grantedPermissions, PermissionInfo[] deniedPermissions, boolean requestRationalOrFor400Failure) {

                                if (grantedPermissions != null && grantedPermissions.length > 0
                                        && (deniedPermissions == null || deniedPermissions.length <= 0)) {
                                    ShareHelper.insertImageToGallery(imagePath, callback);
                                } else {
                                    if (callback != null) {
                                        // A denial reports onRejected rather than onSaveFailed,
                                        // letting callers tell a refusal apart from a failed
                                        // write.
                                        callback.onRejected();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onSaveFailed();
            }
        }
    }

    /**
     * Reports a share-activation token from the clipboard at most once. It skips immediately once
     * the preference flag is set. Otherwise the clipboard text is sent unchanged to the
     * Share/Activated endpoint, with the URL built from the API base URL.
     */
    public static void checkShareActivated(ShareActivateCallback callback) {
        if (UserGrowthPreferences.INSTANCE.isShareActiveNewUser()) {
            if (callback != null) {
                callback.onSkip();
            }
            return;
        }

        String clipboardText = AppUtils.getClipboardText();
        if (clipboardText != null) {
            // Both markers must be present; "##RJ**abc**RJ##" qualifies, while plain "abc" or a
            // text with only one marker goes to onSkip.
            if (clipboardText.startsWith("##RJ**") && clipboardText.endsWith("**RJ##")) {
                String apiUrl = ApiList.Companion.getBaseUrl() + "?c=Share&m=Activated";
                ApiLoader.Companion.getShareService().reportShareActivated(clipboardText, apiUrl).enqueue(new Callback<Response<ShareActivatedEntity>>() {
                    @Override
                    public void onResponse(Call<Response<ShareActivatedEntity>> call, Response<ShareActivatedEntity> response) {
                        if (HttpUtils.isSuccess(response)) {
                            // Setting the flag and clearing the clipboard means later calls return
                            // at the top and the same token is not sent twice.
                            UserGrowthPreferences.INSTANCE.setShareActiveNewUser();
                            AppUtils.clearClipboard();
                            callback.onReported(response.getData());
                        } else {
                            // A non-success response leaves the flag unset, so the next call tries
                            // the report again.
                            callback.onSkip();
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<ShareActivatedEntity>> call, Throwable e) {
                        // A network failure is treated like a skip and also leaves the flag unset
                        // for a later retry.
                        callback.onSkip();
                    }

                });
            } else {
                callback.onSkip();
            }
        } else {
            callback.onSkip();
        }
    }

    /**
     * 清理过期文件，保证缓存有效期为7天
     */
    private static void clearExpiredFiles(String filePath) {

        // An empty or null path means there is nothing to prune.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        try {
            File file = new File(filePath);
            // Only direct children of the directory are examined; subfolders are not recursed
            // into.
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File itemFile : files) {
                        long lastModifiedTime = itemFile.lastModified();
                        long nowTime = Calendar.getInstance().getTimeInMillis();
                        // The absolute difference means a file stamped a week or more in the
                        // future is deleted as well.
                        long subTime = Math.abs(nowTime - lastModifiedTime);
                        // The limit is 604,800,000 ms (seven days), which still fits in an int
                        // before widening to long. The delete result is ignored.
                        if (subTime >= 7 * 24 * 60 * 60 * 1000) {
                            itemFile.delete();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存分享图片，返回文件路径
     *
     * @param isDecorate 是否先装饰图片
     */
    public static String saveShareImage(Context context, Bitmap bitmap, boolean isDecorate) {
        // Always asks saveShareBitmap to recycle, so the caller must not use the passed bitmap
        // after this returns.
        return saveShareBitmap(context, bitmap, isDecorate, true);
    }

    /**
     * With an overlay the two bitmaps are merged; without one, the source is decorated instead.
     * The result is written to mediaFiles and its absolute path returned, or null on any failure.
     * When needRecycleBitmap is true, both the source and the produced bitmap are recycled; the
     * overlay is left alone.
     */
    public static String mergeAndSaveBitmap(
            Context context,
            Bitmap srcBitmap,
            Bitmap overlayBitmap,
            boolean needRecycleBitmap) {
        String imagePath = null;

        // The block runs when at least one of context and srcBitmap is non-null; any exception
        // inside is printed and the method returns null.
        if (context != null || srcBitmap != null) {
            try {
                Bitmap bitmap;
                if (overlayBitmap != null) {
                    bitmap = BitmapUtil.mergeBitmaps(context, srcBitmap, overlayBitmap);
                } else {
                    bitmap = BitmapUtil.decorateBitmap(context, srcBitmap);
                }

                String dirPath = getMediaDir("mediaFiles");
                File file = saveBitmapFile(context, bitmap, dirPath);

                if (needRecycleBitmap) {
                    BitmapUtil.recycleBitmap(srcBitmap);
                    BitmapUtil.recycleBitmap(bitmap);
                }
                if (file != null) {
                    imagePath = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imagePath;
    }

    /**
     * Writes the source bitmap as is, or a decorated copy when isDecorate is true, into mediaFiles
     * and returns the absolute path. Exceptions are printed and give null.
     */
    public static String saveShareBitmap(
            Context context,
            Bitmap srcBitmap,
            boolean isDecorate,
            boolean needRecycleBitmap) {
        String imagePath = null;

        if (context != null || srcBitmap != null) {
            try {
                Bitmap bitmap = srcBitmap;
                if (isDecorate) {
                    bitmap = BitmapUtil.decorateBitmap(context, srcBitmap);
                }

                String dirPath = getMediaDir("mediaFiles");
                // saveBitmapFile returns null for a null bitmap, which leaves imagePath null.
                File file = saveBitmapFile(context, bitmap, dirPath);

                if (needRecycleBitmap) {
                    BitmapUtil.recycleBitmap(srcBitmap);
                    BitmapUtil.recycleBitmap(bitmap);
                }
                // A null file means nothing was written, so the method returns null instead of a
                // path.
                if (file != null) {
                    imagePath = file.getAbsolutePath();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imagePath;
    }

    /**
     * Builds the path under the app directory and creates any missing folders. The mkdirs result
     * is not checked, so the path is returned either way.
     */
    public static String getMediaDir(String dirName) {
        String dirPath = AppUtils.getAppDir() + File.separator + dirName;
        File mediaDir = new File(dirPath);
        if (!mediaDir.exists()) {
            mediaDir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Returns an empty string for a null detail. Otherwise it emits, in a fixed order: solar date,
     * lunar date and weekday; the favourable and unfavourable activities; the four direction
     * fields; and six detail fields. Five of those detail fields pass through stripHtml, but the
     * five-elements field does not. A download prompt and the URL close the text.
     */
    public static String buildHuangLiShareText(HuangLiDetail huangLiDetail) {
        if (huangLiDetail == null) {
            return "";
        }

        //公历、农历
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(huangLiDetail.getSolar()).append("，")
                .append(huangLiDetail.getLunar()).append(",")
                .append(huangLiDetail.getWeek()).append(",");


        //宜、忌
        stringBuffer.append("宜：").append(huangLiDetail.getAppropriate()).append(",")
                .append("忌：").append(huangLiDetail.getTaboo()).append("。");

        //方位
        stringBuffer.append("财神位：").append(huangLiDetail.getCaiShen()).append("，")
                .append("福神位：").append(huangLiDetail.getFuShen()).append("，")
                .append("喜神位：").append(huangLiDetail.getXiShen()).append("，")
                .append("生门位：").append(huangLiDetail.getShengDoor()).append("，");

        //详情
        stringBuffer.append("黄道吉日：").append(CalendarUtils.stripHtml(huangLiDetail.getHuangDao())).append("，")
                .append("冲煞：").append(CalendarUtils.stripHtml(huangLiDetail.getChongSha())).append("，")
                .append("五行：").append(huangLiDetail.getWuXing()).append("，")
                .append("胎神：").append(CalendarUtils.stripHtml(huangLiDetail.getTaiShen())).append("，")
                .append("彭祖百忌：").append(CalendarUtils.stripHtml(huangLiDetail.getPengZhu())).append("，")
                .append("星宿：").append(CalendarUtils.stripHtml(huangLiDetail.getXingXiu())).append("。");

        stringBuffer.append("想要查看更多黄历信息，赶紧下载万年历：").append(downloadUrl);

        return stringBuffer.toString();
    }

    /**
     * 获取平台名称
     */
    public static String getPlatformName(SharePlatform platform) {

        // Only the four listed values map to ShareSDK platform names; any other value, such as
        // SAVE, leaves the name null.
        String name = null;

        switch (platform) {
            case WECHAT:
                name = Wechat.NAME;
                break;
            case WECHATMOMENTS:
                name = WechatMoments.NAME;
                break;
            case QQ:
                name = QQ.NAME;
                break;
            case QQZONE:
                name = QZone.NAME;
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * The random UUID in the name, for example "shareFile" + 36-character UUID + ".png", keeps
     * repeated saves from overwriting each other.
     */
    private static File createShareImageFile(Context context, String dirPath) {
        String fileName = "shareFile" + UUID.randomUUID().toString() + ".png";
        File file = new File(dirPath, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // 创建失败时改用应用私有目录
                if (context != null) {
                    // If creating the file throws, a fixed "shareFile.png" in the app's private
                    // files directory is used instead, and every fallback reuses that same name.
                    File filesDir = context.getFilesDir();
                    file = new File(filesDir, "shareFile.png");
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
     * Acts only for the "webviewShare" source. The bridge is told the result whenever one is
     * registered. The statistic event also needs a non-empty page and platform and one of the
     * three result codes. For example, page "home", platform "Wechat" and RESULT_SUCCESS produce
     * the success template with PAGENAME replaced by "home" and PLATFORM by "Wechat".
     */
    public static void reportShareResult(String shareSource, String targetPage, int result, String platform) {

        if ("webviewShare".equals(shareSource)) {
            WebBridge bridge = ShareHandlerManager.Companion.getCurrentBridge();
            // instanceof also rules out a null bridge, so no separate null check is needed.
            if (bridge instanceof WebBridge) {
                bridge.notifyShareResult(result);
            }
        }

        if ("webviewShare".equals(shareSource)
                && !TextUtils.isEmpty(targetPage)
                && !TextUtils.isEmpty(platform)) {

            String statisticId = null;

            switch (result) {
                case RESULT_SUCCESS:
                    statisticId = "PAGENAME-分享-PLATFORM-成功";
                    break;
                case RESULT_FAILED:
                    statisticId = "PAGENAME-分享-PLATFORM-失败";
                    break;
                case RESULT_CANCEL:
                    statisticId = "PAGENAME-分享-PLATFORM-取消";
                    break;
                // Any other result value leaves statisticId null, so no event is sent.
                default:
                    break;
            }

            if (!TextUtils.isEmpty(statisticId)) {
                statisticId = statisticId.replace("PAGENAME", targetPage).replace("PLATFORM", platform);

                StatisticHelper.reportEvent(statisticId);
            }
        }
    }

    /**
     * Does nothing for a null or finishing activity. Otherwise it shows the loading dialog,
     * decodes and saves on the io scheduler, and handles the outcome on the main thread. Every
     * failure becomes onError with a RESULT_FAILED report: a null path, a permission denial or a
     * gallery copy failure.
     */
    public static void saveWebImage(final CalendarBaseActivity activity, final String base64ImgStr, final String platform, final String targetPage) {
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading(activity.getString(R.string.calendar_saving), false);
            Completable.create(emitter -> {
                try {
                    String imagePath = ShareHelper.saveBase64Image(activity, base64ImgStr);
                    // A null path means decoding or writing failed, so the error is raised before
                    // any permission is requested.
                    if (imagePath == null) {
                        emitter.onError(new Exception());
                        return;
                    }
                    // Completion waits for this callback, which insertImageToGallery may deliver
                    // later from its own background task.
                    ShareHelper.savePicWithPermission(activity, imagePath, new ISavePicCallback() {
                        @Override
                        public void onSaveSuccess() {
                            emitter.onComplete();
                        }

                        @Override
                        public void onSaveFailed() {

                            emitter.onError(new Exception());
                        }

                        @Override
                        public void onRejected() {
                            emitter.onError(new Exception());
                        }
                    });
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CompletableObserver() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onComplete() {
                            ToastUtils.showResource(R.string.share_save_success);
                            ShareHelper.reportShareResult("webviewShare", targetPage, ShareHelper.RESULT_SUCCESS, platform);
                            activity.dismissLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.dismissLoading();
                            ShareHelper.reportShareResult("webviewShare", targetPage, ShareHelper.RESULT_FAILED, platform);
                            ToastUtils.showResource(R.string.user_save_fail);
                        }
                    });
        }
    }

    /**
     * Expired files are pruned first, so the directory keeps only about a week of shares. PNG
     * output is lossless, so the quality value of 100 has no effect. A write exception is printed
     * but the file is still returned; null comes back only for a null bitmap or an empty directory
     * path.
     */
    private static File saveBitmapFile(Context context, Bitmap bitmap, String dirPath) {
        if (bitmap != null && !TextUtils.isEmpty(dirPath)) {
            File file;
            clearExpiredFiles(dirPath);
            file = createShareImageFile(context, dirPath);
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                output.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return file;
        } else {
            return null;
        }
    }

    /**
     * Runs on a background thread and invokes the callback from that thread. The file is copied
     * into the public DCIM folder under "CalendarShare" plus the current time in whole seconds.
     * For example, 12,345,678 ms gives "CalendarShare12345.png", so two saves in the same second
     * get the same name.
     */
    public static void insertImageToGallery(String pictureUrl, final ISavePicCallback savePicCallback) {
        TaskRunner.runOnBackground(new Runnable() {
            @Override
            public void run() {
                File file = new File(pictureUrl);
                //判断外部存储是否可用
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    if (savePicCallback != null) {
                        savePicCallback.onSaveFailed();
                    }
                    return;
                }

                File mediaFile = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM).getAbsoluteFile();
                //文件夹是否存在
                if (!mediaFile.exists()) {
                    mediaFile.mkdir();
                }
                String pictureName = "CalendarShare" + System.currentTimeMillis() / 1000 + ".png";
                // A failed copy reports onSaveFailed; the source file in mediaFiles is left in
                // place.
                if (AppUtils.copyFileRenamed(file, mediaFile, pictureName)) {
                    try {
                        File saveFile = new File(mediaFile, pictureName);
                        // 其次把文件插入到系统图库
                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.TITLE, saveFile.getName());//标题
                        values.put(MediaStore.Images.Media.DATA, saveFile.getAbsolutePath());
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png"); //设置文件类型
                        values.put(MediaStore.Images.Media.DESCRIPTION, "");//描述
                        // The copy is registered with MediaStore by its file path, and then the
                        // scanner broadcast asks the gallery to pick it up.
                        BaseApplication.getInstance().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        // 最后通知图库更新
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(saveFile);
                        intent.setData(uri);
                        BaseApplication.getInstance().sendBroadcast(intent);

                        if (savePicCallback != null) {
                            savePicCallback.onSaveSuccess();
                        }
                    } catch (Throwable throwable) {
                        if (savePicCallback != null) {
                            savePicCallback.onSaveFailed();
                        }
                    }
                } else {
                    if (savePicCallback != null) {
                        savePicCallback.onSaveFailed();
                    }
                }

            }
        });


    }


    /**
     * Uses the same decode-and-save path as saveWebImage, then passes the path to
     * shareImageToPlatform on the main thread with source "webviewShare". Success, failure and
     * cancel are therefore reported by the share callbacks. The loading dialog is dismissed in
     * onComplete, right after the share UI is launched, not when sharing ends.
     */
    public static void shareWebImage(final CalendarBaseActivity activity, final String base64ImgStr, final String platform, final String targetPage) {
        if (activity != null && !activity.isFinishing()) {

            activity.showLoading(activity.getString(R.string.loading_tip), false);
            Observable.create(emitter -> {
                String imagePath = ShareHelper.saveBase64Image(activity, base64ImgStr);
                if (imagePath != null) {
                    emitter.onNext(imagePath);
                    emitter.onComplete();
                } else {
                    // No share callback fires for a decoding failure, so onError reports
                    // RESULT_FAILED itself.
                    emitter.onError(new Exception());
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String s) {
                            ShareHelper.shareImageToPlatform(activity, s, platform, "webviewShare", targetPage);


                        }

                        @Override
                        public void onError(Throwable e) {
                            activity.dismissLoading();
                            ShareHelper.reportShareResult("webviewShare", targetPage, ShareHelper.RESULT_FAILED, platform);
                            ToastUtils.showResource(R.string.share_image_loading_fail);
                        }

                        @Override
                        public void onComplete() {
                            activity.dismissLoading();
                        }
                    });
        }
    }

    /**
     * Fixes the share source to "webviewShare" so outcomes reach the web bridge and the
     * statistics.
     */
    public static void shareWithDefaults(
            Activity context,
            String title,
            String description,
            String iamgeUrl,
            String link,
            String platform,
            final String targetPage) {

        shareViaOneKey(context, title, description, iamgeUrl, link, platform, "webviewShare", targetPage);
    }

    /**
     * Shares a link: the same URL is used as title URL, URL and site URL, and the title also
     * serves as the site name. The platform is only set when it is non-null. Exceptions while
     * building or showing are printed, and no result is reported for them.
     */
    public static void shareViaOneKey(
            Context context,
            String title,
            String description,
            String iamgeUrl,
            String shareUrl,
            String platform,
            final String shareSource,
            final String targetPage) {
        try {
            final OnekeyShare oks = new OnekeyShare();
            if (platform != null) {
                oks.setPlatform(platform);
            }
            oks.disableSSOWhenAuthorize();

            oks.setTitle(title);//分享的标题
            oks.setTitleUrl(shareUrl);//分享的内容超链接
            oks.setUrl(shareUrl);
            oks.setSite(title);
            oks.setText(description);//分享的文本内容
            oks.setSiteUrl(shareUrl);//微信分享链接
            oks.setImageUrl(iamgeUrl);

            // The customize callback leaves the share parameters unchanged.
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                }
            });

            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.share_success));
                    // The platform name from the callback becomes the PLATFORM part of the
                    // statistic ID.
                    ShareHelper.reportShareResult(shareSource, targetPage, ShareHelper.RESULT_SUCCESS, platform.getName());
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.share_failed));
                    ShareHelper.reportShareResult(shareSource, targetPage, ShareHelper.RESULT_FAILED, platform.getName());
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.share_cancel));
                    ShareHelper.reportShareResult(shareSource, targetPage, ShareHelper.RESULT_CANCEL, platform.getName());
                }
            });

            oks.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareToPlatform(
            FragmentActivity activity,
            String shareImagePath,
            SharePlatform sharePlatform,
            String shareSource,
            String targetPage) {

        // SAVE or any unmapped value gives a null name, which shareImageToPlatform treats as
        // nothing to share.
        String name = getPlatformName(sharePlatform);
        shareImageToPlatform(activity, shareImagePath, name, shareSource, targetPage);
    }

    /**
     * 分享图片到平台
     */
    public static void shareImageToPlatform(
            FragmentActivity activity,
            String shareImagePath,
            String platformName,
            String shareSource,
            String targetPage) {
        try {

            // Does nothing when the activity, the image path or the platform name is missing. Any
            // exception thrown while building or showing the share is reported as a failed share.
            if (activity != null
                    && !TextUtils.isEmpty(shareImagePath)
                    && platformName != null) {
                // Only QQ's client is checked up front; a missing or outdated client shows a toast
                // and returns without reporting any result.
                if (QQ.NAME.equals(platformName) && !ShareSDK.getPlatform(platformName).isClientValid()) {
                    ToastUtils.showShort("QQ版本过低或者没有安装，需要升级或安装QQ才能使用");
                    return;
                }
                OnekeyShare oks = new OnekeyShare();
                oks.setSilent(false);
                oks.setTheme(OnekeyShareTheme.CLASSIC);
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                oks.setVenueName("太白万年历");
                oks.setVenueDescription("太白万年历");
                // The image is shared from its local path, and setting the platform before show
                // sends it straight to that platform.
                oks.setImagePath(shareImagePath);
                oks.setCallback(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.share_success));
                        ShareHelper.reportShareResult(shareSource, targetPage, RESULT_SUCCESS, platform.getName());
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.share_failed));
                        ShareHelper.reportShareResult(shareSource, targetPage, RESULT_FAILED, platform.getName());
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.share_cancel));
                        ShareHelper.reportShareResult(shareSource, targetPage, RESULT_CANCEL, platform.getName());
                    }
                });
                //启动分享
                oks.setPlatform(platformName);
                oks.show(activity);
            }

        } catch (Exception e) {
            // Failures here are reported with platformName exactly as passed in.
            ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.share_failed));
            ShareHelper.reportShareResult(shareSource, targetPage, RESULT_FAILED, platformName);
        }
    }

    /**
     * Each platform click forwards the same title, text, timeline title and URL to
     * shareTextToPlatform; cancelling does nothing.
     */
    public static void showSharePanel(final Context context, List<SharePlatform> sharePlatforms, final String title, final String text, final String timelineTitle, final String shareUrl) {
        SharePanel sharePanel = new SharePanel(context, sharePlatforms);
        sharePanel.setOnEventListener(new ShareView.OnEventListener() {
            @Override
            public void onPlatformClick(SharePlatform platform) {
                shareTextToPlatform(context, title, text, timelineTitle, shareUrl, platform);

            }

            @Override
            public void onCancel() {
            }
        });
        sharePanel.show();
    }

    /**
     * 文字分享
     *
     * @param timelineTitle QQ空间、朋友圈使用的标题
     */
    public static void shareTextToPlatform(Context context, String title, String text, String timelineTitle, String shareUrl, SharePlatform sharePlatform) {

        // SAVE has no text share, so it returns without showing anything.
        if (sharePlatform == SharePlatform.SAVE) {
            return;
        }

        try {
            final OnekeyShare oks = new OnekeyShare();
            //平台
            oks.setPlatform(getPlatformName(sharePlatform));
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            //标题
            oks.setTitle(title);
            //文案
            oks.setText(text);
            //网址
            oks.setTitleUrl(shareUrl);
            oks.setUrl(shareUrl);
            oks.setSite(title);
            oks.setSiteUrl(shareUrl);

            // A configured icon URL is preferred. Otherwise the default drawable is written to
            // mediaFiles through saveShareImage, which also recycles it, and then shared by path.
            String shareIconUrl = AppConfigStore.getShareIconUrl(context);
            //分享图标
            if (!TextUtils.isEmpty(shareIconUrl)) {
                oks.setImageUrl(shareIconUrl);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_default_icon);
                String imagePath = saveShareImage(context, bitmap, false);

                oks.setImagePath(imagePath);
            }

            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                @Override
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if (platform != null && paramsToShare != null) {
                        // Both WeChat targets get share type 4 on their parameters; other
                        // platforms keep their default.
                        if (platform.getName().equals(Wechat.NAME) || platform.getName().equals(WechatMoments.NAME)) {
                            paramsToShare.setShareType(4);
                        }
                        // QZone and Moments replace the title with timelineTitle and blank the
                        // text, so Moments receives both this change and the share type above.
                        if (TextUtils.equals(platform.getName(), QZone.NAME) || TextUtils.equals(platform.getName(), WechatMoments.NAME)) {
                            paramsToShare.setTitle(timelineTitle);
                            paramsToShare.setText("");
                        }
                    }
                }
            });

            oks.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
