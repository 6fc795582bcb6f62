/*
 * Builds the shared cookie store from the current cookie string when it is non-empty, and logs any
 * exception instead of letting it escape run.
 */
package anetwork.channel.cookie;

import android.text.TextUtils;

import anet.channel.util.ALog;

final class CookieInitTask implements Runnable {
    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(CookieManager2.getCookieString())) {
                CookieManager2.cookieStore = new CookieManager2.CookieStore(CookieManager2.getCookieString());
            }
        } catch (Exception e) {
            ALog.e("anet.CookieManager", "", null, e, new Object[0]);
        }
    }
}
