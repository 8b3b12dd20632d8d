package com.branotia.shots.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LivePKSettingDialogFragment;
import com.branotia.live.model.LiveModel;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

/**
 * The room steps only the live tests take (sign-in, time and views: TestApp, TestViews): entering a
 * room the way Util.startLivePage opens it; going live as an anchor; the anchor's menus.
 */
final class LiveSteps {

    private LiveSteps() {}

    /** Opens the owner's room the way Util.startLivePage does and lets it load. */
    static AudienceLiveActivity enterRoom(String ownerId) throws Exception {
        Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), ownerId, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AudienceLiveActivity room = Robolectric.buildActivity(AudienceLiveActivity.class, intent).setup().get();
        TestApp.run(1500);
        waitFor("the room's data", () -> room.isFinishing() || filled(room, com.branotia.live.R.id.tv_user_id));
        return room;
    }

    /** The signed-in user goes live as AnchorStartLiveTest does: the live screen, a cover from the gallery, a title, start. */
    static AnchorLiveActivity goLive(String title) throws Exception {
        return goLive(AnchorLiveActivity.class, title);
    }

    /** The same, on the live screen the start dialog picks (AnchorLiveActivity or AnchorLiveTRTCActivity). */
    static <A extends FragmentActivity> A goLive(Class<A> screen, String title) throws Exception {
        return goLive(screen, title, null);
    }

    /** The same, with the ready screen's tab of that text (e.g. "Audio party") tapped first, when tab is not null. */
    static <A extends FragmentActivity> A goLive(Class<A> screen, String title, String tab) throws Exception {
        boolean[] allowed = {false};
        LiveModel.INSTANCE.checkUser((ok, permissions) -> {
            allowed[0] = ok;
            return Unit.INSTANCE;
        });
        ServerSetting.settle();
        assertTrue(allowed[0]);
        A live = Robolectric.buildActivity(screen).setup().get();
        ServerSetting.settle();
        live.findViewById(com.branotia.live.R.id.iv_live_cover).performClick();
        ShadowActivity shadow = shadowOf(live);
        Intent pick = shadow.getNextStartedActivity();
        File cover = new File(live.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(cover.getAbsolutePath());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        if (tab != null) {
            pickTab(live, tab);
            TestApp.run(300);
        }
        ((EditText) live.findViewById(com.branotia.live.R.id.ev_live_name)).setText(title);
        live.findViewById(com.branotia.live.R.id.tv_start_live).performClick();
        TestApp.run(5000);
        waitFor("the live room's data", () -> filled(live, com.branotia.live.R.id.tv_user_id));
        return live;
    }

    /** Taps the go-live screen's tab that reads title (the kind of room), as a user does. */
    static void pickTab(Activity live, String title) {
        View t = TestViews.withText(live, title);
        while (!(t instanceof com.google.android.material.tabs.TabLayout.TabView)) t = (View) t.getParent();
        t.performClick();
    }

    /** Takes the configuration as MainActivity does at start (the TRTC switch among it). */
    static void fetchConfiguration() throws Exception {
        com.quarenia.common.widget.dialog.gift.data.GiftModel.INSTANCE.getConfiguration(RuntimeEnvironment.getApplication(), config -> {
            if (config != null) {
                com.quarenia.common.model.BaseConfig.Companion.setInstance(config);
                com.branotia.dataplatform.model.ConfigurationModel.getInstance().setPKCountdown(config.getPKCountdown());
                com.branotia.dataplatform.model.ConfigurationModel.getInstance().setTrtcAllowed(config.getTrtc_allowed());
            }
            return Unit.INSTANCE;
        });
        ServerSetting.settle();
    }

    /** As the anchor: opens the user card of uid (what tapping their name in the chat does) and picks item of the Manage menu. */
    static void manage(AnchorLiveActivity live, String uid, String nickname, int item) throws Exception {
        live.getMLiveViewHolder().openUserOrAnchorDialog(uid, nickname, null);
        TestApp.run(800);
        shown(live, com.branotia.live.R.id.tv_manage).performClick();
        TestApp.run(300);
        TestViews.clickItem((RecyclerView) shown(live, com.quarenia.common.R.id.recyclerView), item);
        TestApp.run(1000);
    }

    /** As the anchor: opens the more menu and taps the entry with that id. */
    static void anchorMenu(AnchorLiveActivity live, int entry) throws Exception {
        live.findViewById(com.branotia.live.R.id.iv_more).performClick();
        TestApp.run(300);
        shown(live, entry).performClick();
        TestApp.run(800);
    }

    /** Taps the room's call button and returns the calling bubble's service start (asserted). */
    static Intent callHost(Activity room) throws Exception {
        room.findViewById(com.branotia.live.R.id.iv_live_skill).performClick();
        TestApp.run(1000);
        Intent bubble;
        do {
            bubble = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (bubble != null && !com.branotia.live.service.FloatCallWindowService.class.getName().equals(bubble.getComponent().getClassName()));
        org.junit.Assert.assertNotNull("the calling bubble did not start", bubble);
        return bubble;
    }

    /** The request this app sent (PrivateCallRequestTest) and the host's answer (PrivateCallAnsweredTest), at 30 coins/min: the call's data. */
    static com.google.gson.JsonObject answeredCall(AppServer server, String me, String[] host) throws Exception {
        assertEquals(200, TestApp.call(server, "POST", "api_v2/live/private/requirement", com.quarenia.common.model.UserModel.getInstance().getToken(),
                "privateLiveUserId", host[0], "amount", "30").get("code").getAsInt());
        return TestApp.call(server, "POST", "api_v2/live/private/createLivePrivate", host[1],
                "privateUserId", me, "amount", "30").getAsJsonObject("data");
    }

    /** Lets the app run (its clock and the server's answers) until ready holds; fails after 30 s of real time. */
    static void waitFor(String what, BooleanSupplier ready) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!ready.getAsBoolean()) {
            assertTrue(what + " did not come in 30 s", System.currentTimeMillis() < end);
            TestApp.run(100);
        }
    }

    /** Waits for the room's closed tip and checks it reads so, on screen, over the room's cover. */
    static void closedShown(Activity room) throws InterruptedException {
        TextView tip = room.findViewById(com.branotia.live.R.id.tv_anchor_leave_tip);
        waitFor("the closed tip", () -> tip.getVisibility() == View.VISIBLE);
        assertEquals("This live room is closed, swipe to find more!", tip.getText().toString());
        assertEquals(View.VISIBLE, room.findViewById(com.branotia.live.R.id.view_cover).getVisibility());
        assertTrue("the closed tip is off screen", tip.getGlobalVisibleRect(new Rect()));
    }

    /** Waits for a shown view with that id in the activity's fragments and dialogs (the newest first) and returns it. */
    static View shown(FragmentActivity a, int id) throws InterruptedException {
        View[] v = {null};
        waitFor("view " + a.getResources().getResourceEntryName(id), () -> {
            try {
                v[0] = TestViews.find(a, id);
            } catch (AssertionError notYet) {
                return false;
            }
            return true;
        });
        return v[0];
    }

    /** The seat tile in the link-mic strip that shows that guest's name, or null. */
    static View seatOf(ViewGroup seats, String name) {
        for (int i = 0; i < seats.getChildCount(); i++) {
            View seat = seats.getChildAt(i);
            if (seat.findViewById(com.branotia.live.R.id.layout_info).isShown()
                    && name.equals(((TextView) seat.findViewById(com.branotia.live.R.id.tv_nickname)).getText().toString())) return seat;
        }
        return null;
    }

    /** The party room's nine frames (linkType 1), each asserted on screen with a size above zero. */
    static View[] nineFrames(Activity room) {
        int[] ids = {com.branotia.live.R.id.layout_one, com.branotia.live.R.id.layout_two, com.branotia.live.R.id.layout_three,
                com.branotia.live.R.id.layout_four, com.branotia.live.R.id.layout_five, com.branotia.live.R.id.layout_six,
                com.branotia.live.R.id.layout_seven, com.branotia.live.R.id.layout_eight, com.branotia.live.R.id.layout_nine};
        View[] frames = new View[9];
        Rect seen = new Rect();
        for (int i = 0; i < 9; i++) {
            frames[i] = room.findViewById(ids[i]);
            assertTrue("frame " + i + " is off screen", frames[i].getGlobalVisibleRect(seen));
            assertTrue("frame " + i + " " + seen, seen.width() > 0 && seen.height() > 0 && seen.left >= 0 && seen.top >= 0
                    && seen.right <= 720 && seen.bottom <= 1280);
        }
        return frames;
    }

    /** The host's link dialog's list of applications (LinkMicApplyFragment), once it has a view. */
    static RecyclerView applications(FragmentActivity live) {
        com.branotia.live.fragment.LinkMicApplyFragment apply = TestViews.find(live, com.branotia.live.fragment.LinkMicApplyFragment.class);
        return apply == null || apply.getView() == null ? null : apply.getView().findViewById(com.quarenia.common.R.id.mRecyclerView);
    }

    /** Whether a party frame shows that guest's name (false for a free frame). */
    static boolean holds(View frame, String name) {
        return frame.findViewById(com.branotia.live.R.id.layout_info).isShown()
                && name.equals(((TextView) frame.findViewById(com.branotia.live.R.id.tv_nickname)).getText().toString());
    }

    private static boolean filled(Activity a, int id) {
        TextView t = a.findViewById(id);
        return t != null && t.getText().length() > 0;
    }

    /**
     * The anchor signed in as me, live, matches another anchor's live room (otherPhone) in a PK that
     * the other accepts, and a fan (fanPhone, 100 coins) gives the other anchor a 99-diamond gift.
     * Returns the other anchor's device (uid, token) and the fan's.
     */
    static String[][] pkGiftToOpponent(AppServer server, String me, AnchorLiveActivity live, String otherPhone, String fanPhone) throws Exception {
        String[] other = TestApp.otherDevice(server, otherPhone);
        TestApp.call(server, "POST", "api_v2/live/live/createLive", other[1], "liveName", "Rival");
        TestApp.call(server, "GET", "api_v2/live/pk/enableAcceptMatch", other[1], "acceptMatch", "1");
        live.findViewById(com.branotia.live.R.id.iv_pk_link).performClick();
        TestApp.run(500);
        LivePKSettingDialogFragment pk = TestViews.find(live, LivePKSettingDialogFragment.class);
        pk.getView().findViewById(com.branotia.live.R.id.switch_accept_match).performClick();
        TestApp.run(500);
        pk.getView().findViewById(com.branotia.live.R.id.tv_match_type).performClick();
        TestApp.run(1500);
        live.findViewById(com.branotia.live.R.id.iv_pk_start).performClick();
        TestApp.run(800);
        TestApp.call(server, "GET", "api_v2/live/pk/acceptPk", other[1], "pkId", server.state().more.linkOf(me).pkId);
        TestApp.run(800);

        String[] fan = TestApp.otherDevice(server, fanPhone);
        server.state().user(fan[0]).coins = 100; // topped up before (test setup)
        TestApp.call(server, "POST", "api_v2/live/live/userInLiveStatus", fan[1], "liveUserId", other[0], "status", "1");
        assertEquals(200, TestApp.call(server, "POST", "api_v2/orders/reward/rewardNew", fan[1], "skuId", "3", "skuNum", "1",
                "relaType", "2", "mediaMid", server.state().room(other[0]).liveId).get("code").getAsInt());
        TestApp.run(500);
        return new String[][] {other, fan};
    }
}
