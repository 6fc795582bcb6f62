/*
 * Lists almanac explanations of two kinds in one mixed list: a HuangliTrans item gets a normal row
 * inflated from a layout, and any other item gets a wide HuangliYiJiTransView that is handed the
 * item as a List. getItemViewType makes that split and getViewTypeCount declares both types, so
 * the list hands getView only recycled views of the matching kind. Normal rows cache their child
 * views in a TransHolder and hide each text field whose value is empty.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.HuangliTrans;
import com.hs.calendar.view.HuangliYiJiTransView;

import java.util.List;

public class HuangliTransAdapter extends BaseAdapter {
    /**
     * Two types so normal and wide rows are recycled in separate pools.
     */
    public static final int VIEW_TYPE_COUNT = 2;
    public static final int VIEW_TYPE_NORMAL = 0;
    public static final int VIEW_TYPE_WIDE = 1;

    private Context context;

    /**
     * Items of mixed classes; the class of each item decides its row type.
     */
    private List<Object> items;

    public HuangliTransAdapter(Context context, List<Object> list) {
        this.context = context;
        items = list;
    }


    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        if (items == null || i < 0 || i >= items.size()) {
            return null;
        }
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position falls back to the normal type.
        if (items == null || position < 0 || position >= items.size()) {
            return VIEW_TYPE_NORMAL;
        }
        // Anything that is not a HuangliTrans, such as a list, counts as wide.
        return items.get(position) instanceof HuangliTrans
                ? VIEW_TYPE_NORMAL : VIEW_TYPE_WIDE;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TransHolder holder;
        int viewType = getItemViewType(i);
        if (viewType == VIEW_TYPE_WIDE) {
            if (view == null) {
                // The item is cast to a raw List for the custom view.
                view = new HuangliYiJiTransView(context);
                ((HuangliYiJiTransView) view).setData((List) getItem(i));
            } else {
                view = (HuangliYiJiTransView) view;
            }
        } else {
            if (view == null) {
                // Inflated without a parent; the holder stored in the tag saves the lookups when
                // the row is reused.
                view = View.inflate(context, R.layout.huangli_trans_normal_item_layout, null);
                holder = new TransHolder();
                holder.titleView = (TextView) view.findViewById(R.id.tv_huangli_title);
                holder.descView = (TextView) view.findViewById(R.id.tv_huangli_desc);
                holder.divider = view.findViewById(R.id.huangli_trans_divider);
                holder.transTitle1 = (TextView) view.findViewById(R.id.tv_trans_title1);
                holder.transContent1 = (TextView) view.findViewById(R.id.tv_trans_content1);
                holder.transTitle2 = (TextView) view.findViewById(R.id.tv_trans_title2);
                holder.transContent2 = (TextView) view.findViewById(R.id.tv_trans_content2);
                view.setTag(holder);
            } else {
                holder = (TransHolder) view.getTag();
            }

            Object item = getItem(i);

            // Only HuangliTrans items are bound here; getItemViewType already routes every other
            // item to the wide branch.
            if (item != null && item instanceof HuangliTrans) {
                HuangliTrans trans = (HuangliTrans) item;

                holder.titleView.setText(trans.getTitle());

                // The description and its divider are shown or hidden together, so a divider never
                // appears without text.
                if (TextUtils.isEmpty(trans.getTitleDesc())) {
                    holder.descView.setVisibility(View.GONE);
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.descView.setVisibility(View.VISIBLE);
                    holder.descView.setText(trans.getTitleDesc());
                    holder.divider.setVisibility(View.VISIBLE);
                }

                // Each translation title and content is hidden on its own when empty, and is made
                // visible again when present because a recycled row may have it hidden.
                if (TextUtils.isEmpty(trans.getTransTitle1())) {
                    holder.transTitle1.setVisibility(View.GONE);
                } else {
                    holder.transTitle1.setVisibility(View.VISIBLE);
                    holder.transTitle1.setText(trans.getTransTitle1());
                }

                if (TextUtils.isEmpty(trans.getTransContent1())) {
                    holder.transContent1.setVisibility(View.GONE);
                } else {
                    holder.transContent1.setVisibility(View.VISIBLE);
                    holder.transContent1.setText(trans.getTransContent1());
                }

                if (TextUtils.isEmpty(trans.getTransTitle2())) {
                    holder.transTitle2.setVisibility(View.GONE);
                } else {
                    holder.transTitle2.setVisibility(View.VISIBLE);
                    holder.transTitle2.setText(trans.getTransTitle2());
                }

                if (TextUtils.isEmpty(trans.getTransContent2())) {
                    holder.transContent2.setVisibility(View.GONE);
                } else {
                    holder.transContent2.setVisibility(View.VISIBLE);
                    holder.transContent2.setText(trans.getTransContent2());
                }
            }
        }
        return view;
    }

    /**
     * Per-row view cache kept in the row's tag.
     */
    public class TransHolder {
        TextView titleView;
        TextView descView;
        View divider;


        TextView transTitle1;
        TextView transContent1;
        TextView transTitle2;
        TextView transContent2;
    }

}
