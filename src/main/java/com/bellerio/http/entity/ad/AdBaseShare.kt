/*
 * Extends AdBase with audience and placement filters plus share text. isValid rejects an ad by
 * target user, wish state and session flag before deferring to the base check. jump forwards the
 * share fields to UrlOpener.
 */
package com.bellerio.http.entity.ad

import android.content.Context
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.NewUserStore

/**
 * 包含分享信息
 */
open class AdBaseShare : AdBase() {
    /**
     * The default targets all users, so neither user-specific check in isValid applies.
     */
    private var targetUser = CAROUSEL_AD_TARGET_USER_ALL;
    private var showDays = 0;
    var desc: String? = null
    var duration = 0
    private var adType = 0
    private var shareTitle: String? = null
    private var shareContent: String? = null
    private var shareHead: String? = null

    override fun isValid(): Boolean {
        // For example, a new-user ad with showDays 3 stops showing once daysSinceFirstStart
        // reaches 3.
        if (targetUser == CAROUSEL_AD_TARGET_USER_NEW && NewUserStore.daysSinceFirstStart >= showDays) return false
        if (adType == CAROUSEL_AD_TYPE_WISH && NewUserStore.hasWished()) return false
        // An old-user ad is hidden whenever sessionFlag is true.
        if (targetUser == CAROUSEL_AD_TARGET_USER_OLD && NewUserStore.sessionFlag) return false
        return super.isValid()
    }

    override fun jump(context: Context?, sourceFrom: String?) {
        UrlOpener.open(context, urlType, url, title, shareTitle, shareContent, shareHead, sourceFrom, statisticEvent)
    }

    companion object {
        const val CAROUSEL_AD_TARGET_USER_ALL = 3  //轮播图展示对象
        const val CAROUSEL_AD_TARGET_USER_NEW = 1
        const val CAROUSEL_AD_TARGET_USER_OLD = 2
        const val CAROUSEL_AD_TYPE_PREDICT = 2 //轮播图展示位置
        const val CAROUSEL_AD_TYPE_WISH = 1
    }

}
