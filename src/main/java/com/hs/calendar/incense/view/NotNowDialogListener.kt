package com.hs.calendar.incense.view

import core.common.util.stat.StatHelper
import com.hs.calendar.wish.view.WishCommonDialog

class NotNowDialogListener : WishCommonDialog.OnDialogClickListener {

    /**
     * This only records the stat event; it never dismisses the dialog.
     */
    override fun onClick(dialog: WishCommonDialog) {
        //送神弹窗-暂不-点击
        StatHelper.onEvent("送神弹窗-暂不-点击")
    }
}
