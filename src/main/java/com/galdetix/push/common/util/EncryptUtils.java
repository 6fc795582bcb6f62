package com.galdetix.push.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class EncryptUtils {

    public static String encrypt(String data) {
        if (data == null || data.isEmpty()) {
            return "";
        }
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
