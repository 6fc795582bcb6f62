package com.galdetix.push.thirdumeng;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int u_push_notification_banner_image = 2131955349;

    public static final int u_push_notification_content = 2131955350;

    public static final int u_push_notification_icon = 2131955351;

    public static final int u_push_notification_title = 2131955352;

    public static final int u_push_notification_top = 2131955353;

    private id() {
    }
  }

  public static final class layout {
    public static final int upush_bar_image_notification = 2132149120;

    public static final int upush_notification_banner = 2132149121;

    private layout() {
    }
  }

  public static final class style {
    public static final int UPushNotifyActivity = 2132542022;

    private style() {
    }
  }
}
