/*
 * Sets a view's background from a colour resource, resolved through the view's own Context.
 */
package com.zendevan;

import android.view.View;

import androidx.core.content.ContextCompat;

public class UiUtils {

    public static void setBackgroundColorRes(View view, int colorRes) {
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), colorRes));
    }
}
