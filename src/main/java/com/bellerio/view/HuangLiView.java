/*
 * Renders a calendar card for one date from a Calendar passed to bindDate. The card shows the
 * lunar date, week-of-year and weekday, a days-from-today label, any solar term, a festival label
 * and a stem-branch line. bindDate converts the date to lunar form once and feeds the result to
 * the two bind methods, which write into the view references cached by initView. setAd
 * independently fills an image slot and its click handler. Each attach to a window reports two
 * exposure events.
 */
package com.bellerio.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.data.DayStyle;
import com.bellerio.data.FestivalProvider;
import com.bellerio.data.UserInfoStore;
import com.hs.calendar.festival.FestivalDetailActivity;
import com.hs.calendar.http.entity.ad.AdBase;
import com.hs.calendar.http.entity.base.VerData;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.utils.preferences.CalendarTabPrefs;
import com.rj.base.BaseApplication;
import com.rj.util.statistic.StatisticHelper;

import java.util.Calendar;

public class HuangLiView extends LinearLayout {
    private TextView lunarDateView;
    private TextView lunarExtraView;
    private ImageView templateView;

    private TextView weekView, dayAfterView, jieQiView;
    private LinearLayout jieQiLayout;
    private TextView festivalView;

    public HuangLiView(Context context) {
        super(context);
        initView(context);
    }

