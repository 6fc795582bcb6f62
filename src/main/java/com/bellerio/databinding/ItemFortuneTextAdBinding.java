/*
 * Binds the item_fortune_text_ad layout, a FrameLayout root holding the two required views exposed
 * as fields. inflate produces the layout and passes it to bind. bind looks up both children by ID
 * and either builds the binding or throws, naming the missing one.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemFortuneTextAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout textAdLayout;

    @NonNull
    public final TextView textAdTv;

    private ItemFortuneTextAdBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout textAdLayout, @NonNull TextView textAdTv) {
        this.rootView = rootView;
        this.textAdLayout = textAdLayout;
        this.textAdTv = textAdTv;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFortuneTextAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFortuneTextAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the addView call below, so with attachToParent true the parent
        // must not be null.
        View root = inflater.inflate(R.layout.item_fortune_text_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFortuneTextAdBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go textAdLayout, then textAdTv. If both are absent, only textAdLayout is
        // reported, since the first break leaves id at its value.
        missingId: {
            id = R.id.textAdLayout;
            ConstraintLayout textAdLayout = rootView.findViewById(id);
            if (textAdLayout == null) {
                break missingId;
            }

            id = R.id.textAdTv;
            TextView textAdTv = rootView.findViewById(id);
            if (textAdTv == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a FrameLayout; a different root type throws
            // ClassCastException before any binding is built.
            return new ItemFortuneTextAdBinding((FrameLayout) rootView, textAdLayout, textAdTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
