/*
 * Completes a send-god-away request for the prayer room. Both outcomes hide the fragment's loading
 * view. A successful response then posts a BlessRefreshEvent and shows a success toast naming the
 * god, while an unsuccessful response or a transport error shows the same error toast.
 */
package com.bellerio.incense.view

import android.view.View
import com.bellerio.R
import com.bellerio.model.BlessRefreshEvent
import com.hs.calendar.wish.entity.God
import com.hs.calendar.wish.view.IncenseToast
import com.rj.http.Call
import com.rj.http.HttpCallback
import com.rj.http.HttpUtils
import com.rj.http.bean.Response
import java.util.Objects
import org.greenrobot.eventbus.EventBus

class GodAwayCallback(private val fragment: PrayRoomFragment, private val god: God) :
        HttpCallback<Response<Objects>>() {
    override fun onResponse(call: Call<Response<Objects>>, response: Response<Objects>) {
        // The loading-view lookup may return null, and then hiding is skipped.
        PrayRoomFragment.getLoadingView(fragment)?.visibility = View.GONE
        if (HttpUtils.isSuccess(response)) {
            EventBus.getDefault().post(BlessRefreshEvent())
            IncenseToast
                    .showText(fragment.getString(R.string.wish_pray_send_god_away_success, god.name))
        } else {
            IncenseToast.showStringResource(R.string.wish_pray_send_god_away_error)
        }
    }

    override fun onFailure(call: Call<Response<Objects>>, t: Throwable) {
        PrayRoomFragment.getLoadingView(fragment)?.visibility = View.GONE
        IncenseToast.showStringResource(R.string.wish_pray_send_god_away_error)
    }
}
