/*
 * Presents a ShareView as a full-width dialog anchored to the bottom of the screen and forwards
 * its events. The Dialog is created first, but its onCreate, which attaches the ShareView and sets
 * the window, runs only on the first show, when shareView and dialogWidth have been set. A cancel
 * from the ShareView cancels the dialog, and a platform click dismisses it and then passes the
 * platform to the external eventListener; dismissal in any form reaches the external
 * dismissListener.
 */
package com.hs.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.hs.calendar.R;
import com.hs.calendar.share.SharePlatform;
import com.hs.calendar.utils.DisplayUtils;

import java.util.List;

public class SharePickerDialog {

    private ShareView shareView;
    private Context context;
    private Dialog dialog;
    private int dialogWidth;

    private DialogInterface.OnDismissListener dismissListener;

    private ShareView.OnEventListener eventListener;

    public SharePickerDialog(Context context, List<SharePlatform> platforms) {
        // The anonymous subclass uses the enclosing fields, so it depends on the constructor
        // finishing before show is called.
        dialog = new Dialog(context, R.style.PopupDialogAlertPick) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(shareView);
                if (getWindow() != null){
                    getWindow().setGravity(Gravity.BOTTOM);
                }

                // The width set here is the screen width read at construction time.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.width = dialogWidth;
                getWindow().setAttributes(lp);

                setCanceledOnTouchOutside(true);

                // The listener's own parameter is named dialog, so the outer field is reached
                // through SharePickerDialog.this to tell the two apart.
                setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(SharePickerDialog.this.dialog!=null){
                            SharePickerDialog.this.dialog.dismiss();
                        }
                        if(SharePickerDialog.this.dismissListener != null){
                            SharePickerDialog.this.dismissListener.onDismiss(dialog);
                        }
                    }
                });
            }
        };

        this.context = context;
        shareView = new ShareView(this.context);
        shareView.setShareType(platforms);
        // The ShareView's onCancel is not passed on to eventListener; callers learn of a cancel
        // only through the dismiss listener.
        shareView.setOnEventListener(new ShareView.OnEventListener() {
            @Override
            public void onCancel() {
                if(dialog!=null){
                    dialog.cancel();
                }
            }

            @Override
            public void onPlatformClick(SharePlatform platform) {
                if(dialog!=null){
                    dialog.dismiss();
                }
                if(eventListener != null){
                    eventListener.onPlatformClick(platform);
                }
            }
        });
        dialogWidth = DisplayUtils.getScreenWidth();
    }

    /**
     * Both listeners are read when their events fire, so they may be set any time before that,
     * including after the constructor.
     */
    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setEventListener(ShareView.OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Exceptions from showing are printed and swallowed rather than passed to the caller.
     */
    public void show(){
        try {
            if (dialog!=null){
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
