package com.zendevan.library1.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5 padding) of the user-center session for its web pages; the key is the app's
 * user-center key.
 */
public class AesEncrypter {

    private static final String KEY = "YOUR_UC_AES_KEY_";

    public static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.encodeToString(cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }
}
