/*
 * Detects the device's vendor ROM, brand, model and screen size class, and checks whether the app
 * may draw over other windows. A static initializer reads the MIUI version name and build display
 * id once and stores them lowercased. It looks first in build.prop, below Android O only, and then
 * in android.os.SystemProperties through reflection. The brand and ROM checks compare these values
 * and Build fields against fixed markers. isMeizu combines the board list with the Flyme check,
 * and isLargeScreen caches its first answer.
 */
package com.telnelor.ui.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.telnelor.ui.UILog;
import com.rj.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("PrivateApi")
public class DeviceUtils {

    private static final String TAG = "UIDeviceHelper";

    private static final String MIUI_VERSION_PROP = "ro.miui.ui.version.name";
    private static final String DISPLAY_ID_PROP = "ro.build.display.id";
    private static final String FLYME_MARK = "flyme";
    private static final String ZUK_Z1_MODEL = "zuk z1";
    private static final String ZTE_C2016_MODEL = "zte c2016";
    private static final String ESSENTIAL_BRAND = "essential";

    private static final String[] MEIZU_BOARDS = {"m9", "M9", "mx", "MX"};
    /**
     * Lowercased once at class load so that every brand check can use lowercase substring
     * matching.
     */
    private static final String BRAND = Build.BRAND.toLowerCase();

    /**
     * largeScreenChecked tells whether largeScreen already holds a cached answer; both start
     * false.
     */
    private static boolean largeScreenChecked = false;
    private static boolean largeScreen = false;

    private static String miuiVersion;
    private static String displayId;

