/*
 * Fills in the feedback form, attaches a picture, waits for its upload, submits, and checks the
 * single stored feedback entry on the server field by field. The picture's object key is read back
 * from that entry and looked up in the server's object store, which ties the upload to the
 * submission. The server is stopped in finally whatever the outcome.
 */
package com.branotia.shots.video.mine;

import static com.branotia.shots.video.TestApp.*;
import static com.branotia.shots.video.TestViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.branotia.shots.video.module.mine.activity.MineFeedBackActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import java.util.Map;

/**
 * Settings, feedback: a picked picture is compressed and uploaded; the text, contact and
 * the picture's object reach the server and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void sendFeedback() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100019");
            Activity settings = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            settings.findViewById(R.id.setting_arrow_item_feedback).performClick();
            Activity feedback = open(MineFeedBackActivity.class);
            ((EditText) feedback.findViewById(R.id.edt_content)).setText("The feed stalls on slow networks");
            ((EditText) feedback.findViewById(R.id.edt_input_number)).setText("9811100019");
            // The named file is fed to the add-image control, and its compression and upload are
            // not assumed to be done by the next line.
            pickPhoto(feedback, R.id.ll_add_img, "stall.png");
            // the compressed copy is deleted once its upload has ended
            java.io.File copies = new java.io.File(com.quarenia.common.constants.StaticFinalValues.getTempImgPath(feedback));
            // Polls up to 20 times at 500 ms, about ten seconds at most, until the temp folder is
            // empty or missing, since a null list also ends the wait. If copies remain after 20
            // rounds the loop simply ends and the commit still happens.
            for (int i = 0; i < 20 && copies.list() != null && copies.list().length > 0; i++) realTime(500);
            // Submitting only after the wait lets the entry carry the uploaded picture's key.
            feedback.findViewById(R.id.tv_commit).performClick();
            ServerSetting.settle();

            assertEquals(1, server.state().profile.feedback.size());
            Map<String, String> f = server.state().profile.feedback.get(0);
            assertEquals(UserModel.getInstance().getUserUid(), f.get("userId"));
            assertEquals("The feed stalls on slow networks", f.get("content"));
            assertEquals("9811100019", f.get("contact"));
            // The key must start with feedback/ and end in .jpg, so a compressed JPEG copy was
            // sent even though a .png was picked. The key itself serves as the failure message.
            assertTrue(f.get("images"), f.get("images").startsWith("feedback/") && f.get("images").endsWith(".jpg"));
            assertNotNull("picture not uploaded", server.state().object(f.get("images")));
            // A finishing activity shows that the screen closed after a successful send.
            assertTrue(feedback.isFinishing());
        } finally {
            server.stop();
        }
    }
}
