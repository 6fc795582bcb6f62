/*
 * Accordion list of a province's districts. At most one district is open at a time. When a
 * district opens, its cities are fetched from the city database and drawn as indented rows under
 * it. A tap on a district changes the open position and refreshes the whole list; a tap on a city
 * only notifies the registered listener.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.database.CityDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The districts of a province; tapping a district expands its cities, and tapping a city selects
 * it.
 */
public class ExpandCityAdapter extends BaseAdapter {

    public interface OnCitySelectedListener {
        void onCitySelected(CommonCity city);
    }

    private final Context context;
    private final List<String> districts;
    private final String provinceName;
    /**
     * Position of the open district, or -1 when none is open. expandedCities holds the cities of
     * that district.
     */
    private int expandedPosition = -1;
    private List<CommonCity> expandedCities = new ArrayList<>();
    private OnCitySelectedListener listener;

    public ExpandCityAdapter(Context context, List<String> districts, String provinceName) {
        this.context = context;
        // A null list is treated as empty, so getCount and getItem work on an empty adapter.
        this.districts = districts != null ? districts : new ArrayList<String>();
        this.provinceName = provinceName;
    }

    public void setOnCitySelectedListener(OnCitySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return districts.size();
    }

    @Override
    public String getItem(int position) {
        return districts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Padding is 14 dp in pixels. City rows get twice that on the left and half of it above
        // and below.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        // A fresh row is built on every call and convertView is not reused, so an open row never
        // carries its city views into another position.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView districtView = new TextView(context);
        districtView.setPadding(padding, padding, padding, padding);
        districtView.setTypeface(null, Typeface.BOLD);
        districtView.setText(getItem(position));
        districtView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the open district closes it. Tapping another opens that one and closes
                // the previous, because only one position is kept. Example: with district 2 open,
                // tapping 5 queries the cities of 5, and 2 redraws closed.
                if (expandedPosition == position) {
                    expandedPosition = -1;
                } else {
                    expandedPosition = position;
                    List<CommonCity> cities = CityDatabase.queryCitiesByLeaderAndProvince(context, provinceName, getItem(position));
                    // A null query result becomes an empty list, so the district opens with no
                    // city rows.
                    expandedCities = cities != null ? cities : new ArrayList<CommonCity>();
                }
                // Refreshes every row so both the previously open and the newly open district
                // redraw.
                notifyDataSetChanged();
            }
        });
        layout.addView(districtView);
        if (expandedPosition == position) {
            for (final CommonCity city : expandedCities) {
                TextView cityView = new TextView(context);
                cityView.setPadding(padding * 2, padding / 2, padding, padding / 2);
                cityView.setText(city.getCityZh());
                cityView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a city tap does nothing.
                        if (listener != null) {
                            listener.onCitySelected(city);
                        }
                    }
                });
                layout.addView(cityView);
            }
        }
        return layout;
    }
}
