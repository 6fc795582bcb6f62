/*
 * Backs the incense picker list. Each row shows a name, a description, an icon and, for logged-in
 * users, a given label. Unlike the other incense adapters it keeps the caller's list instead of
 * copying it, and it has no selection state.
 */
package com.hs.calendar.wish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.R;
import com.hs.calendar.http.entity.Incense;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ScaledImageViewTarget;

import java.util.ArrayList;
import java.util.List;

/**
 * 香火列表的适配器
 */
public class IncenseAdapter extends BaseAdapter {

    private Context                context;
    /**
     * Replaced rather than copied by the constructor and by setIncenses, so changes the caller
     * makes to its list show up at the next redraw.
     */
    private List<Incense>          incenses = new ArrayList<>();

    /**
     * A null list keeps the empty default, so getCount returns 0.
     */
    public IncenseAdapter(Context ctx, List<Incense> item) {
        context = ctx;
        if(item!=null) {
            incenses = item;
        }
    }

    @Override
    public Incense getItem(int i) {
        if (incenses != null && i >= 0 && i < incenses.size()) {
            return incenses.get(i);
        }
        return null;
    }

    /**
     * Null is ignored. This method does not call notifyDataSetChanged, so the caller must trigger
     * the redraw after swapping lists.
     */
    public void setIncenses(List<Incense> items) {
        if (items != null) {
            incenses = items;
        }
    }

    @Override
    public int getCount() {
        int size = incenses != null ? incenses.size() : 0;
        return size;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.burn_incense_layout, null);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.incense_img);
            holder.name = convertView.findViewById(R.id.incense_name);
            holder.description = convertView.findViewById(R.id.incense_description);
            holder.givenLabel = convertView.findViewById(R.id.incense_given_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // For a position that getItem cannot resolve, the row is returned without rebinding.
        Incense info = getItem(position);
        if (info != null) {
            holder.name.setText(info.getName());
            holder.description.setText(info.getDesc());
            final String label = info.getGivenLabel();
            if (TextUtils.isEmpty(label) || !CalendarUserCenterHelper.isLoggedIn(context)) {
                holder.givenLabel.setVisibility(View.GONE);
            } else {
                holder.givenLabel.setText(label);
                holder.givenLabel.setVisibility(View.VISIBLE);
            }
            // Without an icon URL, the bundled small drawable is used directly. Otherwise Glide
            // loads the URL as a bitmap at its original size, falls back to the same drawable on a
            // load error, and draws through ScaledImageViewTarget with factor 0.86.
            if (TextUtils.isEmpty(info.getIcon())) {
                holder.image.setImageResource(info.getSmallDrawableId());
            } else {
                // Covers exceptions thrown while starting the request, as Glide.with does for a
                // destroyed activity. The small drawable is shown instead.
                try {
                    Glide.with(holder.image)
                         .asBitmap()
                         .load(info.getIcon())
                         .apply(RequestOptions.errorOf(info.getSmallDrawableId())
                                              .override(Target.SIZE_ORIGINAL))
                         .into(new ScaledImageViewTarget(holder.image, 0.86f));
                } catch (Exception e) {
                    holder.image.setImageResource(info.getSmallDrawableId());
                }
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView image;
        TextView  name;
        TextView  description;
        TextView  givenLabel;
    }
}
