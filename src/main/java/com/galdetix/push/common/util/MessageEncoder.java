/*
 * Encodes a string by XORing its bytes, taken in the platform default charset, with the characters
 * of the key's MD5 string repeated in a cycle, then returns the result as Base64 text. An empty
 * key, empty data or empty digest yields "".
 */
package com.galdetix.push.common.util;

import android.text.TextUtils;
import android.util.Base64;

import com.pelvivia.util.encrypt.WlbMd5Utils;

/**
 * 消息编码工具类
 */


public class MessageEncoder {
    public static final String ENCODE_KEY = "ENCODE_KEY_PLACEHOLDER";



    public static String xorBase64Encode(String key, String data) {
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
            return "";
        }
        String md5Key = WlbMd5Utils.md5String(key);
        if(TextUtils.isEmpty(md5Key)) {
            return "";
        }
        byte[] bytes = data.getBytes();
        int keyLength = md5Key.length();
        int bytesLength = bytes.length;
        byte[] hashBytes = new byte[bytesLength];
        for(int i = 0; i < bytesLength; i ++) {
            // The digest cycles: with a 32-character digest, byte 33 pairs with character 1 (33 %
            // 32), and the cast keeps only the low 8 bits of each XOR.
            hashBytes[i] = (byte) (md5Key.charAt(i % keyLength) ^ bytes[i]);
        }
        try {
            return new String(Base64.encode(hashBytes, Base64.DEFAULT), "UTF-8");
        }catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
