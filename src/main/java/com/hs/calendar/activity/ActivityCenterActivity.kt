/*
 * Shows a paged list of activity cards fetched from the server, plus a banner asking for
 * notification permission while it is off. getActivityDataByPage sends a page request and posts
 * the result, or a failure entity, to EventBus. onReceiveActivity picks that up on the main thread
 * and, depending on mCurrentType, either replaces the list or appends to it. mServerTime comes
 * from each response and from HeartbeatCounter updates. It is the clock that both sorts ended
 * cards below ongoing ones in ActivityAdapter and decides what a card click does. EventBus and the
 * HeartbeatCounter observer are registered in onCreate and released in onDestroy.
 */
package com.hs.calendar.activity

import com.hs.calendar.utils.getOrNull
import com.hs.calendar.utils.sizeOf
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityActivityCenterBinding
import com.hs.calendar.home.HeartbeatCounter
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.activitycenter.ActivityEntity
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.utils.isActivityAlive
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.KvStorage
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import java.text.SimpleDateFormat
import java.util.Observable
import java.util.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements Observer so that HeartbeatCounter can push a fresh server time through update while
 * the screen is open.
 */
class ActivityCenterActivity : CalendarBaseActivity(), OnLimitClickListener, Observer {
    private lateinit var mBinding: ActivityActivityCenterBinding
    private lateinit var mAdapter: ActivityAdapter
    /**
     * Set when the user taps the banner to open notification settings; onResume checks it on
     * return, toasts if permission is still off, then clears it.
     */
    private var hasGoToNotificationSetting = false
    /**
     * True from the moment a page request is sent until onReceiveActivity handles its result; the
     * load-more listener does nothing while it is set.
     */
    private var mIsRequesting = false
    /**
     * Server clock compared against each card's startTime and endTime; it is replaced by every
     * response and by every heartbeat update.
     */
    private var mServerTime = 0L
    /**
     * 1-based page index: reset to 1 on a default load, raised by one per load-more, and stepped
     * back after a failed load-more.
     */
    private var mCurrentPageNum = 1
    private val mPageSize = 10
    /**
     * Type of the latest request, read by onReceiveActivity to choose between replacing the list
     * and appending to it.
     */
    private var mCurrentType = TYPE_DEFAULT

