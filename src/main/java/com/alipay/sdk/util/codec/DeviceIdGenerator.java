/*
 * Produces a device identifier string through a chain of fallbacks. It reads two system properties
 * first, then a cloud UUID service reached by reflection, and finally builds a random 16-byte
 * value. Each step runs only when the one before it gave null or empty, so the result comes from
 * the first source that answers.
 */
package com.alipay.sdk.util.codec;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.Random;

/**
 * 支付SDK核心模块的设备ID生成器
 * 生成和获取设备唯一标识（包括CloudUUID等方式）
 */
public class DeviceIdGenerator {
	
	/**
	 * 创建utdid
	 *
	 * @param context 上下文
	 * @return utdid
	 */
	public static String getDeviceId(Context context) {
		// Starts as null, so the cloud lookup below always runs.
		String utdid = null;

		if (StringUtils2.isEmpty(utdid)) {
			utdid = getCloudUuid();

		}

		if (StringUtils2.isEmpty(utdid)) {
			// Reached only when every cloud source gave null or empty.
			utdid = generateRandomId();

		}

		return utdid;
	}

	/**
	 * 获取云UUID
	 * 优先从系统属性获取，若无则从YunOS服务获取
	 *
	 * @return 云UUID字符串
	 */
	public static String getCloudUuid()  {
		// An empty default makes a missing property fall through to the next source.
		String cloudUuid = SystemPropertiesReader.getProperty("ro.aliyun.clouduuid", "");
		if (TextUtils.isEmpty(cloudUuid)) {
			cloudUuid = SystemPropertiesReader.getProperty("ro.sys.aliyun.clouduuid", "");
		}

		if (TextUtils.isEmpty(cloudUuid)) {
			cloudUuid = getYunosCloudUuid();
		}

		return cloudUuid;
	}

	/**
	 * 获取YunOS云UUID
	 *
	 * @return 云UUID字符串
	 */
	public static String getYunosCloudUuid() {
		String result = "";

		try {
			// Reflection means the class need not exist at build time. A missing class or method,
			// a failing call or a non-String result all throw, and the catch leaves the empty
			// result.
			Class<?> clazz = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID");
			Method m = clazz.getMethod("getCloudUUID");
			result = (String) m.invoke(null);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * 获取占位符设备ID
	 */
	public static String getPlaceholderId(Context context) {
		return "";
	}

	/**
	 * 生成随机ID
	 *
	 * @return 随机生成的设备ID字符串
	 */
	public static String generateRandomId() {
		// The 16 bytes are seconds since the epoch, the low 32 bits of nanoTime and two random
		// ints, each stored big-endian in consecutive 4-byte slots.
		final int sign = (int) (System.currentTimeMillis() / 1000);
		int nano = (int) System.nanoTime();
		int random1 = new Random().nextInt();
		int random2 = new Random().nextInt();
		byte[] signBytes = ByteUtils.intToBytes(sign);
		byte[] nanoBytes = ByteUtils.intToBytes(nano);
		byte[] random1Bytes = ByteUtils.intToBytes(random1);
		byte[] random2Bytes = ByteUtils.intToBytes(random2);
		byte[] result = new byte[16];
		System.arraycopy(signBytes, 0, result, 0, 4);
		System.arraycopy(nanoBytes, 0, result, 4, 4);
		System.arraycopy(random1Bytes, 0, result, 8, 4);
		System.arraycopy(random2Bytes, 0, result, 12, 4);
		String encoded = ByteCodec.toEncodedString(result, 2);
		return encoded;
	}
	

}
