/*
 * Shows a sample fortune page with an editable user-information form beneath it. refreshFortune
 * takes the demo page from FortuneDataManager and binds three sections: an overall score, a tabbed
 * curve chart and a list of strategy tips. A section is hidden when its part of the page is null.
 * onActivityCreated loads the user twice, as a working copy (userInfo) and a baseline (savedUser),
 * and then calls refreshFortune, which relies on the view fields assigned in initView. The name
 * field, gender radios and birthday picker change the working copy or the gender field. The watch
 * button saves only when the working copy differs from the baseline.
 */
package com.hs.calendar.home.ui.fragment.fortune;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.R;
import com.hs.calendar.activity.UserInformationActivity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.FortuneDataManager;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.fragment.CalendarBaseFragment;
import com.hs.calendar.http.entity.tab.fortune.FortuneIndex;
import com.hs.calendar.http.entity.tab.fortune.FortunePage;
import com.hs.calendar.http.entity.tab.fortune.FortuneTips;
import com.hs.calendar.http.entity.tab.fortune.FortuneWhole;
import com.hs.calendar.http.entity.tab.fortune.SubIndex;
import com.hs.calendar.utils.ActivityStateKt;
import com.hs.calendar.utils.DisplayUtils;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.MaxLengthFilter;
import com.hs.calendar.utils.OnLimitClickListener;
import com.hs.calendar.view.AlertTimePicker;
import com.hs.calendar.view.DonutProgress;
import com.hs.calendar.view.FortuneTabView;
import com.hs.calendar.view.LineChartView;
import com.rj.util.ToastUtils;
import com.rj.util.log.StatisticReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the clicks of the birthday text, the watch button and the open layout through
 * LimitClickWrapper, which forwards them to onClick.
 */
public class FortuneSampleFragment extends CalendarBaseFragment implements OnLimitClickListener {

    private NestedScrollView scrollView;
    private ConstraintLayout rootLayout;

    private LinearLayout wholeSectionLayout;
    private TextView wholeTitle;
    private ConstraintLayout wholeLayout;
    private DonutProgress wholeDonut;
    private TextView wholeEvaluation;
    private TextView wholeAnalysisTitle;
    private TextView wholeAnalysis;

    private LinearLayout curveSectionLayout;

    private TextView curveTitle;
    private ConstraintLayout curveLayout;
    private FortuneTabView tabView;
    private LineChartView lineChart;
    private TextView adText;

    private LinearLayout strategySectionLayout;
    private TextView strategyTitle;
    private LinearLayout strategyContentLayout;

    private ConstraintLayout editRootLayout;
    private EditText nameEdit;
    private RadioGroup genderGroup;
    private TextView birthdayText;

    /**
     * Stays null until refreshFortune runs; each bind method returns early while it is null.
     */
    private FortunePage fortunePage = null;
    /**
     * These three lists run in parallel and are rebuilt by setupCurveTabs, so tab position i shows
     * subIndexes.get(i), categoryNames.get(i) and categoryIcons.get(i).
     */
    private List<SubIndex> subIndexes;
    private List<String> categoryNames;
    private List<Integer> categoryIcons;
    /**
     * userInfo is the working copy that the form edits; savedUser is the baseline that
     * saveUserInfo compares it with and reloads after a save.
     */
    private UserInformation userInfo;
    private UserInformation savedUser;
    /**
     * Holds the radio selection and reaches userInfo only when saveUserInfo copies it there.
     */
    private String gender = "";
    /**
     * Remembers whether the edit section is on screen, so the visibility event is reported once
     * each time it scrolls into view.
     */
    private boolean editVisible = false;
    /**
     * Read from the fragment arguments and passed to UserInformationActivity when the open layout
     * is clicked.
     */
    private int sourceType = 0;

    /**
     * Returns the index of the first element equal to "" (TextUtils.equals, so null elements do
     * not match). It returns 0 for a null or empty list and when nothing matches, so 0 also means
     * "not found". Example: ["a", "", "b"] gives 1, and ["a", "b"] gives 0.
     */
    private int indexOfEmptyString(List<String> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(list.get(i), "")) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Adds one row per tip. A null item adds nothing, so the strategy list can end up with zero to
     * three rows.
     */
    private void addStrategyItem(FortuneTips.FortuneTipsItem item) {
        if (activity == null || strategyContentLayout == null) {
            return;
        }
        if (item == null) {
            return;
        }
        // The row is inflated without a parent, so the XML root's layout params are dropped; lp
        // supplies full width and wrap height when the row is added.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_fortune_strategy, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView luckyIconIv = (ImageView) contentView.findViewById(R.id.luckyIconIv);
        TextView luckyTv = (TextView) contentView.findViewById(R.id.luckyTv);
        TextView luckySuggestTv = (TextView) contentView.findViewById(R.id.luckySuggestTv);
        luckyIconIv.setImageResource(item.getIconResId());
        // The title and value are joined directly, with no separator.
        luckyTv.setText(item.getTitle() + item.getValue());
        luckySuggestTv.setText(item.getDesc());
        strategyContentLayout.addView(contentView, lp);
    }

