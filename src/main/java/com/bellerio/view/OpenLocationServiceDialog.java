/*
 * Wraps a CommonDialog that shows the location-service tip and forwards its confirm action to one
 * listener. That listener receives this wrapper, not the inner dialog.
 */
package com.bellerio.view;

import android.content.Context;

import com.bellerio.R;
import com.bellerio.view.CommonDialog;

/**
 * Written for the missing dialog that asks the user to turn on the location service (caller: LocationServiceUtils).
 */
public class OpenLocationServiceDialog {

    private final CommonDialog dialog;
    private OnEditDialogClickListener sureClickListener;

    public OpenLocationServiceDialog(Context context) {
        dialog = new CommonDialog(context).setContent(context.getString(R.string.open_location_service_tip))
                .setOnConfirmListener(commonDialog -> {
                    // The listener is read only when confirm is pressed, so it may be set after
                    // construction or even after showDialog. With none set, confirm triggers
                    // nothing here.
                    if (sureClickListener != null) {
                        sureClickListener.onSureClicked(this);
                    }
                });
    }

    public void setOnSureClickListener(OnEditDialogClickListener listener) {
        sureClickListener = listener;
    }

    public void showDialog() {
        dialog.show();
    }

    public interface OnEditDialogClickListener {
        void onSureClicked(OpenLocationServiceDialog dialog);
    }
}
