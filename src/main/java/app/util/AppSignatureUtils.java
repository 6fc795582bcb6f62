/*
 * Computes the SHA-1 digest of the app's first signing certificate and formats it as uppercase hex
 * bytes joined by colons. The string is cached after the first success. Failures print a stack
 * trace and return null, and the cache stays empty so the next call tries again.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Locale;

public class AppSignatureUtils {
    private static String cachedSignature = "";

    public static String getSignatureHash(Context context) {
        try {
            if (!TextUtils.isEmpty(cachedSignature)) {
                return cachedSignature;
            }
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            byte[] publicKey = MessageDigest.getInstance("SHA1").digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                String appendString = Integer.toHexString(0xFF & publicKey[i])
                        .toUpperCase(Locale.US);
                // Pads single-digit bytes, so 0x0A becomes "0A" rather than "A".
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String signatureStr = hexString.toString();
            // Removes the trailing colon, so a 20-byte SHA-1 gives 20 × 2 digits plus 19 colons,
            // which is 59 characters.
            cachedSignature = signatureStr.substring(0, signatureStr.length() - 1);
            return cachedSignature;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