    /**
     * If setupCurveTabs returns early, subIndexes keeps the list from the previous call, and the
     * first entry of that list is shown.
     */
    private void initCurveChart() {
        ((ViewGroup.MarginLayoutParams) curveLayout.getLayoutParams())
                .bottomMargin = DisplayUtils.dp2px(15.0F);

        setupCurveTabs();

        if (subIndexes != null && subIndexes.size() > 0) {
            // report is false here so the initial display logs no tab event; only a user's tab
            // switch passes true.
            showCurve(subIndexes.get(0), false);
        }
    }

    private void bindWholeSection() {
        // Does nothing without a page, so the section keeps whatever it last showed.
        if (fortunePage == null) {
            return;
        }
        FortuneWhole whole = fortunePage.getWhole();
        if (whole != null) {
            wholeTitle.setText(whole.getTitle());
            wholeSectionLayout.setVisibility(View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) wholeLayout.getLayoutParams()).bottomMargin = DisplayUtils.dp2px(15.0F);
            wholeDonut.setProgress(whole.getIndex());
            wholeEvaluation.setText(whole.getEvaluation());
            // The analysis title is written only when it is non-empty; otherwise the view keeps
            // its earlier text.
            if (!TextUtils.isEmpty(whole.getAnalysisTitle())) {
                wholeAnalysisTitle.setText(String.format("", whole.getAnalysisTitle()));
            }
            wholeAnalysis.setText(whole.getAnalysis());
        } else {
            wholeSectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the rows before adding new ones, so repeated refreshes do not stack duplicate tips.
     */
    private void bindStrategySection() {
        if (fortunePage == null) {
            return;
        }
        if (strategyContentLayout == null) {
            return;
        }
        strategyContentLayout.removeAllViews();
        FortuneTips strategy = fortunePage.getTips();
        if (strategy != null) {
            strategyTitle.setText(strategy.getTitle());
            // Rows follow a fixed order: color, number, food. addStrategyItem skips the null ones.
            addStrategyItem(strategy.getColor());
            addStrategyItem(strategy.getNumber());
            addStrategyItem(strategy.getFood());
            strategySectionLayout.setVisibility(View.VISIBLE);
        } else {
            strategySectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Styles the chart by item.getTag() and not by tab position. A tag outside 0 to 3 leaves the
     * chart's previous styling and eventPrefix null, so no event is reported. It then loads the
     * data, selects a point and shows the analysis text.
     */
    private void showCurve(SubIndex item, boolean report) {
        if (item == null || activity == null) {
            return;
        }
        String eventPrefix = null;
        switch (item.getTag()) {
            case 0:
                lineChart.setLineColor(Color.parseColor(""));
                lineChart.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
                lineChart.setSelectedPointResId(R.drawable.fortune_curve_rich);
                lineChart.setSelectedPointTextBgId(R.drawable.fortune_bubble_rich);
                lineChart.setPointColor(Color.parseColor(""));
                eventPrefix = "";
                break;
            case 1:
                lineChart.setLineColor(Color.parseColor(""));
                lineChart.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
                lineChart.setSelectedPointResId(R.drawable.fortune_curve_health);
                lineChart.setSelectedPointTextBgId(R.drawable.fortune_bubble_health);
                lineChart.setPointColor(Color.parseColor(""));
                eventPrefix = "";
                break;
            case 2:
                lineChart.setLineColor(Color.parseColor(""));
                lineChart.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
                lineChart.setSelectedPointResId(R.drawable.fortune_curve_work);
                lineChart.setSelectedPointTextBgId(R.drawable.fortune_bubble_work);
                lineChart.setPointColor(Color.parseColor(""));
                eventPrefix = "";
                break;
            case 3:
                lineChart.setLineColor(Color.parseColor(""));
                lineChart.setAxisTextColors(Color.parseColor(""), Color.parseColor(""));
                lineChart.setSelectedPointResId(R.drawable.fortune_curve_love);
                lineChart.setSelectedPointTextBgId(R.drawable.fortune_bubble_love);
                lineChart.setPointColor(Color.parseColor(""));
                eventPrefix = "";
                break;
        }
        lineChart.setData(item.getIndexList(), item.getxAxisList());
        // Selects the first x-axis label that is an empty string. With no such label, point 0 is
        // selected.
        lineChart.setSelectedPosition(indexOfEmptyString(item.getxAxisList()));
        adText.setText(item.getAnalysis());

        // TextUtils.isEmpty also covers the null prefix left by an unmatched tag, so unknown tags
        // never report.
        if (report && !TextUtils.isEmpty(eventPrefix)) {
            StatisticReporter.reportEvent(eventPrefix);
        }
    }

    /**
     * Builds tabs in the order money, health, work, love, skipping null entries. Example: with
     * health null, the tabs are money, work and love at positions 0, 1 and 2, and subIndexes holds
     * the same three items. It returns early without a page or a live activity.
     */
    private void setupCurveTabs() {
        if (fortunePage == null) {
            return;
        }
        if (!ActivityStateKt.isActivityAlive(activity)) {
            return;
        }
        FortuneIndex index = fortunePage.getIndex();
        if (index != null) {
            curveTitle.setText(index.getTitle());
            curveSectionLayout.setVisibility(View.VISIBLE);

            // 添加子项数据。
            subIndexes = new ArrayList<>();
            categoryNames = new ArrayList<>();
            categoryIcons = new ArrayList<>();

            if (index.getMoney() != null) {
                subIndexes.add(index.getMoney());
                categoryNames.add(activity.getString(R.string.fortune_category_money));
                categoryIcons.add(R.drawable.shape_fortune_curve_money);
            }
            if (index.getHealth() != null) {
                subIndexes.add(index.getHealth());
                categoryNames.add(activity.getString(R.string.fortune_category_health));
                categoryIcons.add(R.drawable.shape_fortune_curve_health);
            }
            if (index.getWork() != null) {
                subIndexes.add(index.getWork());
                categoryNames.add(activity.getString(R.string.fortune_category_work));
                categoryIcons.add(R.drawable.shape_fortune_curve_work);
            }
            if (index.getLove() != null) {
                subIndexes.add(index.getLove());
                categoryNames.add(activity.getString(R.string.fortune_category_love));
                categoryIcons.add(R.drawable.shape_fortune_curve_love);
            }

            // Tabs are set before the listener is attached.
            tabView.setTabsWithBackgrounds(categoryNames, categoryIcons);
            tabView.setTabListener(new FortuneTabView.OnTabListener() {
                @Override
                public void onTabSelected(int selectPosition, int lastPosition) {
                    // Reselecting the current tab is ignored. Otherwise the position is
                    // bounds-checked against subIndexes as it stands at callback time, so after a
                    // later refresh the listener reads the rebuilt list.
                    if (selectPosition == lastPosition) {
                        return;
                    }
                    if (selectPosition >= 0 && selectPosition < subIndexes.size()) {
                        SubIndex item = subIndexes.get(selectPosition);
                        if (item != null) {
                            showCurve(item, true);
                        }
                    }
                }

                @Override
                public void onTabReSelect(int position) {

                }

                @Override
                public void onTabUnSelect(int position) {

                }
            });
        } else {
            curveSectionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs both user objects and the activity. An empty name shows a toast and stops the save.
     * When equalsAll returns an empty result, the method returns without broadcasting or saving.
     * Otherwise it broadcasts, persists the user, sets the suggest-update flag and reloads
     * savedUser, so the next comparison is made against the stored data.
     */
    private void saveUserInfo() {
        if (userInfo == null
                || savedUser == null
                || activity == null) {
            return;
        }

        // The text watcher trims the name, so a name of only spaces counts as empty here.
        if (TextUtils.isEmpty(userInfo.getName())) {
            ToastUtils.showResource(R.string.user_name_can_not_null);
            return;
        }
        // Gender is copied in before the comparison, so a change made only to the radios still
        // counts as a difference.
        userInfo.setGender(gender);
        if (userInfo.equalsAll(savedUser).isEmpty()) {
            return;
        }
        // 发广播通知用户信息已变更
        activity.sendBroadcast(new Intent(""));
        UserInfoManager.saveUserInfo(activity, userInfo);
        UserInfoManager.setSuggestUpdate(activity, true);
        // Reloading from storage resets the baseline to what was just saved.
        savedUser = UserInfoManager.getUserInfo(activity);
    }

    /**
     * Adds one to the picker's month when storing and subtracts one when presetting. Example: a
     * picked month of 0 is stored as bornMonth 1, and a stored 12 is preset as 11. The preset
     * reads userInfo directly, so it relies on onActivityCreated having assigned it.
     */
    private void showBirthdayPicker(Context context) {
        AlertTimePicker dialog = new AlertTimePicker(context, AlertTimePicker.TimePickerTypeEnum.YEAR_MONTH_DAY);
        dialog.setOnTimePickerEventListener(new AlertTimePicker.OnTimePickerEventListener() {
            @Override
            public void onTimePick(AlertTimePicker dialog, AlertTimePicker.AlertTimeValue value) {
                if (userInfo == null || value == null) {
                    return;
                }
                userInfo.setBornYear(value.getYear());
                userInfo.setBornMonth(value.getMonth() + 1);
                userInfo.setBornDay(value.getDay());
                // The lunar flag is true only when the picker reports the LUNAR calendar type.
                userInfo.setLunarType(value.getType() == AlertTimePicker.CalendarTypeEnum.LUNAR);
                if (birthdayText != null) {
                    // The lunar text uses the same month minus one that the picker preset uses.
                    String lunar = LunarCalendar.formatLunarDate(userInfo.getBornYear(),
                            userInfo.getBornMonth() - 1, userInfo.getBornDay());
                    birthdayText.setTextColor(Color.parseColor(""));
                    birthdayText.setText(userInfo.getFormatBirthday() + "  " + lunar);
                }
            }

            @Override
            public void onCancel(AlertTimePicker dialog) {

            }

            @Override
            public void onDismiss(AlertTimePicker dialog) {

            }
        });
        dialog.setSelectedDate(userInfo.getBornYear(), userInfo.getBornMonth() - 1, userInfo.getBornDay());
        dialog.show();
    }

    /**
     * Returns null when no inflater is given.
     */
    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container,
                              @Nullable Bundle savedInstanceState) {
        return inflater != null ?
                inflater.inflate(R.layout.fragment_fortune_sample, container, false)
                : null;
    }

    /**
     * Hides the edit, divider and interchange views, shows the example label, looks up the views
     * and wires the listeners. The whole body runs inside one try, so a failed lookup stops at
     * that point: later fields stay null and the exception is only printed.
     */
    @Override
    protected void initView(View rootView) {
        try {
            View tvEdit = rootView.findViewById(R.id.editInfoTv);
            tvEdit.setVisibility(View.GONE);
            View userInfoDivideView = rootView.findViewById(R.id.userInfoDivideView);
            userInfoDivideView.setVisibility(View.GONE);
            View exampleTv = rootView.findViewById(R.id.exampleTv);
            exampleTv.setVisibility(View.VISIBLE);
            View interChangeView = rootView.findViewById(R.id.iv_change_related);
            interChangeView.setVisibility(View.GONE);


            scrollView = (NestedScrollView) rootView.findViewById(R.id.sampleScrollView);
            rootLayout = (ConstraintLayout) rootView.findViewById(R.id.sampleRootLayout);
            wholeSectionLayout = (LinearLayout) rootView.findViewById(R.id.sampleWholeLayout);
            // All three sections use the id titleTv, so each title is looked up inside its own
            // section layout.
            wholeTitle = (TextView) wholeSectionLayout.findViewById(R.id.titleTv);
            wholeLayout = (ConstraintLayout) rootView.findViewById(R.id.wholeLayout);
            wholeDonut = (DonutProgress) rootView.findViewById(R.id.fortuneWholeDonutProgress);
            wholeEvaluation = (TextView) rootView.findViewById(R.id.fortuneWholeStateTv);
            wholeAnalysisTitle = (TextView) rootView.findViewById(R.id.fortuneWholeTitleTv);
            wholeAnalysis = (TextView) rootView.findViewById(R.id.fortuneWholeDescTv);

            curveSectionLayout = (LinearLayout) rootView.findViewById(R.id.sampleCurveLayout);
            curveTitle = (TextView) curveSectionLayout.findViewById(R.id.titleTv);
            curveLayout = (ConstraintLayout) rootView.findViewById(R.id.curveLayout);
            tabView = (FortuneTabView) rootView.findViewById(R.id.fortuneTabView);
            lineChart = (LineChartView) rootView.findViewById(R.id.lineChartView);
            adText = (TextView) rootView.findViewById(R.id.textAdTv);
            View curveRootLayout = rootView.findViewById(R.id.curveRootLayout);
            curveRootLayout.setBackgroundResource(R.drawable.calendar_shadow_bottom);

            strategySectionLayout = (LinearLayout) rootView.findViewById(R.id.sampleStrategyLayout);
            strategyTitle = (TextView) strategySectionLayout.findViewById(R.id.titleTv);
            strategyContentLayout = (LinearLayout) rootView.findViewById(R.id.strategyContentLayout);

            editRootLayout = (ConstraintLayout) rootView.findViewById(R.id.editRootLayout);
            nameEdit = (EditText) rootView.findViewById(R.id.sampleInfoNameEt);
            genderGroup = (RadioGroup) rootView.findViewById(R.id.sampleRg);
            birthdayText = (TextView) rootView.findViewById(R.id.sampleInfoBirthdayDetailTv);
            // All three clickable views share this fragment's onClick through separate
            // LimitClickWrapper instances.
            birthdayText.setOnClickListener(new LimitClickWrapper(this));
            View updateTv = rootView.findViewById(R.id.sampleInfoWatchTv);
            updateTv.setOnClickListener(new LimitClickWrapper(this));
            View openLayout = rootView.findViewById(R.id.openLayout);
            openLayout.setOnClickListener(new LimitClickWrapper(this));

            // The name input passes through MaxLengthFilter with a limit of 8.
            nameEdit.setFilters(new InputFilter[] {new MaxLengthFilter(8)});
            nameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the trimmed text into userInfo on every change, so the working copy
                    // follows the field without a save step.
                    if (userInfo == null || s == null) {
                        return;
                    }
                    userInfo.setName(s.toString().trim());
                }
            });
            nameEdit.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Reports only on ACTION_DOWN, and returns false so the EditText still handles
                    // the touch for focus and cursor.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        StatisticReporter.reportEvent("");
                    }
                    return false;
                }
            });
            genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Only updates the gender field; userInfo changes when saveUserInfo copies it
                    // over.
                    StatisticReporter.reportEvent("");
                    if (i == R.id.maleRb) {
                        gender = "";
                    } else {
                        gender = "";
                    }
                }
            });

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // getGlobalVisibleRect is true when any part of the edit section is on screen.
                    // The flag is cleared when the section leaves the screen, so scrolling away
                    // and back reports again.
                    if (editRootLayout != null) {
                        Rect rect = new Rect();
                        boolean globalVisibleRect = editRootLayout.getGlobalVisibleRect(rect);
                        if (globalVisibleRect) {
                            if (!editVisible) {
                                editVisible = true;
                                StatisticReporter.reportEvent("");
                            }
                        } else {
                            editVisible = false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the demo page on every call and binds the sections in order. An exception in the
     * middle is caught and printed, leaving the sections bound before it in their new state.
     */
    public void refreshFortune() {
        fortunePage = FortuneDataManager.getDemoPage();
        try {
            if (fortunePage != null) {
                rootLayout.setVisibility(View.VISIBLE);
                bindWholeSection();
                initCurveChart();
                bindStrategySection();
            } else {
                rootLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the working copy and the baseline with two separate calls. When the first call returns
     * null, both are replaced with new objects. Gender is seeded from the user. refreshFortune
     * runs even when the activity is null.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity != null) {
            StatisticReporter.reportEvent("");
            Bundle args = getArguments();
            if (args != null) {
                sourceType = args.getInt("");
            }
            userInfo = UserInfoManager.getUserInfo(activity);
            savedUser = UserInfoManager.getUserInfo(activity);
            // Only userInfo is checked; savedUser keeps the result of its own call unless userInfo
            // was null.
            if (userInfo == null) {
                userInfo = new UserInformation();
                savedUser = new UserInformation();
            }
            gender = userInfo.getGender();
        }
        refreshFortune();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id among the three views wired in initView.
        if (v.getId() == R.id.sampleInfoBirthdayDetailTv) {
            if (activity == null) {
                return;
            }
            StatisticReporter.reportEvent("");
            // Hides the soft keyboard before opening the picker, so it does not cover the dialog.
            FileUtils.hideSoftInput(activity, birthdayText);
            showBirthdayPicker(activity);
        } else if (v.getId() == R.id.sampleInfoWatchTv) {
            StatisticReporter.reportEvent("");
            saveUserInfo();
        } else if (v.getId() == R.id.openLayout) {
            if (activity == null) {
                return;
            }
            StatisticReporter.reportEvent("");
            UserInformationActivity.startActivityAtPage(activity, sourceType);
        }
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Reports only when the fragment becomes shown, not when it is hidden.
        if (!isHidden) {
            StatisticReporter.reportEvent("");
        }
    }
}
