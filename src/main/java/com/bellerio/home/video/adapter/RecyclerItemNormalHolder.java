/*
 * Holds the views of one video row and fills them in bind. bind sets the title and like state, and
 * wires a debounced like click that sends either a like or a cancel request. It then configures
 * the row's CoverVideoPlayer through a reused OooO00o builder and loads the cover image.
 */
package com.bellerio.home.video.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellerio.R;
import com.bellerio.home.video.CoverVideoPlayer;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.VideoEntity;
import com.bellerio.model.Hollow;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.rj.base.BaseApplication;
import com.shuyu.gsyvideoplayer.OooO0Oo.OooO00o;

import org.greenrobot.eventbus.EventBus;

public class RecyclerItemNormalHolder extends RecyclerView.ViewHolder {

    /**
     * Passed to the builder's OooOooo together with the row position.
     */
    public final static String LIST_TAG = "RecyclerView2List";

    protected Context context;
    private TextView titleView;
    CoverVideoPlayer player;

    ImageView likeIcon;
    TextView likeCountView;

    ImageView placeholderImage;

    OooO00o playerBuilder;

    public CoverVideoPlayer getPlayer() {
        return player;
    }

    public RecyclerItemNormalHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        player = itemView.findViewById(R.id.video_item_player);
        titleView = itemView.findViewById(R.id.tv_title);

        likeIcon = itemView.findViewById(R.id.iv_zan);
        likeCountView = itemView.findViewById(R.id.tv_like_count);

        placeholderImage = new ImageView(context);

        // One builder per holder, reused on every bind; each bind sets every value again before
        // applying it with OooO00o(player).
        playerBuilder = new OooO00o();
    }

    public void bind(int position, VideoEntity videoEntity) {

        titleView.setText(videoEntity.getTitle());

        likeIcon.setImageResource(videoEntity.isLiked() == 1 ? R.drawable.video_liked : R.drawable.video_like_default);
        likeCountView.setText(CalendarUtils.formatCount(videoEntity.getLikeCount()));
        // isLiked() is read at click time, so a finished earlier callback decides whether the next
        // click likes or cancels.
        likeIcon.setOnClickListener(new DebouncedClickListener(view -> {
            String passId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext());
            String endPart = ApiList.Companion.getBaseUrl() + "?c=Video&m=OperateLike";
            if (videoEntity.isLiked() == 1) {
                // Operation code 2 goes with LikeCancelCallback and 1 with LikeCallback; both
                // requests use the same endPart URL.
                ApiLoader.companion.getApi().operateVideoLike(passId, 2, videoEntity.getVideoId(), endPart).enqueue(new LikeCancelCallback(this, videoEntity));
            } else {
                ApiLoader.companion.getApi().operateVideoLike(passId, 1, videoEntity.getVideoId(), endPart).enqueue(new LikeCallback(this, videoEntity));
            }
        }));

        playerBuilder
                .OooOOoo(false)
                .o000oOoO(videoEntity.getVideoUrl()) // 播放地址
                .Oooo000(false)
                .OoooOOo(videoEntity.getTitle()) // 标题
                .OooO0oO(true)
                .Oooo00O(true)
                .OooOo0O(true)
                .OooOooo(LIST_TAG) // 列表Tag
                .Oooo0o(true)
                .OooOoO0(true)
                .OooOooO(position) // 当前列表位置
                .OoooOOO(new com.shuyu.gsyvideoplayer.listener.OooO00o() {
                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                        EventBus.getDefault().post(new Hollow());
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        // Assumes objects[0] exists and is a String; otherwise the cast or the
                        // array access throws.
                        player.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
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
                .OooO00o(player);

        // The fullscreen button is hidden again on every bind. Because loadCover stores the URL, a
        // copy made by o000Oo0 shows the same cover.
        player.getFullscreenButton().setVisibility(View.GONE);
        player.loadCover(videoEntity.getCoverUrl(), R.drawable.calendar_img_default);
    }
}
