package com.branotia.shots.video.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.model.LiveModel;
import com.branotia.shots.video.util.Util;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kotlin.Unit;
import org.robolectric.android.controller.ActivityController;

/**
 * Steps the live tests share: signing a test user in through LoginActivity (phone + SMS code), as
 * a user does; entering a room the way Util.startLivePage opens it; going live as an anchor.
 */
final class LiveSignIn {

    private LiveSignIn() {}

    /** Lets answers from the server arrive and the main looper's clock run on by ms. */
    static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ServerSetting.settle();
    }

    /** Lets timers on worker threads (they run in real time) fire for ms; the main looper follows. */
    static void realTime(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        ServerSetting.settle();
    }

    /** Signs in with that phone number and answers the signed-in user's id. */
    static String signIn(AppServer server, String phone) throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity login = c.get();
        ServerSetting.settle();
        login.findViewById(R.id.loginWithPhoneCustom).performClick();
        EditText input = login.findViewById(R.id.inputEdit);
        input.setText(phone);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        input.setText(server.smsCode(phone));
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        assertTrue(UserModel.getInstance().isLogin());
        c.pause().stop().destroy();
        return UserModel.getInstance().getUserUid();
    }

    /** Opens the owner's room the way Util.startLivePage does and lets it load. */
    static AudienceLiveActivity enterRoom(String ownerId) throws Exception {
        Util.INSTANCE.startLivePage(RuntimeEnvironment.getApplication(), ownerId, "test");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AudienceLiveActivity room = Robolectric.buildActivity(AudienceLiveActivity.class, intent).setup().get();
        run(1500);
        return room;
    }

    /** The signed-in user goes live as J1 does: the live screen, a cover from the gallery, a title, start. */
    static AnchorLiveActivity goLive(String title) throws Exception {
        return goLive(AnchorLiveActivity.class, title);
    }

    /** The same, on the live screen the start dialog picks (AnchorLiveActivity or AnchorLiveTRTCActivity). */
    static <A extends FragmentActivity> A goLive(Class<A> screen, String title) throws Exception {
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
        ((EditText) live.findViewById(com.branotia.live.R.id.ev_live_name)).setText(title);
        live.findViewById(com.branotia.live.R.id.tv_start_live).performClick();
        run(5000);
        return live;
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

    /** The dialog fragment of that type the activity shows, or null. */
    static <T extends Fragment> T shown(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** As the anchor: opens the user card of uid (what tapping their name in the chat does) and picks item of the Manage menu. */
    static void manage(AnchorLiveActivity live, String uid, String nickname, int item) throws Exception {
        live.getMLiveViewHolder().openUserOrAnchorDialog(uid, nickname, null);
        run(800);
        com.branotia.live.fragment.UserInfoDialogFragment card = shown(live, com.branotia.live.fragment.UserInfoDialogFragment.class);
        card.getView().findViewById(com.branotia.live.R.id.tv_manage).performClick();
        run(300);
        com.quarenia.common.base.CommonBottomDialogFragment menu = shown(live, com.quarenia.common.base.CommonBottomDialogFragment.class);
        clickItem(menu.getView().findViewById(com.quarenia.common.R.id.recyclerView), item);
        run(1000);
    }

    /** Taps the list row at position. */
    static void clickItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** As the anchor: opens the more menu and taps the entry with that id. */
    static void anchorMenu(AnchorLiveActivity live, int entry) throws Exception {
        live.findViewById(com.branotia.live.R.id.iv_more).performClick();
        run(300);
        com.branotia.live.fragment.LiveMoreAnchorDialogFragment more = shown(live, com.branotia.live.fragment.LiveMoreAnchorDialogFragment.class);
        more.getView().findViewById(entry).performClick();
        run(800);
    }
}
