/*
 * Feeds a RecyclerView with lucky-day query results, keeping four candidate lists (all results,
 * past only, future only, past plus future) and picking the live one from the showPast and
 * showFuture flags. getItemCount, getItem, onBindViewHolder and bindItem all test the flags in the
 * same order, so a position always refers to the same list in each of them. Each row shows solar
 * and lunar date text, ganzhi and three detail fields, colored by whether the day is past and
 * whether it falls on a weekend. Row taps and collect taps go through debounced listeners to one
 * OnItemClickListener. Lists and flags come from the setters; lists are stored by reference, not
 * copied.
 */
package com.bellerio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.CalendarUtils;
import com.bellerio.utils.DateTextUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.AlertTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LuckDayInquiryResultAdapter extends RecyclerView.Adapter<LuckDayInquiryResultAdapter.InquiryResultViewHolder> {

    /**
     * Used for resource lookups (colors, strings) while binding rows.
     */
    private Context context;
    /**
     * Fallback list, live only when both showPast and showFuture are false, which is the state
     * before any flag setter runs. It starts non-null and no setter accepts null, so it is never
     * null.
     */
    private List<LuckyDayInquiry> items = new ArrayList<>();
    // 只显示以往时使用的数据集
    private List<LuckyDayInquiry> pastItems = new ArrayList<>();
    // 只显示将来时使用的数据集
    private List<LuckyDayInquiry> futureItems = new ArrayList<>();
    // 以往+将来同时显示时使用的数据集
    private List<LuckyDayInquiry> pastFutureItems = new ArrayList<>();
    /**
     * When LUNAR, bindItem swaps the two date lines so the lunar text is the prominent one.
     */
    private AlertTimePicker.CalendarTypeEnum calendarType;
    /**
     * Controls both the collect button and the ji-level label; when false, both are hidden and the
     * row's collect click handler is removed.
     */
    private boolean showCollectIcon;
    private boolean showFuture;
    private boolean showPast;
    // 周末颜色
    private int weekendColor;
    /**
     * Color for future weekday dates; future weekends use weekendColor instead.
     */
    private int textColorNormal;
    private int pastTextColor;
    private int textColorLight;
    private int pastDateColor;
    private int pastSubColor;

    /**
     * Collect label color for past rows; collectColor is the one for future rows.
     */
    private int pastCollectColor;
    private int collectColor;
    /**
     * 数字使用的 DIN 字体
     */
    private Typeface dinTypeface;
    /**
     * May stay null; each click callback checks for null before calling it.
     */
    private OnItemClickListener itemClickListener;

    public LuckDayInquiryResultAdapter(Context context, AlertTimePicker.CalendarTypeEnum calendarType,
                                       List<LuckyDayInquiry> items, boolean showCollectIcon) {
        // Colors are resolved once here rather than on every bind, except the gray resource colors
        // used for future rows.
        this.context = context;
        this.calendarType = calendarType;
        this.showCollectIcon = showCollectIcon;
        this.weekendColor = context.getResources().getColor(R.color.title_bg_color);
        this.textColorNormal = Color.parseColor("#333333");
        this.pastTextColor = context.getResources().getColor(R.color.lucky_day_past_text_color);
        this.textColorLight = Color.parseColor("#999999");
        this.pastDateColor = Color.parseColor("#999999");
        this.pastSubColor = Color.parseColor("#666666");
        this.pastCollectColor = Color.parseColor("#ffadab");
        this.collectColor = Color.parseColor("#e04f4c");
        // A null list keeps the empty default, so getItemCount never sees a null list.
        if (items != null) {
            this.items = items;
        }
        // If the font asset cannot be loaded, dinTypeface stays null and bindItem keeps the
        // layout's default font.
        try {
            dinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Medium.otf");
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * 绑定条目数据
     */
    private void bindItem(final LuckyDayInquiry lucky, LuckDayInquiryResultAdapter.InquiryResultViewHolder holder, int position) {
        // Silently leaves the holder unbound, so a recycled view would keep its previous row's
        // content.
        if (lucky == null || holder == null) {
            return;
        }

        // 当前显示的数据集的最后一条数据 -> 显示footer
        boolean isLast;
        // The footer marks the end of whichever list is live. Example: with both flags on and
        // three combined items, only position 2 shows it.
        if (showPast && showFuture) {
            isLast = position == pastFutureItems.size() - 1;
        } else if (showPast) {
            isLast = position == pastItems.size() - 1;
        } else if (showFuture) {
            isLast = position == futureItems.size() - 1;
        } else {
            isLast = position == items.size() - 1;
        }
        // Both visibility states are set because holders are recycled; without the GONE branch a
        // footer would stay on a reused middle row.
        if (isLast) {
            holder.footerText.setVisibility(View.VISIBLE);
        } else {
            holder.footerText.setVisibility(View.GONE);
        }

        // Cloned so the Calendar reads and the formatting helpers work on a copy and cannot change
        // the Calendar object held by the item.
        Calendar calendar = (Calendar) lucky.getCalendar().clone();
        int year = calendar.get(Calendar.YEAR);
        int monthStartWithZero = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK);

        // Calendar.MONTH is zero-based, so March (MONTH 2) is passed to padZero as 3.
        String yearMonth = year + "." + DateTextUtils
                .padZero(monthStartWithZero + 1);

        String lunar = LunarCalendar.formatLunarDateText(calendar,Boolean.FALSE);
        // Same two strings in both cases; only which TextView gets which changes.
        if (calendarType == AlertTimePicker.CalendarTypeEnum.LUNAR) {
            holder.yearMonthText.setText(lunar);
            holder.lunarDateText.setText(yearMonth);
        } else {
            holder.yearMonthText.setText(yearMonth);
            holder.lunarDateText.setText(lunar);
        }

        // Only the solar year-month and day texts take the DIN font. In lunar mode yearMonthText
        // holds the lunar string, which therefore gets the DIN font too.
        if (dinTypeface != null) {
            try {
                holder.yearMonthText.setTypeface(dinTypeface);
                holder.dayText.setTypeface(dinTypeface);
            } catch (Exception ignore) {
            }
        }
        holder.dayText.setText(DateTextUtils.padZero(day));
        holder.weekText.setText(CalendarUtils.getWeekDayNameWithType(calendar, 1));

        int collect = lucky.getIsCollected();
        // Only the value 1 counts as collected; any other value shows the uncollected icon.
        boolean isCollected = collect == 1;
        int daysAway = lucky.getDaysAway();
        // Only -1 marks a past day; every other value takes the future branch. Each branch sets
        // the same set of colors so a recycled row never mixes past and future styling.
        if (daysAway == -1) {
            // 以往 -> 日期为周末
            if (week == Calendar.SATURDAY || week == Calendar.SUNDAY) {
                holder.yearMonthText.setTextColor(pastTextColor);
                holder.dayText.setTextColor(pastTextColor);
                holder.weekText.setTextColor(pastTextColor);
                // 以往 -> 日期为普通工作日
            } else {
                holder.yearMonthText.setTextColor(pastDateColor);
                holder.dayText.setTextColor(pastSubColor);
                holder.weekText.setTextColor(pastDateColor);
            }
            holder.lunarDateText.setTextColor(pastSubColor);
            holder.ganzhiText.setTextColor(pastSubColor);

            holder.xingshenText.setTextColor(textColorLight);
            holder.shiershenText.setTextColor(textColorLight);
            holder.xingxiuText.setTextColor(textColorLight);
            // INVISIBLE rather than GONE keeps the label's space so past and future rows line up.
            holder.whichDayText.setVisibility(View.INVISIBLE);

            holder.contentLayout.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_past_item);

            // The icon is only updated when the collect button is shown; otherwise the whole
            // collect layout is hidden further down.
            if (showCollectIcon) {
                holder.collectText.setTextColor(pastCollectColor);
                if (isCollected) {
                    holder.collectIcon.setImageResource(R.drawable.zejiri_collected_past);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.zejiri_uncollected_past);
                }
            }
        } else {
            // 将来 -> 日期为周末
            if (week == Calendar.SATURDAY || week == Calendar.SUNDAY) {
                holder.yearMonthText.setTextColor(weekendColor);
                holder.dayText.setTextColor(weekendColor);
                holder.weekText.setTextColor(weekendColor);
            } else {
                holder.yearMonthText.setTextColor(textColorNormal);
                holder.dayText.setTextColor(textColorNormal);
                holder.weekText.setTextColor(textColorNormal);
            }

            holder.lunarDateText.setTextColor(context.getResources().getColor(R.color.text_gray1));
            holder.ganzhiText.setTextColor(context.getResources().getColor(R.color.text_gray1));

            holder.xingshenText.setTextColor(context.getResources().getColor(R.color.text_gray4));
            holder.shiershenText.setTextColor(context.getResources().getColor(R.color.text_gray4));
            holder.xingxiuText.setTextColor(context.getResources().getColor(R.color.text_gray4));

            holder.whichDayText.setVisibility(View.VISIBLE);
            // 0 shows 今天 and any other value up to 1 shows 明天; 2 to 365 shows a count such as
            // 30天后; beyond 365 the label is hidden but still takes its space.
            if (daysAway <= 1) {
                // 明天 || 今天
                holder.whichDayText.setText(daysAway == 0 ? "今天" : "明天");
            } else if (daysAway <=365) {
                // x天后
                String whichDayText = daysAway + "天后";
                holder.whichDayText.setText(whichDayText);
            } else {
                holder.whichDayText.setVisibility(View.INVISIBLE);
            }

            holder.contentLayout.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_item);
            if (showCollectIcon) {
                holder.collectText.setTextColor(collectColor);
                if (isCollected) {
                    holder.collectIcon.setImageResource(R.drawable.zejiri_collected);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.zejiri_uncollected);
                }
            }
        }
        // The text fields are set after the branch because their content does not depend on past
        // or future; only their colors do.
        holder.ganzhiText.setText(lucky.getGanzhi());

        holder.xingshenText.setText("星神：" + lucky.getXingshen());
        holder.shiershenText.setText("十二神：" + lucky.getShiershen());
        holder.xingxiuText.setText("星宿：" + lucky.getXingxiu());

        // Ji level maps 1 to shangji, -1 to xiaji and any other value, including 0, to zhongji.
        if (showCollectIcon) {
            holder.jiLevelText.setVisibility(View.VISIBLE);
            int level = lucky.getJiLevel();
            int levelResId;
            if (level == 1) {
                levelResId = R.string.shangji;
            } else if (level == -1) {
                levelResId = R.string.xiaji;
            } else {
                levelResId = R.string.zhongji;
            }
            holder.jiLevelText.setText(context.getString(levelResId));

            holder.collectLayout.setVisibility(View.VISIBLE);
            // A new debounced listener is attached on every bind so it captures this row's item;
            // the previous one is simply replaced.
            holder.collectLayout.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemCollectClick(lucky);
                    }
                }
            }));
        } else {
            holder.jiLevelText.setVisibility(View.GONE);

            holder.collectLayout.setVisibility(View.GONE);
            // Clearing the listener keeps a hidden layout on a recycled row from firing a collect
            // callback for an older item.
            holder.collectLayout.setOnClickListener(null);
        }
    }

    /**
     * Counts the future list whatever the flags say, not the live list.
     */
    public boolean isFutureEmpty() {
        return ListUtils.sizeOf(futureItems) == 0;
    }

    /**
     * Clears the held lists in place, so lists the caller passed to a setter are emptied too.
     * items is never null, so the inner clears always run.
     */
    public void clearAll() {
        if (items != null) {
            items.clear();

            if (pastItems != null) {
                pastItems.clear();
            }

            if (futureItems != null) {
                futureItems.clear();
            }

            if (pastFutureItems != null) {
                pastFutureItems.clear();
            }
        }
    }

    /**
     * Size of the fallback list regardless of the flags; getItemCount is the live count.
     */
    public int getDefaultItemCount() {
        return ListUtils.sizeOf(items);
    }

    /**
     * Returns null for an out-of-range index rather than throwing, unlike onBindViewHolder, which
     * indexes the live list directly.
     */
    public LuckyDayInquiry getItem(int index) {
        LuckyDayInquiry item = null;
        if (showPast && showFuture) {
            if (index >= 0 && index < pastFutureItems.size()) {
                item =  pastFutureItems.get(index);
            }
        } else if (showPast) {
            if (index >= 0 && index < pastItems.size()) {
                item = pastItems.get(index);
            }
        } else if (showFuture) {
            if (index >= 0 && index < futureItems.size()) {
                item = futureItems.get(index);
            }
        } else {
            if (index >= 0 && index < items.size()) {
                item = items.get(index);
            }
        }
        return item;
    }

    public int getPastFutureItemCount() {
        return ListUtils.sizeOf(pastFutureItems);
    }

    public int getFutureCount() {
        return ListUtils.sizeOf(futureItems);
    }

    public int getPastCount() {
        return ListUtils.sizeOf(pastItems);
    }

    public boolean isItemsEmpty() {
        return ListUtils.sizeOf(items) == 0;
    }

    public boolean isPastFutureEmpty() {
        return ListUtils.sizeOf(pastFutureItems) == 0;
    }

    public boolean isPastEmpty() {
        return ListUtils.sizeOf(pastItems) == 0;
    }

    /**
     * onItemClick gets the adapter position; onItemCollectClick gets the item itself.
     */
    public interface OnItemClickListener {
        void onItemClick(int index);

        void onItemCollectClick(LuckyDayInquiry lucky);
    }

    @Override
    public void onBindViewHolder(@NonNull InquiryResultViewHolder holder, int position) {
        final LuckyDayInquiry item;
        // Must match getItemCount's choice of list; if the flags change without the view being
        // refreshed, this index can fall outside the newly chosen list.
        if (showPast && showFuture) {
            item = pastFutureItems.get(position);
        } else if (showPast) {
            item = pastItems.get(position);
        } else if (showFuture) {
            item = futureItems.get(position);
        } else {
            item = items.get(position);
        }

        bindItem(item, holder, position);
        // The position is captured at bind time, so the callback reports the position the row had
        // when last bound.
        holder.itemView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        }));
    }

    /**
     * Only stores the type; rows already on screen keep their old layout until they are bound
     * again.
     */
    public void setCalendarType(AlertTimePicker.CalendarTypeEnum calendarType) {
        this.calendarType = calendarType;
    }

    @NonNull
    @Override
    public LuckDayInquiryResultAdapter.InquiryResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LuckDayInquiryResultAdapter.InquiryResultViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yiji_query, parent, false));
    }

    /**
     * A null argument leaves the current list in place rather than clearing it.
     */
    public void setItems(List<LuckyDayInquiry> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Each list goes through its own setter, so any null argument leaves that list unchanged while
     * the others are replaced.
     */
    public void setAllItems(List<LuckyDayInquiry> items,
                            List<LuckyDayInquiry> pastItems,
                            List<LuckyDayInquiry> futureItems,
                            List<LuckyDayInquiry> pastFutureItems) {
        this.setPastItems(pastItems);
        this.setFutureItems(futureItems);
        this.setPastFutureItems(pastFutureItems);
        this.setItems(items);
    }

    public void setFutureItems(List<LuckyDayInquiry> futureItems) {
        if (futureItems != null) {
            this.futureItems = futureItems;
        }
    }

    public void setPastItems(List<LuckyDayInquiry> pastItems) {
        if (pastItems != null) {
            this.pastItems = pastItems;
        }
    }

    public void setPastFutureItems(List<LuckyDayInquiry> pastFutureItems) {
        if (pastFutureItems != null) {
            this.pastFutureItems = pastFutureItems;
        }
    }

    /**
     * Together with setShowPast this picks the live list: both on gives the combined list, one on
     * gives that list, both off gives the fallback list.
     */
    public void setShowFuture(boolean showFuture) {
        this.showFuture = showFuture;
    }

    public void setShowPast(boolean showPast) {
        this.showPast = showPast;
    }

    /**
     * Uses the same flag order as getItem, onBindViewHolder and bindItem's footer check.
     */
    @Override
    public int getItemCount() {
        if (showPast && showFuture) {
            return pastFutureItems.size();
        } else if (showPast) {
            return pastItems.size();
        } else if (showFuture) {
            return futureItems.size();
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever rows move.
        return position;
    }

    /**
     * Caches the row's views once at creation so binding avoids repeated view lookups.
     */
    protected static class InquiryResultViewHolder extends RecyclerView.ViewHolder {
        LinearLayout contentLayout;
        TextView yearMonthText;
        TextView dayText;
        TextView weekText;
        TextView lunarDateText;
        TextView whichDayText;
        TextView ganzhiText;
        TextView xingshenText;
        TextView shiershenText;
        TextView xingxiuText;

        LinearLayout collectLayout;
        ImageView collectIcon;
        TextView collectText;
        TextView footerText;
        TextView jiLevelText;

        public InquiryResultViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            yearMonthText = (TextView) itemView.findViewById(R.id.tv_date_year_month);
            dayText = (TextView) itemView.findViewById(R.id.tv_date_day);
            weekText = (TextView) itemView.findViewById(R.id.tv_date_week);
            lunarDateText = (TextView) itemView.findViewById(R.id.tv_lunar_date);
            whichDayText = (TextView) itemView.findViewById(R.id.tv_which_day);
            ganzhiText = (TextView) itemView.findViewById(R.id.tv_ganzhi);
            xingshenText = (TextView) itemView.findViewById(R.id.tv_xingshen);
            shiershenText = (TextView) itemView.findViewById(R.id.tv_shiershen);
            xingxiuText = (TextView) itemView.findViewById(R.id.tv_xingxiu);

            collectLayout = (LinearLayout) itemView.findViewById(R.id.ll_collect);
            collectIcon = (ImageView) itemView.findViewById(R.id.iv_collect);
            collectText = (TextView) itemView.findViewById(R.id.tv_collect);
            footerText = (TextView) itemView.findViewById(R.id.tv_footer);
            // The ji-level label is looked up under the tv_shangji id whatever level it shows.
            jiLevelText = (TextView) itemView.findViewById(R.id.tv_shangji);
        }
    }

}
