/*
 * Holds typed references to the six required child views of the item_fortune_info_ad layout, plus
 * its LinearLayout root. The inflate overloads build the layout and defer to bind. bind resolves
 * each child by ID in a fixed order and only constructs the binding when all six are found;
 * otherwise it throws before any instance exists. The fields are final and set once in the private
 * constructor, so a binding always refers to the views of one inflated layout.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.ShapedImageView;

public final class ItemFortuneInfoAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clFortuneInfoFlowItem;

    @NonNull
    public final FrameLayout flFortuneInfoAdContainer;

    @NonNull
    public final ShapedImageView infoAdIv;

    @NonNull
    public final TextView infoAdTv;

    @NonNull
    public final TextView tvParticipants;

    @NonNull
    public final TextView tvWatchImmediately;

    private ItemFortuneInfoAdBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clFortuneInfoFlowItem,
            @NonNull FrameLayout flFortuneInfoAdContainer, @NonNull ShapedImageView infoAdIv,
            @NonNull TextView infoAdTv, @NonNull TextView tvParticipants,
            @NonNull TextView tvWatchImmediately) {
        this.rootView = rootView;
        this.clFortuneInfoFlowItem = clFortuneInfoFlowItem;
        this.flFortuneInfoAdContainer = flFortuneInfoAdContainer;
        this.infoAdIv = infoAdIv;
        this.infoAdTv = infoAdTv;
        this.tvParticipants = tvParticipants;
        this.tvWatchImmediately = tvWatchImmediately;
    }
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFortuneInfoAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFortuneInfoAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent but false for attachment lets the root take layout params suited to
        // the parent without being added yet. The manual addView below does the attaching, so
        // attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.item_fortune_info_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFortuneInfoAdBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. If R.id.infoAdTv fails after the earlier three succeed, id
        // is left set to that value, so the exception reports infoAdTv and no later IDs are
        // checked.
        missingId: {
            id = R.id.cl_fortune_info_flow_item;
            ConstraintLayout clFortuneInfoFlowItem = rootView.findViewById(id);
            if (clFortuneInfoFlowItem == null) {
                break missingId;
            }

            id = R.id.fl_fortune_info_ad_container;
            FrameLayout flFortuneInfoAdContainer = rootView.findViewById(id);
            if (flFortuneInfoAdContainer == null) {
                break missingId;
            }

            id = R.id.infoAdIv;
            ShapedImageView infoAdIv = rootView.findViewById(id);
            if (infoAdIv == null) {
                break missingId;
            }

            id = R.id.infoAdTv;
            TextView infoAdTv = rootView.findViewById(id);
            if (infoAdTv == null) {
                break missingId;
            }

            id = R.id.tv_participants;
            TextView tvParticipants = rootView.findViewById(id);
            if (tvParticipants == null) {
                break missingId;
            }

            id = R.id.tv_watch_immediately;
            TextView tvWatchImmediately = rootView.findViewById(id);
            if (tvWatchImmediately == null) {
                break missingId;
            }

            // The root cast requires the layout's top view to be a LinearLayout; any other root
            // type fails here with ClassCastException.
            return new ItemFortuneInfoAdBinding((LinearLayout) rootView, clFortuneInfoFlowItem,
                    flFortuneInfoAdContainer, infoAdIv, infoAdTv, tvParticipants,
                    tvWatchImmediately);
        }
        // getResourceName turns the numeric ID into its package:type/entry name, so the message
        // identifies the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
