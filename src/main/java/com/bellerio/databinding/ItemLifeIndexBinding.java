/*
 * Binds the item_life_index layout, a FrameLayout root with four required children: two plain
 * views, an image and a text view. The inflate overloads produce the layout and pass it to bind.
 * bind resolves the children by ID in a fixed order and constructs the binding only if all four
 * exist. A missing one ends the lookups and raises an exception naming it.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemLifeIndexBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Declared as a plain View, so the lookup accepts a view of any class with this ID; the same
     * holds for lifeStyleItemVerticalLine.
     */
    @NonNull
    public final View lifeStyleItemHorizontalLine;

    @NonNull
    public final ImageView lifeStyleItemIcon;

    @NonNull
    public final TextView lifeStyleItemName;

    @NonNull
    public final View lifeStyleItemVerticalLine;

    private ItemLifeIndexBinding(@NonNull FrameLayout rootView,
            @NonNull View lifeStyleItemHorizontalLine, @NonNull ImageView lifeStyleItemIcon,
            @NonNull TextView lifeStyleItemName, @NonNull View lifeStyleItemVerticalLine) {
        this.rootView = rootView;
        this.lifeStyleItemHorizontalLine = lifeStyleItemHorizontalLine;
        this.lifeStyleItemIcon = lifeStyleItemIcon;
        this.lifeStyleItemName = lifeStyleItemName;
        this.lifeStyleItemVerticalLine = lifeStyleItemVerticalLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemLifeIndexBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemLifeIndexBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives the parent only for layout params. Attaching is left to addView
        // below, so a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_life_index, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemLifeIndexBinding bind(@NonNull View rootView) {
        int id;
        // If only life_style_item_vertical_line is absent, the first three lookups succeed, id
        // ends at that ID, and the exception reports it.
        missingId: {
            id = R.id.life_style_item_horizontal_line;
            View lifeStyleItemHorizontalLine = rootView.findViewById(id);
            if (lifeStyleItemHorizontalLine == null) {
                break missingId;
            }

            id = R.id.life_style_item_icon;
            ImageView lifeStyleItemIcon = rootView.findViewById(id);
            if (lifeStyleItemIcon == null) {
                break missingId;
            }

            id = R.id.life_style_item_name;
            TextView lifeStyleItemName = rootView.findViewById(id);
            if (lifeStyleItemName == null) {
                break missingId;
            }

            id = R.id.life_style_item_vertical_line;
            View lifeStyleItemVerticalLine = rootView.findViewById(id);
            if (lifeStyleItemVerticalLine == null) {
                break missingId;
            }

            return new ItemLifeIndexBinding((FrameLayout) rootView, lifeStyleItemHorizontalLine,
                    lifeStyleItemIcon, lifeStyleItemName, lifeStyleItemVerticalLine);
        }
        // getResourceName converts the failed ID to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
