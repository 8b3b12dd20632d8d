/*
 * Signs in, opens the player for a seeded video and its share sheet, and goes to report it. The
 * report is then filled in and submitted through TestApp.report. The server state must end with
 * exactly one report whose reporter, resource, resource owner, category and text match, and the
 * report page must be finishing. The private withText helper searches a view tree for a TextView
 * by its text.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.network.model.UserPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Another's video is reported from its share sheet: pick a reason, write why, submit; the
 * server keeps the report against the video and its author.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportVideoTest {

    @Test
    public void videoReportReachesTheServer() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9876500032");
            State.Video video = server.state().videos.get("3");
            Util.INSTANCE.startVideoPlayerPageToSingle(video.id, UserPageType.Empty, null);
            SmallVideoPlayerActivity player = TestApp.startedNext(SmallVideoPlayerActivity.class);
            RecyclerView list = player.findViewById(R.id.small_video_vertical_list);
            list.getLayoutManager().findViewByPosition(0).findViewById(R.id.share_iv).performClick();
            ServerSetting.settle();
            Fragment share = player.getSupportFragmentManager().findFragmentByTag("share");
            // The share sheet must hide the delete entry for this video before the report entry is
            // tapped.
            assertEquals(View.GONE, share.requireView().findViewById(R.id.layout_delete).getVisibility());
            share.requireView().findViewById(R.id.layout_report).performClick();
            ServerSetting.settle();

            // The reason label and the text passed here are what the stored report is checked
            // against below.
            SingleActivity edit = TestApp.report("Harassment or bullying", "Mocks a classmate");

            State st = server.state();
            // The reads hold the state object's monitor, so any code that changes the state while
            // holding it cannot do so between these checks.
            synchronized (st) {
                // Exactly one stored report means the submit reached the server once; a duplicate
                // would fail here.
                assertEquals(1, st.profile.reports.size());
                Map<String, String> rep = st.profile.reports.get(0);
                assertEquals(me, rep.get("reporter"));
                assertEquals(video.id, rep.get("resourceId"));
                assertEquals(video.authorId, rep.get("resourceUserId"));
                assertEquals("201", rep.get("categoryId"));
                assertEquals("Mocks a classmate", rep.get("content"));
            }
            // The report page must be finishing, which shows it closed itself after the submit.
            assertTrue(edit.isFinishing());
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first search from root that returns the first TextView whose text equals the given
     * string, or null if none does. contentEquals compares the characters of any CharSequence, so
     * styled text matches too.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
