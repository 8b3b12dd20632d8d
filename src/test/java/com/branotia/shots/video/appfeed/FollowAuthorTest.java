/*
 * Drives the author page against the stub server: it signs in, follows an author who has no fans,
 * then unfollows through the followed mark and its confirmation dialog. After each step it checks
 * two things: the server's follow record for the signed-in id, and the page's fan count and button
 * text. The server is stopped in finally, so a failed assertion does not leave it running.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Following and unfollowing an author from their page reach the server and show on the page. */
@RunWith(RobolectricTestRunner.class)
public class FollowAuthorTest {

    @Test
    public void followAndUnfollowFromTheAuthorPage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9876500005");
            // the third seeded creator, followed by nobody yet
            String authorId = "10003";
            // The fan counter and follow button are looked up once and reused after each step, so
            // these checks assume the page updates these same views in place.
            SingleActivity page = TestApp.openAuthorPage(authorId);
            TextView fans = page.findViewById(R.id.tvFans);
            assertEquals("0", fans.getText().toString());
            TextView follow = page.findViewById(R.id.tvFollow);
            assertEquals("Follow", follow.getText().toString());

            follow.performClick();
            // settle runs after each tap and before the checks that depend on the reply.
            ServerSetting.settle();

            assertTrue(server.state().isFollowing(me, authorId));
            assertEquals("1", fans.getText().toString());
            // Once the author is followed, the button shows the message string instead of Follow;
            // the view is looked up again here before its text is read.
            assertEquals(page.getString(R.string.message), ((TextView) page.findViewById(R.id.tvFollow)).getText().toString());

            // unfollow through the followed mark and its confirmation
            page.findViewById(R.id.ivFollowed).performClick();
            ServerSetting.settle();
            // Tapping the followed mark does not unfollow at once. The confirmation dialog must be
            // found and its confirm button tapped, with a settle before and after.
            CommonDialogFragment confirm = TestViews.find(page, CommonDialogFragment.class);
            confirm.requireView().findViewById(R.id.tvConfirm).performClick();
            ServerSetting.settle();

            assertFalse(server.state().isFollowing(me, authorId));
            assertEquals("0", fans.getText().toString());
            // the button offers to follow again
            assertEquals("Follow", follow.getText().toString());
        } finally {
            server.stop();
        }
    }
}
