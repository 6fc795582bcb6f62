/*
 * Shows question-and-answer tabs, one pager page per tab, fetched from the server on entry.
 * onCreate binds the views, sends clicks from the back, top-right and network-error views through
 * DebouncedClickListener to onClick, attaches the pager adapter and creates the presenter before
 * starting the fetch. The presenter answers through the IQuestionView callbacks, which close the
 * loading dialog and switch among three mutually exclusive states: content, empty view and network
 * error. The top-right button opens MyQuestionsActivity, asking for login first when needed.
 */
package com.bellerio.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bellerio.R
import com.bellerio.app.CalendarBaseActivity
import com.bellerio.databinding.ActivityQuestionAndAnswerBinding
import com.bellerio.home.questionandanswer.http.IQuestionView
import com.bellerio.home.questionandanswer.http.QuestionPresenter
import com.bellerio.home.questionandanswer.view.QuestionFragment
import com.bellerio.http.entity.questionandanswer.QuestionTabAndDataEntity
import com.bellerio.stat.ActionReporter
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.NetworkUtils
import com.bellerio.utils.OnLimitClickListener
import com.rj.util.ToastUtils
import com.rj.util.EventStatistics

class QuestionAndAnswerActivity : CalendarBaseActivity(), OnLimitClickListener, IQuestionView {

    private lateinit var binding: ActivityQuestionAndAnswerBinding
    private lateinit var questionPresenter: QuestionPresenter
    private lateinit var thiz: QuestionAndAnswerActivity

    /**
     * Built once with the activity's supportFragmentManager, attached in onCreate and filled only
     * by onFetchTabDataListSuccess.
     */
    private val pagerAdapter = QuestionPagerAdapter(supportFragmentManager)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, QuestionAndAnswerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityQuestionAndAnswerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        thiz = this
        makeStatusBarTransparent()
        setClipPaddingView(binding.paddingView)
        binding.ivBack.setOnClickListener(DebouncedClickListener(thiz))
        binding.tvTopRight.setOnClickListener(DebouncedClickListener(thiz))
        binding.tvNetworkError.setOnClickListener(DebouncedClickListener(thiz))
        binding.viewPager.adapter = pagerAdapter
        binding.tabLayout.setViewPager(binding.viewPager)
        // Must be set before fetchTabDataList, which calls it; reading the lateinit earlier would
        // throw.
        questionPresenter = QuestionPresenter(this)
        fetchTabDataList()

        ActionReporter.reportActionType(34)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen reports the event again.
        EventStatistics.StatisticHelper.reportEvent("\u6709\u95ee\u5fc5\u7b54\u5217\u8868\u9875-\u66dd\u5149")
    }

    private fun fetchTabDataList() {
        // With no network, no request is sent and the network-error view is shown. Retrying goes through
        // the tv_network_error click.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError()
        } else {
            showLoading(getString(R.string.loading_tip), true)
            questionPresenter.fetchTabDataList()
        }
    }

    /**
     * A null or empty list shows the network-error view. Otherwise a tab becomes a page only if
     * its tabName is non-blank, and each kept tab adds one fragment and one title, so both lists
     * stay the same length. For tabs named "A", "" and null, only "A" becomes a page.
     */
    override fun onFetchTabDataListSuccess(data: List<QuestionTabAndDataEntity?>?) {
        dismissLoading()
        data.takeIf { it?.isNotEmpty() == true }?.let {
            val fragmentList = mutableListOf<QuestionFragment>()
            val titles = mutableListOf<String>()
            for (tab in it) {
                tab.takeIf { tabEntity ->
                    tabEntity?.tabName?.isNotBlank() == true
                }?.let { tabEntity ->
                    fragmentList.add(QuestionFragment.newInstance(tabEntity))
                    tabEntity.tabName?.let { name ->
                        titles.add(name)
                    }
                }
            }
            // If every tab was filtered out, the network-error view is shown, so the user can
            // retry.
            if (fragmentList.size > 0) {
                showContent()
                pagerAdapter.setFragmentsAndTitles(fragmentList, titles)
            } else {
                showNetworkError()
            }
        } ?: run {
            showNetworkError()
        }
    }

    /**
     * A failed request shows the empty view.
     */
    override fun onFetchTabDataListFailure(throwable: Throwable) {
        dismissLoading()
        showEmptyView()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_top_right -> {
                // When not logged in, login is requested with a callback and a toast is shown. The
                // callback opens MyQuestionsActivity only after a successful login.
                if (!CalendarUserCenterHelper.isLoggedIn(thiz)) {
                    CalendarUserCenterHelper.requireLogin(thiz) { result ->
                        onLoginResult(this, result)
                    }
                    ToastUtils.showResource(R.string.login_to_watch_my_questions)
                } else {
                    MyQuestionsActivity.start(thiz)
                }
            }
            R.id.tv_network_error -> {
                fetchTabDataList()
            }
            else -> {}
        }
    }

    /**
     * A false result does nothing, leaving the user on this page.
     */
    private fun onLoginResult(activity: QuestionAndAnswerActivity, result: Boolean) {
        if (result) {
            MyQuestionsActivity.start(activity.thiz)
        }
    }

    /**
     * Each show* helper sets exactly one of the three views to VISIBLE and the other two to GONE.
     */
    private fun showContent() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        binding.networkErrorView.visibility = View.GONE
    }

    private fun showNetworkError() {
        binding.contentLayout.visibility = View.GONE
        binding.emptyView.visibility = View.GONE
        binding.networkErrorView.visibility = View.VISIBLE
    }

    private fun showEmptyView() {
        binding.contentLayout.visibility = View.GONE
        binding.networkErrorView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
    }

    /**
     * Holds pages and titles as two parallel lists, indexed by pager position.
     */
    @SuppressLint("WrongConstant")
    class QuestionPagerAdapter(fm: FragmentManager) :
        FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val fragmentList = mutableListOf<QuestionFragment>()
        private val titles = mutableListOf<String>()

        /**
         * Appends to the existing lists rather than replacing them. notifyDataSetChanged makes the
         * pager read getCount again and build the new pages.
         */
        fun setFragmentsAndTitles(
            fragmentList: List<QuestionFragment>,
            titles: List<String>,
        ) {
            this.fragmentList.addAll(fragmentList)
            this.titles.addAll(titles)
            notifyDataSetChanged()
        }

        override fun getCount() = fragmentList.size

        /**
         * Position must be below getCount. getPageTitle relies on titles having an entry at the
         * same index.
         */
        override fun getItem(position: Int) = fragmentList[position]

        override fun getPageTitle(position: Int) = titles[position]

        // Fragments are kept alive, so super is intentionally not called
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {}
    }
}
