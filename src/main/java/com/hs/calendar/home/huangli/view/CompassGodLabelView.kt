/*
 * Shows a label made of an image and text that switches between two looks. DEFAULT_STATUS uses the
 * default drawable with defaultColor, and any other status uses the selected drawable with
 * selectedColor. The view starts in the default look.
 */
package com.hs.calendar.home.huangli.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.hs.calendar.R

class CompassGodLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val defaultColor = Color.parseColor("#c56c61")
    private val selectedColor = Color.parseColor("#f4ebc3")

    /**
     * Both views are assigned in init before setStatus first runs.
     */
    private lateinit var ivGodLabel: ImageView
    private lateinit var tvGodLabel: TextView

    companion object {
        const val DEFAULT_STATUS = "default"
        const val SELECTED_STATUS = "selected"
    }

    init {
        init(context)
    }

    private fun init(context: Context) {
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_compass_god_label, this)
        ivGodLabel = rootView.findViewById(R.id.iv_god_label)
        tvGodLabel = rootView.findViewById(R.id.tv_god_label)

        setStatus(DEFAULT_STATUS)
    }

    fun setStatus(status: String) {
        // Any string other than DEFAULT_STATUS, not only SELECTED_STATUS, gives the selected look.
        if (DEFAULT_STATUS == status) {
            tvGodLabel.setTextColor(defaultColor)
            ivGodLabel.setImageResource(R.drawable.compass_god_label_default)
        } else {
            tvGodLabel.setTextColor(selectedColor)
            ivGodLabel.setImageResource(R.drawable.compass_god_label_selected)
        }
    }

    fun setText(s: String?) {
        tvGodLabel.text = s
    }
}
