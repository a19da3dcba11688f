/*
 * Stand-in for the outside ad networks that the SDK's custom ad network loads native ads from,
 * which are not part of this project. A network answers each request on the main looper after its
 * answer time: the number of ads asked for, each priced at the request's floor price. A request
 * without rit id, size or count fails at once, inside load. A served ad takes the app's notice that
 * it lost.
 */
package com.example.adnet;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AdNetwork {
    /** A network that answers in 200 ms. */
    public static final AdNetwork FAST = new AdNetwork("fast", 200);
    /** A network that answers in 2 s. */
    public static final AdNetwork SLOW = new AdNetwork("slow", 2000);
    private static final int ERROR_BAD_REQUEST = 40001;
    private static final String TAG = "AdNetwork";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String name;
    private final long answerMillis;

    private AdNetwork(String name, long answerMillis) {
        this.name = name;
        this.answerMillis = answerMillis;
    }

    /** Told how a request ended. */
    public interface LoadListener {
        void onLoaded(List<Ad> ads);

        void onFailed(int code, String message);
    }

    /** One served ad of a rit, at its price. */
    public static final class Ad {
        public final String ritId;
        public final double price;
        private final AdNetwork network;

        Ad(AdNetwork network, String ritId, double price) {
            this.network = network;
            this.ritId = ritId;
            this.price = price;
        }

        /** The app tells the network that this ad lost its auction, and why. */
        public void sendLossNotice(int reason) {
            Log.i(TAG, network.name + " " + ritId + " lost, reason " + reason);
        }
    }

    public void load(final String ritId, final int width, final int height, final int count, final double floorPrice,
                     final LoadListener listener) {
        if (TextUtils.isEmpty(ritId) || width <= 0 || height <= 0 || count <= 0) {
            listener.onFailed(ERROR_BAD_REQUEST, "bad request");
            return;
        }
        MAIN.postDelayed(() -> {
            List<Ad> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new Ad(this, ritId, floorPrice));
            }
            listener.onLoaded(ads);
        }, answerMillis);
    }
}
