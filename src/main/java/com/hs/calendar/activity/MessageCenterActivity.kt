/*
 * Shows a paged list of the user's messages with pull-to-refresh, load-more and an optional
 * marketing banner at the top. Each page request goes through MinePresenter.fetchMessages, and the
 * activity handles every MessageEntity that EventBus delivers on the main thread as the answer to
 * its latest request. mCurrentType and mCurrentPageNum record that request, and mIsRequesting
 * stops a second one from starting before the answer arrives. Marking a message read calls the API
 * directly, updates the row and the unread count in the title, then posts a ReadMessageNums event.
 */
package com.hs.calendar.activity

import com.hs.calendar.utils.getOrNull
import com.hs.calendar.utils.sizeOf
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hs.calendar.feedback.FeedbackHelper
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityMessageCenterBinding
import com.hs.calendar.home.minetab.MinePresenter
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.isActivityAlive
import com.hs.calendar.view.MessageDialog
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import com.rj.util.log.StatisticReporter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements OnLimitClickListener so that the back, feedback and banner-close buttons, each
 * wrapped in LimitClickWrapper, all land in onClick(view).
 */
class MessageCenterActivity : CalendarBaseActivity(), OnLimitClickListener {
    companion object {
        /**
         * The first three keys name the kind of page request and tell onReceiveMessage how to
         * apply its result. The last three keys choose how handlePageTitle changes the unread
         * count.
         */
        private const val typeDefault = "type_default"
        private const val typeRefresh = "type_refresh"
        private const val typeLoadMore = "type_load_more"
        private const val defaultOperation = "default_operation"
        private const val loadMoreOperation = "load_more_operation"
        private const val changeReadStatusOperation = "change_message_read_status_operation"
    }

