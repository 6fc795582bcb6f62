/*
 * Turns result strings of key={value} segments joined by ';' into maps. parseResultOrDefault
 * starts from the canceled map built from ResultStatus and replaces it only when parsing succeeds.
 * extractBlock pulls out a single value by regex instead.
 */
package com.alipay.sdk.m.util;

import com.alipay.sdk.app.biz.BizContext;
import com.alipay.sdk.core.stat.StatLogger;
import com.alipay.sdk.m.config.ResultStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResultParser {
	public static final String resultStatus = "resultStatus";
	public static final String memo = "memo";
	public static final String result = "result";

	/**
	 * 从格式为 a={x}; 中提取 x
	 */
	public static String extractBlock(String data, String key) {
		try {
			// Example: data "a={1};b={2}" with key "b" matches ";b={2}" and group 2 is "2"; the
			// value cannot contain '}'.
			String regex = "(^|;)" + key + "=\\{([^}]*?)\\}";
			Matcher m = Pattern.compile(regex).matcher(data);
			if (m.find()) {
				return m.group(2);
			}
		} catch (Throwable e) {
			SdkLog.logException(e);
		}
		// Returned both when no segment matches and when matching throws.
		return "?";
	}

	/**
	 * 获取默认的取消结果
	 */
	public static Map<String, String> defaultCanceledResult() {
		ResultStatus st = ResultStatus.fromCode(ResultStatus.CANCELED.getCode());
		Map<String, String> resultMap = new HashMap<>();
		resultMap.put(resultStatus, Integer.toString(st.getCode()));
		resultMap.put(memo, st.getMemo());
		resultMap.put(result, "");
		return resultMap;
	}

	/**
	 * 解析错误时使用默认的取消结果，不返回 null
	 */
	public static Map<String, String> parseResultOrDefault(BizContext tradeCtx, String resultInfo) {
		Map<String, String> ret = defaultCanceledResult();
		try {
			// If parsing throws, the default canceled map from above is returned unchanged.
			ret = ResultParser.parseResult(resultInfo);
		} catch (Throwable e) {
			StatLogger.logThrowable(tradeCtx, "biz", "FormatResultEx", e);
		}
		return ret;
	}

	/**
	 * key={value};
	 */
	public static Map<String, String> parseResult(String results) {
		// Example: "x={1};y={2}" splits into "x={1}" and "y={2}", giving keys x and y; a segment
		// without "={" makes indexOf return -1 and substring throw.
		String[] results_array = results.split(";");

		Map<String, String> ret_maps = new HashMap<>();

		for (String result : results_array) {
			String key = result.substring(0, result.indexOf("={"));
			// A repeated key keeps the value of its last segment.
			ret_maps.put(key, extractValue(result, key));
		}

		return ret_maps;
	}


	/**
	 * 从格式为 a={x} 中提取 x
	 */
	public static String extractValue(String data, String key) {
		key = key + "={";
		// Takes text from after the first "key={" up to the last '}': for "a={1}" that is index 3
		// to 4, giving "1", and "a={b}}" gives "b}".
		return data.substring(data.indexOf(key) + key.length(), data.lastIndexOf("}"));
	}
}
