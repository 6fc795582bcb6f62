/*
 * Connects a WebView file-chooser callback to the system image picker: openChooser stores the
 * callback and launches an image GET_CONTENT request, and the activity must forward
 * onActivityResult here. The stored callback gets the picked URI, or null on cancel, failure or an
 * oversized file, and is then cleared so it is answered once.
 */
package com.hs.calendar.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import com.hs.calendar.R
import com.rj.util.ToastUtils

class ImageChooser {
    companion object {
        private const val REQUEST_CODE_PICK_IMAGE = 888
        /**
         * 5 MiB, that is 5,242,880 bytes.
         */
        private const val MAX_FILE_SIZE = 5L * 1024L * 1024L
    }

    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private fun clearCallback() {
        // Answers the pending callback with null so the page is told the pick was cancelled, then
        // clears it.
        filePathCallback?.let { it.onReceiveValue(null) }.also { filePathCallback = null }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results arriving with no pending callback are ignored.
        val call = filePathCallback ?: return
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null) {
            clearCallback()
            return
        }
        val uri = data.data
        if (uri == null) {
            call.onReceiveValue(null)
        } else if (getFileSize(uri) > MAX_FILE_SIZE) {
            ToastUtils.showResource(R.string.h5_image_upload_size_limit)
            call.onReceiveValue(null)
        } else {
            call.onReceiveValue(arrayOf(uri))
        }
        filePathCallback = null
    }

    fun openChooser(activity: Activity?, callback: ValueCallback<Array<Uri>>?) {
        if (activity == null || callback == null) {
            return
        }
        filePathCallback = callback
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*")
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }
}
