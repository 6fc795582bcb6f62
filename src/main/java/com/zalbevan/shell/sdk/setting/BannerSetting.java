/*
 * Holds the options for a banner ad as a value object created through its nested builder. Callers
 * chain the builder's setters and then call build. The private constructor copies every builder
 * field into the setting through the builder's static getters, and afterwards the IBannerSetting
 * getters return those copies; no shown code changes them. Any option left unset keeps Java's
 * default, so String options come back null and int options come back 0. Nothing is checked for
 * range or emptiness.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.IBannerSetting;

public class BannerSetting implements IBannerSetting {

   private String adSenseId;
   private int expressViewAcceptedWidth;
   private int expressViewAcceptedHeight;
   private String titleTextColor;
   private int titleTextSize;
   private int titleTextStyle;
   private String subTitleTextColor;
   private int subTitleTextSize;

   @Override
   public String getAdSenseId() {
      return adSenseId;
   }

   @Override
   public int getExpressViewAcceptedHeight() {
      return expressViewAcceptedHeight;
   }

   @Override
   public int getExpressViewAcceptedWidth() {
      return expressViewAcceptedWidth;
   }

   @Override
   public String getSubTitleTextColor() {
      return subTitleTextColor;
   }

   @Override
   public int getSubTitleTextSize() {
      return subTitleTextSize;
   }

   @Override
   public String getTitleTextColor() {
      return titleTextColor;
   }

   @Override
   public int getTitleTextSize() {
      return titleTextSize;
   }

   @Override
   public int getTitleTextStyle() {
      return titleTextStyle;
   }

   /**
    * Only BannerSettingBuilder.build calls this, so every instance is a snapshot of one builder's
    * state at that moment. Each field is read once here, so later setter calls on the same builder
    * affect only settings built afterwards.
    */
   private BannerSetting(BannerSettingBuilder builder) {
      adSenseId = BannerSettingBuilder.getAdSenseId(builder);
      expressViewAcceptedWidth = BannerSettingBuilder.getExpressViewAcceptedWidth(builder);
      expressViewAcceptedHeight = BannerSettingBuilder.getExpressViewAcceptedHeight(builder);
      titleTextColor = BannerSettingBuilder.getTitleTextColor(builder);
      subTitleTextColor = BannerSettingBuilder.getSubTitleTextColor(builder);
      titleTextSize = BannerSettingBuilder.getTitleTextSize(builder);
      titleTextStyle = BannerSettingBuilder.getTitleTextStyle(builder);
      subTitleTextSize = BannerSettingBuilder.getSubTitleTextSize(builder);
   }

   /**
    * Mutable and reusable collector for the eight banner options; each build call copies its
    * current values into a new BannerSetting.
    */
   public static class BannerSettingBuilder {

      private String adSenseId;
      private int expressViewAcceptedWidth;
      private int expressViewAcceptedHeight;
      private String titleTextColor;
      private int titleTextSize;
      private int titleTextStyle;
      private String subTitleTextColor;
      private int subTitleTextSize;

      /**
       * The outer constructor reads builder state through these public static accessors rather
       * than the fields, and any caller holding a builder can use them to inspect it before
       * building.
       */
      public static String getAdSenseId(BannerSettingBuilder builder) {
         return builder.adSenseId;
      }

      public static int getExpressViewAcceptedWidth(BannerSettingBuilder builder) {
         return builder.expressViewAcceptedWidth;
      }

      public static int getExpressViewAcceptedHeight(BannerSettingBuilder builder) {
         return builder.expressViewAcceptedHeight;
      }

      public static String getTitleTextColor(BannerSettingBuilder builder) {
         return builder.titleTextColor;
      }

      public static int getTitleTextSize(BannerSettingBuilder builder) {
         return builder.titleTextSize;
      }


      public static String getSubTitleTextColor(BannerSettingBuilder builder) {
         return builder.subTitleTextColor;
      }

      public static int getTitleTextStyle(BannerSettingBuilder builder) {
         return builder.titleTextStyle;
      }

      public static int getSubTitleTextSize(BannerSettingBuilder builder) {
         return builder.subTitleTextSize;
      }

      /**
       * Does no validation: building with nothing set yields a setting with a null adSenseId, zero
       * sizes and style, and null colors.
       */
      public BannerSetting build() {
         return new BannerSetting(this);
      }

      /**
       * Every setter stores its argument unchanged and returns this builder, so a whole
       * configuration can be written as one chained expression ending in build.
       */
      public BannerSettingBuilder setAdSenseId(String adSenseId) {
         this.adSenseId = adSenseId;
         return this;
      }

      /**
       * Width and height are set by separate calls here, so setting only one leaves the other at
       * 0.
       */
      public BannerSettingBuilder setExpressViewAcceptedWidth(int expressViewAcceptedWidth) {
         this.expressViewAcceptedWidth = expressViewAcceptedWidth;
         return this;
      }

      public BannerSettingBuilder setExpressViewAcceptedHeight(int expressViewAcceptedHeight) {
         this.expressViewAcceptedHeight = expressViewAcceptedHeight;
         return this;
      }

      public BannerSettingBuilder setTitleTextColor(String titleTextColor) {
         this.titleTextColor = titleTextColor;
         return this;
      }

      public BannerSettingBuilder setTitleTextSize(int titleTextSize) {
         this.titleTextSize = titleTextSize;
         return this;
      }

      public BannerSettingBuilder setTitleTextStyle(int titleTextStyle) {
         this.titleTextStyle = titleTextStyle;
         return this;
      }

      public BannerSettingBuilder setSubTitleTextColor(String subTitleTextColor) {
         this.subTitleTextColor = subTitleTextColor;
         return this;
      }

      public BannerSettingBuilder setSubTitleTextSize(int subTitleTextSize) {
         this.subTitleTextSize = subTitleTextSize;
         return this;
      }

   }
}
