/*
 * Release build constants for the video cache library: build type, debug flag off, package name
 * and version text.
 */
package shuyu.com.androidvideocache;

public final class VideoCacheBuild {
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "shuyu.com.androidvideocache";
  public static final String VERSION_INFO = ". Version: 8.1.2";
}
