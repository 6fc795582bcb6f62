/*
 * Packs a letter, made of an envelope string and a body string, into bytes and unpacks it again.
 * Encoding in OooO0OO can compress the body. When the instance's encrypt flag is set, it then
 * encrypts the body with the per-instance key set in the constructor and adds a key segment.
 * OooO0oO puts a five-digit length before each segment. Decoding in OooO0O0 reads those length
 * prefixes, then decrypts before it decompresses, the reverse of the encoding order.
 */
package com.alipay.sdk.OooO00o.OooOo0O;

import com.alipay.sdk.OooO00o.OooOOOO.OooO00o;
import com.alipay.sdk.OooO00o.OooOOoo.OooOo;
import com.alipay.sdk.OooO00o.OooOOoo.Oooo0;
import com.alipay.sdk.OooO00o.OooOOoo.o000oOoO;
import com.alipay.sdk.m.util.OooOo00;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class OooO {
    /**
     * Set at construction; when true the body is encrypted on encode and decrypted on decode.
     */
    public boolean OooO00o_4;
    /**
     * Session key from OooOo00.OooOO0(24), fixed for the instance's life and passed to every
     * cipher call.
     */
    public String OooO0O0;

    /**
     * 加密标识：true-信件内容加密
     */
    public OooO(boolean encrypt) {
        OooO00o_4 = encrypt;
        OooO0O0 = OooOo00.OooOO0(24);
    }

    public static int OooO00o(String str) {
        return Integer.parseInt(str);
    }

    /**
     * 长度转为5位定长字符串
     */
    public static String OooO0Oo(int length) {
        // Zero-pads to at least five digits, e.g. 42 gives "00042"; the decoder reads exactly five
        // header bytes, so each segment must stay under 100000 bytes.
        return String.format(Locale.ROOT, "%05d", length);
    }

    public static byte[] OooO0o(String sessionKey, byte[] data, String cipherParam) {
        return o000oOoO.OooO0O0(sessionKey, data, cipherParam);
    }

    public static byte[] OooO0o0(String sessionKey, String keyParam) {
        return Oooo0.OooO00o(sessionKey, keyParam);
    }

    /**
     * 信封数据转字节数据，每段前加5位长度
     *
     * @param parts byte[]数组对象
     * @return byte[]，出错时为null
     */
    public static byte[] OooO0oO(byte[]... parts) {
        // A null or empty argument list yields null rather than an empty array.
        if (parts == null || parts.length == 0) {
            return null;
        }
        byte[] byteArray = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            for (byte[] part : parts) {
                // The digit header encodes to five bytes. A null part throws here, and the method
                // then returns null.
                dataOutputStream.write(OooO0Oo(part.length).getBytes());
                dataOutputStream.write(part);
            }
            dataOutputStream.flush();
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            // Any failure is logged and leaves byteArray null.
            com.alipay.sdk.m.util.OooO.OooO0o0(e);
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return byteArray;
    }

    public static byte[] OooO0oo(String sessionKey, byte[] data, String cipherParam) {
        return o000oOoO.OooO0Oo(sessionKey, data, cipherParam);
    }

    /**
     * 字节数据转信件数据
     *
     * @param payload     OooOO0对象
     * @param cipherParam String对象
     * @return OooO0o_2
     */
    public OooO0o_2 OooO0O0(OooOO0 payload, String cipherParam) {
        ByteArrayInputStream byteArrayInputStream = null;
        String envelope = null;
        String body = null;
        try {
            // Example: the bytes "00003abc00002hi" give envelope "abc" and body "hi".
            byteArrayInputStream = new ByteArrayInputStream(payload.OooO00o());
            byte[] envelopeLength = new byte[5];
            // A short payload leaves zero bytes in the buffer, and parseInt then throws on the
            // non-digit header.
            byteArrayInputStream.read(envelopeLength);
            byte[] envelopeBytes = new byte[OooO00o(new String(envelopeLength))];
            byteArrayInputStream.read(envelopeBytes);
            envelope = new String(envelopeBytes);
            byte[] bodyLengthBytes = new byte[5];
            byteArrayInputStream.read(bodyLengthBytes);
            int bodyLength = OooO00o(new String(bodyLengthBytes));
            // A zero body length leaves body null, so only the envelope comes back.
            if (bodyLength > 0) {
                byte[] bodyBytes = new byte[bodyLength];
                byteArrayInputStream.read(bodyBytes);
                // Decryption must come before decompression, reversing the order used when
                // encoding.
                if (OooO00o_4) {
                    bodyBytes = OooO0o(OooO0O0, bodyBytes, cipherParam);
                }
                // The compressed flag travels beside the bytes in OooOO0, not inside them.
                if (payload.OooO0O0()) {
                    bodyBytes = OooOo.OooO0O0(bodyBytes);
                }
                body = new String(bodyBytes);
            }
        } catch (Exception e) {
            com.alipay.sdk.m.util.OooO.OooO0o0(e);
            // A failure discards the body, but an envelope that was already read is still
            // returned.
            body = null;
        } finally {
            if (byteArrayInputStream != null) {
                try {
                    byteArrayInputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Null only when neither part could be read.
        if (envelope == null && body == null) {
            return null;
        }
        return new OooO0o_2(envelope, body);
    }

    /**
     * 信件数据转字节数据
     *
     * @param letter      OooO0o_2对象
     * @param compress    是否压缩信件内容
     * @param cipherParam String对象
     * @return OooOO0
     */
    public OooOO0 OooO0OO(OooO0o_2 letter, boolean compress, String cipherParam) {
        if (letter == null) {
            return null;
        }
        byte[] envelopeBytes = letter.OooO0O0().getBytes();
        byte[] bodyBytes = letter.OooO00o().getBytes();
        if (compress) {
            try {
                // If compression throws, the flag is cleared, so the returned OooOO0 tells the
                // decoder not to decompress plain bytes.
                bodyBytes = OooOo.OooO00o(bodyBytes);
            } catch (Exception e) {
                compress = false;
            }
        }
        // Encrypted output has three segments: the envelope, the block OooO0o0 builds from the
        // session key, then the encrypted body; plain output has the envelope and body only.
        byte[] data = OooO00o_4
                ? OooO0oO(envelopeBytes, OooO0o0(OooO0O0, OooO00o.OooO0o0), OooO0oo(OooO0O0, bodyBytes, cipherParam))
                : OooO0oO(envelopeBytes, bodyBytes);
        return new OooOO0(compress, data);
    }
}
