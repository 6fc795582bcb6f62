/*
 * Shows one-time overlay guides that highlight a view with an image bubble for a task, and builds
 * task deep links. showGuideForTask maps a task id to a fixed image, offset, shape and delay, and
 * passes them through showGuideSimple or showGuideLegacy into showGuide; it then marks the key as
 * shown in TaskPreferences. The static currentGuide holds the single pending or visible guide. A
 * new call dismisses the old guide, and a delayed show is dropped if the guide was replaced
 * meanwhile.
 */
package com.bellerio.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bellerio.R;
import com.bellerio.utils.preferences.TaskPreferences;
import com.bellerio.view.guideview.GuideBuilder;
import com.bellerio.view.guideview.GuideController;
import com.bellerio.view.guideview.component.ImageGuideComponent;

public class NoviceGuidanceUtil {

    /**
     * Task keys accepted by showGuideForTask, along with the ids "2", "14" and "16" and the
     * literals "dream" and "order".
     */
    public static final String TASK_DREAM_HOT = "dream_hot";
    public static final String TASK_FORTUNE_PERSON = "fortune_person";
    public static final String TASK_WISH_EMPTY_GOD = "wish_empty_god";
    public static final String TASK_BLESS_INCENSE_ON_THREE_INCENSE = "bless_incense_on_three_incense";
    public static final String TASK_BLESS_INCENSE_ON_THREE_LAMP = "bless_incense_on_three_lamp";
    public static final String TASK_BLESS_INCENSE_OFF_LAMP = "bless_incense_off_lamp";
    /**
     * Ids that isSpecialTask treats as special; "14" and "16" also get fixed deep links in
     * buildTaskUrl, while "2" does not.
     */
    private static final String[] SPECIAL_TASK_IDS = {"2", "16", "14"};
    /**
     * The same parameter name that buildTaskUrl appends as isFromTaskList=1.
     */
    public static final String EXTRA_FROM_TASK_LIST = "isFromTaskList";
    /**
     * Static, so it is shared across activities. It is replaced by each showGuide call, cleared on
     * dismiss, and compared in the delayed runnable.
     */
    private static GuideBuilder currentGuide;


    public interface CallBack {
        void onDismiss();
    }

    /**
     * The key doubles as the task id, so a guide appears only if the key is one of the ids mapped
     * in showGuideForTask; the key is marked shown either way.
     */
    public static void show(boolean[] view, boolean isShow, String key, Activity activity,
            View targetView, CallBack callBack) {
        showGuideForTask(view, isShow, key, key, activity, targetView, callBack);
    }

    /**
     * 根据任务id构建跳转地址
     */
    public static String buildTaskUrl(String url, String taskId) {
        // Task 14 is checked before the null test, so it gets a link even when url is null.
        if (TextUtils.equals(taskId, "14")) {
            return "com.bellerio://main/android?scrollTo=lampPay&task=" + taskId +
                    "&isFromTaskList=1";
        }

        // Any other task with a null url or task id yields null.
        if (url == null || taskId == null) {
            return null;
        }
        if (TextUtils.equals(taskId, "dream")) {
            return "com.bellerio://main/android?scrollTo=free&task=" + taskId + "&isFromTaskList=1";
        } else if (TextUtils.equals(taskId, "16")) {
            return "com.bellerio://main/android?scrollTo=wishPay&task=" + taskId + "&isFromTaskList=1";
        } else {
            // The separator depends on whether the url already has a query. For example, "a/b"
            // with task 5 gives "a/b?task=5&isFromTaskList=1", while "a/b?x=1" gives
            // "a/b?x=1&task=5&isFromTaskList=1".
            return url.contains("?")
                    ? url + "&task=" + taskId + "&isFromTaskList=1"
                    : url + "?task=" + taskId + "&isFromTaskList=1";
        }
    }

