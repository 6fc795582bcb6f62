/*
 * Fills a JSONObject with device, OS, display, locale, memory, app-identity and network fields for
 * a Context. putDeviceInfo calls its helpers in sequence, and each helper guards its own puts so
 * one failing field does not stop the rest. putAccessAndNetwork separately adds the network type
 * and carrier. The ABI list and the maximum heap are kept in static fields after the first read.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class DeviceInfo {
    /**
     * -1 marks a value not yet read; getMaxMemory replaces it on its first successful read.
     */
    private static long cachedMaxMemory = -1;
    private static String cachedAbi;

    private static void putRomInfo(JSONObject deviceInfo) {
        StringBuilder romVersion = new StringBuilder();
        try {
            romVersion.append(Build.VERSION.INCREMENTAL);
            // An empty INCREMENTAL adds no rom key, but rom_version is still attempted.
            if (romVersion.length() > 0) {
                deviceInfo.put("rom", romVersion.toString());
            }
            deviceInfo.put("rom_version", OsUtils.getRomVersion());
        } catch (Throwable ignore) {

        }
    }

    private static String getCpuAbi() {
        if (cachedAbi == null) {
            try {
                StringBuilder builder = new StringBuilder();
                // SUPPORTED_ABIS exists from API 21 on; older devices fall back to the single
                // deprecated CPU_ABI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        && Build.SUPPORTED_ABIS.length > 0) {
                    for (int i = 0; i < Build.SUPPORTED_ABIS.length; i++) {
                        // Joins the ABIs with ", ", so {"arm64-v8a", "armeabi-v7a"} becomes
                        // "arm64-v8a, armeabi-v7a".
                        builder.append(Build.SUPPORTED_ABIS[i]);
                        if (i != Build.SUPPORTED_ABIS.length - 1) {
                            builder.append(", ");
                        }
                    }
                } else {
                    builder = new StringBuilder(Build.CPU_ABI);
                }
                // An empty result is stored as "unknown", which keeps it non-null and therefore
                // cached.
                if (TextUtils.isEmpty(builder.toString())) {
                    cachedAbi = "unknown";
                } else {
                    cachedAbi = builder.toString();
                }
            } catch (Exception ignore) {
                cachedAbi = "unknown";
            }
        }
        return cachedAbi;
    }

    public static String networkTypeName(NetworkUtils.NetworkType networkType) {
        try {
            // A null networkType makes the enum switch throw NullPointerException, which the catch
            // turns into "".
            switch (networkType) {
                case WIFI:
                    return "wifi";
                case MOBILE_2G:
                    return "2g";
                case MOBILE_3G:
                    return "3g";
                case MOBILE_4G:
                    return "4g";
                case MOBILE:
                    return "mobile";
                default:
                    return "";
            }
        } catch (Exception ignore) {
            return "";
        }

    }

    private static void putCpuModel(JSONObject out) {
        try {
            String cpuModel = CpuInfoReader.readHardware();
            // A null from the reader becomes "", so cpu_model is still written.
            if (TextUtils.isEmpty(cpuModel)) {
                cpuModel = "";
            }
            out.put("cpu_model", cpuModel);
        } catch (Throwable ignore) {
        }

    }

    public static void putDeviceInfo(JSONObject deviceInfo, Context context) {
        if (deviceInfo == null) {
            return;
        }
        putRomInfo(deviceInfo);
        putCpuModel(deviceInfo);
        putDisplayInfo(deviceInfo, context);
        putLocaleInfo(deviceInfo, context);

        putMaxMemory(deviceInfo);
        putIdentifier(deviceInfo, context);

        try {
            deviceInfo.put("os", "Android");
            deviceInfo.put("os_version", getOsVersion());
            deviceInfo.put("os_api", Build.VERSION.SDK_INT);

            // The puts from here share one try block, so a failure in any of them leaves out every
            // key after it.
            String model = Build.MODEL;
            String brand = Build.BRAND;
            // Brand is prefixed unless the model already contains it: brand "foo" with model "bar
            // 1" gives "foo bar 1", while model "foo bar 1" stays unchanged.
            if (model == null) {
                model = brand;
            } else if (brand != null && !model.contains(brand)) {
                model = brand + " " + model;
            }
            deviceInfo.put("device_model", model);
            deviceInfo.put("device_brand", Build.BRAND);
            deviceInfo.put("device_manufacturer", Build.MANUFACTURER);
            deviceInfo.put("cpu_abi", getCpuAbi());

            String packageName = context.getPackageName();
            deviceInfo.put("package", packageName);
            // Throws NameNotFoundException if the package is unknown; the catch below then skips
            // display_name.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo.applicationInfo != null) {
                int labelRes = packageInfo.applicationInfo.labelRes;
                // labelRes is 0 when the label is a literal string rather than a resource, so
                // display_name is only set for resource labels.
                if (labelRes > 0) {
                    deviceInfo.put("display_name", context.getString(labelRes));
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private static void putMaxMemory(JSONObject deviceInfo) {
        if (deviceInfo == null) {
            return;
        }
        long maxMemoryBytes = getMaxMemory();
        try {
            // Reported in KiB, so 268,435,456 bytes gives 262,144.
            deviceInfo.put("max_memory", maxMemoryBytes / 1024);
        } catch (Exception ignore) {

        }
    }

    private static String getOsVersion() {
        String release = Build.VERSION.RELEASE;
        String osVersion;
        // Versions without a dot get ".0" appended, so "9" becomes "9.0" while "8.1.0" is
        // unchanged.
        if (release.contains(".")) {
            osVersion = release;
        } else {
            osVersion = release + ".0";
        }
        return osVersion;
    }

    public static void putAccessAndNetwork(JSONObject deviceInfo, Context context) {
        putAccess(deviceInfo, context);
        putCarrierInfo(deviceInfo, context);
    }

    public static long getMaxMemory() {
        long maxMemoryBytes = cachedMaxMemory;
        // If maxMemory throws, -1 is returned and the cache stays unset, so a later call tries
        // again.
        if (maxMemoryBytes == -1) {
            try {
                maxMemoryBytes = Runtime.getRuntime().maxMemory();
                cachedMaxMemory = maxMemoryBytes;
            } catch (Exception ignore) {

            }
        }
        return maxMemoryBytes;
    }

    private static void putCarrierInfo(JSONObject out, Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().
                    getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String carrier = telephonyManager.getNetworkOperatorName();
                if (!TextUtils.isEmpty(carrier)) {
                    out.put("carrier", carrier);
                }
                // Network operator as the MCC digits followed by the MNC digits; it is left out
                // when empty, for example with no registered network.
                String mccMnc = telephonyManager.getNetworkOperator();
                if (!TextUtils.isEmpty(mccMnc)) {
                    out.put("mcc_mnc", mccMnc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void putDisplayInfo(JSONObject deviceInfo, Context context) {
        try {
            Resources resources = context.getApplicationContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            int densityDpi = dm.densityDpi;
            String screenDensity;
            // Any density other than the four listed, such as 480, is labelled "mdpi", while
            // density_dpi keeps the exact number.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    screenDensity = "ldpi";
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    screenDensity = "mdpi";
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    screenDensity = "hdpi";
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    screenDensity = "xhdpi";
                    break;
                default:
                    screenDensity = "mdpi";
            }
            deviceInfo.put("density_dpi", densityDpi);
            deviceInfo.put("display_density", screenDensity);
            // Height comes first, so a 1080-wide portrait screen 1920 pixels tall gives
            // "1920x1080".
            deviceInfo.put("resolution", dm.heightPixels + "x" + dm.widthPixels);
        } catch (Exception ignored) {
        }
    }

    private static void putIdentifier(JSONObject out, Context context) {
        if (out == null) {
            return;
        }
        try {
            String signatureHash = AppSignatureUtils.getSignatureHash(context);
            // getSignatureHash may return null, and org.json's put with a null value removes the
            // key rather than storing null.
            out.put("identifier", signatureHash);
        } catch (Exception ignore) {

        }
    }

    private static void putAccess(JSONObject out, Context context) {
        try {
            out.put("access", networkTypeName(NetworkUtils.getNetworkType(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void putLocaleInfo(JSONObject deviceInfo, Context context) {
        try {
            Resources resources = context.getApplicationContext().getResources();
            // Language comes from the app's resource configuration, while region below comes from
            // the default Locale, so the two can come from different locales.
            String language = resources.getConfiguration().locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                deviceInfo.put("language", language);
            }
            String country = Locale.getDefault().getCountry();
            if (!TextUtils.isEmpty(country)) {
                deviceInfo.put("region", country);
            }
            // Whole hours of the raw offset, truncated toward zero and ignoring daylight saving:
            // +5:30 gives 5 and -3:30 gives -3. The result is then clamped, so +13 and +14 zones
            // report 12.
            int tz = TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
            if (tz < -12) {
                tz = -12;
            }
            if (tz > 12) {
                tz = 12;
            }
            deviceInfo.put("timezone", tz);
        } catch (Exception ignored) {
        }
    }
}
