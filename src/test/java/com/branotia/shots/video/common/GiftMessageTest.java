package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.HomeRecommendFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.google.gson.JsonObject;
import com.quarenia.common.widget.dialog.gift.GiftLeaveDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 2.1 (the sender's message): after a gift on a video in the home feed, the sender's message
 * dialog shows its heading, close and change controls; an empty message is refused and Send stays
 * usable; the message sent is kept with the gift, listed in the video's gift messages, and the
 * video's author replies to it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GiftMessageTest {

    @Test
    public void senderLeavesAMessageTheAuthorReplies() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State st = server.state();
            String[] author = TestApp.otherDevice(server, "9876500030");
            State.Video video = st.postVideo(st.user(author[0]), "Gift me"); // the newest: first in the feed
            String uid = TestApp.signIn(server, "9876500031");
            synchronized (st) {
                st.user(uid).coins = 100;
            }
            MainActivity main = TestApp.openMain();
            HomeRecommendFragment feed = TestViews.fragment(main, HomeRecommendFragment.class);
            RecyclerView list = feed.requireView().findViewById(R.id.small_video_vertical_list);
            list.getChildAt(0).findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View heart = TestViews.itemWithText(feed.getChildFragmentManager().findFragmentByTag("gift").getView(), "Heart");
            heart.performClick();   // select
            heart.performClick();   // send one
            TestApp.waitMs(2600);   // video gifts go out 2 s after the last tap

            GiftLeaveDialogFragment leave = TestViews.findShown(main, GiftLeaveDialogFragment.class);
            assertNotNull("message dialog", leave);
            View root = leave.requireView();
            for (View v : new View[]{TestViews.withText(root, "Leave a message with your gift"),
                    root.findViewById(R.id.ivCloseBtn), root.findViewById(R.id.flChangeBtn), root.findViewById(R.id.ivChange)}) {
                assertTrue(v.getGlobalVisibleRect(new Rect()));
            }
            EditText input = root.findViewById(R.id.etInput);
            View send = root.findViewById(R.id.tvSendBtn);
            input.setText("  ");
            send.performClick();
            ServerSetting.settle();
            assertTrue(TestViews.lastToast(), TestViews.lastToast().contains("empty"));
            assertTrue("Send usable after an empty message", send.isEnabled());
            input.setText("Lovely dance!");
            send.performClick();
            ServerSetting.settle();

            // the author's phone: the video's gift messages hold it, and the author replies to it
            JsonObject msg = TestApp.call(server, "GET", "api_v2/orders/reward/getRewardCommentListByPage", author[1],
                    "mediaMid", video.id).getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals("Lovely dance!", msg.get("commentContent").getAsString());
            assertEquals(200, TestApp.call(server, "POST", "api_v2/orders/reward/authorReplyRewardComment", author[1],
                    "commentId", msg.get("commentId").getAsString(), "context", "Thank you!").get("code").getAsInt());
            assertEquals("Thank you!", st.wallet.replyOf(msg.get("recordId").getAsString()));
        } finally {
            server.stop();
        }
    }
}
