/*
 * Builds the share screen in code from intent extras. The image at the given path fills a
 * scrolling area, optional text sits below it, and a row of buttons, one per share platform, runs
 * along the bottom. SAVE stores the picture through the save-with-permission helper and shows a
 * toast on success. Every other platform hands the image path, source and title to the share
 * helper. The companion's start overloads put their arguments into a bundle under the keys below.
 */
package com.hs.calendar.activity

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.share.ISavePicCallback
import com.hs.calendar.share.ShareHelper
import com.hs.calendar.share.SharePlatform
import com.hs.calendar.utils.CalendarUtils
import com.rj.util.ToastUtils

/**
 * Shows a prepared share image with its text and shares it to a platform or saves it.
 */
class ShareActivity : CalendarBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val imagePath = intent.getStringExtra(KEY_IMAGE_PATH)
        val shareFrom = intent.getStringExtra(KEY_SHARE_FROM)
        val title = intent.getStringExtra(KEY_TITLE)

        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val scrollView = ScrollView(this)
        val imageView = ImageView(this).apply {
            adjustViewBounds = true
            // A full image is aligned to the top edge; any other image is centred in the view.
            scaleType = if (intent.getBooleanExtra(KEY_FULL_IMAGE, false)) ImageView.ScaleType.FIT_START
            else ImageView.ScaleType.FIT_CENTER
            // decodeFile returns null for a missing or undecodable file, which leaves the image
            // view empty.
            setImageBitmap(BitmapFactory.decodeFile(imagePath))
        }
        scrollView.addView(imageView)
        // Height 0 with weight 1 gives the scroll view all the height that the text and buttons
        // leave free.
        root.addView(scrollView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        // Share text that is missing, empty or only whitespace adds no view.
        intent.getStringExtra(KEY_SHARE_TEXT)?.takeIf { it.isNotBlank() }?.let {
            root.addView(TextView(this).apply { text = it })
        }
        val buttons = LinearLayout(this)
        // Adds one button per enum constant, in declaration order. Each button has width 0 and
        // weight 1, so all of them share the row equally.
        for (platform in SharePlatform.values()) {
            buttons.addView(TextView(this).apply {
                text = platform.getName()
                setPadding(24, 32, 24, 32)
                setOnClickListener {
                    if (platform == SharePlatform.SAVE) {
                        ShareHelper.savePicWithPermission(this@ShareActivity, imagePath, object : ISavePicCallback {
                            override fun onSaveSuccess() {
                                ToastUtils.showResource(R.string.share_platform_save)
                            }

                            // A failed save and a rejected request both do nothing here.
                            override fun onSaveFailed() {
                            }

                            override fun onRejected() {
                            }
                        })
                    } else {
                        ShareHelper.shareImageToPlatform(this@ShareActivity, imagePath, platform, shareFrom, title)
                    }
                }
            }, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        root.addView(buttons)
        setContentView(root)
    }

    companion object {
        private const val KEY_SHARE_TEXT = "share_text"
        private const val KEY_SHARE_FROM = "share_from"
        private const val KEY_FULL_IMAGE = "share_full_image"
        private const val KEY_IMAGE_PATH = "share_image_path"
        private const val KEY_TITLE = "share_title"

        /**
         * Passes null for the source and title, so the share helper receives both as null.
         */
        fun start(context: Context?, shareText: String?, fullImage: Boolean, imagePath: String?) {
            start(context, shareText, null, fullImage, imagePath, null)
        }

        /**
         * Only the full-image flag and the image path go into the bundle. The screen then shows no
         * share text and passes a null source and title.
         */
        fun start(context: Context?, fullImage: Boolean, imagePath: String?, logoPath: String?) {
            CalendarUtils.startActivity(context, ShareActivity::class.java, Bundle().apply {
                putBoolean(KEY_FULL_IMAGE, fullImage)
                putString(KEY_IMAGE_PATH, imagePath)
            })
        }

        fun start(context: Context?, shareText: String?, shareFrom: String?, fullImage: Boolean, imagePath: String?,
                  title: String?) {
            CalendarUtils.startActivity(context, ShareActivity::class.java, Bundle().apply {
                putString(KEY_SHARE_TEXT, shareText)
                putString(KEY_SHARE_FROM, shareFrom)
                putBoolean(KEY_FULL_IMAGE, fullImage)
                putString(KEY_IMAGE_PATH, imagePath)
                putString(KEY_TITLE, title)
            })
        }
    }
}
