/*
 * Walks a viewer through a video's comment sheet. A comment seeded on the server must appear in
 * the list, and a comment typed into the input panel must reach both the server and the list. A
 * reply to the seeded comment must then show under it. Each input panel is a new dialog, so the
 * latest dialog is fetched again after every click that opens one.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.GiftApi;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** 2.3: a viewer opens a video's comments, reads them, posts one through the emoji panel and replies to one. */
@RunWith(RobolectricTestRunner.class)
public class CommentPostTest {

    @Test
    public void readAndPostComment() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500004");
            State st = server.state();
            State.Video video = st.videos.get("3");
            synchronized (st) {
                // One comment is seeded, so posting one more must bring commentNum to 2.
                st.shop.addComment(st, video.id, video.authorId, "Nice place");
            }
            SmallVideoPlayerActivity a = TestApp.openVideo(video.id);
            a.findViewById(R.id.comment_iv).performClick();
            ServerSetting.settle();
            Dialog comments = ShadowDialog.getLatestDialog();
            View sheet = comments.getWindow().getDecorView();
            assertNotNull("the comment list shows the comment", TestViews.itemWithText(sheet, "Nice place"));

            sheet.findViewById(R.id.llComment).performClick();
            ServerSetting.settle();
            // llComment opens the input panel as a new dialog, so the latest dialog is now the
            // panel and no longer the sheet.
            View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) panel.findViewById(R.id.editText)).setText("Great video");
            panel.findViewById(R.id.tvSend).performClick();
            ServerSetting.settle();

            synchronized (st) {
                assertEquals(2, video.commentNum);
                boolean found = false;
                // Scans every stored comment for one matching the user, the video and the text;
                // found stays true once any comment matches.
                for (GiftApi.Comment c : st.shop.comments.values()) {
                    found |= c.uid.equals(uid) && c.videoId.equals(video.id) && c.content.equals("Great video");
                }
                assertEquals(true, found);
            }
            // The sheet view was captured before posting, so this checks that the open list was
            // updated in place.
            assertNotNull("the new comment shows in the list", TestViews.itemWithText(sheet, "Great video"));

            // a reply to "Nice place" (it had none) shows under it at once
            TestViews.itemWithText(sheet, "Nice place").performClick();
            ServerSetting.settle();
            // Clicking the seeded comment opens a reply panel, so the latest dialog is fetched
            // again.
            panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            ((EditText) panel.findViewById(R.id.editText)).setText("Thanks");
            panel.findViewById(R.id.tvSend).performClick();
            ServerSetting.settle();
            // The expected text joins the reply with its time label, "just now", as it reads in
            // the row.
            assertNotNull("the reply shows under its comment", TestViews.itemWithText(sheet, "Thanks just now"));
        } finally {
            server.stop();
        }
    }
}
