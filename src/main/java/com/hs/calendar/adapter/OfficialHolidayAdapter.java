/*
 * Shows official holidays as sectioned rows: setData installs the holiday list together with
 * section titles and the number of holidays in each section, and getView binds each row through
 * bindItem. A row shows the holiday's name, its date, lunar date and CalendarUtils.dayNameOf, the
 * date range with its day count, the dates from getData, and how far the holiday lies from today.
 * A section title appears only on the first row of its section. setCalendarVisibility applies one
 * visibility to the calendar view of every row and refreshes the list.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.SingleHolidayData;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.lunar.LunarConverter;
import com.hs.calendar.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OfficialHolidayAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts empty so the list shows no rows before setData.
     */
    private List<SingleHolidayData> holidays = new ArrayList<>();
    /**
     * Starts with no sections; setData replaces it together with the holiday list.
     */
    private ArraySectionIndexer<String> sectionIndexer;

    private int calendarVisibility = View.VISIBLE;

    /**
     * Month-and-day pattern, e.g. March 5 formats as 3月5日; shared by all the formatting helpers.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("M月d日", Locale.getDefault());

    public OfficialHolidayAdapter(Context context) {
        this.context = context;
        sectionIndexer = new ArraySectionIndexer<>(new String[]{}, new int[]{});
    }

    private String formatDate(Calendar calendar) {
        if(calendar == null) {
            return "";
        }

        return dateFormat.format(calendar.getTime());
    }

    /**
     * Adds CalendarUtils.dayNameOf to the date, in parentheses when braces is true and after a
     * space otherwise.
     */
    private String formatDateWithLunar(Calendar calendar, boolean braces) {
        if(calendar == null) {
            return "";
        }

        String date = dateFormat.format(calendar.getTime());
        String lunar = CalendarUtils.dayNameOf(calendar);

        if(braces) {
            return date + "(" + lunar + ")";
        } else {
            return date + " " + lunar;
        }
    }

    /**
     * Builds "start~end 共N天" with only the day-count part colored; e.g. a range from October 1 to
     * October 7 with a duration of 7 gives 10月1日~10月7日 共7天. The count comes from getDuration, not
     * from the two dates.
     */
    private CharSequence buildDurationText(SingleHolidayData holiday) {
        if(holiday == null) {
            return "";
        }

        String startDate = dateFormat.format(holiday.getStart().getTime());
        String endDate = dateFormat.format(holiday.getEnd().getTime());

        int dayCount = holiday.getDuration();

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(startDate).append("~").append(endDate);
        ssb.append(" ");
        int start = ssb.length();
        ssb.append("共").append(String.valueOf(dayCount)).append("天");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#e04f4c"));
        // The exclusive flags keep any text appended later from taking the color.
        ssb.setSpan(colorSpan, start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Joins every date from getData with 、, each written as the date followed by dayNameOf in
     * parentheses; a null holiday or a null or empty list gives 无.
     */
    private String buildHolidayDatesText(SingleHolidayData holiday) {
        if (holiday == null) {
            return "无";
        }

        List<Calendar> list = holiday.getData();

        if(list != null && list.size() > 0) {
            StringBuilder sb = new StringBuilder();
            boolean first = true;
            for (Calendar calendar : list) {
                if(!first) {
                    sb.append("、");
                } else {
                    first = false;
                }
                sb.append(formatDateWithLunar(calendar, true));
            }
            return sb.toString();
        } else {
            return "无";
        }
    }

    private String formatLunarDate(Calendar calendar) {
        if(calendar == null) {
            return "";
        }

        // Converts to a lunar date, formats it and prefixes 农历.
        return "农历" + LunarCalendar.formatLunarDateString(LunarConverter.toLunar(calendar));
    }

    public void setCalendarVisibility(int visibility) {
        calendarVisibility = visibility;
        // Rebinds the visible rows so the new visibility shows at once.
        notifyDataSetChanged();
    }

    private void bindItem(HolidayHolder holder, SingleHolidayData data, int position) {

        if (holder == null || data == null) {
            return;
        }

        holder.name.setText(data.getName());
        holder.lunarDate.setText(formatLunarDate(data.getHoliday()));
        holder.week.setText(CalendarUtils.dayNameOf(data.getHoliday()));
        holder.date.setText(formatDate(data.getHoliday()));
        holder.duration.setText(buildDurationText(data));
        holder.work.setText(buildHolidayDatesText(data));

//        设置离节日间隔天数
        if (data.isInHoliday(Calendar.getInstance())) {
            holder.leftDays.setText("假期中");
        } else {
            long leftDays = CalendarUtils.diffDays(Calendar.getInstance().getTimeInMillis(), data.getHoliday().getTimeInMillis());
            String diffTxt;
            if (leftDays < 0) {
                diffTxt = Math.abs(leftDays) + "天前";
            } else if (leftDays == 0) {
                diffTxt = "今天";
            } else {
                diffTxt = leftDays + "天后";
            }
            holder.leftDays.setText(diffTxt);
        }

        //sectionIndexer
        int section = sectionIndexer.getSectionForPosition(position);
        int sectionPos = sectionIndexer.getPositionForSection(section);
        if(sectionPos == position) {
            holder.headerParent.setVisibility(View.VISIBLE);
            String header = sectionIndexer.getSectionAt(section);
            holder.headerTitle.setText(header == null ? "" : header);
        } else {
            holder.headerParent.setVisibility(View.GONE);
        }

        // Applied on every bind so recycled rows pick up a changed visibility.
        holder.calendarView.setVisibility(calendarVisibility);
    }

    /**
     * Null sections or counts throw; null or empty data is ignored and keeps the previous holidays
     * and sections, so sections are replaced only together with the data.
     */
    public void setData(List<SingleHolidayData> data, List<String> sections, List<Integer> counts) {
        if (sections == null || counts == null) {
            throw new NullPointerException();
        }
        if (data != null && data.size() > 0) {
            holidays = data;

            // Copies the boxed counts into an int array for the indexer.
            int[] countsI = new int[counts.size()];
            for (int i = 0; i < counts.size(); i++) {
                countsI[i] = counts.get(i);
            }
            sectionIndexer = new ArraySectionIndexer<>(sections.toArray(new String[sections.size()]),
                    countsI);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getCount() {
        return (holidays == null) ? 0 : holidays.size();
    }

    @Override
    public SingleHolidayData getItem(int i) {
        if (holidays == null || i < 0 || i >= holidays.size()) {
            return null;
        }
        return holidays.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolidayHolder holder;

        // A new row caches its child views in a holder stored in the tag; a recycled row reads the
        // holder back.
        if(convertView == null) {
            holder = new HolidayHolder();
            convertView = View.inflate(context, R.layout.item_holiday_official, null);
            holder.headerParent = convertView.findViewById(R.id.holiday_o_item_header_parent);
            holder.headerTitle = (TextView) convertView.findViewById(R.id.holiday_o_item_header_title_view);
            holder.date = (TextView) convertView.findViewById(R.id.holiday_o_item_date);
            holder.week = (TextView) convertView.findViewById(R.id.holiday_o_item_week);
            holder.name = (TextView) convertView.findViewById(R.id.holiday_o_item_name);
            holder.lunarDate = (TextView) convertView.findViewById(R.id.holiday_o_item_lunar_date);
            holder.duration = (TextView) convertView.findViewById(R.id.holiday_o_item_duration);
            holder.work = (TextView) convertView.findViewById(R.id.holiday_o_item_work);
            holder.calendarView = convertView.findViewById(R.id.holiday_o_item_calendar);
            holder.leftDays = (TextView) convertView.findViewById(R.id.holiday_o_item_left_days);
            convertView.setTag(holder);
        } else {
            holder = (HolidayHolder) convertView.getTag();
        }

        // Reads the list directly, since positions come from the list within getCount.
        SingleHolidayData item = holidays.get(position);
        bindItem(holder, item, position);

        return convertView;
    }

    /**
     * Per-row view cache kept in the row's tag.
     */
    private class HolidayHolder {
        View headerParent;
        TextView headerTitle;
        TextView date;
        TextView week;
        TextView name;
        TextView lunarDate;
        TextView duration;
        TextView work;
        View calendarView;
        TextView leftDays;
    }
}
