/*
 * Shows the order checkout section for a chosen incense and offerings pair: binding a menu
 * requests order options from the server, then shows burn-time choices, the price and the
 * supported payment modes. Control runs from onBindViewHolder through the network callback into
 * initDataView, which fans out to initPayMode/changePayMode and to
 * setDefaultSelected/refreshPriceView. Those methods write the picked config id and pay mode back
 * into the bound PrayMenu. The mTemp fields keep the last ids, config and pay mode across binds,
 * so a repeat bind can skip the request and restore earlier choices. The coin balance state passes
 * from refreshPriceView to notifyNextTextView through a view tag, so the next-button text depends
 * on refreshPriceView running first.
 */
package com.bellerio.incense.viewholder

import android.graphics.Paint
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bellerio.R
import com.bellerio.http.api.ApiLoader
import com.hs.calendar.http.entity.wish.Incense
import com.bellerio.http.entity.wish.OfferingsPackage
import com.bellerio.http.entity.wish.PrayOrderEntity
import com.bellerio.http.entity.wish.PrayOrderEntity.OrderConfig
import com.hs.calendar.incense.OnPraySelectorListener
import com.bellerio.incense.model.PrayMenu
import com.hs.calendar.incense.adapter.BurnTimeAdapter
import com.hs.calendar.incense.adapter.BurnTimeAdapter.OnItemClickListener
import com.hs.calendar.user.CalendarUserCenterHelper
import com.bellerio.utils.DebouncedClickListener
import com.hs.calendar.utils.ListUtils
import com.hs.calendar.utils.OnLimitClickListener
import com.bellerio.utils.RichTextBuilder
import com.bellerio.view.CheckableFrameLayout
import com.hs.calendar.view.CheckableRelativeLayout
import com.hs.calendar.view.MeasureGridView
import com.hs.calendar.wish.view.IncenseToast
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import com.rj.util.EventStatistics

