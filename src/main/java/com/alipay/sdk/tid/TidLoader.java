/*
 * Resolves the tid and client key. Values are read from TidStore, and when none are stored they
 * are fetched with TidFetcher on a worker thread, saved into TidStore and read back. Most entry
 * points call init first so SdkStore is set up with the context, but fetchTid, clearTid and
 * loadStoredTid do not. loadOrFetchTid and getTidOrEmpty are synchronized on the class, so two
 * calls through them cannot fetch at once.
 */
package com.alipay.sdk.tid;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.biz.BizContext;
import com.alipay.sdk.app.biz.SdkStore;
import com.alipay.sdk.core.cache.TidCache;
import com.alipay.sdk.envelope.Letter;
import com.alipay.sdk.core.request.TidFetcher;
import com.alipay.sdk.core.store.TidStore;
import com.alipay.sdk.m.util.DeviceInfo;
import com.alipay.sdk.m.util.SdkLog;

import org.json.JSONObject;

/**
 * tid加载器
 */
public class TidLoader {

	/**
	 * 获取 tid
	 * @param context 上下文
	 * @return tid
	 */
	public static String getTid(Context context) {
		init(context);
		TidCache.load();
		return TidCache.getTid();
	}

	public static TidInfo buildTidInfo(Context context, TidStore tidStore) {
		// The context is not used, and a null or empty store gives null.
		if (tidStore == null || tidStore.isEmpty()) {
			return null;
		}
		return new TidInfo(tidStore.getTid(), tidStore.getClientKey(), tidStore.getExpireTime());
	}

	public static void init(Context context) {
		if (context == null) {
			return;
		}
		SdkStore.getInstance().init(context);
	}

	public static TidInfo fetchTid(Context context) throws Exception {
		TidInfo tidInfo;
		try {
			Letter mailResponse =
					new TidFetcher().fetch(BizContext.getInstance(), context);
			// A null response gives null. Any failure, such as a missing client_key that makes
			// getString throw, is swallowed and also gives null, so no exception leaves this
			// method.
			if (mailResponse != null) {
				JSONObject dataJsonObject = new JSONObject(mailResponse.getBody());
				TidStore tidStore = TidStore.getInstance(context);
				String tid = dataJsonObject.optString("tid");
				String clientKey = dataJsonObject.getString("client_key");
				// When either value is empty nothing is saved, and the result is built from
				// whatever the store already held.
				if (!TextUtils.isEmpty(tid) && !TextUtils.isEmpty(clientKey)) {
					tidStore.save(tid, clientKey);
				}
				tidInfo = buildTidInfo(context, tidStore);
				return tidInfo;
			}
		} catch (Throwable ignored) {
		}
		return null;
	}

	public static void clearTid(Context context) {
		TidStore tidStore = TidStore.getInstance(context);
		tidStore.clear();
	}

	/**
	 * 获取utdid
	 * @param context 上下文
	 * @return utdid
	 */
	public static String getUtdid(Context context) {
		init(context);
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		return deviceInfo.getImsi();
	}

	/**
	 * 获取设备信息摘要
	 */
	public static String getDeviceKey(Context context) {
		init(context);
		DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
		return deviceInfo.getImei();
	}

	public static synchronized String getTidOrEmpty(Context context) {
		TidInfo tidInfo = loadOrFetchTid(context);
		return TidInfo.isEmpty(tidInfo) ? "" : tidInfo.getTid();
	}

	public static String getTidKey(Context context) {
		init(context);
		TidCache.load();
		return TidCache.getTidKey();
	}

	/**
	 * 已存储的 tid 过期时返回 null
	 */
	public static TidInfo loadStoredTid(Context context) {
		TidStore tidStore = TidStore.getInstance(context);
		// Unlike loadTid, which tests emptiness, this tests only expiry, so it can return a
		// TidInfo with an empty tid.
		if (tidStore.isExpired()) {
			return null;
		}
		return new TidInfo(tidStore.getTid(), tidStore.getClientKey(), tidStore.getExpireTime());
	}

	/**
	 * 获取 tid, 如果不存在则创建
	 * @param context 上下文
	 * @return tid信息
	 */
	public static synchronized TidInfo loadOrFetchTid(Context context) {
		SdkLog.logDebug("mspl", "load_create_tid");
		init(context);

		TidInfo loadTidInfo = loadTid(context);

		if (TidInfo.isEmpty(loadTidInfo)){
			// 在主线程中则不创建
			boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
			// On the main thread a missing tid gives null instead of a network fetch, so
			// getTidOrEmpty returns "".
			if (isMainThread){
				return null;
			}

			try {
				loadTidInfo = fetchTid(context);
			} catch (Throwable ignored) {
			}
		}
		return loadTidInfo;
	}

	/**
	 * 获取已存在的 tid 信息，不存在返回 null
	 * @param context 上下文
	 * @return tid信息
	 */
	public static TidInfo loadTid(Context context) {
		init(context);
		TidInfo loadTidInfo;

		TidStore tidStore = TidStore.getInstance(context);
		loadTidInfo = buildTidInfo(context, tidStore);

		if (loadTidInfo == null) {
			SdkLog.logDebug("mspl", "load_tid null");
		}

		return loadTidInfo;
	}

	/**
	 * 强制刷新 tid
	 * @param context 上下文
	 * @return 是否刷新成功
	 */
	public static boolean resetTid(Context context) throws Exception {
		SdkLog.logDebug("mspl", "reset_tid");

		// 只能在子线程中运行
		boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
		if (isMainThread){
			// Throws rather than run the network fetch on the main thread.
			throw new Exception("Must be called on worker thread");
		}

		init(context);

		// 清空缓存
		clearTid(context);

		// 重新刷新
		TidInfo tidInfo = null;
		try {
			tidInfo = fetchTid(context);
		} catch (Throwable ignored) {
		}

		return !TidInfo.isEmpty(tidInfo);
	}

}
