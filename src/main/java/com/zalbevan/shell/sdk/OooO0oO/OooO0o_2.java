package com.zalbevan.shell.sdk.OooO0oO;

import com.zalbevan.shell.sdk.setting.NativeExpressSetting;

public class OooO0o_2 extends NativeExpressSetting.NativeExpressSettingBuilder {

    public static OooO0o_2 OooO0O0() {
        return new OooO0o_2();
    }

    public OooO0o_2 OooOOo0(String adSenseId) {
        setAdSenseId(adSenseId);
        return this;
    }

    public OooO0o_2 OooOoO0(boolean autoRequest) {
        setAutoRequest(autoRequest);
        return this;
    }

    public OooO0o_2 OooOoo0(String titleTextColor) {
        setTitleTextColor(titleTextColor);
        return this;
    }

    public OooO0o_2 OooOoo(int titleTextSize) {
        setTitleTextSize(titleTextSize);
        return this;
    }

    public OooO0o_2 OooOoOO(int subTitleTextSize) {
        setSubTitleTextSize(subTitleTextSize);
        return this;
    }

    public OooO0o_2 OooOoO(String subTitleTextColor) {
        setSubTitleTextColor(subTitleTextColor);
        return this;
    }

    public OooO0o_2 OooOOo(boolean showClose) {
        setShowClose(showClose);
        return this;
    }

    public NativeExpressSetting OooOOOo() {
        return build();
    }
}
