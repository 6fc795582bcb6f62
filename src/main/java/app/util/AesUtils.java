/*
 * Base64-decodes a payload and decrypts it with AES in ECB mode without padding, using the
 * password's bytes as the key. It returns the text before the first '$'. A bad decode, an empty
 * password or a cipher failure yields an empty string.
 */
package app.util;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    public static String decrypt(byte[] encrypted, String password) {
        String result = "";
        byte[] decodeBytes;
        try {
            decodeBytes = Base64.decode(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            return result;
        }

        if (TextUtils.isEmpty(password)) {
            return "";
        }
        try {
            // AES needs a 16, 24 or 32 byte key, so password bytes of any other length make init
            // throw and the method return "".
            SecretKeySpec sks = new SecretKeySpec(password.getBytes(), "AES");
            // Create cipher
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            byte[] original = cipher.doFinal(decodeBytes);
            result = new String(original);
        } catch (Exception e) {
            return result;
        }
        try {
            // Drops everything from the first '$' on, so "abc$xyz" becomes "abc".
            int i = result.indexOf("$");
            if (i != -1) {
                result = result.substring(0, i);
            }
        } catch (Exception ignore) {
        }
        return result;
    }
}
