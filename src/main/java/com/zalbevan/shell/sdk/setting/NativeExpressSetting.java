/*
 * Describes a native express ad: its adSenseId, accepted view size, and the colors, sizes and
 * style of the title, subtitle and flip text. It also holds a flip interval and four boolean
 * switches. The nested builder's chained setters collect these, and build passes the builder to
 * the private constructor, which copies all fifteen fields through the builder's static getters.
 * The final class then only returns them through the INativeExpressSetting getters. Unset options
 * default to null, 0, 0L or false, and none is validated.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;

public final class NativeExpressSetting implements INativeExpressSetting {

   /**
    * Held as a long, unlike the int sizes, and passed through without any unit conversion; it
    * stays 0 unless setFlipInterval is called.
    */
   private long flipInterval;

   /**
    * Width and height can only be set together, through setExpressViewAcceptedSize.
    */
   private int expressViewAcceptedWidth;

   private int expressViewAcceptedHeight;

   private String titleTextColor;

   private int titleTextSize;

   private int titleTextStyle;

   private String subTitleTextColor;

   private int subTitleTextSize;

   private String flipTextColor;

   private int flipTextSize;

   private String adSenseId;

   /**
    * The four boolean options default to false, so in a setting built without their setters,
    * isAutoRequest, isShowClose, isNoPicMode and isDarkMode all return false.
    */
   private boolean autoRequest;

   private boolean showClose;

   private boolean noPicMode;

   private boolean darkMode;

   /**
    * Each getter returns the value copied at construction, and no method in this class writes a
    * field after that.
    */
   @Override
   public int getExpressViewAcceptedHeight() {
      return expressViewAcceptedHeight;
   }

   @Override
   public int getExpressViewAcceptedWidth() {
      return expressViewAcceptedWidth;
   }

   @Override
   public long getFlipInterval() {
      return flipInterval;
   }

   @Override
   public String getFlipTextColor() {
      return flipTextColor;
   }

   @Override
   public int getFlipTextSize() {
      return flipTextSize;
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

   @Override
   public String getAdSenseId() {
      return adSenseId;
   }

   @Override
   public boolean isAutoRequest() {
      return autoRequest;
   }

   @Override
   public boolean isDarkMode() {
      return darkMode;
   }

   @Override
   public boolean isNoPicMode() {
      return noPicMode;
   }

   @Override
   public boolean isShowClose() {
      return showClose;
   }

   /**
    * Copies each builder value exactly once. The order of the copies does not matter because none
    * depends on another. Later builder changes affect only settings built afterwards.
    */
   private NativeExpressSetting(NativeExpressSettingBuilder builder) {
      adSenseId = NativeExpressSettingBuilder.getAdSenseId(builder);
      expressViewAcceptedWidth = NativeExpressSettingBuilder.getExpressViewAcceptedWidth(builder);
      expressViewAcceptedHeight = NativeExpressSettingBuilder.getExpressViewAcceptedHeight(builder);
      titleTextColor = NativeExpressSettingBuilder.getTitleTextColor(builder);
      titleTextSize = NativeExpressSettingBuilder.getTitleTextSize(builder);
      titleTextStyle = NativeExpressSettingBuilder.getTitleTextStyle(builder);
      subTitleTextColor = NativeExpressSettingBuilder.getSubTitleTextColor(builder);
      subTitleTextSize = NativeExpressSettingBuilder.getSubTitleTextSize(builder);
      flipTextColor = NativeExpressSettingBuilder.getFlipTextColor(builder);
      flipTextSize = NativeExpressSettingBuilder.getFlipTextSize(builder);
      autoRequest = NativeExpressSettingBuilder.isAutoRequest(builder);
      showClose = NativeExpressSettingBuilder.isShowClose(builder);
      darkMode = NativeExpressSettingBuilder.isDarkMode(builder);
      noPicMode = NativeExpressSettingBuilder.isNoPicMode(builder);
      flipInterval = NativeExpressSettingBuilder.getFlipInterval(builder);
   }

   /**
    * Mutable and reusable: each build copies the current values into a new setting, so one builder
    * can produce several settings that differ in a few options.
    */
   public static class NativeExpressSettingBuilder {

      private String adSenseId;

      private boolean autoRequest;

      private boolean showClose;

      private boolean noPicMode;

      private boolean darkMode;

      private long flipInterval;

      private int expressViewAcceptedWidth;

      private int expressViewAcceptedHeight;

      private String titleTextColor;

      private int titleTextSize;

      private int titleTextStyle;

      private String subTitleTextColor;

      private int subTitleTextSize;

      private String flipTextColor;

      private int flipTextSize;

      /**
       * These public static accessors are how the outer constructor reads builder state. Each
       * takes the builder explicitly and returns the raw field, so a caller can also inspect an
       * unbuilt builder.
       */
      public static String getFlipTextColor(NativeExpressSettingBuilder builder) {
         return builder.flipTextColor;
      }

      public static String getAdSenseId(NativeExpressSettingBuilder builder) {
         return builder.adSenseId;
      }

      public static int getExpressViewAcceptedWidth(
              NativeExpressSettingBuilder builder) {
         return builder.expressViewAcceptedWidth;
      }

      public static boolean isAutoRequest(NativeExpressSettingBuilder builder) {
         return builder.autoRequest;
      }

      public static boolean isShowClose(NativeExpressSettingBuilder builder) {
         return builder.showClose;
      }

      public static boolean isNoPicMode(NativeExpressSettingBuilder builder) {
         return builder.noPicMode;
      }

      public static boolean isDarkMode(NativeExpressSettingBuilder builder) {
         return builder.darkMode;
      }

      public static long getFlipInterval(NativeExpressSettingBuilder builder) {
         return builder.flipInterval;
      }

      public static int getExpressViewAcceptedHeight(
              NativeExpressSettingBuilder builder) {
         return builder.expressViewAcceptedHeight;
      }

      public static String getTitleTextColor(NativeExpressSettingBuilder builder) {
         return builder.titleTextColor;
      }

      public static int getTitleTextSize(NativeExpressSettingBuilder builder) {
         return builder.titleTextSize;
      }

      public static int getTitleTextStyle(NativeExpressSettingBuilder builder) {
         return builder.titleTextStyle;
      }

      public static String getSubTitleTextColor(NativeExpressSettingBuilder builder) {
         return builder.subTitleTextColor;
      }

      public static int getSubTitleTextSize(NativeExpressSettingBuilder builder) {
         return builder.subTitleTextSize;
      }

      public static int getFlipTextSize(NativeExpressSettingBuilder builder) {
         return builder.flipTextSize;
      }

      /**
       * Performs no checks, so a zero size, null colors or a negative flip interval all pass into
       * the setting as given.
       */
      public NativeExpressSetting build() {
         return new NativeExpressSetting(this);
      }

      /**
       * Every setter stores its argument and returns this builder, which lets a configuration be
       * chained and closed with build.
       */
      public NativeExpressSettingBuilder setAutoRequest(boolean autoRequest) {
         this.autoRequest = autoRequest;
         return this;
      }

      public NativeExpressSettingBuilder setAdSenseId(String adSenseId) {
         this.adSenseId = adSenseId;
         return this;
      }

      public NativeExpressSettingBuilder setDarkMode(boolean darkMode) {
         this.darkMode = darkMode;
         return this;
      }

      public NativeExpressSettingBuilder setNoPicMode(boolean noPicMode) {
         this.noPicMode = noPicMode;
         return this;
      }

      public NativeExpressSettingBuilder setFlipInterval(long flipInterval) {
         this.flipInterval = flipInterval;
         return this;
      }

      /**
       * Width comes first, then height, and both are overwritten on each call, so updating one
       * means passing the other again.
       */
      public NativeExpressSettingBuilder setExpressViewAcceptedSize(int expressViewAcceptedWidth,
              int expressViewAcceptedHeight) {
         this.expressViewAcceptedWidth = expressViewAcceptedWidth;
         this.expressViewAcceptedHeight = expressViewAcceptedHeight;
         return this;
      }

      public NativeExpressSettingBuilder setFlipTextColor(String flipTextColor) {
         this.flipTextColor = flipTextColor;
         return this;
      }

      public NativeExpressSettingBuilder setFlipTextSize(int flipTextSize) {
         this.flipTextSize = flipTextSize;
         return this;
      }

      public NativeExpressSettingBuilder setSubTitleTextColor(String subTitleTextColor) {
         this.subTitleTextColor = subTitleTextColor;
         return this;
      }

      /**
       * Booleans are stored as given, so a later call with false turns an option back to false
       * before build.
       */
      public NativeExpressSettingBuilder setShowClose(boolean showClose) {
         this.showClose = showClose;
         return this;
      }

      public NativeExpressSettingBuilder setSubTitleTextSize(int subTitleTextSize) {
         this.subTitleTextSize = subTitleTextSize;
         return this;
      }

      public NativeExpressSettingBuilder setTitleTextSize(int titleTextSize) {
         this.titleTextSize = titleTextSize;
         return this;
      }

      public NativeExpressSettingBuilder setTitleTextColor(String titleTextColor) {
         this.titleTextColor = titleTextColor;
         return this;
      }

      /**
       * The style is an int stored unchanged; this builder enforces no set of allowed values.
       */
      public NativeExpressSettingBuilder setTitleTextStyle(int titleTextStyle) {
         this.titleTextStyle = titleTextStyle;
         return this;
      }
   }
}
