/*
 * Holds display and loading options for an ad template: a sense id, two flags, title and subtitle
 * colour and size, and the current Activity. An instance comes either from the public no-argument
 * constructor, which leaves every field at its default to be set directly, or from Builder, whose
 * chained setters collect values that build() copies across. The getters only read the public
 * fields, so a value assigned directly is exactly what they return.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

import android.app.Activity;

public class TemplateConfig {
  /**
   * 广告位id
   */
  public String adSenseId;
  /**
   * 是否自动加载
   */
  public boolean autoRequest;
  /**
   * 是否显示关闭按钮
   */
  public boolean closeBtn;
  /**
   * 标题颜色
   */
  public String titleColor;
  /**
   * 标题字体大小
   */
  public int titleSize;
  /**
   * 副标题颜色
   */
  public String subTitleColor;
  /**
   * 副标题字体大小
   */
  public int subTitleSize;

  public Activity currentActivity;

  public String getAdSenseId() {
    return adSenseId;
  }

  public Activity getCurrentActivity() {
    return currentActivity;
  }

  public String getSubTitleColor() {
    return subTitleColor;
  }

  public int getSubTitleSize() {
    return subTitleSize;
  }

  public String getTitleColor() {
    return titleColor;
  }

  public int getTitleSize() {
    return titleSize;
  }

  public boolean isAutoRequest() {
    return autoRequest;
  }

  public boolean isCloseBtn() {
    return closeBtn;
  }

  /**
   * Gives null strings and a null Activity, false for autoRequest and closeBtn, and 0 for both
   * sizes; nothing is filled in here.
   */
  public TemplateConfig() {
  }

  /**
   * Copies all eight builder fields; the builder's setActivity is what fills currentActivity.
   */
  private TemplateConfig(Builder builder) {
    adSenseId = builder.adSenseId;
    autoRequest = builder.autoRequest;
    closeBtn = builder.closeBtn;
    titleColor = builder.titleColor;
    titleSize = builder.titleSize;
    subTitleColor = builder.subTitleColor;
    subTitleSize = builder.subTitleSize;
    currentActivity = builder.currentActivity;
  }

  public static final class Builder {
    public String adSenseId;
    public boolean autoRequest;
    public boolean closeBtn;
    public String titleColor;
    public int titleSize;
    public String subTitleColor;
    public int subTitleSize;
    public Activity currentActivity;

    /**
     * Returns a new object on each call, so one builder can produce several configs, each holding
     * the values present at the moment of the call.
     */
    public TemplateConfig build() {
      return new TemplateConfig(this);
    }

    public Builder setActivity(final Activity currentActivity) {
      this.currentActivity = currentActivity;
      return this;
    }

    public Builder setAdSenseId(final String adSenseId) {
      this.adSenseId = adSenseId;
      return this;
    }

    public Builder setAutoRequest(final boolean autoRequest) {
      this.autoRequest = autoRequest;
      return this;
    }

    public Builder setCloseBtn(final boolean closeBtn) {
      this.closeBtn = closeBtn;
      return this;
    }

    public Builder setSubTitleColor(final String subTitleColor) {
      this.subTitleColor = subTitleColor;
      return this;
    }

    public Builder setSubTitleSize(final int subTitleSize) {
      this.subTitleSize = subTitleSize;
      return this;
    }

    public Builder setTitleColor(final String titleColor) {
      this.titleColor = titleColor;
      return this;
    }

    public Builder setTitleSize(final int titleSize) {
      this.titleSize = titleSize;
      return this;
    }
  }

}
