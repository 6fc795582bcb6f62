/*
 * Forwards the plugin framework's statistic callbacks to a Wlb statistics client that is built
 * once for the given channel. The four-argument form sends a property event carrying page, type
 * and position, and the one-argument form sends a plain event id.
 */
package com.galdetix.business.task;

import com.galdetix.host.library.OnStatisticListener;
import com.pelvivia.IWlbClient;
import com.pelvivia.WlbStatistic;

public class WlbStatisticListener implements OnStatisticListener {

	private IWlbClient wlbClient = null;

	/**
	 * Reads CloudAtlasTask.getApp(), so the listener must be built after init has set the
	 * Application.
	 */
	WlbStatisticListener(String channel) {
		wlbClient = WlbStatistic.newClientBuilder(CloudAtlasTask.getApp())
				.projectName("interactive_yuntu_sdk")//项目名称
				.appKey("YOUR_WLB_APP_KEY")//wlb给出的唯一标识
				.versionName("3.4.0")
				.versionCode(30400)
				.channel(channel)
				.build();
	}

	@Override
	public void onStatistic(String pageName, String type, String position, String ckId) {
		if (wlbClient != null) {
			wlbClient.newPropEvent(ckId)
					.pageName(pageName)// 页面名
					.type(type)// 类型1
					.position(position)// 类型2
					.send();
		}
	}

	@Override
	public void onStatistic(String ckId) {
		if (wlbClient != null) {
			wlbClient.onEvent(ckId);
		}
	}

}
