/*
 * Starts the message-center requests. Each method reads the pass id from CalendarUserCenterHelper,
 * calls one ApiProvider.apiList endpoint and enqueues it with a new callback that reports over
 * EventBus. Callers get nothing back and must subscribe to receive results.
 */
package com.bellerio.messagecenter

import android.annotation.SuppressLint
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.codec.Strings
import com.rj.base.BaseApplication
import kotlin.contracts.ExperimentalContracts

/**
 * 消息中心相关 API 调用封装。
 */
internal object MessageCenterApi {

    /** 拉取最新一条消息。 */
    fun loadLatestMessage() {
        // This calls deleteAllReadMessage, and its result goes through MessageListCallback, which
        // posts the payload or MessageEntity(-1).
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        ApiProvider.apiList
            .deleteAllReadMessage(passId)
            .enqueue(MessageListCallback())
    }

    /** 拉取分页消息列表。 */
    @SuppressLint("CheckResult")
    fun loadMessages(page: Int, pageSize: Int) {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        ApiProvider.apiList
            .getMessageDataByPage(passId, page, pageSize)
            .enqueue(MessagePageCallback())
    }

    /** 获取消息推送开关和未读数。 */
    @SuppressLint("CheckResult")
    @ExperimentalContracts
    fun loadSwitchAndUnreadNum() {
        // Only this method passes the pass id through Strings.nullToEmpty. The other three hand
        // getPassId's result to the API as returned.
        val passId = Strings.nullToEmpty(
            CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        )
        ApiProvider.apiList
            .getUnreadMessageNum(passId)
            .enqueue(UnreadCountCallback())
    }

    /** 全部标记已读。 */
    fun markAllRead() {
        val passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
        ApiProvider.apiList
            .setAllMessageRead(passId)
            .enqueue(MarkAllReadCallback())
    }
}
