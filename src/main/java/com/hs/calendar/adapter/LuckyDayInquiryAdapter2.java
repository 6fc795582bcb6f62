/*
 * Feeds a list widget with lucky-day query results, showing either the main list or the alternate
 * list depending on showAlternateList; getCount, getItem and getView all read whichever list that
 * flag selects. getView inflates or recycles a row and hands the chosen LuckyDayInquiry to
 * bindItemView. bindItemView fills the solar and lunar dates (swapped by calendarType), the
 * colours and label for the day distance, the ganzhi, huangdao and xingxiu text, an event count
 * from EventManager, and a click target that opens the event editor at that date. Colours and the
 * DIN typeface are prepared once in the constructor and reused for every row.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.activity.AllEventsActivity;
import com.hs.calendar.activity.EditEventMainActivity;
import com.hs.calendar.activity.LuckyDayInquiryResultActivity;
import com.hs.calendar.bean.EventEntry;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.event.EventManager;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.TimeFormatKt;
import com.hs.calendar.view.AlertTimePicker.CalendarTypeEnum;
import com.rj.util.EventTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 吉日查询adapter,用于展示查询结果：吉日、次吉日
 */
public class LuckyDayInquiryAdapter2 extends BaseAdapter {
    /**
     * Used to inflate rows, read colour resources and the font asset, and launch activities from
     * the row click listeners.
     */
    private Context context;

    // 吉日
    private List<LuckyDayInquiry> inquiries = new ArrayList<>();

    // 次吉日
    private List<LuckyDayInquiry> alternateInquiries = new ArrayList<>();

    // 是否展示次吉日
    private boolean showAlternateList;

    /**
     * 当前的日历格式，农历or阳历
     */
    private CalendarTypeEnum calendarType;
    /**
     * Colours are parsed once so each bind only sets ints; the four values beginning #80 carry
     * alpha 0x80, giving the half-transparent look used for rows whose daysAway is -1.
     */
    private int highlightColor;
    private int textColorDark;
    private int lightRedColor;
    private int grayColor;
    private int lightGrayColor;
    private int darkGrayColor;
    private Typeface typeface;


