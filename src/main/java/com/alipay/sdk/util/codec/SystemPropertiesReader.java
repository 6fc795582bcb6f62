/*
 * Reads an Android system property through reflection, because the SystemProperties class is not
 * part of the public SDK.
 */
package com.alipay.sdk.util.codec;

import java.lang.reflect.Method;

/**
 * 支付SDK核心模块的系统属性读取类
 * 使用反射读取Android系统属性
 */
public class SystemPropertiesReader {

    /**
     * 使用反射从系统属性中读取值
     *
     * @param property 系统属性名称
     * @param defValue 默认值
     * @return 系统属性值，如果读取失败则返回defValue
     */
    public static String getProperty(String property, String defValue) {
        try {
            Class<?> systemPropsClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropsClass.getMethod("get", String.class, String.class);
            // The target is a static method, so the receiver passed to invoke is ignored.
            String result = (String) getMethod.invoke(systemPropsClass, property, defValue);
            return result;
        } catch (Exception e) {
            // Any failure, including running where the class does not exist, returns the caller's
            // default.
            return defValue;
        }
    }
}
