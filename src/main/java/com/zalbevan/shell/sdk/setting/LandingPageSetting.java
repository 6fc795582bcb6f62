/*
 * Carries the look of the landing page as a final value class: title bar background color and
 * height, title color, and loading progress bar color. The nested builder's chained setters gather
 * the values, and build hands the builder to the private constructor. That constructor copies each
 * value through the builder's static getters, and ILandingPageSetting callers then read them back
 * unchanged. Colors stay exactly the strings that were given, and the height stays an int; any
 * value never set is null or 0.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ILandingPageSetting;

public final class LandingPageSetting implements ILandingPageSetting {

   private String loadingProgressBarColor;

   private String titleBarBackgroundColor;

   private int titleBarHeight;

   private String titleColor;
   @Override
   public String getLoadingProgressBarColor() {
      return loadingProgressBarColor;
   }

   @Override
   public String getTitleBarBackgroundColor() {
      return titleBarBackgroundColor;
   }

   @Override
   public int getTitleBarHeight() {
      return titleBarHeight;
   }

   @Override
   public String getTitleColor() {
      return titleColor;
   }

   /**
    * Reads the four values once, so changes made to the builder afterwards affect only settings
    * built later.
    */
   private LandingPageSetting(LandingPageSettingBuilder landingPageSettingBuilder) {
      titleColor = LandingPageSettingBuilder.getTitleColor(landingPageSettingBuilder);
      titleBarBackgroundColor = LandingPageSettingBuilder.getTitleBarBackgroundColor(
              landingPageSettingBuilder);
      loadingProgressBarColor = LandingPageSettingBuilder.getLoadingProgressBarColor(
              landingPageSettingBuilder);
      titleBarHeight = LandingPageSettingBuilder.getTitleBarHeight(landingPageSettingBuilder);
   }

   /**
    * Reusable: calling build twice yields two separate settings holding the same values.
    */
   public static class LandingPageSettingBuilder {

      private String loadingProgressBarColor;
      private String titleBarBackgroundColor;
      private String titleColor;
      private int titleBarHeight;

      public static String getTitleColor(LandingPageSettingBuilder landingPageSettingBuilder) {
         return landingPageSettingBuilder.titleColor;
      }

      public LandingPageSettingBuilder setTitleColor(String titleColor) {
         this.titleColor = titleColor;
         return this;
      }

      public static String getLoadingProgressBarColor(
              LandingPageSettingBuilder landingPageSettingBuilder) {
         return landingPageSettingBuilder.loadingProgressBarColor;
      }

      public static String getTitleBarBackgroundColor(
              LandingPageSettingBuilder landingPageSettingBuilder) {
         return landingPageSettingBuilder.titleBarBackgroundColor;
      }

      public static int getTitleBarHeight(LandingPageSettingBuilder landingPageSettingBuilder) {
         return landingPageSettingBuilder.titleBarHeight;
      }

      public LandingPageSettingBuilder setLoadingProgressBarColor(String loadingProgressBarColor) {
         this.loadingProgressBarColor = loadingProgressBarColor;
         return this;
      }

      /**
       * No check is made that the colors parse or that the height is positive; whatever was set,
       * including null, passes straight into the setting.
       */
      public LandingPageSetting build() {
         return new LandingPageSetting(this);
      }

      public LandingPageSettingBuilder setTitleBarBackgroundColor(
              String titleBarBackgroundColor) {
         this.titleBarBackgroundColor = titleBarBackgroundColor;
         return this;
      }

      public LandingPageSettingBuilder setTitleBarHeight(int titleBarHeight) {
         this.titleBarHeight = titleBarHeight;
         return this;
      }
   }
}
