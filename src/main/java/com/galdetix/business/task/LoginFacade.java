/*
 * Routes login, login-listener and wechat-client calls to the plugin's bridges, and holds them
 * while the plugin is not ready. CloudAtlasTask calls the store methods before install is ready
 * and calls restorePending once onReady fires. Each direct call looks the bridge up again and does
 * nothing when the client or the bridge is missing.
 */
package com.galdetix.business.task;

import android.text.TextUtils;

import com.galdetix.business.task.protocol.login.ICallLoginListener;
import com.galdetix.business.task.protocol.login.ILoginBridge;
import com.galdetix.business.task.protocol.wechat.IWechatBridge;
import com.galdetix.business.task.protocol.wechat.IWechatClient;
import com.galdetix.host.library.PluginClient;

public class LoginFacade {

	/**
	 * An empty string means no pending login; login ignores an empty sign, so restorePending with
	 * nothing stored sends no login.
	 */
	private static String pendingAccount = "";
	private static boolean pendingFlag = false;
	private static ICallLoginListener loginListener;

	/**
	 * Clears both the stored copy and the plugin's listener.
	 */
	public static void clearLoginListener() {
		loginListener = null;
		PluginClient plugin = CloudAtlasTask.getPluginClient();
		if (plugin != null) {
			ILoginBridge bridge = plugin.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
			if (bridge != null)
				bridge.setCallLoginListener(null);
		}
	}

	private static IWechatClient wechatClient;

	/**
	 * Replays all three stored values; a null listener or client is passed through as well.
	 */
	public static void restorePending() {
		login(pendingAccount, pendingFlag);
		setCallLoginListener(loginListener);
		setWechatClient(wechatClient);
	}

	public static void login(String userSign, boolean policy) {
		PluginClient plugin = CloudAtlasTask.getPluginClient();
		if (plugin == null || TextUtils.isEmpty(userSign))
			return;

		ILoginBridge bridge = plugin.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
		if (bridge != null) {
			bridge.login(userSign, policy);
		}
	}

	/**
	 * Clears the pending login so that a later restorePending does not log back in; the stored
	 * listener and wechat client are left as they are.
	 */
	public static void logout() {
		pendingAccount = "";
		pendingFlag = false;
		PluginClient plugin = CloudAtlasTask.getPluginClient();
		if (plugin != null) {
			ILoginBridge bridge = plugin.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
			if (bridge != null) {
				bridge.logout();
			}
		}
	}

	public static void setCallLoginListener(ICallLoginListener loginListener) {
		PluginClient plugin = CloudAtlasTask.getPluginClient();
		if (plugin != null) {
			ILoginBridge bridge = plugin.obtainPluginBridge(ILoginBridge.KEY, ILoginBridge.class);
			if (bridge != null) {
				bridge.setCallLoginListener(loginListener);
			}
		}
	}

	/**
	 * Overwrites any earlier pending login, so only the latest one is replayed.
	 */
	public static void storePendingLogin(String userSign, boolean policy) {
		pendingAccount = userSign;
		pendingFlag = policy;
	}

	public static void storeCallLoginListener(ICallLoginListener loginListener) {
		LoginFacade.loginListener = loginListener;
	}

	public static void storeWechatClient(IWechatClient wechatClient) {
		LoginFacade.wechatClient = wechatClient;
	}

	public static void setWechatClient(IWechatClient wechatClient) {
		PluginClient plugin = CloudAtlasTask.getPluginClient();
		if (plugin != null) {
			IWechatBridge bridge = plugin.obtainPluginBridge(IWechatBridge.KEY, IWechatBridge.class);
			if (bridge != null) {
				bridge.setWechatClient(wechatClient);
			}
		}
	}
}
