/*
 * Builds a row of equal-width SimpleTabView tabs from a list of names and keeps their selected
 * state in step with a ViewPager2. A tab click moves the pager and marks that tab. A page change
 * reported through mPagerChangeCallback marks the matching tab, so both directions go through
 * refreshSelectedState. The order of mTabViewList is the index used for selection, descriptions
 * and pager positions.
 */
package com.hs.calendar.view

import com.hs.calendar.utils.getOrNull
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.hs.calendar.home.bless.view.SimpleTabView
import com.hs.calendar.utils.DisplayUtils
import com.hs.calendar.utils.LimitClickWrapper
import com.rj.util.log.StatisticReporter

/**
 * 横向的Tab切换
 */
open class HorizontalTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    //Tab的容器layout相关的属性
    private var mLayoutParams: LayoutParams? = null
    /**
     * An index here matches the pager position the tab was built for, as long as bindTabData runs
     * once. A second call appends new tabs after the existing ones.
     */
    private val mTabViewList = mutableListOf<SimpleTabView?>()

    //滚动ViewPager
    private var mPagerView: ViewPager2? = null

    //滚动监听
    private val mPagerChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            refreshSelectedState(position)
        }
    }
    init {
        initTabLayout()
    }
    /**
     * 单独更新某一个TAB的描述展示状态
     */
    open fun updateTabDesc(index:Int,isShowDesc:Boolean){
        // If no tab is found the result is null and the update is skipped.
        mTabViewList.getOrNull(index)?.refreshDescState(isShowDesc)
    }

    open fun bindTabData(tabList: List<String?>?) {
        tabList?.forEachIndexed { index, tabName  ->
            val trimTabName = if(tabName.isNullOrBlank()) null else tabName
            val tabItem = SimpleTabView(context)
            tabItem.setText(index, trimTabName)
            tabItem.setOnClickListener(
                LimitClickWrapper({
                    // The pager scrolls smoothly. Selection is also refreshed directly, so it
                    // updates even when no pager is bound.
                    mPagerView?.setCurrentItem(index, true)
                    refreshSelectedState(index)
                    // When the name is null, the string template reports the text null.
                    StatisticReporter.reportEvent("祈福首页-祈福导航-点击-$trimTabName")
                })
            )
            // All tabs share one LayoutParams with width 0 and weight 1. Four tabs therefore each
            // take a quarter of the row, less their margins.
            addView(tabItem, mLayoutParams)
            mTabViewList.add(tabItem)
        }
    }

    open fun bindViewPager(pagerView: ViewPager2?) {
        this.mPagerView = pagerView
        // Only this pager is remembered. Binding another one does not unregister the old callback.
        pagerView?.registerOnPageChangeCallback(mPagerChangeCallback)
    }

    open fun unbindViewPager() {
        mPagerView?.unregisterOnPageChangeCallback(mPagerChangeCallback)
    }

    private fun initTabLayout() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        setPadding(
            DisplayUtils.dp(2f),
            DisplayUtils.dp(6f),
            DisplayUtils.dp(2f),
            DisplayUtils.dp(6f)
        )

        // Width 0 with weight 1 lets the LinearLayout split the row evenly, with 4dp of margin on
        // each side.
        mLayoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT)
        mLayoutParams?.gravity = Gravity.CENTER_VERTICAL
        mLayoutParams?.marginStart = DisplayUtils.dp(4f)
        mLayoutParams?.marginEnd = DisplayUtils.dp(4f)
        mLayoutParams?.weight = 1f
    }

    /**
     * Selects the tab at position and clears all the others. A position outside the list leaves
     * every tab cleared.
     */
    private fun refreshSelectedState(position: Int) {
        mTabViewList.forEachIndexed { index, view ->
            view?.refreshSelectedState(index == position)
        }
    }

}
