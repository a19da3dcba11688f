package com.ss.union.game.sdk.common.util;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Sizes in pixels from the application's display metrics.
 */
public class UIUtils {

    public static int dip2Px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, which is
        // 28.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Lets the view take touches up to {@code dp} beyond each of its edges, through a
     * {@link TouchDelegate} on its parent (set once the parent is laid out).
     */
    public static void expandClickRegion(final View view, final int dp) {
        // A view without a parent view gets no larger region, silently.
        if (!(view.getParent() instanceof View)) {
            return;
        }
        final View parent = (View) view.getParent();
        // Posted so that the hit rect is read after layout; before layout it is empty.
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                int extra = dip2Px(dp);
                // A negative inset grows the rect by extra on every side.
                rect.inset(-extra, -extra);
                // A parent holds one delegate, so a later call for another child replaces this
                // one.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }

    private static DisplayMetrics metrics() {
        return GlobalApplicationUtils.getContext().getResources().getDisplayMetrics();
    }
}
