// Stand-in for the union login SDK's com.union.callback.ILoginInBackgroundCallBack.
package com.union.callback;

import com.zendevan.library1.model.User;

public interface ILoginInBackgroundCallBack {
    void onLoginInBackgroundStart();

    void onSuccess(String cookie, User user);

    void onError();

    void onTimeOut();
}