    public HuangLiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

    }

    public HuangLiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private String formatDayOffset(Calendar calendar) {
        // The offset comes from CalendarUtils between now and the given date: a negative value
        // uses before_time with its absolute value (e.g. -3 gives "3"), zero returns an empty
        // label, and a positive value uses after_time.
        long dayOffset = CalendarUtils.daysBetweenMillis(System.currentTimeMillis(), calendar.getTimeInMillis());
        if (dayOffset < 0) {
            return getResources().getString(R.string.before_time, String.valueOf(Math.abs(dayOffset)));
        } else if (dayOffset == 0) {
            return "";
        }
        return getResources().getString(R.string.after_time, String.valueOf(Math.abs(dayOffset)));
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_huangli, this);
        lunarDateView = findViewById(R.id.huangli_lunar_date_view);
        lunarExtraView = findViewById(R.id.huangli_lunar_extra_view);
        weekView = findViewById(R.id.tv_card_huangli_week);
        dayAfterView = findViewById(R.id.tv_day_after);

        jieQiLayout = findViewById(R.id.ll_jie_qi);
        jieQiView = findViewById(R.id.tv_jie_qi);

        festivalView = findViewById(R.id.tv_festival);
        templateView = findViewById(R.id.iv_huangli_template);
        // 设置字体
        try {
            // If the font asset cannot be loaded, the exception is swallowed and the lunar date
            // keeps its default typeface.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "fonts/siyuan.otf");
            lunarDateView.setTypeface(typeface);
        } catch (Exception e) {
        }
    }

    private void bindLunarInfo(int year, int month, int day, String weekDay, int[] lunarInfo, Calendar calendar) {
        // Converts the date to lunar form only when the caller passed no precomputed lunarInfo.
        String lunarDate = LunarCalendar.formatLunarDateString(lunarInfo == null ? LunarCalendar.solarToLunar(year, month, day) : lunarInfo);
        lunarDateView.setText(lunarDate);
        Calendar calendarInstance = Calendar.getInstance();
        // The week number depends on the user's first weekday, so the same date can fall in
        // different weeks under different settings.
        calendarInstance.setFirstDayOfWeek(CalendarUtils.getWeekStartDay(getContext()));
        calendarInstance.set(year, month, day);
        int weekOfYear = calendarInstance.get(Calendar.WEEK_OF_YEAR);
        weekView.setText(getResources().getString(R.string.huangli_format_lunar_extra_2, weekOfYear, weekDay));
        dayAfterView.setText(formatDayOffset(calendar));
        // Reads the date from the caller's Calendar rather than calendarInstance, although both
        // refer to the same year, month and day.
        String jieQi = LunarCalendar.getSolarTermNameOnDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (!TextUtils.isEmpty(jieQi)) {
            jieQiLayout.setVisibility(VISIBLE);
            jieQiView.setText(jieQi);
        } else {
            jieQiLayout.setVisibility(GONE);
        }

        DayStyle bindingDayStyle = FestivalProvider.getDayStyle(BaseApplication.getInstance(), calendarInstance,
                CalendarTabPrefs.INSTANCE.getCalendarMode());
        // The festival label is hidden when there is no style, when the type is one of -1, 2, 10
        // or 11, or when the name matches either of the two listed festivals; every other style
        // shows its name.
        if (bindingDayStyle == null || bindingDayStyle.getType() == -1
                || bindingDayStyle.getType() == 2
                || bindingDayStyle.getType() == 10
                || bindingDayStyle.getType() == 11
                || "清明节".equals(bindingDayStyle.getName())
                || "冬至节".equals(bindingDayStyle.getName())) {
            festivalView.setVisibility(GONE);
        } else {
            festivalView.setVisibility(VISIBLE);
            festivalView.setText(bindingDayStyle.getName());
        }
        // The click listeners are replaced on every bind, so they always open details for the most
        // recently bound date.
        jieQiLayout.setOnClickListener(v ->
                FestivalDetailActivity.Companion.start(BaseApplication.getInstance(), calendar));
        festivalView.setOnClickListener(v ->
                FestivalDetailActivity.Companion.startWithFestivalId(BaseApplication.getInstance(), calendarInstance, bindingDayStyle.getBgColor()));
    }

    private void bindLunarExtra(int year,
                                int month,
                                int day,
                                int[] lunarInfo,
                                Calendar calendar) {

        if (lunarInfo == null) {
            // The lunar form is needed here only for the zodiac animal, which is looked up from
            // its first element.
            lunarInfo = LunarCalendar.solarToLunar(year, month, day);
        }
        int yearGanZhiIndex = LunarCalendar.getSexagenaryYearIndex(year, month, day);
        int monthGanZhiIndex = LunarCalendar.getMonthIndex(year, month, day);
        // Each of the three stem-branch names comes from an index computed from the solar date,
        // and all three indexes go through the same getYearGanZhi lookup.
        int dayGanZhiIndex = LunarCalendar.getSerialDay(year, month, day);

        String yearGanZhi = LunarCalendar.getYearGanZhi(yearGanZhiIndex);
        String animalName = LunarCalendar.getZodiacAnimal(lunarInfo[0]);
        String monthGanZhi = LunarCalendar.getYearGanZhi(monthGanZhiIndex);
        String dayGanZhi = LunarCalendar.getYearGanZhi(dayGanZhiIndex);
        // Calendar months start at 0, so one is added before formatting, e.g. MONTH 0 is shown as
        // month 1.
        final String date = UserInfoStore.formatMonthDay(month + 1, day);

        String text = getResources().getString(R.string.huangli_format_lunar_extra_1, date, yearGanZhi, animalName, monthGanZhi, dayGanZhi);

        lunarExtraView.setText(text);
    }

    public void setAd(VerData<AdBase> verAd) {
        if (verAd == null) return;
        AdBase adBase = verAd.getData();
        // A null or invalid ad returns early and leaves any earlier image and click handler in
        // place.
        if (adBase == null || !adBase.isValid()) {
            return;
        }
        ImageLoader2.loadImage(getContext(), adBase.getImgUrl(), templateView, R.drawable.bg_transparent);
        templateView.setOnClickListener(new DebouncedClickListener(v -> {
            adBase.onClick(getContext(), "index_calendar_huangli_card");
        }));
    }

    //  month的值从0开始
    public void bindDate(Calendar c) {
        // A null calendar is ignored and the card keeps its previous content.
        if (c == null) return;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The lunar conversion is done once here and shared, so the fallbacks inside both bind
        // methods are not used on this path.
        int[] lunarInfo = LunarCalendar.solarToLunar(year, month, day);

        bindLunarInfo(year, month, day, CalendarUtils.getWeekDayNameOf(c), lunarInfo, c);
        bindLunarExtra(year, month, day, lunarInfo, c);
    }

    @Override
    protected void onAttachedToWindow() {
        // Reports on every attach, so a card detached and reattached, for example while scrolling,
        // is counted again.
        super.onAttachedToWindow();
        StatisticHelper.reportEvent("首页-黄历节日模块-曝光");
        StatisticHelper.reportEvent("时辰宜忌卡片-曝光");
    }
}
