/*
 * A compound search bar inflates its layout into itself and shows the clear icon only while the
 * input has non-blank text. It forwards searches to a single registered listener. A search starts
 * from the keyboard's search action or the search text view. Blank input sends the hint instead,
 * flagged as hint text, so setHintText sets that fallback query.
 */
package com.hs.calendar.baidusearch.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.utils.LimitClickWrapper

// 百度搜索的搜索栏
class BaiduSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 搜索的点击事件
    private var mSearchClickListener: OnSearchClickListener? = null
    // 搜索清空按钮
    private var mSearchCleanBtn: ImageView
    // 搜索框
    private var mSearchEditBtn: EditText

    init {
        // Inflation attaches the layout as children of this bar, so it must run before the
        // findViewById calls below.
        View.inflate(context, R.layout.view_baidu_search_bar, this)
        mSearchCleanBtn = findViewById(R.id.iv_search_clear_btn)
        mSearchEditBtn = findViewById(R.id.et_baidu_search_edit)
        mSearchEditBtn.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Whitespace-only input counts as blank and keeps the icon hidden; INVISIBLE keeps
                // the icon's space, so the layout does not shift.
                if (s.isNullOrBlank()) {
                    mSearchCleanBtn.visibility = View.INVISIBLE
                } else {
                    mSearchCleanBtn.visibility = View.VISIBLE
                }
            }
        })

        // Only the search action is consumed by returning true; other actions return false and
        // keep their default handling.
        mSearchEditBtn.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchClicked()
                true
            } else {
                false
            }
        }

        // Clearing the text fires the watcher above, which hides the clear icon again.
        mSearchCleanBtn.setOnClickListener(LimitClickWrapper { mSearchEditBtn.setText(null) })
        findViewById<TextView>(R.id.tv_search_btn).setOnClickListener(LimitClickWrapper {
            onSearchClicked()
        })
    }

    private fun onSearchClicked() {
        // For example, text "  " with hint "weather" sends ("weather", true), while text "rain"
        // sends ("rain", false); nothing is sent while no listener is set.
        if (mSearchEditBtn.text.isNullOrBlank()) {
            mSearchClickListener?.onClicked(mSearchEditBtn.hint.toString(), true)
        } else {
            mSearchClickListener?.onClicked(mSearchEditBtn.text.toString(), false)
        }
    }

    fun setHintText(hintText: String?) {
        mSearchEditBtn.hint = hintText
    }

    fun setOnSearchClickListener(searchClickListener: OnSearchClickListener?) {
        mSearchClickListener = searchClickListener
    }

    interface OnSearchClickListener {
        // 点击搜索
        fun onClicked(searchText: String?, isHintText: Boolean)
    }
}
