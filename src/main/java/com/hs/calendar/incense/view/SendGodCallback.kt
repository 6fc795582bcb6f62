/*
 * Handles the reply to a request to send the given god away, hiding the fragment's loading view on
 * both outcomes. On success it posts PrayStatusEvent and then an OfferingListEvent carrying the
 * fragment's refresh flag, then shows a success toast formatted with the god's name. A rejected
 * response and a transport failure both show the same error toast.
 */
package com.hs.calendar.incense.view

import core.calendar.base.event.OfferingListEvent
import core.calendar.base.event.PrayStatusEvent
import core.calendar.base.ui.toast.ToastHelper
import core.common.net.BaseCallback
import core.common.net.ResponseChecker
import android.view.View
import com.hs.calendar.R
import com.hs.calendar.wish.entity.God
import com.rj.http.Call
import com.rj.http.bean.Response
import org.greenrobot.eventbus.EventBus
import java.util.Objects

class SendGodCallback(private val fragment: PrayRoomFragment, private val god: God): BaseCallback<Response<Objects>>() {
    override fun onResponse(call: Call<Response<Objects>>, response: Response<Objects>) {
        // If getLoadingView returns null, nothing is hidden.
        fragment.getLoadingView()?.visibility = View.GONE
        if (ResponseChecker.isSuccess(response)) {
            EventBus.getDefault().post(PrayStatusEvent())

            EventBus.getDefault().post(OfferingListEvent(fragment.getRefreshFlag()))

            ToastHelper.showSuccessToast(fragment.getString(R.string.wish_pray_send_god_away_success, god.name))
        } else {
            ToastHelper.showToastRes(R.string.wish_pray_send_god_away_error)
        }
    }

    override fun onFailure(call: Call<Response<Objects>>, t: Throwable) {
        fragment.getLoadingView()?.visibility = View.GONE
        ToastHelper.showToastRes(R.string.wish_pray_send_god_away_error)
    }
}
