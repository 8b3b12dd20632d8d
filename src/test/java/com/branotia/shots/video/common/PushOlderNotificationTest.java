/*
 * Checks that with two new-video notifications shown, each opens its own author. Two pushes go
 * through the messaging service, for authors 10001 and then 10002, and each is settled before the
 * next. Then there must be two notifications, and each one's content intent must carry a link
 * naming the author from its text.
 */
package com.branotia.shots.video.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MyFirebaseMessagingService;
import com.branotia.stub.server.AppServer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 2.8: with two new-video pushes shown, each notification still opens its own author. */
@RunWith(RobolectricTestRunner.class)
public class PushOlderNotificationTest {

    @Test
    public void olderPushOpensItsAuthor() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            for (String uid : new String[]{"10001", "10002"}) {
                Bundle push = new Bundle();
                push.putString("gcm.n.title", "New video");
                // The uid is read back from this text below: "author 10002" with its first 7
                // characters cut off gives "10002".
                push.putString("gcm.n.body", "author " + uid);
                push.putString("type", "3");
                push.putString("linkType", "1");
                push.putString("linkContent", "{\"userId\":\"" + uid + "\",\"nickname\":\"A" + uid + "\",\"avatar\":\""
                        + server.baseUrl() + "media/avatar_" + uid + ".png\",\"desc\":\"Moves\"}");
                service.onMessageReceived(new RemoteMessage(push));
                // Settling after each push posts the two notifications one after the other.
                ServerSetting.settle();
            }

            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals(2, shadowOf(nm).getAllNotifications().size());
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                // Takes the author id back from the notification text and the link from the intent
                // the notification would open.
                String uid = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().substring(7);
                String link = shadowOf(n.contentIntent).getSavedIntent().getStringExtra("linkContent");
                assertTrue(uid + " opens " + link, link.contains("\"userId\":" + uid));
            }
        } finally {
            server.stop();
        }
    }
}
