/*
 * Binds one VideoEntity into a list row that holds a title, a like icon with its count, and a
 * CoverVideoPlayer. bindData fills the like views, attaches a click handler that sends a like or
 * unlike request, and configures the player through the holder's OooO00o builder before applying
 * it to the player. The builder's callback posts a VideoCompleteEvent when playback auto-completes
 * and sets the fullscreen title. Finally, the cover URL is set with a default placeholder, which
 * CoverVideoPlayer also copies to the new player that o000Oo0 builds.
 */
package com.hs.calendar.home.video.adapter;

import core.app.common.event.VideoCompleteEvent;
import core.app.common.module.video.callback.CancelLikeCallback;
import core.app.common.module.video.callback.LikeCallback;
import core.app.common.net.client.api.ApiClient;
import core.app.common.util.LimitClickWrapper;
import core.app.common.util.JulianDayUtil;
import OooO0oo.OooOoo0.OooO00o.OooO0oO.OooO00o;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.R;
import com.hs.calendar.home.video.CoverVideoPlayer;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.entity.VideoEntity;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.rj.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;

public class RecyclerItemNormalHolder extends RecyclerView.ViewHolder {

    /**
     * Passed to the builder through OooOooo together with the row position.
     */
    public final static String LIST_TAG = "RecyclerView2List";

    public Context context;

    public CoverVideoPlayer videoPlayer;

    /**
     * One builder per holder, so each bind reconfigures the same instance.
     */
    public OooO00o videoOptionBuilder;

    public TextView titleView;

    public TextView likeCountView;

    public ImageView likeIcon;

    public ImageView thumbImageView;

    public RecyclerItemNormalHolder(Context context, View v) {
        super(v);
        this.context = context;
        videoPlayer = (CoverVideoPlayer) v.findViewById(R.id.video_item_player);
        titleView = (TextView) v.findViewById(R.id.tv_title);
        likeIcon = (ImageView) v.findViewById(R.id.iv_zan);
        likeCountView = v.findViewById(R.id.tv_like_count);
        thumbImageView = new ImageView(context);
        videoOptionBuilder = new OooO00o();
    }

    public static ImageView getLikeIcon(RecyclerItemNormalHolder holder) {
        return holder.likeIcon;
    }

    public static TextView getLikeCountView(RecyclerItemNormalHolder holder) {
        return holder.likeCountView;
    }

    public void bindData(int position, VideoEntity videoEntity) {
        titleView.setText(videoEntity.getTitle());

        // Only isLiked() == 1 counts as liked; any other value shows the default icon.
        likeIcon.setImageResource(videoEntity.isLiked() == 1 ? R.drawable.video_liked : R.drawable.video_like_default);
        likeCountView.setText(JulianDayUtil.formatCount(videoEntity.getLikeCount()));

        // The listener is wrapped in LimitClickWrapper, and the entity's liked state is read at
        // click time, not at bind time.
        likeIcon.setOnClickListener(new LimitClickWrapper(v -> {
            String usid = CalendarUserCenterHelper.getUserId(BaseApplication.getAppContext());
            String url = ApiList.Companion.getIndexUrl() + "?c=Video&m=OperateLike";
            if (videoEntity.isLiked() == 1) {
                // Operation 2 is sent for an already liked video and 1 otherwise, each with its
                // own callback that receives this holder and the entity.
                ApiClient.getApi().operateVideoLike(usid, 2, videoEntity.getVideoId(), url)
                        .enqueue(new CancelLikeCallback(this, videoEntity));

            } else {
                ApiClient.getApi().operateVideoLike(usid, 1, videoEntity.getVideoId(), url)
                        .enqueue(new LikeCallback(this, videoEntity));
            }

        }));

        //增加title
        videoOptionBuilder
                .OooOOoo(false)
                .o000oOoO(videoEntity.getVideoUrl())
                .Oooo000(false)
                .OoooOOo(videoEntity.getTitle())
                .OooO0oO(true)
                .Oooo00O(true)
                .OooOo0O(true)
                .OooOooo(LIST_TAG)
                .Oooo0o(true)
                .OooOoO0(true)
                .OooOooO(position)
                .OoooOOO(new OooO0oo.OooOoo0.OooO00o.OooO.OooO00o() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        EventBus.getDefault().post( new VideoCompleteEvent());

                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // The title is read from objects[0], so this relies on the first extra
                        // argument being a String.
                        videoPlayer.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                })
                .OooO00o(videoPlayer);

        // Hidden after the builder is applied to the player.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);

        //设置播放前显示的图片URL
        videoPlayer.setCoverUrl(videoEntity.getCoverUrl(), R.drawable.calendar_img_default);
    }

    public CoverVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }
}
