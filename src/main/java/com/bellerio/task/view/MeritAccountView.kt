/*
 * Shows a user's merit account (total, today's merit, rank and an exchange offer) and sends taps
 * on each section to a web page. The constructor inflates the layout and binds the views once.
 * refreshView fills them from a UserMeritInfo and keeps that object, so a later exchange tap uses
 * whatever data was last set. setActivity supplies the Activity that the ranking tap needs only
 * when it asks for login.
 */
package com.bellerio.task.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bellerio.R
import com.bellerio.http.api.ApiList
import com.bellerio.http.entity.task.UserMeritInfo
import com.bellerio.user.CalendarUserCenterHelper
import com.bellerio.utils.DensityUtils
import com.bellerio.utils.CalendarUtils
import com.bellerio.utils.preferences.AppSwitchStore
import com.bellerio.utils.ImageLoader2
import com.bellerio.utils.UrlOpener
import com.rj.util.statistic.StatisticHelper

/**
 * Acts as the click listener for all four section layouts, and onClick tells them apart by view
 * id.
 */
class MeritAccountView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * Used only for the login request. It stays null until setActivity is called, and is then
     * passed on as null.
     */
    private var mActivity: Activity? = null

    /**
     * Holds the last non-null data given to refreshView, which onClick reads for the exchange
     * link.
     */
    private var meritInfo: UserMeritInfo? = null

    private var mUserTotalMeritView: TextView

    private var mUserTodayMeritView: TextView

    private var mUserMeritSortView: TextView

    private var mMeritExchangeIconView: ImageView

    private var mMeritExchangeGoodsTitleView: TextView

    private var mMeritExchangeRmbView: TextView

    private var mMeritLinearLayout: LinearLayout

    private var meritExchangeLayout: LinearLayout

    init {
        // Inflates into this layout itself, so each findViewById below searches the inflated
        // children.
        inflate(context, R.layout.view_user_merit_layout, this)
        mUserTotalMeritView = findViewById(R.id.tv_total_merit)
        mUserTodayMeritView = findViewById(R.id.tv_today_merit)
        mUserMeritSortView = findViewById(R.id.tv_merit_sort)
        mMeritExchangeIconView = findViewById(R.id.iv_merit_exchange)
        mMeritExchangeGoodsTitleView = findViewById(R.id.tv_merit_exchange_goods)
        mMeritExchangeRmbView = findViewById(R.id.tv_merit_exchange)
        mMeritLinearLayout = findViewById(R.id.ll_merit)
        val meritTotalLayout = findViewById<LinearLayout>(R.id.ll_total_merit)
        val meritTodayLayout = findViewById<LinearLayout>(R.id.ll_today_merit)
        val meritRankingLayout = findViewById<LinearLayout>(R.id.ll_merit_sort)
        meritExchangeLayout = findViewById(R.id.ll_merit_exchange)
        meritTotalLayout.setOnClickListener(this)
        meritTodayLayout.setOnClickListener(this)
        meritRankingLayout.setOnClickListener(this)
        meritExchangeLayout.setOnClickListener(this)
    }
    fun refreshView(info: UserMeritInfo?) {
        // A null info hides the whole view rather than clearing its fields.
        if (null != info) {
            meritInfo = info
            // With an amount, the label is shown and the merit row gets a 12dp top margin. Without
            // one, the label is gone and the margin drops to 0.
            if (!TextUtils.isEmpty(info.exchangeAmount)) {
                mMeritExchangeRmbView.visibility = View.VISIBLE
                mMeritExchangeRmbView.text =
                    context.resources.getString(R.string.merit_exchange, info.exchangeAmount)

                val params = mMeritLinearLayout.layoutParams as MarginLayoutParams
                params.topMargin = DensityUtils.dpToPx(12F)
                mMeritLinearLayout.layoutParams = params
            } else {
                mMeritExchangeRmbView.visibility = View.GONE
                val params = mMeritLinearLayout.layoutParams as MarginLayoutParams
                params.topMargin = 0
                mMeritLinearLayout.layoutParams = params
            }
            // Negative total or today counts leave the previous text in place.
            if (info.totalMerit >= 0) {
                mUserTotalMeritView.text = CalendarUtils.formatCount(info.totalMerit)
                // Posted so the alignment runs after layout, when the widths it reads have been
                // measured.
                mUserTotalMeritView.post { alignRmbView(this) }
            }
            if (info.todayMerit >= 0) {
                mUserTodayMeritView.text = CalendarUtils.formatCount(info.todayMerit)
            }
            when {
                // Ranks of 100000 or more show a fixed capped label, ranks from 1 to 99999 show
                // the number itself, and 0 or below shows a placeholder. For example, a rank of
                // 2345 shows "2345".
                info.meritSort >= 100000 -> mUserMeritSortView.text = "10W+"
                info.meritSort > 0 -> mUserMeritSortView.text = info.meritSort.toString()
                else -> mUserMeritSortView.text = "- -"
            }
            if (!TextUtils.isEmpty(info.meritExchangeIconUrl)) {
                // The bundled exchange icon serves as both placeholder and error image. An empty
                // URL keeps the current image.
                ImageLoader2.loadImage(
                    context,
                    info.meritExchangeIconUrl,
                    mMeritExchangeIconView,
                    R.drawable.ic_merit_exchange,
                    R.drawable.ic_merit_exchange
                )
            }
            if (!TextUtils.isEmpty(info.meritExchangeTitle)) {
                mMeritExchangeGoodsTitleView.text = info.meritExchangeTitle
            }
            // Only 1 hides and -1 shows the exchange section. Any other value keeps its current
            // visibility.
            if (info.hide == 1) {
                meritExchangeLayout.visibility = View.GONE
            } else if (info.hide == -1) {
                meritExchangeLayout.visibility = View.VISIBLE
            }
        } else {
            visibility = View.GONE
        }
    }

    fun setActivity(activity: Activity?) {
        mActivity = activity
    }

    // Moves the exchange amount label so it overlaps the end of the total merit value.
    private fun alignRmbView(
        meritView: MeritAccountView
    ) {
        // For example, a total view at x=100 with width 60 and a label of width 30 gives 100 + 60
        // - 10 = 150.
        meritView.mMeritExchangeRmbView.x = meritView.mUserTotalMeritView.x + meritView.mUserTotalMeritView.width - meritView.mMeritExchangeRmbView.width / 3
    }
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_total_merit,
            R.id.ll_today_merit -> {
                // Total and today taps open the same record page, a relative path appended to the
                // API base URL. An empty path does nothing.
                val meritRecordUrl = AppSwitchStore.meritRecordUrl

                if (!TextUtils.isEmpty(meritRecordUrl)) {
                    UrlOpener.openUrl(context, ApiList.getBaseUrl() + meritRecordUrl, "")
                }
            }

            R.id.ll_merit_sort -> {
                // The ranking page needs login, so logged-out users get a login request instead of
                // the page.
                if (CalendarUserCenterHelper.isLoggedIn(context)) {
                    val meritHomeUrl = AppSwitchStore.meritHomeUrl

                    if (!TextUtils.isEmpty(meritHomeUrl)) {
                        UrlOpener.openUrl(context, ApiList.getBaseUrl() + meritHomeUrl, "")
                    }
                } else {
                    CalendarUserCenterHelper.requireLogin(mActivity, null)
                }
            }

            R.id.ll_merit_exchange -> {
                // Reports a statistic event on every tap, then opens the exchange URL as given,
                // not joined to the base URL. The URL is null if refreshView has not yet received
                // data.
                StatisticHelper.reportEvent("积德中心-功德换好物-点击积德中心")
                UrlOpener.openUrl(context, meritInfo?.meritExchangeUrl, "")
            }
        }
    }
}
