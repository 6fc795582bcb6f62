/*
 * Produces the lowercase hex SHA-1 of a string's UTF-8 bytes, 40 characters long, or null when
 * StringUtils2 reports the input empty or hashing fails.
 */
package com.alipay.sdk.security.digest;

import com.alipay.sdk.core.util.StringUtils2;

import java.security.MessageDigest;

public final class Sha1Util {
	  public static String sha1Hex(String originString) {
		    try {
		        if (StringUtils2.isEmpty(originString)) {
		            return null;
		        }
		        MessageDigest digest = MessageDigest.getInstance("SHA-1");
		        digest.update(originString.getBytes("UTF-8"));
		        byte[] encrypted = digest.digest();
		        StringBuilder hexString = new StringBuilder();
		        for (int i = 0; i < encrypted.length; i++) {
		            // %02x prints a byte unsigned and zero-padded, so -1 becomes "ff" and 10
		            // becomes "0a".
		            hexString.append(String.format("%02x", encrypted[i]));
		        }
		        return hexString.toString();
		    }
		    catch (Exception e) {
		        return null;
		    }
		}
}
