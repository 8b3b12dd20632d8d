/*
 * Edits the nickname and bio on the profile screen against a stub server and saves them. The
 * nickname field must start with the user model's name. After the save, the server's record holds
 * both values, the user model has the new name, the "save succeed" toast shows and the screen
 * finishes.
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
import com.branotia.shots.video.module.mine.activity.MineInfoEditActivity;
import com.branotia.stub.server.State;

/** Edit profile: a new nickname and bio pass the word check and are saved. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Test
    public void saveNicknameAndBio() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100020");
            Activity edit = open(MineInfoEditActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineInfoEditActivity.class));
            EditText name = edit.findViewById(R.id.account_name_txt);
            // The field starts filled from the local user model, before any edit.
            assertEquals(UserModel.getInstance().getUserName(), name.getText().toString());
            name.setText("Priya Sings");
            ((EditText) edit.findViewById(R.id.editDes)).setText("Songs every evening");
            edit.findViewById(R.id.tvNext).performClick();
            ServerSetting.settle();

            // Read back from server state by the user's id, so the checks see what the server
            // stored.
            State.User me = com.branotia.stub.server.ProfileApi.user(server.state(), UserModel.getInstance().getUserUid());
            assertEquals("Priya Sings", me.nickname);
            assertEquals("Songs every evening", me.des);
            // The local model must follow the save as well, not only the server.
            assertEquals("Priya Sings", UserModel.getInstance().getUserName());
            assertEquals("save succeed", lastToast());
            assertTrue(edit.isFinishing());
        } finally {
            server.stop();
        }
    }
}
