package com.ss.union.game.sdk.core.splashEffect.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ss.union.game.sdk.core.splashEffect.SplashBrandEffect;

/**
 * The splash brand video, full screen in portrait (fixed in the manifest). The player closes the
 * activity when the video ends or fails; closing, also by the back key, ends the effect.
 */
public class SplashEffectPortraitActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashBrandEffect.applyFullScreen(this);
        FrameLayout container = new FrameLayout(this);
        // Black shows behind the video until its first frame, and around it if the aspect ratio
        // differs.
        container.setBackgroundColor(Color.BLACK);
        setContentView(container);
        SplashBrandEffect.createPlayer(container);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations mean closing shows no transition.
        overridePendingTransition(0, 0);
        // This runs on every finish, including the player's end or error, so the effect ends
        // whenever the screen closes.
        SplashBrandEffect.finishEffect();
    }
}
