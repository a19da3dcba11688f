package com.ss.union.game.sdk.ad.ad_mediation.impl;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.event.AdEventTracker;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeAd;
import com.ss.union.game.sdk.ad.ad_mediation.util.AdLogger;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.event.reporter.AdEventReporter;

/**
 * Wraps one mediated express native ad. The shows, the rendered size and destroy all run on the
 * main thread. Each set*Callback call replaces the listener on gmNativeAd, and each one posts the
 * caller's callback to the main thread.
 */
public class MediationNativeAdImpl implements LGMediationAdNativeAd {
    public GMNativeAd gmNativeAd;
    private LGMediationAdNativeAdDTO adDto;

    private ViewGroup adParent;
    private float expressWidth;
    private float expressHeight;
    private TTNativeAdView expressAdView;

    public MediationNativeAdImpl(GMNativeAd gmNativeAd, LGMediationAdNativeAdDTO adDto) {
        this.gmNativeAd = gmNativeAd;
        this.adDto = adDto;
    }

    @Override
    public void showNativeAd(final ViewGroup parent) {
        // A call from another thread is re-posted to the main thread and returns at once, so the
        // ad is added later, not before this method returns.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(parent);
                }
            });
            return;
        }
        AdLogger.log("show NativeAd parent");
        // A caller-supplied parent gets no margins.
        addExpressViewToParent(parent, 0, 0);
    }

    @Override
    public void showNativeAd(final Activity activity, final int leftMargin, final int topMargin) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showNativeAd(activity, leftMargin, topMargin);
                }
            });
            return;
        }
        AdLogger.log("show NativeAd activity" + leftMargin + " " + topMargin);

        if (activity == null) {
            AdLogger.log("show NativeAd activity = null");
            return;
        }
        if (activity.getWindow() == null) {
            AdLogger.log("show NativeAd window = null");
            return;
        }
        if (activity.getWindow().getDecorView() == null) {
            AdLogger.log("show NativeAd decorView = null");
            return;
        }
        // findViewById may return null here. addExpressViewToParent checks for that.
        ViewGroup parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        addExpressViewToParent(parent, leftMargin, topMargin);
    }

    private void addExpressViewToParent(final ViewGroup parent, int leftMargin, int topMargin) {
        AdLogger.log("show NativeAd inner");

        if (parent == null) {
            AdLogger.log("show NativeAd parent = null");
            return;
        }
        if (parent.getContext() == null) {
            AdLogger.log("show NativeAd parent.getContext() = null");
            return;
        }
        // This is recorded before the express view is checked, so destroy() treats any valid
        // parent passed here as shown.
        adParent = parent;
        //视频广告视图
        View expressView = gmNativeAd.getExpressView();

        if (expressView == null) {
            AdLogger.log("show NativeAd  = null");
            return;
        }
        // ViewGroup.addView throws when the child already has a parent, so the view is detached
        // from any earlier container first.
        if (expressView.getParent() != null) {
            ((ViewGroup) expressView.getParent()).removeView(expressView);
        }

        // The parent is checked again after removal. If it is still attached, the show is dropped
        // rather than letting addView throw.
        if (expressView.getParent() != null) {
            AdLogger.log("show NativeAd had parent");
            return;
        }

        FrameLayout.LayoutParams expressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // The express view fills the wrapper's width and is centred in it.
        expressParams.gravity = Gravity.CENTER;
        expressView.setLayoutParams(expressParams);

        // A new wrapper is made on every show. expressAdView keeps only the latest one, and that
        // is the one destroy() removes.
        expressAdView = new TTNativeAdView(parent.getContext());
        // The size comes from the last onRenderSuccess. Until that has run, both fields are 0, so
        // showing before render success sizes the wrapper from 0.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(UIUtils.dip2Px(expressWidth), UIUtils.dip2Px(expressHeight));
        // The margins are applied as given, in pixels, with no dp conversion. They take effect
        // only if the parent lays out MarginLayoutParams.
        marginLayoutParams.topMargin = topMargin;
        marginLayoutParams.leftMargin = leftMargin;

        expressAdView.setLayoutParams(marginLayoutParams);
        expressAdView.addView(expressView);

        parent.addView(expressAdView);
        AdLogger.log("show NativeAd addView success" + "width = " + parent.getWidth() + " hight = " + parent.getHeight());
    }

    @Override
    public void setVideoCallback(final VideoCallback videoCallback) {
        // The SDK may call these methods off the main thread. Logging and error handling run on
        // the calling thread, and only the caller's callback is posted.
        gmNativeAd.setVideoListener(new GMVideoListener() {
            @Override
            public void onVideoStart() {
                AdLogger.log("nativeAd onVideoStart");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoStart();
                    }
                });
            }

            @Override
            public void onVideoPause() {
                AdLogger.log("nativeAd onVideoPause");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoPause();
                    }
                });
            }

            @Override
            public void onVideoResume() {
                AdLogger.log("nativeAd onVideoResume");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoResume();
                    }
                });
            }

            // Progress is not forwarded to VideoCallback.
            @Override
            public void onProgressUpdate(long current, long duration) {
            }

            @Override
            public void onVideoCompleted() {
                AdLogger.log("nativeAd onVideoCompleted");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoCompleted();
                    }
                });
            }

            @Override
            public void onVideoError(final AdError adError) {
                AdLogger.log("nativeAd onVideoError");
                // adError is read at once on the SDK thread, before the post.
                ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity("03", adError.code, adError.message));
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        videoCallback.onVideoError(adError);
                    }
                });
            }
        });
    }

    @Override
    public void setDislikeCallback(Activity activity, final DislikeCallback dislikeCallback) {
        // Only a selection is forwarded. Cancel, refuse and show are ignored.
        gmNativeAd.setDislikeCallback(activity, new GMDislikeCallback() {
            @Override
            public void onSelected(final int position, final String value) {
                AdLogger.log("nativeAd onClose");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        dislikeCallback.onClose(position, value);
                    }
                });
                // This is queued after the post, so it normally runs before the caller's onClose.
                // An empty code ID is reported when adDto is null.
                AdEventTracker.reportClose(adDto != null ? adDto.codeID : "", "native");
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }

            @Override
            public void onShow() {

            }
        });

    }

    @Override
    public void setNativeCallback(final NativeCallback nativeCallback) {
        gmNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdShow() {
                AdLogger.log("nativeAd onAdShow");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallback.onAdShow();
                    }
                });
                AdEventTracker.reportShow(adDto != null ? adDto.codeID : "", "native");
                // Show tracking runs once for each onAdShow the SDK delivers.
                AdEventReporter.reportAdNativeShowSuccess();
            }

            @Override
            public void onAdClick() {
                AdLogger.log("nativeAd onAdClick");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallback.onAdClicked();
                    }
                });
                AdEventTracker.reportClick(adDto != null ? adDto.codeID : "", "native");
            }

            @Override
            public void onRenderFail(final View view, final String msg, final int code) {
                AdLogger.log("nativeAd onRenderFail");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        nativeCallback.onRenderFail(view, msg, code);
                    }
                });
                // The tracker gets a fixed code and text whatever msg and code the SDK passed.
                // Only the caller's callback sees the real values.
                AdEventTracker.reportShowFail(adDto != null ? adDto.codeID : "", "native",
                        String.valueOf(-99997), "\u672a\u77e5\u9519\u8bef");
            }

            @Override
            public void onRenderSuccess(final float width, final float height) {
                AdLogger.log("nativeAd onRenderSuccess ,width = " + width + ", hight = " + height);
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // The size is written on the main thread, the same thread that reads it in
                        // addExpressViewToParent. It is set before the callback, so a show started
                        // from onRenderSuccess already uses it.
                        expressWidth = width;
                        expressHeight = height;
                        nativeCallback.onRenderSuccess(expressWidth, expressHeight);
                    }
                });
            }
        });
    }

    @Override
    public boolean isReady() {
        // A missing ad reports not ready instead of throwing.
        if (gmNativeAd != null) {
            return gmNativeAd.isReady();
        }
        return false;
    }

    @Override
    public void destroy() {
        // View removal must run on the main thread, so other threads re-post the call.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    destroy();
                }
            });
            return;
        }
        AdLogger.log("remove NativeAd");
        // adParent is set only by a show that got past the parent checks.
        if (adParent == null) {
            AdLogger.log("remove NativeAd mParent is null");
            // Never shown, so there is no view to remove, but the ad itself is still destroyed.
            try {
                gmNativeAd.destroy();
            } catch (Throwable ignored) {
            }
            return;
        }
        // Order matters: the wrapper's children are cleared, then the ad is destroyed, then the
        // wrapper is detached. Destroy errors are swallowed on their own so the wrapper is still
        // removed.
        try {
            if (expressAdView != null) {
                expressAdView.removeAllViews();
            }
            try {
                gmNativeAd.destroy();
            } catch (Throwable ignored) {
            }
            adParent.removeView(expressAdView);
            AdLogger.log("remove NativeAd success");
        } catch (Throwable e) {
            AdLogger.log("remove NativeAd error " + e.getMessage());
        }
    }

    @Override
    public void render() {
        gmNativeAd.render();
    }

    @Override
    public String getSlotId() {
        // This returns null, never an empty string, when there is no show eCPM or its ID is empty.
        if (gmNativeAd.getShowEcpm() != null && !TextUtils.isEmpty(gmNativeAd.getShowEcpm().getAdNetworkRitId())) {
            return gmNativeAd.getShowEcpm().getAdNetworkRitId();
        } else {
            return null;
        }
    }

    @Override
    public String getAdnName() {
        // As with getSlotId, an empty platform name becomes null.
        if (gmNativeAd.getShowEcpm() != null && !TextUtils.isEmpty(gmNativeAd.getShowEcpm().getAdNetworkPlatformName())) {
            return gmNativeAd.getShowEcpm().getAdNetworkPlatformName();
        } else {
            return null;
        }
    }

    @Override
    public String getPreEcpm() {
        return gmNativeAd.getPreEcpm();
    }
}
