package com.ss.union.game.sdk.core.personalProtection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.belbevo.launch.Host;
import com.belbevo.smasher.DouyinAdBridge;
import com.ss.union.game.sdk.common.webview.jsbridge.LGJsBridge;
import com.ss.union.game.sdk.core.applog.AppLogManager;

import lgserver.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class PersonalProtectionServiceTest {

    @Test
    public void pageQueriesAndClosesTheDeviceInformation() throws Exception {
        // The privacy agreement comes first; the 2000 ms lets start-up finish before the protocol
        // is asked for.
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        DouyinAdBridge.ShowPrivacyProtocol();
        Host.pass(200);
        View dialog = Host.find("lg_announcement_container");
        // The web view is found by resource name inside the dialog, since its id is only known
        // from the app's resources at run time.
        ShadowWebView web = shadowOf((WebView) dialog.findViewById(dialog.getResources()
                .getIdentifier("lg_announcement_web_view", "id", dialog.getContext().getPackageName())));
        assertEquals(BackendServer.start() + "/page/personal_protection.html", web.getLastLoadedUrl());
        // The object the page posts through; messages sent on it reach the app as if the page had
        // sent them.
        LGJsBridge.JsReceiver page = (LGJsBridge.JsReceiver) web.getJavascriptInterface(LGJsBridge.JS_OBJECT);

        JSONObject info = send(web, page, "QUERY_DEVICE_INFO").getJSONObject("data");
        assertEquals(AppLogManager.getInstance().getDid(), info.getString("device_id"));
        assertEquals(false, info.getBoolean("closed"));
        assertTrue(info.getJSONArray("collected").length() > 0);
        // The query after the close must report closed as true, so the close holds for the rest of
        // the run.
        assertEquals("设备信息已关闭", send(web, page, "CLOSE_DEVICE_INFO").getString("message"));
        assertEquals(true, send(web, page, "QUERY_DEVICE_INFO").getJSONObject("data").getBoolean("closed"));
    }

    /** Posts a message as the page does and returns the payload of the app's reply to it. */
    private static JSONObject send(ShadowWebView web, LGJsBridge.JsReceiver page, String type) throws Exception {
        page.postMessage("{\"type\":\"" + type + "\"}");
        // 500 ms for the app to answer by evaluating script in the web view.
        Host.pass(500);
        String js = web.getLastEvaluatedJavascript();
        // The reply is read from the last evaluated script: the JSON starts after the first "("
        // that follows "&&", and the last character, which must be the closing ")", is dropped.
        // For example, "cb && cb({...})" gives "{...}".
        JSONObject reply = new JSONObject(js.substring(js.indexOf('(', js.indexOf("&&")) + 1, js.length() - 1));
        assertEquals("__REPLY__" + type, reply.getString("type"));
        // Every message must get code 0, so any error reply fails the test here.
        assertEquals(0, reply.getJSONObject("payload").getInt("code"));
        return reply.getJSONObject("payload");
    }
}
