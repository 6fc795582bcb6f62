/*
 * Message center page data, plus small response types for a status, the switch with its unread
 * count, and a read count.
 */
package com.hs.calendar.http.entity.messagecenter

import com.hs.calendar.http.entity.ad.AdBase

/**
 * 消息中心分页数据，totalSize 为 -1 表示加载失败
 */
class MessageEntity(
    var totalSize: Int = 0,
    var unreadMessageNumber: Int = 0,
    var messageList: MutableList<Message?>? = null,
    var marketingMessage: MarketingMessage? = null,
) {
    /**
     * Messages are AdBase, so a message can open its url on click. readStatus defaults to -1,
     * distinct from any value the server sends.
     */
    class Message(
        var id: String? = null,
        var type: Int = 0,
        var content: String? = null,
        var time: String? = null,
        var jumpText: String? = null,
        var readStatus: Int = -1,
    ) : AdBase()

    class MarketingMessage(var text: String? = null) : AdBase()

    class Status(var status: Int = 0)

    class SwitchAndUnreadNum(var messageCenterSwitch: Int = 0, var unreadMessageNumber: Int = 0)

    /**
     * num defaults to 1 rather than 0.
     */
    class ReadMessageNums(var num: Int = 1)
}
