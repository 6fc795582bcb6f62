package com.hs.calendar.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.hs.calendar.R;
import com.hs.calendar.utils.BitmapUtils;
import com.rj.util.ToastUtils;

import java.io.File;

/**
 * Saves the bitmap on the thread it runs on, then posts the outcome to the UI thread.
 */
class ShareImageTask implements Runnable {
    final HuangLiTimeDetailActivity activity;
    final Bitmap bitmap;
    final File file;

    ShareImageTask(HuangLiTimeDetailActivity huangLiTimeDetailActivity, Bitmap bitmap, File file) {
        this.activity = huangLiTimeDetailActivity;
        this.bitmap = bitmap;
        this.file = file;
    }

    @Override
    public void run() {
        boolean result = BitmapUtils.saveBitmap(bitmap, file);
        // Skips the share screen and toast once the activity is finishing. The file save has
        // already run.
        if (!activity.isFinishing()) {
            Activity hostActivity = activity;
            hostActivity.runOnUiThread(() -> {
                if (result) {
                    ShareActivity.Companion.start(activity, "", true, file.getAbsolutePath());
                } else {
                    ToastUtils.showResource(R.string.share_init_fail);
                }
            });
        }
    }
}
