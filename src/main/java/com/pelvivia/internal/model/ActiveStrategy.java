/*
 * Tracks, for each SIM, whether the passive wake-up packet and the newly-installed packet have
 * been sent, and holds the throttle and interval settings that the server can supply. Each record
 * is stored as JSON in the global preferences under the record prefix plus the IMSI, and the most
 * recently loaded or saved record is kept in one static field. getOrCreateRecord and
 * getLocalRecord read through that field, and saveRecordLocal updates it before writing. The
 * hasSend checks look up the record for the current SIM. Throttle getters return a stored server
 * value, or else the app default set through the setters.
 */
package com.pelvivia.internal.model;

import android.content.Context;
import android.text.TextUtils;

import com.pelvivia.WlbInfoUtils;
import com.pelvivia.internal.response.SendDataResponse;
import com.pelvivia.util.json.IJsonAble;
import com.pelvivia.util.json.WlbJsonUtils;
import com.pelvivia.util.sp.IPrefAccessor;

import java.util.concurrent.TimeUnit;

public class ActiveStrategy {
	
	/** App被动唤醒的时间间隔 */
	public static final int DEFAULT_ACTIVE_THROTTLE_SECONDS = 30;
	/** App新安装的被动唤醒的时间间隔 */
	public static final int DEFAULT_NEWLY_THROTTLE_SECONDS = 10;
	
	/**
	 * Preference keys for throttle values that saveActiveConfigOfServer writes and the throttle
	 * getters read.
	 */
	public static final String KEY_ACTIVE_THROTTLE_SECONDS = "active_act_throttle_seconds";
	public static final String KEY_NEWLY_THROTTLE_SECONDS = "active_new_throttle_seconds";
	
	/**
	 * The full key is this prefix plus the IMSI, so each SIM keeps its own record.
	 */
	public static final String KEY_SIM_RECORD_PREFIX = "active_sim_record_"; 
	
	/**
	 * Serialized to and from preferences through IJsonAble, so its public fields form the stored
	 * JSON.
	 */
	public static class ActiveRecord implements IJsonAble {
		public String simImsi; // 记录对应的SIM卡IMSI
		public long activeTimeMillis; // 上次被动唤醒有效时刻
		public boolean hasSendActive; // 当前是否已经发送过被动唤醒包了
		public long newlyLaunchTimeMills; // 当前安装后第一次启动（即被动唤醒）的时刻
		public boolean hasSendNewly; // 是否已经发送过新安装包
		
		@Override
		public String toString() {
			return ActiveRecord.class.getSimpleName() + WlbJsonUtils.packToJsonStr(this);
		}
	}
	
	/**
	 * In-memory copy of the last loaded or saved record. Once it is set, it is returned for the
	 * same IMSI without reading preferences again.
	 */
	public static ActiveRecord sRecord;
	
	/**
	 * App-level fallbacks used when the server has stored no value; the setters below only accept
	 * positive numbers.
	 */
	public static int sAppNewlyThrottleSeconds = DEFAULT_NEWLY_THROTTLE_SECONDS;
	public static int sAppActiveThrottleSeconds = DEFAULT_ACTIVE_THROTTLE_SECONDS;
	
	public static IPrefAccessor getPrefAccessor(Context context) {
		return SdkUsages.getGlobalPref(context);
	}

	/**
	 * Returns null for a null context or an empty IMSI. When the cache does not hold this IMSI,
	 * the record is read from preferences, or a new one with only simImsi set is built. The result
	 * replaces the cache either way. A new record is not persisted until saveRecordLocal is
	 * called.
	 */
	public static ActiveRecord getOrCreateRecord(Context context,
			String simImsi) {
		if (context == null || TextUtils.isEmpty(simImsi)) {
			return null;
		}
		ActiveRecord record = sRecord;
		// Only one record is cached, so switching between SIMs reloads from preferences every
		// time.
		if (record == null || !simImsi.equals(record.simImsi)) {
			record = getPrefAccessor(context).getJsonAbleObject(
					KEY_SIM_RECORD_PREFIX + simImsi, ActiveRecord.class);
			if (record == null) {
				record = new ActiveRecord();
				record.simImsi = simImsi;
			}
			sRecord = record;
		}
		return record;
	}
	
	/** 将record存回到本地 */
	public static void saveRecordLocal(Context context, ActiveRecord record) {
		if (context == null || record == null) {
			return;
		}
		String simImsi = record.simImsi;
		if (TextUtils.isEmpty(simImsi)) {
			return;
		}
		// The cache is updated first, so later reads for this IMSI return this same object.
		sRecord = record;
		getPrefAccessor(context).putJsonAbleObject(KEY_SIM_RECORD_PREFIX + simImsi, record);
	}

