/*
 * Lets a logged-in user edit a profile (name, gender, birthday and avatar, plus birth time,
 * profession and marital state in card mode) and upload it to the server. The launch helpers put a
 * mode value into the Intent, and onCreate reads it before binding views and listeners and filling
 * them from the stored UserInformation. Every edit writes straight into userInfo, while
 * originalUserInfo keeps the loaded profile for comparison. Mode 0 ends with a start-fortune
 * button that uploads and then opens FortuneActivity. Mode 1 shows a ganzhi card and a save button
 * that stores the profile locally, refetches fortune data when something changed, and uploads. A
 * successful upload stores the server's copy, posts EventBus events and finishes the screen.
 */
package com.hs.calendar.activity;

import com.bellerio.activity.FortuneActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.calendar.event2.StringHolder;
import com.hs.calendar.event2.UserInfoUploadedEvent;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.reminder.TaskLauncher;
import com.hs.calendar.R;
import com.hs.calendar.app.CalendarBaseActivity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.http.api.ApiList;
import com.hs.calendar.http.api.ApiProvider;
import com.hs.calendar.http.entity.tab.FortuneTabEntity;
import com.hs.calendar.http.entity.user.UploadInfoResponse;
import com.hs.calendar.huang.HuangLiUtils;
import com.hs.calendar.statistics.AnalyzeEventName;
import com.hs.calendar.statistics.Analytics;
import com.hs.calendar.user.CalendarUserCenterHelper;
import com.hs.calendar.utils.NoviceGuidanceUtil;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.utils.PictureEngineFactory;
import com.hs.calendar.utils.ImageLoadUtils;
import com.hs.calendar.utils.prefs.SwitchPrefs;
import com.hs.calendar.utils.NumberParser;
import com.hs.calendar.utils.CalendarUtils;
import com.hs.calendar.utils.MaxLengthFilter;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.BitmapUtils;
import com.hs.calendar.utils.NetworkUtils;
import com.hs.calendar.view.AlertTimePicker;
import com.hs.calendar.view.ChooseImageDialog;
import com.hs.calendar.view.OneWheelPicker;
import com.hs.calendar.view.TabSelectorView;
import com.hs.calendar.view.TwoWheelPicker;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.Callback;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInformationActivity extends CalendarBaseActivity implements OnLimitClickListener {

    /**
     * Mode values for pageType. Only readIntentData compares pageType with this constant, to build
     * the picker arrays; the rest of the code tests the literals 0 and 1, so those literals and
     * these two constants must stay in step.
     */
    private static final int TYPE_BUSINESS_CARD = 1;
    public static final int TYPE_PERSONAL_INFO = 0;
    /**
     * Working profile that every listener edits in place. It is non-null from readIntentData on,
     * because a fresh UserInformation replaces a missing stored one.
     */
    private UserInformation userInfo;
    /**
     * Baseline read separately from storage. saveBusinessCard compares it with equals and
     * notifyChangedFields with equalsAll; it is reloaded from storage after a successful mode-1
     * upload.
     */
    private UserInformation originalUserInfo;
    private String[] professionOptions;
    private String[] marriageOptions;
    /**
     * Built only in mode 1. Index i of hourOptions is i plus the hour suffix for 0..23, and index
     * 24 is the unspecified label; minuteOptions holds 0..59 the same way, with the unspecified
     * label at index 60. Because each label sits at its own value's index, the stored bornHour and
     * bornMinute also serve as wheel indices, with 24 and 60 meaning unspecified.
     */
    private String[] minuteOptions;
    private String[] hourOptions;
    private String[] unspecifiedOption;
    /**
     * One-element array passed by reference to NoviceGuidanceUtil.showGuide. While element 0 is
     * true, onBackPressedSupport ignores back, and the guide's onDismiss sets it false again.
     */
    private boolean[] guideFlags = {false};
    private TextView titleDateText;
    private RelativeLayout businessCardTop;
    private View cardView, cardEmptyView;
    private TextView cardName, cardLunarDate, cardLunarTime;
    private TextView buddhaText, xingxiuText, wuxingText, zodiacText, fortuneText;
    private EditText nameEdit;
    private TabSelectorView genderSelector;
    private TextView birthdayText, bornTimeText, professionText, marriageText;
    private TextView startFortuneButton, saveButton;
    private View fillInfoHintLayout;
    private TextView contactText;
    private ImageView avatarImage, avatarBgImage;
    private TextView statusText;
    private boolean fromTaskList = false;
    private String sourceFrom;
    /**
     * Forwarded to FortuneActivity.FortuneNavigator.open after a successful mode-0 upload from a
     * launch that did not come from the task list.
     */
    private int pageDown = 0;
    private int pageType = 0;
    /**
     * Decides whether fetch callbacks show toasts; see fetchFortuneData.
     */
    private boolean fortuneFetched = false;

    private String lunarBirthday;
    /**
     * Base64 PNG of the last picked avatar, sent as pictureByte. It is cleared after an upload
     * failure and in notifyChangedFields, so it stays null until a new image is picked.
     */
    private String pictureBase64;
    /**
     * Copied from userInfo in refreshViews; the value 3 blocks the avatar dialog.
     */
    private int status;
    /**
     * Fortune data for userInfo. showBusinessCard draws the card only when it is non-null, and it
     * is reread after each successful fetch.
     */
    private FortuneTabEntity.Bazi bazi;

    /**
     * Passes mode 1, which gives the card layout with the save button, not the mode-0
     * start-fortune layout.
     */
    public static void openFillInfo(Context context) {
        startActivity(context, 1, 0, false, null);
    }

    /**
     * Mode 0, with page delivered as page_down and later handed to FortuneActivity.
     */
    public static void startActivityAtPage(Context context, int page) {
        startActivity(context, 0, page, false, null);
    }

    public static void openPersonal(Context context) {
        startActivity(context, 0, 0, false, null);
    }

    /**
     * Users who are not logged in are sent to login, and the activity finishes before any layout
     * is inflated. The three extras are copied into fields and removed, so a later read of this
     * same Intent no longer finds them. readIntentData must run before bindViews, bindListeners
     * and refreshViews, because those branch on pageType and use userInfo and the option arrays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!CalendarUserCenterHelper.isLoggedIn(this)) {
            CalendarUserCenterHelper.requireLogin(this, null);
            finish();
            return;
        }
        setContentView(R.layout.activity_user_information);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isFromTaskList")) {
                fromTaskList = intent.getBooleanExtra("isFromTaskList", false);
                intent.removeExtra("isFromTaskList");
            }
            if (intent.hasExtra("sourceFrom")) {
                sourceFrom = intent.getStringExtra("sourceFrom");
                intent.removeExtra("sourceFrom");
            }
            if (intent.hasExtra("page_down")) {
                pageDown = intent.getIntExtra("page_down", 0);
                intent.removeExtra("page_down");
            }
        }
        setTransparentStatusBar();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        readIntentData(intent);
        bindViews();
        bindListeners();
        refreshViews();
        showNoviceGuide();
    }

    /**
     * Runs only for task-list launches. It hides the keyboard and moves focus to the start-fortune
     * button while the guide overlay is up. Dismissing the guide clears the back-press lock,
     * focuses the name field, opens the keyboard, reports the click and shows a reward hint.
     */
    private void showNoviceGuide() {
        if (fromTaskList) {
            FileUtils.hideSoftInput(this, nameEdit);
            startFortuneButton.requestFocus();
            NoviceGuidanceUtil.showGuide(guideFlags, fromTaskList, "fortune_person", this, findViewById(R.id.ll_guid_content), new NoviceGuidanceUtil.CallBack() {
                @Override
                public void onDismiss() {
                    if (guideFlags != null && guideFlags.length > 0) {
                        guideFlags[0] = false;
                    }
                    nameEdit.requestFocus();
                    FileUtils.showSoftInput(UserInformationActivity.this, nameEdit);
                    StatisticReporter.reportEvent("测周运_新手引导蒙层_填写个人信息点击");
                    ToastUtils.showText("开启运势后，即可获得奖励");
                }
            });
        }
    }

    /**
     * Only the first selected item is used. If decodeBitmap returns null, the method returns
     * before the preview or pictureBase64 changes, so an earlier pick stays queued for upload. The
     * bitmap is recompressed as PNG, for which Android ignores the quality argument, and encoded
     * with Base64.DEFAULT, which wraps the output into lines.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code both picker flows pass to forResult(188) in showAvatarDialog.
        if (resultCode == RESULT_OK && requestCode == 188) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && !selectList.isEmpty()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                Bitmap bm = BitmapUtils.decodeBitmap(selectList.get(0).OooOO0());
                if (bm == null) {
                    return;
                }
                ImageLoadUtils.loadImageFile(this, new File(selectList.get(0).OooOO0()), avatarImage);
                bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
                pictureBase64 = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            }
        }
    }

    /**
     * Back is swallowed while the guide flag is set, so the overlay can only be left through its
     * own dismissal.
     */
    @Override
    public void onBackPressedSupport() {
        if (guideFlags != null && guideFlags.length > 0 && guideFlags[0]) {
            return;
        }
        super.onBackPressedSupport();
    }

    /**
     * All four values go into the extras, even a null sourceFrom. userInformation_type becomes
     * pageType in readIntentData; the other three are read and removed in onCreate.
     */
    public static void startActivity(Context context, int type, int page_down, boolean isFromTaskList, String sourceFrom) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userInformation_type", type);
        params.put("isFromTaskList", isFromTaskList);
        params.put("sourceFrom", sourceFrom);
        params.put("page_down", page_down);
        CalendarUtils.startActivity(context, UserInformationActivity.class, params);
    }

    /**
     * Reads the stored profile twice: once for editing and once as the comparison baseline.
     * Example in mode 1: hourOptions[7] is "7" plus the hour suffix, and hourOptions[24] is the
     * unspecified label.
     */
    private void readIntentData(Intent intent) {
        if (intent != null) {
            pageType = intent.getIntExtra("userInformation_type", 0);
        }
        userInfo = UserInfoManager.getUserInfo(this);
        originalUserInfo = UserInfoManager.getUserInfo(this);
        bazi = FortuneDataManager.getBazi(userInfo);
        if (userInfo == null) {
            userInfo = new UserInformation();
            originalUserInfo = new UserInformation();
        }
        if (pageType == TYPE_BUSINESS_CARD) {
            hourOptions = new String[25];
            for (int i = 0; i < 24; i++) {
                hourOptions[i] = i + getString(R.string.user_hour);
            }
            hourOptions[24] = getString(R.string.user_unspecified);
            minuteOptions = new String[61];
            for (int i = 0; i < 60; i++) {
                minuteOptions[i] = i + getString(R.string.user_minute);
            }
            minuteOptions[60] = getString(R.string.user_unspecified);
            unspecifiedOption = new String[1];
            unspecifiedOption[0] = getString(R.string.user_unspecified);
            professionOptions = this.getResources().getStringArray(R.array.user_professions);
            marriageOptions = this.getResources().getStringArray(R.array.user_marriage_states);
        }
    }

    /**
     * Only looks up views, apart from rendering the contact line from an HTML string resource.
     */
    private void bindViews() {
        titleDateText = (TextView) findViewById(R.id.title_date_text_view);
        businessCardTop = (RelativeLayout) findViewById(R.id.user_information_business_card_top);
        cardView = findViewById(R.id.user_information_card);
        cardEmptyView = findViewById(R.id.user_information_card_empty);
        cardName = (TextView) findViewById(R.id.user_information_card_name);
        cardLunarDate = (TextView) findViewById(R.id.user_information_card_lunar_date);
        cardLunarTime = (TextView) findViewById(R.id.user_information_card_lunar_time);
        buddhaText = (TextView) findViewById(R.id.user_information_buddha);
        xingxiuText = (TextView) findViewById(R.id.user_information_xingxiu);
        wuxingText = (TextView) findViewById(R.id.user_information_wuxing);
        zodiacText = (TextView) findViewById(R.id.user_information_zodiac);
        fortuneText = (TextView) findViewById(R.id.user_information_fortune);
        nameEdit = (EditText) findViewById(R.id.user_information_name_edit_view);
        genderSelector = (TabSelectorView) findViewById(R.id.user_information_gender_selector);
        birthdayText = (TextView) findViewById(R.id.user_information_birthday_choose);
        bornTimeText = (TextView) findViewById(R.id.user_information_born_time);
        professionText = (TextView) findViewById(R.id.user_information_pfofession);
        marriageText = (TextView) findViewById(R.id.user_information_marriage);
        startFortuneButton = (TextView) findViewById(R.id.user_information_start_fortune_view);
        saveButton = (TextView) findViewById(R.id.user_information_save_view);
        fillInfoHintLayout = findViewById(R.id.user_fill_info_hint_layout);
        contactText = (TextView) findViewById(R.id.user_information_contact_view);
        contactText.setText(Html.fromHtml(getString(R.string.user_information_contact)));
        avatarImage = (ImageView) findViewById(R.id.iv_user_avatar);
        avatarBgImage = (ImageView) findViewById(R.id.iv_user_avatar_bg);
        statusText = (TextView) findViewById(R.id.tv_status);
    }

    private void bindListeners() {
        findViewById(R.id.title_back).setOnClickListener(new LimitClickWrapper(this));
        // Edits go into userInfo at once. The name is trimmed, so " ab " is stored as "ab". Gender
        // tab position 1 maps to "female", and any other position maps to "male".
        nameEdit.setFilters(new InputFilter[]{new MaxLengthFilter(8)});
        nameEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void afterTextChanged(Editable s) {
                if (userInfo != null) {
                    userInfo.setName(s.toString().trim());
                }
            }
        });
        genderSelector.setOnTabSelectedListener(new TabSelectorView.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (userInfo != null) {
                    userInfo.setGender(position == 1 ? "female" : "male");
                }
            }
        });
        birthdayText.setOnClickListener(new LimitClickWrapper(this));
        // Mode 0 wires only the start-fortune button. Mode 1 wires the born-time, profession,
        // marriage and save views. The touch listener brings back the cursor that refreshViews
        // hides in card mode, and returns false so the EditText still handles the touch itself.
        if (pageType == 0) {
            startFortuneButton.setOnClickListener(new LimitClickWrapper(this));
        } else {
            bornTimeText.setOnClickListener(new LimitClickWrapper(this));
            professionText.setOnClickListener(new LimitClickWrapper(this));
            marriageText.setOnClickListener(new LimitClickWrapper(this));
            saveButton.setOnClickListener(new LimitClickWrapper(this));
            nameEdit.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    nameEdit.setCursorVisible(true);
                    return false;
                }
            });
        }
        // While status is 3, a tip is shown instead of the picture dialog.
        avatarImage.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                if (status == 3) {
                    ToastUtils.showResource(R.string.avatar_tip);
                } else {
                    showAvatarDialog();
                }
            }
        }));
    }

    /**
     * Camera and gallery both launch PictureSelector with request code 188, which onActivityResult
     * checks. Each option dismisses the dialog right after starting the picker; cancel only
     * dismisses it.
     */
    private void showAvatarDialog() {
        final ChooseImageDialog dialog = new ChooseImageDialog(this, R.style.PopupDialogAlertPick, R.layout.dialog_choose_img);
        dialog.findViewById(R.id.tv_take_photo).setOnClickListener(new LimitClickWrapper(view -> {
            // 进入相机 拍照
            PictureSelector.create(UserInformationActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(PictureEngineFactory.create())
                    .Ooooo0o(true)
                    .OooO(true)
                    .OoooOOo(true)
                    .o0000Oo(true)
                    .forResult(188);
            dialog.dismiss();
        }));
        dialog.findViewById(R.id.tv_gallery).setOnClickListener(new LimitClickWrapper(view -> {
            // 进入相册
            PictureSelector.create(UserInformationActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageEngine(PictureEngineFactory.create())
                    .OoooO0O(false)
                    .Ooooo0o(true)
                    .OooO(true)
                    .OoooOOo(true)
                    .o0000Oo(true)
                    .o0000o0O(1)
                    .forResult(188);
            dialog.dismiss();
        }));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new LimitClickWrapper(view -> dialog.dismiss()));
        dialog.show();
    }

    /**
     * Dispatches every click routed to this activity by view id. Branches that open a picker first
     * hide the soft keyboard belonging to nameEdit.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.user_information_birthday_choose) {
            FileUtils.hideSoftInput(UserInformationActivity.this, nameEdit);
            showBirthdayPicker();
        } else if (id == R.id.user_information_start_fortune_view) {
            openFortune();
        } else if (id == R.id.user_information_save_view) {
            saveBusinessCard();
            StatisticReporter.reportEvent("XQLM_个人信息_点击保存");
        } else if (id == R.id.user_information_marriage) {
            FileUtils.hideSoftInput(UserInformationActivity.this, nameEdit);
            showMarriagePicker();
        } else if (id == R.id.user_information_pfofession) {
            FileUtils.hideSoftInput(UserInformationActivity.this, nameEdit);
            showProfessionPicker();
        } else if (id == R.id.user_information_born_time) {
            FileUtils.hideSoftInput(UserInformationActivity.this, nameEdit);
            showBornTimePicker();
        }
    }

    /**
     * Requires userInfo.isValid(). Unlike saveBusinessCard, it does not save locally first; the
     * profile is stored only from the server's reply once the upload succeeds.
     */
    private void openFortune() {
        if (!userInfo.isValid()) {
            ToastUtils.showResource(R.string.user_name_invalid);
        } else {
            sendBroadcast(new Intent("action_refresh_fortune_calendar2345"));
            Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_USER_INFORMATION_OPEN_FORTUNE);
            uploadInfo(userInfo, pictureBase64);
        }
    }

    /**
     * The fortune fetch starts before the local save, and only when equals reports a difference
     * from the loaded baseline. The profile is then saved locally, flagged for an update
     * suggestion, announced with an empty StringHolder and uploaded. The local save happens
     * whatever the upload's outcome.
     */
    private void saveBusinessCard() {
        if (userInfo == null || !userInfo.isValid()) {
            ToastUtils.showResource(R.string.user_name_invalid);
            return;
        }
        if (!userInfo.equals(originalUserInfo)) {
            fetchFortuneData();
        }
        UserInfoManager.saveUserInfo(this, userInfo);
        UserInfoManager.setSuggestUpdate(this, true);
        EventBus.getDefault().post(new StringHolder(""));
        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_BUSINESS_CARD_SAVE_SUCCESS);
        uploadInfo(userInfo, pictureBase64);
    }

    /**
     * Returns without a picker when the options were not built, as in mode 0. Picking the
     * unspecified label stores null, so the field shows the unspecified label again; an empty pick
     * changes nothing. The wheel starts at indexOfProfession of the current value.
     */
    private void showProfessionPicker() {
        if (professionOptions == null || professionOptions.length == 0) return;
        OneWheelPicker picker = new OneWheelPicker(this, professionOptions);
        picker.setTitle(getString(R.string.user_profession));
        picker.setOnDataPickListener(new OneWheelPicker.OnDataPickerListener() {
            @Override
            public void onDataPick(OneWheelPicker picker, String data) {
                if (!TextUtils.isEmpty(data) && userInfo != null) {
                    if (getString(R.string.user_unspecified).equals(data)) {
                        userInfo.setProfession(null);
                    } else {
                        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_BUSINESS_CARD_CHOOSE_PROFESSION);
                        userInfo.setProfession(data);
                    }
                    setProfessionText(userInfo.getProfession());
                }
            }
        });
        picker.setInitialIndex(indexOfProfession(userInfo.getProfession()));
        picker.show();
    }

    /**
     * Same flow as showProfessionPicker, applied to the marital state and marriageOptions.
     */
    private void showMarriagePicker() {
        if (marriageOptions == null || marriageOptions.length == 0) return;
        OneWheelPicker picker = new OneWheelPicker(this, marriageOptions);
        picker.setTitle(getString(R.string.user_marriage_state));
        picker.setOnDataPickListener(new OneWheelPicker.OnDataPickerListener() {
            @Override
            public void onDataPick(OneWheelPicker picker, String data) {
                if (!TextUtils.isEmpty(data) && userInfo != null) {
                    if (getString(R.string.user_unspecified).equals(data)) {
                        userInfo.setMarriageState(null);
                    } else {
                        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_BUSINESS_CARD_CHOOSE_MARRIAGE);
                        userInfo.setMarriageState(data);
                    }
                    setMarriageText(userInfo.getMarriageState());
                }
            }
        });
        picker.setInitialIndex(indexOfMarriage(userInfo.getMarriageState()));
        picker.show();
    }

    /**
     * Labels are turned back into numbers by stripping the suffix and mapping the unspecified
     * label to its sentinel. For example, "7" plus the hour suffix with an unspecified minute
     * gives bornHour 7 and bornMinute 60. The analytics event fires only when an hour was chosen.
     * setSelectedIndices reuses the stored values as indices, which relies on the array layout
     * from readIntentData.
     */
    private void showBornTimePicker() {
        if (hourOptions == null || hourOptions.length == 0) return;
        if (minuteOptions == null || minuteOptions.length == 0) return;
        TwoWheelPicker picker = new TwoWheelPicker(this, hourOptions, minuteOptions, unspecifiedOption);
        picker.setTitle(getString(R.string.user_born_time));
        picker.setOnDataPickListener(new TwoWheelPicker.OnDataPickerListener() {
            @Override
            public void onDataPick(TwoWheelPicker picker, String data1, String data2) {
                if (!TextUtils.isEmpty(data1) && !TextUtils.isEmpty(data2) && userInfo != null) {
                    int bornHour = NumberParser.parseInt(data1.replace(getString(R.string.user_hour), "")
                            .replace(getString(R.string.user_unspecified), "24"));
                    int bornMinute = NumberParser.parseInt(data2.replace(getString(R.string.user_minute), "")
                            .replace(getString(R.string.user_unspecified), "60"));
                    if (bornHour != 24) {
                        Analytics.onEvent(AnalyzeEventName.ANALYZE_EVENT_BUSINESS_CARD_CHOOSE_BORN_TIME);
                    }
                    userInfo.setBornHour(bornHour);
                    userInfo.setBornMinute(bornMinute);
                    setBornTimeText(bornHour, bornMinute);
                }
            }
        });
        picker.setSelectedIndices(userInfo.getBornHour(), userInfo.getBornMinute());
        picker.show();
    }

    /**
     * Worked cases: (24,60) shows the unspecified label in gray; (7,60) shows "7" plus the hour
     * suffix; (24,30) shows the unspecified label, a space, then "30" plus the minute suffix;
     * (7,5) shows both parts. Gray is used only when the whole string equals the unspecified
     * label, which happens only for (24,60).
     */
    private void setBornTimeText(int bornHour, int bornMinute) {
        String bornTimeString;
        if (bornHour == 24 && bornMinute == 60) {
            bornTimeString = getString(R.string.user_unspecified);
            bornTimeText.setText(R.string.user_unspecified);
        } else {
            StringBuilder builder = new StringBuilder();
            if (bornHour != 24) {
                builder.append(bornHour);
                builder.append(getString(R.string.user_hour));
            } else {
                builder.append(getString(R.string.user_unspecified));
                builder.append(" ");
            }
            if (bornMinute != 60) {
                builder.append(bornMinute);
                builder.append(getString(R.string.user_minute));
            }
            bornTimeString = builder.toString();
        }
        if (getString(R.string.user_unspecified).equals(bornTimeString)) {
            bornTimeText.setTextColor(getResources().getColor(R.color.light_gray_color));
        } else {
            bornTimeText.setTextColor(getResources().getColor(R.color.common_city_text_normal_color));
        }
        bornTimeText.setText(bornTimeString);
    }

    /**
     * The picker uses 0-based months while UserInformation holds 1-based ones, hence +1 when
     * storing and -1 when preselecting: March arrives as 2 and is stored as 3. The lunar flag
     * records which calendar the picker was showing.
     */
    private void showBirthdayPicker() {
        AlertTimePicker picker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        picker.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            @Override
            public void onTimePick(AlertTimePicker dialog, AlertTimePicker.AlertTimeValue data) {
                if (userInfo != null) {
                    userInfo.setBornYear(data.getYear());
                    userInfo.setBornMonth(data.getMonth() + 1);
                    userInfo.setBornDay(data.getDay());
                    userInfo.setLunarType(data.getType() == AlertTimePicker.CalendarTypeEnum.LUNAR);
                    updateBirthdayText();
                }
            }
            @Override
            public void onCancel(AlertTimePicker dialog) {
            }
            @Override
            public void onDismiss(AlertTimePicker dialog) {
            }
        });
        picker.setSelectedDate(userInfo.getBornYear(), userInfo.getBornMonth() - 1, userInfo.getBornDay());
        picker.show();
    }

    /**
     * fortuneFetched silences the first finishing callback. While it is false, onSuccess, onAbort
     * and onFailed only set it to true, and toasts appear from the next fetch on; onStart never
     * changes it. In mode 1, refreshViews sets it up front for an invalid profile, so the first
     * save after filling in the card does toast. onSuccess also broadcasts an update, rereads bazi
     * and redraws the card. onAbort toasts only when no network is available.
     */
    private void fetchFortuneData() {
        FortuneDataManager.fetchFortuneData(this, userInfo, true, 1, false, false, new FortuneDataManager.FetchFortuneListener() {
            @Override
            public void onStart() {
                if (fortuneFetched) ToastUtils.showResource(R.string.user_fetching_business_card);
            }
            @Override
            public void onSuccess() {
                sendBroadcast(new Intent("action_update_fortune_calendar2345"));
                if (fortuneFetched) ToastUtils.showResource(R.string.user_fetch_business_card_success);
                else fortuneFetched = true;
                bazi = FortuneDataManager.getBazi(userInfo);
                showBusinessCard();
            }
            @Override
            public void onAbort() {
                if (fortuneFetched) {
                    if (!NetworkUtils.isNetworkAvailable()) ToastUtils.showResource(R.string.user_fetch_business_card_net_failed);
                } else fortuneFetched = true;
            }
            @Override
            public void onFailed() {
                if (fortuneFetched) ToastUtils.showResource(R.string.user_fetch_business_card_failed);
                else fortuneFetched = true;
            }
        });
    }

    /**
     * Fills the fields shared by both modes, then switches layout by pageType. Status 2 and status
     * 3 each show their own fixed label, and any other value hides it. Gender "female" selects tab
     * 1, while null or any other value selects tab 0.
     */
    private void refreshViews() {
        String name = userInfo.getName();
        setTextWithCursorAtEnd(nameEdit, name);
        if (userInfo != null) {
            ImageLoadUtils.loadImageWithPlaceholderAndError(
                    this,
                    userInfo.getPictureUrl(),
                    avatarImage,
                    R.drawable.icon_default_head,
                    R.drawable.icon_default_head
            );
            if (userInfo.isVipUser()) {
                avatarBgImage.setImageResource(R.drawable.bg_avatar_user_vip2);
                avatarBgImage.setVisibility(View.VISIBLE);
            } else {
                avatarBgImage.setVisibility(View.GONE);
            }
        }
        this.status = userInfo.getStatus();
        if (status == 2) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("审核拒绝");
        } else if (status == 3) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText("审核中");
        } else {
            statusText.setVisibility(View.GONE);
        }
        genderSelector.setTabArray(Arrays.asList(
                getString(R.string.user_male),
                getString(R.string.user_female)));
        genderSelector.setCurrentPosition("female".equals(userInfo.getGender()) ? 1 : 0);
        updateBirthdayText();
        titleDateText.setText(R.string.user_personal_information);
        if (pageType == 0) {
            businessCardTop.setVisibility(View.GONE);
            findViewById(R.id.user_information_business_card_bottom).setVisibility(View.GONE);
            contactText.setVisibility(View.GONE);
            startFortuneButton.setVisibility(View.VISIBLE);
            // Mode 0 opens the keyboard after 300 ms, except for task-list launches, where
            // showNoviceGuide handles focus and the keyboard instead.
            if (!fromTaskList) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.showSoftInput(UserInformationActivity.this, nameEdit);
                    }
                }, 300);
            }
            fillInfoHintLayout.setVisibility(View.VISIBLE);
        } else {
            // Card mode: the top banner follows SwitchPrefs. A valid profile reloads fortune state
            // and draws the card from the bazi loaded in readIntentData. An invalid one shows the
            // empty card, and the cursor stays hidden until the name field is touched.
            if (SwitchPrefs.LocationServiceChecker.isBusinessCardTopHidden()) {
                businessCardTop.setVisibility(View.GONE);
            } else {
                businessCardTop.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.user_information_business_card_bottom).setVisibility(View.VISIBLE);
            contactText.setVisibility(View.VISIBLE);
            startFortuneButton.setVisibility(View.GONE);
            setProfessionText(userInfo.getProfession());
            setMarriageText(userInfo.getMarriageState());
            setBornTimeText(userInfo.getBornHour(), userInfo.getBornMinute());
            if (userInfo.isValid()) {
                FortuneDataManager.reloadFortuneState(this);
                showBusinessCard();
            } else {
                fortuneFetched = true;
                cardEmptyView.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }
            nameEdit.setCursorVisible(false);
            fillInfoHintLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The lunar text is built from the 1-based stored month turned back to 0-based, and shown
     * after the formatted birthday with two spaces between them.
     */
    private void updateBirthdayText() {
        if (userInfo == null) {
            return;
        }
        this.lunarBirthday = LunarCalendar.formatLunarDate(userInfo.getBornYear(), userInfo.getBornMonth() - 1, userInfo.getBornDay());
        birthdayText.setText(userInfo.getFormatBirthday() + "  " + lunarBirthday);
    }

    /**
     * The card is shown only when bazi exists. Its date, time, buddha, nayin and zodiac texts are
     * computed locally from the birth data; bazi supplies only the geju and xingxiu lines, and
     * each falls back to the unspecified label when empty.
     */
    private void showBusinessCard() {
        if (bazi != null) {
            cardEmptyView.setVisibility(View.GONE);
            cardView.setVisibility(View.VISIBLE);
            // LunarCalendar takes 0-based months here, so the stored 1-based month is reduced by
            // one.
            int bornYear = userInfo.getBornYear();
            int bornMothm = userInfo.getBornMonth() - 1;
            int bornDay = userInfo.getBornDay();
            int bornHour = userInfo.getBornHour() % 24;
            int ganzhiYear = LunarCalendar.getSexagenaryYearIndex(bornYear, bornMothm, bornDay);
            int ganzhiMonth = LunarCalendar.getMonthIndex(bornYear, bornMothm, bornDay);
            int ganzhiDay = LunarCalendar.getSerialDay(bornYear, bornMothm, bornDay);
            // bornHour % 24 turns the unspecified 24 into 0. (bornHour + 1) / 2 % 12 * 2 then
            // groups hours into two-hour spans that start at odd hours and yields an even value
            // from 0 to 22: hours 23 and 0 give 0, hours 1 and 2 give 2, and hour 13 gives 14.
            int ganzhiTime = LunarCalendar.getMonthSexagenaryIndex(ganzhiDay, ((bornHour + 1) / 2 % 12) * 2);
            int[] lunar = LunarCalendar.solarToLunar(bornYear, bornMothm, bornDay);
            String yearGanZhi = LunarCalendar.getYearGanZhi(ganzhiYear);
            String zodiac = LunarCalendar.getZodiacAnimal(lunar[0]);
            // Year ganzhi plus zodiac plus the year suffix, then the month and day ganzhi with
            // their suffixes; all three texts come from getYearGanZhi applied to different
            // indices.
            String dateString = yearGanZhi + zodiac + "年"
                    + LunarCalendar.getYearGanZhi(ganzhiMonth) + "月"
                    + LunarCalendar.getYearGanZhi(ganzhiDay) + "日";
            String timeString = LunarCalendar.getYearGanZhi(ganzhiTime) + "时生";
            cardName.setText(userInfo.getName());
            cardLunarDate.setText(dateString);
            cardLunarTime.setText(timeString);
            buddhaText.setText(HuangLiUtils.getBuddhaByYear(lunar[0]));
            // Year ganzhi followed by HuangLiUtils.getNayinOfHour of the day index.
            String wuxingString = yearGanZhi + HuangLiUtils.getNayinOfHour(ganzhiDay);
            wuxingText.setText(wuxingString);
            zodiacText.setText(zodiac);
            fortuneText.setText(TextUtils.isEmpty(bazi.getGeju()) ? getString(R.string.user_unspecified) : bazi.getGeju());
            xingxiuText.setText(TextUtils.isEmpty(bazi.getXingxiu()) ? getString(R.string.user_unspecified) : bazi.getXingxiu());
        } else {
            cardEmptyView.setVisibility(View.VISIBLE);
            cardView.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the cursor after the last character; null text gives position 0. Any exception from
     * setText or setSelection is printed and otherwise ignored.
     */
    private void setTextWithCursorAtEnd(EditText editText, String text) {
        try {
            editText.setText(text);
            editText.setSelection(text == null ? 0 : text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for an empty value, for missing options, or when nothing matches. The loop never
     * stops early, so a value found at indices 2 and 5 yields 5.
     */
    private int indexOfProfession(String value) {
        if (!TextUtils.isEmpty(value) && professionOptions != null) {
            int j = 0;
            for (int i = 0; i < professionOptions.length; i++) {
                if (professionOptions[i].equals(value)) {
                    j = i;
                }
            }
            return j;
        }
        return 0;
    }

    /**
     * A null or empty value shows the unspecified label in gray; any other value shows in the
     * normal text color.
     */
    private void setProfessionText(String value) {
        if (TextUtils.isEmpty(value)) {
            professionText.setText(R.string.user_unspecified);
            professionText.setTextColor(getResources().getColor(R.color.light_gray_color));
        } else {
            professionText.setText(value);
            professionText.setTextColor(getResources().getColor(R.color.common_city_text_normal_color));
        }
    }

    /**
     * Same lookup as indexOfProfession over marriageOptions: 0 when there is no match, and the
     * last match when there are duplicates.
     */
    private int indexOfMarriage(String value) {
        if (!TextUtils.isEmpty(value) && marriageOptions != null) {
            int j = 0;
            for (int i = 0; i < marriageOptions.length; i++) {
                if (marriageOptions[i].equals(value)) {
                    j = i;
                }
            }
            return j;
        }
        return 0;
    }

    /**
     * Same display rule as setProfessionText, applied to the marriage row.
     */
    private void setMarriageText(String value) {
        if (TextUtils.isEmpty(value)) {
            marriageText.setText(R.string.user_unspecified);
            marriageText.setTextColor(getResources().getColor(R.color.light_gray_color));
        } else {
            marriageText.setText(value);
            marriageText.setTextColor(getResources().getColor(R.color.common_city_text_normal_color));
        }
    }

    /**
     * Must run before originalUserInfo is reloaded, because equalsAll compares against that
     * baseline. A pending avatar adds "19" to the list and clears pictureBase64. Each non-empty
     * entry is passed to TaskLauncher, once per occurrence.
     */
    private void notifyChangedFields() {
        List<String> changedFields = userInfo.equalsAll(originalUserInfo);
        if (!TextUtils.isEmpty(pictureBase64)) {
            // 头像变更对应的任务类型
            changedFields.add("19");
            pictureBase64 = null;
        }
        if (changedFields.size() > 0) {
            for (String field : changedFields) {
                if (!field.isEmpty()) {
                    TaskLauncher.INSTANCE.launchTask(field, this);
                }
            }
        }
    }

    /**
     * Posts the parameters with the user's passId to the savePersonInfo endpoint asynchronously. A
     * failed HTTP result or null data does nothing. A status other than 1 shows the failure toast.
     * Status 1 without user info shows nothing and keeps the screen open. Status 1 with user info
     * stores the server's copy and continues by mode.
     */
    public void uploadInfo(UserInformation info, String pictureData) {
        try {
            String passId = CalendarUserCenterHelper.getPassId(BaseApplication.getContext());
            String cqtURL = ApiList.Companion.getIndexUrl() + "?c=savePersonInfo&m=savePersonInfo";
            ApiProvider.Companion.getApiList()
                    .saveBasicInfo(passId, buildUploadParams(info, pictureData), cqtURL)
                    .enqueue(new Callback<Response<UploadInfoResponse>>() {
                        public void onResponse(Call<Response<UploadInfoResponse>> call, Response<UploadInfoResponse> response) {
                            if (HttpUtils.isSuccess(response) && response.getData() != null) {
                                if (response.getData().getStatus() == 1) {
                                    if (response.getData().getUserInfo() != null) {
                                        UserInfoManager.saveUserInfo(getApplicationContext(), response.getData().getUserInfo());
                                        // Mode 1 toasts, flags the update suggestion, launches
                                        // tasks against the old baseline, then reloads the
                                        // baseline and finishes. Any other mode posts a
                                        // StringHolder and opens FortuneActivity: the "today"
                                        // entry for task-list launches, otherwise with pageDown.
                                        // It then finishes after 100 ms unless the activity is
                                        // already finishing.
                                        if (pageType == 1) {
                                            ToastUtils.showResource(R.string.user_save_success);
                                            UserInfoManager.setSuggestUpdate(getApplicationContext(), true);
                                            notifyChangedFields();
                                            originalUserInfo = UserInfoManager.getUserInfo(UserInformationActivity.this);
                                            finish();
                                        } else {
                                            EventBus.getDefault().post(new StringHolder(""));
                                            if (fromTaskList) {
                                                FortuneActivity.FortuneNavigator.start(getApplicationContext(), "today", sourceFrom);
                                            } else {
                                                FortuneActivity.FortuneNavigator.open(getApplicationContext(), null, sourceFrom, pageDown, false, false);
                                            }
                                            postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (!isFinishing()) {
                                                        finish();
                                                    }
                                                }
                                            }, 100);
                                        }
                                        // Fires in both modes, but only when the server returned
                                        // user info.
                                        EventBus.getDefault().post(new UserInfoUploadedEvent());
                                    }
                                } else {
                                    ToastUtils.showResource(R.string.user_save_fail);
                                }
                            }
                        }

                        // Clears the pending avatar, so it has to be picked again before the next
                        // upload sends it.
                        public void onFailure(Call<Response<UploadInfoResponse>> call, Throwable t) {
                            pictureBase64 = null;
                            ToastUtils.showResource(R.string.user_save_fail);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * All values are strings. The month is the stored 1-based value, hour 24 and minute 60 are
     * sent as they are when unspecified, and profession, marital state and pictureByte may be
     * null. A null info gives a null map.
     */
    private static HashMap<String, String> buildUploadParams(UserInformation info, String picBase64) {
        if (info == null) return null;
        HashMap<String, String> params = new HashMap<>();
        params.put("name", info.getName());
        params.put("gender", info.getGender());
        params.put("bornYear", String.valueOf(info.getBornYear()));
        params.put("bornMonth", String.valueOf(info.getBornMonth()));
        params.put("bornDay", String.valueOf(info.getBornDay()));
        params.put("bornHour", String.valueOf(info.getBornHour()));
        params.put("bornMinute", String.valueOf(info.getBornMinute()));
        params.put("profession", info.getProfession());
        params.put("marriageState", info.getMarriageState());
        params.put("pictureByte", picBase64);
        return params;
    }
}
