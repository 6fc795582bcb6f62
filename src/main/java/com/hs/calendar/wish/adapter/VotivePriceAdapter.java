/*
 * Lists votive price options by name, one CheckedTextView per row, over a list that the caller
 * supplies and keeps.
 */
package com.hs.calendar.wish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.hs.calendar.R;
import com.hs.calendar.wish.entity.VotivePrice;

import java.util.List;

public class VotivePriceAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null. When null, getCount is 0 and nothing is drawn.
     */
    private List<VotivePrice> prices;
    private Context context;

    public VotivePriceAdapter(Context context, List<VotivePrice> prices) {
        this.context = context;
        this.prices = prices;
    }

    @Override
    public VotivePrice getItem(int i) {
        if (prices != null && i >= 0 && i < prices.size()) {
            return prices.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds only the row view, which is the layout root itself.
     */
    private class ViewHolder {
        CheckedTextView text;
    }

    @Override
    public int getCount() {
        return prices != null ? prices.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.votive_price_item, null);
            holder = new ViewHolder();
            // The cast relies on votive_price_item having a CheckedTextView as its root view. Any
            // other root throws ClassCastException on the first bind.
            holder.text = (CheckedTextView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        VotivePrice price = getItem(position);
        // Only the name is bound here. The checked state of the row is not set by the adapter.
        if (price != null) {
            holder.text.setText(price.getName());
        }
        return convertView;

    }

}
