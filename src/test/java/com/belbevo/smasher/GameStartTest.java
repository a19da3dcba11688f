package com.belbevo.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.belbevo.device.DeviceUtils;
import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.LGSDKCore;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    @Test
    public void gameStartsAfterConsentWithListenersAndDeviceFacts() throws Exception {
        Host.start();
        // Until consent the SDK is not initialised, and the bridge reports that as "n".
        assertEquals("n", DeviceUtils.GetDouyinSdkInit());
        // Agreeing starts SDK init. The 2000 ms pass gives it time to complete before the checks
        // below.
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);

        assertTrue(AppActivity.IsDouyinSdkInit);
        assertTrue(LGSDKCore.isSdkInitSuccess());
        assertEquals("y", DeviceUtils.GetDouyinSdkInit());
        assertTrue(logged("DemoApplication", "ab config get"));
        assertTrue(logged(AppActivity.TAG, "OaId = "));

        String id = DeviceUtils.GetDeviceID();
        assertNotNull(id);
        // The device ID is stable across calls and is written as UTF-8 to .brarotra/dvid on
        // external storage.
        assertEquals(id, DeviceUtils.GetDeviceID());
        File file = new File(Environment.getExternalStorageDirectory(), ".brarotra/dvid");
        assertEquals(id, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(Locale.getDefault().getCountry(), DeviceUtils.GetCountry());
        assertTrue(DeviceUtils.GetMaxCpuFreq() > 0);
        assertTrue(DeviceUtils.GetCPU().endsWith("&" + android.os.Build.HARDWARE));
        // The battery report is six comma-separated numbers, here the ones the test environment
        // yields.
        assertEquals("80,100,3,2,3900,280", new DeviceUtils().MonitorBatteryState());
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }
}
