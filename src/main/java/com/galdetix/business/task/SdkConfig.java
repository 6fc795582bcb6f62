/*
 * Holds the app channel, SDK channel and app id that the host passes to CloudAtlasTask.init, built
 * through Builder; every value is optional. The SDK channel also becomes the plugin channel and
 * the statistics channel during init.
 */
package com.galdetix.business.task;

import android.text.TextUtils;

import com.galdetix.business.task.protocol.ISdkConfig;
import com.galdetix.business.task.util.MetaDataReader;

/**
 * 商业化任务（云图）SDK配置
 */
public class SdkConfig implements ISdkConfig {
	private String appChannel;
	private String sdkChannel;
	private String appId;

	/**
	 * 宿主应用渠道号
	 */
	@Override
	public String getAppChannel() {
		return appChannel;
	}

	/**
	 * 应用ID，未设置时从清单元数据 MOBILE_ADS_APPID 读取
	 */
	@Override
	public String getAppId() {
		// The lookup reads CloudAtlasTask.getApp(), so it depends on init having run. A found
		// value is cached in appId, while an empty result makes the next call look again.
		if(TextUtils.isEmpty(appId)) {
			appId = MetaDataReader.getMetaData(CloudAtlasTask.getApp(), "MOBILE_ADS_APPID");
		}
		return appId;
	}
	/**
	 * SDK渠道号
	 */
	@Override
	public String getSdkChannel() {
		return sdkChannel;
	}

	private SdkConfig(Builder builder) {
		this.appChannel = builder.appChannel;
		this.sdkChannel = builder.sdkChannel;
		this.appId = builder.appId;

	}

	public static final class Builder {
		private String appChannel;
		private String sdkChannel;
		private String appId;

		public Builder() {
		}

		public SdkConfig build() {
			return new SdkConfig(this);
		}

		public Builder setAppId(String appId) {
			this.appId = appId;
			return this;
		}

		public Builder setAppChannel(String appChannel) {
			this.appChannel = appChannel;
			return this;
		}

		public Builder setSdkChannel(String sdkChannel) {
			this.sdkChannel = sdkChannel;
			return this;
		}

	}

}
