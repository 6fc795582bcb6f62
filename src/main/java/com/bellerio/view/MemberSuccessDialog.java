/*
 * Builds and immediately shows a centered, cancelable dialog confirming a membership purchase,
 * sized to five sixths of the screen width. The body line joins a localized label with the stored
 * membership expiry date. The isOpen flag picks between two title strings, and both the close icon
 * and the confirm text just dismiss the dialog.
 */
package com.bellerio.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellerio.R;
import com.bellerio.data.UserInfoStore;
import com.bellerio.utils.DensityUtils;

public class MemberSuccessDialog extends Dialog {

    public MemberSuccessDialog(final Context context, boolean isOpen, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_member_success);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Integer math: on a 1080 px wide screen, 1080 * 5 / 6 = 900 px, with the multiplication
        // done first so the division truncates only once.
        params.width = DensityUtils.getScreenWidth() * 5 / 6;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        window.setAttributes(params);

        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView tvExpressTime = (TextView) findViewById(R.id.tv_express_time);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        TextView tvMemberTitle = (TextView)findViewById(R.id.tv_member_title);
        ivClose.setOnClickListener(v -> dismiss());
        tvConfirm.setOnClickListener(v -> dismiss());
        tvExpressTime.setText(context.getResources().getString(R.string.express_time) + UserInfoStore.formatDate(UserInfoStore.getMemberExpireTime()));
        if(isOpen){
            tvMemberTitle.setText(context.getResources().getString(R.string.continue_pay_success));
        }else {
            tvMemberTitle.setText(context.getResources().getString(R.string.have_open_member));
        }

        // The constructor shows the dialog itself, so callers only create it; every view must be
        // set up before this call.
        show();
    }

}
