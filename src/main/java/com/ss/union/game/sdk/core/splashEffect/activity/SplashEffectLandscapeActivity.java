package com.ss.union.game.sdk.core.splashEffect.activity;

/**
 * The splash brand video in landscape: the portrait screen, with the orientation the manifest fixes.
 */
public class SplashEffectLandscapeActivity extends SplashEffectPortraitActivity {
}
