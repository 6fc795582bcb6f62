/*
 * Shows hot-day entries as text rows in a list view, with the same background and text color on
 * every row. A holder kept in the view tag stores the single text view, and each getView call
 * reapplies the style and replaces the title.
 */
package com.bellerio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.http.entity.LuckDayInquiryEntity;

import java.util.ArrayList;
import java.util.List;

public class HotDaysAdapter extends BaseAdapter {
    private Context context;
    /**
     * Never null: a null constructor argument leaves this empty list, so getCount returns 0.
     */
    private List<LuckDayInquiryEntity.HotDaysInfo> items = new ArrayList<>();

    public HotDaysAdapter(Context context, List<LuckDayInquiryEntity.HotDaysInfo> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public LuckDayInquiryEntity.HotDaysInfo getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        View view = convertView;
        HotDaysViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_luckyday_inquiry, null);
            holder = new HotDaysViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.lucky_inquiry_item);
            view.setTag(holder);
        } else {
            holder = (HotDaysViewHolder) view.getTag();
        }
        // Every row gets the same appropriate-style background and color state list; this adapter
        // has no other row style.
        holder.textView.setBackgroundResource(R.drawable.luckyday_bg_item_yi);
        holder.textView.setTextColor(context.getResources().getColorStateList(R.color.lucky_inquiry_appropriate_text_color));
        // Reads the list directly rather than through getItem, so the position has to be below
        // getCount.
        holder.textView.setText(items.get(position).getTitle());
        return view;
    }

    private class HotDaysViewHolder {
        TextView textView;
    }
}
