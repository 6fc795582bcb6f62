/*
 * Shows a vertically paged list of full-screen videos in a RecyclerView with a PagerSnapHelper,
 * fetching pages of PAGE_SIZE items from the video list API and starting the player of whichever
 * item snaps into place. Responses from requestVideoPage fill dataList and videoMap; the adapter
 * reads the first, and the like-event handler updates entities through the second. The scroll
 * listener and the auto-complete event both page through loadVideos, with isRequesting letting
 * only one request run at a time. currentType decides whether a response replaces the list and may
 * show error or empty screens, or only appends, while lifecycle callbacks drive playback and
 * watching.
 */
package com.bellerio.home.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.bellerio.databinding.FragmentVideoTabBinding
import com.bellerio.eventbus.EventVideoAutoComplete
import com.bellerio.eventbus.EventVideoLikeOperation
import com.bellerio.home.ui.fragment.BaseTabFragment
import com.bellerio.home.video.adapter.RecyclerItemNormalHolder
import com.bellerio.home.video.adapter.VideoAdapter
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.VideoEntity
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ListUtils
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.EventStatistics
import com.rj.util.ToastUtils
import com.shuyu.gsyvideoplayer.OooO0OO_2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Open for subclassing; create instances through newInstance so initPos gets its value from the
 * arguments.
 */
open class VideoTabFragment : BaseTabFragment() {

    companion object {
        private const val TYPE_DEFAULT = "type_default"
        private const val TYPE_LOAD_MORE = "type_load_more"
        private const val EXTRA_POS_KEY = "extra_pos_key"
        /**
         * Stores the starting item index in the arguments; onContentViewCreated reads it back into
         * initPos and uses 0 when it is absent.
         */
        @JvmStatic
        fun newInstance(pos: Int): VideoTabFragment {
            val fragment = VideoTabFragment()
            val bundle = Bundle()
            bundle.putInt(EXTRA_POS_KEY, pos)
            fragment.arguments = bundle
            return fragment
        }
    }
    private lateinit var binding: FragmentVideoTabBinding
    private lateinit var snapHelper: PagerSnapHelper
    /**
     * Adapter position last handled by the IDLE branch; it decides whether a snapped item needs
     * playback and whether the end of the list has been reached for paging.
     */
    private var lastPositionInIdle = 0
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Last snapped position seen while dragging or settling, used only to report the swipe
     * statistic once per change of item.
     */
    private var lastPositionInDragOrSettle = 0
    /**
     * Set by loadVideos and cleared by dismissLoading in either callback; every paging trigger
     * checks it so only one page request is in flight.
     */
    private var isRequesting = false
    private val PAGE_SIZE = 20
    /**
     * Bumped before a load-more request and stepped back on failure, so a failed page is requested
     * again on the next trigger.
     */
    private var currentPageNum = 1
    /**
     * Type of the latest loadVideos call; the callbacks read it to choose between replacing the
     * list with error or empty screens and appending silently.
     */
    private var currentType = TYPE_DEFAULT
    private lateinit var adapter: VideoAdapter
    /**
     * Starts true so IDLE events during initial positioning are ignored; set false once the first
     * page has been positioned.
     */
    private var isFastScroll = true
    private var initPos = 0
    /**
     * Set when a load-more page comes back empty and then blocks every paging trigger; nothing in
     * this class resets it, including a TYPE_DEFAULT reload.
     */
    private var noMoreData = false
    /**
     * Set by the auto-complete handler so the next IDLE snap plays its item even if the position
     * equals lastPositionInIdle.
     */
    private var isSmoothScroll = false
    /**
     * Handed to the adapter at construction and filled in place by the response handler.
     */
    public var dataList = mutableListOf<VideoEntity>()
    /**
     * Groups every loaded VideoEntity by videoId, so one like event can update all copies of the
     * same video across pages.
     */
    public var videoMap: MutableMap<Int, MutableList<VideoEntity>> = HashMap()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentVideoTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onContentViewCreated(contentView: View?) {
        // Paired with the unregister in onDestroy; both @Subscribe handlers depend on it.
        EventBus.getDefault().register(this)
        arguments?.let {
            initPos = it.getInt(EXTRA_POS_KEY, 0)
        }
        binding.backImage.setOnClickListener(DebouncedClickListener { hostActivity?.finish() })
        adapter = VideoAdapter(hostActivity, dataList)
        layoutManager = LinearLayoutManager(hostActivity)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        snapHelper = PagerSnapHelper()
        // Makes each fling stop on a single item; findSnapView in the listener relies on it to
        // find the current item.
        snapHelper.attachToRecyclerView(binding.recyclerView)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Skipped until initial positioning finishes, so the jump to initPos and
                        // its scroll callbacks are not handled as a user swipe.
                        if (isFastScroll) {
                            return
                        }
                        val snapView: View? = snapHelper.findSnapView(layoutManager)
                        snapView?.let {
                            val current = recyclerView.getChildAdapterPosition(it)
                            val top = it.top
                            //说明有部分View对不齐，需要调用smoothScrollToPositon对齐
                            if (top != 0) {
                                // The return leaves playback to the IDLE event that follows this
                                // corrective scroll.
                                binding.recyclerView.smoothScrollToPosition(current)
                                return
                            }
                            // 处理 SnapView 逻辑
                            if (isSmoothScroll || lastPositionInIdle != current) {
                                // Acts only when the snapped item changed or an auto-advance asked
                                // for it; a stationary IDLE, such as those onScrolled forces at
                                // the list ends, skips this block.
                                if (isSmoothScroll) {
                                    isSmoothScroll = false
                                }
                                OooO0OO_2.Oooo00o()
                                scrollToPositionDelayed(current)
                                lastPositionInIdle = current
                                lastPositionInDragOrSettle = current
                                EventStatistics.StatisticHelper.reportEvent("视频首页-滑动")
                            }

                            // 分页加载逻辑
                            if (lastPositionInIdle == adapter.itemCount - 1 && !noMoreData && !isRequesting) {
                                // For example, with 40 items, settling on position 39 requests the
                                // next page; noMoreData and isRequesting stop repeated requests.
                                loadVideos(TYPE_LOAD_MORE)
                            }
                        }
                    }

