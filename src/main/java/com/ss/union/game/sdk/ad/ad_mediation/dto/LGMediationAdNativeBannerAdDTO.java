package com.ss.union.game.sdk.ad.ad_mediation.dto;

import android.view.ViewGroup;

/**
 * A banner ad request.
 */
public class LGMediationAdNativeBannerAdDTO {
    /** The ad slot's code id. */
    public String codeID;
    /** The size of the banner on screen, in pixels; by default full width and its own height. */
    public ImageSize expectedImageSize = new ImageSize();

    /**
     * A width and height in pixels, or the layout constants MATCH_PARENT and WRAP_CONTENT.
     */
    public static class ImageSize {
        /**
         * MATCH_PARENT is -1 and WRAP_CONTENT is -2, so a negative width or height is a layout
         * constant, not a pixel size.
         */
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
