/*
 * Sizes and styles the status bar area of a window. getStatusBarHeight reads the inset from the
 * visible display frame and falls back to the platform's internal dimension resource.
 * applyStatusBarPadding uses that height to push a view down and, where the icons cannot be
 * darkened, adds a coloured strip. setStatusBarDarkMode chooses between the platform
 * light-status-bar flag and two reflection routes. setTransparentStatusBar makes the bar
 * transparent and lets content draw under it.
 */
package com.hs.calendar.utils

import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.hs.calendar.R

fun getStatusBarHeight(window: Window?): Int {
    if (window == null) return 0
    val rect = Rect()
    window.decorView.getWindowVisibleDisplayFrame(rect)
    var height = rect.top
    // A frame top of 0 gives no height, so the internal status_bar_height id is looked up by
    // reflection and resolved to pixels. Any failure leaves the result at 0.
    if (height == 0) {
        try {
            val clazz = Class.forName("com.android.internal.R\$dimen")
            if (clazz != null) {
                val obj = clazz.newInstance()
                val field = clazz.getField("status_bar_height")
                val heightStr = field.get(obj)?.toString()
                val heightId = heightStr?.toIntOrNull() ?: 0
                height =
                    window.decorView.getResources().getDimensionPixelSize(heightId)
            }
        } catch (e: Throwable) {
        }
    }

    return height
}

fun applyStatusBarPadding(window: Window?, target: View?) {
    if (window == null || target == null) {
        return
    }
    // When the height is 0 the view is left untouched. Each call adds the height again, so calling
    // this twice on the same view doubles the offset.
    val statusBarHeight = getStatusBarHeight(window).takeIf { it > 0 } ?: return
    target.setPadding(
        target.paddingLeft,
        target.paddingTop + statusBarHeight,
        target.paddingRight,
        target.paddingBottom
    )
    // Only a fixed pixel height grows; for example, 150 px with a 72 px bar becomes 222 px.
    // WRAP_CONTENT and MATCH_PARENT are left alone.
    target.layoutParams.height
        .takeIf { it != WindowManager.LayoutParams.WRAP_CONTENT && it != WindowManager.LayoutParams.MATCH_PARENT }
        ?.let { originalHeight ->
            target.layoutParams.height = originalHeight + statusBarHeight
        }
    // Without a way to tint the status bar icons, draw a coloured strip behind them
    if (!(AndroidVersion.isAtLeastM || isMiuiRom() || isFlymeRom())) {
        // The strip is added as a child of the decor view, full width and exactly the bar height.
        val rootView = window.decorView as? ViewGroup ?: return
        val statusBarBackground = View(target.context).apply {
            setBackgroundResource(R.color.adlock_status_bar_color)
        }
        rootView.addView(
            statusBarBackground,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight)
        )
    }
}

private fun setMeizuDarkIcon(window: Window?, dark: Boolean): Boolean {
    if (window == null) return false
    try {
        val lp = window.attributes
        val darkFlag =
            WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
        val meizuFlags =
            WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
        darkFlag.isAccessible = true
        meizuFlags.isAccessible = true
        // The flag bit is a static field, hence getInt(null). The bit is set or cleared in the
        // attributes' meizuFlags, and the attributes are reassigned so the window applies them.
        // Any reflection failure returns false.
        val bit = darkFlag.getInt(null)
        var value = meizuFlags.getInt(lp)
        if (dark) {
            value = value or bit
        } else {
            value = value and bit.inv()
        }
        meizuFlags.setInt(lp, value)
        window.attributes = lp
        return true
    } catch (_: Throwable) {
        return false
    }
}

private fun setMiuiDarkIcon(window: Window?, dark: Boolean): Boolean {
    if (window == null) return false
    try {
        val clazz = window.javaClass
        val layoutParams =
            Class.forName("android.view.MiuiWindowManager\$LayoutParams")
        val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
        val darkModeFlag = field.getInt(layoutParams)
        val method = clazz.getMethod(
            "setExtraFlags",
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType
        )
        // Both calls pass darkModeFlag as the second argument. The dark call also passes it as the
        // first argument, while the light call passes 0.
        if (dark) {
            method.invoke(window, darkModeFlag, darkModeFlag)
        } else {
            method.invoke(window, 0, darkModeFlag)
        }
        return true
    } catch (_: Throwable) {
        return false
    }
}

fun setStatusBarDarkMode(window: Window?, dark: Boolean = true) {

    if (window == null) return
    when {
        // On M and later the platform flag is used and the reflection routes are skipped. Here
        // dark means dark icons, which is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR. The assignment replaces
        // all earlier visibility flags but keeps LAYOUT_STABLE and LAYOUT_FULLSCREEN in both
        // cases.
        AndroidVersion.isAtLeastM -> {
            val lightStatusBar = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val layoutStable = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            val flags = (if (dark) lightStatusBar or layoutStable else layoutStable) or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = flags
        }

        // isMiuiRom is checked before isFlymeRom, and the boolean each route returns is dropped.
        // On any other ROM below M nothing happens.
        isMiuiRom() -> setMiuiDarkIcon(window, dark)
        isFlymeRom() -> setMeizuDarkIcon(window, dark)
    }
}

fun setTransparentStatusBar(window: Window?) {
    window?.apply {
        // statusBarColor only takes effect once translucent status is cleared and the window draws
        // its own system bar backgrounds.
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        statusBarColor = Color.TRANSPARENT
        // On P and later, short-edges cutout mode lets content extend into the display cutout; the
        // attributes are reassigned so the window picks up the change.
        if (AndroidVersion.isAtLeastP) {
            val attrs = attributes
            attrs.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            attributes = attrs
        }
    }
}

object StatusBarUtils {
    @JvmStatic
    fun getStatusBarHeight(window: Window?): Int = com.hs.calendar.utils.getStatusBarHeight(window)

    @JvmStatic
    fun setStatusBarDarkMode(window: Window?, dark: Boolean) = com.hs.calendar.utils.setStatusBarDarkMode(window, dark)
}
