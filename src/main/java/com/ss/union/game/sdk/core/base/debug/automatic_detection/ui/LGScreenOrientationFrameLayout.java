package com.ss.union.game.sdk.core.base.debug.automatic_detection.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that tells its listener of each configuration change (e.g. a rotation).
 */
public class LGScreenOrientationFrameLayout extends FrameLayout {
    /**
     * Only one listener is kept. Setting another replaces it, and setting null stops the calls.
     */
    private ScreenOrientationListener listener;

    public LGScreenOrientationFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScreenOrientationListener(ScreenOrientationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            // Called for any configuration change, not only a rotation. The listener has to read
            // the orientation from the configuration itself.
            listener.onOrientationChanged(newConfig);
        }
    }

    public interface ScreenOrientationListener {
        void onOrientationChanged(Configuration configuration);
    }
}
