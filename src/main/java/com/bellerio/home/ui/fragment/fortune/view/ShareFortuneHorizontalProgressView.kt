/*
 * Draws a rounded horizontal bar whose length follows a progress percentage, followed by the
 * number itself in text. The bar colour comes from the FortuneHorizontalProgressView attributes.
 * setProgress stores the value and triggers a redraw, and onDraw computes the bar length from the
 * view width, leaving room for the text.
 */
package com.bellerio.home.ui.fragment.fortune.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.bellerio.R
import com.bellerio.utils.DensityUtils
import com.rj.base.BaseApplication

class ShareFortuneHorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private lateinit var mPaint: Paint
    private lateinit var mTextPaint: Paint
    /**
     * This default colour is used unless the layout supplies the styleable attribute at index 0.
     */
    private var mColor: Int = Color.parseColor("#c3272b")
    private var mProgress: Int = 0

    init {
        val obtainStyledAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.FortuneHorizontalProgressView)
        mColor = obtainStyledAttributes.getColor(0, mColor)
        obtainStyledAttributes.recycle()
        mPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.STROKE // 设置空心
            // A round cap sticks out by half the 5dp stroke width, which is 2.5dp at each end of
            // the line.
            strokeCap = Paint.Cap.ROUND
            strokeWidth = DensityUtils.dp2px(5f).toFloat()
            color = mColor
        }
        mTextPaint = Paint().apply {
            isAntiAlias = true
            isDither = true
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = DensityUtils.dp2px(1f).toFloat()
            color = BaseApplication.getInstance().resources.getColor(R.color.common_text_color)
            textSize = DensityUtils.sp2px(11f)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let {
            mPaint.color = mColor
            val fullWidth = measuredWidth.toFloat()
            val progressTextWidth = mTextPaint.measureText("100")
            // The space left after the width of the text "100" and a 7dp gap is scaled by the
            // percentage. For example, with a width of 300px, text width 20px and 7dp as 21px,
            // progress 50 gives (300-20-21)*0.5 = 129.5px.
            var progressLineWidth = (fullWidth - progressTextWidth - DensityUtils.dp2px(7f).toFloat()) * (mProgress / 100f)
            // The end is clamped to at least 2.5dp so it never lies left of the start point, and
            // the text position stays sensible even at 0.
            if (progressLineWidth < DensityUtils.dp2px(2.5f).toFloat()) {
                progressLineWidth = DensityUtils.dp2px(2.5f).toFloat()
            }
            if (mProgress > 0) { //progress >0 ：画进度条
                // The line starts 2.5dp in, so that the round cap begins at the left edge of the
                // view.
                val startX = DensityUtils.dp2px(2.5f).toFloat()
                it.drawLine(
                    startX,
                    (measuredHeight / 2).toFloat(),
                    progressLineWidth,
                    (measuredHeight / 2).toFloat(),
                    mPaint
                )
            }

            //画进度数字
            val fontMetrics = mTextPaint.fontMetrics
            val fontTotalHeight = fontMetrics.bottom - fontMetrics.top
            //竖直方向文字居中
            val yOffset =
                measuredHeight - (measuredHeight - fontTotalHeight) / 2 - fontMetrics.bottom
            it.drawText(
                mProgress.toString(),
                progressLineWidth + DensityUtils.dp2px(6.5f).toFloat(),
                yOffset,
                mTextPaint
            )
        }
    }

    /**
     * The value is stored as given, with no range check, and invalidate() schedules onDraw to
     * redraw the bar.
     */
    fun setProgress(progress: Int) {
        mProgress = progress
        invalidate()
    }
}
