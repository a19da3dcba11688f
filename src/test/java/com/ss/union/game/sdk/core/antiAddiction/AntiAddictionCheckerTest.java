package com.ss.union.game.sdk.core.antiAddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.belbevo.smasher.DouyinAdBridgeTest;
import com.ss.union.game.sdk.core.realName.RealNameFormTest;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionCheckerTest {

    @Test
    public void aMinorVerifiedOutsideTheAllowedHoursEndsTheGame() throws Exception {
        ZoneId zone = ZoneId.systemDefault();
        // A Monday morning.
        BackendServer.clock = Clock.fixed(LocalDateTime.of(2026, 1, 5, 9, 0).atZone(zone).toInstant(), zone);
        // The form opens with both fields empty.
        ByteArrayOutputStream out = RealNameFormTest.startedWithForm("", "");
        RealNameFormTest.submit("110101201501011234");
        // Verification itself is reported as success (err 1). Ending the game follows: the
        // activity finishes and the process is killed.
        assertEquals("{\"act\":8,\"err\":1}|", DouyinAdBridgeTest.messages(out));
        assertTrue(UnityPlayer.currentActivity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
