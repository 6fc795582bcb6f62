/*
 * Extends AdBase with carousel-ad targeting and share data. isValid first filters by target user
 * group, days since first start and wish status, and only then defers to AdBase's own check. jump
 * hands the inherited link fields, the private share fields and the caller's sourceFrom to
 * UrlRouter.
 */
package com.hs.calendar.http.entity.ad

import android.content.Context
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.utils.prefs.NewUserPrefs

open class AdBaseShare : AdBase() {
    companion object {
        /**
         * 投放目标用户
         */
        const val CAROUSEL_AD_TARGET_USER_NEW = 1
        const val CAROUSEL_AD_TARGET_USER_OLD = 2
        const val CAROUSEL_AD_TARGET_USER_ALL = 3


        /**
         * 添加愿望
         * 预言记录
         */
        const val CAROUSEL_AD_TYPE_WISH = 1
        const val CAROUSEL_AD_TYPE_PREDICT = 2
    }

    //轮播图广告类型，添加愿望 or 预言记录,
    private var adType = 0

    private var shareTitle: String? = null
    private var shareContent: String? = null //分享内容
    private var shareHead: String? = null //分享连接

    //展示天数，从第一次启动开始计数
    //0 不显示
    //1小于1天
    //N 第N天
    private var showDays = 0

    //投放的目标用户
    //3代表新老用户都是目标用户,1代表目标用户是新用户,2代表目标用户是老用户
    private var targetUser = CAROUSEL_AD_TARGET_USER_ALL

    /**
     * 轮播图广告展示时长
     */
    var duration = 0
    var desc: String? = null

    /**
     * Unlike the inherited link data alone, this call also forwards shareTitle, shareContent and
     * shareHead.
     */
    override fun jump(context: Context?, sourceFrom: String?) {
        UrlRouter.openUrl(
            context,
            urlType,
            url,
            title,
            shareTitle,
            shareContent,
            shareHead,
            sourceFrom,
            statisticEvent
        )
    }

    override fun isValid(): Boolean {
        //仅投放新用户，超过展示天数后不显示
        if (targetUser == CAROUSEL_AD_TARGET_USER_NEW && NewUserPrefs.getDaysSinceFirstStart() >= showDays) {
            // A new-user ad expires once days since first start reaches showDays; with showDays 3
            // it passes only while the count is 0, 1 or 2, and with 0 it never passes.
            return false
        }

        //已许愿则不显示添加愿望轮播图
        if (adType == CAROUSEL_AD_TYPE_WISH && NewUserPrefs.hasWished()) {
            return false
        }

        //仅投放老用户
        if (targetUser == CAROUSEL_AD_TARGET_USER_OLD && NewUserPrefs.launchFlag) {
            return false
        }
        // Only an ad that clears every targeting filter above reaches the base validity check.
        return super.isValid()
    }
}
