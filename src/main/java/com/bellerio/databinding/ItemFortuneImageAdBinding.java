/*
 * Wraps the views of the item_fortune_image_ad layout so callers reach them through typed final
 * fields instead of repeated lookups. Either inflate overload produces the layout and hands its
 * root to bind. bind looks up each required child by ID and builds the instance. bind can also be
 * called directly on a view inflated elsewhere.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.ShapedImageView;

public final class ItemFortuneImageAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ShapedImageView imageAdIv;

    @NonNull
    public final ConstraintLayout imageAdLayout;

    private ItemFortuneImageAdBinding(@NonNull FrameLayout rootView,
            @NonNull ShapedImageView imageAdIv, @NonNull ConstraintLayout imageAdLayout) {
        this.rootView = rootView;
        this.imageAdIv = imageAdIv;
        this.imageAdLayout = imageAdLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFortuneImageAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFortuneImageAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done separately below, so parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.item_fortune_image_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFortuneImageAdBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so when a break leaves this block it still holds
        // the ID that failed, and the message names the first missing view in this order.
        missingId: {
            id = R.id.imageAdIv;
            ShapedImageView imageAdIv = rootView.findViewById(id);
            if (imageAdIv == null) {
                break missingId;
            }

            id = R.id.imageAdLayout;
            ConstraintLayout imageAdLayout = rootView.findViewById(id);
            if (imageAdLayout == null) {
                break missingId;
            }

            return new ItemFortuneImageAdBinding((FrameLayout) rootView, imageAdIv, imageAdLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
