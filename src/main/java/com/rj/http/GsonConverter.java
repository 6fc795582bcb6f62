/*
 * Reads the whole body as text, decrypts it through SecJob when asked, then returns the text
 * itself for String or parses it with the shared Gson. Any failure is rethrown wrapped in
 * ConvertException.
 */
package com.rj.http;

import com.rj.http.exception.ConvertException;
import com.rj.http.security.SecJob;
import com.rj.util.GsonUtils;

import java.lang.reflect.Type;

/**
 * String类型直接返回响应文本，其他类型用Gson解析
 */
class GsonConverter implements Converter {

    @SuppressWarnings("unchecked")
    @Override
    public <T> T convert(ResponseBody responseBody, Type type, boolean needDecrypt) throws ConvertException {
        try {
            String text = responseBody.string();
            if (needDecrypt) {
                text = SecJob.decryptString(text);
            }
            if (type == String.class) {
                return (T) text;
            }
            return GsonUtils.getGson().fromJson(text, type);
        } catch (Throwable e) {
            throw new ConvertException(e);
        } finally {
            // Runs on success and failure alike, so the body is closed even when reading or
            // parsing throws.
            responseBody.close();
        }
    }
}
