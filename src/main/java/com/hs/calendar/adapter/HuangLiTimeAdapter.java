/*
 * Shows the hours of one almanac day as a vertical timeline. Each row has a left side with dashed
 * connectors, the time, its section and a good or bad icon, and a right side with the clash,
 * god-direction and do and avoid text. getView inflates and caches views through initViews, then
 * bindData fills them from the item. The row at selectedPosition is drawn highlighted.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.bean.HuangLiTimeItem;
import com.rj.base.BaseApplication;

import java.util.List;

public class HuangLiTimeAdapter extends BaseAdapter {
    private Context context;
    private List<HuangLiTimeItem> items;
    /**
     * Loaded once per adapter and stays null if the asset can't be read, in which case the time
     * text keeps its default font.
     */
    private Typeface typeface;//字体
    /**
     * At -1 no row matches, so nothing is highlighted.
     */
    private int selectedPosition = -1;//默认选中位置为-1

    public HuangLiTimeAdapter(Context context, List<HuangLiTimeItem> items) {
        this.context = context;
        this.items = items;
        // A missing or broken font file must not stop the adapter from being built, so the failure
        // is only printed.
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/siyuansong_bold.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once per inflated row and stores every child view in the holder, so later binds need no
     * findViewById calls.
     */
    private void initViews(View view, ViewHolder holder) {
        if (view == null || holder == null) {
            return;
        }
        //左侧view
        holder.dashTop = view.findViewById(R.id.huangli_time_item_dash_top);
        holder.dashBottom = view.findViewById(R.id.huangli_time_item_dash_bottom);
        holder.timeView = (TextView) view.findViewById(R.id.huangli_time_item_time_view);
        if (typeface != null) {
            holder.timeView.setTypeface(typeface);
        }
        holder.sectionView = (TextView) view.findViewById(R.id.huangli_time_item_section_view);
        holder.goodView = (ImageView) view.findViewById(R.id.huangli_time_item_good_view);
        //右侧view
        holder.rightLayout = view.findViewById(R.id.huangli_time_item_right_layout);
        holder.chongShaView = (TextView) view.findViewById(R.id.huangli_time_item_chongsha_view);
        holder.godDirectionView = (TextView) view.findViewById(R.id.huangli_time_item_god_direction_view);
        holder.yiView = (TextView) view.findViewById(R.id.huangli_time_item_yi_view);
        holder.jiView = (TextView) view.findViewById(R.id.huangli_time_item_ji_view);
    }

    /**
     * Hides the connector that would point past the end of the timeline. With a single item,
     * position 0 is also the last, and the first branch wins: top hidden, bottom shown.
     */
    private void bindData(ViewHolder holder, HuangLiTimeItem item, int position) {
        if (holder == null || item == null) {
            return;
        }
        if (position == 0) {
            holder.dashTop.setVisibility(View.INVISIBLE);
            holder.dashBottom.setVisibility(View.VISIBLE);
        } else if (position == getCount() - 1) {
            holder.dashTop.setVisibility(View.VISIBLE);
            holder.dashBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.dashTop.setVisibility(View.VISIBLE);
            holder.dashBottom.setVisibility(View.VISIBLE);
        }
        holder.timeView.setText(item.getTimeString());
        holder.sectionView.setText(item.getTimeSection());
        holder.goodView.setImageResource(item.isGoodTime() ? R.drawable.huangli_icon_good : R.drawable.huangli_icon_bad);
        //右侧
        holder.chongShaView.setText(item.getChongShaString());
        // Joins four labelled directions with two spaces between them, in the order fortune god,
        // blessing god, life gate, joy god.
        StringBuilder builder = new StringBuilder();
        builder.append(BaseApplication.getInstance().getString(R.string.caishen) + item.getDirCaiShen() + "  ")
                .append(BaseApplication.getInstance().getString(R.string.fushen) + item.getDirFuShen() + "  ")
                .append(BaseApplication.getInstance().getString(R.string.shengmen) + item.getDirShengMen() + "  ")
                .append(BaseApplication.getInstance().getString(R.string.xishen) + item.getDirXiShen());
        holder.godDirectionView.setText(builder);
        holder.yiView.setText(item.getTimeYiString());
        holder.jiView.setText(item.getTimeJiString());
        // The color and background are reset on every bind because recycled rows may carry the
        // highlight from an earlier position.
        if (selectedPosition == position) {
            //选中项使用主色高亮
            holder.timeView.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.sectionView.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.chongShaView.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.rightLayout.setBackgroundResource(R.drawable.huangli_bg_time_item_yellow);
        } else {
            holder.timeView.setTextColor(Color.parseColor(""));
            holder.sectionView.setTextColor(Color.parseColor(""));
            holder.chongShaView.setTextColor(Color.parseColor(""));
            holder.rightLayout.setBackgroundResource(R.drawable.huangli_bg_time_item_white);
        }
    }

    /**
     * 设置选中位置
     *
     * @param selectedPosition 默认选中位置为-1
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stored here; the new highlight shows once the list redraws its rows, for example
        // after notifyDataSetChanged.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a row and items.get below
        // can't see null.
        return items == null ? 0 : items.size();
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_huangli_time, null);
            initViews(view, holder);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The item passed to bindData is the list element itself, not a copy.
        bindData(holder, items.get(i), i);
        return view;
    }

    private class ViewHolder {
        /**
         * item左侧
         */
        View dashTop;
        View dashBottom;
        TextView timeView;
        TextView sectionView;
        ImageView goodView;
        /**
         * item右侧
         */
        View rightLayout;
        TextView chongShaView;
        TextView godDirectionView;
        TextView yiView;
        TextView jiView;
    }
}
