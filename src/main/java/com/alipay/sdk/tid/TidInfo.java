/*
 * Immutable value that holds a tid, its client key and its expiry time, as copied out of TidStore.
 */
package com.alipay.sdk.tid;

import android.text.TextUtils;

public class TidInfo {

	public final String tid;
	public final String clientKey;
	public final long expireTime;

	public TidInfo(String tid, String clientKey, long expireTime) {
		this.tid = tid;
		this.clientKey = clientKey;
		this.expireTime = expireTime;
	}

	public String getTid() {
		return tid;
	}

	public String getClientKey() {
		return clientKey;
	}

	public long getExpireTime() {
		return expireTime;
	}

	/**
	 * tid 信息是否为空
	 */
	public static boolean isEmpty(TidInfo tidInfo) {
		// Only the tid is checked, so a TidInfo with a tid but an empty client key still counts as
		// non-empty.
		return tidInfo == null || TextUtils.isEmpty(tidInfo.getTid());
	}

}
