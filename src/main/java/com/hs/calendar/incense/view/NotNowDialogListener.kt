/*
 * Reports a statistics event when the send-god dialog's not-now button is clicked; the dialog
 * itself is left untouched.
 */
package com.hs.calendar.incense.view

import com.rj.util.log.StatisticReporter
import com.hs.calendar.wish.view.WishCommonDialog

class NotNowDialogListener : WishCommonDialog.OnDialogClickListener {

    override fun onClick(dialog: WishCommonDialog) {
        //送神弹窗-暂不-点击
        StatisticReporter.reportEvent("送神弹窗-暂不-点击")
    }
}
