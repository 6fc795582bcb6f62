/*
 * Holds typed references to the fourteen views of the card_bless_three_item layout: a title view,
 * three numbered items that each have a title, description, image and layout, and one unnumbered
 * layout. An instance comes either from inflate, which always passes the new root to bind, or from
 * calling bind on a view inflated elsewhere. bind looks up every id under the root. It either
 * returns a fully filled binding or throws, naming the first id it could not find, so no field is
 * null once an instance exists.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.home.ui.cards.CardTitleView;
import com.hs.calendar.view.MaskableImageView;

public final class CardBlessThreeItemBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills it by casting the view it was given, so it is the same
     * object the caller inflated or passed in.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final CardTitleView titleView;

    @NonNull
    public final TextView desc1;

    @NonNull
    public final TextView desc2;

    @NonNull
    public final TextView desc3;

    @NonNull
    public final MaskableImageView img1;

    @NonNull
    public final MaskableImageView img2;

    @NonNull
    public final MaskableImageView img3;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final LinearLayout itemLayout1;

    @NonNull
    public final LinearLayout itemLayout2;

    @NonNull
    public final LinearLayout itemLayout3;

    @NonNull
    public final TextView title1;

    @NonNull
    public final TextView title2;

    @NonNull
    public final TextView title3;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; all fields are
     * final and set once here.
     */
    private CardBlessThreeItemBinding(@NonNull LinearLayout rootLayout,
            @NonNull CardTitleView titleView, @NonNull TextView desc1, @NonNull TextView desc2,
            @NonNull TextView desc3, @NonNull MaskableImageView img1,
            @NonNull MaskableImageView img2, @NonNull MaskableImageView img3,
            @NonNull LinearLayout itemLayout, @NonNull LinearLayout itemLayout1,
            @NonNull LinearLayout itemLayout2, @NonNull LinearLayout itemLayout3,
            @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.desc3 = desc3;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.itemLayout = itemLayout;
        this.itemLayout1 = itemLayout1;
        this.itemLayout2 = itemLayout2;
        this.itemLayout3 = itemLayout3;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardBlessThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root is inflated without parent layout params and
        // the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardBlessThreeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only to derive layout params for the root; attaching
        // is left to the flag below, so the root is added once, with addView.
        View root = inflater.inflate(R.layout.card_bless_three_item, parent, false);
        // With attachToParent true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBlessThreeItemBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Lookups run in the order listed and id is assigned before each search. When two views
        // are absent, for example three_item_desc2 and three_item_img1, the reported id is
        // three_item_desc2.
        missingId: {
            id = R.id.three_item_card_title;
            CardTitleView titleView = rootView.findViewById(id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.three_item_desc1;
            TextView desc1 = rootView.findViewById(id);
            if (desc1 == null) {
                break missingId;
            }

            id = R.id.three_item_desc2;
            TextView desc2 = rootView.findViewById(id);
            if (desc2 == null) {
                break missingId;
            }

            id = R.id.three_item_desc3;
            TextView desc3 = rootView.findViewById(id);
            if (desc3 == null) {
                break missingId;
            }

            id = R.id.three_item_img1;
            MaskableImageView img1 = rootView.findViewById(id);
            if (img1 == null) {
                break missingId;
            }

            id = R.id.three_item_img2;
            MaskableImageView img2 = rootView.findViewById(id);
            if (img2 == null) {
                break missingId;
            }

            id = R.id.three_item_img3;
            MaskableImageView img3 = rootView.findViewById(id);
            if (img3 == null) {
                break missingId;
            }

            id = R.id.three_item_layout;
            LinearLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.three_item_layout1;
            LinearLayout itemLayout1 = rootView.findViewById(id);
            if (itemLayout1 == null) {
                break missingId;
            }

            id = R.id.three_item_layout2;
            LinearLayout itemLayout2 = rootView.findViewById(id);
            if (itemLayout2 == null) {
                break missingId;
            }

            id = R.id.three_item_layout3;
            LinearLayout itemLayout3 = rootView.findViewById(id);
            if (itemLayout3 == null) {
                break missingId;
            }

            id = R.id.three_item_title1;
            TextView title1 = rootView.findViewById(id);
            if (title1 == null) {
                break missingId;
            }

            id = R.id.three_item_title2;
            TextView title2 = rootView.findViewById(id);
            if (title2 == null) {
                break missingId;
            }

            id = R.id.three_item_title3;
            TextView title3 = rootView.findViewById(id);
            if (title3 == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups found a view; the cast requires the root
            // itself to be a LinearLayout and throws ClassCastException otherwise.
            return new CardBlessThreeItemBinding((LinearLayout) rootView, titleView, desc1, desc2,
                    desc3, img1, img2, img3, itemLayout, itemLayout1, itemLayout2, itemLayout3,
                    title1, title2, title3);
        }
        // The numeric id is resolved to its resource name so the exception text identifies which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