    /**
     * Both views reach this method through the LimitClickWrapper set in onCreate.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_top_fix_close -> {
                handleNotificationHintClose()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityActivityCenterBinding.inflate(layoutInflater)
        val binding = mBinding
        setContentView(binding.root)

        // Registered before the first page request below, so that request's posted result has a
        // subscriber.
        EventBus.getDefault().register(this)

        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitle)

        binding.tvTitle.text = getString(R.string.activity_page_title)
        binding.ivBack.setOnClickListener(LimitClickWrapper(this))
        binding.ivTopFixClose.setOnClickListener(LimitClickWrapper(this))
        // Pull-to-refresh stays off throughout; paging happens only through load-more at the
        // bottom.
        binding.srlActivityCenter.setEnableRefresh(false)
        binding.srlActivityCenter.setOnLoadMoreListener {
            // Skips the gesture while a request is in flight, so the page counter is not raised
            // twice for one page.
            if (!mIsRequesting) {
                getActivityDataByPage(TYPE_LOAD_MORE)
            }
        }
        binding.rvActivityCenter.layoutManager = LinearLayoutManager(this)
        mAdapter = ActivityAdapter(this, mutableListOf())
        mAdapter.setClickListener(object : ActivityAdapter.ClickListener {
            override fun onClick(view: View?, item: CalendarTabEntity.CardActivityCenter, position: Int) {
                // For activityType 2 the link opens only while the activity is running; before
                // startTime, or after endTime when hasEndDate is 1, a toast is shown instead. Any
                // other type always opens the link, and only the reported event depends on the
                // state.
                if (item.activityType == 2) {
                    if (mServerTime < item.startTime) {
                        ToastUtils.showText(getString(R.string.activity_not_start))
                        StatisticReporter.reportEvent("活动中心-活动列表页-未开始活动卡片-点击")
                    } else {
                        // Without an end date (hasEndDate other than 1) an activity never counts
                        // as ended, whatever endTime holds.
                        if (item.hasEndDate == 1 && mServerTime > item.endTime)  {
                            ToastUtils.showText(getString(R.string.activity_already_end))
                            StatisticReporter.reportEvent("活动中心-活动列表页-已结束活动卡片-点击")
                        } else {
                            UrlRouter.openUrl(this@ActivityCenterActivity, item.urlType, item.url, "", "")
                            StatisticReporter.reportEvent("活动中心-活动列表页-进行中活动卡片-点击")
                        }
                    }
                } else {
                    if (mServerTime < item.startTime) {
                        StatisticReporter.reportEvent("活动中心-活动列表页-未开始活动卡片-点击")
                    } else {
                        if (item.hasEndDate == 1 && mServerTime > item.endTime) {
                            StatisticReporter.reportEvent("活动中心-活动列表页-已结束活动卡片-点击")
                        } else {
                            StatisticReporter.reportEvent("活动中心-活动列表页-进行中活动卡片-点击")
                        }
                    }
                    UrlRouter.openUrl(this@ActivityCenterActivity, item.urlType, item.url, "", "")
                }
                // Reported on every card click, in addition to the state-specific event above.
                StatisticReporter.reportEvent("活动中心-活动列表页-活动卡片-点击")
            }

        })
        binding.rvActivityCenter.adapter = mAdapter

        getActivityDataByPage(TYPE_DEFAULT)
        HeartbeatCounter.addObserver(this)
        StatisticReporter.reportEvent("活动中心-活动列表页-曝光")
    }

    override fun onDestroy() {
        super.onDestroy()
        HeartbeatCounter.removeObserver(this)
        EventBus.getDefault().unregister(this)
    }

    @Suppress("UNUSED")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveActivity(activityEntity: ActivityEntity) {
        dismissLoading()
        val binding = mBinding
        mIsRequesting = false
        binding.srlActivityCenter.setEnableRefresh(false)
        binding.srlActivityCenter.setEnableLoadMore(true)
        mServerTime = activityEntity.serverTime
        if (!isActivityAlive(this)) {
            return
        }
        if (TYPE_DEFAULT == mCurrentType) {
            // On a default load, a non-positive totalSize or an empty list is shown as a network
            // error; the retry button repeats the default load and hides the error view again.
            if (activityEntity.totalSize <= 0 || activityEntity.activityList.sizeOf() == 0) {
                ToastUtils.showResource(R.string.network_error)
                binding.rlNetworkError.visibility = View.VISIBLE
                binding.tvNetworkError.setOnClickListener(LimitClickWrapper {
                    getActivityDataByPage(TYPE_DEFAULT)
                    binding.rlNetworkError.visibility = View.GONE
                })
                binding.srlActivityCenter.visibility = View.GONE
            } else {
                binding.rlNetworkError.visibility = View.GONE
                binding.srlActivityCenter.visibility = View.VISIBLE
                mAdapter.refreshData(activityEntity.activityList, mServerTime)
            }
        } else {
            // A totalSize of -1 marks a failed load-more. The counter steps back, for example from
            // 3 to 2, so the next load-more asks for page 3 again.
            if (-1 == activityEntity.totalSize) {
                mCurrentPageNum -= 1
                binding.classicFooter.setFinishText(getString(R.string.fail_to_load_more))
                binding.srlActivityCenter.finishLoadMore()
            } else if (activityEntity.totalSize == 0 || activityEntity.activityList.sizeOf() == 0) {
                binding.classicFooter.setFinishText(getString(R.string.no_more_data))
                binding.srlActivityCenter.finishLoadMoreWithNoMoreData()
            } else {
                binding.classicFooter.setFinishText(getString(R.string.complete_load_more))
                binding.srlActivityCenter.finishLoadMore(true)
                // appendData re-sorts the whole list, not just the new page.
                mAdapter.appendData(activityEntity.activityList, mServerTime)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val binding = mBinding

        // The banner appears only while notifications are off and it has not been closed earlier
        // on the same day.
        if (!NotificationHelper.canShowNotification()) {
            if (hasGoToNotificationSetting) {
                ToastUtils.showResource(R.string.open_notification_permission_failed)
                hasGoToNotificationSetting = false
            }

            // 当天关闭过提示则不再显示
            val lastTimeHint = KvStorage.getValue(
                "preferences_activity_center",
                "key_activity_center_notification_hint",
                0L
            )
            // handleNotificationHintClose stores the close time under this key, so a close on the
            // same day returns here before the banner is touched.
            if (CalendarUtils.isSameDay(lastTimeHint, System.currentTimeMillis())) {
                return
            }
            // 提示打开通知权限
            binding.llTopFix.visibility = View.VISIBLE
            val textPaint = Paint().apply {
                textSize = DisplayUtils.spToPx(13f).toFloat()
            }
            // The text is measured with a 13sp paint against the screen width minus 51dp; only
            // wider text is set up to scroll as a marquee.
            val isNeedMarquee = textPaint.measureText(binding.tvTopFix.text.toString()).toInt() > DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(51f)
            if (isNeedMarquee) {
                binding.tvTopFix.apply {
                    // A repeat limit of -1 loops the marquee without end, and isSelected must be
                    // true for the marquee to run.
                    marqueeRepeatLimit = -1
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    setSingleLine()
                    isSelected = true
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setHorizontallyScrolling(true)
                }
            } else {
                binding.tvTopFix.marqueeRepeatLimit = 0
            }

            binding.llTopFix.setOnClickListener(LimitClickWrapper { view ->
                NotificationHelper.openNotificationSettings(view.context)
                hasGoToNotificationSetting = true
            })
        } else {
            // With notifications on, the banner is hidden whatever was stored for the day.
            binding.llTopFix.visibility = View.GONE
        }
    }

    override fun update(o: Observable, arg: Any) {
        // HeartbeatCounter must pass a Long here, because the argument is cast directly.
        mServerTime = arg as Long
    }

    private fun handleNotificationHintClose() {
        // Storing the close time makes onResume keep the banner hidden for the rest of that day.
        mBinding.llTopFix.visibility = View.GONE
        KvStorage.putValue(
            "preferences_activity_center",
            "key_activity_center_notification_hint",
            System.currentTimeMillis()
        )
    }

    /**
     * Sends one page request and hands the result to onReceiveActivity through EventBus instead of
     * touching views in the callback. Both success and failure post an entity, so the loading
     * dialog and mIsRequesting are released on every outcome.
     */
    private fun getActivityDataByPage(type: String) {
        showLoading(getString(R.string.calendar_loading_data_wait), true)
        mIsRequesting = true
        val binding = mBinding
        if (TYPE_DEFAULT == type) {
            binding.srlActivityCenter.setEnableRefresh(false)
            // A default load also turns load-more off until onReceiveActivity turns it back on.
            binding.srlActivityCenter.setEnableLoadMore(false)
        } else if (TYPE_LOAD_MORE == type) {
            binding.srlActivityCenter.setEnableRefresh(false)
        }

        if (TYPE_DEFAULT == type) {
            mCurrentPageNum = 1
        } else {
            mCurrentPageNum += 1
        }
        mCurrentType = type
        // Pages hold mPageSize items, which is 10, so page 3 asks for items 21 to 30.
        ApiProvider.apiList.getActivityDataByPage(mCurrentPageNum, mPageSize)
            .enqueue(object : HttpCallback<Response<ActivityEntity?>?>() {
                override fun onResponse(call: Call<Response<ActivityEntity?>?>?, response: Response<ActivityEntity?>?) {
                    // The payload is posted only when HttpUtils.isSuccess accepts the response and
                    // its data is non-null; otherwise the same entity that onFailure posts is
                    // sent.
                    EventBus.getDefault().post(response?.data?.takeIf { HttpUtils.isSuccess(response) } ?: ActivityEntity(0, -1, null))
                }

                override fun onFailure(call: Call<Response<ActivityEntity?>?>?, t: Throwable?) {
                    EventBus.getDefault().post(ActivityEntity(0, -1, null))
                }
            })
    }

