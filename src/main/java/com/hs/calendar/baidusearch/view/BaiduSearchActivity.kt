/*
 * Shows a search page built from a task entity that BaiduSearchPresenterImpl fetches: a search bar
 * with a hint word, a grid of hot words, and a strip of award steps. onCreate wires the views,
 * creates the presenter and starts the first load, and the presenter answers through
 * onFetchSuccess or onFetchFail. Every URL opened from the bar or the grid passes a repeat-click
 * check, then goes to BaiduSearchTaskManager and UrlRouter. The shared silenceReload flag marks a
 * quiet reload with no loading overlay, and onResume reloads quietly after the user returns from
 * an opened URL.
 */
package com.hs.calendar.baidusearch.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.ad.search.task.BaiduSearchTaskManager
import com.hs.calendar.R
import com.hs.calendar.activity.LoadingActivity
import com.hs.calendar.http.entity.BaiduSearchEntity
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.FileUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.hs.calendar.utils.UrlRouter
import com.hs.calendar.view.CheckableLinearLayout
import com.hs.calendar.view.MeasureGridView
import com.hs.calendar.baidusearch.presenter.BaiduSearchPresenterImpl
import com.rj.util.log.StatisticReporter

class BaiduSearchActivity : LoadingActivity(), IBaiduSearchView, OnLimitClickListener {
    companion object {
        private const val KEY_TITLE = "key_title"
        private const val HOT_WORD_LIMIT = 7
        private const val AWARD_ITEM_COUNT = 5

        /**
         * A null context is ignored. The title travels as an extra that initView reads into the
         * title bar.
         */
        fun startActivity(context: Context?, title: String?) {
            if (null == context) {
                return
            }

            CalendarUtils.startActivity(context, BaiduSearchActivity::class.java, hashMapOf<String, Any?>(KEY_TITLE to title))
        }
    }

    private var scrollView: View? = null
    private var adverImg: ImageView? = null
    private var hotLayout: LinearLayout? = null
    private var searchEditView: BaiduSearchBar? = null
    private var hotView: MeasureGridView? = null
    private var awardInfo: LinearLayout? = null
    private var awardListView: LinearLayout? = null
    private var awardNumView: TextView? = null
    private var awardGuide: LinearLayout? = null
    private var hotAdapter: BaiduSearchHotAdapter? = null
    private var presenter: BaiduSearchPresenterImpl? = null
    private var searchEntity: BaiduSearchEntity? = null
    /**
     * Set when the user opens a URL or taps the change button, and cleared when a fetch finishes.
     * While it is set, loads show no overlay and failures show no error view.
     */
    private var silenceReload: Boolean = false

    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        setRetryListener(this)

        scrollView = findViewById(R.id.sv_baidu_search_content)
        // Returning false leaves the touch unconsumed, so the view still scrolls while the
        // keyboard is hidden.
        scrollView?.setOnTouchListener { _, _ ->
            FileUtils.hideKeyboard(this@BaiduSearchActivity, searchEditView)
            false
        }

        findViewById<View>(R.id.iv_back).setOnClickListener(LimitClickWrapper(this))

        findViewById<TextView>(R.id.tv_title).text = intent?.getStringExtra(KEY_TITLE)

        adverImg = findViewById(R.id.iv_baidu_search_adver)

        searchEditView = findViewById(R.id.sb_baidu_search_bar)
        searchEditView?.setOnSearchClickListener(object : BaiduSearchBar.OnSearchClickListener {
            override fun onClicked(query: String?, isHot: Boolean) {
                // Until an entity has loaded, search clicks do nothing.
                val entity = searchEntity ?: return

                // A hot click opens the first word's URL, which is the word shown as the hint.
                // Otherwise the query replaces "##" in searchUrl. A blank non-hot query yields
                // null, which the repeat-click check rejects.
                val jumpUrl = if (isHot && !entity.words.isNullOrEmpty()) {
                    entity.words?.get(0)?.url
                } else if (!query.isNullOrBlank()) {
                    entity.searchUrl?.replace("##", query)
                } else {
                    null
                }

                jumpToUrl(jumpUrl)
            }
        })

        findViewById<TextView>(R.id.tv_hot_change_btn).setOnClickListener(LimitClickWrapper(this))

        hotLayout = findViewById(R.id.ll_baid_search_hot_word)

        hotView = findViewById(R.id.gv_baidu_search_hot)
        hotAdapter = BaiduSearchHotAdapter(this)
        hotView?.adapter = hotAdapter
        // The grid starts at word index 1 because word 0 is the hint. Grid position 0 therefore
        // maps to words[1], and an index out of range yields null.
        hotView?.setOnItemClickListener { _, _, position, _ ->
            jumpToUrl(searchEntity?.words?.getOrNull(position + 1)?.url)
        }

