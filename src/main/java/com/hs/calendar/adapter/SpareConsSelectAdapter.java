/*
 * RecyclerView adapter that shows one image row for each entry of ConstellationRes.ICONS and
 * reports taps on a row to a single listener. Both the row count and each row's image come from
 * that array, so position i always shows ICONS[i].
 */
package com.hs.calendar.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;

public class SpareConsSelectAdapter extends RecyclerView.Adapter<SpareConsSelectAdapter.ItemViewHolder> {

    public OnItemClickListener onItemClickListener;

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        ItemViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.iv_image);
            // Set once per holder. It reads the adapter's listener at tap time, so a listener set
            // after the rows exist still receives taps.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    OnItemClickListener onItemClickListener = SpareConsSelectAdapter.this.onItemClickListener;
                    if (onItemClickListener != null) {
                        // The position is looked up at tap time and can be
                        // RecyclerView.NO_POSITION while the row has no adapter position.
                        onItemClickListener.onItemClick(view, ItemViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }
    }

    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        itemViewHolder.imageView.setImageResource(app.data.constant.res.ConstellationRes.ICONS[i]);
        // The index is stored on the image as an Integer tag; for example, row 3 carries tag 3.
        itemViewHolder.imageView.setTag(Integer.valueOf(i));
    }

    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.spare_item_cons_select, viewGroup, false));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public int getItemCount() {
        return app.data.constant.res.ConstellationRes.ICONS.length;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }
}
