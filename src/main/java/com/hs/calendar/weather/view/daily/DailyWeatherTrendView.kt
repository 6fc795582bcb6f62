/*
 * Shows a horizontal row of daily weather items and draws smoothed day and night temperature
 * curves, ringed dots and degree labels over them. updateDailyWeatherList drives everything in a
 * fixed order: it rebuilds the child items, reads the temperatures and their range, maps each day
 * to a pair of screen points using each child's line offset, derives Bezier control points, then
 * invalidates. dispatchDraw turns these cached points into cubic paths after the children are
 * drawn, so the curves sit on top of them. When the first entry is yesterday's date, the first
 * segment and the first dots use separate yesterday colours and a separate line width.
 */
package com.hs.calendar.weather.view.daily

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hs.calendar.R
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.NumberParser
import com.hs.calendar.utils.CalendarUtils
import java.util.Calendar

class DailyWeatherTrendView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Colours and pixel sizes below are filled once from resources by initProperties during init;
     * the yesterday variants are used only for the first segment and the first point, and only
     * when hasYesterday is true.
     */
    private var dayLineColor = 0
    private var nightLineColor = 0

    private var dayCircleColor = 0
    private var yesterdayDayLineColor = 0
    private var nightCircleColor = 0

    private var yesterdayNightLineColor = 0
    private var yesterdayTempTextColor = 0

    private var yesterdayNightCircleColor = 0

    private var yesterdayDayCircleColor = 0

    private var tempTextSize = 0

    private var tempTextColor = 0
    private var tempCircleRadius = 0

    private var tempLineWidth = 0

    private var yesterdayLineWidth = 0

    /**
     * weatherLineAreaHeight is the vertical span the temperature range is stretched over;
     * weatherItemWidth and dividerWidth set the horizontal spacing of points, so they must match
     * the real child and divider widths or the dots drift off the item centres.
     */
    private var weatherLineAreaHeight = 0
    private var weatherItemWidth = 0
    private var dividerWidth = 0

    private val linePaint = Paint()
    private val tempPaint = Paint()

    /**
     * Reset and rebuilt on every dispatchDraw; the first* paths hold only the segment from
     * yesterday to today.
     */
    private val dayPath = Path()
    private val nightPath = Path()
    private val firstDayPath = Path()
    private val firstNightPath = Path()

    /**
     * Parallel lists indexed like the child items: tempList holds the (day, night) temperatures
     * and tempPoints the matching (day, night) screen points, which share one x.
     */
    private val tempList = mutableListOf<Pair<Float, Float>>()
    private val tempPoints = mutableListOf<Pair<PointF, PointF>>()
    /**
     * Holds 2n−2 entries for n points: one outgoing control for the first point, an incoming and
     * an outgoing one for each inner point, and one incoming control for the last point, so
     * segment k uses entries 2k and 2k+1; each pair is (day control, night control).
     */
    private val controlPoints = mutableListOf<Pair<PointF, PointF>>()
    /**
     * The only child of this FrameLayout; calculateTempPoints fetches it as child 0.
     */
    private val rootView = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        dividerDrawable =
            ContextCompat.getDrawable(context, R.drawable.divider_weather_list_vertical)
        showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    }

    private var dailyWeatherList: List<WeatherDetailEntity.DailyWeather?>? = null

    private val textRect = Rect()
    /**
     * maxTemp is the highest day temperature and minTemp the lowest night temperature; their
     * difference scales the curve height.
     */
    private var maxTemp = 0F
    private var minTemp = 0F

    private var maxTempDiff = 0F

    /**
     * True when the first entry's date is yesterday by the device clock.
     */
    private var hasYesterday = false

    init {
        this.linePaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
        this.tempPaint.apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
        this.setWillNotDraw(false)
        // Must run before any drawing, because the text size and the spacing used for the points
        // come from it.
        this.initProperties()
        this.addView(rootView)
    }

    // Bezier control points: inner points get two, placed on the line through their neighbours' slope.
    private fun calculateControlPoint() {
        controlPoints.clear()
        // With zero or one point there is no segment, and the loop below would index a missing
        // neighbour.
        if (this.tempPoints.size <= 1) {
            return
        }

        for ((index, points) in this.tempPoints.withIndex()) {
            val i = index + 1
            // The first point's control sits 40% of the way to the next point at the point's own
            // height, so each curve leaves it flat; day and night controls share x because both
            // points of a day share x.
            if (index == 0) {
                val dayNextPoint = this.tempPoints[i].first
                val nightNextPoint = this.tempPoints[i].second
                val dayPoint = points.first
                val nightPoint = points.second
                val control1 = PointF(
                    dayPoint.x + ((dayNextPoint.x - dayPoint.x) * CURVE_FACTOR),
                    dayPoint.y
                )
                val control2 = PointF(
                    dayPoint.x + ((dayNextPoint.x - dayPoint.x) * CURVE_FACTOR),
                    nightPoint.y
                )
                this.controlPoints.add(Pair(control1, control2))
            } else if (index == this.tempPoints.size - 1) {
                val dayLastPoint = this.tempPoints[index - 1].first
                val nightLastPoint = this.tempPoints[index - 1].second
                val dayPoint = points.first
                val nightPoint = points.second
                val control1 = PointF(
                    dayPoint.x - ((dayPoint.x - dayLastPoint.x) * CURVE_FACTOR),
                    dayPoint.y
                )
                val control2 = PointF(
                    dayPoint.x - ((dayPoint.x - dayLastPoint.x) * CURVE_FACTOR),
                    nightPoint.y
                )
                this.controlPoints.add(Pair(control1, control2))
            } else {
                val dayLastPoint = this.tempPoints[index - 1].first
                val nightLastPoint = this.tempPoints[index - 1].second
                val dayNextPoint = this.tempPoints[i].first
                val nightNextPoint = this.tempPoints[i].second
                val dayPoint = points.first
                val nightPoint = points.second
                // Slope of the line through the previous and next points; both controls of this
                // point lie on the parallel line through the point itself (y = ka·x + kb), which
                // keeps the curve smooth across it.
                val dayLineKa = (dayNextPoint.y - dayLastPoint.y) * 1.0F / (dayNextPoint.x - dayLastPoint.x)
                val dayLineKb = dayPoint.y - (dayLineKa * dayPoint.x)
                // Example: with points 100 px apart and CURVE_FACTOR 0.4, the incoming control
                // sits 40 px left and the outgoing one 40 px right; if the neighbours' y differ by
                // 50 over 200 px, ka is 0.25 and the controls sit 10 px below and above the
                // point's y value respectively.
                val dayControlX1 = dayPoint.x - ((dayPoint.x - dayLastPoint.x) * CURVE_FACTOR)
                val dayControlY1 = dayControlX1 * dayLineKa + dayLineKb
                val nightLineKa = (nightNextPoint.y - nightLastPoint.y) * 1.0F / (nightNextPoint.x - nightLastPoint.x)
                val nightLineKb = nightPoint.y - (nightLineKa * nightPoint.x)
                val nightControlX1 = nightPoint.x - ((nightPoint.x - nightLastPoint.x) * CURVE_FACTOR)
                val nightControlY1 = nightControlX1 * nightLineKa + nightLineKb
                // The incoming control is added before the outgoing one, which keeps the index
                // layout that dispatchDraw relies on.
                this.controlPoints.add(
                    Pair(
                        PointF(dayControlX1, dayControlY1),
                        PointF(nightControlX1, nightControlY1)
                    )
                )

                val dayControlX2 = dayPoint.x + ((dayNextPoint.x - dayPoint.x) * CURVE_FACTOR)
                val dayControlY2 = dayControlX2 * dayLineKa + dayLineKb
                val nightControlX2 = nightPoint.x + ((nightNextPoint.x - nightPoint.x) * CURVE_FACTOR)
                val nightControlY2 = nightControlX2 * nightLineKa + nightLineKb

                this.controlPoints.add(
                    Pair(
                        PointF(dayControlX2, dayControlY2),
                        PointF(nightControlX2, nightControlY2)
                    )
                )
            }
        }
    }

    /**
     * Needs the child items already built for this list, since each child supplies its own top
     * offset and a missing or differently typed child at an index breaks the cast.
     */
    private fun calculateTempPoints() {
        this.tempPoints.clear()
        val root = this.getChildAt(0) as LinearLayout
        for ((index, temp) in tempList.withIndex()) {
            val childView: DailyWeatherTrendItemView =
                root.getChildAt(index) as DailyWeatherTrendItemView

            // x is the centre of item index: with 100 px items and 1 px dividers, index 2 lands at
            // 2·101 + 50 = 252.
            val x =
                index * (this.weatherItemWidth + this.dividerWidth) + this.weatherItemWidth / 2.0F
            val day = temp.first
            val night = temp.second

            // maxTemp maps to the top offset and minTemp to offset plus weatherLineAreaHeight:
            // with max 30, min 10 and a 200 px area, 30° sits at 0, 20° at 100 and 10° at 200
            // below the offset; when all values are equal the difference is zero and every point
            // sits at the offset.
            val yDay =
                (if (this.maxTempDiff == 0F) 0F else (this.maxTemp - day) * 1.0F / this.maxTempDiff) * this.weatherLineAreaHeight + childView.getLineTopOffset()
            val yNight =
                (if (this.maxTempDiff == 0F) 0F else (this.maxTemp - night) * 1.0F / this.maxTempDiff) * this.weatherLineAreaHeight + childView.getLineTopOffset()

            tempPoints.add(Pair(PointF(x, yDay), PointF(x, yNight)))
        }

    }

    // Strips trailing zeros and a trailing decimal point.
    private fun formatFloat(origin: String?): String {
        if (origin.isNullOrBlank()) {
            return ""
        }
        var result = origin
        // Only strings with a point after the first character are trimmed, so integer zeros such
        // as those in "100" are kept.
        if (result.indexOf(".") > 0) {
            // The lazy match is anchored at the end, so it still removes the whole trailing run of
            // zeros: "25.50" becomes "25.5" and "25.0" becomes "25.", whose dangling point the
            // next line drops.
            result = result.replace(Regex("0+?$"), "")
            result = result.replace(Regex("[.]$"), "")
        }
        return result
    }


    private fun initProperties() {
        this.dayLineColor = ContextCompat.getColor(context, R.color.day_line_color)
        this.nightLineColor = ContextCompat.getColor(context, R.color.night_line_color)
        this.dayCircleColor = ContextCompat.getColor(context, R.color.day_circle_color)
        this.nightCircleColor = ContextCompat.getColor(context, R.color.night_circle_color)
        this.yesterdayDayLineColor = ContextCompat.getColor(context, R.color.yesterday_day_line_color)
        this.yesterdayNightLineColor = ContextCompat.getColor(context, R.color.yesterday_night_line_color)
        this.yesterdayDayCircleColor = ContextCompat.getColor(context, R.color.yesterday_day_circle_color)
        this.yesterdayNightCircleColor = ContextCompat.getColor(context, R.color.yesterday_night_circle_color)
        this.tempTextColor = ContextCompat.getColor(context, R.color.temp_text_color)
        this.yesterdayTempTextColor = ContextCompat.getColor(context, R.color.yesterday_temp_text_color)

        val res = context.resources
        this.tempTextSize = res.getDimensionPixelSize(R.dimen.temp_text_size)
        this.tempLineWidth = res.getDimensionPixelSize(R.dimen.temp_line_width)
        this.tempCircleRadius = res.getDimensionPixelSize(R.dimen.temp_circle_radius)
        this.yesterdayLineWidth = res.getDimensionPixelSize(R.dimen.yesterday_temp_line_width)

        this.weatherItemWidth = res.getDimensionPixelSize(R.dimen.weather_item_width)
        this.weatherLineAreaHeight = res.getDimensionPixelSize(R.dimen.weather_line_area_height)
        // The divider width is fixed here rather than read from the divider drawable, so the two
        // must agree for the point spacing to line up.
        this.dividerWidth = DisplayUtils.dpToPx(0.5F)

        // Text size is set once here; dispatchDraw only changes the text colour.
        this.tempPaint.textSize = this.tempTextSize.toFloat()
    }

    private fun updateWeatherView() {
        val size = ListUtils.sizeOf(dailyWeatherList)
        // On an empty or null list the view is hidden and its children are left in place.
        if (size <= 0) {
            this@DailyWeatherTrendView.visibility = View.GONE
            return
        }
        this@DailyWeatherTrendView.visibility = View.VISIBLE
        // Existing children are rebound and missing ones created; extra ones are removed after.
        for (i in 0 until size) {
            val detail = ListUtils.getOrNull(dailyWeatherList, i)
            val itemView = rootView.getChildAt(i)
            // A child at this index that is not a DailyWeatherTrendItemView is neither rebound nor
            // replaced.
            if (detail != null && itemView != null && itemView is DailyWeatherTrendItemView) {
                itemView.bindData(detail)
            } else if (detail != null && itemView == null) {
                DailyWeatherTrendItemView(context).apply {
                    bindData(detail)
                    this@DailyWeatherTrendView.rootView.addView(this)
                }
            }
        }
        // Trims surplus children from the end, so the child count equals the list size that the
        // later steps index by.
        while (rootView.childCount > size) {
            rootView.removeViewAt(rootView.childCount - 1)
        }
    }

    private fun getTempFromWeather() {
        // Empty input returns before clearing, so tempList and the range keep their previous
        // values.
        if (ListUtils.sizeOf(dailyWeatherList) <= 0) {
            return
        }
        this.tempList.clear()
        // Yesterday is taken from the device clock at call time, so hasYesterday is refreshed only
        // when the list is updated.
        val yesterday = Calendar.getInstance().apply {
            add(Calendar.DATE, -1)
        }
        dailyWeatherList?.forEachIndexed { index, dailyWeatherEntity ->
            val dayTemp =
                NumberParser.parseFloatOrDefault(dailyWeatherEntity?.dayTemp, 0.0F)
            val nightTemp =
                NumberParser.parseFloatOrDefault(dailyWeatherEntity?.nightTemp, 0.0F)
            this@DailyWeatherTrendView.tempList.add(Pair(dayTemp, nightTemp))
            // The first entry seeds the range and decides hasYesterday; later entries only widen
            // the range.
            if (index == 0) {
                this@DailyWeatherTrendView.maxTemp = dayTemp
                this@DailyWeatherTrendView.minTemp = nightTemp
                this.hasYesterday = CalendarUtils.isSameDay(
                    yesterday,
                    dailyWeatherEntity?.weatherCalendar
                )
            } else {
                this@DailyWeatherTrendView.maxTemp = Math.max(this@DailyWeatherTrendView.maxTemp, dayTemp)
                this@DailyWeatherTrendView.minTemp = Math.min(this@DailyWeatherTrendView.minTemp, nightTemp)
            }
        }
        this.maxTempDiff = this.maxTemp - this.minTemp
    }

    /**
     * The call order matters: children must exist before calculateTempPoints reads their offsets,
     * temperatures and range come before points, and points come before control points. Null
     * entries are dropped first, so the list, the children and tempList stay aligned by index.
     */
    fun updateDailyWeatherList(dailyWeatherList: List<WeatherDetailEntity.DailyWeather?>?) {
        this.dailyWeatherList = dailyWeatherList?.filterNotNull()
        this.updateWeatherView()
        this.getTempFromWeather()
        this.calculateTempPoints()
        this.calculateControlPoint()
        this.invalidate()
    }


    /**
     * Draws after super so the curves, dots and labels sit over the child items; it only reads
     * state cached by updateDailyWeatherList.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        this.dayPath.reset()
        this.nightPath.reset()
        this.firstDayPath.reset()
        this.firstNightPath.reset()
        // With one point or none nothing is drawn, not even a dot or a label.
        if (this.tempPoints.size <= 1) {
            return
        }
        val firstPoint = this.tempPoints[0]
        this.firstDayPath.moveTo(firstPoint.first.x, firstPoint.first.y)
        this.firstNightPath.moveTo(firstPoint.second.x, firstPoint.second.y)

        val secondPoint = this.tempPoints[1]
        // With yesterday present, the main paths start at today's point and the first segment goes
        // to the first* paths; otherwise the main paths start at the first point and the first*
        // paths hold only their start.
        if (this.hasYesterday) {
            this.dayPath.moveTo(secondPoint.first.x, secondPoint.first.y)
            this.nightPath.moveTo(secondPoint.second.x, secondPoint.second.y)
        } else {
            this.dayPath.moveTo(firstPoint.first.x, firstPoint.first.y)
            this.nightPath.moveTo(firstPoint.second.x, firstPoint.second.y)
        }
        // Step 2 walks the segments: for n points i runs 0, 2, …, 2n−4 and segment i/2 ends at
        // point i/2+1, so with 3 points it draws 0→1 and 1→2.
        for (i in 0 until this.tempPoints.size * 2 - 2 step 2) {
            val dayControlFirst = ListUtils.getOrNull(controlPoints, i)
            val dayControlSecond = ListUtils.getOrNull(controlPoints, i + 1)
            val endPoint = this.tempPoints[i / 2 + 1]
            // If the control list is shorter than the points need, drawing stops here, before any
            // lines, dots or labels.
            if (dayControlFirst == null || dayControlSecond == null) {
                return
            }
            val dayFirstControlPoint = dayControlFirst.first
            val dayFirstSecondPoint = dayControlSecond.first
            val dayEndPoint = endPoint.first

            val nightFirstControlPoint = dayControlFirst.second
            val nightFirstSecondPoint = dayControlSecond.second
            val nightEndPoint = endPoint.second
            if (i == 0 && this.hasYesterday) {
                this.firstDayPath.cubicTo(
                    dayFirstControlPoint.x, dayFirstControlPoint.y,
                    dayFirstSecondPoint.x, dayFirstSecondPoint.y,
                    dayEndPoint.x, dayEndPoint.y
                )
                this.firstNightPath.cubicTo(
                    nightFirstControlPoint.x, nightFirstControlPoint.y,
                    nightFirstSecondPoint.x, nightFirstSecondPoint.y,
                    nightEndPoint.x, nightEndPoint.y
                )
            } else {
                this.dayPath.cubicTo(
                    dayFirstControlPoint.x, dayFirstControlPoint.y,
                    dayFirstSecondPoint.x, dayFirstSecondPoint.y,
                    dayEndPoint.x, dayEndPoint.y
                )
                this.nightPath.cubicTo(
                    nightFirstControlPoint.x, nightFirstControlPoint.y,
                    nightFirstSecondPoint.x, nightFirstSecondPoint.y,
                    nightEndPoint.x, nightEndPoint.y
                )
            }
        }
        // Yesterday's segment is drawn first with its own width and colours, then the rest from
        // today onward with the normal ones.
        this.linePaint.style = Paint.Style.STROKE
        if (this.hasYesterday) {
            this.linePaint.strokeWidth = this.yesterdayLineWidth.toFloat()
            this.linePaint.color = yesterdayDayLineColor
            canvas?.drawPath(firstDayPath, linePaint)
            this.linePaint.color = yesterdayNightLineColor
            canvas?.drawPath(firstNightPath, linePaint)
        }

        this.linePaint.strokeWidth = this.tempLineWidth.toFloat()
        this.linePaint.color = this.dayLineColor
        canvas?.drawPath(dayPath, linePaint)
        this.linePaint.color = this.nightLineColor
        canvas?.drawPath(nightPath, linePaint)

        // linePaint switches to fill for the dots; the stroke style is set again at the top of
        // this block before the next path draw.
        this.linePaint.style = Paint.Style.FILL
        this.linePaint.strokeJoin

        for ((index, points) in this.tempPoints.withIndex()) {
            val dayPoint = points.first
            val nightPoint = points.second
            if (index == 0 && this.hasYesterday) {
                this.linePaint.color = this.yesterdayDayCircleColor
                canvas?.drawCircle(dayPoint.x, dayPoint.y, tempCircleRadius.toFloat(), linePaint)
                this.linePaint.color = this.yesterdayNightCircleColor
                canvas?.drawCircle(nightPoint.x, nightPoint.y, tempCircleRadius.toFloat(), linePaint)
                this@DailyWeatherTrendView.tempPaint.color = this.yesterdayTempTextColor
            } else {
                this.linePaint.color = this.dayCircleColor
                canvas?.drawCircle(dayPoint.x, dayPoint.y, tempCircleRadius.toFloat(), linePaint)
                this.linePaint.color = this.nightCircleColor
                canvas?.drawCircle(nightPoint.x, nightPoint.y, tempCircleRadius.toFloat(), linePaint)
                this@DailyWeatherTrendView.tempPaint.color = this.tempTextColor
            }
            // A white disc of radius tempCircleRadius minus tempLineWidth drawn over the coloured
            // one leaves a ring tempLineWidth thick: with radius 8 and width 2 the white disc has
            // radius 6.
            this.linePaint.color = Color.WHITE
            canvas?.drawCircle(
                dayPoint.x,
                dayPoint.y,
                tempCircleRadius - tempLineWidth.toFloat(),
                linePaint
            )
            canvas?.drawCircle(
                nightPoint.x,
                nightPoint.y,
                tempCircleRadius - tempLineWidth.toFloat(),
                linePaint
            )

            // Day labels are centred on their point with the baseline half a text height above it,
            // and night labels sit below their point with the baseline 1.5 text heights down; a
            // value of -3.0 shows as "-3°".
            val dayTempText = formatFloat(tempList[index].first.toString()) + "°"
            tempPaint.getTextBounds(dayTempText, 0, dayTempText.length, this.textRect)
            canvas?.drawText(
                dayTempText,
                0,
                dayTempText.length,
                dayPoint.x - this.textRect.width() / 2,
                dayPoint.y - this.textRect.height() / 2.0F,
                tempPaint
            )

            val nightTempText = formatFloat(tempList[index].second.toString()) + "°"
            tempPaint.getTextBounds(nightTempText, 0, nightTempText.length, this.textRect)
            canvas?.drawText(
                nightTempText,
                0,
                nightTempText.length,
                nightPoint.x - this.textRect.width() / 2,
                nightPoint.y + this.textRect.height() * 1.5F,
                tempPaint
            )
        }
    }

    companion object {
        /**
         * Fraction of the horizontal gap to a neighbour at which control points are placed.
         */
        const val CURVE_FACTOR = 0.4F
    }
}
