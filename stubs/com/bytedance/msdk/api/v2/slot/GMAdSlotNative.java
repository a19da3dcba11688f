/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: a
 * native ad request, with the express view's size in dp and the number of ads wanted.
 */
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private final int width;
    private final int height;
    private final int adCount;

    public GMAdSlotNative(int width, int height, int adCount) {
        this.width = width;
        this.height = height;
        this.adCount = adCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }
}
