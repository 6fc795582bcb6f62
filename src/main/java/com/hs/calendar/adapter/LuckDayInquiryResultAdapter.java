/*
 * Binds lucky-day inquiry results into RecyclerView rows inflated from item_yiji_query, and takes
 * each row from one of four lists chosen by the two filter flags. Both flags on selects
 * pastAndFutureItems, only the past flag selects pastItems, only the future flag selects
 * futureItems, and neither selects items; getItemCount, getItem and onBindViewHolder all apply
 * this same order. bindItem fills the date, lunar and detail fields, greys out rows whose daysAway
 * is -1, and adds a level label and collect button when collect controls are enabled. Row taps and
 * collect taps go through LimitClickWrapper to the optional OnItemClickListener. No setter here
 * notifies the RecyclerView, so changing a flag or list takes effect only on the next rebind.
 */
package com.hs.calendar.adapter;

import base.calendar.common.lunar.LunarText;
import base.calendar.common.util.LimitClickWrapper;
import base.calendar.common.util.NumberTextUtil;
import base.calendar.common.util.JulianDayUtil;
import base.calendar.common.util.ListUtil;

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

import com.hs.calendar.R;
import com.hs.calendar.bean.LuckyDayInquiry;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.AlertTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LuckDayInquiryResultAdapter extends RecyclerView.Adapter<LuckDayInquiryResultAdapter.InquiryResultViewHolder> 
{
    /**
     * Unfiltered results, shown when neither filter flag is set. The setters store the caller's
     * list object itself, so clear() also empties the list the caller passed in.
     */
    public List<LuckyDayInquiry> items = new ArrayList<>();
    /**
     * Shown when only pastFilterEnabled is true.
     */
    public List<LuckyDayInquiry> pastItems = new ArrayList<>();
    /**
     * Shown when only futureFilterEnabled is true.
     */
    public List<LuckyDayInquiry> futureItems = new ArrayList<>();
    /**
     * Shown when both filter flags are true; it takes precedence over the two single-filter lists.
     */
    public List<LuckyDayInquiry> pastAndFutureItems = new ArrayList<>();
    
    public Context context;
    public AlertTimePicker.CalendarTypeEnum calendarType;
    public OnItemClickListener itemClickListener;
    /**
     * Set once from the constructor's z argument. It decides whether bindItem shows the level
     * label and collect button or hides both.
     */
    public boolean showCollectControls;
    public boolean pastFilterEnabled;
    public boolean futureFilterEnabled;

    /**
     * Colour for Saturday and Sunday date fields on rows that are not past.
     */
    public int titleBgColor;
    public int primaryTextColor;
    public int pastTextColor;
    public int pastDetailColor;
    /**
     * pastDayColor and pastGrayColor split weekday past rows: day number in the darker grey,
     * year-month and week in the lighter one.
     */
    public int pastDayColor;
    public int pastGrayColor;
    public int collectPastColor;
    public int collectColor;
    /**
     * Stays null if the font asset cannot be loaded; bindItem then keeps the layout's default
     * typeface.
     */
    public Typeface dinTypeface;

    /**
     * Resolves every colour once, so bindItem does not parse colour strings per row. A null list
     * keeps the empty default list.
     */
    public LuckDayInquiryResultAdapter(Context context, AlertTimePicker.CalendarTypeEnum calendarType, List<LuckyDayInquiry> list, boolean z) 
    {
        this.context = context;
        this.calendarType = calendarType;
        this.showCollectControls = z;
        this.titleBgColor = context.getResources().getColor(R.color.title_bg_color);
        this.primaryTextColor = Color.parseColor("#333333");
        this.pastTextColor = context.getResources().getColor(R.color.lucky_day_past_text_color);
        this.pastDetailColor = Color.parseColor("#999999");
        this.pastDayColor = Color.parseColor("#999999");
        this.pastGrayColor = Color.parseColor("#666666");
        this.collectPastColor = Color.parseColor("#ffadab");
        this.collectColor = Color.parseColor("#e04f4c");
        if (list != null) 
        {
            this.items = list;
        }
        // createFromAsset throws when the asset is missing or unreadable. Catching here lets the
        // adapter still work without the custom font.
        try 
        {
            this.dinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN_Medium.otf");
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }

    /**
     * The anonymous click listeners call this at click time, so they read the current listener
     * field. A listener set after rows were bound still receives their clicks.
     */
    public static OnItemClickListener getItemClickListener(LuckDayInquiryResultAdapter adapter) 
    {
        return adapter.itemClickListener;
    }

    /**
     * i is the adapter position of the row, compared with getItemCount() to decide whether this is
     * the last row. Nothing is bound when the item or holder is null.
     */
    private void bindItem(final LuckyDayInquiry luckyDayInquiry, InquiryResultViewHolder inquiryResultViewHolder, int i) 
    {
        if (luckyDayInquiry != null && inquiryResultViewHolder != null) 
        {
            // The footer shows when i is the last position of the displayed list. Otherwise it is
            // hidden, because recycled holders can still have it visible from an earlier bind.
            if (i != getItemCount() - 1) 
            {
                inquiryResultViewHolder.footerText.setVisibility(View.GONE);
            } 
            else 
            {
                inquiryResultViewHolder.footerText.setVisibility(View.VISIBLE);
            }
            // The clone means LunarText and JulianDayUtil receive a copy and cannot alter the
            // item's own Calendar.
            Calendar calendar = (Calendar) luckyDayInquiry.getCalendar().clone();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, hence month + 1 below. Example: year 2024 and MONTH 2
            // give 2024 + "." + formatDatePart(3).
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DATE);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            String yearMonth = year + "." + NumberTextUtil.formatDatePart(month + 1);
            String lunarDate = LunarText.getLunarDateText(calendar, Boolean.FALSE);
            // For the LUNAR calendar type, the lunar text takes the large year-month slot and the
            // Gregorian year-month drops to the secondary line. Every other type does the reverse.
            if (this.calendarType == AlertTimePicker.CalendarTypeEnum.LUNAR) 
            {
                inquiryResultViewHolder.yearMonthText.setText(lunarDate);
                inquiryResultViewHolder.lunarDateText.setText(yearMonth);
            } 
            else 
            {
                inquiryResultViewHolder.yearMonthText.setText(yearMonth);
                inquiryResultViewHolder.lunarDateText.setText(lunarDate);
            }

            Typeface typeface = this.dinTypeface;
            if (typeface != null) 
            {
                try 
                {
                    inquiryResultViewHolder.yearMonthText.setTypeface(typeface);
                    inquiryResultViewHolder.dayText.setTypeface(this.dinTypeface);
                } 
                catch (Exception ignored)
                {
                    // Ignore
                }
            }

            inquiryResultViewHolder.dayText.setText(NumberTextUtil.formatDatePart(day));
            inquiryResultViewHolder.weekText.setText(JulianDayUtil.getWeekText(calendar, 1));

            // Only a value of exactly 1 counts as collected; any other value shows the uncollected
            // icon.
            boolean collected = 1 == luckyDayInquiry.getIsCollected();
            int daysAway = luckyDayInquiry.getDaysAway();

            // A daysAway of -1 selects the past styling: grey colours, the past background and the
            // faded collect icons. Every other value takes the upcoming styling in the else
            // branch.
            if (daysAway == -1) 
            {
                // Saturday or Sunday
                if (dayOfWeek == 7 || dayOfWeek == 1) 
                {
                    inquiryResultViewHolder.yearMonthText.setTextColor(this.pastTextColor);
                    inquiryResultViewHolder.dayText.setTextColor(this.pastTextColor);
                    inquiryResultViewHolder.weekText.setTextColor(this.pastTextColor);
                } 
                else 
                {
                    inquiryResultViewHolder.yearMonthText.setTextColor(this.pastDayColor);
                    inquiryResultViewHolder.dayText.setTextColor(this.pastGrayColor);
                    inquiryResultViewHolder.weekText.setTextColor(this.pastDayColor);
                }
                inquiryResultViewHolder.lunarDateText.setTextColor(this.pastGrayColor);
                inquiryResultViewHolder.ganzhiText.setTextColor(this.pastGrayColor);
                inquiryResultViewHolder.xingshenText.setTextColor(this.pastDetailColor);
                inquiryResultViewHolder.shiershenText.setTextColor(this.pastDetailColor);
                inquiryResultViewHolder.xingxiuText.setTextColor(this.pastDetailColor);
                // INVISIBLE rather than GONE keeps the label's space, so past and upcoming rows
                // line up.
                inquiryResultViewHolder.whichDayText.setVisibility(View.INVISIBLE);
                inquiryResultViewHolder.contentLayout.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_past_item);

                // Collect colours and icons are refreshed only when the controls are shown. When
                // they are hidden, the collect layout is GONE anyway (see the else branch near the
                // end).
                if (this.showCollectControls) 
                {
                    inquiryResultViewHolder.collectText.setTextColor(this.collectPastColor);
                    if (collected) 
                    {
                        inquiryResultViewHolder.collectIcon.setImageResource(R.drawable.zejiri_collected_past);
                    } 
                    else 
                    {
                        inquiryResultViewHolder.collectIcon.setImageResource(R.drawable.zejiri_uncollected_past);
                    }
                }
            } 
            else 
            {
                // Saturday or Sunday
                if (dayOfWeek == 7 || dayOfWeek == 1) 
                {
                    inquiryResultViewHolder.yearMonthText.setTextColor(this.titleBgColor);
                    inquiryResultViewHolder.dayText.setTextColor(this.titleBgColor);
                    inquiryResultViewHolder.weekText.setTextColor(this.titleBgColor);
                } 
                else 
                {
                    inquiryResultViewHolder.yearMonthText.setTextColor(this.primaryTextColor);
                    inquiryResultViewHolder.dayText.setTextColor(this.primaryTextColor);
                    inquiryResultViewHolder.weekText.setTextColor(this.primaryTextColor);
                }
                // These colours are read from resources on every bind, unlike the past-row colours
                // cached in the constructor.
                inquiryResultViewHolder.lunarDateText.setTextColor(this.context.getResources().getColor(R.color.text_gray1));
                inquiryResultViewHolder.ganzhiText.setTextColor(this.context.getResources().getColor(R.color.text_gray1));
                inquiryResultViewHolder.xingshenText.setTextColor(this.context.getResources().getColor(R.color.text_gray4));
                inquiryResultViewHolder.shiershenText.setTextColor(this.context.getResources().getColor(R.color.text_gray4));
                inquiryResultViewHolder.xingxiuText.setTextColor(this.context.getResources().getColor(R.color.text_gray4));
                inquiryResultViewHolder.whichDayText.setVisibility(View.VISIBLE);

                // Example labels: 0 gives 今天, 1 gives 明天, 30 gives "30天后", and 366 or more hides
                // the label while keeping its space.
                if (daysAway <= 1) 
                {
                    inquiryResultViewHolder.whichDayText.setText(daysAway == 0 ? "今天" : "明天");
                } 
                else if (daysAway <= 365) 
                {
                    inquiryResultViewHolder.whichDayText.setText(daysAway + "天后");
                } 
                else 
                {
                    inquiryResultViewHolder.whichDayText.setVisibility(View.INVISIBLE);
                }
                
                inquiryResultViewHolder.contentLayout.setBackgroundResource(R.drawable.bg_lucky_inquiry_sublist_item);
                
                if (this.showCollectControls) 
                {
                    inquiryResultViewHolder.collectText.setTextColor(this.collectColor);
                    if (collected) 
                    {
                        inquiryResultViewHolder.collectIcon.setImageResource(R.drawable.zejiri_collected);
                    } 
                    else 
                    {
                        inquiryResultViewHolder.collectIcon.setImageResource(R.drawable.zejiri_uncollected);
                    }
                }
            }

            // The detail texts are set the same way for past and upcoming rows; only their colours
            // differ above.
            inquiryResultViewHolder.ganzhiText.setText(luckyDayInquiry.getGanzhi());
            inquiryResultViewHolder.xingshenText.setText("星神：" + luckyDayInquiry.getXingshen());
            inquiryResultViewHolder.shiershenText.setText("十二神：" + luckyDayInquiry.getShiershen());
            inquiryResultViewHolder.xingxiuText.setText("星宿：" + luckyDayInquiry.getXingxiu());

            if (this.showCollectControls) 
            {
                inquiryResultViewHolder.shangjiText.setVisibility(View.VISIBLE);
                // jiLevel 1 maps to R.string.shangji, -1 maps to R.string.xiaji, and any other
                // value maps to R.string.zhongji.
                int jiLevel = luckyDayInquiry.getJiLevel();
                int levelTextRes = R.string.shangji;
                if (jiLevel != 1) 
                {
                    levelTextRes = jiLevel == -1 ? R.string.xiaji : R.string.zhongji;
                }
                inquiryResultViewHolder.shangjiText.setText(this.context.getString(levelTextRes));
                inquiryResultViewHolder.collectLayout.setVisibility(View.VISIBLE);
                // A new listener is set on every bind and captures this row's item. It replaces
                // whatever a recycled holder carried, so a collect tap always reports the item now
                // shown.
                inquiryResultViewHolder.collectLayout.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                    @Override
                    public void onClick(View view) 
                    {
                        if (LuckDayInquiryResultAdapter.getItemClickListener(LuckDayInquiryResultAdapter.this) != null) 
                        {
                            LuckDayInquiryResultAdapter.getItemClickListener(LuckDayInquiryResultAdapter.this).onItemCollectClick(luckyDayInquiry);
                        }
                    }
                }));
            } 
            else 
            {
                inquiryResultViewHolder.shangjiText.setVisibility(View.GONE);
                inquiryResultViewHolder.collectLayout.setVisibility(View.GONE);
                // Removing the listener stops a recycled holder from reporting collect taps for an
                // earlier item while the controls are hidden.
                inquiryResultViewHolder.collectLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Each count and emptiness check uses ListUtil.size on the matching list, regardless of which
     * filter is active.
     */
    public boolean isPastAndFutureEmpty() 
    {
        return ListUtil.size(this.pastAndFutureItems) == 0;
    }

    public int getBaseItemCount() 
    {
        return ListUtil.size(this.items);
    }

    /**
     * Picks the list in the same order as getItemCount. An index outside that list returns null
     * instead of throwing, so callers must handle null.
     */
    public LuckyDayInquiry getItem(int i) 
    {
        if (this.pastFilterEnabled && this.futureFilterEnabled) 
        {
            if (i < 0 || i >= this.pastAndFutureItems.size()) 
            {
                return null;
            }
            return this.pastAndFutureItems.get(i);
        } 
        else if (this.pastFilterEnabled) 
        {
            if (i < 0 || i >= this.pastItems.size()) 
            {
                return null;
            }
            return this.pastItems.get(i);
        } 
        else if (this.futureFilterEnabled) 
        {
            if (i < 0 || i >= this.futureItems.size()) 
            {
                return null;
            }
            return this.futureItems.get(i);
        } 
        else if (i < 0 || i >= this.items.size()) 
        {
            return null;
        } 
        else 
        {
            return this.items.get(i);
        }
    }

    public int getFutureItemCount() 
    {
        return ListUtil.size(this.futureItems);
    }

    public int getPastItemCount() 
    {
        return ListUtil.size(this.pastItems);
    }

    public int getPastAndFutureItemCount() 
    {
        return ListUtil.size(this.pastAndFutureItems);
    }

    public boolean isItemsEmpty() 
    {
        return ListUtil.size(this.items) == 0;
    }

    public boolean isFutureItemsEmpty() 
    {
        return ListUtil.size(this.futureItems) == 0;
    }

    public boolean isPastItemsEmpty() 
    {
        return ListUtil.size(this.pastItems) == 0;
    }

    @Override
    public void onBindViewHolder(@NonNull InquiryResultViewHolder inquiryResultViewHolder, final int i) 
    {
        // Picks the item in the same order as getItemCount. Unlike getItem, it indexes the list
        // directly and relies on i being below getItemCount().
        bindItem(this.pastFilterEnabled && this.futureFilterEnabled ? this.pastAndFutureItems.get(i) : this.pastFilterEnabled ? this.pastItems.get(i) : this.futureFilterEnabled ? this.futureItems.get(i) : this.items.get(i), inquiryResultViewHolder, i);
        // The row listener reports the position i captured at bind time, not the item. The
        // receiver has to resolve the position against the list that is currently displayed.
        inquiryResultViewHolder.itemView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View view) 
            {
                if (LuckDayInquiryResultAdapter.getItemClickListener(LuckDayInquiryResultAdapter.this) != null) 
                {
                    LuckDayInquiryResultAdapter.getItemClickListener(LuckDayInquiryResultAdapter.this).onItemClick(i);
                }
            }
        }));
    }

    @Override
    @NonNull
    public InquiryResultViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) 
    {
        // attachToRoot is false because the RecyclerView adds the item view to itself.
        return new InquiryResultViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_yiji_query, viewGroup, false));
    }

    /**
     * Only stores the type; rows already bound keep their text until they are rebound.
     */
    public void setCalendarType(AlertTimePicker.CalendarTypeEnum calendarType) 
    {
        this.calendarType = calendarType;
    }

    /**
     * A null argument is ignored and the previous list is kept; otherwise the caller's list object
     * is stored as is.
     */
    public void setItems(List<LuckyDayInquiry> list) 
    {
        if (list != null) 
        {
            this.items = list;
        }
    }

    /**
     * The arguments are, in order: unfiltered, past, future, and past-and-future. Each setter
     * ignores null, so a null argument leaves that list unchanged.
     */
    public void setAllItems(List<LuckyDayInquiry> list, List<LuckyDayInquiry> list2, List<LuckyDayInquiry> list3, List<LuckyDayInquiry> list4) 
    {
        setPastItems(list2);
        setFutureItems(list3);
        setPastAndFutureItems(list4);
        setItems(list);
    }

    public void setFutureItems(List<LuckyDayInquiry> list) 
    {
        if (list != null) 
        {
            this.futureItems = list;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) 
    {
        this.itemClickListener = onItemClickListener;
    }

    public void setPastAndFutureItems(List<LuckyDayInquiry> list) 
    {
        if (list != null) 
        {
            this.pastAndFutureItems = list;
        }
    }

    public void setFutureFilterEnabled(boolean z) 
    {
        this.futureFilterEnabled = z;
    }

    public void setPastItems(List<LuckyDayInquiry> list) 
    {
        if (list != null) 
        {
            this.pastItems = list;
        }
    }

    public void setPastFilterEnabled(boolean z) 
    {
        this.pastFilterEnabled = z;
    }

    /**
     * Empties the lists in place instead of replacing them, so lists the callers hold are emptied
     * too. The other lists are cleared only when items is non-null.
     */
    public void clear() 
    {
        List<LuckyDayInquiry> list = this.items;
        if (list != null) 
        {
            list.clear();
            List<LuckyDayInquiry> list2 = this.pastItems;
            if (list2 != null) 
            {
                list2.clear();
            }
            List<LuckyDayInquiry> list3 = this.futureItems;
            if (list3 != null) 
            {
                list3.clear();
            }
            List<LuckyDayInquiry> list4 = this.pastAndFutureItems;
            if (list4 != null) 
            {
                list4.clear();
            }
        }
    }

    /**
     * Example: with pastFilterEnabled true and futureFilterEnabled false, the count is
     * pastItems.size(). bindItem compares against this value to show the footer on the last row
     * only.
     */
    @Override
    public int getItemCount() 
    {
        if (this.pastFilterEnabled && this.futureFilterEnabled) 
        {
            return this.pastAndFutureItems.size();
        } 
        else if (this.pastFilterEnabled) 
        {
            return this.pastItems.size();
        } 
        else if (this.futureFilterEnabled) 
        {
            return this.futureItems.size();
        } 
        else 
        {
            return this.items.size();
        }
    }

    /**
     * The position itself is the id, so an id follows the row slot rather than the item in it.
     */
    @Override
    public long getItemId(int i) 
    {
        return (long) i;
    }

    /**
     * onItemClick gets a position in the currently displayed list; onItemCollectClick gets the
     * item itself.
     */
    public interface OnItemClickListener 
    {
        void onItemClick(int i);

        void onItemCollectClick(LuckyDayInquiry luckyDayInquiry);
    }

    /**
     * Looks up each child view once, in the constructor, so binds reuse the references instead of
     * searching the view tree.
     */
    public static class InquiryResultViewHolder extends RecyclerView.ViewHolder 
    {
        public LinearLayout collectLayout;
        public ImageView collectIcon;
        public TextView collectText;
        public LinearLayout contentLayout;
        public TextView dayText;
        public TextView footerText;
        public TextView ganzhiText;
        public TextView lunarDateText;
        public TextView shangjiText;
        public TextView shiershenText;
        public TextView weekText;
        public TextView whichDayText;
        public TextView xingshenText;
        public TextView xingxiuText;
        public TextView yearMonthText;

        /**
         * Every view is looked up by id in the item_yiji_query layout that onCreateViewHolder
         * inflates.
         */
        public InquiryResultViewHolder(@NonNull View view) 
        {
            super(view);
            this.contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
            this.yearMonthText = (TextView) view.findViewById(R.id.tv_date_year_month);
            this.dayText = (TextView) view.findViewById(R.id.tv_date_day);
            this.weekText = (TextView) view.findViewById(R.id.tv_date_week);
            this.lunarDateText = (TextView) view.findViewById(R.id.tv_lunar_date);
            this.whichDayText = (TextView) view.findViewById(R.id.tv_which_day);
            this.ganzhiText = (TextView) view.findViewById(R.id.tv_ganzhi);
            this.xingshenText = (TextView) view.findViewById(R.id.tv_xingshen);
            this.shiershenText = (TextView) view.findViewById(R.id.tv_shiershen);
            this.xingxiuText = (TextView) view.findViewById(R.id.tv_xingxiu);
            this.collectLayout = (LinearLayout) view.findViewById(R.id.ll_collect);
            this.collectIcon = (ImageView) view.findViewById(R.id.iv_collect);
            this.collectText = (TextView) view.findViewById(R.id.tv_collect);
            this.footerText = (TextView) view.findViewById(R.id.tv_footer);
            this.shangjiText = (TextView) view.findViewById(R.id.tv_shangji);
        }
    }
}
