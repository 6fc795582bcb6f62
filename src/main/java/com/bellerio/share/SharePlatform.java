/*
 * Lists the share targets, each pairing an icon key string with a display label. The label is read
 * from string resources through BaseApplication.OooO0O0() when the enum class is first
 * initialized, so every label is resolved once and then kept.
 */
package com.bellerio.share;

import com.bellerio.R;
import com.rj.base.BaseApplication;

public enum  SharePlatform {
    /**
     * 微信好友
     */
    WECHAT("share_icon_wechat", BaseApplication.OooO0O0().getString(R.string.share_platform_wechat)),
    /**
     * 微信朋友圈
     */
    WECHATMOMENTS("share_icon_wechatmoments", BaseApplication.OooO0O0().getString(R.string.share_platform_wechat_moments)),
    /**
     * qq
     */
    QQ("share_icon_qq", BaseApplication.OooO0O0().getString(R.string.share_platform_qq)),
    /**
     * qq空间
     */
    QQZONE("share_icon_qzone", BaseApplication.OooO0O0().getString(R.string.share_platform_qzone)),
    /**
     * 保存图片
     */
    SAVE("share_icon_save", BaseApplication.OooO0O0().getString(R.string.share_platform_save));

    /**
     * A string key, not a resource id, so callers must resolve it to a drawable themselves.
     */
    private final String logo;

    private final String name;

    SharePlatform(String logo, String name) {
        this.logo = logo;
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
