/*
 * Signs a user in against a stub server, enters a live room as a viewer, opens the chat input
 * dialog from the room and sets a 40-character line in its text field, then checks that the field
 * holds the whole line. The server is stopped in a finally block, so it is stopped even when an
 * assertion fails.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A 40-character line pasted into the room's empty chat input stays there (the limit is 70). */
@RunWith(RobolectricTestRunner.class)
public class RoomChatPasteTest {

    @Test
    public void pastedLineUnderLimitStays() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000000005");
            // startLivePage fires an intent; the next line reads it back from the shadow
            // application, and the room is then built from it through Robolectric.
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), "10001", "test");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AudienceLiveActivity room = Robolectric.buildActivity(AudienceLiveActivity.class, intent).setup().get();
            TestApp.run(1000);
            room.findViewById(R.id.tv_edit).performClick();
            TestApp.run(300);
            Dialog input = ShadowDialog.getLatestDialog();
            EditText text = input.findViewById(com.quarenia.common.R.id.editText);
            String line = "Hello from the back row, great stream!!!";
            // Guards the fixture itself: if the string is edited to another length, the test fails
            // here instead of quietly checking some other case.
            assertEquals(40, line.length());
            text.setText(line);
            assertEquals(line, text.getText().toString());
        } finally {
            server.stop();
        }
    }
}
