/*
 * Drives the follow prompt end to end against a stub app server, with a TestScheduler standing in
 * for the minute's wait so the test never sleeps. The computation scheduler is swapped before the
 * room is entered, the clock is then pushed past the minute, and the prompt's button is clicked.
 * Success is read from the server's state, and the scheduler hook is undone after each test.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LiveAttentionDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The follow prompt: a minute after entering a room whose host they don't follow, the viewer is asked to follow, and does. */
@RunWith(RobolectricTestRunner.class)
public class FollowPromptTest {

    @After
    public void resetClock() {
        // Removes the scheduler handler so later tests get real computation schedulers again
        // instead of this TestScheduler, whose time moves only when advanced.
        RxJavaPlugins.reset();
    }

    @Test
    public void promptAfterAMinuteFollows() throws Exception {
        TestScheduler clock = new TestScheduler(); // the room's timers run on the computation scheduler
        // The handler has to be set before the room is entered, because timers created earlier
        // would already be on the real scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000017");
            AudienceLiveActivity room = LiveSteps.enterRoom("10004");
            // Sixty-one seconds puts the virtual clock just past the one-minute mark, and
            // advanceTimeBy runs every task due by then.
            clock.advanceTimeBy(61, TimeUnit.SECONDS);
            TestApp.run(500);
            LiveAttentionDialogFragment prompt = TestViews.find(room, LiveAttentionDialogFragment.class);
            assertNotNull(prompt);
            prompt.getView().findViewById(R.id.btn_attention).performClick();
            TestApp.run(1000);
            // The follow is checked on the server, so the click must have reached it.
            assertTrue(server.state().follows(me, "10004"));
        } finally {
            server.stop();
        }
    }
}
