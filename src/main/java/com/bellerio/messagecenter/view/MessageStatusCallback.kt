/*
 * Applies the result of one message read-status request to the message center screen. Only a
 * successful response whose status equals 1 marks the message read, redraws its row, lowers the
 * title count by one and posts a ReadMessageNums event. Every other outcome shows a toast unless
 * silent is set.
 */
package com.bellerio.messagecenter.view

import com.bellerio.R
import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.ToastUtils
import org.greenrobot.eventbus.EventBus

class MessageStatusCallback(
    private val silent: Boolean,
    private val message: MessageEntity.Message,
    private val activity: MessageCenterActivity,
    private val position: Int
) : Callback<Response<MessageEntity.Status>> {

    override fun onResponse(
        call: Call<Response<MessageEntity.Status>>?,
        response: Response<MessageEntity.Status>?
    ) {
        if (!HttpUtils.isSuccess(response)) {
            if (!silent) {
                ToastUtils.showResource(R.string.fail_to_update_message_status)
            }
            return
        }
        val status = response?.data
        if (status != null && status.status == 1) {
            message.readStatus = 1
            activity.messageAdapter.notifyItemChanged(position)
            // This string must match OPERATION_CHANGE_READ_STATUS; the 1 passed here is ignored by
            // that operation.
            activity.handlePageTitle(1, "change_message_read_status_operation")
            EventBus.getDefault().post(MessageEntity.ReadMessageNums())
        } else {
            if (!silent) {
                ToastUtils.showResource(R.string.fail_to_update_message_status)
            }
        }
    }

    override fun onFailure(call: Call<Response<MessageEntity.Status>>?, e: Throwable?) {
        if (!silent) {
            ToastUtils.showResource(R.string.fail_to_update_message_status)
        }
    }
}
