/*
 * Handles a nickname change for the attached view. modifyNickname checks connectivity, asks the
 * manager for a request, and runs it with a JSON callback. The callback reports every outcome
 * through showError or showNickname, which both skip the call when no view is attached.
 */
package com.zendevan.nickname;

import androidx.annotation.NonNull;

import com.zendevan.UiUtils;
import com.zendevan.UserCenterSDK;
import com.zendevan.library1.UserCenter2345Manager;
import com.zendevan.library1.UserCenterConfig;
import com.zendevan.library1.model.AvatarModel;
import com.zendevan.library1.model.CommonV4Response;
import com.zendevan.library1.network.callback.JsonCallback;
import com.zendevan.library1.network.exception.BaseNetException;
import com.zendevan.library1.network.exception.CustomResponseException;
import com.zendevan.library1.network.exception.NotNetworkException;
import com.zendevan.library1.network.request.UserCenterRequest;
import com.zendevan.library1.util.NetworkUtils;
import com.zendevan.ui.base.BaseMvpPresenter;

/**
 * 修改昵称的Presenter
 */
public class ModifyNicknamePresenter extends BaseMvpPresenter<ModifyNicknameView> {

    
    /**
     * 提交昵称
     */
    public void modifyNickname(@NonNull String nickname) {
        // 判断网络是否可用
        if (!NetworkUtils.isNetworkConnected(UserCenterSDK.getInstance().getContext())) {
            // Reports the failure at once and sends no request.
            showError(new NotNetworkException());
            return;
        }

        // Sends the global syncCode and fp values from UserCenterConfig, with two empty strings
        // for the last arguments.
        UserCenterRequest userCenterRequest =
                UserCenter2345Manager.getInstance().submitNicknameV4(nickname, UserCenterConfig.syncCode,
                        UserCenterConfig.fp, "", "");

        // A null request means nothing can run, so no callback will fire; UiUtils handles that
        // case and the view is not told.
        if (userCenterRequest == null) {
            UiUtils.handleNullRequest();
            return;
        }
        userCenterRequest.execute(
                new JsonCallback<CommonV4Response<AvatarModel>>() {

                    @Override
                    public void onError(Exception e) {
                        super.onError(e);
                        // Every transport error becomes the same 500 exception with a fixed
                        // message, so the original exception reaches only the parent callback.
                        showError(new CustomResponseException(500L, "更新失败"));
                    }

                    @Override
                    public void onResponse(CommonV4Response<AvatarModel> response) {
                        super.onResponse(response);
                        // A null body is treated like a transport error, with the same 500 code
                        // and message.
                        if (response == null) {
                            showError(new CustomResponseException(500L, "更新失败"));
                        } else {
                            if (response.isSuccess()) {
                                // Shows the nickname that was sent, not a value taken from the
                                // response.
                                showNickname(nickname);
                            } else {
                                // Passes the server's own code and message through to the view.
                                showError(new CustomResponseException(response.code, response.message));
                            }
                        }
                    }
                });
    }


    /**
     * The view may have been detached while the request ran, so the result is dropped if none is
     * attached.
     */
    private void showError(BaseNetException exception) {
        if (getMvpView() != null) {
            getMvpView().onError(exception);
        }
    }

    private void showNickname(String nickname) {
        if (getMvpView() != null) {
            getMvpView().onNicknameModified(nickname);
        }
    }

}
