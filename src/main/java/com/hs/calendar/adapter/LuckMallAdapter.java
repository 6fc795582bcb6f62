/*
 * Binds mall entries into a two-column grid. Each entry shows a title, a description and up to two
 * clickable sub-items, each with an image, price, struck-through original price and subtitle.
 * Divider lines are then set so the right column has no vertical line and the last row has no
 * horizontal line. updateItems swaps the list and stores a source tag that the click handlers pass
 * to the sub-item's onClick. It does not call notifyDataSetChanged, so the caller must refresh the
 * list view. Each sub-item click goes through LimitClickWrapper and also reports two statistics
 * events.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.tab.CalendarTabEntity;
import com.hs.calendar.statistics.ActionStatistics;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.view.MaskableImageView;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.List;

public class LuckMallAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so size and index checks never meet null, and updateItems ignores a null list.
     */
    private List<CalendarTabEntity.CardMall.MallItem> items = new ArrayList<>();
    /**
     * Read when a click happens, not when the cell is bound, because the click lambdas read the
     * field. A later updateItems call therefore changes the tag that earlier-bound cells send.
     */
    private String sourceTag;
    public LuckMallAdapter(Context context, List<CalendarTabEntity.CardMall.MallItem> items) {
        this.context = context;
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CalendarTabEntity.CardMall.MallItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only replaces state. Without a following notifyDataSetChanged from the caller, the grid
     * keeps showing the old rows.
     */
    public void updateItems(List<CalendarTabEntity.CardMall.MallItem> items, String sourceTag) {
        if (items != null) {
            this.items = items;
        }
        this.sourceTag = sourceTag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallViewHolder viewHolder;
        View view;
        // A new cell is inflated and its holder looks up every child once; a recycled cell reuses
        // the holder stored in its tag.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_home_luck_view, null);
            viewHolder = new MallViewHolder(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (MallViewHolder) convertView.getTag();
        }
        CalendarTabEntity.CardMall.MallItem item = getItem(position);
        // For an out-of-range position the cell is returned untouched, so a recycled cell keeps
        // whatever it showed before.
        if (item == null) {
            return view;
        }
        viewHolder.titleView.setText(item.getTitle());
        viewHolder.descView.setText(item.getDesc());
        List<CalendarTabEntity.CardMall.MallItem.MallSubItem> subItems = item.getSubItems();
        // Only indexes 0 and 1 are shown; further sub-items are ignored. A null or empty list
        // hides both slots (else branch at the end).
        if (subItems != null && subItems.size() > 0) {
            final CalendarTabEntity.CardMall.MallItem.MallSubItem subItem1 = subItems.get(0);
            // A sub-item without an image URL hides its whole slot, even if it has a price or
            // subtitle.
            if (subItem1 != null && !TextUtils.isEmpty(subItem1.getImgUrl())) {
                viewHolder.subItem1Layout.setVisibility(View.VISIBLE);
                Object tag = viewHolder.imageView1.getTag();
                // The image view's tag remembers the URL it last loaded. When a recycled cell is
                // rebound to the same URL, the load is skipped; a null tag or a different URL
                // starts a new load with the default placeholder and error drawable.
                if (tag == null || !tag.equals(subItem1.getImgUrl())) {
                    viewHolder.imageView1.setTag(subItem1.getImgUrl());
                    ImageLoadUtils.loadImageWithPlaceholderAndError(context, subItem1.getImgUrl(),
                            viewHolder.imageView1, R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default);
                }
                // A new listener replaces the old one on every bind, so a recycled cell never
                // fires for the sub-item it showed earlier.
                viewHolder.subItem1Layout.setOnClickListener(new LimitClickWrapper(v -> {
                    subItem1.onClick(context, sourceTag);
                    ActionStatistics.INSTANCE.reportAction(17, null);
                    StatisticReporter.reportEvent("");
                }));
                String price = subItem1.getPrice();
                // An empty or null price removes the price view with GONE, so it takes no space.
                if (TextUtils.isEmpty(price)) {
                    viewHolder.priceView1.setVisibility(View.GONE);
                } else {
                    viewHolder.priceView1.setVisibility(View.VISIBLE);
                    viewHolder.priceView1.setText(price);
                }

                String originalPrice = subItem1.getOriginalPrice();
                if (TextUtils.isEmpty(originalPrice)) {
                    viewHolder.originalPriceView1.setVisibility(View.GONE);
                } else {
                    viewHolder.originalPriceView1.setVisibility(View.VISIBLE);
                    viewHolder.originalPriceView1.setText(context.getString(R.string.mall_item_origin_price, originalPrice));
                    // setFlags sets the paint's flags to the strike-through flag, marking this
                    // text as the former price.
                    viewHolder.originalPriceView1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                String desc = subItem1.getDesc();
                if (TextUtils.isEmpty(desc)) {
                    // INVISIBLE rather than GONE keeps the subtitle's space in the layout even
                    // when there is no text.
                    viewHolder.subDescView1.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.subDescView1.setText(desc);
                    viewHolder.subDescView1.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.subItem1Layout.setVisibility(View.GONE);
            }
            // The second slot follows the same rules as the first. It is hidden when the list
            // holds only one sub-item or when sub-item 1 is null or has no image URL.
            if (subItems.size() > 1) {
                final CalendarTabEntity.CardMall.MallItem.MallSubItem subItem2 = subItems.get(1);
                if (subItem2 != null && !TextUtils.isEmpty(subItem2.getImgUrl())) {
                    viewHolder.subItem2Layout.setVisibility(View.VISIBLE);
                    Object tag = viewHolder.imageView2.getTag();
                    if (tag == null || !tag.equals(subItem2.getImgUrl())) {
                        viewHolder.imageView2.setTag(subItem2.getImgUrl());
                        ImageLoadUtils.loadImageWithPlaceholderAndError(context, subItem2.getImgUrl(),
                                viewHolder.imageView2, R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default);
                    }
                    viewHolder.subItem2Layout.setOnClickListener(new LimitClickWrapper(v -> {
                        subItem2.onClick(context, sourceTag);
                        ActionStatistics.INSTANCE.reportAction(17, null);
                        StatisticReporter.reportEvent("");
                    }));
                    String price = subItem2.getPrice();
                    if (TextUtils.isEmpty(price)) {
                        viewHolder.priceView2.setVisibility(View.GONE);
                    } else {
                        viewHolder.priceView2.setVisibility(View.VISIBLE);
                        viewHolder.priceView2.setText(price);
                    }

                    String originalPrice = subItem2.getOriginalPrice();
                    if (TextUtils.isEmpty(originalPrice)) {
                        viewHolder.originalPriceView2.setVisibility(View.GONE);
                    } else {
                        viewHolder.originalPriceView2.setVisibility(View.VISIBLE);
                        viewHolder.originalPriceView2.setText(context.getString(R.string.mall_item_origin_price, originalPrice));
                        viewHolder.originalPriceView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    String desc = subItem2.getDesc();
                    if (TextUtils.isEmpty(desc)) {
                        viewHolder.subDescView2.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.subDescView2.setText(desc);
                        viewHolder.subDescView2.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewHolder.subItem2Layout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.subItem2Layout.setVisibility(View.GONE);
            }
        } else {
            // Both slots are hidden here; otherwise a recycled cell would keep showing the
            // previous entry's sub-items.
            viewHolder.subItem1Layout.setVisibility(View.GONE);
            viewHolder.subItem2Layout.setVisibility(View.GONE);
        }
        //update divider visibility
        int itemPosition = position + 1;
        // itemPosition is 1-based, so even values are the right column. For example, position 3
        // gives 4, right column, no vertical line; position 2 gives 3, left column, line shown.
        if (itemPosition % 2 == 0) {
            //right column items don't have vertical line
            viewHolder.verticalLine.setVisibility(View.GONE);
        } else {
            viewHolder.verticalLine.setVisibility(View.VISIBLE);
        }

        // items of the last row (two items per row) don't have horizontal line
        int columnCount = getCount() % 2 == 0 ? (getCount() / 2) : (getCount() / 2 + 1);
        // columnCount above actually holds the number of rows, ceil(count / 2), and columnPosition
        // is this item's 1-based row, ceil(itemPosition / 2). With 5 items there are 3 rows:
        // position 4 gives itemPosition 5 and row 3, which matches, so no horizontal line.
        // Position 3 gives row 2, so the line is shown. Both cells of a full last row lose their
        // line.
        int columnPosition = itemPosition % 2 == 0 ? (itemPosition / 2) : (itemPosition / 2 + 1);
        if (columnCount == columnPosition) {
            viewHolder.horizontalLine.setVisibility(View.GONE);
        } else {
            viewHolder.horizontalLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Looks up every child of one inflated cell once. It also sets up the color mask on both
     * images here, so getView only changes content and visibility.
     */
    private static class MallViewHolder {
        TextView titleView;
        TextView descView;
        LinearLayout subItem1Layout;
        MaskableImageView imageView1;
        TextView priceView1;
        TextView originalPriceView1;
        TextView subDescView1;
        LinearLayout subItem2Layout;
        MaskableImageView imageView2;
        TextView priceView2;
        TextView originalPriceView2;
        TextView subDescView2;
        View verticalLine;
        View horizontalLine;
        MallViewHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.tv_item_mall_title);
            descView = (TextView) view.findViewById(R.id.tv_item_mall_desc);
            subItem1Layout = (LinearLayout) view.findViewById(R.id.ll_home_mall_sub_item_1);
            imageView1 = (MaskableImageView) view.findViewById(R.id.home_luck_item_image_view_1);
            imageView1.setColorMaskEnable(true);
            imageView1.setColorStateList(DisplayUtils.createColorStateList(Color.TRANSPARENT, Color.parseColor("")));
            priceView1 = (TextView) view.findViewById(R.id.tv_mall_sub_item_price_1);
            originalPriceView1 = (TextView) view.findViewById(R.id.tv_mall_sub_item_original_price_1);
            subDescView1 = (TextView) view.findViewById(R.id.tv_mall_sub_item_desc_1);
            subItem2Layout = (LinearLayout) view.findViewById(R.id.ll_home_mall_sub_item_2);
            imageView2 = (MaskableImageView) view.findViewById(R.id.home_luck_item_image_view_2);
            imageView2.setColorMaskEnable(true);
            imageView2.setColorStateList(DisplayUtils.createColorStateList(Color.TRANSPARENT, Color.parseColor("")));
            priceView2 = (TextView) view.findViewById(R.id.tv_mall_sub_item_price_2);
            originalPriceView2 = (TextView) view.findViewById(R.id.tv_mall_sub_item_original_price_2);
            subDescView2 = (TextView) view.findViewById(R.id.tv_mall_sub_item_desc_2);

            verticalLine = view.findViewById(R.id.home_luck_item_vertical_line);
            horizontalLine = view.findViewById(R.id.home_luck_item_horizontal_line);
        }
    }
}
