/*
 * Shows question-and-answer tabs in a pager. onCreate binds the views, tab strip and click
 * handlers, then asks QuestionPresenter for tab data, which reports back through the IQuestionView
 * callbacks. A successful result becomes one QuestionFragment and one title for each usable tab,
 * both handed to QuestionPagerAdapter. The three show methods switch between the content, empty
 * and network-error layouts so that only one is visible. The network-error text retries the fetch,
 * and the top-right text opens MyQuestionsActivity, asking for login first when needed.
 */
package com.hs.calendar.activity

import OooO.o00O0OoO.OooOO0_2
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.utils.LimitClickWrapper
import com.hs.calendar.utils.NetworkUtils
import com.hs.calendar.databinding.ActivityQuestionAndAnswerBinding
import com.hs.calendar.home.questionandanswer.http.IQuestionView
import com.hs.calendar.home.questionandanswer.http.QuestionPresenter
import com.hs.calendar.home.questionandanswer.view.QuestionFragment
import com.hs.calendar.http.entity.questionandanswer.QuestionTabAndDataEntity
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.OnLimitClickListener
import com.rj.util.ToastUtils
import com.rj.util.EventTracker

/**
 * 描述：有问必答滑动页面
 * 在页面可见时打点：有问必答列表页-曝光
 */
@OooOO0_2
class QuestionAndAnswerActivity : CalendarBaseActivity(), OnLimitClickListener, IQuestionView {
    private lateinit var mQuestionPresenter: QuestionPresenter
    private lateinit var mBinding: ActivityQuestionAndAnswerBinding
    /**
     * Built when the activity object is constructed, before onCreate, from supportFragmentManager;
     * onCreate then attaches it to the pager.
     */
    private val mAdapter = QuestionPagerAdapter(supportFragmentManager)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityQuestionAndAnswerBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        run {
            setTransparentStatusBar()
            setClipPaddingView(mBinding.titleBar)
            mBinding.ivBack.setOnClickListener(LimitClickWrapper(this))
            mBinding.tvTopRight.setOnClickListener(LimitClickWrapper(this))
            mBinding.tvNetworkError.setOnClickListener(LimitClickWrapper(this))
        }
        run {
            mBinding.viewPager.adapter = mAdapter

            mBinding.tabLayout.setViewPager(mBinding.viewPager)

        }
        // Created after the views are bound and before the first fetch, since fetchTabDataList
        // calls into it.
        mQuestionPresenter = QuestionPresenter(this)
        run {
            fetchTabDataList()
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.onEvent("有问必答列表页-曝光")
    }

    private fun fetchTabDataList() {
        // Without a network the presenter is not called and the error layout shows at once;
        // otherwise the loading dialog stays up until the success or failure callback dismisses
        // it.
        if (!NetworkUtils.isNetworkAvailable()) {
            showNetworkError()
        } else {
            showLoading(getString(R.string.loading_tip), true)
            mQuestionPresenter.fetchTabDataList()
        }
    }

    override fun onFetchTabDataListSuccess(data: List<QuestionTabAndDataEntity>?) {
        dismissLoading()
        var hasData = false
        // A null or empty list skips this block, which leaves hasData false so the empty view is
        // shown.
        data?.takeIf { it.isNotEmpty() }?.let {
            val fragments = ArrayList<QuestionFragment>()
            val titles = ArrayList<String>()
            for (e in it) {
                val entity: QuestionTabAndDataEntity = e ?: continue
                // Entries whose tabName is null or blank are dropped, so fragments and titles stay
                // the same length and line up by index; for example, three entries with one blank
                // name give two tabs.
                val e1: QuestionTabAndDataEntity? = entity.takeIf { !entity.tabName.isNullOrBlank() }
                if (e1 == null) {
                    continue
                } else {
                    val newInstance: QuestionFragment = QuestionFragment.newInstance(e1)
                    fragments.add(newInstance)
                    val tabName: String = e1.tabName ?: continue
                    titles.add(tabName)
                    hasData = true
                }
            }
            if (fragments.size > 0) {
                showContent()
                mAdapter.setFragmentsAndTitles(fragments, titles)
            } else {
                hasData = false
            }
        }
        if (!hasData) {
            showEmptyView()
        }
    }

    /**
     * Any failure is shown as the network-error layout, whose text retries the fetch.
     */
    override fun onFetchTabDataListFailure(throwable: Throwable) {
        dismissLoading()
        showNetworkError()
    }

    /**
     * 网络错误时
     */
    private fun showNetworkError() {
        mBinding.contentLayout.visibility = View.GONE
        mBinding.emptyLayout.visibility = View.GONE
        mBinding.networkErrorLayout.visibility = View.VISIBLE
    }

    /**
     * 将内容展示出来
     */
    private fun showContent() {
        mBinding.contentLayout.visibility = View.VISIBLE
        mBinding.networkErrorLayout.visibility = View.GONE
        mBinding.emptyLayout.visibility = View.GONE
    }

    /**
     * 显示空view
     */
    private fun showEmptyView() {
        mBinding.contentLayout.visibility = View.GONE
        mBinding.networkErrorLayout.visibility = View.GONE
        mBinding.emptyLayout.visibility = View.VISIBLE
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.tv_network_error -> {
                fetchTabDataList()
            }
            R.id.tv_top_right -> {
                // When logged out, the login flow starts and the toast shows right away;
                // MyQuestionsActivity opens only if the login callback reports true.
                if (!CalendarUserCenterHelper.isLoggedIn(this)) {
                    CalendarUserCenterHelper.requireLogin(this) { b ->
                        if (b) {
                            MyQuestionsActivity.start(this)
                        }
                    }
                    ToastUtils.show(R.string.login_to_watch_my_questions)
                } else
                    MyQuestionsActivity.start(this)
            }
            else -> {
            }
        }
    }


    /**
     * 有问必答fragment的Adapter
     */
    @SuppressLint("WrongConstant")
    class QuestionPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private val mFragmentList = ArrayList<QuestionFragment>()
        private val mTitles = ArrayList<String>()

        /**
         * Appends to the current lists instead of replacing them, then notifies the pager so that
         * the count and titles are read again.
         */
        fun setFragmentsAndTitles(
                fragmentList: List<QuestionFragment>,
                titles: List<String>
        ) {
            mFragmentList.addAll(fragmentList)
            mTitles.addAll(titles)
            notifyDataSetChanged()
        }

        /**
         * getItem and getPageTitle read both lists at the same position, so the lists must be
         * filled in matching order.
         */
        override fun getCount(): Int = mFragmentList.size

        override fun getItem(position: Int): Fragment = mFragmentList[position]

        override fun getPageTitle(position: Int): CharSequence? = mTitles[position]

        /**
         * Left empty, so pages scrolled out of range are not removed by the base adapter's
         * destroyItem.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {}
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, QuestionAndAnswerActivity::class.java)
            context.startActivity(intent)
        }
    }
}
