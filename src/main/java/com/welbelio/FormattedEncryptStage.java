/*
 * Wraps the incoming bytes in a JSON object with two fields: pinfo, holding an encrypted string
 * built from a format and its arguments, and els, an array whose contents are the incoming text
 * inserted as is. The input must therefore already be comma-separated JSON values, such as the
 * list LogBatchStage.process produces.
 */
package com.welbelio;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class FormattedEncryptStage extends ProcessStage {
    private Object[] formatArgs;
    private Context context;
    private String format;
    private DataEncryptor cipher;

    /**
     * 初始化
     *
     * @param context    上下文
     * @param nextStage  处理该数据的下一个处理器
     * @param encryptor  加密处理器
     * @param format     格式化字符串
     * @param formatArgs 格式化参数，格式化规则类似于String.format
     */
    public FormattedEncryptStage(Context context, ProcessStage nextStage, DataEncryptor encryptor, String format, Object... formatArgs) {
        super(nextStage);
        this.context = context;
        this.format = format;
        this.cipher = encryptor;
        this.formatArgs = formatArgs;
    }

    private String buildFormattedInfo() {
        String json = "";
        try {
            // The format goes through CommonUtil.prepareFormat before String.format; a bad pattern
            // or mismatched arguments leave the info empty, and that empty string is still
            // encrypted.
            String formatStr = CommonUtil.prepareFormat(this.format);
            json = String.format(formatStr, this.formatArgs);
        } catch (Throwable t) {
            t.printStackTrace();
            SdkRuntime.reportError(t, "ofm", "gpj");
        }
        return json;
    }

    @Override
    protected final byte[] process(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        String encodedData = CommonUtil.bytesToString(data);
        if (TextUtils.isEmpty(encodedData)) {
            // Empty input yields null, which runChain hands to the next stage as its data.
            return null;
        }
        String elEncoded = CommonUtil.bytesToString(this.cipher.encrypt(CommonUtil.stringToBytes(buildFormattedInfo())));
        // Neither string is escaped here: encodedData goes between the brackets and elEncoded
        // between the quotes exactly as produced.
        String json = "{\"pinfo\":\"" + elEncoded + "\",\"els\":[" + encodedData + "]}";
        return CommonUtil.stringToBytes(json);
    }
}
