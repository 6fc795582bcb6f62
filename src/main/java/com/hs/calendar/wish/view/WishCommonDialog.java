/*
 * Builds its whole view tree in code in the constructor: a vertical white column with a close
 * mark, a title, the content text and a row holding cancel and confirm. The close mark, the title
 * and cancel start hidden and show only when a setter asks for them. The three click listeners are
 * stored in fields and read when a button is clicked, so they can be set before or after
 * showDialog. Each click calls dismiss() first and then the listener.
 */
package com.hs.calendar.wish.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The wish pages' message dialog: optional title and close button, a content text, a confirm
 * button and an optional cancel button. Every button closes the dialog after its listener runs.
 */
public class WishCommonDialog extends Dialog {

    public interface OnDialogClickListener {
        void onClick(WishCommonDialog dialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final TextView confirmView;
    private final TextView cancelView;
    private final TextView closeView;
    private OnDialogClickListener confirmListener;
    private OnDialogClickListener cancelListener;
    private OnDialogClickListener closeListener;

    public WishCommonDialog(Context context) {
        super(context);
        // This is 16dp of padding in pixels, for example 48 at density 3; the buttons get half of
        // it vertically.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);
        closeView = new TextView(context);
        closeView.setText("\u00d7");
        closeView.setGravity(Gravity.END);
        closeView.setVisibility(View.GONE);
        root.addView(closeView);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, padding, 0, padding);
        root.addView(contentView);
        LinearLayout buttons = new LinearLayout(context);
        cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(0, padding / 2, 0, padding / 2);
        cancelView.setVisibility(View.GONE);
        // Width 0 with weight 1 splits the row evenly between cancel and confirm; while cancel is
        // GONE, confirm takes the full width.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        confirmView = new TextView(context);
        confirmView.setText(android.R.string.ok);
        confirmView.setGravity(Gravity.CENTER);
        confirmView.setPadding(0, padding / 2, 0, padding / 2);
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
        // One ButtonClick class serves both buttons; its flag picks which listener field is read
        // at click time.
        confirmView.setOnClickListener(new ButtonClick(true));
        cancelView.setOnClickListener(new ButtonClick(false));
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close listener runs only if one has been set.
                dismiss();
                if (closeListener != null) {
                    closeListener.onClick(WishCommonDialog.this);
                }
            }
        });
    }

    private class ButtonClick implements View.OnClickListener {
        private final boolean confirm;

        ButtonClick(boolean confirm) {
            this.confirm = confirm;
        }

        @Override
        public void onClick(View v) {
            // Because the dialog is dismissed before the listener runs, the listener can call
            // showDialog again on the same dialog.
            dismiss();
            OnDialogClickListener listener = confirm ? confirmListener : cancelListener;
            if (listener != null) {
                listener.onClick(WishCommonDialog.this);
            }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
        // A null or empty title hides the title view, so setTitle(null) removes an earlier title.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public void setConfirmTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // one without the leading #.
        confirmView.setTextColor(Color.parseColor(color));
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
        // Setting the cancel text also makes the button visible; a later setShowCancel(false)
        // hides it again.
        cancelView.setVisibility(View.VISIBLE);
    }

    public void setCancelBackground(Drawable background) {
        cancelView.setBackground(background);
    }

    public void setShowCancel(boolean showCancel) {
        cancelView.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    public void setShowCloseButton(boolean show) {
        closeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setOnConfirmClickListener(OnDialogClickListener listener) {
        this.confirmListener = listener;
    }

    public void setOnCancelClickListener(OnDialogClickListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCloseListener(OnDialogClickListener listener) {
        this.closeListener = listener;
    }

    public void showDialog() {
        Context context = getContext();
        // The show is skipped only when getContext() is an Activity that is finishing; any other
        // context goes straight to show().
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }
}
