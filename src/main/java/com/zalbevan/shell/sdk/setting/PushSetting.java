/*
 * Holds one string that the nested builder collects and build copies into a new PushSetting; it is
 * read through getHomeActivityClass and is null when never set.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.IPushSetting;

public class PushSetting implements IPushSetting {

   private String homeActivityClass;

   @Override
   public String getHomeActivityClass() {
      return homeActivityClass;
   }

   private PushSetting(PushSettingBuilder pushSettingBuilder) {
      homeActivityClass = PushSettingBuilder.getHomeActivityClass(pushSettingBuilder);
   }

   public static class PushSettingBuilder {

      /**
       * 首页的activity类路径
       */
      private String homeActivityClass;

      public static String getHomeActivityClass(PushSettingBuilder pushSBuilder) {
         return pushSBuilder.homeActivityClass;
      }

      public PushSetting build() {
         return new PushSetting(this);
      }

      /**
       * Stores the string unchanged, with no check that it names an existing class, and returns
       * the builder for chaining.
       */
      public PushSettingBuilder setHomeActivityClass(String homeActivityClass) {
         this.homeActivityClass = homeActivityClass;
         return this;
      }
   }
}
