/*
 * Custom view that draws the row of seven weekday names above a calendar grid. Names are loaded
 * once into a seven-slot array starting at Saturday, and onDraw rotates into that array according
 * to the week-start setting so the first column matches the configured first day. Colors come from
 * resources for the week's first day, last day and the other days, with a second set and a red
 * background for the Spring Festival theme. Leaving that theme can fade the background out while
 * swapping the text colors partway through the fade; refreshWeekStart re-reads the setting after
 * it changes.
 */
package com.hs.calendar.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hs.calendar.R;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LocaleHelper;
import com.hs.calendar.utils.NumberParser;

import java.util.Calendar;

public class WeekHeaderView extends View {
    public WeekHeaderView(Context context) {
        super(context);
        initResources(context);
    }

    public WeekHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public WeekHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    private Paint paint = new Paint();
    private float dayNameTextSize = 20f;
    /**
     * Seven slots, one per weekday, filled in initResources and indexed by onDraw with wraparound.
     */
    private String[] dayNames = new String[7];
    private int weekStart;
    private int saturdayColor;
    private int sundayColor;
    private int workdayColor;

    private boolean springFestival = false;
    private boolean colorsReverted= false;
    /**
     * Kept so that entering the Spring Festival theme can cancel a fade still in progress.
     */
    private ObjectAnimator fadeAnimator;

    private void initResources(Context context) {
        saturdayColor = context.getResources().getColor(R.color.week_day_saturday_name_color);
        sundayColor = context.getResources().getColor(R.color.week_day_sunday_name_color);
        workdayColor = context.getResources().getColor(R.color.week_day_workday_name_color);
        dayNameTextSize = context.getResources().getDimension(R.dimen.week_day_name_text_size);
        weekStart = CalendarUtils.getWeekStartSetting(context);

        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dayNameTextSize);
        paint.setTypeface(Typeface.DEFAULT);

        // The locale decides between the shortest and medium-length day names; all are
        // upper-cased.
        int style = LocaleHelper.useShortDayNames() ? DateUtils.LENGTH_SHORTEST : DateUtils.LENGTH_MEDIUM;
        // index 0 holds Saturday, indices 1..6 hold Sunday..Friday
        dayNames[0] = DateUtils.getDayOfWeekString(Calendar.SATURDAY, style).toUpperCase();
        // Calendar.SUNDAY through Calendar.FRIDAY are 1 through 6, so slot i receives the day
        // whose constant is i.
        for (int i = 1; i < dayNames.length; i++) {
            dayNames[i] = DateUtils.getDayOfWeekString(i, style).toUpperCase();
        }

