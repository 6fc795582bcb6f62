/*
 * Provides the shared state of feed item binders. Chained setters store the activity and statistic
 * strings and return the binder, so setup can be written as one expression. Binding is routed to
 * onBindData and attaching to onExpose; both are empty by default for subclasses to override.
 */
package com.bellerio.home.base.binder;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.widget.multitype.BaseViewHolder;
import com.bellerio.widget.multitype.ItemViewBinder;

/**
 * Base of the feed binders: holds the activity and the statistic key set by the chained setters,
 * binds through onBindData and reports exposure through onExpose.
 */
public abstract class BaseViewBinder<T, AVH extends BaseViewHolder> extends ItemViewBinder<T, RecyclerView.ViewHolder, AVH> {

    protected Activity mActivity;
    protected Context mContext;
    protected String mSource;

    /**
     * Sets mActivity and mContext to the same activity, so getContext stays null until this is
     * called.
     */
    public BaseViewBinder<T, AVH> withActivity(Activity activity) {
        mActivity = activity;
        mContext = activity;
        return this;
    }

    protected String mStatisticName;
    protected String mClickParam;

    /**
     * Stored as mClickParam; BlessEventItemBinder passes it to the item's onClick.
     */
    public BaseViewBinder<T, AVH> setStatTag(String statTag) {
        mClickParam = statTag;
        return this;
    }

    public BaseViewBinder<T, AVH> setStatName(String statName) {
        mStatisticName = statName;
        return this;
    }

    public BaseViewBinder<T, AVH> withStatisticKey(String statisticKey) {
        mSource = statisticKey;
        return this;
    }

    public Activity getActivity() {
        return mActivity;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    protected void onBindViewHolder(@NonNull AVH holder, int position, @NonNull T item) {
        onBindData(holder, position, item);
    }

    protected void onBindData(@NonNull AVH holder, int position, @NonNull T item) {
    }

    @Override
    protected void onViewAttached(@NonNull AVH holder) {
        // onExpose runs on every onViewAttached call for the holder, not once per item.
        onExpose(holder);
    }

    protected void onExpose(@NonNull AVH holder) {
    }
}
