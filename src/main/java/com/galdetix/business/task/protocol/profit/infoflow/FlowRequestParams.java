/*
 * Carries the inputs of one feed load request: an Activity, text fields, and two ints for page and
 * show type. Callers fill a Builder through chained setters, each returning the same Builder, then
 * build() copies the builder's values into a new FlowRequestParams. The resulting fields stay
 * public and non-final, so they can still be changed after building.
 */
package com.galdetix.business.task.protocol.profit.infoflow;

import android.app.Activity;

public class FlowRequestParams {
  /**
   * 广告位id
   */
  public String subSenseIds;
  public String title;
  /**
   * 类目标签
   */
  public String category;
  public String label;

  /**
   * 加载分页的第几页
   */
  public int page;
  /**
   * 广告展示类型
   */
  public int adShowType;

  public Activity activity;

  public Activity getActivity() {
    return activity;
  }

  public int getAdShowType() {
    return adShowType;
  }

  public String getCategory() {
    return category;
  }

  public String getLabel() {
    return label;
  }

  public int getPage() {
    return page;
  }

  public String getSubSenseIds() {
    return subSenseIds;
  }

  public String getTitle() {
    return title;
  }

  /**
   * Copies all seven builder fields one to one. Any setter not called leaves its default: null for
   * the strings and the Activity, 0 for page and adShowType.
   */
  private FlowRequestParams(Builder builder) {
    if (builder == null) {
      return;
    }
    subSenseIds = builder.subSenseIds;
    title = builder.title;
    category = builder.category;
    label = builder.label;
    page = builder.page;
    adShowType = builder.adShowType;
    activity = builder.activity;
  }

  public static final class Builder {
    public String subSenseIds;
    public String title;
    public String category;
    public String label;
    public int page;
    public int adShowType;
    public Activity activity;

    /**
     * Each call creates a new object from the builder's current values, so the builder can be
     * reused. The Activity reference itself is shared, not copied.
     */
    public FlowRequestParams build() {
      return new FlowRequestParams(this);
    }

    public Builder setActivity(final Activity activity) {
      this.activity = activity;
      return this;
    }

    public Builder setAdShowType(final int adShowType) {
      this.adShowType = adShowType;
      return this;
    }

    public Builder setCategory(final String category) {
      this.category = category;
      return this;
    }

    public Builder setLabel(final String label) {
      this.label = label;
      return this;
    }

    public Builder setPage(final int page) {
      this.page = page;
      return this;
    }

    public Builder setSubSenseIds(final String subSenseIds) {
      this.subSenseIds = subSenseIds;
      return this;
    }

    public Builder setTitle(final String title) {
      this.title = title;
      return this;
    }
  }

}
