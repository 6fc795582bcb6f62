/*
 * Subclasses only build the view; create wraps each new view in a fresh BaseViewHolder.
 */
package com.bellerio.widget.multitype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Creates a header or footer view of a MultiTypeAdapter.
 */
public abstract class ItemViewCreator {

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    public RecyclerView.ViewHolder create(LayoutInflater inflater, ViewGroup parent) {
        return new BaseViewHolder(createView(inflater, parent));
    }
}
