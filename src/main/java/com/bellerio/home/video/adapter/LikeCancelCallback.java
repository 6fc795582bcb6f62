/*
 * Handles the reply to a like-cancel request, mirroring LikeCallback. On success with data status
 * 1 it restores the default icon, takes one off the like count, sets the liked flag to -1 and
 * posts a CalendarDate event, with no animation. Anything else shows the network_error toast.
 */
package com.bellerio.home.video.adapter;

import com.bellerio.R;
import com.bellerio.http.entity.VideoEntity;
import com.bellerio.model.CalendarDate;
import com.hs.calendar.utils.CalendarUtils;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

class LikeCancelCallback implements Callback<Response<VideoEntity.LikeOperation>> {

    final RecyclerItemNormalHolder holder;
    final VideoEntity entity;

    LikeCancelCallback(RecyclerItemNormalHolder holder, VideoEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onResponse(Call<Response<VideoEntity.LikeOperation>> call, Response<VideoEntity.LikeOperation> response) {

        if (HttpUtils.isSuccessful(response) && response.getData() != null && response.getData().getStatus() == 1) {
            holder.likeIcon.setImageResource(R.drawable.video_like_default);
            entity.setLikeCount(entity.getLikeCount() - 1);
            holder.likeCountView.setText(CalendarUtils.formatCount(entity.getLikeCount()));
            // bind and the click handler test only isLiked() == 1, so -1 shows the default icon
            // and makes the next click send a like.
            entity.setLiked(-1);
            EventBus.getDefault().post(new CalendarDate(entity.getVideoId(), entity.isLiked(), entity.getLikeCount()));
        } else {
            ToastUtils.showResource(R.string.network_error);
        }
    }

    @Override
    public void onFailure(Call<Response<VideoEntity.LikeOperation>> call, Throwable t) {
        ToastUtils.showResource(R.string.network_error);
    }
}
