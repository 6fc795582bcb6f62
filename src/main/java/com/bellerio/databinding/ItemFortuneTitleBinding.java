/*
 * Binds the item_fortune_title layout, exposing its ConstraintLayout root, a plain View and a
 * TextView as final fields. Both inflate overloads end in bind, which resolves the two children by
 * ID and throws, naming the first one missing.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemFortuneTitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed only as View, so any view class with this ID satisfies the lookup.
     */
    @NonNull
    public final View titleBgView;

    @NonNull
    public final TextView titleTv;

    private ItemFortuneTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View titleBgView,
            @NonNull TextView titleTv) {
        this.rootView = rootView;
        this.titleBgView = titleBgView;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFortuneTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFortuneTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout params. The root is attached by
        // addView below, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_fortune_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFortuneTitleBinding bind(@NonNull View rootView) {
        int id;
        // If titleBgView is found but titleTv is not, id ends at R.id.titleTv and the exception
        // below reports that name.
        missingId: {
            id = R.id.titleBgView;
            View titleBgView = rootView.findViewById(id);
            if (titleBgView == null) {
                break missingId;
            }

            id = R.id.titleTv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            return new ItemFortuneTitleBinding((ConstraintLayout) rootView, titleBgView, titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
