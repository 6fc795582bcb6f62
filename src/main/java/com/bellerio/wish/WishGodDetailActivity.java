/*
 * Shows the detail page for one god and lets the user invite it, open its blessing page, or send
 * it away. onCreate reads the god id, status and flags from the Intent and finds the god in
 * WishCache. It then fills the views and starts the server requests: popular counts always, and
 * the god's invite state only when asked for. Popular counts live in static fields shared by every
 * instance and are refetched only when empty or older than 30 seconds. The godStatus field
 * controls which views are visible and what the action button says; a send-away success resets it
 * to 0 and redraws the page.
 */
package com.bellerio.wish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bellerio.R;
import com.bellerio.app.ActivityStack;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.data.XqlmDataManager;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.wish.GodInviteState;
import com.bellerio.http.entity.wish.WishPopularList;
import com.bellerio.incense.view.NewBlessActivity;
import com.bellerio.model.BlessRefreshEvent;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.SafeParser;
import com.bellerio.wish.entity.God;
import com.bellerio.wish.WishCache;
import com.bellerio.wish.WishInviteApi;
import com.bellerio.wish.WishResourceManager;
import com.bellerio.wish.view.IncenseToast;
import com.bellerio.wish.view.WishCommonDialog;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpCallback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.EventStatistics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class WishGodDetailActivity extends CalendarBaseActivity {

    /**
     * Intent extra keys. start() always writes status 0 plus the fetch flag; startWithStatus()
     * writes the caller's status and no fetch flag, so readIntent defaults that flag to false.
     */
    private static final String EXTRA_GOD_ID = "extra_god_id";
    private static final String EXTRA_GOD_STATUS = "extra_god_status";
    private static final String EXTRA_NEED_FETCH_INVITE = "extra_need_fetch_invite";

    /**
     * Static, so the popular list outlives this page and is reused by later instances until
     * fetchData decides it is stale.
     */
    private static List<WishPopularList> sPopularList;
    /**
     * Time in milliseconds of the last response that carried data; fetchData compares it against a
     * 30,000 ms window.
     */
    private static long sPopularUpdateTime;

    private String godId;
    /**
     * 0 means not invited and shows the invite button text; values above 0 show the invited label,
     * send-away button and light image.
     */
    private int godStatus;
    private boolean needFetchInvite;
    private God god;

    /**
     * Passed unchanged to NewBlessActivity when the user visits or after a successful invite.
     */
    private String sourceFrom;

    private TextView sendAwayButton;
    private TextView invitedText;
    private TextView signifyText;
    private TextView titleText;
    private TextView peopleText;
    private TextView descText;
    private TextView actionButton;
    private ImageView godImage; // 神灵图片
    private ImageView lightImage;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: bindViews must run before updateViews and fetchData because both write to
        // the view fields it assigns.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_calendar_wish_god_detail);
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));

        // If the god id is not in the cache, readIntent calls finish() but onCreate still
        // continues; updateViews then returns early, while bindViews and fetchData still run.
        readIntent();
        bindViews();
        updateViews();
        fetchData();

        EventStatistics.reportEvent("上香-神明介绍页-曝光");
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            godId = intent.getStringExtra(EXTRA_GOD_ID);
            godStatus = intent.getIntExtra(EXTRA_GOD_STATUS, 0);
            needFetchInvite = intent.getBooleanExtra(EXTRA_NEED_FETCH_INVITE, false);
            sourceFrom = intent.getStringExtra("sourceFrom");
        }

        // Lookup is by the id from the Intent against the locally cached god list; a null or
        // unknown id leaves god null.
        List<God> gods = WishCache.loadGods(this);
        god = WishCache.findGodById(gods, godId);
        if (god == null) {
            finish();
        }
    }

    private void bindViews() {
        findViewById(R.id.activity_title_bar_back).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }));

        sendAwayButton = findViewById(R.id.wish_pray_god_detail_send_god_away);
        sendAwayButton.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                showSendAwayDialog();
            }
        }));

        titleText = findViewById(R.id.activity_title_bar_title);

        lightImage = findViewById(R.id.iv_wish_god_detail_light);
        godImage = findViewById(R.id.wish_pray_god_detail_god_image);
        invitedText = findViewById(R.id.wish_pray_god_detail_invited);
        signifyText = findViewById(R.id.wish_pray_god_detail_signify);
        peopleText = findViewById(R.id.wish_pray_god_detail_people);
        descText = findViewById(R.id.wish_pray_god_detail_desc);

        actionButton = findViewById(R.id.wish_pray_god_detail_button);
        actionButton.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                onInviteOrVisitClick();
            }
        }));
    }

    private void updateViews() {
        if (god == null) return;

        // The try only covers setting up the Glide request; later load failures are handled by
        // errorOf, which shows the same default drawable.
        try {
            // 优先使用线上图片，没有的话使用本地图片，都加载不出来用默认的
            if (!TextUtils.isEmpty(god.getIcon())) {
                Glide.with(this)
                        .load(god.getIcon())
                        .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                        .into(godImage);
            } else {
                // With no online icon, the image comes from a local file keyed by the god's id.
                File file = WishResourceManager.getGodFile(god.getId());
                Glide.with(this)
                        .load(file)
                        .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                        .into(godImage);
            }
        } catch (Exception e) {
            godImage.setImageResource(R.drawable.wish_main_god_default);
        }

        // The same visibility rule is repeated in the invite-state callback of fetchData.
        if (godStatus > 0) {
            invitedText.setVisibility(View.VISIBLE);
            sendAwayButton.setVisibility(View.VISIBLE);
            lightImage.setVisibility(View.VISIBLE);
        } else {
            invitedText.setVisibility(View.GONE);
            sendAwayButton.setVisibility(View.GONE);
            lightImage.setVisibility(View.GONE);
        }
        signifyText.setText(god.getSignify());
        titleText.setText(god.getName());
        descText.setText(god.getDesc());
        actionButton.setText(getButtonTextId());

        // Fills the count from whatever popular list is already cached, before any new request
        // returns.
        updatePeopleCount();
    }

    /**
     * Scans the static list for the first non-null entry whose god id matches. With an entry for
     * id "7" and an invited count of 1200, the view becomes visible with that count formatted into
     * number_of_people. With no list or no match, the view is hidden.
     */
    private void updatePeopleCount() {
        if (sPopularList != null) { // 必须明确检查 null 值
            for (WishPopularList list : sPopularList) {
                if (list == null) {
                    continue;
                }
                if (TextUtils.equals(list.getGodId(), godId)) {
                    peopleText.setVisibility(View.VISIBLE);
                    peopleText.setText(getString(R.string.number_of_people, list.getInvited()));
                    return;
                }
            }
        }
        // 如果没有数据，则隐藏视图
        peopleText.setVisibility(View.GONE);
    }

    /**
     * Only status 0 gives the invite text; every other value, including negatives, gives the visit
     * text.
     */
    private int getButtonTextId() {
        return godStatus == 0 ? R.string.wish_god_detail_invite : R.string.wish_god_detail_visit;
    }

    private void onInviteOrVisitClick() {
        String godName;
        if (god != null) {
            godName = god.getName();
        } else {
            godName = "未知";
        }
        // Statuses 1, 2 and 3 open NewBlessActivity with the id parsed to an int, using 0 as the
        // fallback. Any other status starts an invite.
        if (godStatus == 1 || godStatus == 3 || godStatus == 2) {
            NewBlessActivity.companion.startActivity(this, SafeParser.parseIntegerBoxedWithDefault(godId, 0), sourceFrom);
        } else {
            inviteGod(godName);
        }
    }

    private void fetchData() {
        // Offline, both requests are skipped. The people count keeps whatever updateViews set from
        // the static cache.
        if (!NetworkUtils.isNetworkAvailable()) {
            IncenseToast.Companion.showNetworkError();
            return;
        }

        // Refetch when the cache is null or empty, or when the time since the last fetch exceeds
        // 30 s. Example: fetched at 100,000 ms, at 125,000 ms the gap is 25,000, so the fetch is
        // skipped; at 131,000 ms it refetches. Math.abs also triggers a refetch if the clock moved
        // backwards by more than 30 s.
        if ((sPopularList == null || sPopularList.size() <= 0) || Math.abs(System.currentTimeMillis() - sPopularUpdateTime) > 30 * 1000) {

            String url = ApiList.Companion.getBaseUrl() + "/api/wish/popular";
            ApiLoader.Companion.getApiService().getWishGodPopular(CalendarUserCenterHelper.getLoginPassId(this), XqlmDataManager.buildUserInfoParams(), url)
                    .enqueue(new Callback<Response<List<WishPopularList>>>() {
                        @Override
                        public void onResponse(Call<Response<List<WishPopularList>>> call, Response<List<WishPopularList>> response) {
                            // Only a response with data replaces the cache and resets its
                            // timestamp; otherwise the old list stays. The count is redrawn on
                            // every outcome.
                            if (response != null && response.getData() != null) {
                                sPopularList = response.getData();
                                sPopularUpdateTime = System.currentTimeMillis();
                            }
                            updatePeopleCount();
                        }

                        @Override
                        public void onFailure(Call<Response<List<WishPopularList>>> call, Throwable t) {
                            updatePeopleCount();
                        }
                    });
        }

        // Only requested by start(), where the Intent status is always 0, so the server supplies
        // the real status.
        if (needFetchInvite) {
            showLoading(getString(R.string.calendar_loading_data_wait), false);
            List<String> list = new ArrayList<>();
            list.add(godId);
            WishInviteApi.queryGodInvites(this, list, new Callback<Response<List<GodInviteState>>>() {

                @Override
                public void onResponse(Call<Response<List<GodInviteState>>> call, Response<List<GodInviteState>> response) {
                    if (response != null) {
                        // 重新更新邀请状态
                        List<GodInviteState> data = response.getData();
                        if (data != null) {
                            for (GodInviteState godInviteState : data) {
                                if (godInviteState == null) continue;
                                // The first matching entry overrides godStatus. If none matches,
                                // the value from the Intent stays.
                                if (TextUtils.equals(godInviteState.getGodId(), godId)) {
                                    godStatus = godInviteState.getGodStatus();
                                    break;
                                }
                            }
                        }
                        // Only the status-dependent views and the button text are refreshed;
                        // image, texts and people count are left as they are.
                        if (godStatus > 0) {
                            invitedText.setVisibility(View.VISIBLE);
                            sendAwayButton.setVisibility(View.VISIBLE);
                            lightImage.setVisibility(View.VISIBLE);
                        } else {
                            invitedText.setVisibility(View.GONE);
                            sendAwayButton.setVisibility(View.GONE);
                            lightImage.setVisibility(View.GONE);
                        }
                        actionButton.setText(getButtonTextId());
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

    private void inviteGod(String godName) {
        if (!NetworkUtils.isNetworkAvailable()) {
            IncenseToast.Companion.showNetworkError();
            return;
        }


        // The per-god event name is built by putting the god name in place of "##", and only when
        // the name is non-empty.
        if (!TextUtils.isEmpty(godName)) {
            EventStatistics.reportEvent("神明介绍页-##-恭请神明".replace("##", godName));
        }
        // 恭请神明-恭请-点击
        EventStatistics.reportEvent("恭请神明-恭请-点击");
        showLoading("请稍后...", true);
        WishInviteApi.inviteGod2(this, godId, new Callback<Response<Objects>>() {
            @Override
            public void onResponse(Call<Response<Objects>> call, Response<Objects> response) {
                dismissLoading();
                if (response != null) {
                    int code = response.getCode();
                    // 200 counts as success. The page shows a toast, notifies ActivityStack and
                    // passes a new BlessRefreshEvent to OooOOo0 on the default EventBus, then
                    // finishes and opens NewBlessActivity. 101 shows the offline tip; any other
                    // code or a null response shows the failure toast.
                    if (code == 200) {
                        IncenseToast.Companion.showStringResource(R.string.wish_invite_god_success);
                        ActivityStack.getInstance().onGodInvited();
                        EventBus.getDefault().OooOOo0(new BlessRefreshEvent());
                        finish();
                        // The finishing activity is still used as the Context for the launch.
                        NewBlessActivity.companion.startActivity(WishGodDetailActivity.this, SafeParser.parseIntegerBoxedWithDefault(godId, 0), sourceFrom);
                    } else if (code == 101) {
                        IncenseToast.Companion.showStringResource(R.string.wish_offline_net_tip);
                    } else {
                        IncenseToast.Companion.showStringResource(R.string.wish_invite_god_failed);
                    }
                } else {
                    IncenseToast.Companion.showStringResource(R.string.wish_invite_god_failed);
                }
            }

            @Override
            public void onFailure(Call<Response<Objects>> call, Throwable t) {
                dismissLoading();
                IncenseToast.Companion.showStringResource(R.string.wish_invite_god_failed);
            }
        });
    }

    /**
     * Builds a confirm/cancel dialog that cannot be dismissed by tapping outside; the request runs
     * only when the confirm button is tapped.
     */
    private void showSendAwayDialog() {
        if (god == null) return;
        WishCommonDialog dialog = new WishCommonDialog(this);
        dialog.setContent(getString(R.string.wish_pray_send_god_away_confirm));
        dialog.setConfirmText(getString(R.string.wish_pray_send_god_away_confirm_ok));
        dialog.setConfirmTextColor("#ffffff");
        dialog.setConfirmBackground(getResources().getDrawable(R.drawable.wish_common_dialog_confirm));
        dialog.setCancelTextColor("#9f4c24");
        dialog.setCancelBackground(getResources().getDrawable(R.drawable.wish_common_dialog_cancel));
        dialog.setCancelText(getString(R.string.calendar_cancel));
        dialog.setOutsideCancelable(false);
        dialog.setShowCancel(true);

        dialog.setOnConfirmClickListener(new WishCommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(WishCommonDialog dialog) {
                showLoading("请稍后...", true);

                String url = ApiList.Companion.getBaseUrl() + "/api/wish/packoffGod";
                // Sends god.getId() from the cached god rather than the godId field from the
                // Intent.
                ApiLoader.Companion.getApiService().packOffGod(CalendarUserCenterHelper.getLoginPassId(WishGodDetailActivity.this), god.getId(), XqlmDataManager.buildUserInfoParams(), url)
                        .enqueue(new HttpCallback<Response<Objects>>() {
                            @Override
                            public void onResponse(Call<Response<Objects>> call, Response<Objects> response) {
                                dismissLoading();
                                // On success godStatus becomes 0 and updateViews redraws the whole
                                // page: it hides the invited views, switches the button to invite,
                                // reloads the image and refreshes the count.
                                if (HttpUtils.isSuccess(response)) {
                                    godStatus = 0;
                                    updateViews();
                                    EventBus.getDefault().OooOOo0(new BlessRefreshEvent());
                                    IncenseToast.Companion.showText(getString(R.string.wish_pray_send_god_away_success, god.getName()));
                                } else {
                                    IncenseToast.Companion.showStringResource(R.string.wish_pray_send_god_away_error);
                                }
                            }

                            @Override
                            public void onFailure(Call<Response<Objects>> call, Throwable t) {
                                dismissLoading();
                                IncenseToast.Companion.showStringResource(R.string.wish_pray_send_god_away_error);
                            }
                        });
                // Reported as soon as the request is queued, whatever its result.
                if (!TextUtils.isEmpty(god.getName())) {
                    EventStatistics.reportEvent("##-送神回天弹窗-送神".replace("##", god.getName()));
                }
            }
        });

        dialog.setOnCancelClickListener(new WishCommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(WishCommonDialog dialog) {
                // 送神弹窗-暂不-点击
                EventStatistics.reportEvent("送神弹窗-暂不-点击");
            }
        });

        dialog.showDialog();

        // Reported when the dialog is shown, before the user chooses.
        if (!TextUtils.isEmpty(god.getName())) {
            EventStatistics.reportEvent("##-送神回天-点击".replace("##", god.getName()));
        }
    }

    /**
     * Always passes status 0 and lets the caller choose whether the page queries the invite state.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch it. Any exception from
     * startActivity is caught and only printed.
     */
    public static void start(Context context, String godId, boolean needFetchInvite, String source) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_GOD_ID, godId);
            intent.putExtra(EXTRA_GOD_STATUS, 0);
            intent.putExtra(EXTRA_NEED_FETCH_INVITE, needFetchInvite);
            intent.putExtra("sourceFrom", source);

            intent.setClass(context, WishGodDetailActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies the status directly. No fetch flag is written, so the page makes no
     * invite-state request and trusts this value.
     */
    public static void startWithStatus(Context context, String godId, int status, String source) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_GOD_ID, godId);
            intent.putExtra(EXTRA_GOD_STATUS, status);
            intent.putExtra("sourceFrom", source);
            intent.setClass(context, WishGodDetailActivity.class);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
