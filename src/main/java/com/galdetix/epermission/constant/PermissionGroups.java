/*
 * Constant permission-name arrays for camera, coarse and fine location, and external storage read
 * and write. They are ready to pass as varargs to EPermission.checkPermission.
 */
package com.galdetix.epermission.constant;

import android.Manifest;

/**
 * Permission groups: camera, location and storage.
 */
public class PermissionGroups {
    public static final String[] CAMERA = {Manifest.permission.CAMERA};
    public static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
