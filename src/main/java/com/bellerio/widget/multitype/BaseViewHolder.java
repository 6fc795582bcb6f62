/*
 * Extends the RecyclerView holder with a visibility flag that can collapse an item to zero size
 * and later restore it. It also adds an empty onBindData hook for subclasses.
 */
package com.bellerio.widget.multitype;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    private boolean visible = true;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns early when the value is unchanged, and without layout params only the flag changes.
     * Hiding sets GONE with a 0×0 size; showing restores MATCH_PARENT width and WRAP_CONTENT
     * height.
     */
    public void setVisible(boolean visible) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        if (layoutParams == null) return;
        if (visible) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            layoutParams.height = 0;
            layoutParams.width = 0;
        }
        itemView.setLayoutParams(layoutParams);
    }

    public boolean isAttachCallbackEnabled() {
        return visible;
    }

    public void onBindData() {

    }
}
