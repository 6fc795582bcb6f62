/*
 * Shows the bless tab as one RecyclerView backed by a MultiTypeAdapter. initView registers the
 * adapter's binders, then creates the presenter and starts the first fetch. The presenter replies
 * through onFetchSuccess, which swaps in the whole item list. EventBus is registered in initView
 * and unregistered in onDestroy. While the fragment is added, join and login events trigger a new
 * fetch.
 */
package com.bellerio.home.bless.view

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bellerio.databinding.FragmentTabGeneralBlessBinding
import com.bellerio.eventbus.JoinedBlessEvent
import com.hs.calendar.event2.LoginStatusChangedEvent
import com.bellerio.home.bless.presenter.GeneralBlessPresenter
import com.hs.calendar.home.bless.presenter.IGeneralBlessPresenter
import com.bellerio.home.bless.view.binder.BlessEventEmptyBinder
import com.bellerio.home.bless.view.binder.BlessEventItemBinder
import com.bellerio.home.bless.view.binder.BlessEventTitleBinder
import com.bellerio.home.bless.view.binder.CardBlessBinder
import com.bellerio.home.bless.view.binder.ThreeSquareGridBinder
import com.bellerio.home.bless.view.binder.TwoSquareGridBinder
import com.bellerio.home.textholder.EmptyBlessEvent
import com.hs.calendar.home.ui.fragment.BaseTabFragment
import com.bellerio.http.entity.tab.GeneralBlessEntity
import com.bellerio.http.entity.wish.CardBlessEntity
import com.bellerio.utils.DensityUtils
import com.bellerio.widget.multitype.ItemViewBinder
import com.bellerio.widget.multitype.ItemViewCreator
import com.bellerio.widget.multitype.MultiTypeAdapter
import com.rj.util.EventTracker as EventStatistics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GeneralBlessTabFragment : BaseTabFragment(), IGeneralBlessView {
    private lateinit var mViewBinding: FragmentTabGeneralBlessBinding
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * Assigned at the end of initView; the event handlers depend on it being set by then.
     */
    private lateinit var mPresenter: IGeneralBlessPresenter

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = FragmentTabGeneralBlessBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun initView(view: View?) {
        EventBus.getDefault().register(this)
        baseActivity.setClipPaddingView(mViewBinding.clipTitleView)
        mAdapter = MultiTypeAdapter().apply {
            // The header is a blank full-width view, 37dp tall, placed above the first module.
            addHeader(object : ItemViewCreator() {
                override fun createView(inflater: LayoutInflater?, parent: ViewGroup?): View {
                    return View(this@GeneralBlessTabFragment.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(37f))
                    }
                }
            })
            val cardBlessBinder = CardBlessBinder()
            cardBlessBinder.withActivity(activity)
                .setStatTag("bless_tab_bless")
                .setStatName("祈福首页-祈福卡片")
            val twoSquareGridBinder = TwoSquareGridBinder()
            // Both grid binders report under the same stat tag and name.
            twoSquareGridBinder.withActivity(activity)
                .setStatTag("bless_tab_four_card")
                .setStatName("祈福首页-运营卡片")
            val threeSquareGridBinder = ThreeSquareGridBinder()
            threeSquareGridBinder.withActivity(activity)
                .setStatTag("bless_tab_four_card")
                .setStatName("祈福首页-运营卡片")
            // A single CardBlessEntity class maps to three binders, and resolveCardBinderClass
            // picks one per item from its cardType.
            registerOneToMany(CardBlessEntity::class.java)
                .to(
                    cardBlessBinder,
                    twoSquareGridBinder,
                    threeSquareGridBinder
                )
                .withClassLinker { entity ->
                    resolveCardBinderClass(entity)
                }
            // The InfoFlows object itself is drawn as the section title row.
            register(GeneralBlessEntity.InfoFlows::class.java, BlessEventTitleBinder())
            val blessEventItemBinder = BlessEventItemBinder()
            blessEventItemBinder.withActivity(activity)
                .setStatName("祈福首页-祈福活动")
            register(GeneralBlessEntity.InfoFlows.InfoFlowItem::class.java, blessEventItemBinder)
            register(EmptyBlessEvent::class.java, BlessEventEmptyBinder())
        }
        mViewBinding.blessTabList.apply {
            layoutManager = LinearLayoutManager(this@GeneralBlessTabFragment.context)
            adapter = mAdapter
        }
        // The presenter keeps this fragment as its view and calls back into it.
        mPresenter = GeneralBlessPresenter(this).also {
            it.fetchGeneralBlessData()
        }
    }

    override fun onFetchSuccess(blessData: Pair<GeneralBlessEntity, List<Any>>) {
        // The whole list is replaced, and notifyDataSetChanged redraws every row.
        mAdapter.items = blessData.second
        mAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun joinedBlessEvent(event: JoinedBlessEvent) {
        // Events that arrive while the fragment is not attached are ignored.
        if (!isAdded) {
            return
        }
        mPresenter.fetchGeneralBlessData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: LoginStatusChangedEvent) {
        if (!isAdded) {
            return
        }
        mPresenter.fetchGeneralBlessData()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The exposure event is reported each time the tab becomes visible.
        EventStatistics.reportEvent("祈福首页-曝光")
    }

    // Card type 6 is the bless card, 19 the three-item grid, anything else the two-by-two grid
    private fun resolveCardBinderClass(data: CardBlessEntity): Class<out ItemViewBinder<CardBlessEntity, *, *>> {
        // The presenter only assigns 6, 18 or 19, so the else branch covers any other value.
        return when(data.cardType) {
            6 -> CardBlessBinder::class.java
            18 -> TwoSquareGridBinder::class.java
            19 -> ThreeSquareGridBinder::class.java
            else -> TwoSquareGridBinder::class.java
        }
    }
}
