/*
 * Shows SearchCityEntity items as selectable city cells. Views are inflated from item_popular_city
 * once and reused through a ViewHolder tag. Each bind styles the cell from getCheck (text color
 * and background drawable) and sets getCityName as the text. The location marker is shown only
 * when getLocation is true. setCities swaps in a new list and triggers a refresh.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.SearchCityEntity;

import java.util.ArrayList;
import java.util.List;

public class PopularCityAdapter extends BaseAdapter {
    private Context context;
    private List<SearchCityEntity> cities = new ArrayList<>();

    public PopularCityAdapter(Context context, List<SearchCityEntity> cities) {
        this.context = context;
        if (cities != null) {
            this.cities = cities;
        }
    }

    private class ViewHolder {
        TextView nameView;
        View locationView;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public SearchCityEntity getItem(int position) {
        if (position >= 0 && position < cities.size()) {
            return cities.get(position);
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
    public void setCities(List<SearchCityEntity> cities) {
        if (cities != null) {
            this.cities = cities;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_popular_city, null);
            TextView nameView = convertView.findViewById(R.id.popular_city_item_name_view);
            View locationView = convertView.findViewById(R.id.popular_city_item_location_view);

            viewHolder = new ViewHolder();
            viewHolder.nameView = nameView;
            viewHolder.locationView = locationView;

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the text color and the background, so a recycled cell never keeps the
        // selected look of an earlier row.
        if (cities.get(position).getCheck()) {
            viewHolder.nameView.setTextColor(Color.parseColor("#3F9EFF"));
            convertView.setBackgroundResource(R.drawable.city_bg_selected_item);
        } else {
            viewHolder.nameView.setTextColor(Color.parseColor("#333333"));
            convertView.setBackgroundResource(R.drawable.city_bg_item);
        }

        viewHolder.nameView.setText(cities.get(position).getCityName());

        // The marker is set visible or gone on each bind for the same reason, so a reused cell
        // cannot keep a stale marker.
        if (cities.get(position).getLocation()) {
            viewHolder.locationView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.locationView.setVisibility(View.GONE);
        }


        return convertView;
    }
}
