/*
 * Fixed build constants for this module: release build type, debugging off, version code 1 named
 * "1.0".
 */
package com.galdetix.business.dynamic;

public final class DynamicBuildConfig {
  public static final boolean debug = false;
  public static final String packageName = "com.galdetix.business.dynamic";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
