/*
 * Seats three guests at fixed indexes 0, 1 and 2 through API calls. It also joins the third guest
 * to a channel through an RtcEngine built in the test, using the host's user id as the channel
 * name and the guest's id as the uid. The viewer's strip is checked twice: after the second guest
 * leaves through the API, and after the third guest's engine leaves the channel with no API call.
 * The engine's leaveChannel runs again in finally, so the channel is left even when an assertion
 * fails first.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

/**
 * Link-mic, a guest leaves: two guests sit on the first two of the six seats; the second
 * leaves its seat, and the viewer's room still shows six seats, that one a free seat again; a third
 * guest's phone drops off the call, and only that guest's seat frees.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LinkMicSeatFreedTest {

    @Test
    public void seatOfALeavingGuestTurnsFree() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        // An anonymous subclass with an empty event handler; the test only calls setClientRole,
        // joinChannel and leaveChannel on it.
        RtcEngine thirdPhone = new RtcEngine(new IRtcEngineEventHandler() {}) {};
        try {
            TestApp.signIn(server, "9000004601");
            String[] host = TestApp.otherDevice(server, "9000004602");
            String[] first = TestApp.otherDevice(server, "9000004603");
            String[] second = TestApp.otherDevice(server, "9000004604");
            String[] third = TestApp.otherDevice(server, "9000004605");
            TestApp.call(server, "POST", "api_v2/live/live/createLive", host[1], "liveName", "Six seats");
            TestApp.call(server, "GET", "api_v2/live/barley/enabledLinkMicField", host[1], "enabledLinkMic", "1");
            // Approval is switched off before the requests, so each guest goes straight to the
            // index it names.
            TestApp.call(server, "GET", "api_v2/live/barley/needApplyLinkMicField", host[1], "status", "0");
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", first[1], "liveUserId", host[0], "index", "0");
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", second[1], "liveUserId", host[0], "index", "1");
            TestApp.call(server, "GET", "api_v2/live/barley/requestBarley", third[1], "liveUserId", host[0], "index", "2");
            thirdPhone.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
            // The uid is the guest's user id parsed as an int, so that id must fit in an int; the
            // token argument is null.
            thirdPhone.joinChannel(null, host[0], "", Integer.parseInt(third[0]));
            AudienceLiveActivity room = LiveSteps.enterRoom(host[0]);
            ViewGroup seats = room.findViewById(R.id.layout_link_mic);
            String name = server.state().user(second[0]).nickname;
            // Waiting for the second guest's name on the second seat means the strip is built from
            // the server's seats before anyone leaves.
            LiveSteps.waitFor("the second guest on the second seat", () -> seats.getChildAt(1).findViewById(R.id.layout_info).isShown()
                    && name.equals(((TextView) seats.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString()));

            TestApp.call(server, "GET", "api_v2/live/barley/disableBarley", second[1], "liveUserId", host[0]);
            // 800 ms of run time lets the room handle the leave before the strip is read.
            TestApp.run(800);

            // The strip keeps all six children: the freed seat is redrawn in place, so the other
            // seats keep their positions.
            assertEquals("seats on screen", 6, seats.getChildCount());
            View freed = seats.getChildAt(1);
            assertTrue("the left seat is not free", freed.findViewById(R.id.layout_empty).isShown());
            // The label is compared with literal English text, so this check depends on the
            // English resources being in use.
            assertEquals("Free seat", ((TextView) freed.findViewById(R.id.tv_position)).getText().toString());
            // Seat 0 must still carry the first guest's nickname after the second guest leaves.
            assertEquals(server.state().user(first[0]).nickname, ((TextView) seats.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());

            thirdPhone.leaveChannel(); // the third guest's phone drops off the call: only that seat frees
            TestApp.run(800);
            // The first guest was seated only through the API and never joined the channel, yet it
            // must keep its seat while seat 2 shows its empty layout.
            assertTrue("the first guest lost the seat", seats.getChildAt(0).findViewById(R.id.layout_info).isShown());
            assertTrue(seats.getChildAt(2).findViewById(R.id.layout_empty).isShown());
        } finally {
            // Calling leaveChannel again after the body already did is part of the cleanup on
            // every path.
            thirdPhone.leaveChannel();
            server.stop();
        }
    }
}
