/*
 * Supplies a list or grid with one row per CommonCity, showing its getCityZh() name and always
 * hiding the row's location marker. Rows are inflated from item_area_city once and then reused
 * through a ViewHolder stored as the view's tag. If a positive width was passed in, each name is
 * measured against that width minus the text view's horizontal padding and set at size 12 or 15
 * depending on whether it fits. Without a width, every name uses 15.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AreaCityAdapter extends BaseAdapter {
    private Context context;
    private List<CommonCity> cities = new ArrayList<>();

    private int width;
    /**
     * Pixel size read from area_normal_text_size; it is used only to measure names, never to draw
     * them.
     */
    private float textSize;

    /**
     * Leaves width at 0, so adapters built this way never shrink names. A null list keeps the
     * empty default list.
     */
    public AreaCityAdapter(Context context, List<CommonCity> cities) {
        this.context = context;
        textSize = context.getResources().getDimension(R.dimen.area_normal_text_size);
        if (cities != null) {
            this.cities = cities;
        }
    }

    public AreaCityAdapter(Context context, List<CommonCity> cities, int width) {
        this.context = context;
        textSize = context.getResources().getDimension(R.dimen.area_normal_text_size);
        this.width = width;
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
    public CommonCity getItem(int position) {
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
     * A null list is ignored and no refresh is sent. Otherwise the passed list object itself
     * replaces the current one.
     */
    public void setCities(List<CommonCity> cities) {
        if (cities != null) {
            this.cities = cities;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_area_city, null);
            TextView nameView = convertView.findViewById(R.id.area_city_item_name_view);
            View locationView = convertView.findViewById(R.id.area_city_item_location_view);

            viewHolder = new ViewHolder();
            viewHolder.nameView = nameView;
            viewHolder.locationView = locationView;

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reads the list directly, so position must be below getCount(), unlike getItem, which
        // returns null when out of range.
        CommonCity commonCity = cities.get(position);

        setAdaptiveText(viewHolder.nameView, commonCity.getCityZh());

        // Set on every bind, so a recycled row never shows a marker.
        viewHolder.locationView.setVisibility(View.GONE);

        return convertView;
    }

    // Shrinks the text when it would not fit into the available width.
    private void setAdaptiveText(TextView textView, String text) {
        if (textView == null) {
            return;
        }
        // A width of 0 or less means no width was supplied, so measuring is skipped.
        if (width <= 0) {
            textView.setTextSize(15);
            textView.setText(text);
        } else {
            int paddingL = textView.getPaddingLeft();
            int paddingR = textView.getPaddingRight();
            int maxWidth = width - paddingL - paddingR;
            // Example: width 200 with 10 px padding on each side gives maxWidth 180. A name
            // measuring 180 or more is set at 12; a narrower one is set at 15.
            if (DisplayUtils.measureTextWidth(text, textSize) >= maxWidth) {
                textView.setTextSize(12);
                textView.setText(text);
            } else {
                textView.setTextSize(15);
                textView.setText(text);
            }
        }
    }
}
