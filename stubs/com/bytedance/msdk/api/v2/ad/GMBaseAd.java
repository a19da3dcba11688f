/*
 * Stand-in for the mediation ad SDK (com.bytedance.msdk), which is not part of this project: what
 * its ads share. An ad of an ad unit loads once and shows once; every outcome is posted to the
 * main looper. The stand-in serves its own plain ads, with no price.
 */
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.function.Consumer;

public abstract class GMBaseAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long an ad request takes to answer. */
    private static final long LOAD_MILLIS = 200;
    protected final Activity activity;
    protected final String adUnitId;
    /** Loaded and not yet shown or destroyed. */
    protected boolean ready;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    /**
     * Posts the load's outcome after a request's time: an error before GMMediationAdSdk.initialize or without an activity
     * or ad unit id, else the ad is ready and loaded runs.
     */
    protected void load(final Runnable loaded, final Consumer<AdError> failed) {
        final AdError error = !GMMediationAdSdk.isInitialized() ? new AdError(AdError.ERROR_CODE_NOT_INIT, "sdk not initialized")
                : activity == null || TextUtils.isEmpty(adUnitId) ? new AdError(AdError.ERROR_CODE_BAD_REQUEST, "no activity or ad unit id") : null;
        MAIN.postDelayed(() -> {
            if (error != null) {
                failed.accept(error);
            } else {
                ready = true;
                loaded.run();
            }
        }, LOAD_MILLIS);
    }

    /** Takes the ad for its one show; false, with the ad unchanged, when it cannot be shown. */
    protected boolean startShow(Object place) {
        if (!ready || place == null) {
            return false;
        }
        ready = false;
        return true;
    }

    protected static AdError notReady() {
        return new AdError(AdError.ERROR_CODE_NOT_READY, "ad not ready");
    }

    /** A plain ad view: a grey box reading "AD" that reports a show when attached to a window and a click when tapped. */
    protected View adView(final Runnable shown, final Runnable clicked) {
        TextView view = new TextView(activity);
        view.setText("AD");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> clicked.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** A plain view reading the word, with the app's id of that name, that runs tapped when the player taps it. */
    protected View playerView(String word, String idName, final Runnable tapped) {
        TextView view = new TextView(activity);
        view.setText(word);
        view.setId(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        view.setOnClickListener(v -> tapped.run());
        return view;
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    /** The price before show; the stand-in's own ads have none. */
    public String getPreEcpm() {
        return "0";
    }
}
