/*
 * Gives typed access to seven required child views of the item_fortune_teletext_adver layout and
 * to its LinearLayout root. The inflate overloads inflate the layout and route the result through
 * bind. bind finds every child by ID in a set order and constructs the binding only when none is
 * missing. Callers that inflate the layout themselves can use bind directly.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemFortuneTeletextAdverBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView adDescTv;

    @NonNull
    public final ImageView adIconIv;

    @NonNull
    public final TextView adTitleTv;

    /**
     * Held as a TextView rather than a Button, so bind's lookup requires only that the view with
     * this ID be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView goBtn;

    @NonNull
    public final ConstraintLayout teletextAdverLayout;

    @NonNull
    public final TextView tvFortuneWholeTeletextTitle;

    @NonNull
    public final TextView tvFortuneWholeTeletextView;

    private ItemFortuneTeletextAdverBinding(@NonNull LinearLayout rootView,
            @NonNull TextView adDescTv, @NonNull ImageView adIconIv, @NonNull TextView adTitleTv,
            @NonNull TextView goBtn, @NonNull ConstraintLayout teletextAdverLayout,
            @NonNull TextView tvFortuneWholeTeletextTitle,
            @NonNull TextView tvFortuneWholeTeletextView) {
        this.rootView = rootView;
        this.adDescTv = adDescTv;
        this.adIconIv = adIconIv;
        this.adTitleTv = adTitleTv;
        this.goBtn = goBtn;
        this.teletextAdverLayout = teletextAdverLayout;
        this.tvFortuneWholeTeletextTitle = tvFortuneWholeTeletextTitle;
        this.tvFortuneWholeTeletextView = tvFortuneWholeTeletextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFortuneTeletextAdverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFortuneTeletextAdverBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches the layout; the parent only supplies layout params.
        // The addView call below attaches it when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_fortune_teletext_adver, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFortuneTeletextAdverBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id. If adDescTv and adIconIv are found but adTitleTv
        // is not, the break leaves id equal to R.id.adTitleTv, and the four later IDs are never
        // checked.
        missingId: {
            id = R.id.adDescTv;
            TextView adDescTv = rootView.findViewById(id);
            if (adDescTv == null) {
                break missingId;
            }

            id = R.id.adIconIv;
            ImageView adIconIv = rootView.findViewById(id);
            if (adIconIv == null) {
                break missingId;
            }

            id = R.id.adTitleTv;
            TextView adTitleTv = rootView.findViewById(id);
            if (adTitleTv == null) {
                break missingId;
            }

            id = R.id.goBtn;
            TextView goBtn = rootView.findViewById(id);
            if (goBtn == null) {
                break missingId;
            }

            id = R.id.teletextAdverLayout;
            ConstraintLayout teletextAdverLayout = rootView.findViewById(id);
            if (teletextAdverLayout == null) {
                break missingId;
            }

            id = R.id.tv_fortune_whole_teletext_title;
            TextView tvFortuneWholeTeletextTitle = rootView.findViewById(id);
            if (tvFortuneWholeTeletextTitle == null) {
                break missingId;
            }

            id = R.id.tv_fortune_whole_teletext_view;
            TextView tvFortuneWholeTeletextView = rootView.findViewById(id);
            if (tvFortuneWholeTeletextView == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views. The root cast fails
            // with ClassCastException if the layout's top view is not a LinearLayout.
            return new ItemFortuneTeletextAdverBinding((LinearLayout) rootView, adDescTv, adIconIv,
                    adTitleTv, goBtn, teletextAdverLayout, tvFortuneWholeTeletextTitle,
                    tvFortuneWholeTeletextView);
        }
        // The exception message is built from the resource name of the failed ID, so it shows a
        // readable name instead of the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
