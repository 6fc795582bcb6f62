/*
 * Header shown above the task list: a merit account view and a four-column grid of reward entries.
 * The activity calls bindData after a successful fetch, which pushes the user merit into the
 * account view and the reward list into RewardAdapter. The grid is made visible only when that
 * list is non-empty. The context is cast to Activity in the constructor, so this view must be
 * built with an Activity. After each size change, onSizeChanged removes the top padding of a
 * nested content group.
 */
package com.bellerio.task.view;

import android.app.Activity;
import android.content.Context;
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

import com.bellerio.task.merit.TaskMeritData;
import com.bellerio.R;
import com.bellerio.http.entity.task.RewardMeritInfo;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.utils.ListUtils;
import com.bellerio.view.MaskableImageView;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class TaskCenterHeaderView extends LinearLayout {
    /**
     * Replaced by bindData with the list from the data. It may become null then.
     */
    private List<RewardMeritInfo> rewards = new ArrayList<>();
    private RecyclerView recyclerView;
    private RewardAdapter adapter;
    private MeritAccountView meritAccountView;
    private Activity activity;

    public TaskCenterHeaderView(Activity activity) {
        this(activity, null);
    }

    public TaskCenterHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskCenterHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Throws ClassCastException when the context is not an Activity.
        activity = (Activity) context;
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.star_task_center_header_view, this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        meritAccountView = findViewById(R.id.merit_account_view);
        meritAccountView.setActivity(activity);

        recyclerView = findViewById(R.id.recycler_view);
        // Four columns; this must match spanCount in GridSpacingDecoration.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration());
        adapter = new RewardAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    public void bindData(TaskMeritData taskMeritData){
        if(taskMeritData == null){
            return;
        }

        // The field is replaced even when the new list is null or empty. In that case the grid
        // keeps its previous items and visibility.
        this.rewards = taskMeritData.getRewardList();
        meritAccountView.refreshView(taskMeritData.getUserMerit());

        if(rewards != null && !rewards.isEmpty()){
            recyclerView.setVisibility(VISIBLE);
            adapter.setItems(rewards);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 去掉内容区域的顶部内边距
        ViewGroup root = (ViewGroup) getChildAt(0);
        ViewGroup panel = (ViewGroup)root.getChildAt(0);
        ViewGroup content = (ViewGroup)panel.getChildAt(0);
        content.setPadding(content.getPaddingLeft(), 0,
                content.getPaddingRight(), content.getPaddingBottom());
    }

    private static class GridSpacingDecoration extends RecyclerView.ItemDecoration{
        /**
         * Positions 0 to 3 form the first row and get no offset. Position 4 onward gets a 10 dp
         * top gap.
         */
        private int spanCount = 4;
        private int spacing = DensityUtils.dp(10.0F);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int position = parent.getChildAdapterPosition(view);
            if(position >= spanCount){
                // 第二行及以下的Item顶部间距
                outRect.top = spacing;
            }
        }
    }

    static class RewardViewHolder extends BaseViewHolder {
        MaskableImageView icon;
        TextView title;

        public RewardViewHolder(View itemView) {
            super(itemView);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // A quarter of the screen width minus 18 dp. For example, 1080 px at density 3 gives
            // 270 − 54 = 216 px.
            layoutParams.width = DensityUtils.getScreenWidth() / 4 - DensityUtils.dp(18.0F);
            itemView.setLayoutParams(layoutParams);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            icon.setColorMaskEnable(true);
            icon.setColorStateList(DensityUtils.createColorStateList(Color.TRANSPARENT, Color.parseColor("#2A000000")));
        }
    }

    static class RewardAdapter extends RecyclerView.Adapter<RewardViewHolder>{
        private List<RewardMeritInfo> items;
        private Activity activity;

        public RewardAdapter(Activity activity){
            this.activity = activity;
        }

        @Override
        public void onBindViewHolder(@NonNull RewardViewHolder holder, int position) {
            // Binding reads items directly, so it relies on setItems having supplied a list before
            // any rows are requested.
            RewardMeritInfo reward = items.get(position);

            // The same default tools drawable is passed for both fallback image arguments.
            ImageLoader2.display(holder.itemView.getContext(),
                    reward.getIconUrl(),
                    holder.icon ,
                    R.drawable.main_icon_tools_default, R.drawable.main_icon_tools_default);

            // An empty title clears the text from the row this holder last showed.
            if(!TextUtils.isEmpty(reward.getTitle())){
                holder.title.setText(reward.getTitle());
            } else {
                holder.title.setText("");
            }

            // The listener captures this row's reward, and rebinding replaces it. Navigation and
            // any login need are left to RewardMeritInfo.onClick.
            holder.itemView.setOnClickListener(view -> {
                reward.onClick(activity, reward.getUrlType(), reward.getUrl(), reward.getTitle(), reward.getNeedLogin());
            });
        }

        @NonNull
        @Override
        public RewardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task_center_reward_view, parent, false);
            return new RewardViewHolder(view);
        }

        /**
         * Stores the caller's list reference and triggers a full refresh.
         */
        public void setItems(List<RewardMeritInfo> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return ListUtils.sizeOf(items);
        }
    }
}
