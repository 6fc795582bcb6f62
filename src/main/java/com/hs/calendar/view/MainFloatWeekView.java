/*
 * Draws one floating row of seven calendar days and turns taps and horizontal swipes into
 * callbacks. setWeekData must run before the first draw: it finds the week start for a given day
 * and fills parallel per-day arrays from the data caches (numbers, labels, badge colors, rest/work
 * types, corner ad names, almanac texts). It also records which slots hold today and the selected
 * day. onDraw reads those arrays in three passes: cell frames and highlights, then per-day texts,
 * badges and icons, then an optional divider. Touches reach onTouch first, where a single tap maps
 * x to a date, and then onTouchEvent, which sums horizontal movement into a throttled slide
 * callback.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.hs.calendar.holiday.HolidayManager;
import com.hs.calendar.R;
import com.hs.calendar.adapter.SimpleWeeksAdapter;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.DayInfoCache;
import com.hs.calendar.data.DayInfo;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.database.entity.AdCalendarBase;
import com.hs.calendar.event.EventProvider;
import com.hs.calendar.home.corner.AdCornerCache;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.prefs.NewUserPrefs;

import java.util.Calendar;

/**
 * A view representing a simple week view. Displays seven days from a week
 * along with the days numbers. One day can be selected, and today can be
 * marked.
 */
public class MainFloatWeekView extends View implements View.OnTouchListener {

    /**
     * Callback fired from onTouchEvent when a finger is lifted after moving sideways more than the
     * touch slop, at most once every two seconds.
     */
    public interface OnHorizontalSlidelListener {
        void horizontalSlide();
    }

    /**
     * These size fields are static, so every instance shares them. initAttributes multiplies them
     * by the screen density in place the first time any instance is built, and later instances see
     * the already scaled values.
     */
    protected static int headerPadding = 4;
    //背景的padding
    protected static int bgPadding = 1;
    //浮动行的最小高度
    protected static int minFloatHeight = 10;
    /**
     * Number of day slots; every per-day array is allocated with this length and indexed 0..6 from
     * weekStart.
     */
    protected static final int dayCount = 7;
    protected static int textSpacing = 3;

    protected static int dateTextSize = 25;
    protected static int cornerSpacing = 1;

    protected static int weekTextSize = 12;
    protected static int infoTextSize = 9;

    protected static int bottomTextGap = 20; // 需要乘以density
    protected static float gapScale = 2.5f;

    protected static float dividerWidth = 0.5f;

    //公历邮戳的字体大小
    protected static int adTextSize = 8;

    protected static int borderWidth = 2;

    /**
     * Zero until the first initAttributes call stores the display density; that non-zero value is
     * what keeps the static sizes from being scaled a second time.
     */
    protected static float density = 0;

    //默认行高
    protected static int rowHeight = 32;

    protected int horizontalPadding = 0;
    //今日日期框大小
    protected Rect todayFrameRect = new Rect();
    //单元格日期框
    protected Rect cellRect = new Rect();

    protected Paint bgPaint = new Paint();

    protected Paint dayNumberPaint;
    protected Paint infoTextPaint;
    protected Paint eventTextPaint;
    protected Paint cellBgPaint;
    protected Paint gradientBgPaint;
    protected Paint tagBgPaint;
    protected Paint dividerPaint;

    protected Paint iconPaint;
    protected Paint cornerTextPaint;

    /**
     * Metrics of cornerTextPaint, cached in initPaints and used to place the corner ad characters.
     * fontHeight is |ascent + descent|; for example ascent -20 and descent 5 give 15. They must be
     * refreshed if that paint's text size changes.
     */
    private float fontAscent;
    private float fontHeight;
    private float fontDescent;


    /**
     * Parallel per-day arrays, reallocated by each setWeekData call; slot i is the day weekStart +
     * i. onDraw reads them without null checks on the arrays themselves, so drawing before
     * setWeekData has run would fail.
     */
    protected String[] dayNumbers;
    protected String[] subTexts;
    protected String[] infoTexts;
    protected int[] eventBgColors;
    protected int[] infoTextColors;
    protected int[] subTextColors;
    protected int[] dotColors;
    /**
     * Badge type per day taken from DayInfo; drawDayCells treats the value 6 as the case that gets
     * the gradient badge background.
     */
    protected int[] dayStatus;
    protected String[] festivalNames;

    //黄历
    protected String[] huangliTexts;

    protected boolean[] inMonth;
    protected boolean[] isWeekend;
    private Bitmap workIcon;
    private Bitmap workIconSelected;
    private Bitmap restIconSelected;
    private Bitmap restIcon;
    //公历邮戳数组
    protected String[] adNames;
    /**
     * Values from HolidayManager.getDayStatus: 0 draws the rest icon, 1 the work icon, anything
     * else (including the -1 used when labels are off) draws neither.
     */
    protected int[] dayTypes;

    protected Typeface avenirTypeface;

    protected int focusedDayColor;
    protected int otherDayColor;
    protected int weekendColor;

    protected int otherMonthWeekendColor;

    protected int todaySelectedColor;
    protected int selectedBgColor;
    protected int selectedStrokeColor;
    protected int focusedTodayBgColor;
    protected int unfocusedTodayBgColor;
    protected int infoDefaultColor;

    protected int eventBgColor;
    protected int eventTextColor;

    //角标，公历邮戳颜色
    protected int cornerAdColor;

    /**
     * Row height in pixels; setWeekData replaces it with DisplayUtils.getWeekRowHeight, raised to
     * at least minFloatHeight.
     */
    protected int cellHeight = rowHeight;
    protected int viewWidth;

    /**
     * True when the displayed week contains the system date or the selected date, set by
     * setWeekData together with todayIndex and selectedIndex.
     */
    protected boolean containsToday = false;
    protected boolean containsSelected = false;

    protected Calendar selectedDate;
    protected Calendar weekStart;