class SelectOrderHolder(itemView: View, listener: OnPraySelectorListener?) :
    PrayBaseHolder(itemView, listener) {
    /**
     * Menu from the latest bind; changePayMode and refreshPriceView write the pay mode and config
     * id into it.
     */
    private var mPrayMenu: PrayMenu? = null
    /**
     * Backs the burn-time grid, so grid positions index into it; it is replaced only when the
     * server returns more than one config.
     */
    private var mOrderDataList: List<OrderConfig?>? = null
    /**
     * Incense and offerings ids of the last requested order; 0 means none, or that a failed
     * response reset them so the next bind requests again.
     */
    private var mTempOfferingsId = 0
    private var mTempIncenseId = 0
    /**
     * Last picked config id; setDefaultSelected prefers it over the server default, and a bind
     * whose menu is not flagged as changed resets it to 0.
     */
    private var mTempConfigId = 0
    /**
     * Last pay mode, 0 for none; initPayMode reselects it when the server still lists it.
     */
    private var mTempPayMode = 0
    private val mGivenHintView: TextView =
        itemView.findViewById(R.id.tv_pray_order_given_desc)
    private val mRefillGridView: MeasureGridView =
        itemView.findViewById(R.id.gv_pray_order_refill)
    private val mRefillTextView: TextView =
        itemView.findViewById(R.id.tv_pray_room_order_refill)
    private val mFreeMeritView: TextView =
        itemView.findViewById(R.id.pray_room_merit_free)
    private val mMeritView: TextView = itemView.findViewById(R.id.pray_room_merit)
    private val mPriceView: TextView = itemView.findViewById(R.id.tv_pray_order_price)
    private var mOriginalPriceView: TextView =
        itemView.findViewById(R.id.tv_pray_order_original_price)
    private var mPayModeLayout: LinearLayout =
        itemView.findViewById(R.id.ll_pray_room_pay_mode)
    private var mCoinPayView: CheckableRelativeLayout =
        itemView.findViewById(R.id.rl_pray_room_pay_mode_coin)
    private var mCoinValueView: TextView =
        itemView.findViewById(R.id.tv_pray_room_coin)
    private var mWechatPayView: CheckableFrameLayout =
        itemView.findViewById(R.id.fl_pray_room_pay_mode_wechat)
    private var mAlipayPayView: CheckableFrameLayout =
        itemView.findViewById(R.id.fl_pray_room_pay_mode_alipay)

    private val mBurnTimeAdapter: BurnTimeAdapter = BurnTimeAdapter(itemView.context)
    /**
     * One listener shared by all three pay views; onPayModeClick tells them apart by view id.
     */
    private val mPayModeCheckListener: OnLimitClickListener =
        OnLimitClickListener { v -> this.onPayModeClick(v) }

    init {
        // OR keeps the existing paint flags and adds strike-through for the original price.
        mOriginalPriceView.paintFlags = (mOriginalPriceView.paintFlags
                or Paint.STRIKE_THRU_TEXT_FLAG)
        mRefillGridView.setAdapter(mBurnTimeAdapter)
        mBurnTimeAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemBurnTimeClick(view: View?, position: Int) {
                // Checks the tapped cell first so the grid highlight matches the price that
                // refreshPriceView shows.
                mRefillGridView.setItemChecked(position, true)
                refreshPriceView(
                    ListUtils.getItem(
                        mOrderDataList,
                        position
                    )
                )
                // The event name embeds the refill text of the tapped config.
                EventStatistics.reportEvent(
                    "上香-结算-" + ListUtils.getItem(
                        mOrderDataList,
                        position
                    )?.refill + "-点击"
                )
            }
        })
        mCoinPayView.setOnClickListener(DebouncedClickListener(mPayModeCheckListener))
        mWechatPayView.setOnClickListener(DebouncedClickListener(mPayModeCheckListener))
        mAlipayPayView.setOnClickListener(DebouncedClickListener(mPayModeCheckListener))
    }

    /**
     * Checks the view for the given mode (1, 2 or 3) and unchecks the other two; other values
     * change no check state but are still stored. isDefaultClick true skips the analytics event,
     * so a selection made by initPayMode is not counted as a user tap.
     */
    private fun changePayMode(payMode: Int, isDefaultClick: Boolean) {
        // 1: WeChat, 2: Alipay, 3: bless coin
        if (payMode == 1) {
            mCoinPayView.setChecked(false)
            mAlipayPayView.setChecked(false)
            if (!mWechatPayView.isChecked) {
                mWechatPayView.setChecked(true)
            }
            if (!isDefaultClick) {
                EventStatistics.reportEvent("上香-结算-微信支付-点击")
            }
        } else if (payMode == 2) {
            mCoinPayView.setChecked(false)
            mWechatPayView.setChecked(false)
            if (!mAlipayPayView.isChecked) {
                mAlipayPayView.setChecked(true)
            }
            if (!isDefaultClick) {
                EventStatistics.reportEvent("上香-结算-支付宝支付-点击")
            }
        } else if (payMode == 3) {
            mWechatPayView.setChecked(false)
            mAlipayPayView.setChecked(false)
            if (!mCoinPayView.isChecked) {
                mCoinPayView.setChecked(true)
            }
            if (!isDefaultClick) {
                EventStatistics.reportEvent("上香-结算-福币支付-点击")
            }
        }
        // Must follow the check updates, because notifyNextTextView reads whether the coin view is
        // checked.
        notifyNextTextView()
        mPrayMenu?.setPayMode(payMode)
        mTempPayMode = payMode
    }

    /**
     * Returns false only when incense and offerings are both present and their ids equal the
     * stored ones; otherwise it stores the new ids (0 for a missing one) and returns true.
     * Example: stored 5/7 and menu 5/7 gives false; menu 5/8 stores 5/8 and gives true. A menu
     * missing offerings always counts as changed.
     */
    private fun checkMenuChanged(): Boolean {
        val menu: PrayMenu? = mPrayMenu
        if (menu != null) {
            val incense: Incense? = menu.incense
            val offerings: OfferingsPackage? = menu.offerings
            if (incense != null && offerings != null && incense.id == mTempIncenseId && offerings.id == mTempOfferingsId) {
                return false
            }
            mTempIncenseId = menu.incense?.id ?: 0
            mTempOfferingsId = menu.offerings?.id ?: 0
        }
        //发生了变化
        return true
    }

    /**
     * Both types 0 hide payment and set pay mode 0; incense type 0 alone shows the hint view
     * without setting its text; any other case shows givenHint only when non-empty.
     */
    private fun initDataView(orderEntity: PrayOrderEntity?) {
        if (orderEntity == null) {
            return
        }
        if (mPrayMenu?.incense?.type == 0 && mPrayMenu?.offerings?.type == 0) {
            mGivenHintView.setVisibility(View.VISIBLE)
            mPayModeLayout.setVisibility(View.GONE)
            mPrayMenu?.setPayMode(0)
        } else if (mPrayMenu?.incense?.type == 0) {
            mGivenHintView.setVisibility(View.VISIBLE)
            mPayModeLayout.setVisibility(View.VISIBLE)
            initPayMode(orderEntity.supportPayMode)
        } else {
            if (TextUtils.isEmpty(orderEntity.givenHint)) {
                mGivenHintView.setVisibility(View.GONE)
            } else {
                mGivenHintView.setVisibility(View.VISIBLE)
                mGivenHintView.setText(orderEntity.givenHint)
            }
            mPayModeLayout.setVisibility(View.VISIBLE)
            initPayMode(orderEntity.supportPayMode)
        }

        // With more than one config the grid is shown and the title gets an empty argument; with
        // exactly one, the title carries its refill, merit moves to the free view and the price
        // refreshes directly; with none, the error view is shown.
        mRefillTextView.setVisibility(View.VISIBLE)
        if (ListUtils.sizeOf(orderEntity.orderList) > 1) {
            mFreeMeritView.setVisibility(View.GONE)
            mMeritView.setVisibility(View.VISIBLE)
            mRefillGridView.setVisibility(View.VISIBLE)
            mRefillTextView.text = Html.fromHtml(
                BaseApplication.getAppContext()
                    .getString(R.string.pray_room_pray_time, "")
            )
            mOrderDataList = orderEntity.orderList
            mBurnTimeAdapter.setData(orderEntity.orderList)
            // Runs after initPayMode, so refreshPriceView sees the coin view visibility for this
            // order.
            setDefaultSelected(orderEntity.orderList)
        } else if (ListUtils.sizeOf(orderEntity.orderList) == 1) {
            val orderConfig: OrderConfig? = ListUtils.getItem(orderEntity.orderList, 0)
            // A null single entry leaves every view as it was.
            if (orderConfig != null) {
                mMeritView.setVisibility(View.GONE)
                mRefillGridView.setVisibility(View.GONE)
                mRefillTextView.text =
                    Html.fromHtml(
                        BaseApplication.getAppContext().getString(
                            R.string.pray_room_pray_time,
                            orderConfig.refill
                        )
                    )
                mFreeMeritView.text = orderConfig.merit
                mFreeMeritView.setVisibility(View.VISIBLE)
                refreshPriceView(orderConfig)
            }
        } else {
            showErrorView()
        }
    }

    /**
     * Hides all three pay views, then shows each listed mode. Only index 0 triggers a selection,
     * using mTempPayMode instead when the list contains it. Example: list [3, 1] with mTempPayMode
     * 1 shows coin and WeChat and selects WeChat. A null or empty list changes nothing.
     */
    private fun initPayMode(supportPayMode: List<Int>?) {
        if (supportPayMode != null && !supportPayMode.isEmpty()) {
            mPayModeLayout.setVisibility(View.VISIBLE)
            mWechatPayView.setVisibility(View.GONE)
            mAlipayPayView.setVisibility(View.GONE)
            mCoinPayView.setVisibility(View.GONE)
            for (i in supportPayMode.indices) {
                var mode: Int = supportPayMode.get(i)
                if (mode == 1) {
                    mWechatPayView.setVisibility(View.VISIBLE)
                } else if (mode == 2) {
                    mAlipayPayView.setVisibility(View.VISIBLE)
                } else if (mode == 3) {
                    mCoinPayView.setVisibility(View.VISIBLE)
                }
                // The first supported mode is selected by default unless one was chosen before
                if (i == 0) {
                    if (mTempPayMode != 0 && supportPayMode.contains(mTempPayMode)) {
                        mode = mTempPayMode
                    }
                    changePayMode(mode, true)
                }
            }
        }
    }

    /**
     * A view with none of the three ids gives mode -1.
     */
    private fun onPayModeClick(v: View?) {
        var mode = -1

        if (v?.id == R.id.rl_pray_room_pay_mode_coin) {
            mode = 3
        } else if (v?.id == R.id.fl_pray_room_pay_mode_wechat) {
            mode = 1
        } else if (v?.id == R.id.fl_pray_room_pay_mode_alipay) {
            mode = 2
        }
        changePayMode(mode, false)
    }

    /**
     * Coin checked with balance tag 1 gives the burn text; coin checked with tag -1 or no tag
     * gives the recharge text; any other mode gives the burn text. The text goes to the listener
     * when one is set.
     */
    private fun notifyNextTextView() {
        var nextText: String
        //切换为福币支付
        if (mCoinPayView.isChecked) {
            val integerObject = mCoinValueView.getTag(R.id.tag_coin_view_balance) as? Int
            //余额足够
            if (integerObject != null && integerObject == 1) {
                nextText = BaseApplication.getAppContext().getString(R.string.pray_room_pray_burn)
            } else {
                nextText = BaseApplication.getAppContext()
                    .getString(R.string.pray_room_pray_recharge_burn)
            }
        } else {
            nextText = BaseApplication.getAppContext().getString(R.string.pray_room_pray_burn)
        }

        getListener()?.onChangeNextText(nextText)
    }

    /**
     * Stores the config id, then builds the price line. A current price equal to 0 shows the free
     * label and hides the original price; otherwise it shows the price at size 20, the yuan unit,
     * and the coin price when blessCoin is 0 or more. Example: "9.9" with blessCoin 99 shows 9.9,
     * the yuan unit, then the coin price.
     */
    private fun refreshPriceView(orderConfig: OrderConfig?) {
        if (orderConfig == null) {
            return
        }
        mPrayMenu?.setConfigId(orderConfig.configId)
        mTempConfigId = orderConfig.configId
        val textBuilder: RichTextBuilder = RichTextBuilder()
        textBuilder.append(BaseApplication.getAppContext().getString(R.string.pray_room_current_price))
        //0元，当做免费处理
        if (orderConfig.currentPrice?.toFloat() == 0.0f) {
            mOriginalPriceView.setVisibility(View.GONE)
            textBuilder.appendWithSize(
                BaseApplication.getAppContext()
                    .getString(R.string.wish_incense_free), 20
            )
        } else {
            mOriginalPriceView.setVisibility(View.VISIBLE)
            textBuilder.appendWithSize(orderConfig.currentPrice, 20)
            textBuilder.append(BaseApplication.getAppContext().getString(R.string.unit_rmb_yuan))
            //展示积分价格
            if (orderConfig.blessCoin >= 0) {
                textBuilder.append(
                    BaseApplication.getAppContext().getString(
                        R.string.pray_room_coin_price,
                        orderConfig.blessCoin
                    )
                )
            }
        }
        mPriceView.text = textBuilder.build()
        // Set even when the view is hidden, so a later non-free config only has to show it.
        mOriginalPriceView.text =
            BaseApplication.getAppContext().getString(
                R.string.pray_room_original_price,
                orderConfig.originalPrice
            )
        mMeritView.text = orderConfig.merit

        // Balance is updated only when coin payment is offered. Tag 1 or -1 is what
        // notifyNextTextView reads, so the next text is refreshed right after.
        if (mCoinPayView.getVisibility() == View.VISIBLE) {
            if (orderConfig.isCoinEnough) {
                mCoinValueView.text =
                    BaseApplication.getAppContext()
                        .getString(R.string.pray_room_coin_balance, orderConfig.coinTotal)
                mCoinValueView.setTag(R.id.tag_coin_view_balance, 1)
            } else {
                mCoinValueView.text =
                    BaseApplication.getAppContext()
                        .getString(R.string.pray_room_insufficient_balance)
                mCoinValueView.setTag(R.id.tag_coin_view_balance, -1)
            }
            notifyNextTextView()
        }
    }

    /**
     * Price and merit views keep their last contents.
     */
    private fun showErrorView() {
        mRefillGridView.setVisibility(View.GONE)
        mRefillTextView.setVisibility(View.GONE)
        mPayModeLayout.setVisibility(View.GONE)
    }

    /**
     * With a remembered config id, only that id is searched; if none matches, nothing is checked
     * and the price is not refreshed. Without one, the first entry with isDefaultChecked 1 wins.
     * Null entries are skipped.
     */
    private fun setDefaultSelected(orderList: List<OrderConfig?>?) {
        if (orderList == null) {
            return
        }
        for (i in orderList.indices) {
            val orderConfig = orderList.get(i)
            if (orderConfig == null) {
                continue
            }
            //记住上次选中的时长
            if (mTempConfigId != 0) {
                if (orderConfig.configId == mTempConfigId) {
                    mRefillGridView.setItemChecked(i, true)
                    refreshPriceView(orderConfig)
                    return
                }
            } else {
                if (orderConfig.isDefaultChecked == 1) {
                    mRefillGridView.setItemChecked(i, true)
                    refreshPriceView(orderConfig)
                    return
                }
            }
        }
    }

    /**
     * checkMenuChanged runs first on every bind, so the stored ids are updated even when the
     * isChanged flag alone forces the request.
     */
    override fun onBindViewHolder(prayMenu: PrayMenu) {
        this.mPrayMenu = prayMenu
        //相同香供一样不做修改
        if (!checkMenuChanged() && !prayMenu.isChanged) {
            return
        }
        // A new incense or offerings choice clears the remembered config so the server default
        // applies; a flagged change keeps the earlier config.
        if (!prayMenu.isChanged) {
            mTempConfigId = 0
        }

        prayMenu.setChanged(false)
        val passId =
            CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext())
        // Snapshot of the ids for this request; if a later bind changes the stored ids before the
        // reply arrives, the reply is dropped.
        val incenseId = mTempIncenseId
        val offeringsId = mTempOfferingsId
        ApiLoader.shareApi.getPrayOrder(
            passId,
            prayMenu.incense?.id,
            prayMenu.offerings?.id
        ).enqueue(object : Callback<Response<PrayOrderEntity?>?>() {
            override fun onResponse(
                call: Call<Response<PrayOrderEntity?>?>?,
                response: Response<PrayOrderEntity?>?
            ) {
                if (incenseId != mTempIncenseId || offeringsId != mTempOfferingsId) {
                    return
                }
                if (response != null && HttpUtils.isSuccess(response)) {
                    if (response.data != null) {
                        initDataView(response.data)
                    }
                } else {
                    // Clearing the ids makes the next bind with the same menu request again.
                    mTempIncenseId = 0
                    mTempOfferingsId = 0
                    showErrorView()
                    IncenseToast.showNetworkError()
                }
            }

            // Shows the error view and toast without comparing ids, and leaves the stored ids as
            // they are.
            override fun onFailure(call: Call<Response<PrayOrderEntity?>?>?, t: Throwable?) {
                showErrorView()
                IncenseToast.showNetworkError()
            }
        })
    }
}
