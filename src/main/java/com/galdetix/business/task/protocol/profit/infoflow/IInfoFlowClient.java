/*
 * Loads info-flow items or a template ad, each reported to its own listener, and follows the
 * activity through resume and destroy.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

import android.app.Activity;

public interface IInfoFlowClient {
    void loadInfoFlow(FlowRequestParams params, InfoFlowLoadListener listener);

    void loadTemplate(TemplateConfig config, ITemplateLoadListener listener);

    void resume(Activity activity);

    void destroy(Activity activity);
}