    /**
     * Slot of the selected date or of today within the week; -1 when that day is not in the
     * displayed week.
     */
    protected int selectedIndex = -1;
    protected int todayIndex = -1;

    /**
     * Slot of the last day in the week that the user info reports as a birthday, or -1.
     */
    protected int birthdayIndex = -1;

    private GestureDetector gestureDetector;
    /**
     * Time of the last horizontal slide callback, used to keep callbacks at least two seconds
     * apart; zero means none has fired yet.
     */
    private long lastSlideTime = 0;

    /**
     * Touch position from the previous event and the movement summed since ACTION_DOWN, updated in
     * onTouchEvent.
     */
    private float lastTouchX;
    private float scrollDeltaX;
    private float lastTouchY;
    private float scrollDeltaY;

    //角标背景，单字
    private Bitmap circleBgBitmap;
    //角标背景，双字
    private Bitmap rectBgBitmap;
    //角标背景，春节
    private Bitmap springFestivalBgBitmap;
    /**
     * Pixel sizes of the corner backgrounds, read once when their bitmaps are decoded.
     */
    private int circleBgHeight;
    private int circleBgWidth;
    private int rectBgHeight;
    private int rectBgWidth;

    /**
     * Size of the per-day frame in pixels, read from dimension resources; used for every cell
     * frame, the today frame and icon placement.
     */
    private int todayFrameWidth;
    private int todayFrameHeight;

    /**
     * Switches colors, background and corner bitmap to the festive theme; changed only through
     * setSpringFestivalStyle.
     */
    private boolean springFestivalStyle = false;

    private SimpleWeeksAdapter.OnSelectedDayListener selectedDayListener;

    private OnHorizontalSlidelListener horizontalSlideListener;

    /**
     * Almanac keyword; when non-empty and not the literal text "null", cells whose almanac text
     * contains it get a tinted frame.
     */
    private String highlightKeyword = null;

    /**
     * Drawing scratch state. cornerBgRect is created lazily and reused; cellTopY and cellCenterX
     * are written by drawDayCells for the current cell right before drawCornerAd reads them, so
     * they only hold meaning during that loop.
     */
    private RectF cornerBgRect;
    private int cellTopY;
    private int cellCenterX;

