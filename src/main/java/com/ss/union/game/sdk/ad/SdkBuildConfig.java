/*
 * Fixed build constants for the SDK ad module: a non-debug release build, its version code and
 * name, and version-name strings for the core and ad mediation components.
 */
package com.ss.union.game.sdk.ad;

public final class SdkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ss.union.game.sdk.ad";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3031;
  public static final String VERSION_NAME = "3.0.3.1";
  public static final String CORE_VERSION_NAME = "3.7.0.3";
  public static final String AD_MEDIATION_VERSION_NAME = "4.6.1.8";
}
