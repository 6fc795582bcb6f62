/*
 * Shows a list of hot-day entries, each as one text cell whose label is the entry's title. The
 * constructor keeps the caller's list as given, and getView reuses recycled rows through a
 * ViewHolder so each row is inflated only once.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.LuckDayInquiryEntity;

import java.util.ArrayList;
import java.util.List;

public class HotDaysAdapter extends BaseAdapter {
    private Context context;
    private List<LuckDayInquiryEntity.HotDaysInfo> items = new ArrayList<>();

    public HotDaysAdapter(Context context, List<LuckDayInquiryEntity.HotDaysInfo> items) {
        this.context = context;
        // A null list leaves the empty default in place, so getCount returns 0 instead of failing.
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public LuckDayInquiryEntity.HotDaysInfo getItem(int i) {
        // Out-of-range positions return null rather than throwing.
        if (i >= 0 && i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_luckyday_inquiry, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.lucky_inquiry_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //刷新页面
        holder.textView.setBackgroundResource(R.drawable.luckyday_bg_item_yi_selector);
        holder.textView.setTextColor(context.getResources().getColorStateList(R.color.luckyday_color_item_yi_text_selector));
        // The list adapter only asks for positions below getCount, so this get stays in range.
        holder.textView.setText(items.get(i).getTitle());

        return view;
    }

    private class ViewHolder {
        TextView textView;
    }
}
