/*
 * Draws one row of a month calendar: seven day cells, each with a day number, a sub-text, an
 * optional tag or festival badge, a status icon and a corner label. setWeekData fills parallel
 * per-day arrays for a week starting at a given date, and must run before any draw because drawing
 * reads those arrays without null checks. setBitmaps must also supply a non-null todayIconType0
 * first, since drawDays reads its width for every cell. Each onDraw re-reads preferences and
 * cached festival texts, rebuilds the arrays if those texts changed, reloads theme colours, then
 * paints backgrounds and finally the cells. Every cell's position is derived from viewWidth (set
 * in onSizeChanged) minus horizontalPadding on both sides.
 */
package com.bellerio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.bellerio.R;
import com.hs.calendar.bean.UserInformation;
import com.bellerio.home.CacheStore;
import com.bellerio.data.DayStyle;
import com.bellerio.data.FestivalProvider;
import com.bellerio.data.UserInfoStore;
import com.hs.calendar.database.entity.AdCalendarBase;
import com.hs.calendar.holiday.HolidayManager;
import com.hs.calendar.event.EventProvider;
import com.bellerio.festival.FestivalHelper;
import com.hs.calendar.home.corner.AdCornerCache;
import com.hs.calendar.huang.HuangliDataManager;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.BitmapUtil;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.preferences.CalendarTabPrefs;
import com.bellerio.utils.preferences.NewUserStore;
import com.rj.base.BaseApplication;

import java.security.InvalidParameterException;
import java.util.Calendar;

/**
 * 绘制一周
 */
public class SimpleWeekView extends View {

    private static final String TAG = "SimpleWeekView";

    /**
     * Sizes from here down to cornerRadius are written in dp; the constructor multiplies those it
     * lists by screen density once, truncating to int.
     */
    protected int defaultViewHeight = 32;
    protected int minViewHeight = 10;
    /**
     * Number of columns; every per-day array is allocated with this length and every column index
     * runs 0 to 6.
     */
    protected final int dayCount = 7;
    protected int dayNumberOffset = 3;
    protected int iconPadding = 1;// 标签背景的内边距
    protected int tinyOffset = 1;// 小距离
    /**
     * Unscaled text-size defaults; the constructor and onDraw copy one pair of them into
     * dayNumberTextSize and infoTextSize according to the layout preference, then scale by
     * density.
     */
    private final int largeTextSizeDefault = 25;
    private final int textSizeDefault = 28;
    private final int mediumTextSizeDefault = 11;
    private final int smallTextSizeDefault = 12;
    // 绘图相关
    protected Typeface dinTypeface;
    protected int smallTextSize = 9;
    protected int dayNumberTextSize;
    protected int dateTextSize = 20;
    protected int infoTextSize;
    protected float strokeWidth = 1;
    protected int cornerRadius = 8;
    /**
     * Zero means density has not been read yet, which makes the constructor read it and scale the
     * dp fields.
     */
    protected float density = 0;
    protected int horizontalPadding = 0;
    /**
     * Column 0's date, held as a clone so caller changes to the passed Calendar do not move the
     * week.
     */
    protected Calendar weekStartDay;
    /**
     * Rectangle of the today cell, refilled by updateSelectionRect before each use.
     */
    protected Rect selectionRect = new Rect();
    /**
     * Shared scratch rectangle for the birthday fill, the selected-day outline and the animated
     * frame; each user overwrites all four edges first.
     */
    protected Rect animRect = new Rect();
    protected Paint framePaint = new Paint();
    protected Paint dayNumberPaint;
    /**
     * 日期下方副文字的画笔
     */
    protected Paint otherDayPaint;
    protected Paint dateInfoPaint;
    protected Paint infoBgPaint;
    protected Paint gradientBgPaint;
    protected Paint eventBgPaint;
    protected Paint adIconPaint;
    protected Paint adTextPaint;
    protected int viewWidth;
    protected int viewHeight = defaultViewHeight;
    /**
     * The arrays below are indexed by column, 0 being weekStartDay, and are reallocated on every
     * setWeekData call.
     */
    protected String[] dayNumbers;
    /**
     * 表示这一天是否在当前月
     */
    protected boolean[] inMonth;
    /**
     * 表示这一天是否是周末
     */
    protected boolean[] weekend;
    /**
     * 副文字的颜色
     */
    protected int[] subTextColors;
    protected int[] tagBgColors;
    /**
     * Holiday name per day; stays null for every day when no EventProvider is given.
     */
    protected String[] festivalNames;
    /**
     * 日期下方的副文字
     */
    protected String[] subTexts;
    /**
     * 人气或者其他的颜色
     */
    protected int[] infoTextColors;
    protected int[] infoBgColors;
    /**
     * Highlight style from DayStyle; the value 11 selects the gradient paint in drawDays and
     * blocks a corner ad label in setWeekData.
     */
    protected int[] infoTypes;
    /**
     * 人气或者其他标签的文字
     */
    protected String[] tagTexts;
    /**
     * 0 or 1 selects one of the two icon bitmap pairs; -1, and any other value, draws no icon.
     */
    protected int[] iconTypes;
    /**
     * Corner label text per day; drawLabel draws it only when it has one or two characters.
     */
    protected String[] adNames;
    /**
     * Almanac text per day, filled only when birthdayText is usable; a day counts as a birthday
     * match when this text contains birthdayText.
     */
    protected String[] huangTexts;
    private Bitmap todayIconType1;
    private Bitmap iconType1;
    private Bitmap todayIconType0;
    private Bitmap iconType0;
    private Bitmap singleCharBg;
    private GradientDrawable selectedDrawable;
    /**
     * Width and height of doubleCharBg are also used to size springDoubleCharBg, whose own size is
     * never read.
     */
    private Bitmap doubleCharBg;
    private Bitmap springDoubleCharBg;
    /**
     * Cached sizes are only updated by setBitmaps for non-null bitmaps, so a null argument keeps
     * the previous values.
     */
    private int singleCharBgWidth;
    private int singleCharBgHeight;
    private int doubleCharBgWidth;
    private int doubleCharBgHeight;
    /**
     * Clone of the selected day, or null; hasHighlight and highlightIndex are set only when it
     * falls inside this week.
     */
    protected Calendar highlightDay;
    protected boolean hasToday;
    protected boolean hasHighlight;
    /**
     * 当前页面需要高亮的天index
     */
    protected int highlightIndex = -1;
    /**
     * 当前页面今天的天index
     */
    protected int todayIndex = -1;
    /**
     * 当前页面生日的天index 可能有多个 先只取最后一个
     */
    protected int birthdayIndex = -1;
    /**
     * When null, drawTodayMark returns early and so the animated frame is never drawn.
     */
    private Bitmap todayMarkBitmap;
    private RectF todayMarkRect;
    /**
     * Size of the frame around a day cell; its height depends on the layout preference and is
     * refreshed in onDraw when that changes.
     */
    private int todayFrameWidth;
    private int todayFrameHeight;
    // 是否是春节风格
    private boolean springFestivalStyle = false;
    private Context context;
    /**
     * Font metrics of adTextPaint, cached in initPaints and used by drawLabel to centre label
     * glyphs vertically.
     */
    private float ascent;
    private float descent;
    private float textOffset;