    static {
        Properties props = new Properties();

        // From Android O on, props stays empty and every lookup falls through to SystemProperties.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                props.load(is);
            } catch (Exception e) {
                // A read failure is only logged; props may then be empty or partial, and lookups
                // fall back to SystemProperties.
                UILog.e(TAG, e, "read file error");
            } finally {
                IoUtils.closeQuietly(is);
            }
        }

        try {
            // If reflection fails here, both fields stay null. isMiui, isFlyme and every isMiuiV
            // check then return false.
            Method getMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
            miuiVersion = getSystemProperty(props, getMethod, MIUI_VERSION_PROP);
            displayId = getSystemProperty(props, getMethod, DISPLAY_ID_PROP);
        } catch (Exception e) {
            UILog.e(TAG, e, "read SystemProperties error");
        }
    }

    private static boolean computeLargeScreen(Context context) {
        // Masks the size bits of screenLayout, so large and xlarge layouts both count as large.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(miuiVersion);
    }

    /**
     * 是否允许应用显示在其他窗口上
     */
    public static boolean canDrawOverlays(Context context) {
        // From KitKat the answer comes from the app-op check. Below KitKat it comes from a single
        // bit in the application's flags, and any exception there ends in false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return isOpAllowed(context, 24);
        } else {
            try {
                int tag = 0x8000000;
                int flag = context.getApplicationInfo().flags;
                return (flag & tag) == tag;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean isOpAllowed(Context context, int op) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                Class<?> opManager = appOpsManager.getClass();
                Class<?>[] params = new Class<?>[3];
                params[0] = Integer.TYPE;
                params[1] = Integer.TYPE;
                params[2] = String.class;
                // checkOp(int, int, String) is found through reflection. Any lookup or invoke
                // failure is printed, and the method then returns false.
                Method method = opManager.getDeclaredMethod("checkOp", params);
                // Only MODE_ALLOWED counts as permission; every other mode gives false.
                return (AppOpsManager.MODE_ALLOWED == (Integer) method.invoke(appOpsManager, op, Binder.getCallingUid(),
                        context.getPackageName()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    /**
     * Reads the key from build.prop first, then falls back to SystemProperties.get
     */
    private static @Nullable String getSystemProperty(Properties props, Method method, String key) {
        // A build.prop entry wins over SystemProperties. A found value is lowercased, so V9
        // becomes v9, which the isMiuiV checks rely on. When neither source has the key, the
        // result is null.
        String value = props.getProperty(key);
        if (value == null) {
            try {
                value = (String) method.invoke(null, key);
            } catch (Exception ignore) {
            }
        }

        if (value != null) {
            return value.toLowerCase();
        } else {
            return value;
        }
    }

    public static boolean isEssential() {
        // Substring match on the lowercased brand, so any brand containing essential counts.
        return BRAND.contains(ESSENTIAL_BRAND);
    }

    public static boolean isFlyme() {
        // displayId is already lowercased, so the flyme marker matches whatever its case in the
        // source.
        return !TextUtils.isEmpty(displayId) && displayId.contains(FLYME_MARK);
    }

    public static boolean isFlymeVersionSupported() {
        boolean versionSupport = true;
        // With a null or empty display id, or no version pattern in it, versionSupport stays true
        // and the answer depends only on isMeizu.
        if (!(null == displayId || displayId.equals(""))) {
            //进行版本判断
            String regEx = "(\\d+\\.){2}\\d";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(displayId);
            if (m.find()) {
                String version = m.group();
                if (!(null == version || version.equals(""))) {
                    //如果找到版本号还是需要检测
                    String[] splitVersions = version.split("\\.");
                    if (splitVersions.length == 3) {
                        // 如果是3位数，  主版本号大于5可以支持，不用进行判断
                        if (Integer.valueOf(splitVersions[0]) < 5) {
                            versionSupport = false;
                        } else if (Integer.valueOf(splitVersions[0]) > 5) {
                            versionSupport = true;
                        } else if (Integer.valueOf(splitVersions[1]) < 2) {
                            //如果主版本号等于5，但是次版本号小于2，则不支持
                            versionSupport = false;
                        } else if (Integer.valueOf(splitVersions[1]) > 2) {
                            //如果主版本号等于5  次版本号大于2，则支持
                            versionSupport = true;
                        } else if (Integer.valueOf(splitVersions[2]) < 4) {
                            //如果主版本号等于5  次版本号等于2  三级版本号小于4，则不支持
                            versionSupport = false;
                        } else {// 如果主版本号等于5  次版本号等于2  三级版本号大于或者等于4，则支持
                            versionSupport = Integer.valueOf(splitVersions[2]) >= 4;
                        }
                    } else {
                        //其他位数的版本号视为支持
                        versionSupport = true;
                    }
                    // Even a supported version gives true only on a device that isMeizu
                    // recognizes.
                    return isMeizu() && versionSupport;
                }
            }
        }
        return isMeizu() && versionSupport;
    }

    public static boolean isHuaweiOrHonor() {
        return BRAND.contains("huawei") || BRAND.contains("honor");
    }

    public static boolean isMiuiV5() {
        // Exact match against the lowercased version name, so v5 matches but v5.1 and null do not.
        return "v5".equals(miuiVersion);
    }

    public static boolean isMiuiV6() {
        return "v6".equals(miuiVersion);
    }

    public static boolean isMiuiV7() {
        return "v7".equals(miuiVersion);
    }

    public static boolean isMiuiV9() {
        return "v9".equals(miuiVersion);
    }

    public static boolean isMiuiV8() {
        return "v8".equals(miuiVersion);
    }

    public static boolean isMeizu() {
        // Board names are compared case-sensitively against the listed spellings; a Flyme display
        // id also counts.
        return isBoardIn(MEIZU_BOARDS) || isFlyme();
    }

    public static boolean isOppo() {
        return BRAND.contains("oppo");
    }

    /**
     * Whether the screen layout is large or bigger; computed once and cached.
     */
    public static boolean isLargeScreen(Context context) {
        // The first caller's context decides the answer for all later calls, whatever context
        // those calls pass.
        if (largeScreenChecked) {
            return largeScreen;
        } else {
            largeScreen = computeLargeScreen(context);
            largeScreenChecked = true;
            return largeScreen;
        }
    }

    private static boolean isBoardIn(String[] boards) {
        String cur = Build.BOARD;
        // A null board counts as not in the list.
        if (cur == null) return false;

        for (String board : boards) {
            if (cur.equals(board)) return true;
        }

        return false;
    }

    public static boolean isVivo() {
        // Either substring in the lowercased brand is enough.
        return BRAND.contains("vivo") || BRAND.contains("bbk");
    }

    public static boolean isZteC2016() {
        String model = Build.MODEL;
        // Model is checked for null, then lowercased before the substring test.
        return null != model && model.toLowerCase().contains(ZTE_C2016_MODEL);
    }

    public static boolean isXiaomi() {
        // Unlike the brand checks, this requires exact equality with the lowercased manufacturer.
        return android.os.Build.MANUFACTURER.toLowerCase().equals("xiaomi");
    }

    public static boolean isZukZ1() {
        String model = Build.MODEL;
        return null != model && model.toLowerCase().contains(ZUK_Z1_MODEL);
    }

}
