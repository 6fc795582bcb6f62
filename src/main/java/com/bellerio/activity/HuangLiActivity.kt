/*
 * Shows HuangLiTabFragment as its own page, with a transparent status bar, a title bar and a back
 * button. start launches only when given a date string. onCreate reads that string back and passes
 * it to the fragment along with a fixed page_down of 5. Both the back button and the hardware back
 * key go through onBackPressedSupport.
 */
package com.bellerio.activity

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.home.huangli.view.HuangLiTabFragment
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.CalendarUtils

class HuangLiActivity : CalendarBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_huangli)
        makeStatusBarTransparent()
        // The title bar is passed to the base class only after the status bar has been made
        // transparent.
        super.setClipPaddingView(findViewById(R.id.title_bar))
        findViewById<View>(R.id.iv_back).setOnClickListener(DebouncedClickListener {
            onBackClicked(it)
        })
        val singlePageDateString =
            intent?.extras?.getString("single_page_date_string", "")
        val fragment = HuangLiTabFragment().also {
            it.arguments = Bundle().also {
                it.putInt("page_down", 5)
                // A missing key still puts "" into the arguments, because only a null value is
                // skipped.
                singlePageDateString?.let { dateString ->
                    it.putString("single_page_date_string", dateString)
                }
            }
        }
        this.supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 拦截返回键的处理，返回事件都处理完成，不执行之后的操作
            onBackPressedSupport()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun onBackClicked(clickView: View) {
        onBackPressedSupport()
    }

    companion object {
        fun start(context: Context?, dateString: String?) {
            // A null date ends the call without opening anything.
            if (dateString == null) {
                return
            }
            CalendarUtils.startActivity(context, HuangLiActivity::class.java,
                Bundle().also {
                    it.putString("single_page_date_string", dateString)
                })
        }
    }
}
