package com.ss.union.game.sdk.core.upgrade.fragment;

import static com.ss.union.game.sdk.core.upgrade.fragment.AppUpgradeFragmentTest.reported;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.LGSDKCore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {
    @Test
    public void forcedUpgradeStaysAndRetriesAFailedDownload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permission is granted before start-up so the download can be written.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppUpgradeFragmentTest.startWithUpgrade(true);
        assertTrue(reported("{show=force}"));
        // Back does not close a forced prompt; the lookup after it fails if the prompt is gone.
        Host.back();
        Host.pass(300);
        Host.find("id_lg_app_upgrade_update_force");

        File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "smasher.apk");
        // A directory at the APK's path makes the first download fail.
        assertTrue(apk.mkdirs()); // the download cannot be written there
        Host.find("id_lg_app_upgrade_update_force").performClick();
        Host.pass(1000);
        // Removing the directory lets the retry write the file.
        assertTrue(apk.delete());
        Host.find("id_lg_app_upgrade_retry").performClick();
        Host.pass(1000);
        // The retry runs to completion.
        assertEquals(100, ((ProgressBar) Host.find("id_lg_app_upgrade_progress_bar")).getProgress());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getName(), install.getData().getLastPathSegment());
        // Start-up never completes while a forced upgrade is pending, even after the download.
        assertFalse(LGSDKCore.isSdkInitSuccess());
    }
}
