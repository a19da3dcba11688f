package com.belbevo.smasher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitErrorsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Success is recorded as 0 and failure as its error code, so codes lists every outcome in the
     * order it arrived.
     */
    private final LGSdkInitCallback callback = new LGSdkInitCallback() {
        @Override
        public void onInitSuccess(String appId, String appNameV2, String appChannel, String version) {
            codes.add(0);
        }

        @Override
        public void onInitFailed(int errorCode, String msg) {
            codes.add(errorCode);
        }
    };

    @Test
    public void initReportsNoNetworkBadParamsInProgressAndDone() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network the first init fails with -1. The network is restored right away
        // so the later inits get past this check.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host.start();
        LGSDKCore.init(app, callback);
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // Resources that resolve lg_app_id to identifier 0 make init fail with -4.
        LGSDKCore.init(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                Resources base = super.getResources();
                return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String pkg) {
                        return name.equals("lg_app_id") ? 0 : super.getIdentifier(name, type, pkg);
                    }
                };
            }
        }, callback);

        // This init waits for consent and reports 0 once it is given. The next one arrives while
        // it is still pending and gets -2.
        LGSDKCore.init(app, callback);
        LGSDKCore.init(app, callback);
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        // Init after a successful one reports -3.
        LGSDKCore.init(app, callback);
        assertEquals(List.of(-1, -4, -2, 0, -3), codes);
    }
}
