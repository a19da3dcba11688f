package com.ss.union.game.sdk.core.splashEffect.view.player;

import android.view.View;

/**
 * A view that plays one video; when the video ends or fails, it closes the activity it is shown in.
 */
public interface SplashVideoPlayer {
    View getView();

    /**
     * Set this before startPlayback.
     */
    void setUri(String uri);

    void startPlayback();
}
