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
import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.mine.activity.MineVideoUploadActivity;
import com.branotia.stub.server.State;
import com.video.clip.whole.record.beans.WBMediaBean;
import com.video.clip.whole.record.beans.WBVideoBeenModel;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.branotia.shots.video.module.bottom_tab.TabMeFragment;
import com.branotia.shots.video.module.mine.fragment.VideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.UserVideoInfo;

/**
 * Publish a recorded video: caption with a #topic, submit; the home tab uploads it to the
 * OSS (credentials from getOssInfo) and publishes it, and it is the user's new post, in the Me tab's grid.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishVideoTest {

    @Test
    public void publishARecordedVideo() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100023");
            String me = UserModel.getInstance().getUserUid();
            com.branotia.stub.server.ProfileApi.follow(server.state(), me, "10001");   // follows Asha Dance
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
            intent.putExtra("tabIndex", 4);   // the Me tab, where a recording is published from
            Activity main = open(MainActivity.class, intent);
            while (next() != null) { }

            // what the recorder leaves behind: the file and its media bean
            File video = new File(main.getCacheDir(), "record_1.mp4");
            try (FileOutputStream out = new FileOutputStream(video)) {
                out.write(new byte[64 * 1024]);
            }
            recorded(video);

            MineVideoUploadActivity.start(main);
            Activity publish = open(MineVideoUploadActivity.class);
            EditText caption = publish.findViewById(R.id.input_upload_title);
            caption.setText("My first dance #dance ");
            caption.setSelection(caption.length());
            // @ a friend: the picker lists the users I follow
            publish.findViewById(R.id.tv_add_at_friend).performClick();
            Activity friends = open(com.branotia.shots.video.module.mine.activity.SelectedFriendActivity.class);
            layout(friends);
            clickRow(friends, "@Asha Dance");
            assertTrue(friends.isFinishing());
            assertTrue(caption.getText().toString(), caption.getText().toString().contains("@Asha Dance"));
            publish.findViewById(R.id.tv_submit).performClick();
            State.Video posted = awaitPost(server, me);
            assertNotNull("the video was published", posted);
            assertTrue(posted.title, posted.title.startsWith("My first dance #dance @Asha Dance"));
            assertEquals("10001", posted.friendIds);
            assertTrue(posted.tags.contains("dance"));
            assertEquals(64 * 1024, posted.size);
            assertTrue(publish.isFinishing());

            // the app plays the new video on the home tab; back on the Me tab, it is first in my posts grid, on screen
            run(1000);
            tapTab(main, 4);
            VideoListFragment posts = (VideoListFragment) fragment((FragmentActivity) main, TabMeFragment.class).getChildFragmentManager().getFragments().get(0);
            RecyclerView grid = posts.requireView().findViewById(R.id.mRecyclerView);
            assertEquals(posted.id, ((UserVideoInfo) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(0)).getId());
            android.graphics.Rect seen = new android.graphics.Rect();
            assertTrue(grid.getLayoutManager().findViewByPosition(0).getGlobalVisibleRect(seen));
            assertTrue(seen.toString(), seen.height() > 0);
        } finally {
            server.stop();
        }
    }

    /** What the recorder leaves behind for the publish page: the media bean of that file (64 KB, 12 s). */
    static void recorded(File video) {
        WBMediaBean bean = new WBMediaBean();
        bean.setVideoPath(video.getAbsolutePath());
        bean.setSize(64 * 1024);
        bean.setDuration(12_000);
        bean.setWidth(720);
        bean.setHeight(1280);
        WBVideoBeenModel.getInstance().setWbMediaBean(bean);
    }

    /** The user's video once the server holds it (up to ~24 s of the app's time), or null. */
    static State.Video awaitPost(AppServer server, String me) throws InterruptedException {
        State.Video posted = null;
        for (int i = 0; i < 40 && posted == null; i++) {
            ServerSetting.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            synchronized (server.state()) {
                for (State.Video v : server.state().videos.values()) if (v.authorId.equals(me)) posted = v;
            }
        }
        return posted;
    }
}
