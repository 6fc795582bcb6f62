/*
 * A fortune card view that inflates its layout and binds a fortune page into an overall donut
 * gauge and four sub-score bars, labelled with the selected user's name. Construction runs
 * initView and then refreshData, so every lateinit view is bound before any data is written.
 * Tapping the name opens a user popup built from a cached related-user list, and tapping the card
 * opens the fortune activity. refreshRelatedData later adjusts that popup and relabels the name.
 * Both refreshData and the popup cast the context to CalendarBaseActivity, so the view must be
 * created inside such an activity.
 */
package com.bellerio.home.fortune.view.binder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.bellerio.R
import com.bellerio.activity.FortuneActivity
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.FortuneDataManager
import com.bellerio.data.UserInfoStore
import com.bellerio.home.CacheStore
import com.bellerio.home.ui.fragment.fortune.view.FortuneHorizontalProgressView
import com.bellerio.home.ui.fragment.fortune.view.FortuneUserPopBuilder
import com.hs.calendar.http.entity.tab.fortune.FortunePage
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.preferences.FortunePreferences
import com.hs.calendar.view.DonutProgress
import com.rj.base.BaseApplication
import com.rj.util.ToastUtils
import com.rj.util.statistic.StatisticHelper
import java.util.Calendar

class FortuneTabHeaderView : FrameLayout {
	private val hostContext: Context
	private lateinit var popDropDownView: View
	/**
	 * Stays null until the first tap on the name, so the safe calls in refreshRelatedData do
	 * nothing before that.
	 */
	private var popupBuilder: FortuneUserPopBuilder? = null

	private lateinit var userNameView: TextView
	private lateinit var demoTagView: TextView
	private lateinit var progressView: DonutProgress
	private lateinit var moneyValueView: TextView
	private lateinit var moneySeekbar: FortuneHorizontalProgressView
	private lateinit var healthValueView: TextView
	private lateinit var healthSeekbar: FortuneHorizontalProgressView
	private lateinit var workValueView: TextView
	private lateinit var workSeekbar: FortuneHorizontalProgressView
	private lateinit var loveValueView: TextView
	private lateinit var loveSeekbar: FortuneHorizontalProgressView
	private lateinit var wholeDescView: TextView

