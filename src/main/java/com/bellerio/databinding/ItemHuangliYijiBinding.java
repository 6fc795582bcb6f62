/*
 * Holds typed references to the seven required child views of the item_huangli_yiji layout, under
 * a LinearLayout root. The inflate overloads inflate the layout and hand the root to bind. bind
 * finds each child by ID in a fixed order and builds the binding only when all are present.
 * Otherwise it throws with the resource name of the first one not found.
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
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemHuangliYijiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivJi;

    @NonNull
    public final ImageView ivYi;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvJi;

    @NonNull
    public final TextView tvLunarDate;

    @NonNull
    public final TextView tvYi;

    private ItemHuangliYijiBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivJi,
            @NonNull ImageView ivYi, @NonNull LinearLayout llContent, @NonNull TextView tvDate,
            @NonNull TextView tvJi, @NonNull TextView tvLunarDate, @NonNull TextView tvYi) {
        this.rootView = rootView;
        this.ivJi = ivJi;
        this.ivYi = ivYi;
        this.llContent = llContent;
        this.tvDate = tvDate;
        this.tvJi = tvJi;
        this.tvLunarDate = tvLunarDate;
        this.tvYi = tvYi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHuangliYijiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHuangliYijiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is given the parent for layout params but never attaches. Attachment is the
        // addView call below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_huangli_yiji, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHuangliYijiBinding bind(@NonNull View rootView) {
        int id;
        // Order matters only for the error. If ivJi, ivYi and llContent are found but tvDate is
        // not, id is left at R.id.tv_date, and tvJi, tvLunarDate and tvYi are not looked up.
        missingId: {
            id = R.id.iv_ji;
            ImageView ivJi = rootView.findViewById(id);
            if (ivJi == null) {
                break missingId;
            }

            id = R.id.iv_yi;
            ImageView ivYi = rootView.findViewById(id);
            if (ivYi == null) {
                break missingId;
            }

            // findViewById also matches the root itself, so this lookup is satisfied whether
            // ll_content is the root or a descendant.
            id = R.id.ll_content;
            LinearLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_date;
            TextView tvDate = rootView.findViewById(id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tv_ji;
            TextView tvJi = rootView.findViewById(id);
            if (tvJi == null) {
                break missingId;
            }

            id = R.id.tv_lunar_date;
            TextView tvLunarDate = rootView.findViewById(id);
            if (tvLunarDate == null) {
                break missingId;
            }

            id = R.id.tv_yi;
            TextView tvYi = rootView.findViewById(id);
            if (tvYi == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the layout's top view is not a
            // LinearLayout.
            return new ItemHuangliYijiBinding((LinearLayout) rootView, ivJi, ivYi, llContent,
                    tvDate, tvJi, tvLunarDate, tvYi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
