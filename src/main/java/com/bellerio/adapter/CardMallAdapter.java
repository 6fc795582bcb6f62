/*
 * Feeds a list view with mall goods cards, each showing an image, a title, up to three non-empty
 * tags and a buyer count, and opening its item when tapped. A row is inflated once and then reused
 * through a view holder kept in the view's tag. getView rebinds every field on each call, so a
 * recycled row keeps nothing from its previous item. All rows share the list and page source set
 * through the constructor or updateData, and the page source is read when a row is clicked, not
 * when it is bound.
 */
package com.bellerio.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerio.R;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.http.entity.tab.CalendarTabEntity.CardMall.MallItem;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.ImageLoader2;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.ShapedImageView;
import com.rj.util.statistic.StatisticHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CardMallAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount and getItem work when the constructor gets null; a null list is
     * never stored here.
     */
    private List<MallItem> items = new ArrayList<>();
    /**
     * Passed to each item's onClick and stays null until updateData sets it.
     */
    private String pageSource;

    public CardMallAdapter(Context context, List<MallItem> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public MallItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * Swaps in a non-null list (a null one keeps the current list) and always replaces the page
     * source; it does not call notifyDataSetChanged itself.
     */
    public void updateData(List<MallItem> items, String pageSource) {
        if (items != null) {
            this.items = items;
        }
        this.pageSource = pageSource;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        CardMallViewHolder holder;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_card_mall_goods, null);
            holder = new CardMallViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (CardMallViewHolder) view.getTag();
        }

        // getItem returns null outside the list bounds, and such a row is returned without being
        // bound.
        MallItem item = getItem(position);
        if (item == null) {
            return view;
        }
        ImageLoader2.loadImage(context, item.getImgUrl(), holder.thumbnailView,
                R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default);
        holder.titleView.setText(item.getTitle());
        List<String> tags = item.getTags();
        // Empty or null strings are removed from the tag list itself before counting, so indexes 0
        // to 2 read the filtered list; for example tags a, empty, b leave a and b, giving count 2
        // and hiding the third tag view.
        if (tags != null) {
            Iterator<String> iterator = tags.iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (TextUtils.isEmpty(next)) {
                    iterator.remove();
                }
            }
            int count = ListUtils.sizeOf(tags);
            if (count == 0) {
                holder.tag1View.setVisibility(View.GONE);
                holder.tag2View.setVisibility(View.GONE);
                holder.tag3View.setVisibility(View.GONE);
            } else if (count == 1) {
                holder.tag1View.setVisibility(View.VISIBLE);
                holder.tag2View.setVisibility(View.GONE);
                holder.tag3View.setVisibility(View.GONE);
                holder.tag1View.setText(tags.get(0));
            } else if (count == 2) {
                holder.tag1View.setVisibility(View.VISIBLE);
                holder.tag2View.setVisibility(View.VISIBLE);
                holder.tag3View.setVisibility(View.GONE);
                holder.tag1View.setText(tags.get(0));
                holder.tag2View.setText(tags.get(1));
            } else {
                holder.tag1View.setVisibility(View.VISIBLE);
                holder.tag2View.setVisibility(View.VISIBLE);
                holder.tag3View.setVisibility(View.VISIBLE);
                holder.tag1View.setText(tags.get(0));
                holder.tag2View.setText(tags.get(1));
                holder.tag3View.setText(tags.get(2));
            }
        } else {
            // A null tag list hides all three tag views, the same result as a zero count.
            holder.tag1View.setVisibility(View.GONE);
            holder.tag2View.setVisibility(View.GONE);
            holder.tag3View.setVisibility(View.GONE);
        }

        holder.buyerCountView.setText(item.getBuyerCount());
        // A new listener is set on every bind so a recycled row's click acts on the item now bound
        // to it rather than the one it showed before.
        holder.rootLayout.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the item first, then sends two statistics events; pageSource is read from
                // the field at click time, so a later updateData changes what an already bound row
                // passes.
                item.onClick(context, pageSource);
                ActionStatistics.INSTANCE.reportAction(17, null);
                StatisticHelper.reportEvent("首页-吉物商城卡片-点击");
            }
        }));
        return view;
    }

    /**
     * Looks up the card's child views once per inflated row so that rebinding does not repeat
     * findViewById calls.
     */
    private static class CardMallViewHolder {

        RelativeLayout rootLayout;
        ShapedImageView thumbnailView;
        TextView titleView;
        TextView tag1View;
        TextView tag2View;
        TextView tag3View;
        TextView buyerCountView;

        CardMallViewHolder(View view) {
            rootLayout = view.findViewById(R.id.rl_root);
            thumbnailView = view.findViewById(R.id.iv_thumbnail);
            titleView = view.findViewById(R.id.tv_title);
            tag1View = view.findViewById(R.id.tv_tag_1);
            tag2View = view.findViewById(R.id.tv_tag_2);
            tag3View = view.findViewById(R.id.tv_tag_3);
            buyerCountView = view.findViewById(R.id.tv_buyer_count);
        }
    }
}
