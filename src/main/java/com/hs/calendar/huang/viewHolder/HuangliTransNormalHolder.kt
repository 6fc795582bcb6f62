/*
 * Fills a view holder from a HuangliTrans: a title, an optional description with its divider, and
 * two optional title/content pairs, then requests an ad named after the title. Each optional field
 * is hidden when empty and shown otherwise. Both branches set visibility because a reused holder
 * may still carry the state of an earlier bind.
 */
package com.hs.calendar.huang.viewHolder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.hs.calendar.R
import com.hs.calendar.bean.HuangliTrans
import com.hs.calendar.mobad.MobAdView
import common.base.lib.util.ad.AdSwitch

class HuangliTransNormalHolder(itemView: View) : HuangliTransBaseHolder(itemView) {

    private val tvHuangliTitle: TextView = itemView.findViewById(R.id.tv_huangli_title)
    private val tvHuangliDesc: TextView = itemView.findViewById(R.id.tv_huangli_desc)
    private val divider: View = itemView.findViewById(R.id.huangli_trans_divider)
    private val tvTransTitle1: TextView = itemView.findViewById(R.id.tv_trans_title1)
    private val tvTransContent1: TextView = itemView.findViewById(R.id.tv_trans_content1)
    private val tvTransTitle2: TextView = itemView.findViewById(R.id.tv_trans_title2)
    private val tvTransContent2: TextView = itemView.findViewById(R.id.tv_trans_content2)
    private val mMobAdView: MobAdView = itemView.findViewById(R.id.view_trans_mob_ad)

    override fun onBindViewHolder(obj: Any?) {
        // obj must be a non-null HuangliTrans; this unchecked cast throws on null or on any other
        // type.
        val data = obj as HuangliTrans
        tvHuangliTitle.text = data.title
        // The divider follows the description, so it shows only when titleDesc is non-empty.
        if (TextUtils.isEmpty(data.titleDesc)) {
            tvHuangliDesc.visibility = View.GONE
            divider.visibility = View.GONE
        } else {
            tvHuangliDesc.visibility = View.VISIBLE
            tvHuangliDesc.text = data.titleDesc
            divider.visibility = View.VISIBLE
        }

        if (TextUtils.isEmpty(data.transTitle1)) {
            tvTransTitle1.visibility = View.GONE
        } else {
            tvTransTitle1.visibility = View.VISIBLE
            tvTransTitle1.text = data.transTitle1
        }

        if (TextUtils.isEmpty(data.transContent1)) {
            tvTransContent1.visibility = View.GONE
        } else {
            tvTransContent1.visibility = View.VISIBLE
            tvTransContent1.text = data.transContent1
        }

        if (TextUtils.isEmpty(data.transTitle2)) {
            tvTransTitle2.visibility = View.GONE
        } else {
            tvTransTitle2.visibility = View.VISIBLE
            tvTransTitle2.text = data.transTitle2
        }

        if (TextUtils.isEmpty(data.transContent2)) {
            tvTransContent2.visibility = View.GONE
        } else {
            tvTransContent2.visibility = View.VISIBLE
            tvTransContent2.text = data.transContent2
        }
        loadMobAd(data.title)
    }

    /**
     * @param title 黄历条目标题，用于拼接广告位名称
     */
    fun loadMobAd(title: String) {
        // With ads off this returns early and leaves the ad view's visibility as it was.
        if (!AdSwitch.isAdEnabled()) {
            return
        }
        var str = "黄历现代文-##-大图广告"
        // For example, a title X gives the name 黄历现代文-X-大图广告; each bind passes the current title.
        str = str.replace("##", title)
        mMobAdView.loadAd("10210901", str, null, object : MobAdView.MobAdCallback {
            override fun onMobAdSuccess() {
                mMobAdView.visibility = View.VISIBLE
            }

            // Failure hides the view so no empty ad slot remains in the item.
            override fun onMobAdFailed() {
                mMobAdView.visibility = View.GONE
            }

            override fun onMobAdClosed() {

            }
        })
    }
}
