/*
 * Row view on the account management page showing an account name and its bind or unbind status
 * text. The two TextViews are looked up in onFinishInflate, so they exist only when the view is
 * inflated from XML with tv_name and tv_result children; otherwise setInfo and setResult leave the
 * row unchanged.
 */
package com.zendevan.module.administration;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendevan.R;
import com.zendevan.UserCenterSDK;
import com.zendevan.utils.ResUtils;

/**
 * 账号管理页面的item布局
 */
public class AdminPageItemView extends RelativeLayout {

    public TextView nameView;

    public TextView resultView;

    public AdminPageItemView(Context context) {
        super(context);
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.tv_name);
        resultView = (TextView) findViewById(R.id.tv_result);
    }

    public AdminPageItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdminPageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置账号相关信息
     */
    public void setInfo(BindInfoProvider info) {

        if (info == null) {
            return;
        }

        // 名称
        if (nameView != null) {
            // The name is formatted through the bind_name string with the provider's account name
            // as the argument; the status text comes from getUnbindText.
            nameView.setText(ResUtils.formatString(UserCenterSDK.getInstance().getContext(), R.string.bind_name, info.getAccountName()));

            //状态 可以解绑还是立即绑定
            resultView.setText(info.getUnbindText());
        }
    }

    /**
     * 设置绑定状态
     * @param status   绑定还是解绑
     */
    public void setResult(String status) {
        // A null or empty status leaves the current text as it is.
        if (TextUtils.isEmpty(status)) {
            return;
        }
        if (resultView != null) {
            resultView.setText(status);
        }
    }
}
