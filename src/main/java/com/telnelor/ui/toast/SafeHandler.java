/*
 * Handler that forwards each message to a wrapped handler and discards any Throwable that handler
 * throws.
 */
package com.telnelor.ui.toast;

import android.os.Handler;
import android.os.Message;

public class SafeHandler extends Handler {
	private Handler target;

	public SafeHandler(Handler target) {
		this.target = target;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			target.handleMessage(msg);
		} catch (Throwable e) {
		}
	}
}
