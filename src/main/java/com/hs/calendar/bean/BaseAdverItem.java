/*
 * Promotion item read with Gson, with the JSON key package mapped to packageName. isValid decides
 * whether the item may be shown by checking its icon, a time window in seconds and whether its
 * link can be routed. isDownloadType and hasInstalledApp choose the download path only when no
 * routable deep link exists. dealClickAction can report the item's code, then passes every link
 * field to UrlRouter.
 */
package com.hs.calendar.bean;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.hs.calendar.deeplink.DeepLinkRouter;
import com.hs.calendar.utils.FileUtils;
import com.hs.calendar.utils.UrlRouter;
import com.rj.util.log.StatisticReporter;

import java.io.Serializable;

public class BaseAdverItem implements Serializable {

//    type: //外链类型 download/web/native
//    url: 外链地址(应用市场外链/网页外链/落地页内链)

    public static String INFO_TYPE_DOWNLOAD = "download";
    /**
     * These values are compared against type; no method here tests for the web value.
     */
    public static String INFO_TYPE_WEB = "web";

    public static String INFO_TYPE_NATIVE = "native";

    /**
     * start and end are in seconds, matching getCurrentTimeStamp.
     */
    private long start;
    private long end;
    private String code;
    private String title;

    private String icon;

    private String type;

    private String url;

    private String shareTitle;
    private String shareContent;
    private String deepLink;
    @SerializedName("package")
    private String packageName;

    private String desc;

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String shareHead;

    /**
     * For example, with start=1000, end=2000 and now=1500 the window passes. A null type is then
     * valid, and so is a known deep link. Otherwise a native item needs url to be a known route,
     * and any other type is valid.
     */
    public boolean isValid() {

        if (TextUtils.isEmpty(icon)) {
            return false;
        }

        // A zero or negative bound makes the item invalid.
        if (start <= 0 || end <= 0) {
            return false;
        }
        long currentTime = getCurrentTimeStamp();

        if (!(start <= currentTime && currentTime <= end)) {
            return false;
        }

        if (type == null) {
            return true;
        }
        if (!TextUtils.isEmpty(deepLink) && DeepLinkRouter.isKnownRoute(deepLink)) {
            return true;
        }
        return !type.equals(INFO_TYPE_NATIVE) || DeepLinkRouter.isKnownRoute(url);
    }

    /**
     * Overridable; milliseconds are divided by 1000 to give seconds.
     */
    protected long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    public String getCode() {
        return code;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getDesc() {
        return desc;
    }

    public long getEnd() {
        return end;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public long getStart() {
        return start;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for the download type when the deep link is empty or not a known route.
     */
    public boolean isDownloadType() {
        if (type == null || !type.equals(INFO_TYPE_DOWNLOAD)) {
            return false;
        }
        if (TextUtils.isEmpty(deepLink) || !DeepLinkRouter.isKnownRoute(deepLink)) {
            return true;
        }
        return false;
    }

    /**
     * Only download items with no routable deep link and a non-empty package name are checked
     * against the installed packages.
     */
    public boolean hasInstalledApp() {
        if (type == null || !type.equals(INFO_TYPE_DOWNLOAD)) {
            return false;
        }
        //如果存在native,优先走native
        if (!TextUtils.isEmpty(deepLink) && DeepLinkRouter.isKnownRoute(deepLink)) {
            return false;
        }
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        return FileUtils.isPackageInstalled(packageName);
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Reports the statistic and passes an empty invite code.
     */
    public void dealClickAction(Context mContext) {
        if (mContext == null) {
            return;
        }
        dealClickAction(mContext, true, "");
    }

    public void dealClickAction(Context mContext, boolean statistic, String inviteCode) {
        if (mContext == null) {
            return;
        }
        if (statistic) {
            // The event reported is the item's code.
            StatisticReporter.reportEvent(getCode());
        }
        UrlRouter.route(mContext, getDeepLink(), type, url, title, shareTitle, shareContent, shareHead, inviteCode);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
