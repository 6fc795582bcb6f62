/*
 * Template ad callbacks: shown (possibly from cache), clicked (valid or not), closed, or failed
 * with a message.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

import android.view.View;

public interface ITemplateLoadListener {
    void onShow(View view, boolean cached);

    void onClick(boolean validClick);

    void onClose();

    void onFailed(String message);
}
