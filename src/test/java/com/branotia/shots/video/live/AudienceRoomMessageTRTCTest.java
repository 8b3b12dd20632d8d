package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveTRTCActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A viewer in a TRTC room gets a group message that is not a JSON room message and stays in the room. */
@RunWith(RobolectricTestRunner.class)
public class AudienceRoomMessageTRTCTest {

    @Test
    public void unreadableRoomMessageLeavesViewerInRoom() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            server.state().trtcAllowed = 1;
            TestApp.signIn(server, "9000000004");
            LiveSteps.fetchConfiguration();
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), "10003", "test");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            AudienceLiveTRTCActivity room = Robolectric.buildActivity(AudienceLiveTRTCActivity.class, intent).setup().get();
            TestApp.run(1500);

            // a member's custom data that is not a JSON room message
            V2TIMManager.getInstance().deliverGroupCustomMessage("10001", server.state().room("10003").imId, "hello".getBytes());
            TestApp.run(500);
            assertFalse(room.isFinishing());
            TextView name = room.findViewById(R.id.tv_user_name);
            assertEquals(server.state().user("10003").nickname, name.getText().toString());
        } finally {
            server.stop();
        }
    }
}