        setBackgroundColor(Color.WHITE);
    }

    /**
     * Every touch is consumed, so touches on the header never reach views behind it.
     */
    @Override public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * Column i starts at i/7 of the padded width plus the left padding; with 700 pixels and no
     * padding, column 3 starts at 300. Integer division lets column edges differ by a pixel when
     * the width is not a multiple of 7.
     */
    private int getColumnX(int i) {
        int totalWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return i * totalWidth / 7 + getPaddingLeft();
    }

    public void refreshWeekStart() {
        weekStart = CalendarUtils.getWeekStartSetting(getContext());
        invalidate();
    }

    public void setSpringFestival(boolean spring, boolean animation) {
        // Repeating the current state does nothing, which also keeps a running fade from being
        // restarted.
        if (springFestival == spring) {
            return;
        }
        springFestival = spring;
        if (spring) {
            // Cancelling ends the fade, and its end callback then sees springFestival already true
            // and leaves the red background in place.
            if (fadeAnimator != null) {
                fadeAnimator.cancel();
            }
            saturdayColor = getContext().getResources().getColor(R.color.week_day_saturday_name_color_spring_festival);
            sundayColor = getContext().getResources().getColor(R.color.week_day_sunday_name_color_spring_festival);
            workdayColor = getContext().getResources().getColor(R.color.week_day_workday_name_color_spring_festival);

            setBackgroundColor(Color.parseColor("#e72925"));
            postInvalidate();
        } else {
            Drawable bg = getBackground();
            // Without a background to fade, or when animation is off, the normal colors and white
            // background are applied at once.
            if (bg == null || !animation) {
                saturdayColor = getContext().getResources().getColor(R.color.week_day_saturday_name_color);
                sundayColor = getContext().getResources().getColor(R.color.week_day_sunday_name_color);
                workdayColor = getContext().getResources().getColor(R.color.week_day_workday_name_color);
                setBackgroundColor(Color.WHITE);
                postInvalidate();
            } else {
                // Reset so the colors are swapped exactly once during this fade.
                colorsReverted = false;
                // The animator drives the background drawable's alpha from fully opaque to fully
                // transparent over two seconds.
                ObjectAnimator animator = ObjectAnimator.ofInt(bg, "alpha", 255, 0);
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override public void onAnimationUpdate(ValueAnimator animation) {
                        // The text colors switch once alpha reaches 191 or lower, about a quarter
                        // of the way through the fade, and only if the theme was not turned back
                        // on meanwhile.
                        if (NumberParser.parseInt(animation.getAnimatedValue().toString()) <= 191 && !colorsReverted && !springFestival) {
                            colorsReverted = true;
                            saturdayColor = getContext().getResources().getColor(R.color.week_day_saturday_name_color);
                            sundayColor = getContext().getResources().getColor(R.color.week_day_sunday_name_color);
                            workdayColor = getContext().getResources().getColor(R.color.week_day_workday_name_color);
                            postInvalidate();
                        }
                    }
                });
                animator.addListener(new  Animator.AnimatorListener (){

                    @Override public void onAnimationStart(Animator animation) {

                    }

                    // After the fade a plain white background replaces the faded drawable, unless
                    // the theme was re-entered.
                    @Override public void onAnimationEnd(Animator animation) {
                        if (!springFestival) {
                            setBackgroundColor(Color.WHITE);
                        }
                    }

                    @Override public void onAnimationCancel(Animator animation) {

                    }

                    @Override public void onAnimationRepeat(Animator animation) {

                    }
                });
                fadeAnimator = animator;
                animator.start();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        float height = getHeight();
        // Centers the text vertically: with height 60, top -22 and bottom 6 the text is 28 tall,
        // (60 - 28) / 2 = 16, so the baseline is 60 - 6 - 16 = 38, putting the glyph box from 16
        // to 44.
        float y = height - bottom - (height - (bottom - top)) / 2f;

        int index = 0;
        // The offset picks which array slot goes in column 0: 2 for Monday, 0 for Saturday and 1
        // for Sunday and any other value.
        if (weekStart == Calendar.MONDAY) index = 2;
        else if (weekStart == Calendar.SATURDAY) index = 0;
        else index = 1;
        for (int i = 0; i < 7; i++) {
            int j = i + index;
            // Wraps past the end of the array; with a Monday start, column 5 gives 7, which
            // becomes slot 0, Saturday, and column 6 becomes slot 1, Sunday.
            if (j >= 7) j = j - 7;
            // Colors follow the column's position in the week as CalendarUtils reports it, not the
            // day name, so the last column uses saturdayColor and the first uses sundayColor.
            if (CalendarUtils.isLastDayOfWeek(i, weekStart)) {
                paint.setColor(saturdayColor);
            } else if (CalendarUtils.isFirstDayOfWeek(i, weekStart)) {
                paint.setColor(sundayColor);
            } else
                paint.setColor(workdayColor);

            // Half the column width is added so the centered text sits in the middle of the
            // column.
            int x = getColumnX(i), offset = (getColumnX(i + 1) - x) / 2;
            canvas.drawText(dayNames[j], x + offset, y, paint);
        }
    }
}
