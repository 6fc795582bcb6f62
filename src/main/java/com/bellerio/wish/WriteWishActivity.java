/*
 * Shows a wish-writing page for one god passed in the launch intent: name, vertical meaning text,
 * image, up to three quick-wish suggestions, a wish box and a name box. onCreate builds the views
 * first and then fills them, loading cached quick wishes at once and replacing them with the
 * server's list, last wish and last name when the wish-list request returns. Submitting validates
 * the wish and then the name locally, posts both with the god id, and on success stores the name
 * in preferences and closes the page. The quick-wish list field is shared by reference with the
 * adapter, so updates must mutate it in place.
 */
package com.bellerio.wish;

import OooO0o0.OooO0O0.OooO00o.OooO0o_2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bellerio.R;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.home.CacheStore;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.wish.FastWish;
import com.bellerio.http.entity.wish.NewBlessTabEntity;
import com.bellerio.http.entity.wish.UserWish;
import com.bellerio.http.entity.wish.Wish;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.utils.LengthInputFilter;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.preferences.FirstIncensePreferences;
import com.bellerio.view.MeasureListView;
import com.bellerio.wish.adapter.WishListAdapter;
import com.bellerio.wish.entity.God;
import com.bellerio.wish.view.IncenseToast;
import com.bellerio.wish.view.WishCommonDialog;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.TaskRunner;
import com.rj.util.EventStatistics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 许愿页面
 */
public class WriteWishActivity extends CalendarBaseActivity implements OnLimitClickListener {
    public static final String GOD_EXTRA_KEY = "wish_god"; // 神祇
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;
    public static final int MODE_THIRD = 3;
    private God god;
    private MeasureListView wishListView;
    private EditText wishEdit;
    private EditText userEdit;
    /**
     * The same list instance is handed to WishListAdapter in initViews, so showFastWishes clears
     * and refills it rather than replacing it; assigning a new list here would leave the adapter
     * showing stale rows.
     */
    private List<FastWish> fastWishes = new ArrayList<>();
    private WishListAdapter wishAdapter;
    private TextView wordLimitText; // 字数限制显示
    private LinearLayout editLayout;
    private ImageView bgImage;

