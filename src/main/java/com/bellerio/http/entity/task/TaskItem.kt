package com.bellerio.http.entity.task

/** 任务状态：未完成 */
const val TASK_STATUS_UNFINISHED = 1
/** 任务状态：已完成 */
const val TASK_STATUS_FINISHED = 2

/** 任务分类：每日 */
const val TASK_TYPE_DAILY = 1
/** 任务分类：进阶 */
const val TASK_TYPE_ADVANCE = 2
/** 任务分类：成长 */
const val TASK_TYPE_GROWTH = 3

/** 任务标签：新闻浏览 */
const val TASK_TAG_NEWS_READ = "1"
/** 任务标签：占卜 */
const val TASK_TAG_FORTUNE = "2"
/** 任务标签：星座 */
const val TASK_TAG_CONSTELLATION = "3"
/** 任务标签：小视频 */
const val TASK_TAG_VIDEO = "4"
/** 任务标签：天气 */
const val TASK_TAG_WEATHER = "5"
/** 任务标签：每日签到 */
const val TASK_TAG_DAILY_SIGN = "6"
/** 任务标签：备忘录 */
const val TASK_TAG_NOTE = "7"
/** 任务标签：黄历 */
const val TASK_TAG_HUANGLI = "8"
/** 任务标签：浏览商品 */
const val TASK_TAG_BROWSE_GOODS = "9"
/** 任务标签：解梦 */
const val TASK_TAG_DREAM_BOOK = "10"
/** 任务标签：吉日 */
const val TASK_TAG_LUCKY_DAY = "11"
/** 任务标签：视频 */
const val TASK_TAG_MOB_VIDEO = "12"
/** 任务标签：免费点灯 */
const val TASK_TAG_LAMP_FREE = "13"
/** 任务标签：付费点灯 */
const val TASK_TAG_LAMP_PAY = "14"
/** 任务标签：免费许愿 */
const val TASK_TAG_WISH_FREE = "15"
/** 任务标签：付费许愿 */
const val TASK_TAG_WISH_PAY = "16"
/** 任务标签：付费算卦 */
const val TASK_TAG_FORTUNE_PAY = "17"
/** 任务标签：付费赠送功德 */
const val TASK_TAG_MERIT_PAY = "18"
/** 任务标签：修改头像 */
const val TASK_TAG_USER_INFO_AVATAR = "19"
/** 任务标签：修改昵称 */
const val TASK_TAG_USER_INFO_NICK = "20"
/** 任务标签：修改出生日期 */
const val TASK_TAG_USER_INFO_BIRTHDAY = "21"
/** 任务标签：修改出生时辰 */
const val TASK_TAG_USER_INFO_BIRTHDAY_TIME = "22"
/** 任务标签：修改工作 */
const val TASK_TAG_USER_INFO_WORK = "23"
/** 任务标签：修改婚姻 */
const val TASK_TAG_USER_INFO_MARRIAGE = "24"
/** 任务标签：关注微信公众号 */
const val TASK_TAG_WECHAT_FOLLOW = "25"
/** 任务标签：关注抖音号 */
const val TASK_TAG_DOUYIN_FOLLOW = "26"
/** 任务标签：添加企业微信 */
const val TASK_TAG_WECOM_ADD = "27"

/** 任务标签：消费任意付费算命产品 */
@Deprecated("消费任意付费算命产品任务已废弃")
const val TASK_TAG_ORDER = "order"

/** 任务标签：周公解梦 */
@Deprecated("周公解梦任务已废弃")
const val TASK_TAG_DREAM = "dream"
