/*
 * Feeds a hand-built FCM message to the app's messaging service and checks the notification it
 * posts. The Bundle carries the title and body under "gcm.n." keys and the data fields under plain
 * keys; RemoteMessage wraps it. After settling, the posted notifications are read from
 * Robolectric's NotificationManager shadow. The test checks the channel, the activity the content
 * intent opens and the extras it carries. The avatar URL in the link content is built from the
 * stub server's base URL.
 */
package com.branotia.shots.video.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.MyFirebaseMessagingService;
import com.branotia.stub.server.AppServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * 2.8: an FCM push about a followed author's new video becomes a custom notification on the
 * "Recommend" channel that opens the app on that author.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void authorPushBecomesNotification() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            Bundle push = new Bundle();
            push.putString("gcm.n.title", "New video");
            push.putString("gcm.n.body", "Asha Dance posted a new video");
            push.putString("type", "3");
            push.putString("linkType", "1");
            // linkContent is a JSON string passed as text; the author id 10001 in it must reach
            // the open intent's extra.
            push.putString("linkContent", "{\"userId\":\"10001\",\"nickname\":\"Asha Dance\",\"avatar\":\""
                    + server.baseUrl() + "media/avatar_10001.png\",\"desc\":\"Morning moves\"}");
            push.putString("msgId", "m-1");
            push.putString("businessType", "new_work");
            // Calls the handler directly, the way FCM would on delivery.
            service.onMessageReceived(new RemoteMessage(push));
            // Lets work posted by the service finish before the notification list is read.
            ServerSetting.settle();

            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            List<Notification> posted = shadowOf(nm).getAllNotifications();
            // Exactly one notification is expected for one push.
            assertEquals(1, posted.size());
            Notification n = posted.get(0);
            assertEquals("Recommend", n.getChannelId());
            // getSavedIntent gives the intent the PendingIntent was built from, the one a tap
            // would start.
            Intent open = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
            assertTrue(open.getStringExtra("linkContent").contains("10001"));
            assertEquals("m-1", open.getStringExtra("msgId"));
        } finally {
            server.stop();
        }
    }
}
