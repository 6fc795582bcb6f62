/*
 * Defines the task-center model: status, tag and group constants plus TaskItem, which carries one
 * task's text, state and native action link. hasFinished compares status with the finished
 * constant, and dealWithAction hands actionNative to UrlRouter for the given activity. Tag
 * constants are strings, while the status and group constants are ints matched against TaskItem's
 * status and type fields.
 */
package com.hs.calendar.http.entity.task

import android.app.Activity
import com.hs.calendar.utils.UrlRouter

/** 已完成 */
const val TASK_STATUS_FINISHED = 2

/** 未完成或者去完成 */
const val TASK_STATUS_UNFINISHED = 1

/**
 * Tag values are strings; the numeric ones are not declared in order, and the deprecated ones
 * below are words instead of numbers.
 */
const val TASK_TAG_NEWS_READ = "1"

const val TASK_TAG_CONSTELLATION = "3"

const val TASK_TAG_VIDEO = "4"

const val TASK_TAG_WEATHER = "5"

const val TASK_TAG_NOTE = "7"

const val TASK_TAG_HUANGLI = "8"

const val TASK_TAG_DAILY_SIGN = "6"

const val TASK_TAG_FORTUNE = "2"

const val TASK_TAG_MOB_VIDEO = "12"

const val TASK_TAG_LUCKY_DAY = "11"

const val TASK_TAG_DREAM_BOOK = "10"

const val TASK_TAG_BROWSE_GOODS = "9"

const val TASK_TAG_LAMP_FREE = "13"

const val TASK_TAG_LAMP_PAY = "14"

const val TASK_TAG_WISH_FREE = "15"

const val TASK_TAG_WISH_PAY = "16"

const val TASK_TAG_FORTUNE_PAY = "17"

const val TASK_TAG_MERIT_PAY = "18"

const val TASK_TAG_USER_INFO_AVATAR = "19"

const val TASK_TAG_USER_INFO_NICK = "20"

const val TASK_TAG_USER_INFO_BIRTHDAY = "21"

const val TASK_TAG_USER_INFO_BIRTHDAY_TIME = "22"

const val TASK_TAG_USER_INFO_WORK = "23"

const val TASK_TAG_USER_INFO_MARRIAGE = "24"

//公众号关注任务
const val TASK_TAG_WECHAT_FOLLOW = "25"

//抖音关注任务
const val TASK_TAG_DOUYIN_FOLLOW = "26"

/**
 *  百度搜黄历
 */
@Deprecated("分享黄历任务已废弃")
const val TASK_TAG_BAIDU_SEARCH = "baiduSearch"

/**
 *  CPC任务任务
 */
@Deprecated("CPC任务任务已废弃")
const val TASK_TAG_ALI_CPC = "cpcAdver"

/**
 *  完成任意付费算命产品or分享进入任意付费算命产品-
 */
@Deprecated("消费任意付费算命产品任务已废弃")
const val TASK_TAG_ORDER = "order"

/**
 *  浏览分享周公解梦任务,浏览周公解梦
 */
@Deprecated("周公解梦任务已废弃")
const val TASK_TAG_DREAM = "dream"

/**
 * 推啊广告任务
 */
@Deprecated("推啊广告任务已废弃")
const val TASK_TAG_AD = "adver"

/**
 * These are the group values for TaskItem.type; its default of 0 matches none of them.
 */
const val TASK_TYPE_DAILY = 1

const val TASK_TYPE_ADVANCE = 2

const val TASK_TYPE_GROWTH = 3

/**
 * 任务中心的一个任务，type 为分组（1 日常，2 进阶，3 成长）
 */
class TaskItem(
    var taskId: String? = null,
    var name: String? = null,
    var desc: String? = null,
    var type: Int = 0,
    var status: Int = TASK_STATUS_UNFINISHED,
    var needLogin: Int = 0,
    var actionText: String? = null,
    var actionNative: String? = null,
    var extraConfig: ExtraConfig? = null,
    var jumpCount: Int? = null,
    var cpcBlackList: List<String?>? = null,
) {
    /**
     * Marked transient so serializers that honour that modifier skip it; it stays false unless set
     * on the client.
     */
    @Transient
    var showFinger: Boolean = false

    /**
     * Only status 2 counts; 1 (the default) or any other value reads as not finished.
     */
    fun hasFinished(): Boolean {
        return status == TASK_STATUS_FINISHED
    }

    fun dealWithAction(activity: Activity?) {
        // Passes an empty string as the third argument; actionNative may be null here.
        UrlRouter.route(activity, actionNative, "")
    }

    class ExtraConfig(var totalQuantity: Int = 0, var currQuantity: Int = 0, var stayInPageTime: Long = 0)
}
