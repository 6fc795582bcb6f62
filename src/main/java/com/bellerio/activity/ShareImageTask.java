/*
 * Saves a share bitmap to a file on whatever thread runs this task, then, if the owning
 * HuangLiTimeDetailActivity is not finishing, switches to its UI thread to open the share screen
 * with the file's path or show a failure toast. When the activity is finishing, the outcome is
 * dropped with no feedback.
 */
package com.bellerio.activity;

import android.graphics.Bitmap;

import com.bellerio.R;
import com.hs.calendar.activity.ShareActivity;
import com.bellerio.utils.BitmapUtil;
import com.rj.util.ToastUtils;

import java.io.File;

class ShareImageTask implements Runnable {
    final HuangLiTimeDetailActivity activity;
    final Bitmap bitmap;
    final File file;

    ShareImageTask(HuangLiTimeDetailActivity huangli, Bitmap shareImg, File target) {
        this.activity = huangli;
        this.bitmap = shareImg;
        this.file = target;
    }

    @Override
    public void run() {
        final boolean success = BitmapUtil.saveBitmap(this.bitmap, this.file);
        if (!this.activity.isFinishing()) {
            this.activity.runOnUiThread(() -> {
                if (success) {
                    ShareActivity.Companion.start(this.activity, "", true, this.file.getAbsolutePath());
                } else {
                    ToastUtils.showResource(R.string.share_init_fail);
                }
            });
        }
    }
}
