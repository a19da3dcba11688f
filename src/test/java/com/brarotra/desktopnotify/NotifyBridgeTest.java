package com.brarotra.desktopnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class NotifyBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scheduledNotificationIsPostedAfterTheNextCheckAndClearedOnStop() throws Exception {
        Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        NotifyBridge.activeNotification("{\"id\":7,\"con\":\"Come back and play\",\"tm\":1}");
        NotifyBridge.activeNotification("{\"id\":9,\"con\":\"Hi\",\"tm\":1}");
        ServiceController<NotifyService> service = null;
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service = service == null ? Robolectric.buildService(NotifyService.class, intent).create() : service;
            service.withIntent(intent).startCommand(0, 1);
        }
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(31000);

        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = shadowOf(manager).getNotification(7);
        assertNotNull(notification);
        assertEquals("Smasher", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and play", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        NotifyBridge.activeNotification(null);
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertEquals(0, shadowOf(manager).size());
    }
}
