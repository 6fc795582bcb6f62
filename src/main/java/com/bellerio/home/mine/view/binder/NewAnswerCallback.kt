/*
 * Receives the result of the new-answer request sent by the user-property card and ignores both
 * success and failure.
 */
package com.bellerio.home.mine.view.binder

import com.rj.http.Call
import com.rj.http.Callback
import com.rj.http.bean.Response

class NewAnswerCallback : Callback<Response<Unit>> {

    override fun onResponse(call: Call<Response<Unit>>?, response: Response<Unit>?) {
        // do nothing
    }

    override fun onFailure(call: Call<Response<Unit>>?, e: Throwable?) {
        // do nothing
    }
}
