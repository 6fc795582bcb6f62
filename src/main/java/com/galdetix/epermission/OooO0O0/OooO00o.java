package com.galdetix.epermission.OooO0O0;

import android.Manifest;

/**
 * Permission groups: camera (OooO0O0), location (OooO0Oo), storage (OooOO0).
 */
public class OooO00o {
    public static final String[] OooO0O0 = {Manifest.permission.CAMERA};
    public static final String[] OooO0Oo = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] OooOO0 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
