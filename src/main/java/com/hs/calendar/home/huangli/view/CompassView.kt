/*
 * Draws a compass image ringed by four god labels, each placed in the sector of its direction, and
 * fires a callback when a fixed pointer at the top centre has stayed on the selected god for at
 * least two seconds. setGodsDirection stores the directions and requests layout. onMeasure then
 * computes the sizes, the eight sector start points, the label centres and the hit rectangles, and
 * onLayout places the children. setCompassRotation turns the whole view and updates the hit
 * rectangles to where the labels now sit relative to the pointer. A one-second timer checks how
 * long the pointer has dwelt there, so cancelCountDownTimer must be called to stop it.
 */
package com.hs.calendar.home.huangli.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.hs.calendar.R
import com.hs.calendar.utils.DisplayUtils
import kotlin.math.cos
import kotlin.math.sin

class CompassView
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ViewGroup(context, attrs, defStyleAttr) {
    // Hit boxes of side 2 × radius, built in onMeasure and moved in place by calcRotatedRegion to
    // the label's position after rotation.
    private var xiRegion: Rect? = null
    private lateinit var mContext: Context
    // Side length of the compass image in pixels, derived from screen width in onMeasure.
    private var mSize = 0
    // Radius of each god label circle; also drives the margins around the compass image and the
    // pointer height.
    private var mSmallCircleRadius = 0
    // Side of the whole square view: the compass plus a margin of radius × 5/4 on each side.
    private var mBigCircleDiameter = 0
    private lateinit var caiLabelView: CompassGodLabelView
    private lateinit var xiLabelView: CompassGodLabelView
    private lateinit var shengLabelView: CompassGodLabelView
    private lateinit var fuLabelView: CompassGodLabelView
    private var caiRegion: Rect? = null
    private var shengRegion: Rect? = null
    private var fuRegion: Rect? = null

    //小球最近一次进入各神区域的时间
    private var lastInCaiRegionTime = 0L
    private var lastInXiRegionTime = 0L
    private var lastInShengRegionTime: Long = 0
    private var lastInFuRegionTime: Long = 0
    // Set when the callback fires for that god and cleared only by resetAnimationFlag or by a
    // later fire for another god, so one dwell triggers at most one callback.
    private var isXiAnimationRunning = false
    // Selected god whose region the pointer last entered; null or empty means no dwell is being
    // timed.
    private var lastInRegionGodName: String? = null
    private var isCaiAnimationRunning = false
    // Pointer is a fixed point at the top centre of the view, half a radius below the top edge.
    private var pointerY = 0
    private var isFuAnimationRunning = false
    private var isShengAnimationRunning = false
    // Index 0 holds xi's direction, 1 cai's, 2 sheng's and 3 fu's, as matched by name in
    // onMeasure.
    private var mGodsDirections: Array<String>? = null
    private var pointerX = 0
    private lateinit var mDashPaint: Paint

    //8个方向所在的第一个小圆的圆心坐标
    private var northStartCoordinates: Pair<Int, Int>? = null
    // Label centres in the unrotated frame, null until onMeasure has placed that god.
    private var mFuCoordinates: Pair<Int, Int>? = null
    private var mXiCoordinates: Pair<Int, Int>? = null
    private var mCaiCoordinates: Pair<Int, Int>? = null
    private var mShengCoordinates: Pair<Int, Int>? = null
    private var eastStartCoordinates: Pair<Int, Int>? = null
    private var eastSouthStartCoordinates: Pair<Int, Int>? = null
    private var westSouthStartCoordinates: Pair<Int, Int>? = null
    private var southStartCoordinates: Pair<Int, Int>? = null
    private var westStartCoordinates: Pair<Int, Int>? = null
    private var westNorthStartCoordinates: Pair<Int, Int>? = null
    private var onGodPointedCallback: OnGodPointedCallback? = null
    private var eastNorthStartCoordinates: Pair<Int, Int>? = null
    // Current compass rotation in degrees, applied to the view and undone for labels, crosshair
    // and hit tests.
    private var mRotation = 0f
    // Label layout params are assigned only on the first measure pass.
    private var hasNotInitLabelView = true
    // cai starts as selected, so its label starts in the "selected" state.
    private var currentSelectedGod = caiGodName
    // Status strings handed to each label: "selected" for the current god, otherwise "default".
    private var mXiBgType = "default"
    private var mCaiBgType = "default"
    private var mShengBgType = "default"
    private var mFuBgType = "default"
    // Unknown names are ignored, leaving every coordinate field unchanged.
    private fun assignCoordinatesToGod(godName: String?, coordinates: Pair<Int, Int>?) {
        when (godName) {
            caiGodName -> mCaiCoordinates = coordinates
            shengGodName -> mShengCoordinates = coordinates
            fuGodName -> mFuCoordinates = coordinates
            xiGodName -> mXiCoordinates = coordinates
        }
    }

    // Array order is xi, cai, sheng, fu; callers pass zero for every god except the one just
    // entered.
    private fun assignLastInARegionTimes(times: LongArray) {
        lastInXiRegionTime = times[0]
        lastInCaiRegionTime = times[1]
        lastInShengRegionTime = times[2]
        lastInFuRegionTime = times[3]
    }

    // Works in the unrotated frame with centre (d/2, d/2) and radius mSize/2. With mSize 900 and d
    // 990, east starts at angle 22.5° above the east axis, about (910, 322). Each following
    // direction is the previous one turned by 45°, which on a y-down canvas goes clockwise:
    // southeast, south, southwest and so on.
    private fun calcEightDirectionsStartCoordinates() {
        val centerX = mBigCircleDiameter / 2
        val centerY = mBigCircleDiameter / 2
        val eastStartX = (centerX + (mSize / 2 + mSmallCircleRadius * 0) * cos(Math.toRadians(22.5))).toInt()
        val eastStartY = (centerY - (mSize / 2 + mSmallCircleRadius * 0) * sin(Math.toRadians(22.5))).toInt()
        eastStartCoordinates = Pair(eastStartX, eastStartY)
        eastSouthStartCoordinates = calcADirectionStartCoordinates(eastStartCoordinates)
        southStartCoordinates = calcADirectionStartCoordinates(eastSouthStartCoordinates)
        westSouthStartCoordinates = calcADirectionStartCoordinates(southStartCoordinates)
        westStartCoordinates = calcADirectionStartCoordinates(westSouthStartCoordinates)
        westNorthStartCoordinates = calcADirectionStartCoordinates(westStartCoordinates)
        northStartCoordinates = calcADirectionStartCoordinates(westNorthStartCoordinates)
        eastNorthStartCoordinates = calcADirectionStartCoordinates(northStartCoordinates)
    }

    // A null start gives null, so one missing start makes every later direction null as well.
    private fun calcADirectionStartCoordinates(startCoordinates: Pair<Int, Int>?): Pair<Int, Int>? {
        return if (startCoordinates == null) null else calcRotatedXY(startCoordinates.first, startCoordinates.second, 45f)
    }

    private fun calcGodBitmapType(godName: String): String {
        return if (godName == currentSelectedGod) "selected" else "default"
    }

    // Recomputes only the named god's status from currentSelectedGod; callers run it for all four
    // after the selection changes.
    private fun calcGodLabelType(godName: String) {
        when (godName) {
            caiGodName -> mCaiBgType = calcGodBitmapType(caiGodName)
            shengGodName -> mShengBgType = calcGodBitmapType(shengGodName)
            fuGodName -> mFuBgType = calcGodBitmapType(fuGodName)
            xiGodName -> mXiBgType = calcGodBitmapType(xiGodName)
        }
    }

    // Turns (x, y) about the view centre by the given degrees with the standard rotation matrix;
    // on a y-down canvas positive angles go clockwise. Example with d 990: (910, 322) turned 45°
    // gives offsets 415 and -173, mapping to about (910, 666), just below the east axis.
    private fun calcRotatedXY(x: Int, y: Int, rotation: Float): Pair<Int, Int> {
        val cosRotation = cos(Math.toRadians(rotation.toDouble()))
        val sinRotation = sin(Math.toRadians(rotation.toDouble()))
        val x1 = ((x - mBigCircleDiameter / 2) * cosRotation - (y - mBigCircleDiameter / 2) * sinRotation + mBigCircleDiameter / 2).toInt()
        val y1 = ((x - mBigCircleDiameter / 2) * sinRotation + (y - mBigCircleDiameter / 2) * cosRotation + mBigCircleDiameter / 2).toInt()
        return Pair(x1, y1)
    }

    // Mutates the given Rect in place and does nothing when the god has no coordinates. Adding 360
    // leaves the angle unchanged, and a positive angle matches View.rotation turning clockwise.
    private fun calcRotatedRegion(coordinates: Pair<Int, Int>?, region: Rect?) {
        if (coordinates == null) return
        val rotatedCoordinates = calcRotatedXY(coordinates.first, coordinates.second, mRotation + 360)
        region?.left = rotatedCoordinates.first - mSmallCircleRadius
        region?.top = rotatedCoordinates.second - mSmallCircleRadius
        region?.right = rotatedCoordinates.first + mSmallCircleRadius
        region?.bottom = rotatedCoordinates.second + mSmallCircleRadius
    }

    // Splits the direction's 45° sector into equal slices, one per god, and centres each god in
    // its slice, in list order.
    private fun calcSmallCircleCenterCoordinatesWhenSomeGodsInADirection(direction: String?, godList: List<String>) {
        // Before the first measure the sizes are zero, so no positions are computed.
        if (mBigCircleDiameter == 0 || mSmallCircleRadius == 0 || mSize == 0) return
        val smallCircleCenters: MutableList<Pair<Int, Int>> = ArrayList()
        // A direction string that matches none of the eight names falls back to east.
        val directionStartCoordinates: Pair<Int, Int>? = when (direction) {
            eastName -> eastStartCoordinates
            southName -> southStartCoordinates
            westName -> westStartCoordinates
            northName -> northStartCoordinates
            southeastName -> eastSouthStartCoordinates
            southwestName -> westSouthStartCoordinates
            northwestName -> westNorthStartCoordinates
            northeastName -> eastNorthStartCoordinates
            else -> eastStartCoordinates
        }
        val nums = godList.size
        // Half the slice width, 45 / (2 × n): for 2 gods 11.25°, giving centres at 11.25° and
        // 33.75° from the sector start.
        var startRotation = 22.5f
        when (godList.size) {
            1 -> {
                startRotation = 22.5f
            }

            2 -> {
                startRotation = 11.25f
            }

            3 -> {
                startRotation = 7.5f
            }

            4 -> {
                startRotation = 5.625f
            }
        }
        // smallCircleCenters is filled in god-list order, so index i belongs to godList[i].
        calcSmallCircleCenters(nums, startRotation, directionStartCoordinates, smallCircleCenters)
        assignCoordinatesToGod(godList[0], smallCircleCenters[0])
        if (godList.size >= 2) {
            assignCoordinatesToGod(godList[1], smallCircleCenters[1])
            if (godList.size >= 3) {
                assignCoordinatesToGod(godList[2], smallCircleCenters[2])
                if (godList.size == 4) {
                    assignCoordinatesToGod(godList[3], smallCircleCenters[3])
                }
            }
        }
    }

    // The centre of god i lies at startRotation × (2i + 1) degrees past the sector start; the list
    // stays empty for a null start.
    private fun calcSmallCircleCenters(nums: Int,
                                       startRotation: Float,
                                       startCoordinates: Pair<Int, Int>?,
                                       smallCircleCenters: MutableList<Pair<Int, Int>>) {
        if (startCoordinates == null) return
        for (i in 0 until nums) {
            val godSmallCircleCenter = calcRotatedXY(startCoordinates.first, startCoordinates.second,
                    startRotation * (1 + 2 * i))
            smallCircleCenters.add(godSmallCircleCenter)
        }
    }

    // Returns whether the pointer lies in the rectangle. Rect.contains treats right and bottom as
    // exclusive. Timing starts only on the first hit of a new god that is also the selected one.
    // Staying in the same region keeps the original entry time, and a hit on an unselected god
    // records nothing but still returns true.
    private fun checkPointerInRegion(region: Rect?, godName: String): Boolean {
        var isInRegion = false
        if (region != null && region.contains(pointerX, pointerY)) {
            isInRegion = true
            // Entering the selected god clears every other god's entry time, so only one dwell is
            // timed at once.
            if (godName != lastInRegionGodName && godName == currentSelectedGod) {
                lastInRegionGodName = godName
                val currentTime = System.currentTimeMillis()
                when (godName) {
                    xiGodName -> assignLastInARegionTimes(longArrayOf(currentTime, 0L, 0L, 0L))
                    shengGodName -> assignLastInARegionTimes(longArrayOf(0L, 0L, currentTime, 0L))
                    fuGodName -> assignLastInARegionTimes(longArrayOf(0L, 0L, 0L, currentTime))
                    caiGodName -> assignLastInARegionTimes(longArrayOf(0L, currentTime, 0L, 0L))
                }
            }
        }
        return isInRegion
    }

    // The callback fires only if the pointer last entered this god, the god is selected, at least
    // 2000 ms have passed since entry and no callback is pending for it. With entry at t = 10000
    // and ticks each second, the tick at 12000 fires. Returns whether it fired.
    private fun checkShowGodPointed(godName: String, lastInRegionTime: Long, isAnimationRunning: Boolean, currentTimeMillis: Long): Boolean {
        if (godName == lastInRegionGodName && godName == currentSelectedGod && lastInRegionTime != 0L && currentTimeMillis - lastInRegionTime >= 2 * 1000L && !isAnimationRunning) {
            // 小球进入时间超过 2 秒
            isXiAnimationRunning = false
            isCaiAnimationRunning = false
            isShengAnimationRunning = false
            isFuAnimationRunning = false
            // Only the god that fired is flagged, so a pending flag for another god is released.
            when (godName) {
                xiGodName -> isXiAnimationRunning = true
                caiGodName -> isCaiAnimationRunning = true
                shengGodName -> isShengAnimationRunning = true
                fuGodName -> isFuAnimationRunning = true
            }
            onGodPointedCallback?.onGodPointed(godName)
            return true
        }
        return false
    }

    // Square of side 2 × radius centred on the label; null when the god has no position.
    private fun initRegion(coordinates: Pair<Int, Int>?): Rect? {
        return if (coordinates == null) null else Rect(coordinates.first - mSmallCircleRadius, coordinates.second - mSmallCircleRadius,
                coordinates.first + mSmallCircleRadius, coordinates.second + mSmallCircleRadius)
    }

    // Children must be added in the order init uses, because onLayout finds them by index.
    private fun initCompassGodLabelView(labelView: CompassGodLabelView, stringId: Int, bgType: String) {
        labelView.setText(mContext.getString(stringId))
        labelView.setStatus(bgType)
        addView(labelView)
    }

    // The label box is radius × 2 + 4 pixels on each side, anchored at its top-left.
    private fun layoutGod(coordinates: Pair<Int, Int>?, view: View) {
        if (coordinates != null) {
            view.layout(coordinates.first - mSmallCircleRadius, coordinates.second - mSmallCircleRadius, coordinates.first + mSmallCircleRadius + 4, coordinates.second + mSmallCircleRadius + 4)
        }
    }

    // Child order is fixed here: index 0 compass image, then xi, cai, sheng, fu labels at 1 to 4.
    private fun init(context: Context) {
        mContext = context
        mDashPaint = Paint()
        with(mDashPaint) {
            isAntiAlias = true
            isDither = true
            color = Color.RED
            strokeWidth = 3f
        }
        // A ViewGroup skips its own draw by default; without this the crosshair in draw would
        // never appear.
        setWillNotDraw(false)
        val compassImageView = ImageView(context)
        compassImageView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        compassImageView.setImageResource(R.drawable.compass)
        addView(compassImageView)
        // Status must be computed before the labels are built, since initCompassGodLabelView reads
        // the bg type fields.
        calcGodLabelType(xiGodName)
        calcGodLabelType(caiGodName)
        calcGodLabelType(shengGodName)
        calcGodLabelType(fuGodName)
        xiLabelView = CompassGodLabelView(context)
        caiLabelView = CompassGodLabelView(context)
        shengLabelView = CompassGodLabelView(context)
        fuLabelView = CompassGodLabelView(context)
        initCompassGodLabelView(xiLabelView, R.string.xi, mXiBgType)
        initCompassGodLabelView(caiLabelView, R.string.cai, mCaiBgType)
        initCompassGodLabelView(shengLabelView, R.string.sheng, mShengBgType)
        initCompassGodLabelView(fuLabelView, R.string.fu, mFuBgType)
        // The timer must already exist at this point; see its declaration order.
        countDownTimer.start()
    }

    // Stops the tick loop; the timer otherwise never finishes on its own.
    fun cancelCountDownTimer() {
        countDownTimer.cancel()
    }

    // Lets the owner re-arm the callback for a god once it has handled the previous one.
    fun resetAnimationFlag(godName: String) {
        when (godName) {
            caiGodName -> isCaiAnimationRunning = false
            shengGodName -> isShengAnimationRunning = false
            fuGodName -> isFuAnimationRunning = false
            xiGodName -> isXiAnimationRunning = false
        }
    }

    // Children are drawn by super.draw first, so the crosshair is drawn over them.
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Undoes the view's own rotation so the crosshair stays upright on screen while the
        // compass turns.
        canvas.rotate(-mRotation, (mBigCircleDiameter / 2).toFloat(), (mBigCircleDiameter / 2).toFloat())
        // Lines are inset by radius × 9/4 from each edge; with radius 36 and d 990 they run from
        // 81 to 909.
        canvas.drawLine((mSmallCircleRadius * 9 / 4).toFloat(), (mBigCircleDiameter / 2).toFloat(), (mBigCircleDiameter - mSmallCircleRadius * 9 / 4).toFloat(), (mBigCircleDiameter / 2).toFloat(), mDashPaint)
        canvas.drawLine((mBigCircleDiameter / 2).toFloat(), (mSmallCircleRadius * 9 / 4).toFloat(), (mBigCircleDiameter / 2).toFloat(), (mBigCircleDiameter - mSmallCircleRadius * 9 / 4).toFloat(), mDashPaint)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Index 0 is the compass image, inset by radius × 5/4 so it sits centred in the square
        // view.
        val compassImageView = getChildAt(0)
        compassImageView.layout(mSmallCircleRadius * 5 / 4, mSmallCircleRadius * 5 / 4, mSmallCircleRadius * 5 / 4 + mSize, mSmallCircleRadius * 5 / 4 + mSize)
        // Labels with no position yet are not laid out.
        layoutGod(mXiCoordinates, getChildAt(1))
        layoutGod(mCaiCoordinates, getChildAt(2))
        layoutGod(mShengCoordinates, getChildAt(3))
        layoutGod(mFuCoordinates, getChildAt(4))
    }

    // Sizes come from the screen width, not from the measure specs, and the view is always square.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // 子view直接测量
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val screenWidth = DisplayUtils.getScreenWidth()
        val screenHeight = DisplayUtils.getScreenHeight()
        // Width divided by height. Example at 1080 × 2340: 0.46, not above 0.59, so the margin is
        // 30 dp.
        val heightToWidthRatio = screenWidth / screenHeight.toDouble()
        val marginToScreen: Int = if (heightToWidthRatio > 0.59) {
            DisplayUtils.dp2px(100f)
        } else {
            DisplayUtils.dp2px(30f)
        }
        // Example: with 30 dp at 90 px, mSize = 1080 − 180 = 900.
        mSize = screenWidth - 2 * marginToScreen
        // Integer steps in order: 900 / 104 = 8, × 9 = 72, / 2 = 36.
        mSmallCircleRadius = mSize / 104 * 9 / 2
        // 900 + (36 × 5 / 4) × 2 = 900 + 90 = 990.
        mBigCircleDiameter = mSize + mSmallCircleRadius * 5 / 4 * 2
        // Pointer sits at (495, 18) in the example, at the top of the view and above the compass
        // image.
        pointerX = mBigCircleDiameter / 2
        pointerY = mSmallCircleRadius / 2
        // Start points depend on the sizes just computed, so this must come after them.
        calcEightDirectionsStartCoordinates()
        // All four labels share one LayoutParams object sized 2 × radius.
        if (hasNotInitLabelView) {
            hasNotInitLabelView = false
            val param = LayoutParams(mSmallCircleRadius * 2, mSmallCircleRadius * 2)
            xiLabelView.layoutParams = param
            caiLabelView.layoutParams = param
            shengLabelView.layoutParams = param
            fuLabelView.layoutParams = param
        }

        // 计算四个小球的坐标
        if (mGodsDirections != null) {
            // 将位于同一方向的神归为一组
            val godsInADirection: MutableMap<String?, MutableList<String>?> = HashMap()
            // Groups gods by direction string. For example, xi and sheng both in east form [xi,
            // sheng] and share the east sector, xi in the first slice.
            for (i in 0..mGodsDirections!!.size - 1) {
                var godName = xiGodName
                when (i) {
                    0 -> godName = xiGodName
                    1 -> godName = caiGodName
                    2 -> godName = shengGodName
                    3 -> godName = fuGodName
                }
                if (godsInADirection.containsKey(mGodsDirections!![i])) {
                    godsInADirection[mGodsDirections!![i]]?.add(godName)
                } else {
                    godsInADirection[mGodsDirections!![i]] = mutableListOf(godName)
                }
            }
            // Each group writes only its own gods' centres, so the HashMap's iteration order does
            // not matter.
            for ((key, value) in godsInADirection) {
                when (value!!.size) {
                    1, 2, 3, 4 -> calcSmallCircleCenterCoordinatesWhenSomeGodsInADirection(key, value)
                    else -> calcSmallCircleCenterCoordinatesWhenSomeGodsInADirection(key, value)
                }

            }
            // Regions start unrotated here; setCompassRotation moves them.
            xiRegion = initRegion(mXiCoordinates)
            caiRegion = initRegion(mCaiCoordinates)
            shengRegion = initRegion(mShengCoordinates)
            fuRegion = initRegion(mFuCoordinates)
        }
        setMeasuredDimension(mBigCircleDiameter, mBigCircleDiameter)
    }

    // Must stay declared above the init block. Kotlin runs initializers in order, and
    // init(context) starts this timer. Its duration is Long.MAX_VALUE with one tick per second, so
    // it runs until cancelled.
    private val countDownTimer: CountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1 * 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            // No selected god is being dwelt on, so there is nothing to time.
            if (TextUtils.isEmpty(lastInRegionGodName)) {
                return
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Checks in xi, cai, sheng, fu order and stops after the first god that fires.
            if (checkShowGodPointed(xiGodName, lastInXiRegionTime, isXiAnimationRunning, currentTimeMillis)) return
            if (checkShowGodPointed(caiGodName, lastInCaiRegionTime, isCaiAnimationRunning, currentTimeMillis)) return
            if (checkShowGodPointed(shengGodName, lastInShengRegionTime, isShengAnimationRunning, currentTimeMillis)) return
            checkShowGodPointed(fuGodName, lastInFuRegionTime, isFuAnimationRunning, currentTimeMillis)
        }

        override fun onFinish() {}
    }

    // 所有属性初始化之后再初始化视图并启动计时器
    init {
        init(context)
    }

    // mRotation is kept separately because draw and the hit tests need the same angle the view
    // rotation uses.
    fun setCompassRotation(degrees: Float) {
        mRotation = degrees
        rotation = degrees
        // Counter-rotating each label keeps its text upright on screen while the compass turns.
        xiLabelView.rotation = -mRotation
        caiLabelView.rotation = -mRotation
        shengLabelView.rotation = -mRotation
        fuLabelView.rotation = -mRotation
        // Regions must follow the rotation before the pointer test below reads them.
        calcRotatedRegion(mXiCoordinates, xiRegion)
        calcRotatedRegion(mCaiCoordinates, caiRegion)
        calcRotatedRegion(mShengCoordinates, shengRegion)
        calcRotatedRegion(mFuCoordinates, fuRegion)
        // Gods are placed together in onMeasure, so a non-null xi position stands for placed gods.
        // If no region holds the pointer, all dwell state is cleared.
        if (mXiCoordinates != null) {
            // 有「喜神」
            if (!checkPointerInRegion(xiRegion, xiGodName)) {
                if (!checkPointerInRegion(caiRegion, caiGodName)) {
                    if (!checkPointerInRegion(shengRegion, shengGodName)) {
                        if (!checkPointerInRegion(fuRegion, fuGodName)) {
                            // 均未进入神区域
                            lastInRegionGodName = null
                            lastInXiRegionTime = 0
                            lastInCaiRegionTime = 0
                            lastInShengRegionTime = 0
                            lastInFuRegionTime = 0
                        }
                    }
                }
            }
        }
        invalidate()
    }

    // requestLayout makes onMeasure place the gods and rebuild their regions for the new
    // directions.
    fun setGodsDirection(directions: Array<String>?) {
        mGodsDirections = directions
        requestLayout()
        invalidate()
    }

    fun setOnGodPointedCallback(callback: OnGodPointedCallback?) {
        onGodPointedCallback = callback
    }

    // Reselecting the current god does nothing, so its running dwell is kept.
    fun setSelectedGod(godName: String) {
        // Clearing lastInRegionGodName first lets the check below record a fresh entry if the
        // pointer already rests on the new god.
        if (godName != currentSelectedGod) {
            lastInXiRegionTime = 0
            lastInCaiRegionTime = 0
            lastInShengRegionTime = 0
            lastInFuRegionTime = 0
            lastInRegionGodName = null
            currentSelectedGod = godName
            calcGodLabelType(xiGodName)
            calcGodLabelType(caiGodName)
            calcGodLabelType(shengGodName)
            calcGodLabelType(fuGodName)
            xiLabelView.setStatus(mXiBgType)
            caiLabelView.setStatus(mCaiBgType)
            shengLabelView.setStatus(mShengBgType)
            fuLabelView.setStatus(mFuBgType)
            // 确保小球当前和目标神位重叠，不会无法重新计算进入目标神位的时间
            calcRotatedRegion(mXiCoordinates, xiRegion)
            calcRotatedRegion(mCaiCoordinates, caiRegion)
            calcRotatedRegion(mShengCoordinates, shengRegion)
            calcRotatedRegion(mFuCoordinates, fuRegion)
            if (!checkPointerInRegion(xiRegion, xiGodName)) {
                if (!checkPointerInRegion(caiRegion, caiGodName)) {
                    if (!checkPointerInRegion(shengRegion, shengGodName)) {
                        if (!checkPointerInRegion(fuRegion, fuGodName)) {
                            // 均未进入神区域
                            lastInRegionGodName = null
                            lastInXiRegionTime = 0
                            lastInCaiRegionTime = 0
                            lastInShengRegionTime = 0
                            lastInFuRegionTime = 0
                        }
                    }
                }
            }
        }
    }

    // Called from the timer tick with the name of the god the pointer dwelt on.
    interface OnGodPointedCallback {
        fun onGodPointed(godName: String?)
    }

    // Matching uses these exact strings. Direction arrays must use the direction names, and
    // setSelectedGod and resetAnimationFlag must use the god names.
    companion object {
        @JvmField
        val caiGodName = "财神"
        @JvmField
        val shengGodName = "生门"
        @JvmField
        val fuGodName = "福神"
        @JvmField
        val eastName = "正东"
        @JvmField
        val southeastName = "东南"
        @JvmField
        val southName = "正南"
        @JvmField
        val southwestName = "西南"
        @JvmField
        val westName = "正西"
        @JvmField
        val northwestName = "西北"
        @JvmField
        val northName = "正北"
        @JvmField
        val northeastName = "东北"
        @JvmField
        val xiGodName = "喜神"
    }
}
