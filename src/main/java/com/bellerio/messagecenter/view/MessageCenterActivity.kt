/*
 * Shows a paged list of messages with an unread count in the title, an optional marketing banner,
 * and buttons that mark every message read or remove read ones. Requests go out through
 * MessageCenterApi without returning data. The activity subscribes on EventBus, and
 * onReceiveMessage reads the page state that getMessageDataByPage set before the call
 * (currentType, currentPageNum, isRequesting) to decide whether an incoming MessageEntity replaces
 * or extends the list. MessageAdapter renders the rows and forwards taps and long presses back to
 * the activity. The activity then opens a dialog or a popup and, for unread items, sends a
 * read-status update that MessageStatusCallback applies to the row and the title count.
 */
package com.bellerio.messagecenter.view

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
import com.bellerio.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.databinding.ActivityMessageCenterBinding
import com.bellerio.feedback.FeedbackHelper
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.bellerio.messagecenter.MessageCenterApi
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.ActivityUtils
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.view.CommonDialog
import com.hs.calendar.view.MessageDialog
import com.rj.base.BaseApplication
import com.rj.util.statistic.StatisticHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageCenterActivity : CalendarBaseActivity(), OnLimitClickListener {
    private lateinit var binding: ActivityMessageCenterBinding
    /**
     * Internal rather than private because MessageStatusCallback calls notifyItemChanged on it
     * after a read-status update succeeds.
     */
    internal lateinit var messageAdapter: MessageAdapter
    /**
     * Count shown in brackets in the title; handlePageTitle is the only writer, and any value at
     * or below zero shows the bare title.
     */
    private var unreadMessageNum = 0
    /**
     * Kind of the request in flight; onReceiveMessage uses it to pick the load-more branch or the
     * first-page branch. The all-read and delete-read actions reset it to TYPE_DEFAULT so their
     * result replaces the list.
     */
    private var currentType: String = TYPE_DEFAULT
    /**
     * 1-based page index; it is bumped before a load-more is sent and rolled back in
     * onReceiveMessage when that load fails.
     */
    private var currentPageNum = 1
    /**
     * Guard against overlapping pull gestures; set when a request is sent and cleared in
     * onReceiveMessage.
     */
    private var isRequesting = false
    private val pageSize = 15

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMessageCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registration happens before the first getMessageDataByPage call below, so this activity
        // is already subscribed when that request's result is posted.
        EventBus.getDefault().register(this)
        makeStatusBarTransparent()
        setClipPaddingView(binding.titleBar)
        // The format argument is empty until onReceiveMessage supplies an unread count.
        binding.titleText.text = getString(R.string.message_page_title, "")

        // Every button routes to onClick below, which dispatches on the view id.
        binding.ivBack.setOnClickListener(DebouncedClickListener(this))
        binding.ivFeedback.setOnClickListener(DebouncedClickListener(this))
        binding.ivAllRead.setOnClickListener(DebouncedClickListener(this))
        binding.ivReadDel.setOnClickListener(DebouncedClickListener(this))
        binding.ivTopFixClose.setOnClickListener(DebouncedClickListener(this))

        binding.refreshLayout.setOnRefreshListener {
            if (!isRequesting) {
                getMessageDataByPage(TYPE_REFRESH)
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            if (!isRequesting) {
                getMessageDataByPage(TYPE_LOAD_MORE)
            }
        }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        // Starts with an empty mutable list, so appendData has a list to add to until refreshData
        // swaps it out.
        messageAdapter = MessageAdapter(this, ArrayList())
        messageAdapter.setClickListener(object : MessageAdapter.ClickListener {
            override fun onClick(view: View?, item: MessageEntity.Message, position: Int) {
                val messageDialog = MessageDialog(this@MessageCenterActivity)
                messageDialog.setTitle(item.title)
                    .setContent(item.content)
                    .setSingleButton()
                    .setCancelable(true)
                    .setCloseButtonVisible(false)
                    .setConfirmText(item.jumpText)
                    .setOnConfirmListener(JumpCallback(item, this@MessageCenterActivity))
                messageDialog.show()
                // Opening the dialog is what marks an unread item read; autoClear true makes
                // MessageStatusCallback stay quiet on failure.
                if (-1 == item.readStatus) {
                    updateMessageReadStatus(item, position, true)
                }
            }

            override fun onLongClick(view: View, item: MessageEntity.Message, position: Int) {
                // The popup's only action is marking the item read, so read items get no popup.
                if (-1 == item.readStatus) {
                    showPopupWindow(view, item, position)
                }
            }
        })
        binding.recyclerView.adapter = messageAdapter
        getMessageDataByPage(TYPE_DEFAULT)
    }

    /**
     * Prepares the paging state and sends one page request. While the request is in flight, the
     * opposite gesture is disabled, and onReceiveMessage enables both again. Example: after page 1
     * is shown, a load-more sets currentPageNum to 2 and asks for items 16 to 30 at 15 per page,
     * while a refresh resets it to 1.
     */
    private fun getMessageDataByPage(type: String) {
        isRequesting = true
        when (type) {
            TYPE_DEFAULT -> {
                // The first load has no gesture behind it, so both pull directions stay off until
                // the result arrives.
                binding.refreshLayout.setEnableRefresh(false)
                binding.refreshLayout.setEnableLoadMore(false)
            }

            TYPE_REFRESH -> {
                binding.refreshLayout.setEnableLoadMore(false)
            }

            TYPE_LOAD_MORE -> {
                binding.refreshLayout.setEnableRefresh(false)
            }

            else -> {}
        }
        if (TYPE_DEFAULT == type || TYPE_REFRESH == type) {
            currentPageNum = 1
        } else {
            currentPageNum++
        }
        currentType = type
        MessageCenterApi.loadMessages(currentPageNum, pageSize)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for each posted MessageEntity, whichever request produced it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveMessage(messageEntity: MessageEntity) {
        // The request flags and pull gestures are reset before the alive check, so they are
        // restored even when the activity is finishing.
        isRequesting = false
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        if (!ActivityUtils.isAlive(this)) {
            return
        }
        // Load-more result: this branch appends data and never touches the empty view.
        if (TYPE_DEFAULT != currentType && TYPE_REFRESH != currentType) {
            // A totalSize of -1 marks a failed load. Example: a failed request for page 3 puts
            // currentPageNum back to 2, so the next pull asks for page 3 again.
            if (-1 == messageEntity.totalSize) {
                binding.loadMoreFooter.setFinishText(getString(R.string.fail_to_load_more))
                binding.refreshLayout.finishLoadMore()
                currentPageNum--
            } else {
                // An empty page stops further load-more through finishLoadMoreWithNoMoreData, and
                // nothing is appended.
                if (0 == messageEntity.totalSize
                    || 0 == ListUtils.sizeOf(messageEntity.messageList)
                ) {
                    binding.loadMoreFooter.setFinishText(getString(R.string.no_more_data))
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.loadMoreFooter.setFinishText(getString(R.string.complete_load_more))
                    binding.refreshLayout.finishLoadMore(true)
                    if (messageEntity.unreadMessageNumber > 0) {
                        // The count from the response replaces the current one rather than being
                        // added to it.
                        handlePageTitle(messageEntity.unreadMessageNumber, OPERATION_LOAD_MORE)
                    }
                    messageAdapter.appendData(messageEntity.messageList)
                }
            }
        } else {
            // First-page or refresh result: a non-empty page replaces the whole list, and an empty
            // one swaps the list for the empty view. For a TYPE_DEFAULT result no refresh
            // animation was started, so finishRefresh is only called for TYPE_REFRESH.
            if (messageEntity.totalSize > 0 && 0 != ListUtils.sizeOf(messageEntity.messageList)) {
                if (TYPE_REFRESH == currentType) {
                    binding.refreshLayout.finishRefresh(true)
                }
                binding.emptyView.visibility = View.GONE
                binding.refreshLayout.visibility = View.VISIBLE
                if (messageEntity.unreadMessageNumber > 0) {
                    handlePageTitle(messageEntity.unreadMessageNumber, DEFAULT_OPERATION)
                } else {
                    handlePageTitle(0, DEFAULT_OPERATION)
                }
                messageAdapter.refreshData(messageEntity.messageList)
            } else {
                binding.emptyView.visibility = View.VISIBLE
                if (TYPE_REFRESH == currentType) {
                    binding.refreshLayout.finishRefresh()
                }
                binding.refreshLayout.visibility = View.GONE
                handlePageTitle(0, DEFAULT_OPERATION)
            }
        }
        // The banner is updated for every result that gets past the alive check, including failed
        // and empty pages.
        handleMarketingMessage(messageEntity)
    }

    /**
     * Shows or hides the top banner. When the text is wider than the available width, the banner
     * switches to an endlessly repeating single-line marquee. Width check example: on a 1080 px
     * screen at density 3, maxWidth is 1080 − 153 = 927 px, so text that measures 1000 px at 13 sp
     * scrolls, and text measuring 900 px stays static.
     */
    private fun handleMarketingMessage(messageEntity: MessageEntity) {
        val marketingMessage = messageEntity.marketingMessage
        if (marketingMessage != null) {
            binding.marketingLayout.visibility = View.VISIBLE
            binding.marketingText.text = marketingMessage.text
            val paint = Paint()
            // The text is measured with a standalone Paint at 13 sp, not with the TextView's own
            // paint, so the check depends on that size matching the layout.
            paint.textSize = DensityUtils.spToPx(13f).toFloat()
            val maxWidth = DensityUtils.getScreenWidth() - DensityUtils.dpToPx(51f)
            val textWidth = paint.measureText(marketingMessage.text).toInt()
            if (textWidth > maxWidth) {
                binding.marketingText.marqueeRepeatLimit = -1 //跑马灯无限循环
                binding.marketingText.ellipsize = TextUtils.TruncateAt.MARQUEE //文本超出宽度则滚动显示
                binding.marketingText.setSingleLine() //文本限制为单行
                // A marquee only runs while the TextView is selected and focusable.
                binding.marketingText.isSelected = true //使跑马灯聚焦
                binding.marketingText.isFocusable = true
                binding.marketingText.isFocusableInTouchMode = true
                binding.marketingText.setHorizontallyScrolling(true) //使文本在一行水平滚动显示
            } else {
                binding.marketingText.marqueeRepeatLimit = 0 //文本未超出宽度，则不滚动显示
            }
            binding.marketingLayout.setOnClickListener(DebouncedClickListener { v: View? ->
                marketingMessage.onClick(this, "")
                StatisticHelper.reportEvent("我的-消息中心-文字通知-点击")
            })
        } else {
            binding.marketingLayout.visibility = View.GONE
        }
    }

    /**
     * The banner is hidden locally before the server is told, so it disappears even if the close
     * request fails.
     */
    private fun handleMarketingMessageClose() {
        binding.marketingLayout.visibility = View.GONE
        val passId =
            CalendarUserCenterHelper.getPassId(BaseApplication.getInstance())
        ApiProvider.apiList
            .closeMarketingMessage(passId)
            .enqueue(MarketingCloseCallback())
    }

    /**
     * Sets or adjusts the unread count and rewrites the title. For the first two operations, num
     * replaces the count. For OPERATION_CHANGE_READ_STATUS, num is ignored and the count drops by
     * one. Example: a count of 3 followed by two read updates shows the title with (1), and a
     * third update shows the bare title.
     */
    fun handlePageTitle(num: Int, operation: String) {
        when (operation) {
            DEFAULT_OPERATION -> unreadMessageNum = num

            OPERATION_LOAD_MORE -> unreadMessageNum = num

            OPERATION_CHANGE_READ_STATUS -> unreadMessageNum--

            else -> {}
        }
        if (unreadMessageNum <= 0) {
            binding.titleText.text = getString(R.string.message_page_title, "")
        } else {
            binding.titleText.text =
                getString(R.string.message_page_title, "(" + unreadMessageNum + ")")
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_feedback -> {
                FeedbackHelper.submitFeedback(this, "", "")
                StatisticHelper.reportEvent("我的-消息中心-我要反馈-点击")
            }

            // No list request is made here; the next MessageEntity received is treated as a
            // first-page result because of the reset type.
            R.id.iv_msg_center_all_read -> {
                currentType = TYPE_DEFAULT
                MessageCenterApi.markAllRead()
                StatisticHelper.reportEvent("消息中心-全部已读按钮-点击")
            }

            R.id.iv_msg_center_read_del -> {
                val commonDialog = CommonDialog(this)
                commonDialog.setTitle(getString(R.string.dialog_msg_del_all_read_title))
                    .setContent(getString(R.string.dialog_msg_del_all_read_content))
                    .setCloseButtonVisible(true)
                    .setCancelOnTouchOutside(true)
                    .setOnConfirmListener {
                        //数据请求前避免刷新，此处需重新搜索首页数据
                        currentType = TYPE_DEFAULT
                        MessageCenterApi.loadLatestMessage()
                    }.show()
                StatisticHelper.reportEvent("消息中心-删除已读按钮-点击")
            }

            R.id.iv_top_fix_close -> {
                handleMarketingMessageClose()
            }

            else -> {}
        }
    }

    /**
     * Shows a small popup next to a long-pressed unread row, opening downward unless the row sits
     * too low. The location array is reused: it first gives the row's window Y, then the
     * RecyclerView's top. Example at density 3: popupHeight is 147 px. A row at Y 2000 with height
     * 200 on a 2200 px screen gives 2000 + 200 + 147 − 72 = 2275, which is above 2200, so the
     * popup opens upward.
     */
    private fun showPopupWindow(view: View, item: MessageEntity.Message, position: Int) {
        //获取需要在其上方显示的view的X、Y、height
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val locationY = location[1]
        val height = view.measuredHeight
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.view_message_popup_window, null, false)
        val popupWidth = DensityUtils.dpToPx(80f)
        val popupHeight = DensityUtils.dpToPx(49f)
        //将消息列表的Top位置信息存储在location[]的前两个位置
        binding.recyclerView.getLocationInWindow(location)
        //初始化弹窗
        val popupWindow = PopupWindow(contentView, popupWidth, popupHeight, true)
        popupWindow.isTouchable = true
        popupWindow.setTouchInterceptor { _: View?, _: MotionEvent? -> false }
        //根据弹窗Y轴位置设置弹窗背景
        if (locationY + height + popupHeight - DensityUtils.dpToPx(24f) > DensityUtils.getScreenHeight()) { //弹窗向上展开
            contentView.setBackgroundResource(R.drawable.message_popup_window_bg_up)
            // The popup is placed 45 dp in from the right edge. Its Y is the row's bottom measured
            // from the RecyclerView's top.
            popupWindow.showAtLocation(
                view,
                Gravity.TOP or Gravity.END,
                DensityUtils.dpToPx(45f),
                locationY - location[1] + height
            )
        } else { //弹窗向下展开
            contentView.setBackgroundResource(R.drawable.message_popup_window_bg)
            // The popup drops below the row, shifted right by screen width − 125 dp and lifted 12
            // dp so it overlaps the row's bottom.
            popupWindow.showAsDropDown(
                view,
                DensityUtils.getScreenWidth() - DensityUtils.dpToPx(125f),
                -DensityUtils.dpToPx(12f)
            )
        }
        contentView.setOnClickListener(DebouncedClickListener { v: View? ->
            popupWindow.dismiss()
            // The item is checked again because it may have been marked read while the popup was
            // open.
            if (-1 == item.readStatus) {
                updateMessageReadStatus(item, position, false)
            }
        })
    }

    /**
     * Sends the read-status update asynchronously. The row position and autoClear flag are handed
     * to MessageStatusCallback, which refreshes that row and the title on success and shows a
     * toast on failure only when autoClear is false.
     */
    private fun updateMessageReadStatus(
        message: MessageEntity.Message,
        position: Int,
        autoClear: Boolean
    ) {
        val passId =
            CalendarUserCenterHelper.getPassId(BaseApplication.getInstance())
        ApiProvider.apiList.updateMessageReadStatus(message.id, passId, message.type)
            .enqueue(MessageStatusCallback(autoClear, message, this, position))
    }

    /**
     * Binds message rows and forwards taps and long presses to one ClickListener. The list
     * reference is replaced by refreshData and extended by appendData, and both redraw everything.
     */
    internal class MessageAdapter(
        private val activity: CalendarBaseActivity, messages: MutableList<MessageEntity.Message?>?
    ) : RecyclerView.Adapter<MessageAdapter.MessageViewHolder>() {
        private var messages: MutableList<MessageEntity.Message?>? = messages
        private var clickListener: ClickListener? = null

        fun setClickListener(clickListener: ClickListener?) {
            this.clickListener = clickListener
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
            val view = LayoutInflater.from(activity).inflate(
                R.layout.item_message_center,
                parent,
                false
            )
            return MessageViewHolder(view)
        }

        /**
         * The position comes from the holder instead of the parameter, and a null item leaves the
         * row as it was. The bound position is captured in the click lambdas and later passed to
         * notifyItemChanged.
         */
        override fun onBindViewHolder(holder: MessageViewHolder, fakePosition: Int) {
            //拿到的position有可能为RecyclerView.NO_POSITION
            val position = holder.bindingAdapterPosition
            val item = ListUtils.getItem(messages, position) ?: return
            when (item.type) {
                1 -> {
                    holder.ivMessageTypeIcon.setImageResource(R.drawable.message_gonggao)
                }

                2 -> {
                    holder.ivMessageTypeIcon.setImageResource(R.drawable.message_activity)
                }

                3 -> {
                    holder.ivMessageTypeIcon.setImageResource(R.drawable.message_system)
                }

                else -> {
                    holder.ivMessageTypeIcon.setImageResource(R.drawable.message_system)
                }
            }
            var title = item.title
            // Titles longer than 8 characters are cut. Example: "ABCDEFGHIJ" becomes
            // "ABCDEFGH...".
            if (title != null && title.length > 8) {
                title = title.substring(0, 8) + "..."
            }
            holder.tvMessageTitle.text = title
            holder.tvMessageTime.text = item.time
            holder.tvMessageContent.text = item.content
            holder.vUnreadDot.visibility =
                if (1 == item.readStatus) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener(DebouncedClickListener { view: View? ->
                if (clickListener != null) {
                    clickListener!!.onClick(view, item, position)
                }
            })
            holder.itemView.setOnLongClickListener { view: View? ->
                if (clickListener != null) {
                    clickListener!!.onLongClick(view!!, item, position)
                }
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }

        fun refreshData(list: MutableList<MessageEntity.Message?>?) {
            // The adapter keeps the caller's list itself, so later appendData calls add to that
            // same list.
            messages = list
            notifyDataSetChanged()
        }

        fun appendData(list: List<MessageEntity.Message?>?) {
            if (list != null) {
                // If messages is null, the new items are dropped and the count stays the same.
                messages?.addAll(list)
            }
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return ListUtils.sizeOf(messages)
        }

        interface ClickListener {
            fun onClick(view: View?, item: MessageEntity.Message, position: Int)
            fun onLongClick(view: View, item: MessageEntity.Message, position: Int)
        }

        class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivMessageTypeIcon: ImageView =
                itemView.findViewById(R.id.iv_message_type_icon)

            val tvMessageTitle: TextView =
                itemView.findViewById(R.id.tv_message_title)

            val tvMessageTime: TextView =
                itemView.findViewById(R.id.tv_message_time)

            val tvMessageContent: TextView =
                itemView.findViewById(R.id.tv_message_content)

            val vUnreadDot: View = itemView.findViewById(R.id.v_unread_dot)
        }
    }

    /**
     * These values are matched by string equality. MessageStatusCallback passes the value of
     * OPERATION_CHANGE_READ_STATUS as a literal because the constant is private.
     */
    companion object {
        private const val TYPE_DEFAULT = "type_default"
        private const val TYPE_REFRESH = "type_refresh"
        private const val TYPE_LOAD_MORE = "type_load_more"
        private const val DEFAULT_OPERATION = "default_operation"
        private const val OPERATION_LOAD_MORE = "load_more_operation"
        private const val OPERATION_CHANGE_READ_STATUS = "change_message_read_status_operation"
    }
}
