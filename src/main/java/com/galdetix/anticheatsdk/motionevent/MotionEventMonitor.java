/*
 * Classifies touch gestures by input tool for anti-cheat reporting. For each gesture, onEvent
 * counts the tool type of pointer 0 across the gesture's events. When the gesture ends with
 * ACTION_UP or ACTION_CANCEL, the most frequent tool type is appended to a pending list.
 * getAntiCheatMsg drains that list into a JSON message, together with environment flags from
 * AntiCheatClient and any extra parameters, and onPause and onFinish send it through the client's
 * EventReporter when auto-send is on. The counters and the pending list are plain instance state
 * with no synchronization.
 */
package com.galdetix.anticheatsdk.motionevent;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.galdetix.anticheatsdk.AntiCheatClient;
import com.galdetix.anticheatsdk.EventReporter;
import com.galdetix.anticheatsdk.AntiCheatLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MotionEventMonitor {

    private static final String JOIN_DELIMITER = ",";
    private static final int FINGER_INDEX = 0;
    private boolean mAutoSend = false;
    private HashMap<String, String> mExtraParams;
    /**
     * One counter per MotionEvent tool type constant, indexed by its value; five slots cover 0
     * (unknown) through 4 (eraser), and larger values are ignored.
     */
    private long[] mToolTypes = new long[5];

    /**
     * Dominant tool type of each finished gesture, in order of completion.
     */
    private List<Integer> mEventList = new ArrayList<>();

    public MotionEventMonitor(boolean autoSend) {
        mAutoSend = autoSend;
    }

    /**
     * Strict greater-than means ties go to the lower index; e.g. counts {0,3,3,0,0} give 1, and
     * all zeros give 0.
     */
    private int getBiggestIndex() {
        int res = 0;
        long temp = mToolTypes[0];

        for (int i = 1; i < mToolTypes.length; i++) {
            if (mToolTypes[i] > temp) {
                res = i;
                temp = mToolTypes[i];
            }
        }

        return res;
    }

    private void updateToolType(MotionEvent motionEvent) {
        if (motionEvent == null) return;

        int toolType = motionEvent.getToolType(FINGER_INDEX);
        AntiCheatLogger.log("updateToolType toolType:", String.valueOf(toolType));

        // The range check keeps an out-of-range tool type from throwing
        // ArrayIndexOutOfBoundsException.
        if (toolType >= 0 && toolType < mToolTypes.length) {
            mToolTypes[toolType]++;
        }
    }

    public JSONObject getAntiCheatMsg() {
        AntiCheatLogger.log("getAntiCheatMsg data");

        // Returns null when no gesture has finished, so the pause and finish hooks send nothing.
        if (mEventList == null || mEventList.size() == 0) {
            return null;
        }

        JSONObject info = null;

        try {
            AntiCheatLogger.log("config env params");
            info = new JSONObject();

            JSONObject envParams = AntiCheatClient.getEnvParams();
            if (envParams != null) {
                info.put("xposed", envParams.opt("xposed"));
                info.put("virtualApp", envParams.opt("virtualApp"));
                info.put("opPackageName", envParams.opt("opPackageName"));
            }

            AntiCheatLogger.log("config motionevent params");
            info.put("swipetype", TextUtils.join(JOIN_DELIMITER, mEventList));
            // Cleared here, so the next message only carries gestures finished after this call.
            mEventList.clear();

            AntiCheatLogger.log("config extra params");
            if (mExtraParams != null && mExtraParams.size() != 0) {
                info.put("extra", new JSONObject(mExtraParams));
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return info;

    }

    public void onEvent(MotionEvent event) {
        if (event == null) return;
        final int action = event.getAction();

        AntiCheatLogger.log("onEvent is called:", String.valueOf(action));

        // A new gesture starts from zero counts; the ACTION_DOWN event itself is then counted by
        // the next step.
        if (action == MotionEvent.ACTION_DOWN) {
            Arrays.fill(mToolTypes, 0);
        }

        updateToolType(event);

        // Example: a swipe of one DOWN, eight MOVE and one UP event, all with finger type 1,
        // leaves counts[1]=10, so 1 is appended.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            if (mEventList != null) {
                mEventList.add(getBiggestIndex());
            }
        }

    }

    public void onFinish() {
        AntiCheatLogger.log("onFinish");
        if (mAutoSend) {
            JSONObject data = getAntiCheatMsg();
            if (data != null) {
                EventReporter eventReporter = AntiCheatClient.getEventReporter();
                if (eventReporter != null) eventReporter.onReport(data);
            }
        }
    }

    public void onPause() {
        AntiCheatLogger.log("onPause");
        if (mAutoSend) {
            JSONObject data = getAntiCheatMsg();
            if (data != null) {
                EventReporter eventReporter = AntiCheatClient.getEventReporter();
                if (eventReporter != null) eventReporter.onReport(data);
            }
        }
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        AntiCheatLogger.log("setExtraParams");
        mExtraParams = extraParams;
    }


}
