/*
 * Wraps a mediation rewarded-video ad for one slot ID. It records show attempts, successes,
 * failures, clicks, closes, skips, completions and reward verification with AdEventTracker, and
 * reports shows, successes and reward bonuses to AdEventReporter. Both show methods, with or
 * without scene arguments, follow the same steps: track the start, flag shows under a second
 * apart, and then on the UI thread call the delegate, send a detection report in the PASS state
 * and mark the slot shown. The slot is marked closed by the nested callback's close event, so
 * closing depends on setInteractionCallback having been called. With a null delegate, the show
 * methods only send their start events.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.bytedance.msdk.api.TTAdConstant;
import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.ad.lifecycle.AdSlotLifecycleTracker;
import com.ss.union.game.sdk.ad.callback.RewardCallbackWrapper;
import com.ss.union.game.sdk.ad.ui.UiThreadRunner;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

class RewardVideoAdWrapper implements LGMediationAdRewardVideoAd {



  /**
   * Rewarded ad that does the actual work; every method checks it for null before using it.
   */
  private LGMediationAdRewardVideoAd delegate;

  RewardVideoAdWrapper(String slotId, LGMediationAdRewardVideoAd delegate) {
    this.slotId = slotId;
    this.delegate = delegate;
  }

  private String slotId;
  /**
   * Time of the last accepted show; it starts at 0, so the first show is never flagged.
   */
  private long lastShowTimeMs = 0;
  private static final int MIN_SHOW_INTERVAL_MS = 1000;
  
  /**
   * Example: a show at 8000 ms followed by one at 8900 ms gives 900 < 1000, so the second is
   * flagged and the timestamp stays at 8000.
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
  public void showRewardAd(final Activity activity) {
    
    // The start event and report are sent before the null check, so they are recorded even when no
    // ad exists.
    AdEventTracker.onShowStart(slotId, "reward");
    AdEventReporter.reportAdRewardShow();
    // Flagging is only recorded; the show still proceeds.
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "reward");
    }

    if (delegate == null) {
      return;
    }

    AdLogger.log("showRewardAd ");
    UiThreadRunner.runOnUiThread(activity, new Runnable() {
      @Override
      public void run() {
        delegate.showRewardAd(activity);
        
        // Sent after the delegate's show call, reporting the show call to the detection API in the
        // PASS state.
        LGDetectionManager.getDetectionApi().detection(
                LGDetectionConstant.DetectionType.AD,
                "激励视频广告展示调用，检测未通过",
                LGDetectionConstant.DetectionState.PASS);
        
        // Marks the slot shown only after the show call; onRewardedAdClosed marks it closed later.
        AdSlotLifecycleTracker.onSlotShown(slotId);
      }
    });
  }

  @Override
  public void showRewardAd(final Activity activity, final TTAdConstant.GroMoreRitScenes scenes, final String customRitScenes) {
    
    AdEventTracker.onShowStart(slotId, "reward");
    AdEventReporter.reportAdRewardShow();
    if (isShowTooFrequent()) {
      AdEventTracker.onShowTooFrequent(slotId, "reward");
    }

    if (delegate == null) {
      return;
    }
    // String concatenation prints a null scene or custom scene as "null".
    AdLogger.log("showRewardAd with scenes " + scenes + " customRitScenes " + customRitScenes);
    UiThreadRunner.runOnUiThread(activity, new Runnable() {
      @Override
      public void run() {
        delegate.showRewardAd(activity, scenes, customRitScenes);
        
        LGDetectionManager.getDetectionApi().detection(
                LGDetectionConstant.DetectionType.AD,
                "激励视频广告展示调用，检测未通过",
                LGDetectionConstant.DetectionState.PASS);
        
        AdSlotLifecycleTracker.onSlotShown(slotId);
      }
    });
  }

  @Override
  public void setInteractionCallback(InteractionCallback callback) {
    if (delegate == null || callback == null) {
      return;
    }
    RewardCallbackWrapper wrapper = new RewardCallbackWrapper(delegate);
    
    InteractionCallback wrapperCallback = (InteractionCallback) wrapper.wrapper(callback);
    // Chain: the ad calls RewardVideoInteractionCallback, which calls the
    // RewardCallbackWrapper-wrapped listener and then records the event.
    delegate.setInteractionCallback(new RewardVideoInteractionCallback(slotId, wrapperCallback));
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
   * Forwards each rewarded-ad event to the wrapped listener and then tracks it under the "reward"
   * type for the slot. If the listener throws, that event's tracking is skipped.
   */
  static class RewardVideoInteractionCallback implements InteractionCallback {

    private String slotId;

    private InteractionCallback callback;

    RewardVideoInteractionCallback(String slotId, InteractionCallback callback) {
      this.slotId = slotId;
      this.callback = callback;
    }

    @Override
    public void onRewardedAdShow() {
      callback.onRewardedAdShow();
      
      // The same detection report as in the show methods, sent here for the show-success callback.
      LGDetectionManager.getDetectionApi().detection(
              LGDetectionConstant.DetectionType.AD,
              "激励视频广告展示成功回调，检测未通过",
              LGDetectionConstant.DetectionState.PASS);
      
      AdEventTracker.onShowSuccess(slotId, "reward");
      AdEventReporter.reportAdRewardShowSuccess();
    }

    @Override
    public void onRewardedAdShowFail(int errorCode, String errorMsg) {
      callback.onRewardedAdShowFail(errorCode, errorMsg);
      AdEventTracker.onShowFail(slotId, "reward", String.valueOf(errorCode), errorMsg);
    }

    @Override
    public void onRewardClick() {
      callback.onRewardClick();
      AdEventTracker.onClick(slotId, "reward");
    }

    @Override
    public void onRewardedAdClosed() {
      callback.onRewardedAdClosed();
      
      LGDetectionManager.getDetectionApi().detection(
              LGDetectionConstant.DetectionType.AD,
              "激励视频广告关闭回调，检测未通过",
              LGDetectionConstant.DetectionState.PASS);
      
      // Ends the shown state set in showRewardAd; without this callback installed, the slot is
      // never marked closed.
      AdSlotLifecycleTracker.onSlotClosed(slotId);
      AdEventTracker.onClose(slotId, "reward");
    }

    @Override
    public void onVideoComplete() {
      callback.onVideoComplete();
      AdEventTracker.onVideoComplete(slotId, "reward");
    }

    @Override
    public void onVideoError() {
      callback.onVideoError();
      // A video error is recorded as a show failure with a fixed code and message.
      AdEventTracker.onShowFail(slotId, "reward", String.valueOf(-99997), "未知错误");
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, float rewardAmount, String rewardName) {
      callback.onRewardVerify(rewardVerify, rewardAmount, rewardName);
      // The amount and flag are turned into strings: a verified reward of 10.0f gives "10.0" and
      // "1", and an unverified one gives "0".
      AdEventTracker.onRewardVerify(slotId, "reward", rewardName, String.valueOf(rewardAmount), rewardVerify ? "1" : "0");
      // Reported on every verify callback, including when rewardVerify is false.
      AdEventReporter.reportAdRewardBonusSuccess();
    }

    @Override
    public void onSkippedVideo() {
      callback.onSkippedVideo();
      AdEventTracker.onSkip(slotId, "reward");
    }
  }
}
