/*
 * Finishes a share attempt: when the image was saved, it opens ShareActivity with the share and
 * logo file paths; otherwise it shows a failure toast.
 */
package com.hs.calendar.activity;

import com.hs.calendar.R;
import com.rj.util.ToastUtils;

class ShareLaunchTask implements Runnable {
    final boolean saved;

    ShareLaunchTask(ShareImageTask task, boolean saved) {
        this.task = task;
        this.saved = saved;
    }

    public void run() {
        if (saved) {
            ShareActivity.Companion.start(task.activity, false,
                    task.shareFile.getAbsolutePath(), task.logoFile.getAbsolutePath());
        } else {
            ToastUtils.showResource(R.string.share_init_fail);
        }
    }

    final ShareImageTask task;
}
