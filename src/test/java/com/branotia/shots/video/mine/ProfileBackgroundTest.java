/*
 * Opens the background picker for a signed-in user, taps the second row, and checks the outcome on
 * both sides. The server's user record must now point at the bg2 image. The activity must finish
 * with result code 9902, carrying that same url under "url".
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.SelectPersonalBgActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Picking an unlocked background sets it on the server and hands TabMeFragment result 9902
 * with its url.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileBackgroundTest {

    @Test
    public void pickABackground() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500011");
            SelectPersonalBgActivity pick = Robolectric.buildActivity(SelectPersonalBgActivity.class).setup().get();
            TestApp.realTime(1500);
            RecyclerView list = pick.findViewById(R.id.mRecyclerView);
            // Index 1 is the second background, so the server record should afterwards end with
            // bg_bg2.png.
            TestViews.row(list, 1).performClick(); // "Ocean", level 1
            TestApp.realTime(1500);

            assertTrue(me.backgroundPic.endsWith("bg_bg2.png"));
            // Robolectric's shadow exposes the result code and intent that the activity set before
            // finishing.
            ShadowActivity shadow = shadowOf(pick);
            assertEquals(9902, shadow.getResultCode());
            Intent result = shadow.getResultIntent();
            // The returned url is compared against the server's value, so the app and the server
            // must agree.
            assertEquals(me.backgroundPic, result.getStringExtra("url"));
            assertTrue(pick.isFinishing());
        } finally {
            server.stop();
        }
    }
}
