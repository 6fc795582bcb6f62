/*
 * Turns a downloaded upgrade package into an installable APK stamped with this app's channel. A
 * full package goes through addChannelToFullApk, which copies it with the channel and an
 * apk_from=full marker. A diff package goes through mergeAsync, which runs mergeDiffApk on a
 * ThreadPool worker. mergeDiffApk strips the channel from a copy of the installed APK, patches
 * that copy, checks the result's MD5, then stamps the channel and apk_from=diff. Each stage
 * reports a statistics event, failures of the main steps return null instead of throwing, and
 * mergeAsync hands the outcome to MergeListener through the shared main-thread mainHandler.
 */
package com.jaltetor.upgradecore.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import channel.apk.core.reader.ChannelReader;
import channel.apk.core.writer.ApkInfoWriter;
import channel.apk.core.writer.PatchChannelUtils;

import com.jaltetor.commonlib.utils.CommonUtil;
import com.jaltetor.commonlib.utils.FileUtil;
import com.jaltetor.commonlib.utils.LogUtils;
import com.jaltetor.commonlib.utils.MD5;
import com.jaltetor.commonlib.utils.ThreadPool;
import com.jaltetor.upgradecore.archive.DefaultPatch;
import com.jaltetor.upgradecore.archive.IPatch;
import com.jaltetor.upgradecore.statistics.StatisticsReporter;

import java.io.File;
import java.util.HashMap;

/**
 * <p>Description:合并辅助类</p>
 */

public class MergeEngine {

    private static final String TAG = "MergeEngine";
    /**
     * Combined with the two prefixes below, this forms the scratch files remove_channel_base.apk
     * and upgrade_base.apk, created beside the diff file during a merge.
     */
    private static final String BASE_APK_NAME = "base.apk";
    private static final String REMOVE_CHANNEL_PREFIX = "remove_channel_";
    private static final String UPGRADE_PREFIX = "upgrade_";
    /**
     * Values written under APK_FROM_KEY into the finished APK to record whether it came from a
     * diff merge or a full download.
     */
    public static final String DIFF_TYPE = "diff";
    public static final String APK_FROM_KEY = "apk_from";
    public static final String FULL_TYPE = "full";

    /**
     * Returns fullFile itself if it already carries a suitable channel, otherwise a new
     * channel-stamped copy in the same directory, or null on any failure. An empty channel
     * argument means "use the installed APK's channel".
     */
    public static File addChannelToFullApk(File fullFile, String channel) {

        if (fullFile == null || !fullFile.exists()) {
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_file_not_exist");
            return null;
        }
        StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_channel_start");
        // 判读当前下载的全量包是否已经写入渠道号
        String currentFullChannel = ChannelReader.getChannel(fullFile);
        // Skips rewriting only when the file has a channel and the caller wants none or the same
        // one. With file channel "a": argument null or "a" returns fullFile as is, while argument
        // "b" falls through and produces a copy stamped "b". This early return reports the
        // update-info success event, as the full path does.
        if(!TextUtils.isEmpty(currentFullChannel) && (TextUtils.isEmpty(channel) || TextUtils.equals(channel, currentFullChannel))) {
            LogUtils.i(TAG, "full apk has writed channel , channel:" + currentFullChannel);
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_update_info_success");
            return fullFile;
        }

        try {
            // Falls back to the installed APK's channel. Its path is checked for emptiness first,
            // so a missing path leaves channel empty and fails at the next check.
            if(TextUtils.isEmpty(channel)) {
                String installedApkPath = CommonUtil.getInstalledApkPath();
                if(!TextUtils.isEmpty(installedApkPath)) {
                    File installedApkFile = new File(installedApkPath);
                    channel = ChannelReader.getChannel(installedApkFile);
                }
            }

            if(TextUtils.isEmpty(channel)) {
                LogUtils.e(TAG, "read installed apk channel failed, channel:" + channel);
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_read_installed_apk_channel_failed");
                return null;
            }


            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_start_write_channel");
            // Prefixing the channel keeps the output distinct from the source in the same
            // directory. For example, channel "xyz" and file full.apk give xyz-full.apk.
            String fileName = channel + "-" + fullFile.getName();
            File upgradeFile = new File(fullFile.getParent(), fileName);

            LogUtils.e(TAG, "写入渠道号后的路径" + upgradeFile.getAbsolutePath());
            boolean writeChannelResult = PatchChannelUtils.writeChannel(fullFile, upgradeFile, channel);
            if (!writeChannelResult) {
                LogUtils.e(TAG, "upgrade apk write channel failed");
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_channel_failed");
                return null;
            }
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_channel_success");

            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_start_write_update_info");
            // Source and target are the same file, so the apk_from=full entry is written into the
            // stamped copy in place.
            boolean writeResult = ApkInfoWriter.writeInfo(upgradeFile, upgradeFile, APK_FROM_KEY, FULL_TYPE);
            if (!writeResult) {
                LogUtils.e(TAG, "upgrade apk write channel failed");
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_update_info_failed");
                return null;
            } else {
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_write_update_info_success");
            }

            // A permission failure is only reported. The stamped file is still returned.
            boolean grantFilePermission = FileUtil.grantFilePermission(upgradeFile.getAbsolutePath());
            if (!grantFilePermission) {
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_add_permission_failed");
            } else {
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_add_permission_success");
            }
            // The unstamped download is deleted only after every write succeeded. Early returns
            // leave it on disk.
            FileUtil.deleteFile(fullFile);
            LogUtils.i(TAG, "merge full apk success , FileName:" + upgradeFile.getName());
            return upgradeFile;
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_full_package_file_unknown");
            return null;
        }
    }

