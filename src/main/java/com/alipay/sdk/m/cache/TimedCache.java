/*
 * Keeps values keyed by an integer type together with the elapsed-realtime millisecond stamp of
 * when they were stored, in one static map shared by all callers. getOrFetch first asks getIfFresh
 * whether the stored value is within the allowed age and passes the caller's filter. Otherwise it
 * runs the supplied Callable, directly or on the shared pool with a time limit, and stores the
 * result through putCache. clearCache drops the whole map and putCache creates it again on demand,
 * so readers must expect a null map.
 */
package com.alipay.sdk.m.cache;

import android.content.Context;
import android.util.Pair;

import com.alipay.sdk.app.biz.BizContext;
import com.alipay.sdk.core.stat.StatLogger;
import com.alipay.sdk.m.util.RandomStrings;
import com.alipay.sdk.m.util.SdkLog;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * 简单容器类，用于索引缓存 / 时间。 包含： 加入、获取、判断缓存是否过期的操作。
 */
public class TimedCache {

	/**
	 * Stays null until the first putCache and becomes null again after clearCache.
	 */
	public static ConcurrentHashMap<Integer, Pair<Long, ?>> cacheMap;

	public final static String tag = "CDT";

    public static final int typeOne = 1;
    public static final int typeTwo = 2;
	public static final int typeThree = 3;
	public static final int typeFour = 4;
	public static final int typeFive = 5;

    /**
     * Used only by getOrFetch when a time limit is requested; at most 16 fetches run at once.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(16);

	/**
	 * 获得Application的context
	 */
	public static Context getAppContext(Context context) {
		return context == null ? null : context.getApplicationContext();
	}

	/**
	 * 该方法为同步方法。 不在进行网络操作，适合在main线程执行。
	 */
	public static Pair<Boolean, ?> getIfFresh(int type, TimeUnit timeUnit, long value) {
		// Read once into a local so a concurrent clearCache cannot null the field between the null
		// check and the lookup.
		ConcurrentHashMap<Integer, Pair<Long, ?>> map = cacheMap;
		if (map == null) {
			return new Pair<>(false, null);
		}
		Pair<Long, ?> cache = map.get(type);
		if (cache == null) {
			return new Pair<>(false, null);
		}

		Long time = cache.first;
		Object data = cache.second;
		if (time == null) {
			return new Pair<>(false, null);
		}

		// elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the age
		// measured here matches the stamp written by putCache.
		long timeNow = android.os.SystemClock.elapsedRealtime();
		long timeDiff = timeNow - time;
		// Example: value 5 with TimeUnit.SECONDS gives 5000 ms; an entry stored 4999 ms ago is
		// fresh and one stored 5001 ms ago is not, with exactly 5000 still counted as fresh.
		long betweenTime = TimeUnit.MILLISECONDS.convert(value, timeUnit);
		if (timeDiff <= betweenTime) {
			return new Pair<>(true, data);
		} else {
			return new Pair<>(false, null);
		}
	}

	/**
	 * 根据参数判断缓存是否有效
	 */
	public static <T> T getOrFetch(int type, long value, TimeUnit timeUnit, ResultChecker<Object, Boolean> resultFilter, Callable<T> callable, boolean useTimeout, long timeout, TimeUnit timeUnit2, BizContext bizContext, boolean mayBlock) {
		try {
			Pair<Boolean, ?> fresh = getIfFresh(type, timeUnit, value);
			// 是新的
			if (fresh.first && resultFilter.check(fresh.second)) {
				SdkLog.log("getC", type + " got " + fresh.second);
				return (T) fresh.second;
			}

			T ret;
			// When the caller says the fetch may block and this is the main thread, no fetch runs
			// and null is returned without touching the cache.
			if (mayBlock && RandomStrings.isMainThread()) {
				StatLogger.logInfo(bizContext, "biz", "ch_get_main", "" + type);
				SdkLog.log("getC", type + " skip");
				ret = null;
			} else {
				if (useTimeout) {
					Future<T> future = executor.submit(callable);
					// On timeout future.get throws and the catch below returns null, so putCache
					// is skipped; the task is not cancelled here.
					ret = future.get(timeout, timeUnit2);
				} else {
					ret = callable.call();
				}
				// A null result is stored too, with a new timestamp.
				putCache(type, ret);
			}
			SdkLog.log("getC", type + " new " + ret);
			return ret;
		} catch (Throwable e) {
			// Every failure, from the filter, the callable or the timed wait, ends here as a null
			// result.
			SdkLog.logThrowable(tag, "ch_get_e|" + type, e);
			StatLogger.logThrowable(bizContext, "biz", "ch_get_e|" + type, e);
			SdkLog.log("getC", type + " err");
			return null;
		}
	}

	/**
	 * 清缓存
	 */
	public static synchronized void clearCache() {
		cacheMap = null;
	}

	/**
	 * 添加新的缓存
	 */
	public static synchronized void putCache(int type, Object msp) {
		// Runs under the class lock so two first puts cannot each create a map and lose one entry.
		if (cacheMap == null) {
			cacheMap = new ConcurrentHashMap<>();
		}
		long timeNow = android.os.SystemClock.elapsedRealtime();
		cacheMap.put(type, new Pair<>(timeNow, msp));
	}
	
	public interface ResultChecker<T, R> {
		R check(T param);
	}
}
