/*
 * Wraps an inflated item_fortune_image_ad tree, rooted at a FrameLayout, in an object holding
 * typed references to its ShapedImageView and ConstraintLayout. Both inflate methods funnel into
 * bind, which resolves each child by id and throws if one is absent, so every instance holds all
 * its views.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.ShapedImageView;

public final class ItemFortuneImageAdBinding implements ViewBinding
{
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ShapedImageView imageAdIv;
    @NonNull
    public final ConstraintLayout imageAdLayout;
    
    private ItemFortuneImageAdBinding(@NonNull final FrameLayout rootView, @NonNull final ShapedImageView imageAdIv, @NonNull final ConstraintLayout imageAdLayout) {
        this.rootView = rootView;
        this.imageAdIv = imageAdIv;
        this.imageAdLayout = imageAdLayout;
    }
    
    @NonNull
    public static ItemFortuneImageAdBinding bind(@NonNull final View view) {
        int n = R.id.imageAdIv;
        final ShapedImageView shapedImageView = view.findViewById(R.id.imageAdIv);
        if (shapedImageView != null) {
            n = R.id.imageAdLayout;
            final ConstraintLayout constraintLayout = view.findViewById(R.id.imageAdLayout);
            if (constraintLayout != null) {
                return new ItemFortuneImageAdBinding((FrameLayout)view, shapedImageView, constraintLayout);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }
    
    @NonNull
    public static ItemFortuneImageAdBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }
    
    @NonNull
    public static ItemFortuneImageAdBinding inflateAndAttach(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        // Giving the parent with attachToRoot false lets it supply layout params, while attaching
        // is left to the addView call below when b is true.
        final View inflate = layoutInflater.inflate(R.layout.item_fortune_image_ad, viewGroup, false);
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