    /**
     * Holds the cards shown on screen, always ordered with ended cards last, and passes clicks to
     * the ClickListener set by the activity.
     */
    private class ActivityAdapter(private val mActivity: CalendarBaseActivity,
                                  private var activities: MutableList<CalendarTabEntity.CardActivityCenter>?

    ) : RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder>() {
        /**
         * Reset at the start of each sorting pass, so only the first ended card gets isPreActivity
         * 1 and every later ended card gets 2.
         */
        private var hasShowPreActivity = false
        /**
         * Used with times multiplied by 1000 in onBindViewHolder, so startTime and endTime are
         * read as seconds.
         */
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        private var clickListener: ClickListener? = null

        class ActivityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val tvPreActivities: TextView = itemView.findViewById(R.id.tv_pre_activities)
            val ivActivity: ImageView = itemView.findViewById(R.id.iv_activity)
            val tvActivityEnd: TextView = itemView.findViewById(R.id.tv_activity_end)
            val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
            val tvDate: TextView = itemView.findViewById(R.id.tv_date)
            val tvPc: TextView = itemView.findViewById(R.id.tv_pc)
        }

        interface ClickListener {
            fun onClick(view: View?, item: CalendarTabEntity.CardActivityCenter, position: Int)
        }

        fun setClickListener(listener: ClickListener?) {
            clickListener = listener
        }

