/*
 * Shows a teletext ad row made of a title, a view count, an icon, a description and a button, all
 * inflated from one layout into this LinearLayout. bindData fills the row from a
 * FortuneAdTeletext, or hides the row when none is given. A debounced tap runs the ad's own click
 * action, then reports the tap through the fortune teletext API. A successful reply carries new
 * HTML text that replaces the shown view count.
 */
package com.bellerio.home.ui.fragment.fortune.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bellerio.R
import com.bellerio.http.api.ApiList
import com.bellerio.http.api.ApiLoader
import com.bellerio.http.entity.tab.fortune.FortuneAdTeletext
import com.bellerio.utils.DebouncedClickListener
import com.bellerio.utils.ImageLoader2
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response

class FortuneTeletextAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * All child views are nullable and are looked up once in initView, so each use goes through a
     * safe call.
     */
    private var adverLayout: ConstraintLayout? = null
    private var titleTv: TextView? = null
    private var viewNumTv: TextView? = null
    private var adIconIv: ImageView? = null
    private var adTitleTv: TextView? = null
    private var adDescTv: TextView? = null
    private var goBtn: TextView? = null

    /**
     * Kept for image loading and for the click action inside the listener.
     */
    private val context: Context

    init {
        this.context = context
        initView(context)
    }

    private fun initView(context: Context) {
        // With this view passed as root, the layout is attached as children, and the returned root
        // is this view itself.
        val rootView = inflate(context, R.layout.item_fortune_teletext_adver, this)

        adverLayout = rootView.findViewById(R.id.teletextAdverLayout)
        titleTv = rootView.findViewById(R.id.tv_fortune_whole_teletext_title)
        viewNumTv = rootView.findViewById(R.id.tv_fortune_whole_teletext_view)
        adIconIv = rootView.findViewById(R.id.adIconIv)
        adTitleTv = rootView.findViewById(R.id.adTitleTv)
        adDescTv = rootView.findViewById(R.id.adDescTv)
        goBtn = rootView.findViewById(R.id.goBtn)
    }

    /**
     * A null ad hides the whole view and leaves the listener and text as they were.
     */
    fun bindData(title: String?, adverData: FortuneAdTeletext?) {
        if (adverData == null) {
            visibility = View.GONE
            return
        }

        titleTv?.text = title
        // viewNum may carry HTML markup; when it is null, whatever text was shown before stays.
        adverData.viewNum?.let {
            viewNumTv?.text = Html.fromHtml(it)
        }
        ImageLoader2.loadImage(context, adverData.imgUrl, adIconIv)
        adDescTv?.text = adverData.desc
        goBtn?.text = adverData.btnText

        // Each bind replaces the previous listener, so a tap acts on the ad from the latest call.
        adverLayout?.setOnClickListener(DebouncedClickListener {
            adverData.dealWithClickAction(context)
            // Reports the tap with the ad's tabType and subIndex after the click action has run.
            ApiList.fortuneTeletext(
                ApiLoader.shareApiService(),
                adverData.tabType,
                adverData.subIndex
            ).enqueue(object : HttpCallback<Response<String>>() {
                // A failed report only reaches the base callback, and the view count keeps its old
                // text.
                override fun onFailure(call: Call<Response<String>>, t: Throwable) {
                    super.onFailure(call, t)
                }

                override fun onResponse(call: Call<Response<String>>, response: Response<String>) {
                    // The shown count changes only when the reply passes HttpUtils.isSuccess and
                    // has non-null data.
                    if (HttpUtils.isSuccess(response)) {
                        response.data?.let {
                            viewNumTv?.text = Html.fromHtml(it)
                        }
                    }
                }
            })
        })
    }

}
