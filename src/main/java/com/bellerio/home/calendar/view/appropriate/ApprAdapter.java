package com.bellerio.home.calendar.view.appropriate;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.home.calendar.view.appropriate.TextToggle;
import com.hs.calendar.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The keyword bar of the lucky-day calendar mode: at most one keyword is checked, and tapping the
 * checked one unchecks it.
 */
public class ApprAdapter extends RecyclerView.Adapter<ApprAdapter.Holder> {

    public interface OnKeywordCheckedListener {
        void onChecked(String keyword, boolean isChecked);
    }

    private final OnKeywordCheckedListener listener;
    private final Context context;
    private List<TextToggle> items = new ArrayList<>();
    private boolean springFestival;

    public ApprAdapter(OnKeywordCheckedListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    public void setItems(List<TextToggle> items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public void setSpringFestival(boolean springFestival) {
        this.springFestival = springFestival;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = DisplayUtils.dp2px(10.0F);
        textView.setPadding(padding, 0, padding, 0);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TextToggle item = items.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.getText());
        if (item.getEnabled()) {
            textView.setTextColor(springFestival ? Color.parseColor("#FFE7A0") : Color.WHITE);
        } else {
            textView.setTextColor(Color.parseColor("#99FFFFFF"));
        }
        textView.setOnClickListener(v -> {
            boolean checked = !item.getEnabled();
            for (TextToggle other : items) {
                other.setEnabled(false);
            }
            item.setEnabled(checked);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onChecked(item.getText(), checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
