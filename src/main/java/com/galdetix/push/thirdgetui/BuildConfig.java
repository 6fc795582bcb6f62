package com.galdetix.push.thirdgetui;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.galdetix.push.thirdgetui";
  @Deprecated
  public static final String APPLICATION_ID_DEPRECATED = "com.galdetix.push.thirdgetui";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 40204;
  public static final String VERSION_NAME = "4.2.4";
  public static final String FLAVOR = "";
}
