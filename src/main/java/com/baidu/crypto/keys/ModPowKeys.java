/*
 * Derives two key byte arrays by raising a constant base to a constant exponent modulo a shared
 * modulus. Each array is computed on the first call of its getter and cached in a static field.
 */
package com.baidu.crypto.keys;

import java.math.BigInteger;

public class ModPowKeys
{
	/**
	 * Null until the first call of the matching getter; later calls return that same array.
	 */
	private static byte[] publicKeyCache = null;
	private static byte[] privateKeyCache = null;
	
	public static byte[] getPublicKey() {
		if (publicKeyCache != null) {
			return publicKeyCache;
		}
		
		return publicKeyCache = new BigInteger(KeyConstants.publicBase).modPow(new BigInteger(KeyConstants.publicExponent), new BigInteger(KeyConstants.modulus)).toByteArray();
	}
	
	public static byte[] getPrivateKey() {
		if (privateKeyCache != null) {
			return privateKeyCache;
		}

		return privateKeyCache = new BigInteger(KeyConstants.privateBase).modPow(new BigInteger(KeyConstants.privateExponent), new BigInteger(KeyConstants.modulus)).toByteArray();
	}
}
