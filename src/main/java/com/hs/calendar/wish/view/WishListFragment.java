/*
 * Shows a paged list of the user's wishes of one type, either incense or lamp, chosen by the
 * argument bundle that newInstance fills. initView reads the arguments, binds the views and sets
 * the empty-state texts. When the page becomes visible and needRefresh is set, reload resets
 * paging and calls loadWishList. That call fetches 10 wishes per page and appends them to the
 * wishes list the adapter shows, with the loading flag and requestSeq letting only the newest
 * request change state. The add, login and votive clicks open other screens, and selectedPosition
 * lets markSelectedWishDone find the wish a votive dialog was opened for.
 */
package com.hs.calendar.wish.view;

import com.bellerio.wish.view.ViewPagerFragment;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.data.DecodeUtils;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.http.entity.wish.WishListInfo;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.JsonUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.UrlRouter;
import com.hs.calendar.view.DropDownListView;
import com.hs.calendar.view.VotiveWishDialog;
import com.hs.calendar.wish.WishMainActivity;
import com.hs.calendar.wish.adapter.UserWishListAdapter;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishGodCache;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.entity.UserWishIncense;
import com.hs.calendar.wish.entity.UserWishLamp;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.GsonUtils;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.List;

public class WishListFragment extends ViewPagerFragment implements OnLimitClickListener, UserWishListAdapter.IWishClickListener {

    /**
     * Bundle key written by newInstance and read back in initView.
     */
    private static final String KEY_WISH_TYPE = "key_current_wish_type";

    /**
     * wishType is compared with TYPE_INCENSE, and any other value, including null, takes the lamp
     * branch.
     */
    public static String TYPE_INCENSE = "incense";
    public static String TYPE_LAMP = "lamp";

    private View loadingView; //加载view
    private DropDownListView listView;
    private UserWishListAdapter adapter;
    /**
     * Set once in initView; it only changes the add button label on the incense tab.
     */
    private boolean canWrite; //是否可以写心愿

    /**
     * Cleared and appended in place, never reassigned; the same instance is handed to the adapter.
     */
    private List<UserWish> wishes = new ArrayList<>();
    /**
     * Next page number to request; starts at 1 and is incremented only after a page that returned
     * items.
     */
    private int page = 1;
    /**
     * True while a list request is in flight; loadWishList returns early while it is set.
     */
    private boolean loading;
    private Button addButton;
    private View emptyView;
    private String wishType;

    /**
     * Filled from the latest successful response. Until then it is null, so the lamp tab's add
     * button shows a network error.
     */
    private String lampConfigListUrl;
    private String lightAfterUrl;//点灯后提示页面H5页面
    private String votiveUrl;

    /**
     * Index into wishes of the wish whose votive dialog was last opened, or -1 when none is valid.
     */
    private int selectedPosition = -1; //当前被选中的position;

    private String sourceFrom;

    /**
     * Starts true so the first time the page becomes visible the list loads; requestRefresh sets
     * it again.
     */
    private boolean needRefresh = true;

