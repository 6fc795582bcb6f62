/*
 * Runs off the UI thread to write share bitmaps to files, then hands off to the UI. The
 * constructor decides the mode: the result-activity constructor sets shareFile, which saves the
 * content and layout bitmaps and posts a ShareLaunchTask with the content's save result. Otherwise
 * the single bitmap is saved, and, unless the activity is finishing, ShareActivity opens with the
 * file path or a failure toast shows.
 */
package com.hs.calendar.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import com.hs.calendar.R;
import com.hs.calendar.utils.BitmapUtils;
import com.rj.util.ToastUtils;

import java.io.File;

class ShareImageTask implements Runnable {
    final Activity activity;
    final Bitmap bitmap;
    final File file;
    final File logoFile;
    final Bitmap layoutBitmap;
    final File shareFile;
    final Bitmap contentBitmap;

    ShareImageTask(HuangLiTimeDetailActivity huangLiTimeDetailActivity, Bitmap bitmap, File file) {
        this.activity = huangLiTimeDetailActivity;
        this.bitmap = bitmap;
        this.file = file;
        this.contentBitmap = null;
        this.shareFile = null;
        this.layoutBitmap = null;
        this.logoFile = null;
    }

    ShareImageTask(com.bellerio.activity.LuckyDayInquiryResultActivity activity, Bitmap contentBitmap, File shareFile, Bitmap layoutBitmap, File logoFile) {
        this.activity = activity;
        this.contentBitmap = contentBitmap;
        this.shareFile = shareFile;
        this.layoutBitmap = layoutBitmap;
        this.logoFile = logoFile;
        this.bitmap = null;
        this.file = null;
    }

    @Override
    public void run() {
        // Only the content bitmap's save result is passed on; the logo save result is not checked.
        if (shareFile != null) {
            boolean saved = BitmapUtils.saveBitmap(contentBitmap, shareFile);
            BitmapUtils.saveBitmap(layoutBitmap, logoFile);
            ((com.bellerio.activity.LuckyDayInquiryResultActivity) activity).postNow(new ShareLaunchTask(this, saved));
            return;
        }
        boolean result = BitmapUtils.saveBitmap(bitmap, file);
        // When the activity is finishing, nothing is shown.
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
