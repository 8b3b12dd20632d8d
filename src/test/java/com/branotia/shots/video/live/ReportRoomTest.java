/*
 * Checks that reporting a room from the viewer's more menu goes through once. The report must
 * reach the server with the reporter and the room's liveId. A second attempt must show the
 * already-reported toast and add no entry.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.DialogFragment;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LiveMoreAudienceDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A viewer reports the room from the more menu, once; a second report is refused in the app. */
@RunWith(RobolectricTestRunner.class)
public class ReportRoomTest {

    @Test
    public void viewerReportsRoomOnce() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000013");
            // Room 10004 is used here, and the report is later matched against that room's current
            // liveId.
            AudienceLiveActivity room = LiveSteps.enterRoom("10004");
            room.findViewById(R.id.iv_more).performClick();
            TestApp.run(300);
            LiveMoreAudienceDialogFragment more = TestViews.find(room, LiveMoreAudienceDialogFragment.class);
            assertNotNull(more);
            more.getView().findViewById(R.id.tv_report).performClick();
            TestApp.run(300);
            CommonDialogFragment confirm = TestViews.find(room, CommonDialogFragment.class);
            assertNotNull(confirm);
            // The confirm button belongs to the common module's CommonDialogFragment, so its id
            // comes from that module's R.
            confirm.getView().findViewById(com.quarenia.common.R.id.tvConfirm).performClick();
            TestApp.run(800);
            assertEquals("Report successfully, thank you!", ShadowToast.getTextOfLatestToast());
            assertEquals(1, server.state().liveReports.size());
            assertEquals(me, server.state().liveReports.get(0).get("reporter"));
            // The stored liveId must equal the one the server holds for room 10004, which shows
            // the app sent the room it is actually in.
            assertEquals(server.state().room("10004").liveId, server.state().liveReports.get(0).get("liveId"));

            room.findViewById(R.id.iv_more).performClick();
            TestApp.run(300);
            more.getView().findViewById(R.id.tv_report).performClick();
            TestApp.run(300);
            // On the second try the app refuses with this toast and no confirm dialog is tapped
            // first.
            assertEquals("You have already reported,  please do not report again", ShadowToast.getTextOfLatestToast());
            // The count staying at one shows the repeat added nothing on the server.
            assertEquals(1, server.state().liveReports.size());
        } finally {
            server.stop();
        }
    }
}
