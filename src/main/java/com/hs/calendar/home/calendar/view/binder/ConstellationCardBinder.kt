/*
 * Binds a constellation card in a RecyclerView list. Each holder looks up its views once and gives
 * the date text its own font. Binding fills the title, icon, name, date, four scores and summary
 * from the model's item, or clears them when the item is absent. Clicks either open a selection
 * dialog or open a web page whose address is the host URL, the page path and the URL-encoded name
 * joined together. The dialog is created in onCreateViewHolder, so a change click before any
 * holder exists does nothing.
 */
package com.hs.calendar.home.calendar.view.binder

import com.hs.calendar.home.base.binder.BaseTabBinder
import com.hs.calendar.common.config.UrlConfig
import com.hs.calendar.view.ChooseConstellationDialog
import com.stats.tracker.event.EventTracker

import android.graphics.Typeface
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.hs.calendar.R
import com.hs.calendar.activity.WebViewActivity
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.entity.card.CardConstellationModel
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.bellerio.widget.multitype.BaseViewHolder

class ConstellationCardBinder : BaseTabBinder<CardConstellationModel, ConstellationCardBinder.ConstellationCardHolder>() {
    /**
     * Replaced each time a holder is created, so every holder of this binder shows the most
     * recently created dialog. It stays null until the first holder is made, and the safe call
     * then skips the click.
     */
    private var chooseDialog: ChooseConstellationDialog? = null

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.view_calendar_constellation_card, parent, false)
        chooseDialog = ChooseConstellationDialog(parent.context)
        return ConstellationCardHolder(view)
    }

    override fun onBindViewHolder(holder: ConstellationCardHolder, position: Int, item: CardConstellationModel) {
        holder.tvCardTitle.text = item.cardTitle
        val info = item.item
        // When the item is null only the title is set; the other views are cleared and their
        // listeners removed.
        if (info != null) {
            // The same default drawable is used as both placeholder and error image, so a slow or
            // failed load looks like an empty icon.
            Glide.with(context)
                .applyDefaultRequestOptions(
                    RequestOptions.placeholderOf(R.drawable.main_icon_tools_default)   //加载成功之前占位图
                        .error(R.drawable.main_icon_tools_default)    //加载错误之后的错误图
                )
                .load(info.icon)
                .into(holder.ivIcon)

            holder.tvName.text = info.name
            holder.tvDate.text = info.date

            holder.tvAllScore.text = info.wholeScore
            holder.tvLoveScore.text = info.loveScore
            holder.tvMoneyScore.text = info.moneyScore
            holder.tvWorkScore.text = info.workScore

            holder.tvSummary.text = info.desc
            // The listener captures this bind's item, so rebinding a recycled holder replaces it
            // and a click never acts on an earlier item.
            holder.ivChange.setOnClickListener { onConstellationSelected(info) }

            // Encoded because it is appended directly to the URL. For example, a name containing a
            // space becomes "%20" at that point.
            var name = Uri.encode(info.name)
            var url = UrlConfig.constellationPage()
            // The "more" text and the whole card open the same address; only the tracked event
            // name differs.
            holder.tvMore.setOnClickListener { openMoreConstellation(url, name) }
            holder.root.setOnClickListener { openConstellationPage(url, name) }
        } else {
            // Clears any pending or finished Glide load, so a recycled holder does not keep or
            // later receive an earlier item's icon.
            Glide.with(context).clear(holder.ivIcon)
            holder.tvName.text = null
            holder.tvDate.text = null
            holder.tvAllScore.text = null
            holder.tvLoveScore.text = null
            holder.tvMoneyScore.text = null
            holder.tvWorkScore.text = null
            holder.tvSummary.text = null
            // Listeners are removed so a cleared card cannot open a page or the dialog with stale
            // data.
            holder.ivChange.setOnClickListener(null)
            holder.tvMore.setOnClickListener(null)
            holder.root.setOnClickListener(null)
        }
    }

    private fun onConstellationSelected(item: CalendarTabEntity.CardConstellation.Item) {
        chooseDialog?.show(item.name)
    }

    class ConstellationCardHolder(itemView: View) : BaseViewHolder(itemView) {
        var tvCardTitle: TextView = itemView.findViewById(R.id.tv_card_title)
        var ivIcon: ImageView = itemView.findViewById(R.id.iv_icon)
        var tvName: TextView = itemView.findViewById(R.id.tv_name)
        var tvDate: TextView = itemView.findViewById(R.id.tv_date)
        var ivChange: ImageView = itemView.findViewById(R.id.iv_change)
        var tvAllScore: TextView = itemView.findViewById(R.id.tv_all_score)
        var tvLoveScore: TextView = itemView.findViewById(R.id.tv_love_score)
        var tvMoneyScore: TextView = itemView.findViewById(R.id.tv_money_score)
        var tvWorkScore: TextView = itemView.findViewById(R.id.tv_work_score)
        var tvSummary: TextView = itemView.findViewById(R.id.tv_summary)
        var tvMore: TextView = itemView.findViewById(R.id.tv_more)
        var root: LinearLayout = itemView.findViewById(R.id.ll_root)

        /**
         * Loaded from assets once per holder rather than on every bind.
         */
        private var dateTypeface: Typeface? = null

        init {
            dateTypeface = Typeface.createFromAsset(itemView.context.assets, "fonts/DIN_Medium.otf")

            tvDate.typeface = dateTypeface
        }
    }

    /**
     * Always records the click event. The page only opens when the path is non-empty, and it opens
     * with an empty title and the final flag false.
     */
    private fun openMoreConstellation(urlConstellationPage: String, name: String?) {
        EventTracker.track("首页-星座-更多-点击")

        if (!TextUtils.isEmpty(urlConstellationPage)) {
            WebViewActivity.start(context, "", ApiList.getHostUrl() + urlConstellationPage + name, false)
        }
    }

    /**
     * Behaves the same as openMoreConstellation but records a separate event for taps on the card
     * body.
     */
    private fun openConstellationPage(urlConstellationPage: String, name: String?) {
        EventTracker.track("首页-星座-热区-点击")

        if (!TextUtils.isEmpty(urlConstellationPage)) {
            WebViewActivity.start(context, "", ApiList.getHostUrl() + urlConstellationPage + name, false)
        }
    }
}
