/*
 * Shows a caller-supplied view as a dialog in the PopupDialogNormal style that cannot be dismissed
 * by back or outside touches, sized to the screen width minus a 30dp margin on each side.
 */
package com.bellerio.notification

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.bellerio.R
import com.bellerio.utils.DensityUtils

/**
 * 通知权限引导
 */
class NotiPermGuideDialog(
    context: Context,
    private val contentView: View
) : Dialog(context, R.style.PopupDialogNormal) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)

        val dialogWindow: Window? = window
        if (dialogWindow != null) {
            val layoutParams: WindowManager.LayoutParams = dialogWindow.attributes
            // Width leaves 30dp on each side: on a 1080px-wide screen where dp2px(30f) returns 90,
            // the width is 1080 - 180 = 900px.
            layoutParams.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(30f) * 2
            dialogWindow.attributes = layoutParams
        }

        // The dialog only closes when code calls dismiss, which is how the manager's buttons and
        // onResume close it.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
