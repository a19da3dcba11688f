package com.ss.union.game.sdk.core.announcement.impl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belbevo.launch.Host;
import com.ss.union.game.sdk.core.LGSDKCore;
import com.ss.union.game.sdk.core.announcement.callback.LGAnnouncementWindowCallback;
import com.ss.union.game.sdk.core.announcement.callback.LGQueryAnnouncementCountCallback;
import com.ss.union.game.sdk.core.announcement.model.LGAnnouncementCountModel;

import java.util.ArrayList;
import java.util.List;

import lgserver.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnnouncementServiceImplTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records count results and window events in one list, so their relative order is checked.
     */
    private final LGQueryAnnouncementCountCallback count = new LGQueryAnnouncementCountCallback() {
        @Override
        public void onSuccess(LGAnnouncementCountModel model) {
            events.add("count " + model.total);
        }

        @Override
        public void onFail(int code, String msg) {
            events.add("count fail " + code);
        }
    };
    private final LGAnnouncementWindowCallback window = new LGAnnouncementWindowCallback() {
        @Override
        public void onShow() {
            events.add("show");
        }

        @Override
        public void onClose() {
            events.add("close");
        }

        @Override
        public void onFail(int code, String msg) {
            events.add("fail " + code);
        }
    };

    @Test
    public void windowNeedsAQueriedNonZeroCountThenShowsTheOptionsPage() throws Exception {
        Host.start();
        Host.find("lg_privacy_policy_agree").performClick();
        Host.pass(2000);
        int windows = Host.roots().size();

        // Opening before any count has been queried fails with -200.
        LGSDKCore.getAnnouncementService().openWindow(window);
        // The default count data reports 2.
        LGSDKCore.getAnnouncementService().queryCount(count);
        Host.pass(500);
        // With a non-zero count, the window loads the announcement page from the server.
        LGSDKCore.getAnnouncementService().openWindow(window);
        Host.pass(200);
        View dialog = Host.find("lg_announcement_container");
        WebView web = dialog.findViewById(dialog.getResources().getIdentifier("lg_announcement_web_view", "id", dialog.getContext().getPackageName()));
        assertEquals(BackendServer.start() + "/page/announcement.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        Host.find("lg_announcement_close").performClick();
        Host.pass(100);
        // Closing removes the dialog's window again.
        assertEquals(windows, Host.roots().size());

        // A queried total of 0 makes the next open fail with -100 and show nothing.
        BackendServer.putData("announcement_count.json", "{\"code\":0,\"message\":\"success\",\"data\":{\"total\":0}}");
        LGSDKCore.getAnnouncementService().queryCount(count);
        Host.pass(500);
        LGSDKCore.getAnnouncementService().openWindow(window);
        assertEquals(List.of("fail -200", "count 2", "show", "close", "count 0", "fail -100"), events);
    }
}
