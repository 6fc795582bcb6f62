/*
 * Shows a news feed inside this tab through a container fragment that QuaviNexManager creates.
 * onCreate registers with EventBus, configures the manager (tab style, ads off for VIP users, a
 * task hook when a detail page finishes) and creates the container. onActivityCreated adds the
 * container as a child, then applies any pending scroll target and read guide. applyIntent stores
 * the novice flag and scroll target, and acts on them at once only if the container already
 * exists. VIP level events update the ad setting while the fragment is added.
 */
package com.bellerio.home.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.data.UserInfoStore;
import com.bellerio.model.UserVipLevelEvent;
import com.bellerio.starnews.QuaviNexManager;
import com.bellerio.task.TaskActionHelper;
import com.rj.util.EventStatistics;
import com.quavinex.pluginsdk.plugin.delegate.ContainerFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AdvertiseTabFragment extends BaseTabFragment {

    /**
     * Read from the arguments as a boolean; true when the key or the arguments are missing.
     */
    public static String TAB_STYLE_KEY = "tab_style";
    private ContainerFragment starNewsContainer;
    private boolean novice = false;
    /**
     * Makes the read guide show at most once per fragment instance.
     */
    private boolean readGuideShown = false;
    /**
     * getStringExtra can set this to null; TextUtils.isEmpty treats null as empty, so no scroll
     * happens.
     */
    private String scrollTarget = "";

    @Override
    protected View createContentView(LayoutInflater layoutInflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        if (layoutInflater == null) {
            return null;
        }
        return layoutInflater.inflate(R.layout.advertise_tab_fragment_layout, parent, false);
    }

    @Override
    protected void onContentViewCreated(View rootView) {
        EventStatistics.StatisticHelper.reportEvent("资讯-曝光");
    }

    /**
     * commitAllowingStateLoss avoids the IllegalStateException that commit throws after state is
     * saved; any other failure is swallowed and the tab stays empty.
     */
    private void attachContainer() {
        if (starNewsContainer == null) {
            return;
        }
        try {
            getChildFragmentManager().beginTransaction().add(R.id.advertise_tab_fragment_container, starNewsContainer).commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    private void scrollToTarget() {
        if (!TextUtils.isEmpty(scrollTarget)) {
            // Runs after 500 ms and reads scrollTarget when it runs, so a value set by a later
            // applyIntent takes effect.
            postDelayed2(new Runnable() {
                @Override
                public void run() {
                    if (starNewsContainer != null) {
                        try {
                            starNewsContainer.scrollToChannel(scrollTarget);
                        } catch (Exception ignore) {
                        }
                    }
                }
            }, 500);
        }
    }

    private void initStarNews() {
        // hostActivity is set in onAttach, which runs before onCreate, and only for a
        // CalendarBaseActivity host; any other host gets no container.
        if (hostActivity == null) {
            return;
        }
        try {
            Bundle arguments = getArguments();
            QuaviNexManager.setTabStyle(arguments != null ? arguments.getBoolean(TAB_STYLE_KEY, true) : true);
            QuaviNexManager.setShowAd(!UserInfoStore.isVipUser());
            QuaviNexManager.setNewsDetailPageFinishListener(new QuaviNexManager.NewsDetailPageFinishListener() {
                @Override
                public void onPageFinish() {
                    // Opens the task with id "1" on the current activity each time a news detail
                    // page finishes.
                    TaskActionHelper.INSTANCE.tryOpenTask("1", getActivity());
                }
            });

            // If any call above throws, the container stays null, and every later method treats
            // null as having no feed.
            starNewsContainer = QuaviNexManager.createContainerFragment();
        } catch (Exception exc) {

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachContainer();
        scrollToTarget();
        showReadGuideView();
    }

    @Override
    public void applyIntent(Intent intent) {
        super.applyIntent(intent);
        if (intent == null) {
            return;
        }
        novice = intent.getBooleanExtra("novice", false);
        scrollTarget = intent.getStringExtra("scrollTo");
        // Before onCreate the container is null, so the stored values wait for onActivityCreated.
        if (starNewsContainer == null) {
            return;
        }
        scrollToTarget();
        showReadGuideView();
    }

    private void showReadGuideView() {
        if (!novice || readGuideShown || starNewsContainer == null) {
            return;
        }
        readGuideShown = true;
        starNewsContainer.showReadGuideView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        initStarNews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Not an override; returns false when there is no container, so the caller handles the key
     * itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (starNewsContainer == null) {
            return false;
        }
        return starNewsContainer.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVipLevelUpdate(UserVipLevelEvent event) {
        // The event can arrive after the fragment has left its activity; it is ignored then.
        if (!isAdded()) {
            return;
        }
        try {
            QuaviNexManager.setShowAd(!UserInfoStore.isVipUser());
        } catch (Throwable throwable) {

        }
    }
}
