/*
 * Callbacks reporting when the push SDK's ads show, get clicked or fail, by ad type.
 */
package com.galdetix.push.thirdumeng.ad;

import com.umeng.message.api.UPushAdApi;

public interface IUmengPushAdListener {
    void onShow(UPushAdApi.AdType type);

    void onClicked(UPushAdApi.AdType type);

    void onFailure(UPushAdApi.AdType type, String msg);
}
