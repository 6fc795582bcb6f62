/*
 * Shows a user's merit totals, rank and an exchange entry, and sends taps on its sections to web
 * pages or a login prompt. The init block inflates the layout and binds every child view once.
 * refreshView then fills those views from a UserMeritInfo and keeps the last non-null model, so
 * that a later tap on the exchange section can read its URL. Positioning of the exchange label
 * waits until after layout, because it depends on measured widths.
 */
package com.hs.calendar.task.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.entity.task.UserMeritInfo
import com.hs.calendar.user.CalendarUserCenterHelper
import com.hs.calendar.utils.CalendarUtils
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.ImageLoadUtils
import com.hs.calendar.utils.UrlRouter
import com.rj.util.log.StatisticReporter
import kotlin.jvm.JvmOverloads

class MeritAccountView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) ,View.OnClickListener {
    private var mUserTotalMeritView : TextView
    private var mUserTodayMeritView : TextView
    private var mUserMeritSortView : TextView
    private var mMeritExchangeIconView : ImageView
    private var mMeritExchangeGoodsTitleView : TextView
    private var mMeritExchangeRmbView : TextView
    private var mMeritLinearLayout : LinearLayout
    private var meritExchangeLayout:LinearLayout

    /**
     * Last non-null model passed to refreshView. Before any refresh it is null, so the exchange
     * tap then passes a null URL.
     */
    private var meritInfo: UserMeritInfo? = null
    private var mActivity: Activity? = null

    // Places the exchange label so that it overlaps the end of the total merit count
    private fun positionRmbView(view: MeritAccountView) {
        // Relies on the label's measured width, so it must run after layout. For example, a count
        // at x=100 with width 60 and a label of width 90 gives x = 100 + 60 - 30 = 130.
        view.mMeritExchangeRmbView.x = mUserTotalMeritView.x + view.mUserTotalMeritView.width - view.mMeritExchangeRmbView.width / 3
    }

    /**
     * Every field declared without an initializer is assigned here, which is what lets them be
     * non-null vars.
     */
    init {
        inflate(context, R.layout.view_user_merit_layout, this)
        mUserTotalMeritView = findViewById(R.id.tv_total_merit)
        mUserTodayMeritView = findViewById(R.id.tv_today_merit)
        mUserMeritSortView = findViewById(R.id.tv_merit_sort)
        mMeritExchangeIconView = findViewById(R.id.iv_merit_exchange)
        mMeritExchangeGoodsTitleView = findViewById(R.id.tv_merit_exchange_goods)
        mMeritExchangeRmbView = findViewById(R.id.tv_merit_exchange)
        mMeritLinearLayout = findViewById(R.id.ll_merit)

        // These three containers are only wired for clicks, so they stay local. The exchange
        // container is a field because refreshView changes its visibility.
        val mUserTotalMeritLayout : LinearLayout = findViewById(R.id.ll_total_merit)
        val mUserTodayMeritLayout : LinearLayout = findViewById(R.id.ll_today_merit)
        val mUserMeritSortLayout : LinearLayout = findViewById(R.id.ll_merit_sort)
        meritExchangeLayout =  findViewById(R.id.ll_merit_exchange)
        // All four containers share this view's onClick, which tells them apart by id.
        mUserTotalMeritLayout.setOnClickListener(this)
        mUserTodayMeritLayout.setOnClickListener(this)
        mUserMeritSortLayout.setOnClickListener(this)
        meritExchangeLayout.setOnClickListener(this)
    }

    fun refreshView(userMeritInfo: UserMeritInfo?) {
        val sortText: String
        if (userMeritInfo == null) {
            // A null model hides the whole view. A later non-null model shows it again.
            this.visibility = View.GONE
            return
        }
        this.visibility = View.VISIBLE
        this.meritInfo = userMeritInfo
        // A non-empty amount shows the label and gives the merit row a 12dp top margin. An empty
        // or null amount hides the label and resets the margin to 0, so repeated refreshes never
        // leave a stale margin.
        if (!TextUtils.isEmpty(userMeritInfo.exchangeAmount)) {
            mMeritExchangeRmbView.visibility = View.VISIBLE
            mMeritExchangeRmbView.text = this.context.resources.getString(R.string.merit_exchange, userMeritInfo.exchangeAmount)
            // The cast requires the row's layout params to support margins. Reassigning them makes
            // the new margin take effect.
            mMeritLinearLayout.layoutParams = (mMeritLinearLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = DisplayUtils.dp2px(12f)
            }
        } else {
            mMeritExchangeRmbView.visibility = View.GONE
            mMeritLinearLayout.layoutParams = (mMeritLinearLayout.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = 0
            }
        }

        // A negative count leaves the previous text in place rather than clearing it. The label is
        // only repositioned when the total text is set.
        if (userMeritInfo.totalMerit >= 0) {
            mUserTotalMeritView.text = CalendarUtils.formatCount(userMeritInfo.totalMerit)
            // Posting defers the positioning until the new text has been measured.
            mUserTotalMeritView.post { positionRmbView(this) }
        }
        if (userMeritInfo.todayMerit >= 0) {
            mUserTodayMeritView.text = CalendarUtils.formatCount(userMeritInfo.todayMerit)
        }
        when {
            userMeritInfo.meritSort >= 100000 -> sortText = "10W+"
            userMeritInfo.meritSort > 0 -> sortText = userMeritInfo.meritSort.toString()
            else -> sortText = "- -"
        }
        mUserMeritSortView.text = sortText
        // An empty icon URL or title leaves whatever the views already show.
        if (!TextUtils.isEmpty(userMeritInfo.meritExchangeIconUrl)) {
            ImageLoadUtils.loadImageWithPlaceholderAndError(context, userMeritInfo.meritExchangeIconUrl, mMeritExchangeIconView, R.drawable.ic_merit_exchange, R.drawable.ic_merit_exchange)
        }
        if (!TextUtils.isEmpty(userMeritInfo.meritExchangeTitle)) {
            mMeritExchangeGoodsTitleView.text = userMeritInfo.meritExchangeTitle
        }
        // Only 1 and -1 change the exchange section. Any other value keeps its current visibility.
        if(userMeritInfo.hide == 1){
            meritExchangeLayout.visibility=View.GONE
        }else if(userMeritInfo.hide == -1){
            meritExchangeLayout.visibility=View.VISIBLE
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        val viewId = view?.id
        if (viewId == R.id.ll_total_merit || viewId == R.id.ll_today_merit) {
            UrlRouter.openUrl(context, ApiList.getHostUrl() + "/h5/meritList.html", "")
        } else if (viewId == R.id.ll_merit_sort) {
            // A logged-out user gets the login prompt, and this tap does not open the rank page.
            if (!CalendarUserCenterHelper.isLoggedIn(context)) {
                CalendarUserCenterHelper.requireLogin(mActivity, null)
            } else {
                UrlRouter.openUrl(context, ApiList.getHostUrl() + "/h5/record/index.html#/", "")
            }
        } else if (viewId == R.id.ll_merit_exchange) {
            // The event is reported before navigation, whether or not a URL is set.
            StatisticReporter.reportEvent("积德中心-功德换好物-点击积德中心")
            UrlRouter.openUrl(context,meritInfo?.meritExchangeUrl, "")
        }
    }

    /**
     * The stored activity is used only by the login prompt in onClick, and it stays null until
     * this is called.
     */
    fun setActivity(activity: Activity?){
        this.mActivity = activity
    }
}
