/*
 * Wraps an inflated item_fortune_info_ad tree, rooted at a LinearLayout, in an object with typed
 * references to a RelativeLayout footer, a ShapedImageView, a ConstraintLayout and a TextView.
 * inflate delegates to inflateAndAttach, which inflates the layout and passes it to bind. bind is
 * the only path to the private constructor, so an instance never holds a missing view.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.ShapedImageView;

public final class ItemFortuneInfoAdBinding implements ViewBinding
{
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RelativeLayout footerLayout;
    @NonNull
    public final ShapedImageView infoAdIv;
    @NonNull
    public final ConstraintLayout infoAdRootLayout;
    @NonNull
    public final TextView infoAdTv;
    
    private ItemFortuneInfoAdBinding(@NonNull final LinearLayout rootView, @NonNull final RelativeLayout footerLayout, @NonNull final ShapedImageView infoAdIv, @NonNull final ConstraintLayout infoAdRootLayout, @NonNull final TextView infoAdTv) {
        this.rootView = rootView;
        this.footerLayout = footerLayout;
        this.infoAdIv = infoAdIv;
        this.infoAdRootLayout = infoAdRootLayout;
        this.infoAdTv = infoAdTv;
    }
    
    @NonNull
    public static ItemFortuneInfoAdBinding bind(@NonNull final View view) {
        int id = R.id.footerLayout;
        final RelativeLayout relativeLayout = view.findViewById(R.id.footerLayout);
        if (relativeLayout != null) {
            id = R.id.infoAdIv;
            final ShapedImageView imageView = view.findViewById(id);
            if (imageView != null) {
                id = R.id.infoAdRootLayout;
                final ConstraintLayout constraintLayout = view.findViewById(id);
                if (constraintLayout != null) {
                    id = R.id.infoAdTv;
                    final TextView textView = view.findViewById(id);
                    if (textView != null) {
                        return new ItemFortuneInfoAdBinding((LinearLayout)view, relativeLayout, imageView, constraintLayout, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    
    @NonNull
    public static ItemFortuneInfoAdBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }
    
    @NonNull
    public static ItemFortuneInfoAdBinding inflateAndAttach(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        final View inflate = layoutInflater.inflate(R.layout.item_fortune_info_ad, viewGroup, false);
        if (b) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
    
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
