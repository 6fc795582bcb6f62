/*
 * Base for feed item binders: holds page context (activity, position, page name, key prefix) set
 * through chainable setters, and builds prefixed keys. Attach and detach events reach the
 * overridable hooks only for holders that enable them.
 */
package com.hs.calendar.home.base.binder;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.widget.multitype.BaseViewHolder;
import com.bellerio.widget.multitype.ItemViewBinder;

public abstract class BaseTabBinder<T, AVH extends BaseViewHolder> extends ItemViewBinder<T, RecyclerView.ViewHolder, AVH> {

    protected Activity activity;
    protected int position;
    protected String keyPrefix;
    protected String pageName;

    /**
     * Returns null when keyValue is empty; otherwise joins mainKey and keyValue with an
     * underscore, e.g. ("home", "weather") gives "home_weather" and (null, "weather") gives
     * "weather".
     */
    public static String joinKey(String mainKey, String keyValue) {
        if (TextUtils.isEmpty(keyValue)) {
            return null;
        }
        return TextUtils.isEmpty(mainKey) ? keyValue : (mainKey + "_" + keyValue);
    }

    protected String buildKey(String keyValue) {
        return joinKey(keyPrefix, keyValue);
    }

    /**
     * Final so subclasses cannot skip the isAttachCallbackEnabled check; override onAttached
     * instead, and onDetached likewise below.
     */
    @Override
    protected final void onViewAttached(@NonNull AVH holder) {
        // 进入视图窗口时调用，仅在holder.isAttachCallbackEnabled()为true时回调
        if (holder.isAttachCallbackEnabled()) {
            onAttached(holder);
        }
    }

    protected void onAttached(@NonNull AVH holder) {
        // 只在进入视图窗口时使用的回调，不建议在这里写数据绑定
    }

    @Override
    protected final void onViewDetached(@NonNull AVH holder) {
        // 离开视图窗口时调用，仅在holder.isAttachCallbackEnabled()为true时回调
        if (holder.isAttachCallbackEnabled()) {
            onDetached(holder);
        }
    }

    protected void onDetached(@NonNull AVH holder) {
        // 只在离开视图窗口时使用的回调，不建议在这里写数据绑定
    }

    /**
     * Each setter returns this so several can be called in one chain.
     */
    public BaseTabBinder<T, AVH> setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public BaseTabBinder<T, AVH> setPageName(String pageName) {
        this.pageName = pageName;
        return this;
    }

    public BaseTabBinder<T, AVH> setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
        return this;
    }

    public BaseTabBinder<T, AVH> setPosition(int position) {
        this.position = position;
        return this;
    }
}
