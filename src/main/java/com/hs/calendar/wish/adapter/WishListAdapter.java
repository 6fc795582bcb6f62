/*
 * ListView adapter that shows each suggested Wish's text in one TextView, reusing a recycled
 * TextView when ListView offers one. A tap on a row passes the tapped view to
 * OnWishClickListener.onWishClick.
 */
package com.hs.calendar.wish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.wish.entity.Wish;

import java.util.List;

/**
 * Suggested wishes as plain text rows; a tap passes the row's TextView to the listener.
 */
public class WishListAdapter extends BaseAdapter {

    public interface OnWishClickListener {
        void onWishClick(View view);

        void onWishBlankClick(View view);
    }

    private final Context context;
    private final List<Wish> wishes;
    private OnWishClickListener onWishClickListener;

    public WishListAdapter(Context context, List<Wish> wishes) {
        this.context = context;
        this.wishes = wishes;
    }

    public void setOnWishClickListener(OnWishClickListener listener) {
        this.onWishClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return wishes == null ? 0 : wishes.size();
    }

    @Override
    public Wish getItem(int position) {
        return wishes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // On a recycled view the padding, text and listener are all set again below, so nothing
        // from its old row remains.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 8 dp in pixels, e.g. 16 px at density 2.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(getItem(position).getWish());
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so it can be set after the rows exist.
                if (onWishClickListener != null) {
                    onWishClickListener.onWishClick(v);
                }
            }
        });
        return textView;
    }
}