    protected int dayNumberColor;
    protected int otherDayNumberColor;
    protected int todaySelectedNumberColor;
    protected int selectedSolidColor;
    protected int selectedStrokeColor;
    protected int focusedCurrentBgColor;
    protected int unfocusedCurrentBgColor;
    protected int weekendNumberColor;
    protected int otherWeekendNumberColor;
    private String birthdayText = null;
    protected int dateInfoTextColor;
    protected int eventBgColor;
    protected int eventTextColor;
    /**
     * Mirrors the single-line preference; when true, tag texts are not drawn (festival badges
     * still are).
     */
    private boolean adHidden;
    /**
     * Last seen layout preference; onDraw compares it with the current preference to decide
     * whether text sizes need recomputing.
     */
    private boolean largeLayout;

    protected int cornerAdColor;
    private RectF labelRect;
    /**
     * Top-right anchor of the current cell's frame, written by drawDays just before drawLabel
     * reads it.
     */
    private int labelLeft;
    private int labelTop;
    /**
     * Style type passed to setWeekData; it feeds FestivalProvider.getDayStyle, and the value 1
     * sets the birthday fill colour in drawBackground.
     */
    private int styleType;

    /**
     * Last seen cached festival texts with newlines removed; onDraw compares the cache against
     * these to detect a change and rebuild the week.
     */
    private String festivalSelectedText;
    private String festivalPriorityText;
    private EventProvider festivalProvider;

    /**
     * Left edge of the festival drawable in the current cell, recomputed per cell in drawDays.
     */
    private int selectedLeft;
    /**
     * Focused month as a Calendar.MONTH value (0-based), kept so onDraw can rebuild the week with
     * the same month.
     */
    private int month;

    /**
     * Loads default theme colours and padding, reads the layout and single-line preferences, takes
     * the festival texts from the cache or raw resources, scales dp sizes by density and builds
     * the paints.
     */
    public SimpleWeekView(Context context) {
        super(context);
        this.context = context;
        // 根据默认主题设置颜色
        Resources res = context.getResources();
        dayNumberColor = res.getColor(R.color.month_focused_day_number);
        otherDayNumberColor = res.getColor(R.color.month_other_day_number);
        todaySelectedNumberColor = res.getColor(R.color.month_today_selected_number);
        selectedSolidColor = res.getColor(R.color.month_selected_day_solid_color);
        selectedStrokeColor = res.getColor(R.color.month_selected_day_stroke_color);
        focusedCurrentBgColor = res.getColor(R.color.month_focused_current_day_bg_color);
        unfocusedCurrentBgColor = res.getColor(R.color.month_unfocused_current_day_bg_color);
        weekendNumberColor = res.getColor(R.color.month_weekend_number_color);
        otherWeekendNumberColor = res.getColor(R.color.other_month_weekend_number_color);
        dateInfoTextColor = res.getColor(R.color.month_date_info_default_text_color);
        eventBgColor = res.getColor(R.color.week_view_day_event_bg_color);
        eventTextColor = res.getColor(R.color.week_view_day_event_text_color);
        cornerAdColor = res.getColor(R.color.week_view_day_corner_ad_color);
        horizontalPadding = res.getDimensionPixelOffset(R.dimen.month_week_view_padding);
        adHidden = CalendarTabPrefs.INSTANCE.isSingleLine();
        largeLayout = CalendarTabPrefs.INSTANCE.isStandardFontSize();

        // A cached value has its newlines stripped so that onDraw can compare it with later cache
        // reads; the raw-resource fallback is stored as read.
        String selectedText = CacheStore.getString(BaseApplication.getInstance(), "key_festival_selected");
        if (TextUtils.isEmpty(selectedText)) {
            festivalSelectedText = AppUtils.readRawResource(BaseApplication.getInstance(), R.raw.festivalselected);
        } else {
            festivalSelectedText = selectedText.replace("\n", "");
        }

        String priorityText = CacheStore.getString(BaseApplication.getInstance(), "key_festival_priority");
        if (TextUtils.isEmpty(priorityText)) {
            festivalPriorityText = AppUtils.readRawResource(BaseApplication.getInstance(), R.raw.festivalpriority);
        } else {
            festivalPriorityText = priorityText.replace("\n", "");
        }

        // Large layout uses 25 for numbers and 11 for info text, otherwise 28 and 12, both still
        // in dp at this point.
        if (largeLayout) {
            dayNumberTextSize = largeTextSizeDefault;
            infoTextSize = mediumTextSizeDefault;
        } else {
            dayNumberTextSize = textSizeDefault;
            infoTextSize = smallTextSizeDefault;
        }

        // Example at density 2.75: defaultViewHeight 32 becomes 88, smallTextSize 9 becomes 24
        // (24.75 truncated), dayNumberTextSize 28 becomes 77. At density 1 nothing is scaled.
        if (density == 0) {
            density = res.getDisplayMetrics().density;
            if (density != 1f) {
                defaultViewHeight *= density;
                minViewHeight *= density;
                dayNumberTextSize *= density;
                dateTextSize *= density;
                infoTextSize *= density;
                smallTextSize *= density;
                strokeWidth *= density;
                dayNumberOffset *= density;
                tinyOffset *= density;
                iconPadding *= density;
                cornerRadius *= density;
            }
        }

        // Frame sizes come from dimension resources, which are already in pixels, so they are not
        // scaled here.
        todayFrameWidth = (int) res.getDimension(R.dimen.calendar_main_today_frame_view_width);
        if (largeLayout) {
            todayFrameHeight = (int) res.getDimension(R.dimen.calendar_main_today_frame_view_height);
        } else {
            todayFrameHeight = (int) res.getDimension(R.dimen.calendar_main_today_frame_view_height_large);
        }

        // Runs last because the paints take the density-scaled text sizes computed above.
        initPaints();
    }

