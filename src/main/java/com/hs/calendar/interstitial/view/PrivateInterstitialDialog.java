/*
 * Shows a private interstitial ad as a popup whose image fills the screen width minus a 20dp
 * margin on each side, with the height taken from the configured image aspect ratio. The
 * constructor only inflates the views and wraps them in a Dialog subclass. That subclass's
 * onCreate runs when the dialog is first shown, so setAd, setImageSize, setCancelOnTouchOutside
 * and the listeners must be set before show() to take effect. Taps on the image or the close view
 * pass through LimitClickWrapper into onClick, which dismisses the popup and then reports the ad
 * to the matching listener.
 */
package com.hs.calendar.interstitial.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hs.calendar.R;
import com.hs.calendar.http.entity.ad.AdInterstitialPrivate;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;

/**
 * Acts as the click listener for both the image and the close view and tells them apart by view id
 * in onClick.
 */
public class PrivateInterstitialDialog implements OnLimitClickListener {

    private AdInterstitialPrivate ad;
    private Dialog dialog;
    private ImageView imageView;
    private boolean cancelOnTouchOutside;
    /**
     * Used only for their ratio; unless both are positive, the image view keeps the size set in
     * its layout XML.
     */
    private int imageWidth;
    private int imageHeight;
    private OnDialogClickListener closeClickListener;
    private OnDialogClickListener imageClickListener;

    private DialogInterface.OnDismissListener dismissListener;

    public PrivateInterstitialDialog(Context context) {
        View insertView = LayoutInflater.from(context).inflate(R.layout.insert_adver_dialog, null);
        imageView = insertView.findViewById(R.id.insert_adver_image_view);
        View closeView = insertView.findViewById(R.id.insert_adver_close_view);

        dialog = new Dialog(context, R.style.PopupDialogNormal) {

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(insertView);
                Window window = getWindow();
                // Worked example: on a 1080px-wide screen at density 3, 20dp is 60px, so the width
                // is 1080 - 120 = 960px; the same value sizes both the window and the image.
                int width = DisplayUtils.getScreenWidth() - (DisplayUtils.dp2px(context, 20.0F) * 2);
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = width;
                    window.setAttributes(params);
                }

                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                if (imageWidth > 0 && imageHeight > 0) {
                    layoutParams.width = width;
                    // The multiply comes before the divide so integer division does not drop
                    // precision, e.g. a 600x300 image at width 960 gives 960 * 300 / 600 = 480.
                    layoutParams.height = width * imageHeight / imageWidth;
                    imageView.setLayoutParams(layoutParams);
                }

                imageView.setOnClickListener(new LimitClickWrapper(PrivateInterstitialDialog.this));

                // The close view is shown when there is no ad or the ad is closable; INVISIBLE
                // hides it but keeps its space in the layout.
                closeView.setVisibility(ad == null || ad.closable ? View.VISIBLE : View.INVISIBLE);
                closeView.setOnClickListener(new LimitClickWrapper(PrivateInterstitialDialog.this));

                loadImage(context);

                setCanceledOnTouchOutside(cancelOnTouchOutside);

                // The lambda parameter shadows the outer field, which is why the field is reached
                // through PrivateInterstitialDialog.this; the listener registered with
                // setOnDismissListener2 is called after that.
                setOnDismissListener(dialog -> {
                    if (PrivateInterstitialDialog.this.dialog != null) {
                        PrivateInterstitialDialog.this.dialog.dismiss();
                    }
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                });
            }
        };
    }

    /**
     * Does nothing without a context or an ad; Glide loads the ad icon and caches the fetched data
     * on disk, showing a transparent placeholder meanwhile; any exception from starting the load
     * is dropped.
     */
    private void loadImage(final Context context) {
        if (context == null) {
            return;
        }
        if (ad != null && imageView != null) {
            try {
                Glide.with(context).load(ad.getIcon())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                        .placeholder(android.R.color.transparent)
                        .into(imageView);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Exceptions from dismissing, such as when the window is already gone, are dropped so callers
     * never see them.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * The setters return this for chaining and are read only when onCreate first runs.
     */
    public PrivateInterstitialDialog setAd(AdInterstitialPrivate ad) {
        this.ad = ad;
        return this;
    }

    public PrivateInterstitialDialog setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
        return this;
    }

    public PrivateInterstitialDialog setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
        return this;
    }

    public PrivateInterstitialDialog setCloseClickListener(OnDialogClickListener listener) {
        closeClickListener = listener;
        return this;
    }

    public PrivateInterstitialDialog setImageClickListener(OnDialogClickListener listener) {
        imageClickListener = listener;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setOnDismissListener2(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        if (dialog == null) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {

        }
    }

    /**
     * Both branches dismiss before calling their listener, which receives the stored ad even when
     * it is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insert_adver_close_view:
                dismiss();
                if (closeClickListener != null) {
                    closeClickListener.onClick(PrivateInterstitialDialog.this, ad);
                }
                break;
            case R.id.insert_adver_image_view:
                dismiss();
                if (imageClickListener != null) {
                    imageClickListener.onClick(PrivateInterstitialDialog.this, ad);
                }
                break;
            default:
                break;
        }
    }

    public interface OnDialogClickListener {
        void onClick(PrivateInterstitialDialog dialog, AdInterstitialPrivate ad);
    }
}
