/*
 * Binds the card_box_tools layout and exposes its tools grid, a title text, a more text and a
 * wrapping layout as non-null fields. inflate builds the layout and hands the root to bind, which
 * looks up all four ids in turn and throws on the first one missing.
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
import com.hs.calendar.view.MeasureGridView;

public final class CardBoxToolsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final MeasureGridView toolsGridView;

    @NonNull
    public final TextView moreView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout hearthMoreLayout;

    private CardBoxToolsBinding(@NonNull LinearLayout rootLayout,
            @NonNull MeasureGridView toolsGridView, @NonNull TextView moreView,
            @NonNull TextView titleView, @NonNull LinearLayout hearthMoreLayout) {
        this.rootLayout = rootLayout;
        this.toolsGridView = toolsGridView;
        this.moreView = moreView;
        this.titleView = titleView;
        this.hearthMoreLayout = hearthMoreLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static CardBoxToolsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params; the caller attaches getRoot() where
        // needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardBoxToolsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.card_box_tools, parent, false);
        // Attaching needs a non-null parent, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBoxToolsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // Order matters only for the error. With card_title_more_view and ll_hearth_more both
        // absent, the message names card_title_more_view because it is checked first.
        missingId: {
            id = R.id.card_free_tools_grid_view;
            MeasureGridView toolsGridView = rootView.findViewById(id);
            if (toolsGridView == null) {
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

            id = R.id.ll_hearth_more;
            LinearLayout hearthMoreLayout = rootView.findViewById(id);
            if (hearthMoreLayout == null) {
                break missingId;
            }

            // The root view must itself be a LinearLayout; any other type fails here with
            // ClassCastException even after every child was found.
            return new CardBoxToolsBinding((LinearLayout) rootView, toolsGridView, moreView,
                    titleView, hearthMoreLayout);
        }
        // Turns the failing numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