        awardInfo = findViewById(R.id.ll_baidu_search_award_info)
        awardNumView = findViewById(R.id.tv_baidu_search_award_num)
        awardListView = findViewById(R.id.ll_baidu_search_award)
        awardGuide = findViewById(R.id.ll_baidu_search_award_guide)
    }

    private var lastClickTime: Long = 0
    private var lastUrl: String = ""
    /**
     * Accepts a URL that differs from the last accepted one, ignoring case. The same URL is
     * accepted only when more than 600 ms have passed since the last acceptance, and null is
     * always rejected. Example: the same URL at 0 ms is accepted, at 400 ms rejected, and at 700
     * ms accepted, because the time only moves on acceptance.
     */
    private fun checkClickUrlIsCanJump(url: String?): Boolean {
        if (url != null) {
            if (!lastUrl.equals(url, ignoreCase = true)) {
                lastUrl = url
                lastClickTime = System.currentTimeMillis()
                return true
            } else if (System.currentTimeMillis() - lastClickTime > 600) {
                lastClickTime = System.currentTimeMillis()
                return true
            }
        }
        return false
    }

    private fun jumpToUrl(url: String?) {
        if (checkClickUrlIsCanJump(url)) {
            // The current entity goes to the task manager before the URL opens. silenceReload then
            // makes onResume refresh the page quietly when the user comes back.
            BaiduSearchTaskManager.applyConfig(searchEntity)
            UrlRouter.openUrl(this, 1, url, "baiduSearch", "")
            silenceReload = true
            StatisticReporter.reportEvent("")
        }
    }

    override fun addContentView(): Int {
        return R.layout.activity_baidu_search
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTransparentStatusBar()
        setClipPaddingView(findViewById(R.id.rl_title_bar))

        initView()

        presenter = BaiduSearchPresenterImpl(this)
        loadData()
    }

    private fun loadData() {
        // The overlay appears only for loads the user explicitly waits on, such as the first load
        // and retry.
        if (!silenceReload) {
            showLoading()
        }

        presenter?.fetchBaiduSearchTaskInfo()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_retry -> loadData()
            R.id.tv_hot_change_btn -> {
                FileUtils.hideKeyboard(this@BaiduSearchActivity, searchEditView)
                // New hot words are fetched while the current content stays visible.
                silenceReload = true
                loadData()
            }
            R.id.iv_back -> finish()
        }
    }

    private fun refreshAwardListView(rewards: List<Int>?, gotTime: Int) {
        val awardList = awardListView ?: return
        // Nothing is updated unless the layout has at least five children and there are at least
        // five rewards.
        if (awardList.childCount < AWARD_ITEM_COUNT) {
            return
        }

        if (rewards.isNullOrEmpty() || rewards.size < AWARD_ITEM_COUNT) {
            return
        }

        var i = 0
        // The post-increment means the body sees i from 1 to 5: the child and reward index is i -
        // 1, and the step label is i. With gotTime = 2, the first two items are checked.
        while (i++ < AWARD_ITEM_COUNT) {
            val childView = awardList.getChildAt(i - 1) as CheckableLinearLayout
            val valueView = childView.findViewById<CheckedTextView>(R.id.tv_baidu_search_award_item_value)
            val numView = childView.findViewById<CheckedTextView>(R.id.tv_baidu_search_award_item_num)
            valueView.text = getString(R.string.baidu_search_item_value, rewards[i - 1])
            numView.text = getString(R.string.baidu_search_item_num, i)

            childView.isChecked = i - 1 < gotTime
        }
    }

    override fun onFetchSuccess(entity: BaiduSearchEntity?) {
        // The flag is cleared first, so any later failure shows the error view again.
        silenceReload = false

        hideLoading()

        // A null entity is still stored, and search clicks are then ignored.
        searchEntity = entity
        if (entity == null) {
            return
        }

        scrollView?.visibility = View.VISIBLE

        //非法用户不显示广告和奖励信息
        if (entity.isIllegalUser() == 1) {
            adverImg?.visibility = View.GONE
            awardInfo?.visibility = View.GONE
            awardGuide?.visibility = View.GONE
        } else {
            adverImg?.visibility = View.VISIBLE
            awardInfo?.visibility = View.VISIBLE
            awardGuide?.visibility = View.VISIBLE

            // The string resource is parsed as HTML, so markup in it is rendered.
            awardNumView?.text = Html.fromHtml(getString(R.string.baidu_search_got, entity.getHasDoneTimes()))
            refreshAwardListView(entity.golds, entity.getHasDoneTimes())
        }

        entity.words?.let { words ->
            //设置热词
            val word = if (words.size > 1) words else null

            word?.let {
                searchEditView?.setHintText(word[0]?.word ?: "")

                // With 10 words, subList(1, 7) fills the grid with indices 1 to 6. With 4 words,
                // it gets indices 1 to 3.
                if (words.size > HOT_WORD_LIMIT) {
                    hotAdapter?.setWords(words.subList(1, HOT_WORD_LIMIT))
                } else {
                    hotAdapter?.setWords(words.subList(1, words.size))
                }
                hotAdapter?.notifyDataSetChanged()
            }
        } ?: run {
            searchEditView?.setHintText(ListUtils.getOrNull(entity.words, 0)?.word ?: "")
            hotLayout?.visibility = View.GONE
        }
    }

    override fun onFetchFail() {
        // A failed quiet reload keeps the current content on screen instead of switching to the
        // error view.
        if (!silenceReload) {
            showLoadFail()
        }

        silenceReload = false
    }

    override fun onResume() {
        super.onResume()

        // Set after a URL was opened, so coming back refreshes the task progress without an
        // overlay.
        if (silenceReload) {
            loadData()
        }
    }
}
