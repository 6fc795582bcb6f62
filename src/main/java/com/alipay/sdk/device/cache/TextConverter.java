/*
 * Decodes hex text with AesCipher, the same call that TextCodec.decodeText makes.
 */
package com.alipay.sdk.device.cache;

import com.alipay.sdk.util.codec.AesCipher;

public class TextConverter {
    public String convert(String encoded) {
        return AesCipher.decryptFromHex(encoded);
    }
}
