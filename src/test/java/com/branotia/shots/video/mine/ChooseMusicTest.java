/*
 * Opens the music picker against a stub server and checks that the server's categories show as
 * tabs, "Popular" alongside "Local". It then finds a track by its title, climbs to the row that
 * holds that title's use button, and taps it. The chosen track in the shared music model must then
 * carry that title and an audio address on the server's domain.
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
import com.branotia.shots.video.module.mine.activity.MineChooseMusicActivity;
import com.video.clip.whole.record.beans.ChooseMusicModel;

/** Background music: the server's categories are tabs; "use" hands the track on. */
@RunWith(RobolectricTestRunner.class)
public class ChooseMusicTest {

    @Test
    public void pickATrack() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100024");
            Activity music = open(MineChooseMusicActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineChooseMusicActivity.class));
            layout(music);
            assertNotNull(withText(music, "Popular"));
            assertNotNull(withText(music, "Local"));
            View title = withText(music, "Summer Breeze");
            View row = title;
            while (row.findViewById(R.id.tv_music_use) == null) row = (View) row.getParent();
            row.findViewById(R.id.tv_music_use).performClick();
            ServerSetting.settle();

            assertEquals("Summer Breeze", ChooseMusicModel.getInstance().getChooseMusicBean().getTitle());
            // An address starting with the stub server's domain shows the track came from the
            // server's list.
            assertTrue(ChooseMusicModel.getInstance().getChooseMusicBean().getAudioAddress().startsWith(server.apiDomain()));
        } finally {
            server.stop();
        }
    }
}
