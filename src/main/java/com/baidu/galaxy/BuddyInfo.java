/*
 * Holds a primary identifier, an optional short secondary value and a format number, built either
 * directly from two strings or by decrypting and parsing an encrypted JSON payload. parse runs
 * decrypt and then parseJson. create and parseJson share one rule: a secondary value of 14 or more
 * characters is not stored, and only its length is kept. parseJson then calls normalize, which
 * swaps a long or blank secondary value for a one-character placeholder. An empty primary
 * identifier makes both factories return null.
 */
package com.baidu.galaxy;

import android.text.TextUtils;

import com.baidu.galaxy.io.StreamUtil;
import com.baidu.common.crypto.aes.AesCipher;
import com.baidu.common.crypto.aes.KeyProvider;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BuddyInfo {


    /**
     * Instances from create keep this default of 2, while parseJson overwrites it with the number
     * read from the payload.
     */
    public int format = 2;

    public String primaryId;

    /**
     * Keeps the length of the original secondary string even when that string is dropped, so
     * isLongVersion can still tell afterwards that it was long.
     */
    private int valueLength = 0;

    public String secondaryId;

    /**
     * Key names are stored Base64-encoded and decoded on each call, using the platform default
     * charset.
     */
    private static String decodeKey(String key) {
        return new String(com.baidu.galaxy.util.Base64Util.decode(key.getBytes()));
    }

    /**
     * Example: a 20-character secondary gives valueLength 20 and leaves secondaryId null, while a
     * null or empty one gives valueLength 0 and secondaryId "0". Unlike parseJson, this does not
     * call normalize.
     */
    public static BuddyInfo create(String primaryId, String secondaryId) {
        if (TextUtils.isEmpty(primaryId)) {
            return null;
        }
        BuddyInfo buddyInfo = new BuddyInfo();
        buddyInfo.primaryId = primaryId;
        buddyInfo.valueLength = TextUtils.isEmpty(secondaryId) ? 0 : secondaryId.length();
        if (buddyInfo.valueLength < 14) {
            buddyInfo.secondaryId = TextUtils.isEmpty(secondaryId) ? "0" : secondaryId;
        }
        return buddyInfo;
    }

    public static boolean isLongValue(int valueLength) {
        return valueLength >= 14;
    }

    public static boolean isBlank(String value) {
        return TextUtils.isEmpty(value);
    }

    /**
     * decrypt returns null for empty input and "" when decryption fails, and parseJson turns both
     * into null.
     */
    public static BuddyInfo parse(String json) {
        String decryedJson = decrypt(json);
        return parseJson(decryedJson);
    }

    private static BuddyInfo parseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String sec = "0";
            String cuid;
            int format;
            // Every key other than the two reserved names overwrites sec, so sec holds the value
            // of whichever such key the iterator visits last. With no extra key it stays "0".
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (decodeKey("ZGV2aWNlaWQ=").equals(k) || decodeKey("dmVy").equals(k)) {
                    continue;
                }
                sec = jsonObject.optString(k, "0");
            }
            // getString and getInt throw JSONException when a reserved key is missing or the
            // version is not numeric, and the catch below then returns null.
            cuid = jsonObject.getString(decodeKey("ZGV2aWNlaWQ="));
            format = jsonObject.getInt(decodeKey("dmVy"));
            int valueLength = TextUtils.isEmpty(sec) ? 0 : sec.length();
            if (TextUtils.isEmpty(cuid)) {
                return null;
            }
            BuddyInfo buddyInfo = new BuddyInfo();
            buddyInfo.primaryId = cuid;
            buddyInfo.format = format;
            buddyInfo.valueLength = valueLength;
            if (buddyInfo.valueLength < 14) {
                buddyInfo.secondaryId = TextUtils.isEmpty(sec) ? "0" : sec;
            }
            // This runs after the 14-character cut, so a long value still ends up with a
            // placeholder rather than null.
            buddyInfo.normalize();
            return buddyInfo;

        } catch (JSONException e) {
            StreamUtil.handleException(e);
            return null;
        }
    }

    /**
     * The input is Base64-decoded and then AES-decrypted, with the KeyProvider key passed for both
     * key arguments. Any exception yields "" rather than null.
     */
    private static String decrypt(String secretData) {
        if (TextUtils.isEmpty(secretData)) {
            return null;
        }
        try {
            byte[] rawKey = KeyProvider.getKey();
            return new String(AesCipher.decrypt(rawKey, rawKey,
                    com.baidu.galaxy.util.Base64Util.decode(secretData.getBytes())));
        } catch (Exception e) {
            StreamUtil.handleException(e);
            return "";
        }
    }

    boolean isSecondaryIdBlank() {
        return isBlank(secondaryId);
    }

    boolean isLongVersion() {
        return isLongValue(valueLength);
    }

    /**
     * Returns true when secondaryId was replaced. The long check must come first: a long value has
     * a null secondaryId and would otherwise fall into the blank branch and get "0" instead of
     * "O".
     */
    boolean normalize() {
        if (isLongVersion()) {
            secondaryId = "O";
            return true;
        }
        if (isSecondaryIdBlank()) {
            secondaryId = "0";
            return true;
        }
        return false;
    }

}
