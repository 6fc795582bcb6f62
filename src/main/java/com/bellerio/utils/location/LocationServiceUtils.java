/*
 * Static helpers for the location switch. One reads whether the GPS provider is enabled. The other
 * shows a dialog whose confirm button opens the system location settings, with a fallback message
 * if that screen cannot be opened.
 */
package com.bellerio.utils.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.bellerio.R;
import com.bellerio.view.CommonDialog;
import com.bellerio.view.OpenLocationServiceDialog;
import com.rj.base.BaseApplication;

/**
 * 定位
 */
public class LocationServiceUtils {

    /**
     * 获取GPS开关状态
     */
    public static boolean isGpsEnabled() {
        LocationManager lm = (LocationManager) BaseApplication.getInstance().getSystemService(Context
                .LOCATION_SERVICE);
        // Checks only the GPS provider, so location from networks alone counts as disabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 提示dialog引导用户打开gps
     */
    public static void showLocationSettingsDialog(final Context ctx){
        // A null context shows no dialog at all.
        if (ctx == null){
            return;
        }
        OpenLocationServiceDialog editDialog = new OpenLocationServiceDialog(ctx);
        editDialog.setOnSureClickListener(new OpenLocationServiceDialog.OnEditDialogClickListener() {
            @Override
            public void onSureClicked(OpenLocationServiceDialog ignoredDialog) {
                try {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // `FLAG_ACTIVITY_NEW_TASK` is required because the activity is started from
                    // the application context, not from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getInstance().startActivity(intent);
                } catch (Exception jumpException) {
                    CommonDialog commonDialog = new CommonDialog(ctx);
                    commonDialog.setContent(ctx.getResources()
                            .getString(R.string.not_support_jump_to_location_service_setting_page));
                    commonDialog.useSingleButton();
                    commonDialog.show();
                }
            }
        });
        editDialog.showDialog();
    }
}
