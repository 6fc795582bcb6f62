/*
 * Draws circular progress as a full background ring plus a progress arc that starts at the top and
 * runs clockwise. The constructor reads the XML attributes once and sets up two stroke paints.
 * onMeasure fits a square of bounds, centred in the padded area, that both arcs share. onDraw
 * turns the progress into a sweep angle over the max-minus-min range. Each setter redraws only
 * when its value actually changes.
 */
package com.hs.calendar.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import kotlin.math.min

/**
 * 进度条
 */
class CircleProgressBar : View {
    /**
     * With mMax, defines the range used in onDraw; read from attributes with defaults 0 and 100.
     */
    private var mMin = 0
    private var mMax = 0
    private var mBackColor = 0
    private var mProgressColor = 0
    /**
     * Extra inset subtracted from the ring's square side in onMeasure.
     */
    private var mProgressPadding: Float

    private val mBackPaint = Paint()
    private val mProgressPaint = Paint()
    /**
     * Bounds of the ring, recomputed on every measure pass and used by both arcs.
     */
    private val mRectF = RectF()

    private var mProgressWidth: Float

    private var mProgress = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        val t = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar)
        mMin = t.getColor(R.styleable.CircleProgressBar_min, 0)
        mMax = t.getColor(R.styleable.CircleProgressBar_max, 100)
        mBackColor = t.getColor(R.styleable.CircleProgressBar_back_color, 0)
        // Default -1 is the ARGB int 0xFFFFFFFF, opaque white; the background default 0 is fully
        // transparent.
        mProgressColor = t.getColor(R.styleable.CircleProgressBar_progress_color, -1)
        mProgressWidth =
            t.getDimension(R.styleable.CircleProgressBar_progress_width, DisplayUtils.dp2px(2f).toFloat())
        mProgress = t.getInt(R.styleable.CircleProgressBar_progress, 0)
        mProgressPadding = t.getDimension(R.styleable.CircleProgressBar_progress_padding, 0f)
        t.recycle()

        mBackPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = mProgressWidth
            color = mBackColor
        }

        mProgressPaint.apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = mProgressWidth
            color = mProgressColor
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        val max = this.mMax - this.mMin
        // A zero or negative range draws nothing, which also keeps the division below from
        // dividing by zero.
        if (max <= 0) return

        canvas?.drawArc(mRectF, 0f, 360f, false, mBackPaint)
        // Progress is divided by the range without subtracting mMin and is not clamped; for
        // example, min 20, max 120 and progress 50 give a 180 degree half ring.
        canvas?.drawArc(mRectF, -90f, mProgress * 360f / max, false, mProgressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layoutWidth = measuredWidth - paddingLeft - paddingRight
        val layoutHeight = measuredHeight - paddingTop - paddingBottom
        // r is the square's side. The stroke is centred on the edge, so subtracting the full width
        // keeps half of it inside on each side. Example: a 100x80 content area, stroke 6 and inset
        // 4 give r 70, offset 15 across and 5 down.
        val r = min(layoutWidth, layoutHeight) - mProgressPadding - mProgressWidth

        val l = paddingLeft + (layoutWidth - r) / 2
        val t = paddingTop + (layoutHeight - r) / 2
        mRectF.set(l.toFloat(), t.toFloat(), (l + r).toFloat(), (t + r).toFloat())
    }

    fun setMax(max: Int) {
        // None of the setters check the range; onDraw handles a range that is not positive.
        if (this.mMax == max) return

        this.mMax = max
        invalidate()
    }

    fun setMin(min: Int) {
        if (this.mMin == min) return

        this.mMin = min
        invalidate()
    }

    fun setProgress(progress: Int) {
        if (this.mProgress == progress) return

        this.mProgress = progress
        invalidate()
    }
}
