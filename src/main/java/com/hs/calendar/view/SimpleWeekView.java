/*
 * Draws one seven-day row of a month calendar onto a Canvas and maps touch positions back to
 * dates. setWeek must run before drawing: it walks seven consecutive days from a cloned start date
 * and fills per-column arrays (day number, in-month and weekend flags, holiday name, day info text
 * and colors, badge labels, status icon type, corner name, searched text), and records the columns
 * of today and the selected day. onDraw reloads the palette for the spring-festival flag and
 * keyword, then calls drawBackground and drawDays, which read those arrays column by column.
 * setBitmaps supplies the images drawn by drawDays and drawLabel. Static sizes are shared by all
 * instances and scaled by density once.
 */
package com.hs.calendar.view;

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
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.hs.calendar.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.DayInfo;
import com.hs.calendar.data.DayInfoCache;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.database.entity.AdCalendarBase;
import com.hs.calendar.event.EventProvider;
import com.hs.calendar.holiday.HolidayManager;
import com.hs.calendar.home.corner.AdCornerCache;
import com.hs.calendar.huang.HuangliDataManager;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.prefs.NewUserPrefs;

import java.security.InvalidParameterException;
import java.util.Calendar;

/**
 * Draws a single week row of the calendar: day numbers, day info text,
 * labels, state icons and corner badges. Use
 * {@link #setWeek(EventProvider, Calendar, Calendar, int, int, boolean, boolean, String)}
 * to set the week to display.
 */
public class SimpleWeekView extends View {
    /**
     * Sizes start in dp. The first constructed view multiplies them in place by the display
     * density, so every later instance reads the same pixel values.
     */
    protected static int strokeWidth = 2;
    protected static int smallTextSize = 8;
    /**
     * Zero means the static sizes have not been scaled yet. The first constructor sets it, and
     * later constructors then skip the scaling.
     */
    protected static float density;
    protected static int eventHeight = 20;
    protected static int defaultHeight = 32;
    private static final String TAG = "SimpleWeekView";
    protected static int weekdayTextSize = 9;
    protected static int dayTextSize = 26;
    protected static int borderWidth = 1;
    protected static int lineWidth = 1;
    protected static int minHeight = 10;
    /**
     * Column count used by getDateAt. The drawing and setWeek loops use a literal 7 for the same
     * count.
     */
    protected static final int daysPerWeek = 7;
    protected static int textGap = 3;
    protected static int dateTextSize = 12;

    /**
     * Horizontal inset in pixels, applied on both sides. Columns split viewWidth - 2 * padding
     * into seven equal parts.
     */
    protected int padding = 0;

    /**
     * dayRect holds today's frame, and drawDays reuses it as scratch for icons. bgRect holds
     * keyword fills and the selected outline.
     */
    protected Rect dayRect = new Rect();
    protected Rect bgRect = new Rect();

    protected Paint bgPaint = new Paint();
    protected Paint dayPaint;
    protected Paint eventBgPaint;
    protected Paint eventTextPaint;
    protected Paint weekdayPaint;
    protected Paint holidayPaint;
    protected Paint iconPaint;
    protected Paint tagPaint;
    protected Paint headerPaint;
    protected Typeface typeface;

    /**
     * Assigned only in onSizeChanged, so it is zero until the first layout.
     */
    protected int viewWidth;
    /**
     * setWeek sets it, clamped to minHeight, and onMeasure reports it as the measured height.
     */
    protected int viewHeight = defaultHeight;

    /**
     * iconTypes 0 draws a type0 bitmap and iconTypes 1 draws a type1 bitmap. The Selected variants
     * are used in today's column.
     */
    private Bitmap type1Icon;
    private Bitmap type1SelectedIcon;
    private Bitmap type0SelectedIcon;
    private Bitmap type0Icon;

    /**
     * Backs one-character corner names. Its size is cached by setBitmaps.
     */
    private Bitmap cornerBitmap;
    private int cornerHeight;
    private int cornerWidth;

    /**
     * Back two-character corner names. Both bitmaps are drawn at the normal bitmap's cached size.
     */
    private Bitmap normalHolidayBitmap;
    private Bitmap festivalHolidayBitmap;
    private int holidayHeight;
    private int holidayWidth;

    /**
     * A value of -1 means the day is not in this week. setWeek resets these on every call.
     */
    protected boolean hasToday = false;
    protected boolean hasSelected = false;
    protected int selectedIndex = -1;
    protected int todayIndex = -1;
    /**
     * Column of the last day in the week that matches the user's birthday, or -1.
     */
    protected int birthdayIndex = -1;

    // Holiday/Event Text
    protected String[] holidayNames;
    /**
     * Text color for eventNames. It stays 0 when lunar display is off.
     */
    protected int[] festivalColors;
    /**
     * Day info line drawn between the day number and the label row. It stays null when lunar
     * display is off, and drawDays then skips it.
     */
    protected String[] eventNames;

    // Label Text
    protected String[] labels;
    /**
     * labelColors colors the label text. A tagColors value of 0 means no background pill behind
     * the label. A tagTypes value of 6 selects the gradient pill.
     */
    protected int[] labelColors;
    protected int[] tagColors;
    protected int[] tagTypes;

    // Corner Info text
    protected String[] adNames;

    /**
     * Filled only when a real keyword is set. Columns whose text contains the keyword get a
     * background fill and, in spring-festival mode, recolored numbers.
     */
    protected String[] lunarTexts;

