/*
 * Shows a confirm/cancel popup with merit texts and an ad slot, wrapping a platform Dialog built
 * from an inflated layout. The constructor inflates the layout and fills default texts. The
 * chained setters only store texts, listeners and the cancelable flag in fields. The Dialog's
 * onCreate, which runs on the first show(), copies those fields into the views and attaches the
 * click handler, so setters must be called before showing. Button presses go through
 * LimitClickWrapper to onClick, which closes the dialog and then calls the matching listener.
 */
package com.hs.calendar.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hs.calendar.R;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.log.StatisticReporter;

public class PeriodSignDialog implements OnLimitClickListener {

    private Context context;
    private View contentView;
    private Dialog dialog;

    private OnDialogClickListener confirmListener;

    private OnDialogClickListener cancelListener;

    private TextView meritView;

    private TextView myMeritView;

    private TextView getMoreMeritView;

    private TextView cancelView;

    private TextView confirmView;

    private MobAdView adView;

    /**
     * Read by onKeyDown on every key press, but passed to setCanceledOnTouchOutside only once in
     * onCreate, so changing it after the first show affects the back key and not outside touches.
     */
    private boolean cancelable;

    /**
     * The merit texts default to empty, while the button and get-more texts default to the
     * layout's own wording.
     */
    private CharSequence meritText;

    private CharSequence myMeritText;

    private CharSequence cancelText;

    private CharSequence getMoreText;

    private CharSequence confirmText;

    private int dialogWidth;

    private int minHeight;

    public interface OnDialogClickListener {
        void onClick(PeriodSignDialog dialog);
    }

    public PeriodSignDialog(Context context) {
        this.context = context;

        // Runs before contentView is assigned below; that works because onCreate is not called by
        // the Dialog constructor, only on the first show, by which time every view field is set.
        dialog = new Dialog(this.context,  R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                setContentView(contentView);

                if (getWindow() != null) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    // The window width is fixed at 300 dp here.
                    params.width = DisplayUtils.dp2px(300);
                    getWindow().setAttributes(params);
                }

                meritView.setText(meritText);

                myMeritView.setText(myMeritText);

                getMoreMeritView.setText(getMoreText);

                cancelView.setText(cancelText);
                confirmView.setText(confirmText);

                // Both buttons share this object as their listener through LimitClickWrapper;
                // onClick tells them apart by view id.
                cancelView.setOnClickListener(new LimitClickWrapper(PeriodSignDialog.this));

                confirmView.setOnClickListener(new LimitClickWrapper(PeriodSignDialog.this));

                setCanceledOnTouchOutside(cancelable);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // When not cancelable, the back key is consumed here so the dialog stays open.
                if (keyCode == KeyEvent.KEYCODE_BACK && !cancelable) {
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_period_sign_contains_ad, null);

        meritView = contentView.findViewById(R.id.tv_merit);
        myMeritView = contentView.findViewById(R.id.tv_my_merit);
        getMoreMeritView = contentView.findViewById(R.id.tv_get_more_merit);
        cancelView = contentView.findViewById(R.id.tv_cancel);
        confirmView = contentView.findViewById(R.id.tv_confirm);
        adView = contentView.findViewById(R.id.mav_period_sign_dialog);

        meritText = "";
        myMeritText = "";
        // Copying the layout's texts as defaults means a setter that skips empty input leaves the
        // layout wording in place.
        getMoreText = getMoreMeritView.getText().toString();
        confirmText = confirmView.getText().toString();
        cancelText = cancelView.getText().toString();

        cancelable = true;

        dialogWidth = DisplayUtils.getScreenWidth();
        minHeight = DisplayUtils.dip2px(context, 60);
    }

    public PeriodSignDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PeriodSignDialog setMyMeritText(CharSequence text) {
        // Null or empty input is ignored, so a blank value can never clear text set earlier; the
        // same rule holds for every text setter below.
        if (!TextUtils.isEmpty(text)) {
            this.myMeritText = text;
        }
        return this;
    }

    public PeriodSignDialog setGetMoreText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.getMoreText = text;
        }
        return this;
    }

    public PeriodSignDialog setMeritText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.meritText = text;
        }
        return this;
    }

    public PeriodSignDialog setCancelText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.cancelText = text;
        }
        return this;
    }

    public PeriodSignDialog setConfirmText(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            this.confirmText = text;
        }
        return this;
    }

    public PeriodSignDialog setConfirmListener(OnDialogClickListener listener) {
        this.confirmListener = listener;
        return this;
    }

    public PeriodSignDialog setCancelListener(OnDialogClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * Only failure is handled: the ad view is set GONE so it takes no space in the dialog instead
     * of leaving a blank slot.
     */
    public void loadAd() {
        adView.loadMobAd("", "", null, new MobAdView.MobAdCallback() {
            @Override
            public void onMobAdSuccess() {

            }

            @Override
            public void onMobAdFailed() {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onMobAdClosed() {

            }
        });
    }

    public boolean isShowing() {
        // Returns false unless the context is an Activity; otherwise it reports the Dialog's own
        // showing state.
        if (context != null & context instanceof Activity) {
            return dialog.isShowing();
        }
        return  false;
    }

    public void dismiss() {
        // Any exception from dismissing is printed and swallowed, so callers need not check the
        // dialog's state first.
        try {
            dialog.dismiss();
        } catch (Exception ce) {
            ce.printStackTrace();;
        }
    }

    public void show() {
        try {
            // Shows only when the context is an Activity that ActivityStateKt reports valid;
            // otherwise this is a silent no-op, and the statistic event is reported only after
            // dialog.show() returns.
            if (context != null && (context instanceof Activity) && ActivityStateKt.isActivityValid((Activity) context)) {
                dialog.show();

                StatisticReporter.reportEvent("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Confirm uses dismiss(), while cancel uses Dialog.cancel(), which also dismisses and
        // fires any cancel listener on the Dialog. In both cases the listener is called after the
        // dialog is closed and receives this wrapper.
        if (view.getId() == R.id.tv_confirm) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(PeriodSignDialog.this);
            }
        } else if (view.getId() == R.id.tv_cancel) {
            dialog.cancel();
            if (cancelListener != null) {
                cancelListener.onClick(PeriodSignDialog.this);
            }
        }
    }
}
