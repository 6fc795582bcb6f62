/*
 * Embeds a single video card from the video widget SDK inside a home-calendar list item, and adds
 * a "more" link that opens VideoActivity. The outer holder hosts an inner one-row RecyclerView.
 * Creating that row starts loadVideoCard, and binding it stores its FrameLayout in
 * mVideoCardLayout, where the load callback places the element's view. mElement, mVideoCardLayout
 * and mElementReleased belong to the binder, not to a holder, so all holders share them. Detaching
 * destroys the element and sets the released flag, and the next attach uses that flag to decide
 * whether to reload.
 */
package com.hs.calendar.home.calendar.view.binder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.dp.DPPageState
import com.bytedance.sdk.dp.DPWidgetVideoCardParams
import com.bytedance.sdk.dp.IDPAdListener
import com.bytedance.sdk.dp.IDPElement
import com.bytedance.sdk.dp.IDPVideoCardListener
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.hs.calendar.R
import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.home.video.VideoActivity
import com.hs.calendar.media.DpWidgetManager
import com.bellerio.widget.multitype.BaseViewHolder
import com.rj.util.EventTracker

class VideoCardBinder: BaseTabBinder<Any, VideoCardBinder.ViewHolder>() {
    companion object {
        const val VIEW_TYPE_CARD = 1
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder =
            ViewHolder(inflater.inflate(R.layout.card_video_layout, parent, false))
        return viewHolder
    }

    /**
     * The item value and position are not used; the card content comes from the shared element, so
     * binding only wires the "more" click.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, item: Any) {
        holder.tvMore.setOnClickListener{
            onMoreClick(it)
        }
    }

    /**
     * The exposure event is reported on every real attach. A reload happens only after a detach
     * has released the element, because mElementReleased starts false; the first load comes from
     * the inner adapter creating its row.
     */
    override fun onViewRealAttachedToWindow(holder: ViewHolder) {
        EventTracker.reportEvent("首页-好看视频-曝光")
        if (mElementReleased) {
            mElementReleased = false
            if (mElement == null) {
                loadVideoCard()
            }
        }
    }

    override fun onViewRealDetachedFromWindow(holder: ViewHolder) {
        super.onViewRealDetachedFromWindow(holder)
        // Releases the last loaded element when the card leaves the window. A new one is loaded
        // when a new inner holder is created or the card is attached again.
        mElement?.destroy()
        mElement = null
        mVideoCardLayout?.removeAllViews()
        mElementReleased = true
    }

    /**
     * True from a detach until the next attach, marking that mElement was destroyed and the frame
     * emptied.
     */
    private var mElementReleased = false

    inner class ViewHolder(itemView: View) : BaseViewHolder(itemView) {
        var tvMore: TextView
        var recyclerView: RecyclerView

        private var mItemAdapter: ItemAdapter

        init {
            tvMore = itemView.findViewById(R.id.tv_more)
            recyclerView = itemView.findViewById(R.id.recycler_view)
            mItemAdapter = ItemAdapter()
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = mItemAdapter
        }
    }

    /**
     * Always has exactly one row. Creating that row's holder requests a new card, so each fresh
     * inner holder triggers a load.
     */
    inner class ItemAdapter : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            loadVideoCard()
            return ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video_card_layout, parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The binder keeps a single container field, so the most recently bound inner row is
            // where the next loaded card goes.
            mVideoCardLayout = holder.frameLayout
        }

        override fun getItemCount(): Int {
            return 1
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var frameLayout: FrameLayout

        init {
            frameLayout = itemView.findViewById(R.id.video_card_item)
        }
    }

    private var mElement: IDPElement? = null

    private var mVideoCardLayout: FrameLayout? = null

    /**
     * The dislike listener is registered against the binder's current activity, and the title is
     * hidden because the outer layout supplies its own header.
     */
    private fun loadVideoCard() {
        val dpWidgetVideoCardParams = DPWidgetVideoCardParams.obtain()
            .hideTitle(true)
            .adListener(AdListener())
            .listener(VideoCardListener())
            .dislikeListener(activity) {
                onDislike(it)
            }
        DpWidgetManager.getInstance().loadVideoCard2(dpWidgetVideoCardParams, object : IDPWidgetFactory.Callback {
            override fun onSuccess(data: IDPElement) {
                // The element is kept even if there is no container yet, so a later detach can
                // still destroy it.
                mElement = data
                val view = data.view
                // The view is added, and the show is reported, only when both the view and a bound
                // container exist at callback time; otherwise nothing is displayed.
                if (view != null && mVideoCardLayout != null) {
                    mVideoCardLayout?.removeAllViews()
                    // Detach the card view from any previous container before adding it here
                    if (view.parent != null) {
                        (view.parent as ViewGroup).removeAllViews()
                    }
                    mVideoCardLayout?.addView(view)
                    mElement?.reportShow()
                }
            }

            // Load errors are ignored, which leaves the frame empty.
            override fun onError(code: Int, msg: String) {

            }
        })
    }

    // Hides the card once the user marks the video as disliked
    private fun onDislike(id: String) {
        // The frame is collapsed with GONE rather than INVISIBLE, so the inner row takes no space
        // once the video is disliked.
        mVideoCardLayout?.run {
            mVideoCardLayout?.removeAllViews()
            mVideoCardLayout?.visibility = View.GONE
        }
    }

    /**
     * All ad callbacks are no-ops.
     */
    class AdListener: IDPAdListener() {
        override fun onDPAdShow(map: Map<String, Any>) {
        }
    }

    /**
     * Of these callbacks, only item clicks have an effect, which is reporting a tracking event;
     * the rest are empty.
     */
    class VideoCardListener: IDPVideoCardListener() {
        override fun onDPClientShow(map: Map<String, Any?>?) {
        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {
        }

        override fun onDPVideoContinue(map: Map<String, Any>) {
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
        }

        override fun onDPVideoPause(map: Map<String, Any>) {
        }

        override fun onDPVideoPlay(map: Map<String, Any>) {
        }

        override fun onDPRequestStart(map: Map<String, Any?>?) {
        }

        override fun onDPRequestSuccess(list: List<Map<String, Any?>?>) {
        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any?>?) {
        }

        override fun onDPItemClick(map: Map<String, Any>) {
            EventTracker.reportEvent("首页-好看视频-点击")
        }

        override fun onDPClickComment(map: Map<String, Any>) {
        }

        override fun onDPClickAvatar(map: Map<String, Any>) {
        }

        override fun onDPClickAuthorName(map: Map<String, Any>) {
        }

        override fun onDPLSwipeEnter() {
        }

        override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {
        }

        override fun onDPPageStateChanged(pageState: DPPageState) {
        }
    }

    private fun onMoreClick(view: View) {
        // Checking the activity first means the click event is reported only when navigation can
        // actually happen.
        if (activity != null) {
            startVideoActivity()
            EventTracker.reportEvent("首页-好看视频-更多-点击")
        }
    }

    /**
     * Does nothing when the binder has no activity.
     */
    fun startVideoActivity() {
        activity?.let {
            val intent = Intent(it, VideoActivity::class.java)
            it.startActivity(intent)
        }
    }
}
