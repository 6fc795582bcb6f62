/*
 * Shows the stored user's name and birth date in one panel, or switches to a second panel holding
 * a turn-on button when UserInfoManager returns no user info. initView inflates and wires the
 * layout and ends by calling refreshUserInfo; callers can call refreshUserInfo again to re-read
 * the stored info. The edit button and the turn-on button each open a page of
 * UserInformationActivity through LimitClickWrapper.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hs.calendar.R;
import com.hs.calendar.activity.UserInformationActivity;
import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.lunar.LunarCalendar;
import com.hs.calendar.utils.LimitClickWrapper;
import com.hs.calendar.utils.OnLimitClickListener;
import com.rj.util.log.StatisticReporter;

public class UserInfoView extends RelativeLayout {

    /**
     * 编辑按钮
     */
    private View editInfoButton;

    /**
     * 姓名view
     */
    private TextView nameView;

    /**
     * 生日view
     */
    private TextView birthdayView;

    /**
     * 开通fortune按钮
     */
    private View turnOnButton;
    /**
     * refreshUserInfo leaves exactly one of these visible: the on view when user info exists, and
     * the off view when it does not.
     */
    private View fortuneOnView;
    private View fortuneOffView;
    private TextView guideTitleView;

    public UserInfoView(Context context) {
        super(context);
        initView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Converts the birth date with LunarCalendar.solarToLunar, passing the month minus one, and
     * returns getZodiacAnimal for the first element of the result; null info gives an empty
     * string.
     */
    private String getLunarBirthday(UserInformation info) {
        String result = "";
        if (info != null) {
            int[] lunarDate = LunarCalendar.solarToLunar(info.getBornYear(), info.getBornMonth() - 1, info.getBornDay());
            result = LunarCalendar.getZodiacAnimal(lunarDate[0]);
        }
        return result;
    }

    private void initView(Context context) {
        // Inflating with this view as the root attaches the layout directly, so the findViewById
        // calls below search it.
        LayoutInflater.from(context).inflate(R.layout.fortune_user_info, this);
        editInfoButton = findViewById(R.id.fortune_detail_edit_information);
        nameView = findViewById(R.id.fortune_detail_user_name_view);
        birthdayView = findViewById(R.id.fortune_detail_user_birthday_view);
        editInfoButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
                UserInformationActivity.openFillInfo(getContext());
            }
        }));

        fortuneOnView = findViewById(R.id.rl_fortune_on_view);
        fortuneOffView = findViewById(R.id.rl_fortune_off_view);
        turnOnButton = findViewById(R.id.rl_turn_on_fortune);
        guideTitleView = findViewById(R.id.tv_fortune_gudie_title);
        turnOnButton.setOnClickListener(new LimitClickWrapper(new OnLimitClickListener() {
            @Override
            public void onClick(View v) {
//                开通信息填写页面
                UserInformationActivity.openPersonal(getContext());
                StatisticReporter.reportEvent("");
            }
        }));

        // This runs last, so every view it touches has already been looked up.
        refreshUserInfo();
    }

    /**
     * Reads the stored info again on each call, so the panels and texts reflect the info held at
     * that moment.
     */
    public void refreshUserInfo() {
        UserInformation userInfo = UserInfoManager.getUserInfo(getContext());
        if (userInfo != null) {
            fortuneOnView.setVisibility(VISIBLE);
            fortuneOffView.setVisibility(GONE);
            nameView.setText(userInfo.getName());
            StringBuilder builderInfo = new StringBuilder();
            // The year, month and day are appended in that order, followed by the getLunarBirthday
            // result.
            builderInfo.append(userInfo.getBornYear()).append("").append(userInfo.getBornMonth()).append("").append(userInfo.getBornDay()).append("").append(getLunarBirthday(userInfo));
            birthdayView.setText(builderInfo.toString());
        } else {
            fortuneOnView.setVisibility(GONE);
            fortuneOffView.setVisibility(VISIBLE);
        }
    }
}
