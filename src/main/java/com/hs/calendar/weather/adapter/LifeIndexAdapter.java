/*
 * Feeds a four-column grid of life-index cards. Each cell shows a card title and an icon, loaded
 * from the card's URL with a default image as fallback. Divider lines are hidden on the right-hand
 * column and on the last row. The list can be swapped through setCardItems, which triggers a
 * redraw.
 */
package com.hs.calendar.weather.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.utils.ImageLoadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：生活指数的adapter
 */

public class LifeIndexAdapter extends BaseAdapter {

    private List<CardCommon.CardItem> cardItems = new ArrayList<>();
    private Context context;

    public LifeIndexAdapter(Context context, List<CardCommon.CardItem> cardItems) {
        this.context = context;
        if (cardItems != null) {
            // The given list is kept by reference. A null argument leaves the empty ArrayList in
            // place, so cardItems is never null.
            this.cardItems = cardItems;
        }
    }

    @Override
    public CardCommon.CardItem getItem(int i) {
        // Out-of-range positions give null, and getView then renders an empty title with the
        // default icon.
        return cardItems != null && i >= 0 && i < cardItems.size() ? cardItems.get(i) : null;
    }

    public void setCardItems(List<CardCommon.CardItem> cardItems) {
        // A null list is ignored: the old data stays and no refresh happens.
        if (cardItems == null) return;
        this.cardItems = cardItems;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Because cardItems is never null, this always reports 8 cells whatever the list size.
        // Cells past the end of the list render blank.
        return cardItems == null ? 0 : 8;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are inflated and looked up once, then cached in a ViewHolder stored as the tag so
        // that recycled rows reuse them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_life_index, null);
            TextView name = convertView.findViewById(R.id.life_style_item_name);
            ImageView icon = convertView.findViewById(R.id.life_style_item_icon);
            View verticalLine = convertView.findViewById(R.id.life_style_item_vertical_line);
            View horizontalLine = convertView.findViewById(R.id.life_style_item_horizontal_line);

            holder = new ViewHolder();
            holder.name = name;
            holder.icon = icon;
            holder.verticalLine = verticalLine;
            holder.horizontalLine = horizontalLine;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CardCommon.CardItem cardItem = getItem(position);

        holder.name.setText(cardItem == null ? "" : cardItem.getTitle());
        if (cardItem == null || TextUtils.isEmpty(cardItem.getImgUrl())) {
            holder.icon.setImageResource(R.drawable.main_icon_tools_default);
        } else {
            ImageLoadUtils.loadImageWithErrorResource(context, cardItem.getImgUrl(), holder.icon, R.drawable.main_icon_tools_default);
        }

        // Positions 3 and 7 form the right-hand column, so they have no vertical divider after
        // them.
        if ((position + 1) % 4 == 0) {
            holder.verticalLine.setVisibility(View.GONE);
        } else {
            holder.verticalLine.setVisibility(View.VISIBLE);
        }

        // This compares the cell's 1-based row with the total row count. For position 5: 6/4 + 1 =
        // 2 rows versus 8/4 + 0 = 2, so the cell is on the last row and the line is hidden.
        if ((position + 1) / 4 + (((position + 1) % 4 == 0) ? 0 : 1) >= getCount() / 4 + ((getCount() % 4 == 0) ? 0 : 1)) {
            holder.horizontalLine.setVisibility(View.GONE);
        } else {
            holder.horizontalLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the four child views of one grid cell.
     */
    private static class ViewHolder {
        TextView name;
        ImageView icon;
        View verticalLine;
        View horizontalLine;
    }
}
