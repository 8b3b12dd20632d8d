/*
 * Drives the profile edit screen against a local stub server. A tap on the avatar opens a popup,
 * the popup's gallery item starts a picker, and the test answers that picker with a file it writes
 * itself. It then polls the server's stored avatar until it changes and checks that the signed-in
 * user model holds the same value. A second answer with the same path covers the failing upload.
 * The server is stopped in finally, so a failed assertion still releases it.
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
import static org.robolectric.Shadows.shadowOf;
import android.widget.PopupWindow;
import com.branotia.shots.video.module.mine.activity.MineInfoEditActivity;
import com.branotia.stub.server.ProfileApi;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * The avatar: a picture from the gallery is uploaded to the OSS, passes the server's
 * check and becomes the avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class AvatarChangeTest {

    @Test
    public void pictureFromTheGalleryBecomesTheAvatar() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100220");
            Activity edit = open(MineInfoEditActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineInfoEditActivity.class));
            edit.findViewById(R.id.account_image).performClick();
            // The popup is read back as the latest one the application has shown, so it has to be
            // fetched right after the click that opens it.
            PopupWindow menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(R.id.choose_head_image_gallery).performClick();
            // The picker intent is answered twice below through receiveResult, so it must exist
            // here.
            Intent picker = next();
            assertNotNull(picker);

            File picture = new File(edit.getCacheDir(), "me.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Any content will do; only the file's absolute path is handed to the screen,
                // inside the "select_result" list.
                out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4});
            }
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(picture.getAbsolutePath());
            // RESULT_OK with a one-entry path list under "select_result" is what starts the
            // upload.
            shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
            String before = ProfileApi.user(server.state(), UserModel.getInstance().getUserUid()).avatar;
            String avatar = before;
            // Polls at most 20 times, calling settle between reads, and stops at the first read
            // that differs from before. If the value never changes, the assertion below fails with
            // the last value as its message.
            for (int i = 0; i < 20 && avatar.equals(before); i++) {
                ServerSetting.settle();
                avatar = ProfileApi.user(server.state(), UserModel.getInstance().getUserUid()).avatar;
            }
            // the uploaded object, served back by the OSS replacement
            assertTrue(avatar, avatar.startsWith(server.apiDomain() + "/") && avatar.endsWith(".png") && !avatar.equals(before));
            // The local user model must take the same address the server stored.
            assertEquals(avatar, UserModel.getInstance().getUserAvatar());

            // the picked file is gone (deleted after its upload): the failed upload closes the loading and says so
            shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
            // A single settle is enough here: the test expects the failure toast and the closed
            // dialog right after it.
            ServerSetting.settle();
            assertFalse(lastDialog().isShowing());
            assertEquals("Avatar upload failed", lastToast());
        } finally {
            server.stop();
        }
    }
}
