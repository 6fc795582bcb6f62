/*
 * Binds the item_fortune_infoflow_no_more layout, whose only exposed view is its LinearLayout
 * root. The inflate overloads produce the layout and pass it to bind, which does no child lookups
 * and needs no ID-based error path.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemFortuneInfoflowNoMoreBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Refers to the same object as rootView, since bind passes the root for both arguments.
     */
    @NonNull
    public final LinearLayout noMoreLayout;

    private ItemFortuneInfoflowNoMoreBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout noMoreLayout) {
        this.rootView = rootView;
        this.noMoreLayout = noMoreLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFortuneInfoflowNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFortuneInfoflowNoMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_fortune_infoflow_no_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFortuneInfoflowNoMoreBinding bind(@NonNull View rootView) {
        // Casting null would succeed, so this check is what keeps a null root from being stored in
        // both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemFortuneInfoflowNoMoreBinding((LinearLayout) rootView,
                (LinearLayout) rootView);
    }
}
