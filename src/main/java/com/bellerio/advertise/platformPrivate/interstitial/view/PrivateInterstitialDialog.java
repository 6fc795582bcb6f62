/*
 * Shows a private interstitial ad as a modal image, near full screen width, with an optional close
 * button. The constructor inflates the layout and wraps it in a Dialog subclass whose onCreate
 * does the setup: window width, image height, close visibility, click handlers, the image load and
 * the dismiss relay. Dialog runs onCreate on the first show(), so the chainable setters must be
 * called before then to take effect. A click on the image or on the close view dismisses the
 * dialog first, then passes this wrapper and the ad to the matching listener.
 */
package com.bellerio.advertise.platformPrivate.interstitial.view;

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
import com.bellerio.R;
import com.hs.calendar.http.entity.ad.AdInterstitialPrivate;
import com.hs.calendar.utils.OnLimitClickListener;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;

public class PrivateInterstitialDialog implements OnLimitClickListener {
    private boolean cancelOnTouchOutside;
    private AdInterstitialPrivate ad;
    private Dialog dialog;
    private OnDialogClickListener imageClickListener;
    private OnDialogClickListener closeClickListener;
    private ImageView imageView;
    /**
     * Source image size, used only for the aspect ratio. If either value is 0, the image keeps the
     * size from the layout.
     */
    private int imageWidth;
    private int imageHeight;
    private DialogInterface.OnDismissListener dismissListener;

    public PrivateInterstitialDialog(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.insert_adver_dialog, (ViewGroup) null);
        imageView = (ImageView) contentView.findViewById(R.id.insert_adver_image_view);
        View closeView = contentView.findViewById(R.id.insert_adver_close_view);
        // Setup is deferred to onCreate, so the fields set through the setters are read once, on
        // first show.
        dialog = new Dialog(context, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                this.setContentView(contentView);
                Window window = this.getWindow();
                // Holds the dialog width: screen width minus a 20dp margin on each side. For
                // example, a 1080px screen at density 3 gives 1080 - 2*60 = 960.
                int paddingLeft = DensityUtils.getScreenWidth() - DensityUtils.dp2px(context, 20.0F) * 2;
                if (window != null) {
                    WindowManager.LayoutParams lp = window.getAttributes();
                    lp.width = paddingLeft;
                    window.setAttributes(lp);
                }

                //图片处理
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                if (imageWidth > 0 && imageHeight > 0) {
                    layoutParams.width = paddingLeft;
                    // Keeps the image's aspect ratio. A 600x400 image in a 960px dialog gives
                    // 960*400/600 = 640; multiplying first avoids losing precision to integer
                    // division.
                    layoutParams.height = paddingLeft * imageHeight / imageWidth;
                    imageView.setLayoutParams(layoutParams);
                }
                imageView.setOnClickListener(new DebouncedClickListener(PrivateInterstitialDialog.this));
                // The close view is hidden only when an ad is set and marked not closable.
                // INVISIBLE keeps its layout space, and with no ad the view stays visible.
                int visibility = ad != null && !ad.closable ? View.INVISIBLE : View.VISIBLE;
                closeView.setVisibility(visibility);
                closeView.setOnClickListener(new DebouncedClickListener(PrivateInterstitialDialog.this));
                loadIcon(context);
                setCanceledOnTouchOutside(cancelOnTouchOutside);
                // Forwards each dismissal to the listener from setOnDismissListener2. That field
                // is read at dismiss time, so it can be set even after the first show.
                setOnDismissListener((dialog) -> {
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
     * Returns without loading if the context, ad or image view is missing. DATA caches the fetched
     * source data on disk, and the transparent placeholder leaves the area blank until the image
     * arrives. Exceptions from the Glide call are ignored, so the dialog still shows.
     */
    private void loadIcon(Context context) {
        if (context == null || ad == null || imageView == null) {
            return;
        }
        try {
            Glide.with(context)
                    .load(ad.getIcon())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA))
                    .placeholder(android.R.color.transparent)
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }


    /**
     * Any exception thrown by dismiss is ignored.
     */
    public void dismissDialog() {
        if (dialog == null) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns this for chaining; the value is read only when onCreate runs.
     */
    public PrivateInterstitialDialog setAd(AdInterstitialPrivate ad) {
        this.ad = ad;
        return this;
    }

    public PrivateInterstitialDialog setCancelOnTouchOutside(boolean canceable) {
        this.cancelOnTouchOutside = canceable;
        return this;
    }

    public PrivateInterstitialDialog setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public PrivateInterstitialDialog setCloseClickListener(OnDialogClickListener listener) {
        this.closeClickListener = listener;
        return this;
    }

    public PrivateInterstitialDialog setImageClickListener(OnDialogClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    /**
     * Not chainable, unlike the other setters.
     */
    public void setOnDismissListener2(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Any exception from show is ignored. The first call triggers onCreate and with it the setup.
     */
    public void show() {
        if (dialog == null) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss before notifying, and the ad passed on may be null if setAd was
        // never called. Clicks from any other view id are ignored.
        switch (v.getId()) {
            case R.id.insert_adver_close_view:
                dismissDialog();
                if (closeClickListener != null) {
                    closeClickListener.onClick(PrivateInterstitialDialog.this, ad);
                }
                break;
            case R.id.insert_adver_image_view:
                dismissDialog();
                if (imageClickListener != null) {
                    imageClickListener.onClick(PrivateInterstitialDialog.this, ad);
                }
                break;
        }
    }

    /**
     * Receives both the wrapper, so it can be dismissed or queried, and the ad that was shown.
     */
    public interface OnDialogClickListener {
        void onClick(PrivateInterstitialDialog dialog, AdInterstitialPrivate ad);
    }

}
