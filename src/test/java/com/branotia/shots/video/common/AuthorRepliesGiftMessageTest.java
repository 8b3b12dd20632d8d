/*
 * Seeds a reward from one account to a video posted by a second, signed-in account. Acting as the
 * author, the test opens the video's gift dialog, checks that the gift name reads light, moves to
 * the rank page and sends a reply. The reply is then read back from the server's reward comment
 * list with the sender's token, as the sender's own device would read it.
 */
package com.branotia.shots.video.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.module.mine.activity.GiftRankActivity;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.quarenia.common.widget.dialog.gift.MyGiftDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The author of a video opens its gift messages from their own video's gift control (the
 * received-gifts dialog, whose gift names read light on its dark ground, and its Rank) and replies;
 * the sender's phone reads the reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AuthorRepliesGiftMessageTest {

    @Test
    public void authorRepliesFromOwnVideo() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State st = server.state();
            // otherDevice returns the sender as an array: index 0 is used as the user id and index
            // 1 as the token for the final call.
            String[] sender = TestApp.otherDevice(server, "9876500350");
            State.User me = TestApp.signInUser(server, "9876500351");
            State.Video video = st.postVideo(me, "My dance");
            // Both changes are made under the state's lock, as this suite does whenever it reads
            // or writes st directly.
            synchronized (st) {
                // Coins are set first so the sender can pay for the reward recorded on the next
                // line.
                st.user(sender[0]).coins = 100;
                st.wallet.reward(st, st.user(sender[0]), me, video.id, 2, 2, "Great video!");
            }
            TestApp.openMain();
            SmallVideoPlayerActivity player = TestApp.openVideo(video.id);
            player.findViewById(R.id.gift_iv).performClick();
            ServerSetting.settle();
            View gifts = TestViews.findShown(player, MyGiftDialogFragment.class).requireView();
            TextView name = TestViews.row((RecyclerView) gifts.findViewById(R.id.recyclerView), 0).findViewById(R.id.tvName);
            // Color.luminance runs from 0 for black to 1 for white, so a value above 0.5 means a
            // light text colour, as the dialog's dark ground needs.
            assertTrue(name.getText() + " readable on the dark ground", Color.luminance(name.getCurrentTextColor()) > 0.5f);
            gifts.findViewById(R.id.layoutRank).performClick();
            GiftRankActivity rank = TestApp.startedNext(GiftRankActivity.class);
            // Gives the rank page 1500 ms of real time before its first row is used.
            TestApp.realTime(1500);
            TestViews.row((RecyclerView) rank.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.layoutReply).performClick();
            // The latest dialog is the reply input opened by the row's reply control.
            Dialog reply = TestViews.lastDialog();
            ((EditText) reply.findViewById(R.id.editText)).setText("Thank you!");
            reply.findViewById(R.id.tvSend).performClick();
            TestApp.realTime(1500);

            // Reads as the sender: the token in sender[1] and the video id select the comment
            // list, whose first entry must carry the author's reply.
            assertEquals("Thank you!", TestApp.call(server, "GET", "api_v2/orders/reward/getRewardCommentListByPage", sender[1],
                    "mediaMid", video.id).getAsJsonArray("data").get(0).getAsJsonObject().get("reply").getAsString());
        } finally {
            server.stop();
        }
    }
}
