/*
 * Base RecyclerView adapter that subclasses extend with their own view holders and layouts. It
 * holds the item list, a context and an inflater built from that context, and it counts rows from
 * the list. On each bind it attaches a debounced click listener and a plain long-click listener,
 * which report the bound position to the listeners set on the adapter.
 */
package com.hs.calendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.utils.DebouncedClickListener;
import com.hs.calendar.utils.OnLimitClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SpareBaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public List<T> data = new ArrayList();
    public Context context;
    public final LayoutInflater inflater;
    public OnItemClickListener onItemClickListener;
    public OnItemLongClickListener onItemLongClickListener;

    public SpareBaseRVAdapter(Context context, List<T> list) {
        this.context = context;
        // The caller's list is kept by reference and replaces the empty default; changes to it
        // reach the screen only after a notify call.
        this.data = list;
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public int getItemCount() {
        List<T> list = this.data;
        // A null list counts as zero rows.
        return list != null ? list.size() : 0;
    }

    public void onBindViewHolder(@NonNull final VH vh, final int i, @NonNull List<Object> list) {
        // RecyclerView's default implementation forwards to the two-argument bind below, so binds
        // that carry payloads also attach the listeners.
        super.onBindViewHolder(vh, i, list);
    }

    /**
     * Listeners are attached only if they are set at bind time, so a listener set later reaches a
     * row only once that row is bound again. Position i is captured when the row is bound, not
     * read at click time.
     */
    public void onBindViewHolder(VH vh, final int i) {
        View view = vh.itemView;
        if (view != null) {
            if (this.onItemClickListener != null) {
                vh.itemView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
                    public void onClick(View view) {
                        SpareBaseRVAdapter.this.onItemClickListener.onItemClick(view, i);
                    }
                }));
            }
            if (this.onItemLongClickListener != null) {
                vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    public boolean onLongClick(View view) {
                        SpareBaseRVAdapter.this.onItemLongClickListener.onItemLongClick(view, i);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int i);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int i);
    }
}
