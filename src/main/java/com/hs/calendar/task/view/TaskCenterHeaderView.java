/*
 * Builds the header of the task center list, which holds a merit account view and a four-column
 * grid of reward entries. bindData passes the user's merit to the account view and the reward list
 * to RewardAdapter, and hides the grid when the list has nothing to show. Each reward cell is a
 * quarter of the screen width minus 18 dp, rows after the first get spacing from
 * ItemOffsetDecoration, and a tap calls the reward's own onClick with the hosting activity.
 */
package com.hs.calendar.task.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.hs.calendar.R;
import com.hs.calendar.http.entity.task.RewardMeritInfo;
import com.hs.calendar.task.model.TaskMeritData;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.view.MaskableImageView;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterHeaderView extends LinearLayout {
    private MeritAccountView accountView;
    private RecyclerView rewardRecycler;
    private RewardAdapter rewardAdapter;
    private Activity activity;
    private List<RewardMeritInfo> rewards = new ArrayList<>();

    public TaskCenterHeaderView(Activity context) {
        this(context, null);
    }

    public TaskCenterHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskCenterHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is cast, so every constructor needs an Activity.
        this.activity = (Activity) context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.star_task_center_header_view, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        accountView = findViewById(R.id.merit_account_view);
        accountView.setActivity(activity);
        rewardRecycler = findViewById(R.id.recycler_view);
        // Four spans here must match spanCount in ItemOffsetDecoration and the quarter-width cells
        // in RewardViewHolder.
        GridLayoutManager layoutManager = new GridLayoutManager(context,4);
        rewardRecycler.setLayoutManager(layoutManager);
        rewardRecycler.addItemDecoration(new ItemOffsetDecoration());
        rewardAdapter = new RewardAdapter(activity);
        rewardRecycler.setAdapter(rewardAdapter);
    }

    public void bindData(TaskMeritData data) {
        if (data == null) {
            return;
        }
        // The field is always replaced. The grid is emptied and hidden when the new list is null
        // or empty.
        rewards = data.getRewardList();
        accountView.refreshView(data.getUserMerit());
        if (rewards != null && !rewards.isEmpty()) {
            rewardRecycler.setVisibility(VISIBLE);
            rewardAdapter.setItems(rewards);
        } else {
            rewardAdapter.setItems(new ArrayList<>());
            rewardRecycler.setVisibility(GONE);
        }
    }

    // Clears the top padding of the innermost container of the inflated layout
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Expects the inflated layout to nest three ViewGroups, each the first child of the one
        // above. Changing that structure breaks these casts. The padding is cleared again on every
        // size change.
        ViewGroup outView = (ViewGroup) getChildAt(0);
        ViewGroup bottomContainer = (ViewGroup) outView.getChildAt(0);
        ViewGroup container = (ViewGroup) bottomContainer.getChildAt(0);
        container.setPadding(container.getPaddingLeft(), 0, container.getPaddingRight(), container.getPaddingBottom());
    }

    /**
     * Adds a 10 dp top offset to every item from adapter position 4 onward, which is every row
     * except the first. For example, positions 0 to 3 get no offset and position 4 gets 10 dp.
     */
    private static class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
        private int spanCount = 4;
        private int spacing = DisplayUtils.dp2px(10.0F);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    static class RewardAdapter extends RecyclerView.Adapter<RewardViewHolder> {
        private List<RewardMeritInfo> items;
        private Activity activity;

        public RewardAdapter(Activity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_center_reward_view, parent, false);
            return new RewardViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
            RewardMeritInfo info = items.get(position);
            // The same default icon serves as both the placeholder and the error image.
            ImageLoadUtils.loadImageWithPlaceholderAndError(holder.itemView.getContext(), info.getIconUrl(), holder.iconView, R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default);
            // An empty title is set explicitly so that a recycled holder does not keep its
            // previous text.
            if (!TextUtils.isEmpty(info.getTitle())) {
                holder.titleView.setText(info.getTitle());
            } else {
                holder.titleView.setText("");
            }
            // The listener captures this position's info, and rebinding the holder replaces it.
            holder.itemView.setOnClickListener(v -> {
                info.onClick(activity, info.getUrlType(), info.getUrl(), info.getTitle(), info.getNeedLogin());
            });
        }

        @Override
        public int getItemCount() {
            return ListUtils.sizeOf(items);
        }

        /**
         * Keeps the given list reference and redraws all cells.
         */
        public void setItems(List<RewardMeritInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    static class RewardViewHolder extends BaseViewHolder {

        MaskableImageView iconView;
        TextView titleView;

        public RewardViewHolder(View view) {
            super(view);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // For example, a 1080 px screen at density 3 gives 270 - 54 = 216 px.
            int viewWidth = DisplayUtils.getScreenWidth() / 4 - DisplayUtils.dp2px(18.0F);
            params.width = viewWidth;
            view.setLayoutParams(params);
            iconView = itemView.findViewById(R.id.iv_icon);
            titleView = itemView.findViewById(R.id.tv_title);
            // Enables the color mask with a state list built from transparent and a translucent
            // black.
            iconView.setColorMaskEnable(true);
            ColorStateList colorStateList = DisplayUtils.createColorStateList(Color.TRANSPARENT, Color.parseColor("#2A000000"));
            iconView.setColorStateList(colorStateList);
        }
    }
}
