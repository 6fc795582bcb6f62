/*
 * Starts the qumeng ad SDK. Its static initializer first writes the SDK and adapter version
 * strings into d. initWithConfig then passes a QMConfig and a callback to OooO0o_2.OooO and
 * returns that call's boolean. The callback supplies four strings (the adapter version, a library
 * version read by reflection, the platform name and the SDK version) and a map from local classes
 * to remote class names. isInitialized reports true only when both the classLoader and initialized
 * fields are set.
 */
package ads.qumeng.init;

import android.content.Context;

import com.qumeng.advlib.common.d;
import com.qumeng.advlib.core.IADBrowser;
import com.qumeng.advlib.core.IInciteAd;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core._factory;
import com.qumeng.advlib.core.b;
import com.qumeng.advlib.ui.banner.Banner;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import loader.remote.OooO0o_2;
import loader.remote.c;

public class QumengSdkInit {

    public static final String PLATFORM_NAME = "qumeng";
    public static final String ADAPTER_VERSION = "3.452";

    public static final String SDK_VERSION = "10.419";
    /**
     * This field is volatile so isInitialized sees a value set by another thread. A null value
     * makes isInitialized false.
     */
    private static volatile ClassLoader classLoader;
    private static volatile boolean initialized;

    static {
        // The static initializer runs when the class is first initialized, so these assignments
        // happen before any init or initWithConfig call.
        d.c = SDK_VERSION;
        d.d_3 = ADAPTER_VERSION;
    }

    private static String cachedVersion;
    private static AtomicInteger initCount = new AtomicInteger(0);


    public static ClassLoader getClassLoader() {
        return classLoader;
    }

    /**
     * The config is built from the Context with no builder options, so it uses the builder's
     * defaults.
     */
    public static boolean init(Context context) {
        QMConfig qmConfig = new QMConfig.Builder()
                .build(context);
        return initWithConfig(qmConfig);
    }

    public static boolean initWithConfig(QMConfig config) {
        boolean isInitSuccess = OooO0o_2.OooO(config, new c() {

            @Override
            public String a() {
                return ADAPTER_VERSION;
            }

            @Override
            public String b() {
                // Each call re-reads the version by reflection. A failed read gives "" rather than
                // null.
                return getLibVersion();
            }

            @Override
            public String c() {
                return PLATFORM_NAME;
            }

            @Override
            public String d() {
                return SDK_VERSION;
            }


            /**
             * 返回类关系
             */
            @Override
            public Map<Class, String> e() {
                // A LinkedHashMap keeps insertion order, so the map is read back with _factory
                // first and b last.
                Map<Class, String> map = new LinkedHashMap<>();

                // factory
                map.put(_factory.class, "com.qumeng.advlib.__remote__.core.ICliFactory");
                // Keys are local Class objects and values are class names held only as strings,
                // all under the __remote__ package.
                map.put(Banner.class, "com.qumeng.advlib.__remote__.ui.banner._imp_adbanner");
                // web browser
                map.put(IADBrowser.class, "com.qumeng.advlib.__remote__.ui.front._imp_adbrowser");
                // video
                map.put(IInciteAd.class, "com.qumeng.advlib.__remote__.ui.front._imp_inciteadactivity");
                // request
                map.put(IMultiAdRequest.class, "com.qumeng.advlib.__remote__.core.MultiAdRequest");
                // response
                map.put(IMultiAdObject.class, "com.qumeng.advlib.__remote__.core.MultiAdObject");

                // 添加自定义处理核心lib
                map.put(b.class, "com.qumeng.advlib.__remote__.__bootstrap__.LibInit");

                return map;
            }
        });

        return isInitSuccess;
    }

    public static String getLibVersion() {
        String libVersion = "";
        try {
            // The Class comes from common.b.c().b(b.class). Its static field aisdk_lib_version is
            // read with get(null), which works only because the field is static.
            Field field = com.qumeng.advlib.common.b.c()
                    .b(b.class)
                    .getDeclaredField("aisdk_lib_version");

            field.setAccessible(true);
            Object o = field.get(null);
            // A value that is not a String leaves the result "", and so does any Throwable caught
            // below.
            if (o instanceof String) {
                libVersion = (String) o;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return libVersion;
    }

    public static boolean isInitialized() {
        return classLoader != null && initialized;
    }


}
