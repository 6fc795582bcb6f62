/*
 * Turns a flat list of DreamEntity into list rows of two kinds: section headers, and item rows
 * holding one or two dreams. setDreams stores the column mode and rebuilds the rows with
 * buildRows. getView then inflates or reuses a layout for the row's type and hands it to
 * bindHeader or bindItem. Tapping a dream opens DreamDetailActivity via openWithVideoUnlock with
 * that dream's id. In single-column mode the tap can first record the dream in DreamHistory.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.activity.DreamDetailActivity;
import com.hs.calendar.data.DreamHistory;
import com.hs.calendar.database.entity.DreamEntity;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.LimitClickWrapper;

import java.util.ArrayList;
import java.util.List;

public class DreamListAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;
    private Context context;
    /**
     * Null until setDreams receives a non-null list; until then getCount reports 0.
     */
    private List<DreamRow> rows;
    private boolean singleColumn;
    /**
     * Read at click time, and only by the single-column tap handler. When it is true, the tapped
     * dream is added to DreamHistory and saved before the detail screen opens.
     */
    public boolean recordHistory;

    public DreamListAdapter(Context context, boolean singleColumn) {
        this.context = context;
        this.singleColumn = singleColumn;
    }

    private class ItemHolder {
        TextView primaryView;
        View dividerView;
        TextView secondaryView;
    }

    private class HeaderHolder {
        TextView titleView;
    }

    /**
     * One list row. A header uses only type and text. An item uses entity and, in two-column mode,
     * possibly secondEntity.
     */
    private class DreamRow {
        int type = TYPE_ITEM;
        String text;
        DreamEntity entity;
        DreamEntity secondEntity;
    }

    // Entries with a negative id become header rows; other entries are packed one or two per row.
    private List<DreamRow> buildRows(List<DreamEntity> dreams) {
        List<DreamRow> result = new ArrayList<>();
        if (dreams == null) {
            return result;
        }
        // Trace in two-column mode: ids -1, 5, 6, 7, -2, 8 give a header, then (5, 6), then (7
        // alone, because the next entry is a header), then a header, then (8 alone). In
        // single-column mode 5, 6, 7 and 8 each get their own row. A header never pairs with an
        // item.
        int index = 0;
        while (index < dreams.size()) {
            DreamRow row = new DreamRow();
            DreamEntity entity = dreams.get(index);
            if (entity.getId() < 0) {
                row.type = TYPE_HEADER;
                row.text = entity.getName();
                result.add(row);
                index += 1;
                continue;
            } else {
                row.type = TYPE_ITEM;
                row.entity = entity;
                index += 1;
                // Pairs only with a following non-header entry, so a header is never swallowed
                // into an item row.
                if (!singleColumn && index < dreams.size() && dreams.get(index).getId() >= 0) {
                    row.secondEntity = dreams.get(index);
                    index += 1;
                }
                result.add(row);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return rows == null ? 0 : rows.size();
    }

    @Override
    public DreamRow getItem(int position) {
        if (rows == null || position < 0 || position >= rows.size()) {
            return null;
        } else {
            return rows.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Two view types, matching TYPE_ITEM 0 and TYPE_HEADER 1. The list reuses a view only for a
     * row of the same type, so the tag cast in getView matches the inflated layout.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        DreamRow row = getItem(position);
        return row != null ? row.type : TYPE_ITEM;
    }

    /**
     * The column flag changes even when dreams is null. In that case the old rows, built for the
     * previous mode, stay and are rebound under the new mode.
     */
    public void setDreams(List<DreamEntity> dreams, boolean singleColumn) {
        this.singleColumn = singleColumn;
        if (dreams != null) {
            rows = buildRows(dreams);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        if (type == TYPE_ITEM) {
            ItemHolder itemHolder;
            if (convertView == null) {
                itemHolder = new ItemHolder();
                convertView = View.inflate(context, R.layout.item_dream_list, null);
                itemHolder.primaryView = convertView.findViewById(R.id.dream_list_textview_1);
                itemHolder.dividerView = convertView.findViewById(R.id.dream_list_divider);
                itemHolder.secondaryView = convertView.findViewById(R.id.dream_list_textview_2);
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            bindItem(itemHolder, getItem(position));
        } else {
            HeaderHolder headerHolder;
            if (convertView == null) {
                headerHolder = new HeaderHolder();
                convertView = View.inflate(context, R.layout.item_dream_list_header, null);
                headerHolder.titleView = convertView.findViewById(R.id.dream_list_header_textview);
                convertView.setTag(headerHolder);
            } else {
                headerHolder = (HeaderHolder) convertView.getTag();
            }
            bindHeader(headerHolder, getItem(position));
        }
        return convertView;
    }

    private void bindHeader(HeaderHolder holder, final DreamRow row) {
        if (holder == null || row == null) {
            return;
        }
        holder.titleView.setText(row.text);
    }

    private void bindItem(ItemHolder holder, final DreamRow row) {
        if (holder == null || row == null) {
            return;
        }
        // The click listener is replaced on every bind, so a recycled view's name opens the dream
        // of its current row.
        if (singleColumn) {
            holder.primaryView.setText(row.entity != null ? row.entity.getName() : "");
            // Only the row's first entity is shown. A secondEntity left in a row built in
            // two-column mode is not displayed.
            holder.secondaryView.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.primaryView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (row.entity != null) {
                        if (recordHistory) {
                            DreamHistory.addHistory(v.getContext(), row.entity);
                            DreamHistory.saveHistory(v.getContext());
                        }
                        DreamDetailActivity.openWithVideoUnlock(v.getContext(), row.entity.getId());
                    }
                }
            }));
        } else {
            holder.primaryView.setText(row.entity == null ? "" : row.entity.getName());
            // The second name and the divider are made visible again, because a view last bound in
            // single-column mode would have them hidden.
            holder.secondaryView.setVisibility(View.VISIBLE);
            holder.secondaryView.setText(row.secondEntity == null ? "" : row.secondEntity.getName());
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.primaryView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (row.entity != null) {
                        DreamDetailActivity.openWithVideoUnlock(v.getContext(), row.entity.getId());
                    }
                }
            }));
            holder.secondaryView.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
                @Override
                public void onClick(View v) {
                    if (row.secondEntity != null) {
                        DreamDetailActivity.openWithVideoUnlock(v.getContext(), row.secondEntity.getId());
                    }
                }
            }));
        }
    }
}