    private TextView submitButton;  // 提交按钮
    private TextView titleText; // 神祇名称
    private TextView signifyText;   // 神祇解释
    private ImageView godImage; // 神祇图
    private TextView wishTitleText; // 心愿标题

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_wish);
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        // Registration is undone in onDestroy; the pair must stay balanced or the bus keeps a
        // reference to a finished activity.
        EventBus.getDefault().register(this);
        // initViews must run before initData: initData writes into the text and image views and
        // calls showFastWishes, which notifies the adapter created in initViews.
        initViews();
        initData();
        EventStatistics.reportEvent("上香-心愿填写页-曝光");
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty input gets a toast, while short or low-quality input opens the modify dialog instead.
     * For example "ab" fails on length 2, "aaa" fails the same-character check, and "123456" fails
     * the digits check.
     */
    private boolean isWishContentValid() {
        CharSequence content = wishEdit.getText();
        if (TextUtils.isEmpty(content)) {
            IncenseToast.Companion.showStringResource(R.string.wish_edit_wish_empty);
            return false;
        }
        
        // The length check counts UTF-16 chars, so three Chinese characters pass the length rule.
        if (content.length() < 3
                || CalendarUtils.isLetters(content)
                || CalendarUtils.isDigits(content)
                || CalendarUtils.isAllSameChar(content)
                || CalendarUtils.isWhitespaceOnly(content)) {
            showModifyDialog();
            return false;
        }
        return true;
    }
    
    /**
     * Requires at least two characters and only Chinese ones; the upper bound comes from the
     * LengthInputFilter(8) set on this field in initViews, so e.g. a single character or "Li" is
     * rejected with the same invalid-name toast.
     */
    private boolean isUserNameValid() {
        CharSequence name = userEdit.getText();
        if (TextUtils.isEmpty(name)) {
            IncenseToast.Companion.showStringResource(R.string.wish_edit_user_empty);
            return false;
        }
        
        if (name.length() < 2
                || !CalendarUtils.isChineseOnly(name)) {
            IncenseToast.Companion.showStringResource(R.string.wish_edit_user_invalid);
            return false;
        }
        return true;
    }


    /**
     * 获取心愿列表
     */
    private void loadWishes(String godId) {
        // The action is chosen by query parameters appended to the shared base URL.
        String url = ApiList.Companion.getBaseUrl() + "?c=Bless&m=GetWishes";

        String passId = CalendarUserCenterHelper.getLoginPassId(this);
        ApiLoader.Companion.getShareApi()
                .fetchWishList(passId, godId, url)
                .enqueue(new Callback<Response<Wish>>() {
                    @Override
                    public void onResponse(Call<Response<Wish>> call, Response<Wish> response) {
                        // Only a successful response with data changes the page; failures and
                        // empty data leave the cached quick wishes and stored name in place.
                        if (HttpUtils.isSuccess(response)) {
                            Wish data = response.getData();
                            if (data != null) {
                                List<FastWish> fastWishes = data.getFastWishes();
                                if (fastWishes != null) {
                                    showFastWishes(fastWishes);
                                    // refreshEditState overwrites the name box with the stored
                                    // preference name, so it must run before the last wish's user
                                    // name is applied below; that order lets the server's last
                                    // name win.
                                    refreshEditState();
                                }

                                Wish.LastWish lastWish = data.getLastWish();
                                if (lastWish != null) {
                                    String wish = lastWish.getContent();
                                    if (!TextUtils.isEmpty(wish)) {
                                        wishEdit.setText(wish);
                                        // Moves the cursor to the end of the restored wish;
                                        // setText also fires the wish TextWatcher, so the word
                                        // count updates to this text's length.
                                        wishEdit.setSelection(wish.length());
                                    } else {
                                        // 无历史心愿，且在新年活动期间
                                        if (data.getInDateRange() == 1 && data.getHasMadeFirstWish() == -1) {
                                            wishEdit.setHint(R.string.wish_write_new_year_hint);
                                        }
                                    }

                                    String userName = lastWish.getUserName();
                                    if (!TextUtils.isEmpty(userName)) {
                                        userEdit.setText(userName);
                                    }
                                } else {
                                    // 无历史心愿，且在新年活动期间
                                    if (data.getInDateRange() == 1 && data.getHasMadeFirstWish() == -1) {
                                        wishEdit.setHint(R.string.wish_write_new_year_hint);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Response<Wish>> call, Throwable t) {
                    }
                });
    }

    /**
     * 显示快速心愿（最多3条）
     *
     * @param fastWishes 快速心愿列表
     */
    private void showFastWishes(List<FastWish> fastWishes) {
        // A null or empty list returns early and keeps whatever rows are already shown, so an
        // empty server list does not clear the cached suggestions.
        if (fastWishes == null || fastWishes.isEmpty()) {
            return;
        }

        // Sorts the caller's list in place by FastWish's natural order, then keeps the first
        // three; e.g. five sorted items leave items 0 to 2 in the adapter.
        Collections.sort(fastWishes);
        this.fastWishes.clear();
        if (fastWishes.size() > 3) {
            this.fastWishes.addAll(fastWishes.subList(0, 3));
        } else {
            this.fastWishes.addAll(fastWishes);
        }
        if (wishAdapter != null) {
            wishAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        // Cached quick wishes are shown immediately so the list is not empty while the network
        // request is pending.
        List<FastWish> list = WishDataManager.WishCache.loadFastWishes(this);
        showFastWishes(list);

        // 神祇
        Intent intent = getIntent();
        if (intent != null) {
            // The god is read back with getSerializableExtra under the key that startWithGod puts
            // into the launch map; if it is missing, god stays null and nothing below runs, and
            // submitWish later returns at once.
            god = (God) intent.getSerializableExtra(GOD_EXTRA_KEY);
        }
        // 页面展示
        if (god != null) {
            titleText.setText(god.getName());
            // The meaning text is converted with toVerticalText and the view is hidden when the
            // result is empty, so no blank column is left.
            String signify = CalendarUtils.toVerticalText(god.getSignify());
            if (!TextUtils.isEmpty(signify)) {
                signifyText.setText(signify);
                signifyText.setVisibility(View.VISIBLE);
            } else {
                signifyText.setVisibility(View.GONE);
            }

            // A remote icon URL is preferred; without one the god image is loaded from a local
            // file by god id. Both use the default drawable on load error, and the catch covers
            // exceptions thrown while setting up the request.
            try {
                // 通过链接获取图片
                if (!TextUtils.isEmpty(god.getIcon())) {
                    Glide.with(this).load(god.getIcon())
                            .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default)).into(godImage);
                } else {
                    // 加载本地图片，失败时显示默认图片
                    File file = WishDataManager.WishResourceManager.getGodFile(god.getId());
                    Glide.with(this).load(file).apply(RequestOptions.errorOf(R.drawable.wish_main_god_default)).into(godImage);
                }
            } catch (Exception e) {
                godImage.setImageResource(R.drawable.wish_main_god_default);
            }

            wishTitleText.setText(getString(R.string.wish_write_wish_title, god.getName()));
            // Called last, after the views are filled, because its callback writes into the same
            // views.
            loadWishes(god.getId());
        }

    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text_view);
        godImage = (ImageView) findViewById(R.id.wish_write_god_detail_god_image);
        signifyText = (TextView) findViewById(R.id.wish_write_god_detail_signify);
        wishTitleText = (TextView) findViewById(R.id.wish_write_god_wish_title);

        editLayout = (LinearLayout) findViewById(R.id.ll_wish_edit_layout);
        userEdit = (EditText) findViewById(R.id.edit_user);
        // Caps the name length at 8 through LengthInputFilter; isUserNameValid enforces the lower
        // bound of 2 at submit time.
        userEdit.setFilters(new InputFilter[]{new LengthInputFilter(8)}); // 最多8个字符
        wishEdit = (EditText) findViewById(R.id.edit_wish);
        wordLimitText = (TextView) findViewById(R.id.text_word_limit);
        wishListView = (MeasureListView) findViewById(R.id.wish_listview);

        wishAdapter = new WishListAdapter(this, fastWishes);
        wishListView.setAdapter(wishAdapter);

        submitButton = (TextView) findViewById(R.id.wish_submit);

        bgImage = (ImageView) findViewById(R.id.iv_bg);
        // 从缓存中取值
        NewBlessTabEntity.PrayScene prayScene = CacheStore.getCache("cache_key_pray_scene", NewBlessTabEntity.PrayScene.class);
        if (prayScene != null) {
            ImageLoader2.loadImage(this, prayScene.getImageUrl(), bgImage, R.drawable.bless_tab_wall_bg);
        }

        bindEvent();

        // Sets the visible and enabled state and pre-fills the name from preferences before any
        // network data arrives.
        refreshEditState();
    }

    private void bindEvent() {
        // Back and submit both go through DebouncedClickListener wrapping this activity, so both
        // end in onClick below and rapid repeat taps are filtered.
        findViewById(R.id.title_back).setOnClickListener(new DebouncedClickListener(this));
        submitButton.setOnClickListener(new DebouncedClickListener(this));
        userEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 用户名输入框获取焦点，光标定位到尾部
        userEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The cursor move is posted 50 ms later on the main thread rather than done
                    // inside the focus callback, so the name cursor ends at the end of the text.
                    TaskRunner.runOnMainThreadDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userEdit.setSelection(userEdit.length());
                        }
                    }, 50L);
                }
            }
        });

        wishEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    int len = s.length();
                    // The counter shows the current character count through the wish_word_limit
                    // format, e.g. 12 typed characters format the string with 12.
                    wordLimitText.setText(getResources().getString(R.string.wish_word_limit, len));
                }
            }
        });

        // 快速心愿部分交互
        wishAdapter.setOnWishClickListener(new WishListAdapter.OnWishClickListener() {

            @Override
            public void onWishClick(View wishView) {
                if (fastWishes != null) {
                    // Assumes the clicked row view is a TextView; its text is appended, so tapping
                    // two suggestions joins them one after the other.
                    CharSequence wish = ((TextView) wishView).getText();
                    if (!TextUtils.isEmpty(wish)) {
                        // 将点击的快速心愿追加到心愿输入框末尾
                        wishEdit.append(wish);
                    }
                }
                EventStatistics.reportEvent("上香-心愿填写页-快速心愿");
            }

            @Override
            public void onWishBlankClick(View blankV) {
                // A tap on empty space in the list only closes the keyboard.
                AppUtils.hideKeyboard(WriteWishActivity.this, wishEdit);
            }
        });

        // Tapping the scroll area outside the inputs closes the keyboard, also debounced.
        findViewById(R.id.ll_scroll_layout).setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideKeyboard(WriteWishActivity.this, wishEdit);
            }
        }));
    }

    /**
     * Bundles the god and its source tag into a map for CalendarUtils.startActivity; the god key
     * is the one initData reads.
     */
    private static void startWithGod(Context context, God god, String source) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(WriteWishActivity.GOD_EXTRA_KEY, god);
        map.put("sourceFrom", source);
        CalendarUtils.startActivity(context, WriteWishActivity.class, map);
    }

    public static void start(Context context, String godId, String source) {
        // A null context or empty god id opens nothing. A cached lookup that finds no god still
        // opens the page, which then shows no god and cannot submit.
        if (context == null || TextUtils.isEmpty(godId)) {
            return;
        }
        God god = WishDataManager.WishCache.getGodById(context, godId);
        startWithGod(context, god, source);
    }

    private void submitWish() {
        // Checks run in order and stop at the first failure, so only one message shows; the name
        // is not checked while the wish text is invalid.
        if (god == null
                || !isWishContentValid()
                || !isUserNameValid()) {
            return;
        }

        UserWish userWish = new UserWish();
        // The id "0" is placed on the local object; only the user name and content are sent in the
        // request below.
        userWish.setId("0");
        userWish.setUserName(userEdit.getText().toString());
        userWish.setContent(wishEdit.getText().toString());

        if (god != null) {
            // Each callback path calls dismissLoading first, so the loading view closes on
            // success, on error and on network failure.
            showLoading(getString(R.string.loading_tip), false);

            String passId = CalendarUserCenterHelper.getLoginPassId(this);
            String url = ApiList.Companion.getBaseUrl() + "?c=Bless&m=wish";
            ApiLoader.Companion.getShareApi()
                    .sendUserWish(passId, god.getId(), userWish.getUserName(), userWish.getContent(), url)
                    .enqueue(new Callback<Response<UserWish>>() {
                        @Override
                        public void onResponse(Call<Response<UserWish>> call, Response<UserWish> response) {
                            dismissLoading();
                            if (response != null) {
                                // Success needs all three: a success response, non-null data and a
                                // data status of 1. Anything else is treated as a rejection.
                                if (HttpUtils.isSuccess(response)
                                        && response.getData() != null
                                        && response.getData().getStatus() == 1) {
                                    if (userEdit != null && !TextUtils.isEmpty(userEdit.getText())) {
                                        // Stores the submitted name so refreshEditState pre-fills
                                        // it next time this page opens.
                                        FirstIncensePreferences.INSTANCE.setWishUserName(userEdit.getText().toString());
                                    }
                                    IncenseToast.Companion.showStringResource(R.string.wish_write_success);
                                    finish();
                                } else {
                                    // 错误码2301时显示修改心愿弹窗
                                    if (response.getCode() == 2301) {
                                        showModifyDialog();
                                    } else {
                                        IncenseToast.Companion.showText(response.getMsg());
                                    }
                                }
                            } else {
                                // A null response is reported the same way as a transport failure.
                                IncenseToast.Companion.showNetworkError();
                            }
                        }

                        @Override
                        public void onFailure(Call<Response<UserWish>> call, Throwable t) {
                            dismissLoading();
                            IncenseToast.Companion.showNetworkError();
                        }
                    });
        }
    }

    /**
     * 刷新编辑状态
     */
    private void refreshEditState() {
        // Also resets the name box to the stored preference name, discarding any text the user has
        // typed so far.
        wishListView.setVisibility(View.VISIBLE);
        editLayout.setEnabled(true);
        String userName = FirstIncensePreferences.INSTANCE.getWishUserName();
        userEdit.setText(userName);
        wishEdit.setEnabled(true);
        wordLimitText.setVisibility(View.VISIBLE);
    }

    private void showModifyDialog() {
        // A new dialog is built on each call; its button only moves the cursor to the end of the
        // wish text and reports an event so the user can edit it.
        WishCommonDialog modifyDialog = new WishCommonDialog(this);
        modifyDialog.setMessage(getString(R.string.wish_modify_msg));
        modifyDialog.setButtonText(getString(R.string.wish_modify));
        modifyDialog.setCancelable(true);
        modifyDialog.setOnDialogClickListener(new WishCommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(@OooO0o_2 WishCommonDialog dialog) {
                wishEdit.setSelection(wishEdit.length());
                EventStatistics.reportEvent("文本不规范弹窗-修改心愿-点击");
            }
        });
        modifyDialog.show();
    }

    @Override
    public void onClick(View v) {
        // The submit event is reported after submitWish returns, so it is counted even when
        // validation stops the submission.
        switch (v.getId()) {
            case R.id.wish_submit:
                submitWish();
                EventStatistics.reportEvent("上香-心愿填写页-下一步");
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

}
