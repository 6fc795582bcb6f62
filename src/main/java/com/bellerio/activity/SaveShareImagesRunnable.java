/*
 * Writes the captured list bitmap and the logo bitmap to their share files, then posts
 * ShareImagesRunnable through the owner with the list image's save result.
 */
package com.bellerio.activity;

import android.graphics.Bitmap;

import com.bellerio.utils.BitmapUtil;

import java.io.File;

class SaveShareImagesRunnable implements Runnable {

    final LuckyDayInquiryResultActivity owner;
    final Bitmap shareBitmap;
    final File shareFile;
    final Bitmap logoBitmap;
    final File logoFile;

    SaveShareImagesRunnable(LuckyDayInquiryResultActivity owner, Bitmap shareBitmap, File shareFile, Bitmap
        logoBitmap, File logoFile) {
        this.owner = owner;
        this.shareBitmap = shareBitmap;
        this.shareFile = shareFile;
        this.logoBitmap = logoBitmap;
        this.logoFile = logoFile;
    }

    @Override
    public void run() {
        boolean success = BitmapUtil.saveBitmap(shareBitmap, shareFile);
        // The logo save result is not checked; only the list image decides whether sharing opens.
        BitmapUtil.saveBitmap(logoBitmap, logoFile);
        owner.postNow(new ShareImagesRunnable(this, success));
    }
}
