/*
 * Fragment showing the bless tab as one RecyclerView driven by a MultiTypeAdapter. initView
 * registers for EventBus, maps each row class to a binder, then creates the presenter and starts
 * the first load. The presenter answers through onFetchSuccess, whose list replaces every adapter
 * item. Join and login-change events trigger the same load again until onDestroy unregisters, and
 * each time the tab becomes visible an exposure event is logged.
 */
package com.hs.calendar.home.bless.view

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hs.calendar.databinding.FragmentTabGeneralBlessBinding
import com.hs.calendar.eventbus.JoinedBlessEvent
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.hs.calendar.home.bless.presenter.IGeneralBlessPresenter
import com.hs.calendar.home.bless.view.binder.BlessEventEmptyBinder
import com.hs.calendar.home.bless.view.binder.BlessEventItemBinder
import com.hs.calendar.home.bless.view.binder.BlessEventTitleBinder
import com.hs.calendar.home.bless.view.binder.CardBlessBinder
import com.hs.calendar.home.bless.view.binder.ThreeSquareGridBinder
import com.hs.calendar.home.bless.view.binder.TwoSquareGridBinder
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.hs.calendar.http.entity.card.CardCommon
import com.hs.calendar.http.entity.tab.GeneralBlessEntity
import com.hs.calendar.module.bless.entity.BlessEventEmpty
import com.hs.calendar.module.bless.presenter.GeneralBlessPresenter
import com.hs.calendar.util.DensityUtils
import com.hs.calendar.view.footer.FooterViewProvider
import com.bellerio.widget.multitype.MultiTypeAdapter
import com.analytics.core.event.EventTracker
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GeneralBlessTabFragment : BaseTabFragment(), IGeneralBlessView {
    /**
     * Inflated in createView; initView and the handlers rely on it being set first.
     */
    private lateinit var binding: FragmentTabGeneralBlessBinding
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Assigned near the end of initView; the first load and both event handlers all go through it.
     */
    private lateinit var presenter: IGeneralBlessPresenter

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTabGeneralBlessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView(view: View?) {
        // Registration lasts until onDestroy, not just while the tab is visible, so the handlers
        // below can fire while the tab is hidden.
        EventBus.getDefault().register(this)
        mActivity.setClipPaddingView(binding.clipPaddingView)

        adapter = MultiTypeAdapter()
        // The footer is an empty spacer view, full width and 37 dp tall.
        adapter.registerFooterViewProvider(object : FooterViewProvider {
            override fun createView(inflater: LayoutInflater?, parent: ViewGroup?): View {
                return View(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(37f))
                }
            }
        })

        // 卡片
        val cardBlessBinder = CardBlessBinder().also {
            it.setActivity(activity).setEventKey("bless_tab_bless").setEventLabel("祈福首页-祈福卡片")
        }

        val twoSquareGridBinder = TwoSquareGridBinder().also {
            it.setActivity(activity).setEventKey("bless_tab_four_card").setEventLabel("祈福首页-运营卡片")
        }

        // Both grid binders share one event key and label, so their clicks are reported under the
        // same name.
        val threeSquareGridBinder = ThreeSquareGridBinder().also {
            it.setActivity(activity).setEventKey("bless_tab_four_card").setEventLabel("祈福首页-运营卡片")
        }

        // One CardCommon class feeds three binders; cardType 6 picks the bless card, 18 the
        // two-square grid, 19 the three-square grid, and any other value, e.g. 7, also uses the
        // two-square grid.
        adapter.registerOneToMany(CardCommon::class.java)
                .to(cardBlessBinder, twoSquareGridBinder, threeSquareGridBinder)
                .withClassLinker { cardCommon: CardCommon ->
                    when (cardCommon.cardType) {
                        6 -> CardBlessBinder::class.java
                        18 -> TwoSquareGridBinder::class.java
                        19 -> ThreeSquareGridBinder::class.java
                        else -> TwoSquareGridBinder::class.java
                    }
                }

        // Header rows, event rows and empty-state rows arrive as separate object types mixed into
        // the same list.
        adapter.register(GeneralBlessEntity.InfoFlows::class.java, BlessEventTitleBinder())
        adapter.register(GeneralBlessEntity.InfoFlows.InfoFlowItem::class.java, BlessEventItemBinder().also {
            it.setActivity(activity)
                    .setEventLabel("祈福首页-祈福活动")
        })
        adapter.register(BlessEventEmpty::class.java, BlessEventEmptyBinder())
        binding.recycle.layoutManager = LinearLayoutManager(context)
        binding.recycle.adapter = adapter

        // The presenter gets this fragment as its view and reports results back through
        // onFetchSuccess.
        presenter = GeneralBlessPresenter(this)
        presenter.fetchGeneralBlessData()
    }

    override fun onFetchSuccess(data: Pair<GeneralBlessEntity, List<Any>>) {
        // Only data.second is shown; the full list is swapped and every row redrawn, so each
        // refetch rebuilds the list rather than merging.
        adapter.setItems(data.second)
        adapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinedBlessEvent(event: JoinedBlessEvent) {
        // Skips the reload when the fragment is no longer attached, since the subscription
        // outlives attachment.
        if (!isAdded) return
        presenter.fetchGeneralBlessData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView; without it the bus would keep delivering to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: LoginStatusChangedEvent) {
        // Same guard and reload as a join event, so any login change refreshes the whole list.
        if (!isAdded) return
        presenter.fetchGeneralBlessData()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Logged on every visibility change to this tab, not once per creation.
        EventTracker.onEvent("祈福首页-曝光")
    }
}
