/*
 * A viewer taps Follow in host 10003's room. The button must then be GONE and the server must
 * record the follow.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A viewer taps Follow in the room; the server holds the follow and the button goes away. */
@RunWith(RobolectricTestRunner.class)
public class FollowAnchorTest {

    @Test
    public void viewerFollowsAnchor() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000007");
            AudienceLiveActivity room = LiveSteps.enterRoom("10003");
            View follow = room.findViewById(R.id.tv_follow);
            assertEquals(View.VISIBLE, follow.getVisibility());
            follow.performClick();
            TestApp.run(1000);
            // The button must be GONE, not merely invisible, once the follow is done.
            assertEquals(View.GONE, follow.getVisibility());
            // If user 10003 is missing, the count is 0, so the assertion fails instead of
            // throwing.
            assertEquals(1, server.state().user("10003") == null ? 0 : followers(server, "10003", me));
        } finally {
            server.stop();
        }
    }

    /**
     * Turns the server's follows check into 1 or 0 for the count assertion; me is the follower and
     * uid the followed user.
     */
    private static int followers(AppServer server, String uid, String me) {
        return server.state().follows(me, uid) ? 1 : 0;
    }
}
