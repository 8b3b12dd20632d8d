/*
 * Checks that a viewer can report the host from the host's user card. The test enters room 10003,
 * opens the card from the top bar, taps report and confirms. It then expects the success toast and
 * a single stored report.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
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

/** A viewer reports the host from their user card; the report names that user. */
@RunWith(RobolectricTestRunner.class)
public class ReportUserTest {

    @Test
    public void viewerReportsUserFromCard() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000000131");
            AudienceLiveActivity room = LiveSteps.enterRoom("10003");
            // Tapping the top bar opens the host's user card as a UserInfoDialogFragment, and it
            // is given a second to load.
            room.findViewById(R.id.layout_top).performClick();
            TestApp.run(1000);
            TestViews.find(room, UserInfoDialogFragment.class).getView().findViewById(R.id.tv_report).performClick();
            TestApp.run(300);
            TestViews.find(room, CommonDialogFragment.class).getView().findViewById(com.quarenia.common.R.id.tvConfirm).performClick();
            TestApp.run(800);
            assertEquals("Report successfully, thank you!", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.state().liveReports.size());
            // The audienceId field holds the reported user, here the host of room 10003, whose
            // card was opened.
            assertEquals("10003", server.state().liveReports.get(0).get("audienceId"));
        } finally {
            server.stop();
        }
    }
}
