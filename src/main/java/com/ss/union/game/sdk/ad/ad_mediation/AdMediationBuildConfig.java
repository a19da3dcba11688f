/*
 * Fixed build constants for the ad mediation module: a release build with DEBUG false, version
 * code 3031 and version name 3.0.3.1.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

public final class AdMediationBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ss.union.game.sdk.ad.ad_mediation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 3031;
  public static final String VERSION_NAME = "3.0.3.1";
}
