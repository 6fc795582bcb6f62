/*
 * Renders one god page of a pager-based shrine and turns the host's data into one of three visible
 * states: no god, a god with no incense burning, or a god with incense burning. The host hands in
 * a ReqGod and a WishInformationProxy through setters before the view is built. refreshGodView is
 * the hub: it picks showEmptyGodState, showNoIncenseGod or showBurningGod from reqGod's god
 * status, and each of these sets stateCode to -1, 1 or 2. updateAnimationState then starts or
 * stops the looping animators, the burner frame animation and the bulletin, depending on whether
 * this page is current. Incense times come from burner timestamps corrected by the proxy's
 * server/client clock pair, and refreshTimeText re-derives them on each call. Prayer counts are
 * kept per god in WishDataStore and shown in a toast when the Lottie prayer overlay, which reports
 * back to this fragment as its AnimatorListener, finishes.
 */
package com.hs.calendar.wish.view;

import com.bellerio.wish.view.ViewPagerFragment;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hs.calendar.R;
import com.hs.calendar.activity.ShareActivity;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.entity.FirstIncenseConfig;
import com.hs.calendar.http.entity.Incense;
import com.hs.calendar.http.entity.wish.ReqGod;
import com.hs.calendar.task.view.TaskCenterActivity;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.ListUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NoviceGuidanceUtil;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ScaledImageViewTarget;
import com.hs.calendar.utils.SpanTextBuilder;
import com.hs.calendar.utils.TimeFormatKt;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.prefs.UserGrowthPrefs;
import com.hs.calendar.view.BulletinView;
import com.hs.calendar.view.PrayDialog;
import com.hs.calendar.wish.BackgroundMusicService;
import com.hs.calendar.wish.UserWishListActivity;
import com.hs.calendar.wish.WishGodDetailActivity;
import com.hs.calendar.wish.WishPrayGodActivity;
import com.hs.calendar.wish.WriteWishActivity;
import com.hs.calendar.wish.data.FirstIncenseManager;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishResourceManager;
import com.hs.calendar.wish.entity.God;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;

import io.reactivex.Single;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The fragment is its own Animator listener for the Lottie overlay and its own
 * OnLimitClickListener; every clickable view registered in initViews is wrapped in
 * LimitClickWrapper and routed into onClick.
 */
public class WishMainPageFragment extends ViewPagerFragment implements Animator.AnimatorListener, OnLimitClickListener {

    /**
     * Forwarded to WriteWishActivity. setSourceTag ignores empty values, so only clearSourceTag
     * can reset it to null.
     */
    private String sourceTag;
    /**
     * Passed unchanged to every page this fragment opens: the URL router, the wish list, invite
     * god, write wish and god detail.
     */
    private String wishUserId;
    /**
     * Supplied by the host and may be null; most helpers below then return an empty, zero or null
     * result instead of failing.
     */
    private WishInformationProxy informationProxy;

    /**
     * A null value means the shrine has no god, and refreshGodView shows the empty state. getGodId
     * and getGodStatus drive every other branch.
     */
    private ReqGod reqGod;

    //---------------------view---------------------------//
    private FrameLayout rootView; // 根布局

    private NestedScrollView scrollView;
    private View godBodyView;

    private ImageView godWallView;    // 神像背景底座

    private ImageView godLightView;          // 神像背后光效
    private ImageView godHaloView;          // 神像背后光晕
    private ImageView godLightDiffView;          // 神像背后光效
    private ImageView godImageView;          // 神像
    private ImageView invitePlusView;          // 请神像
    private View godNameLayout;          // 神像名字视图
    private TextView godNameText;           // 神像姓名
    private TextView userNameText;           // 用户名


    private View inviteLayout;        // 请神入口
    private View volumeSwitchView;      //声音开关
    private View rightButtonsContainer;      // 右边按钮容器
    private TextView incenseGuideText;        // 中部上面指引
    private LinearLayout timeLayout;        // 时长
    private TextView timeText;              // 时长
    private TextView leftTimeText;          // 剩余时长
    private TextView toWriteWishView;       // 去许愿
    private ImageView incenseImageView;       // 香
    private ImageView incenseBurnerView;         // 香炉
    private View incenseFog1View;               // 香炉雾气
    private View incenseFog2View;               // 香炉雾气
    private ImageView flowerLeftView;               // 供花
    private ImageView flowerRightView;               // 供花
    private ImageView fruitLeftView;                 // 供果
    private ImageView fruitRightView;                // 供果
    private TextView wishButton;             // 许愿按钮

    private BulletinView noticeView;           // 页面顶部信息

    private FrameLayout invitedBottomLayout;    // 未邀请底部
    private LinearLayout bottomWishContainer;    // 许愿信息
    private TextView mainUserNameText;              // 用户名称
    private TextView wishContentText;               // 许愿内容
    private View inviteBubbleAnchor;            // 邀请气泡
    private TextView myBlessText;              // 我的祈福
    private TextView continueText;              // 献香
    private FrameLayout godVisitLayout;         // 拜神
    private View shareTopContainer;              // 分享顶部信息
    private TextView shareTopTitleText;         // 分享-顶部信息标题
    private TextView shareGodText;         // 分享-顶部信息下面的神描述
    private TextView shareTopDescText;         // 分享-顶部信息描述

    private LottieAnimationView lottieView;  // 祈福动画
    // 底部许愿区域在屏幕上的纵坐标
    private int indicatorY;
    // 触发拜神动画事件
    private boolean autoVisitPending = false;
    /**
     * Its visibility decides, in updateIndicator, whether the host shows the indicator at
     * indicatorY or hides it with 0.
     */
    private FrameLayout wishedLayout;
    /**
     * Kept while the incense-time dialog is open so updateIncenseDialog can refresh its text; set
     * back to null by the dialog's close listener.
     */
    private WishCommonDialog commonDialog;

    private boolean isSharing; // 是否正在分享
    private boolean firstGuide = true; // 是否第一次新手指引

    /**
     * File name of the cached share image. initView sets it to the god id, or to a timestamp when
     * there is no id.
     */
    private String pageKey = "";

    /**
     * At most one invite bubble exists at a time; each path that dismisses it also nulls this
     * field.
     */
    private PopupWindow bubblePopup;

    /**
     * One-element array so NoviceGuidanceUtil.showGuide and its completion callback share one
     * mutable flag; the callback resets it to false.
     */
    private boolean[] noviceGuideFlag = new boolean[]{false};
    //-----------------------动画--------------------------//
    private ObjectAnimator godRotateAnimator; // 神像背后旋转
    private ObjectAnimator godRotateReverseAnimator; // 神像背后旋转-逆向
    private ObjectAnimator godAnimator; // 神像进入动画
    private ObjectAnimator haloAnimator; // 神像光晕动画
    private ObjectAnimator fog1Animator; // 第一个雾
    private ObjectAnimator fog2Animator; // 第二个雾
    //帧动画
    private AnimationDrawable burnerAnimation;
    /**
     * Frame animation shown in the empty-god slot. It is loaded once in initViews and stopped in
     * refreshGodView whenever a god exists.
     */
    private AnimationDrawable godAddAnimation;

    //--------------------------pager-----------------//
    private int pagePosition = -1; // position of viewpager

    /**
     * Starts at 3, which matches none of the branches in onClick, until the first refresh sets -1,
     * 1 or 2. onPrayAction and the click statistics read it.
     */
    private int stateCode = 3; //状态码，-1-无神像，1-无香，2-有香

    /**
     * Two placeholders: %d takes the merit integer and %s the degree string. The result is
     * rendered through Html.fromHtml, so the font tags become colour.
     */
    private static final String meritFormat = "获得了 <font color=\"#ffb239\">%d</font> 功德值，超过了 <font color=\"#ffb239\">%s</font> 的缘友";
    /**
     * In %1s and %2s the digit is a minimum field width, not an argument index, so the arguments
     * are used in order: today's count, then the god name.
     */
    private static final String todayIncenseFormat = "今天已有<font color=\"#ffb239\">%1s</font>人向%2s祈愿上香";

    /**
     * Arguments in order: user name, god name, integer day count; see buildGodIncenseText.
     */
    private static final String godDaysFormat = "%s在天天吉历供奉%s <font color=\"#ffb239\">%d</font> 天";

    /**
     * Set only in refreshGodView, true exactly when the god status is 2. playGodAnimation does
     * nothing unless it is true.
     */
    private boolean godBurning = false;

