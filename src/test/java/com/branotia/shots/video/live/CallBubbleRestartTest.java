package com.branotia.shots.video.live;

import com.branotia.live.service.FloatCallWindowService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The calling bubble's service, restarted by the system after its process was killed, starts again. */
@RunWith(RobolectricTestRunner.class)
public class CallBubbleRestartTest {

    @Test
    public void callingBubbleSurvivesARestartBySystem() {
        ServiceController<FloatCallWindowService> bubble = Robolectric.buildService(FloatCallWindowService.class).create();
        bubble.get().onStartCommand(null, 0, 1); // a sticky service comes back without an intent
        bubble.destroy();
    }
}
