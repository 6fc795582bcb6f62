/*
 * Adapter that shows a list of VideoEntity rows with a single view type. Each row is inflated from
 * layout_video_item into a RecyclerItemNormalHolder and bound with its position and entity.
 * setVideos swaps the list and redraws every row.
 */
package com.bellerio.home.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.http.entity.VideoEntity;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null before the RecyclerView asks for the count, or getItemCount throws.
     */
    private List<VideoEntity> videos = null;
    private Context context = null;

    public VideoAdapter(Context context, List<VideoEntity> videos) {
        // Kept by reference, not copied, so the like callbacks update these same entities.
        this.videos = videos;
        this.context = context;
    }

    public void setVideos(List<VideoEntity> videos) {
        // Rebinds every visible row, not only the rows that changed.
        this.videos = videos;
        // 通知列表数据有更新了
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates RecyclerItemNormalHolder.
        RecyclerItemNormalHolder itemHolder = (RecyclerItemNormalHolder) holder;
        itemHolder.bind(position, videos.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // parent supplies the layout params; with attachToRoot false, the RecyclerView attaches
        // the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.layout_video_item, parent, false);
        return new RecyclerItemNormalHolder(context, v);
    }

    @Override
    public int getItemViewType(int position) {
        // A constant view type; onCreateViewHolder ignores viewType in any case.
        return 1;//这里直接写死了
    }

}
