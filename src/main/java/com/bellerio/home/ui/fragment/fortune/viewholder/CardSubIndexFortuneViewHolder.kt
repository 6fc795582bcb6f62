/*
 * Binds a fortune index card in a RecyclerView that has four category tabs, switching its analysis
 * text, text-link ad and teletext ad as the user changes tabs. Each bind creates an IntRef that
 * records the selected tab. TabListener writes to it, and the ad-link click handler reads it to
 * pick which category's link to open and which event name to report. The tab listener is
 * registered before the index is handed to the tab view, and all view updates go through the
 * holder's private view fields.
 */
package com.bellerio.home.ui.fragment.fortune.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellerio.R
import com.hs.calendar.home.ui.fragment.fortune.view.FortuneTeletextAdView
import com.hs.calendar.http.entity.tab.fortune.FortuneIndex
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.view.FortuneTabView
import com.rj.base.BaseApplication
import com.rj.util.statistic.StatisticHelper
import kotlin.jvm.internal.Ref

/**
 * The holder keeps fortuneType to choose the event-name placeholder. Tab content comes only from
 * the FortuneIndex passed to onBindViewHolder.
 */
class CardSubIndexFortuneViewHolder(itemView: View, private val fortuneType: Int, sourceFrom: String?) :
    RecyclerView.ViewHolder(itemView) {
    private val tabView: FortuneTabView
    private val descView: TextView
    private val adLinkLayout: View
    private val adLinkView: TextView
    private val adTeletextView: FortuneTeletextAdView

    init {
        tabView = itemView.findViewById(R.id.tab_fortune_sub_index)
        descView = itemView.findViewById(R.id.tv_fortune_sub_index_desc)
        adLinkLayout = itemView.findViewById(R.id.ll_fortune_sub_index_ad_link)
        adLinkView = itemView.findViewById(R.id.tv_fortune_sub_index_ad_link)
        adTeletextView = itemView.findViewById(R.id.ad_fortune_sub_index_teletext)
    }

    /**
     * Recomputed on every read from the application context. fortuneType 0, 1 and 2 map to the
     * today, week and month tab strings.
     */
    private val eventPlaceHolder: String
        get() {
            return when (fortuneType) {
                0 -> BaseApplication.ctx()
                    .getString(R.string.fortune_tab_today)

                1 -> BaseApplication.ctx()
                    .getString(R.string.fortune_tab_week)

                2 -> BaseApplication.ctx()
                    .getString(R.string.fortune_tab_month)

                else -> ""
            }
        }

    /**
     * Does nothing unless the model is a FortuneIndex. In that case, listeners set by an earlier
     * bind stay attached to the views.
     */
    fun onBindViewHolder(model: Any?) {
        // A fresh ref on each bind keeps the click handler from reading the tab state of a
        // previously bound item. It starts at 0, so a click before any tab selection is handled as
        // the money tab.
        val tabType = Ref.IntRef()
        if (model is FortuneIndex) {
            // The listener is set before setFortuneIndex, so any selection callback raised while
            // the index is applied already reaches it and updates tabType.
            tabView.setTabListener(TabListener(model, tabType, this))
            tabView.setFortuneIndex(model)

            // The handler reads tabType.element when the click happens, not when the handler is
            // created, so it follows later tab switches. For example, with fortuneType 1 and tab 2
            // selected, it opens work's adLink and reports the work event name prefixed with the
            // week string.
            adLinkLayout.setOnClickListener(
                DebouncedClickListener { v: View ->
                    var adEvent: String? = null
                    // "##" is replaced with the period name of this card
                    when (tabType.element) {
                        0 -> {
                            model.money?.adLink?.run {
                                onClick(itemView.context)
                            }
                            adEvent = "##运-财富-文字链广告-点击".replace(
                                "##", eventPlaceHolder, false
                            )
                        }

                        1 -> {
                            model.health?.adLink?.run {
                                onClick(itemView.context)
                            }
                            adEvent = "##运-健康-文字链广告-点击".replace(
                                "##", eventPlaceHolder, false
                            )
                        }

                        2 -> {
                            model.work?.adLink?.run {
                                onClick(itemView.context)
                            }
                            adEvent = "##运-事业-文字链广告-点击".replace(
                                "##", eventPlaceHolder, false
                            )
                        }

                        3 -> {
                            model.love?.adLink?.run {
                                onClick(itemView.context)
                            }
                            adEvent = "##运-婚恋-文字链广告-点击".replace(
                                "##", eventPlaceHolder, false
                            )
                        }
                    }

                    // The event is reported even when the category or its adLink is null and no
                    // link was opened.
                    StatisticHelper.reportEvent(adEvent)
                }
            )
        }

    }

    /**
     * A nested class can read the outer holder's private views, which is why the holder is passed
     * in explicitly.
     */
    class TabListener(
        private val index: FortuneIndex,
        private val tabType: Ref.IntRef,
        private val holder: CardSubIndexFortuneViewHolder
    ) : FortuneTabView.OnTabListener {
        /**
         * select 0 to 3 map to the money, health, work and love categories. If the selected
         * category is null, its block is skipped and the views keep the previous tab's content,
         * but tabType is still updated below.
         */
        override fun onTabSelected(select: Int, prevSelected: Int) {
            when (select) {
                0 -> {
                    // Text and visibility are set in both directions on every selection. Recycled
                    // views and earlier tabs can leave stale state, so each branch must also hide
                    // what it doesn't use.
                    index.money?.let { money ->

                        holder.descView.text = money.analysis

                        // A null adLink, null text or whitespace-only text all count as no link,
                        // which hides the layout.
                        var hasAdLink = false
                        if (money.adLink?.text?.isNotBlank() == true) {
                            hasAdLink = true
                            holder.adLinkView.text = money.adLink?.text
                            holder.adLinkLayout.visibility = View.VISIBLE
                        }
                        if (!hasAdLink) {
                            holder.adLinkLayout.visibility = View.GONE
                        }

                        val adData = money.adver
                        // The teletext title is built by formatting fortune_teletext_title with
                        // this category's name, so each tab gets its own heading.
                        adData?.let { ad ->
                            val placeHolder = BaseApplication.ctx()
                                .getString(R.string.fortune_category_money)
                            val teletextTitle = BaseApplication.ctx()
                                .getString(R.string.fortune_teletext_title, placeHolder)
                            // The ad's own sourceFrom is passed back to it before bindData, so the
                            // teletext view receives an ad whose source has been set by type.
                            ad.setSourceFromByType(ad.sourceFrom)
                            holder.adTeletextView.bindData(teletextTitle, ad)
                            holder.adTeletextView.visibility = View.VISIBLE
                        }

                        // This is checked separately from the let above so that a missing adver
                        // hides the teletext view left visible by another tab.
                        if (adData == null) {
                            holder.adTeletextView.visibility = View.GONE
                        }
                    }

                }

                // Same steps as the money branch, using the health fields and the health category
                // name.
                1 -> {
                    index.health?.let { health ->

                        holder.descView.text = health.analysis

                        // This is overwritten by the same text when the link is non-blank. When
                        // the link is blank, the text is still set, but the layout is hidden.
                        holder.adLinkView.text = health.adLink?.text

                        var hasAdLink = false
                        if (health.adLink?.text?.isNotBlank() == true) {
                            hasAdLink = true
                            holder.adLinkView.text = health.adLink?.text
                            holder.adLinkLayout.visibility = View.VISIBLE
                        }
                        if (!hasAdLink) {
                            holder.adLinkLayout.visibility = View.GONE
                        }

                        val adData = health.adver
                        adData?.let { ad ->
                            val placeHolder = BaseApplication.ctx()
                                .getString(R.string.fortune_category_health)
                            val teletextTitle = BaseApplication.ctx()
                                .getString(R.string.fortune_teletext_title, placeHolder)
                            ad.setSourceFromByType(ad.sourceFrom)
                            holder.adTeletextView.bindData(teletextTitle, ad)
                            holder.adTeletextView.visibility = View.VISIBLE
                        }

                        if (adData == null) {
                            holder.adTeletextView.visibility = View.GONE
                        }

                    }

                }

                // Same steps as the money branch, using the work fields and the work category
                // name.
                2 -> {
                    index.work?.let { work ->

                        holder.descView.text = work.analysis

                        holder.adLinkView.text = work.adLink?.text

                        var hasAdLink = false
                        if (work.adLink?.text?.isNotBlank() == true) {
                            hasAdLink = true
                            holder.adLinkView.text = work.adLink?.text
                            holder.adLinkLayout.visibility = View.VISIBLE
                        }
                        if (!hasAdLink) {
                            holder.adLinkLayout.visibility = View.GONE
                        }


                        val adData = work.adver
                        adData?.let { ad ->
                            val placeHolder = BaseApplication.ctx()
                                .getString(R.string.fortune_category_work)
                            val teletextTitle = BaseApplication.ctx()
                                .getString(R.string.fortune_teletext_title, placeHolder)
                            ad.setSourceFromByType(ad.sourceFrom)
                            holder.adTeletextView.bindData(teletextTitle, ad)
                            holder.adTeletextView.visibility = View.VISIBLE
                        }

                        if (adData == null) {
                            holder.adTeletextView.visibility = View.GONE
                        }

                    }

                }

                // Same steps as the money branch, using the love fields and the love category
                // name.
                3 -> {
                    index.love?.let { love ->

                        holder.descView.text = love.analysis

                        holder.adLinkView.text = love.adLink?.text

                        var hasAdLink = false
                        if (love.adLink?.text?.isNotBlank() == true) {
                            hasAdLink = true
                            holder.adLinkView.text = love.adLink?.text
                            holder.adLinkLayout.visibility = View.VISIBLE
                        }
                        if (!hasAdLink) {
                            holder.adLinkLayout.visibility = View.GONE
                        }

                        val adData = love.adver
                        adData?.let { ad ->
                            val placeHolder = BaseApplication.ctx()
                                .getString(R.string.fortune_category_love)
                            val teletextTitle = BaseApplication.ctx()
                                .getString(R.string.fortune_teletext_title, placeHolder)
                            ad.setSourceFromByType(ad.sourceFrom)
                            holder.adTeletextView.bindData(teletextTitle, ad)
                            holder.adTeletextView.visibility = View.VISIBLE
                        }

                        if (adData == null) {
                            holder.adTeletextView.visibility = View.GONE
                        }

                    }

                }
            }
            // This is written after the content switch, so a click during a selection still sees
            // the previous tab. Any select value, including one outside 0 to 3, is stored.
            tabType.element = select
        }

        /**
         * Reselecting or unselecting a tab changes neither the content nor tabType.
         */
        override fun onTabReSelect(pos: Int) {
        }

        override fun onTabUnSelect(pos: Int) {
        }
    }
}
