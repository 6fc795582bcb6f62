/*
 * Shows one fortune teletext ad card: it inflates a layout into itself, then fills the title, view
 * count, icon, description and button text from a FortuneAdTeletext when bindData is called. A
 * click on the card opens the ad and asks the server for a new view count. A successful reply with
 * data replaces the count shown on the card. Null data hides the view.
 */
package com.hs.calendar.home.ui.fragment.fortune.view

import common.base.lib.net.api.provider.ApiProvider
import common.base.lib.util.ImageLoader
import common.base.lib.util.LimitClickWrapper
import common.service.net.ResponseUtils
import common.service.net.BaseCallback
import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.hs.calendar.R
import com.hs.calendar.http.entity.tab.fortune.FortuneAdTeletext
import com.rj.http.Call
import com.rj.http.bean.Response

class FortuneTeletextAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(
    context, attrs, defStyleAttr
) {

    private var teletextAdverLayout: ConstraintLayout? = null
    private var titleTextView: TextView? = null
    private var viewNumTextView: TextView? = null
    private var adIconImageView: ImageView? = null
    private var adTitleTextView: TextView? = null
    private var adDescTextView: TextView? = null
    private var goButton: TextView? = null
    /**
     * Holds the constructor context; it is used to load the icon and to open the ad on click.
     */
    private var viewContext: Context = context

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        // Because this view is passed as the root, the layout is attached to it, so the lookups
        // below find the inflated children.
        val view = inflate(context, R.layout.item_fortune_teletext_adver, this)
        teletextAdverLayout = view.findViewById(R.id.teletextAdverLayout)
        titleTextView = view.findViewById(R.id.tv_fortune_whole_teletext_title)
        viewNumTextView = view.findViewById(R.id.tv_fortune_whole_teletext_view)
        adIconImageView = view.findViewById(R.id.adIconIv)
        adTitleTextView = view.findViewById(R.id.adTitleTv)
        adDescTextView = view.findViewById(R.id.adDescTv)
        goButton = view.findViewById(R.id.goBtn)
    }

    /**
     * Null data hides the view and returns at once, leaving earlier text and the click listener in
     * place; any other data makes the view visible again before the fields are filled.
     */
    fun bindData(title: String?, data: FortuneAdTeletext?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        titleTextView?.text = title
        // viewNum is parsed as HTML, so markup in the count string is shown as styled text rather
        // than raw tags.
        viewNumTextView?.text = Html.fromHtml(data.viewNum)
        ImageLoader.load(viewContext, data.imgUrl, adIconImageView)
        adDescTextView?.text = data.desc
        goButton?.text = data.btnText

        // Each bind replaces the listener, so a click always acts on the data from the latest
        // bind; LimitClickWrapper sits between the click and the handler.
        teletextAdverLayout?.setOnClickListener(LimitClickWrapper {
            onTeletextClick(data,this,it)
        })
    }

    /**
     * The ad is opened first, then the view count update is queued; the reply arrives later and
     * updates the same view's count text.
     */
    private fun onTeletextClick(
        data: FortuneAdTeletext,
        view: FortuneTeletextAdView,
        it: View
    ) {
        // 打开广告
        data.dealWithClickAction(view.viewContext)
        // 更新观看次数
        ApiProvider.apiList
            .updateViewNum(data.tabType, data.subIndex)
            .enqueue(object : BaseCallback<Response<String?>?>() {
                override fun onResponse(
                    call: Call<Response<String?>?>,
                    response: Response<String?>
                ) {
                    // Only a successful response with non-null data changes the count; inside let,
                    // data is the returned string and not the outer ad object.
                    if (ResponseUtils.isSuccess(response)) {
                        response.data?.let { data ->
                            // 更新数据
                            val viewNumView: TextView? = view.viewNumTextView
                            viewNumView?.text = Html.fromHtml(data)
                        }
                    }
                }

                // On failure only the base callback handling runs, so the count on screen stays as
                // it was.
                override fun onFailure(call: Call<Response<String?>?>, t: Throwable) {
                    super.onFailure(call, t)
                }
            })
    }


}
