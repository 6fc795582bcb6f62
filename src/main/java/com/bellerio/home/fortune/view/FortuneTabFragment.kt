/*
 * Runs the fortune tab: a vertical list with a header view and typed cards, and a first-run guide
 * overlay with a birth-date picker. initView subscribes to EventBus and a local broadcast action,
 * sets up the adapter's binders and per-item class linkers, then asks the presenter to fetch; the
 * presenter hands the item list back through onFetchSuccess. Picking a date in the guide either
 * saves the birthday to the server and then fetches fortune data (logged in) or opens fortune from
 * locally stored info. A successful fetch, or a Counter event once fortune is opened, hides the
 * guide. onDestroy undoes both subscriptions made in initView.
 */
package com.bellerio.home.fortune.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellerio.R
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.data.FortuneDataManager
import com.bellerio.data.UserInfoStore
import com.bellerio.model.Counter
import com.bellerio.home.base.ad.MobAdInfo
import com.hs.calendar.home.calendar.view.CalendarRecyclerView
import com.bellerio.home.fortune.presenter.FortuneTabPresenter
import com.bellerio.home.fortune.presenter.IFortuneTabPresenter
import com.bellerio.home.fortune.view.binder.FortuneCalculateBinder
import com.bellerio.home.fortune.view.binder.FortuneInfoBinder
import com.bellerio.home.fortune.view.binder.FortuneInfoFlowTitleBinder
import com.bellerio.home.fortune.view.binder.FortuneMobAdBinder
import com.bellerio.home.fortune.view.binder.FortuneQuestionsBinder
import com.bellerio.home.fortune.view.binder.FortuneTabHeaderView
import com.bellerio.home.fortune.view.binder.FortuneToolsBinder
import com.bellerio.home.fortune.view.binder.NoMoreBinder
import com.hs.calendar.home.policy.MainTabManager
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.http.api.ApiProvider
import com.hs.calendar.http.entity.card.CardCommon
import com.bellerio.http.entity.questionandanswer.CardQuestion
import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.hs.calendar.http.entity.tab.fortune.FortuneInfoFlow
import com.hs.calendar.http.entity.user.UploadInfoResponse
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.preferences.FortuneTabPreferences
import com.bellerio.view.AlertTimePickerView
import com.bellerio.widget.multitype.ItemViewBinder
import com.bellerio.widget.multitype.ItemViewCreator
import com.bellerio.widget.multitype.MultiTypeAdapter
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.statistic.StatisticHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FortuneTabFragment : BaseTabFragment(), IFortuneTabView {

    /**
     * Reads baseActivity on every access instead of caching it, so it reflects the current host.
     */
    private val hostActivity get() = baseActivity

    private lateinit var guidePickView: AlertTimePickerView

    private lateinit var guideLayout: ViewGroup

    private lateinit var guideSkip: View

    private lateinit var presenter: IFortuneTabPresenter

    private lateinit var recycleView: CalendarRecyclerView

    private lateinit var adapter: MultiTypeAdapter

    /**
     * Built in initView and null before that, so the receiver and the Counter handler reach it
     * through safe calls.
     */
    private var headerView: FortuneTabHeaderView? = null

    /**
     * Reacts only to UPDATE_FORTUNE_CALENDAR_ACTION; any other action delivered here is ignored.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == UPDATE_FORTUNE_CALENDAR_ACTION) {
                headerView?.refreshData()
            }
        }
    }

    /**
     * Only onSuccess acts: it hides the guide once fortune data arrives after the guide picker was
     * used; start, failure and abort leave the overlay as it is.
     */
    private val fetchFortuneListener = object : FortuneDataManager.FetchFortuneListener {
        override fun onStart() {
        }

        override fun onSuccess() {
            guideLayout.visibility = View.GONE
        }

        override fun onFailed() {
        }

        override fun onAbort() {
        }

    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_tab_fortune, container, false)
    }

    override fun initView(contentView: View?) {
        // Paired with the unregister calls in onDestroy; the Counter subscriber below depends on
        // this registration.
        EventBus.getDefault().register(this)
        if (hostActivity != null) {
            val intentFilter = IntentFilter()
            intentFilter.addAction(UPDATE_FORTUNE_CALENDAR_ACTION)
            // The receiver is registered only when a host activity exists at this point.
            hostActivity!!.registerReceiver(broadcastReceiver, intentFilter)
        }
        contentView?.apply {
            val clipPaddingView: View = findViewById<View>(R.id.view_clip_title_view)
            // When isFortuneTab returns true, the clip view is shown and handed to the host
            // activity; otherwise it is hidden.
            if (MainTabManager.isFortuneTab()) {
                clipPaddingView.visibility = View.VISIBLE
                hostActivity.setClipPaddingView(clipPaddingView)
            } else {
                clipPaddingView.visibility = View.GONE
            }

            guideLayout = findViewById(R.id.ll_fortune_tab_guide)
            // Swallow clicks so they do not reach the list underneath the guide
            guideLayout.setOnClickListener {
            }

            guideSkip = findViewById(R.id.tv_fortune_tab_guide_skip)
            // The wrapped listener hides the overlay and reports the skip event.
            guideSkip.setOnClickListener(DebouncedClickListener(object : OnLimitClickListener {
                override fun onClick(v: View?) {
                    guideLayout.visibility = View.GONE
                    StatisticHelper.reportEvent("运势tab页-引导页面-跳过-点击")
                }
            }))

            guidePickView = findViewById(R.id.view_fortune_tab_guide_pick)
            // Initial date shown in the picker before the user changes it.
            guidePickView.setDate(1985, 5, 15)
            // Opens fortune with the picked date first, reports the switch event only if the
            // span-days switch was clicked, then always reports the view event.
            guidePickView.setOnTimePickEventListener { v, time, isSpanDaysSwitchClicked ->
                openFortuneFromGuide(time)
                if (isSpanDaysSwitchClicked) {
                    StatisticHelper.reportEvent("运势tab页-引导页面-切换选项-点击")
                }
                StatisticHelper.reportEvent("运势tab页-引导页面-查看专属运势-点击")
            }

            recycleView = findViewById(R.id.rv_fortune_tab)

            headerView = FortuneTabHeaderView(hostActivity);

            adapter = MultiTypeAdapter()
            // The header slot always shows the single headerView at full width and wrapped height,
            // or a blank View if it is null.
            adapter.addHeader(object : ItemViewCreator() {
                override fun createView(
                    inflater: LayoutInflater?,
                    parent: ViewGroup?
                ): View {
                    headerView?.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    return headerView ?: View(this@apply.context)
                }
            })

            val fortuneCalculateBinder = FortuneCalculateBinder().withActivity(hostActivity)
            val fortuneToolsBinder = FortuneToolsBinder().withActivity(hostActivity)
            // CardCommon items can render with either binder; getCardBinderClass picks one per
            // item.
            adapter.registerOneToMany(CardCommon::class.java)
                .to(fortuneCalculateBinder, fortuneToolsBinder)
                .withClassLinker { common: CardCommon -> getCardBinderClass(common) }

            adapter.register(MobAdInfo::class.java, FortuneMobAdBinder())

            val fortuneQuestionsBinder = FortuneQuestionsBinder()
            adapter.register(CardQuestion::class.java, fortuneQuestionsBinder.withActivity(hostActivity))

            val fortuneTitleBinder =  FortuneInfoFlowTitleBinder()
            adapter.register(FortuneTabEntity.CardInfoFlow::class.java, fortuneTitleBinder)

            val fortuneInfoBinder = FortuneInfoBinder().setActivity(hostActivity).setAdKey("yunshitab_image_text_ad")
            val fortuneNoMoreBinder = NoMoreBinder()
            // FortuneInfoFlow items are split between a content binder and an end-of-list binder
            // by getInfoFlowBinderClass.
            adapter.registerOneToMany(FortuneInfoFlow::class.java)
                .to(fortuneInfoBinder, fortuneNoMoreBinder)
                .withClassLinker { common: FortuneInfoFlow -> getInfoFlowBinderClass(common) }
            recycleView.setLayoutManager(LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
            recycleView.adapter = adapter

            // The presenter gets this view and reports back through onFetchSuccess, which needs
            // the adapter set up above.
            presenter = FortuneTabPresenter(this@FortuneTabFragment)
            presenter.fetchTabData()

            FortuneDataManager.queryRelatedUsers(hostActivity, -1)

            // The guide appears only while fortune is not opened and the preference allows it; it
            // is marked shown as soon as it becomes visible, not when it is skipped or used.
            if (!UserInfoStore.isFortuneOpened(hostActivity) && FortuneTabPreferences.shouldShowAdGuide) {
                guideLayout.visibility = View.VISIBLE
                FortuneTabPreferences.markAdGuideShowed()
                StatisticHelper.reportEvent("运势tab页-引导页面-曝光")
            } else {
                guideLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces the whole item list with the second element of the pair; the entity in the first
     * element is not used here.
     */
    override fun onFetchSuccess(t: Pair<FortuneTabEntity, List<Any>>) {
        adapter.setItems(t.second)
        adapter.notifyDataSetChanged()
    }

    /**
     * Removes the EventBus subscription and the broadcast receiver added in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        hostActivity?.unregisterReceiver(broadcastReceiver)
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        StatisticHelper.reportEvent("运势tab页-曝光")
        StatisticHelper.reportEvent("fortuneTabShow")
    }

    /**
     * Both branches set the same fields on an existing record or a fresh one. The month is stored
     * plus one, so a picked month of 4 becomes bornMonth 5. Logged-in users go through
     * saveBasicInfo; others go through FortuneDataManager with local info. Either way
     * fetchFortuneListener hides the guide on success.
     */
    private fun openFortuneFromGuide(result: AlertTimePickerView.PickedTime) {
        if (CalendarUserCenterHelper.isLoggedIn(hostActivity)) {
            val userInformation = UserInfoStore.getLoginUserInformation(hostActivity) ?: UserInformation()
            userInformation.name = "我自己"
            userInformation.bornYear = result.year
            userInformation.bornMonth = result.month + 1
            userInformation.bornDay = result.day
            saveBasicInfo(userInformation, fetchFortuneListener)
        } else {
            val userInformation = UserInfoStore.getLocalUserInformation(hostActivity) ?: UserInformation()
            userInformation.name = "我自己"
            userInformation.bornYear = result.year
            userInformation.bornMonth = result.month + 1
            userInformation.bornDay = result.day
            FortuneDataManager.openRelatedFortune2(hostActivity, userInformation, fetchFortuneListener)
        }
    }

    /**
     * cardType 10 selects the calculate binder; any other value, such as 3, falls to the tools
     * binder.
     */
    private fun getCardBinderClass(cardCommon: CardCommon): Class<out ItemViewBinder<CardCommon, *, *>> {
        return if (cardCommon.cardType == 10) {
            FortuneCalculateBinder::class.java
        } else {
            FortuneToolsBinder::class.java
        }
    }

    /**
     * A type of -1 marks the trailing no-more item; every other type renders as normal content.
     */
    private fun getInfoFlowBinderClass(infoFlow: FortuneInfoFlow): Class<out ItemViewBinder<FortuneInfoFlow, *, *>> {
        return if (infoFlow.type == -1) {
            NoMoreBinder::class.java
        } else {
            FortuneInfoBinder::class.java
        }
    }

    /**
     * Runs on the main thread. Passes the event count to the header, and hides the guide when
     * fortune is already opened, for example after it was opened from another screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshRelatedInfo(event: Counter) {
        headerView?.refreshRelatedData(event.count)
        if (UserInfoStore.isFortuneOpened(hostActivity)) {
            if (guideLayout.visibility == View.VISIBLE) {
                guideLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Posts the user info under the current passport id. The response is used only when HttpUtils
     * reports success, status equals 1 and userInfo is non-null; otherwise it returns silently. On
     * a valid response the server's userInfo is stored as the login record, fortune is flagged
     * opened, and a fetch is started with the given listener. Network failures and thrown
     * exceptions are swallowed, so the guide stays visible in those cases.
     */
    private fun saveBasicInfo(information: UserInformation, fetchFortuneListener: FortuneDataManager.FetchFortuneListener?) {
        try {
            val passportId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext())
            ApiProvider.apiList.saveBasicInfo(passportId, FortuneDataManager.buildUserParams(information))
                .enqueue(object : Callback<Response<UploadInfoResponse>> {
                    override fun onResponse(
                        call: Call<Response<UploadInfoResponse>>?,
                        response: Response<UploadInfoResponse>?
                    ) {
                        if (!HttpUtils.isSuccess(response)
                            || response?.data?.status != 1
                            || response.data?.userInfo == null
                        ) {
                            return
                        }

                        response.data?.userInfo?.let { userInformation ->
                            UserInfoStore.saveLoginUserInformation(hostActivity, response.data?.userInfo)
                            UserInfoStore.setFortuneOpened(hostActivity, true)
                            FortuneDataManager.fetchFortuneData(hostActivity, userInformation, true, 1, false, false, fetchFortuneListener)
                        }
                    }

                    override fun onFailure(call: Call<Response<UploadInfoResponse>>?, e: Throwable?) {
                    }
                })
        } catch (_: Exception) {
        }
    }

    private companion object {
        /**
         * Broadcast action that makes the header reload its data.
         */
        const val UPDATE_FORTUNE_CALENDAR_ACTION = "action_update_fortune_calendar2345"
    }
}