    /**
     * Changed only through setSpringFestivalStyle. It selects the palette in onDraw and the
     * holiday bitmap in drawLabel.
     */
    private boolean springFestival = false;

    protected String[] dayLabels;

    /**
     * A nonzero eventColors entry paints a pill behind eventNames. For iconTypes, 0 and 1 draw a
     * status icon and -1 draws none; a corner name is only allowed on a -1 column.
     */
    protected int[] eventColors;
    protected int[] iconTypes;

    protected boolean[] inMonth;
    protected boolean[] isWeekend;


    /**
     * Null, an empty string and the literal text "null" are all treated as no search.
     */
    private String keyword = null;

    protected Calendar selectedDate;

    /**
     * Clone of the first day of the row. It is the base for getDateAt and for finding the selected
     * column in drawBackground.
     */
    protected Calendar weekStartDate;

    /**
     * The palette fields below are first read here in the constructor, and onDraw reloads them on
     * every frame.
     */
    protected int focusedDayColor;

    protected int otherDayColor;

    protected int todaySelectedColor;

    protected int selectedBgColor;

    protected int selectedStrokeColor;
    /**
     * 今天在未选中时的背景色
     */
    protected int focusedBgColor;

    protected int unfocusedBgColor;

    protected int weekendColor;

    protected int otherWeekendColor;
    /**
     * 传入工作安排、节假日等额外信息的字体颜色
     */
    protected int dateInfoColor;

    protected int eventBgColor;
    protected int eventTextColor;

    protected int cornerAdColor;


    /**
     * Reads the default palette and padding, scales the shared sizes once, and builds the paints
     * from the scaled sizes.
     */
    public SimpleWeekView(Context context) {
        super(context);
        Resources res = context.getResources();
        focusedDayColor = res.getColor(R.color.month_focused_day_number);
        otherDayColor = res.getColor(R.color.month_other_day_number);
        todaySelectedColor = res.getColor(R.color.month_today_selected_number);
        selectedBgColor = res.getColor(R.color.month_selected_day_bg_color);
        selectedStrokeColor = res.getColor(R.color.month_selected_day_stroke_color);
        focusedBgColor = res.getColor(R.color.month_focused_current_day_bg_color);
        unfocusedBgColor = res.getColor(R.color.month_unfocused_current_day_bg_color);
        weekendColor = res.getColor(R.color.month_weekend_number_color);
        otherWeekendColor = res.getColor(R.color.other_month_weekend_number_color);
        dateInfoColor = res.getColor(R.color.month_date_info_default_text_color);
        eventBgColor = res.getColor(R.color.week_view_day_event_bg_color);
        eventTextColor = res.getColor(R.color.week_view_day_event_text_color);

        cornerAdColor = res.getColor(R.color.week_view_day_corner_ad_color);
        padding = res.getDimensionPixelOffset(R.dimen.month_week_view_padding);
        // The fields are static, so only the first view scales them. Each compound assignment
        // truncates back to int. For example, at density 3 defaultHeight goes from 32 to 96; at
        // 2.625 textGap goes from 3 to 7, since 7.875 truncates.
        if (density == 0) {
            final float scale = context.getResources().getDisplayMetrics().density;
            density = scale;
            if (scale != 1) {
                defaultHeight *= scale;
                minHeight *= scale;
                dayTextSize *= scale;
                lineWidth *= scale;
                dateTextSize *= scale;
                weekdayTextSize *= scale;
                eventHeight *= scale;
                strokeWidth *= scale;
                textGap *= scale;
                borderWidth *= scale;
                smallTextSize *= scale;
            }
        }
        // This frame size is shared by today's fill, the keyword fills, the selected outline and
        // the corner badge anchor.
        todayFrameWidth = (int) getResources().getDimension(R.dimen.calendar_main_today_frame_view_width);
        todayFrameHeight = (int) getResources().getDimension(R.dimen.calendar_main_today_frame_view_height);
        // Runs after scaling, so the text sizes set on the paints are already in pixels.
        initPaints();
    }

    /**
     * drawDays sets iconX and rowTop for each column just before calling drawLabel, which reads
     * them to anchor the badge. cornerRect is created lazily and reused.
     */
    private int iconX;
    private int rowTop;
    private RectF cornerRect;

