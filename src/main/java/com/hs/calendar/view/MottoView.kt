/*
 * Shows a motto card made of an image and a line of text, with a card background, full-width
 * layout params and its children inflated from a layout during construction. showMotto fills both
 * children from a sign result's motto and leaves the view unchanged when there is nothing to show.
 */
package com.hs.calendar.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.hs.calendar.R
import com.hs.calendar.http.entity.sign.SignResultEntity
import com.hs.calendar.utils.ImageLoadUtils
import kotlin.jvm.JvmOverloads

class MottoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mottoImage: ImageView
    private val mottoText: TextView

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.drawable.card_main_signed_bg)

        LayoutInflater.from(context).inflate(R.layout.view_sign_motto, this)

        mottoImage = findViewById(R.id.iv_sign_motto_img)
        mottoText = findViewById(R.id.tv_sign_motto_text)
    }

    fun showMotto(result: SignResultEntity.ThingResult?) {
        // A null result or a null motto returns early, so any motto shown before stays on screen.
        val motto = result?.motto ?: return

        ImageLoadUtils.loadImage(context, motto.picUrl, mottoImage)
        // Null or blank text sets the text to null, which clears the TextView; any other text is
        // parsed as legacy-mode HTML so its markup renders as styled text.
        mottoText.text = motto.text?.takeIf { it.isNotBlank() }?.let {
            HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY)
        }
    }
}
