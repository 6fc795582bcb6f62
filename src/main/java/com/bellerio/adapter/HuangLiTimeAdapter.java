/*
 * Lists the time periods of an almanac day, each row showing its time, section, good or bad icon,
 * clash text, four god directions, suitable and avoided activities, and an organ entry that opens
 * a detail screen. getView inflates a row once, bindViews caches its child views in a holder
 * stored in the view tag, and bindData fills them for the given position on each call. One
 * position at a time is highlighted: setSelectedPosition moves the highlight and redraws the list.
 * bindData restyles every row in both branches, so recycled rows lose any old highlight. A font
 * loaded once in the constructor is applied to the time text.
 */
package com.bellerio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.activity.RegimenDiskActivity;
import com.hs.calendar.bean.HuangLiTimeItem;
import com.bellerio.utils.DebouncedClickListener;
import com.rj.base.BaseApplication;
import com.rj.util.statistic.StatisticHelper;

import java.util.List;

/**
 * 黄历十二时辰适配器
 *
 */
public class HuangLiTimeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Position drawn with the highlight style; -1 matches no row, and the constructor overwrites
     * it with its argument.
     */
    private int selectedPosition = -1;
    /**
     * Stored as given and may be null, which getCount and getItem treat as an empty list.
     */
    private List<HuangLiTimeItem> items;
    /**
     * Stays null if the font asset can't be loaded, and the rows then keep the layout's default
     * font.
     */
    private Typeface typeface;//十二时辰  新字体

    public HuangLiTimeAdapter(Context context, List<HuangLiTimeItem> items, int position) {
        this.context = context;
        this.items = items;
        this.selectedPosition = position;
        // Any failure is caught and only printed, so a missing font never stops construction.
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/siyuansong_bold.otf");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only for a freshly inflated row; the typeface is applied here once because it is the
     * same for every row.
     */
    private void bindViews(View view, HuangLiTimeViewHolder holder) {
        if (view == null) {
            return;
        }
        if (holder == null) {
            return;
        }
        holder.rootLayout = (LinearLayout) view.findViewById(R.id.ll_root);
        holder.dashTop = view.findViewById(R.id.huangli_time_item_dash_top);
        holder.dashBottom = view.findViewById(R.id.huangli_time_item_dash_bottom);
        holder.timeView = (TextView) view.findViewById(R.id.huangli_time_item_time_view);
        if (null != typeface) {
            holder.timeView.setTypeface(typeface);
        }
        holder.sectionView = (TextView) view.findViewById(R.id.huangli_time_item_section_view);

        holder.goodIcon = (ImageView) view.findViewById(R.id.huangli_time_item_good_view);
        holder.chongshaView = (TextView) view.findViewById(R.id.huangli_time_item_chongsha_view);
        holder.godDirectionView = (TextView) view.findViewById(R.id.huangli_time_item_god_direction_view);
        holder.yiView = (TextView) view.findViewById(R.id.huangli_time_item_yi_view);
        holder.jiView = (TextView) view.findViewById(R.id.huangli_time_item_ji_view);
        holder.organLayout = view.findViewById(R.id.rl_organ);
        holder.organView = view.findViewById(R.id.tv_organ);
        holder.shichenYangshengView = view.findViewById(R.id.tv_shichen_yangsheng);

        holder.headerView = view.findViewById(R.id.v_header);
        holder.footerView = view.findViewById(R.id.v_footer);
    }

    /**
     * Returns without touching the row if the holder or the item is null.
     */
    private void bindData(HuangLiTimeViewHolder holder, HuangLiTimeItem item, final int position) {
        if (holder == null) {
            return;
        }
        if (item == null) {
            return;
        }

        // Position 0 hides the upper dash and shows the header, the last position hides the lower
        // dash and shows the footer, and middle rows show both dashes. With a single item only the
        // first branch runs, so that row shows the header, has no footer and keeps its lower dash.
        if (position == 0) {
            holder.dashTop.setVisibility(View.INVISIBLE);
            holder.dashBottom.setVisibility(View.VISIBLE);
            holder.headerView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);
        } else if (position == getCount() - 1) {
            holder.dashTop.setVisibility(View.VISIBLE);
            holder.dashBottom.setVisibility(View.INVISIBLE);
            holder.headerView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.VISIBLE);
        } else {
            holder.dashTop.setVisibility(View.VISIBLE);
            holder.dashBottom.setVisibility(View.VISIBLE);
            holder.headerView.setVisibility(View.GONE);
            holder.footerView.setVisibility(View.GONE);
        }

        holder.timeView.setText(item.getTimeString());
        holder.sectionView.setText(item.getTimeSection());
        holder.goodIcon.setImageResource(item.isGoodTime() ? R.drawable.huangli_icon_good : R.drawable.huangli_icon_bad);
        holder.chongshaView.setText(item.getChongShaString());

        // Builds one line of four label-and-direction pairs separated by two spaces, with each
        // label read from the string resources.
        StringBuilder godDirectionBuilder = new StringBuilder();
        godDirectionBuilder.append(BaseApplication.getInstance().getString(R.string.caishen)).append(item.getDirCaiShen()).append("  ");
        godDirectionBuilder.append(BaseApplication.getInstance().getString(R.string.fushen)).append(item.getDirFuShen()).append("  ");
        godDirectionBuilder.append(BaseApplication.getInstance().getString(R.string.shengmen)).append(item.getDirShengMen()).append("  ");
        godDirectionBuilder.append(BaseApplication.getInstance().getString(R.string.xishen)).append(item.getDirXiShen());
        holder.godDirectionView.setText(godDirectionBuilder);
        holder.yiView.setText(item.getTimeYiString());
        holder.jiView.setText(item.getTimeJiString());
        holder.organView.setText(item.getOrgan());
        // position is captured at bind time and passed to RegimenDiskActivity.Companion.start;
        // each bind replaces the listener, so a recycled row opens the period it now shows.
        holder.organLayout.setOnClickListener(new DebouncedClickListener(v -> {
            RegimenDiskActivity.Companion.start(context, position);
            StatisticHelper.reportEvent("时辰宜忌-养生器官入口-点击");
        }));

        // Both branches set the same eight properties, so moving a row into or out of the
        // highlight leaves nothing from its earlier style.
        if (selectedPosition == position) {
            holder.timeView.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.sectionView.setTextColor(Color.parseColor("#000000"));
            holder.chongshaView.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.chongshaView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.rootLayout.setBackgroundResource(R.drawable.huangli_time_item_selected);
            holder.organLayout.setBackgroundResource(R.drawable.bg_huangli_time_organ_selected);
            holder.organView.setTextColor(context.getResources().getColor(R.color.colorMain));
            holder.shichenYangshengView.setTextColor(context.getResources().getColor(R.color.shichen_yangsheng_text_color));
        } else {
            holder.timeView.setTextColor(Color.parseColor("#000000"));
            holder.sectionView.setTextColor(Color.parseColor("#666666"));
            holder.chongshaView.setTextColor(Color.parseColor("#000000"));
            holder.chongshaView.setTypeface(Typeface.DEFAULT);
            holder.rootLayout.setBackgroundResource(R.drawable.huangli_time_item_default);
            holder.organLayout.setBackgroundResource(R.drawable.bg_huangli_time_organ_default);
            holder.organView.setTextColor(Color.parseColor("#333333"));
            holder.shichenYangshengView.setTextColor(Color.parseColor("#66999999"));
        }
    }

    /**
     * Redraws the whole list so the old highlighted row is restyled as plain and the new one as
     * highlighted.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        HuangLiTimeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HuangLiTimeViewHolder();
            view = View.inflate(context, R.layout.item_huangli_time, null);
            bindViews(view, viewHolder);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (HuangLiTimeViewHolder) view.getTag();
        }
        // items.get is used directly; the list view requests only positions below getCount, and
        // getCount is 0 when items is null.
        HuangLiTimeItem item = items.get(position);
        bindData(viewHolder, item, position);
        return view;
    }

    /**
     * Holds every child view that bindData writes to; bindViews fills it once per inflated row.
     */
    private class HuangLiTimeViewHolder {
        LinearLayout rootLayout;
        View dashTop;
        View dashBottom;
        TextView timeView;
        TextView sectionView;
        ImageView goodIcon;
        TextView chongshaView;
        TextView godDirectionView;
        TextView yiView;
        TextView jiView;
        View headerView;
        View footerView;
        RelativeLayout organLayout;
        TextView organView;
        TextView shichenYangshengView;
    }
}
