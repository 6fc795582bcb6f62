/*
 * Puts its header views ahead of the wrapped adapter's rows, so every inner position is shifted by
 * the header count. Each header has its own view type, and the inner adapter creates and binds all
 * other rows. Inner view types must stay below HEADER_TYPE, or they would be taken for headers.
 */
package com.bellerio.view.consecutivescrollview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows header views above the rows of the wrapped adapter.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A header's view type is HEADER_TYPE plus its index, so the second header gets 100001.
     */
    private static final int HEADER_TYPE = 100000;

    private final RecyclerView.Adapter inner;
    private final List<View> headers = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        // No change is notified here, so headers should be added before the list is shown.
        headers.add(view);
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, position 5 asks the inner adapter for the type of its row 3.
        return position < headers.size() ? HEADER_TYPE + position : inner.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE) {
            View header = headers.get(viewType - HEADER_TYPE);
            // a header already on screen can't be shown twice: a second holder gets an empty row
            return new RecyclerView.ViewHolder(header.getParent() == null ? header : new FrameLayout(parent.getContext())) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Headers are fixed views, so only inner rows are bound.
        if (position >= headers.size()) {
            inner.onBindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount();
    }
}
