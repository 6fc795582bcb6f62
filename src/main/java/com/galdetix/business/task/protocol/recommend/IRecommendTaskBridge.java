/*
 * Bridge for the recommended-task view. It can be preloaded ahead of time, then built for an
 * activity with a notifier. One overload also takes a source code string.
 */
package com.galdetix.business.task.protocol.recommend;

import android.app.Activity;
import android.view.View;

public interface IRecommendTaskBridge {
    String KEY = "IRecommendTaskBridge";

    void preload();

    View getRecommendTaskView(Activity activity, IRecommendNotifier notifier);

    View getRecommendTaskView(Activity activity, IRecommendNotifier notifier, String sourceCode);
}
