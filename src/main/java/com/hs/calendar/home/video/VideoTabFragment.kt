/*
 * Embeds a video feed widget obtained from AppInitializer as a child fragment, and ties the shared
 * watch heartbeat to the feed's visibility and lifetime. initView first builds the widget, then
 * attaches its fragment to fl_container. The heartbeat starts when the feed starts a request or
 * when the tab becomes visible. It stops when the tab is hidden or destroyed. Both back press and
 * the widget's close button can finish the host activity.
 */
package com.hs.calendar.home.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.hs.calendar.R
import com.hs.calendar.app.AppInitializer
import com.hs.calendar.home.ui.fragment.BaseTabFragment

open class VideoTabFragment : BaseTabFragment() {
    private var idpWidget: IDPWidget? = null

    companion object {
        @JvmStatic
        fun createInstance(): VideoTabFragment {
            return VideoTabFragment()
        }
    }

    /**
     * When the widget reports canBackPress, the whole activity is finished and true is returned.
     * Otherwise the base class handles the back press.
     */
    override fun onBackPressedSupport(): Boolean {
        idpWidget?.let {
            if (it.canBackPress()) {
                activity?.finish()
                return true
            }
        }
        return super.onBackPressedSupport()
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_video_tab, container, false)
    }

    /**
     * The order matters because initVideoContainer reads idpWidget. If the widget is null, no
     * child fragment is added.
     */
    override fun initView(view: View?) {
        initDrawWidget()
        initVideoContainer()
    }

    private fun initDrawWidget() {
        val drawParams = DPWidgetDrawParams.obtain()
            .adOffset(0)
            .hideClose(false) {
                onCloseClick()
            }
            .listener(DrawListener())
        idpWidget = AppInitializer.createDrawWidget(drawParams)
    }

    private fun initVideoContainer() {
        idpWidget?.fragment?.let {
            // commitAllowingStateLoss lets the add go through even if the state has already been
            // saved.
            childFragmentManager.beginTransaction().add(R.id.fl_container, it)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Only onDPRequestStart does any work; the other callbacks are left empty.
     */
    private class DrawListener : IDPDrawListener() {
        override fun onDPRequestSuccess(list: List<Map<String, Any>>) {

        }

        override fun onDPRequestFail(code: Int, msg: String, map: Map<String, Any>?) {

        }

        override fun onDPClickAvatar(map: Map<String, Any>) {

        }

        override fun onDPClickLike(isLike: Boolean, map: Map<String, Any>) {

        }

        override fun onDPClickComment(map: Map<String, Any>) {

        }

        override fun onDPVideoPlay(map: Map<String, Any>) {

        }

        override fun onDPVideoPause(map: Map<String, Any>) {

        }

        override fun onDPVideoContinue(map: Map<String, Any>) {

        }

        override fun onDPVideoCompletion(map: Map<String, Any>) {

        }

        override fun onDPPageChange(position: Int) {

        }

        override fun onDPRefreshFinish() {
        }

        override fun onDPClose() {
        }

        override fun onDPClickAuthorName(map: Map<String, Any>) {
        }

        override fun onDPVideoOver(map: Map<String, Any>) {
        }

        override fun onDPRequestStart(map: Map<String, Any>?) {
            // Repeated request starts are harmless, since startHeartbeat does nothing while the
            // heartbeat is running.
            VideoWatchObserver.startHeartbeat()
        }
    }

    private fun onCloseClick() {
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        idpWidget?.destroy()

        VideoWatchObserver.stopHeartbeat()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hidden changes do not reach child fragments on their own, so this forwards the change to
        // the widget's fragment.
        idpWidget?.fragment?.onHiddenChanged(hidden)

        if (hidden) {
            VideoWatchObserver.stopHeartbeat()
        } else {
            VideoWatchObserver.startHeartbeat()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clear the saved child fragment state so it is not restored
        outState.putParcelable("android:support:fragments", null)
    }
}