    private lateinit var mBinding: ActivityMessageCenterBinding
    private lateinit var mAdapter: MessageAdapter
    /**
     * Unread count shown in the title. It is set from server totals and lowered by one for each
     * message marked read here.
     */
    private var currentUnreadMessageNum = 0
    /**
     * Set true when a request starts and cleared only in onReceiveMessage. The refresh and
     * load-more listeners do nothing while it is true.
     */
    private var mIsRequesting = false
    /**
     * Page numbers start at 1. Default and refresh requests reset the number to 1, and each
     * load-more request adds one.
     */
    private var mCurrentPageNum = 1
    private val mPageSize = 15
    private var mCurrentType = typeDefault

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityMessageCenterBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Registers before the first fetch at the end of onCreate, so the first result can be
        // received.
        EventBus.getDefault().register(this@MessageCenterActivity)
        setTransparentStatusBar()
        setClipPaddingView(mBinding.rlTitle)
        mBinding.apply {
            tvTitle.text = getString(R.string.message_page_title, "")
            ivBack.setOnClickListener(LimitClickWrapper(this@MessageCenterActivity))
            ivFeedback.setOnClickListener(LimitClickWrapper(this@MessageCenterActivity))
            ivTopFixClose.setOnClickListener(LimitClickWrapper(this@MessageCenterActivity))
            // Both gestures are ignored while a request is in flight, so two page requests never
            // overlap.
            srlMessageCenter.setOnRefreshListener {
                if (!mIsRequesting) getMessageDataByPage(typeRefresh)
            }
            srlMessageCenter.setOnLoadMoreListener {
                if (!mIsRequesting) getMessageDataByPage(typeLoadMore)
            }
            rvMessageCenter.layoutManager = LinearLayoutManager(this@MessageCenterActivity)
            // The adapter starts with an empty ArrayList, so an early load-more has a list to
            // append to.
            MessageAdapter(this@MessageCenterActivity, ArrayList()).apply {
                setClickListener(object : MessageAdapter.ClickListener {
                    override fun onClick(view: View?, item: MessageEntity.Message, position: Int) {
                        MessageDialog(this@MessageCenterActivity).apply {
                            setTitleText(item.title)
                            setMessageText(item.content)
                            setCancelButtonHidden()
                            setShowCloseView(true)
                            setCanceledOutside(false)
                            setConfirmButtonText(item.jumpText)
                            setOnConfirmListener(MessageDialogClickListener(item, this@MessageCenterActivity))
                        }.show()
                        // A readStatus of -1 marks an unread message. Here isClick is true, so a
                        // failed update shows no toast because the dialog is already open.
                        if (-1 == item.readStatus) {
                            // 更改消息为已读
                            updateMessageReadStatus(item, position, true)
                        }
                    }

                    override fun onLongClick(view: View, item: MessageEntity.Message, position: Int) {
                        // The long-press popup only offers "mark read", so it is only shown for
                        // unread messages.
                        if (-1 == item.readStatus) {
                            showPopupWindow(view, item, position)
                        }
                    }
                })
            }.let {
                rvMessageCenter.adapter = it
                mAdapter = it
            }
            getMessageDataByPage(typeDefault)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this@MessageCenterActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(messageEntity: MessageEntity) {
        mBinding.apply {
            // The request flag is cleared and both gestures are re-enabled before the alive check,
            // so the swipe layout is never left locked.
            mIsRequesting = false
            srlMessageCenter.setEnableRefresh(true)
            srlMessageCenter.setEnableLoadMore(true)
            if (!isActivityAlive(this@MessageCenterActivity)) return
            when (mCurrentType) {
                typeDefault, typeRefresh -> {
                    // Data is shown only when the total is positive and the returned list is
                    // non-empty. The title count is changed whenever the server reports a
                    // non-negative unread number.
                    if (messageEntity.totalSize > 0 && messageEntity.messageList.sizeOf() != 0) {
                        if (mCurrentType == typeRefresh) {
                            srlMessageCenter.finishRefresh(true)
                        }
                        rlNoData.visibility = View.GONE
                        srlMessageCenter.visibility = View.VISIBLE
                        if (messageEntity.unreadMessageNumber >= 0) {
                            handlePageTitle(
                                messageEntity.unreadMessageNumber, defaultOperation
                            )
                        }
                        mAdapter.refreshData(messageEntity.messageList)
                    } else {
                        rlNoData.visibility = View.VISIBLE
                        if (mCurrentType == typeRefresh) {
                            srlMessageCenter.finishRefresh()
                        }
                        srlMessageCenter.visibility = View.GONE
                        handlePageTitle(0, defaultOperation)
                    }
                }

                else -> {
                    // A totalSize of -1 is treated as a failed load. The page number is rolled
                    // back so the next load-more asks for the same page again. For example, if the
                    // request for page 3 fails, the number goes back to 2 and the next swipe
                    // requests 3 again.
                    if (-1 == messageEntity.totalSize) {
                        cf.setFinishText(getString(R.string.fail_to_load_more))
                        if (mCurrentPageNum > 1) mCurrentPageNum--
                        srlMessageCenter.finishLoadMore()
                    } else if (messageEntity.totalSize == 0 || messageEntity.messageList.sizeOf() == 0) {
                        cf.setFinishText(getString(R.string.no_more_data))
                        srlMessageCenter.finishLoadMoreWithNoMoreData()
                    } else {
                        cf.setFinishText(getString(R.string.complete_load_more))
                        srlMessageCenter.finishLoadMore(true)
                        // Unlike refresh, which accepts zero, load-more changes the title count
                        // only when the reported number is positive.
                        if (messageEntity.unreadMessageNumber > 0) {
                            handlePageTitle(
                                messageEntity.unreadMessageNumber, loadMoreOperation
                            )
                        }
                        mAdapter.appendData(messageEntity.messageList)
                    }
                }
            }
            // Runs for every kind of response, including load-more, so each answer can show, hide
            // or replace the banner.
            handleMarketingMessage(messageEntity)
        }
    }

    private fun getMessageDataByPage(type: String) {
        mIsRequesting = true
        mBinding.apply {
            // Turns off the gesture that is not running. A default load turns off both, and
            // onReceiveMessage turns them back on.
            when (type) {
                typeRefresh -> srlMessageCenter.setEnableLoadMore(false)
                typeLoadMore -> srlMessageCenter.setEnableRefresh(false)
                typeDefault -> {
                    srlMessageCenter.setEnableRefresh(false)
                    srlMessageCenter.setEnableLoadMore(false)
                }
            }
        }
        // Example: after refreshing to page 1, two load-more swipes request pages 2 and then 3.
        mCurrentPageNum = when (type) {
            typeDefault, typeRefresh -> 1
            else -> mCurrentPageNum + 1
        }
        // Stored before the fetch so onReceiveMessage knows how to apply the reply.
        mCurrentType = type
        MinePresenter.fetchMessages(mCurrentPageNum, mPageSize)
    }

    private fun handleMarketingMessage(messageEntity: MessageEntity) {
        mBinding.apply {
            // With no marketing message, the banner is hidden and the labeled return leaves the
            // whole method.
            val marketingMessage = messageEntity.marketingMessage ?: let {
                llTopFix.visibility = View.GONE
                return@handleMarketingMessage
            }
            llTopFix.visibility = View.VISIBLE
            tvTopFix.text = marketingMessage.text
            // The text is measured at 13sp against the screen width minus 51dp. Only text wider
            // than that space turns on the marquee.
            val paint = Paint().apply {
                textSize = DisplayUtils.sp2px(13f)
            }
            val messageWidth = paint.measureText(marketingMessage.text).toInt()
            val maxWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(51f)
            tvTopFix.apply {
                if (messageWidth > maxWidth) {
                    marqueeRepeatLimit = -1 // 滚动
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    setSingleLine()
                    // A marquee only scrolls while its TextView is selected and focusable, so
                    // these flags are set together with the ellipsize mode.
                    isSelected = true
                    isFocusable = true
                    isFocusableInTouchMode = true
                    setHorizontallyScrolling(true)
                } else {
                    marqueeRepeatLimit = 0 // 不滚动
                }
            }

            // Tapping the banner runs the message's own onClick action and then reports a
            // statistics event.
            llTopFix.setOnClickListener(LimitClickWrapper {
                marketingMessage.onClick(this@MessageCenterActivity, "")
                StatisticReporter.reportEvent("我的-消息中心-文字通知-点击")
            })
        }
    }

    private fun handleMarketingMessageClose() {
        mBinding.apply {
            // The banner is hidden at once, without waiting for the server. Both callbacks ignore
            // the result, so a failed close call is never reported. Any later response that
            // carries a marketing message shows the banner again.
            llTopFix.visibility = View.GONE
            ApiProvider.apiList.closeMarketingMessage(
                CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext())
            ).enqueue(object : Callback<Response<MessageEntity.Status?>?> {
                override fun onResponse(call: Call<Response<MessageEntity.Status?>?>?, response: Response<MessageEntity.Status?>?) {

                }

                override fun onFailure(call: Call<Response<MessageEntity.Status?>?>?, e: Throwable?) {

                }
            })
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> finish()
            R.id.iv_feedback -> {
                FeedbackHelper.showFeedback(this@MessageCenterActivity, "", "")
                StatisticReporter.reportEvent("我的-消息中心-我要反馈-点击")
            }

            R.id.iv_top_fix_close -> handleMarketingMessageClose()
        }
    }