    /**
     * Exact string match against SPECIAL_TASK_IDS; null or empty ids are never special.
     */
    public static boolean isSpecialTask(String taskId) {
        if (TextUtils.isEmpty(taskId)) {
            return false;
        }
        for (String id : SPECIAL_TASK_IDS) {
            if (TextUtils.equals(id, taskId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the guide at once but shows it only after delayTime ms, posted on the highlighted
     * view. A dead activity or null view returns before currentGuide is touched. Fixed settings
     * are mask alpha 150, no auto-dismiss and no target overlay; the caller's callback runs on
     * dismiss.
     */
    private static void showGuide(final Activity activity, View highView, int descriptionId, int
            startMarginDp, int startMarginTopDp, final CallBack callBack, int delayTime, int shape,
            int cornerWidth, int space, float layoutAlpha, boolean touchable, String
            guideClickRegionId) {
        if (!ActivityUtils.isActivityAlive(activity) || highView == null) {
            return;
        }

        // Only one guide at a time: the previous one is dismissed before the new one is stored.
        if (currentGuide != null) {
            currentGuide.dismissGuide();
            currentGuide = null;
        }

        currentGuide =
                new GuideBuilder().setTargetView(highView).setAlpha(150).setOverlayTarget(false)
                        .setOutsideTouchable(touchable).setHighTargetPadding(space)
                        .setLayoutAlpha(layoutAlpha).setAutoDismiss(false).setClickRegionId(guideClickRegionId)
                        .setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

                            @Override
                            public void onShown() {

                            }

                            @Override
                            public void onDismiss() {
                                // Clearing it here means a later showGuide does not try to dismiss
                                // a guide that is already gone.
                                currentGuide = null;
                                if (callBack != null) {
                                    callBack.onDismiss();
                                }
                            }
                        }).addComponent(new ImageGuideComponent(
                        descriptionId, startMarginDp, startMarginTopDp, shape, cornerWidth));
        final GuideBuilder guide = currentGuide;
        highView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The activity may have finished or a newer guide may have replaced this one
                // during the delay. Any failure while showing is swallowed.
                if (!ActivityUtils.isActivityAlive(activity) || guide != currentGuide) {
                    return;
                }
                try {
                    // Shows the guide that was built by this call.
                    GuideController guideController = guide.createGuide();
                    guideController.setCheckInWindow(true);
                    guideController.show(activity);
                } catch (Exception e) {

                }
            }
        }, delayTime);
    }

    /**
     * The only variant that lets the caller set layoutAlpha; the click region id is empty.
     */
    public static void showGuideDefault(final Activity activity, View highView, int descriptionId,
            int startMarginDp, int startMarginTopDp,
            final CallBack callBack, int delayTime, int shape, int cornerWidth, int extraSpace,
            float layoutAlpha, boolean touchable) {
        showGuide(activity, highView, descriptionId, startMarginDp, startMarginTopDp, callBack, delayTime,
                shape, cornerWidth, extraSpace, layoutAlpha, touchable, "");
    }

    /**
     * Used for most task guides; layoutAlpha is fixed at 0 and the click region id is empty.
     */
    public static void showGuideSimple(final Activity activity, View highView, int descriptionId,
            int startMarginDp, int startMarginTopDp, final CallBack callBack, int delayTime, int
                    shape, int cornerWidth, int space,
            boolean touchable) {
        showGuide(activity, highView, descriptionId, startMarginDp, startMarginTopDp, callBack,
                delayTime, shape, cornerWidth, space, 0, touchable, "");
    }

    /**
     * Like showGuideSimple but forwards a click region id; showGuideForTask passes the task key
     * itself here in cases 6, 9 and 10.
     */
    private static void showGuideLegacy(final Activity activity, View highView, int descriptionId,
            int startMarginDp, int startMarginTopDp, final CallBack callBack, int delayTime, int
            shape, int cornerWidth, int space, boolean touchable, String guideClickRegionId) {
        showGuide(activity, highView, descriptionId, startMarginDp, startMarginTopDp, callBack, delayTime,
                shape, cornerWidth, space, 0, touchable, guideClickRegionId);
    }

    /**
     * 根据任务key 获取特定引导图及引导相对原view的位置
     */
    public static void showGuideForTask(boolean[] view, boolean isShow, String key, String taskId,
            Activity activity, View targetView, CallBack callBack) {
        // These early returns do not mark the key as shown, so a later call can still show the
        // guide.
        if (!isShow || !ActivityUtils.isActivityAlive(activity) || targetView == null) {
            return;
        }

        // Each key shows at most once; after setGuideShown has run, later calls stop here.
        if (TaskPreferences.INSTANCE.isGuideShown(key)) {
            return;
        }
        // Uses the first slot of the caller's array as an out flag that a guide is starting; a
        // null or empty array is skipped.
        if (view != null && view.length > 0) {
            view[0] = true;
        }
        // Two steps: the task id picks a case number, or -1 if unknown, and that number picks the
        // image and layout. For example, "16" gives 5, which shows the wish image with start
        // margin 15, top -28, a 500 ms delay and corner 16.
        int showGuideKey = -1;
        switch (taskId) {
            case TASK_BLESS_INCENSE_ON_THREE_INCENSE:
                showGuideKey = 6;
                break;
            case TASK_DREAM_HOT:
                showGuideKey = 3;
                break;
            case TASK_BLESS_INCENSE_OFF_LAMP:
                showGuideKey = 10;
                break;
            case "2":
                showGuideKey = 0;
                break;
            case "14":
                showGuideKey = 8;
                break;
            case "16":
                showGuideKey = 5;
                break;
            case "dream":
                showGuideKey = 1;
                break;
            case "order":
                showGuideKey = 2;
                break;
            case TASK_FORTUNE_PERSON:
                showGuideKey = 4;
                break;
            case TASK_WISH_EMPTY_GOD:
                showGuideKey = 7;
                break;
            case TASK_BLESS_INCENSE_ON_THREE_LAMP:
                showGuideKey = 9;
                break;
        }
        // After the drawable come the start and top margins in dp, callback, delay in ms, shape,
        // corner width, padding and touchability. Cases 3, 4 and 7 show without delay, the rest
        // wait 500 ms, and only case 7 uses shape 2. A value of -1 falls through to default and
        // shows nothing.
        switch (showGuideKey) {
            // 运势
            case 0:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_fortune, 0, -27, callBack, 500, 4, 32, 0, false);
                break;
            //解梦
            case 1:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_dream, 0, -28, callBack, 500, 4, 16, 0, false);
                break;
            case 2:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_order, 0, -29, callBack, 500, 4, 32, 0, false);
                break;
            // 热门解梦
            case 3:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_dream_hot,
                        0, -28, callBack, 0, 4, 32, 0, false);
                break;
            case 4:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_fortune_person, 0, 39, callBack, 0, 4, 32, 0, false);
                break;
            case 5:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_wish, 15, -28, callBack, 500, 4, 16, 0, false);
                break;
            case 6:
                showGuideLegacy(activity, targetView, R.drawable.ic_guid_wish, 12, -20, callBack, 500, 4, 16, 0, false, TASK_BLESS_INCENSE_ON_THREE_INCENSE);
                break;
            case 7:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_empty_god, 0, 45, callBack, 0, 2, 32, 0, false);
                break;
            case 8:
                showGuideSimple(activity, targetView, R.drawable.ic_guid_lamp, -25, -28, callBack, 500, 4, 16, 0, false);
                break;
            case 9:
                showGuideLegacy(activity, targetView, R.drawable.ic_guid_lamp, -23, -20, callBack, 500, 4, 16, 0, false, TASK_BLESS_INCENSE_ON_THREE_LAMP);
                break;
            case 10:
                showGuideLegacy(activity, targetView, R.drawable.ic_guid_lamp_wish_offline, 0, -28, callBack, 500, 4, 32, 0, false, TASK_BLESS_INCENSE_OFF_LAMP);
                break;
            default:
                break;
        }
        // Runs even when no guide matched or when the delayed show later aborts, so such keys are
        // never tried again.
        TaskPreferences.INSTANCE.setGuideShown(key, true);
    }
}
