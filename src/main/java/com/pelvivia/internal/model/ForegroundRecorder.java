/*
 * Measures foreground time from Activity callbacks, holding the last resumed Activity weakly along
 * with the elapsedRealtime at which foreground began. onResume starts timing on the first resume
 * after going to background. onStop from that same Activity ends the interval and adds it to an
 * in-process launch total and to a total persisted in global preferences. The getters add the
 * still-running interval while the app is in foreground.
 */
package com.pelvivia.internal.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;

import com.pelvivia.util.WlbLogger;
import com.pelvivia.util.sp.IPrefAccessor;

import java.lang.ref.WeakReference;

public class ForegroundRecorder {

	public static final String TAG = ForegroundRecorder.class.getSimpleName();
	
	/**
	 * Set from SystemClock.elapsedRealtime and not cleared on stop, so only isOnForeground decides
	 * whether it counts.
	 */
	public static long sStartTimeMillis;
	
	public static WeakReference<Activity> sActWeakRef;
	
	public static long sStayMillisOfLaunch;

	public static IPrefAccessor getPrefAccessor(Context ctx) {
		return SdkUsages.getGlobalPref(ctx);
	}

	public static final String KEY_FOREGROUND_TOTAL_MILLIS = "foreground_total_millis";

	/**
	 * 返回APP所有时间在前台的时间总和。包括当前页面在前台的时间。
	 */
	public static long getTotalStayMillis(Context ctx) {
		// 历史总和
		long foregroundTotalMillis = getPrefAccessor(ctx).getLong(KEY_FOREGROUND_TOTAL_MILLIS, 0L);
		// 当前页面停留时间
		if (isOnForeground() && sStartTimeMillis > 0) {
			// For example, a stored total of 60000 with a start at 1000 and a current time of 6000
			// gives 65000.
			return foregroundTotalMillis + (SystemClock.elapsedRealtime() - sStartTimeMillis);
		}
		return foregroundTotalMillis;
	}

	/**
	 * Non-positive durations are ignored. The persisted total is read, added to and written back.
	 */
	public static void increaseDurationMillis(Context ctx, long millis) {
		if (ctx == null || millis <= 0) {
			return;
		}
		// 本次启动页面总时长
		sStayMillisOfLaunch += millis;

		// 切换页面时，累加
		IPrefAccessor pref = getPrefAccessor(ctx);
		long foregroundTotalMillis = pref.getLong(KEY_FOREGROUND_TOTAL_MILLIS,
				0L);
		// 不需要当前页面停留时间
		pref.putLong(KEY_FOREGROUND_TOTAL_MILLIS, foregroundTotalMillis + millis);
	}

	/**
	 * 本次后台启动之后的一直在前台时长（包括当前activity的前台时长）
	 */
	public static long getStayMillisOfLaunch() {
		long millis = sStayMillisOfLaunch;
		if (isOnForeground() && sStartTimeMillis > 0) {
			// 加上当前页的：
			millis += (SystemClock.elapsedRealtime() - sStartTimeMillis);
		}
		return millis;
	}

	public static ComponentName getLastActivityComp() {
		if (sActWeakRef == null) {
			return null;
		}
		Activity act = sActWeakRef.get();
		return act != null ? act.getComponentName() : null;
	}

	/**
	 * 有任意一个Activity处于RESUMED状态时将返回true
	 */
	public static boolean isOnForeground() {
		return sActWeakRef != null && sActWeakRef.get() != null;
	}

	public static void onResume(Activity act) {
		// Only a resume with no tracked Activity starts timing. Moving between activities replaces
		// the reference without resetting the start time.
		if (sActWeakRef == null) {
			WlbLogger.t(TAG).d("to foreground");
			sStartTimeMillis = SystemClock.elapsedRealtime();
		}
		sActWeakRef = new WeakReference<Activity>(act);
	}

	public static void onStop(Activity act) {
		// A stop only counts for the last resumed Activity. If another one has already resumed,
		// the earlier Activity's stop is ignored and timing continues.
		if (sActWeakRef != null && sActWeakRef.get() == act) {
			WlbLogger.t(TAG).d("to background");
			sActWeakRef = null;
			if (sStartTimeMillis > 0) {
				long curMillis = SystemClock.elapsedRealtime();
				long durationMillis = curMillis - sStartTimeMillis;
				increaseDurationMillis(act, durationMillis);
			}
		}
	}
}