    /**
     * Gesture listener that answers true only from onSingleTapUp, so gestureDetector.onTouchEvent
     * reports true on the release of a tap and false for presses, scrolls and flings.
     */
    private class SingleTapGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
        }

        @Override
        public boolean onScroll(MotionEvent arg0, MotionEvent event, float arg2, float arg3) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent arg0) {
            return true;
        }
    }

    /**
     * Each constructor calls initAttributes, which loads colors, scales the shared sizes, decodes
     * bitmaps, builds paints and installs this view as its own touch listener.
     */
    public MainFloatWeekView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context);
    }

    public MainFloatWeekView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context);
    }

    public MainFloatWeekView(Context context) {
        super(context);
        initAttributes(context);
    }

    /**
     * Draws the corner ad text over a background image at the top-right of the current cell, using
     * cellTopY and cellCenterX set by drawDayCells. One character gets the round background; two
     * characters get the tall rectangle (or the festival variant) with the characters stacked;
     * other lengths draw nothing.
     */
    private void drawCornerAd(Canvas canvas, String cornerAd, int index) {
        if (!TextUtils.isEmpty(cornerAd)) {
            if (cornerBgRect == null) {
                cornerBgRect = new RectF();
            }
            if (cornerAd.length() == 1) {
                drawCircleCornerAd(canvas, cornerAd);
            } else if (cornerAd.length() == 2) {
                // Today's frame is not inset by the border, so its badge sits flush; other days
                // shift down-left by half the border, matching the inset frames drawn in
                // drawBackgrounds.
                if (index == todayIndex) {
                    cornerBgRect.top = cellTopY;
                    cornerBgRect.left = cellCenterX - rectBgWidth;
                } else {
                    cornerBgRect.top = cellTopY - borderWidth / 2;
                    cornerBgRect.left = cellCenterX - rectBgWidth + borderWidth / 2;
                }
                cornerBgRect.right = cornerBgRect.left + rectBgWidth;
                cornerBgRect.bottom = cornerBgRect.top + rectBgHeight;
                canvas.drawBitmap(springFestivalStyle ? springFestivalBgBitmap : rectBgBitmap,
                        null, cornerBgRect, null);

                char[] nameNumber = cornerAd.toCharArray();
                // Horizontal center of the rectangle; this local hides the field of the same name.
                float cellCenterX = cornerBgRect.left + rectBgWidth / 2f;
                // Stacks the two characters: the first baseline sits descent above the middle so
                // that glyph ends at the middle, and the second sits at middle minus ascent
                // (ascent is negative) so it starts at the middle.
                canvas.drawText(String.valueOf(nameNumber[0]), cellCenterX, cornerBgRect.top + rectBgHeight / 2f - fontDescent, cornerTextPaint);
                canvas.drawText(String.valueOf(nameNumber[1]), cellCenterX, cornerBgRect.top + rectBgHeight / 2f - fontAscent, cornerTextPaint);
            }
        }
    }

    /**
     * Places the round background 2dp left of and 2dp below the cell's top-right point and centers
     * the single character in it; the baseline is the middle plus half of fontHeight, which
     * centers a glyph of that height vertically.
     */
    private void drawCircleCornerAd(Canvas canvas, String cornerAd) {
        cornerBgRect.left = cellCenterX - DisplayUtils.dp2px(2f) - circleBgBitmap.getWidth();
        cornerBgRect.top = cellTopY + DisplayUtils.dp2px(2f);
        cornerBgRect.right = cornerBgRect.left + circleBgBitmap.getWidth();
        cornerBgRect.bottom = cornerBgRect.top + circleBgHeight;
        canvas.drawBitmap(circleBgBitmap, null, cornerBgRect, null);
        canvas.drawText(cornerAd, cornerBgRect.left + circleBgWidth / 2f, cornerBgRect.top + circleBgHeight / 2f + fontHeight / 2f, cornerTextPaint);
    }

    /**
     * Draws the divider on the last pixel row of the view, whose height is cellHeight +
     * headerPadding as set in onMeasure; it draws only while drawLine is true.
     */
    private void drawDivider(Canvas canvas) {
        if (drawLine) {
            canvas.drawLine(0, cellHeight + headerPadding - 1,
                    viewWidth, cellHeight + headerPadding - 1,
                    dividerPaint);
        }
    }

    /**
     * Computes today's frame from todayIndex: its bottom sits 9dp above the bottom of the cell,
     * and it is centered on the day's column. With viewWidth 1080, padding 40 and todayIndex 2,
     * the center is (2.5 * 1000 / 7) + 40 = 397. Unlike the other cell frames it is not inset by
     * the border width.
     */
    private void updateTodayFrameRect() {
        // 今日背景矩形
        int topPadding = DisplayUtils.dp2px(9);
        todayFrameRect.top = cellHeight - topPadding - todayFrameHeight;
        todayFrameRect.bottom = todayFrameRect.top + todayFrameHeight;

        int centerX = (int) ((todayIndex + 0.5) * (viewWidth - 2 * horizontalPadding) / 7d) + horizontalPadding;
        todayFrameRect.left = centerX - todayFrameWidth / 2;
        todayFrameRect.right = centerX + todayFrameWidth / 2;
    }

    /**
     * Decodes each bitmap only when its field is still null, and records the sizes of the two
     * corner backgrounds when they are decoded.
     */
    private void loadBitmaps(Context context) {
        if (workIcon == null) {
            workIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_work);
        }

        if (workIconSelected == null) {
            workIconSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_work);
        }

        if (restIcon == null) {
            restIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_rest);
        }
        if (restIconSelected == null) {
            restIconSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_icon_rest);
        }

        if (circleBgBitmap == null) {
            circleBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_corner_bg_circle);
            circleBgHeight = circleBgBitmap.getHeight();
            circleBgWidth = circleBgBitmap.getWidth();
        }

        if (rectBgBitmap == null) {
            rectBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_corner_bg_rect);
            rectBgHeight = rectBgBitmap.getHeight();
            rectBgWidth = rectBgBitmap.getWidth();
        }

        if (springFestivalBgBitmap == null) {
            springFestivalBgBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_corner_bg_rect_spring_festival);
        }
    }

    /**
     * Loads the default (non-festival) colors and scales the shared static sizes by the display
     * density once per process. It then loads bitmaps and builds paints, which read those scaled
     * sizes, so the scaling must come first.
     */
    private void initAttributes(Context context) {
        Resources res = context.getResources();
        focusedDayColor = res.getColor(R.color.month_focused_day_number);
        otherDayColor = res.getColor(R.color.month_other_day_number);

        todaySelectedColor = res.getColor(R.color.month_today_selected_number);
        selectedBgColor = res.getColor(R.color.month_selected_day_bg_color);
        selectedStrokeColor = res.getColor(R.color.month_selected_day_stroke_color);
        focusedTodayBgColor = res.getColor(R.color.month_focused_current_day_bg_color);
        unfocusedTodayBgColor = res.getColor(R.color.month_unfocused_current_day_bg_color);

        weekendColor = res.getColor(R.color.month_weekend_number_color);
        otherMonthWeekendColor = res.getColor(R.color.other_month_weekend_number_color);
        infoDefaultColor = res.getColor(R.color.month_date_info_default_text_color);
        eventBgColor = res.getColor(R.color.week_view_day_event_bg_color);
        eventTextColor = res.getColor(R.color.week_view_day_event_text_color);
        cornerAdColor = res.getColor(R.color.week_view_day_corner_ad_color);

        horizontalPadding = res.getDimensionPixelOffset(R.dimen.month_week_view_padding);
        if (density == 0) {
            float scale = context.getResources().getDisplayMetrics().density;
            density = scale;
            // At density 1 the base values are already pixels. For density 3, rowHeight 32 becomes
            // 96 and dividerWidth becomes (int)(0.5 * 3 + 0.5) = 2.
            if (scale != 1) {
                rowHeight = (int) (rowHeight * scale);
                minFloatHeight = (int) (minFloatHeight * scale);
                dateTextSize = (int) (dateTextSize * scale);
                cornerSpacing = (int) (cornerSpacing * scale);
                weekTextSize = (int) (weekTextSize * scale);
                infoTextSize = (int) (infoTextSize * scale);
                bottomTextGap = (int) (bottomTextGap * scale);
                borderWidth = (int) (borderWidth * scale);
                textSpacing = (int) (textSpacing * scale);
                bgPadding = (int) (bgPadding * scale);
                adTextSize = (int) (adTextSize * scale);
                gapScale = gapScale * scale;
                dividerWidth = (int) (dividerWidth * scale + 0.5f);
                headerPadding = (int) (headerPadding * scale);
            }
        }

        loadBitmaps(context);

        initPaints();

        todayFrameWidth = (int) getResources().getDimension(R.dimen.calendar_main_today_frame_view_width);
        todayFrameHeight = (int) getResources().getDimension(R.dimen.calendar_main_today_frame_view_height);

        // The view listens to its own touches, so onTouch sees each event before onTouchEvent
        // does.
        gestureDetector = new GestureDetector(context, new SingleTapGestureListener());
        setOnTouchListener(this);

        // Starts with the plain background; setSpringFestivalStyle swaps it for the festival
        // drawable when that style is turned on.
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Builds every paint from the current colors and scaled sizes; colors that change later are
     * mostly set per draw call, except cornerTextPaint, whose color setSpringFestivalStyle updates
     * directly.
     */
    protected void initPaints() {
        bgPaint.setFakeBoldText(false);
        bgPaint.setAntiAlias(true);
        bgPaint.setTextSize(dateTextSize);
        bgPaint.setStyle(Paint.Style.FILL);

        dayNumberPaint = new Paint();
        dayNumberPaint.setFakeBoldText(true);
        dayNumberPaint.setAntiAlias(true);
        dayNumberPaint.setTextSize(dateTextSize);
        dayNumberPaint.setColor(focusedDayColor);
        dayNumberPaint.setStyle(Paint.Style.FILL);
        dayNumberPaint.setTextAlign(Paint.Align.CENTER);
        // If the font asset cannot be loaded the error is printed and the day numbers keep the
        // default typeface.
        try {
            avenirTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/avenir.otf");
            dayNumberPaint.setTypeface(avenirTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        infoTextPaint = new Paint();
        infoTextPaint.setFakeBoldText(false);
        infoTextPaint.setAntiAlias(true);
        infoTextPaint.setTextSize(weekTextSize);
        infoTextPaint.setColor(infoDefaultColor);
        infoTextPaint.setStyle(Paint.Style.FILL);
        infoTextPaint.setTextAlign(Paint.Align.CENTER);

        eventTextPaint = new Paint();
        eventTextPaint.setFakeBoldText(false);
        eventTextPaint.setAntiAlias(true);
        eventTextPaint.setTextSize(infoTextSize);
        eventTextPaint.setColor(infoDefaultColor);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setTextAlign(Paint.Align.CENTER);

        cellBgPaint = new Paint();
        cellBgPaint.setAntiAlias(true);

        gradientBgPaint = new Paint();
        gradientBgPaint.setAntiAlias(true);

        tagBgPaint = new Paint();
        tagBgPaint.setAntiAlias(true);

        //休息、上班图标
        iconPaint = new Paint();
        iconPaint.setFakeBoldText(false);
        iconPaint.setAntiAlias(true);
        iconPaint.setTextSize(weekTextSize);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setTextAlign(Paint.Align.CENTER);

        //右上角邮戳文字
        cornerTextPaint = new Paint();
        cornerTextPaint.setAntiAlias(true);
        cornerTextPaint.setTextSize(adTextSize);
        cornerTextPaint.setColor(cornerAdColor);
        cornerTextPaint.setStyle(Paint.Style.FILL);
        cornerTextPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fontMetrics = cornerTextPaint.getFontMetrics();
        fontAscent = fontMetrics.ascent;
        fontDescent = fontMetrics.descent;
        fontHeight = Math.abs(fontAscent + fontDescent);

        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(Color.parseColor("#e8ecef"));
    }

    //convert dp to pixel.
    public float dpToPx(float dp) {
        // Converts dp to pixels with the system density and adds 0.5 for rounding, but returns the
        // float without truncating; at density 3, 1.5dp gives 5.0.
        return (dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Paints the frame layer under the texts in three steps, each drawn over the previous one:
     * per-cell rounded frames, the filled today frame, and a stroked frame around the selected
     * day. With a usable highlight keyword, only cells whose almanac text contains it get a tinted
     * frame; otherwise all seven get a white frame.
     */
    protected void drawBackgrounds(Canvas canvas) {
        float MAX_RADIUS = getResources().getDimension(R.dimen.calendar_main_anim_bg_radius);
        int topPadding = DisplayUtils.dp2px(9);
        if (!TextUtils.isEmpty(highlightKeyword) && !"null".equals(highlightKeyword)) {
            bgPaint.setColor(Color.parseColor("#faebd8"));
            bgPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 7; i++) {
                if (huangliTexts[i].contains(highlightKeyword)) {
                    int centerX = (int) ((i + 0.5) * (viewWidth - 2 * horizontalPadding) / 7d) + horizontalPadding;
                    cellRect.top = cellHeight - topPadding - todayFrameHeight;
                    cellRect.bottom = cellRect.top + todayFrameHeight;
                    // Cell frames are narrowed by half the border on each side, so they stay
                    // inside the today frame, which updateTodayFrameRect builds without the inset.
                    cellRect.left = centerX - todayFrameWidth / 2 + borderWidth / 2;
                    cellRect.right = centerX + todayFrameWidth / 2 - borderWidth / 2;
                    canvas.drawRoundRect(new RectF(cellRect), MAX_RADIUS, MAX_RADIUS, bgPaint);
                }
            }
        } else {
            bgPaint.setColor(Color.parseColor("#ffffff"));
            bgPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 7; i++) {
                int centerX = (int) ((i + 0.5) * (viewWidth - 2 * horizontalPadding) / 7d) + horizontalPadding;
                cellRect.top = cellHeight - topPadding - todayFrameHeight;
                cellRect.bottom = cellRect.top + todayFrameHeight;
                cellRect.left = centerX - todayFrameWidth / 2 + borderWidth / 2;
                cellRect.right = centerX + todayFrameWidth / 2 - borderWidth / 2;
                canvas.drawRoundRect(new RectF(cellRect), MAX_RADIUS, MAX_RADIUS, bgPaint);
            }
        }

        // True when the selected date is the system date; then today's frame uses selectedBgColor
        // and the separate selection stroke is skipped, since today and the selection are the same
        // cell.
        boolean isSystemDate = CalendarUtils.isSameDay(selectedDate, Calendar.getInstance());
        // Draw the highlight on today
        if (containsToday) {
            updateTodayFrameRect();

            int bgColor = isSystemDate ? selectedBgColor : focusedTodayBgColor;
            // When today falls outside the displayed month, the unfocused color replaces either
            // choice above.
            if(!inMonth[todayIndex]){
                bgColor = unfocusedTodayBgColor;
            }

            bgPaint.setStrokeWidth(borderWidth);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(bgColor);
            canvas.drawRoundRect(new RectF(todayFrameRect), MAX_RADIUS, MAX_RADIUS, bgPaint);
        }
        if (containsSelected && !isSystemDate) {
            RectF rect = new RectF();
            // Finds the selected slot from weekdays instead of selectedIndex, wrapping negatives
            // by adding 7. With a Monday week start (2) and a Sunday selection (1), the offset is
            // -1 + 7 = 6, the last column.
            int offset = selectedDate.get(Calendar.DAY_OF_WEEK) - weekStart.get(Calendar.DAY_OF_WEEK);
            offset = offset < 0 ? offset + 7 : offset;
            int centerX = (int) ((offset + 0.5) * (viewWidth - 2 * horizontalPadding) / 7d) + horizontalPadding;
            rect.top = cellHeight - topPadding - todayFrameHeight;
            rect.bottom = rect.top + todayFrameHeight;
            rect.left = centerX - todayFrameWidth / 2 + borderWidth / 2;
            rect.right = centerX + todayFrameWidth / 2 - borderWidth / 2;
            bgPaint.setStrokeWidth(borderWidth);
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setColor(selectedStrokeColor);
            canvas.drawRoundRect(rect, MAX_RADIUS, MAX_RADIUS, bgPaint);
        }
    }

    /**
     * Draws each day's texts, badges, icons and corner ad. Rows are placed upward from the bottom:
     * the lower label line at cellHeight - 6dp, the info line above it, and the day number above
     * that. For cellHeight 150 at density 3 this gives 132, 132 - 27 - 12 = 93, and 93 - 36 - 9 =
     * 48.
     */
    protected void drawDayCells(Canvas canvas) {
        int paddingBottom = DisplayUtils.dp2px(6);
        int dateTextY = cellHeight - paddingBottom;
        int weekTextY = dateTextY - infoTextSize - DisplayUtils.dp2px(4);
        int subTextY = weekTextY - weekTextSize - textSpacing;
        dayNumberPaint.setColor(inMonth[0] ? focusedDayColor : otherDayColor);
        dayNumberPaint.setFakeBoldText(false);
        int centerX;
        Rect rect = new Rect();

        Rect badgeRect = new Rect();
        for (int i = 0; i < dayCount; i++) {
            // Number color: today that is also selected and in the month gets todaySelectedColor;
            // other in-month days get the weekend or normal color; days outside the month get the
            // dimmed weekend or other-day color.
            int color = (i == todayIndex && i == selectedIndex) && inMonth[i] ? todaySelectedColor : inMonth[i] ? (isWeekend[i] ? weekendColor : focusedDayColor) : isWeekend[i] ? otherMonthWeekendColor : otherDayColor;
            dayNumberPaint.setColor(color);
            // Integer form of the column center ((i + 0.5) / 7 of the inner width); with inner
            // width 1000 and padding 40, slot 2 gives 5 * 1000 / 14 + 40 = 397.
            centerX = ((2 * i) + 1) * (viewWidth - 2 * horizontalPadding) / (2 * 7) + horizontalPadding;
            canvas.drawText(dayNumbers[i], centerX, subTextY, dayNumberPaint);

            // The lower label shows the festival name when there is one (cut to its first four
            // characters), or otherwise the DayInfo label with its accent color.
            if (!TextUtils.isEmpty(subTexts[i]) || festivalNames[i] != null) {
                boolean hasRestIcon = dayStatus[i] == 6;
                boolean hasFestivalName = festivalNames[i] != null;
                String text = subTexts[i];
                eventTextPaint.setColor(subTextColors[i]);
                if (festivalNames[i] != null) {
                    eventTextPaint.setColor(eventTextColor);
                    int length = festivalNames[i].length();
                    if (length > 4) {
                        text = festivalNames[i].substring(0, 4);
                    } else {
                        text = festivalNames[i];
                    }
                }
                if (!inMonth[i]) {
                    // Days outside the month are drawn at alpha 255 * 2 / 10 = 51, the same value
                    // set directly on the badge paints below.
                    eventTextPaint.setAlpha(255 * 2 / 10);
                } else {
                    eventTextPaint.setAlpha(255);
                }
                // A badge is drawn behind the lower label when it names a festival or the day has
                // a non-zero dot color. The festival tag wins over the other styles; otherwise
                // badge type 6 picks the gradient paint and any other type the flat cell paint.
                if (dotColors[i] != 0 || hasFestivalName) {
                    Paint.FontMetrics textMetrics = eventTextPaint.getFontMetrics();
                    Rect textBounds = new Rect();
                    eventTextPaint.getTextBounds(text, 0, text.length(), textBounds);
                    int textWidth = textBounds.width();
                    int strokeWidth = DisplayUtils.dp2px(4);
                    int w = textWidth + strokeWidth; //typeFace width
                    if (hasFestivalName) {
                        tagBgPaint.setColor(eventBgColor);
                    } else {
                        if (hasRestIcon) {
                            gradientBgPaint.setColor(dotColors[i]);
                        } else {
                            cellBgPaint.setColor(dotColors[i]);
                        }
                    }

                    if (!inMonth[i]) {
                        cellBgPaint.setAlpha(51);
                        gradientBgPaint.setAlpha(51);
                        tagBgPaint.setAlpha(51);
                    } else {
                        cellBgPaint.setAlpha(255);
                        gradientBgPaint.setAlpha(255);
                        tagBgPaint.setAlpha(255);
                    }

                    // The badge is the text width plus 4dp, widened by bgPadding on each side.
                    // Vertically it runs from the font's top to its bottom around the baseline,
                    // with the top pulled down by bgPadding.
                    badgeRect.left = centerX - w / 2 - bgPadding;
                    badgeRect.right = badgeRect.left + w + bgPadding * 2;
                    badgeRect.top = (int) (textMetrics.top + dateTextY) + bgPadding;
                    badgeRect.bottom = (int) (dateTextY + textMetrics.bottom);

                    // The gradient runs top to bottom across this badge's rectangle, so a new
                    // shader is built for each badge.
                    if (!hasFestivalName && hasRestIcon) {
                        LinearGradient linearGradient = new LinearGradient(badgeRect.left, badgeRect.top,
                                badgeRect.left, badgeRect.bottom,
                                new int[]{Color.parseColor("#ffd98c"), Color.parseColor("#ffb83d")}, null, Shader.TileMode.CLAMP);
                        gradientBgPaint.setShader(linearGradient);
                        gradientBgPaint.setStrokeWidth(DisplayUtils.dp2px(2));
                        gradientBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    }
                    // Corner radius in dp by style: 5 for the gradient badge, 1.5 for the flat
                    // badge, 2 for festival tags, converted to pixels just below.
                    float rx;
                    if (!hasFestivalName) {
                        if (hasRestIcon) {
                            rx = 5f;
                        } else {
                            rx = 1.5f;
                        }
                    } else {
                        rx = 2;
                    }
                    rx = dpToPx(rx);
                    canvas.drawRoundRect(new RectF(badgeRect), rx, rx, hasFestivalName ? tagBgPaint : (hasRestIcon ? gradientBgPaint : cellBgPaint));
                }

                canvas.drawText(text, centerX, dateTextY, eventTextPaint);
            }

            if (infoTexts[i] != null) {
                // Today that is also the selected in-month day gets a plain info text with no
                // badge: white, or todaySelectedColor in the festival style, so it stays readable
                // on today's frame fill.
                if (i == todayIndex && i == selectedIndex && inMonth[i]) {
                    infoTextPaint.setColor(springFestivalStyle ? todaySelectedColor : Color.WHITE);
                    infoTextPaint.setAlpha(255);
                } else {
                    infoTextPaint.setColor(eventBgColors[i]);
                    if (!inMonth[i]) {
                        infoTextPaint.setAlpha(255 * 2 / 10);
                    } else {
                        infoTextPaint.setAlpha(255);
                    }
                    // A non-zero icon type from DayInfo is used directly as a badge fill color
                    // behind the info text, sized as text width plus 4dp and 1dp shorter at the
                    // top.
                    if (infoTextColors[i] != 0) {
                        Paint.FontMetrics textMetrics = infoTextPaint.getFontMetrics();
                        Rect textBounds = new Rect();
                        infoTextPaint.getTextBounds(infoTexts[i], 0, infoTexts[i].length(), textBounds);
                        int textWidth = textBounds.width();
                        int strokeWidth = DisplayUtils.dp2px(4);
                        int w = textWidth + strokeWidth; //typeFace width
                        cellBgPaint.setColor(infoTextColors[i]);
                        if (!inMonth[i]) {
                            cellBgPaint.setAlpha(51);
                        } else {
                            cellBgPaint.setAlpha(255);
                        }
                        badgeRect.left = centerX - w / 2;
                        badgeRect.right = badgeRect.left + w;
                        badgeRect.top = (int) (textMetrics.top + weekTextY) + DisplayUtils.dp2px(1);
                        badgeRect.bottom = (int) (textMetrics.bottom + weekTextY);
                        float rx = dpToPx(1.5f);
                        canvas.drawRoundRect(new RectF(badgeRect), rx, rx, cellBgPaint);
                    }
                }
                canvas.drawText(infoTexts[i], centerX, weekTextY, infoTextPaint);
            }

            if (!inMonth[i]) {
                iconPaint.setAlpha(255 * 2/ 10);
            } else {
                iconPaint.setAlpha(255);
            }

            // Recomputes the frame geometry for this column. cellTopY is the frame top, and
            // cellCenterX is set to the frame's right edge (center plus half the frame width),
            // pulled in by half the border except on today, matching the inset used in
            // drawBackgrounds.
            double offset = i + 0.5;
            int cellX = (int) (offset * (viewWidth - 2 * horizontalPadding) / 7d) + horizontalPadding;
            cellTopY = cellHeight - DisplayUtils.dp2px(9) - todayFrameHeight;
            if (todayIndex == i) {
                cellCenterX = cellX + todayFrameWidth / 2 ;
            } else {
                cellCenterX = cellX + todayFrameWidth / 2 - borderWidth / 2;
            }

            // The rest/work icon goes 2dp in from the frame's top-right corner; its left edge uses
            // restIconSelected's width for both icon kinds.
            rect.left = cellCenterX - DisplayUtils.dp2px(2) - restIconSelected.getWidth();
            rect.top = cellTopY + DisplayUtils.dp2px(2);
            // 0: 休息日, 1: 上班日
            if (dayTypes[i] == 0) {
                // Today's slot uses the selected variants of the icons; every other day uses the
                // plain ones.
                if (containsToday && i == todayIndex) {
                    if (restIconSelected != null) {
                        rect.right = rect.left + restIconSelected.getWidth();
                        rect.bottom = rect.top + restIconSelected.getHeight();
                        canvas.drawBitmap(restIconSelected, null, rect, iconPaint);
                    }
                } else {
                    if (restIcon != null) {
                        rect.right = rect.left + restIcon.getWidth();
                        rect.bottom = rect.top + restIcon.getHeight();
                        canvas.drawBitmap(restIcon, null, rect, iconPaint);
                    }
                }
            } else if (dayTypes[i] == 1) {
                if (containsToday && i == todayIndex) {
                    if (workIconSelected != null) {
                        rect.right = rect.left + workIconSelected.getWidth();
                        rect.bottom = rect.top + workIconSelected.getHeight();
                        canvas.drawBitmap(workIconSelected, null, rect, iconPaint);
                    }
                } else {
                    if (workIcon != null) {
                        rect.right = rect.left + workIcon.getWidth();
                        rect.bottom = rect.top + workIcon.getHeight();
                        canvas.drawBitmap(workIcon, null, rect, iconPaint);
                    }
                }
            }

            // The corner text alpha is set for each day before drawCornerAd, since that paint's
            // alpha carries over from the previous day.
            if (!inMonth[i]) {
                cornerTextPaint.setAlpha(255 * 2/ 10);
            } else {
                cornerTextPaint.setAlpha(255);
            }
            if (!TextUtils.isEmpty(adNames[i])) {
                drawCornerAd(canvas, adNames[i], i);
            }
        }
    }

    /**
     * Maps an x coordinate to a date by scaling it across the inner width into a column and adding
     * that many days to a copy of weekStart. With width 1080 and padding 40, x = 500 gives (460 *
     * 7) / 1000 = 3.22, so column 3. Returns null for x in the side padding.
     */
    public Calendar getDateAtX(float x) {
        if (x < horizontalPadding || x > viewWidth - horizontalPadding) {
            return null;
        }

        Calendar selectedDay;
        int day = (int) (((x - horizontalPadding) * 7) / (viewWidth - horizontalPadding - horizontalPadding));
        selectedDay = (Calendar) weekStart.clone();
        selectedDay.add(Calendar.DATE, day);
        return selectedDay;
    }

    /**
     * The tapped day takes the hour, minute and second of selectedDate when selectedDate is
     * non-null. Null input is ignored.
     */
    protected void notifySelectedDay(Calendar selectedDay) {
        if (selectedDay == null) {
            return;
        }

        if (selectedDate != null) {
            selectedDay.set(Calendar.HOUR_OF_DAY, selectedDate.get(Calendar.HOUR_OF_DAY));
            selectedDay.set(Calendar.MINUTE, selectedDate.get(Calendar.MINUTE));
            selectedDay.set(Calendar.SECOND, selectedDate.get(Calendar.SECOND));
        }
        if (selectedDayListener != null) {
            selectedDayListener.onSelectedDayChanged(selectedDay, SimpleWeeksAdapter.ActionType.FLOAT);
        }
    }

    /**
     * Fills the week that contains the given day and marks that day as selected
     *
     * @param d The day to highlight
     */
    public void setWeekData(EventProvider eventProvider, Calendar d, boolean showLabels, boolean springFestivalStyle, String highlightKeyword) {
        // The style is applied first so the color fields are switched before the redraw posted at
        // the end.
        this.setSpringFestivalStyle(springFestivalStyle);
        this.highlightKeyword = highlightKeyword;

        Calendar firstDayOfWeek = CalendarUtils.weekStartInstant(d == null ? System.currentTimeMillis() : d.getTimeInMillis(),
                CalendarUtils.getWeekStartSetting(getContext()));
        int monthOfDay = d == null ? Calendar.getInstance().get(Calendar.MONTH) : d.get(Calendar.MONTH);
        // 初始化
        cellHeight = DisplayUtils.getWeekRowHeight(getContext());
        if (cellHeight < minFloatHeight) {
            cellHeight = minFloatHeight;
        }
        selectedDate = d != null ? (Calendar) d.clone() : null;
        weekStart = (Calendar) firstDayOfWeek.clone();

        dayNumbers = new String[dayCount];
        inMonth = new boolean[dayCount];
        isWeekend = new boolean[dayCount];
        festivalNames = new String[dayCount];
        eventBgColors = new int[dayCount];
        infoTextColors = new int[dayCount];
        infoTexts = new String[dayCount];

        subTextColors = new int[dayCount];
        dotColors = new int[dayCount];
        dayStatus = new int[dayCount];
        subTexts = new String[dayCount];

        dayTypes = new int[dayCount];
        adNames = new String[dayCount];
        huangliTexts = new String[dayCount];

        // Indices and flags are reset because the arrays and the week change on every call; days
        // not found in the new week keep -1 and false.
        containsToday = false;
        todayIndex = -1;
        birthdayIndex = -1;
        selectedIndex = -1;
        containsSelected = false;
        Calendar cal = Calendar.getInstance();
        Calendar dayCalendar = (Calendar) weekStart.clone();
        UserInformation userInfo = UserInfoManager.getUserInfo(getContext());
        //启动次数为1时，不显示类型为6的标签
        boolean ignoreHolidayMark = NewUserPrefs.INSTANCE.getStartTimes() == 1;
        for (int i = 0; i < dayCount; i++, dayCalendar.add(Calendar.DATE, 1)) {

            if (dayCalendar.get(Calendar.MONTH) == monthOfDay) {
                inMonth[i] = true;
            } else {
                inMonth[i] = false;
            }
            if (dayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY
                    || dayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                isWeekend[i] = true;
            } else {
                isWeekend[i] = false;
            }
            if (eventProvider != null) {
                festivalNames[i] = eventProvider.getFestivalName(dayCalendar);
            }
            if (selectedDate != null && CalendarUtils.isSameDay(dayCalendar, selectedDate)) {
                containsSelected = true;
                selectedIndex = i;
            }
            if (CalendarUtils.isSameDay(dayCalendar, cal)) {
                containsToday = true;
                todayIndex = i;
            }
            if (userInfo != null && userInfo.isBirthday(dayCalendar)) {
                birthdayIndex = i;
            }

            int day = dayCalendar.get(Calendar.DAY_OF_MONTH);
            dayNumbers[i] = Integer.toString(day);

            eventBgColors[i] = infoDefaultColor;
            eventBgColors[i] = 0;
            if (showLabels) {
                DayInfo dayInfo = DayInfoCache.getDayInfo(getContext(), dayCalendar);
                infoTexts[i] = dayInfo.getText();
                eventBgColors[i] = dayInfo.getStateColor(springFestivalStyle);
                infoTextColors[i] = dayInfo.getIconType();
                if (ignoreHolidayMark && dayInfo.getBadgeType() == 6) {
                    subTexts[i] = null;
                } else {
                    subTexts[i] = dayInfo.getLabel();
                    subTextColors[i] = dayInfo.getAccentColor();
                    dotColors[i] = dayInfo.getTextColor();
                    dayStatus[i] = dayInfo.getBadgeType();
                }

                dayTypes[i] = HolidayManager.getDayStatus(dayCalendar);
                AdCalendarBase adInfo = AdCornerCache.getByDate(dayCalendar);
                // A corner ad is kept only for a day without a festival name, without badge type
                // 6, without a rest/work type (-1), and while the ad is in its show period, so the
                // ad never sits on top of those markers.
                if (adInfo != null && TextUtils.isEmpty(festivalNames[i]) && dayInfo.getBadgeType() != 6 &&
                        dayTypes[i] == -1 && adInfo.isInShowPeriod()) {
                    adNames[i] = adInfo.getName();
                }
            } else {
                dayTypes[i] = -1;
            }

            // Almanac texts are queried only when the keyword is usable, using the same test as
            // drawBackgrounds, which reads them only then.
            if (!TextUtils.isEmpty(highlightKeyword) && !"null".equals(highlightKeyword)) {
                String todayYi = HuangliDataManager.queryTodayYi(getContext(), dayCalendar);
                huangliTexts[i] = todayYi;
            }
        }
        // postInvalidate schedules the redraw and can also be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * Same height that onMeasure reports: the row height plus the header padding.
     */
    public int getFloatWeekViewHeight() {
        return cellHeight + headerPadding;
    }

    public final Calendar getWeekStartDay() {
        return weekStart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order sets the layering: frames and highlights first, then texts and icons over
        // them, then the divider on top.
        drawBackgrounds(canvas);
        drawDayCells(canvas);
        drawDivider(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        int viewHeight = cellHeight + headerPadding;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stores the width used by every column calculation; until the first layout it is 0.
        viewWidth = w;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (gestureDetector.onTouchEvent(ev)) {
            // The cast holds because initAttributes registers this view as its own listener, so v
            // is this view.
            Calendar clickedDay = ((MainFloatWeekView) v).getDateAtX(ev.getX());
            if (clickedDay != null) {
                notifySelectedDay(clickedDay);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    scrollDeltaX = 0;
                    scrollDeltaY = 0;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (Math.abs(scrollDeltaX) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && horizontalSlideListener != null) {
                        // 两次回调至少间隔2秒
                        if (lastSlideTime == 0 || System.currentTimeMillis() - lastSlideTime > 2000) {
                            horizontalSlideListener.horizontalSlide();
                            lastSlideTime = System.currentTimeMillis();
                        }
                    }

                    // Movement is cleared after every release or cancel, and ACTION_DOWN clears it
                    // again, so one gesture's movement never adds to the next.
                    scrollDeltaX = 0;
                    scrollDeltaY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    scrollDeltaX += event.getX() - lastTouchX;
                    scrollDeltaY += event.getY() - lastTouchY;
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    break;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Whether drawDivider paints the bottom line; false by default.
     */
    protected boolean drawLine;

    /**
     * Changes are ignored while the festival style is on, so the line keeps its previous state; a
     * real change triggers a redraw.
     */
    public void setDrawLine(boolean drawLine) {
        if (springFestivalStyle) {
            return;
        }
        if (this.drawLine != drawLine) {
            this.drawLine = drawLine;
            invalidate();
        }
    }

    public void setOnHorizontalSlidelListener(OnHorizontalSlidelListener listener) {
        this.horizontalSlideListener = listener;
    }

    public void setOnSelectedDayListener(SimpleWeeksAdapter.OnSelectedDayListener listener) {
        this.selectedDayListener = listener;
    }

    /**
     * Swaps the color fields and the background between the festival and default sets, doing
     * nothing when the style is unchanged. Most colors are read again on the next draw;
     * cornerTextPaint keeps a color set at build time, so it is updated here. This method does not
     * redraw itself; setWeekData posts the redraw.
     */
    public void setSpringFestivalStyle(boolean springFestivalStyle) {
        if (this.springFestivalStyle == springFestivalStyle) {
            return;
        }
        this.springFestivalStyle = springFestivalStyle;
        Resources res = getContext().getResources();
        if (springFestivalStyle) {
            focusedDayColor = res.getColor(R.color.month_focused_day_number_spring_festival);
            otherDayColor = res.getColor(R.color.month_other_day_number_spring_festival);

            todaySelectedColor = res.getColor(R.color.month_today_selected_number_spring_festival);
            selectedBgColor = res.getColor(R.color.month_selected_day_bg_color_spring_festival);
            selectedStrokeColor = res.getColor(R.color.month_selected_day_stroke_color_spring_festival);
            focusedTodayBgColor = res.getColor(R.color.month_focused_current_day_bg_color_spring_festival);
            unfocusedTodayBgColor = res.getColor(R.color.month_unfocused_current_day_bg_color_spring_festival);

            weekendColor = res.getColor(R.color.month_weekend_number_color_spring_festival);
            otherMonthWeekendColor = res.getColor(R.color.other_month_weekend_number_color_spring_festival);
            infoDefaultColor = res.getColor(R.color.month_date_info_default_text_color_spring_festival);

            cornerAdColor = res.getColor(R.color.week_view_day_corner_ad_color_spring_festival);

            setBackgroundResource(R.drawable.calendar_card_spring_festival_bg);
        } else {
            focusedDayColor = res.getColor(R.color.month_focused_day_number);
            otherDayColor = res.getColor(R.color.month_other_day_number);

            todaySelectedColor = res.getColor(R.color.month_today_selected_number);
            selectedBgColor = res.getColor(R.color.month_selected_day_bg_color);
            selectedStrokeColor = res.getColor(R.color.month_selected_day_stroke_color);
            focusedTodayBgColor = res.getColor(R.color.month_focused_current_day_bg_color);
            unfocusedTodayBgColor = res.getColor(R.color.month_unfocused_current_day_bg_color);

            weekendColor = res.getColor(R.color.month_weekend_number_color);
            otherMonthWeekendColor = res.getColor(R.color.other_month_weekend_number_color);
            infoDefaultColor = res.getColor(R.color.month_date_info_default_text_color);

            cornerAdColor = res.getColor(R.color.week_view_day_corner_ad_color);

            setBackgroundColor(Color.WHITE);
        }
        cornerTextPaint.setColor(cornerAdColor);
    }
}
