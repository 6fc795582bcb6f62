/*
 * Binds dream categories to rows that show the category name and, for top-level categories, an
 * icon found by drawable name. getView reuses views through a ViewHolder tag and sets the name, or
 * an empty string for a null entry. It then asks getCategoryIconRes for the icon's resource id.
 * setCategories swaps the list and triggers a refresh.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.database.entity.DreamCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class DreamCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<DreamCategoryEntity> categories = new ArrayList<>();

    public DreamCategoryAdapter(Context context, List<DreamCategoryEntity> categories) {
        this.context = context;
        if (categories != null) {
            this.categories = categories;
        }
    }

    private class ViewHolder {
        ImageView iconView;
        TextView nameView;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public DreamCategoryEntity getItem(int position) {
        if (position >= 0 && position < categories.size()) {
            return categories.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list is ignored and no refresh is sent. Otherwise the passed list object is kept as
     * is.
     */
    public void setCategories(List<DreamCategoryEntity> categories) {
        if (categories != null) {
            this.categories = categories;
            notifyDataSetChanged();
        }
    }

    /**
     * Only categories whose parent is 0 get an icon; a null or child category returns 0. Top-level
     * ones resolve to the drawable named dream_icon_category_ plus the id, so id 3 looks up
     * dream_icon_category_3. getIdentifier returns 0 when no such drawable exists.
     */
    public int getCategoryIconRes(DreamCategoryEntity category) {
        if (category == null || category.getParent() != 0) {
            return 0;
        }
        String pkgName = context.getPackageName();
        String drawableName = "dream_icon_category_" + category.getId();
        return context.getResources().getIdentifier(drawableName, "drawable", pkgName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_dream_category, null);

            ImageView iconView = convertView.findViewById(R.id.dream_category_item_image_view);
            TextView nameView = convertView.findViewById(R.id.dream_category_item_text_view);
            viewHolder = new ViewHolder();
            viewHolder.iconView = iconView;
            viewHolder.nameView = nameView;

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly, so position must be below getCount().
        DreamCategoryEntity category = categories != null ? categories.get(position) : null;
        if (category != null) {
            viewHolder.nameView.setText(category.getName());
        } else {
            viewHolder.nameView.setText("");
        }
        // Runs for every row, null ones included, so a recycled view's old icon is always replaced
        // by the result of the new lookup.
        viewHolder.iconView.setImageResource(getCategoryIconRes(category));

        return convertView;
    }
}
