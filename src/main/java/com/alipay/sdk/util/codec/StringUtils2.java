package com.alipay.sdk.util.codec;

import java.util.regex.Pattern;

/**
 * 支付SDK核心模块的字符串工具类
 * 提供字符串哈希计算和空值判断等实用功能
 */
public class StringUtils2 {
	
	/** 正则表达式Pattern */
	public static final Pattern EMPTY_PATTERN = Pattern.compile("");
	
	/**
	 * 计算字符串的哈希值
	 * 与Java标准的String.hashCode()计算方式一致
	 *
	 * @param str 待计算哈希的字符串
	 * @return 字符串的哈希值
	 */
	public static int stringHash(String str) {

		int hash = 0;
		int length = str.length();

		if (length > 0) {
			for (char c : str.toCharArray()) {
				hash = 31 * hash + c;
			}
		}
		return hash;
	}


	/**
	 * 判断字符串是否为空
	 *
	 * @param str 待判断的字符串
	 * @return true表示字符串为空，false表示非空
	 */
	public static boolean isEmpty(String str) {
		if (str == null || str.length() <= 0) {
			return true;
		} else {
			return false;
		}
	}
}
