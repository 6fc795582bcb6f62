/*
 * Hostname verifier that accepts every hostname for every session without checking it.
 */
package com.galdetix.alive.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

final class TrustAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String s, SSLSession sslSession) {
        return true;
    }
}
