/*
 * Turns the paged-message response into EventBus events: the data object on success, and
 * MessageEntity(-1) otherwise.
 */
package com.bellerio.messagecenter

import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

/** "获得一页消息"接口的统一回调处理。 */
internal class MessagePageCallback internal constructor() :
    HttpCallback<Response<MessageEntity>>() {

    override fun onResponse(call: Call<Response<MessageEntity>>?, response: Response<MessageEntity>?) {
        // Success payloads and the -1 marker are both MessageEntity, so a MessageEntity subscriber
        // also receives events from the latest-message and mark-all-read callbacks.
        if (!HttpUtils.isSuccess(response)) {
            EventBus.getDefault().post(MessageEntity(-1))
            return
        }
        val payload = response?.data
        if (payload != null) {
            EventBus.getDefault().post(payload)
        } else {
            EventBus.getDefault().post(MessageEntity(-1))
        }
    }

    /**
     * A network failure yields the same -1 event as a bad response, so subscribers cannot tell the
     * two apart.
     */
    override fun onFailure(call: Call<Response<MessageEntity>>?, e: Throwable?) {
        EventBus.getDefault().post(MessageEntity(-1))
    }
}
