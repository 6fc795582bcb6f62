package com.rj.http;

import com.rj.http.exception.ConvertException;

import java.lang.reflect.Type;

/**
 * 将响应转换为接口声明的类型
 */
public interface Converter {

    <T> T convert(ResponseBody responseBody, Type type, boolean needDecrypt) throws ConvertException;
}
