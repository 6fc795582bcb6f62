/*
 * Draws one dashed vertical line down the horizontal centre of the view, across its full measured
 * height. The colour comes from the view's styleable attribute and falls back to a light grey
 * default.
 */
package com.bellerio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bellerio.R
import com.bellerio.utils.DensityUtils

class ReminderEventsDashLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {

    init {
        // This view is drawn through a software layer instead of the hardware-accelerated
        // pipeline.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }
    private val mDashLinePaint: Paint = Paint()
    private var mLineColor = Color.parseColor("#c7d1df")

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ReminderEventsDashLineView)
        // Index 0 is the first attribute of the styleable; if the attribute is missing, the
        // default colour is kept.
        mLineColor = typedArray.getColor(0, mLineColor)
        typedArray.recycle()

        mDashLinePaint.isAntiAlias = true
        mDashLinePaint.isDither = true
        mDashLinePaint.strokeWidth = DensityUtils.dp2px(0.5f).toFloat()
        mDashLinePaint.style = Paint.Style.STROKE
        // The pattern alternates 8 px dashes and 8 px gaps, and the phase of 1 shifts where the
        // pattern starts.
        mDashLinePaint.pathEffect = DashPathEffect(floatArrayOf(8f, 8f, 8f, 8f), 1f)
        mDashLinePaint.color = mLineColor
    }

    override fun onDraw(canvas: Canvas) {
        // x uses integer division: a width of 15 puts the line at 7.
        canvas.drawLine(
            (measuredWidth / 2).toFloat(),
            0f,
            (measuredWidth / 2).toFloat(),
            measuredHeight.toFloat(),
            mDashLinePaint
        )
    }
}
