package com.ss.union.game.sdk.ad.ad_mediation.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame a banner is shown in. It keeps the offset it is placed at and puts it on whatever
 * margin layout params it is given.
 */
public class BannerContainerView extends FrameLayout {
    private int marginLeft;
    private int marginTop;

    public BannerContainerView(Context context) {
        super(context);
    }

    /**
     * Set the margins before the view is added: they are copied onto layout params only when those
     * params are set.
     */
    public BannerContainerView withMargins(int left, int top) {
        marginLeft = left;
        marginTop = top;
        return this;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Other params are kept as they are, so in a parent without margin params the offset is
        // lost.
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).leftMargin = marginLeft;
            ((MarginLayoutParams) params).topMargin = marginTop;
        }
        super.setLayoutParams(params);
    }
}
