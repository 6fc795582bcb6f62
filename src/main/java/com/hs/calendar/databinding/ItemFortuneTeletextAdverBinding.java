/*
 * Wraps an inflated item_fortune_teletext_adver tree in an object with typed references to three
 * TextViews, an ImageView, a nested FrameLayout and a ConstraintLayout, with the FrameLayout root
 * kept private behind getRoot. Construction goes only through bind, reached from both inflate
 * methods, which checks that all six children exist before building the object. The binding shares
 * no state and does no work after construction.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemFortuneTeletextAdverBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final TextView adDescTv;
    @NonNull
    public final ImageView adIconIv;
    @NonNull
    public final TextView adTitleTv;
    /**
     * A FrameLayout inside the tree, separate from rootView; its id fl_fortune_adver_root is in
     * snake case while the field is in camel case.
     */
    @NonNull
    public final FrameLayout flFortuneAdverRoot;
    @NonNull
    public final TextView goBtn;
    @NonNull
    public final ConstraintLayout teletextAdverLayout;
    
    private ItemFortuneTeletextAdverBinding(@NonNull final FrameLayout rootView, @NonNull final TextView adDescTv, @NonNull final ImageView adIconIv, @NonNull final TextView adTitleTv, @NonNull final FrameLayout flFortuneAdverRoot, @NonNull final TextView goBtn, @NonNull final ConstraintLayout teletextAdverLayout) {
        this.rootView = rootView;
        this.adDescTv = adDescTv;
        this.adIconIv = adIconIv;
        this.adTitleTv = adTitleTv;
        this.flFortuneAdverRoot = flFortuneAdverRoot;
        this.goBtn = goBtn;
        this.teletextAdverLayout = teletextAdverLayout;
    }
    
    @NonNull
    public static ItemFortuneTeletextAdverBinding bind(@NonNull final View view) {
        int n = R.id.adDescTv;
        final TextView textView = view.findViewById(R.id.adDescTv);
        if (textView != null) {
            n = R.id.adIconIv;
            final ImageView imageView = view.findViewById(R.id.adIconIv);
            if (imageView != null) {
                n = R.id.adTitleTv;
                final TextView textView2 = view.findViewById(R.id.adTitleTv);
                if (textView2 != null) {
                    n = R.id.fl_fortune_adver_root;
                    final FrameLayout frameLayout = view.findViewById(R.id.fl_fortune_adver_root);
                    if (frameLayout != null) {
                        n = R.id.goBtn;
                        final TextView textView3 = view.findViewById(R.id.goBtn);
                        if (textView3 != null) {
                            n = R.id.teletextAdverLayout;
                            final ConstraintLayout constraintLayout = view.findViewById(R.id.teletextAdverLayout);
                            if (constraintLayout != null) {
                                return new ItemFortuneTeletextAdverBinding((FrameLayout)view, textView, imageView, textView2, frameLayout, textView3, constraintLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    @NonNull
    public static ItemFortuneTeletextAdverBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }
    
    @NonNull
    public static ItemFortuneTeletextAdverBinding inflateAndAttach(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Inflates with attachToRoot false even when b is true, so the parent only shapes layout
        // params and addView does the attaching.
        final View inflate = layoutInflater.inflate(R.layout.item_fortune_teletext_adver, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
