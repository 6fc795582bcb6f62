/*
 * Base class for per-type binders. Subclasses must create their holder and usually override the
 * three-argument bind, which the payload form falls back to. Each attach and detach callback fans
 * out to two empty hooks that subclasses may override.
 */
package com.bellerio.widget.multitype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Creates and binds the holders of one item type in a MultiTypeAdapter.
 */
public abstract class ItemViewBinder<T, VH extends RecyclerView.ViewHolder, AVH extends RecyclerView.ViewHolder> {

    /**
     * Not assigned anywhere in this class.
     */
    protected MultiTypeAdapter adapter;

    @NonNull
    protected abstract VH onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent);

    protected void onBindViewHolder(@NonNull AVH holder, int position, @NonNull T item) {
    }

    protected void onBindViewHolder(@NonNull AVH holder, int position, @NonNull T item, @NonNull List<Object> payloads) {
        // Payloads are ignored by default, so a partial update rebinds the whole item.
        onBindViewHolder(holder, position, item);
    }

    protected boolean onFailedToRecycleView(@NonNull AVH holder) {
        // Returning false matches RecyclerView's default: a view that failed to recycle is not
        // kept.
        return false;
    }

    protected void onViewAttachedToWindow(@NonNull AVH holder) {
        // The "Real" hook runs before the plain one, both on attach and on detach.
        onViewRealAttachedToWindow(holder);
        onViewAttached(holder);
    }

    protected void onViewDetachedFromWindow(@NonNull AVH holder) {
        onViewRealDetachedFromWindow(holder);
        onViewDetached(holder);
    }

    protected void onViewRealAttachedToWindow(@NonNull AVH holder) {
    }

    protected void onViewRealDetachedFromWindow(@NonNull AVH holder) {
    }

    protected void onViewAttached(@NonNull AVH holder) {
    }

    protected void onViewDetached(@NonNull AVH holder) {
    }

    protected void onViewRecycled(@NonNull AVH holder) {
    }
}