    /**
     * The overlay is created in code and laid over the root FrameLayout. Its empty click listener
     * consumes taps so views underneath cannot be clicked while it is showing.
     */
    private void initLottieView() {
        lottieView = new LottieAnimationView(context);
        lottieView.setOnClickListener(v -> {
            // do nothing
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        // 81 is Gravity.BOTTOM (80) combined with CENTER_HORIZONTAL (1), so the overlay sits at
        // the bottom centre.
        layoutParams.gravity = 81;
        if (DisplayUtils.getScreenWidth() > 0) {
            // Height is 10/9 of the screen width; a 1080 px wide screen gives 1080 × 10 / 9 = 1200
            // px. When the width is unknown, 400dp is used instead.
            layoutParams.height = (int) ((((float) DisplayUtils.getScreenWidth()) * 10.0f) / 9.0f);
        } else {
            layoutParams.height = DisplayUtils.dp2px(400.0f);
        }
        rootView.addView(lottieView, layoutParams);
        lottieView.setVisibility(View.GONE);
        // Registers this fragment as the listener, so onAnimationStart, onAnimationEnd and
        // onAnimationCancel below react to the prayer overlay.
        lottieView.addAnimatorListener(this);
    }

    private void setupClickListeners() {
        // The my-blessing entry opens a host-relative web page and records the entry time before
        // reporting the click.
        myBlessText.setOnClickListener(new LimitClickWrapper(view -> {
            //跳转我的祈福页面
            UrlRouter.openUrl(context,
                    ApiList.Companion.getHostUrl() + "/m/pray/", wishUserId);
            UserGrowthPrefs.instance.recordBlessEntranceTime();
            StatisticReporter.reportEvent("祈愿上香-我的祈福-点击");
        }));

        // The statistics event name is built by putting the button's current label in place of ##,
        // so it changes with the label set in showBurningGod.
        continueText.setOnClickListener(new LimitClickWrapper(view -> {
            onPrayAction();
            if (!TextUtils.isEmpty(continueText.getText())) {
                StatisticReporter.reportEvent("祈愿上香-##-点击".replace("##", continueText.getText()));
            }
        }));

        godVisitLayout.setOnClickListener(new LimitClickWrapper(view -> {
            handleGodVisit();
            StatisticReporter.reportEvent("祈愿上香-拜神-点击");
        }));
    }

    /**
     * Same three steps as the repeat-visit branch of handleGodVisit: start the overlay, store the
     * time, then read the count, add one and write it back. The toast in onAnimationEnd reads the
     * stored count after the overlay finishes.
     */
    private void recordPrayCount() {
        if (context == null) return;
        if (reqGod == null) return;
        String godId = reqGod.getGodId();
        playLottieAnimation();
        WishDataStore.savePryTime(context, godId, System.currentTimeMillis());
        int pryCount = WishDataStore.getPryCount(context, godId) + 1;
        WishDataStore.savePryCount(context, godId, pryCount);
    }

    private void openWishList() {
        UserWishListActivity.startWithSource(context, wishUserId);
    }

    private void openPrayGod() {
        WishPrayGodActivity.start(wishUserId, context, "");
    }

    private void openTaskCenter() {
        TaskCenterActivity.start(context);
    }

    /**
     * Builds a share image of the shrine. If a file named pageKey already exists in the share
     * directory it is reused as is; otherwise the layout is switched to share mode, captured,
     * restored, merged with a QR image and saved off the main thread.
     */
    private void shareGodImage() {
        if (context == null || !isAdded())
            return;
        if (TextUtils.isEmpty(pageKey)) return;
        final File shareFile = new File(FileUtils.getShareImageDir(), pageKey);
        if (shareFile.exists()) {
            ShareActivity.Companion.start(context, null, false, shareFile.getAbsolutePath());
            return;
        }
        // While isSharing is true, shouldHideBulletin reports true, which keeps startBulletin from
        // showing the bulletin during capture.
        isSharing = true;
        shareTopContainer.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(shareGodText.getText())) {
            shareGodText.setVisibility(View.VISIBLE);
        }

        // The bottom margin here is 15 raw pixels. showBurningGod sets 100dp when it rebuilds the
        // wish block.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomWishContainer.getLayoutParams();
        layoutParams.bottomMargin = 15;
        bottomWishContainer.setLayoutParams(layoutParams);

        godNameLayout.setVisibility(View.GONE);
        stopBulletin();
        rightButtonsContainer.setVisibility(View.GONE);
        toWriteWishView.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        incenseGuideText.setVisibility(View.GONE);

        // Posting defers the capture until after the next layout pass, so the views hidden above
        // are already gone from the bitmap.
        scrollView.post(() -> {
            final Bitmap screenBitmap = BitmapUtils.captureView(scrollView);
            isSharing = false;
            // Restores the normal layout right after capture. needPray true keeps showBurningGod
            // from hiding the god body and skips the first-incense button text.
            refreshGodView(false, true);
            // Merging and saving run on the io scheduler. ShareImageCallback receives true or
            // false from saveToFile, or the thrown error, on the main thread.
            Single.<Boolean>create(it -> {
                try {
                    Bitmap qrCodeBitmap = null;
                    if (context != null && context.getResources() != null) {
                        qrCodeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.calendar_img_qrcode_wish_main);
                    }
                    Bitmap shareBitmap = BitmapUtils.mergeBitmaps(screenBitmap,
                            qrCodeBitmap, true);
                    boolean saved = BitmapUtils.saveToFile(shareBitmap, shareFile);
                    it.onSuccess(saved);
                } catch (Throwable e) {
                    it.onError(e);
                }
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ShareImageCallback(this, shareFile));
        });
    }

    /**
     * With no god (-1) the user is sent to invite one; in every other state the write-wish page
     * opens with the current stateCode.
     */
    private void onPrayAction() {
        if (stateCode == -1) {
            openPrayGod();
        } else {
            openWriteWish();
        }
    }

    /**
     * Works out which incense is burning now. It treats the seconds elapsed since
     * burner.updateTime as used up across the list in order and returns the first incense whose
     * remainTime is still larger than what is left. Example: 100 s elapsed with remainTimes [60,
     * 80] gives 100 ≥ 60, leaving 40, and 40 < 80 returns the second. When every incense is used
     * up, the first non-null entry is returned; with no list, null.
     */
    private ReqGod.BurningIncense getCurrentIncense() {
        if (reqGod == null) return null;
        // Despite its name, this local holds elapsed seconds, not remaining time.
        long serverTotalRemainTime = getRemainSeconds(0);
        ReqGod.BurningIncense first = null;
        ReqGod.Burner burner = reqGod.getBurner();
        if (burner != null && burner.incenseList != null) {
            for (ReqGod.BurningIncense incense : burner.incenseList) {
                if (incense == null) continue;
                if (first == null) {
                    first = incense;
                }
                if (serverTotalRemainTime < incense.remainTime) {
                    return incense;
                }
                serverTotalRemainTime -= incense.remainTime;
            }
        }
        return first;
    }

    /**
     * Returns the whole seconds elapsed since startTime, a server-clock time in milliseconds.
     * Adding (client − server) moves that time onto the device clock before subtracting it from
     * now. Example: updateTime 1000 s gives 1,000,000 ms; a difference of +5,000 ms and now at
     * 1,065,000 gives (1,065,000 − 1,005,000) / 1000 = 60. Missing data or a start of zero or less
     * returns 0, and negative results are clamped to 0.
     */
    private long getRemainSeconds(long startTime) {
        ReqGod.Burner burner = reqGod == null ? null : reqGod.getBurner();
        if (informationProxy == null || burner == null) return 0;
        long serverTime = informationProxy.getServerTime();
        long serverClientTimeDiff = informationProxy.getClientTime() - serverTime;
        if (startTime <= 0) {
            startTime = burner.updateTime * 1000L;
        }
        if (startTime <= 0) {
            return 0;
        }
        long remainSeconds = (System.currentTimeMillis() - (startTime + serverClientTimeDiff)) / 1000;
        return remainSeconds >= 0 ? remainSeconds : 0;
    }

    /**
     * Returns null when there is no god or no proxy, and also when the proxy cannot resolve the
     * god id.
     */
    @Nullable
    private God getCurrentGod() {
        if (reqGod == null || informationProxy == null) return null;
        return informationProxy.getGodById(reqGod.getGodId());
    }

    /**
     * Builds the dialog text listing the time left on each incense still burning, plus a flag that
     * is true when an incense has just been found burnt out. Example: 100 s elapsed with
     * remainTimes [60, 80, 50] marks the first as spent, shows 40 s for the second (name brown,
     * time red) and the full 50 s for the third in one colour. Returns null with no proxy, no
     * burner, an empty list, or a burning incense the proxy does not know.
     */
    private Pair<SpannableStringBuilder, Boolean> buildIncenseRemainText() {
        if (informationProxy == null || reqGod == null)
            return null;
        ReqGod.Burner burner = reqGod.getBurner();
        if (burner == null) return null;
        SpanTextBuilder builder = new SpanTextBuilder();
        List<ReqGod.BurningIncense> incenseList = burner.incenseList;
        if (ListUtils.sizeOf(incenseList) <= 0) return null;
        ReqGod.BurningIncense first = incenseList.get(0);
        // A first-incense entry measures elapsed time from its own firstIncenseTime (seconds); any
        // other entry uses burner.updateTime.
        long serverTotalRemainTime = getRemainSeconds(first.isFirstIncense == 1 ? first.firstIncenseTime * 1000L : 0);
        boolean isNeedUpdate = false;
        boolean isFirst = true;
        boolean isNeedStyle = false;
        for (int i = 0; i < incenseList.size(); i++) {
            ReqGod.BurningIncense incense = incenseList.get(i);
            if (incense == null) continue;
            if (serverTotalRemainTime < incense.remainTime) {
                long localRemainTime = incense.remainTime - serverTotalRemainTime;
                // Once the burning incense is found, nothing more counts as elapsed, so later
                // incenses show their full remainTime.
                serverTotalRemainTime = 0;
                Incense tmpIncense = informationProxy.getIncenseById(incense.incenseId);
                if (tmpIncense == null) {
                    return null;
                }
                if (!isFirst) {
                    builder.appendColored("\n", null);
                }
                String remainTime = TimeFormatKt.formatDurationTwoUnitsOf(localRemainTime);
                // Only the first burning incense gets the two-colour style; each later one is a
                // single brown line after a line break.
                if (!isNeedStyle) {
                    isNeedStyle = true;
                    builder.appendColored(tmpIncense.getName() + "：", "#9a5635");
                    builder.appendColored(remainTime, "#df3109");
                } else {
                    builder.appendColored(tmpIncense.getName() + "：" + remainTime, "#9a5635");
                }
                isFirst = false;
            } else {
                // localValidFlag only ever goes from true to false here, so a given incense sets
                // the update flag once; later calls see it already cleared.
                if (incense.localValidFlag) {
                    incense.localValidFlag = false;
                    isNeedUpdate = true;
                }
                serverTotalRemainTime -= incense.remainTime;
            }
        }
        return new Pair<>(builder.build(), isNeedUpdate);
    }

    /**
     * Seconds burnt so far: the amount burnt when the data was fetched, plus the seconds since the
     * proxy's client time. Example: total 3600 and remaining 3000 give 600; 120 s later this
     * returns 720. Once the elapsed seconds reach the remaining time, or if nothing had burnt at
     * fetch time, the full total is returned.
     */
    private long getTotalIncenseTime() {
        ReqGod.Burner burner = reqGod == null ? null : reqGod.getBurner();
        if (informationProxy == null || burner == null)
            return 0;
        long clientServerTimeDiff = (System.currentTimeMillis() - informationProxy.getClientTime()) / 1000;
        long tmpIncenseTime = (burner.totalIncenseTime - burner.totalRemainTime);
        if (tmpIncenseTime > 0 && clientServerTimeDiff < burner.totalRemainTime) {
            tmpIncenseTime += clientServerTimeDiff;
        } else {
            tmpIncenseTime = burner.totalIncenseTime;
        }
        return tmpIncenseTime;
    }

    /**
     * Empty when there is no god, no reqGod or a negative day count. An empty user name falls back
     * to the first-person word.
     */
    private String buildGodIncenseText(God god, String userName) {
        if (reqGod == null || reqGod.getIncenseDays() < 0 || god == null)
            return "";
        if (TextUtils.isEmpty(userName)) {
            userName = "我";
        }
        return String.format(Locale.getDefault(),
                godDaysFormat, userName,
                god.getName(), reqGod.getIncenseDays());
    }

    /**
     * Empty unless the proxy reports positive merit and a non-empty degree; callers then clear the
     * share description.
     */
    private String buildMeritText() {
        if (informationProxy == null ||
                informationProxy.getUserCurrentMerit() <= 0 ||
                TextUtils.isEmpty(informationProxy.getUserDegree()))
            return "";
        return String.format(Locale.getDefault(),
                meritFormat,
                informationProxy.getUserCurrentMerit(), informationProxy.getUserDegree());
    }

    /**
     * Remaining seconds at fetch time minus the seconds since the proxy's client time. It can go
     * negative, and callers test for ≤ 0.
     */
    private long getTotalRemainTime() {
        ReqGod.Burner burner = reqGod == null ? null : reqGod.getBurner();
        if (informationProxy == null || burner == null) return 0;
        long clientServerTimeDiff = (System.currentTimeMillis() - informationProxy.getClientTime()) / 1000;
        return burner.totalRemainTime - clientServerTimeDiff;
    }


    /**
     * In simple mode the invite entry is removed and the shrine views stop taking clicks. The
     * blessing and continue labels become INVISIBLE rather than GONE, so the layout keeps its
     * shape.
     */
    private void updateButtonsVisible() {
        if (SwitchPrefs.LocationServiceChecker.isSimpleMode()) {
            inviteLayout.setVisibility(View.GONE);
            invitePlusView.setClickable(false);
            incenseBurnerView.setClickable(false);
            wishButton.setClickable(false);
            timeLayout.setClickable(false);
            godNameLayout.setClickable(false);
            toWriteWishView.setClickable(false);

            myBlessText.setVisibility(View.INVISIBLE);
            continueText.setVisibility(View.INVISIBLE);
        } else {
            inviteLayout.setVisibility(View.VISIBLE);
            invitePlusView.setClickable(true);
            incenseBurnerView.setClickable(true);
            wishButton.setClickable(true);
            timeLayout.setClickable(true);
            godNameLayout.setClickable(true);
            toWriteWishView.setClickable(true);

            myBlessText.setVisibility(View.VISIBLE);
            continueText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when shouldHideBulletin reports true; otherwise stops flipping and hides the
     * bulletin while keeping its space.
     */
    private void stopBulletin() {
        if (shouldHideBulletin()) return;
        if (noticeView.isFlipping()) {
            noticeView.stopFlipping();
        }
        noticeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Looks up every view, attaches listeners and prepares the frame animations. The order
     * matters: initLottieView needs rootView, and setupClickListeners and updateButtonsVisible
     * need the views found before them.
     */
    private void initViews() {
        rootView = (FrameLayout) findViewById(R.id.wish_pray_root_view);

        //滚动容器
        scrollView = (NestedScrollView) findViewById(R.id.sv_wish_main_scroll);
        // Each scroll passes the offset to the host and then re-evaluates whether the indicator
        // should show.
        scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // do the indicator change
            informationProxy.refreshIndicator(scrollY);
            updateIndicator();
        });

        //============================================//
        godBodyView = findViewById(R.id.fl_god_body);
        godWallView = (ImageView) findViewById(R.id.iv_wish_main_god_wall);
        godHaloView = (ImageView) findViewById(R.id.wish_pray_god_halo_view);
        godLightView = (ImageView) findViewById(R.id.wish_pray_god_light_view);
        godLightDiffView = (ImageView) findViewById(R.id.wish_pray_god_light_diff);
        godImageView = (ImageView) findViewById(R.id.wish_pray_god_image_view);
        invitePlusView = (ImageView) findViewById(R.id.wish_pray_invite_plus_view);
        invitePlusView.setOnClickListener(new LimitClickWrapper(this));
        godNameLayout = findViewById(R.id.wish_pray_god_name_layout);
        godNameLayout.setOnClickListener(new LimitClickWrapper(this));
        godNameText = (TextView) findViewById(R.id.wish_pray_god_name_text);
        userNameText = (TextView) findViewById(R.id.wish_pray_user_name);

        //============================================//
        inviteLayout = findViewById(R.id.ll_wish_main_invite);
        inviteLayout.setOnClickListener(new LimitClickWrapper(this));

        findViewById(R.id.ll_wish_main_lamp).setOnClickListener(new LimitClickWrapper((this)));
        findViewById(R.id.ll_wish_main_wish_votive).setOnClickListener(new LimitClickWrapper((this)));
        findViewById(R.id.ll_wish_main_merit_get).setOnClickListener(new LimitClickWrapper((this)));

        volumeSwitchView = findViewById(R.id.wish_pray_volume_switch);
        volumeSwitchView.setSelected(WishDataStore.isBackgroundMusicEnabled(context));
        volumeSwitchView.setOnClickListener(new LimitClickWrapper((this)));

        rightButtonsContainer = findViewById(R.id.wish_pray_right_buttons_container);

        incenseGuideText = (TextView) findViewById(R.id.wish_pray_incense_guide);
        timeLayout = (LinearLayout) findViewById(R.id.ll_wish_pray_time);
        timeLayout.setOnClickListener(new LimitClickWrapper(this));
        timeText = (TextView) findViewById(R.id.wish_pray_time_view);
        leftTimeText = (TextView) findViewById(R.id.wish_pray_left_time_view);
        toWriteWishView = (TextView) findViewById(R.id.wish_pray_to_write_wish);
        toWriteWishView.setOnClickListener(new LimitClickWrapper(this));

        incenseImageView = (ImageView) findViewById(R.id.wish_pray_incense_image_view);
        incenseBurnerView = (ImageView) findViewById(R.id.wish_pray_incense_burner_view);
        incenseBurnerView.setOnClickListener(new LimitClickWrapper(this));

        //帧动画
        if (burnerAnimation == null) {
            if (context != null && context.getResources() != null) {
                burnerAnimation = (AnimationDrawable) ContextCompat.getDrawable(
                        BaseApplication.getContext(), R.drawable.wish_main_incense_burner_anim);
            }
        }
        if (burnerAnimation != null) {
            incenseBurnerView.setBackgroundDrawable(burnerAnimation);
        } else {
            incenseBurnerView.setBackgroundResource(R.drawable.wish_main_incense_burner);
        }

        //帧动画
        if (godAddAnimation == null) {
            if (context != null && context.getResources() != null) {
                godAddAnimation = (AnimationDrawable) ContextCompat.getDrawable(
                        BaseApplication.getContext(), R.drawable.wish_main_god_add_anim);
            }
        }

        incenseFog1View = findViewById(R.id.wish_pray_incense_fog1_view);
        incenseFog2View = findViewById(R.id.wish_pray_incense_fog2_view);

        flowerLeftView = (ImageView) findViewById(R.id.iv_flower_left);
        flowerRightView = (ImageView) findViewById(R.id.iv_flower_right);
        fruitLeftView = (ImageView) findViewById(R.id.iv_fruit_left);
        fruitRightView = (ImageView) findViewById(R.id.iv_fruit_right);

        inviteBubbleAnchor = findViewById(R.id.wish_invite_bubble_anchor);

        wishButton = (TextView) findViewById(R.id.wish_pray_button);
        wishButton.setOnClickListener(new LimitClickWrapper(this));

        //============================================//
        noticeView = (BulletinView) findViewById(R.id.wish_notice);
        noticeView.setFlipInterval(3000);

        //============================================//
        invitedBottomLayout = (FrameLayout) findViewById(R.id.fl_wish_main_bottom_invited);
        bottomWishContainer = (LinearLayout) findViewById(R.id.ll_wish_main_bottom_wish_container);

        mainUserNameText = (TextView) findViewById(R.id.wish_main_user_name);
        wishContentText = (TextView) findViewById(R.id.wish_main_wish_content);
        wishedLayout = (FrameLayout) findViewById(R.id.wish_main_pray_bottom_wished);
        // Screen coordinates are valid only after layout, so the wished area's Y position is read
        // in a posted runnable and the indicator is refreshed afterwards.
        wishedLayout.post(() -> {
            final int[] location = new int[2];
            wishedLayout.getLocationOnScreen(location);
            indicatorY = location[1];
            updateIndicator();
        });

        myBlessText = (TextView) findViewById(R.id.tv_wish_main_my_bless);
        continueText = (TextView) findViewById(R.id.tv_wish_main_continue);

        godVisitLayout = (FrameLayout) findViewById(R.id.iv_wish_god_visit);

        //============================================//
        shareTopContainer = findViewById(R.id.wish_main_share_top_container);
        shareTopTitleText = (TextView) findViewById(R.id.wish_main_share_top_title);
        shareTopDescText = (TextView) findViewById(R.id.wish_main_share_top_desc);
        shareGodText = (TextView) findViewById(R.id.wish_main_share_god_text);

        initLottieView();
        setupClickListeners();

        updateButtonsVisible();
    }

    /**
     * Fills the bulletin only while it is empty, so items set earlier are not replaced.
     * Collections.shuffle reorders the list returned by the proxy in place.
     */
    private void refreshBulletin() {
        if (shouldHideBulletin())
            return;
        if (!noticeView.isEmpty())
            return;
        if (informationProxy == null) return;
        List<String> noticeList = informationProxy.getNoticeList();
        if (ListUtils.sizeOf(noticeList) <= 0) {
            noticeView.setVisibility(View.INVISIBLE);
            return;
        }
        Collections.shuffle(noticeList);
        noticeView.setBulletinText(noticeList);
    }

    /**
     * With no proxy the current position counts as 0, so page 0 is then treated as current.
     */
    private boolean isCurrentGodPage() {
        int currentPosition = 0;
        if (informationProxy != null) {
            currentPosition = informationProxy.getCurrentPosition();
        }
        return (currentPosition == pagePosition);
    }

    /**
     * True when the activity is not alive, the bulletin view is missing, a share capture is
     * running, notices are switched off, or the god status is 2 (burning).
     */
    private boolean shouldHideBulletin() {
        return !(ActivityStateKt.isActivityAlive(getActivity()) && noticeView != null
                && !isSharing && SwitchPrefs.LocationServiceChecker.isNoticeEnabled()) || (reqGod != null && reqGod.getGodStatus() == 2);
    }

    //拜神
    private void handleGodVisit() {
        // On the first visit of the day the count is reset to 0 and the visit dialog is offered,
        // whose start button records the prayer. Later visits the same day record it at once.
        if (context == null) return;
        if (reqGod == null) return;
        String godId = reqGod.getGodId();
        if (!WishDataStore.wasPryToday(context, godId)) {
            //获取神明数据
            God god = informationProxy != null ? informationProxy.getGodById(godId) : null;
            // The dialog needs the god's name three times in the format string. The count reset
            // below happens even when the dialog is not shown.
            if (god != null && !TextUtils.isEmpty(god.getName()) && context.getResources() != null) {
                //显示参拜弹窗
                showPrayDialog(context.getResources().getString(R.string.wish_dialog_content,
                        god.getName(), god.getName(), god.getName()));
            }
            //重置参拜次数
            WishDataStore.savePryCount(context, godId, 0);
        } else {
            playLottieAnimation();
            WishDataStore.savePryTime(context, godId, System.currentTimeMillis());
            int pryCount = WishDataStore.getPryCount(context, godId) + 1;
            WishDataStore.savePryCount(context, godId, pryCount);
        }
    }

    /**
     * Closes the invite bubble after the delay set in showInviteBubble, unless the activity is
     * gone or the bubble was already closed.
     */
    private final Runnable dismissBubbleRunnable = new Runnable() {
        @Override
        public void run() {
            if (getActivity() == null || getActivity().isFinishing() || bubblePopup == null)
                return;
            bubblePopup.dismiss();
            bubblePopup = null;
        }
    };

    /**
     * Shows the invite-success bubble under inviteBubbleAnchor. Any existing bubble is closed
     * first, and the auto-dismiss timer is restarted so it fires 10 s after the latest call.
     */
    private void showInviteBubble() {
        if (!isAdded() || getLayoutInflater() == null) return;
        View view = getLayoutInflater().inflate(
                R.layout.view_invite_success_bubble,
                null, false);
        if (view == null) return;
        God god = getCurrentGod();
        if (god == null) return;

        if (bubblePopup != null) {
            bubblePopup.dismiss();
            bubblePopup = null;
        }
        String text = "请神成功！诚心许下心愿并供奉信香，" + god.getName() + "保佑您的心愿早日实现。";
        bubblePopup = new PopupWindow(view,
                -2,
                -2);
        TextView bubbleTextView = view.findViewById(R.id.wish_invite_bubble_text_view);
        bubbleTextView.setText(text);
        bubblePopup.setAnimationStyle(R.style.PopupNormalAnimation);
        bubblePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bubblePopup.setFocusable(false);
        bubblePopup.setOutsideTouchable(true);
        //显示气泡
        int xOffset = DisplayUtils.getScreenWidth() / 2 - DisplayUtils.dp2px(115f);
        bubblePopup.showAsDropDown(
                inviteBubbleAnchor,
                xOffset,
                -DisplayUtils.dp2px(60f));
        view.setOnClickListener(new LimitClickWrapper(v1 -> {
            if (bubblePopup != null) {
                bubblePopup.dismiss();
                bubblePopup = null;
            }
        }));
        removeCallbacks(dismissBubbleRunnable);
        postDelayed(dismissBubbleRunnable, 10 * 1000L);
    }

    //香是否灭了
    private boolean isIncenseEnded() {
        // True when the god is not burning (any status other than 2) or the remaining time has run
        // out; false with no god. updateAnimationState uses it to run the burner frame animation.
        if (reqGod == null) return false;
        return reqGod.getGodStatus() != 2 || getTotalRemainTime() <= 0;
    }

    /**
     * Shows nothing when buildIncenseRemainText yields no text. The confirm button reuses
     * onPrayAction, so it follows the same stateCode branch as the main button.
     */
    private void showIncenseDialog() {
        Pair<SpannableStringBuilder, Boolean> textPair = buildIncenseRemainText();
        if (textPair == null || textPair.first == null)
            return;
        commonDialog = new WishCommonDialog(context);
        commonDialog.setTitle("信香剩余时长");
        commonDialog.setContent(textPair.first);
        commonDialog.setConfirmText("祈愿续香");
        commonDialog.setShowCloseButton(true);
        commonDialog.setOnConfirmClickListener(dialog -> {
            StatisticReporter.reportEvent("信香剩余时长弹窗-续香-点击");
            onPrayAction();
        });
        commonDialog.setOnCloseListener(dialog -> commonDialog = null);
        commonDialog.showDialog();
    }

    /**
     * 展示空神状态
     */
    private void showEmptyGodState() {
        // Clears all god and incense visuals, shows the add-god frame animation, and sets
        // stateCode to -1 before animation state is re-evaluated at the end.
        cancelAnimations();
        godWallView.setImageResource(R.drawable.wish_main_god_wall_sy);
        godHaloView.setVisibility(View.GONE);
        godLightView.setVisibility(View.GONE);
        godLightDiffView.setVisibility(View.GONE);

        godNameLayout.setVisibility(View.GONE);
        incenseGuideText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        toWriteWishView.setVisibility(View.GONE);
        incenseImageView.setVisibility(View.GONE);
        incenseFog1View.setVisibility(View.GONE);
        incenseFog2View.setVisibility(View.GONE);

        if (godAddAnimation != null) {
            godImageView.setImageDrawable(godAddAnimation);
            godAddAnimation.start();
        } else {
            godImageView.setImageResource(R.drawable.wish_main_god_add);
        }

        refreshBulletin();
        volumeSwitchView.setSelected(WishDataStore.isBackgroundMusicEnabled(context));
        invitedBottomLayout.setVisibility(View.VISIBLE);
        wishButton.setText(R.string.wish_pray_god_invite_title);
        bottomWishContainer.setVisibility(View.GONE);
        wishedLayout.setVisibility(View.INVISIBLE);
        shareTopContainer.setVisibility(View.GONE);
        shareGodText.setVisibility(View.GONE);

        stateCode = -1;

        // The novice guide runs at most once per fragment instance (firstGuide), and only when the
        // isFromTaskList argument is true. The guide's callback clears the shared flag and then
        // performs the same action as the main button.
        if (getArguments() != null) {
            boolean isWishFromTaskList = getArguments().getBoolean("isFromTaskList");
            if (firstGuide && isWishFromTaskList) {
                //新手指引
                NoviceGuidanceUtil.showGuide(noviceGuideFlag, isWishFromTaskList, "wish_empty_god", (Activity) context, wishButton, () -> {
                    if (noviceGuideFlag != null && noviceGuideFlag.length > 0) {
                        noviceGuideFlag[0] = false;
                    }
                    onPrayAction();
                });
                firstGuide = false;
            }
        }
        updateAnimationState();
    }

    /**
     * 祈愿上香->请神参拜弹窗
     *
     * @param content 弹窗内容
     */
    private void showPrayDialog(String content) {
        // The start listener repeats the record-prayer steps of recordPrayCount and reads reqGod
        // at click time, so it does nothing if the god was cleared meanwhile.
        PrayDialog dialog = new PrayDialog(context);
        dialog.setContentText(content);
        dialog.setStartListener(dialog1 -> {
            if (reqGod == null)
                return;
            String godId = reqGod.getGodId();
            playLottieAnimation();
            WishDataStore.savePryTime(context, godId, System.currentTimeMillis());
            int pryCount = WishDataStore.getPryCount(context, godId) + 1;
            WishDataStore.savePryCount(context, godId, pryCount);
            StatisticReporter.reportEvent("祈愿上香-拜神弹窗-立即参拜-点击");
        });
        dialog.show();
    }


    private void startBurnerAnimation() {
        if (burnerAnimation != null) {
            burnerAnimation.start();
        }
    }

    /**
     * end() rather than cancel(): each infinitely repeating animator jumps to its end values, and
     * the instances stay for reuse.
     */
    private void cancelAnimations() {
        if (godRotateAnimator != null) {
            godRotateAnimator.end();
        }
        if (godRotateReverseAnimator != null) {
            godRotateReverseAnimator.end();
        }
        if (haloAnimator != null) {
            haloAnimator.end();
        }
        if (fog1Animator != null) {
            fog1Animator.end();
        }
        if (fog2Animator != null) {
            fog2Animator.end();
        }
    }

    /**
     * 开启动画
     */
    private void startAnimations() {

        /**
         * 外层
         */
        if (godRotateAnimator == null) {
            // Outer light turns once every 50 s, linearly and forever.
            godRotateAnimator = ObjectAnimator.ofFloat(godLightView, "rotation", 0, 360f);
            godRotateAnimator.setInterpolator(new LinearInterpolator());
            godRotateAnimator.setRepeatCount(-1);
            godRotateAnimator.setDuration(50000);
        }
        if (!godRotateAnimator.isRunning()) {
            godRotateAnimator.start();
        }

        /**
         * 内层
         */
        if (godRotateReverseAnimator == null) {
            // Inner layer turns the opposite way at the same speed, from 360 to 0.
            godRotateReverseAnimator = ObjectAnimator.ofFloat(godLightDiffView, "rotation", 360f, 0);
            godRotateReverseAnimator.setInterpolator(new LinearInterpolator());
            godRotateReverseAnimator.setRepeatCount(-1);
            godRotateReverseAnimator.setDuration(50000);
        }
        if (!godRotateReverseAnimator.isRunning()) {
            godRotateReverseAnimator.start();
        }

        /**
         * 外光晕
         */
        if (haloAnimator == null) {
            // Halo grows from 0.3× to 1.5× every 3 s; alpha keyframes stay at 1 for the first half
            // and fade to 0 by the end.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.5f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha",
                    1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.8f, 0.8f, 0.6f, 0.4f, 0.0f);
            haloAnimator = ObjectAnimator.ofPropertyValuesHolder(godHaloView, scaleX, scaleY, alpha);
            haloAnimator.setRepeatCount(-1);
            haloAnimator.setDuration(3000);
        }
        if (!haloAnimator.isRunning()) {
            haloAnimator.start();
        }

        /**
         * 雾气
         */
        if (fog1Animator == null) {

            // Pivot at bottom centre so the fog grows upward from the burner. The size is read
            // once, when the animator is first created.
            int width = DisplayUtils.getViewWidth(incenseFog1View);
            int height = DisplayUtils.getViewHeight(incenseFog1View);
            incenseFog1View.setPivotX(width / 2);
            incenseFog1View.setPivotY(height);

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.5f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f);
            fog1Animator = ObjectAnimator.ofPropertyValuesHolder(incenseFog1View, scaleX, scaleY, alpha);
            fog1Animator.setRepeatCount(-1);
            fog1Animator.setDuration(6000);
        }

        if (!fog1Animator.isRunning()) {
            fog1Animator.start();
        }

        /**
         * 雾气2
         */
        if (fog2Animator == null) {

            // Same as the first fog, but the 3000 ms start delay is half of the 6000 ms cycle, so
            // the two plumes alternate.
            int width = DisplayUtils.getViewWidth(incenseFog2View);
            int height = DisplayUtils.getViewHeight(incenseFog2View);
            incenseFog2View.setPivotX(width / 2);
            incenseFog2View.setPivotY(height);

            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.4f, 1.5f);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.4f, 1.5f);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f, 0.8f, 0.6f, 0.4f, 0.2f, 0.0f);
            fog2Animator = ObjectAnimator.ofPropertyValuesHolder(incenseFog2View, scaleX, scaleY, alpha);
            fog2Animator.setRepeatCount(-1);
            fog2Animator.setDuration(6000);
            fog2Animator.setStartDelay(3000);
        }

        if (!fog2Animator.isRunning()) {
            fog2Animator.start();
        }
    }

    /**
     * Starts flipping only when not already flipping, and shows the bulletin unless
     * shouldHideBulletin reports true.
     */
    private void startBulletin() {
        if (shouldHideBulletin())
            return;
        if (!noticeView.isFlipping()) {
            noticeView.startFlipping();
        }
        noticeView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets to the first frame before stopping so the burner rests on a fixed image.
     */
    private void stopBurnerAnimation() {
        if (burnerAnimation != null) {
            burnerAnimation.selectDrawable(0);
            burnerAnimation.stop();
        }
    }

    /**
     * The god may be null; the write-wish page is then opened without one, with the current
     * stateCode.
     */
    private void openWriteWish() {
        God god = informationProxy != null && reqGod != null ?
                informationProxy.getGodById(reqGod.getGodId()) : null;
        WriteWishActivity.launchNewWish(context, god, stateCode,
                sourceTag, wishUserId);
    }

    /**
     * Only updates the wish button text, and only when a first-incense config item is available.
     */
    private void showFirstIncenseGuide() {
        FirstIncenseConfig.ConfigItem configItem = FirstIncenseManager.INSTANCE.getConfigItem();
        if (configItem == null) return;
        updateWishButtonText(configItem);
    }

    /**
     * Burning state: shows incense, light and offerings, fills the share header texts, the wish
     * block and the time row, and sets stateCode to 2. needIncense or needPray true keeps the god
     * body visible; otherwise, unless the proxy reports new incense, the body stays hidden until
     * playGodAnimation scales it in.
     */
    private void showBurningGod(God god, ReqGod.BurningIncense burningInfo,
                                boolean needIncense, boolean needPray) {
        if (god == null || burningInfo == null) return;
        if (informationProxy != null && !informationProxy.isNewIncensed()) {
            if (!needIncense && !needPray) {
                godBodyView.setVisibility(View.INVISIBLE);
            }
        }

        // Alpha starts at 0.1; the halo and fog animators started by updateAnimationState at the
        // end of this method take over alpha afterwards.
        godHaloView.setVisibility(View.VISIBLE);
        godHaloView.setAlpha(0.1f);
        incenseFog1View.setVisibility(View.VISIBLE);
        incenseFog1View.setAlpha(0.1f);
        incenseFog2View.setVisibility(View.VISIBLE);
        incenseFog2View.setAlpha(0.1f);
        incenseImageView.setVisibility(View.VISIBLE);
        toWriteWishView.setVisibility(View.GONE);
        invitedBottomLayout.setVisibility(View.GONE);
        wishedLayout.setVisibility(View.VISIBLE);

        stateCode = 2;

        /**
         * 分享顶部信息
         */
        final String godIncenseText = buildGodIncenseText(god, burningInfo.userName);
        if (!TextUtils.isEmpty(godIncenseText)) {
            shareTopTitleText.setText(Html.fromHtml(godIncenseText));
        } else {
            shareTopTitleText.setText("");
        }

        stopBulletin();

        final String meritText = buildMeritText();
        if (!TextUtils.isEmpty(meritText)) {
            shareTopDescText.setText(Html.fromHtml(meritText));
        } else {
            shareTopDescText.setText("");
        }

        if (!TextUtils.isEmpty(god.getText())) {
            shareGodText.setText(god.getText());
        } else {
            shareGodText.setText("");
        }

        Incense incense = informationProxy != null ?
                informationProxy.getIncenseById(burningInfo.incenseId) : null;
        if (incense != null) {
            godWallView.setImageResource(incense.getDefaultGodWallDrawableId(0));
            godLightView.setImageResource(incense.getDefaultGodLightDrawableId(0));
            godLightView.setVisibility(View.VISIBLE);
            // Only the incense with id "4" also shows the counter-rotating inner light layer.
            if ("4".equals(incense.getId())) {
                godLightDiffView.setVisibility(View.VISIBLE);
            } else {
                godLightDiffView.setVisibility(View.GONE);
            }

            Incense.Extra extra = incense.getExtra();
            // Offerings appear only when offeringsFlag is 1 and the incense has extra data. The
            // right flower and fruit load the same image mirrored, with side-specific fallback
            // drawables.
            if (burningInfo.offeringsFlag == 1 && extra != null) {
                flowerLeftView.setVisibility(View.VISIBLE);
                flowerRightView.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageWithErrorResource(getContext(), extra.flowerImgUrl,
                        flowerLeftView, incense.getDefaultLeftFlowerDrawableId());
                ImageLoadUtils.loadFlippedBitmap(getContext(), extra.flowerImgUrl,
                        flowerRightView, incense.getDefaultRightFlowerDrawableId());

                fruitLeftView.setVisibility(View.VISIBLE);
                fruitRightView.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImageWithErrorResource(getContext(), extra.fruitImgUrl,
                        fruitLeftView, incense.getDefaultLeftFruitDrawableId());
                ImageLoadUtils.loadFlippedBitmap(getContext(), extra.fruitImgUrl,
                        fruitRightView, incense.getDefaultRightFruitDrawableId());
            } else {
                flowerLeftView.setVisibility(View.GONE);
                flowerRightView.setVisibility(View.GONE);
                fruitLeftView.setVisibility(View.GONE);
                fruitRightView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(incense.getIcon())) {
                try {
                    // The current drawable is used as placeholder so the old icon stays until the
                    // new one loads; load errors fall back to the incense's large drawable, and
                    // exceptions are ignored.
                    Glide.with(incenseImageView).asBitmap()
                            .load(incense.getIcon())
                            .apply(RequestOptions.placeholderOf(
                                            incenseImageView.getDrawable())
                                    .error(incense.getLargeDrawableId())
                                    .override(Target.SIZE_ORIGINAL))
                            .into(new ScaledImageViewTarget(incenseImageView, 1.0f));
                } catch (Throwable tr) {

                }
            } else {
                incenseImageView.setImageResource(incense.getLargeDrawableId());
            }
        }

        String userName;
        if (!TextUtils.isEmpty(burningInfo.userName)) {
            userName = burningInfo.userName;
        } else {
            userName = "您";
        }

        // The wish block appears only when there is wish content. A wish with status 2 gets the
        // fulfilled label and the re-offer text; otherwise the normal label and text.
        if (!TextUtils.isEmpty(burningInfo.wishContent)) {
            SpanTextBuilder builder = new SpanTextBuilder();
            builder.appendTitle(userName, 16,
                    "#ffe3b5");
            if (burningInfo.wishStatus == 2) {
                builder.appendLabel(getString(R.string.wish_main_user_name_realized),
                        14, "#ffcb61");
                mainUserNameText.setText(builder.build());
                continueText.setText(getString(R.string.wish_main_reburn));
            } else {
                builder.appendLabel(getString(R.string.wish_main_user_name),
                        14, "#ffcb61");
                mainUserNameText.setText(builder.build());
                continueText.setText(getString(R.string.wish_main_burn));
            }

            wishContentText.setText(burningInfo.wishContent);
            bottomWishContainer.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomWishContainer.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dp2px(BaseApplication.getContext(), 100.0f);
            bottomWishContainer.setLayoutParams(layoutParams);
        }

        // For a new-user prayer, the guide text replaces the whole time row; otherwise the row
        // shows burnt and remaining time, each hidden when it is zero or less.
        if (burningInfo.isNewUserPray == 1) {
            if (!TextUtils.isEmpty(burningInfo.newUserPrayDesc)) {
                incenseGuideText.setText(Html.fromHtml(burningInfo.newUserPrayDesc));
                incenseGuideText.setVisibility(View.VISIBLE);
            }
            timeLayout.setVisibility(View.GONE);
        } else {
            incenseGuideText.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            long totalIncenseTime = getTotalIncenseTime();
            if (totalIncenseTime > 0) {
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(BaseApplication.getContext().getString(
                        R.string.wish_incense_time,
                        TimeFormatKt.formatDurationLargestUnit(totalIncenseTime)));
            } else {
                timeText.setVisibility(View.GONE);
            }
            long totalRemainTime = getTotalRemainTime();
            if (totalRemainTime > 0) {
                leftTimeText.setText(BaseApplication.getContext().getString(
                        R.string.wish_incense_remaining,
                        TimeFormatKt.formatDurationTwoUnitsOf(totalRemainTime)));
                leftTimeText.setVisibility(View.VISIBLE);
            } else {
                leftTimeText.setVisibility(View.GONE);
            }
        }

        if (!needPray) {
            showFirstIncenseGuide();
        }

        godNameLayout.setVisibility(View.VISIBLE);
        // First-incense entries show the god name followed by a fixed first-incense label; others
        // show the protecting-god string and the user name.
        if (burningInfo.isFirstIncense == 1) {
            godNameText.setText(god.getName() + "·");
            userNameText.setText("新年头香");
        } else {
            godNameText.setText(BaseApplication.getContext().getString(
                    R.string.wish_god_protecting, god.getName()));
            userNameText.setText(userName);
        }
        userNameText.setVisibility(View.VISIBLE);
        // Must come after stateCode is set to 2, because that value decides whether the looping
        // animators start.
        updateAnimationState();
    }

    /**
     * Shows the god with an empty burner and sets stateCode to 1. Status 3 (waiting to renew)
     * additionally brings back the last wish with its bottom margin set to 0, and the button
     * offers to renew.
     */
    private void showNoIncenseGod(God god, ReqGod.BurningIncense burningInfo) {
        godBodyView.setVisibility(View.VISIBLE);
        godHaloView.setVisibility(View.GONE);
        godLightView.setVisibility(View.GONE);
        godLightDiffView.setVisibility(View.GONE);

        incenseFog1View.setVisibility(View.GONE);
        incenseFog2View.setVisibility(View.GONE);
        incenseImageView.setVisibility(View.GONE);
        flowerLeftView.setVisibility(View.GONE);
        flowerRightView.setVisibility(View.GONE);
        fruitLeftView.setVisibility(View.GONE);
        fruitRightView.setVisibility(View.GONE);

        incenseGuideText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        toWriteWishView.setVisibility(View.VISIBLE);

        invitedBottomLayout.setVisibility(View.VISIBLE);
        bottomWishContainer.setVisibility(View.GONE);
        wishedLayout.setVisibility(View.INVISIBLE);
        stateCode = 1;
        // wishedLayout was just made INVISIBLE, so this tells the host to hide the indicator on
        // the current page.
        updateIndicator();
        if (god != null) {
            godNameLayout.setVisibility(View.VISIBLE);
            godNameText.setText(god.getName());
            userNameText.setText("");
            userNameText.setVisibility(View.GONE);
        }
        if (reqGod != null && reqGod.getGodStatus() == 3) { // 待续香状态
            stateCode = 1;
            toWriteWishView.setText(getString(R.string.wish_main_revisit));

            if (burningInfo != null) {
                String userName;
                if (!TextUtils.isEmpty(burningInfo.userName)) {
                    userName = burningInfo.userName;
                } else {
                    userName = "您";
                }

                if (!TextUtils.isEmpty(burningInfo.wishContent)) {
                    SpanTextBuilder builder = new SpanTextBuilder();
                    builder.appendTitle(userName, 16,
                            "#ffe3b5");
                    if (burningInfo.wishStatus == 2) {
                        builder.appendLabel(getString(R.string.wish_main_user_name_realized),
                                14, "#ffcb61");
                        mainUserNameText.setText(builder.build());
                        wishButton.setText(getString(R.string.wish_main_reburn));
                    } else {
                        builder.appendLabel(getString(R.string.wish_main_user_name),
                                14, "#ffcb61");
                        mainUserNameText.setText(builder.build());
                        wishButton.setText(getString(R.string.wish_main_serve));
                    }
                    wishContentText.setText(burningInfo.wishContent);
                    bottomWishContainer.setVisibility(View.VISIBLE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomWishContainer.getLayoutParams();
                    layoutParams.bottomMargin = 0;
                    bottomWishContainer.setLayoutParams(layoutParams);
                }
            }
        } else {
            wishButton.setText(getString(R.string.wish_main_wish));
            toWriteWishView.setText(getString(R.string.wish_pray_burn_incense));
        }
        refreshBulletin();
        showFirstIncenseGuide();
        updateAnimationState();
    }

    /**
     * On entering a page, plays or hides the god entrance unless the proxy reports new incense;
     * the argument chooses between the two.
     */
    private void refreshGodVisit(boolean isForceUpdate) {
        if (informationProxy != null && !informationProxy.isNewIncensed()) {
            playGodAnimation(isForceUpdate, false);
        }
    }

    /**
     * Refreshes an open incense dialog with the newly built text and returns true when an incense
     * has just burnt out; false when no text could be built.
     */
    private boolean updateIncenseDialog() {
        Pair<SpannableStringBuilder, Boolean> textPair = buildIncenseRemainText();
        if (textPair != null) {
            if (commonDialog != null && textPair.first != null) {
                commonDialog.setContent(textPair.first);
            }
            return textPair.second;
        }
        return false;
    }

    /**
     * Inflates the page layout; with no inflater it returns null.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater == null) return null;
        return inflater.inflate(R.layout.view_wish_pray_god, container, false);
    }

    /**
     * Each lazy visibility change rebuilds the page and replays or hides the god entrance
     * according to isUserEnsure.
     */
    @Override
    protected void onLazyVisibilityChanged(boolean isUserEnsure) {
        super.onLazyVisibilityChanged(isUserEnsure);
        refreshGodView(false, false);
        refreshGodVisit(isUserEnsure);
    }

    /**
     * pageKey must be set before any share; it uses the god id, so each god has one cached share
     * file. The first page plays the entrance right away once it is current or lazily loaded.
     */
    @Override
    protected void initView(View contentView) {
        if (reqGod != null && reqGod.getGodId() != null) {
            pageKey = "WishMainPageFragment" + reqGod.getGodId();
        } else {
            pageKey = "WishMainPageFragment" + System.currentTimeMillis();
        }
        initViews();
        refreshGodView(false, false);
        if ((pagePosition == 0) && (isCurrentGodPage() || isLazyLoaded())) {
            refreshGodVisit(true);
        }
    }

    /**
     * Cancels, rewinds to the start and hides the overlay so the next play begins from frame 0.
     */
    public void stopLottie() {
        if (lottieView != null) {
            lottieView.cancelAnimation();
            lottieView.setProgress(0.0f);
            lottieView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the current page reports; it gives the host indicatorY while the wished area is
     * visible, and 0 otherwise.
     */
    public void updateIndicator() {
        if (informationProxy == null || !isCurrentGodPage())
            return;
        if (wishedLayout != null && wishedLayout.getVisibility() == View.VISIBLE) {
            informationProxy.changeIndicatorVisible(indicatorY);
        } else {
            informationProxy.changeIndicatorVisible(0);
        }
    }

    public int getScrollOffset() {
        return scrollView != null ? scrollView.getScrollY() : 0;
    }

    public void clearSourceTag() {
        sourceTag = null;
    }

    /**
     * Null unless the god resolves and today's incense count is non-empty; the count is inserted
     * as a string.
     */
    public Spanned getTodayIncenseText() {
        God god = getCurrentGod();
        if (god != null && reqGod != null
                && !TextUtils.isEmpty(reqGod.getTodayIncense())) {
            String text = String.format(todayIncenseFormat,
                    reqGod.getTodayIncense(), god.getName());
            if (!TextUtils.isEmpty(text)) {
                return Html.fromHtml(text);
            }
        }
        return null;
    }

    public boolean isSameGod(String godId) {
        return reqGod != null && TextUtils.equals(godId, reqGod.getGodId());
    }

    public void setInformationProxy(WishInformationProxy informationProxy) {
        this.informationProxy = informationProxy;
    }

    public void setSourceTag(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            this.sourceTag = tag;
        }
    }

    public void setWishUserId(String wishUserId) {
        this.wishUserId = wishUserId;
    }

    public void setReqGod(ReqGod reqGod) {
        this.reqGod = reqGod;
    }

    /**
     * Loads the composition from assets asynchronously on every call and plays it when ready. A
     * call while the overlay is already animating is ignored, and exceptions are ignored.
     */
    public void playLottieAnimation() {
        try {
            if (lottieView == null || lottieView.isAnimating()) return;
            lottieView.setImageAssetsFolder("pray/images");
            LottieCompositionFactory.fromAsset(BaseApplication.getContext(),
                    "pray/data.json").addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    if (lottieView == null) return;
                    lottieView.setVisibility(View.VISIBLE);
                    lottieView.setComposition(composition);
                    lottieView.setRepeatMode(LottieDrawable.RESTART);
                    lottieView.playAnimation();
                }
            });
        } catch (Throwable t) {

        }
    }

    /**
     * Called from outside to update the time row. While time remains and the row is visible, it
     * updates both labels and the open dialog, and does a full refresh when an incense has just
     * burnt out. When time has run out, it sets status 3 locally, once, and refreshes into the
     * renew state.
     */
    public void refreshTimeText() {
        if (!isAdded())
            return;
        ReqGod.Burner burner = reqGod == null ? null : reqGod.getBurner();
        if (burner == null)
            return;
        long totalIncenseTime = getTotalIncenseTime();
        long totalRemainTime = getTotalRemainTime();

        if (totalRemainTime > 0 && timeLayout.getVisibility() == View.VISIBLE) {
            if (timeText != null) {
                timeText.setText(BaseApplication.getContext().getString(
                        R.string.wish_incense_time,
                        TimeFormatKt.formatDurationLargestUnit(totalIncenseTime)));
            }
            if (leftTimeText != null) {
                leftTimeText.setText(BaseApplication.getContext().getString(
                        R.string.wish_incense_remaining,
                        TimeFormatKt.formatDurationTwoUnitsOf(totalRemainTime)));
            }

            // needIncense true keeps the god body visible through the rebuild instead of hiding it
            // for an entrance animation.
            boolean needRefreshGod = updateIncenseDialog();
            if (needRefreshGod) { // 有信香已燃尽
                refreshGodView(true, false);
            }

        } else if (totalRemainTime <= 0 && reqGod.getGodStatus() != 3) { // 信香时长结束，待续香状态
            // Only the local copy changes; the branch condition stops this from repeating on later
            // calls once the status is 3.
            reqGod.setGodStatus(3);
            refreshGodView(false, false);
        }
    }

    /**
     * 请神成功后显示气泡
     */
    private final Runnable showBubbleRunnable = () -> showInviteBubble();

    /**
     * Only a first invite shows the bubble; the 200 ms delay is removed in onDestroy.
     */
    public void showBubbleDelayed(boolean isFirst) {
        if (isFirst) {
            postDelayed(showBubbleRunnable, 200L);
        }
    }

    public ReqGod getReqGod() {
        return reqGod;
    }

    public void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    /**
     * Syncs the music toggle with the stored preference, for example after another page changed
     * it.
     */
    public void refreshVolumeSwitch() {
        if (!isAdded()) return;
        if (volumeSwitchView != null) {
            volumeSwitchView.setSelected(WishDataStore.isBackgroundMusicEnabled(context));
        }
    }

    /**
     * Rebuilds the whole page from reqGod. The god image comes from the icon URL when there is
     * one, otherwise from a local resource file, with a default drawable on error. Status 2 goes
     * to the burning view; every other status goes to the no-incense view.
     */
    public void refreshGodView(boolean needIncense, boolean needPray) {
        if (!isAdded())
            return;
        if (reqGod == null) {
            showEmptyGodState();
            return;
        }
        invitePlusView.setImageDrawable(null);
        shareTopContainer.setVisibility(View.GONE);
        shareGodText.setVisibility(View.GONE);
        rightButtonsContainer.setVisibility(View.VISIBLE);

        if (godAddAnimation != null) {
            godAddAnimation.stop();
        }
        String godId = reqGod.getGodId();
        God god = informationProxy != null ? informationProxy.getGodById(godId) : null;
        try {
            if (god != null && !TextUtils.isEmpty(god.getIcon())) {
                Glide.with(context).load(god.getIcon())
                        .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default)).into(godImageView);
            } else {
                File godFile = WishResourceManager.getGodImage(godId);
                Glide.with(context).load(godFile)
                        .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default)).into(godImageView);
            }
        } catch (Throwable tr) {
            godImageView.setImageResource(R.drawable.wish_main_god_default);
        }

        volumeSwitchView.setSelected(WishDataStore.isBackgroundMusicEnabled(context));
        if (reqGod.getGodStatus() != 2) {
            godBurning = false;
            showNoIncenseGod(god, getCurrentIncense());
        } else if (reqGod.getGodStatus() == 2) {
            godBurning = true;
            showBurningGod(god, getCurrentIncense(), needIncense, needPray);
        }
    }

    /**
     * autoVisitPending is stored before the isAdded check, so a request made before attachment is
     * still seen by a later animation end. animating true scales the god body in from 0.2× over 2
     * s; false ends it and hides the body. Only a burning god reacts.
     */
    public void playGodAnimation(boolean animating, boolean autoVisit) {
        this.autoVisitPending = autoVisit;
        if (!isAdded())
            return;
        if (godBodyView != null && godBurning) {
            if (animating) {
                godBodyView.setVisibility(View.VISIBLE);
                if (godAnimator == null) {
                    godBodyView.setPivotX(DisplayUtils.getViewWidth(godBodyView) / 2f);
                    // Pivot is horizontally centred and 100dp from the top, so the figure grows
                    // out from near its head.
                    godBodyView.setPivotY(DisplayUtils.dp2px(100f));
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.2f, 1.0f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.2f, 1.0f);
                    godAnimator = ObjectAnimator.ofPropertyValuesHolder(godBodyView, scaleX, scaleY);
                    godAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A prayer is recorded after the entrance either because this call
                            // asked for it, or because the proxy's auto-visit god id matches this
                            // god; the proxy id is then reset so it fires once.
                            if (autoVisitPending) {
                                autoVisitPending = false;
                                recordPrayCount();
                            } else if (informationProxy != null && reqGod != null &&
                                    (TextUtils.equals(
                                            informationProxy.getAutoVisitGodId(),
                                            reqGod.getGodId()))) {
                                informationProxy.resetAutoVisitGodId();
                                recordPrayCount();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    godAnimator.setDuration(2000);
                }
                if (godAnimator != null && !godAnimator.isRunning()) {
                    godAnimator.start();
                }
            } else {
                if (godAnimator != null && godAnimator.isRunning()) {
                    godAnimator.end();
                }
                godBodyView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Disables the visit button while the overlay plays, so a second prayer cannot start during
     * it.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        if (lottieView != null)
            lottieView.setVisibility(View.VISIBLE);
        if (godVisitLayout != null) {
            godVisitLayout.setEnabled(false);
        }
    }

    /**
     * Hides the overlay and shows a toast with the stored prayer count for this god. The visit
     * button is re-enabled inside the same check that the god and its name resolve.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        stopLottie();

        God god = informationProxy != null && reqGod != null ?
                informationProxy.getGodById(reqGod.getGodId()) : null;
        if (context != null && god != null && !TextUtils.isEmpty(god.getName())) {
            int prayCount = WishDataStore.getPryCount(context, god.getId());
            IncenseToast.Companion.showToast(BaseApplication.getContext().getString(R.string.wish_pray_count_toast, prayCount, god.getName()));
            if (godVisitLayout != null) {
                godVisitLayout.setEnabled(true);
            }
        }

    }

    /**
     * Re-enables the visit button disabled in onAnimationStart.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
        if (godVisitLayout != null) {
            godVisitLayout.setEnabled(true);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * One handler for every view wrapped in initViews; the case chosen by view id decides the
     * navigation and the statistics event.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wish_pray_god_name_layout:
                if (reqGod != null) {
                    WishGodDetailActivity.startWithStatusAndSource(context,
                            reqGod.getGodId(), reqGod.getGodStatus(), wishUserId);
                }
                break;
            case R.id.wish_pray_invite_plus_view:
                if (reqGod != null) {
                    WishGodDetailActivity.startWithStatusAndSource(context,
                            reqGod.getGodId(), reqGod.getGodStatus(), wishUserId);
                    StatisticReporter.reportEvent("神像-点击");
                } else {
                    openPrayGod();
                    StatisticReporter.reportEvent("空神像页面-神像位-点击");
                }
                break;
            case R.id.ll_wish_main_invite: // 诚心请神
                openPrayGod();
                StatisticReporter.reportEvent("请神阁-点击");
                break;
            case R.id.ll_wish_main_lamp: // 点灯阁
                UrlRouter.openUrl(context,
                        ApiList.Companion.getHostUrl() + "/h5/wishes.html", wishUserId);
                StatisticReporter.reportEvent("点灯阁-点击");
                break;
            case R.id.ll_wish_main_wish_votive: // 还愿
                // 跳转至还愿列表页面
                openWishList();
                StatisticReporter.reportEvent("还愿-点击");
                break;
            case R.id.ll_wish_main_merit_get: // 积功德
                openTaskCenter();

                StatisticReporter.reportEvent("积功德-点击");
                break;
            case R.id.wish_pray_volume_switch: // 背景音乐
                // The music toggle stops or starts the background service, stores the new
                // preference, and broadcasts a refresh so other icons can update.
                if (context == null) return;
                if (WishDataStore.isBackgroundMusicEnabled(context)) {
                    volumeSwitchView.setSelected(false);
                    FileUtils.stopService(context,
                            new ComponentName(context.getPackageName(), BackgroundMusicService.class.getName()));

                    WishDataStore.setBackgroundMusicEnabled(context, false);

                    StatisticReporter.reportEvent("祈愿上香-关闭声音-点击");
                } else {
                    volumeSwitchView.setSelected(true);
                    FileUtils.startService(context,
                            new ComponentName(context.getPackageName(), BackgroundMusicService.class.getName()));

                    WishDataStore.setBackgroundMusicEnabled(context, true);

                    StatisticReporter.reportEvent("祈愿上香-开启声音-点击");
                }
                Intent intent = new Intent("action_refresh_volume_icon_calendar2345");
                context.sendBroadcast(intent);
                break;
            case R.id.ll_wish_pray_time: // 信香燃烧时间
                StatisticReporter.reportEvent("信香剩余时长-点击");
                showIncenseDialog();
                break;
            case R.id.wish_pray_button: // 第三个按钮
                // The statistics event depends on stateCode; onPrayAction then picks the
                // destination, and a second event uses the button's current label.
                God currentGod = getCurrentGod();
                String godName = currentGod == null ? "未知神明" : currentGod.getName();
                if (stateCode == -1) {
                    StatisticReporter.reportEvent("空神像页面-恭请神明-点击");
                } else if (stateCode == 1 && !TextUtils.isEmpty(godName)) {
                    StatisticReporter.reportEvent("##-我要祈愿-点击".replace("##", godName));
                } else if (stateCode == 2 && !TextUtils.isEmpty(godName)) {
                    StatisticReporter.reportEvent("##-祈愿续香-点击".replace("##", godName));
                }
                onPrayAction();

                if (!TextUtils.isEmpty(wishButton.getText())) {
                    StatisticReporter.reportEvent("神龛页-##".replace("##", wishButton.getText()));
                }

                break;
            case R.id.wish_pray_to_write_wish: // 无信香去许愿
                //统计此时点击上香
                StatisticReporter.reportEvent("祈愿上香-空香炉-上香-点击");
                onPrayAction();
                break;
            case R.id.wish_pray_incense_burner_view:
                // When burning (status 2) the burner opens the time dialog; otherwise the
                // stateCode branch picks the statistics event and the action.
                if (reqGod != null && reqGod.getGodStatus() == 2) {
                    showIncenseDialog();
                } else {
                    if (stateCode == -1) {
                        StatisticReporter.reportEvent("空神像页面-香炉-点击");
                        onPrayAction();
                    } else if (stateCode == 1) {
                        StatisticReporter.reportEvent("香炉-无信香-点击");
                        onPrayAction();
                    } else if (stateCode == 2) {
                        StatisticReporter.reportEvent("香炉-有信香-点击");
                        showIncenseDialog();
                    }
                }
                break;
        }
    }

    /**
     * Stops the bulletin and Lottie, ends the animators, removes both bubble runnables so none
     * fires afterwards, and closes any open bubble.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopBulletin();
        if (lottieView != null) {
            stopLottie();
        }
        cancelAnimations();
        removeCallbacks(showBubbleRunnable);
        removeCallbacks(dismissBubbleRunnable);
        if (bubblePopup != null) {
            bubblePopup.dismiss();
            bubblePopup = null;
        }
    }

    /**
     * Pausing cuts the prayer overlay short and rewinds it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (lottieView != null) {
            stopLottie();
        }
    }

    /**
     * Looping animators run only on the current page in state 2, the burner frame animation only
     * on the current page once incense has ended, and the bulletin only on the current page; every
     * other case stops them.
     */
    public void updateAnimationState() {
        if (!isAdded())
            return;
        boolean isCurrentPage = isCurrentGodPage() || isLazyLoaded();
        if (isCurrentPage && stateCode == 2) {
            startAnimations();
        } else {
            cancelAnimations();
        }

        if (isCurrentPage && isIncenseEnded()) {
            startBurnerAnimation();
        } else {
            stopBurnerAnimation();
        }

        if (isCurrentPage) {
            startBulletin();
        } else {
            stopBulletin();
        }
    }

    /**
     * Changes the label only while the button is visible. The configured text is used when the
     * first-incense switch is on and the text is not empty; otherwise the default incense title.
     */
    public void updateWishButtonText(FirstIncenseConfig.ConfigItem item) {
        if (!isAdded() || reqGod == null || item == null)
            return;
        if (wishButton == null || wishButton.getVisibility() != View.VISIBLE) return;
        if (SwitchPrefs.LocationServiceChecker.isFirstIncenseEnabled() &&
                !TextUtils.isEmpty(item.getWishPlatBtn())) {
            wishButton.setText(item.getWishPlatBtn());
        } else {
            wishButton.setText(R.string.tab_incense_title);
        }
    }

    /**
     * 信息相关的回调和远程服务器获取的实体信息
     */
    public interface WishInformationProxy {

        /**
         * Returned in milliseconds, as getRemainSeconds uses it; paired with getClientTime to find
         * the clock offset.
         */
        long getServerTime();

        /**
         * Device time in milliseconds when the server time was taken; the time helpers subtract it
         * from now to get seconds since the fetch.
         */
        long getClientTime();

        /**
         * Id of a god whose entrance should record a prayer; playGodAnimation compares it and then
         * calls resetAutoVisitGodId.
         */
        String getAutoVisitGodId();

        void resetAutoVisitGodId();

        God getGodById(String godId);

        Incense getIncenseById(String incenseId);

        List<String> getNoticeList();

        /**
         * Receives the raw scroll Y of this page's scroll view on every scroll.
         */
        void refreshIndicator(int scrollOffset);

        /**
         * Receives indicatorY while the wished area is visible, or 0 to hide the indicator.
         */
        void changeIndicatorVisible(int indicatorVisible);

        /**
         * When true, showBurningGod keeps the god body visible and refreshGodVisit skips the
         * entrance animation.
         */
        boolean isNewIncensed();

        int getCurrentPosition();

        int getUserCurrentMerit();

        String getUserDegree();
    }
}
