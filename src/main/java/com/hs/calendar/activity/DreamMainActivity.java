/*
 * Hosts a dream lookup screen that stacks fragments in the dream_main_content container, choosing
 * each by one of three string tags that also serve as fragment and back-stack tags. The home and
 * search fragments are cached in fields and reused, while each category request builds a new
 * fragment carrying the category id. onDataChanged and onResultReady commit their transactions
 * with state loss allowed and apply them at once. popFragment, used by both the title back button
 * and the system back key, pops the top entry or finishes the activity. onCreate registers for
 * EventBus pay results and onDestroy unregisters.
 */
package com.hs.calendar.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hs.calendar.event2.PayResultEvent;
import com.hs.calendar.dream.DreamFetcher;
import com.hs.calendar.reward.RewardVideoManager;
import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.PayExtra;
import com.hs.calendar.database.entity.DreamCategoryEntity;
import com.hs.calendar.fragment.DreamCategoryFragment;
import com.hs.calendar.fragment.DreamHomeFragment;
import com.hs.calendar.fragment.DreamSearchFragment;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.prefs.DreamPrefs;
import com.hs.calendar.utils.prefs.LocalPushPrefs;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.view.OptimizeIconView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamMainActivity extends CalendarBaseActivity {
    public static final String TAG_MAIN = "main";
    public static final String TAG_CATEGORY = "category";
    public static final String TAG_SEARCH = "search";
    private DreamHomeFragment homeFragment;
    private DreamSearchFragment searchFragment;
    private OptimizeIconView adIconView;
    /**
     * Read from the intent by readTaskListExtra and passed to the home fragment only when that
     * fragment is created, so it must be set before the first TAG_MAIN request; later changes do
     * not reach the cached home fragment.
     */
    private boolean fromTaskList = false;

    /**
     * z travels as the "isFromTaskList" extra that readTaskListExtra reads back in onCreate.
     */
    public static void start(Context context, boolean z) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isFromTaskList", z);
        CalendarUtils.startActivity(context, DreamMainActivity.class, params);
    }

    /**
     * Passes null params, so a category fragment obtained here gets no arguments.
     */
    private Fragment obtainFragment(String tag) {
        return findOrCreateFragment(tag, null);
    }

    /**
     * Returns null for any tag other than the three constants; onDataChanged treats that as
     * nothing to show.
     */
    private Fragment findOrCreateFragment(String tag, Object params) {
        if (TAG_MAIN.equals(tag)) {
            // Created once per activity and then reused, so later requests get the same instance
            // even while it is already added.
            if (homeFragment == null) {
                homeFragment = DreamHomeFragment.newInstance(fromTaskList);
                homeFragment.setActivity(this);
            }
            return homeFragment;
        }

        if (TAG_SEARCH.equals(tag)) {
            if (searchFragment == null) {
                searchFragment = new DreamSearchFragment();
                searchFragment.setActivity(this);
            }
            return searchFragment;
        }

        // A new instance on every call lets several category pages stack, each with its own id.
        if (TAG_CATEGORY.equals(tag)) {
            DreamCategoryFragment categoryFragment = new DreamCategoryFragment();
            categoryFragment.setActivity(this);
            // Only a DreamCategoryEntity yields a "category_id" argument; null or any other object
            // leaves the fragment without arguments.
            if (params != null && params instanceof DreamCategoryEntity) {
                DreamCategoryEntity category = (DreamCategoryEntity) params;
                Bundle arg = new Bundle();
                arg.putInt("category_id", category.getId());
                categoryFragment.setArguments(arg);
            }
            return categoryFragment;
        }

        return null;
    }

    @Override
    public void onDataChanged(String tag, Object params) {
        try {
            Fragment fragment = findOrCreateFragment(tag, params);
            if (fragment == null) {
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (fragment.isAdded()) {
                if (fragment.isVisible() || fragment.isRemoving()) {
                    return;
                }
                transaction.show(fragment);
                // Allowing state loss keeps the commit from throwing after the activity has saved
                // its state. Executing pending transactions applies the change now, so the next
                // isAdded or isVisible check sees it.
                transaction.commitAllowingStateLoss();
                fm.executePendingTransactions();
            } else {
                transaction.setCustomAnimations(R.anim.anim_activity_open_enter, R.anim.anim_activity_open_exit);
                transaction.add(R.id.dream_main_content, fragment, tag);
                transaction.addToBackStack(tag);
                transaction.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResultReady(String tag, boolean close, boolean animate) {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (close) {
                if (animate) {
                    transaction.setCustomAnimations(R.anim.anim_activity_open_enter, R.anim.anim_activity_open_exit);
                }
                transaction.add(R.id.dream_main_content, obtainFragment(tag), tag);
                transaction.addToBackStack(tag);
            } else {
                transaction.replace(R.id.dream_main_content, obtainFragment(tag), tag);
            }
            transaction.commitAllowingStateLoss();
            fm.executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void popFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            // Returns false when the back stack is empty; that case, or any exception, falls
            // through to finish.
            if (fm.popBackStackImmediate()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    private void readTaskListExtra() {
        if (getIntent() != null && getIntent().hasExtra("isFromTaskList")) {
            fromTaskList = getIntent().getBooleanExtra("isFromTaskList", false);
            // Removing the extra means a second call leaves fromTaskList as it is.
            getIntent().removeExtra("isFromTaskList");
        }
    }

    /**
     * Gives the first visible fragment in the manager's list order, or null when none is visible.
     */
    private Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void onBackPressedSupport() {
        Fragment nowFragment = getVisibleFragment();
        // Back is swallowed while the home fragment's guidance is still showing; otherwise it
        // behaves like the title back button.
        if (nowFragment != null && nowFragment instanceof DreamHomeFragment) {
            DreamHomeFragment homeFragment = (DreamHomeFragment) nowFragment;
            if (!homeFragment.isGuidanceDismissed()) {
                return;
            }
        }
        popFragment();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_main);
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        EventBus.getDefault().register(this);
        DreamFetcher.INSTANCE.fetchDream();
        // Must run before onResultReady(TAG_MAIN) so the home fragment is created with the right
        // flag.
        readTaskListExtra();
        initViews();
        onResultReady(TAG_MAIN, false, false);
        LocalPushPrefs.INSTANCE.recordUserAction(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the activity stops receiving pay events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (adIconView != null) {
            adIconView.stop();
        }
        RewardVideoManager.INSTANCE.reset();
    }

    private void initViews() {
        View back = findViewById(R.id.title_back);
        back.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        }));

        adIconView = findViewById(R.id.title_icon_ad_view);
        adIconView.setPosition("2");
        adIconView.setMaxShowCount(1);
        adIconView.setDefaultImageResId(R.drawable.main_icon_tools_default);
        adIconView.setErrorImageResId(R.drawable.main_icon_tools_default);
        adIconView.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayResultEvent event) {
        PayExtra extra = event.getExtra();
        if (extra != null && extra.getPageDown() == 8 && event.getAmount() == 0) {
            String customExtra = extra.getCustomExtra();
            if (customExtra != null) {
                try {
                    DreamPrefs.INSTANCE.clearSearchTimes();
                    JSONObject json = new JSONObject(customExtra);
                    int dreamId = json.getInt("dream_id");
                    DreamDetailActivity.openWithVideoUnlock(this, dreamId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adIconView != null) {
            // The ad icon is started on resume, paused on pause and stopped in onDestroy.
            adIconView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adIconView != null) {
            adIconView.pause();
        }
    }
}
