/*
 * Handles the server's reply to a blessing-order request from the prayer room, hiding the
 * activity's loading indicator first. Code 2306 may open a web page and other codes below 200 or
 * above it show a toast. A successful reply branches on the order's pay mode: modes 0 and 3 finish
 * locally and announce the order through EventBus, and modes 1 and 2 go to PayHelper for payment.
 * A failed call shows the same network tip as code 101.
 */
package com.hs.calendar.incense.view

import core.calendar.base.event.BlessOrderEvent
import core.calendar.base.event.OfferingListEvent
import core.calendar.base.event.PrayStatusEvent
import core.calendar.base.pay.PayHelper
import core.calendar.base.util.manager.BlessRecordManager
import core.calendar.base.util.manager.WishConfigManager
import core.calendar.base.util.manager.SwitchManager
import core.calendar.base.util.manager.TaskManager
import core.calendar.base.util.WebPageLauncher
import core.calendar.base.ui.toast.ToastHelper
import core.common.net.ResponseChecker
import core.common.util.PayInfoHelper
import com.hs.calendar.R
import com.hs.calendar.app.CalendarBaseActivity
import com.hs.calendar.bean.PayExtra
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.http.entity.wish.BlessOrderEntity
import com.rj.base.BaseApplication
import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus

class BlessOrderCallback(private val activity: CalendarBaseActivity,
                         private val fragment: PrayRoomFragment)
    : Callback<Response<BlessOrderEntity>> {
    override fun onResponse(call: Call<Response<BlessOrderEntity>>?, response: Response<BlessOrderEntity>?) {
        // Loading is hidden before any check, so the indicator clears on every outcome, including
        // a null response.
        activity.hideLoading()
        if (response == null) {
            return
        }

        // For code 2306 a page opens only when WishConfigManager returns a non-empty path, which
        // is appended to ApiList's host. If the path is null or empty nothing is shown, and the
        // method ends here either way.
        if (response.code == 2306) {
            val contactUrl = WishConfigManager.getComingSoonPath()
            if (!contactUrl.isNullOrEmpty()) {
                WebPageLauncher.openWebPage(
                    activity,
                    BaseApplication.getInstance().getString(R.string.wish_incense_coming_soon),
                    ApiList.getHostUrl() + contactUrl,
                    true,
                    "", "", "",
                    false,
                    "calendar_qf_qs"
                )
            }
            return
        }

        // Code 101 shows a fixed tip, and any code other than 101, 2306 or 200 shows the server's
        // own msg; only 200 reaches the success check.
        if (response.code == 101) {
            ToastHelper.showToastRes(R.string.wish_offline_net_tip)
            return
        } else if (response.code != 200) {
            ToastHelper.showToast(response.msg)
            return
        }

        if (ResponseChecker.isSuccess(response)) {
            // A success with no data ends silently, with no toast.
            val data = response.data ?: return
            when (data.payMode) {
                // No payment step here: switch "16" is set off and the offering list is told to
                // refresh, then recordFreeBless and finishTask(10) run. Finally a BlessOrderEvent
                // carrying the whole entity is posted, then PrayStatusEvent.
                0, 3 -> {
                    SwitchManager.setSwitch("16", false)
                    EventBus.getDefault().post(OfferingListEvent())

                    BlessRecordManager.recordFreeBless()
                    TaskManager.finishTask(10)

                    val orderEvent = BlessOrderEvent()
                    orderEvent.order = data

                    EventBus.getDefault().post(orderEvent)

                    EventBus.getDefault().post(PrayStatusEvent())
                }
                1, 2 -> {
                    // PayExtra takes 3, the order's tradeNo and extra data that PayInfoHelper
                    // builds from the entity; startPay also receives the pay mode and orderInfo.
                    val payExtra = PayExtra(
                        3,
                        data.tradeNo,
                        PayInfoHelper.buildExtra(data)
                    )
                    PayHelper.startPay(activity, data.payMode, data.orderInfo, payExtra)
                }
                else -> {
                    // Any other pay mode shows an order-error toast text taken from the fragment's
                    // resources.
                    ToastHelper.showToast(fragment.getString(R.string.pray_room_order_error))
                }
            }
        }
    }

    override fun onFailure(call: Call<Response<BlessOrderEntity>>?, e: Throwable?) {
        // Transport failures also hide loading and reuse the code-101 network tip.
        activity.hideLoading()
        ToastHelper.showToastRes(R.string.wish_offline_net_tip)
    }
}
