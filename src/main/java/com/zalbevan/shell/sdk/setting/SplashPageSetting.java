/*
 * Configures a splash page: background and logo resource ids, logo height, a timeout and an
 * adSenseId. The nested builder's chained setters gather these, and build passes the builder to
 * the private constructor. That constructor assigns each final field once through the builder's
 * static getters. ISplashPageSetting callers then read the values back unchanged; any value left
 * unset is 0, or null for the adSenseId.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ISplashPageSetting;

public class SplashPageSetting implements ISplashPageSetting {

   /**
    * Unlike the other setting classes here, these fields are final, so the compiler requires that
    * each is assigned exactly once in the constructor.
    */
   private final int backgroundResId;
   private final int logoResId;
   private final int logoHeight;
   private final int timeoutMillis;
   private final String adSenseId;

   @Override
   public String getAdSenseId() {
      return adSenseId;
   }

   @Override
   public int getBackgroundResId() {
      return backgroundResId;
   }

   @Override
   public int getLogoHeight() {
      return logoHeight;
   }

   @Override
   public int getLogoResId() {
      return logoResId;
   }

   @Override
   public int getTimeoutMillis() {
      return timeoutMillis;
   }

   private SplashPageSetting(SplashPageSettingBuilder builder) {
      backgroundResId = SplashPageSettingBuilder.getBackgroundResId(builder);
      logoResId = SplashPageSettingBuilder.getLogoResId(builder);
      logoHeight = SplashPageSettingBuilder.getLogoHeight(builder);
      timeoutMillis = SplashPageSettingBuilder.getTimeoutMillis(builder);
      adSenseId = SplashPageSettingBuilder.getAdSenseId(builder);
   }

   public static class SplashPageSettingBuilder {

      private int backgroundResId;
      private int logoResId;
      private int logoHeight;
      private int timeoutMillis;
      private String adSenseId;

      public static int getBackgroundResId(SplashPageSettingBuilder builder) {
         return builder.backgroundResId;
      }

      public static int getLogoResId(SplashPageSettingBuilder builder) {
         return builder.logoResId;
      }

      public static int getLogoHeight(SplashPageSettingBuilder builder) {
         return builder.logoHeight;
      }

      public static int getTimeoutMillis(SplashPageSettingBuilder builder) {
         return builder.timeoutMillis;
      }

      public static String getAdSenseId(SplashPageSettingBuilder builder) {
         return builder.adSenseId;
      }

      /**
       * Can be called repeatedly; each call yields a separate setting holding the builder's values
       * at that moment, with no validation of the timeout or ids.
       */
      public SplashPageSetting build() {
         return new SplashPageSetting(this);
      }


      public SplashPageSettingBuilder setBackgroundResId(int backgroundResId) {
         this.backgroundResId = backgroundResId;
         return this;
      }

      public SplashPageSettingBuilder setLogoResId(int logoResId) {
         this.logoResId = logoResId;
         return this;
      }

      public SplashPageSettingBuilder setLogoHeight(int logoHeight) {
         this.logoHeight = logoHeight;
         return this;
      }

      /**
       * Stores the int as given, so a zero or negative timeout is not rejected here.
       */
      public SplashPageSettingBuilder setTimeoutMillis(int timeoutMillis) {
         this.timeoutMillis = timeoutMillis;
         return this;
      }

      public SplashPageSettingBuilder setAdSenseId(String adSenseId) {
         this.adSenseId = adSenseId;
         return this;
      }
   }
}
