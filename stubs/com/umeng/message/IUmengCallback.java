// Stand-in for Umeng push's com.umeng.message.IUmengCallback.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String desc);
}
