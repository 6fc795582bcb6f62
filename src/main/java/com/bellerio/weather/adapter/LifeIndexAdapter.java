/*
 * Supplies card items as cells of a four-column grid. Each cell shows the item's title and an
 * image loaded from its URL, or a default icon when the URL is empty or the position has no item.
 * Divider lines are toggled so that no vertical line follows the last cell of a row and no
 * horizontal line sits under the last row.
 */
package com.bellerio.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.card.CardCommon.CardItem;
import com.hs.calendar.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活指数Adapter
 */

public class LifeIndexAdapter extends BaseAdapter {

    /**
     * Starts empty; the constructor and setItems ignore a null list and keep the current one.
     */
    private List<CardItem> items = new ArrayList<>();
    private Context context;

    public LifeIndexAdapter(Context context, List<CardItem> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public CardItem getItem(int position) {
        // Out-of-range positions yield null, which getView renders as an empty title with the
        // default icon.
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void setItems(List<CardItem> items) {
        if (items != null) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        if (this.items == null) {
            return 0;
        } else {
            return items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LifeIndexHolder holder;
        // A recycled row reuses the holder stored in its tag, skipping inflation and view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_life_index, null);
            TextView nameTV = (TextView) convertView.findViewById(R.id.life_style_item_name);
            ImageView iconIV = (ImageView) convertView.findViewById(R.id.life_style_item_icon);
            View leftLine = convertView.findViewById(R.id.life_style_item_vertical_line);
            View bottomLine = convertView.findViewById(R.id.life_style_item_horizontal_line);
            holder = new LifeIndexHolder();
            holder.nameView = nameTV;

            holder.iconView = iconIV;
            holder.verticalLine = leftLine;
            holder.horizontalLine = bottomLine;
            convertView.setTag(holder);
        } else {
            holder = (LifeIndexHolder) convertView.getTag();
        }
        CardItem item = getItem(position);
        holder.nameView.setText(item == null ? "" : item.getTitle());
        if (item == null || TextUtils.isEmpty(item.getImgUrl())) {
            holder.iconView.setImageResource(R.drawable.main_icon_tools_default);
        } else {
            ImageLoadUtils.loadImageWithErrorResource(context, item.getImgUrl(), holder.iconView, R.drawable.main_icon_tools_default);
        }
        // Cells are numbered from 1, so every fourth cell ends a row and loses its vertical line.
        int id = position + 1;
        if (id % 4 == 0) {
            holder.verticalLine.setVisibility(View.GONE);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
        }
        // rows is the count divided by four and rounded up, and row is this cell's 1-based row.
        // For example, with 10 items rows is 3: position 7 (cell 8) is in row 2 and keeps its
        // bottom line, while position 8 (cell 9) is in row 3 and hides it.
        int rows = getCount() / 4 + (getCount() % 4 == 0 ? 0 : 1);
        int row = id / 4 + (id % 4 == 0 ? 0 : 1);
        if (row >= rows) {
            holder.horizontalLine.setVisibility(View.GONE);
        } else {
            holder.horizontalLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    private static class LifeIndexHolder {
        TextView nameView;
        ImageView iconView;
        View verticalLine;
        View horizontalLine;
    }
}
