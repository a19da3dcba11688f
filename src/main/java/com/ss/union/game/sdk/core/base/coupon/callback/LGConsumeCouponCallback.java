package com.ss.union.game.sdk.core.base.coupon.callback;

/**
 * Told whether the backend took one skip coupon.
 */
public interface LGConsumeCouponCallback {
    void onConsumeSuccess();

    /**
     * Also called on a network error, not only when the backend refuses.
     */
    void onConsumeFail();
}