                    RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                        // 获取当前对齐的视图
                        val snapView: View? = snapHelper.findSnapView(layoutManager)
                        snapView?.let {
                            val current = recyclerView.getChildAdapterPosition(snapView)
                            // Reports the swipe statistic as soon as the snap target changes
                            // during a drag, before the list settles.
                            if (lastPositionInDragOrSettle != current) {
                                lastPositionInDragOrSettle = current
                                EventStatistics.StatisticHelper.reportEvent("视频首页-滑动")
                            }
                        }
                    }

                    else -> {}
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // 避免 IDLE 状态在没有触摸事件情况下不触发，所以重写手动处理
                // canScrollVertically(1)检测是否能向下滑动,结合 canScrollVertically(-1)
                // 的结果，就能判断出 RecyclerView 是否滚动到底部。
                if (!recyclerView.canScrollVertically(1) || !recyclerView.canScrollVertically(-1))
                    // At either end of the list every scroll callback re-runs the IDLE branch,
                    // which then acts only on a changed position, a misaligned item or the last
                    // item.
                    onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
            }
        })
        //可选参数
        val list = ArrayList<com.shuyu.gsyvideoplayer.OooO0o0.OooO0OO_2>()
        // A one-element option list, named "enable-accurate-seek" with the values 4 and 1, is
        // handed to OooO0OO_2.OooOoo().OooOo0O before the first load.
        val lvQuality: com.shuyu.gsyvideoplayer.OooO0o0.OooO0OO_2 =
            com.shuyu.gsyvideoplayer.OooO0o0.OooO0OO_2(4, "enable-accurate-seek", 1)
        list.add(lvQuality)
        OooO0OO_2.OooOoo().OooOo0O(list)

        // First page; its response also performs the initial positioning and first playback.
        loadVideos(TYPE_DEFAULT)
    }

    /**
     * 加载视频信息
     */
    private fun loadVideos(loadType: String) {
        // Only the first-page load shows a blocking loading dialog; load-more stays silent.
        if (loadType == TYPE_DEFAULT) {
            hostActivity.showLoading(getString(R.string.calendar_loading_data_wait), true)
        }
        isRequesting = true
        // For example, at page 2 a load-more asks for page 3, while any TYPE_DEFAULT load restarts
        // at page 1.
        currentPageNum = if (TYPE_DEFAULT == loadType) {
            1
        } else {
            currentPageNum + 1
        }
        currentType = loadType
        requestVideoPage(currentPageNum)
    }

    private fun requestVideoPage(pageNum: Int) {
        val passid = CalendarUserCenterHelper
            .getLoginPassId(BaseApplication.getContext())

        ApiLoader.shareApiService()
            .getVideoList(pageNum, PAGE_SIZE, passid)
            .enqueue(object : Callback<Response<List<VideoEntity>?>?> {
                override fun onResponse(call: Call<Response<List<VideoEntity>?>?>?, response: Response<List<VideoEntity>?>?) {
                    // Runs before the isAdded check so isRequesting is cleared even when the
                    // fragment is gone; the check then keeps binding from being touched after
                    // detachment.
                    dismissLoading()
                    if (!isAdded) return
                    // A null response, or one HttpUtils.isSuccess rejects, takes the failure path.
                    val successResponse = response?.takeIf { HttpUtils.isSuccess(it) }
                    if (successResponse == null) {
                        // 请求失败处理error页
                        if (currentType == TYPE_DEFAULT) {
                            ToastUtils.showResource(R.string.network_error)
                            binding.emptyLayout.visibility = View.GONE
                            binding.networkErrorLayout.visibility = View.VISIBLE
                            binding.networkErrorText.setOnClickListener(DebouncedClickListener {
                                binding.networkErrorLayout.visibility = View.GONE
                                loadVideos(TYPE_DEFAULT)
                            })
                            binding.recyclerView.visibility = View.GONE
                        } else {
                            // Undoes the increment from loadVideos so the same page is asked for
                            // next time.
                            currentPageNum--
                        }
                        return
                    }
                    // A null or zero-size list means no data; for load-more this ends paging for
                    // good.
                    val data = successResponse.data?.takeIf { ListUtils.sizeOf(it) > 0 }
                    if (data == null) {
                        // 无数据处理empty页
                        if (currentType == TYPE_DEFAULT) {
                            binding.emptyLayout.visibility = View.VISIBLE
                            binding.networkErrorLayout.visibility = View.GONE
                            binding.recyclerView.visibility = View.GONE
                        } else {
                            noMoreData = true
                        }
                        return
                    }
                    // First page: the list is replaced, keeping only items that have both a cover
                    // URL and a video URL.
                    if (currentType == TYPE_DEFAULT) {
                        binding.networkErrorLayout.visibility = View.GONE
                        binding.emptyLayout.visibility = View.GONE
                        binding.recyclerView.visibility = View.VISIBLE
                        // Cleared in place because the adapter was given this same list; videoMap
                        // is not cleared, so a reload adds to the existing groups.
                        dataList.clear()
                        data.forEach { item ->
                            val videoItem = item?.takeIf { !it.coverUrl.isNullOrEmpty() && !it.videoUrl.isNullOrEmpty() }
                            videoItem?.let {
                                dataList.add(videoItem)
                                if (videoMap.containsKey(it.videoId)) {
                                    // The run branch covers a key that is present with a null
                                    // value.
                                    videoMap[it.videoId]?.add(it) ?: run {
                                        videoMap[it.videoId] = mutableListOf(it)
                                    }
                                } else {
                                    videoMap[it.videoId] = mutableListOf(it)
                                }
                            }
                        }
                        adapter.setVideos(dataList)
                        // initPos counts only when nonzero and inside the kept items; with 20 kept
                        // items, 1 to 19 are accepted, while 25 falls back to playing item 0.
                        // Filtering can leave fewer items than the page held.
                        if (initPos != 0 && initPos <= ListUtils.sizeOf(dataList) - 1) {
                            binding.recyclerView.scrollToPosition(initPos)
                            // Posted so the jump has been laid out before the holder at initPos is
                            // looked up.
                            binding.recyclerView.post {
                                OooO0OO_2.Oooo00o()
                                scrollToPositionDelayed(initPos)
                                lastPositionInIdle = initPos
                                lastPositionInDragOrSettle = initPos
                            }
                            // IDLE handling is switched on 100 ms later, after the callbacks of
                            // the jump have passed.
                            binding.recyclerView.postDelayed({
                                isFastScroll = false
                            }, 100)
                            // Starting on the last kept item requests the next page at once, since
                            // no swipe will reach the end; isRequesting is already cleared by
                            // dismissLoading.
                            if (initPos == ListUtils.sizeOf(dataList) - 1 && !noMoreData && !isRequesting) {
                                // 分页加载逻辑
                                loadVideos(TYPE_LOAD_MORE)
                            }
                        } else {
                            binding.recyclerView.post {
                                scrollToPositionDelayed(0)
                            }
                            isFastScroll = false
                        }


                    } else {
                        // Load-more appends and notifies only the new range; 40 items plus a page
                        // of 20 with 2 lacking URLs gives positionStart 40, positionEnd 58,
                        // inserting 18.
                        val positionStart = ListUtils.sizeOf(dataList)
                        data.forEach { item ->
                            val videoItem = item?.takeIf { !it.coverUrl.isNullOrEmpty() && !it.videoUrl.isNullOrEmpty() }
                            videoItem?.let {
                                dataList.add(videoItem)
                                if (videoMap.containsKey(it.videoId)) {
                                    videoMap[it.videoId]?.add(it) ?: run {
                                        videoMap[it.videoId] = mutableListOf(it)
                                    }
                                } else {
                                    videoMap[it.videoId] = mutableListOf(it)
                                }
                            }
                        }
                        val positionEnd = ListUtils.sizeOf(dataList)
                        adapter.notifyItemRangeInserted(positionStart, positionEnd - positionStart)
                    }
                }

                override fun onFailure(call: Call<*>?, t: Throwable?) {
                    // Mirrors the unsuccessful-response path: error screen with retry for the
                    // first page, page number stepped back for load-more.
                    dismissLoading()
                    if (!isAdded) return
                    if (currentType == TYPE_DEFAULT) {
                        // 请求失败处理error页
                        ToastUtils.showResource(R.string.network_error)
                        binding.emptyLayout.visibility = View.GONE
                        binding.networkErrorLayout.visibility = View.VISIBLE
                        binding.networkErrorText.setOnClickListener(DebouncedClickListener {
                            binding.networkErrorLayout.visibility = View.GONE
                            loadVideos(TYPE_DEFAULT)
                        })
                        binding.recyclerView.visibility = View.GONE
                    } else {
                        currentPageNum--
                    }
                }

            })
    }

    /**
     * 延迟滚动到指定位置并开启视频播放
     */
    private fun scrollToPositionDelayed(position: Int) {
        // The 50 ms delay lets a snap or jump finish layout so the holder can be found; if
        // findViewHolderForAdapterPosition still returns null, nothing plays.
        binding.recyclerView.postDelayed({
            startPlayerAtPosition(position)
        }, 50)
    }

    /**
     * 获取指定位置的holder开启视频播放
     */
    private fun startPlayerAtPosition(position: Int) {
        // 获取当前 position 对应的 ViewHolder
        val viewHolder = binding.recyclerView.findViewHolderForAdapterPosition(position)
        // The cast assumes every holder VideoAdapter creates is a RecyclerItemNormalHolder.
        if (viewHolder != null) {
            // 启动视频播放
            (viewHolder as RecyclerItemNormalHolder).player.currentPlayer.Oooo()
        }
    }

    private fun dismissLoading() {
        // Hides only the dialog loadVideos showed for TYPE_DEFAULT, but always clears
        // isRequesting.
        if (currentType == TYPE_DEFAULT) {
            hostActivity.dismissLoading()
        }
        isRequesting = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceive(event: EventVideoAutoComplete?) {
        // After a video completes, scroll to the next item and flag isSmoothScroll so the
        // following IDLE plays it; on the last item, request the next page instead, which appends
        // without scrolling.
        if (lastPositionInIdle < adapter.itemCount - 1) {
            isSmoothScroll = true
            binding.recyclerView.smoothScrollToPosition(lastPositionInIdle + 1)
        } else {
            if (!noMoreData && !isRequesting) {
                // 分页加载逻辑
                loadVideos(TYPE_LOAD_MORE)
            }
        }
    }

    /**
     * 页面结果返回接受点赞再
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveVideoLikeOperation(event: EventVideoLikeOperation?) {
        if (null != event) {
            // Updates liked and likeCount in place on every entity sharing the videoId; these are
            // the same objects held in dataList, and no adapter notification is sent here.
            event.takeIf { videoMap.containsKey(it.videoId) }?.let {
                videoMap[it.videoId]?.forEach { likeItem ->
                    likeItem.liked = it.liked
                    likeItem.likeCount = it.likeCount
                }
            }
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // When OooO0OO_2.OooOoOO(hostActivity) returns true the press is left unconsumed and the
        // activity stays; otherwise the activity finishes and the press is consumed.
        if (OooO0OO_2.OooOoOO(hostActivity)) {
            return false
        }
        hostActivity?.finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        OooO0OO_2.Oooo00o()
        // 停止视频观看
        VideoWatchObserver.stopWatching()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Watching follows visibility while the fragment is alive; onDestroy stops it as well.
        super.onHiddenChanged(hidden)
        if (hidden) {
            // 停止视频观看
            VideoWatchObserver.stopWatching()
        } else {
            // 开始视频观看
            VideoWatchObserver.startWatching()
        }
    }

    override fun onPause() {
        super.onPause()
        // 暂停视频
        OooO0OO_2.OooOooo()
    }

    override fun onResume() {
        super.onResume()
        // 播放视频
        OooO0OO_2.Oooo000()
        // Reported on every resume, not only the first display.
        EventStatistics.StatisticHelper.reportEvent("视频首页-曝光")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Runs after super so the value saved under "android:support:fragments" is replaced with
        // null in outState.
        outState.putParcelable("android:support:fragments", null)
    }
}
