/*
 * Reads the OAID from a content provider at a fixed URI, taking the "device_ids_grndid" column of
 * the first row; a null context, a null cursor or an empty result gives null.
 */
package com.alipay.sdk.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.alipay.sdk.openid.IdSupplier;

/**
 * 获取Oaid id
 */
public class NubiaOaidProvider implements IdSupplier {

    /**
     * oaid content provider
     */
    public static final String OAID_URI = "content://cn.nubia.provider.deviceid.dataid/oaid";

    /**
     * 获取Oaid Id
     */
    @Override
    public String getOaid(Context context) {
        String oaid = null;
        if (context == null) return null;
        Uri uri = Uri.parse(OAID_URI);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, and the cursor is closed whether or not a row was found.
            if (cursor.moveToNext()) {
                int index = cursor.getColumnIndex("device_ids_grndid");
                oaid = cursor.getString(index);
            }
            cursor.close();
        }
        return oaid;
    }
}