    /**
     * 绘制日期角上的文字标签
     *
     * @param canvas
     * @param text
     */
    private void drawLabel(Canvas canvas, String text, int index) {

        // Draws a corner label anchored at labelLeft and labelTop, which drawDays sets for the
        // same cell just before the call. Empty text and text of three or more characters draw
        // nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (labelRect == null) {
            labelRect = new RectF();
        }
        // One character: the background is placed 2dp left of and 2dp below the anchor, and the
        // glyph is centred by shifting the baseline down half of textOffset.
        if (text.length() == 1) {
            labelRect.left = labelLeft - DensityUtils.dip2px(2) - singleCharBg.getWidth();
            labelRect.top = labelTop + DensityUtils.dip2px(2);
            labelRect.right = labelRect.left + singleCharBg.getWidth();
            labelRect.bottom = labelRect.top + singleCharBgHeight;
            canvas.drawBitmap(singleCharBg, null, labelRect, null);
            canvas.drawText(text, labelRect.left + singleCharBgWidth / 2f, labelRect.top + singleCharBgHeight / 2f + textOffset / 2f, adTextPaint);
        } else if (text.length() == 2) {
            // The today cell uses the exact anchor; other cells move up and right by half the
            // stroke width so the badge sits on the outline drawn around them.
            if (index == todayIndex) {
                labelRect.top = labelTop;
                labelRect.left = (float) (labelLeft - doubleCharBgWidth);
            } else {
                labelRect.top = labelTop - strokeWidth / 2f;
                labelRect.left = labelLeft - doubleCharBgWidth + strokeWidth / 2f;
            }
            labelRect.right = labelRect.left + doubleCharBgWidth;
            labelRect.bottom = labelRect.top + doubleCharBgHeight;
            canvas.drawBitmap(springFestivalStyle ? springDoubleCharBg : doubleCharBg, null, labelRect, null);
            // Two characters are stacked: the first baseline sits at centre minus descent, so its
            // glyph is above the middle; the second at centre minus the negative ascent, so its
            // glyph is below.
            char[] chars = text.toCharArray();
            canvas.drawText(String.valueOf(chars[0]), labelRect.left + doubleCharBgWidth / 2f, labelRect.top + doubleCharBgHeight / 2f - descent, adTextPaint);
            canvas.drawText(String.valueOf(chars[1]), labelRect.left + doubleCharBgWidth / 2f, labelRect.top + doubleCharBgHeight / 2f - ascent, adTextPaint);
        }

    }

    /**
     * 绘制今天位置的标记图
     *
     * @param canvas
     * @param col
     */
    private void drawTodayMark(Canvas canvas, int col) {
        // Draws the today mark bitmap for column col only when col is todayIndex and a mark bitmap
        // was given. It is called once per column, so at most one column draws it.
        int offsetDistance = DensityUtils.dip2px(9); // 今天背景到底部距离
        if (null == todayMarkBitmap) {
            return;
        }
        if (col != todayIndex) {
            return;
        }
        // Column centre: for viewWidth 1080 and padding 20, the inner width is 1040 and column 3
        // centres at 3.5 × 1040 / 7 + 20 = 540.
        int centerX = (int) ((col + 0.5) * (viewWidth - horizontalPadding * 2) / dayCount) + horizontalPadding;

        if (null == todayMarkRect) {
            todayMarkRect = new RectF();
        }
        // The frame is bottom-anchored 9dp above the view's bottom edge, the same vertical
        // placement used by every other frame in this view.
        todayMarkRect.top = viewHeight - offsetDistance - todayFrameHeight;
        todayMarkRect.bottom = todayMarkRect.top + todayFrameHeight;
        todayMarkRect.left = centerX - todayFrameWidth / 2.0f;
        todayMarkRect.right = centerX + todayFrameWidth / 2.0f;

        canvas.drawBitmap(todayMarkBitmap, null, todayMarkRect, null);

        // Drawn after the mark so the outline lies on top of it.
        drawAnimatedFrame(canvas); // 绘制日期动画背景框
    }

    /**
     * 绘制动画背景圆框
     *
     * @param canvas
     */
    private void drawAnimatedFrame(Canvas canvas) {

        // Strokes the selected-day outline when the selected day is today; drawBackground covers
        // the case where it is not. It needs a mark bitmap and a highlight in this week.
        float cornerRadius = getResources().getDimension(
                R.dimen.calendar_main_anim_bg_radius);
        int offsetDistance = DensityUtils.dip2px(9); // 今天背景到底部距离

        if (!hasHighlight
                || !CalendarUtils.isSameDay(highlightDay, Calendar.getInstance())
                || null == todayMarkBitmap) {
            return;
        }
        // Column of the highlight from weekday difference: week starting Monday (2), highlight
        // Sunday (1), gives -1, wrapped to 6.
        int count = (highlightDay.get(Calendar.DAY_OF_WEEK) - weekStartDay.get(Calendar.DAY_OF_WEEK));
        if (count < 0) {
            count += 7;
        }
        int centerX = (int) ((count + 0.5) * (viewWidth - horizontalPadding * 2) / dayCount)
                + horizontalPadding;
        animRect.top = viewHeight - offsetDistance - todayFrameHeight;
        animRect.bottom = animRect.top + todayFrameHeight;
        // Inset by half the stroke so the stroked line stays inside the frame width;
        // todayFrameWidth / 2 is integer division.
        animRect.left = (int) (centerX - todayFrameWidth / 2 + strokeWidth / 2f);
        animRect.right = (int) (centerX + todayFrameWidth / 2 - strokeWidth / 2f);
        framePaint.setStrokeWidth(strokeWidth);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(selectedStrokeColor);
        canvas.drawRoundRect(new RectF(animRect), cornerRadius, cornerRadius,
                framePaint);
    }

    /**
     * Fills selectionRect with the today cell's frame; only called when hasToday is true, so
     * todayIndex is a valid column.
     */
    private void updateSelectionRect() {
        int offsetDistance = DensityUtils.dip2px(9); // 今天背景到底部距离
        // 今天日期的选框
        selectionRect.top = viewHeight - offsetDistance - todayFrameHeight;
        selectionRect.bottom = selectionRect.top + todayFrameHeight;
        int centerX = (int) ((todayIndex + 0.5) * (viewWidth - horizontalPadding * 2) / dayCount) + horizontalPadding;
        selectionRect.left = centerX - todayFrameWidth / 2;
        selectionRect.right = centerX + todayFrameWidth / 2;
    }

    /**
     * Creates every paint from the current colour and size fields; framePaint is reused and
     * reconfigured by each drawing step before use.
     */
    protected void initPaints() {
        framePaint.setFakeBoldText(false);
        framePaint.setAntiAlias(true);
        framePaint.setTextSize(dayNumberTextSize);
        framePaint.setStyle(Paint.Style.FILL);

        dayNumberPaint = new Paint();
        dayNumberPaint.setFakeBoldText(false);
        dayNumberPaint.setAntiAlias(true);
        dayNumberPaint.setTextSize(dayNumberTextSize);
        dayNumberPaint.setColor(dayNumberColor);
        dayNumberPaint.setStyle(Paint.Style.FILL);
        dayNumberPaint.setTextAlign(Paint.Align.CENTER);

        // If the font asset cannot be loaded the exception is printed and day numbers keep the
        // default typeface.
        try {
            dinTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Medium.otf");
            dayNumberPaint.setTypeface(dinTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        otherDayPaint = new Paint();
        otherDayPaint.setFakeBoldText(false);
        otherDayPaint.setAntiAlias(true);
        otherDayPaint.setTextSize(infoTextSize);
        otherDayPaint.setColor(dateInfoTextColor);
        otherDayPaint.setStyle(Paint.Style.FILL);
        otherDayPaint.setTextAlign(Paint.Align.CENTER);

        dateInfoPaint = new Paint();
        dateInfoPaint.setFakeBoldText(false);
        dateInfoPaint.setAntiAlias(true);
        dateInfoPaint.setTextSize(smallTextSize);
        dateInfoPaint.setColor(dateInfoTextColor);
        dateInfoPaint.setStyle(Paint.Style.FILL);
        dateInfoPaint.setTextAlign(Paint.Align.CENTER);

        infoBgPaint = new Paint();
        infoBgPaint.setAntiAlias(true);

        gradientBgPaint = new Paint();
        gradientBgPaint.setAntiAlias(true);

        eventBgPaint = new Paint();
        eventBgPaint.setAntiAlias(true);

        adIconPaint = new Paint();
        adIconPaint.setFakeBoldText(false);
        adIconPaint.setAntiAlias(true);
        adIconPaint.setTextSize(infoTextSize);
        adIconPaint.setStyle(Paint.Style.FILL);
        adIconPaint.setTextAlign(Paint.Align.CENTER);

        // Label text is centred horizontally, so drawLabel passes the label's centre x.
        adTextPaint = new Paint();
        adTextPaint.setColor(cornerAdColor);
        adTextPaint.setAntiAlias(true);
        adTextPaint.setTextSize(cornerRadius);
        adTextPaint.setColor(cornerAdColor);
        adTextPaint.setStyle(Paint.Style.FILL);
        adTextPaint.setTextAlign(Paint.Align.CENTER);

        // textOffset is the absolute sum of ascent (negative) and descent; half of it recentres a
        // glyph on a given y.
        Paint.FontMetrics fm = adTextPaint.getFontMetrics();
        ascent = fm.ascent;
        descent = fm.descent;
        textOffset = Math.abs(ascent + descent);
    }

    /**
     * Uses the system display density; the 0.5 is added for rounding, but the value is returned as
     * a float without truncation, so 1.5dp at density 3 gives 5.0.
     */
    public float dp2px(float value) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (value * scale + 0.5f);
    }

    /**
     * Paints cell backgrounds before drawDays so numbers and text are drawn over them: birthday
     * fills, then the today fill, then the selected-day outline when the selection is not today.
     */
    protected void drawBackground(Canvas canvas) {
        float cornerRadius = getResources().getDimension(R.dimen.calendar_main_anim_bg_radius);
        int offsetDistance = DensityUtils.dip2px(9); // 今天背景到底部距离
        // Only style type 1 sets the birthday fill colour; the spring style selects between the
        // two fill colours.
        if (styleType == 1) {
            if (springFestivalStyle) {
                framePaint.setColor(Color.parseColor("#ffe8c8"));
            } else {
                framePaint.setColor(Color.parseColor("#FFE8E8"));
            }
        }

        framePaint.setStyle(Paint.Style.FILL);
        // A birthday cell is one whose almanac text contains birthdayText; every matching column
        // gets a filled frame, not just birthdayIndex.
        for (int i = 0; i < dayCount; i++) {
            if (null != birthdayText && huangTexts[i] != null && huangTexts[i].contains(birthdayText)) {
                int centerX = (int) ((i + 0.5) * (viewWidth - horizontalPadding * 2) / dayCount) + horizontalPadding;
                animRect.top = viewHeight - offsetDistance - todayFrameHeight;
                animRect.bottom = animRect.top + todayFrameHeight;
                animRect.left = (int) (centerX - todayFrameWidth / 2 + strokeWidth / 2f);
                animRect.right = (int) (centerX + todayFrameWidth / 2 - strokeWidth / 2f);
                canvas.drawRoundRect(new RectF(animRect), cornerRadius, cornerRadius, framePaint);
            }
        }

        // When today is in this week its frame is filled: selectedSolidColor if the selected day
        // is today, otherwise focusedCurrentBgColor; if today lies outside the focused month, the
        // unfocused colour is used, except in the spring style.
        if (hasToday) {
            boolean isToday = CalendarUtils.isSameDay(highlightDay, Calendar.getInstance());
            updateSelectionRect();
            int bgColor = isToday ? selectedSolidColor : focusedCurrentBgColor;
            if (!inMonth[todayIndex]) {
                bgColor = springFestivalStyle ? focusedCurrentBgColor : unfocusedCurrentBgColor;
            }
            framePaint.setStrokeWidth(strokeWidth);
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(bgColor);
            canvas.drawRoundRect(new RectF(selectionRect), cornerRadius, cornerRadius, framePaint);
        }

        // A selected day other than today gets only a stroked outline; the today-selected case is
        // outlined by drawAnimatedFrame.
        if (hasHighlight && !CalendarUtils.isSameDay(highlightDay, Calendar.getInstance())) {
            int count = (highlightDay.get(Calendar.DAY_OF_WEEK) - weekStartDay.get(Calendar.DAY_OF_WEEK));
            if (count < 0) {
                count += 7;
            }
            int centerX = (int) ((count + 0.5) * (viewWidth - horizontalPadding * 2) / dayCount) + horizontalPadding;
            // 先绘制框，再绘制选中日期，避免文字被框线挡住
            animRect.top = viewHeight - offsetDistance - todayFrameHeight;
            animRect.bottom = animRect.top + todayFrameHeight;
            animRect.left = (int) (centerX - todayFrameWidth / 2 + strokeWidth / 2f);
            animRect.right = (int) (centerX + todayFrameWidth / 2 - strokeWidth / 2f);
            framePaint.setStrokeWidth(strokeWidth);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(selectedStrokeColor);
            canvas.drawRoundRect(new RectF(animRect), cornerRadius, cornerRadius, framePaint);
        }

    }

    /**
     * Draws each column left to right: day number, sub-text with optional background, the today
     * mark, the tag or festival badge, the status icon and the corner label, in that order so
     * later items overlay earlier ones.
     */
    protected void drawDays(Canvas canvas) {
        int drawTagY = viewHeight - DensityUtils.dip2px(6);
        int subTextY = drawTagY - smallTextSize - DensityUtils.dip2px(4);
        boolean staticImage = FestivalHelper.isStaticImage();
        // 静态图去掉画点
        int y = (int) (subTextY - (staticImage ? infoTextSize / 2f : infoTextSize) - dayNumberOffset);
        // Draw the letters in the row.
        boolean isScaled = inMonth[0];
        // This initial colour is replaced inside the loop for every column before any text is
        // drawn.
        int textColor = isScaled ? dayNumberColor : otherDayNumberColor;

        dayNumberPaint.setColor(textColor);
        dayNumberPaint.setFakeBoldText(false);
        // Reused per column; every branch that draws with them sets the edges it needs first.
        Rect dst = new Rect();
        Rect dstTag = new Rect();
        float x;
        int rectX; // 标签背景的左边

        for (int i = 0; i < dayCount; i++) {
            int tempDayNumberColor = dayNumberColor;
            int tempOtherDayNumberColor = otherDayNumberColor;
            int tempWeekendNumberColor = weekendNumberColor;
            int tempOtherWeekendNumberColor = otherWeekendNumberColor;
            // In the spring style, a birthday-matching cell swaps all four number colours for
            // fixed ones, so weekend cells look the same as weekdays.
            if (springFestivalStyle && !TextUtils.isEmpty(birthdayText) && !"null".equals(birthdayText) && huangTexts[i] != null && huangTexts[i].contains(birthdayText)) {
                tempDayNumberColor = Color.parseColor("#e04f4c");
                tempOtherDayNumberColor = Color.parseColor("#f29795");
                tempWeekendNumberColor = tempDayNumberColor;
                tempOtherWeekendNumberColor = tempOtherDayNumberColor;
            }
            // Today that is also selected and in the focused month gets todaySelectedNumberColor;
            // otherwise the colour depends on month membership and whether the day is a weekend.
            if (i == todayIndex && i == highlightIndex && inMonth[i]) {
                textColor = todaySelectedNumberColor;
            } else if (inMonth[i]) {
                textColor = weekend[i] ? tempWeekendNumberColor : tempDayNumberColor;
            } else {
                textColor = weekend[i] ? tempOtherWeekendNumberColor : tempOtherDayNumberColor;
            }

            dayNumberPaint.setColor(textColor);
            // Same column centre in integer arithmetic: for inner width 1040, column 0 gives 1040
            // / 14 = 74, plus padding 20 = 94.
            x = (2 * i + 1) * (viewWidth - horizontalPadding * 2) / (2 * dayCount) + horizontalPadding;

            canvas.drawText(dayNumbers[i], x, y, dayNumberPaint);
            if (subTexts[i] != null) {

                // The today-selected cell takes a fixed sub-text colour and skips the sub-text
                // background.
                if (i == todayIndex && i == highlightIndex && inMonth[i]) {
                    otherDayPaint.setColor(springFestivalStyle ? todaySelectedNumberColor : Color.WHITE);
                    otherDayPaint.setAlpha(255);
                } else {
                    int textColor1 = subTextColors[i];
                    if (springFestivalStyle && !TextUtils.isEmpty(birthdayText) && !"null".equals(birthdayText) && huangTexts[i] != null && huangTexts[i].contains(birthdayText)) {
                        textColor1 = Color.parseColor("#c3272b");
                    }
                    otherDayPaint.setColor(textColor1);
                    // Days outside the focused month are drawn with alpha 94 out of 255.
                    if (!inMonth[i]) {
                        otherDayPaint.setAlpha(94);
                    } else {
                        otherDayPaint.setAlpha(255);
                    }

                    // A non-zero background colour draws a rounded box as wide as the text plus
                    // 4dp, spanning the font's top to bottom around the sub-text baseline, with a
                    // 1dp smaller top.
                    if (tagBgColors[i] != 0) {

                        Paint.FontMetrics fm = otherDayPaint.getFontMetrics();
                        Rect rect = new Rect();
                        otherDayPaint.getTextBounds(subTexts[i], 0, subTexts[i].length(), rect);
                        int hlWidth = rect.width() + DensityUtils.dip2px(4);

                        infoBgPaint.setColor(tagBgColors[i]);
                        infoBgPaint.setShader(null);

                        if (!inMonth[i]) {
                            infoBgPaint.setAlpha(94);
                        } else {
                            infoBgPaint.setAlpha(255);
                        }

                        // Centred on x: for x 94 and hlWidth 40, rectX is 74 and the box spans 74
                        // to 114.
                        rectX = (int) (x - hlWidth / 2);
                        dstTag.left = rectX;
                        dstTag.right = rectX + hlWidth;
                        dstTag.top = (int) (subTextY + fm.top) + DensityUtils.dip2px(1);
                        dstTag.bottom = (int) (subTextY + fm.bottom);

                        float rectF = dp2px(1.5f);
                        canvas.drawRoundRect(new RectF(dstTag), rectF, rectF, infoBgPaint);
                    }
                }
                // 静态图去掉数字
                if (!staticImage) {
                    canvas.drawText(subTexts[i], x, subTextY, otherDayPaint);
                }
            }

            // Called for every column; drawTodayMark itself ignores all but the today column.
            drawTodayMark(canvas, i);

            // 绘制人气，其他等标签
            // 静态图去掉画点
            if (!staticImage && !adHidden && !TextUtils.isEmpty(tagTexts[i]) || festivalNames[i] != null) {

                // Highlight style 11 uses the gradient paint; a festival overrides both the text
                // and the text colour.
                boolean isInfo = infoTypes[i] == 11;
                boolean isFestival = festivalNames[i] != null;
                String infoText = tagTexts[i];
                dateInfoPaint.setColor(infoTextColors[i]);
                if (festivalNames[i] != null) {
                    dateInfoPaint.setColor(eventTextColor);

                    // Festival names longer than four characters are cut to the first four, e.g. a
                    // six-character name keeps characters 0 to 3.
                    if (festivalNames[i].length() > 4) {
                        infoText = festivalNames[i].substring(0, 4);
                    } else {
                        infoText = festivalNames[i];
                    }
                }
                // Out-of-month tags and badges use alpha 51, lower than the sub-text's 94.
                if (!inMonth[i]) {
                    dateInfoPaint.setAlpha(51);
                } else {
                    dateInfoPaint.setAlpha(255);
                }

                // A box or badge is drawn when the tag has a background colour or the day has a
                // festival; for a festival the text is used only to measure the box, and no text
                // is drawn.
                if (infoBgColors[i] != 0 || isFestival) {

                    Paint.FontMetrics fm = dateInfoPaint.getFontMetrics();
                    Rect rect = new Rect();
                    dateInfoPaint.getTextBounds(infoText, 0, infoText.length(), rect);
                    int hlWidth = rect.width() + DensityUtils.dip2px(4);
                    // Only one paint receives the day's colour; the other two keep earlier colours
                    // and are left unused for this cell.
                    if (isFestival) {
                        eventBgPaint.setColor(eventBgColor);
                    } else if (isInfo) {
                        gradientBgPaint.setColor(infoBgColors[i]);
                    } else {
                        infoBgPaint.setColor(infoBgColors[i]);
                    }

                    // Alpha is set on all three paints after the colour, because setColor also
                    // replaces the alpha.
                    if (!inMonth[i]) {
                        infoBgPaint.setAlpha(51);
                        gradientBgPaint.setAlpha(51);
                        eventBgPaint.setAlpha(51);
                    } else {
                        infoBgPaint.setAlpha(255);
                        gradientBgPaint.setAlpha(255);
                        eventBgPaint.setAlpha(255);
                    }

                    // The box grows by iconPadding on each side and its top is pushed down by
                    // iconPadding from the font top.
                    rectX = (int) (x - hlWidth / 2) - iconPadding;
                    dstTag.left = rectX;
                    dstTag.right = rectX + hlWidth + iconPadding + iconPadding;
                    dstTag.top = (int) (drawTagY + fm.top) + iconPadding;
                    dstTag.bottom = (int) (drawTagY + fm.bottom);

                    // The festival drawable is white in the today-selected cell and uses the main
                    // colour elsewhere.
                    if (i == highlightIndex && i == todayIndex) {
                        selectedDrawable.setColor(getResources().getColor(R.color.white));
                    } else {
                        selectedDrawable.setColor(getResources().getColor(R.color.colorMain));
                    }
                    // The festival drawable starts a third of the frame width left of the column
                    // centre, minus 1dp, and 5dp below the frame top, at the drawable's intrinsic
                    // size.
                    selectedLeft = (int) ((i + 0.5) * (viewWidth - horizontalPadding * 2) / dayCount) + horizontalPadding
                            - todayFrameWidth / 3 - DensityUtils.dip2px(1);
                    dst.left = selectedLeft;
                    labelTop = viewHeight - DensityUtils.dip2px(9) - todayFrameHeight;
                    dst.top = labelTop + DensityUtils.dip2px(5);
                    dst.right = dst.left + selectedDrawable.getIntrinsicWidth();
                    dst.bottom = dst.top + selectedDrawable.getIntrinsicHeight();

                    // The shader runs from the box top to bottom with two colours taken from the
                    // same resource, and the paint fills and strokes with a 0.5dp line.
                    if (!isFestival && isInfo) {
                        Shader mShader = new LinearGradient(
                                dstTag.left, dstTag.top,
                                dstTag.left, dstTag.bottom,
                                new int[]{BaseApplication.getInstance().getResources().getColor(R.color.hl_bg_color),
                                        BaseApplication.getInstance().getResources().getColor(R.color.hl_bg_color)},
                                null,
                                Shader.TileMode.CLAMP);
                        gradientBgPaint.setShader(mShader);
                        gradientBgPaint.setStrokeWidth(DensityUtils.dip2px(0.5f));
                        gradientBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    }

                    // Festival and plain tag boxes use a 6dp corner radius; highlight style 11
                    // uses 5dp.
                    float rectF = dp2px(isFestival || !isInfo ? 6 : 5);

                    // A festival is drawn as the drawable converted to a bitmap inside dst; other
                    // tags draw the rounded box at dstTag.
                    if (isFestival) {
                        canvas.drawBitmap(BitmapUtil.drawableToBitmap(selectedDrawable), null, dst, eventBgPaint);
                    } else {
                        canvas.drawRoundRect(new RectF(dstTag), rectF, rectF, isInfo ? gradientBgPaint : infoBgPaint);
                    }

                } // if

                // Festival text is skipped here, so a festival cell shows only the badge.
                if (!isFestival) {
                    canvas.drawText(infoText, x, drawTagY, dateInfoPaint);
                }
            } // if

            // 绘制日期右上角的图标
            if (inMonth[i]) {
                // Icons outside the focused month use alpha 51.
                adIconPaint.setAlpha(255);
            } else {
                adIconPaint.setAlpha(51);
            }

            // labelLeft is the column centre plus half the frame width, i.e. the frame's right
            // edge; non-today cells move left by half the stroke width to meet the outline.
            int position = (2 * i + 1) * (viewWidth - horizontalPadding * 2) / (2 * dayCount) + horizontalPadding;
            labelTop = viewHeight - DensityUtils.dip2px(9) - todayFrameHeight;
            if (todayIndex == i) {
                labelLeft = position + todayFrameWidth / 2;
            } else {
                labelLeft = (int) (position + todayFrameWidth / 2 - strokeWidth / 2f);
            }
            // The left edge is computed from todayIconType0's width for every icon kind, so that
            // bitmap must be non-null; the icon sits 2dp inside the frame's top-right corner.
            dst.left = labelLeft - DensityUtils.dip2px(2) - todayIconType0.getWidth();
            dst.top = labelTop + DensityUtils.dip2px(2);
            // Today's column uses the today variant of the chosen icon; a missing bitmap simply
            // skips the icon.
            if (iconTypes[i] == 0) {
                if (hasToday && i == todayIndex) {
                    if (null != todayIconType0) {
                        dst.right = dst.left + todayIconType0.getWidth();
                        dst.bottom = dst.top + todayIconType0.getHeight();
                        canvas.drawBitmap(todayIconType0, null, dst, adIconPaint);
                    }
                } else if (null != iconType0) {
                    dst.right = dst.left + iconType0.getWidth();
                    dst.bottom = dst.top + iconType0.getHeight();
                    canvas.drawBitmap(iconType0, null, dst, adIconPaint);
                }
            } else if (iconTypes[i] == 1) {
                if (hasToday && i == todayIndex) {
                    if (null != todayIconType1) {
                        dst.right = dst.left + todayIconType1.getWidth();
                        dst.bottom = dst.top + todayIconType1.getHeight();
                        canvas.drawBitmap(todayIconType1, null, dst, adIconPaint);
                    }
                } else if (null != iconType1) {

                    dst.right = dst.left + iconType1.getWidth();
                    dst.bottom = dst.top + iconType1.getHeight();
                    canvas.drawBitmap(iconType1, null, dst, adIconPaint);
                }
            }

            // The label paint's alpha is set here because drawLabel draws with it without changing
            // alpha.
            if (inMonth[i]) {
                adTextPaint.setAlpha(255);
            } else {
                adTextPaint.setAlpha(51);
            }
            if (!TextUtils.isEmpty(adNames[i])) {
                drawLabel(canvas, adNames[i], i);
            }
        }
    }

    /**
     * Maps a touch x to a date by splitting the inner width into seven columns; x inside the
     * horizontal padding returns null. The result is a new Calendar.
     */
    public Calendar getDateAt(float x) {
        if ((x < horizontalPadding) || (x > viewWidth - horizontalPadding))
            return null;
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(weekStartDay.getTimeInMillis());
        // Example: viewWidth 1080, padding 20, x 300 gives 280 × 7 / 1040 = 1.88, truncated to 1,
        // so the day after weekStartDay.
        day.add(Calendar.DATE, (int) ((x - horizontalPadding) * 7f / (viewWidth - horizontalPadding - horizontalPadding)));
        return day;
    }

    /**
     * Stores the bitmaps and the drawable used for icons, label backgrounds and festival badges,
     * and caches label background sizes; the objects are kept by reference.
     */
    public void setBitmaps(Bitmap todayIconType1, Bitmap iconType1, Bitmap todayIconType0, Bitmap iconType0, Bitmap singleCharBg, Bitmap doubleCharBg, Bitmap springDoubleCharBg, GradientDrawable selectedDrawable) {
        this.todayIconType1 = todayIconType1;
        this.iconType1 = iconType1;
        this.todayIconType0 = todayIconType0;
        this.iconType0 = iconType0;
        this.singleCharBg = singleCharBg;
        this.selectedDrawable = selectedDrawable;
        if (null != singleCharBg) {
            this.singleCharBgHeight = singleCharBg.getHeight();
            this.singleCharBgWidth = singleCharBg.getWidth();
        }

        this.doubleCharBg = doubleCharBg;
        this.springDoubleCharBg = springDoubleCharBg;

        if (null != doubleCharBg) {
            this.doubleCharBgHeight = doubleCharBg.getHeight();
            this.doubleCharBgWidth = doubleCharBg.getWidth();
        }

    }

    /**
     * Fills all per-day arrays for seven days starting at weekStart and resets today, highlight
     * and birthday indices. The week, selected day and tag data are read once here; drawing uses
     * only what this stores.
     */
    public void setWeekData(EventProvider festivalProvider, Calendar weekStart, Calendar selectedDay, int viewHeight, int month, boolean showTag, boolean isSpringFesticalStyle, String birthdayText, Bitmap todayMarkBitmap, int type) {
        // A null week start is rejected with InvalidParameterException; a null selected day is
        // allowed and means no highlight.
        if (weekStart == null) {
            throw new InvalidParameterException("You must specify the week number for this view");
        }
        this.styleType = type;
        this.festivalProvider = festivalProvider;
        this.birthdayText = birthdayText;
        this.todayMarkBitmap = todayMarkBitmap;
        setSpringFestivalStyle(isSpringFesticalStyle);

        // Heights below the density-scaled minimum are raised to it.
        this.viewHeight = viewHeight;
        if (viewHeight < minViewHeight) {
            this.viewHeight = minViewHeight;
        }
        if (selectedDay != null) {
            highlightDay = (Calendar) selectedDay.clone();
        } else {
            this.highlightDay = null;
        }
        weekStartDay = (Calendar) weekStart.clone();
        dayNumbers = new String[dayCount];
        inMonth = new boolean[dayCount];
        weekend = new boolean[dayCount];
        festivalNames = new String[dayCount];
        subTextColors = new int[dayCount];
        tagBgColors = new int[dayCount];
        subTexts = new String[dayCount];
        infoTextColors = new int[dayCount];
        infoBgColors = new int[dayCount];
        infoTypes = new int[dayCount];

        tagTexts = new String[dayCount];
        iconTypes = new int[dayCount];
        adNames = new String[dayCount];
        huangTexts = new String[dayCount];
        // Indices reset to -1 so a week without today, a selection or a birthday leaves them
        // unset.
        hasToday = false;
        todayIndex = -1;
        birthdayIndex = -1;
        highlightIndex = -1;
        hasHighlight = false;
        int focusedMonth = month;
        Calendar today = Calendar.getInstance();
        Calendar day = CalendarUtils.copyCalendar(weekStart);
        UserInformation userInfo = UserInfoStore.getUserInformation(getContext());
        // First use is when the recorded start count is exactly 1; then highlight-style-11 tags
        // are suppressed for every day.
        boolean firstUseApp = false;
        if (NewUserStore.INSTANCE.getStartTimes() == 1) {
            firstUseApp = true;
        }
        this.month = month;
        // day is a copy of weekStart that advances one date per column, so a week can span two
        // months.
        for (int i = 0; i < dayCount; i++, day.add(Calendar.DATE, 1)) {
            // Compared with Calendar.MONTH, so month must be 0-based.
            if (day.get(Calendar.MONTH) == focusedMonth) {
                inMonth[i] = true;
            } else {
                inMonth[i] = false;
            }

            if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                weekend[i] = true;
            } else {
                weekend[i] = false;
            }

            if (festivalProvider != null) {
                festivalNames[i] = festivalProvider.getHolidayName(day);
            }

            /*  选中的日期 */
            if (highlightDay != null && CalendarUtils.isSameDay(day, highlightDay)) {
                // Only one column can match the selected day, since the seven dates differ.
                hasHighlight = true;
                highlightIndex = i;
            }

            /*  这一周是不是包含今天 */
            if (CalendarUtils.isSameDay(day, today)) {
                // hasToday and todayIndex are what drawBackground and drawDays use to place the
                // today frame, mark and icon variants.
                hasToday = true;
                todayIndex = i;
            }

            /* 是否包含生日 */
            if (null != userInfo && userInfo.isBirthday(day)) {
                // When several days match, the last one wins.
                birthdayIndex = i;
            }

            int date = day.get(Calendar.DATE);
            dayNumbers[i] = Integer.toString(date);
            subTextColors[i] = dateInfoTextColor;
            subTextColors[i] = 0;
            // Without tags, sub-texts, tags and corner labels stay null and every icon type is -1.
            if (showTag) {

                DayStyle dayStyle = FestivalProvider.getDayStyle(getContext(), day, styleType);
                subTexts[i] = dayStyle.getName();
                subTextColors[i] = dayStyle.getLabelColor(springFestivalStyle);
                tagBgColors[i] = dayStyle.getTextColor();
                // A suppressed tag leaves its colours and type at zero, so drawDays draws no box
                // for it.
                if (firstUseApp && dayStyle.getHighlightStyle() == 11) {
                    tagTexts[i] = null;
                } else {
                    tagTexts[i] = dayStyle.getTitle();
                    infoTextColors[i] = dayStyle.getTitleColor();
                    infoBgColors[i] = dayStyle.getHlBgColor();
                    infoTypes[i] = dayStyle.getHighlightStyle();
                }

                // The status value picks the icon in drawDays: 0 or 1 draws, -1 draws none.
                iconTypes[i] = HolidayManager.getDayStatus(day);

                AdCalendarBase labelEntity = AdCornerCache.getByDate(day);
                // A corner ad label is taken only for a day with no festival name, no style-11
                // highlight and no status icon, and only while the entry is in its display period.
                if (labelEntity != null && TextUtils.isEmpty(festivalNames[i])
                        && dayStyle.getHighlightStyle() != 11
                        && iconTypes[i] == -1
                        && labelEntity.isInShowPeriod()) {
                    adNames[i] = labelEntity.getName();
                }

            } else {
                iconTypes[i] = -1;
            }

            // A birthday text that is empty or the string "null" leaves every almanac entry null,
            // so no birthday styling applies.
            if (!TextUtils.isEmpty(birthdayText) && !"null".equals(birthdayText)) {
                huangTexts[i] = HuangliDataManager.queryTodayYi(getContext(), day);
            }
        } // for
    }

    /**
     * Returns the stored Calendar itself, so changing it moves the week this view draws and taps
     * resolve against.
     */
    public final Calendar getWeekStartDay() {
        return weekStartDay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Re-reads the single-line preference on every draw so a change takes effect without a new
        // setWeekData call.
        adHidden = CalendarTabPrefs.INSTANCE.isSingleLine();
        Resources resources = getContext().getResources();
        String selectedText = CacheStore.getString(BaseApplication.getInstance(), "key_festival_selected");
        // Newlines are stripped before comparing, as in the constructor. On a change the week is
        // rebuilt with the last festival provider and with tags forced on.
        if (!TextUtils.isEmpty(selectedText) && !selectedText.replace("\n", "").equals(festivalSelectedText)) {
            festivalSelectedText = selectedText.replace("\n", "");
            setWeekData(festivalProvider, weekStartDay, highlightDay, viewHeight, month, true, springFestivalStyle, birthdayText, todayMarkBitmap, styleType);
        }

        // Same check for the priority text; if both texts changed, the week is rebuilt twice in
        // one draw.
        String priorityText = CacheStore.getString(BaseApplication.getInstance(), "key_festival_priority");
        if (!TextUtils.isEmpty(priorityText) && !priorityText.replace("\n", "").equals(festivalPriorityText)) {
            festivalPriorityText = priorityText.replace("\n", "");
            setWeekData(festivalProvider, weekStartDay, highlightDay, viewHeight, month, true, springFestivalStyle, birthdayText, todayMarkBitmap, styleType);
        }

        // A layout preference change resets text sizes from the defaults and picks the matching
        // frame height, then updates the four paints that carry those sizes.
        if (largeLayout != CalendarTabPrefs.INSTANCE.isStandardFontSize()) {
            largeLayout = CalendarTabPrefs.INSTANCE.isStandardFontSize();
            if (largeLayout) {
                dayNumberTextSize = largeTextSizeDefault;
                infoTextSize = mediumTextSizeDefault;
            } else {
                dayNumberTextSize = textSizeDefault;
                infoTextSize = smallTextSizeDefault;
            }
            if (largeLayout) {
                todayFrameHeight = (int) resources.getDimension(R.dimen.calendar_main_today_frame_view_height);
            } else {
                todayFrameHeight = (int) resources.getDimension(R.dimen.calendar_main_today_frame_view_height_large);
            }

            // Here density holds the value read in the constructor, so at density 1 the new sizes
            // stay unscaled, matching the constructor.
            if (density != 1f) {
                density = context.getResources().getDisplayMetrics().density;
                dayNumberTextSize *= density;
                infoTextSize *= density;
            }
            framePaint.setTextSize(dayNumberTextSize);
            dayNumberPaint.setTextSize(dayNumberTextSize);
            otherDayPaint.setTextSize(infoTextSize);
            adIconPaint.setTextSize(infoTextSize);
        }

        // Theme colours are reloaded each draw: spring style with or without a usable birthday
        // text differs only in todaySelectedNumberColor, otherwise the default colours are used.
        if (springFestivalStyle) {
            if (!TextUtils.isEmpty(birthdayText) && !"null".equals(birthdayText)) {
                dayNumberColor = resources.getColor(R.color.month_focused_day_number_spring_festival);
                otherDayNumberColor = resources.getColor(R.color.month_other_day_number_spring_festival);
                todaySelectedNumberColor = resources.getColor(R.color.week_view_day_corner_ad_color_spring_festival);
                selectedSolidColor = resources.getColor(R.color.white);
                selectedStrokeColor = resources.getColor(R.color.month_selected_day_stroke_color_spring_festival);
                focusedCurrentBgColor = resources.getColor(R.color.month_focused_current_day_bg_color_spring_festival);
                unfocusedCurrentBgColor = resources.getColor(R.color.month_unfocused_current_day_bg_color_spring_festival);
                weekendNumberColor = resources.getColor(R.color.month_weekend_number_color_spring_festival);
                otherWeekendNumberColor = resources.getColor(R.color.other_month_weekend_number_color_spring_festival);
                dateInfoTextColor = resources.getColor(R.color.month_date_info_default_text_color_spring_festival);
                cornerAdColor = resources.getColor(R.color.week_view_day_corner_ad_color_spring_festival);
            } else {
                dayNumberColor = resources.getColor(R.color.month_focused_day_number_spring_festival);
                otherDayNumberColor = resources.getColor(R.color.month_other_day_number_spring_festival);
                todaySelectedNumberColor = resources.getColor(R.color.month_today_selected_number_spring_festival);
                selectedSolidColor = resources.getColor(R.color.white);
                selectedStrokeColor = resources.getColor(R.color.month_selected_day_stroke_color_spring_festival);
                focusedCurrentBgColor = resources.getColor(R.color.month_focused_current_day_bg_color_spring_festival);
                unfocusedCurrentBgColor = resources.getColor(R.color.month_unfocused_current_day_bg_color_spring_festival);
                weekendNumberColor = resources.getColor(R.color.month_weekend_number_color_spring_festival);
                otherWeekendNumberColor = resources.getColor(R.color.other_month_weekend_number_color_spring_festival);
                dateInfoTextColor = resources.getColor(R.color.month_date_info_default_text_color_spring_festival);
                cornerAdColor = resources.getColor(R.color.week_view_day_corner_ad_color_spring_festival);
            }
        } else {
            dayNumberColor = resources.getColor(R.color.month_focused_day_number);
            otherDayNumberColor = resources.getColor(R.color.month_other_day_number);
            todaySelectedNumberColor = resources.getColor(R.color.month_today_selected_number);
            selectedSolidColor = resources.getColor(R.color.month_selected_day_solid_color);
            selectedStrokeColor = resources.getColor(R.color.month_selected_day_stroke_color);
            focusedCurrentBgColor = resources.getColor(R.color.month_focused_current_day_bg_color);
            unfocusedCurrentBgColor = resources.getColor(R.color.month_unfocused_current_day_bg_color);
            weekendNumberColor = resources.getColor(R.color.month_weekend_number_color);
            otherWeekendNumberColor = resources.getColor(R.color.other_month_weekend_number_color);
            dateInfoTextColor = resources.getColor(R.color.month_date_info_default_text_color);
            cornerAdColor = resources.getColor(R.color.week_view_day_corner_ad_color);
        }

        // Backgrounds first, then cells, so fills and outlines stay under the text.
        drawBackground(canvas);
        drawDays(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height always comes from DensityUtils.getWeekRowHeight, ignoring the height spec and
        // replacing the height given to setWeekData; width is the spec size.
        viewHeight = DensityUtils.getWeekRowHeight(context);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the width is stored; every column position is computed from it, so it is 0 until
        // the first layout.
        viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling is left to View; getDateAt is the helper for turning an x position into a
        // date.
        return super.onTouchEvent(event);
    }

    /**
     * 春节风格
     *
     * @param festivalStyle
     */
    public void setSpringFestivalStyle(boolean festivalStyle) {
        // Only stores the flag; no redraw is requested, and the colours follow it at the next
        // onDraw.
        if (springFestivalStyle == festivalStyle) {
            return;
        }
        springFestivalStyle = festivalStyle;
    }


}
