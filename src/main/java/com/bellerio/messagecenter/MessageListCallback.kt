package com.bellerio.messagecenter

import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

/** "获得最新一条消息"接口的统一回调处理。 */
internal class MessageListCallback internal constructor() :
    Callback<Response<MessageEntity>> {

    override fun onResponse(call: Call<Response<MessageEntity>>?, response: Response<MessageEntity>?) {
        // A non-success response, a null data field and onFailure all send MessageEntity(-1) to
        // EventBus. Subscribers get one event per request either way.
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

    override fun onFailure(call: Call<Response<MessageEntity>>?, e: Throwable?) {
        EventBus.getDefault().post(MessageEntity(-1))
    }
}