    /**
     * Used as the dialog's confirm action. It runs the same onClick action on the message that the
     * dialog is showing.
     */
    private class MessageDialogClickListener(val message: MessageEntity.Message, val activity: MessageCenterActivity) :
        MessageDialog.OnDialogClickListener {
        override fun onClick(dialog: MessageDialog?) {
            message.onClick(activity, "")
        }
    }

    private fun showPopupWindow(view: View, message: MessageEntity.Message, position: Int) {
        // The item's top Y in the window is read first. The same array is then reused at the
        // getLocationInWindow call on the RecyclerView, which replaces it with the list's
        // position.
        val viewLocationArray =
            intArrayOf(0, 0).apply { view.getLocationInWindow(this) }
        val lineY = viewLocationArray[1]
        val viewHeight = view.measuredHeight
        // Bottom edge of the long-pressed item, in window coordinates.
        val lineBottomY = lineY + viewHeight
        val contentView =
            LayoutInflater.from(this@MessageCenterActivity).inflate(R.layout.view_message_popup_window, null, false)
        // The popup is 80 by 49 dp, converted to pixels for the current screen density.
        val popupWidth = DisplayUtils.dp2px(80f)
        val popupHeight = DisplayUtils.dp2px(49f)
        mBinding.rvMessageCenter.getLocationInWindow(viewLocationArray)
        PopupWindow(contentView, popupWidth, popupHeight, true).apply {
            isTouchable = true
            // Returning false leaves every touch to the popup's normal handling. Because the popup
            // is focusable, a touch outside it dismisses it.
            setTouchInterceptor { v: View?, event: MotionEvent? ->
                return@setTouchInterceptor false
            }
            // Example at density 3: for an item ending at y=2000, bottomY = 2000 + 147 - 72 =
            // 2075. On a 2000-pixel screen this is taller than the screen, so the popup is placed
            // above the item.
            val bottomY = lineBottomY + popupHeight - DisplayUtils.dp2px(24f)
            // Show above the item when the popup would run past the bottom of the screen
            if (bottomY > DisplayUtils.getScreenHeight()) {
                contentView.setBackgroundResource(R.drawable.message_popup_window_bg_up)
                // The Y offset is the item's bottom measured from the RecyclerView's top in the
                // window. The popup is placed from the top-end corner with a 45dp inset.
                showAtLocation(view, Gravity.TOP or Gravity.END, DisplayUtils.dp2px(45f), lineBottomY - viewLocationArray[1])
            } else {
                contentView.setBackgroundResource(R.drawable.message_popup_window_bg)
                // Dropped below the item and shifted right by the screen width minus 125dp. The
                // negative Y offset makes it overlap the item by 12dp.
                showAsDropDown(view, DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(125f), -DisplayUtils.dp2px(12f))
            }
            contentView.setOnClickListener(LimitClickWrapper {
                dismiss()
                // Read status is checked again because the message may have been marked read while
                // the popup was open. Here isClick is false, so any failure shows a toast.
                if (-1 == message.readStatus) {
                    updateMessageReadStatus(message, position, false)
                }
            })
        }
    }

