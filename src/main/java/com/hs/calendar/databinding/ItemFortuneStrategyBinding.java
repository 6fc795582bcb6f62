/*
 * Wraps an inflated item_fortune_strategy tree, rooted at a FrameLayout, in an object with typed
 * references to an ImageView, two TextViews and a ConstraintLayout. Callers reach the children
 * through the public final fields and the root through getRoot. inflate and inflateAndAttach both
 * end in bind, which either returns a fully populated binding or throws.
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

public final class ItemFortuneStrategyBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView luckyIconIv;
    @NonNull
    public final TextView luckySuggestTv;
    @NonNull
    public final TextView luckyTv;
    @NonNull
    public final ConstraintLayout strategyLayout;
    
    private ItemFortuneStrategyBinding(@NonNull final FrameLayout rootView, @NonNull final ImageView luckyIconIv, @NonNull final TextView luckySuggestTv, @NonNull final TextView luckyTv, @NonNull final ConstraintLayout strategyLayout) {
        this.rootView = rootView;
        this.luckyIconIv = luckyIconIv;
        this.luckySuggestTv = luckySuggestTv;
        this.luckyTv = luckyTv;
        this.strategyLayout = strategyLayout;
    }
    
    @NonNull
    public static ItemFortuneStrategyBinding bind(@NonNull final View view) {
        int n = R.id.luckyIconIv;
        final ImageView imageView = view.findViewById(R.id.luckyIconIv);
        if (imageView != null) {
            n = R.id.luckySuggestTv;
            final TextView textView = view.findViewById(R.id.luckySuggestTv);
            if (textView != null) {
                n = R.id.luckyTv;
                final TextView textView2 = view.findViewById(R.id.luckyTv);
                if (textView2 != null) {
                    n = R.id.strategyLayout;
                    final ConstraintLayout constraintLayout = view.findViewById(R.id.strategyLayout);
                    if (constraintLayout != null) {
                        return new ItemFortuneStrategyBinding((FrameLayout)view, imageView, textView, textView2, constraintLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    @NonNull
    public static ItemFortuneStrategyBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }
    
    @NonNull
    public static ItemFortuneStrategyBinding inflateAndAttach(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.item_fortune_strategy, viewGroup, false);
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
