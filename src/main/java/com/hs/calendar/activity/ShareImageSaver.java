/*
 * Background task that writes the captured share bitmap to the share file and then hands the
 * outcome to a ShareResultCallback through the activity's post2.
 */
package com.hs.calendar.activity;

import android.graphics.Bitmap;

import com.hs.calendar.utils.BitmapUtils;

import java.io.File;

class ShareImageSaver implements Runnable {
	final HolidayOfficialActivity activity;
	final Bitmap bitmap;
	final File file;
	final String shareText;

	ShareImageSaver(HolidayOfficialActivity activity, Bitmap bitmap,
			File file, String shareText) {
		this.activity = activity;
		this.bitmap = bitmap;
		this.file = file;
		this.shareText = shareText;
	}

	@Override
	public void run() {
		boolean saved = BitmapUtils.saveBitmapToFile(bitmap, file);
        activity.post2(new ShareResultCallback(this, saved));
	}
}
