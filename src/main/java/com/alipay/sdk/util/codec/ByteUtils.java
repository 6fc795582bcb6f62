/*
 * Packs an int into four bytes, most significant byte first, so 0x01020304 becomes {1, 2, 3, 4}.
 */
package com.alipay.sdk.util.codec;

/**
 * 支付SDK核心模块的字节工具类
 * 提供将整数转换为字节数组的功能
 */
public class ByteUtils {
	
	/**
	 * 将整型转换为字节数组
	 * 大端序（高位在前）
	 *
	 * @param number 待转换的整数
	 * @return 4字节的字节数组
	 */
	public static byte[] intToBytes(int number) {
		int tempInt = number;
		byte[] result = new byte[4];
		// For negative input the remainder is negative, but the byte cast keeps only the low eight
		// bits, so -1 still gives 0xFF in every slot.
		result[3] = (byte) (tempInt % 256);
		tempInt = tempInt >> 8;
		result[2] = (byte) (tempInt % 256);
		tempInt = tempInt >> 8;
		result[1] = (byte) (tempInt % 256);
		tempInt = tempInt >> 8;
		result[0] = (byte) (tempInt % 256);
		return result;
	}

}
