/*
 * Binds the card_common_title_view layout into a parent that already exists. inflate adds the
 * layout's views under the given parent and then binds the parent itself, so getRoot returns that
 * parent rather than a freshly inflated view. bind looks up nine ids under whatever view it
 * receives. If one is absent, it throws before any instance is built, naming the first absent id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class CardCommonTitleViewBinding implements ViewBinding {
    /**
     * Typed as plain View and never cast, so bind accepts any root type, unlike the bindings above
     * that require a LinearLayout root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView extraView;

    @NonNull
    public final TextView moreView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ImageView leftCornerIcon;

    @NonNull
    public final LinearLayout titleLayout;

    @NonNull
    public final ImageView rightCornerIcon;

    @NonNull
    public final ImageView titleBackgroundImage;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final View line;

    private CardCommonTitleViewBinding(@NonNull View rootView, @NonNull TextView extraView,
            @NonNull TextView moreView, @NonNull TextView titleView,
            @NonNull ImageView leftCornerIcon, @NonNull LinearLayout titleLayout,
            @NonNull ImageView rightCornerIcon, @NonNull ImageView titleBackgroundImage,
            @NonNull ImageView titleIcon, @NonNull View line) {
        this.rootView = rootView;
        this.extraView = extraView;
        this.moreView = moreView;
        this.titleView = titleView;
        this.leftCornerIcon = leftCornerIcon;
        this.titleLayout = titleLayout;
        this.rightCornerIcon = rightCornerIcon;
        this.titleBackgroundImage = titleBackgroundImage;
        this.titleIcon = titleIcon;
        this.line = line;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CardCommonTitleViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here,
        // with a message naming the argument, before the inflater runs.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so no separate addView
        // step is needed and the parent's existing children stay in place.
        inflater.inflate(R.layout.card_common_title_view, parent);
        // bind receives the parent, not the inflated result, so the lookups search the whole
        // parent subtree, including any children it had before.
        return bind(parent);
    }

    @NonNull
    public static CardCommonTitleViewBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // The nine ids are checked in this order; with ll_title and vw_line both absent, the error
        // names ll_title.
        missingId: {
            id = R.id.card_title_extra_view;
            TextView extraView = rootView.findViewById(id);
            if (extraView == null) {
                break missingId;
            }

            id = R.id.card_title_more_view;
            TextView moreView = rootView.findViewById(id);
            if (moreView == null) {
                break missingId;
            }

            id = R.id.card_title_title_view;
            TextView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.left_corner_icon_iv;
            ImageView leftCornerIcon = rootView.findViewById(id);
            if (leftCornerIcon == null) {
                break missingId;
            }

            id = R.id.ll_title;
            LinearLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.right_corner_icon_iv;
            ImageView rightCornerIcon = rootView.findViewById(id);
            if (rightCornerIcon == null) {
                break missingId;
            }

            id = R.id.title_background_iv;
            ImageView titleBackgroundImage = rootView.findViewById(id);
            if (titleBackgroundImage == null) {
                break missingId;
            }

            id = R.id.title_icon;
            ImageView titleIcon = rootView.findViewById(id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.vw_line;
            View line = rootView.findViewById(id);
            if (line == null) {
                break missingId;
            }

            // rootView is stored as given, so getRoot returns the same parent that inflate
            // received.
            return new CardCommonTitleViewBinding(rootView, extraView, moreView, titleView,
                    leftCornerIcon, titleLayout, rightCornerIcon, titleBackgroundImage, titleIcon,
                    line);
        }
        // Only reached by a break, when id holds the first id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
