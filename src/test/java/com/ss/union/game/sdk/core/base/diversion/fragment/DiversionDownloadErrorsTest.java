package com.ss.union.game.sdk.core.base.diversion.fragment;

import static com.ss.union.game.sdk.core.base.diversion.fragment.DiversionFragmentTest.GAME;
import static com.ss.union.game.sdk.core.base.diversion.fragment.DiversionFragmentTest.answerPermission;
import static com.ss.union.game.sdk.core.base.diversion.fragment.DiversionFragmentTest.reported;
import static com.ss.union.game.sdk.core.base.diversion.fragment.DiversionFragmentTest.send;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.belbevo.launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class DiversionDownloadErrorsTest {
    @Test
    public void deniedPermissionDownloadsNothingAndAFailedDownloadIsReported() throws Exception {
        Activity activity = Host.start().get();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ShadowWebView page = DiversionFragmentTest.openPage();
        // The download URL is on the SDK host but names a file the server lacks, so a granted
        // download starts and then fails.
        String game = "{\"download_url\":\"" + System.getProperty("lg.sdk.host") + "/download/missing.apk\",\"package\":\"" + GAME + "\"}";

        send(page, "OPEN_GAME", game);
        // After a denial no download starts, so no start event is reported.
        answerPermission(activity, PackageManager.PERMISSION_DENIED);
        Host.pass(500);
        assertFalse(reported("download_start=" + GAME));

        // A second OPEN_GAME asks for the permission again.
        send(page, "OPEN_GAME", game);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        Host.pass(1000);
        assertTrue(reported("download_start=" + GAME) && reported("download_fail=" + GAME));
        // Drains every started activity. None may be an ACTION_VIEW installer, since nothing was
        // downloaded.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals("no installer", Intent.ACTION_VIEW, started.getAction());
        }
    }
}
