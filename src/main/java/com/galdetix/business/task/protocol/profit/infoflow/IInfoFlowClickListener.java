/*
 * Callback fired with the clicked view when an info-flow ad is clicked.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

import android.view.View;

public interface IInfoFlowClickListener {
    void onAdClicked(View view);
}
