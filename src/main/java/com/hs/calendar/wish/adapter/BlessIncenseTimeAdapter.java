/*
 * Backs a list of incense refill options in which one row can be shown as checked. setIncenses
 * copies items into the adapter's own list, setSelectedPosition marks a row, and getView draws the
 * refill text, the checked state and an optional given label. Both setters call
 * notifyDataSetChanged so the list redraws.
 */
package com.hs.calendar.wish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.Incense;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.wish.view.CheckedBoldTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 香火列表的适配器
 */
public class BlessIncenseTimeAdapter extends BaseAdapter {
    private Context context;
    private List<Incense> incenses = new ArrayList<>();
    /**
     * -1 means no row is checked, because no position equals it.
     */
    private int selectedPosition = -1;

    public BlessIncenseTimeAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Any int is accepted. A value outside 0..count-1 leaves every row unchecked.
     */
    public void setSelectedPosition(int count) {
        selectedPosition = count;
        notifyDataSetChanged();
    }

    @Override
    public Incense getItem(int i) {
        if (incenses != null && i >= 0 && i < incenses.size()) {
            return incenses.get(i);
        }
        return null;
    }

    public void setIncenses(List<Incense> items) {
        // Null or empty input is ignored and the previous rows stay. Otherwise the contents are
        // copied, so later changes to the caller's list do not reach the adapter.
        if (items != null && items.size() > 0) {
            if (incenses != null) {
                incenses.clear();
                incenses.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return incenses != null ? incenses.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bless_incense_time, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.wish_auto_burn_item);
            holder.givenLabel = convertView.findViewById(R.id.tv_bless_given_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, before the item check, because recycled rows still carry the previous
        // row's checked state.
        holder.textView.setChecked(selectedPosition == position);
        Incense info = getItem(position);
        if (info != null) {
            holder.textView.setText(info.getRefill());
            // The label shows only when the item has one and the user is logged in. Both branches
            // set visibility so a recycled row does not keep a stale label.
            if (TextUtils.isEmpty(info.getGivenLabel()) || !CalendarUserCenterHelper.isLoggedIn(context) ) {
                holder.givenLabel.setVisibility(View.GONE);
            } else {
                holder.givenLabel.setText(info.getGivenLabel());
                holder.givenLabel.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        CheckedBoldTextView textView;
        TextView   givenLabel;
    }
}
