/*
 * Build-time constants for the okhttp shell library: a release build with no flavor, debugging
 * off, version name 1.0 and code 1.
 */
package com.galdetix.shell.okhttp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class OkHttpBuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.galdetix.shell.okhttp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String VERSION_NAME = "1.0";
  public static final int VERSION_CODE = 1;
}
