package com.hs.calendar.activity;

import com.hs.calendar.R;
import com.rj.util.ToastUtils;

/**
 * Last step of sharing: after a successful save it opens ShareActivity with the share text and the
 * saved file's path, otherwise it shows the share-failed toast.
 */
class ShareResultCallback implements Runnable {
	final ShareImageSaver saver;
	final boolean saved;

	ShareResultCallback(ShareImageSaver saver, boolean saved) {
		this.saver = saver;
		this.saved = saved;
	}

	@Override
	public void run() {
		if (saved) {
            ShareActivity.Companion.start(saver.activity, saver.shareText, false,
					saver.file.getAbsolutePath());
		} else {
			ToastUtils.showResource(R.string.share_init_fail);
		}
	}
}
