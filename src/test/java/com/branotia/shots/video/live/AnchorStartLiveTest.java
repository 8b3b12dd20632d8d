/*
 * Walks an anchor's whole start-live path on a 360x640dp xhdpi screen against the stub server: the
 * live permission check, the start dialog, the live screen, the cover picker result, naming and
 * starting. It then checks the server's room record and where the room's overlay views sit on
 * screen. Robolectric does not launch activities, so each launch is read from a started-activity
 * queue and built by hand from that intent. ServerSetting.settle or TestApp.run lets queued work
 * finish between steps.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import com.branotia.live.R;
import com.branotia.live.activity.AnchorLiveActivity;
import com.branotia.live.model.LiveModel;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.home.fragment.StartDialogFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kotlin.Unit;

/**
 * An anchor opens the live screen as the start dialog does (Agora rooms: trtcAllowed 0), picks
 * a cover, names the room and starts; the server then holds the room on air.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AnchorStartLiveTest {

    @Test
    public void anchorGoesLive() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000001");
            // what the shoot button's live entry checks before it shows the start dialog
            boolean[] allowed = {false};
            LiveModel.INSTANCE.checkUser((ok, permissions) -> {
                allowed[0] = ok;
                return Unit.INSTANCE;
            });
            // The callback is only read after settle, which lets the queued check finish first.
            ServerSetting.settle();
            assertTrue(allowed[0]);

            // the start dialog the shoot button shows; its live entry opens the live screen
            androidx.appcompat.app.AppCompatActivity home = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
            StartDialogFragment start = StartDialogFragment.Companion.instance();
            start.show(home.getSupportFragmentManager(), "");
            ServerSetting.settle();
            // The dialog starts the live screen from its host, so the launch is read from home's
            // shadow.
            start.getView().findViewById(R.id.tv_start_live).performClick();
            ServerSetting.settle();
            Intent open = shadowOf(home).getNextStartedActivity();
            assertEquals(AnchorLiveActivity.class.getName(), open.getComponent().getClassName());
            // The live screen is built from the exact intent the dialog sent, so it gets the same
            // extras.
            AnchorLiveActivity live = Robolectric.buildActivity(AnchorLiveActivity.class, open).setup().get();
            ServerSetting.settle();

            live.findViewById(R.id.iv_live_cover).performClick();
            ShadowActivity shadow = shadowOf(live);
            // Tapping the cover starts a picker activity, and its intent is needed to send a
            // result back through receiveResult.
            Intent pick = shadow.getNextStartedActivity();
            assertNotNull(pick);
            // A real 64x64 PNG is written to the cache so the start step has a file to upload. Its
            // path is returned as a one-item string list under select_result.
            File cover = new File(live.getCacheDir(), "cover.png");
            try (FileOutputStream out = new FileOutputStream(cover)) {
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<String> picked = new ArrayList<>();
            picked.add(cover.getAbsolutePath());
            shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

            ((EditText) live.findViewById(R.id.ev_live_name)).setText("Evening songs");
            live.findViewById(R.id.tv_start_live).performClick();
            // Starting involves server calls and the cover upload, so TestApp.run(5000) lets that
            // work finish before the server is read.
            TestApp.run(5000);

            State.Room room = server.state().room(me);
            assertNotNull(room);
            assertEquals(1, room.status);
            assertEquals("Evening songs", room.name);
            // The uploaded cover's name must contain the user id followed by an underscore and end
            // in .png. The whole name is the failure message.
            assertTrue(room.cover, room.cover.contains(me + "_") && room.cover.endsWith(".png")); // the uploaded cover
            TextView host = live.findViewById(R.id.tv_user_name);
            assertNotNull(host);
            assertEquals(server.state().user(me).nickname, host.getText().toString());
            // the room over the video: host bar (the host's name drawn in it) at the top, chat lower left, input at the bottom, all on screen
            for (int id : new int[] {R.id.layout_top, R.id.tv_user_name, R.id.chat_list, R.id.tv_edit}) {
                Rect seen = new Rect();
                assertTrue(live.getResources().getResourceEntryName(id), live.findViewById(id).getGlobalVisibleRect(seen));
                // xhdpi is 2 px per dp, so the 360x640dp screen is 720x1280 px. Each overlay
                // view's visible rect must lie inside it.
                assertTrue(live.getResources().getResourceEntryName(id) + " " + seen, seen.top >= 0 && seen.bottom <= 1280 && seen.right <= 720);
            }
        } finally {
            server.stop();
        }
    }
}
