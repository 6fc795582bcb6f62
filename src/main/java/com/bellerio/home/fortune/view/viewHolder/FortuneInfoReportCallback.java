/*
 * Handles the reply to a fortune participant report. When HttpUtils.isSuccess accepts the response
 * and its data is non-null, it posts a ResultMessage carrying the item position and that data on
 * the default EventBus. Otherwise nothing is posted, and failures go to the base HttpCallback
 * handling.
 */
package com.bellerio.home.fortune.view.viewHolder;

import com.bellerio.model.ResultMessage;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;

import org.greenrobot.eventbus.EventBus;

class FortuneInfoReportCallback extends HttpCallback<Response<String>> {

    final FortuneInfoViewHolder holder;
    final int position;

    FortuneInfoReportCallback(FortuneInfoViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onResponse(Call<Response<String>> call, Response<String> response) {
        if(!HttpUtils.isSuccess(response)) {
            return;
        }
        if(response.getData() == null) {
            return;
        }
        EventBus.getDefault().post(new ResultMessage(position, response.getData()));
    }

    @Override
    public void onFailure(Call<Response<String>> call, Throwable tr) {
        super.onFailure(call, tr);
    }
}
