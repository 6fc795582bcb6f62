/*
 * Builds and immediately shows a dialog confirming a membership purchase. The constructor sets the
 * layout, sizes the window, wires the close and confirm views to dismiss, fills in the VIP expiry
 * text from UserInfoManager and picks the title from isContinuePay, so constructing an instance is
 * enough to display it.
 */
package com.hs.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.utils.DisplayUtils;

public class MemberSuccessDialog extends Dialog {


    public MemberSuccessDialog(Context context, boolean isContinuePay, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_member_success);
        setCanceledOnTouchOutside(true);
        setCancelable(true);


        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is five sixths of the screen width; a 1080-pixel screen gives 900.
        lp.width = DisplayUtils.getScreenWidth() * 5 / 6;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        final ImageView closeImageView = findViewById(R.id.iv_close);
        final TextView expressTime = findViewById(R.id.tv_express_time);
        final TextView confirmTv = findViewById(R.id.tv_confirm);
        final TextView beMemberTitleTv = findViewById(R.id.tv_member_title);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The label string and the formatted expiry date are concatenated with nothing between
        // them.
        expressTime.setText(context.getResources().getString(R.string.express_time) + UserInfoManager.formatDate(UserInfoManager.getVipExpireTime()));
        // True shows the renewal-success title, false shows the newly-opened-membership title.
        if (isContinuePay) {
            beMemberTitleTv.setText(context.getResources().getString(R.string.continue_pay_success));
        } else {
            beMemberTitleTv.setText(context.getResources().getString(R.string.have_open_member));
        }

        show();

    }
}
