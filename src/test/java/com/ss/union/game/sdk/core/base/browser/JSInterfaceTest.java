package com.ss.union.game.sdk.core.base.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.LGSDKCore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Drives the JavaScript interface in two ways: inside the SDK's privacy page, and bound directly
 * to a bare activity's WebView.
 */
@RunWith(RobolectricTestRunner.class)
public class JSInterfaceTest {

    @Test
    public void agreementPageFromTheRealNameFormCallsGameJsObj() throws Exception {
        Activity activity = Host.start().get();
        // The consent must be accepted before the real-name form can be opened.
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        LGSDKCore.getRealNameManager().realNameAuth(activity);
        Host.pass(200);
        // The agreement link is a ClickableSpan inside the container's text, so it is reached
        // through its span rather than performClick.
        TextView link = (TextView) Host.find("lg_real_name_privacy_container");
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        Host.pass(200);
        // The page registers its interface under "game_js_obj". The cast fails if another object
        // takes that name.
        JSInterface page = (JSInterface) shadowOf((WebView) Host.find("lg_privacy_page_web")).getJavascriptInterface("game_js_obj");

        JSONObject info = new JSONObject(page.getAppInfo());
        assertEquals("lg_sdk", info.getString("sdk_type"));
        assertEquals("Smasher", info.getString("display_name"));
        assertFalse(info.getString("device_id").isEmpty());
        assertEquals("DEVICE", info.getString("account_type"));

        // An https URL is not accepted as a deeplink, so nothing is started for a result.
        page.startDeeplinkForResult("https://example.com/pick");
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
        page.startDeeplinkForResult("vgame://pick");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(JSInterface.JSInterfaceConstants.DEEPLINK_REQUEST_CODE, started.requestCode);
        // The result comes back through the activity, and the interface logs the result code with
        // the data. Here -1 is RESULT_OK.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("vgame://picked")));
        assertTrue(ShadowLog.getLogsForTag("Devkit_browser \u6d4f\u89c8\u5668").stream()
                .anyMatch(log -> log.msg.equals("deeplink result -1 vgame://picked")));

        // Closing the page returns to the real-name form: its container is found again and the web
        // view is gone.
        page.closePage();
        Host.pass(200);
        Host.find("lg_real_name_privacy_container");
        try {
            Host.find("lg_privacy_page_web");
            fail("the page is still shown");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void startDeeplinkOpensOnlyTheTwoSchemesAndClosePageFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSInterface page = new JSInterfaceBinder.Builder(new WebView(activity)).setActivity(activity)
                .addDefaultHandler().build().injectJSInterface();
        for (String refused : new String[] {null, "", "https://evil.example/x", "intent://x#Intent;end",
                "xvgame://x", "VGAME://x", "snssdk174592:/x", " vgame://x"}) {
            page.startDeeplink(refused);
        }
        page.startDeeplink("vgame://game?id=1");
        page.startDeeplink("snssdk174592://home");

        // Robolectric returns the most recently started activity first, so the second deeplink
        // comes out first.
        assertEquals("snssdk174592://home", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("vgame://game?id=1", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        page.closePage();
        // Finishing happens on the main looper, so it must be idled before isFinishing holds.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
