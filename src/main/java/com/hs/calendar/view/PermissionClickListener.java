/*
 * Handles the confirm click of the weather location dialog by recording that the dialog was shown
 * and then asking for location permission. The WeatherView it holds is called back either to start
 * locating or to fall back to a default city. Permission is requested only when the view's context
 * is a FragmentActivity; any other context goes straight to the default city.
 */
package com.hs.calendar.view;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hs.calendar.permission.PermissionHelper;
import com.hs.calendar.utils.prefs.CalendarTabPrefs;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;

class PermissionClickListener implements CommonDialog.OnDialogClickListener {
    PermissionClickListener(WeatherView view) {
        this.weatherView = view;
    }

    final WeatherView weatherView;

    @Override public void onClick(CommonDialog commonDialog) {
        // The shown flag is saved before the request, so it is recorded whichever branch runs.
        CalendarTabPrefs.instance.saveWeatherLocationDialogShow();
        if(weatherView.context instanceof FragmentActivity) {
            PermissionHelper.INSTANCE.requestLocationPermission((FragmentActivity)weatherView.context, new IPermissionCallback() {
                @Override
                public void onRequestPermissionResult(@Nullable PermissionInfo[] permissionInfos, @Nullable PermissionInfo[] permissionInfos1, boolean b) {
                    // Locating starts only when the first array has entries and the second is null
                    // or empty; any other combination, including a null first array, sets the
                    // default city.
                    if(permissionInfos != null && permissionInfos.length > 0 &&
                            (permissionInfos1 == null || permissionInfos1.length <= 0)){
                        // 请求权限成功，开始定位
                        weatherView.startLocating();
                    }else{ //失败处理
                        weatherView.setDefaultCityIfEmpty();
                    }
                }
            });
        }else{
            weatherView.setDefaultCityIfEmpty();
        }
    }
}
