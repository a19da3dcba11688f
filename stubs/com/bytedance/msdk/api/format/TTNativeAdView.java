/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: the
 * frame a native ad's view is shown in.
 */
package com.bytedance.msdk.api.format;

import android.content.Context;
import android.widget.FrameLayout;

public class TTNativeAdView extends FrameLayout {
    public TTNativeAdView(Context context) {
        super(context);
    }
}
