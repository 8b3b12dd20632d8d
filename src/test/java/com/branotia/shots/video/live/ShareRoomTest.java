/*
 * Checks sharing a live room from the audience side. A package named com.whatsapp is installed in
 * the shadow package manager, a user signs in and enters room 10001, and the more menu opens the
 * share dialog. On a 360x640dp xhdpi screen each share option and the cancel button must be
 * visible before WhatsApp is chosen. The started intent must then target that package, with text
 * holding the room's liveUserId.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LiveMoreAudienceDialogFragment;
import com.branotia.live.fragment.ShareLiveDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** A viewer shares the room from the more menu to WhatsApp; the message carries the room's link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareRoomTest {

    @Test
    public void viewerSharesRoomToWhatsApp() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // The package is installed before the room opens, so it is already present whenever
            // the app looks it up.
            PackageInfo whatsapp = new PackageInfo();
            whatsapp.packageName = "com.whatsapp";
            whatsapp.applicationInfo = new ApplicationInfo();
            whatsapp.applicationInfo.packageName = "com.whatsapp";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);

            TestApp.signIn(server, "9000000008");
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            room.findViewById(R.id.iv_more).performClick();
            TestApp.run(300);
            TestViews.find(room, LiveMoreAudienceDialogFragment.class).getView().findViewById(R.id.tv_share).performClick();
            TestApp.run(300);
            ShareLiveDialogFragment share = TestViews.find(room, ShareLiveDialogFragment.class);
            assertNotNull(share);
            for (int id : new int[]{R.id.layout_facebook, R.id.layout_instagram, R.id.layout_whatsapp, R.id.tvCancel}) {
                Rect seen = new Rect();
                assertTrue(room.getResources().getResourceEntryName(id) + " is off screen", share.getView().findViewById(id).getGlobalVisibleRect(seen));
                // At xhdpi one dp is two pixels, so the 640dp screen is 1280px tall. Each entry
                // must end on screen and be more than 40px tall, that is 20dp.
                assertTrue(seen.toString(), seen.height() > 40 && seen.bottom <= 1280);
            }
            share.getView().findViewById(R.id.layout_whatsapp).performClick();
            TestApp.run(500);

            // shadowOf(room) reads the intent that the room activity started, not one from the
            // application.
            Intent sent = shadowOf(room).getNextStartedActivity();
            assertNotNull(sent);
            assertEquals("com.whatsapp", sent.getPackage());
            // The shared text is the assertion message, so a failure shows the whole text.
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains("liveUserId=10001"));
        } finally {
            server.stop();
        }
    }
}
