/*
 * Fixed compile-time constants describing a release build with debugging off.
 */
package app.config2;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bytedance.android.livemetrics";
  public static final String BUILD_TYPE = "release";
}
