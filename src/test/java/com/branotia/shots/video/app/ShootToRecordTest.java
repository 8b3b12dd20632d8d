/*
 * Follows the path from the main screen's shoot button to the recorder. It grants camera, audio,
 * storage and phone-state permissions and opens MainActivity. A tap on the shoot button must add
 * the choice dialog, and its Video option must start the video picker. The picker activity is then
 * built from that captured intent, and the first cell of its grid is taken as the camera cell.
 * Tapping it must start RecorderActivityNew. Every step is followed by a settle before the next
 * lookup.
 */
package com.branotia.shots.video.app;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.home.fragment.StartDialogFragment;
import com.branotia.shots.video.module.smallvideo.activity.VideoSelectorActivity;
import com.branotia.stub.server.AppServer;
import com.video.clip.whole.record.RecorderActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shoot button of the main screen asks the server whether the user may go live, offers
 * "Video", opens the video picker, whose camera cell opens the recorder.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShootToRecordTest {

    @Test
    public void shootButtonLeadsToPickerAndRecorder() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            TestApp.signIn(server, "9876500002");
            // Granted before anything opens, so the picker and the recorder launch find these
            // permissions already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            // Cleared after the main screen is set up, so the started(...) lookups below only see
            // launches caused by the clicks that follow.
            TestApp.clearStarted();

            // The settle after this click lets the server check on whether the user may go live
            // complete before the dialog is looked for.
            main.findViewById(R.id.main_tab_maker_video_iv).performClick();
            ServerSetting.settle();
            StartDialogFragment start = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof StartDialogFragment) start = (StartDialogFragment) f;
            }
            assertNotNull("go-live or video choice shows", start);
            // Taps the Video option of the dialog; the started picker intent is captured next.
            start.requireView().findViewById(R.id.tv_start_video).performClick();
            ServerSetting.settle();
            Intent picker = TestApp.started(VideoSelectorActivity.class);
            assertNotNull("video picker opens", picker);

            // The picker is built from the captured intent, so it receives the same extras the
            // main screen put in.
            FragmentActivity selector = Robolectric.buildActivity(VideoSelectorActivity.class, picker).setup().get();
            ServerSetting.settle();
            // Takes the first child of fragment_container as the grid; a different layout there
            // makes this cast throw ClassCastException.
            RecyclerView grid = (RecyclerView) ((android.view.ViewGroup) selector.findViewById(R.id.fragment_container)).getChildAt(0);
            // Position 0 is the camera cell. findViewHolderForAdapterPosition returns null if that
            // row is not laid out, which would throw NullPointerException here rather than fail
            // the assertion.
            View camera = grid.findViewHolderForAdapterPosition(0).itemView;
            assertTrue("camera cell on screen", camera.getGlobalVisibleRect(new android.graphics.Rect()));
            camera.performClick();
            ServerSetting.settle();
            assertNotNull("recorder opens", TestApp.started(RecorderActivityNew.class));
        } finally {
            server.stop();
        }
    }
}
