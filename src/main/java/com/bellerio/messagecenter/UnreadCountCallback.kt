package com.bellerio.messagecenter

import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

/** "获取消息推送开关和未读数"接口的统一回调处理。 */
internal class UnreadCountCallback internal constructor() :
    HttpCallback<Response<MessageEntity.SwitchAndUnreadNum>>() {

    override fun onResponse(
        call: Call<Response<MessageEntity.SwitchAndUnreadNum>>?,
        response: Response<MessageEntity.SwitchAndUnreadNum>?
    ) {
        // Only a successful response with non-null data reaches EventBus. Non-success or empty data
        // produces no event, and no -1 sentinel exists here.
        if (!HttpUtils.isSuccess(response)) {
            // 请求失败时直接忽略。
            return
        }
        val payload = response?.data
        if (payload != null) {
            EventBus.getDefault().post(payload)
        }
    }
}
