/*
 * Feeds a list with one text row per DreamEntity, showing its name. Each row view is inflated from
 * item_dream_object once, and its TextView is cached in a ViewHolder tag for later reuse.
 * setDreams swaps in a new list and triggers a refresh.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.database.entity.DreamEntity;

import java.util.ArrayList;
import java.util.List;

public class DreamAdapter extends BaseAdapter {
    private Context context;
    private List<DreamEntity> dreams = new ArrayList<>();

    public DreamAdapter(Context context, List<DreamEntity> dreams) {
        this.context = context;
        if (dreams != null) {
            this.dreams = dreams;
        }
    }

    private class ViewHolder {
        TextView nameView;
    }

    @Override
    public int getCount() {
        return dreams.size();
    }

    @Override
    public DreamEntity getItem(int position) {
        // Positions outside 0 to size minus 1 return null instead of throwing.
        if (position >= 0 && position < dreams.size()) {
            return dreams.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list is ignored without a refresh. Otherwise the passed list replaces the current one
     * by reference.
     */
    public void setDreams(List<DreamEntity> dreams) {
        if (dreams != null) {
            this.dreams = dreams;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dream_object, null);

            TextView nameView = convertView.findViewById(R.id.common_dream_item_textview);
            viewHolder = new ViewHolder();
            viewHolder.nameView = nameView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null entry is drawn as an empty string, so a recycled view does not keep the previous
        // row's name.
        if (dreams != null && dreams.get(position) != null) {
            viewHolder.nameView.setText(dreams.get(position).getName());
        } else {
            viewHolder.nameView.setText("");
        }

        return convertView;
    }
}
