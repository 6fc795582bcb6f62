/*
 * Fills a view holder from a JiXiongData: it sets the header texts, rebuilds a column of TextViews
 * from the item list, then requests an ad. onBindViewHolder drives this and first empties the
 * container, so rows from an earlier bind of the same holder do not pile up. addJiXiong and
 * addEmptyJiXiong both append to that one container, so call order is display order.
 */
package com.hs.calendar.huang.viewHolder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.bean.JiXiongData
import com.hs.calendar.bean.YiJiItem
import com.hs.calendar.mobad.MobAdView
import common.base.lib.util.DensityUtils
import common.base.lib.util.ad.AdSwitch

class HuangliTransJiXiongHolder(itemView: View) : HuangliTransBaseHolder(itemView) {

    private val mContext: Context
    private val mTitle: TextView
    private val mDesc: TextView
    private val mContainer: LinearLayout
    private val mMobAdView: MobAdView
    private val mDescMarginTop: Int
    private val mTitleMargin: Int
    private val mLineSpace: Int

    init {
        mContext = itemView.context
        mTitle = itemView.findViewById(R.id.tv_huangli_title)
        mDesc = itemView.findViewById(R.id.tv_huangli_desc)
        mContainer = itemView.findViewById(R.id.huangli_trans_container)
        mMobAdView = itemView.findViewById(R.id.view_trans_mob_ad)
        // dp sizes are converted to pixels once; mDescMarginTop pads the 无 row, mLineSpace is each
        // description's top margin and mTitleMargin its extra line spacing.
        mDescMarginTop = DensityUtils.dp2px(5f)
        mLineSpace = DensityUtils.dp2px(3f)
        mTitleMargin = DensityUtils.dp2px(3f)
    }

    private fun addEmptyJiXiong() {
        val textView = TextView(mContext)
        textView.setPadding(0, mDescMarginTop, 0, mDescMarginTop)
        textView.text = "无"
        textView.setTextColor(Color.parseColor("#de8e59"))
        textView.textSize = 16f
        mContainer.addView(textView)
    }

    private fun addJiXiong(item: YiJiItem?) {
        // Null items or items with an empty title add nothing, so a list made only of them leaves
        // the container empty without a 无 row.
        if (item != null && !TextUtils.isEmpty(item.title)) {
            val textColor = Color.parseColor("#de8e59")

            val titleView = TextView(mContext)
            titleView.text = item.title
            titleView.setTextColor(textColor)
            titleView.textSize = 16f

            val titleParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            titleParams.topMargin = 11
            mContainer.addView(titleView, titleParams)

            val desc = if (TextUtils.isEmpty(item.desc)) "无" else item.desc

            val descView = TextView(mContext)
            descView.text = desc
            descView.setTextColor(mContext.resources.getColor(R.color.yiji_desc_color))
            descView.textSize = 16f
            descView.setLineSpacing(mTitleMargin.toFloat(), 1f)

            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )

            layoutParams.topMargin = mLineSpace
            mContainer.addView(descView, layoutParams)
        }
    }

    private fun removeViews() {
        mContainer.removeAllViews()
    }

    override fun onBindViewHolder(obj: Any?) {
        // Any other type, or null, is treated as missing data rather than failing.
        val data = if (obj is JiXiongData) obj else null
        removeViews()
        // apply returns the list itself, so the outer fallback runs only when data or its datas is
        // null.
        data?.datas?.apply {

            mTitle.text = data.title
            mDesc.text = data.desc

            // 空列表按无数据处理
            val vv = ifEmpty { null }

            // forEach yields non-null Unit, so the fallback runs only for an empty list; two
            // titled items give four views, and an empty list gives one 无 row.
            vv?.forEach { item ->
                addJiXiong(item)
            } ?: run {
                addEmptyJiXiong()
            }
        } ?: run {
            // With no data both header texts become null, clearing text left from a previous bind.
            mTitle.text = data?.title
            mDesc.text = data?.desc
            addEmptyJiXiong()
        }
        loadMobAd()
    }

    fun loadMobAd() {
        // When ads are off this returns without changing the ad view's visibility.
        if (!AdSwitch.isAdEnabled()) {
            return
        }
        // The ## placeholder becomes 宜忌, giving the ad name passed to loadAd.
        var str = "黄历现代文-##-大图广告"
        str = str.replace("##", "宜忌")
        mMobAdView.loadAd("10210901", str, null, object : MobAdView.MobAdCallback {
            override fun onMobAdSuccess() {
                mMobAdView.visibility = View.VISIBLE
            }

            override fun onMobAdFailed() {
                // Failure hides the ad view; a later success shows it again.
                mMobAdView.visibility = View.GONE
            }

            override fun onMobAdClosed() {

            }
        })
    }
}