	constructor(context: Context) : this(context, null)

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		hostContext = context
		// initView must run first, because refreshData writes to the lateinit views and would
		// throw UninitializedPropertyAccessException if they were not yet bound.
		initView(context)
		refreshData()
	}

	fun initView(context: Context) {
		val rootView = LayoutInflater.from(context).inflate(R.layout.card_fortune_tab_fortune, this)
		popDropDownView = rootView.findViewById(R.id.view_pop_win_drop_down)
		userNameView = rootView.findViewById(R.id.tv_card_fortune_user_name)
		demoTagView = rootView.findViewById(R.id.tv_card_fortune_demo_tag)
		progressView = rootView.findViewById(R.id.dp_card_fortune_tab_whole)
		moneyValueView = rootView.findViewById(R.id.tv_card_fortune_value_money)
		moneySeekbar = rootView.findViewById(R.id.sb_card_fortune_sub_money)
		healthValueView = rootView.findViewById(R.id.tv_card_fortune_value_health)
		healthSeekbar = rootView.findViewById(R.id.sb_card_fortune_sub_health)
		workValueView = rootView.findViewById(R.id.tv_card_fortune_value_work)
		workSeekbar = rootView.findViewById(R.id.sb_card_fortune_sub_work)
		loveValueView = rootView.findViewById(R.id.tv_card_fortune_value_love)
		loveSeekbar = rootView.findViewById(R.id.sb_card_fortune_sub_love)
		wholeDescView = rootView.findViewById(R.id.tv_card_fortune_whole_desc)

		// The header itself is passed in so the companion function can reach its private fields
		// and store the popup builder.
		userNameView.setOnClickListener(DebouncedClickListener { showUserPopup(context, this, it) })
		rootView.setOnClickListener(DebouncedClickListener { openFortuneActivity(context, it) })
	}

	fun refreshData() {
		var fortunePage: FortunePage?
		val activity = hostContext as CalendarBaseActivity
		// A loading dialog that is still showing is taken as the end of a fortune-owner switch, so
		// it is dismissed and a success toast is shown.
		if(activity.isLoading()) {
			activity.dismissLoading()
			ToastUtils.showResource(R.string.switch_fortune_owner_success)
		}
		// When fortune is opened, today's page is fetched with a null first argument and the
		// current time. Otherwise the demo tag, demo name and demo page are used.
		if (UserInfoStore.isFortuneOpened(hostContext)) {
			demoTagView.visibility = View.GONE
			fortunePage = FortuneDataManager.getTodayPageFor(null, Calendar.getInstance())
		} else {
			demoTagView.visibility = View.VISIBLE
			userNameView.text = BaseApplication.getInstance().getString(R.string.fortune_demo_user_name)
			fortunePage = FortuneDataManager.getDemoPage()
		}
		// A null page leaves the gauge and description with whatever they showed before.
		if(fortunePage != null) {
			fortunePage.whole?.let {
				progressView.innerBottomText = it.evaluation
				progressView.text = it.index.toString()
				progressView.progress = it.index.toFloat()
				wholeDescView.text = it.analysis
			}
		}
		
		// A non-blank current user name overrides the demo name set above, even in demo mode.
		val currentUserName = FortuneDataManager.getCurrentUserName()
		if (!currentUserName.isNullOrBlank()) {
			userNameView.text = currentUserName
		}
		// Each sub-score writes the same index to its label and its bar. A missing section keeps
		// its old values.
		if(fortunePage != null) {
			fortunePage.fortuneMoney?.let {
				moneyValueView.text = it.index.toString()
				moneySeekbar.setProgress(it.index)
			}
		}
		if(fortunePage != null) {
			fortunePage.fortuneHealth?.let {
				healthValueView.text = it.index.toString()
				healthSeekbar.setProgress(it.index)
			}
		}
		if(fortunePage != null) {
			fortunePage.fortuneWork?.let {
				workValueView.text = it.index.toString()
				workSeekbar.setProgress(it.index)
			}
		}
		if(fortunePage != null) {
			fortunePage.fortuneLove?.let {
				loveValueView.text = it.index.toString()
				loveSeekbar.setProgress(it.index)
			}
		}
	}

	// -1: nothing to refresh, -2: dismiss the popup, otherwise remove that related user from it
	fun refreshRelatedData(relatedId: Int) {
		// Only -1 returns before the name label is touched. -2 and every other id go on to relabel
		// it.
		if (relatedId == -1) {
			return
		} else if (relatedId == -2) {
			popupBuilder?.dismiss()
		} else {
			popupBuilder?.deleteRelatedUser(relatedId)
		}
		// When logged in, a showFortuneOrRelated value of 0 shows the current user and any other
		// value shows the login user. When logged out, the not-logged-in user is shown. A missing
		// user falls back to the fixed label.
		if (CalendarUserCenterHelper.isLoggedIn(context)) {
			val loginUser = UserInfoStore.getLoginUser(context)
			val showFortuneOrRelated =
				FortunePreferences.showFortuneOrRelated
			if (showFortuneOrRelated == 0) {
				val otherUser = UserInfoStore.getCurrentUser(context)
				userNameView.text =
					if (otherUser == null) "我自己" else otherUser.name
			} else {
				userNameView.text =
					if (loginUser == null) "我自己" else loginUser.name
			}
		} else {
			val tourUser = UserInfoStore.getNotLoginUser(context)
			userNameView.text = if (tourUser == null) "我自己" else tourUser.name
		}
	}

	companion object {
		private fun showUserPopup(context: Context, clazz: FortuneTabHeaderView, view: View) {
			// Stays null when the user is logged in but the current user is missing or not valid,
			// so the popup is then built with a null list.
			var localList: List<UserInformation>? = null
			if (CalendarUserCenterHelper.isLoggedIn(context)) {
				if (UserInfoStore.getCurrentUser(context)?.isValid() == true) {
					localList = CacheStore.getListCache(
						"cache_key_related_info",
						UserInformation::class.java
					)
				}
			} else {
				localList = CacheStore.getListCache(
					"cache_not_login_key_related_info",
					UserInformation::class.java
				)
			}
			// Each tap builds a new popup builder and replaces the stored reference without
			// dismissing the earlier one.
			clazz.popupBuilder = FortuneUserPopBuilder(clazz.hostContext as CalendarBaseActivity, localList)
			clazz.popupBuilder?.showAsDropDown(clazz.popDropDownView, object : FortuneUserPopBuilder.OnFortuneUserPopListener {
				override fun onDismiss() {
				}

				// The name chosen in the popup goes straight to the label, and it may be null.
				override fun onChanged(name: String?) {
					clazz.userNameView.text = name
				}
			})
			// The event is reported on every tap, after the popup is shown.
			StatisticHelper.reportEvent("运势tab页-运势卡片-角色切换-点击")
		}

		private fun openFortuneActivity(context: Context, rootView: View) {
			FortuneActivity.start(context, "");
			StatisticHelper.reportEvent("运势tab页-运势卡片-点击")
		}
	}
}
