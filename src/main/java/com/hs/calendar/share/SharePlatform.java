/*
 * Lists the share targets, each pairing a logo key string with a display name. Each name is looked
 * up from string resources through BaseApplication once, when the enum class is first initialized.
 * The application instance must therefore be usable by then, and the names keep the text resolved
 * at that moment.
 */
package com.hs.calendar.share;

import com.hs.calendar.R;
import com.rj.base.BaseApplication;

/**
 * 分享平台枚举
 */
public enum SharePlatform {
    /**
     * 分享平台：分享到微信
     */
    WECHAT("share_icon_wechat",
            BaseApplication.getInstance().getString(R.string.share_platform_wechat)),

    /**
     * 分享平台：分享到微信朋友圈
     */
    WECHATMOMENTS("share_icon_wechatmoments",
            BaseApplication.getInstance().getString(R.string.share_platform_wechat_moments)),

    /**
     * 分享平台：分享到QQ
     */
    QQ("share_icon_qq",
            BaseApplication.getInstance().getString(R.string.share_platform_qq)),

    /**
     * 分享平台：分享到QQ空间
     */
    QQZONE("share_icon_qzone",
            BaseApplication.getInstance().getString(R.string.share_platform_qzone)),

    /**
     * 分享平台：保存
     */
    SAVE("share_icon_save",
            BaseApplication.getInstance().getString(R.string.share_platform_save)),

    /**
     * The lone semicolon ends the constant list, so each constant above can keep its trailing
     * comma.
     */
    ;

    private final String logo;
    private final String name;

    SharePlatform(final String pLogo, final String pName) {
        logo = pLogo;
        name = pName;
    }

    /**
     * 获取分享平台的logo
     *
     * @return 分享平台的logo
     */
    public String getLogo() {
        return logo;
    }

    /**
     * 获取分享平台的名称
     *
     * @return 分享平台的名称
     */
    public String getName() {
        return name;
    }
}
