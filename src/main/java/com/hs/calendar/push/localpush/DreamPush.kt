/*
 * Posts a dream-interpretation notification unless the user has already acted on this push type
 * today. pickRandomDream chooses one of four titles with equal chance. Three of them embed a
 * random keyword from the built-in map and carry its numeric key as the dream id, while the
 * generic one carries -1. show then routes ids above zero to the detail page and any other id to
 * the main dream page.
 */
package com.hs.calendar.push.localpush

import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.notification.NotificationHelper
import com.hs.calendar.utils.prefs.LocalPushPrefs
import com.rj.util.log.StatisticReporter

/**
 * 周公解梦推送，从内置梦境关键词中随机选取文案
 */
class DreamPush : BaseLocalPush() {

    /**
     * Keys are passed as dreamId in the detail link and values are spliced into titles, so each
     * key must stay paired with its keyword.
     */
    private val mDreamKeyMap: HashMap<Int, String> = hashMapOf(
        968 to "蛇", 244 to "死人", 255 to "小孩", 245 to "女人", 969 to "鱼", 805 to "狗",
        267 to "人死了", 8086 to "妈妈", 1 to "血", 260 to "家人", 5436 to "自己怀孕", 807 to "猪",
        8085 to "爸爸", 806 to "猫", 3732 to "河水", 2909 to "棺材", 251 to "伙伴", 3838 to "下雨",
        254 to "老婆", 1072 to "鸡", 2 to "牙齿", 2911 to "水", 5747 to "掉牙", 252 to "丈夫",
        811 to "牛", 249 to "异性", 5974 to "上厕所", 5975 to "吃饭", 988 to "很多蛇", 272 to "儿子"
    )

    private var notifyId = 202004

    override fun getNotificationId(): Int = notifyId

    override fun setNotificationId(id: Int) {
        notifyId = id
    }

    override fun show(pushMsg: LocalPushConfig.LocalPushMsg, fallback: Boolean): Boolean {
        // 4 为周公解梦推送类型
        if (LocalPushPrefs.isUserActionToday(4)) {
            return false
        }

        // For example, an id of -1 gives the dream main route, while key 968 gives a detail route
        // with dreamId=968 and backToDreamMain=1.
        val dream = pickRandomDream() ?: return false
        val dest = "com.bellerio://" + if (dream.id <= 0) {
            "dream/android"
        } else {
            "dreamdetail/android?dreamId=${dream.id}&backToDreamMain=1"
        }
        val intent = createClickIntent(dest, "本地推送-周公解梦")
        NotificationHelper.showNotification(
            getNotificationId(), null,
            dream.title, dream.desc, intent
        )
        StatisticReporter.reportEvent("本地推送-周公解梦-展示")
        return true
    }

    private fun pickRandomDream(): DreamResult? {
        //四种文案等概率选取，其中一种不带梦境关键词
        return when ((0..3).random()) {
            0 -> {
                return DreamResult(-1, "你记得昨夜梦见了什么吗？", "为你解梦，揭示未来运势>>")
            }

            1 -> {
                val id = mDreamKeyMap.keys.random();
                return DreamResult(
                    id,
                    "梦见过" + mDreamKeyMap[id] + "吗，预示将发生这些事",
                    "点击查询详情，为你解梦>>"
                )
            }

            2 -> {
                val id = mDreamKeyMap.keys.random()
                return DreamResult(id, "梦见" + mDreamKeyMap[id] + "，能够撞好运吗？", "点击查询详情，为你解梦>>")
            }

            3 -> {
                val id = mDreamKeyMap.keys.random()
                return DreamResult(id, "梦见" + mDreamKeyMap[id] + "，是不好的预兆吗？", "点击查询详情，为你解梦>>")
            }

            else -> null
        }
    }

    /**
     * Carries the picked id along with the notification title and text.
     */
    private class DreamResult(var id: Int, var title: String, var desc: String)
}
