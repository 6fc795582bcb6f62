/*
 * Shows a dialog with an optional picture, a name, a scrollable introduction and one confirm
 * button. The setters only store values in fields. The dialog's onCreate runs on the first show,
 * copies those values into the views, sizes the window and wires the button, so values must be set
 * before the first show. A cover view over the scroll area stays visible until the reader reaches
 * the bottom or the content fits without scrolling, and it reappears while scrolling. Pressing the
 * button dismisses the dialog and then notifies the registered listener.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hs.calendar.R;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.log.StatisticReporter;

import java.io.File;

/**
 * Builder-style wrapper: every setter returns this, and show() only displays when the context is a
 * valid Activity.
 */
public class GodIntroductionDialog implements OnLimitClickListener {

    private Context context;
    private Dialog dialog;
    private View contentView;
    private ImageView godImageView;
    private TextView godNameView;
    private TextView godIntroView;
    /**
     * Custom scroll view whose boundary callbacks drive the cover's visibility.
     */
    private VerticalBoundaryListenScrollView scrollView;
    private Button confirmButton;
    private File imageFile;
    /**
     * Overlay on the text area, hidden once all of the introduction has been seen.
     */
    private ImageView coverView;

    /**
     * The three texts start with defaults set in the constructor, and empty setter arguments never
     * replace them.
     */
    private CharSequence nameText;
    private CharSequence introText;
    private CharSequence buttonText;

    /**
     * Controls both the back key (see onKeyDown) and touches outside the dialog.
     */
    private boolean cancelable;
    /**
     * Mirrors the cover's visibility so it is toggled only when the state changes; starting true
     * lets the first bottom or fit check hide it.
     */
    private boolean coverShown = true;

    private GodIntroductionDialog.OnDialogClickListener dialogClickListener;

    /**
     * Window width is the screen width minus padding on both sides, e.g. 1080px with padding 108px
     * gives 864px.
     */
    private int screenWidth;
    private int horizontalPadding;

