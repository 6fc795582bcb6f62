package com.bellerio.data;

import android.content.Context;

import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;
import com.rj.base.BaseApplication;

import java.util.Locale;

/**
 * The bellerio tree's name for {@link UserInfoManager}, with the forms only its callers use.
 */
public class UserInfoStore extends UserInfoManager {

    public static UserInformation getUserInformation(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getCurrentUser(Context context) {
        return getUserInfo(context);
    }

    public static boolean isVipUser() {
        return isVip();
    }

    public static boolean isPaidUser() {
        return isVip();
    }

    public static boolean isMember() {
        return isVip();
    }

    public static boolean isAdFree() {
        return isVip();
    }

    public static boolean isAdDisabled() {
        return isVip();
    }

    public static boolean isAdPass() {
        return isVip();
    }

    /**
     * 0: never a member, -1: membership expired, 1: member.
     */
    public static int getVipState() {
        UserInformation user = getUserInfo(BaseApplication.getContext());
        if (user == null || user.getVipDueDate() <= 0) {
            return 0;
        }
        return user.getVipDueDate() * 1000 < System.currentTimeMillis() ? -1 : 1;
    }

    public static String formatVipDueDate(long time) {
        return formatDate(time);
    }

    public static String formatMonthDay(int month, int day) {
        return String.format(Locale.getDefault(), "%d月%d日", month, day);
    }
}
