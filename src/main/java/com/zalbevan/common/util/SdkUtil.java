/*
 * Checks at runtime whether optional third-party ad SDKs are present by trying to load a class
 * named in a constant, and builds views from such classes by reflection. Every per-SDK check feeds
 * into one of two isSdkValid overloads: one loads through the given Context's class loader, the
 * other uses Class.forName. Some constants are first passed through getDecodeClassName, which
 * Base64-decodes them, while others are used as written. A few checks also need a minimum Android
 * API level. Failures are caught and printed, so callers get false or null instead of an
 * exception.
 */
package com.zalbevan.common.util;

import android.content.Context;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/**
 * Sdk Util
 */
public class SdkUtil {

    // umeng sdk
    public static final String UMENG_AD_SDK_HELPER = "";
    public static final String CSJ_AD_MANAGER_CLASS_NAME = "";
    public static final String QUMENG_SDK_MANAGER = "com.zalbevan.qumeng.QumengSdkManager";
    public static final String GDT_SDK_MANAGER_CLASS_NAME = "";
    public static final String JD_SDK_MANAGER = "";
    public static final String GDT_NATIVE_AD_CONTAINER_CLASS_NAME = "";
    public static final String JG_AD_SDK_HELPER = "com.galdetix.push.thirdjguang.ad.JPushAdHelper";
    public static final String BD_AD_CONFIG_CLASS_NAME = "";
    public static final String ALI_SDK_MANAGER = "";
    public static final String KS_AD_SDK_CLASS_NAME = "";
    public static final String SIG_MOB_AD_CLASS_NAME = "";
    public static final String HUAWEI_SDK_MANAGER = "";

    @Deprecated
    public static boolean isCsjSdkValid(Context context) {
        return isSdkValid(context, getDecodeClassName(CSJ_AD_MANAGER_CLASS_NAME));
    }

    public static boolean isCsjSdkValid() {
        return isSdkValid(getDecodeClassName(CSJ_AD_MANAGER_CLASS_NAME));
    }

    public static boolean isUmengSdkValid(Context context) {
        return isSdkValid(context, getDecodeClassName(UMENG_AD_SDK_HELPER));
    }

    public static boolean isUmengSdkValid() {
        return isSdkValid(getDecodeClassName(UMENG_AD_SDK_HELPER));
    }

    public static boolean isGdtSdkValid(Context context) {
        return isSdkValid(context, GDT_SDK_MANAGER_CLASS_NAME);
    }

    public static boolean isJdSdkValid(Context context) {
        return isSdkValid(context, JD_SDK_MANAGER);
    }

    public static boolean isJGSdkValid(Context context) {
        return isSdkValid(context, JG_AD_SDK_HELPER);
    }

    public static boolean isBdSdkValid(Context context) {
        return isSdkValid(context, getDecodeClassName(BD_AD_CONFIG_CLASS_NAME));
    }

    /**
     * The class lookup runs first because it is the left operand of &&. The API 24 check applies
     * only when that lookup succeeds.
     */
    public static boolean isAliSdkValid() {
        // Android 7.0 (API 24) 及以上
        return isSdkValid(ALI_SDK_MANAGER) && Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isQumengSdkValid() {
        return isSdkValid(QUMENG_SDK_MANAGER);
    }


    /**
     * Decodes the stored name, loads the class through the context's class loader, and calls its
     * (Context) constructor. setAccessible lets a non-public constructor be used. Any failure,
     * including a result that is not a ViewGroup, is caught and returns null.
     */
    public static ViewGroup createGdtContainer(Context context) {
        try {
            Class<?> containerClass = context.getClassLoader().loadClass(getDecodeClassName(GDT_NATIVE_AD_CONTAINER_CLASS_NAME));
            if (containerClass != null) {
                Constructor<?> constructor = containerClass.getDeclaredConstructor(new Class[]{Context.class});
                constructor.setAccessible(true);
                ViewGroup container = (ViewGroup) constructor.newInstance(context);
                return container;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Works the same way as createGdtContainer, but the className is used as given with no
     * decoding. The loaded class must extend View; otherwise the cast fails inside the try and
     * null is returned.
     */
    public static View createThirdCustomView(Context context, String className) {
        try {
            Class<?> adViewClass = context.getClassLoader().loadClass(className);
            if (adViewClass != null) {
                Constructor<?> constructor = adViewClass.getDeclaredConstructor(new Class[]{Context.class});
                constructor.setAccessible(true);
                View adView = (View) constructor.newInstance(context);
                return adView;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * A null context returns false without any lookup. Only Exception is caught here, whereas the
     * create methods catch Throwable.
     */
    public static boolean isSdkValid(Context context, String thirdBusinessName) {
        try {
            if (context != null) {
                context.getClassLoader().loadClass(thirdBusinessName);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Class.forName resolves through this class's loader and also runs the target's static
     * initializers, which the Context overload's loadClass does not.
     */
    public static boolean isSdkValid(String thirdBusinessName) {
        try {
            Class.forName(thirdBusinessName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isKsSdkValid(Context context) {
        return isSdkValid(context, getDecodeClassName(KS_AD_SDK_CLASS_NAME));
    }

    public static boolean isSigMobSdkValid(Context context) {
        return isSdkValid(context, getDecodeClassName(SIG_MOB_AD_CLASS_NAME));
    }


    public static boolean isHuaweiSdkValid(Context context) {
        // Needs the class to be present and the device to run API 17 or higher.
        return isSdkValid(context, HUAWEI_SDK_MANAGER) && Build.VERSION.SDK_INT >= 17;
    }

    /**
     * The input bytes are Base64-decoded with NO_WRAP and read as UTF-8. If anything fails, such
     * as a null input or malformed Base64, the error is printed and "" is returned, so callers
     * never receive null. The decoded result is written to the debug log.
     */
    public static String getDecodeClassName(String className) {
        String methodName = null;
        try {
            methodName = new String(Base64.decode(className.getBytes(), Base64.NO_WRAP), "utf-8");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        LogUtil.d("getDecodeClassName:" + methodName);

        return methodName != null ? methodName : "";
    }

}
