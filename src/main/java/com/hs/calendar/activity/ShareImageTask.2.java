package com.hs.calendar.activity;

import android.graphics.Bitmap;

import com.hs.calendar.utils.BitmapUtils;

import java.io.File;

class ShareImageTask implements Runnable {
    final File logoFile;
    final Bitmap layoutBitmap;
    final File shareFile;
    final Bitmap contentBitmap;

    ShareImageTask(LuckyDayInquiryResultActivity activity, Bitmap contentBitmap, File shareFile, Bitmap layoutBitmap, File logoFile) {
        this.activity = activity;
        this.contentBitmap = contentBitmap;
        this.shareFile = shareFile;
        this.layoutBitmap = layoutBitmap;
        this.logoFile = logoFile;
    }

    public void run() {
        // Runs on a pool thread. Only the content image's save result decides whether sharing
        // opens; the second save's result is not checked.
        boolean saved = BitmapUtils.saveBitmap(contentBitmap, shareFile);
        BitmapUtils.saveBitmap(layoutBitmap, logoFile);
        activity.postToMainThread(new ShareLaunchTask(this, saved));
    }

    final LuckyDayInquiryResultActivity activity;
}
