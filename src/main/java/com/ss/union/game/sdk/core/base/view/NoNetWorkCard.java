package com.ss.union.game.sdk.core.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The card shown when content failed to load: a message and a retry label; a tap anywhere on the
 * card retries. Declared in layouts.
 */
public class NoNetWorkCard extends LinearLayout {

    /**
     * Only the layout constructor exists, so code must pass attrs, which may be null.
     */
    public NoNetWorkCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        addView(label("网络异常，请检查网络后重试", Color.parseColor("#666666")));
        addView(label("重试", Color.parseColor("#FE2C55")));
    }

    public void listenRetryClick(View.OnClickListener listener) {
        // Replaces any earlier listener; the labels have none, so taps on them reach the card.
        setOnClickListener(listener);
    }

    private TextView label(String text, int color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // 12 is in pixels, not dp.
        view.setPadding(0, 12, 0, 12);
        return view;
    }
}
