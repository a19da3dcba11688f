/*
 * Wraps a mediation banner ad for one slot ID. Each show records a show-start event and flags
 * shows that come less than a second apart, then moves display onto the UI thread before the
 * wrapped banner is called. Callbacks given to setInteractionCallback are wrapped in
 * BannerCallbackWrapper before the delegate receives them. With a null delegate, show only sends
 * its events, the other calls do nothing, and getPreEcpm returns an empty string.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.callback.BannerCallbackWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdBannerAd;
import com.ss.union.game.sdk.ad.ui.UiThreadRunner;

class BannerAdWrapper implements LGMediationAdBannerAd {



  /**
   * Banner that does the actual work; it may be null, and every method checks for that before
   * using it.
   */
  private LGMediationAdBannerAd delegate;

  BannerAdWrapper(String slotId, LGMediationAdBannerAd delegate) {
    this.slotId = slotId;
    this.delegate = delegate;
  }

  private String slotId;
  /**
   * Time of the last show that was not flagged; it starts at 0, so the first show always passes.
   */
  private long lastShowTimeMs = 0;
  private static final int MIN_SHOW_INTERVAL_MS = 1000;
  
  /**
   * True when less than MIN_SHOW_INTERVAL_MS has passed since the last accepted show. Only an
   * accepted show moves the timestamp, so a burst of rapid calls is measured against its first
   * call.
   */
  private boolean isShowTooFrequent() {
    long now = System.currentTimeMillis();
    if ((now - lastShowTimeMs) < MIN_SHOW_INTERVAL_MS) {
      return true;
    }
    lastShowTimeMs = now;
    return false;
  }

  @Override
  public void show(final Activity activity, final int x, final int y) {
    AdEventTracker.onShowStart(slotId, "banner");
    // A too-frequent show is only tracked; the show still goes ahead below.
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "banner");
    }

    if (delegate == null) {
      return;
    }

    
    UiThreadRunner.runOnUiThread(activity, new Runnable() {
      @Override
      public void run() {
        delegate.show(activity, x, y);
      }
    });
  }

  @Override
  public void show(final ViewGroup container) {
    AdEventTracker.onShowStart(slotId, "banner");
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "banner");
    }

    if (delegate == null) {
      return;
    }

    // Only an Activity context is used to post to the UI thread; with any other context the banner
    // is shown on the caller's thread.
    final Context context = container.getContext();
    if (context instanceof Activity) {
      UiThreadRunner.runOnUiThread((Activity) context, new Runnable() {
        @Override
        public void run() {
          delegate.show(container);
        }
      });
    } else {
      delegate.show(container);
    }
  }

  @Override
  public void remove() {
    if (delegate == null) {
      return;
    }
    
    delegate.remove();
  }

  @Override
  public void setInteractionCallback(InteractionCallback callback) {
    if (delegate == null || callback == null) {
      return;
    }
    BannerCallbackWrapper wrapper = new BannerCallbackWrapper(delegate);
    InteractionCallback wrapperCallback = (InteractionCallback) wrapper.wrapper(callback);
    delegate.setInteractionCallback(wrapperCallback);
  }

  @Override
  public String getPreEcpm() {
    return delegate == null ? "" : delegate.getPreEcpm();
  }
}
