package com.bellerio.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import com.bellerio.R
import com.rj.util.ToastUtils

class WebFileChooser {

    companion object {
        private const val REQUEST_CODE_FILE_CHOOSER = 888
        /**
         * 5242880 = 5 × 1024 × 1024 bytes, which is 5 MiB.
         */
        private const val MAX_FILE_SIZE = 5242880L
    }

    private var filePathCallback: ValueCallback<Array<Uri>?>? = null

    /**
     * Answers a pending callback with null and drops it; does nothing when no callback is pending.
     */
    private fun cancelPending() {
        filePathCallback?.let {
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    fun openFileChooser(activity: Activity?, callback: ValueCallback<Array<Uri>?>?) {
        if (activity == null || callback == null) return
        filePathCallback = callback

        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("image/*")
        activity.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Another request code, a cancelled result or missing data all end the pending request
        // with null.
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || resultCode != Activity.RESULT_OK || data == null) {
            cancelPending()
            return
        }
        val callback = filePathCallback ?: return

        val fileUri: Uri? = data.data
        if (fileUri != null) {
            // Files larger than the limit get a toast and a null answer; a file of exactly 5242880
            // bytes is accepted.
            if (getFileSize(fileUri) > MAX_FILE_SIZE) {
                ToastUtils.showResource(R.string.h5_image_upload_size_limit)
                callback.onReceiveValue(null)
            } else {
                callback.onReceiveValue(arrayOf(fileUri))
            }
        } else {
            callback.onReceiveValue(null)
        }
        // Cleared so that a later result cannot answer the same callback a second time.
        filePathCallback = null
    }
}
