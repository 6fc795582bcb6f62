/*
 * Lets the user write or resume a wish addressed to one god before moving on to choose incense.
 * The static launch helpers pack the god, wish type, optional existing wish, thing id and source
 * into extras, and loadGodFromIntent reads them back, shows the god, and asks the server for its
 * latest wish data. The server reply can replace userWish, settles wishType and drives
 * refreshViews, which fills the name and content fields. Submitting first validates locally, then
 * sends the text to a sensitive-word check. Only a 200 reply saves the name and either submits a
 * free wish, returns the wish as a result, or opens SelectIncenseActivity.
 */
package com.hs.calendar.wish;

import android.app.Activity;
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
import com.hs.calendar.event2.FlagHolder;
import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.data.XqlmDataManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.FirstIncenseConfig;
import com.hs.calendar.http.entity.wish.LatestWishInfo;
import com.hs.calendar.http.entity.wish.UserWish;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.prefs.FirstIncensePrefs;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.MaxLengthFilter;
import com.hs.calendar.view.MeasureListView;
import com.hs.calendar.wish.adapter.WishListAdapter;
import com.hs.calendar.wish.data.FirstIncenseManager;
import com.hs.calendar.wish.data.WishDataStore;
import com.hs.calendar.wish.data.WishNetwork;
import com.hs.calendar.wish.data.WishResourceManager;
import com.hs.calendar.wish.entity.God;
import com.hs.calendar.wish.entity.Wish;
import com.hs.calendar.wish.view.IncenseToast;
import com.hs.calendar.wish.view.WishCommonDialog;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.bean.Response;
import com.rj.util.log.StatisticReporter;
import com.rj.util.thread.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WriteWishActivity extends CalendarBaseActivity implements OnLimitClickListener {
    /**
     * These extra keys are written by launch and read by loadGodFromIntent, so a key renamed on
     * one side must be renamed on the other.
     */
    public static final String EXTRA_WISH_NEW_USER = "wish_new_user";
    public static final String EXTRA_WISH_TYPE = "wish_type";
    public static final String EXTRA_WISH_GOD = "wish_god";
    public static final String EXTRA_WISH_THING_ID = "wish_thing_id";
    public static final String EXTRA_WISH_CONTENT = "wish_content";
    // 编辑心愿
    public static final int TYPE_EDIT = 1;
    // 续写心愿
    public static final int TYPE_CONTINUE = 2;
    // 撰写新心愿
    public static final int TYPE_NEW = 3;
    /**
     * Read from the intent; when true, a successful check submits a free wish directly instead of
     * going on to incense selection.
     */
    private boolean newUser;
    /**
     * Starts at 0, which matches no case in refreshViews, until the intent is read. The text
     * watchers drop it to TYPE_NEW as soon as the name or content differs from userWish.
     */
    private int wishType;
    private God god;
    /**
     * The wish being edited or continued: first from the intent, then possibly replaced by the
     * server's wish. While it is null after a load, wishType is forced to TYPE_NEW.
     */
    private UserWish userWish;
    private TextView titleText;
    private ImageView godImage;
    private TextView signifyText;
    private TextView wishTitleText;
    private LinearLayout wishEditLayout;
    private EditText userNameEdit;
    private TextView wordLimitText;
    private EditText wishEdit;
    private MeasureListView wishListView;
    private TextView submitButton;
    /**
     * Backs wishListAdapter directly, so showTopWishes changes this same list in place rather than
     * assigning a new one.
     */
    private List<Wish> wishes = new ArrayList<>();
    private WishListAdapter wishListAdapter;
    /**
     * Read from the "page_down" extra and 0 when absent. The value 3 selects other statistics
     * events and makes a successful submit return the wish as the activity result.
     */
    private int pageFrom;
    private LatestWishInfo latestWishInfo;          //服务端数据
    /**
     * The server's own wish for this god; it is copied into userWish only when both its id and
     * content are non-empty.
     */
    private UserWish myWish;
    /**
     * todayFreeStatus, todayTaskStatus and defaultIncenseId keep their defaults (0, 0, null) until
     * a 200 load supplies them, and are forwarded unchanged to SelectIncenseActivity.
     */
    private int todayFreeStatus;
    private int todayTaskStatus;
    private String defaultIncenseId;
    private String thingId;
    private String sourceFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_wish);

        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        EventBus.getDefault().register(this);

        pageFrom = getIntent().getIntExtra("page_down", 0);

        // initViews must run first: loadGodFromIntent fills views and the adapter's list, and
        // updateHint returns early while wishEdit is null.
        initViews();
        loadGodFromIntent();

        updateHint();

        if (pageFrom == 3) {
            StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u5fc3\u613f\u586b\u5199\u9875-\u66dd\u5149");
        } else {
            StatisticReporter.reportEvent("\u4e0a\u9999-\u5fc3\u613f\u586b\u5199\u9875-\u66dd\u5149");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        pageFrom = 0;
        // Pairs with the register call in onCreate so events stop arriving once the activity is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called once from initViews after every view and the adapter exist. Both click targets are
     * wrapped in LimitClickWrapper and routed to onClick.
     */
    private void bindEvent() {
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(this));
        submitButton.setOnClickListener(new LimitClickWrapper(this));

        userNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 用户名修改的时候标记为全新的许愿
                if (userWish != null && !TextUtils.equals(userWish.getUserName(), s)) {
                    wishType = TYPE_NEW;
                }
            }
        });

        userNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Moving the cursor is deferred 50 ms so it runs after the focus change
                    // finishes rather than inside it. For example, a field holding "ab" ends with
                    // the cursor at index 2.
                    ThreadUtils.runOnMainDelayed(new Runnable() {
                        @Override
                        public void run() {
                            userNameEdit.setSelection(userNameEdit.length());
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
                    int count = s.length();
                    // The counter shows the current length through a format string, e.g. 12
                    // characters typed gives the resource text formatted with 12.
                    wordLimitText.setText(getResources().getString(R.string.wish_word_limit, count));
                }
                // 心愿内容修改的时候标记为全新的许愿
                if (userWish != null && !TextUtils.equals(userWish.getContent(), s)) {
                    wishType = TYPE_NEW;
                }
            }
        });

        wishListAdapter.setOnWishClickListener(new WishListAdapter.OnWishClickListener() {
            @Override
            public void onWishClick(View view) {
                if (wishes != null) {
                    CharSequence wishContent = ((TextView) view).getText();
                    if (!TextUtils.isEmpty(wishContent)) {
                        // The tapped row's text is appended, not substituted, so tapping two quick
                        // wishes in turn joins both in the field.
                        wishEdit.append(wishContent);
                    }
                }
                StatisticReporter.reportEvent("\u4e0a\u9999-\u5fc3\u613f\u586b\u5199\u9875-\u5feb\u901f\u5fc3\u613f");
            }

            @Override
            public void onWishBlankClick(View view) {
                FileUtils.hideSoftInput(WriteWishActivity.this, wishEdit);
            }
        });

        findViewById(R.id.ll_scroll_layout).setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // 点空白处隐藏键盘
                FileUtils.hideSoftInput(WriteWishActivity.this, wishEdit);
            }
        }));
    }

    /**
     * Optional extras are added only when present: thingId only when non-empty, the wish only when
     * non-null. This lets loadGodFromIntent use hasExtra to tell whether a wish was passed.
     */
    public static void launch(Context activity, boolean newUser, God god, int type, UserWish wish, String thingId, String sourceFrom) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(EXTRA_WISH_NEW_USER, newUser);
        params.put(EXTRA_WISH_TYPE, type);
        params.put(EXTRA_WISH_GOD, god);
        if (!TextUtils.isEmpty(thingId)) {
            params.put(EXTRA_WISH_THING_ID, thingId);
        }
        if (wish != null) {
            params.put(EXTRA_WISH_CONTENT, wish);
        }
        params.put("sourceFrom", sourceFrom);
        CalendarUtils.startActivity(activity, WriteWishActivity.class, params);
    }

    public static void launchNewWish(Context activity, God god, int type, String thingId, String sourceFrom) {
        launch(activity, false, god, type, null, thingId, sourceFrom);
    }

    public static void launchByGodId(Context activity, String godId, int type, String sourceFrom) {
        if (activity == null || TextUtils.isEmpty(godId)) {
            return;
        }
        // The god is looked up locally by id; if the lookup returns null, the activity still opens
        // but loadGodFromIntent skips the god display and the server load.
        launchNewWish(activity, WishDataStore.getGodById(activity, godId), type, "", sourceFrom);
    }

    public static void launchEditWish(Context activity, God god, UserWish wish, int type, String sourceFrom) {
        launch(activity, false, god, type, wish, "", sourceFrom);
    }

    public static void launchByGodIdAndUser(Context activity, boolean newUser, String godId, String sourceFrom) {
        if (activity != null && !TextUtils.isEmpty(godId)) {
            launch(activity, newUser, WishDataStore.getGodById(activity, godId), TYPE_NEW, null, "", sourceFrom);
        }
    }

    /**
     * Called first from initViews, while wishType is still 0 and no case matches, and then after
     * each latest-wish load settles wishType.
     */
    private void refreshViews() {
        switch (wishType) {
            case TYPE_EDIT:
            case TYPE_CONTINUE:
                wishListView.setVisibility(View.VISIBLE);
                wishEditLayout.setEnabled(true);
                wishEdit.setEnabled(true);
                wordLimitText.setVisibility(View.VISIBLE);
                if (userWish != null) {
                    // 优先用心愿里的用户名，为空时再用本地存的
                    String wishUserName = userWish.getUserName();
                    // A stored name that differs from the wish's own name fires the name watcher
                    // and switches wishType to TYPE_NEW. That happens when the wish's name is
                    // empty but the locally saved one is not.
                    if (TextUtils.isEmpty(wishUserName)) {
                        wishUserName = FirstIncensePrefs.INSTANCE.getWishUserName();
                    }
                    if (!TextUtils.isEmpty(wishUserName)) {
                        userNameEdit.setText(wishUserName);
                    }
                    // Content is filled only while the field is empty, so text typed before the
                    // server replied is not overwritten.
                    if (!TextUtils.isEmpty(userWish.getContent()) && TextUtils.isEmpty(wishEdit.getText())) {
                        wishEdit.setText(userWish.getContent());
                        wishEdit.setSelection(wishEdit.getText().length());
                    }
                }
                break;
            case TYPE_NEW:
                wishListView.setVisibility(View.VISIBLE);
                wishEditLayout.setEnabled(true);
                userNameEdit.setText(FirstIncensePrefs.INSTANCE.getWishUserName());
                // Unlike the edit branch, this overwrites whatever is in the field, with the wish
                // content or with an empty string when there is no wish.
                wishEdit.setText(userWish == null ? "" : userWish.getContent());
                wishEdit.setEnabled(true);
                wordLimitText.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Also called from the event subscriber, hence the null guard. The default hint is used when
     * the feature switch is off or the config item or its hint is missing or empty.
     */
    private void updateHint() {
        if (null == wishEdit) {
            return;
        }
        if (!SwitchPrefs.LocationServiceChecker.isFirstIncenseEnabled()) {
            wishEdit.setHint(R.string.wish_write_hint);
            return;
        }

        FirstIncenseConfig.ConfigItem configItem = FirstIncenseManager.INSTANCE.getConfigItem();
        if (configItem != null && !TextUtils.isEmpty(configItem.getWishHint())) {
            wishEdit.setHint(configItem.getWishHint());
        } else {
            wishEdit.setHint(R.string.wish_write_hint);
        }
    }

    private void loadGodFromIntent() {
        // 先展示本地心愿数据
        List<Wish> defaultWishes = WishDataStore.loadWishes(this);
        showTopWishes(defaultWishes);

        Intent intent = getIntent();
        if (intent != null) {
            newUser = intent.getBooleanExtra(EXTRA_WISH_NEW_USER, false);
            // A missing type defaults to TYPE_NEW.
            wishType = intent.getIntExtra(EXTRA_WISH_TYPE, TYPE_NEW);
            god = (God) intent.getSerializableExtra(EXTRA_WISH_GOD);
            thingId = intent.getStringExtra(EXTRA_WISH_THING_ID);
            if (intent.hasExtra(EXTRA_WISH_CONTENT)) {
                userWish = (UserWish) intent.getSerializableExtra(EXTRA_WISH_CONTENT);
            }
            sourceFrom = intent.getStringExtra("sourceFrom");
        }
        if (god != null) {
            titleText.setText(god.getName());
            String signifyV = CalendarUtils.toVerticalText(god.getSignify());
            if (!TextUtils.isEmpty(signifyV)) {
                signifyText.setText(signifyV);
                signifyText.setVisibility(View.VISIBLE);
            } else {
                signifyText.setVisibility(View.GONE);
            }

            // Any exception while starting the image load falls back to the default drawable. The
            // same drawable is also set as Glide's error image for failed loads.
            try {
                if (!TextUtils.isEmpty(god.getIcon())) {
                    Glide.with(this).load(god.getIcon())
                            .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                            .into(godImage);
                } else {
                    File godImageFile = WishResourceManager.getGodImage(god.getId());
                    Glide.with(this)
                            .load(godImageFile)
                            .apply(RequestOptions.errorOf(R.drawable.wish_main_god_default))
                            .into(godImage);
                }
            } catch (Exception e) {
                godImage.setImageResource(R.drawable.wish_main_god_default);
            }
            wishTitleText.setText(getString(R.string.wish_write_wish_title, god.getName()));
            if (wishType == TYPE_NEW) {
                loadLatestWish(god.getId(), true);
            } else if (wishType == TYPE_EDIT) {
                loadLatestWish(god.getId(), false);
            } else {
                // Continuing asks the server with the continue flag only when the passed wish has
                // both an id and content; otherwise it is sent as false, like an edit.
                boolean canContinue = userWish != null && !TextUtils.isEmpty(userWish.getId()) && !TextUtils.isEmpty(userWish.getContent());
                loadLatestWish(god.getId(), canContinue);
            }

        }
    }

    /**
     * Null or empty input leaves the current list untouched, so an empty server list keeps the
     * local defaults. Collections.sort reorders the caller's list in place using Wish's natural
     * order; with five wishes, the first three after sorting are kept.
     */
    private void showTopWishes(List<Wish> wishArr) {
        // 最多展示前三条
        if (wishArr != null && !wishArr.isEmpty()) {
            Collections.sort(wishArr);
            wishes.clear();
            if (wishArr.size() > 3) {
                wishes.addAll(wishArr.subList(0, 3));
            } else {
                wishes.addAll(wishArr);
            }
            if (wishListAdapter != null) {
                wishListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Each path through the callback, including a non-200 code or a null response, ends by
     * settling wishType and calling refreshViews.
     */
    private void loadLatestWish(String godId, boolean canContinue) {
        WishNetwork.getLatestWish(this, godId, canContinue, new Callback<Response<LatestWishInfo>>() {
            @Override
            public void onResponse(Call<Response<LatestWishInfo>> call, Response<LatestWishInfo> response) {
                if (response != null) {
                    // A non-200 code only shows the server message. It still falls through to the
                    // null check below, so wishType becomes TYPE_NEW if no wish was passed in.
                    if (response.getCode() != 200) {
                        IncenseToast.Companion.showToast(response.getMsg());
                    } else {
                        // 拉取返回最新的心愿列表
                        latestWishInfo = response.getData();
                        if (null != latestWishInfo) {
                            todayFreeStatus = latestWishInfo.getTodayFreeStatus();
                            todayTaskStatus = latestWishInfo.getTodayTaskStatus();
                            final List<Wish> wishArr = latestWishInfo.getGodWishList();
                            defaultIncenseId = latestWishInfo.getDefaultIncenseId();
                            // 这里wishList字段和内容对应不上
                            myWish = latestWishInfo.getWishList();
                            if (null != myWish &&
                                    !TextUtils.isEmpty(myWish.getContent()) &&
                                    !TextUtils.isEmpty(myWish.getId())) {
                                userWish = myWish;
                            }

                            //快速许愿展示后端数据
                            showTopWishes(wishArr);
                        }
                    }
                }
                if (userWish == null) {
                    wishType = TYPE_NEW;
                }
                refreshViews();
            }

            @Override
            public void onFailure(Call<Response<LatestWishInfo>> call, Throwable t) {
                // On network failure any wish passed in is ignored for the type: the page switches
                // to a fresh wish.
                wishType = TYPE_NEW;
                refreshViews();
            }
        });
    }

    /**
     * Does nothing without a god. The && stops at the first failed check, so at most one message
     * or dialog is shown per tap.
     */
    private void submitWish() {
        if (god == null) {
            return;
        }
        if (validateContent() && validateUserName()) {
            final UserWish wish = new UserWish();
            // For edit or continue, all three values come from userWish rather than the fields.
            // This relies on the watchers having set TYPE_NEW whenever the fields were changed.
            if (wishType != TYPE_NEW && userWish != null) {
                // 续写
                wish.setId(userWish.getId());
                wish.setUserName(userWish.getUserName());
                wish.setContent(userWish.getContent());
            } else {
                // Id "0" is what a brand-new wish is sent with, both to the check here and to
                // whatever follows.
                wish.setId("0");
                wish.setUserName(userNameEdit.getText().toString());
                wish.setContent(wishEdit.getText().toString());
            }
            showLoading(getString(R.string.loading_tip), false);
            String host = ApiList.Companion.getHostUrl() + "/api/wish/checkSesitiveWord";
            ApiProvider.Companion.getApiList()
                    .checkSesWord(CalendarUserCenterHelper.getPassId(this), god.getId(), wish.getUserName(), wish.getId(), wish.getContent(), XqlmDataManager.buildCommonParams(), host)
                    .enqueue(new Callback<Response<Objects>>() {
                        @Override
                        public void onResponse(Call<Response<Objects>> call, Response<Objects> response) {
                            // The loading dialog is dismissed before any branch, including the
                            // silent return on a null response.
                            dismissLoading();
                            if (response == null) {
                                return;
                            }

                            int code = response.getCode();
                            // This code shows the same modify dialog that local validation uses,
                            // instead of a toast with the server message.
                            if (code == 2301) {
                                showModifyDialog();
                                return;
                            }
                            if (code != 200) {
                                IncenseToast.Companion.showToast(response.getMsg());
                                return;
                            }

                            if (userNameEdit != null && !TextUtils.isEmpty(userNameEdit.getText())) {
                                // The name is saved only after the check passes, so the next
                                // TYPE_NEW page starts with it.
                                FirstIncensePrefs.INSTANCE.setWishUserName(userNameEdit.getText().toString());
                            }
                            if (god != null) {
                                if (newUser) {
                                    WishNetwork.submitFreeWish(WriteWishActivity.this, god.getId(), wish, sourceFrom);
                                } else {
                                    if (pageFrom == 3) {
                                        // The wish goes back to the caller as the result under
                                        // EXTRA_WISH_CONTENT and this page closes.
                                        Intent intent = new Intent();
                                        intent.putExtra(EXTRA_WISH_CONTENT, wish);
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    } else {
                                        // The status and incense values come from the last
                                        // successful load; if it never succeeded they are 0 and
                                        // null.
                                        HashMap<String, Object> params = new HashMap<>();
                                        params.put("wish_god_id", god.getId());
                                        if (!TextUtils.isEmpty(thingId)) {
                                            params.put("wish_thing_id", thingId);
                                        }
                                        params.put("wish_content", wish);
                                        params.put("wish_today_free_status", todayFreeStatus);
                                        params.put("wish_today_task_status", todayTaskStatus);
                                        params.put("wish_default_incense", defaultIncenseId);
                                        params.put("wish_type", wishType);
                                        params.put("sourceFrom", sourceFrom);
                                        SelectIncenseActivity.start(WriteWishActivity.this, params);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Response<Objects>> call, Throwable t) {
                            dismissLoading();
                            IncenseToast.Companion.showNetworkError();
                        }
                    });
        }
    }

    /**
     * Has no cancel button. Confirming only moves the cursor to the end of the wish text so the
     * user can keep editing.
     */
    private void showModifyDialog() {
        WishCommonDialog dialog = new WishCommonDialog(this);
        dialog.setContent(getString(R.string.wish_modify_msg));
        dialog.setConfirmText(getString(R.string.wish_modify));
        dialog.setShowCancel(false);
        dialog.setOnConfirmClickListener(new WishCommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(@NotNull WishCommonDialog dialog) {
                wishEdit.setSelection(wishEdit.length());
                StatisticReporter.reportEvent("\u6587\u672c\u4e0d\u89c4\u8303\u5f39\u7a97-\u4fee\u6539\u5fc3\u613f-\u70b9\u51fb");
            }
        });
        dialog.showDialog();
    }

    private boolean validateContent() {
        CharSequence input = wishEdit.getText();
        if (TextUtils.isEmpty(input)) {
            IncenseToast.Companion.showStringRes(R.string.wish_edit_wish_empty);
            return false;
        }
        // Each of the four CalendarUtils predicates that returns true rejects the text, as does
        // any length below 3. For example "ab" has length 2 and opens the modify dialog rather
        // than a toast.
        if (input.length() < 3 || CalendarUtils.isLetters(input) || CalendarUtils.isDigits(input)
                || CalendarUtils.isSameChar(input) || CalendarUtils.isBlank(input)) {
            showModifyDialog();
            return false;
        }
        return true;
    }

    private boolean validateUserName() {
        CharSequence input = userNameEdit.getText();
        if (TextUtils.isEmpty(input)) {
            IncenseToast.Companion.showStringRes(R.string.wish_edit_user_empty);
            return false;
        }

        // A name must be at least 2 characters and pass isChineseOnly. Together with the filter
        // set in initViews, this bounds what is accepted.
        if (input.length() < 2 || !CalendarUtils.isChineseOnly(input)) {
            IncenseToast.Companion.showStringRes(R.string.wish_edit_user_invalid);
            return false;
        }
        return true;
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.title_text_view);
        godImage = (ImageView) findViewById(R.id.wish_write_god_detail_god_image);
        signifyText = (TextView) findViewById(R.id.wish_write_god_detail_signify);
        wishTitleText = (TextView) findViewById(R.id.wish_write_god_wish_title);
        wishEditLayout = (LinearLayout) findViewById(R.id.ll_wish_edit_layout);
        userNameEdit = (EditText) findViewById(R.id.edit_user);
        // MaxLengthFilter is given 8, so the name field's input is limited by that filter and not
        // only by validation at submit time.
        userNameEdit.setFilters(new InputFilter[]{new MaxLengthFilter(8)});
        wishEdit = (EditText) findViewById(R.id.edit_wish);
        wordLimitText = (TextView) findViewById(R.id.text_word_limit);
        wishListView = (MeasureListView) findViewById(R.id.wish_listview);
        // The adapter is built over the shared wishes list, which is why showTopWishes only needs
        // to call notifyDataSetChanged.
        wishListAdapter = new WishListAdapter(this, wishes);
        wishListView.setAdapter(wishListAdapter);
        submitButton = (TextView) findViewById(R.id.wish_submit);

        bindEvent();
        refreshViews();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.title_back) {
            finish();
        } else if (vId == R.id.wish_submit) {
            submitWish();
            // The submit event is reported on every tap, whatever the outcome, because submitWish
            // returns before validation messages or the network reply are known.
            if (pageFrom == 3) {
                StatisticReporter.reportEvent("\u7948\u798f\u9996\u9875-\u5fc3\u613f\u586b\u5199\u9875-\u4e0b\u4e00\u6b65-\u70b9\u51fb");
            } else {
                StatisticReporter.reportEvent("\u4e0a\u9999-\u5fc3\u613f\u586b\u5199\u9875-\u4e0b\u4e00\u6b65");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstSencesEvent(FlagHolder flagHolder) {
        // The event can arrive while the activity is being torn down, so the hint is refreshed
        // only while isActivityAlive reports the activity as alive.
        if (!ActivityStateKt.isActivityAlive(this)) {
            return;
        }
        updateHint();
    }
}
