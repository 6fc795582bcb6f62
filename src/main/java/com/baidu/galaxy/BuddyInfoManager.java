/*
 * Finds broadcast receivers for the galaxy intent action, decodes their Base64 JSON meta-data and
 * turns each into a BuddyEntry ranked by BuddyEntryComparator. When validation is on, an entry is
 * marked verified only if two checks pass. The hex digests of the package's signing certificates
 * must match the payload's "sigs" list. The RSA-decrypted galaxy_sf value must also equal the
 * digest of the raw payload bytes. isGalaxyReady checks only the caller's own receivers and logs
 * warnings, and getEntries caches one query of all packages for the life of the instance. The RSA
 * public key is built once in the constructor and reused for every decryption.
 */
package com.baidu.galaxy;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.galaxy.util.HashUtil;
import com.baidu.common.crypto.rsa.RsaCipher;
import com.baidu.common.crypto.rsa.RsaKey;
import com.baidu.common.crypto.rsa.RsaPublicKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

public class BuddyInfoManager {

    /**
     * Stays null until getEntries first runs and is never refreshed afterwards, so packages
     * installed later are not seen by this instance.
     */
    private List<BuddyEntry> cachedEntries;

    /**
     * Public key built from PublicKeyData and used only to decrypt galaxy_sf values.
     */
    private RsaKey cipher;

    /**
     * Each byte is masked to 0..255 so negative bytes do not turn into long hex strings, and
     * single digits are zero-padded. Example: {0x0A, (byte) 0xFF} gives "0aff". A null array
     * throws.
     */
    private static String toHex(byte[] b) {
        if (b == null) {
            throw new IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        String hs = "";
        for (int n = 0; n < b.length; ++n) {
            String stmp = Integer.toHexString(b[n] & 0XFF);
            hs = hs + ((stmp.length() == 1) ? "0" + stmp : stmp);
        }
        return hs.toLowerCase();
    }

    public BuddyInfoManager() {
        initCipher();
    }

    private void initCipher() {
        cipher = new RsaPublicKey(PublicKeyData.getModulus(), PublicKeyData.getExponent());
    }

    /**
     * Each call creates and initialises its own RsaCipher in decrypt mode. Padding and block-size
     * failures propagate to the catch-all in queryEntries, which then drops the receiver.
     */
    private static byte[] decrypt(byte[] secretData, RsaKey key)
            throws BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RsaCipher baiduCipher = RsaCipher.getInstance();
        baiduCipher.init(Cipher.DECRYPT_MODE, key);
        return baiduCipher.doFinal(secretData);
    }

    /**
     * The arrays are compared as sets after a length check, so order does not matter but repeats
     * can. {a, a} against {a, b} fails, while {a, a, b} against {a, b, b} passes because both sets
     * are {a, b}.
     */
    private boolean sameSignatures(String[] expectSignatures, String[] actualSignatures) {
        if (expectSignatures == null || actualSignatures == null
                || expectSignatures.length != actualSignatures.length) {
            return false;
        }
        Set<String> expectSignatureSet = new HashSet<String>();
        for (String signature : expectSignatures) {
            expectSignatureSet.add(signature);
        }

        Set<String> actualSignatureSet = new HashSet<String>();
        for (String signature : actualSignatures) {
            actualSignatureSet.add(signature);
        }
        return expectSignatureSet.equals(actualSignatureSet);
    }

    /**
     * Produces one hex digest per signing certificate, in the order the package reports them, for
     * comparison with the "sigs" list.
     */
    private String[] signatureHashes(Signature[] signatures) {
        String[] hashes = new String[signatures.length];
        for (int i = 0; i < hashes.length; i++) {
            hashes[i] = toHex(HashUtil.digest(signatures[i].toByteArray()));
        }
        return hashes;
    }

