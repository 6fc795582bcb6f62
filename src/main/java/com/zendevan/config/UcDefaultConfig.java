/*
 * Chainable user center settings: each setter stores into a public field and returns this, so
 * calls can be chained and the fields also read directly. UserCenterSDK.init copies the phone,
 * passId and cookie set here into its stored account, and each sign-in posts appId.
 */
package com.zendevan.config;

import com.zendevan.library1.model.UcLoginType;

import java.util.List;
import java.util.Map;

public class UcDefaultConfig {
    public boolean logEnable;
    public String appId;
    public String appKey;
    public Map<String, String> unionLoginRules;
    public String appChannel;
    public boolean unionLoginEnable;
    public boolean quietLoginEnable;
    public boolean fastVerifyEnable;
    public String aliPhoneAuthSecret;
    public String cookie;
    public String passId;
    public String phone;
    public boolean needRequestPermission;
    /**
     * Stored as given, not copied, so this field and the caller's list are the same object.
     */
    public List<UcLoginType> loginTypes;
    public UiOption uiOption;

    public UcDefaultConfig setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
        return this;
    }

    /**
     * Sets appId and appKey together; a null appId is sent as an empty string at sign-in.
     */
    public UcDefaultConfig setUserCenterInfo(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
        return this;
    }

    public UcDefaultConfig setUnionLoginRules(Map<String, String> rules) {
        this.unionLoginRules = rules;
        return this;
    }

    public UcDefaultConfig setAppChannel(String appChannel) {
        this.appChannel = appChannel;
        return this;
    }

    public UcDefaultConfig setUnionLoginEnable(boolean enable) {
        this.unionLoginEnable = enable;
        return this;
    }

    public UcDefaultConfig setQuietLoginEnable(boolean enable) {
        this.quietLoginEnable = enable;
        return this;
    }

    public UcDefaultConfig setFastVerifyEnable(boolean enable) {
        this.fastVerifyEnable = enable;
        return this;
    }

    public UcDefaultConfig setAliPhoneAuthSecret(String secret) {
        this.aliPhoneAuthSecret = secret;
        return this;
    }

    /**
     * Argument order is cookie, passId, phone, the reverse of UserCenterSDK.updateAccount's phone,
     * passId, cookie; init matches them by field name, not position.
     */
    public UcDefaultConfig setUserInfo(String cookie, String passId, String phone) {
        this.cookie = cookie;
        this.passId = passId;
        this.phone = phone;
        return this;
    }

    public UcDefaultConfig setNeedRequestPermission(boolean need) {
        this.needRequestPermission = need;
        return this;
    }

    public UcDefaultConfig setLoginType(List<UcLoginType> loginTypes) {
        this.loginTypes = loginTypes;
        return this;
    }

    public UcDefaultConfig setUiOptions(UiOption uiOption) {
        this.uiOption = uiOption;
        return this;
    }

    /**
     * Nested chainable UI choices, back icon flag, union title text and icon resource id, stored
     * into uiOption by setUiOptions.
     */
    public static class UiOption {
        public boolean needLoginBackIcon;
        public String unionTitle;
        public int iconResId;

        public UiOption setNeedLoginBackIcon(boolean need) {
            this.needLoginBackIcon = need;
            return this;
        }

        public UiOption setUnionTitle(String title) {
            this.unionTitle = title;
            return this;
        }

        public UiOption setIconResId(int resId) {
            this.iconResId = resId;
            return this;
        }
    }
}
