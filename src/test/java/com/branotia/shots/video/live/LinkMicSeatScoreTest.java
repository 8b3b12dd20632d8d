/*
 * Builds the whole scene through API calls before the viewer enters: a nine-grid room with
 * approval off, one guest seated with index -1, and a fan who pays a gift addressed to that guest.
 * The viewer's room is then opened. The guest's frame is polled until it shows the guest, and only
 * then is its score text read, once.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Link-mic with gifts, a seat's score: in a nine-grid room a fan gives a seated guest a 99-diamond gift;
 * a viewer entering the room reads 99 on that guest's frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicSeatScoreTest {

    @Test
    public void seatShowsTheGiftsItsGuestReceived() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9000004401");
            String[] host = TestApp.otherDevice(server, "9000004402");
            String[] guest = TestApp.otherDevice(server, "9000004403");
            String[] fan = TestApp.otherDevice(server, "9000004404");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Scores", "linkType", "1");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            TestApp.call(server, "GET", "api_v2/live/barley/needApplyLinkMicField", host[1], "status", "0");
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", guest[1], "liveUserId", host[0], "index", "-1");
            // The fan's balance is set directly on the server state; 100 coins covers this single
            // gift.
            server.state().user(fan[0]).coins = 100; // topped up before (test setup)
            // The request asks for one unit of skuId 3, with relaType 2, the room's liveId as
            // mediaMid and the guest's id as toUserId, and it must answer code 200.
            assertEquals(200, TestApp.call(server, "POST", "api_v2/orders/reward/rewardNew", fan[1], "skuId", "3", "skuNum", "1",
                    "relaType", "2", "mediaMid", server.state().room(host[0]).liveId, "toUserId", guest[0]).get("code").getAsInt());

            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            String name = server.state().user(guest[0]).nickname;
            // layout_two is frame 1, the first guest frame after the host's frame 0; the only
            // guest is expected there.
            View frame = room.findViewById(R.id.layout_two);
            LiveSteps.waitFor("the guest in frame 1", () -> frame.findViewById(R.id.layout_info).isShown()
                    && name.equals(((TextView) frame.findViewById(R.id.tv_nickname)).getText().toString()));
            // The score is compared as text, so the 99-diamond gift must read exactly "99", with
            // no separators or units.
            assertEquals("99", ((TextView) frame.findViewById(R.id.tv_coins)).getText().toString());
        } finally {
            server.stop();
        }
    }
}
