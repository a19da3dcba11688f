package com.ss.union.game.sdk.core.realName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.belbevo.launch.Host;
import com.belbevo.smasher.DouyinAdBridgeTest;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameCloseTest {

    @Test
    public void closingTheFormReportsCancelToTheEngine() throws Exception {
        // Empty "from" and "to" leave the options unchanged apart from the form being shown at
        // start-up.
        ByteArrayOutputStream out = RealNameFormTest.startedWithForm("", "");
        Host.find("lg_rl_close").performClick();
        Host.pass(500);
        // Exactly this one message reaches the engine after the close; anything more fails the
        // comparison.
        assertEquals("{\"act\":8,\"err\":11,\"ext\":\"-1004\"}|", DouyinAdBridgeTest.messages(out));
        // The form is gone, so looking up its field throws.
        assertThrows(IllegalArgumentException.class, () -> Host.find("lg_rl_name_et"));
    }
}
