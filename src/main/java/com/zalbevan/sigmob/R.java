package com.zalbevan.sigmob;

public final class R {
  private R() {}

  public static final class anim {
    public static final int sigmob_dialog_slide_in_bottom = 0x7f010047;

    public static final int sigmob_dialog_slide_out_bottom = 0x7f010048;

    private anim() {}
  }

  public static final class string {
    public static final int sig_ad = 0x7f1b044f;

    public static final int sig_back = 0x7f1b0450;

    public static final int sig_close = 0x7f1b0451;

    public static final int sig_close_ad_cancel = 0x7f1b0452;

    public static final int sig_close_ad_message = 0x7f1b0453;

    public static final int sig_close_ad_ok = 0x7f1b0454;

    public static final int sig_close_ad_title = 0x7f1b0455;

    public static final int sig_close_args = 0x7f1b0456;

    public static final int sig_skip_ad_args = 0x7f1b0457;

    public static final int sig_skip_args_1 = 0x7f1b0458;

    public static final int sig_skip_args_2 = 0x7f1b0459;

    private string() {}
  }

  public static final class style {
    public static final int SigMobCustomDialog = 0x7f1c015b;

    public static final int SigMobDialogWindowAnim = 0x7f1c015c;

    private style() {}
  }

  public static final class xml {
    public static final int cad_sigmob_file_paths = 0x7f1e0005;

    public static final int network_security_config = 0x7f1e000d;

    public static final int sigmob_provider_paths = 0x7f1e000f;

    private xml() {}
  }
}
