/*
 * Plays a full-screen brand video when the first activity of the main process resumes, then tells
 * a listener that the effect has ended. registerLifecycle adds a one-shot lifecycle callback. On
 * the first resume, that callback reports the show events and launches a portrait or landscape
 * effect activity without a transition. createPlayer places a texture-based player in a container,
 * points it at a raw video chosen by the current orientation, and starts it. finishEffect and
 * setListener share the effectFinished flag and the class lock, so a listener set before or after
 * the end receives onFinish once and is then cleared.
 */
package com.ss.union.game.sdk.core.splashEffect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ss.union.game.sdk.common.util.ActivityUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.ProcessUtils;
import com.ss.union.game.sdk.core.base.R;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.splashEffect.log.SplashEffectLogger;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectLandscapeActivity;
import com.ss.union.game.sdk.core.splashEffect.activity.SplashEffectPortraitActivity;
import com.ss.union.game.sdk.core.splashEffect.callback.LGSplashBrandEffectListener;
import com.ss.union.game.sdk.core.splashEffect.util.SplashEffectUtils;
import com.ss.union.game.sdk.core.splashEffect.util.TimeCollector;
import com.ss.union.game.sdk.core.splashEffect.view.TextureViewPlayer;
import com.ss.union.game.sdk.core.splashEffect.view.VideoViewPlayer;
import com.ss.union.game.sdk.core.splashEffect.view.player.SplashVideoPlayer;

import java.util.HashMap;
import java.util.Map;

public class SplashBrandEffect {
    /**
     * The factory maps TYPE_TEXTURE (0) to TextureViewPlayer and any other value, such as
     * TYPE_VIDEO (1), to VideoViewPlayer; createPlayer only ever passes TYPE_TEXTURE.
     */
    private static final int TYPE_TEXTURE = 0;
    private static final int TYPE_VIDEO = TYPE_TEXTURE + 1;

    /**
     * Holds the listener until the effect ends; it is set to null right after onFinish so the same
     * listener is not notified twice.
     */
    private static LGSplashBrandEffectListener listener;
    private static ViewPlayerFactory playerFactory;
    /**
     * Set before the callbacks are registered, so later calls to registerLifecycle do nothing.
     */
    private static volatile boolean lifecycleRegistered;
    private static String portraitVideoName;
    private static String landscapeVideoName;
    /**
     * Set by finishEffect and never reset here, which lets a listener supplied after the end be
     * notified at once.
     */
    private static volatile boolean effectFinished;

    static {
        playerFactory = new ViewPlayerFactory() {
            @Override
            public SplashVideoPlayer createPlayer(Context context, int type) {
                if (type == TYPE_TEXTURE) {
                    return new TextureViewPlayer(context);
                }
                return new VideoViewPlayer(context);
            }
        };
        lifecycleRegistered = false;
        // These file names are only returned by getVideoName; playback through getVideoUri uses
        // raw resource ids instead.
        portraitVideoName = "lg_splash_effect_portrait.mp4";
        landscapeVideoName = "lg_splash_effect_landscape.mp4";
        effectFinished = false;
    }

    private interface ViewPlayerFactory {
        SplashVideoPlayer createPlayer(Context context, int type);
    }

