/*
 * Wraps one int switch state in an ILockScreenSetting; the value is set on the builder and copied
 * into the setting when build is called, and it is 0 if never set.
 */
package com.zalbevan.shell.sdk.setting;

import com.zalbevan.protocol.sdk.setting.ILockScreenSetting;

public class LockScreenSetting implements ILockScreenSetting {

   private int lockScreenSwitchState;

   @Override
   public int getLockScreenSwitchState() {
      return lockScreenSwitchState;
   }

   private LockScreenSetting(LockScreenSettingBuilder lockScreenSettingBuilder) {
      lockScreenSwitchState = LockScreenSettingBuilder.getLockScreenSwitchState(
              lockScreenSettingBuilder);
   }

   public static class LockScreenSettingBuilder {

      private int lockScreenSwitchState;

      public static int getLockScreenSwitchState(LockScreenSettingBuilder builder) {
         return builder.lockScreenSwitchState;
      }

      public LockScreenSetting build() {
         return new LockScreenSetting(this);
      }

      /**
       * The parameter is stored as given with no range check, so any int reaches
       * getLockScreenSwitchState.
       */
      public LockScreenSettingBuilder setLockScreenSwitchState(int isLock) {
         this.lockScreenSwitchState = isLock;
         return this;
      }
   }
}
