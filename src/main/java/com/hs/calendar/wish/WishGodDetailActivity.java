/*
 * Shows one god's detail page and lets the user invite the god, act on it, or send it away.
 * onCreate reads the god id, initial status and flags from the launching Intent, then loads the
 * God from WishDataStore and binds its image and texts. It then asks the server for popularity
 * counts and, when requested, for this god's current invite status. The godStatus field drives the
 * action button label, the visibility of the invited marker, send-away link and light, and what
 * onActionClick does. Successful invite or send-away requests notify other screens through a
 * broadcast and EventBus events. Popularity data is kept in static fields, so every instance of
 * this page shares it for 30 seconds.
 */
package com.hs.calendar.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hs.calendar.R;
import com.hs.calendar.app.ActivityStackManager;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.event2.GodListChangedEvent;
import com.hs.calendar.event2.WishLampHolder;
import com.hs.calendar.event2.WishStateChangedEvent;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.wish.GodInviteState;
import com.hs.calendar.http.entity.wish.ReqGod;
import com.hs.calendar.http.entity.wish.WishGodListEntity;
import com.hs.calendar.http.entity.wish.WishPopularList;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishGodCache;
import com.hs.calendar.wish.data.WishNetwork;
import com.hs.calendar.wish.data.WishResourceManager;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.view.IncenseToast;
import com.hs.calendar.wish.view.WishCommonDialog;
import com.rj.http.Call;
import com.rj.http.HttpCallback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.log.StatisticReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WishGodDetailActivity extends CalendarBaseActivity {

    /**
     * Extra keys written by the static start helpers and read back in readIntent; the source extra
     * uses the literal "sourceFrom" on both sides, so both spellings must stay in step.
     */
    private static final String godIdKey = "extra_god_id";
    private static final String godStatusKey = "extra_god_status";
    private static final String needFetchInviteKey = "extra_need_fetch_invite";
    private String godId;
    /**
     * Action status, taken from the Intent at first; the status query in fetchData can overwrite
     * it, and a successful send-away sets it to 0. Per the code's own note, 0 means invite, 1 use,
     * 2 sit, 3 incense; any other value is handled like 0.
     */
    private int godStatus;
    /**
     * Only the startWithInvite helpers set this extra; pages started through startWithStatus read
     * the default false and skip the status query.
     */
    private boolean needFetchInvite;
    private ImageView lightImage;
    //视图部分
    private ImageView godImage;
    private TextView invitedText;
    private TextView titleText;
    private TextView signifyText;
    private TextView peopleText;
    private TextView descText;
    private TextView actionButton;
    private TextView sendAwayText;
    //数据部分
    private God god;
    //请求部分
    private static List<WishPopularList> popularList;
    /**
     * Both static fields are shared by all instances in the process, so a second detail page
     * opened within 30 seconds reuses the held list without a new request.
     */
    private static long lastPopularFetchTime;

    /**
     * Passed unchanged to WriteWishActivity; it is the empty string when the page is started
     * through the helpers that take no source.
     */
    private String sourceFrom;


    //读取数据上的状态
    private int getWishState() {
        // Returns 2 only when this god appears in the cached login god list with status 2 and
        // burner time still left; a missing cache, an empty list, an absent god or an expired
        // burner all give 1.
        WishGodListEntity wishGodListEntity = WishGodCache.getLoginGodList(CalendarUserCenterHelper.getPassId(getApplicationContext()));
        if (wishGodListEntity == null) {
            return 1;
        }
        ReqGod reqGod = null;
        // clientTime is treated as seconds and scaled to milliseconds so it can be compared with
        // System.currentTimeMillis in getRemainingTime.
        long startTime = wishGodListEntity.getClientTime() * 1000L;
        List<ReqGod> reqGodList = wishGodListEntity.getGodList();
        //线上新数据
        if (reqGodList != null && reqGodList.size() > 0) {
            //根据上传过的神明id，与当前神明列表比对
            for (ReqGod item : reqGodList) {
                // The first entry with a matching id wins; later duplicates are ignored.
                if (TextUtils.equals(item.getGodId(), godId)) {
                    reqGod = item;
                    break;
                }
            }
            //对应神明id不存在，意味着这个神明没有本地数据
            if (reqGod == null) {
                return 1;
            }
            //1、此神明在本地数据上的状态
            //重新计算剩余时间，根据本地时间记录计算相差的时间，减去总时间，判断是否还在对应点燃时间段
            if (reqGod.getGodStatus() == 2
                    && getRemainingTime(reqGod.getBurner(), startTime) > 0) {
                //拿上一次保存的状态，点燃且在燃烧时间内，则此状态为静坐
                return 2;
            } else {
                return 1;
            }
        } else {
            //没有神明列表数据
            return 1;
        }
    }

    //根据后台时间及上一次更新时间，计算真实的剩余时间
    private long getRemainingTime(ReqGod.Burner clock, long startTime) {
        // A missing burner counts as no time left, so getWishState falls back to 1.
        if (clock == null) {
            return 0;
        }
        // Example: clientTime 1000 gives startTime 1,000,000 ms; at 1,060,000 ms elapsed is 60 s,
        // and a totalRemainTime of 100 leaves 40, which is above 0. Once elapsed exceeds the
        // stored value the result goes negative, and the caller only checks for > 0.
        long alreadyFinishTime = (System.currentTimeMillis() - startTime) / 1000;
        return clock.totalRemainTime - alreadyFinishTime;
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            godId = intent.getStringExtra(godIdKey);
            godStatus = intent.getIntExtra(godStatusKey, 0);
            needFetchInvite = intent.getBooleanExtra(needFetchInviteKey, false);
            sourceFrom = intent.getStringExtra("sourceFrom");
        }
        // If no god matches, finish() is requested, but onCreate still runs its later steps. That
        // is why bindGodInfo and showSendAwayDialog return early when god is null.
        god = WishDataStore.findGodById(WishDataStore.loadGods(this), godId);
        if (god == null) {
            finish();
        }
    }

    private void bindViews() {
        findViewById(R.id.activity_title_bar_back).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        // All view fields are assigned here, so bindViews must run before bindGodInfo and before
        // any network callback that touches these views.
        sendAwayText = findViewById(R.id.wish_pray_god_detail_send_god_away);
        sendAwayText.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                showSendAwayDialog();
            }
        }));
        titleText = (TextView) findViewById(R.id.activity_title_bar_title);
        lightImage = (ImageView) findViewById(R.id.iv_wish_god_detail_light);
        godImage = (ImageView) findViewById(R.id.wish_pray_god_detail_god_image);
        invitedText = (TextView) findViewById(R.id.wish_pray_god_detail_invited);
        signifyText = (TextView) findViewById(R.id.wish_pray_god_detail_signify);
        peopleText = (TextView) findViewById(R.id.wish_pray_god_detail_people);
        descText = (TextView) findViewById(R.id.wish_pray_god_detail_desc);
        actionButton = (TextView) findViewById(R.id.wish_pray_god_detail_button);
        actionButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick();
            }
        }));
    }

    private void showSendAwayDialog() {
        if (god == null) {
            return;
        }
        final WishCommonDialog dialog = new WishCommonDialog(this);
        // The confirm text is a string resource formatted with the god name and parsed as HTML.
        dialog.setContent(Html.fromHtml(getString(R.string.wish_pray_send_god_away_confirm, god.getName())));
        dialog.setConfirmText(getString(R.string.wish_pray_send_god_away_confirm_ok));
        dialog.setConfirmTextColor("#9f4c24");
        dialog.setCancelBackground(getDrawable(R.drawable.wish_common_dialog_cancel));
        dialog.setCancelText(getString(R.string.wish_pray_send_god_away_confirm_no));
        dialog.setOutsideCancelable(false);
        dialog.setOnConfirmClickListener(new WishCommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(WishCommonDialog dialog12) {
                // On confirm, a loading indicator is shown and the pack-off request is sent with
                // the pass id and god id to the host URL plus the send-away path. Both callbacks
                // dismiss the loading indicator.
                showLoading("请稍后...", true);
                String loginR4Api = ApiList.Companion.getHostUrl() + "/api/wish/packoffGod";
                Call<Response<Objects>> call = ApiProvider.Companion.getApiList().packOffGod(CalendarUserCenterHelper.getPassId(WishGodDetailActivity.this), god.getId(), XqlmDataManager.buildCommonParams(), loginR4Api);
                call.enqueue(new HttpCallback<Response<Objects>>() {
                    @Override
                    public void onResponse(Call<Response<Objects>> call, Response<Objects> response) {
                        dismissLoading();
                        if (HttpUtils.isSuccess(response)) {
                            // On success the page drops to status 0 and rebinds. The invited
                            // marker, send-away link and light are hidden, and the button goes
                            // back to the invite label.
                            godStatus = 0;
                            bindGodInfo();
                            // Other components learn of the change through one broadcast and three
                            // EventBus events. The lamp event carries this god here, while
                            // inviteGod posts one without a god.
                            sendBroadcast(new Intent("action_wish_refresh_god_list_calendar2345"));
                            EventBus.getDefault().post(new GodListChangedEvent());
                            EventBus.getDefault().post(new WishStateChangedEvent());
                            EventBus.getDefault().post(new WishLampHolder(god));
                            IncenseToast.Companion.showToast(getString(R.string.wish_pray_send_god_away_success, god.getName()));
                        } else {
                            IncenseToast.Companion.showStringRes(R.string.wish_pray_send_god_away_error);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<Objects>> call, Throwable t) {
                        dismissLoading();
                        IncenseToast.Companion.showStringRes(R.string.wish_pray_send_god_away_error);
                    }
                });
                // The "##" in the event template is replaced by the god name, and the event is
                // skipped when the name is empty. It is reported on the confirm click, whatever
                // the request outcome.
                if (!TextUtils.isEmpty(god.getName())) {
                    StatisticReporter.reportEvent("##-送神回天弹窗-送神".replace("##", god.getName()));
                }
            }
        });
        dialog.setOnCancelClickListener(new WishCommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(WishCommonDialog dialog) {
                StatisticReporter.reportEvent("送神弹窗-暂不-点击");
            }
        });
        dialog.showDialog();
        // Reported as soon as the dialog is shown, before the user picks either button.
        if (!TextUtils.isEmpty(god.getName())) {
            StatisticReporter.reportEvent("##-送神回天-点击".replace("##", god.getName()));
        }
    }

    private void bindGodInfo() {
        if (god == null) {
            return;
        }
        try {
            // A remote icon URL is preferred; otherwise the local file for this god id is loaded.
            // Glide shows the default drawable when loading fails, and an exception while setting
            // up the request falls back to the same drawable.
            if (!TextUtils.isEmpty(god.getIcon())) {
                Glide.with(this).load(god.getIcon())
                        .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                        .into(godImage);
            } else {
                File file = WishResourceManager.getGodImage(god.getId());
                Glide.with(this).load(file)
                        .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                        .into(godImage);
            }
        } catch (Exception e) {
            godImage.setImageResource(R.drawable.wish_main_god_default);
        }
        // Any positive status counts as invited, so statuses 1, 2 and 3 all show the marker, the
        // send-away link and the light.
        if (godStatus > 0) {
            invitedText.setVisibility(View.VISIBLE);
            sendAwayText.setVisibility(View.VISIBLE);
            lightImage.setVisibility(View.VISIBLE);
        } else {
            invitedText.setVisibility(View.GONE);
            sendAwayText.setVisibility(View.GONE);
            lightImage.setVisibility(View.GONE);
        }
        signifyText.setText(god.getSignify());
        titleText.setText(god.getName());
        descText.setText(god.getDesc());
        actionButton.setText(getActionTextRes());
        updatePeopleCount();
    }

    private void inviteGod(String sub_id) {
        // The offline check comes before the statistics calls, so no invite events are reported
        // while offline.
        if (!NetworkUtils.isNetworkAvailable()) {
            IncenseToast.Companion.showNetworkError();
            return;
        }
        if (!TextUtils.isEmpty(sub_id)) {
            StatisticReporter.reportEvent("神明介绍页-##-恭请神明".replace("##", sub_id));
        }
        StatisticReporter.reportEvent("恭请神明-恭请-点击");
        showLoading("请稍后...", true);
        WishNetwork.inviteGod2(this, godId, new com.rj.http.Callback<Response<Objects>>() {
            @Override
            public void onResponse(Call<Response<Objects>> call, Response<Objects> response) {
                dismissLoading();
                // Code 200 means success: the wish activities are finished through
                // ActivityStackManager and WriteWishActivity is opened for this god. Code 101
                // shows the offline tip; a null response or any other code shows the invite-failed
                // toast.
                if (response != null && response.getCode() == 200) {
                    ActivityStackManager.getInstance().finishWishActivities();
                    sendBroadcast(new Intent("action_wish_refresh_god_list_calendar2345"));
                    WriteWishActivity.launchByGodIdAndUser(WishGodDetailActivity.this, false, godId, sourceFrom);
                    EventBus.getDefault().post(new GodListChangedEvent());
                    EventBus.getDefault().post(new WishStateChangedEvent());
                    EventBus.getDefault().post(new WishLampHolder());
                } else if (response != null && response.getCode() == 101) {
                    IncenseToast.Companion.showStringRes(R.string.wish_offline_net_tip);
                } else {
                    IncenseToast.Companion.showStringRes(R.string.wish_invite_god_failed);
                }
            }

            @Override
            public void onFailure(Call<Response<Objects>> call, Throwable t) {
                dismissLoading();
                IncenseToast.Companion.showStringRes(R.string.wish_invite_god_failed);
            }
        });
    }

    public static void startWithInvite(Context context, String godId, boolean needFetchInvite) {
        startWithInviteAndSource(context, godId, needFetchInvite, "");
    }

    /**
     * The initial status is always 0, so the page shows the invite state until the status query in
     * fetchData (run when needFetchInvite is true) updates it. FLAG_ACTIVITY_NEW_TASK allows a
     * non-activity context to start the page, and launch exceptions are only printed, so the
     * caller sees no failure.
     */
    public static void startWithInviteAndSource(Context context, String godId, boolean needFetchInvite, String sourceFrom) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(godIdKey, godId);
            intent.putExtra(godStatusKey, 0);
            intent.putExtra(needFetchInviteKey, needFetchInvite);
            intent.putExtra("sourceFrom", sourceFrom);
            intent.setClass(context, WishGodDetailActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onActionClick() {
        // Despite its name, sub_id holds the god name; a fixed placeholder is used when god is
        // null.
        String sub_id = "未知";
        if (god != null) {
            sub_id = god.getName();
        }
        // The cached wish state is computed before the switch, but only cases 1 and 3 pass it on
        // to WriteWishActivity.
        int state = getWishState();
        /**取值，0-恭请，1-使用，2-静坐，3-上香*/
        switch (godStatus) {
            case 0:
                inviteGod(sub_id);
                break;
            case 1:
                //上报 - 使用***（神明名称）
                if (!TextUtils.isEmpty(sub_id)) {
                    StatisticReporter.reportEvent("神明介绍页-##-立即祈愿".replace("##", sub_id));
                }
                WriteWishActivity.launchNewWish(this, god, state, null, sourceFrom);
                break;
            case 2:
                //上报 - 参拜***（神明名称）
                if (!TextUtils.isEmpty(sub_id)) {
                    StatisticReporter.reportEvent("神明介绍页-##-立即参拜".replace("##", sub_id));
                }
                // Status 2 opens WishMainActivity for this god instead of the wish-writing page.
                WishMainActivity.startInternal(this, godId, false, true, godId, "", "");
                break;
            case 3:
                if (!TextUtils.isEmpty(sub_id)) {
                    StatisticReporter.reportEvent("神明介绍页-##-立即供奉".replace("##", sub_id));
                }
                WriteWishActivity.launchNewWish(this, god, state, null, sourceFrom);
                break;
            // Unknown statuses invite, which matches the invite label that getActionTextRes shows
            // for them.
            default:
                inviteGod(sub_id);
                break;
        }
    }

    /**
     * 刷新当前神明的数据
     */
    private void fetchData() {
        // When offline, a toast is shown and the method returns before the status query, so
        // godStatus keeps its Intent value.
        if (NetworkUtils.isNetworkAvailable()) {
            // The list is refetched when it is missing or empty, or older than 30000 ms. For
            // example, a fetch 20 s ago is reused and one 31 s ago is refreshed. Math.abs also
            // forces a refetch if the clock has moved backwards by more than 30 s.
            if (popularList == null || popularList.size() <= 0 || Math.abs(System.currentTimeMillis() - lastPopularFetchTime) > 30000) {
                String wishUrl = ApiList.Companion.getHostUrl() + "/api/wish/popular";
                Call<Response<List<WishPopularList>>> apiServiceCall = ApiProvider.Companion.getApiList().getWishGodPopular(CalendarUserCenterHelper.getPassId(WishGodDetailActivity.this), XqlmDataManager.buildCommonParams(), wishUrl);
                apiServiceCall.enqueue(new com.rj.http.Callback<Response<List<WishPopularList>>>() {
                    @Override
                    public void onResponse(Call<Response<List<WishPopularList>>> call, Response<List<WishPopularList>> response) {
                        // A response without data keeps the previous list and timestamp. Both
                        // success and failure call updatePeopleCount, so the view reflects
                        // whatever list is held.
                        if (response != null && response.getData() != null) {
                            popularList = response.getData();
                            lastPopularFetchTime = System.currentTimeMillis();
                        }
                        updatePeopleCount();
                    }

                    @Override
                    public void onFailure(Call<Response<List<WishPopularList>>> call, Throwable t) {
                        updatePeopleCount();
                    }
                });
            }
        } else {
            IncenseToast.Companion.showNetworkError();
            return;
        }
        //重新获取一次最新状态
        if (needFetchInvite) {
            // This query runs alongside the popularity request above and asks only for this god's
            // id; neither request waits for the other.
            showLoading(getString(R.string.calendar_loading_data_wait), false);
            List<String> ids = new ArrayList<>();
            ids.add(godId);
            WishNetwork.queryGodStates(this, ids, new com.rj.http.Callback<Response<List<GodInviteState>>>() {
                @Override
                public void onResponse(Call<Response<List<GodInviteState>>> call, Response<List<GodInviteState>> responseNormal) {
                    if (null != responseNormal) {
                        //刷新当前神明状态
                        List<GodInviteState> gives = responseNormal.getData();
                        if (gives != null) {
                            for (GodInviteState item : gives) {
                                // The first non-null entry with a matching id sets godStatus; if
                                // none matches, the current status is kept.
                                if (item != null && TextUtils.equals(item.getGodId(), godId)) {
                                    godStatus = item.getGodStatus();
                                    break;
                                }
                            }
                        }
                        // Applies the same visibility rule as bindGodInfo without reloading the
                        // image or texts.
                        if (godStatus > 0) {
                            invitedText.setVisibility(View.VISIBLE);
                            sendAwayText.setVisibility(View.VISIBLE);
                            lightImage.setVisibility(View.VISIBLE);
                        } else {
                            invitedText.setVisibility(View.GONE);
                            sendAwayText.setVisibility(View.GONE);
                            lightImage.setVisibility(View.GONE);
                        }
                        actionButton.setText(getActionTextRes());
                        dismissLoading();
                    }
                }

                @Override
                public void onFailure(Call<Response<List<GodInviteState>>> call, Throwable t) {
                    dismissLoading();
                }
            });
        }
    }

    public static void startWithStatus(Context context, String godId, int code) {
        startWithStatusAndSource(context, godId, code, "");
    }

    /**
     * Like startWithInviteAndSource, but the given code becomes the initial status and the
     * needFetchInvite extra is not written, so no status query follows.
     */
    public static void startWithStatusAndSource(Context context, String godId, int code, String sourceFrom) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(godIdKey, godId);
            intent.putExtra(godStatusKey, code);
            intent.putExtra("sourceFrom", sourceFrom);
            intent.setClass(context, WishGodDetailActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePeopleCount() {
        // Scans the shared list for this god and shows its formatted invited count. The row is
        // hidden when the list is null or has no entry for this god, as happens before the first
        // fetch returns.
        if (popularList != null) {
            // The loop variable shadows the static field of the same name; inside the loop it
            // refers to a single entry.
            for (WishPopularList popularList : popularList) {
                if (popularList != null && TextUtils.equals(popularList.getGodId(), godId)) {
                    peopleText.setVisibility(View.VISIBLE);
                    peopleText.setText(getString(R.string.number_of_people, popularList.getInvited()));
                    return;
                }
            }
        }
        peopleText.setVisibility(View.GONE);
    }

    private int getActionTextRes() {
        /**取值，0-恭请，1-使用，2-静坐，3-上香*/
        int xmdo = R.string.wish_god_detail_invite;
        // Maps godStatus to the button label resource, falling back to the invite label for 0 and
        // any unknown value.
        switch (godStatus) {
            case 0:
                xmdo = R.string.wish_god_detail_invite;
                break;
            case 1:
                xmdo = R.string.wish_god_detail_wish;
                break;
            case 2:
                xmdo = R.string.wish_god_detail_visit;
                break;
            case 3:
                xmdo = R.string.wish_god_detail_incense;
                break;
            default:
                xmdo = R.string.wish_god_detail_invite;
                break;
        }
        return xmdo;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_wish_god_detail);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        // Order matters: readIntent sets godId and god, bindViews assigns the view fields, and
        // bindGodInfo then reads both. fetchData comes last because its callbacks write to those
        // views.
        readIntent();
        bindViews();
        bindGodInfo();
        fetchData();
        // The exposure event is reported on every creation, including when no god matched and
        // finish() was requested.
        StatisticReporter.reportEvent("上香-神明介绍页-曝光");
    }
}
