/*
 * Hosts a screen that swaps three fragments in one container: a cached home fragment, a cached
 * search fragment, and a new category fragment for each request. Each fragment gets this activity
 * as its host and asks for switches through onExtraChanged and onLoadingChanged, which add or show
 * fragments and push each added one onto the back stack under its tag. Back presses pop that stack
 * and finish the activity once nothing is left to pop, unless the visible home fragment's
 * canGoBack returns false. onCreate reads the task-list flag before the first home fragment is
 * built, because the flag is fixed into that fragment when it is created. The activity also
 * listens on EventBus for pay results that open an unlocked dream detail page.
 */
package com.bellerio.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bellerio.R;
import com.bellerio.advertise.reward.RewardAdManager;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.PayExtra;
import com.bellerio.database.entity.DreamCategoryEntity;
import com.bellerio.dream.DreamPreloader;
import com.bellerio.fragment.DreamCategoryFragment;
import com.bellerio.fragment.DreamHomeFragment;
import com.bellerio.fragment.DreamSearchFragment;
import com.bellerio.model.PayItem;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.preferences.DreamPrefs;
import com.bellerio.utils.preferences.LocalPushPrefs;
import com.bellerio.view.OptimizeIconView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamMainActivity extends CalendarBaseActivity {
    /**
     * Each tag is both the key for getOrCreateFragment and the FragmentManager tag and back-stack
     * name given to that fragment.
     */
    public static final String MAIN_TAG = "main";
    public static final String CATEGORY_TAG = "category";
    public static final String SEARCH_TAG = "search";

    /**
     * Loaded in initViews, then paused, resumed and released in step with the activity lifecycle.
     */
    private OptimizeIconView iconAdView;
    private DreamHomeFragment homeFragment;
    private DreamSearchFragment searchFragment;
    /**
     * Only affects a home fragment created after readTaskListExtra sets it; an existing
     * homeFragment keeps the value it was built with.
     */
    private boolean fromTaskList = false;

    private Fragment getFragment(String tag){
        return getOrCreateFragment(tag,null);
    }

    /**
     * Main and search instances are cached in fields, so repeated requests return the same object,
     * while category builds a new fragment on every call and gets a category_id argument only when
     * extra is a DreamCategoryEntity. An unknown tag gives null.
     */
    private Fragment getOrCreateFragment(String tag,Object extra){
        if(MAIN_TAG.equals(tag)){
            if(homeFragment == null){
                homeFragment = DreamHomeFragment.newInstance(fromTaskList);
                homeFragment.setFragmentHost(this);
            }
            return homeFragment;
        }else if(SEARCH_TAG.equals(tag)){
            if(searchFragment == null){
                searchFragment = new DreamSearchFragment();
                searchFragment.setFragmentHost(this);
            }
            return searchFragment;
        }else if(CATEGORY_TAG.equals(tag)){
            DreamCategoryFragment fragment = new DreamCategoryFragment();
            fragment.setFragmentHost(this);
            if(extra != null && extra instanceof DreamCategoryEntity){
                Bundle bundle = new Bundle();
                bundle.putInt("category_id", ((DreamCategoryEntity) extra).getId());
                fragment.setArguments(bundle);
            }
            return fragment;
        }
        return null;
    }

    /**
     * Returns the first visible fragment in the manager's list order, or null when none is visible
     * or the list is empty.
     */
    private Fragment getVisibleFragment(){
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    private void readTaskListExtra() {
        if(getIntent() != null && getIntent().hasExtra("isFromTaskList")){
            fromTaskList = getIntent().getBooleanExtra("isFromTaskList",false);
            // The extra is removed once read, so a later call on the same intent finds no extra
            // and leaves fromTaskList unchanged.
            getIntent().removeExtra("isFromTaskList");
        }
    }

    private void initViews() {
        //返回
        findViewById(R.id.title_back).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }));
        iconAdView = findViewById(R.id.title_icon_ad_view);
        iconAdView.setPosition("2");
        iconAdView.setMaxShowCount(1);
        iconAdView.setDefaultImageResId(R.drawable.main_icon_tools_default);
        iconAdView.setErrorImageResId(R.drawable.main_icon_tools_default);
        iconAdView.load();
    }

    public static void launch(Context context,boolean isFromTaskList){
        HashMap<String, Object> map = new HashMap<>();
        map.put("isFromTaskList",isFromTaskList);
        // The flag goes under the same key that readTaskListExtra looks up.
        CalendarUtils.startActivity(context, DreamMainActivity.class, map);
    }

    @Override
    public void onExtraChanged(String tag,Object extra) {
        try {
            Fragment addFragment = getOrCreateFragment(tag,extra);
            if(addFragment == null) {
                return;
            }
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            // An added fragment is only shown again if it is hidden and not being removed;
            // otherwise nothing is committed.
            if(addFragment.isAdded()){ //已经添加
                if(!addFragment.isVisible() && !addFragment.isRemoving()){
                    fragmentTransaction.show(addFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                    // Running pending transactions right away means the fragment's state is
                    // already updated when this method returns.
                    supportFragmentManager.executePendingTransactions();
                }
            }else {
                // The new fragment is added on top of the current one rather than replacing it,
                // and gets its own back-stack entry so goBack can pop it. Two category requests in
                // a row stack two separate category fragments, since each call creates a new
                // instance.
                fragmentTransaction.setCustomAnimations(R.anim.anim_activity_open_enter,R.anim.anim_activity_open_exit);
                fragmentTransaction.add(R.id.dream_main_content,addFragment,tag);
                fragmentTransaction.addToBackStack(tag);
                fragmentTransaction.commitAllowingStateLoss();
                supportFragmentManager.executePendingTransactions();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingChanged(String tag,boolean addMode,boolean anim){
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            if(addMode){
                if(anim){
                    fragmentTransaction.setCustomAnimations(R.anim.anim_activity_open_enter, R.anim.anim_activity_open_exit);
                }
                fragmentTransaction.add(R.id.dream_main_content, getFragment(tag),tag);
                fragmentTransaction.addToBackStack(tag);
            }else {
                fragmentTransaction.replace(R.id.dream_main_content, getFragment(tag),tag);
            }
            fragmentTransaction.commitAllowingStateLoss();
            supportFragmentManager.executePendingTransactions();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void goBack(){
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            // This returns false when the back stack is empty, for example with only the root home
            // fragment placed by replace. In that case, or if an exception is thrown, the code
            // falls through to finish.
            boolean popBackStackImmediate = supportFragmentManager.popBackStackImmediate();
            if(popBackStackImmediate){
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        Fragment fragment = getVisibleFragment();
        // The back press is consumed and does nothing only when the visible fragment is the home
        // fragment and its canGoBack returns false.
        if(fragment == null
                || !(fragment instanceof DreamHomeFragment)
                || ((DreamHomeFragment)fragment).canGoBack()){
            goBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dream_main);
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        // Registers for onPayResultEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        DreamPreloader.INSTANCE.fetchDreams();

        // This must run before onLoadingChanged below, so the home fragment it creates gets the
        // flag.
        readTaskListExtra();
        initViews();
        // Replace mode places home with no back-stack entry, so a back press from it finishes the
        // activity.
        onLoadingChanged(MAIN_TAG,false,false);

        LocalPushPrefs.INSTANCE.recordUserAction(4);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(iconAdView != null){
            iconAdView.release();
        }
        RewardAdManager.INSTANCE.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resume in onResume, so the icon view only runs while the screen is in the
        // foreground.
        if (iconAdView != null) {
            iconAdView.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(PayItem payItem){
        PayExtra payExtra = payItem.getExtra();
        if(payExtra != null
                && payExtra.getPageDown() == 8){
            if(payItem.getAmount() == 0){
                String extraString = payExtra.getCustomExtra();
                if(extraString != null){
                    try {
                        DreamPrefs.INSTANCE.clearSearchTimes();
                        JSONObject jsonObject = new JSONObject(extraString);
                        int id = jsonObject.getInt("dream_id");
                        DreamDetailActivity.launchWithUnlock(this, id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (iconAdView != null) {
            iconAdView.resume();
        }
    }
}