    public GodIntroductionDialog(Context context) {
        this.context = context;
        // onCreate below reads contentView and the views, which are assigned later in this
        // constructor; that works because onCreate only runs when the dialog is first shown.
        dialog = new Dialog(this.context, R.style.PopupDialogNormal) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(contentView);

                if (this.getWindow() != null) {
                    WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值

                    // Applied on every first show, so the width is fixed by the screen width
                    // captured in the constructor.
                    p.width = screenWidth - 2 * horizontalPadding;

                    this.getWindow().setAttributes(p);     //设置生效
                }

                godNameView.setText(TextUtils.isEmpty(nameText) ? "" : nameText);
                godIntroView.setText(TextUtils.isEmpty(introText) ? "" : introText);
                // Falls back to the default label again, in case buttonText was left empty.
                confirmButton.setText(TextUtils.isEmpty(buttonText) ? context.getString(R.string.pray_god_introduction_i_get_it) : buttonText);

                // Without an image file the picture is removed from the layout rather than left
                // blank.
                if (imageFile == null) {
                    godImageView.setVisibility(View.GONE);
                } else {
                    godImageView.setVisibility(View.VISIBLE);
                    // If the file fails to load, Glide shows the default god drawable instead.
                    Glide.with(context)
                            .load(imageFile)
                            .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                            .into(godImageView);
                }
                // Button clicks are wrapped by LimitClickWrapper and arrive at this class's
                // onClick.
                confirmButton.setOnClickListener(new LimitClickWrapper(GodIntroductionDialog.this));
                setCanceledOnTouchOutside(cancelable);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Swallowing the back key when not cancelable keeps the dialog open until the
                // button is pressed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!GodIntroductionDialog.this.cancelable) {
                        return true;
                    }
                }
                return super.onKeyDown(keyCode, event);
            }
        };

        contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_god_introduction, null);

        godImageView = contentView.findViewById(R.id.iv_god_image);
        godNameView = contentView.findViewById(R.id.tv_god_name);
        godIntroView = contentView.findViewById(R.id.tv_god_introduction);
        scrollView = contentView.findViewById(R.id.vblsv_content);
        // Posted so it runs after layout, when both heights are measured; content taller than the
        // viewport counts as scrollable.
        scrollView.post(() -> {
            View child = scrollView.getChildAt(0);
            if (child != null) {
                int childHeight = child.getHeight();
                int maxHeight = scrollView.getHeight();
                boolean canScroll = maxHeight < childHeight;
                if (canScroll) {
                    // The scroll bar appears only when there is something to scroll.
                    scrollView.setScrollBarSize(DisplayUtils.dpToPx(3));
                    scrollView.setVerticalScrollBarEnabled(true);
                } else {
                    // Content fits entirely, so there is nothing left to reveal and the cover goes
                    // away.
                    if (coverShown) {
                        coverShown = false;
                        coverView.setVisibility(View.GONE);
                    }
                    scrollView.setVerticalScrollBarEnabled(false);
                }
            }
        });
        coverView = contentView.findViewById(R.id.iv_content_cover);
        scrollView.setSmartScrollChangedListener(new VerticalBoundaryListenScrollView.ISmartScrollChangedListener() {
            @Override
            public void onScrolledToBottom() {
                // Reaching the bottom means the whole introduction was seen, so the cover is
                // hidden.
                if (coverShown) {
                    coverShown = false;
                    coverView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolling() {
                // Any scroll away from the bottom brings the cover back.
                if (!coverShown) {
                    coverShown = true;
                    coverView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolledToTop() {
            }
        });

        confirmButton = contentView.findViewById(R.id.btn_god);

        // Defaults read by onCreate when no setter supplies a value.
        nameText = "";
        introText = "";
        buttonText = context.getString(R.string.pray_god_introduction_i_get_it);
        cancelable = true;

        screenWidth = DisplayUtils.getScreenWidth();
        // The 36dp horizontal margin is converted to pixels once, here.
        horizontalPadding = DisplayUtils.dpToPx(context, 36);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then hands the listener this wrapper rather than the underlying Dialog.
        if (v.getId() == R.id.btn_god) {
            dismiss();
            if (dialogClickListener != null) {
                dialogClickListener.onClick(GodIntroductionDialog.this);
            }
        }
    }

    /**
     * Reports false for non-Activity contexts, matching show(), which never displays in that case.
     */
    public boolean isShowing() {
        if (context instanceof Activity) {
            return dialog.isShowing();
        }
        return false;
    }

    /**
     * Exceptions from dismissing are printed and swallowed so callers need no error handling.
     */
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GodIntroductionDialog setOnDialogClickListener(GodIntroductionDialog.OnDialogClickListener l) {
        this.dialogClickListener = l;
        return this;
    }

    /**
     * Empty text is ignored, so the previous or default label is kept.
     */
    public GodIntroductionDialog setButtonText(CharSequence buttonText) {
        if (!TextUtils.isEmpty(buttonText)) {
            this.buttonText = buttonText;
        }
        return this;
    }

    public GodIntroductionDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GodIntroductionDialog setIntroduction(CharSequence introText) {
        if (!TextUtils.isEmpty(introText)) {
            this.introText = introText;
        }
        return this;
    }

    /**
     * Null is ignored, so once an image is set it cannot be cleared through this setter.
     */
    public GodIntroductionDialog setImageFile(File imageFile) {
        if (imageFile != null) {
            this.imageFile = imageFile;
        }
        return this;
    }

    /**
     * Nothing is shown unless the context is an Activity that ActivityStateKt reports as valid; a
     * statistic event is reported after each successful show.
     */
    public void show() {
        try {
            if (context instanceof Activity && ActivityStateKt.isActivityValid((Activity) context)) {
                dialog.show();
                StatisticReporter.reportEvent("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GodIntroductionDialog setName(CharSequence nameText) {
        if (!TextUtils.isEmpty(nameText)) {
            this.nameText = nameText;
        }
        return this;
    }

    /**
     * Callback fired after the confirm button has dismissed the dialog.
     */
    public interface OnDialogClickListener {

        void onClick(GodIntroductionDialog dialog);

    }
}