    /**
     * Bumped for each request and on reload; a callback whose captured value no longer matches is
     * ignored.
     */
    private int requestSeq;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflater == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_wish_list, container, false);
    }

    @Override
    protected void onLazyVisibilityChanged(boolean visible) {
        super.onLazyVisibilityChanged(visible);
        // The reload depends on needRefresh, but the statistics event below fires on every change
        // to visible.
        if (visible && needRefresh) {
            reload();
        }
        if (visible) {
            if (TextUtils.equals(wishType, TYPE_INCENSE)) {
                StatisticReporter.reportEvent("我的心愿-祈愿上香-进入");
            } else {
                StatisticReporter.reportEvent("我的心愿-点灯转运-进入");
            }
        }
    }

    @Override
    protected void initView(View rootView) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            wishType = bundle.getString(KEY_WISH_TYPE);
            sourceFrom = bundle.getString("sourceFrom");
        }
        // canWrite must be set before updateEmptyView picks the label, and initViews must run
        // first because it assigns addButton.
        loadCanWrite();
        initViews();
        updateEmptyView();
    }

    private void loadCanWrite() {
        canWrite = WishGodCache.hasLoginGods(context);
    }

    private void initViews() {
        //加载view
        loadingView = findViewById(R.id.activity_data_loading_view);

        listView = (DropDownListView) findViewById(R.id.my_wish_list);
        listView.setDropDownStyle(false);
        listView.setOnBottomStyle(true);
        // Further pages load only when the footer is clicked, not on reaching the bottom.
        listView.setAutoLoadOnBottom(false);
        // Without a context the footer keeps whatever default texts the list view has.
        Resources resources = context != null ? context.getResources() : null;
        if (resources != null) {
            listView.setFooterDefaultText(resources.getString(R.string.list_load_more));
            listView.setFooterNoMoreText(resources.getString(R.string.list_no_more));
            listView.setFooterLoadingText(resources.getString(R.string.list_loading));
        }
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.loadMore();
                loadWishList();
            }
        });
        adapter = new UserWishListAdapter(context, wishes);
        listView.setAdapter(adapter);
        adapter.setWishClickListener(this);
        adapter.setSourceFrom(sourceFrom);

        emptyView = findViewById(R.id.wish_list_empty_view);
        addButton = (Button) findViewById(R.id.wish_empty_data_add_view);
        loginLayout = findViewById(R.id.wish_login);
        loginButton = (TextView) findViewById(R.id.wish_login_btn);
        TextView desc = (TextView) findViewById(R.id.wish_login_desc);
        desc.setText(R.string.login_wish_write_desc);
        // Both buttons share this fragment as listener through LimitClickWrapper; onClick tells
        // them apart by view id.
        addButton.setOnClickListener(new LimitClickWrapper(this));
        loginButton.setOnClickListener(new LimitClickWrapper(this));
    }

    /**
     * Fragments built any other way have no arguments, so wishType is null and they act as the
     * lamp tab.
     */
    public static WishListFragment newInstance(String wishType, String sourceFrom) {
        WishListFragment fragment = new WishListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WISH_TYPE, wishType);
        bundle.putString("sourceFrom", sourceFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 分页拉取心愿列表
     */
    private void loadWishList() {
        // Cleared even on the early returns below, so later visibility changes do not reload again
        // unless requestRefresh is called.
        needRefresh = false;
        if (loading) {
            return;
        }
        // When offline, page and loading stay as they were, and the content already loaded is
        // shown again.
        if (!NetworkUtils.isNetworkAvailable()) {
            listView.onRefreshComplete();
            ToastUtils.showNetworkError();
            refreshContent();
            return;
        }
        // The full-screen loading view is only for the first page; later pages rely on the list
        // footer.
        if (page == 1) {
            showLoading();
        }
        loading = true;
        // Captured so the callbacks can tell whether a newer request or a reload has replaced this
        // one.
        final int seq = ++requestSeq;
        String url = ApiList.Companion.getHostUrl() + "/api/wish/list";
        ApiProvider.Companion.getApiList()
                .getMyWishInfo(CalendarUserCenterHelper.getPassId(context),
                                        page, 10,
                                        wishType,
                                        XqlmDataManager.buildCommonParams(),
                                        url)
                .enqueue(new Callback<Response<WishListInfo>>() {
                    @Override
                    public void onFailure(Call<Response<WishListInfo>> call, Throwable t) {
                        // Replaced requests return without clearing loading, because reload has
                        // already cleared it.
                        if (!isAdded() || seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        ToastUtils.showNetworkError();
                        hideLoading();
                        listView.onRefreshComplete();
                        refreshContent();
                    }

                    @Override
                    public void onResponse(Call<Response<WishListInfo>> call, Response<WishListInfo> response) {
                        if (!isAdded() || seq != requestSeq) {
                            return;
                        }
                        loading = false;
                        // A null response clears loading but leaves the footer, the loading view
                        // and the content unchanged.
                        if (response != null) {
                            WishListInfo wishListInfo = null;
                            if (response.getCode() == 200) {
                                wishListInfo = response.getData();
                                if (wishListInfo != null) {
                                    WishListInfo.LampURLEntry lampURLEntry = wishListInfo.getH5LampEntryUrl();
                                    if (lampURLEntry != null) {
                                        lampConfigListUrl = lampURLEntry.getLampConfigListUrl();
                                        lightAfterUrl = lampURLEntry.getLightAfterUrl();
                                        votiveUrl = lampURLEntry.getVotiveUrl();

                                        adapter.setVotiveUrl(votiveUrl);
                                        adapter.setLightAfterUrl(lightAfterUrl);
                                    }
                                }
                            } else {
                                // For a non-200 code wishListInfo stays null, so on page 3, for
                                // example, the user sees the server message and then the no-more
                                // toast, and hasMore becomes false.
                                ToastUtils.showText(response.getMsg());
                            }
                            // The data is serialized back to JSON and its "wishList" array is
                            // parsed into the subclass for this tab; onVotiveClicked later casts
                            // items to UserWishIncense or UserWishLamp.
                            List list = null;
                            if (wishListInfo != null) {
                                if (TextUtils.equals(wishType, TYPE_INCENSE)) {
                                    list = DecodeUtils.parseArray(UserWishIncense.class, JsonUtils.getJsonArray(JsonUtils.parseJsonObject(GsonUtils.toJson(wishListInfo)), "wishList"));
                                } else {
                                    list = DecodeUtils.parseArray(UserWishLamp.class, JsonUtils.getJsonArray(JsonUtils.parseJsonObject(GsonUtils.toJson(wishListInfo)), "wishList"));
                                }
                            }

                            // Example: page 1 returns 10 items, so wishes holds 10 and page
                            // becomes 2; an empty page 2 gives the no-more toast and
                            // setHasMore(false), with page left at 2. An empty first page only
                            // shows the empty view.
                            if (list != null && list.size() > 0) {
                                wishes.addAll(list);
                                page++;
                            } else if (page > 1) {
                                //没有更多了
                                ToastUtils.showResource(R.string.list_no_more);
                                listView.setHasMore(false);
                            }
                            //更新信息
                            refreshContent();
                            listView.onRefreshComplete();
                            hideLoading();
                        }
                    }
                });
    }

    private void updateEmptyView() {
        // Called only from initView, so the add button label reflects canWrite at that moment.
        TextView emptyText = (TextView) findViewById(R.id.wish_empty_data_detail_text_view);
        ImageView imageView = (ImageView) findViewById(R.id.wish_empty_data_image_view);
        if (TextUtils.equals(wishType, TYPE_INCENSE)) {
            addButton.setText(canWrite ? R.string.my_wish_new_wish : R.string.wish_pray_god_invite_title);
            emptyText.setText(R.string.my_wish_incense_empty);
            imageView.setImageResource(R.drawable.wish_list_incense_empty);
        } else {
            addButton.setText(R.string.my_wish_lamp_new);
            emptyText.setText(R.string.my_wish_lamp_empty);
            imageView.setImageResource(R.drawable.wish_list_light_empty);
        }
    }

    /**
     * 更新内容
     */
    private void refreshContent() {
        if (wishes != null && wishes.size() > 0) {
            showContent();
            adapter.notifyDataSetChanged();
        } else { //空view
            showEmptyView();
        }
    }

    private void showContent() {
        // On the content view a login banner is shown above the list when the user is not logged
        // in; the empty view always hides it.
        if (!CalendarUserCenterHelper.isLoggedIn(context)) {
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            loginLayout.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        loginLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the list's layout space while the empty view shows.
        listView.setVisibility(View.INVISIBLE);
    }

    private void reload() {
        // Bumping requestSeq drops any in-flight callback, and clearing loading lets the new
        // request start at once.
        requestSeq++;
        loading = false;
        page = 1;
        wishes.clear();
        // Needed because an earlier empty page may have set hasMore to false.
        listView.setHasMore(true);
        loadWishList();
    }

    private void showLoading() {
        if (loadingView.getVisibility() != View.VISIBLE) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void hideLoading() {
        if (loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void markSelectedWishDone() {
        // Returns when no votive dialog set a valid selection or the list has since shrunk below
        // that index.
        if (wishes == null || selectedPosition < 0 || selectedPosition >= wishes.size()) {
            return;
        }
        UserWish userWish = wishes.get(selectedPosition);
        if (userWish == null) {
            return;
        }
        // Only the item in memory changes; the list is not fetched again.
        userWish.setStatus(2);
        adapter.notifyDataSetChanged();
    }

    private LoginRefeshCallback loginRefreshCallback;

    /**
     * Optional; when set it is called after a successful login from the banner.
     */
    public void setLoginRefreshCallback(LoginRefeshCallback callback) {
        this.loginRefreshCallback = callback;
    }

    public void requestRefresh() {
        // Only sets the flag; the reload happens the next time the page becomes visible.
        needRefresh = true;
    }

    public interface LoginRefeshCallback {
        void onLoginRefrsh();
    }

    private View loginLayout;
    private TextView loginButton; //登录按钮

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wish_empty_data_add_view: //写新希望
                if (TextUtils.equals(wishType, TYPE_INCENSE)) {
                    WishMainActivity.startWithRefresh(context, false, sourceFrom);
                    // The event name includes the button's current label, which depends on
                    // canWrite.
                    StatisticReporter.reportEvent("我的心愿_" + addButton.getText() + "_点击");
                } else {
                    // The lamp tab needs both network and a config URL from an earlier successful
                    // list response.
                    if (!NetworkUtils.isNetworkAvailable() || TextUtils.isEmpty(lampConfigListUrl)) { //无网||url为空，提示网络错误
                        ToastUtils.showNetworkError();
                    } else {
                        UrlRouter.openUrl(context, lampConfigListUrl, false, sourceFrom);
                    }
                    StatisticReporter.reportEvent("我的心愿-点灯转运-去点灯-点击");
                }
                break;
            case R.id.wish_login_btn:
                // Requires the fragment's context to be an Activity; any other context throws
                // ClassCastException here.
                CalendarUserCenterHelper.requireLogin((Activity) context, new CalendarUserCenterHelper.LoginStateCallBack() {
                    @Override
                    public void onLoginState(boolean success) {
                        // The login result can arrive after the fragment is detached, so its views
                        // are not touched then.
                        if (!isAdded()) {
                            return;
                        }
                        if (success) { //登录了
                            // Only the banner is hidden here; refreshing the list is left to
                            // whoever set loginRefreshCallback.
                            loginLayout.setVisibility(View.GONE);
                            if (loginRefreshCallback != null) {
                                loginRefreshCallback.onLoginRefrsh();
                            }
                        }
                    }
                });
                StatisticReporter.reportEvent("我的心愿-立即登录-点击");
                break;
        }
    }

    @Override
    public void onVotiveClicked(int position, String note) {
        if (context == null || context.getResources() == null) {
            return;
        }
        // Reset before the bounds check so an invalid position leaves no stale selection for
        // markSelectedWishDone.
        selectedPosition = -1;
        if (wishes == null || position < 0 || position >= wishes.size()) {
            return;
        }
        selectedPosition = position;
        UserWish userWish = wishes.get(position);
        if (userWish == null) {
            return;
        }
        String dialogTitle;
        String statisticTitle;
        // The cast follows the wish's own type, which matches because loadWishList parses items
        // into the subclass for the tab.
        if (TextUtils.equals(userWish.getWishType(), "incense")) {
            UserWishIncense incense = (UserWishIncense) userWish;
            God god = WishDataStore.getGodById(context, incense.getGodId());
            // An unknown god id gives an empty name in the title rather than skipping the dialog.
            dialogTitle = context.getResources().getString(R.string.votive_content_incense, god != null ? god.getName() : "");
            statisticTitle = "我的心愿_祈愿上香_还愿_点击";
        } else {
            UserWishLamp lamp = (UserWishLamp) userWish;
            dialogTitle = context.getResources().getString(R.string.votive_content_lamp, lamp.getLampName());
            statisticTitle = "我的心愿_点灯转运_还愿_点击";
        }

        // The dialog gets the wish id, its type and the note passed in by the adapter.
        new VotiveWishDialog(context)
                .setTargetId(userWish.getId())
                .setDialogTitle(dialogTitle)
                .setWishType(userWish.getWishType())
                .setWishNote(note)
                .show();
        StatisticReporter.reportEvent(statisticTitle);
    }
}
