/*
 * Final share step: after a successful save it opens ShareActivity with the absolute paths of the
 * list and logo images; otherwise it shows a share-failure toast.
 */
package com.bellerio.activity;

import com.bellerio.R;
import com.rj.util.ToastUtils;

class ShareImagesRunnable implements Runnable {

    final SaveShareImagesRunnable saver;
    final boolean success;

    ShareImagesRunnable(SaveShareImagesRunnable saver, boolean success) {
        this.saver = saver;
        this.success = success;
    }

    @Override
    public void run() {
        if (success) {
            com.hs.calendar.activity.ShareActivity.Companion.start(saver.owner, false, saver.shareFile.getAbsolutePath(), saver.logoFile.getAbsolutePath());
        } else {
            ToastUtils.showResource(R.string.share_init_fail);
        }
    }
}
