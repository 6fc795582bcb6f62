/*
 * Handles the mark-all-read result. On success with data, it shows a toast, posts the returned
 * MessageEntity on EventBus and then refreshes the switch and unread count. Every other outcome
 * posts MessageEntity(-1).
 */
package com.bellerio.messagecenter

import com.bellerio.R
import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import kotlin.contracts.ExperimentalContracts
import org.greenrobot.eventbus.EventBus

/** "消息全部设为已读"接口的统一回调处理。 */
internal class MarkAllReadCallback internal constructor() :
    Callback<Response<MessageEntity>> {

    @OptIn(ExperimentalContracts::class)
    override fun onResponse(call: Call<Response<MessageEntity>>?, response: Response<MessageEntity>?) {
        if (!HttpUtils.isSuccess(response)) {
            EventBus.getDefault().post(MessageEntity(-1))
            return
        }
        val payload = response?.data
        if (payload != null) {
            ToastUtils.showResource(R.string.dialog_msg_all_read)
            EventBus.getDefault().post(payload)
            // This runs after the success event is posted, and the refreshed count arrives as a
            // separate event through UnreadCountCallback.
            MessageCenterApi.loadSwitchAndUnreadNum()
        } else {
            EventBus.getDefault().post(MessageEntity(-1))
        }
    }

    override fun onFailure(call: Call<Response<MessageEntity>>?, e: Throwable?) {
        EventBus.getDefault().post(MessageEntity(-1))
    }
}
