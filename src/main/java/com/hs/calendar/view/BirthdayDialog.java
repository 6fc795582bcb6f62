/*
 * Wraps a platform Dialog that shows a birthday greeting and a birth date from a layout inflated
 * in the constructor. The dialog's onCreate runs only on the first show, and only then does it
 * copy the greeting and date fields into the views, so bindUserInformation has to be called before
 * the first show for its values to appear. The back key is swallowed, so the dialog closes only
 * through a touch outside it or the close view, which routes its clicks through LimitClickWrapper
 * back into onClick.
 */
package com.hs.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

public class BirthdayDialog implements OnLimitClickListener {

    private  Dialog dialog;
    private  View contentView;
    private final TextView titleView;
    private final TextView dateView;
    private  View closeView;

    private int screenWidth;
    private int margin;

    private String greeting;
    private String birthdayDate;

    public BirthdayDialog(Context context) {
        dialog = new Dialog(context, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);

                // An empty greeting leaves the title text as the layout defines it; the greeting
                // holds markup, so Html.fromHtml renders it styled rather than as raw tags.
                if(!TextUtils.isEmpty(greeting)){
                    titleView.setText(Html.fromHtml(greeting));
                }
                if(!TextUtils.isEmpty(birthdayDate)){
                    dateView.setText(birthdayDate);
                }

                closeView.setOnClickListener(new LimitClickWrapper(BirthdayDialog.this));

                setCanceledOnTouchOutside(true);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Returning true consumes the back key, so it neither cancels nor dismisses the
                // dialog; every other key falls through to the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };


        // The views are looked up here, after the anonymous Dialog was created, but its onCreate
        // reads them only on show, by which point these fields are assigned.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_celebrate_birthday, null);
        titleView = contentView.findViewById(R.id.celebrate_birthday_dialog_title);
        dateView= contentView.findViewById(R.id.celebrate_birthday_dialog_date);
        closeView = contentView.findViewById(R.id.celebrate_birthday_dialog_close);

        screenWidth = DisplayUtils.getScreenWidth();
        margin = DisplayUtils.dpToPx(context,30);

    }

    public void show(){
        dialog.show();
    }

    /**
     * Any exception thrown while dismissing is printed and swallowed, so callers never see it.
     */
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null user is ignored and keeps any values bound earlier.
     */
    public void bindUserInformation(UserInformation userInfo) {
        if (userInfo == null) {
            return;
        }
        // The name is HTML-escaped before it is placed inside the black bold font tag, so markup
        // characters in it show as text; a null name becomes the string "null" through
        // String.valueOf.
        greeting = "亲爱的<font color=\"#000000\"><b>"+ TextUtils.htmlEncode(String.valueOf(userInfo.getName())) +"</b></font>：";
        birthdayDate =  userInfo.getBirthDateString();
    }

    /**
     * Only the close view is given this listener here, so a click on it is the only way this
     * method dismisses.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.celebrate_birthday_dialog_close) {
            dismiss();
        }
    }
}
