package com.ss.union.game.sdk.core.base.diversion.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.webview.jsbridge.LGJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DiversionFragmentTest {
    /**
     * The package the page offers for download.
     */
    static final String GAME = "com.belbevo.brickparty";

    @Test
    public void floatBallOpensThePageThatDownloadsAGame() throws Exception {
        Activity activity = Host.start().get();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        ImageView ball = (ImageView) Host.find("lg_diversion_float_ball");
        assertEquals(4, ((BitmapDrawable) ball.getDrawable()).getBitmap().getWidth()); // the server's icon
        ShadowWebView page = openPage();
        String host = System.getProperty("lg.sdk.host");
        assertEquals(host + "/page/diversion.html", page.getLastLoadedUrl());
        // The page's web view never allows mixed content.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) Host.find("lg_diversion_web_view", false)).getSettings().getMixedContentMode());

        // While another site is the current history entry, messages are ignored: no reply is
        // evaluated and no permission is requested. Pushing the diversion URL back restores
        // handling.
        page.pushEntryToHistory("https://news.example/article"); // a link followed to another site
        send(page, "GET_COMMON_PARAMS", "{}");
        send(page, "OPEN_GAME", "{\"download_url\":\"https://news.example/game.apk\",\"package\":\"" + GAME + "\"}");
        assertNull(page.getLastEvaluatedJavascript());
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // no permission request
        page.pushEntryToHistory(host + "/page/diversion.html");

        send(page, "GET_COMMON_PARAMS", "{}");
        String reply = page.getLastEvaluatedJavascript();
        // A reply is evaluated JavaScript whose type is the request's type with a "__REPLY__"
        // prefix. The common params carry the host app's package.
        assertTrue(reply.contains("\"type\":\"__REPLY__GET_COMMON_PARAMS\"") && reply.contains("\"package\":\"com.belbevo.smasher\""));

        send(page, "OPEN_GAME", "{\"download_url\":\"" + host + "/download/brick_party.apk\",\"package\":\"" + GAME + "\"}");
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        Host.pass(1000);
        assertTrue(reported("download_start=" + GAME) && reported("download_finish=" + GAME));
        Application app = RuntimeEnvironment.getApplication();
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer intent has the APK MIME type. Its data URI reads back, through the content
        // resolver, the exact bytes of sample.apk.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(BackendServer.class.getResourceAsStream("data/sample.apk").readAllBytes(),
                app.getContentResolver().openInputStream(install.getData()).readAllBytes());

        send(page, "CLOSE_WEBVIEW", "{}");
        // Closing the web view brings the root count back to two.
        assertEquals(2, Host.roots().size());
    }

    /** Taps the float ball and returns the page it opens. */
    static ShadowWebView openPage() throws Exception {
        Host.find("lg_diversion_float_ball").performClick();
        Host.pass(300);
        return shadowOf((WebView) Host.find("lg_diversion_browser_container")
                .findViewById(ResourceUtils.getIdByName("lg_diversion_web_view")));
    }

    /** A message from the page, as it would send it. */
    static void send(ShadowWebView page, String type, String payload) throws Exception {
        ((LGJsBridge.JsReceiver) page.getJavascriptInterface(LGJsBridge.JS_OBJECT))
                .postMessage("{\"type\":\"" + type + "\",\"payload\":" + payload + "}");
        // Gives the handlers time to run before any assertion.
        Host.pass(200);
    }

    /** The user's answer to the storage permission request, which must be the one pending. */
    static void answerPermission(Activity activity, int result) {
        // Host.answerPermission returns the permissions it answered. Exactly
        // WRITE_EXTERNAL_STORAGE must be pending.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                Host.answerPermission(activity, result == PackageManager.PERMISSION_GRANTED));
    }

    static boolean reported(String event) {
        // Events are matched by their exact "Core" log line.
        return ShadowLog.getLogsForTag("Core").stream().anyMatch(log -> log.msg.equals("stat event lg_cross_diversion {" + event + "}"));
    }
}
