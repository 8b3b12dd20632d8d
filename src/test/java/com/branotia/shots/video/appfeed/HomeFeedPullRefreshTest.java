/*
 * Opens the home page and dismisses the first-start guide so the feed can be used. It then turns
 * on the server's request trace and captures standard error, so only requests made after that
 * point are seen. A 600 px downward drag over the first video is fed to the activity as raw touch
 * events. The test then counts traced requests for the first page of the recommend queue, which
 * must be exactly one. The finally block clears the property and puts standard error back, since
 * both are process-wide and would otherwise carry into later tests.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.HomeRecommendFragment;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The home For You feed: a finger pulling down over the first video asks the server for the first page again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFeedPullRefreshTest {

    @Test
    public void pullDownOverTheFeedAsksForTheFirstPageAgain() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        // The real System.err is kept so it can be restored after the capture.
        PrintStream err = System.err;
        try {
            MainActivity main = TestApp.openMain();
            HomeRecommendFragment recommend = TestViews.fragment(main, HomeRecommendFragment.class);
            View guide = recommend.requireView().findViewById(R.id.video_guide);
            assertEquals(View.VISIBLE, guide.getVisibility()); // a first start: the guide covers the feed
            guide.performClick();
            ServerSetting.settle();
            RecyclerView list = recommend.requireView().findViewById(R.id.small_video_vertical_list);
            assertTrue(list.getChildCount() > 0);

            // the server's log of requests (app.server.trace), read from here on
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            System.setErr(new PrintStream(log, true));
            // Tracing starts after the first feed load, so the first-page request from that load
            // is not counted.
            System.setProperty("app.server.trace", "true");

            int[] at = new int[2];
            View first = list.getChildAt(0);
            first.getLocationInWindow(at);
            // x is the horizontal middle of the first video and y is a third of the way down it.
            float x = at[0] + first.getWidth() / 2f, y = at[1] + first.getHeight() / 3f; // a finger on the first video, pulling down 600 px
            long down = SystemClock.uptimeMillis();
            main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            // Twenty moves, 16 ms apart, each go 30 px further down. The last move lands 600 px
            // below the start at 320 ms, and the up event at 340 ms ends at the same 600 px.
            for (int i = 1; i <= 20; i++) {
                main.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
            }
            main.dispatchTouchEvent(MotionEvent.obtain(down, down + 340, MotionEvent.ACTION_UP, x, y + 600, 0));
            TestApp.run(2000); // the header springs back to 0, then the feed reloads

            int asked = 0;
            for (String line : log.toString().split("\n")) {
                // Only lines naming the queue path together with pageNo=1 count; requests for
                // later pages or other paths are skipped.
                if (line.contains("/api/media/recommendfindQueue") && line.contains("pageNo=1")) asked++;
            }
            // Exactly one request is required: zero means the pull did not reload, and two means
            // the first page was asked for twice. The whole log is the failure message.
            assertEquals(log.toString(), 1, asked);
        } finally {
            System.clearProperty("app.server.trace");
            System.setErr(err);
            server.stop();
        }
    }
}
