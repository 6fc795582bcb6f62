/*
 * Static aliases over the inherited UserInfoManager methods. The getters and savers fall into two
 * groups: the own user's record and the related person's record. A show flag in FortunePrefs links
 * the two groups: saveLocalRelatedInfo writes it and getCachedUser reads it. Every membership and
 * ad check returns isVip(), and getVipState works out a three-way state from the stored due date.
 */
package com.bellerio.data;

import android.content.Context;

import com.hs.calendar.bean.UserInformation;
import com.hs.calendar.data.UserInfoManager;
import com.hs.calendar.utils.prefs.FortunePrefs;
import com.rj.base.BaseApplication;

import java.util.Locale;

/**
 * The bellerio tree's name for {@link UserInfoManager}, with the forms only its callers use.
 */
public class UserInfoStore extends UserInfoManager {

    /**
     * This getter and the next four all return the same own-user record from getUserInfo.
     */
    public static UserInformation getUserInformation(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getCurrentUser(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getLoginUser(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getLoginUserInfo(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getLoginUserInformation(Context context) {
        return getUserInfo(context);
    }

    /** The person a guest is shown: the chosen related person while the show flag says so, else the guest. */
    public static UserInformation getCachedUser(Context context) {
        // Flag value 1 selects the related record, and any other value falls back to the own
        // record. A saved entry with relatedId 0 therefore shows the own record.
        return FortunePrefs.INSTANCE.getShowFortuneOrRelated() == 1 ? getRelatedUserInfo(context) : getUserInfo(context);
    }

    /** The chosen related person, whose fortune a signed-in user sees instead of their own. */
    public static UserInformation getDefaultUser(Context context) {
        return getRelatedUserInfo(context);
    }

    /**
     * These five return the same own-user record as the getters above.
     */
    public static UserInformation getOwnerInfo(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getLocalInfo(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getLocalUserInformation(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getNotLoginUser(Context context) {
        return getUserInfo(context);
    }

    public static UserInformation getGuestUserInfo(Context context) {
        return getUserInfo(context);
    }

    /**
     * Four names for the related person's record.
     */
    public static UserInformation getRelatedUser(Context context) {
        return getRelatedUserInfo(context);
    }

    public static UserInformation getRelatedInfo(Context context) {
        return getRelatedUserInfo(context);
    }

    public static UserInformation getLoginRelatedInfo(Context context) {
        return getRelatedUserInfo(context);
    }

    public static UserInformation getLocalRelatedInfo(Context context) {
        return getRelatedUserInfo(context);
    }

    /**
     * These three savers write the own-user record.
     */
    public static void saveUserInformation(Context context, UserInformation userInfo) {
        saveUserInfo(context, userInfo);
    }

    public static void saveLoginUserInformation(Context context, UserInformation userInfo) {
        saveUserInfo(context, userInfo);
    }

    public static void saveGuestUserInfo(Context context, UserInformation userInfo) {
        saveUserInfo(context, userInfo);
    }

    /**
     * These three write the related record but leave the show flag alone, unlike
     * saveLocalRelatedInfo, so getCachedUser may go on showing the previous choice.
     */
    public static void saveRelatedUser(Context context, UserInformation userInfo) {
        saveRelatedUserInfo(context, userInfo);
    }

    public static void saveLoginRelatedInfo(Context context, UserInformation userInfo) {
        saveRelatedUserInfo(context, userInfo);
    }

    public static void saveNotLoginRelatedInfo(Context context, UserInformation userInfo) {
        saveRelatedUserInfo(context, userInfo);
    }

    /**
     * A guest's choice of the person shown: kept as the related person, with the show flag that the fortune data
     * reads (1 for a relative, 0 for the guest's own entry, related id 0).
     */
    public static void saveLocalRelatedInfo(Context context, UserInformation userInfo) {
        // The record is written before the flag. A null userInfo still reaches
        // saveRelatedUserInfo, and the next line then sets the flag to 0.
        saveRelatedUserInfo(context, userInfo);
        FortunePrefs.INSTANCE.setShowFortuneOrRelated(userInfo != null && userInfo.getRelatedId() != 0 ? 1 : 0);
    }

    public static void clearNotLoginRelatedInfo(Context context) {
        clearRelatedUserInfo(context);
    }

    public static void clearUserData(Context context) {
        clearUserInfo(context);
    }

    /**
     * Returns getVipExpireTime unchanged, in whatever unit it keeps.
     */
    public static long getMemberExpireTime() {
        return getVipExpireTime();
    }

    /**
     * This check and the five like it below (isPaidUser, isMember, isAdFree, isAdDisabled,
     * isAdPass) all return isVip().
     */
    public static boolean isVipUser() {
        return isVip();
    }

    public static boolean isPaidUser() {
        return isVip();
    }

    public static boolean isMember() {
        return isVip();
    }

    public static void setFortuneOpened(Context context, boolean opened) {
    }

    public static boolean isFortuneOpened(Context context) {
        UserInformation user = getUserInfo(context);
        // Derived from a stored own user that is present and valid.
        return user != null && user.isValid();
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
        // Uses the application context, so it needs no caller context.
        UserInformation user = getUserInfo(BaseApplication.getContext());
        // A missing user or a due date of zero or less counts as never a member.
        if (user == null || user.getVipDueDate() <= 0) {
            return 0;
        }
        // The due date is treated as seconds and scaled to milliseconds. Example: a due date of
        // 1000 becomes 1,000,000 ms, which any current clock passes, so the result is -1.
        return user.getVipDueDate() * 1000 < System.currentTimeMillis() ? -1 : 1;
    }

    public static String formatVipDueDate(long time) {
        return formatDate(time);
    }

    public static String formatMonthDay(int month, int day) {
        // No zero padding: (3, 5) gives "3月5日" and (12, 25) gives "12月25日".
        return String.format(Locale.getDefault(), "%d月%d日", month, day);
    }
}
