/*
 * Inflates the tab_bottom layout for a ModelPackage item and binds no data to it, so the row only
 * contributes its layout.
 */
package com.hs.calendar.home.base.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.home.base.feed.ModelPackage;
import com.bellerio.widget.multitype.BaseViewHolder;

/**
 * 底部空位
 */
public class TabBottomBinder extends BaseTabBinder<ModelPackage, TabBottomBinder.TabBottomViewHolder> {
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.tab_bottom, parent, false);
        return new TabBottomViewHolder(rootView);
    }

    /**
     * The item is ignored; whatever the row shows comes from the layout alone.
     */
    @Override
    protected void onBindViewHolder(@NonNull TabBottomBinder.TabBottomViewHolder holder, int position, @NonNull ModelPackage item) {
        //不需要处理任何事情
    }

    /**
     * Plain holder that only wraps the inflated view.
     */
    static class TabBottomViewHolder extends BaseViewHolder {
        TabBottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
