/*
 * Wraps a mediation native ad for one slot ID. Both show methods record show events, flag shows
 * less than a second apart and hand display to the UI thread; render, destroy and the getters pass
 * straight through to the wrapped ad. The native, video and dislike listeners are each wrapped by
 * their own callback wrapper, built around the delegate, before they are handed to it. Unlike the
 * interstitial and reward wrappers, none of these callbacks adds tracking, so this class records
 * no show success or clicks. Every method accepts a null delegate: getSlotId and getAdnName then
 * return null, and getPreEcpm returns an empty string.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.callback.DislikeCallbackWrapper;
import com.ss.union.game.sdk.ad.callback.NativeCallbackWrapper;
import com.ss.union.game.sdk.ad.callback.VideoCallbackWrapper;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ui.UiThreadRunner;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

public class NativeAdWrapper implements LGMediationAdNativeAd {



  private LGMediationAdNativeAd delegate;

  NativeAdWrapper(String slotId, LGMediationAdNativeAd delegate) {
    this.delegate = delegate;
    this.slotId = slotId;
  }

  @Override
  public String getPreEcpm() {
    return delegate == null ? "" : delegate.getPreEcpm();
  }

  private String slotId;
  /**
   * Time of the last accepted show; 0 means there has been none yet.
   */
  private long lastShowTimeMs = 0;
  private static final int MIN_SHOW_INTERVAL_MS = 1000;
  
  /**
   * Example: shows at 2000 ms and then at 2600 ms give 600 < 1000, so the second is flagged. A
   * third show at 3100 ms is compared with 2000, gives 1100, and passes.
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
  public void showNativeAd(final ViewGroup viewGroup) {
    // The start event and report are sent before the null check and also for shows that are
    // flagged.
    AdEventTracker.onShowStart(slotId, "native");
    AdEventReporter.reportAdNativeShow();
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "native");
    }

    if (delegate == null) {
      return;
    }
    
    // The container's context decides the thread: an Activity context posts to the UI thread, and
    // any other context shows on the caller's thread.
    final Context context = viewGroup.getContext();
    if (context instanceof Activity) {
      UiThreadRunner.runOnUiThread((Activity) context, new Runnable() {
        @Override
        public void run() {
          delegate.showNativeAd(viewGroup);
        }
      });
    } else {
      delegate.showNativeAd(viewGroup);
    }
  }

  @Override
  public void showNativeAd(final Activity activity, final int leftMargin, final int topMargin) {
    AdEventTracker.onShowStart(slotId, "native");
    AdEventReporter.reportAdNativeShow();
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "native");
    }

    if (delegate == null) {
      
      return;
    }

    // Unlike the container overload, this one always goes through the given activity.
    UiThreadRunner.runOnUiThread(activity, new Runnable() {
      @Override
      public void run() {
        delegate.showNativeAd(activity, leftMargin, topMargin);
      }
    });
  }

  @Override
  public void setNativeCallback(NativeCallback callback) {
    if (delegate == null || callback == null) {
      return;
    }
    NativeCallbackWrapper wrapper = new NativeCallbackWrapper(delegate);
    
    NativeCallback wrapperCallback = (NativeCallback) wrapper.wrapper(callback);
    delegate.setNativeCallback(wrapperCallback);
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
  public void render() {
    if (delegate == null) {
      return;
    }
    
    delegate.render();
  }

  @Override
  public String getSlotId() {
    // Reads the slot ID from the delegate rather than from the slotId passed to the constructor;
    // returns null when there is no delegate.
    return delegate == null ? null : delegate.getSlotId();
  }

  @Override
  public String getAdnName() {
    return delegate == null ? null : delegate.getAdnName();
  }

  @Override
  public void setVideoCallback(VideoCallback callback) {
    if (delegate == null || callback == null) {
      return;
    }
    VideoCallbackWrapper wrapper = new VideoCallbackWrapper(delegate);
    
    VideoCallback wrapperCallback = (VideoCallback) wrapper.wrapper(callback);
    delegate.setVideoCallback(wrapperCallback);
  }

  /**
   * The activity is passed on unchanged together with the wrapped dislike listener. A null
   * listener returns early, so the delegate keeps whatever listener it had.
   */
  @Override
  public void setDislikeCallback(Activity activity, DislikeCallback callback) {
    if (delegate == null || callback == null) {
      return;
    }
    DislikeCallbackWrapper wrapper = new DislikeCallbackWrapper(delegate);
    
    DislikeCallback wrapperCallback = (DislikeCallback) wrapper.wrapper(callback);
    delegate.setDislikeCallback(activity, wrapperCallback);
  }
}
