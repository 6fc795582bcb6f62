/*
 * Base bean for server-delivered items, with Gson mapping the JSON key "package" to packageName.
 * It decides whether an item is inside its time window and usable, whether it is a download item
 * or an already installed app, and on click reports the item's code and hands link, type and share
 * fields to UrlOpener. DeepLinkRouter.isDeepLink is the shared test: a recognised deepLink makes a
 * download item act as a link rather than a download.
 */
package com.bellerio.bean;

import android.content.Context;
import android.text.TextUtils;

import com.bellerio.deeplink.DeepLinkRouter;
import com.bellerio.utils.AppUtils;
import com.bellerio.utils.UrlOpener;
import com.google.gson.annotations.SerializedName;
import com.rj.util.statistic.StatisticHelper;

import java.io.Serializable;

/**
 * 接口返回数据的基类bean
 */
public class BaseAdverItem implements Serializable {
    public static String INFO_TYPE_DOWNLOAD = "download";
    public static String INFO_TYPE_NATIVE = "native";
    public static String INFO_TYPE_WEB = "web";
    private long start;
    private long end;
    private String title;
    @SerializedName("package")
    private String packageName;
    private String type;
    private String url;
    private String deepLink;
    private String desc;
    private String shareTitle;
    private String shareContent;
    private String shareHead;
    private String icon;
    private String code;
    
    /**
     * Reports the click statistic and passes an empty source.
     */
    public void dealClickAction(Context context) {
        if (context == null) {
            return;
        }
        dealClickAction(context, true, "");
    }
    
    /**
     * needReport lets callers skip the statistic; deepLink, type and url all go to UrlOpener,
     * which picks the target.
     */
    public void dealClickAction(Context context, boolean needReport, String source) {
        if (context == null) {
            return;
        }
        if (needReport) {
            StatisticHelper.reportEvent(getCode());
        }
        UrlOpener.openLink(context, getDeepLink(), type, url, title, shareTitle, shareContent, shareHead, source);
    }
    
    public String getCode() {
        return code;
    }
    
    /**
     * Seconds since the epoch, the unit isValid compares start and end in.
     */
    protected long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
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
     * True only for a download item with no recognised deepLink and a non-empty package that
     * AppUtils reports installed; every other type gives false.
     */
    public boolean hasInstalledApp() {
        
        if (type != null && type.equals(INFO_TYPE_DOWNLOAD)) {
            if (!TextUtils.isEmpty(deepLink) && DeepLinkRouter.isDeepLink(deepLink)) {
                return false;
            }
            if (TextUtils.isEmpty(packageName)) {
                return false;
            } else {
                return AppUtils.isPackageInstalled(packageName);
            }
        }
        return false;
    }
    
    /**
     * A download item stays a download when its deepLink is empty or not recognised by
     * DeepLinkRouter; any other type is not a download.
     */
    public boolean isDownloadType() {
        if (type != null && type.equals(INFO_TYPE_DOWNLOAD)) {
            if (TextUtils.isEmpty(deepLink)) {
                return true;
            } else {
                if (DeepLinkRouter.isDeepLink(deepLink)) {
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
        
    }
    
    /**
     * Needs an icon, positive start and end, and now inside [start, end] inclusive. Example: start
     * 1000, end 2000, now 2000 passes, 2001 fails. Inside the window a null type or a recognised
     * deepLink is valid, a native item only when its url is a recognised deep link, and anything
     * else is valid.
     */
    public boolean isValid() {
        if (TextUtils.isEmpty(icon)) {
            return false;
        }
        if (start <= 0 || end <= 0) {
            return false;
        }
        long now = getCurrentTimeStamp();
        if (now >= start && now <= end) {
            if (this.type == null) {
                return true;
            } else if (!TextUtils.isEmpty(deepLink) && DeepLinkRouter.isDeepLink(deepLink)) {
                return true;
            } else if (this.type.equals(INFO_TYPE_NATIVE) && !DeepLinkRouter.isDeepLink(url)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
    
    public void setCode(String code) {
        this.code = code;
    }
    
    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }
    
    public void setDesc(String desc) {
        this.desc = desc;
    }
    
    public void setEnd(long end) {
        this.end = end;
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
