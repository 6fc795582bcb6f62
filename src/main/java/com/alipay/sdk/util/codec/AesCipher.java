package com.alipay.sdk.util.codec;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 支付SDK核心模块的AES加密工具类
 * 提供AES/CBC/PKCS5Padding模式的加密和解密功能
 */
public class AesCipher {

	/**
	 * AES解密
	 * 使用AES/CBC/PKCS5Padding模式进行解密
	 *
	 * @param key AES密钥
	 * @param data 待解密的数据
	 * @return 解密后的数据
	 * @throws Exception 解密异常
	 */
	public static byte[] aesDecrypt(byte[] key, byte[] data) throws Exception {
		Key origKey = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, origKey,
				new IvParameterSpec(getIv()));
		byte[] decrypted = cipher.doFinal(data);

		return decrypted;

	}

	/**
	 * AES加密并转换为HEX字符串
	 *
	 * @param data 待加密的字符串
	 * @return 加密后的HEX字符串，加密失败返回null
	 */
	public static String encryptToHex(String data) {
		byte[] encrypted = null;

		try {
			encrypted = aesEncrypt(getSeedKey(), data.getBytes());
		} catch (Exception e) {
		}

		if (encrypted != null)
			return bytesToHex(encrypted);

		return null;

	}

	/**
	 * 将字节数组转换为HEX字符串
	 *
	 * @param bytes 字节数组
	 * @return HEX字符串
	 */
	public static String bytesToHex(byte bytes[]) {
		if (bytes == null)
			return "";
		StringBuffer sb = new StringBuffer(bytes.length * 2);
		for (int index = 0; index < bytes.length; index++) {
			appendHexByte(sb, bytes[index]);
		}
		return sb.toString();
	}

	/**
	 * 将字节作为HEX追加到字符串缓冲区
	 *
	 * @param sb 字符串缓冲区
	 * @param b 字节值
	 */
	public static void appendHexByte(StringBuffer sb, byte b) {
		String hexChars = "0123456789ABCDEF";
		int nibble = b >> 4 & 15;
		sb.append(hexChars.charAt(nibble));
		nibble = b & 15;
		sb.append(hexChars.charAt(nibble));
	}

	/**
	 * 获取种子密钥
	 * 通过RC4加密空数据生成密钥
	 *
	 * @return 种子密钥字节数组
	 * @throws Exception 异常
	 */
	public static byte[] getSeedKey() throws Exception {
		byte[] temp = new byte[] {};
		return Rc4Cipher.rc4Encrypt(temp);

	}

	/**
	 * AES加密
	 * 使用AES/CBC/PKCS5Padding模式进行加密
	 *
	 * @param key AES密钥
	 * @param data 待加密的数据
	 * @return 加密后的数据
	 * @throws Exception 加密异常
	 */
	public static byte[] aesEncrypt(byte[] key, byte[] data) throws Exception {
		Key origKry = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, origKry,
				new IvParameterSpec(getIv()));

		byte[] encrypted = cipher.doFinal(data);

		return encrypted;

	}

	/**
	 * 将HEX字符串转换为字节数组
	 *
	 * @param inputStr 输入的HEX字符串
	 * @return 转换后的字节数组
	 */
	public static byte[] hexToBytes(String inputStr) {

		int halfNun = inputStr.length() / 2;
		byte result[] = new byte[halfNun];
		for (int index = 0; index < halfNun; index++) {
			String hexStr = inputStr.substring(2 * index, 2 * index + 2);
			int val = Integer.valueOf(hexStr, 16);
			result[index] = Integer.valueOf(val).byteValue();
		}
		return result;
	}

	/**
	 * 将HEX字符串解密
	 *
	 * @param encryptStr 加密并以HEX编码的字符串
	 * @return 解密后的原始字符串，解密失败返回null
	 */
	public static String decryptFromHex(String encryptStr) {
		try {
			byte[] input = hexToBytes(encryptStr);
			byte[] decryptResult = aesDecrypt(getSeedKey(), input);
			String result = new String(decryptResult);
			return result;
		} catch (Exception e) {
		}

		return null;

	}

	/**
	 * 获取AES加密的初始化向量（Iv）
	 * 对解码后的数据做RC4变换作为Iv
	 *
	 * @return 初始化向量字节数组
	 */
	public static byte[] getIv() {
		try {
			byte[] physicalAddress = ByteCodec.decode(
					"".getBytes("UTF-8"), 2);
			if (physicalAddress != null) {
				byte[] rc4Result = Rc4Cipher.rc4Encrypt(physicalAddress);
				return rc4Result;
			}
		} catch (Exception e) {
		}

		return new byte[16];
	}
}
