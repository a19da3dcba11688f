package com.ss.union.game.sdk.core.age_tips;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.belbevo.launch.Host;
import com.belbevo.smasher.DouyinAdBridge;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.stream.Collectors;

import lgserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LGAgeTipsDetailFragmentTest {

    @Test
    public void refusedTipTextShowsRetryCardAndRetryLoadsIt() throws Exception {
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        DouyinAdBridge.InitSDK("Obj", "Cb", "key", "rw1", "in1");
        // The server refuses the tip text, so the window shows its no-network card instead.
        BackendServer.putData("age_tips.json", "{\"code\":500,\"message\":\"busy\"}");

        DouyinAdBridge.ShowAgeTip();
        Host.pass(500);
        // A good response is put in place before the card is tapped, and the tap retries the
        // fetch.
        BackendServer.putData("age_tips.json", "{\"code\":0,\"message\":\"success\",\"data\":{\"content\":\"12+\"}}");
        Host.find("lg_age_tips_window_no_net_card").performClick();
        Host.pass(500);
        assertEquals("12+", ((TextView) Host.find("lg_age_tips_window_text_content")).getText().toString());
        Host.find("lg_btn_close").performClick();
        Host.pass(100);

        // Only act 7 lines are kept. Exactly one show and one close are sent; the failed first
        // fetch sends nothing.
        assertEquals("UnitySendMessage Obj.Cb {\"act\":7,\"err\":1,\"ext\":\"show\"}\n"
                + "UnitySendMessage Obj.Cb {\"act\":7,\"err\":1,\"ext\":\"close\"}", out.toString().lines()
                .filter(line -> line.contains("\"act\":7")).collect(Collectors.joining("\n")));
    }
}
