/*
 * Builds and shows a dialog as soon as it is constructed. One image option reports mode 1 and the
 * other reports mode 0 to the listener before dismissing, while the back text only dismisses. Each
 * instance serves a single showing.
 */
package com.hs.calendar.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.hs.calendar.R;

public class CalendarSwitchModeDialog implements View.OnClickListener {

    private final Context context;
    private Dialog dialog;
    private final CalendarModeSelectedListener listener;
    /**
     * Mode reported to the listener: 1 for iv_mode_luck and 0 for iv_mode_traditional.
     */
    private int selectedMode = 0;

    public CalendarSwitchModeDialog(Context context, CalendarModeSelectedListener listener) {
        this.listener = listener;
        this.context = context;
        showDialog();
    }

    private void showDialog() {
        dialog = new Dialog(context, R.style.PopupDialogNormal);
        View view = LayoutInflater.from(context)
            .inflate(R.layout.calendar_switch_mode_dialog, null);
        dialog.setContentView(view);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();

        // Passing 0 turns off the window's enter and exit animations.
        dialogWindow.setWindowAnimations(0);
        view.findViewById(R.id.iv_mode_luck).setOnClickListener(this);
        view.findViewById(R.id.iv_mode_traditional).setOnClickListener(this);
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_mode_luck) {
            selectedMode = 1;
        } else if (viewId == R.id.iv_mode_traditional) {
            selectedMode = 0;
        } else if (viewId == R.id.tv_back) {
            // Back closes without calling the listener.
            dialog.dismiss();
            return;
        }
        if (listener != null) {
            listener.onModeSelected(selectedMode);
        }
        dialog.dismiss();
    }

    /**
     * Receives the chosen mode, 1 or 0, just before the dialog closes.
     */
    public interface CalendarModeSelectedListener {

        void onModeSelected(int mode);
    }
}
