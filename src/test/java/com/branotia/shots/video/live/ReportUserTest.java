package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.UserInfoDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J13 from the user card (J9): a viewer reports the host from their card; the report names that user. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

    @Test
    public void viewerReportsUserFromCard() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            LiveSignIn.signIn(server, "9000000131");
            AudienceLiveActivity room = LiveSignIn.enterRoom("10003");
            room.findViewById(R.id.layout_top).performClick();
            LiveSignIn.run(1000);
            LiveSignIn.shown(room, UserInfoDialogFragment.class).getView().findViewById(R.id.tv_report).performClick();
            LiveSignIn.run(300);
            LiveSignIn.shown(room, CommonDialogFragment.class).getView().findViewById(com.quarenia.common.R.id.tvConfirm).performClick();
            LiveSignIn.run(800);
            assertEquals("Report successfully, thank you!", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.state().liveReports.size());
            assertEquals("10003", server.state().liveReports.get(0).get("audienceId"));
        } finally {
            server.stop();
        }
    }
}
