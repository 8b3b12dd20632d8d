/*
 * Delivers a game push straight to the messaging service while the main screen is in front. It
 * checks that no system notification is posted, that a GameNotificationDialogFragment appears on
 * the main screen, and that tapping it starts WebPageActivity with the game's URL. Recorded
 * activity starts are drained before the push, so only starts caused by the tap are examined.
 */
package com.branotia.shots.video.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.jsbridge.WebPageActivity;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.MyFirebaseMessagingService;
import com.branotia.shots.video.module.share.GameNotificationDialogFragment;
import com.branotia.stub.server.AppServer;
import com.google.firebase.messaging.RemoteMessage;
import com.quarenia.common.model.WebPageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 2.6 (game push): while the app is open, a game push shows the game banner on the screen in
 * front instead of a notification; tapping it opens the game's page.
 */
@RunWith(RobolectricTestRunner.class)
public class GameNotificationTest {

    @Test
    public void gamePushOpensGame() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            // An empty loop that drains every activity start recorded so far, including those made
            // while MainActivity opened.
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }

            String game = server.baseUrl() + "game/wheel/index?gameId=1";
            // The service is built and created by Robolectric, and onMessageReceived is called
            // directly with no delivery in between.
            MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
            Bundle push = new Bundle();
            // The gcm.n.* keys are how Firebase carries notification title and body inside a
            // RemoteMessage bundle.
            push.putString("gcm.n.title", "Lucky Wheel");
            push.putString("gcm.n.body", "The wheel is spinning, join now");
            push.putString("type", "5");
            push.putString("linkType", "1");
            push.putString("linkContent", "{\"link\":\"game\",\"gameId\":1,\"gameUrl\":\"" + game + "\",\"notificationType\":1}");
            push.putString("msgId", "m-2");
            service.onMessageReceived(new RemoteMessage(push));
            ServerSetting.settle();

            NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            // No notification may be posted while the app is in front; the banner is shown
            // instead.
            assertEquals(0, shadowOf(nm).getAllNotifications().size());
            GameNotificationDialogFragment banner = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof GameNotificationDialogFragment) banner = (GameNotificationDialogFragment) f;
            }
            assertNotNull("game banner", banner);
            banner.requireView().findViewById(R.id.layoutGame).performClick();
            ServerSetting.settle();

            Intent opened = null;
            // Drains all recorded starts and keeps the last one whose component is
            // WebPageActivity; intents with no component are skipped.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && WebPageActivity.class.getName().equals(i.getComponent().getClassName())) opened = i;
            }
            assertNotNull("game page", opened);
            assertEquals(game, ((WebPageEntity) opened.getSerializableExtra("webpage_entity")).url);
            // Accepts any of three forms of dismissal: the fragment being removed, no dialog, or a
            // dialog that is not showing.
            assertTrue(banner.isRemoving() || banner.getDialog() == null || !banner.getDialog().isShowing());
        } finally {
            server.stop();
        }
    }
}
