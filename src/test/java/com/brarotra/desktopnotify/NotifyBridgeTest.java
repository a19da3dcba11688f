package com.brarotra.desktopnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.belbevo.launch.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import lgserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NotifyBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scheduledAndServerNotificationsShowAfterTheNextCheckAndClearOnStop() throws Exception {
        Host.start();
        NotifyBridge.activeNotification("{\"id\":7,\"con\":\"Come back and play\",\"tm\":1}");
        NotifyBridge.activeNotification("{\"id\":9,\"con\":\"Hi\",\"tm\":1}");
        // A message with only a url makes the service fetch its notifications from the server; id
        // 101 comes from that list.
        NotifyBridge.activeNotification("{\"url\":\"" + BackendServer.start() + "/notify/list\"}");
        ServiceController<NotifyService> service = null;
        // Robolectric does not run started services on its own. Each queued start intent goes to
        // one NotifyService, created on the first intent.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            service = service == null ? Robolectric.buildService(NotifyService.class, intent).create() : service;
            service.withIntent(intent).startCommand(0, 1);
        }
        // 33 s of simulated time passes the next check, which is when the notifications are
        // posted.
        Host.pass(33000);

        ShadowNotificationManager manager = shadowOf(app.getSystemService(NotificationManager.class));
        assertEquals(3, manager.size());
        Notification local = manager.getNotification(7);
        assertEquals("Smasher", local.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Come back and play", local.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(manager.getNotification(9));
        assertNotNull(manager.getNotification(101));

        // null stops the service, and destroying it clears every notification it posted.
        NotifyBridge.activeNotification(null);
        assertNotNull(shadowOf(app).getNextStoppedService());
        service.destroy();
        assertEquals(0, manager.size());
    }
}
