package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * When the network comes back, a live anchor's screen asks the server whether the live
 * is still on; a live that ended meanwhile (here: ended from the same account elsewhere) shows
 * the "live has ended" dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HostLiveEndedTest {

    @Test
    public void networkBackAfterTheLiveEnded() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000001501");
            AnchorLiveActivity live = LiveSteps.goLive("Short one");
            live.onWifiConnect();
            TestApp.run(500);
            assertEquals(1, server.state().room(me).status);
            assertTrue(TestViews.find(live, com.quarenia.common.base.CommonDialogFragment.class) == null);

            TestApp.call(server, "GET", "api_v2/live/live/closeLive", UserModel.getInstance().getToken(),
                    "liveId", server.state().room(me).liveId, "linkId", "0", "pkId", "0");
            live.onWifiConnect();
            TestApp.run(500);
            TextView message = (TextView) TestViews.find(live, com.quarenia.common.R.id.tvContent);
            assertTrue(message.getText().toString(), message.getText().toString().contains("the live broadcast has ended"));
        } finally {
            server.stop();
        }
    }
}