    /**
     * Success needs both a successful HTTP response and a returned status of 1. Only then is the
     * local copy changed. The captured position is the row's position when it was clicked.
     */
    private fun updateMessageReadStatus(message: MessageEntity.Message, position: Int, isClick: Boolean) {
        ApiProvider.apiList
            .updateMessageReadStatus(
                message.id,
                CalendarUserCenterHelper.getPassId(BaseApplication.getAppContext()),
                message.type
            ).enqueue(object : Callback<Response<MessageEntity.Status?>?> {
                override fun onResponse(call: Call<Response<MessageEntity.Status?>?>?, response: Response<MessageEntity.Status?>?) {
                    if (!HttpUtils.isSuccessful(response)) {
                        if (!isClick) ToastUtils.showResource(R.string.fail_to_update_message_status)
                        return
                    }
                    val status = response?.getData()
                    if (status != null && status.status == 1) {
                        message.readStatus = 1
                        mAdapter.notifyItemChanged(position)
                        // The num argument is ignored for this operation. The count is lowered by
                        // one instead.
                        handlePageTitle(1, changeReadStatusOperation)
                        // Tells other subscribers that the number of read messages has changed.
                        EventBus.getDefault().post(MessageEntity.ReadMessageNums())
                    } else {
                        if (!isClick) ToastUtils.showResource(R.string.fail_to_update_message_status)
                    }
                }

                override fun onFailure(call: Call<Response<MessageEntity.Status?>?>?, e: Throwable?) {
                    if (!isClick) ToastUtils.showResource(R.string.fail_to_update_message_status)
                }
            })
    }

