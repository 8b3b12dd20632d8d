/*
 * Checks that five actions by another user reach the signed-in user's Inbox. The actions are
 * posted as HTTP calls from a second device: a comment, a follow, a gift, a like and a mention.
 * The Inbox tab's badge must read 5, and each notice row must show an unread count of 1. Each row
 * in turn opens its list page, which must show the other user's nickname and the notice text.
 * Closing the page must clear that row's count and lower the badge by one. Graphics run in native
 * mode so the gift name's width can be compared with its drawn text.
 */
package com.branotia.shots.video.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Another user comments on the user's video, follows the user, sends a gift on it, likes it
 * and mentions the user (@) in a comment; the Inbox rows and the tab's badge count them, each list
 * shows its notice (the gift's name as wide as its text), and a list opened is read on the server
 * (its count and the badge go down).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
public class InboxNoticesTest {

    /** The number the tab item shows (0 when none). */
    private static int badge(View tab) {
        // Returns the first all-digit text found anywhere in the tab item's view tree.
        for (String s : TestViews.texts(tab)) if (s.matches("\\d+")) return Integer.parseInt(s);
        return 0;
    }

    @Test
    public void othersActionsReachTheInbox() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500027");
            // The video belongs to the signed-in user, so the comment, gift and like on it are
            // addressed to them.
            String video = server.state().postVideo(me, "My first dance").id;
            String[] other = TestApp.otherDevice(server, "9876500028");
            // The other user gets 10 coins so the gift order can be paid.
            server.state().user(other[0]).coins = 10;
            // Each row holds an API path followed by key-value pairs. The last row comments on
            // media "1" and tags the user's nickname with "@".
            String[][] acts = {{"api_v2/media/publishComment", "mediaId", video, "content", "Great moves"},
                    {"api/sysUser/addFollow", "userId", other[0], "followUserId", me.uid},
                    {"api_v2/orders/reward/rewardNew", "skuId", "1", "relaType", "1", "rewardType", "1", "mediaMid", video},
                    {"api/media/addCollect", "videoId", video, "type", "1"},
                    {"api_v2/media/publishComment", "mediaId", "1", "content", "Look @" + me.nickname}};
            for (String[] a : acts) {
                String[] kv = java.util.Arrays.copyOfRange(a, 1, a.length);
                // Each call must answer with code 200 in its JSON body; the path is used as the
                // failure message.
                assertEquals(a[0], 200, TestApp.call(server, "POST", a[0], other[1], kv).get("code").getAsInt());
            }

            MainActivity main = TestApp.openMain();
            TestApp.tapTab(main, 3);
            ViewGroup bar = main.findViewById(R.id.main_tab);
            // The bar's first child holds the tab items, and index 3 is the Inbox.
            View inboxTab = ((ViewGroup) bar.getChildAt(0)).getChildAt(3);
            assertEquals("badge", 5, badge(inboxTab));

            // The rows, counts and notice texts below are parallel arrays in the same order:
            // mention, comment, follower, gift, like.
            int[] rows = {R.id.tv_message_at_user, R.id.tv_message_comment, R.id.tv_message_fans, R.id.tv_message_gift, R.id.tv_message_like};
            int[] counts = {R.id.tv_unread_count_at_user, R.id.tv_unread_count_comment, R.id.tv_unread_count_fans,
                    R.id.tv_unread_count_gift, R.id.tv_unread_count_like};
            String[] notices = {"Look @" + me.nickname, "Great moves", "started following you", "Rose", "liked your video"};
            String name = server.state().user(other[0]).nickname;
            for (int i = 0; i < rows.length; i++) {
                TextView count = main.findViewById(counts[i]);
                assertTrue("unread on row " + i, count.isShown() && count.getText().toString().equals("1"));
                TestApp.clearStarted();
                main.findViewById(rows[i]).performClick();
                SingleActivity page = TestApp.startedNext(SingleActivity.class);
                RecyclerView list = TestViews.find(page.getWindow().getDecorView(), RecyclerView.class);
                TestApp.realTime(300);
                // Measures exactly at the list's current size and lays it out in place, so the
                // rows are bound at the screen's width.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom()); // at the screen's width
                List<String> shown = TestViews.texts(list);
                assertTrue(shown + "", shown.contains(name) && shown.contains(notices[i]));
                TextView notice = (TextView) TestViews.withText(list, notices[i]);
                // Row 3 is the gift. Its name view must be at least as wide as the measured text,
                // so the name is not cut off.
                if (i == 3) assertTrue("gift name " + notice.getWidth() + " px wide", notice.getWidth() >= notice.getPaint().measureText(notices[i]));
                page.finish();
                ServerSetting.settle();
                assertFalse("read on row " + i, count.isShown());
                // Each closed page clears one unread notice: the badge goes from 4 after row 0
                // down to 0 after row 4.
                assertEquals("badge after row " + i, 4 - i, badge(inboxTab));
            }
        } finally {
            server.stop();
        }
    }
}
