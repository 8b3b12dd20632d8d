/*
 * Drives the anchor's side of a paid 1-to-1 call. The caller's request is placed on the server
 * with the caller's token, then the calling list is built directly and has to show exactly that
 * one row with the caller's name. Accepting the row brings up a price dialog, and confirming it
 * starts PrivateLiveActivity. The started intent is taken from Robolectric's queue, checked for
 * its extras and against the server state, and then used to build the private room itself.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.activity.PrivateLiveActivity;
import com.branotia.live.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.InviteListActivity;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.PrivateLiveBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A viewer asks the anchor for a paid 1-to-1 call; the anchor opens the calling list (as
 * MainActivity does on event_to_invite_list), accepts, confirms the price, and the private room
 * opens with the call the server created, naming the caller with the caller's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateCallAcceptTest {

    @Test
    public void anchorAcceptsAPaidCall() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String anchor = TestApp.signIn(server, "9000000101");
            String[] caller = TestApp.otherDevice(server, "9000000102");
            // The caller needs enough coins to pay the first minute at the asked price.
            server.state().user(caller[0]).coins = 100; // the caller topped up before (test setup)
            // The request asks 10 coins per minute, which is the price the confirm dialog below
            // must show.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/live/private/requirement", caller[1],
                    "privateLiveUserId", anchor, "amount", "10").get("code").getAsInt());

            // setup() takes the list activity through create, start and resume, and settle lets
            // its fetch of the calling requests finish.
            InviteListActivity list = Robolectric.buildActivity(InviteListActivity.class).setup().get();
            ServerSetting.settle();
            RecyclerView rows = (RecyclerView) TestViews.find(list, R.id.recycler);
            // Exactly one row, the single request made above.
            assertEquals(1, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
            // A RecyclerView builds no child views until it is laid out, so getChildAt(0) would be
            // null without this step.
            TestViews.layOut(rows);
            TextView name = rows.getChildAt(0).findViewById(R.id.tv_name);
            assertEquals(server.state().user(caller[0]).nickname, name.getText().toString());
            // The row's button accepts the call. That opens the price dialog instead of the room.
            rows.getChildAt(0).findViewById(R.id.tv_btn).performClick();
            ServerSetting.settle();
            TextView price = (TextView) TestViews.find(list, R.id.tvContent);
            assertTrue(price.getText().toString().contains("10coins/min"));
            TestViews.find(list, R.id.tvConfirm).performClick();
            // Settling after the confirm lets the server create the call and the app start the
            // private room.
            ServerSetting.settle();

            // getNextStartedActivity removes one intent at a time and returns null once the queue
            // is empty, so the loop skips other started screens until it reaches
            // PrivateLiveActivity.
            Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (room != null && !PrivateLiveActivity.class.getName().equals(room.getComponent().getClassName())) {
                room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertNotNull("the private room did not open", room);
            // The anchor opens the room as its owner.
            assertTrue(room.getBooleanExtra("is_room_owner", false));
            PrivateLiveBean bean = room.getParcelableExtra("live_create");
            // The bean's liveId leads back to the call the server created, whose caller must be
            // the one who asked.
            assertEquals(caller[0], server.state().more.call(bean.getLiveId()).caller);
            // Accepting used up the request, so none is left pending for the anchor.
            assertTrue(server.state().more.requestsTo(anchor).isEmpty());

            // The room is built from the very intent the app started, so it runs on the extras
            // checked above.
            PrivateLiveActivity call = Robolectric.buildActivity(PrivateLiveActivity.class, room).setup().get();
            TestApp.run(500);
            assertEquals(server.state().user(caller[0]).nickname, ((TextView) call.findViewById(R.id.tv_user_name)).getText().toString());
            // The id line shows the caller's hashId behind an "ID: " prefix, not the plain user
            // id.
            assertEquals("ID: " + server.state().user(caller[0]).hashId, ((TextView) call.findViewById(R.id.tv_user_id)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
