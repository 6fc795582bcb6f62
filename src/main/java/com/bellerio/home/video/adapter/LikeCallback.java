/*
 * Handles the reply to a like request. A successful response whose data has status 1 adds one to
 * the entity's like count and sets its liked flag to 1. It then updates the row's count text and
 * icon, posts a CalendarDate event carrying the id, liked flag and count, and plays a short shake
 * on the icon. Any other reply, or a failed call, only shows the network_error toast and leaves
 * the entity unchanged.
 */
package com.bellerio.home.video.adapter;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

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

class LikeCallback implements Callback<Response<VideoEntity.LikeOperation>> {

    /**
     * entity is the same object the adapter passed to bind, so the changes below also show in the
     * adapter's list.
     */
    final RecyclerItemNormalHolder holder;
    final VideoEntity entity;

    LikeCallback(RecyclerItemNormalHolder holder, VideoEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onResponse(Call<Response<VideoEntity.LikeOperation>> call, Response<VideoEntity.LikeOperation> response) {

        if (HttpUtils.isSuccessful(response) && response.getData() != null && response.getData().getStatus() == 1) {
            // The count is updated locally, not read from the response; only status 1 counts as
            // success.
            entity.setLikeCount(entity.getLikeCount() + 1);
            holder.likeCountView.setText(CalendarUtils.formatCount(entity.getLikeCount()));
            entity.setLiked(1);
            EventBus.getDefault().post(new CalendarDate(entity.getVideoId(), entity.isLiked(), entity.getLikeCount()));

            holder.likeIcon.setImageResource(R.drawable.video_liked);
            // The icon slides horizontally between -10 and +10 px for 60 ms a pass; REVERSE with 2
            // repeats makes three passes, about 180 ms.
            TranslateAnimation translateAnimation = new TranslateAnimation(-10.0F, 10.0F, 0.0F, 0.0F);
            translateAnimation.setDuration(60);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setRepeatCount(2);
            holder.likeIcon.startAnimation(translateAnimation);
        } else {
            ToastUtils.showResource(R.string.network_error);
        }
    }

    @Override
    public void onFailure(Call<Response<VideoEntity.LikeOperation>> call, Throwable t) {
        ToastUtils.showResource(R.string.network_error);
    }
}
