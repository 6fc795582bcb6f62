/*
 * Holds the Mine tab's response, with its data wrapped in VerData, plus small holder classes.
 * Their copy methods overwrite an existing instance field by field, so any code holding that
 * instance sees the new values without swapping references.
 */
package com.hs.calendar.http.entity.tab

import com.hs.calendar.event2.TitleCountHolder
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.http.entity.card.CardCommon

/**
 * 我的页数据
 */
class MineTabEntity(var cardBoxTools: VerData<CardCommon>? = null) {
    /**
     * Declared in the body, so it is not a constructor parameter and starts null.
     */
    var commonConfig: VerData<CommonConfig>? = null

    /**
     * True when cardBoxTools or its data is null. commonConfig is not checked, so a response that
     * has only config still counts as invalid.
     */
    fun isInvalidData(): Boolean {
        return cardBoxTools?.data == null
    }

    class CommonConfig(var privilegeUrl: String? = null, var loginTips: String? = null)

    class ExtraConfig(
        var navSwitch: Int = 0,
        var iconToolsSwitch: Int = 0,
        var littleBannersSwitch: Int = 0,
        var commonAreaSwitch: Int = 0,
        var privilegeSwitch: Int = 0,
        var adMobBigImgSwitch: Int = 0,
    )

    /**
     * Has no members and works only as a type.
     */
    class MineAdsItem

    class CommonListItem

    class CardMemberInfo(var vipLevel: Int = 0, var vipExpireTime: Long = 0) {
        fun memberInfoCopy(other: CardMemberInfo) {
            vipLevel = other.vipLevel
            vipExpireTime = other.vipExpireTime
        }
    }

    class OpenBoxInfo(var status: Int = 0) {
        fun boxCopy(other: OpenBoxInfo) {
            status = other.status
        }
    }

    class UserPropertyInfo(
        var couponNum: Int = 0,
        var couponStatus: Int = 0,
        var couponUrl: String? = null,
        var orderStatus: Int = 0,
        var orderUrl: String? = null,
        var waitPaymentNum: Int = 0,
        var waitPaymentUrl: String? = null,
    ) {
        /**
         * Copies all seven fields, nulls included, so a null URL in other clears the URL here.
         */
        fun userPropertyInfoCopy(other: UserPropertyInfo) {
            couponNum = other.couponNum
            couponStatus = other.couponStatus
            couponUrl = other.couponUrl
            orderStatus = other.orderStatus
            orderUrl = other.orderUrl
            waitPaymentNum = other.waitPaymentNum
            waitPaymentUrl = other.waitPaymentUrl
        }
    }

    class ReportInfo(var title: String? = null, var count: Int = 0) {
        /**
         * Fills from a TitleCountHolder rather than from another ReportInfo.
         */
        fun reportInfoCopy(holder: TitleCountHolder) {
            title = holder.title
            count = holder.count
        }
    }
}
