package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.HomeSlideAuthorCenterFragment;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Flowers still batching when the slide-in author page moves on reach the author they were tapped for. */
@RunWith(RobolectricTestRunner.class)
public class SendFlowersAuthorSwitchTest {

    @Test
    public void pendingFlowersGoToTheAuthorTheyWereTappedFor() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500017");
            MainActivity main = TestApp.openMain();
            // the author page that slides in beside the home feed
            HomeSlideAuthorCenterFragment author = TestViews.fragment(main, HomeSlideAuthorCenterFragment.class);
            author.onLoadAuthorDataEvent("10004");
            ServerSetting.settle();
            author.requireView().findViewById(R.id.bgFlower).performClick();
            // within the three seconds of the batch, the page moves on to the next video's author
            author.onLoadAuthorDataEvent("10003");
            for (int i = 0; i < 4; i++) ServerSetting.settle();

            assertEquals(1, server.state().user("10004").flowers);
            assertEquals(0, server.state().user("10003").flowers);
        } finally {
            server.stop();
        }
    }
}
