/*
 * Records a statistics event when the user taps "not now" on the send-god-away dialog.
 */
package com.bellerio.incense.view

import com.bellerio.wish.view.WishCommonDialog
import com.rj.util.statistic.StatisticHelper

/**
 * 送神弹窗暂不点击事件
 */
internal class NotNowDialogListener : WishCommonDialog.OnDialogClickListener {
    override fun onClick(dialog: WishCommonDialog) {
        StatisticHelper.onEvent("送神弹窗-暂不-点击")
    }
}
