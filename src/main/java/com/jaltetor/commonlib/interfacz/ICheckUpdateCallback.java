package com.jaltetor.commonlib.interfacz;

import com.jaltetor.commonlib.bean.UpgradeResponse;

/**
 * The result of an update check: onResponse with the server's answer, then onSuccess(new version code) when a newer
 * version is offered, or onError when none is or the check failed.
 */
public interface ICheckUpdateCallback {
    void onSuccess(int versionCode);

    void onError(int errorCode, String errorMsg);

    void onResponse(UpgradeResponse upgradeResponse);
}