    public static synchronized void setListener(Context context, LGSplashBrandEffectListener effectListener) {
        try {
            listener = effectListener;
            // 特效已结束时立即回调
            if (effectFinished && listener != null) {
                listener.onFinish();
                listener = null;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Both show events are reported before the effect activity is launched, so they are sent even
     * if the launch later fails.
     */
    private static void showEffect(Activity activity, boolean isPortrait) {
        reportVideoShow();
        CoreBaseEventReporter.reportLaunchAnimationShow();
        playEffect(activity, isPortrait);
    }

    public static void applyFullScreen(Activity activity) {
        SplashEffectUtils.applyFullScreen(activity);
    }

    public static void playEffect(Activity activity, boolean isPortrait) {
        SplashEffectLogger.logInfo("playSplashBrandEffect,屏幕方向：" + isPortrait);
        Intent intent = new Intent(activity, isPortrait ? SplashEffectPortraitActivity.class : SplashEffectLandscapeActivity.class);
        // Together with overridePendingTransition(0, 0) the effect activity appears without a
        // transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // On failure finishEffect still runs, so the listener gets onFinish even though no effect
        // was shown.
        ActivityUtils.startActivity(activity, intent, new ActivityUtils.IActivityStartListener() {
            public void onSuccess() {
                SplashEffectLogger.logDebug("播放开屏特效启动activity成功");
            }

            public void onFail(Throwable th) {
                SplashEffectLogger.logInfo("播放开屏特效失败：" + th.getMessage());
                th.printStackTrace();
                SplashBrandEffect.finishEffect();
            }
        });
        // Called on the launching activity right after the start request, so its own transition is
        // suppressed as well.
        activity.overridePendingTransition(0, 0);
    }

    public static void registerLifecycle(final Application application) {
        if (!lifecycleRegistered) {
            lifecycleRegistered = true;
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityResumed(Activity activity) {
                    // Unregistering first makes this fire for only one resume; in a non-main
                    // process the callback is still removed and nothing is shown.
                    application.unregisterActivityLifecycleCallbacks(this);
                    if (ProcessUtils.isMainProcess(activity)) {
                        SplashEffectLogger.logInfo("准备播放开屏特效，监听到游戏主页面是：" + activity.getClass().getName());
                        // The effect timer starts before the activity launch, so the launch time
                        // is included in the measurement.
                        TimeCollector.effect().start();
                        SplashBrandEffect.showEffect(activity, ActivityUtils.isPortrait(activity));
                    }
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    public static void finishEffect() {
        // The flag is set before the post, so a setListener that runs in between calls onFinish
        // itself, and the posted task then finds the listener null.
        effectFinished = true;
        MainThreadExecutor.post(new Runnable() {
            public void run() {
                // Locked like setListener, so only one of them notifies the listener.
                synchronized (SplashBrandEffect.class) {
                    if (SplashBrandEffect.listener != null) {
                        SplashBrandEffect.listener.onFinish();
                        SplashBrandEffect.listener = null;
                    }
                }
            }
        });
    }

    public static String getVideoName(Context context) {
        // Any orientation other than portrait, including undefined, selects the landscape video.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? portraitVideoName : landscapeVideoName;
    }

    public static String getVideoUri(Context context) {
        StringBuilder stringBuilder = new StringBuilder("android.resource://" + context.getPackageName() + "/");
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            stringBuilder.append(getRawResourceId(context, "lg_splash_effect_portrait", R.raw.lg_splash_effect_portrait));
        } else {
            stringBuilder.append(getRawResourceId(context, "lg_splash_effect_landscape", R.raw.lg_splash_effect_landscape));
        }
        return stringBuilder.toString();
    }

    // 优先使用宿主包中同名的 raw 资源，找不到时使用默认资源
    private static int getRawResourceId(Context context, String name, int defaultId) {
        try {
            int identifier = context.getResources().getIdentifier(name, "raw", context.getPackageName());
            // getIdentifier returns 0 when the package has no raw resource of that name, and that
            // case falls through to the default id.
            if (identifier != 0) {
                return identifier;
            }
        } catch (Exception unused) {
        }
        return defaultId;
    }

    public static SplashVideoPlayer createPlayer(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        // The player view is added before the URI is set and playback starts, so the video renders
        // inside the container from the first frame.
        SplashVideoPlayer player = playerFactory.createPlayer(viewGroup.getContext(), TYPE_TEXTURE);
        // The player fills the container.
        viewGroup.addView(player.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player.setUri(getVideoUri(context));
        player.startPlayback();
        return player;
    }

    /**
     * Exceptions are swallowed so that a reporting failure cannot stop the effect from being
     * shown.
     */
    private static void reportVideoShow() {
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("launchvideo_show", "video_show");
            PageStater.onEvent("ohayoo_sdk_launchvideo", hashMap);
        } catch (Exception unused) {
        }
    }
}
