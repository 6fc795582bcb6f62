/*
 * Shows a task-list section title as a single TextView built in code, setting its text and weight
 * on each bind.
 */
package com.hs.calendar.task.view.binder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.widget.multitype.BaseViewHolder;
import com.bellerio.widget.multitype.ItemViewBinder;
import com.hs.calendar.task.model.TaskTitleModel;

/**
 * A section title in the task list; a high-priority title is bold.
 */
public class NormalTaskListTitleViewBinder extends ItemViewBinder<TaskTitleModel, RecyclerView.ViewHolder, BaseViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        TextView title = new TextView(parent.getContext());
        // 14 dp in pixels, with half of it at the bottom: at density 2 that is 28 px, with 14 px
        // below.
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding / 2);
        // The float overload takes scaled pixels, so 16 follows the user's font size.
        title.setTextSize(16);
        return new BaseViewHolder(title);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull TaskTitleModel item) {
        TextView title = (TextView) holder.itemView;
        title.setText(item.getTitle());
        // Both cases are set, because a reused view would otherwise keep bold from an earlier
        // high-priority title.
        title.setTypeface(null, item.isHigh() ? Typeface.BOLD : Typeface.NORMAL);
    }
}