        @SuppressLint("NotifyDataSetChanged")
        fun refreshData(list: List<CalendarTabEntity.CardActivityCenter>?, serverTime: Long) {
            val noPreActivityList: MutableList<CalendarTabEntity.CardActivityCenter> = mutableListOf()
            val preActivityList: MutableList<CalendarTabEntity.CardActivityCenter> = mutableListOf()
            hasShowPreActivity = false
            list?.forEach {
                if (it != null) {
                    if (it.hasEndDate == 1 && serverTime > it.endTime) {
                        if (!hasShowPreActivity) {
                            it.isPreActivity = 1
                            hasShowPreActivity = true
                        } else {
                            it.isPreActivity = 2
                        }
                        preActivityList.add(it)
                    } else {
                        noPreActivityList.add(it)
                    }
                }
            }
            activities?.clear()
            activities?.addAll(noPreActivityList)
            activities?.addAll(preActivityList)
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun appendData(list: List<CalendarTabEntity.CardActivityCenter>?, serverTime: Long) {
            if (list != null) {
                activities?.addAll(list)
            }
            val noPreActivityList: MutableList<CalendarTabEntity.CardActivityCenter> = mutableListOf()
            val preActivityList: MutableList<CalendarTabEntity.CardActivityCenter> = mutableListOf()
            hasShowPreActivity = false
            activities?.forEach {
                if (it != null) {
                    if (it.hasEndDate == 1 && serverTime > it.endTime) {
                        if (!hasShowPreActivity) {
                            it.isPreActivity = 1
                            hasShowPreActivity = true
                        } else {
                            it.isPreActivity = 2
                        }
                        preActivityList.add(it)
                    } else {
                        noPreActivityList.add(it)
                    }
                }
            }
            activities?.clear()
            activities?.addAll(noPreActivityList)
            activities?.addAll(preActivityList)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActivityViewHolder {
            val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.item_activity_center, parent, false)
            return ActivityViewHolder(view)
        }

        override fun onBindViewHolder(holder: ActivityViewHolder, position1: Int) {
            // The position is read from the holder rather than the parameter; when getOrNull
            // returns null for it, the row is left unbound.
            val position = holder.bindingAdapterPosition
            val activity = activities.getOrNull(position) ?: return
            // A value of 1 shows the ended-activities header above this card, and 1 or 2 shows the
            // ended badge.
            holder.tvPreActivities.visibility = if (activity.isPreActivity == 1) View.VISIBLE else View.GONE
            holder.tvActivityEnd.visibility = if (activity.isPreActivity == 1 || activity.isPreActivity == 2) View.VISIBLE else View.GONE

            val width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(27f)
            holder.ivActivity.layoutParams.width = width
            // Keeps a 340:165 image ratio; for a width of 1000px the height is 1000 * 165 / 340 =
            // 485 after integer division.
            holder.ivActivity.layoutParams.height = width * 165 / 340
            // The tag holds the last URL loaded into this recycled view, so rebinding with the
            // same URL does not load the image again.
            if (holder.ivActivity.tag == null || holder.ivActivity.tag != activity.thumbnailUrl) {
                holder.ivActivity.tag = activity.thumbnailUrl
                ImageLoadUtils.loadImageWithPlaceholderAndError(mActivity, activity.thumbnailUrl, holder.ivActivity, R.drawable.calendar_img_default, R.drawable.calendar_img_default)
            }

            holder.tvTitle.text = activity.title
            // Without an end date, the end part of the range shows the no-limit text instead of a
            // date.
            val date: String =
                if (activity.hasEndDate == 1) dateFormat.format(activity.endTime * 1000L)
                else holder.tvDate.context.getString(R.string.activity_no_limit)
            holder.tvDate.text = holder.tvDate.context.getString(
                R.string.activity_during_date,
                dateFormat.format(activity.startTime * 1000L),
                date)
            holder.tvPc.text = holder.tvPc.context.getString(R.string.activity_participant_count, activity.participantCount)

            // Set on every bind so the listener captures the card and position of the current
            // binding.
            holder.itemView.setOnClickListener(LimitClickWrapper { v -> clickListener?.onClick(v, activity, position) })
        }

        override fun getItemCount(): Int {
            return activities.sizeOf()
        }
    }

    /**
     * The type constants are the only values stored in mCurrentType, and start opens this screen
     * through CalendarUtils.startActivity.
     */
    companion object {
        private const val TYPE_LOAD_MORE = "type_load_more"
        private const val TYPE_DEFAULT = "type_default"

        fun start(context: Context?) {
            CalendarUtils.startActivity(context, ActivityCenterActivity::class.java)
        }
    }

}
