package com.belbevo.smasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belbevo.launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CatchCrashTest {

    @Test
    public void catchCrashLogsAndHandsOnToThePreviousHandler() throws Exception {
        final Throwable[] handed = new Throwable[1];
        // This handler is installed before Host.start, so it is the previous handler the started
        // program must pass the crash on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handed[0] = ex);
        Host.start();
        RuntimeException crash = new RuntimeException("boom");
        // The test calls the handler now installed directly instead of throwing, so the test
        // thread survives.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(crash, handed[0]);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("捕捉隐藏崩溃") && log.msg.contains("boom")));
    }

}
