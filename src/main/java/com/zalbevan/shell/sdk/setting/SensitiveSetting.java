/*
 * Carries a single int that is copied from the nested builder at build time and returned by
 * canGetAppList; it is 0 if the setter was never called.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ISensitiveSetting;

public class SensitiveSetting implements ISensitiveSetting {

   private int appListAccessState;

   /**
    * Returns the stored int as it is, despite the yes-or-no name; no mapping to a boolean happens
    * here.
    */
   @Override
   public int canGetAppList() {
      return appListAccessState;
   }

   private SensitiveSetting(SensitiveSettingBuilder sensitiveSettingBuilder) {
      appListAccessState = SensitiveSettingBuilder.getAppListAccessState(sensitiveSettingBuilder);
   }

   public static class SensitiveSettingBuilder {

      private int appListAccessState;

      public static int getAppListAccessState(SensitiveSettingBuilder builder) {
         return builder.appListAccessState;
      }

      public SensitiveSetting build() {
         return new SensitiveSetting(this);
      }

      public SensitiveSettingBuilder setAppListAccessState(int isGetAppList) {
         this.appListAccessState = isGetAppList;
         return this;
      }

   }
}
