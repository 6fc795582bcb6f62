/*
 * Wraps an inflated item_fortune_title tree, rooted at a ConstraintLayout, in an object with typed
 * references to a plain background View and a TextView. inflate and inflateAndAttach both end in
 * bind, which builds the object only once both children are found.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemFortuneTitleBinding implements ViewBinding
{
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Typed only as View, so only base View methods are available on it without a cast.
     */
    @NonNull
    public final View titleBgView;
    @NonNull
    public final TextView titleTv;
    
    private ItemFortuneTitleBinding(@NonNull final ConstraintLayout rootView, @NonNull final View titleBgView, @NonNull final TextView titleTv) {
        this.rootView = rootView;
        this.titleBgView = titleBgView;
        this.titleTv = titleTv;
    }
    
    @NonNull
    public static ItemFortuneTitleBinding bind(@NonNull final View view) {
        int n = R.id.titleBgView;
        final View viewById = view.findViewById(R.id.titleBgView);
        if (viewById != null) {
            n = R.id.titleTv;
            final TextView textView = view.findViewById(R.id.titleTv);
            if (textView != null) {
                return new ItemFortuneTitleBinding((ConstraintLayout)view, viewById, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    @NonNull
    public static ItemFortuneTitleBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }
    
    @NonNull
    public static ItemFortuneTitleBinding inflateAndAttach(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.item_fortune_title, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