    /**
     * Receivers that cannot be parsed are left out entirely. Parsed ones are always added, but
     * verified is set only when validation is on and both the signature-set check and the
     * encrypted-digest check pass.
     */
    List<BuddyEntry> queryEntries(Context c, Intent requestIntent, boolean validate) {
        List<BuddyEntry> result = new ArrayList<BuddyEntry>();

        PackageManager pm = c.getPackageManager();
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(requestIntent, 0);

        if (receivers != null) {
            for (ResolveInfo ri : receivers) {
                if (ri.activityInfo == null || ri.activityInfo.applicationInfo == null) {
                    continue;
                }
                try {
                    ComponentName componentName = new ComponentName(
                            ri.activityInfo.packageName, ri.activityInfo.name);
                    // A second lookup with GET_META_DATA is needed because the query above uses
                    // flags 0 and so carries no meta-data bundle.
                    ActivityInfo info = pm.getReceiverInfo(componentName,
                            PackageManager.GET_META_DATA);

                    Bundle metaData = info.metaData;
                    if (metaData == null) {
                        continue;
                    }
                    String galaxyData = metaData.getString("galaxy_data");
                    if (TextUtils.isEmpty(galaxyData)) {
                        continue;
                    }
                    // The decoded bytes are kept because the digest compared with galaxy_sf is
                    // computed over exactly these bytes, not over the re-encoded string.
                    byte[] rawBytes = com.baidu.galaxy.util.Base64Util
                            .decode(galaxyData.getBytes("utf-8"));
                    String rawInfo = new String(rawBytes);

                    JSONObject infoJson = new JSONObject(rawInfo);
                    BuddyEntry buddyEntry = new BuddyEntry();

                    // A missing or non-integer "priority" throws, and the catch at the bottom
                    // drops this receiver.
                    buddyEntry.priority = infoJson.getInt("priority");
                    buddyEntry.applicationInfo = ri.activityInfo.applicationInfo;
                    if (c.getPackageName().equals(ri.activityInfo.applicationInfo.packageName)) {
                        buddyEntry.isSelf = true;
                    }

                    // Without validation, entries are added with verified left false.
                    if (!validate) {
                        result.add(buddyEntry);
                        continue;
                    }
                    // 校验 galaxy_sf 数据与宿主签名
                    String galaxySignatureCode = metaData.getString("galaxy_sf");
                    // A receiver without galaxy_sf is still listed but stays unverified.
                    if (TextUtils.isEmpty(galaxySignatureCode)) {
                        result.add(buddyEntry);
                        continue;
                    }

                    PackageInfo packageInfo = pm.getPackageInfo(
                            ri.activityInfo.applicationInfo.packageName, PackageManager.GET_SIGNATURES);
                    JSONArray jsonArray = infoJson.getJSONArray("sigs");
                    String[] expectSignatures = new String[jsonArray.length()];
                    for (int i = 0; i < expectSignatures.length; i++) {
                        expectSignatures[i] = jsonArray.getString(i);
                    }

                    // A signature mismatch also keeps the entry but leaves it unverified, so
                    // callers must look at verified rather than at membership in the list.
                    if (!sameSignatures(expectSignatures, signatureHashes(packageInfo.signatures))) {
                        result.add(buddyEntry);
                        continue;
                    }

                    byte[] hashes = HashUtil.digest(rawBytes);
                    byte[] decryptedData = decrypt(
                            com.baidu.galaxy.util.Base64Util.decode(galaxySignatureCode
                                    .getBytes()),
                            cipher);
                    // The decrypted bytes must equal the digest byte for byte. Any length or
                    // content difference leaves verified false.
                    if (decryptedData != null && Arrays.equals(decryptedData, hashes)) {
                        buddyEntry.verified = true;
                    }
                    result.add(buddyEntry);
                } catch (Exception ignored) {
                    continue;
                }
            }
        }
        // Sorting happens after all receivers are collected, and isGalaxyReady depends on
        // whichever entry this order puts first.
        Collections.sort(result, new BuddyEntryComparator(this));
        return result;
    }

    public boolean isGalaxyReady(Context context) {
        // setPackage limits the query to the caller's own receivers, so this checks the host app's
        // own configuration.
        Intent requestIntent = new Intent("com.baidu.intent.action.GALAXY")
                .setPackage(context.getPackageName());
        List<BuddyEntry> items = queryEntries(context, requestIntent, true);
        // queryEntries never returns null, so in practice this branch is taken for an empty list.
        // Each warning is logged three times.
        if (items == null || items.size() == 0) {
            for (int i = 0; i < 3; i++) {
                Log.w("CuidBuddyInfoManager",
                        "galaxy lib host missing meta-data,"
                                + "make sure you know the right way to integrate galaxy");
            }
            return false;
        }
        // Only the first entry after sorting is checked. Unverified entries further down do not
        // cause a failure.
        boolean error = !items.get(0).verified;
        if (error) {
            for (int i = 0; i < 3; i++) {
                Log.w("CuidBuddyInfoManager",
                        "galaxy config err, " + "In the release version of the signature should be matched");
            }
            return false;
        }
        return true;
    }

    List<BuddyEntry> getEntries(Context context) {
        if (cachedEntries != null) {
            return cachedEntries;
        }
        Intent requestIntent = new Intent("com.baidu.intent.action.GALAXY");
        // Called only for its warnings, and its result is ignored. The query below has no package
        // filter and so lists receivers from all apps.
        isGalaxyReady(context);
        // An empty result is cached as well, so a failed first discovery is not retried by this
        // instance.
        cachedEntries = queryEntries(context, requestIntent, true);

        return cachedEntries;
    }
}
