/*
 * Edits the profile against a stub server and checks two refusals. A nickname containing a
 * sensitive word brings a toast naming the sensitive word, and the stored nickname is unchanged.
 * With the nickname restored, an ID taken from user "10001" brings "This ID is taken", and both
 * the server's and the user model's IDs are unchanged. The screen stays open after each refusal.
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
import com.branotia.stub.server.ProfileApi;
import com.branotia.stub.server.State;

/**
 * A nickname with a sensitive word is refused by the word check, and an ID another
 * user holds is refused by the save; the server's message shows, nothing changes, the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileRefusedTest {

    @Test
    public void sensitiveNicknameAndTakenIdAreRefused() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100120");
            // me is the server's own record, so the checks below read server state directly.
            State.User me = ProfileApi.user(server.state(), UserModel.getInstance().getUserUid());
            String nickname = me.nickname;
            String hashId = me.hashId;
            Activity edit = open(MineInfoEditActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineInfoEditActivity.class));
            EditText name = edit.findViewById(R.id.account_name_txt);
            name.setText("Scam deals");
            edit.findViewById(R.id.tvNext).performClick();
            ServerSetting.settle();
            // The toast text is also the failure message if the check fails.
            assertTrue(lastToast(), lastToast().contains("sensitive word"));
            assertEquals(nickname, me.nickname);
            assertFalse(edit.isFinishing());

            // The nickname is put back so that only the ID can cause the second refusal.
            name.setText(nickname);
            // The hash ID of another user, "10001", makes the save a duplicate.
            String taken = ProfileApi.user(server.state(), "10001").hashId;
            ((EditText) edit.findViewById(R.id.account_id_txt)).setText(taken);
            edit.findViewById(R.id.tvNext).performClick();
            ServerSetting.settle();
            assertEquals("This ID is taken", lastToast());
            assertEquals(hashId, me.hashId);
            // The local user model must also keep the old ID, not only the server.
            assertEquals(hashId, UserModel.getInstance().getUserhashid());
            assertFalse(edit.isFinishing());
        } finally {
            server.stop();
        }
    }
}
