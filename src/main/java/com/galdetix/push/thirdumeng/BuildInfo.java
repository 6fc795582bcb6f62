/*
 * Compile-time constants for this library build: a release build with debug off and no flavor,
 * plus its package name and its version code and name.
 */
package com.galdetix.push.thirdumeng;

public final class BuildInfo {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final String LIBRARY_PACKAGE = "com.galdetix.push.thirdumeng";
  @Deprecated
  public static final String LIBRARY_PACKAGE_LEGACY = "com.galdetix.push.thirdumeng";
  public static final int VERSION_CODE = 40200;
  public static final String VERSION_NAME = "4.2.0-202111041800-SNAPSHOT";
}