    /**
     * 异步仅仅合并，不做签名校验
     *
     * @param fullApkFile 差分包文件
     * @param fullApkMd5  全量包md5
     * @param listener    回调
     */
    public static void mergeAsync(final File fullApkFile, final String fullApkMd5, final String channel, final MergeListener listener) {
        // Captured once so the worker and main-thread runnables report against the same context.
        final Context context = CommonUtil.getContext();
        StatisticsReporter.reportEvent(context, "app_upgrade_merge_start");
        // This "start" event is paired with the "success" or "failure" event sent with the same
        // name from the main-thread block below.
        HashMap<String, String> params = new HashMap<>();
        params.put("result", "start");
        StatisticsReporter.reportEventWithParams(context, "merge", "", params);
        ThreadPool.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // Patching, hashing and file writes run here on the pool thread, keeping blocking
                // I/O off the main thread.
                final File upgradeApkFile = mergeDiffApk(fullApkFile,fullApkMd5, channel);

                // Results are posted to the main looper, so listener callbacks and the final
                // statistics run on the main thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> params = new HashMap<>();
                        // Success needs both a non-null result and the file still existing when
                        // the post runs.
                        if (upgradeApkFile != null && upgradeApkFile.exists()) {
                            params.put("result", "success");
                            StatisticsReporter.reportEvent(context, "app_upgrade_merge_success");
                            if (listener != null) {
                                listener.onMergeSuccess(upgradeApkFile);
                            }
                        } else {
                            params.put("result", "failure");
                            StatisticsReporter.reportEvent(context, "app_upgrade_merge_failure");
                            if (listener != null) {
                                listener.onMergeFailed();
                            }
                        }
                        StatisticsReporter.reportEventWithParams(context, "merge", "", params);
                    }
                });
            }
        });
    }

    /**
     * Synchronous worker for mergeAsync. diffFile is the patch, and fullApkMd5 is the expected
     * digest of the patched APK before any channel is written. Returns the stamped, described file
     * or null.
     */
    private static File mergeDiffApk(File diffFile, String fullApkMd5, String channel) {
        if(diffFile == null || !diffFile.exists()) {
            LogUtils.e(TAG, diffFile + " not exists");
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_diff_file_not_exist");
            return null;
        }

        if (TextUtils.isEmpty(fullApkMd5)) {
            LogUtils.e(TAG, diffFile + "fullApkMd5 is null");
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_full_file_md5_null");
            return null;
        }
        LogUtils.d(TAG, "diffFile : " + diffFile.getAbsolutePath());
        LogUtils.d(TAG, "fullApkMd5 : " + fullApkMd5);

        try {
            // 读取已安装apk的渠道号
            File installedApkFile = new File(CommonUtil.getInstalledApkPath());
            String installedApkChannel = ChannelReader.getChannel(installedApkFile);
            // An explicit channel wins. The installed APK's channel is only the fallback.
            if(TextUtils.isEmpty(channel)) {
                channel = installedApkChannel;
            }
            if(TextUtils.isEmpty(channel)) {
                LogUtils.e(TAG, "read installed apk channel failed, channel:" + channel);
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_read_installed_apk_channel_failed");
                return null;
            }

            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_start_remove_channel");
            // 去掉已安装apk的渠道号
            File baseApkFile = new File(diffFile.getParent(), REMOVE_CHANNEL_PREFIX + BASE_APK_NAME);
            if (!PatchChannelUtils.removeChannel(installedApkFile, baseApkFile)) {
                LogUtils.e(TAG, "remove installed apk channel failed");
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_remove_channel_failed");
                return null;
            }
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_remove_channel_success");

            // 开始合成
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_start_update_apk");
            long startTime = System.currentTimeMillis();
            LogUtils.i(TAG, "start merge update apk");
            IPatch patch = new DefaultPatch();
            File upgradeApkFile = new File(diffFile.getParent(), UPGRADE_PREFIX + BASE_APK_NAME);
            // Writes the merged APK to upgrade_base.apk beside the diff file, using absolute paths
            // for base, patch and output.
            patch.patch(baseApkFile.getAbsolutePath(), diffFile.getAbsolutePath(), upgradeApkFile.getAbsolutePath());
            long costTime = System.currentTimeMillis() - startTime;
            LogUtils.i(TAG, "end merge update apk, costTime:" + costTime);

            // 合并后apk md5 校验
            String upgradeApkMd5 = MD5.getFileMd5(upgradeApkFile);
            // The digest is taken before a channel is written, so fullApkMd5 must describe the
            // unstamped APK. String.equals is case-sensitive, so the expected value must use the
            // same letter case as MD5.getFileMd5. On a mismatch, the scratch files and the diff
            // file stay on disk.
            if (TextUtils.isEmpty(upgradeApkMd5) || !upgradeApkMd5.equals(fullApkMd5)) {
                LogUtils.e(TAG, "UpgradeApk size:" + upgradeApkFile.length() + " md5:" + upgradeApkMd5);
                LogUtils.e(TAG, "fullApkMd5 md5:" + fullApkMd5);
                LogUtils.e(TAG, "check update apk md5 failed");
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_check_update_apk_md5_failed");
                return null;
            }
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_update_apk_success");

            // 写入渠道号
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_start_write_channel");
            // For example, channel "xyz" gives xyz-upgrade_base.apk, so the stamped output never
            // overwrites the unstamped upgrade_base.apk it is copied from.
            String fileName = channel + "-" + upgradeApkFile.getName();
            File targetFile = new File(diffFile.getParent(), fileName);
            boolean writeChannelResult = PatchChannelUtils.writeChannel(upgradeApkFile, targetFile, channel);
            if (!writeChannelResult) {
                LogUtils.e(TAG, "upgrade apk write channel failed");
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_write_channel_failed");
                return null;
            }
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_write_channel_success");

            // 写入apk描述信息
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_start_write_update_info");
            // Written in place into targetFile, marking it apk_from=diff.
            boolean writeResult = ApkInfoWriter.writeInfo(targetFile, targetFile, APK_FROM_KEY, DIFF_TYPE);
            if (!writeResult) {
                LogUtils.e(TAG, "upgrade apk write channel failed");
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_write_update_info_failed");
                return null;
            }
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_write_update_info_success");

            boolean grantFilePermission = FileUtil.grantFilePermission(targetFile.getAbsolutePath());
            if (!grantFilePermission) {
                // Despite the event name, the merge continues and returns targetFile.
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_add_permission_failed");
            } else {
                StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_add_permission_success");
            }
            // The patch and both scratch files are removed only on this success path. Every
            // earlier return leaves them behind.
            FileUtil.deleteFile(diffFile);
            FileUtil.deleteFile(baseApkFile);
            FileUtil.deleteFile(upgradeApkFile);
            LogUtils.i(TAG, "merge apk success , FileName:" + targetFile.getName());
            return targetFile;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "merge apk failed for unknow reason, Exception:" + e.toString());
            StatisticsReporter.reportEvent(CommonUtil.getContext(), "app_upgrade_merge_failure_for_unknow_reason");
            return null;
        }
    }

    /**
     * Bound to the main looper when the class loads and shared by every mergeAsync call.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Once mergeDiffApk returns, mergeAsync calls exactly one of these methods on the main thread,
     * and only if a listener was given.
     */
    public interface MergeListener {

        void onMergeSuccess(File file);

        void onMergeFailed();
    }
}
