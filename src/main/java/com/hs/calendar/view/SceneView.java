/*
 * A vertical block that shows one content card: an icon, a title and a grid of items. bindCard
 * fills all three from a CardCommon. The icon is loaded with Glide from the card's image URL, with
 * a fallback drawable chosen by card type. Tapping a grid cell passes the item, a fixed source
 * label and the context to the item's own onClick, then reports an analytics event.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hs.calendar.R;
import com.hs.calendar.http.entity.card.CardCommon;
import com.hs.calendar.utils.ClickGuard;
import com.hs.calendar.utils.ListUtils;
import com.rj.util.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class SceneView extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private SceneCardAdapter adapter;

    public SceneView(Context context) {
        this(context, null);
    }

    public SceneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LinearLayout.inflate(context, R.layout.one_scene_view_layout, this);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);

        adapter = new SceneCardAdapter(context);
        GridView gridView = findViewById(R.id.gv_list);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Drops rapid repeated taps before any item action or event report runs.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                CardCommon.CardItem item = adapter.getItem(position);
                if (item != null) {
                    item.onClick(getContext(), "almanactab_scene_card");
                }
                // The event is reported even when the tapped position has no item.
                EventTracker.StatisticReporter.reportEvent("");
            }
        });
    }

    /**
     * A null card leaves the view as it was. Fields are null-checked because bindCard may be
     * called with any view state.
     */
    public void bindCard(CardCommon card) {
        if (card == null) {
            return;
        }

        if (null != iconView) {
            int iconRes = iconForCardType(card.getCardType());
            // The type-based drawable serves as both the placeholder and the error image, so the
            // icon is never blank. If Glide throws, that same drawable is set directly.
            try {
                Glide.with(iconView)
                        .load(card.getImgUrl()).apply(RequestOptions.placeholderOf(iconRes).error(iconRes))
                        .into(iconView);
            } catch (Exception e) {
                iconView.setImageResource(iconRes);
            }
        }

        if (null != titleView) {
            titleView.setText(card.getCardTitle());
        }

        if (null != adapter) {
            // setItems keeps the previous items when given null or an empty list, so an empty card
            // keeps showing the old grid.
            adapter.setItems(card.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps card types 13, 14 and 12 to their own drawables. Every other type, including unknown
     * ones, gets the emotion icon.
     */
    private int iconForCardType(int type) {
        switch (type) {
            case 13:
                return R.drawable.scene_icon_fortune;
            case 14:
                return R.drawable.scene_icon_name;
            case 12:
                return R.drawable.scene_icon_money;
            default:
                return R.drawable.scene_icon_emotion;
        }
    }

    static class SceneCardAdapter extends BaseAdapter {
        private Context context;
        private List<CardCommon.CardItem> items = new ArrayList<>();

        SceneCardAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count and item lookup go through ListUtils, and getView skips binding when the
            // lookup yields null.
            return ListUtils.sizeOf(items);
        }

        @Override
        public CardCommon.CardItem getItem(int position) {
            return ListUtils.getOrNull(items, position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardItemHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.one_scene_item_view, null);
                holder =  new CardItemHolder();
                holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
                holder.cornerView = (ImageView) convertView.findViewById(R.id.iv_corner);
                convertView.setTag(holder);
            } else {
                holder = (CardItemHolder) convertView.getTag();
            }


            CardCommon.CardItem item = getItem(position);
            if (null != item) {
                holder.contentView.setText(item.getTitle());
                String tag = item.getTag();
                // The corner badge shows an icon only for the tag values matched here. Any other
                // tag hides it, so a recycled row does not keep a stale badge.
                if ("".equals(tag)) {
                    holder.cornerView.setVisibility(VISIBLE);
                    holder.cornerView.setImageResource(R.drawable.tag_new_ic);
                } else if ("".equals(tag)) {
                    holder.cornerView.setVisibility(VISIBLE);
                    holder.cornerView.setImageResource(R.drawable.tag_hot_ic);
                } else {
                    holder.cornerView.setVisibility(GONE);
                }
            }

            return convertView;
        }

        /**
         * Stores the caller's list itself, not a copy, and notifies the adapter only when the list
         * is non-empty.
         */
        public void setItems(List<CardCommon.CardItem> items) {
            if (null != items && items.size() > 0) {
                this.items = items;
                notifyDataSetChanged();
            }
        }

        private static class CardItemHolder {
            TextView contentView;
            ImageView cornerView;
        }
    }
}
