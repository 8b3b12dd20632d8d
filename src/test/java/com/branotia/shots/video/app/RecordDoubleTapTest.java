/*
 * Grants the camera, audio, storage and phone-state permissions and opens RecorderActivityNew
 * through TestApp.open. It then clicks the record button twice in direct succession and checks
 * that the button still reports recording. No looper or clock time passes between the two clicks,
 * which places the second tap inside the 500 ms refusal window.
 */
package com.branotia.shots.video.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.stub.server.AppServer;
import com.video.clip.whole.record.RecorderActivityNew;
import com.video.clip.whole.record.ui.CustomRecordImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A second tap on the record button within 500 ms is refused, so a quick double
 * tap starts recording and leaves it running.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RecordDoubleTapTest {

    @Test
    public void quickSecondTapKeepsRecording() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            // Granted before the recorder is opened, so the activity is created with these
            // permissions already held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
            RecorderActivityNew recorder = TestApp.open(RecorderActivityNew.class,
                    new Intent(RuntimeEnvironment.getApplication(), RecorderActivityNew.class));
            CustomRecordImageView record = recorder.findViewById(R.id.custom_record_btn);
            record.performClick();
            // This click reaches the view with Robolectric's clock unchanged since the first one,
            // so it falls within the 500 ms window and is expected to be refused.
            record.performClick();
            assertTrue("recording goes on after a quick second tap", record.isRecording());
        } finally {
            server.stop();
        }
    }
}
