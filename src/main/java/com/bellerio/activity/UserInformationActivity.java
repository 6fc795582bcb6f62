/*
 * Shows and edits the logged-in user's profile in one of two modes read from the launch intent.
 * One is a personal form whose button sends a refresh broadcast and saves; the other, a card mode,
 * adds born time, profession and marriage pickers, a save button and a card of lunar ganzhi
 * values. onCreate checks login, then calls initData, findViews, bindListeners, refreshViews and
 * showNoviceGuidance in that order, since each step reads fields set by the ones before it.
 * Pickers and text listeners write straight into userInfo, while originalUserInfo holds the
 * profile as loaded so a save can tell what changed. A picked avatar is kept as a Base64 PNG
 * string until uploadUserInfo sends it with the form fields; on success the returned profile is
 * stored and the screen closes.
 */
package com.bellerio.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bellerio.model.PageIndex;
import com.bellerio.R;
import com.bellerio.app.CalendarBaseActivity;
import com.bellerio.bean.UserInformation;
import com.bellerio.data.FortuneDataManager;
import com.bellerio.data.UserInfoStore;
import com.bellerio.http.api.ApiList;
import com.bellerio.http.api.ApiLoader;
import com.bellerio.http.entity.tab.FortuneEntity;
import com.bellerio.http.entity.user.UploadInfoResponse;
import com.bellerio.huang.HuangLiUtils;
import com.bellerio.lunar.LunarCalendar;
import com.bellerio.task.TaskActionHelper;
import com.bellerio.user.CalendarUserCenterHelper;
import com.bellerio.utils.NoviceGuidanceUtil;
import com.bellerio.utils.OnLimitClickListener;
import com.bellerio.utils.BitmapUtil;
import com.bellerio.utils.NetworkUtils;
import com.bellerio.utils.DebouncedClickListener;
import com.bellerio.utils.SafeParser;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.CalendarUtils;
import com.bellerio.utils.preferences.SwitchPreferences;
import com.bellerio.utils.PictureConfigUtil;
import com.bellerio.utils.ImageLoader2;
import com.bellerio.utils.LengthInputFilter;
import com.bellerio.view.AlertTimePicker;
import com.bellerio.view.OneWheelPicker;
import com.bellerio.view.TabSelectorView;
import com.bellerio.view.TwoWheelPicker;
import com.bellerio.view.ChooseImageDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rj.base.BaseApplication;
import com.rj.http.Call;
import com.rj.http.HttpUtils;
import com.rj.http.bean.Response;
import com.rj.util.ToastUtils;
import com.rj.util.statistic.StatisticHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements OnLimitClickListener so that each view wrapped in DebouncedClickListener(this)
 * reaches the single onClick switch at the end of the class.
 */
public class UserInformationActivity extends CalendarBaseActivity implements OnLimitClickListener {
    /**
     * Personal-form mode and the default for the "userInformation_type" extra. launchWithType and
     * launchDefault open this mode.
     */
    public static final int TYPE_PERSONAL = 0;
    /**
     * Card mode, opened by launch. initData builds the picker item arrays only in this mode.
     */
    private static final int TYPE_BUSINESS_CARD = 1;
    /**
     * 0-个人信息填写界面
     * 1-名片信息界面
     */
    private int pageType = TYPE_PERSONAL;

    /**
     * 个人信息
     */
    private UserInformation userInfo;

    /**
     * 个人信息临时备份
     */
    private UserInformation originalUserInfo;

    /**
     * View references, each assigned in findViews. They stay null until onCreate has called it, so
     * no method that touches them may run earlier.
     */
    private TextView titleDateText;
    private RelativeLayout businessCardTopLayout;
    private View businessCardView;
    private View businessCardEmptyView;
    private TextView cardNameView;
    private TextView lunarDateView;
    private TextView lunarTimeView;
    private TextView buddhaView;
    private TextView xingxiuView;
    private TextView wuxingView;
    private TextView zodiacView;
    private TextView fortuneView;

    private EditText nameEdit;
    private TabSelectorView genderSelector;
    private TextView birthdayView;
    private TextView bornTimeView;
    private TextView professionView;
    private TextView marriageView;
    private TextView startFortuneView;
    private TextView saveView;
    private View editTipLayout;
    private TextView contactView;
    private ImageView avatarView;
    private ImageView avatarBgView;

