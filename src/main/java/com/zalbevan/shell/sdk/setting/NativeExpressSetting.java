package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.INativeExpressSetting;

/**
 * Native express options exposed through INativeExpressSetting. No field has a setter here, so a
 * built instance does not change.
 */
public final class NativeExpressSetting implements INativeExpressSetting {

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

   private String adSenseId;

   private boolean autoRequest;

   private boolean showClose;

   private boolean noPicMode;

   private boolean darkMode;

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
    * Copies all fifteen builder fields once. Any new builder field must be added here too,
    * otherwise its getter returns the Java default instead of the builder's value. Later setter
    * calls on the same builder reach only later builds.
    */
   private NativeExpressSetting(NativeExpressSettingBuilder builder) {
      adSenseId = NativeExpressSettingBuilder.getAdSenseId3(builder);
      expressViewAcceptedWidth = NativeExpressSettingBuilder.getExpressViewAcceptedWidth3(builder);
      expressViewAcceptedHeight = NativeExpressSettingBuilder.getExpressViewAcceptedHeight3(builder);
      titleTextColor = NativeExpressSettingBuilder.getTitleTextColor3(builder);
      titleTextSize = NativeExpressSettingBuilder.getTitleTextSize3(builder);
      titleTextStyle = NativeExpressSettingBuilder.getTitleTextStyle3(builder);
      subTitleTextColor = NativeExpressSettingBuilder.getSubTitleTextColor3(builder);
      subTitleTextSize = NativeExpressSettingBuilder.getSubTitleTextSize3(builder);
      flipTextColor = NativeExpressSettingBuilder.getFlipTextColor2(builder);
      flipTextSize = NativeExpressSettingBuilder.getFlipTextSize2(builder);
      autoRequest = NativeExpressSettingBuilder.isAutoRequest2(builder);
      showClose = NativeExpressSettingBuilder.isShowClose2(builder);
      darkMode = NativeExpressSettingBuilder.isDarkMode2(builder);
      noPicMode = NativeExpressSettingBuilder.isNoPicMode2(builder);
      flipInterval = NativeExpressSettingBuilder.getFlipInterval2(builder);
   }

   /**
    * Unset fields keep Java defaults: null strings, 0 sizes and style, 0L flipInterval, and false
    * for autoRequest, showClose, noPicMode and darkMode. No setter checks its input.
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
       * Static readers for the outer constructor. Each parameter is the builder itself, and null
       * throws NullPointerException.
       */
      public static String getFlipTextColor2(NativeExpressSettingBuilder flipTextColor2) {
         return flipTextColor2.flipTextColor;
      }

      public static String getAdSenseId3(NativeExpressSettingBuilder adSenseId3) {
         return adSenseId3.adSenseId;
      }

      public static int getExpressViewAcceptedWidth3(
              NativeExpressSettingBuilder expressViewAcceptedWidth3) {
         return expressViewAcceptedWidth3.expressViewAcceptedWidth;
      }

      public static boolean isAutoRequest2(NativeExpressSettingBuilder autoRequest2) {
         return autoRequest2.autoRequest;
      }

      public static boolean isShowClose2(NativeExpressSettingBuilder showClose2) {
         return showClose2.showClose;
      }

      public static boolean isNoPicMode2(NativeExpressSettingBuilder noPicMode2) {
         return noPicMode2.noPicMode;
      }

      public static boolean isDarkMode2(NativeExpressSettingBuilder darkMode2) {
         return darkMode2.darkMode;
      }

      public static long getFlipInterval2(NativeExpressSettingBuilder flipInterval2) {
         return flipInterval2.flipInterval;
      }

      public static int getExpressViewAcceptedHeight3(
              NativeExpressSettingBuilder expressViewAcceptedHeight3) {
         return expressViewAcceptedHeight3.expressViewAcceptedHeight;
      }

      public static String getTitleTextColor3(NativeExpressSettingBuilder titleTextColor3) {
         return titleTextColor3.titleTextColor;
      }

      public static int getTitleTextSize3(NativeExpressSettingBuilder titleTextSize3) {
         return titleTextSize3.titleTextSize;
      }

      public static int getTitleTextStyle3(NativeExpressSettingBuilder titleTextStyle3) {
         return titleTextStyle3.titleTextStyle;
      }

      public static String getSubTitleTextColor3(NativeExpressSettingBuilder subTitleTextColor3) {
         return subTitleTextColor3.subTitleTextColor;
      }

      public static int getSubTitleTextSize3(NativeExpressSettingBuilder subTitleTextSize3) {
         return subTitleTextSize3.subTitleTextSize;
      }

      public static int getFlipTextSize2(NativeExpressSettingBuilder flipTextSize2) {
         return flipTextSize2.flipTextSize;
      }

      /**
       * Each call returns a new instance, so one builder can produce several settings; changing it
       * between builds gives them different values.
       */
      public NativeExpressSetting build() {
         return new NativeExpressSetting(this);
      }

      public NativeExpressSettingBuilder setAutoRequest(boolean autoRequest) {
         this.autoRequest = autoRequest;
         return this;
      }

      public NativeExpressSettingBuilder setAdSenseId(String adSenseId) {
         this.adSenseId = adSenseId;
         return this;
      }

      /**
       * darkMode and noPicMode are independent flags; nothing here stops both being true at once.
       */
      public NativeExpressSettingBuilder setDarkMode(boolean darkMode) {
         this.darkMode = darkMode;
         return this;
      }

      public NativeExpressSettingBuilder setNoPicMode(boolean noPicMode) {
         this.noPicMode = noPicMode;
         return this;
      }

      /**
       * Stored unchanged; nothing here enforces a minimum, so 0 or a negative interval passes
       * through.
       */
      public NativeExpressSettingBuilder setFlipInterval(long flipInterval) {
         this.flipInterval = flipInterval;
         return this;
      }

      /**
       * Width and height can only be set together in one call; there are no separate setters. The
       * last call wins for both.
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

      /**
       * Colors are plain strings; no format is parsed or checked here.
       */
      public NativeExpressSettingBuilder setTitleTextColor(String titleTextColor) {
         this.titleTextColor = titleTextColor;
         return this;
      }

      public NativeExpressSettingBuilder setTitleTextStyle(int titleTextStyle) {
         this.titleTextStyle = titleTextStyle;
         return this;
      }
   }
}
