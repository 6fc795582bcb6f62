/*
 * Sends the wish feature's server requests: submitting wishes, querying god purchase states,
 * fetching the latest wish, inviting a god and loading order alert text. Each URL is built at call
 * time from ApiList's host URL plus a fixed path, and XqlmDataManager.buildCommonParams is
 * attached. The request is enqueued with a Callback. Wish submission goes through buildWishParams
 * and submitWishRequest. submitFreeWish and submitPaidWish share submitWishInternal, which handles
 * the response itself: it opens the wish result screen for free or reward wishes and starts
 * third-party payment otherwise. submitWish2 leaves the response to its caller.
 */
package com.hs.calendar.wish.data;

import android.content.Context;
import android.text.TextUtils;

import com.hs.calendar.event.WishCompletedEvent;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.event.WishRewardEvent;
import com.hs.calendar.reminder.TaskHandlerFactory;
import com.hs.calendar.R;
import com.hs.calendar.app.ActivityStackManager;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.wish.GodInviteState;
import com.hs.calendar.http.entity.wish.LatestWishInfo;
import com.hs.calendar.http.entity.wish.SubmitWishInfo;
import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.http.entity.wish.WishAlertResponse;
import com.hs.calendar.pay.PayManager;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.hs.calendar.utils.prefs.NewUserPrefs;
import com.hs.calendar.wish.WishMainActivity;
import com.hs.calendar.wish.view.IncenseToast;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WishNetwork {

    /**
     * 赠送的vip key
     */
    public static final String GIVEN_VIP_KEY = "wish_given_vip";

    /**
     * 状态码 许愿成功
     */
    public static final int CODE_SUCCESS = 200;

    /**
     * 状态码 许愿离线
     */
    public static final int CODE_OFFLINE = 101;

    /**
     * 状态码 许愿即将上线
     */
    public static final int CODE_COMING_SOON = 2306;

    /**
     * 许愿即将上线跳转页
     */
    public static final String COMING_SOON_PATH = "/merit/comingSoon/wish";

    /**
     * 许愿记录页
     */
    public static final String RECORD_PAGE_PATH = "/h5/record/index.html#/";

    /**
     * 功德列表H5界面
     */
    public static final String MERIT_LIST_PATH = "/h5/meritList.html";

    /**
     * 许愿完成后更新相关记录
     */
    public static void refreshWishState() {
        // Marks the user as having wished and records user action 10 in the local push
        // preferences; here it runs after a free or reward submission succeeds.
        NewUserPrefs.INSTANCE.markWished();
        LocalPushPrefs.INSTANCE.recordUserAction(10);
    }


    /**
     * Path of the invite endpoint. Like the other endpoints, the base URL is read on each call.
     */
    private static String INVITE_GOD_URL = "/api/wish/inviteGod";
    /**
     * Needs a live activity, a non-null godId, and a wish with non-empty id and content; otherwise
     * it returns before showing loading or dispatching any status. Parameters are built with
     * hasLamp -1 and pageFrom 0.
     */
    private static void submitWishInternal(final CalendarBaseActivity activity,
                                           int type,
                                           String godId,
                                           String resourceId,
                                           int lampFontResourceId,
                                           UserWish wish,
                                           int payMode,
                                           String wishDestinyId,
                                           final String source) {
        if (!ActivityStateKt.isActivityAlive(activity) || wish == null
                || godId == null || TextUtils.isEmpty(wish.getId()) || TextUtils.isEmpty(wish.getContent())) {
            return;
        }

        HashMap<String, String> map = buildWishParams(
                activity, type, godId, resourceId, lampFontResourceId, -1, wish, payMode, wishDestinyId, source, 0);

        // Task statuses "15" and "16" are both set to 0 before the request goes out; only "15" is
        // updated again, on failure.
        TaskHandlerFactory.dispatchStatus(activity, "15", 0);
        TaskHandlerFactory.dispatchStatus(activity, "16", 0);
        activity.showLoading(BaseApplication.getAppContext().getString(R.string.calendar_loading_data_wait), false);
        submitWishRequest(activity, map, new Callback<Response<SubmitWishInfo>>() {
            @Override
            public void onResponse(Call<Response<SubmitWishInfo>> call, Response<SubmitWishInfo> response) {
                // Loading is dismissed first so that every outcome hides it, a null response
                // included.
                activity.dismissLoading();
                if (response == null) {
                    return;
                }

                /*
                 * 状态码是先处理的
                 */
                int code = response.getCode();
                // Status codes are checked before the data. 2306 opens the coming-soon web page on
                // the host URL, 101 shows the offline tip, and any other code except 200 shows the
                // server message or a network error.
                if (code == CODE_COMING_SOON) {
                    UrlRouter.openWebPage(activity, BaseApplication.getAppContext().getString(R.string.wish_incense_coming_soon),
                            ApiList.Companion.getHostUrl() + COMING_SOON_PATH, true, "", "", "", false, source);
                    return;
                } else if (code == CODE_OFFLINE) {
                    IncenseToast.Companion.showStringRes(R.string.wish_offline_net_tip);
                    return;
                } else if (code != CODE_SUCCESS) {
                    IncenseToast.Companion.showMessageOrNetworkError(response.getMsg());
                    return;
                }

                SubmitWishInfo data = response.getData();
                // A 200 response without data does nothing further: no result screen and no
                // payment.
                if (data == null) {
                    return;
                }

                String type = data.getType();
                /*
                 * 免费或奖励许愿，直接展示签文详情等数据
                 */
                if ("free".equals(type) || "reward".equals(type)) {
                    ActivityStackManager.getInstance().release();
                    WishMainActivity.startWithMeritInfo(activity, data, source);

                    if ("reward".equals(type)) {
                        EventBus.getDefault().post(new WishRewardEvent());//先于WishLampHolder
                    }
                    EventBus.getDefault().post(new WishLampHolder());
                    refreshWishState();
                    EventBus.getDefault().post(new WishCompletedEvent());
                    return;
                }

                /*
                 * 如果是付费
                 * 检测是否需要VIP用户赠送
                 */
                JSONObject extra = new JSONObject();
                try {
                    extra.put(GIVEN_VIP_KEY, data.getGivenVip());
                } catch (Throwable throwable) {
                }
                // Payment uses the payMode passed to submitWishInternal together with the server's
                // order info and order number.
                PayManager.INSTANCE.payWithThirdParty(activity, payMode,
                        data.getOrderInfo(),
                        new PayExtra(4, data.getOrderNo(), extra.toString()));
            }

            @Override
            public void onFailure(Call<Response<SubmitWishInfo>> call, Throwable t) {
                // On failure a network error is shown and status "15" is set twice: first to 1
                // with message "2", then to -1.
                activity.dismissLoading();
                IncenseToast.Companion.showNetworkError();
                TaskHandlerFactory.dispatchStatusWithMessage(activity, "15", 1, "2");
                TaskHandlerFactory.dispatchStatus(activity, "15", -1);
            }
        });
    }

    /**
     * 提交祈福信息
     *
     * @param godId     神灵id
     * @param resourceid 贡品id
     * @param wish      签文内容
     * @param payMode   付费方式
     */
    public static void submitWish2(CalendarBaseActivity activity, String godId, String resourceid, int hasLamp,
                                   UserWish wish, int payMode, String source, Callback<Response<SubmitWishInfo>> callback) {
        // Same guards as submitWishInternal plus a non-null callback. The loading shown here is
        // not dismissed by this method; the supplied callback receives the raw response.
        if (!ActivityStateKt.isActivityAlive(activity) || wish == null
                || godId == null || TextUtils.isEmpty(wish.getId()) || TextUtils.isEmpty(wish.getContent())
                || callback == null) {
            return;
        }

        // flag and offeringsFlag are -1, hasLamp is the caller's value and pageFrom is 1; the
        // empty wishDestinyId means no thingId is sent.
        HashMap<String, String> map = buildWishParams(
                activity, -1, godId, resourceid, -1, hasLamp, wish, payMode, "", source, 1);

        TaskHandlerFactory.dispatchStatus(activity, "15", 0);
        TaskHandlerFactory.dispatchStatus(activity, "16", 0);
        // 显示loading
        activity.showLoading(BaseApplication.getAppContext().getString(R.string.calendar_loading_data_wait), false);
        submitWishRequest(activity, map, callback);
    }

    /**
     * 一键参拜许愿
     *
     * @param godId         神仙ID
     * @param wish          许愿
     * @param source        来源
     */
    public static void submitFreeWish(CalendarBaseActivity activity, String godId, UserWish wish, String source) {
        // Sends flag 1 with incenseId "1", offeringsFlag -1 and payMode -1; no thingId is sent
        // because wishDestinyId is empty.
        submitWishInternal(activity, 1, godId, "1", -1, wish,
                -1, "", source);
    }

    /**
     * 购物车下单许愿
     *
     * @param godId         神仙ID
     * @param resourceId    香火ID
     * @param lampFontResourceId 灯/字ID
     * @param wish          许愿
     * @param payMode       支付方式
     * @param wishDestinyId 许愿事项ID
     */
    public static void submitPaidWish(CalendarBaseActivity activity, String godId, String resourceId,
                                      int lampFontResourceId, UserWish wish, int payMode, String wishDestinyId, String source) {
        // flag is -1 here, and the given payMode is also the one used later for the third-party
        // payment.
        submitWishInternal(activity, -1, godId, resourceId, lampFontResourceId, wish,
                payMode, wishDestinyId, source);
    }

    /**
     * 提交祈福信息
     */
    public static void submitWishRequest(Context context, HashMap<String, String> map,
                                         Callback<Response<SubmitWishInfo>> callback) {
        // With a null context or callback nothing is sent and the callback is never called; the
        // host URL is read again on each call.
        if (context == null || callback == null) {
            return;
        }

        String url = ApiList.Companion.getHostUrl() + "/api/wish/submit";
        ApiProvider.Companion.getApiList().submitWish(map, XqlmDataManager.buildCommonParams(), url)
                .enqueue(callback);
    }


    private static HashMap<String, String> buildWishParams(CalendarBaseActivity activity, int type,
                                                           String godId, String resourceId, int lampFontResourceId, int hasLamp, UserWish wish,
                                                           int payMode, String wishDestinyId, String source, int isRetry) {
        // Every value is sent as a string; numeric arguments pass through String.valueOf, so -1
        // goes out as "-1".
        HashMap<String, String> map = new HashMap<>();

        //用户passId
        map.put("passid", CalendarUserCenterHelper.getPassId(activity));
        //许愿标识
        map.put("flag", String.valueOf(type));
        //神仙id
        map.put("godId", godId);
        //灯/字id
        map.put("offeringsFlag", String.valueOf(lampFontResourceId));
        //是否使用神灯点灯
        map.put("hasLamp", String.valueOf(hasLamp));
        //区分是否重试流程
        map.put("pageFrom", String.valueOf(isRetry));
        //签文id
        map.put("wishId", wish.getId());
        //用户姓名
        map.put("userName", wish.getUserName());
        //用户祈福内容
        map.put("wishContent", wish.getContent());
        //香火id
        map.put("incenseId", resourceId);
        //来源
        map.put("source", source);
        //支付方式
        map.put("payMode", String.valueOf(payMode));

        // thingId is added only for a non-empty wishDestinyId, so free submissions and submitWish2
        // omit it.
        if (!TextUtils.isEmpty(wishDestinyId)) {
            map.put("thingId", wishDestinyId);
        }

        return map;
    }

    /**
     * 神明 和神明对应的购买状态
     */
    public static void queryGodStates(Context context, List<String> gods,
                                      Callback<Response<List<GodInviteState>>> callback) {
        if (context == null || callback == null) {
            return;
        }
        // Sends the current passId with the list of god ids; the callback receives a list of
        // GodInviteState.
        String url = ApiList.Companion.getHostUrl() + "/frame/api/wish/godQuery";
        ApiProvider.Companion.getApiList().getGodQuery(
                CalendarUserCenterHelper.getPassId(context),
                gods, XqlmDataManager.buildCommonParams(), url).enqueue(callback);
    }

    /**
     * 获取最近一次许愿获得的信息
     */
    public static void getLatestWish(Context context, String godId, boolean isIncense, Callback<Response<LatestWishInfo>> callback) {
        if (context == null || callback == null) {
            return;
        }
        // Queries by the current passId, the god id and the isIncense flag.
        String url = ApiList.Companion.getHostUrl() + "/api/wish/latest";

        ApiProvider.Companion.getApiList()
                .getLeastWish(CalendarUserCenterHelper.getPassId(context),
                        godId, isIncense, XqlmDataManager.buildCommonParams(), url)
                .enqueue(callback);
    }


    public static void inviteGod2(Context context, String godId, Callback<Response<Objects>> callback) {
        // An empty god id sends nothing. The single id is wrapped in a one-element list because
        // the invite endpoint takes a list.
        if (context == null || TextUtils.isEmpty(godId) || callback == null) {
            return;
        }
        List<String> gods = new ArrayList<>();
        gods.add(godId);

        ApiProvider.Companion.getApiList()
                .inviteGod(CalendarUserCenterHelper.getPassId(context),
                        gods, XqlmDataManager.buildCommonParams(), ApiList.Companion.getHostUrl() + INVITE_GOD_URL)
                .enqueue(callback);
    }

    /**
     * 许愿弹框提示信息
     */
    public static void fetchOrderAlert(Context context, String godId, Callback<Response<WishAlertResponse>> callback) {
        // Only context and callback are checked; godId is sent as given, and no passId is
        // included.
        if (context == null || callback == null) {
            return;
        }
        String url = ApiList.Companion.getHostUrl() + "/api/wish/getAlertInfo";

        ApiProvider.Companion.getApiList().getOrderAlertInfo(
                godId,
                XqlmDataManager.buildCommonParams(), url).enqueue(callback);
    }
}
