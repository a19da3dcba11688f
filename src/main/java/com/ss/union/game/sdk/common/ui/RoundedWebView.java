package com.ss.union.game.sdk.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView whose visible area is clipped to rounded corners (8dp).
 */
public class RoundedWebView extends WebView {
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private final float radius;

    public RoundedWebView(Context context) {
        this(context, null);
    }

    public RoundedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, for example 24 px at density 3.
        radius = 8 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void draw(Canvas canvas) {
        // The canvas is scrolled, so the visible area starts at the scroll position.
        clipRect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
        // Rebuilt on every draw because the scroll position and size can change between frames.
        clipPath.reset();
        clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
        // Saved before clipping and restored after, so the clip does not apply to whatever draws
        // after this view.
        int count = canvas.save();
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
