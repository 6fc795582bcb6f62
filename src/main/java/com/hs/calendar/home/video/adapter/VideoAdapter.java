/*
 * Feeds a list of VideoEntity items into a RecyclerView, using a single row type whose holder is
 * RecyclerItemNormalHolder. Each row is inflated from layout_video_item and filled by bindData
 * with its position and entity.
 */
package com.hs.calendar.home.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.http.entity.VideoEntity;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null by the time the RecyclerView asks for the item count.
     */
    public List<VideoEntity> videos = null;

    public Context context = null;

    public VideoAdapter(Context context, List<VideoEntity> videos) {
        this.videos = videos;
        this.context = context;
    }

    public void setVideos(List<VideoEntity> videos) {
        this.videos = videos;
        // The list reference is replaced, not copied, and a full refresh rebinds every visible
        // row.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns RecyclerItemNormalHolder.
        RecyclerItemNormalHolder holderReal = (RecyclerItemNormalHolder) holder;
        holderReal.bindData(position, videos.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_item, parent, false);
        return new RecyclerItemNormalHolder(context, view);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports view type 1, so all rows share one holder pool.
        return 1;
    }

}
