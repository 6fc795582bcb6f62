/*
 * Draws a horizontal progress bar as two round-capped 5dp strokes along the view's vertical
 * center: a light grey track across the width and a colored segment whose length follows the
 * stored progress. The segment color comes from the first styleable attribute and falls back to a
 * built-in default. setProgress stores the value and invalidates, so onDraw repaints with it.
 */
package com.bellerio.home.ui.fragment.fortune.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bellerio.R
import com.bellerio.utils.DensityUtils

class FortuneHorizontalProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0
    private var color = Color.parseColor("#c3272b")

    /**
     * One paint draws both strokes, so onDraw switches its color before each line, track first and
     * then progress.
     */
    private val paint: Paint

    init {
        // Index 0 is read positionally, so the color must stay the first attribute in the
        // FortuneHorizontalProgressView styleable.
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.FortuneHorizontalProgressView)
        color = typeArray.getColor(0, color)
        typeArray.recycle()

        paint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = DensityUtils.dpToPx(5f).toFloat()
            color = this@FortuneHorizontalProgressView.color
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas ?: return

        //背景色
        paint.color = Color.parseColor("#f6f6f6")
        // Both ends are inset by half the 5dp stroke so the round caps stay inside the left and
        // right edges of the view.
        val startX = DensityUtils.dpToPx(2.5f).toFloat()
        val startY = (measuredHeight / 2).toFloat()
        val endX = measuredWidth - DensityUtils.dpToPx(2.5f).toFloat()
        val endY = (measuredHeight / 2).toFloat()
        canvas.drawLine(startX, startY, endX, endY, paint)

        //进度
        paint.color = color

        // Progress 0–100 maps onto the track between the two insets. For example, a track of
        // 200px at progress 50 ends 100px past the start inset. The end is clamped to at least
        // the start inset so the line never runs backwards.
        var nowEndX = startX + (endX - startX) * (progress / 100f)
        if (nowEndX < DensityUtils.dpToPx(2.5f).toFloat()) {
            //2.5f 是一半圆角strokeWidth
            nowEndX = DensityUtils.dpToPx(2.5f).toFloat()
        }

        // At zero or below, only the grey track is drawn.
        if (progress > 0) {
            canvas.drawLine(
                DensityUtils.dpToPx(2.5f).toFloat(),
                (measuredHeight / 2).toFloat(),
                nowEndX,
                (measuredHeight / 2).toFloat(),
                paint
            )
        }
    }

    /**
     * Expected range is 0–100 by the mapping in onDraw; invalidate schedules a redraw rather than
     * drawing right away.
     */
    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }
}
