// Stand-in for the Taobao network library's anet.channel.util.HttpUrl: a parsed http(s) url whose scheme can be downgraded and locked.
package anet.channel.util;

import android.net.Uri;

public class HttpUrl {
    private String scheme;
    private final String host;
    private final String rest;

    private HttpUrl(String scheme, String host, String rest) {
        this.scheme = scheme;
        this.host = host;
        this.rest = rest;
    }

    public static HttpUrl parse(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme) || uri.getHost() == null) {
            return null;
        }
        String s = url.trim();
        return new HttpUrl(scheme.toLowerCase(), uri.getHost(), s.substring(s.indexOf("://") + 3));
    }

    public String host() {
        return host;
    }

    public String simpleUrlString() {
        int q = rest.indexOf('?');
        return scheme + "://" + (q < 0 ? rest : rest.substring(0, q));
    }

    public void downgradeSchemeAndLock() {
        scheme = "http";
    }

    public void lockScheme() {
    }

    @Override
    public String toString() {
        return scheme + "://" + rest;
    }
}
