/*
 * Draws a row of seven weekday names, starting from the configured first day of the week, on a
 * white strip that absorbs touches. onDraw re-checks the font size preference, rotates the name
 * array to the week start and colors each column through CalendarUtils. setSpringFestival switches
 * to a festive palette on red. Turning it off can fade the background and restore the normal
 * colors partway through the fade.
 */
package com.bellerio.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bellerio.R;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.LocaleUtils;
import com.bellerio.utils.SafeParser;
import com.bellerio.utils.preferences.CalendarTabPrefs;

import java.util.Calendar;

public class WeekHeaderView extends View {
    private int firstDayOfWeek;
    private boolean largeText;
    private Context context;
    private Paint paint = new Paint();
    private int saturdayColor, sundayColor, workdayColor;
    private float textSize = 20;
    private String[] weekDayNames = new String[7];
    private boolean springFestival = false;
    private boolean colorsReset = false;

    public WeekHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    public WeekHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public WeekHeaderView(Context context) {
        super(context);
        initResources(context);
    }

    private int getDayColumnX(int i) {
        // Splits the width inside the padding into seven integer columns; for example, 700 px with
        // no padding puts column 3 at 300. onDraw takes a column's width as the gap to the next
        // start, so i = 7 must give the right edge.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        return (w * i) / 7 + getPaddingLeft();
    }

    private void initResources(Context context) {
        this.context = context;
        Resources resources = context.getResources();
        saturdayColor = resources.getColor(R.color.week_day_saturday_name_color);
        sundayColor = resources.getColor(R.color.week_day_sunday_name_color);
        workdayColor = resources.getColor(R.color.week_day_workday_name_color);
        // largeText is still false when a constructor calls this, so the first size is always
        // week_day_name_text_large_size, and onDraw swaps it once the preference differs.
        if (largeText) {
            textSize = resources.getDimension(R.dimen.week_day_name_text_size);
        } else {
            textSize = resources.getDimension(R.dimen.week_day_name_text_large_size);
        }
        firstDayOfWeek = CalendarUtils.getWeekStartDay(context);

        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);

        int l = DateUtils.LENGTH_MEDIUM;
        if (LocaleUtils.useShortestDayNames()) {
            l = DateUtils.LENGTH_SHORTEST;
        }
        // Slot 0 holds Saturday, and slots 1 to 6 use Calendar's values 1 (Sunday) to 6 (Friday),
        // giving the Saturday-first order that onDraw's offset relies on.
        weekDayNames[0] = DateUtils.getDayOfWeekString(Calendar.SATURDAY, l).toUpperCase();
        for (int i = 1; i < weekDayNames.length; i++) {
            weekDayNames[i] = DateUtils.getDayOfWeekString(i, l).toUpperCase();
        }
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * 刷新数据
     */
    public void refreshFirstDay() {
        // Re-reads the week start setting; call this after the setting changes so the next draw
        // reorders the names.
        firstDayOfWeek = CalendarUtils.getWeekStartDay(getContext());
        invalidate();
    }

    public void setSpringFestival(boolean springFestival, boolean change) {
        // An unchanged flag is a no-op, so repeated calls neither restart the fade nor reload
        // colors; change only matters when turning the festive mode off.
        if (this.springFestival == springFestival) {
            return;
        }
        this.springFestival = springFestival;
        if (springFestival) {
            saturdayColor = getContext().getResources().getColor(R.color.week_day_saturday_name_color_spring_festival);
            sundayColor = getContext().getResources().getColor(R.color.week_day_sunday_name_color_spring_festival);
            workdayColor = getContext().getResources().getColor(R.color.week_day_workday_name_color_spring_festival);
            setBackgroundColor(Color.parseColor("#e72925"));
            postInvalidate();
        } else {
            Drawable background = this.getBackground();
            // The fade runs only when requested and a background drawable exists; otherwise the
            // colors and the white background are restored at once.
            if (background != null && change) {
                colorsReset = false;
                ObjectAnimator animator = ObjectAnimator.ofInt(background, "alpha", 255, 0);
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Runs on each frame, and once alpha falls to 191 or below the normal
                        // colors load a single time, guarded by colorsReset. The springFestival
                        // check skips this if festive mode was switched back on mid-fade.
                        int vlaue = SafeParser.parseInt(valueAnimator.getAnimatedValue().toString());
                        if (vlaue <= 191 && !colorsReset && !springFestival) {
                            colorsReset = true;
                            saturdayColor = getContext().getResources().getColor(R.color.week_day_saturday_name_color);
                            sundayColor = getContext().getResources().getColor(R.color.week_day_sunday_name_color);
                            workdayColor = getContext().getResources().getColor(R.color.week_day_workday_name_color);
                            postInvalidate();
                        }
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Resets to white only if festive mode was not re-enabled during the fade,
                        // so a red background set by a later call survives.
                        if (!springFestival) {
                            setBackgroundColor(Color.WHITE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                saturdayColor = getContext().getResources().getColor(R.color.week_day_saturday_name_color);
                sundayColor = getContext().getResources().getColor(R.color.week_day_sunday_name_color);
                workdayColor = getContext().getResources().getColor(R.color.week_day_workday_name_color);
                setBackgroundColor(Color.WHITE);
                postInvalidate();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 字体大小改变
        if (largeText != CalendarTabPrefs.INSTANCE.isStandardFontSize()) {
            largeText = CalendarTabPrefs.INSTANCE.isStandardFontSize();
            Resources resources = context.getResources();
            if (largeText) {
                textSize = resources.getDimension(R.dimen.week_day_name_text_size);
            } else {
                textSize = resources.getDimension(R.dimen.week_day_name_text_large_size);
            }
            paint.setTextSize(textSize);
        }

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // This baseline centers the font box vertically: with height 100, top -20 and bottom 5,
        // textHeight is 25, and y = 100 - 5 - 37.5 = 57.5, so the box spans 37.5 to 62.5.
        float y = getHeight() - fontMetrics.bottom - (getHeight() - textHeight) / 2;

        // The offset is the array slot of the first column: 1 for Sunday, 2 for Monday and 0 for
        // Saturday, and any other start falls back to Sunday. With Monday, columns 5 and 6 wrap to
        // slots 0 and 1 (Saturday and Sunday).
        int offset = 1;
        if (firstDayOfWeek == Calendar.MONDAY) {
            offset = 2;
        } else if (firstDayOfWeek == Calendar.SATURDAY) {
            offset = 0;
        }
        for (int i = 0; i < 7; i++) {
            int index = i + offset;
            if (index >= 7) {
                index -= 7;
            }

            // Colors depend on column position and week start, not on the name's array slot, and
            // the first matching test wins.
            if (CalendarUtils.isAlternateRestDay(i, firstDayOfWeek)) {
                paint.setColor(saturdayColor);
            } else if (CalendarUtils.isAlternateWorkday(i, firstDayOfWeek)) {
                paint.setColor(sundayColor);
            } else {
                paint.setColor(workdayColor);
            }

            int x = getDayColumnX(i);
            int dayWidth = getDayColumnX(i + 1) - x;

            canvas.drawText(weekDayNames[index], x + dayWidth / 2, y, paint);
        }
    }
}
