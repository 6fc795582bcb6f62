/*
 * Shows a fixed-width modal dialog introducing the god tied to a wish: an image loaded from that
 * wish's god file, and a line that is either a no-incense notice or a formatted pray time. The
 * constructor inflates the layout, wires the two buttons and starts the image load, while
 * setIncenseState and setPrayTime only store values. The text is written in the dialog's onCreate,
 * which Android runs on the first show, so both setters must be called before show(). The back key
 * and touches outside never close it, so only the two buttons dismiss it.
 */
package com.bellerio.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellerio.R;
import com.bellerio.utils.ActivityUtils;
import com.bellerio.utils.DateTextUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.DensityUtils;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.wish.local.WishResourceManager;
import com.rj.util.statistic.StatisticHelper;

import java.io.File;

public class GodIntroductionDialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private int screenWidth;
    private int padding;
    private ImageView godImageView;
    private TextView prayTimeView;
    private OnDialogClickListener dialogClickListener;
    /**
     * Null when the wish has no god file; the image view is then hidden rather than showing the
     * default drawable.
     */
    private File godFile;
    /**
     * Only the value 1 selects the no-incense text; every other value, including the default 0,
     * shows prayTime instead.
     */
    private int incenseState;
    private long prayTime;


    public interface OnDialogClickListener {
        void onClick(GodIntroductionDialog dialog);
    }

    public GodIntroductionDialog(Context context, String wishId) {
        this.context = context;
        godFile = WishResourceManager.getGodFile(wishId);
        dialog = new Dialog(this.context, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // contentView is assigned after this Dialog object is built, which works because
                // onCreate only runs later, on the first show().
                setContentView(contentView);
                if (getWindow() != null) {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    // Leaves a padding-wide margin on each side, e.g. a 1080px screen with 36dp at
                    // density 3 (108px) gives 1080 - 216 = 864px.
                    params.width = screenWidth - padding * 2;
                    getWindow().setAttributes(params);
                }
                if (incenseState == 1) {
                    prayTimeView.setText(GodIntroductionDialog.this.context.getString(R.string.pray_room_god_no_incense));
                } else {
                    prayTimeView.setText(GodIntroductionDialog.this.context.getString(R.string.pray_room_god_pray_time, DateTextUtils.formatTime(prayTime)));
                }
                setCanceledOnTouchOutside(false);
            }

            @Override
            public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
                // Consuming the back key means the dialog can only be closed through the close or
                // god button.
                if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                return super.onKeyDown(keyCode, event);
            }
        };
        contentView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_god_introduction, null);
        prayTimeView = contentView.findViewById(R.id.tv_pray_time);
        godImageView = contentView.findViewById(R.id.iv_god_image);
        contentView.findViewById(R.id.btn_god).setOnClickListener(
                new DebouncedClickListener(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses before notifying, so the listener runs with the dialog already
                        // closing; the statistics event is reported even when no listener is set.
                        dismiss();
                        if (dialogClickListener != null) {
                            dialogClickListener.onClick(GodIntroductionDialog.this);
                        }
                        StatisticHelper.reportEvent("上香-送神回天-点击");
                    }
                })
        );
        contentView.findViewById(R.id.iv_dialog_wish_close).setOnClickListener(
                new DebouncedClickListener(new OnLimitClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                }));

        // These are read only in onCreate, so filling them after the Dialog is created still takes
        // effect on the first show.
        screenWidth = DensityUtils.getScreenWidth();
        padding = DensityUtils.dp2px(context, 36f);
        if (godFile == null) {
            godImageView.setVisibility(View.GONE);
        } else {
            godImageView.setVisibility(View.VISIBLE);
            ImageLoader2.loadImageFile(this.context,
                    godFile,
                    godImageView,
                    R.drawable.wish_main_god_default);
        }

    }


    public GodIntroductionDialog setIncenseState(int incenseState) {
        this.incenseState = incenseState;
        return this;
    }

    /**
     * Failures while dismissing, for example when the window is already gone, are printed and
     * swallowed so callers never see them.
     */
    public void dismiss() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public GodIntroductionDialog setOnDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    public GodIntroductionDialog setPrayTime(long prayTime) {
        this.prayTime = prayTime;
        return this;
    }

    public void show() {
        try {
            // When the context is not an Activity, or the Activity is no longer alive, the dialog
            // is skipped silently and no exposure event is reported.
            if (!(context instanceof Activity)
                    || !ActivityUtils.isActivityAlive((Activity) context)) {
                return;
            }
            dialog.show();
            StatisticHelper.reportEvent("上香-神明介绍-曝光");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
