/*
 * Holds the shared connection settings used by HurlCall: 30-second connect and read timeouts, a
 * TLS socket factory that hands trust decisions to the platform's default X509 trust manager, and
 * a hostname verifier. A host-to-proxy map lets callers redirect requests. interceptUrl swaps a
 * mapped host for its proxy before the connection opens. The verifier then accepts a certificate
 * valid for the original host when the TLS peer name is that proxy. Requests that go through
 * getDefault() share the map and these settings, and execute() builds one HurlCall per request.
 */
package com.pelvivia.http.internal;

import android.text.TextUtils;

import com.pelvivia.http.HttpRequest;
import com.pelvivia.http.HttpResponse;
import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.WlbTextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 没有拦截器的自己封装的 HttpUrlConnection
 */

public class EasyOkHttpClient {
    public static final String TAG = "EasyOkHttpClient";



    public final HostnameVerifier mHostnameVerifier;
    public final SSLSocketFactory mSslSocketFactory;

    public final int mConnectTimeout;
    public final int mReadTimeout;
    public final int mWriteTimeout;

    public EasyOkHttpClient() {
        mConnectTimeout = 30_000;
        mReadTimeout = 30_000;
        mWriteTimeout = 30_000;
        mHostnameVerifier = getIgnoreHostnameVerifier();
        mSslSocketFactory = getDefaultSslSocketFactory();
    }

    public static EasyOkHttpClient sInstance;

    /**
     * Creates the shared client lazily; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static EasyOkHttpClient getDefault() {
        if (sInstance == null) {
            synchronized (EasyOkHttpClient.class) {
                if (sInstance == null) {
                    sInstance = new EasyOkHttpClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Builds a TLS context whose only trust manager is DefaultX509TrustManager, so certificate
     * chains are judged as the platform would judge them; any failure, including that
     * constructor's KeyStoreException, is printed and null is returned.
     */
    private SSLSocketFactory getDefaultSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new DefaultX509TrustManager()}, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            return ssf;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private HostnameVerifier getIgnoreHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostName, SSLSession session) {
                // The platform verifier is looked up on every call, so it follows any later
                // HttpsURLConnection.setDefaultHostnameVerifier change.
                HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                // Hosts substituted by a local proxy are verified against the original host
                for (Map.Entry<String, String> entry : mLocalHostProxyMap.entrySet()) {
                    // Example: with origin.test mapped to proxy.test, the connection goes to
                    // proxy.test, so the peer name here is proxy.test; the entry whose value is
                    // proxy.test passes if the certificate is valid for origin.test. If no entry
                    // matches or verifies, the peer name itself is checked.
                    if (TextUtils.equals(entry.getValue(), hostName)
                            && defaultVerifier.verify(entry.getKey(), session)) {
                        return true;
                    }
                }
                return defaultVerifier.verify(hostName, session);
            }
        };
    }

    /**
     * Delegates to the platform's default trust manager.
     */
    public static class DefaultX509TrustManager implements X509TrustManager {
        private final X509TrustManager mSystemTrustManager;

        /**
         * Initialising the factory with a null KeyStore loads the platform's default trust
         * anchors; the first X509TrustManager offered is kept, and having none is reported as a
         * KeyStoreException.
         */
        private DefaultX509TrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager systemTrustManager = null;
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    systemTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            if (systemTrustManager == null) {
                throw new KeyStoreException("No default X509TrustManager");
            }
            mSystemTrustManager = systemTrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            mSystemTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            mSystemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return mSystemTrustManager.getAcceptedIssuers();
        }
    }

    public HostnameVerifier getHostnameVerifier() {
        return mHostnameVerifier;
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return mSslSocketFactory;
    }

    public HttpResponse execute(HttpRequest request) {
        return HurlCall.newHurlCall(this, request).execute();
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public int getWriteTimeout() {
        return mWriteTimeout;
    }






    /**
     * Maps an original host name to the host that replaces it; interceptUrl reads it before each
     * connection and the hostname verifier reads it during TLS handshakes.
     */
    public final Map<String /* Host */, String /* Proxy */> mLocalHostProxyMap = new HashMap<>();

    /**
     * Null or empty arguments are ignored; a repeated src replaces its previous proxy.
     */
    public void addLocalHostProxy(String src, String proxy) {
        if (WlbTextUtils.isAnyEmpty(src, proxy)) {
            return;
        }
        WlbLogger.t(TAG).i("addLocalHostProxy,  %s : %s ", src, proxy);
        mLocalHostProxyMap.put(src, proxy);
    }

    /**
     * Only a host that currently has a mapping is logged and removed.
     */
    public void removeLocalHostProxy(String src) {
        if (WlbTextUtils.isEmpty(src)) {
            return;
        }
        String proxy = mLocalHostProxyMap.get(src);
        if (proxy != null) {
            WlbLogger.t(TAG).i("removeLocalHostProxy,  %s", src);
            mLocalHostProxyMap.remove(src);
        }
    }

    public URL interceptUrl(URL src) {
        String host = src.getHost();
        String proxy = mLocalHostProxyMap.get(host);
        if (TextUtils.isEmpty(proxy)) {
            return src;
        }
        WlbLogger.t(TAG).i("interceptUrl,  %s : %s ", host, proxy);
        try {
            return new URL(src.getProtocol(), proxy, src.getPort(), src.getFile());
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return src;
    }
}
