/*
 * Fluent settings builder for a news page: each setter returns the builder type, so calls can be
 * chained, and build() ends the chain without returning a value. Colors are passed as strings and
 * sizes, heights and margins as ints, and their formats and units are left to the implementation.
 */
package com.common.interactive.api;

import java.util.List;

public interface IStarNewsPageSettingsBuild {


  IStarNewsPageSettingsBuild setIsAddNewsListStatusHeight(boolean isAddNewsListStatusHeight);

  IStarNewsPageSettingsBuild setNewsListTitleBold(boolean isBold);


  IStarNewsPageSettingsBuild setNewsRefreshColor(String color);

  IStarNewsPageSettingsBuild setNewsRefreshTipTextColor(String color);

  IStarNewsPageSettingsBuild setChannelRefreshColor(String color);

  /**
   * 详情页面 标题名
   */
  IStarNewsPageSettingsBuild setDetailTitleName(String name);

  IStarNewsPageSettingsBuild setCustomVideoName(String name);



  IStarNewsPageSettingsBuild setmDetailTitleTextSize(int size);

  IStarNewsPageSettingsBuild setDetailTitleTextColor(String color);

  IStarNewsPageSettingsBuild setDetailBackBtnColor(String color);


  IStarNewsPageSettingsBuild setDetatileTitleBackGroundColor(String color);

  IStarNewsPageSettingsBuild setTopBarHeight(int height);


  IStarNewsPageSettingsBuild setIsAddStatusHeight(boolean isAdd);

  IStarNewsPageSettingsBuild setIsShowTitle(boolean isShow);


  /**
   * 栏目
   */
  IStarNewsPageSettingsBuild setChannelListBgColor(String color);



  IStarNewsPageSettingsBuild setChannelTabHeight(int height);

  IStarNewsPageSettingsBuild setWebProgressStartColor(String color);

  IStarNewsPageSettingsBuild setWebProgressEndColor(String color);

  IStarNewsPageSettingsBuild setChannelTitleBold(boolean isBold);

  IStarNewsPageSettingsBuild setChannelSelectColor(String color);

  IStarNewsPageSettingsBuild setmTabLinePagerIndicatorColor(String color);

  IStarNewsPageSettingsBuild setChannelUnSelectColor(String color);

  IStarNewsPageSettingsBuild setChannelSelectTextSize(int size);


  IStarNewsPageSettingsBuild setChannelUnSelectTextSize(int size);


  IStarNewsPageSettingsBuild setChannelManagerCurrItemColor(String color);

  IStarNewsPageSettingsBuild setChannelManagerBtnColor(String color);

  IStarNewsPageSettingsBuild setChannelManagerEditorBtnColor(String color);

  IStarNewsPageSettingsBuild setChannelManagerCompleteBtnColor(String color);


  IStarNewsPageSettingsBuild setmIsShowTabLinePagerIndicator(boolean show);

  IStarNewsPageSettingsBuild setmIsShowMobileDataUsageWarnDialog(boolean show);


  /**
   * Takes both margins in one call, so setting one of them means supplying the other as well.
   */
  IStarNewsPageSettingsBuild setChannelRefreshMargin(int leftMargin, int topMargin);

  /**
   * Takes the whole list of media strings in one call rather than adding entries one at a time.
   */
  IStarNewsPageSettingsBuild setShowChannelRefreshButtonMedias(List<String> medias);

  IStarNewsPageSettingsBuild setMobAdSupport(boolean isAdSupport);


  /**
   * Returns nothing, so it can only be the last call of a chain of setters.
   */
  void build();

}
