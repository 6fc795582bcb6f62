/*
 * Wraps AesCipher hex encryption for strings and byte arrays. encodeBytes first turns the bytes
 * into Base64 text without line breaks.
 */
package com.alipay.sdk.device.cache;

import android.util.Base64;

import com.alipay.sdk.util.codec.AesCipher;
import com.alipay.sdk.device.util.ByteCodec;

public class TextCodec {

    public String encodeText(String str) {
        return AesCipher.encryptToHex(str);
    }

    public String encodeBytes(byte[] bArr) {
        return AesCipher.encryptToHex(ByteCodec.encode(bArr, Base64.NO_WRAP));
    }

    public String decodeText(String str) {
        return AesCipher.decryptFromHex(str);
    }
}
