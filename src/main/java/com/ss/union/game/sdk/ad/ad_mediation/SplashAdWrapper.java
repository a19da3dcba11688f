/*
 * Wraps a mediation splash ad for one slot ID. It tracks show attempts, flags shows under a second
 * apart and runs the delegate's show on the UI thread. The slot is marked shown in
 * AdSlotLifecycleTracker after the show call and marked closed only in destroy, because the
 * callback passed through adds no tracking. With a null delegate, every call after the show-start
 * event does nothing.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.lifecycle.AdSlotLifecycleTracker;
import com.ss.union.game.sdk.ad.callback.SplashCallbackWrapper;
import com.ss.union.game.sdk.ad.ui.UiThreadRunner;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

class SplashAdWrapper implements LGMediationAdSplashAd {



  /**
   * Unlike the other wrappers' delegates, this one is package-visible; it is checked for null
   * before every use.
   */
  LGMediationAdSplashAd delegate;

  public SplashAdWrapper(String slotId, LGMediationAdSplashAd delegate) {
    this.slotId = slotId;
    this.delegate = delegate;
  }

  private String slotId;
  private long lastShowTimeMs = 0;
  private static final int MIN_SHOW_INTERVAL_MS = 1000;
  
  /**
   * Example: shows at 0 ms and 700 ms leave the second flagged; a later one at 1000 ms passes,
   * since 1000 is not less than 1000.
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
  public void showSplashAd(final Activity activity) {
    AdEventTracker.onShowStart(slotId, "splash");
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "splash");
    }

    if (delegate == null) {
      return;
    }
    
    UiThreadRunner.runOnUiThread(activity, new Runnable() {
      @Override
      public void run() {
        delegate.showSplashAd(activity);
        AdSlotLifecycleTracker.onSlotShown(slotId);
      }
    });
  }

  @Override
  public void setInteractionCallback(InteractionCallback callback) {
    if (delegate == null || callback == null) {
      return;
    }
    SplashCallbackWrapper wrapper = new SplashCallbackWrapper(delegate);
    
    InteractionCallback wrapperCallback = (InteractionCallback) wrapper.wrapper(callback);

    delegate.setInteractionCallback(wrapperCallback);
  }

  @Override
  public void destroy() {
    if (delegate == null) {
      return;
    }
    delegate.destroy();
    // The slot is marked closed here rather than in a callback. A null delegate returns earlier,
    // so in that case no close is recorded.
    AdSlotLifecycleTracker.onSlotClosed(slotId);
  }

  @Override
  public String getPreEcpm() {
    return delegate == null ? "" : delegate.getPreEcpm();
  }
}
