/*
 * Picks a comment template in the input panel of video 5 and sends it as a comment. The template
 * list must become visible once its control is clicked, and picking a template must fill the edit
 * text with exactly that text. Sending must then store a comment with that text for the signed-in
 * user.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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

/** 2.4: in the comment input a viewer opens the templates, picks one, and sends it as the comment. */
@RunWith(RobolectricTestRunner.class)
public class CommentTemplateTest {

    @Test
    public void templateBecomesComment() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500009");
            SmallVideoPlayerActivity a = TestApp.openVideo("5");
            a.findViewById(R.id.comment_iv).performClick();
            ServerSetting.settle();
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            sheet.findViewById(R.id.llComment).performClick();
            ServerSetting.settle();
            View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            panel.findViewById(R.id.ivTemplate).performClick();
            ServerSetting.settle();
            // The template layout must be visible before a row is looked up inside it.
            assertEquals(View.VISIBLE, panel.findViewById(R.id.layoutTemplate).getVisibility());
            View template = TestViews.itemWithText(panel, "Love it");
            assertNotNull(template);
            template.performClick();
            // The input must hold exactly the template text before sending, with nothing added
            // around it.
            assertEquals("Love it", ((EditText) panel.findViewById(R.id.editText)).getText().toString());
            panel.findViewById(R.id.tvSend).performClick();
            ServerSetting.settle();

            State st = server.state();
            synchronized (st) {
                boolean sent = false;
                // Any stored comment by this user with this text counts; the video id is not
                // checked.
                for (GiftApi.Comment c : st.shop.comments.values()) sent |= c.uid.equals(uid) && c.content.equals("Love it");
                assertTrue(sent);
            }
        } finally {
            server.stop();
        }
    }
}
