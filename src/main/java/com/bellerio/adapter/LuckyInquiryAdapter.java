/*
 * Shows a list of activity names as text rows, styled either as suitable or as taboo according to
 * a flag fixed at construction. Each row keeps its text view in a holder stored in the view tag,
 * and every bind sets the background, the text color and the text.
 */
package com.bellerio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellerio.R;

import java.util.ArrayList;
import java.util.List;

public class LuckyInquiryAdapter extends BaseAdapter {

    private Context context;
    /**
     * Never null: stays empty when the constructor gets null.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Chosen once in the constructor and applied to every row; nothing in this class changes it
     * afterwards.
     */
    private boolean isSuitable = true;

    public LuckyInquiryAdapter(Context context, List<String> items, boolean isSuitable) {
        this.context = context;
        this.isSuitable = isSuitable;
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public String getItem(int position) {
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
        InquiryViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_luckyday_inquiry, null);
            holder = new InquiryViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.lucky_inquiry_item);
            view.setTag(holder);
        } else {
            holder = (InquiryViewHolder) view.getTag();
        }
        // true selects the yi background with the appropriate color list, false the ji background
        // with the taboo color list.
        if (isSuitable) {
            holder.textView.setBackgroundResource(R.drawable.luckyday_bg_item_yi);
            holder.textView.setTextColor(context.getResources().getColorStateList(R.color.lucky_inquiry_appropriate_text_color));
        } else {
            holder.textView.setBackgroundResource(R.drawable.luckyday_bg_item_ji);
            holder.textView.setTextColor(context.getResources().getColorStateList(R.color.lucky_inquiry_taboo_text_color));
        }
        // Reads the list directly rather than through getItem, so the position has to be below
        // getCount.
        holder.textView.setText(items.get(position));
        return view;
    }

    private class InquiryViewHolder {
        TextView textView;
    }
}