    /** 首次获取运势时不提示，之后的获取才提示 */
    private boolean firstFetchDone = false;
    /**
     * Shows a review-state label that refreshViews sets from userStatus.
     */
    private TextView statusView;
    // 2、审核拒绝 3、审核中
    private int userStatus;
    /**
     * 是否从任务列表中点击进入
     */
    private boolean fromTaskList = false;
    /**
     * 任务列表执行操作
     */
    private int pageDown = 0;
    /**
     * 新手引导是否正在显示
     */
    private boolean[] guidanceShowing = new boolean[]{false};
    /**
     * 图片选择Dialog
     */
    private void showPictureChooser() {
        // Builds one dialog with three buttons, each wrapped in DebouncedClickListener so repeated
        // taps are filtered.
        final ChooseImageDialog mChooseImageDialog = new ChooseImageDialog(this, R.style.PopupDialogAlertPick, R.layout.dialog_choose_img);
        mChooseImageDialog.findViewById(R.id.tv_take_photo).setOnClickListener(new DebouncedClickListener(v -> {
            // Camera path. The result comes back to onActivityResult under request code 188, and
            // the dialog is dismissed right after the selector starts.
            PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .imageEngine(PictureConfigUtil.getImageEngine())
                    .Ooooo0o(true)
                    .OooO(true)
                    .OoooOOo(true)
                    .o0000Oo(true)
                    .forResult(188);
            mChooseImageDialog.dismiss();
        }));
        // Gallery path: the same option chain as the camera path plus two more calls. It uses the
        // same request code, so onActivityResult handles both sources the same way.
        mChooseImageDialog.findViewById(R.id.tv_gallery).setOnClickListener(new DebouncedClickListener(v -> {
                    PictureSelector.create(this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(PictureConfigUtil.getImageEngine())
                            .OoooO0O(false)
                            .Ooooo0o(true)
                            .OooO(true)
                            .OoooOOo(true)
                            .o0000Oo(true)
                            .o0000o0O(1)
                            .forResult(188);
                    mChooseImageDialog.dismiss();
                }
        ));
        // Cancel only closes the dialog and leaves pictureBase64 unchanged.
        mChooseImageDialog.findViewById(R.id.tv_cancel).setOnClickListener(new DebouncedClickListener(v -> mChooseImageDialog.dismiss()));
        mChooseImageDialog.show();
    }

    /**
     * 显示婚姻状况
     *
     * @param marriageState
     */
    private void showMarriageState(String marriageState) {
        // Null or empty shows the unspecified placeholder in light gray; any other value is shown
        // as is in the normal text colour.
        if (TextUtils.isEmpty(marriageState)) {
            marriageView.setTextColor(getResources().getColor(R.color.light_gray_color));
            marriageView.setText(R.string.user_unspecified);
        } else {
            marriageView.setText(marriageState);
            marriageView.setTextColor(getResources().getColor(R.color.common_city_text_normal_color));
        }
    }

    /**
     * 该方法必须在设置了年月日后再调用
     */
    private void refreshBirthday() {

        // Guard so the method can run before initData has set up a profile.
        if (userInfo == null) {
            return;
        }

        // Passes the stored month minus one, the same zero-based form handed to the date picker in
        // showBirthdayPicker, and keeps the result in lunarBirthday.
        lunarBirthday = LunarCalendar.getLunarDateText(userInfo.getBornYear(), userInfo.getBornMonth() - 1, userInfo.getBornDay());

        // Shows the formatted solar birthday, two spaces, then the lunar text.
        birthdayView.setText(userInfo.getFormatBirthday() + "  " + lunarBirthday);

    }

    /**
     * 显示出生时辰，当|hour|为24，即为未知时辰
     *
     * @param hour
     * @param minute
     */
    private void showBornTime(int hour, int minute) {
        String bornTime;
        // Hour 24 is the unknown-time value the born-time picker stores for its placeholder entry.
        // Minute 60 means no minute, so (8, 30) gives the hour and minute parts, and (8, 60) gives
        // only the hour part.
        if (hour == 24) {
            bornTime = getString(R.string.user_unspecified);
            bornTimeView.setText(R.string.user_unspecified);
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(hour).append(getString(R.string.user_hour));
            if (minute != 60) {
                builder.append(minute).append(getString(R.string.user_minute));
            }
            bornTime = builder.toString();
        }
        // The colour is chosen by comparing the built text with the placeholder, which matches
        // only on the hour-24 branch.
        if (getString(R.string.user_unspecified).equals(bornTime)) {
            bornTimeView.setTextColor(getResources().getColor(R.color.light_gray_color));
        } else {
            bornTimeView.setTextColor(getResources().getColor(R.color.common_city_text_normal_color));
        }

        bornTimeView.setText(bornTime);
    }

    /**
     * 填充命盘数据
     */
    private void fillBusinessCard() {

        // A null result from FortuneDataManager.getBazi means no card data for this profile. The
        // empty view is then shown and nothing else is filled.
        FortuneEntity.Bazi card = FortuneDataManager.getBazi(userInfo);

        if (card != null) {
            businessCardEmptyView.setVisibility(View.GONE);
            businessCardView.setVisibility(View.VISIBLE);
        } else {
            businessCardEmptyView.setVisibility(View.VISIBLE);
            businessCardView.setVisibility(View.GONE);
            return;
        }
        int year = userInfo.getBornYear();
        int month = userInfo.getBornMonth() - 1;
        int day = userInfo.getBornDay();
        // The modulo turns the unknown hour 24 into 0, so the hour computations below always get a
        // value from 0 to 23.
        int hour = userInfo.getBornHour() % 24;
        int yearIndex = LunarCalendar.getYearGanZhiIndex(year, month, day);
        int monthIndex = LunarCalendar.getMonthGanZhiIndex(year, month, day);
        int dayIndex = LunarCalendar.getDayGanZhiIndex(year, month, day);
        // Rounds to the even start of a two-hour branch. Hours 23 and 0 give 0, hours 1–2 give 2,
        // and hours 3–4 give 4; for 23, (23+1)/2 is 12, 12%12 is 0, and 0*2 is 0.
        int curHour = (hour + 1) / 2 % 12 * 2;
        int hourIndex = LunarCalendar.getHourGanZhiIndex(dayIndex, curHour);
        // Element 0 of the lunar date parts feeds both the zodiac name and getNaYin below.
        int[] date = LunarCalendar.getLunarDateParts(year, month, day);
        String ganZhi = LunarCalendar.getGanZhiText(yearIndex);
        String shengXiaoYear = LunarCalendar.getZodiacName(date[0]);
        String yearNumText = ganZhi + shengXiaoYear;
        String lunarDate = yearNumText + "年" + LunarCalendar.getGanZhiText(monthIndex) + "月" + LunarCalendar.getGanZhiText(dayIndex) + "日";
        String lunarTime = HuangLiUtils.getGanZhiName(hourIndex) + "时生";
        cardNameView.setText(userInfo.getName());
        lunarDateView.setText(lunarDate);
        lunarTimeView.setText(lunarTime);
        buddhaView.setText(HuangLiUtils.getNaYin(date[0]));
        // Joins the year ganzhi text with the HuangLiUtils.getWuXing result for the day index.
        String wuxingYear = ganZhi + HuangLiUtils.getWuXing(dayIndex);//年及五行
        wuxingView.setText(wuxingYear);
        zodiacView.setText(shengXiaoYear);

        // Empty geju or xingxiu fields from the card fall back to the unspecified placeholder.
        if(TextUtils.isEmpty(card.getGeju())){
            fortuneView.setText(getString(R.string.user_unspecified));
        }else{
            fortuneView.setText(card.getGeju());
        }
        if(TextUtils.isEmpty(card.getXingxiu())){
            xingxiuView.setText(getString(R.string.user_unspecified));
        }else{
            xingxiuView.setText(card.getXingxiu());
        }
    }

    /**
     * 显示职业
     *
     * @param profession
     */
    private void showProfession(String profession) {
        if (TextUtils.isEmpty(profession)) {
            professionView.setTextColor(getResources().getColor(R.color.light_gray_color));
            professionView.setText(R.string.user_unspecified);
        } else {
            professionView.setText(profession);
            professionView.setTextColor(getResources().getColor(R.color.common_city_text_normal_color));
        }
    }

    /**
     * 保存用户名片信息
     */
    private void checkAndSave() {
        // 基本信息不完整，提示错误
        if (userInfo == null || !userInfo.isValid()) {
            // A null or invalid profile, as judged by UserInformation.isValid, stops the save with
            // a toast.
            ToastUtils.showResource(R.string.user_name_invalid);
            return;
        }

        // 个人信息没有修改，直接关闭界面
        if (userInfo.equals(originalUserInfo) && TextUtils.isEmpty(pictureBase64)) {
            // Relies on UserInformation.equals against the copy loaded in initData. With no change
            // and no newly picked avatar, the screen closes without a network call.
            finish();
        } else {
            // Any field change or a pending avatar sends the whole profile, plus the avatar
            // string, to the server.
            uploadUserInfo(userInfo, pictureBase64);
        }
    }

    /**
     * 填充内容并将光标置于末尾
     *
     * @param edit
     * @param text
     */
    private void setTextWithCursorAtEnd(EditText edit, String text) {
        // Failures while setting text are caught and printed, so refreshing the views cannot crash
        // the screen.
        try {
            edit.setText(text);
            // Places the cursor after the last character; null text puts it at 0.
            edit.setSelection(text == null ? 0 : text.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择出生日期
     */
    private void showBirthdayPicker() {
        // Only onTimePick changes data. Dismissing or cancelling the picker leaves userInfo as it
        // was.
        AlertTimePicker.OnTimePickerEventListener listener = new AlertTimePicker.OnTimePickerEventListener() {

            @Override
            public void onDismiss(AlertTimePicker picker) {

            }

            @Override
            public void onCancel(AlertTimePicker picker) {
            }

            @Override
            public void onTimePick(AlertTimePicker picker, AlertTimePicker.PickResult result) {
                if (userInfo == null) {
                    return;
                }
                userInfo.setBornYear(result.getYear());
                // The picker month is zero-based, so one is added before storing; March comes back
                // as 2 and is stored as 3.
                userInfo.setBornMonth(result.getMonth() + 1);
                userInfo.setBornDay(result.getDay());
                // Stores whether the date was chosen on the lunar calendar tab.
                userInfo.setLunarType(result.getType() == AlertTimePicker.CalendarTypeEnum.LUNAR);
                refreshBirthday();

            }
        };

        AlertTimePicker timePicker = new AlertTimePicker(this, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        timePicker.setOnTimePickListener(listener);
        // Opens the picker on the stored date, turning the month back into zero-based form.
        timePicker.setDate(userInfo.getBornYear(), userInfo.getBornMonth() - 1, userInfo.getBornDay());
        timePicker.show();
    }

    /**
     * 显示婚姻状况选择器
     */
    private void showMarriagePicker() {
        // marriageItems is built only in card mode, so this returns at once on the personal form.
        if (marriageItems == null || marriageItems.length == 0) {
            return;
        }
        OneWheelPicker picker = new OneWheelPicker(this, marriageItems);
        picker.setTitle(getString(R.string.user_marriage_state));
        picker.setOnDataPickListener(new OneWheelPicker.OnDataPickerListener() {

            @Override
            public void onDataPick(OneWheelPicker picker, String item) {
                if (TextUtils.isEmpty(item) || userInfo == null) {
                    return;
                }
                // Choosing the placeholder clears the field to null, so showMarriageState shows
                // the gray placeholder and not the word as a value.
                if (getString(R.string.user_unspecified).equals(item)) {
                    userInfo.setMarriageState(null);
                } else {
                    StatisticHelper.reportEvent("我的名片_选择婚姻状况");
                    userInfo.setMarriageState(item);
                }
                showMarriageState(userInfo.getMarriageState());
            }
        });
        // Preselects the stored state. indexOfMarriage falls back to 0 when the state is empty or
        // not in the list.
        picker.setSelectedIndex(indexOfMarriage(userInfo.getMarriageState()));
        picker.show();
    }


    /**
     * 农历生日
     */
    private String lunarBirthday;

    /**
     * 职业/婚姻状况的Items
     */
    private String[] professionItems;
    /**
     * Loaded from string-array resources in initData, only in card mode.
     */
    private String[] marriageItems;

    /**
     * 出生时辰的items
     */
    private String[] hourItems;
    /**
     * 61 entries: items 0–59 hold minute text and item 60 holds the placeholder, so an index
     * always equals the stored minute value.
     */
    private String[] minuteItems;
    /**
     * A one-item placeholder array passed as the third argument to TwoWheelPicker.
     */
    private String[] bornTimeUnspecifiedItems;

    /**
     * 显示职业选择器
     */
    private void showProfessionPicker() {
        if (professionItems == null || professionItems.length == 0) {
            return;
        }
        OneWheelPicker picker = new OneWheelPicker(this, professionItems);
        picker.setTitle(getString(R.string.user_profession));
        picker.setOnDataPickListener(new OneWheelPicker.OnDataPickerListener() {

            @Override
            public void onDataPick(OneWheelPicker picker, String item) {
                if (TextUtils.isEmpty(item) || userInfo == null) {
                    return;
                }
                if (getString(R.string.user_unspecified).equals(item)) {
                    userInfo.setProfession(null);
                } else {
                    StatisticHelper.reportEvent("我的名片_选择职业");
                    userInfo.setProfession(item);
                }
                showProfession(userInfo.getProfession());
            }
        });
        // Preselects the stored profession through indexOfProfession, which falls back to 0.
        picker.setSelectedIndex(indexOfProfession(userInfo.getProfession()));
        picker.show();
    }


    /**
     * Opens card mode with pageDown 0, not marked as from the task list, and with no source.
     */
    public static void launch(Context context) {
        startActivity(context, TYPE_BUSINESS_CARD, 0, false, null);
    }

    /**
     * 头像图片的Base64数据
     */
    private  String pictureBase64;
    /**
     * 开启运势
     */
    private void startFortune() {
        // Invalid input stops here with the same toast that checkAndSave uses.
        if(!userInfo.isValid()){
            ToastUtils.showResource(R.string.user_name_invalid);
            return;
        }
        // The broadcast is sent before the upload, so it goes out whatever the upload result is.
        sendBroadcast(new Intent("action_refresh_fortune_calendar2345"));
        StatisticHelper.reportEvent("编辑运势_开启");
        // 执行保存操作
        uploadUserInfo(userInfo, pictureBase64);
    }

    /**
     * 选择出生时辰
     */
    private void showBornTimePicker() {
        // Both item arrays exist only in card mode, so the picker never opens on the personal
        // form.
        if (hourItems == null || hourItems.length == 0 || minuteItems == null || minuteItems.length == 0) {
            return;
        }
        TwoWheelPicker.OnDataPickerListener listener = new TwoWheelPicker.OnDataPickerListener() {

            @Override
            public void onDataPick(TwoWheelPicker picker, String firstData, String secondData) {
                if (TextUtils.isEmpty(firstData) || TextUtils.isEmpty(secondData) || userInfo == null) {
                    return;
                }

                // Strips the unit suffix and maps the placeholder to the out-of-range values: "8"
                // plus the hour suffix parses to 8, and the placeholder parses to 24 for hour or
                // 60 for minute, as showBornTime expects.
                int hour = SafeParser.parseInt(firstData.replace(getString(R.string.user_hour), "")
                        .replace(getString(R.string.user_unspecified), "24"));
                int minute = SafeParser.parseInt(secondData.replace(getString(R.string.user_minute), "")
                        .replace(getString(R.string.user_unspecified), "60"));
                // The statistic is reported only when a real hour was chosen.
                if (hour != 24) {
                    StatisticHelper.reportEvent("我的名片_选择出生时间");
                }
                userInfo.setBornHour(hour);
                userInfo.setBornMinute(minute);

                showBornTime(hour, minute);
            }
        };
        TwoWheelPicker picker = new TwoWheelPicker(this, hourItems, minuteItems, bornTimeUnspecifiedItems);
        picker.setTitle(getString(R.string.user_born_time));
        picker.setOnDataPickListener(listener);
        // Works because item i in hourItems and minuteItems is value i, and indexes 24 and 60 are
        // the placeholders.
        picker.setSelectedIndexes(userInfo.getBornHour(), userInfo.getBornMinute());
        picker.show();
    }

    private String sourceFrom;

    /**
     * Opens the personal form, passing pageDown through to the intent.
     */
    public static void launchWithType(Context context, int pageDown) {
        startActivity(context, TYPE_PERSONAL, pageDown, false, null);
    }

    /**
     * 默认打开个人信息填写界面
     *
     * @param context
     */
    public static void launchDefault(Context context) {
        // Same as launchWithType with pageDown 0.
        launchWithType(context, 0);
    }

    /**
     * 判别用户修改了什么内容，并执行相关任务
     */
    private void notifyChangedFields() {
        // UserInformation.equalsAll compares with the copy from before the save and returns
        // strings that are each passed to TaskActionHelper below.
        List<String> sameAttr = userInfo.equalsAll(originalUserInfo);
        if (!TextUtils.isEmpty(pictureBase64)) {
            // Adds the entry "19" when a new avatar was uploaded, then clears pictureBase64 so the
            // avatar is not counted again on a later save.
            sameAttr.add(19 + "");
            pictureBase64 = null;
        }

        if (sameAttr.size() > 0) {
            for (String s : sameAttr) {
                // Empty strings from equalsAll are skipped; each other entry triggers
                // TaskActionHelper.INSTANCE.tryOpenTask once.
                if (!s.isEmpty()) {
                    TaskActionHelper.INSTANCE.tryOpenTask(s, this);
                }

            }
        }

    }

    private void bindListeners() {
        // The back arrow goes through onClick, which finishes without saving.
        findViewById(R.id.title_back).setOnClickListener(new DebouncedClickListener(this));

        // The input filter first tests only the first character of the inserted text. If that
        // character is not a letter or digit under Character.isLetterOrDigit, which also accepts
        // CJK ideographs, the whole insertion is dropped; otherwise LengthInputFilter(12) decides.
        nameEdit.setFilters(new InputFilter[]{new LengthInputFilter(12) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Deletions have an empty source, so they skip this test and go straight to the
                // length filter.
                if(!TextUtils.isEmpty(source) && (!Character.isLetterOrDigit(source.charAt(start)))){ //非字母和数字不输入
                    return "";
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }
        }});
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the trimmed text, so userInfo always holds the current name
                // without surrounding spaces.
                if (userInfo != null) {
                    userInfo.setName(s.toString().trim());
                }
            }
        });

        genderSelector.setOnTabSelectedListener(new TabSelectorView.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int index) {
                if (userInfo != null) {
                    // Tab index 1 stores "female" and any other index stores "male", matching the
                    // order set in refreshViews.
                    userInfo.setGender(index == 1 ? "female" : "male");
                }
            }
        });