	/**
	 * Unlike getOrCreateRecord, this never creates a record. When nothing is stored, the cache is
	 * set to null and the method returns null, so the next call reads preferences again.
	 */
	public static ActiveRecord getLocalRecord(Context context, String simImsi) {
		if (TextUtils.isEmpty(simImsi)) {
			return null;
		}
		ActiveRecord record = sRecord;
		if (record == null || !simImsi.equals(record.simImsi)) {
			record = getPrefAccessor(context).getJsonAbleObject(
					KEY_SIM_RECORD_PREFIX + simImsi, ActiveRecord.class);
			sRecord = record;
		}
		return record;
	}

	public final static String KEY_NEWLY_ACTIVE_INTERVAL_SECONDS = "active_new_act_interval_seconds";

	/** 新安装后用户的第一次200上报是否在标准时间控制内 */
	public final static int DEFAULT_NEWLY_ACTIVE_INTERVAL_SECONDS = (int)TimeUnit.DAYS.toSeconds(2);

	/** 判断是否发送过新安装包（按sim卡）*/
	public static boolean hasSendNewly(Context context) {
		if (context == null) {
			return false;
		}
		// An empty IMSI means the SIM cannot be identified, and the method answers false.
		String imsi = WlbInfoUtils.getIMSI(context, "");
		if (TextUtils.isEmpty(imsi)) {
			return false;
		}
		ActiveRecord localRecord = getLocalRecord(context, imsi);
		// 从未记录过, 则肯定false
		// 记录过则返回记录的状态
		return localRecord != null && localRecord.hasSendNewly;
	}
	
	/** 判断是否发送过被动初始化包（按sim卡） */
	public static boolean hasSendActive(Context context) {
		if (context == null) {
			return false;
		}
		String imsi = WlbInfoUtils.getIMSI(context, "");
		if (TextUtils.isEmpty(imsi)) {
			return false;
		}
		ActiveRecord record = getLocalRecord(context, imsi);
		return record != null && record.hasSendActive;
	}
	
	/** 获取server端配置的: = 判断新安装的200包上报是否符合标准 = 的时间标准， 单位秒 */
	public static int getActiveIntervalSeconds(Context context) {
		// Falls back to 2 days, which is 172800 seconds.
		return getPrefAccessor(context).getInt(KEY_NEWLY_ACTIVE_INTERVAL_SECONDS, DEFAULT_NEWLY_ACTIVE_INTERVAL_SECONDS);
	}
	
	/**
	 * Stores the three server values only when the response succeeded, the active packet has not
	 * been sent for the current SIM, and the config is valid. Otherwise any values stored earlier
	 * stay unchanged.
	 */
	public static void saveActiveConfigOfServer(Context context, SendDataResponse resp) {
		if (resp == null || !resp.isSuccess()) {
			return;
		}
		if (hasSendActive(context)) {
			return;
		}
		// 只处理: 还没有request过的
		SendDataResponse.ActiveConfig config = resp.getActiveConfig();
		if (config == null || !config.isValid()) {
			return;
		}
		
		int newlyThrottleSeconds = config.getNewlyThrottleSeconds();
		int activeThrottleSeconds = config.getActiveThrottleSeconds();
		int activeIntervalSeconds = config.getNewlyActiveIntervalSeconds();
		
		IPrefAccessor pref = getPrefAccessor(context);
		pref.putInt(KEY_NEWLY_THROTTLE_SECONDS, newlyThrottleSeconds);
		pref.putInt(KEY_ACTIVE_THROTTLE_SECONDS, activeThrottleSeconds);
		pref.putInt(KEY_NEWLY_ACTIVE_INTERVAL_SECONDS, activeIntervalSeconds);
	}
	
	/** 获取首次安装的节流时间间隔，单位秒 */
	public static int getNewlyThrottleSeconds(Context context) {
		// For example, with nothing stored and no setter called, this returns 10.
		return getPrefAccessor(context).getInt(KEY_NEWLY_THROTTLE_SECONDS, getDefualtAppNewlyThrottleSeconds());
	}
	/** 获取被动唤醒的节流时间间隔，单位秒 */
	public static int getActiveThrottleSeconds(Context context) {
		return getPrefAccessor(context).getInt(KEY_ACTIVE_THROTTLE_SECONDS, getDefaultAppActivateThrottleSeconds());
	}

	/** 设置App默认的首次安装节流时间间隔，单位秒 */
	public static void setAppNewlyThrottleSeconds(int second) {
		// A zero or negative value is ignored, and the previous default is kept.
		if (second > 0) {
			sAppNewlyThrottleSeconds = second;
		}
	}
	/** 设置App默认的被动唤醒的节流时间间隔，单位秒 */
	public static void setAppActivateThrottleSeconds(int second) {
		if (second > 0) {
			sAppActiveThrottleSeconds = second;
		}
	}
	
	public static int getDefualtAppNewlyThrottleSeconds() {
		return sAppNewlyThrottleSeconds;
	}
	public static int getDefaultAppActivateThrottleSeconds() {
		return sAppActiveThrottleSeconds;
	}
}