    /**
     * Default and load-more operations set an absolute count, and the read-status operation lowers
     * it by one. The title shows "(n)" only when n is above zero, and a count of zero or below
     * shows the plain title. Example: with 3 unread, marking one read shows "(2)".
     */
    fun handlePageTitle(num: Int, operation: String) {
        when (operation) {
            defaultOperation -> currentUnreadMessageNum = num
            loadMoreOperation -> currentUnreadMessageNum = num
            changeReadStatusOperation -> currentUnreadMessageNum--
        }
        mBinding.apply {
            if (currentUnreadMessageNum <= 0) {
                tvTitle.text = getString(R.string.message_page_title, "")
            } else {
                tvTitle.text = getString(R.string.message_page_title, "($currentUnreadMessageNum)")
            }
        }
    }

    private class MessageAdapter(
        private val mActivity: CalendarBaseActivity, private var messages: MutableList<MessageEntity.Message?>?
    ) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {
        private var clickListener: ClickListener? = null

        fun setClickListener(clickListener: ClickListener?) {
            this.clickListener = clickListener
        }

        /**
         * Swaps in the list reference passed in and redraws every row.
         */
        fun refreshData(messages: MutableList<MessageEntity.Message?>?) {
            this.messages = messages
            notifyDataSetChanged()
        }

        /**
         * Adds the items only when both the new list and the current list are non-null. Either
         * way, every row is redrawn.
         */
        fun appendData(messages: List<MessageEntity.Message?>?) {
            if (messages != null) {
                if (this.messages != null) this.messages!!.addAll(messages)
            }
            notifyDataSetChanged()
        }

        interface ClickListener {
            fun onClick(view: View?, item: MessageEntity.Message, position: Int)
            fun onLongClick(view: View, item: MessageEntity.Message, position: Int)
        }

        override fun getItemCount(): Int {
            return messages.sizeOf()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            return MessageViewHolder(
                LayoutInflater.from(mActivity).inflate(R.layout.item_message_center, parent, false)
            )
        }

        override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
            // Looks up the message by the holder's current adapter position, not the position
            // parameter. A missing or null entry makes the bind return early.
            val bindingAdapterPosition = holder.bindingAdapterPosition
            val message = messages.getOrNull(bindingAdapterPosition) ?: return
            // Types 1, 2 and 3 each have their own icon. Any other type uses the same icon as type
            // 3.
            when (message.type) {
                1 -> holder.ivMessageTypeIcon.setImageResource(R.drawable.message_gonggao)

                2 -> holder.ivMessageTypeIcon.setImageResource(R.drawable.message_activity)

                3 -> holder.ivMessageTypeIcon.setImageResource(R.drawable.message_system)

                else -> holder.ivMessageTypeIcon.setImageResource(R.drawable.message_system)
            }
            var title = message.title
            // Titles longer than 8 characters are cut to 8 and given "...". For example, a
            // 10-character title becomes 8 characters plus the ellipsis.
            if (title != null && title.length > 8) {
                title = title.substring(0, 8) + "..."
            }
            holder.tvMessageTitle.text = title
            holder.tvMessageTime.text = message.time
            holder.tvMessageContent.text = message.content
            // The dot is hidden only when readStatus is exactly 1. The value -1, and any other
            // value, shows it.
            holder.vUnreadDot.visibility = if (message.readStatus == 1) View.GONE else View.VISIBLE
            // The listeners are set again on every bind, so they always hold the message and
            // position from the latest bind of this holder.
            holder.itemView.setOnClickListener(LimitClickWrapper {
                clickListener?.onClick(it, message, bindingAdapterPosition)
            })
            holder.itemView.setOnLongClickListener {
                clickListener?.onLongClick(it, message, bindingAdapterPosition)
                // Returning true consumes the long press.
                return@setOnLongClickListener true
            }
        }

        /**
         * Looks up every child view once, when the holder is created, so binding does no view
         * lookups.
         */
        class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivMessageTypeIcon: ImageView = itemView.findViewById(R.id.iv_message_type_icon)
            val tvMessageTitle: TextView = itemView.findViewById(R.id.tv_message_title)
            val tvMessageTime: TextView = itemView.findViewById(R.id.tv_message_time)
            val tvMessageContent: TextView = itemView.findViewById(R.id.tv_message_content)
            val vUnreadDot: View = itemView.findViewById(R.id.v_unread_dot)
        }
    }
}
