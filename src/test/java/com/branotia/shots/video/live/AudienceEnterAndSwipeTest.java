/*
 * Opens a room as a viewer through Util.startLivePage on a 360x640dp xhdpi screen. It checks the
 * host's name, the overlay layout and that the server lists the viewer in that room. It then
 * scrolls the vertical room list to the next room owned by another host. After the switch, the
 * viewer must be gone from the first room's viewers and present in the next room's, and the name
 * bar must show the new host.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A viewer opens a room the way Util.startLivePage does (Agora rooms) and swipes to the next room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudienceEnterAndSwipeTest {

    @Test
    public void entersRoomThenSwipesToNext() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000003");
            State st = server.state();
            State.Room first = st.room("10001");
            // startLivePage sends its intent from the application context, so the application's
            // shadow holds the launch.
            Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), first.userId, "test");
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(AudienceLiveActivity.class.getName(), intent.getComponent().getClassName());

            AudienceLiveActivity room = Robolectric.buildActivity(AudienceLiveActivity.class, intent).setup().get();
            ServerSetting.settle();
            TextView name = room.findViewById(com.branotia.live.R.id.tv_user_name);
            assertEquals(st.user(first.userId).nickname, name.getText().toString());
            assertTrue(first.viewers.contains(me));
            // the room over the video, as a viewer sees it: the host's name at the top, chat lower left, input at the bottom
            for (int id : new int[] {com.branotia.live.R.id.tv_user_name, com.branotia.live.R.id.chat_list, com.branotia.live.R.id.tv_edit}) {
                Rect seen = new Rect();
                String what = room.getResources().getResourceEntryName(id);
                assertTrue(what, room.findViewById(id).getGlobalVisibleRect(seen));
                // width() > 0 rules out a view collapsed to nothing. 720 and 1280 are the pixel
                // size of 360x640dp at xhdpi.
                assertTrue(what + " " + seen, seen.width() > 0 && seen.top >= 0 && seen.bottom <= 1280 && seen.right <= 720);
            }

            // swipe up to the next room in the list
            RecyclerView pager = room.findViewById(com.branotia.live.R.id.recycler);
            // Starts at 1 and skips each entry owned by the first room's host. For example, if
            // position 1 also belongs to that host, the target becomes 2.
            int target = 1;
            while (room.getMLiveData().get(target).getUserId().equals(first.userId)) target++;
            // A smooth scroll plays the swipe, and 3000 ms of looper time lets the scroll and the
            // room switch complete.
            pager.smoothScrollToPosition(target);
            TestApp.run(3000);
            // The failure message carries the pager height, which helps tell a layout problem from
            // a paging one.
            assertEquals("page after the swipe (pager height " + pager.getHeight() + ")", target, room.getMPosition());
            String nextOwner = room.getMLiveData().get(target).getUserId();
            State.Room next = st.room(nextOwner);
            assertFalse(first.viewers.contains(me));
            assertTrue(next.viewers.contains(me));
            name = room.findViewById(com.branotia.live.R.id.tv_user_name);
            assertEquals(st.user(nextOwner).nickname, name.getText().toString());
        } finally {
            server.stop();
        }
    }
}
