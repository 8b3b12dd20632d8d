/*
 * Creates gifts directly in server state, then opens the received-gifts page, first for the
 * signed-in user and then for another user, and checks the row order by coins. The first part
 * passes no extra. The second passes a userId extra, recreates the activity as a rotation would,
 * and reads the rebuilt list. Both parts share one server and one signed-in user, and the server
 * is stopped in finally.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.mine.activity.MyGiftReceivedActivity;
import com.branotia.shots.video.module.mine.fragment.MyGiftReceivedFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The fans who sent me gifts, ranked by the coins they spent on me. */
@RunWith(RobolectricTestRunner.class)
public class GiftsReceivedTest {

    @Test
    public void fansRankedByCoinsGiven() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            State.User me = TestApp.signInUser(server, "9876500012");
            State.User asha = server.state().user("10001"), ravi = server.state().user("10002");
            asha.coins = 100;
            ravi.coins = 1000;
            server.state().wallet.reward(server.state(), asha, me, "", 2, 1, null);  // Heart: 5 coins
            server.state().wallet.reward(server.state(), ravi, me, "", 3, 2, null);  // 2 Crowns: 198 coins
            // Every coin received becomes one diamond here: 5 + 198 = 203.
            assertEquals(203, me.diamonds);

            // TabMeFragment's ivFanRank sends its own user id (empty means me)
            MyGiftReceivedActivity fans = Robolectric.buildActivity(MyGiftReceivedActivity.class).setup().get();
            TestApp.realTime(1500);
            // The list is read after the wait, once the ranking has loaded. Row 0 is the larger
            // giver, because 198 coins beats 5.
            RecyclerView list = TestViews.fragment(fans, MyGiftReceivedFragment.class).getRecyclerView();
            assertEquals(ravi.nickname, ((TextView) TestViews.row(list, 0).findViewById(R.id.tvName)).getText().toString());
            assertEquals("198", ((TextView) TestViews.row(list, 0).findViewById(R.id.tvCoins)).getText().toString());
            assertEquals(asha.nickname, ((TextView) TestViews.row(list, 1).findViewById(R.id.tvName)).getText().toString());

            // Asha's ranking (I sent her a Heart) still lists her fans after a rotation
            me.coins = 100;
            server.state().wallet.reward(server.state(), me, asha, "", 2, 1, null);
            android.content.Intent hers = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), MyGiftReceivedActivity.class).putExtra("userId", asha.uid);
            org.robolectric.android.controller.ActivityController<MyGiftReceivedActivity> turned = Robolectric.buildActivity(MyGiftReceivedActivity.class, hers).setup();
            // recreate destroys and rebuilds the activity with the same intent, so the userId
            // extra must survive for the list to still show asha's fans.
            turned.recreate();
            TestApp.realTime(1500);
            list = TestViews.fragment(turned.get(), MyGiftReceivedFragment.class).getRecyclerView();
            // Row 0 is expected to be me, the sender of the Heart above.
            assertEquals(me.nickname, ((TextView) TestViews.row(list, 0).findViewById(R.id.tvName)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
