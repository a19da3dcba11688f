/*
 * Wraps a mediation full-screen interstitial ad for one slot ID and reports its show attempts,
 * successes, clicks, skips and closes to AdEventTracker and AdEventReporter.
 * showInterstitialFullAd calls the wrapped ad's show on the UI thread and then marks the slot
 * shown in AdSlotLifecycleTracker. The nested callback marks the slot closed when the ad reports
 * that it closed. A listener passed to setInteractionCallback is wrapped twice, first by
 * InterstitialFullCallbackWrapper and then by InterstitialFullInteractionCallback. With a null
 * delegate, calls do nothing, isReady returns false and getPreEcpm returns an empty string.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.lifecycle.AdSlotLifecycleTracker;
import com.ss.union.game.sdk.ad.callback.InterstitialFullCallbackWrapper;
import com.ss.union.game.sdk.ad.ui.UiThreadRunner;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdInterstitialFullAd;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

public class InterstitialFullAdWrapper implements LGMediationAdInterstitialFullAd {



  private LGMediationAdInterstitialFullAd delegate;

  InterstitialFullAdWrapper(String slotId, LGMediationAdInterstitialFullAd delegate) {
    this.slotId = slotId;
    this.delegate = delegate;
  }

  private String slotId;
  /**
   * Set to 0 until the first accepted show; only shows outside the one-second window update it.
   */
  private long lastShowTimeMs = 0;
  private static final int MIN_SHOW_INTERVAL_MS = 1000;
  
  /**
   * Example: shows at 5000 ms and 5400 ms give 400 < 1000 for the second one, so it is flagged and
   * the stored time stays at 5000.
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
  public void showInterstitialFullAd(final Activity activity) {
    // Show events are sent before the null check, so they go out even when there is no ad to show.
    AdEventTracker.onShowStart(slotId, "interstitialfull");
    AdEventReporter.reportAdInterstitialShow();
    // Flagging a show does not stop it.
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "interstitialfull");
    }

    if (delegate == null) {
      return;
    }
    
    AdLogger.log("showInterstitialFullAd");
    UiThreadRunner.runOnUiThread(activity, new Runnable() {
      @Override
      public void run() {
        delegate.showInterstitialFullAd(activity);
        // Runs after the show call on the UI thread, so the slot counts as shown only once the
        // delegate has been asked to display the ad.
        AdSlotLifecycleTracker.onSlotShown(slotId);
      }
    });
  }

  @Override
  public void setInteractionCallback(InteractionCallback callback) {
    if (delegate == null || callback == null) {
      return;
    }
    InterstitialFullCallbackWrapper wrapper = new InterstitialFullCallbackWrapper(delegate);
    
    InteractionCallback wrapperCallback = (InteractionCallback) wrapper.wrapper(callback);
    // The delegate receives the tracking callback, so each ad event reaches the user's wrapped
    // listener first and is tracked afterwards.
    delegate.setInteractionCallback(new InterstitialFullInteractionCallback(slotId, wrapperCallback));
  }

  @Override
  public boolean isReady() {
    return delegate == null ? false : delegate.isReady();
  }

  @Override
  public void destroy() {
    if (delegate == null) {
      return;
    }
    delegate.destroy();
  }

  @Override
  public String getPreEcpm() {
    return delegate == null ? "" : delegate.getPreEcpm();
  }

  /**
   * Forwards each interaction event to the wrapped listener, then records it for the slot under
   * the "interstitialfull" type. If the listener throws, the tracking for that event is skipped.
   */
  static class InterstitialFullInteractionCallback implements InteractionCallback {

    private String slotId;

    private InteractionCallback callback;

    InterstitialFullInteractionCallback(String slotId, InteractionCallback callback) {
      this.slotId = slotId;
      this.callback = callback;
    }

    @Override
    public void onInterstitialFullShow() {
      callback.onInterstitialFullShow();
      AdEventTracker.onShowSuccess(this.slotId, "interstitialfull");
      AdEventReporter.reportAdInterstitialShowSuccess();
    }

    @Override
    public void onInterstitialFullShowFail(int errorCode, String errorMsg) {
      callback.onInterstitialFullShowFail(errorCode, errorMsg);
      AdEventTracker.onShowFail(this.slotId, "interstitialfull", String.valueOf(errorCode), errorMsg);
    }

    @Override
    public void onInterstitialFullClick() {
      callback.onInterstitialFullClick();
      AdEventTracker.onClick(this.slotId, "interstitialfull");
      AdEventReporter.reportAdInterstitialJumpSuccess();
    }

    @Override
    public void onInterstitialFullClosed() {
      // Ends the slot's shown state that began in showInterstitialFullAd.
      callback.onInterstitialFullClosed();
      AdSlotLifecycleTracker.onSlotClosed(slotId);
      AdEventTracker.onClose(this.slotId, "interstitialfull");
    }

    @Override
    public void onVideoComplete() {
      callback.onVideoComplete();
      AdEventTracker.onVideoComplete(this.slotId, "interstitialfull");
    }

    @Override
    public void onVideoError() {
      callback.onVideoError();
      // A video error is recorded as a show failure with a fixed code and message, not as an event
      // of its own.
      AdEventTracker.onShowFail(this.slotId, "interstitialfull", String.valueOf(-99997), "未知错误");
    }

    @Override
    public void onSkippedVideo() {
      callback.onSkippedVideo();
      AdEventTracker.onSkip(this.slotId, "interstitialfull");
      AdEventReporter.reportAdInterstitialSkipSuccess();
    }
  }
}
