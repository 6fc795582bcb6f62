package com.hs.calendar.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.request.target.ImageViewTarget
import com.rj.base.BaseApplication

/**
 * Glide target that shows a loaded bitmap and resizes its ImageView to the bitmap's pixel size
 * times scale times screen density over two. Only a scaleFactor in (0, 1] is kept; any other value
 * leaves scale at 1. Errors during resizing are swallowed.
 */
class ScaledImageViewTarget(
    target: ImageView,
    scaleFactor: Float = 1.0f
) : ImageViewTarget<Bitmap>(target) {

    private var scale: Float = 1.0f

    init {
        if (scaleFactor > 0 && scaleFactor <= 1.0f) {
            scale = scaleFactor
        }
    }

    companion object {
        private const val MAX_SCALE = 2f
    }

    override fun setResource(resource: Bitmap?) {
        // Null views and null or recycled bitmaps are skipped, so the view keeps its current
        // content.
        if (view == null || resource == null || resource.isRecycled) return
        try {
            val density =
                BaseApplication.getContext().resources.displayMetrics.density
            // With scale 1 and density 2.0, a 300x200 bitmap gets a 300x200 view; at density 3.0
            // the view becomes 450x300.
            val realScale = scale * density / 2
            with(view) {
                layoutParams.apply {
                    width = (resource.width * realScale).toInt()
                    height = (resource.height * realScale).toInt()
                    // Reassigning the params makes the view request a new layout at the new size.
                    layoutParams = this
                }
                setImageBitmap(resource)
            }
        } catch (e: Exception) {
        }
    }
}
