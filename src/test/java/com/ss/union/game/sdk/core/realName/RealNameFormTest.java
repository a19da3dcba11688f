package com.ss.union.game.sdk.core.realName;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.widget.CheckBox;
import android.widget.TextView;

import com.belbevo.launch.Host;
import com.belbevo.smasher.DouyinAdBridge;
import com.belbevo.smasher.DouyinAdBridgeTest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameFormTest {

    @Test
    public void malformedIdShowsTheFormsErrorAndAWellFormedOneVerifiesTheDevice() throws Exception {
        // Without this setting, the event check below would pass whether or not the event was
        // sent.
        BackendServer.putData("appsettings.json", "{\"integration_verify_upload\": true}"); // events uploaded
        ByteArrayOutputStream out = startedWithForm("", "");
        assertFalse(BackendServer.UPLOADED_EVENTS.contains("lgss_realname_auth_success"));
        ((TextView) Host.find("lg_rl_card_et")).setText("11010119900307123A");
        assertEquals("填写格式不正确", ((TextView) Host.find("lg_card_error_tv")).getText().toString());
        // The submit button stays disabled while the id is malformed.
        assertFalse(Host.find("lg_submit_fl").isEnabled());
        ((TextView) Host.find("lg_rl_name_et")).setText("张三");
        ((TextView) Host.find("lg_rl_card_et")).setText("110101199003071234");
        ((TextView) Host.find("lg_rl_card_et")).setText("11010119900307123"); // one digit deleted
        assertFalse(Host.find("lg_submit_fl").isEnabled());
        submit("110101199003071234");
        // Verifying an adult's id sends exactly one message to the engine.
        assertEquals("{\"act\":8,\"err\":1,\"ext\":\"isAdult\"}|", DouyinAdBridgeTest.messages(out));
        assertThrows(IllegalArgumentException.class, () -> Host.find("lg_rl_name_et"));
    }

    /**
     * The program started with the device form shown at start-up (the options' text edited from
     * to), the engine's receiver set and stdout captured.
     */
    public static ByteArrayOutputStream startedWithForm(String from, String to) throws Exception {
        // The options are always rebuilt from the bundled resource. The replaced text must match
        // it exactly, spaces included, or the form is not shown at start-up.
        String options = new String(BackendServer.class.getResourceAsStream("data/game_option.json").readAllBytes(), "UTF-8");
        BackendServer.putData("game_option.json", options.replace("\"device\": {\"show_real_name_window_auto\": false",
                "\"device\": {\"show_real_name_window_auto\": true").replace(from, to));
        Host.start();
        // The engine's receiver is set before the privacy agreement, so replies made during
        // start-up have somewhere to go.
        DouyinAdBridge.InitSDK("Obj", "Cb", "key", "rw1", "in1");
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stdout is captured only after start-up, so the returned stream holds just the messages
        // sent from here on.
        System.setOut(new PrintStream(out, true));
        return out;
    }

    /** Fills in the form, ticks the agreement and submits. */
    public static void submit(String idNumber) throws Exception {
        ((TextView) Host.find("lg_rl_name_et")).setText("张三");
        ((TextView) Host.find("lg_rl_card_et")).setText(idNumber);
        ((CheckBox) Host.find("lg_privacy_checkbox")).setChecked(true);
        Host.find("lg_submit_fl").performClick();
        // 1000 ms for the verification reply and the form closing.
        Host.pass(1000);
    }
}
