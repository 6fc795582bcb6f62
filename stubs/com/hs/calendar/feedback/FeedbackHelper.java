package com.hs.calendar.feedback;

import android.content.Context;

/**
 * Stand-in for the feedback service wrapper: the service named by Profile.FEEDBACK_APP_ID is not
 * available, so no feedback page opens.
 */
public class FeedbackHelper {

    public static void showFeedback(Context context, String title, String content) {
    }
}