    /**
     * Places a corner name at the top-right of a column's frame. A one-character name is drawn
     * centered on the corner bitmap. A two-character name is drawn on a holiday bitmap, with the
     * characters stacked vertically. Text of any other length draws nothing.
     */
    private void drawLabel(Canvas canvas, String text, int col) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (cornerRect == null) {
            cornerRect = new RectF();
        }
        if (text.length() == 1) {
            // The right edge sits 2dp left of iconX, the same anchor drawDays uses for status
            // icons. This requires cornerBitmap to be set through setBitmaps.
            cornerRect.left = iconX - DisplayUtils.dpToPx(2) - cornerBitmap.getWidth();
            cornerRect.top = rowTop + DisplayUtils.dpToPx(2);
            cornerRect.right = cornerRect.left + cornerBitmap.getWidth();
            cornerRect.bottom = cornerRect.top + cornerHeight;
            canvas.drawBitmap(cornerBitmap, null, cornerRect, null);
            // Half the bitmap height plus half the glyph height centers the text vertically.
            // textHeight is |ascent + descent| from initPaints.
            float baseline = cornerRect.top + cornerHeight / 2f + textHeight / 2f;
            canvas.drawText(text, cornerRect.left + cornerWidth / 2f, baseline, headerPaint);
        } else if (text.length() == 2) {
            // Today's frame is drawn at full width. The other columns use an iconX pulled in by
            // half the stroke, so the badge origin is shifted by half a stroke here to match.
            if (col == todayIndex) {
                cornerRect.top = rowTop;
                cornerRect.left = iconX - holidayWidth;
            } else {
                cornerRect.top = rowTop - strokeWidth / 2;
                cornerRect.left = iconX - holidayWidth + strokeWidth / 2;
            }
            cornerRect.right = cornerRect.left + holidayWidth;
            cornerRect.bottom = cornerRect.top + holidayHeight;
            canvas.drawBitmap(springFestival ? festivalHolidayBitmap : normalHolidayBitmap, null, cornerRect, null);
            char[] chars = text.toCharArray();
            float cx = cornerRect.left + holidayWidth / 2f;
            // The first character's baseline is the middle minus descent, which places it above
            // the centerline. The second is the middle minus ascent; ascent is negative, so it
            // lands below.
            float baseline = cornerRect.top + holidayHeight / 2f - descent;
            canvas.drawText(String.valueOf(chars[0]), cx, baseline, headerPaint);
            baseline = cornerRect.top + holidayHeight / 2f - ascent;
            canvas.drawText(String.valueOf(chars[1]), cx, baseline, headerPaint);
        }
    }

    private int todayFrameWidth;
    private int todayFrameHeight;


    /**
     * Cached from headerPaint's font metrics in initPaints. headerPaint's size never changes
     * afterwards, so they stay valid.
     */
    private float descent, ascent, textHeight;

    /**
     * 布局今日阴影背景的位置
     */
    private void layoutTodayRect() {
        // The frame's bottom is 9dp above the view's bottom and its height is todayFrameHeight. It
        // requires todayIndex >= 0. For example, with viewWidth 1080, padding 0 and todayIndex 2,
        // centerX = (int)(2.5 * 1080 / 7) = 385.
        dayRect.bottom = dayRect.top = viewHeight - DisplayUtils.dpToPx(9) - todayFrameHeight;
        dayRect.bottom += todayFrameHeight;
        int centerX = (int) ((todayIndex + 0.5) * (viewWidth - padding * 2) / 7) + padding;
        dayRect.left = centerX - todayFrameWidth / 2;
        dayRect.right = centerX + todayFrameWidth / 2;

    }

    /**
     * Sets all the parameters for displaying this week.
     *
     * @param eventProvider  Supplies the holiday/event name of each day
     * @param firstDayOfWeek The first day of this week
     * @param selectedDay    The date to highlight
     * @param height         A height in pixels for this week view.
     * @param month          The focused month
     * @param lunar          是否显示农历
     * @param springFestival 是否为春节模式
     * @param keyword        查询关键字
     */
    public void setWeek(EventProvider eventProvider, Calendar firstDayOfWeek, Calendar selectedDay, final int height,
                        int month, boolean lunar, boolean springFestival, String keyword) {
        // Only the start date is required. A null selectedDay just leaves no column selected.
        if (firstDayOfWeek == null) {
            throw new InvalidParameterException("You must specify the week number for this view");
        }
        this.keyword = keyword;
        setSpringFestivalStyle(springFestival);
        viewHeight = height;
        // Heights below minHeight are raised to it. onMeasure later reports this value.
        if (height < minHeight) {
            viewHeight = minHeight;
        }

        // Allocate space for caching the day numbers and focus values
        if (selectedDay != null) {
            // Clones are stored so later changes to the caller's Calendar objects cannot move this
            // row's dates.
            selectedDate = (Calendar) selectedDay.clone();
        } else
            selectedDate = null;
        weekStartDate = (Calendar) firstDayOfWeek.clone();
        // Fresh arrays on every call mean entries from a previous week cannot survive. Entries
        // left unset default to null, 0 or false, which the drawing code reads as nothing to draw.
        dayLabels = new String[7];
        inMonth = new boolean[7];
        isWeekend = new boolean[7];
        holidayNames = new String[7];
        festivalColors = new int[7];
        eventColors = new int[7];
        eventNames = new String[7];
        labelColors = new int[7];
        iconTypes = new int[7];
        tagColors = new int[7];
        labels = new String[7];
        tagTypes = new int[7];
        adNames = new String[7];
        lunarTexts = new String[7];
        // Figure out what day today is
        final Calendar today = Calendar.getInstance();
        // A working copy advanced by one day at the end of each loop pass. The caller's start date
        // is not touched.
        Calendar calendar = CalendarUtils.copyCalendar(firstDayOfWeek);
        hasToday = false;
        todayIndex = -1;
        birthdayIndex = -1;
        selectedIndex = -1;
        hasSelected = false;

        UserInformation userInfo = UserInfoManager.getUserInfo(getContext());
        // When NewUserPrefs reports a start count of 1, labels with badge type 6 are suppressed
        // below.
        boolean isRemoveReplenish = NewUserPrefs.INSTANCE.getStartTimes() == 1;
        for (int i = 0; i < 7; i++) {
            // Compared against Calendar.MONTH, so the month argument uses the same zero-based
            // numbering.
            if (calendar.get(Calendar.MONTH) == month)
                inMonth[i] = true;
            else
                inMonth[i] = false;
            if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY)
                isWeekend[i] = true;
            else
                isWeekend[i] = false;

            // Holiday/Event info
            if (eventProvider != null)
                holidayNames[i] = eventProvider.getHolidayName(calendar);

            // When both dates are in the row, selectedIndex and todayIndex can point at the same
            // column. drawDays treats that case as today-selected.
            if (selectedDate != null && CalendarUtils.isSameDay(calendar, selectedDate)) {
                hasSelected = true;
                selectedIndex = i;
            }

            if (CalendarUtils.isSameDay(calendar, today)) {
                hasToday = true;
                todayIndex = i;
            }

            if (userInfo != null && userInfo.isBirthday(calendar)) {
                birthdayIndex = i;
            }
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            dayLabels[i] = Integer.toString(day);
            festivalColors[i] = dateInfoColor;
            // festivalColors ends at 0 unless the lunar branch sets a state color.
            festivalColors[i] = 0;
            // With lunar display off, only iconTypes is set (to -1). eventNames, labels and
            // adNames stay null, so no info line, badge or corner is drawn.
            if (lunar) {
                DayInfo info = DayInfoCache.getDayInfo(getContext(), calendar);
                eventNames[i] = info.getText();
                festivalColors[i] = info.getStateColor(this.springFestival);
                eventColors[i] = info.getIconType();
                iconTypes[i] = HolidayManager.getDayStatus(calendar);
                // A suppressed badge-6 day also keeps labelColors, tagColors and tagTypes at 0, so
                // no pill is drawn for it.
                if (isRemoveReplenish && info.getBadgeType() == 6) {
                    labels[i] = null;
                } else {
                    labels[i] = info.getLabel();
                    labelColors[i] = info.getAccentColor();
                    tagColors[i] = info.getTextColor();
                    tagTypes[i] = info.getBadgeType();
                }

                // A corner name is kept only when the day has no holiday name, is not badge type
                // 6, has no status icon and the entry is in its show period. In every other case
                // adNames stays null.
                AdCalendarBase corner = AdCornerCache.getByDate(calendar);
                if (corner != null && TextUtils.isEmpty(holidayNames[i])
                        && info.getBadgeType() != 6 && iconTypes[i] == -1
                        && corner.isInShowPeriod()) {
                    adNames[i] = corner.getName();
                }
            } else {
                iconTypes[i] = -1;
            }

            // Uses the same test as drawBackground and drawDays, so lunarTexts is never read when
            // it was not filled.
            if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
                lunarTexts[i] = HuangliDataManager.queryTodayYi(getContext(), calendar);
            }

            // Adding to DAY_OF_MONTH rolls over month and year ends, so a row can span two months.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * Uses the system density and adds 0.5 so that callers truncating the float get a rounded
     * pixel count. At density 3, dpToPx(6) is 18.5. It is used here for corner radii.
     */
    public float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    /**
     * Draw order matters: keyword fills first, then today's fill over them, then the selected
     * outline on top.
     */
    protected void drawBackground(Canvas canvas) {
        float radius = getResources().getDimension(R.dimen.calendar_main_anim_bg_radius);
        int bottomOffset = DisplayUtils.dpToPx(9);
        // Every column whose searched text contains the keyword gets a filled rounded rect. The
        // fill color depends on springFestival.
        if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
            if (springFestival) {
                bgPaint.setColor(Color.parseColor("#ffe8c8"));
            } else {
                bgPaint.setColor(Color.parseColor("#faebd8"));
            }

            bgPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < 7; i++) {
                if (lunarTexts[i].contains(keyword)) {
                    // Same column center as layoutTodayRect. The rect is narrowed by half a stroke
                    // on each side so it lines up with the selected outline.
                    int centerX = (int) ((i + 0.5) * (viewWidth - padding * 2) / 7) + padding;
                    bgRect.bottom = bgRect.top = viewHeight - bottomOffset - todayFrameHeight;
                    bgRect.bottom += todayFrameHeight;
                    bgRect.left = centerX - todayFrameWidth / 2 + strokeWidth / 2;
                    bgRect.right = centerX + todayFrameWidth / 2 - strokeWidth / 2;
                    canvas.drawRoundRect(new RectF(bgRect), radius, radius, bgPaint);
                }
            }
        }
        if (hasToday) {
            // Today's fill uses the selected color when today is the selected date, and the
            // focused color otherwise.
            boolean isTodaySelected = CalendarUtils.isSameDay(selectedDate, Calendar.getInstance());
            layoutTodayRect();
            int colorId = isTodaySelected ?
                    selectedBgColor :
                    focusedBgColor;
            // When today falls in an adjacent month, it takes the unfocused color, except in
            // spring-festival mode, which keeps the focused color.
            if (!inMonth[todayIndex]) {
                colorId = springFestival ? focusedBgColor : unfocusedBgColor;
            }
            bgPaint.setStrokeWidth(strokeWidth);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setColor(colorId);
            canvas.drawRoundRect(new RectF(dayRect), radius, radius, bgPaint);
        }

        // Draw a highlight around the selected day (if we have one)
        if (hasSelected && !CalendarUtils.isSameDay(selectedDate, Calendar
                .getInstance())) {
            // The column is the day-of-week difference wrapped into 0..6. A Sunday-start week (1)
            // with Thursday (5) selected gives 4. A Monday-start week (2) with Sunday (1) selected
            // gives -1, which wraps to 6.
            int pos = selectedDate.get(Calendar.DAY_OF_WEEK)
                    - weekStartDate.get(Calendar.DAY_OF_WEEK);
            if (pos < 0)
                pos += 7;
            int centerX = (int) ((pos + 0.5) * (viewWidth - padding * 2) / 7) + padding;
            bgRect.bottom = bgRect.top = viewHeight - bottomOffset - todayFrameHeight;
            bgRect.bottom += todayFrameHeight;
            bgRect.left = centerX - todayFrameWidth / 2 + strokeWidth / 2;
            bgRect.right = centerX + todayFrameWidth / 2 - strokeWidth / 2;
            bgPaint.setStrokeWidth(strokeWidth);
            bgPaint.setStyle(Paint.Style.STROKE);
            bgPaint.setColor(selectedStrokeColor);
            canvas.drawRoundRect(new RectF(bgRect), radius, radius, bgPaint);
        }
    }

    /**
     * This renders the day numbers for the week.
     *
     * @param canvas The canvas to draw on.
     */
    protected void drawDays(Canvas canvas) {
        // Baselines are stacked from the bottom: y for the label row, y2 for the day info line and
        // y3 for the day number. For example, with viewHeight 300, 6dp and 4dp equal to 18 and 12
        // px, weekdayTextSize 27, dateTextSize 36 and textGap 9: y = 282, y2 = 243 and y3 = 198.
        int paddingTopDays = DisplayUtils.dpToPx(6);
        int y = viewHeight - paddingTopDays;
        int y2 = y - weekdayTextSize - DisplayUtils.dpToPx(4);
        int y3 = y2 - dateTextSize - textGap;

        // Reset per column inside the loop. This only primes the paint before the first pass.
        int color = inMonth[0] ? focusedDayColor : otherDayColor;
        dayPaint.setColor(color);
        dayPaint.setFakeBoldText(false);
        int centerX;
        String text;
        Rect rect = new Rect();
        Rect rect2 = new Rect();
        for (int i = 0; i < 7; i++) {
            // Calculate the square's color
            color = focusedDayColor;
            int color2 = otherDayColor;
            int color3 = weekendColor;
            int color4 = otherWeekendColor;
            // In spring-festival mode, a keyword match swaps all four number colors for a fixed
            // pair: one for in-month days and one for out-of-month days.
            if (springFestival && !TextUtils.isEmpty(keyword)
                    && !"null".equals(keyword)
                    && lunarTexts[i].contains(keyword)) {
                color = Color.parseColor("#e04f4c");
                color2 = Color.parseColor("#f29795");
                color3 = color;
                color4 = color2;
            }
            // Precedence: today-and-selected in month gets todaySelectedColor. Otherwise, in
            // month, weekends get color3 and weekdays keep color. Outside the month, weekends get
            // color4 and other days get color2.
            if (i == todayIndex && i == selectedIndex && inMonth[i]) {
                color = todaySelectedColor;
            } else if (inMonth[i]) {
                if (isWeekend[i]) {
                    color = color3;
                }
            } else if (isWeekend[i]) {
                color = color4;
            } else {
                color = color2;
            }

            dayPaint.setColor(color);

            // (2i + 1) / 14 is the column middle in integer arithmetic. For width 1080 and padding
            // 0, column 0 is at 77 and column 6 is at 1002.
            centerX = (2 * i + 1) * (viewWidth - padding * 2) / 14 + padding;
            text = dayLabels[i];
            canvas.drawText(text, centerX, y3, dayPaint);

            // A holiday name overrides the badge label's text and color and is cut to its first
            // four characters.
            if (!TextUtils.isEmpty(labels[i]) || holidayNames[i] != null) {
                boolean isReplenishDay = tagTypes[i] == 6;
                boolean isHolidayDay = holidayNames[i] != null;
                String label = labels[i];
                weekdayPaint.setColor(labelColors[i]);
                if (holidayNames[i] != null) {
                    weekdayPaint.setColor(eventTextColor);
                    if (holidayNames[i].length() > 4) {
                        label = holidayNames[i].substring(0, 4);
                    } else {
                        label = holidayNames[i];
                    }

                }
                // Out-of-month columns are drawn at alpha 51 (255 / 5). Alpha is set after
                // setColor, because setColor replaces it.
                if (!inMonth[i]) {
                    weekdayPaint.setAlpha(255 / 5);
                } else {
                    weekdayPaint.setAlpha(255);
                }
                // A pill is drawn only for a nonzero tag color or a holiday. Holidays use
                // holidayPaint with eventBgColor, badge type 6 uses tagPaint, and other badges use
                // eventBgPaint with the tag color.
                if (tagColors[i] != 0 || isHolidayDay) {
                    Paint.FontMetrics fm = weekdayPaint.getFontMetrics();
                    weekdayPaint.getTextBounds(label, 0, label.length(), rect);
                    int width = rect.width() + DisplayUtils.dpToPx(4);
                    if (isHolidayDay) {
                        this.holidayPaint.setColor(eventBgColor);
                    } else if (isReplenishDay) {
                        this.tagPaint.setColor(tagColors[i]);
                    } else {
                        this.eventBgPaint.setColor(tagColors[i]);
                    }
                    // All three paints get the column's alpha here, since the branch below chooses
                    // which one draws the pill.
                    if (!inMonth[i]) {
                        eventBgPaint.setAlpha(255 / 5);
                        tagPaint.setAlpha(255 / 5);
                        holidayPaint.setAlpha(255 / 5);
                    } else {
                        eventBgPaint.setAlpha(255);
                        tagPaint.setAlpha(255);
                        holidayPaint.setAlpha(255);
                    }
                    // The pill width is the text bounds plus 4dp, widened by borderWidth on each
                    // side. Its height runs from the font's top to its bottom around baseline y.
                    rect.left = (int) (centerX - width / 2 - borderWidth);
                    rect.right = (int) (rect.left + width + 2 * borderWidth);
                    rect.top = (int) (y + fm.top) + borderWidth;
                    rect.bottom = (int) (y + fm.bottom);

                    // A vertical gradient shader is built for each badge-6 pill. tagPaint keeps
                    // this shader and the FILL_AND_STROKE style after the draw.
                    if (!isHolidayDay && isReplenishDay) {
                        Shader shader = new LinearGradient(rect.left, rect.top,
                                rect.left, rect.bottom, new int[]{
                                Color.parseColor("#ffd98c"),
                                Color.parseColor("#ffb83d")}, null,
                                Shader.TileMode.CLAMP);
                        tagPaint.setShader(shader);
                        tagPaint.setStrokeWidth(DisplayUtils.dpToPx(2));
                        tagPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                    }
                    float roundRadius = isHolidayDay ? dpToPx(6) : (isReplenishDay ? dpToPx(5) : dpToPx(6));
                    canvas.drawRoundRect(new RectF(rect), roundRadius,
                            roundRadius,
                            isHolidayDay ? holidayPaint : (isReplenishDay ? tagPaint : eventBgPaint));
                }
                // The label text is drawn after its pill, so it sits on top.
                canvas.drawText(label, centerX, y, weekdayPaint);
            }

            if (eventNames[i] != null) {
                // Today-and-selected uses white text, or todaySelectedColor in spring-festival
                // mode, and skips the background pill.
                if (i == todayIndex && i == selectedIndex && inMonth[i]) {
                    eventTextPaint.setColor(springFestival ? todaySelectedColor : Color.WHITE);
                    eventTextPaint.setAlpha(255);
                } else {
                    int nameColor = festivalColors[i];
                    if (springFestival && !TextUtils.isEmpty(keyword)
                            && !"null".equals(keyword)
                            && lunarTexts[i].contains(keyword)) {
                        nameColor = Color.parseColor("#e04f4c");
                    }
                    eventTextPaint.setColor(nameColor);
                    if (!inMonth[i]) {
                        // Out-of-month info text uses alpha 94, not the 51 used for labels and
                        // icons.
                        eventTextPaint.setAlpha(94);
                    } else {
                        eventTextPaint.setAlpha(255);
                    }
                    if (eventColors[i] != 0) {
                        Paint.FontMetrics fm = eventTextPaint.getFontMetrics();
                        eventTextPaint.getTextBounds(eventNames[i], 0, eventNames[i].length(), rect2);
                        int width = rect2.width() + DisplayUtils.dpToPx(4);
                        this.eventBgPaint.setColor(eventColors[i]);
                        // eventBgPaint is shared with the label pills, so its shader is cleared to
                        // keep this pill a solid color.
                        eventBgPaint.setShader(null);
                        if (!inMonth[i]) {
                            eventBgPaint.setAlpha(94);
                        } else {
                            eventBgPaint.setAlpha(255);
                        }
                        rect2.left = (int) (centerX - width / 2);
                        rect2.right = (int) (rect2.left + width);
                        // The pill spans the info font's top to bottom around y2, with its top
                        // pushed down 1dp.
                        rect2.top = (int) (y2 + fm.top) + DisplayUtils.dpToPx(1);
                        rect2.bottom = (int) (y2 + fm.bottom);
                        canvas.drawRoundRect(new RectF(rect2), dpToPx(1.5f), dpToPx(1.5f), eventBgPaint);
                    }

                }

                canvas.drawText(eventNames[i], centerX, y2, eventTextPaint);
            }

            // Icons and corner badges are placed relative to today's frame geometry, at its
            // top-right corner, even for columns that are not today.
            if (!inMonth[i]) {
                iconPaint.setAlpha(255 / 5);
            } else {
                iconPaint.setAlpha(255);
            }
            centerX = (int) ((i + 0.5) * (viewWidth - padding * 2) / 7) + padding;
            rowTop = viewHeight - DisplayUtils.dpToPx(9) - todayFrameHeight;
            // Today's frame is full width. The other columns align with the outline, which is
            // inset by half a stroke.
            if (todayIndex == i) {
                iconX = centerX + todayFrameWidth / 2;
            } else {
                iconX = centerX + todayFrameWidth / 2 - strokeWidth / 2;
            }
            // The left and top edges are computed once from type0SelectedIcon's width, so that
            // bitmap must be set before drawing. The right and bottom edges come from whichever
            // bitmap is drawn.
            rect.left = iconX - DisplayUtils.dpToPx(2) - type0SelectedIcon.getWidth();
            rect.top = rowTop + DisplayUtils.dpToPx(2);
            if (iconTypes[i] == 0) {
                // Today's column uses the selected icon variants whether or not today is the
                // selected day.
                if (hasToday && i == todayIndex) {
                    if (type0SelectedIcon != null) {
                        rect.right = rect.left + type0SelectedIcon.getWidth();
                        rect.bottom = rect.top + type0SelectedIcon.getHeight();
                        canvas.drawBitmap(type0SelectedIcon, null, rect, iconPaint);
                    }
                } else {
                    if (type0Icon != null) {
                        rect.right = rect.left + type0Icon.getWidth();
                        rect.bottom = rect.top + type0Icon.getHeight();
                        canvas.drawBitmap(type0Icon, null, rect, iconPaint);
                    }
                }
            } else if (iconTypes[i] == 1) {
                if (hasToday && i == todayIndex) {
                    if (type1SelectedIcon != null) {
                        rect.right = rect.left + type1SelectedIcon.getWidth();
                        rect.bottom = rect.top + type1SelectedIcon.getHeight();
                        canvas.drawBitmap(type1SelectedIcon, null, rect, iconPaint);
                    }
                } else {
                    if (type1Icon != null) {
                        rect.right = rect.left + type1Icon.getWidth();
                        rect.bottom = rect.top + type1Icon.getHeight();
                        canvas.drawBitmap(type1Icon, null, rect, iconPaint);
                    }
                }
            }

            // headerPaint's alpha must be set before drawLabel, which draws the badge text with
            // it.
            if (!inMonth[i]) {
                headerPaint.setAlpha(255 / 5);
            } else {
                headerPaint.setAlpha(255);
            }
            // drawLabel uses the iconX and rowTop values set above for this same column.
            if (!TextUtils.isEmpty(adNames[i])) {
                drawLabel(canvas, adNames[i], i);
            }
        }
    }

    /**
     * Calculate the day that the given x position is in.
     *
     * @param x The x position of the touch event
     * @return The day, or null if the position wasn't in a day
     */
    public Calendar getDateAt(float x) {
        // Positions inside the padding return null. The day offset is the truncated fraction of
        // the padded width times seven. For width 1080, padding 0 and x = 500: 500 * 7 / 1080 =
        // 3.24, so the result is the start date plus 3 days.
        if (x < padding || x > viewWidth - padding)
            return null;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(weekStartDate.getTimeInMillis());
        cal.add(Calendar.DAY_OF_MONTH, (int) ((x - padding) * daysPerWeek / (viewWidth - padding - padding)));
        return cal;
    }


    /**
     * Initialize all the paint objects and default the various colors.
     */
    protected void initPaints() {

        // bgPaint is created at field initialization. Its color and style are set again for each
        // shape in drawBackground.
        bgPaint.setFakeBoldText(false);
        bgPaint.setAntiAlias(true);
        bgPaint.setTextSize(dayTextSize);
        bgPaint.setStyle(Paint.Style.FILL);

        // Set up day paint
        dayPaint = new Paint();
        dayPaint.setFakeBoldText(false);
        dayPaint.setAntiAlias(true);
        dayPaint.setTextSize(dayTextSize);
        dayPaint.setColor(focusedDayColor);
        dayPaint.setStyle(Paint.Style.FILL);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        // If the font asset fails to load, the exception is printed and dayPaint keeps the default
        // typeface.
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Medium.otf");

            dayPaint.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Text sizes come from the already-scaled static fields. Center alignment lets drawDays
        // pass column centers as x.
        eventTextPaint = new Paint();
        eventTextPaint.setFakeBoldText(false);
        eventTextPaint.setAntiAlias(true);
        eventTextPaint.setTextSize(dateTextSize);
        eventTextPaint.setColor(dateInfoColor);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setTextAlign(Paint.Align.CENTER);

        weekdayPaint = new Paint();
        weekdayPaint.setFakeBoldText(false);
        weekdayPaint.setAntiAlias(true);
        weekdayPaint.setTextSize(weekdayTextSize);
        weekdayPaint.setColor(dateInfoColor);
        weekdayPaint.setStyle(Paint.Style.FILL);
        weekdayPaint.setTextAlign(Paint.Align.CENTER);

        // eventBgPaint, tagPaint and holidayPaint get their color, alpha and, for tagPaint, shader
        // per column in drawDays.
        eventBgPaint = new Paint();
        eventBgPaint.setAntiAlias(true);

        tagPaint = new Paint();
        tagPaint.setAntiAlias(true);

        holidayPaint = new Paint();
        holidayPaint.setAntiAlias(true);

        iconPaint = new Paint();
        iconPaint.setFakeBoldText(false);
        iconPaint.setAntiAlias(true);
        iconPaint.setTextSize(dateTextSize);
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setTextAlign(Paint.Align.CENTER);

        headerPaint = new Paint();
        headerPaint.setColor(cornerAdColor);
        headerPaint.setAntiAlias(true);
        headerPaint.setTextSize(smallTextSize);
        headerPaint.setColor(cornerAdColor);
        headerPaint.setStyle(Paint.Style.FILL);
        headerPaint.setTextAlign(Paint.Align.CENTER);
        // Metrics are read once here, because headerPaint's text size is fixed. drawLabel uses
        // them to center or stack the badge characters.
        Paint.FontMetrics fm = headerPaint.getFontMetrics();
        ascent = fm.ascent;
        descent = fm.descent;
        textHeight = Math.abs(ascent + descent);
    }

    /**
     * Sizes are refreshed only for non-null bitmaps, so passing null keeps the previous cached
     * sizes. The festival bitmap has no cached size and is drawn at the normal bitmap's size.
     */
    public void setBitmaps(Bitmap type1Selected, Bitmap type1, Bitmap type0Selected, Bitmap type0,
                           Bitmap corner, Bitmap normalHoliday, Bitmap festivalHoliday) {
        type1SelectedIcon = type1Selected;
        type1Icon = type1;
        type0SelectedIcon = type0Selected;
        type0Icon = type0;

        cornerBitmap = corner;
        if (cornerBitmap != null) {
            cornerHeight = cornerBitmap.getHeight();
            cornerWidth = cornerBitmap.getWidth();
        }
        normalHolidayBitmap = normalHoliday;
        festivalHolidayBitmap = festivalHoliday;
        if (normalHolidayBitmap != null) {
            holidayHeight = normalHolidayBitmap.getHeight();
            holidayWidth = normalHolidayBitmap.getWidth();
        }
    }

    /**
     * @return 第一行第一个日期
     */
    public final Calendar getWeekStartDay() {
        // Returns the stored Calendar itself, so changing it moves this row's start date for
        // getDateAt and drawBackground.
        return weekStartDate;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Reloads the palette on every frame from springFestival and keyword. Within
        // spring-festival mode, the keyword and non-keyword branches differ only in
        // todaySelectedColor.
        Resources res = getContext().getResources();
        if (springFestival) {
            if (!TextUtils.isEmpty(keyword) && !"null".equals(keyword)) {
                focusedDayColor = res
                        .getColor(R.color.month_focused_day_number_spring_festival);
                otherDayColor = res
                        .getColor(R.color.month_other_day_number_spring_festival);
                todaySelectedColor = res
                        .getColor(R.color.week_view_day_corner_ad_color_spring_festival);
                selectedBgColor = res
                        .getColor(R.color.white);
                selectedStrokeColor = res
                        .getColor(R.color.month_selected_day_stroke_color_spring_festival);
                focusedBgColor = res
                        .getColor(R.color.month_focused_current_day_bg_color_spring_festival);
                unfocusedBgColor = res
                        .getColor(R.color.month_unfocused_current_day_bg_color_spring_festival);
                weekendColor = res
                        .getColor(R.color.month_weekend_number_color_spring_festival);
                otherWeekendColor = res
                        .getColor(R.color.other_month_weekend_number_color_spring_festival);
                dateInfoColor = res
                        .getColor(R.color.month_date_info_default_text_color_spring_festival);

                cornerAdColor = res
                        .getColor(R.color.week_view_day_corner_ad_color_spring_festival);
            } else {
                focusedDayColor = res
                        .getColor(R.color.month_focused_day_number_spring_festival);
                otherDayColor = res
                        .getColor(R.color.month_other_day_number_spring_festival);
                todaySelectedColor = res
                        .getColor(R.color.month_today_selected_number_spring_festival);
                selectedBgColor = res
                        .getColor(R.color.white);
                selectedStrokeColor = res
                        .getColor(R.color.month_selected_day_stroke_color_spring_festival);
                focusedBgColor = res
                        .getColor(R.color.month_focused_current_day_bg_color_spring_festival);
                unfocusedBgColor = res
                        .getColor(R.color.month_unfocused_current_day_bg_color_spring_festival);
                weekendColor = res
                        .getColor(R.color.month_weekend_number_color_spring_festival);
                otherWeekendColor = res
                        .getColor(R.color.other_month_weekend_number_color_spring_festival);
                dateInfoColor = res
                        .getColor(R.color.month_date_info_default_text_color_spring_festival);
                cornerAdColor = res
                        .getColor(R.color.week_view_day_corner_ad_color_spring_festival);
            }
        } else {
            focusedDayColor = res
                    .getColor(R.color.month_focused_day_number);
            otherDayColor = res
                    .getColor(R.color.month_other_day_number);
            todaySelectedColor = res
                    .getColor(R.color.month_today_selected_number);
            selectedBgColor = res.getColor(R.color.month_selected_day_bg_color);
            selectedStrokeColor = res
                    .getColor(R.color.month_selected_day_stroke_color);
            focusedBgColor = res
                    .getColor(R.color.month_focused_current_day_bg_color);
            unfocusedBgColor = res
                    .getColor(R.color.month_unfocused_current_day_bg_color);
            weekendColor = res
                    .getColor(R.color.month_weekend_number_color);
            otherWeekendColor = res
                    .getColor(R.color.other_month_weekend_number_color);
            dateInfoColor = res
                    .getColor(R.color.month_date_info_default_text_color);

            cornerAdColor = res
                    .getColor(R.color.week_view_day_corner_ad_color);
        }

        // The badge paint gets the reloaded corner color here. The other paints are recolored per
        // column in drawDays.
        headerPaint.setColor(cornerAdColor);

        drawBackground(canvas);
        drawDays(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode. The height is always viewHeight, so
        // a height passed to setWeek applies on the next measure pass.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, viewHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The column math in drawBackground, drawDays and getDateAt depends on this width.
        viewWidth = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setSpringFestivalStyle(boolean isSF) {
        // The flag only changes; nothing is redrawn here. onDraw picks up the new palette on the
        // next draw.
        if (this.springFestival == isSF)
            return;
        this.springFestival = isSF;
    }
}
