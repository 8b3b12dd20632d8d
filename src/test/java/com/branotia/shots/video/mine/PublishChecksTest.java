/*
 * Tests two refusals on the publish screen that happen before any upload. The test instance
 * subscribes to the EventBus and collects "upload_video" action events, so an empty list shows no
 * upload was asked for. A 4 KB file is written to the cache and described by a media bean claiming
 * 2 seconds, and the screen refuses it with a dialog. The duration is then raised to 9 seconds and
 * the caption given a word the server's check flags. That brings a toast and leaves the submit
 * button enabled.
 */
package com.branotia.shots.video.mine;

import static com.branotia.shots.video.TestApp.*;
import static com.branotia.shots.video.TestViews.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.branotia.shots.video.module.mine.activity.MineVideoUploadActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.quarenia.common.network.model.BaseActionEvent;
import com.video.clip.whole.record.beans.WBMediaBean;
import com.video.clip.whole.record.beans.WBVideoBeenModel;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Before anything is uploaded: a clip shorter than 3 seconds is refused with a
 * dialog, and a caption with a sensitive word is refused by the server's word check; in both cases
 * no upload is asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishChecksTest {

    /**
     * Filled from EventBus callbacks; events carrying any other action are ignored.
     */
    private final List<BaseActionEvent> uploads = new ArrayList<>();

    @Subscribe
    public void onUpload(BaseActionEvent e) {
        if ("upload_video".equals(e.getAction())) uploads.add(e);
    }

    @Test
    public void shortClipAndSensitiveCaptionAreRefused() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        // Registered before anything runs so no upload event is missed. It is unregistered in
        // finally so this instance doesn't stay on the default bus for later tests.
        EventBus.getDefault().register(this);
        try {
            signIn(server, "9811100123");
            Activity host = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            File video = new File(host.getCacheDir(), "record_2.mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[4096]);
            }
            WBMediaBean bean = new WBMediaBean();
            bean.setVideoPath(video.getAbsolutePath());
            // The size is taken from the real file (4096 bytes), while the duration is set by
            // hand. That leaves the 2-second value alone to cause the first refusal.
            bean.setSize(video.length());
            bean.setDuration(2_000);
            bean.setWidth(720);
            bean.setHeight(1280);
            // The bean is set before the screen starts, so the publish page has the clip when it
            // opens.
            WBVideoBeenModel.getInstance().setWbMediaBean(bean);
            MineVideoUploadActivity.start(host);
            Activity publish = open(MineVideoUploadActivity.class);
            EditText caption = publish.findViewById(R.id.input_upload_title);
            caption.setText("Quick clip");
            publish.findViewById(R.id.tv_submit).performClick();
            ServerSetting.settle();
            android.app.Dialog refused = lastDialog();
            assertNotNull(refused);
            assertTrue(refused.isShowing());
            assertEquals("The video duration must be longer 3 seconds.",
                    ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
            refused.dismiss();
            // No upload event arrived, so the duration check stopped the publish before any upload
            // was asked for.
            assertTrue(uploads.isEmpty());

            // Only the duration changes, to 9 seconds, which is past the 3-second minimum. Any
            // further refusal can then come only from the caption.
            bean.setDuration(9_000);
            caption.setText("Easy money scam #daily");
            publish.findViewById(R.id.tv_submit).performClick();
            ServerSetting.settle();
            // The toast text is also the assertion message, so a failure shows what was actually
            // displayed.
            assertTrue(lastToast(), lastToast().contains("sensitive word"));
            assertTrue(uploads.isEmpty());
            // Submit stays enabled after the server refuses the caption, so the user can edit it
            // and try again.
            assertTrue(publish.findViewById(R.id.tv_submit).isEnabled());
        } finally {
            EventBus.getDefault().unregister(this);
            server.stop();
        }
    }
}