        birthdayView.setOnClickListener(new DebouncedClickListener(this));
        // The birthday picker is bound in both modes. The personal form adds only the
        // start-fortune button, while card mode binds the other pickers and the save button.
        if (pageType == TYPE_PERSONAL) {
            startFortuneView.setOnClickListener(new DebouncedClickListener(this));
        } else {
            bornTimeView.setOnClickListener(new DebouncedClickListener(this));
            professionView.setOnClickListener(new DebouncedClickListener(this));
            marriageView.setOnClickListener(new DebouncedClickListener(this));
            saveView.setOnClickListener(new DebouncedClickListener(this));
            // refreshViews hides the name cursor in card mode; touching the field shows it again.
            nameEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    nameEdit.setCursorVisible(true);
                    // Returning false lets EditText handle the touch as usual, so focus and the
                    // keyboard still work.
                    return false;
                }
            });
        }

        avatarView.setOnClickListener(new DebouncedClickListener(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                // Status 3, stored by refreshViews, blocks avatar changes with a toast; every
                // other status opens the chooser.
                if(userStatus==3){
                    ToastUtils.showResource(R.string.avatar_tip);
                }else{
                    showPictureChooser();//图片选择
                }

            }
        }));
    }

    /**
     * 构建保存参数
     */
    private HashMap<String, String> buildSaveParams(UserInformation information, String pictureBase64) {
        // A null profile gives null params.
        if (information == null) {
            return null;
        }
        HashMap<String, String> params = UserInfoStore.toFormParams(information);
        // "pictureByte" is null when no new avatar was picked. HashMap accepts a null value, so
        // the key is still present.
        params.put("pictureByte", pictureBase64);
        return params;
    }

    /**
     * Returns the index of the last matching item, or 0 when the value is empty, the items are
     * missing or nothing matches.
     */
    private int indexOfProfession(String profession) {
        int index = 0;
        if (!TextUtils.isEmpty(profession) && professionItems != null) {
            for (int i = 0, size = professionItems.length; i < size; i++) {
                if (professionItems[i].equals(profession)) {
                    index = i;
                }
            }
        }
        return index;
    }

    /**
     * Same lookup as indexOfProfession over marriageItems, with the same fallback to 0.
     */
    private int indexOfMarriage(String marriageState) {
        int index = 0;
        if (!TextUtils.isEmpty(marriageState) && marriageItems != null) {
            for (int i = 0, size = marriageItems.length; i < size; i++) {
                if (marriageItems[i].equals(marriageState)) {
                    index = i;
                }
            }
        }
        return index;
    }

    private void fetchFortune() {
        // firstFetchDone keeps the first fetch silent. Whichever of onSuccess, onFailed or onAbort
        // arrives first sets it true, and later fetches show progress and result toasts.
        FortuneDataManager.fetchFortune(this, userInfo, true, 1, false, false, new FortuneDataManager.FetchFortuneListener() {
            @Override
            public void onStart() {
                // 避免非用户主动触发的获取八字时toast提醒
                if (firstFetchDone) {
                    // The "fetching" toast is shown only once a first fetch has finished or
                    // refreshViews has set the flag.
                    ToastUtils.showResource(R.string.user_fetching_business_card);
                }
            }

            @Override
            public void onSuccess() {
                if (firstFetchDone) {
                    ToastUtils.showResource(R.string.user_fetch_business_card_success);
                } else {
                    // The first success still fills the card below; it only skips the toast.
                    firstFetchDone = true;
                }

                fillBusinessCard();
            }

            @Override
            public void onFailed() {
                if (firstFetchDone) {
                    ToastUtils.showResource(R.string.user_fetch_business_card_failed);
                } else {
                    firstFetchDone = true;
                }
            }

            @Override
            public void onAbort() {
                // 避免非用户主动触发的获取八字时toast提醒
                if (firstFetchDone) {
                    // After the first fetch, an aborted fetch toasts only when NetworkUtils
                    // reports no network.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showResource(R.string.user_fetch_business_card_net_failed);
                    }
                } else {
                    firstFetchDone = true;
                }
            }
        });
    }

    /**
     * Must run after setContentView and before bindListeners and refreshViews, which use every
     * field set here.
     */
    private void findViews() {
        titleDateText = (TextView) findViewById(R.id.title_date_text_view);
        businessCardTopLayout = (RelativeLayout) findViewById(R.id.user_information_business_card_top);
        businessCardView = findViewById(R.id.user_information_card);
        businessCardEmptyView = findViewById(R.id.user_information_card_empty);
        cardNameView = (TextView) findViewById(R.id.user_information_card_name);
        lunarDateView = (TextView) findViewById(R.id.user_information_card_lunar_date);
        lunarTimeView = (TextView) findViewById(R.id.user_information_card_lunar_time);
        buddhaView = (TextView) findViewById(R.id.user_information_buddha);
        xingxiuView = (TextView) findViewById(R.id.user_information_xingxiu);
        wuxingView = (TextView) findViewById(R.id.user_information_wuxing);
        zodiacView = (TextView) findViewById(R.id.user_information_zodiac);
        fortuneView = (TextView) findViewById(R.id.user_information_fortune);

        nameEdit = (EditText) findViewById(R.id.user_information_name_edit_view);
        genderSelector = (TabSelectorView) findViewById(R.id.user_information_gender_selector);
        birthdayView = (TextView) findViewById(R.id.user_information_birthday_choose);
        bornTimeView = (TextView) findViewById(R.id.user_information_born_time);
        professionView = (TextView) findViewById(R.id.user_information_pfofession);
        marriageView = (TextView) findViewById(R.id.user_information_marriage);
        startFortuneView = (TextView) findViewById(R.id.user_information_start_fortune_view);
        saveView = (TextView) findViewById(R.id.user_information_save_view);
        editTipLayout = findViewById(R.id.fortune_edit_info_tip_layout);
        contactView = (TextView) findViewById(R.id.user_information_contact_view);
        // Html.fromHtml renders the markup inside the contact string resource as styled text.
        contactView.setText(Html.fromHtml(getString(R.string.user_information_contact)));
        avatarView = findViewById(R.id.iv_user_avatar);
        avatarBgView = findViewById(R.id.iv_user_avatar_bg);
        statusView = findViewById(R.id.tv_status);
    }

    /**
     * 刷新个人信息及运势相关界面
     */
    private void refreshViews() {
        // Puts the stored name in the edit box with the cursor at the end through
        // setTextWithCursorAtEnd.
        String name = userInfo.getName();
        setTextWithCursorAtEnd(nameEdit, name);
        if(userInfo!=null){
            ImageLoader2.loadImage(this, userInfo.getPictureUrl(), avatarView, R.drawable.icon_default_head, R.drawable.icon_default_head);

            if (userInfo.isVipUser()) {
                avatarBgView.setImageResource(R.drawable.bg_avatar_user_vip2);
                avatarBgView.setVisibility(View.VISIBLE);
            } else {
                avatarBgView.setVisibility(View.GONE);
            }

            // Caches the status for the avatar click check. Status 2 and status 3 each show their
            // own label; any other value hides it.
            userStatus = userInfo.getStatus();
            if(userStatus==2){
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("审核拒绝");
            }else if(userStatus==3){
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("审核中");
            }else{
                statusView.setVisibility(View.GONE);
            }
        }


        // Male comes first and female second, so index 1 means "female" here and in the gender
        // listener.
        genderSelector.setTabArray(Arrays.asList(getString(R.string.user_male), getString(R.string.user_female)));
        genderSelector.setCurrentPosition("female".equals(userInfo.getGender()) ? 1 : 0);

        // 生日的初始化
        refreshBirthday();

        titleDateText.setText(R.string.user_personal_information);
        // The personal form hides both card sections and the contact line, and shows the
        // start-fortune button and the edit tip.
        if (pageType == TYPE_PERSONAL) {
            businessCardTopLayout.setVisibility(View.GONE);
            findViewById(R.id.user_information_business_card_bottom).setVisibility(View.GONE);
            contactView.setVisibility(View.GONE);
            startFortuneView.setVisibility(View.VISIBLE);
            // The keyboard opens after a 300 ms delay only when the page was not opened from the
            // task list; in that case showNoviceGuidance handles focus.
            if(!fromTaskList){
                postRunnableDelayed(new Runnable() {

                    @Override
                    public void run() {
                        AppUtils.showKeyboard(UserInformationActivity.this, nameEdit);
                    }
                }, 300);
            }
            editTipLayout.setVisibility(View.VISIBLE);

        } else {
            // 是否屏蔽敏感展示
            if (SwitchPreferences.INSTANCE.isBlockSensitiveData()) {
                // The sensitive-data switch hides only the top card layout; the bottom card
                // section stays visible.
                businessCardTopLayout.setVisibility(View.GONE);
            } else {
                businessCardTopLayout.setVisibility(View.VISIBLE);
            }

            findViewById(R.id.user_information_business_card_bottom).setVisibility(View.VISIBLE);
            contactView.setVisibility(View.VISIBLE);
            startFortuneView.setVisibility(View.GONE);
            showProfession(userInfo.getProfession());
            showMarriageState(userInfo.getMarriageState());
            showBornTime(userInfo.getBornHour(), userInfo.getBornMinute());

            // 填充命盘数据
            if (userInfo.isValid()) {
                // A valid profile fills the card from FortuneDataManager.getBazi. An invalid one
                // shows the empty view and sets firstFetchDone, so a later fetch after saving will
                // show toasts.
                fillBusinessCard();
            } else {
                firstFetchDone = true;
                businessCardEmptyView.setVisibility(View.VISIBLE);
                businessCardView.setVisibility(View.GONE);
            }
            // The cursor stays hidden in card mode until the name field is touched.
            nameEdit.setCursorVisible(false);
            editTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示新手引导
     */
    private void showNoviceGuidance() {
        // Runs only for task-list launches. The keyboard is hidden and focus moves to the start
        // button while the overlay shows.
        if (fromTaskList ) {
            AppUtils.hideKeyboard(this,nameEdit);
            startFortuneView.requestFocus();
            // guidanceShowing is passed as an array, so NoviceGuidanceUtil.show gets the same
            // array object whose slot 0 onDismiss clears and onBackPressedSupport reads.
            NoviceGuidanceUtil.show(guidanceShowing, fromTaskList, "fortune_person", this, findViewById(R.id.ll_guid_content), new NoviceGuidanceUtil.CallBack() {
                @Override
                public void onDismiss() {
                    // When the overlay closes, the flag is cleared and focus and the keyboard
                    // return to the name field, then a statistic and a toast follow.
                    if(guidanceShowing!=null&&guidanceShowing.length>0){
                        guidanceShowing[0]=false;
                    }
                    nameEdit.requestFocus();
                    AppUtils.showKeyboard(UserInformationActivity.this,nameEdit);
                    StatisticHelper.reportEvent("测周运_新手引导蒙层_填写个人信息点击");
                    ToastUtils.showShort("开启运势后，即可获得奖励");
                }
            });
        }
    }

    /**
     * A missing extra or a null intent leaves pageType at TYPE_PERSONAL.
     */
    private void initData(Intent intent) {
        if (intent != null) {
            pageType = intent.getIntExtra("userInformation_type", 0);
        }
        // Loads the stored profile into both fields with two separate calls, so edits to userInfo
        // can be compared with originalUserInfo.
        userInfo = UserInfoStore.getUserInfo(this);
        originalUserInfo = UserInfoStore.getUserInfo(this);

        // With no stored profile, both fields get new empty UserInformation objects, so later code
        // can use userInfo without a null check.
        if (userInfo == null) {
            userInfo = new UserInformation();
            originalUserInfo = new UserInformation();
        }

        if (pageType == TYPE_BUSINESS_CARD) {
            // 25 hour entries: items 0–23 hold hour text and item 24 holds the placeholder, so an
            // index equals the stored hour value.
            hourItems = new String[25];
            for (int i = 0; i < 24; i++) {
                hourItems[i] = i + getString(R.string.user_hour);
            }
            hourItems[24] = getString(R.string.user_unspecified);
            minuteItems = new String[61];
            for (int i = 0; i < 60; i++) {
                minuteItems[i] = i + getString(R.string.user_minute);
            }
            minuteItems[60] = getString(R.string.user_unspecified);
            bornTimeUnspecifiedItems = new String[1];
            bornTimeUnspecifiedItems[0] = getString(R.string.user_unspecified);
            professionItems = getResources().getStringArray(R.array.user_professions);
            marriageItems = getResources().getStringArray(R.array.user_marriage_states);
        }
    }
    /**
     * Puts each value under the key that onCreate or initData reads back, then hands the map to
     * CalendarUtils.startActivity.
     */
    public static void startActivity(Context context, int pageType, int pageDown, boolean isFromTaskList, String sourceFrom) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userInformation_type", pageType);
        params.put("isFromTaskList", isFromTaskList);
        params.put("sourceFrom", sourceFrom);
        params.put("page_down", pageDown);
        CalendarUtils.startActivity(context, UserInformationActivity.class, params);
    }

    /**
     * 上传用户信息
     *
     * @param information
     * @param pictureBase64
     */

    public void uploadUserInfo(UserInformation information, String pictureBase64) {
        // Any exception while building or enqueueing the request is caught, and the user sees
        // nothing.
        try {
            // The login pass id goes with the request as the user id.
            String userId = CalendarUserCenterHelper.getLoginPassId(BaseApplication.getAppContext());

            // The endpoint is the shared API base URL plus a fixed query string.
            String url = ApiList.Companion.getApiUrl() + "?c=savePersonInfo&m=savePersonInfo";
            ApiLoader.Companion.getInstance()
                    .saveBasicInfo(userId, buildSaveParams(information, pictureBase64), url)
                    .enqueue(new com.rj.http.Callback<Response<UploadInfoResponse>>() {
                        @Override
                        public void onResponse(Call<Response<UploadInfoResponse>> call, Response<UploadInfoResponse> response) {
                            // 成功则将个人信息存储到本地
                            if (HttpUtils.isSuccess(response) && response.getData() != null) {
                                // Only a successful HTTP result with non-null data gets this far.
                                // Other results end the callback with no toast and the screen left
                                // open.
                                UploadInfoResponse response1 = response.getData();
                                // Status 1 with a returned user info counts as saved. Any other
                                // status shows the save-failed toast.
                                if (response1.getStatus() == 1) {
                                    if (response1.getUserInfo() != null) {
                                        StatisticHelper.reportEvent("我的名片_保存成功");
                                        // 若填写的信息影响了运势，则重新获取运势内容
                                        if (userInfo.checkRelateToFortuneData(originalUserInfo)) {
                                            // The fortune check runs before originalUserInfo is
                                            // replaced, so it compares the edited profile with the
                                            // profile as loaded.
                                            fetchFortune();
                                        }

                                        // Stores the server's copy of the profile, not the local
                                        // userInfo, and then marks the store as updated.
                                        UserInfoStore.saveUserInfo(getApplicationContext(), response1.getUserInfo());

                                        UserInfoStore.markUpdated(UserInformationActivity.this, true);
                                        // Only card mode shows the success toast, runs the task
                                        // triggers and reloads the baseline copy.
                                        if (pageType == TYPE_BUSINESS_CARD) {
                                            ToastUtils.showResource(R.string.user_save_success);
                                            notifyChangedFields();
                                            originalUserInfo = UserInfoStore.getUserInfo(UserInformationActivity.this);
                                        }
                                        // The screen closes after any successful save, in both
                                        // modes.
                                        finish();
                                        // Posts a PageIndex(-2) event on the default EventBus
                                        // after finish.
                                        EventBus.getDefault().post(new PageIndex(-2));
                                    }
                                } else {
                                    // 非成功提示错误
                                    ToastUtils.showResource(R.string.user_save_fail);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<Response<UploadInfoResponse>> call, Throwable e) {
                            // A network failure clears the pending avatar data, so the next save
                            // sends no picture unless one is picked again.
                            UserInformationActivity.this.pictureBase64 = null;
                            // 非成功提示错误
                            ToastUtils.showResource(R.string.user_save_fail);
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * 监听图片处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on RESULT_OK under request code 188, the code both chooser paths use.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {

            // 结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first selected item is used; an empty or null list leaves the avatar
            // unchanged.
            if (selectList != null && !selectList.isEmpty()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();//创建输出流对象
                // A file that cannot be decoded ends the method here, so pictureBase64 keeps its
                // earlier value.
                Bitmap bitmap = BitmapUtil.decodeFile(selectList.get(0).OooOO0());
                if (bitmap == null) {
                    return;
                }

                File file = new File(selectList.get(0).OooOO0());
                ImageLoader2.loadImageFile(this, file, avatarView);

                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);//将图片压缩并放入out中
                // Base64.DEFAULT breaks the output into lines. The string is kept until the next
                // save sends it as "pictureByte".
                pictureBase64 = Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);//转化基本编码

            }

        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back is ignored while the guidance overlay flag is set; otherwise the screen closes
        // without saving.
        if (guidanceShowing!=null && guidanceShowing.length > 0 && guidanceShowing[0]) {
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each picker case hides the keyboard before opening, so the picker is not covered.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.user_information_birthday_choose:
                // 先隐藏键盘
                AppUtils.hideKeyboard(this, nameEdit);
                // 弹出选择生日控件
                showBirthdayPicker();
                break;
            case R.id.user_information_born_time:
                AppUtils.hideKeyboard(this, nameEdit);
                showBornTimePicker();
                break;
            case R.id.user_information_marriage:
                AppUtils.hideKeyboard(this, nameEdit);
                showMarriagePicker();
                break;
            case R.id.user_information_pfofession:
                // 先隐藏键盘
                AppUtils.hideKeyboard(this, nameEdit);
                // 弹出选择职业控件
                showProfessionPicker();
                break;
            case R.id.user_information_start_fortune_view:

                startFortune();
                break;
            case R.id.user_information_save_view:

                // 执行保存操作
                checkAndSave();
                // The statistic is reported after checkAndSave whatever that call decided,
                // including when validation failed.
                StatisticHelper.reportEvent("XQLM_个人信息_点击保存");
                break;
            default:
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a login the screen shows a toast, starts login and closes before any layout is
        // set, so none of the view code runs.
        if (!CalendarUserCenterHelper.isLoggedIn(this)) {
            ToastUtils.showResource(R.string.open_fortune_to_login_first);
            CalendarUserCenterHelper.requireLogin(this, null);
            finish();
            return;
        }

        setContentView(R.layout.activity_user_information);

        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is read once and then removed from the intent; "userInformation_type" is
            // left in place for initData to read.
            if (intent.hasExtra("isFromTaskList")) {
                fromTaskList = intent.getBooleanExtra("isFromTaskList", false);
                intent.removeExtra("isFromTaskList");
            }
            if(intent.hasExtra("sourceFrom")) {
                sourceFrom = intent.getStringExtra("sourceFrom");
                intent.removeExtra("sourceFrom");
            }
            if(intent.hasExtra("page_down")) {
                pageDown = intent.getIntExtra("page_down",0);
                intent.removeExtra("page_down");
            }
        }

        // The order below matters: data first, then views, then listeners, then view contents,
        // then the guidance overlay.
        makeStatusBarTransparent();
        setClipPaddingView(findViewById(R.id.activity_title_bar));
        initData(intent);
        findViews();
        bindListeners();
        refreshViews();
        showNoviceGuidance();
    }
}
