/*
 * Wraps an inflated item_fortune_text_ad tree, rooted at a FrameLayout, in an object with typed
 * references to a ConstraintLayout and a TextView. Both inflate methods pass the new view to bind,
 * which checks that both children exist before calling the private constructor.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemFortuneTextAdBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ConstraintLayout textAdLayout;
    @NonNull
    public final TextView textAdTv;
    
    private ItemFortuneTextAdBinding(@NonNull final FrameLayout rootView, @NonNull final ConstraintLayout textAdLayout, @NonNull final TextView textAdTv) {
        this.rootView = rootView;
        this.textAdLayout = textAdLayout;
        this.textAdTv = textAdTv;
    }
    
    @NonNull
    public static ItemFortuneTextAdBinding bind(@NonNull final View view) {
        int n = R.id.textAdLayout;
        final ConstraintLayout constraintLayout = view.findViewById(R.id.textAdLayout);
        if (constraintLayout != null) {
            n = R.id.textAdTv;
            final TextView textView = view.findViewById(R.id.textAdTv);
            if (textView != null) {
                return new ItemFortuneTextAdBinding((FrameLayout)view, constraintLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    @NonNull
    public static ItemFortuneTextAdBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }
    
    @NonNull
    public static ItemFortuneTextAdBinding inflateAndAttach(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Layout params come from the parent when one is given, but attachment happens only
        // through addView when b is true.
        final View inflate = layoutInflater.inflate(R.layout.item_fortune_text_ad, viewGroup, false);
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
