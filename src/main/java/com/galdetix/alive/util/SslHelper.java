/*
 * Builds the TLS socket factory and X509 trust manager pair that OkHttpUtil hands to its client.
 * getDefaultConfig calls buildSslConfig with no client key store and no certificates, so no key
 * managers are loaded and the trust manager is the platform one captured at class load by
 * platformTrustManager. When certificate streams are passed, loadTrustManagers puts them in an
 * in-memory key store and derives trust managers from it. loadKeyManagers loads a BKS client key
 * store only when both the stream and the password are present.
 */
package com.galdetix.alive.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class SslHelper {
    /**
     * Evaluated once at class initialization; it is null if the factory offers no X509 manager or
     * throws.
     */
    private static X509TrustManager defaultTrustManager = platformTrustManager();

    static {
        new TrustAllHostnameVerifier();
    }

    /**
     * A mutable holder whose fields buildSslConfig sets only on a successful build.
     */
    public static final class SslConfig {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    public static SslConfig getDefaultConfig() {
        // The certificates varargs array is empty here, so loadTrustManagers returns null and the
        // platform trust manager is used.
        return buildSslConfig(null, null, null);
    }

    // Trust manager backed by the platform's trust store, used when no certificates are given
    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default CA store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static SslConfig buildSslConfig(X509TrustManager tm, InputStream keyStoreDate, String password, InputStream... certificates) {

        SslConfig config = new SslConfig();
        try {

            // Null key managers mean the context presents no client certificate.
            KeyManager[] keyManagers = loadKeyManagers(keyStoreDate, password);
            TrustManager[] trustManagers = loadTrustManagers(certificates);

            X509TrustManager trustManager = null;
            if (trustManagers != null) {
                for (TrustManager trustManager1 : trustManagers) {
                    if (trustManager1 instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) trustManager1;
                        break;
                    }
                }
            } else {
                trustManager = defaultTrustManager;
            }

            // The null SecureRandom passed to init selects the default source of randomness.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLSocketFactory socketFactory = sslContext.getSocketFactory();

            config.socketFactory = socketFactory;
            config.trustManager = trustManager;

            return config;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        }
    }

    private static KeyManager[] loadKeyManagers(InputStream keyStoreDate, String password) {
        KeyManager[] kms = null;
        if (keyStoreDate != null && password != null) {
            try {
                // BKS is the Bouncy Castle key store type on Android. The same password unlocks
                // both the store and its keys.
                KeyStore clientKeyStore = KeyStore.getInstance("BKS");
                clientKeyStore.load(keyStoreDate, password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(clientKeyStore, password.toCharArray());
                kms = keyManagerFactory.getKeyManagers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return kms;
    }

    private static TrustManager[] loadTrustManagers(InputStream... certificates) {
        TrustManager[] tms = null;
        if (certificates != null && certificates.length > 0) {

            try {

                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) initializes an empty in-memory store before entries are added.
                keyStore.load(null);
                // 生成证书
                int index = 0;
                for (InputStream certificate : certificates) {
                    // Certificates get the aliases "0", "1", ... in the order they were passed.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory
                            .generateCertificate(certificate));

                    if (certificate != null) {
                        try {
                            // Each stream is closed after it is parsed, so the caller must not
                            // reuse it.
                            certificate.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                TrustManagerFactory trustManagerFactory;
                trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init(keyStore);
                tms = trustManagerFactory.getTrustManagers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tms;
    }
}
