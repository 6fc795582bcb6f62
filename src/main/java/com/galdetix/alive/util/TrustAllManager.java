/*
 * X509 trust manager whose client and server checks return without throwing, so every certificate
 * chain passes; it reports no accepted issuers.
 */
package com.galdetix.alive.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String s) {

    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String s) {

    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
