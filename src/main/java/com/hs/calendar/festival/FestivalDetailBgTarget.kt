/*
 * Glide target for the festival background: placeholder and error drawables are set as the view's
 * background, while the loaded bitmap is set as its image on top.
 */
package com.hs.calendar.festival

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 节日背景图设置target
 */
class FestivalDetailBgTarget(private val view: ImageView) : CustomTarget<Bitmap>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        view.background = placeholder
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.background = errorDrawable
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.setImageBitmap(resource)
    }
}
