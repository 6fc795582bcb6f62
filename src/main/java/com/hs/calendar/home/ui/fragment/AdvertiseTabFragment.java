/*
 * Hosts a news feed fragment provided by StarNewsShell inside a tab. onCreate registers for events
 * and builds that fragment, taking the list style from the arguments and enabling ads only for
 * non-VIP users. onActivityCreated adds it to the container and applies any pending channel scroll
 * and reading guide. loadSourceFrom reads the "novice" and "scrollTo" intent extras and applies
 * them at once if the news fragment exists; otherwise they wait for onActivityCreated.
 * EmptyMarkerE events re-apply the ad setting.
 */
package com.hs.calendar.home.ui.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.hs.calendar.event2.EmptyMarkerE;
import com.hs.calendar.reminder.TaskLauncher;
import com.hs.calendar.R;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.sdk.SdkInitializer;
import com.rj.base.BaseApplication;
import com.rj.util.log.StatisticReporter;
import com.quavinex.pluginsdk.plugin.delegate.ContainerFragment;
import com.quavinex.shell.StarNewsShell;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertiseTabFragment extends BaseTabFragment {
    /**
     * Argument key for the list style; if the arguments or the key are missing, the style defaults
     * to true.
     */
    public static String TAB_STYLE_ARG = "tab_style";

    private boolean isNovice = false;
    /**
     * Ensures the reading guide is shown at most once per fragment instance.
     */
    private boolean readGuideShown = false;
    private String scrollChannel = "";
    private ContainerFragment newsFragment;

    @Override
    public void loadSourceFrom(Intent intent) {
        super.loadSourceFrom(intent);
        if (intent == null) {
            return;
        }
        isNovice = intent.getBooleanExtra("novice", false);
        scrollChannel = intent.getStringExtra("scrollTo");
        // Before the news fragment is built the extras are only stored, and onActivityCreated
        // applies them later.
        if (newsFragment == null) {
            return;
        }
        scrollToChannel();
        showReadGuideView();
    }

    @Nullable
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(R.layout.advertise_tab_fragment_layout, container, false);
    }

    @Override
    protected void initView(View view) {
        StatisticReporter.reportEvent("");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachNewsFragment();
        scrollToChannel();
        showReadGuideView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        EventBus.getDefault().register(this);
        initNewsSdk();
    }

    private void attachNewsFragment() {
        if (newsFragment == null) {
            return;
        }
        try {
            // commitAllowingStateLoss lets the add go through even after state is saved;
            // exceptions are swallowed and leave the container empty.
            getChildFragmentManager().beginTransaction().add(R.id.advertise_tab_fragment_container, newsFragment).commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    private void scrollToChannel() {
        if (!TextUtils.isEmpty(scrollChannel)) {
            // scrollChannel is read when the runnable runs 500 ms later, so the latest value set
            // by loadSourceFrom wins.
            postDelayedRunnable(new Runnable() {
                @Override
                public void run() {
                    if (newsFragment != null) {
                        try {
                            newsFragment.scrollToChannel(scrollChannel);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }, 500L);
        }
    }

    private void initNewsSdk() {
        // Without a host activity newsFragment stays null, and every method that uses it does
        // nothing.
        if (baseActivity == null) {
            return;
        }
        try {
            Bundle args = getArguments();
            boolean isJuHeList = args != null ? args.getBoolean(TAB_STYLE_ARG, true) : true;
            SdkInitializer.setNewsPageStyle(isJuHeList);
            // Ads are enabled only when the user is not VIP.
            StarNewsShell.getNewsPageSetings((Application) BaseApplication.getAppContext()).setMobAdSupport(!UserInfoManager.isVip())
                    .build();
            StarNewsShell.setNewsDetailPageFinishListener(() -> {
                // Launches task "1" for the hosting activity when a news detail page closes.
                TaskLauncher.INSTANCE.launchTask("1", getActivity());
            });
            newsFragment = StarNewsShell.getNewsFragment("", "", "", -1);
        } catch (Exception ignore) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLevelUpdate(EmptyMarkerE event) {
        if (!isAdded()) {
            return;
        }
        try {
            // Rebuilds the settings with the current VIP status; any Throwable is swallowed.
            StarNewsShell.getNewsPageSetings((Application) BaseApplication.getAppContext()).setMobAdSupport(!UserInfoManager.isVip())
                    .build();
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Key events are forwarded to the news fragment, or reported as unhandled when it does not
     * exist.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (newsFragment == null) {
            return false;
        }
        return newsFragment.onKeyDown(keyCode, event);
    }

    private void showReadGuideView() {
        if (isNovice && !readGuideShown && newsFragment != null) {
            readGuideShown = true;
            newsFragment.showReadGuideView();
        }
    }
}