    public LuckyDayInquiryAdapter2(Context context, CalendarTypeEnum calendarTypeEnum, List<LuckyDayInquiry> inquiries) {
        this.context = context;
        this.calendarType = calendarTypeEnum;
        this.highlightColor = Color.parseColor("#f6521e");
        this.textColorDark = Color.parseColor("#222222");

        this.lightRedColor = Color.parseColor("#80e54545");
        this.grayColor = Color.parseColor("#80666666");
        this.lightGrayColor = Color.parseColor("#80aeb7be");
        this.darkGrayColor = Color.parseColor("#80333333");

        // A null list keeps the empty ArrayList from the field initializer, so getCount never sees
        // null. The given list is stored by reference, so later changes by the caller show up
        // here.
        if (inquiries != null) {
            this.inquiries = inquiries;
        }
        // A missing or unreadable font asset leaves typeface null, and bindItemView then keeps the
        // layout's default font.
        try {
            this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Medium.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定item view
     *
     * @param inquiry  表示每个吉日查询的结果
     * @param holder   view holder
     * @param position item position
     */
    private void bindItemView(LuckyDayInquiry inquiry, final LuckyDayViewHolder holder, final int position) {
        // Every visibility, colour and listener below is set on each bind because rows are
        // recycled and would otherwise keep the previous item's state.
        if (inquiry != null && holder != null) {
            // header仅在第一个item上显示
            if (position == 0) {
                holder.header.setVisibility(View.VISIBLE);
            } else {
                holder.header.setVisibility(View.GONE);
            }

            // footer仅在最后一个item上显示
            if (showAlternateList) {
                // The footer goes on the last row of whichever list is displayed, so with 5
                // alternate items it shows at position 4.
                if (position == alternateInquiries.size() - 1) {
                    holder.footerText.setVisibility(View.VISIBLE);
                } else {
                    holder.footerText.setVisibility(View.GONE);
                }
            } else {
                if (position == inquiries.size() - 1) {
                    holder.footerText.setVisibility(View.VISIBLE);
                } else {
                    holder.footerText.setVisibility(View.GONE);
                }
            }

            // 阳历日期 年.月 和 农历日期
            final Calendar calendar = (Calendar) inquiry.getCalendar().clone();
            // calendar is a clone of the inquiry's own Calendar, so the listeners and calls below
            // cannot alter the stored inquiry.
            String yearAndMonth;
            String lunarDate;
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // Saturday and Sunday rows use the red palette (highlightColor, or lightRedColor when
            // faded) for the three date texts.
            boolean isRestDay = dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
            // MONTH is zero-based, so +1 turns March (2) into 3 before formatting.
            yearAndMonth = year + "." + TimeFormatKt.formatTwoDigits(month + 1);
            lunarDate = LunarCalendar.formatLunarDateText(calendar, false);
            // In lunar mode the two labels swap contents: yearMonthText shows the lunar date and
            // lunarText shows the solar year.month.
            if (calendarType == CalendarTypeEnum.LUNAR) {
                holder.yearMonthText.setText(lunarDate);
                holder.lunarText.setText(yearAndMonth);
            } else {
                holder.yearMonthText.setText(yearAndMonth);
                holder.lunarText.setText(lunarDate);
            }
            if (this.typeface != null) {
                // Applied only to the two date fields; any exception here is swallowed and the
                // default font stays.
                try {
                    holder.yearMonthText.setTypeface(this.typeface);
                    holder.dayText.setTypeface(this.typeface);
                } catch (Exception e) {

                }
            }
            holder.dayText.setText(TimeFormatKt.formatTwoDigits(dayOfMonth));
            holder.weekText.setText(CalendarUtils.dayNameOf(calendar, 1));

            // 根据距今天数设置文字颜色
            int daysAway = inquiry.getDaysAway();
            // A value of -1 selects the faded palette and hides the distance label; any other
            // value uses full-strength colours and shows a label.
            if (daysAway == -1) {
                if (isRestDay) {
                    holder.yearMonthText.setTextColor(this.lightRedColor);
                    holder.dayText.setTextColor(this.lightRedColor);
                    holder.weekText.setTextColor(this.lightRedColor);
                } else {
                    holder.yearMonthText.setTextColor(this.lightGrayColor);
                    holder.dayText.setTextColor(this.lightGrayColor);
                    holder.weekText.setTextColor(this.lightGrayColor);
                }
                holder.lunarText.setTextColor(this.darkGrayColor);
                holder.ganzhiText.setTextColor(this.darkGrayColor);
                holder.huangdaoText.setTextColor(this.grayColor);
                holder.xingxiuText.setTextColor(this.grayColor);
                holder.daysAwayLabel.setVisibility(View.INVISIBLE);
            } else {

                if (isRestDay) {
                    holder.yearMonthText.setTextColor(highlightColor);
                    holder.dayText.setTextColor(highlightColor);
                    holder.weekText.setTextColor(highlightColor);
                } else {
                    holder.yearMonthText.setTextColor(textColorDark);
                    holder.dayText.setTextColor(textColorDark);
                    holder.weekText.setTextColor(context.getResources().getColor(R.color.text_gray1));
                }
                holder.lunarText.setTextColor(context.getResources().getColor(R.color.text_gray1));
                holder.ganzhiText.setTextColor(context.getResources().getColor(R.color.text_gray1));
                holder.huangdaoText.setTextColor(context.getResources().getColor(R.color.text_gray2));
                holder.xingxiuText.setTextColor(context.getResources().getColor(R.color.text_gray2));
                holder.daysAwayLabel.setVisibility(View.VISIBLE);

                // 设置dayAway label
                if (daysAway <= 1) {
                    // 0 reads 今天 and 1 reads 明天.
                    holder.daysAwayLabel.setText(daysAway == 0 ? "今天" : "明天");
                } else if (daysAway <= 365) {
                    // From 2 to 365 the label counts days ahead, so 30 gives 30天后.
                    String daysAwayText = daysAway + "天后";
                    holder.daysAwayLabel.setText(daysAwayText);
                } else {
                    // Beyond 365 the label is hidden even though the full-strength colours stay.
                    holder.daysAwayLabel.setVisibility(View.INVISIBLE);
                }
            }

            // 干支
            holder.ganzhiText.setText(inquiry.getGanzhi());

            // 黄道吉日
            holder.huangdaoText.setText("黄道吉日：" + inquiry.getHuangdao());

            // 星宿：
            holder.xingxiuText.setText("星宿：" + inquiry.getXingxiu());

            // 事件数量及点击事件
            final List<EventEntry> events = EventManager.getEventsForDay(this.context, (Calendar) calendar.clone());
            // The lookup runs on every bind, on the thread calling getView. A fresh clone is
            // passed so anything getEventsForDay does to its argument leaves the calendar captured
            // by the remark listener unchanged.
            if (events != null && !events.isEmpty()) {
                final int numOfEvents = events.size();
                holder.eventsText.setVisibility(View.VISIBLE);
                holder.eventsText.setText(numOfEvents + "条记录");
                // The click opens the list of all events, not just those of this date.
                holder.eventsText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AllEventsActivity.start(context);
                    }
                });
            } else {
                // Hidden when there are no events, so a recycled row does not keep a previous
                // count on screen.
                holder.eventsText.setVisibility(View.GONE);
            }

            // 点击添加记事图标
            holder.remarkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.reportEvent("吉日查询-添加记事-点击");
                    EditEventMainActivity.startWithTime(context, calendar.getTimeInMillis());
                }
            });
        }
    }

    /**
     * 设置是否显示次吉日
     */
    public void setShowAlternateList(boolean showAlternateList, LuckyDayInquiryResultActivity activity) {
        // Switches which list every adapter method reads; notifyDataSetChanged makes the widget
        // query getCount again and redraw the rows.
        this.showAlternateList = showAlternateList;
        notifyDataSetChanged();
    }

    /**
     * 清空数据.
     */
    public void clearData() {
        // Clears the lists in place, which also empties any list the caller passed in, since it
        // was stored by reference.
        if (this.inquiries != null) {
            this.inquiries.clear();
            if (this.alternateInquiries != null) {
                this.alternateInquiries.clear();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public LuckyDayInquiry getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (showAlternateList) {
            if (position >= 0 && position < this.alternateInquiries.size()) {
                return this.alternateInquiries.get(position);
            }
        } else {
            if (position >= 0 && position < this.inquiries.size()) {
                return this.inquiries.get(position);
            }
        }

        return null;
    }

    public void setCalendarType(CalendarTypeEnum calendarTypeEnum) {
        this.calendarType = calendarTypeEnum;
    }

    /**
     * A null argument is ignored and the current list stays.
     */
    public void setInquiries(List<LuckyDayInquiry> inquiries) {
        if (inquiries != null) {
            this.inquiries = inquiries;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike setInquiries this does not notify the widget; the new list appears once
     * setShowAlternateList or another call to notifyDataSetChanged refreshes it.
     */
    public void setAlternateInquiries(List<LuckyDayInquiry> alternateInquiries) {
        if (alternateInquiries != null) {
            this.alternateInquiries = alternateInquiries;
        }
    }

    @Override
    public int getCount() {
        return showAlternateList ? alternateInquiries.size() : inquiries.size();
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LuckyDayViewHolder holder = null;

        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and kept in the tag, so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_yiji_query, null);
            holder = new LuckyDayViewHolder();

            holder.yearMonthText = (TextView) convertView.findViewById(R.id.tv_date_year_month);
            holder.dayText = (TextView) convertView.findViewById(R.id.tv_date_day);
            holder.weekText = (TextView) convertView.findViewById(R.id.tv_date_week);
            holder.lunarText = (TextView) convertView.findViewById(R.id.tv_lunar_date);
            holder.daysAwayLabel = (TextView) convertView.findViewById(R.id.tv_which_day);
            holder.ganzhiText = (TextView) convertView.findViewById(R.id.tv_ganzhi);
            holder.huangdaoText = (TextView) convertView.findViewById(R.id.tv_huangdao);
            holder.xingxiuText = (TextView) convertView.findViewById(R.id.tv_xingxiu);
            holder.eventsText = (TextView) convertView.findViewById(R.id.tv_events);
            holder.remarkIcon = (ImageView) convertView.findViewById(R.id.iv_remark);
            holder.header = (Space) convertView.findViewById(R.id.header);
            holder.footerText = (TextView) convertView.findViewById(R.id.tv_footer);
            convertView.setTag(holder);
        } else {
            holder = (LuckyDayViewHolder) convertView.getTag();
        }

        // Unlike getItem this indexes the list directly, so position must be below getCount() for
        // the active list.
        LuckyDayInquiry item = showAlternateList ? alternateInquiries.get(position) : inquiries.get(position);
        bindItemView(item, holder, position);
        return convertView;
    }

    private static class LuckyDayViewHolder {
        TextView yearMonthText;     // 年月
        TextView dayText;           // 日期
        TextView weekText;          // 周日
        TextView lunarText;         // 农历
        TextView daysAwayLabel;     // 天数
        TextView ganzhiText;        // 干支
        TextView huangdaoText;      // 黄道
        TextView xingxiuText;       // 星宿
        TextView eventsText;        // 当前查询日期是否有记事
        ImageView remarkIcon;       // 记事按钮
        Space header;               // 顶部空白padding
        TextView footerText;        // 底部提示
    }
}
