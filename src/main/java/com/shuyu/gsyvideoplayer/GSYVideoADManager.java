/*
 * Keeps one process-wide manager for ad video playback and offers static shortcuts that forward
 * pause, resume and completion to its current listener. Fullscreen state is not stored: the
 * helpers search the activity's content view for a view with adFullId and treat its presence as
 * fullscreen.
 */
package com.shuyu.gsyvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 三方广告的管理器
 */
public class GSYVideoADManager extends GSYVideoBaseManager {


    public static String TAG = "GSYVideoADManager";

    @SuppressLint("StaticFieldLeak")
    private static GSYVideoADManager instance;

    public static final int adSmallId = R.id.ad_small_id;
    public static final int adFullId = R.id.ad_full_id;

    /**
     * 获取管理器单例
     */
    public static synchronized GSYVideoADManager getInstance() {
        if (instance == null) {
            instance = new GSYVideoADManager();
        }
        return instance;
    }

    //暂停当前监听的视频
    public static void onVideoPause2() {
        if (getInstance().listener() != null) {
            getInstance().listener().onVideoPause();
        }
    }

    //恢复当前监听的视频
    public static void onVideoResume2() {
        if (getInstance().listener() != null) {
            getInstance().listener().onVideoResume();
        }
    }

    //通过 GSYVideoManager 的监听恢复视频
    public static void onVideoResumeFlagged(boolean seek) {
        // Unlike its neighbours, this resumes through GSYVideoManager's listener and passes the
        // seek flag on.
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onVideoResume(seek);
        }
    }

    //通知播放完成并释放播放器
    public static void onCompletionAndRelease() {
        // The listener is notified first; the player is released even when there is no listener.
        if (getInstance().listener() != null) {
            getInstance().listener().onCompletion();
        }
        getInstance().releaseMediaPlayer();
    }

    /**
     * 如果已经处于全屏，退出
     */
    public static boolean exitFullScreenIfShowing(Context activity) {
        ViewGroup vp = (CommonUtil.scanForActivity(activity)).findViewById(android.R.id.content);
        final View oldF = vp.findViewById(GSYVideoADManager.adFullId);
        boolean isShowing = oldF != null;
        if (isShowing) {
            CommonUtil.hideNavKey(activity);
            // Only in fullscreen: navigation keys are hidden, and lastListener, not listener, gets
            // the back-from-fullscreen call.
            if (GSYVideoADManager.getInstance().lastListener() != null) {
                GSYVideoADManager.getInstance().lastListener().onBackFullscreen();
            }
        }
        return isShowing;
    }

    /**
     * 判断是不是处于全屏
     */
    public static boolean isFullScreenShowing(Activity activity) {
        ViewGroup vp = (CommonUtil.scanForActivity(activity)).findViewById(android.R.id.content);
        final View oldF = vp.findViewById(GSYVideoADManager.adFullId);
        // Same as oldF != null, except that the cast throws if the found view is not a
        // GSYVideoPlayer.
        return (oldF != null ? (GSYVideoPlayer) oldF : null) != null;
    }


    private GSYVideoADManager() {
        super();

        // The base-class init runs before getInstance hands the instance out.
        init();
    }


}
