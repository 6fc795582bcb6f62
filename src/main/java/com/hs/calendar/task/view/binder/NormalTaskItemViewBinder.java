/*
 * Renders a task card in a RecyclerView entirely in code. onCreateViewHolder makes an empty,
 * padded vertical container, and onBindViewHolder refills it on every bind with a bold title and
 * one row per task. The activity given through setActivity is passed along when an unfinished
 * task's action is tapped, so it should be set before rows can be clicked.
 */
package com.hs.calendar.task.view.binder;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.widget.multitype.BaseViewHolder;
import com.bellerio.widget.multitype.ItemViewBinder;
import com.hs.calendar.http.entity.task.TaskCardInfo;
import com.hs.calendar.http.entity.task.TaskItem;
import com.hs.calendar.http.entity.task.TaskItemKt;
import com.hs.calendar.task.view.TaskCenterActivity;

/**
 * One task card: its title, then each task with its description and action; tapping the action
 * of an unfinished task starts it.
 */
public class NormalTaskItemViewBinder extends ItemViewBinder<TaskCardInfo, RecyclerView.ViewHolder, BaseViewHolder> {
    /**
     * Null until setActivity is called; it is read at click time, not at bind time.
     */
    private Activity activity;

    public NormalTaskItemViewBinder setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        LinearLayout card = new LinearLayout(parent.getContext());
        card.setOrientation(LinearLayout.VERTICAL);
        // 14 dp in pixels, truncated: at density 3 this is 42 px left and right and 21 px top and
        // bottom.
        int padding = (int) (14 * parent.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding / 2, padding, padding / 2);
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(card);
    }

    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull TaskCardInfo item) {
        LinearLayout card = (LinearLayout) holder.itemView;
        // Holders are reused, so the views of a previous card must go before the new ones are
        // added.
        card.removeAllViews();
        TextView title = new TextView(card.getContext());
        title.setTypeface(null, Typeface.BOLD);
        title.setText(item.getTitle());
        card.addView(title);
        // A card with no task list shows only its title.
        if (item.getTaskList() == null) {
            return;
        }
        for (final TaskItem task : item.getTaskList()) {
            LinearLayout row = new LinearLayout(card.getContext());
            TextView text = new TextView(card.getContext());
            // Without a description only the name shows; otherwise the description goes on a
            // second line.
            text.setText(task.getDesc() == null ? task.getName() : task.getName() + "\n" + task.getDesc());
            // Zero width with weight 1 lets the text take all the width the action leaves.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView action = new TextView(card.getContext());
            action.setText(task.getActionText());
            // Finished tasks get no listener, and because each row's action view is new, no
            // listener from an earlier bind can remain.
            if (task.getStatus() == TaskItemKt.TASK_STATUS_UNFINISHED) {
                action.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TaskCenterActivity.handleTaskClick(activity, task);
                    }
                });
            }
            row.addView(action);
            card.addView(row);
        }
    }
}
