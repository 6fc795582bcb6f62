/*
 * Holds one process-wide HTTP client and dispatcher in static fields of the nested Settings class,
 * which callers fill and HttpHolder's getters read back.
 */
package ads.http.config;

import com.qumeng.advlib.http.core.c;
import com.qumeng.advlib.http.core.d;
import com.qumeng.advlib.http.task.qm.a_2;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class HttpHolder{

    private HttpHolder(){}

    public static c getHttpClient() {
        // When no client has been set, d.a() is called first. The method returns whatever the
        // field holds after that call.
        if (Settings.httpClient == null) {
            d.a();
        }
        return Settings.httpClient;
    }

    public static a_2 getDispatcher() {
        return Settings.dispatcher;
    }

    public static class Settings {
        private static c httpClient;
        private static a_2 dispatcher;

        private Settings() {
        }

        public static void setHttpClient(c httpClient) {
            Settings.httpClient = httpClient;
        }

        public static void setDispatcher(final a_2 dispatcher) {
            // Only the first non-null dispatcher is kept and later calls are ignored. Passing null
            // leaves the field empty, so a later call can still set it.
            if (Settings.dispatcher == null) {
                Settings.dispatcher = dispatcher;
            }
        }

        public static void setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            // This changes the JVM-wide default verifier for HttpsURLConnection, which applies to
            // connections created afterwards, not only this library's.
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        }

        public static void initTasks() {
            com.qumeng.advlib.http.task.c.a();
        }
    }
}
