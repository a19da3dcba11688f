package com.ss.union.game.sdk.core.base.coupon.net;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetRequest;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.coupon.callback.LGConsumeCouponCallback;

import org.json.JSONObject;

/**
 * Skip coupons: a device may hold coupons that let it skip a rewarded ad. The backend keeps the
 * count per device; {@link #couponCount} is what it last said.
 */
public class CouponManager {
    private static final String URL_CHECK = "https://api.sdk.example/client/coupon/check";
    private static final String URL_CONSUME = "https://api.sdk.example/client/coupon/consume";

    /**
     * Written from the network callback and volatile so that other threads see the latest reply.
     * It keeps its last value after a network error or after a reply without data.
     */
    public static volatile int couponCount;

    /** The server options' switch for skip coupons. */
    public static boolean enableSkipCoupon() {
        return GameOptionConfig.GameOption.OtherConfig.enableSkipCoupon();
    }

    /** Asks the backend how many coupons this device holds. */
    public static void checkCoupon() {
        // No callback is passed, so this only refreshes couponCount.
        post(URL_CHECK, null);
    }

    /** Asks the backend to take one coupon of this device. */
    public static void consumeCoupon(LGConsumeCouponCallback callback) {
        post(URL_CONSUME, callback);
    }

    /**
     * Both requests send only the device id. Because check and consume share this handler, a
     * consume reply also refreshes couponCount.
     */
    private static void post(String url, final LGConsumeCouponCallback callback) {
        CoreNetClient.post(url).param("did", AppLogManager.getInstance().getDid())
                .json(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetSuccess(request, response);
                        JSONObject data = response.data.optJSONObject("data");
                        if (data != null) {
                            // optInt gives 0 when coupon_count is absent, so a data object without
                            // it resets the count to 0.
                            couponCount = data.optInt("coupon_count");
                        }
                        if (callback != null) {
                            // Success needs a true consumed flag. A missing data object or a
                            // missing flag counts as a failure.
                            if (data != null && data.optBoolean("consumed")) {
                                callback.onConsumeSuccess();
                            } else {
                                callback.onConsumeFail();
                            }
                        }
                    }

                    @Override
                    public void onNetError(ICoreNetRequest<ACoreRequestPost> request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        super.onNetError(request, response);
                        if (callback != null) {
                            callback.onConsumeFail();
                        }
                    }
                });
    }
}
