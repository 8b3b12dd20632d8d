/*
 * Puts one video of the signed-in user on the server, opens the main screen on the Me tab, and
 * confirms the posts grid lists it. It then plays that video, deletes it through the share sheet
 * and a confirm dialog, and checks both the server's video map and the grid adapter read earlier.
 * Reusing that adapter reference shows the grid was updated in place.
 */
package com.branotia.shots.video.mine;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.bottom_tab.TabMeFragment;
import com.branotia.shots.video.module.mine.fragment.VideoListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.UserVideoInfo;

/** A post of mine deleted in the player (share sheet, Delete, confirm) leaves the Me tab's posts grid. */
@RunWith(RobolectricTestRunner.class)
public class MeTabDeleteVideoTest {

    @Test
    public void aDeletedPostLeavesTheGrid() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100121");
            // The video is posted as the signed-in user, looked up by the uid UserModel holds
            // after signIn.
            com.branotia.stub.server.State.Video mine = server.state().postVideo(server.state().user(UserModel.getInstance().getUserUid()), "Morning run");
            Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
            // Tab index 4 opens MainActivity on the Me tab.
            intent.putExtra("tabIndex", 4);
            FragmentActivity main = (FragmentActivity) open(MainActivity.class, intent);
            // Drains every queued start intent so that later next calls see only intents from the
            // player flow.
            while (next() != null) { }
            // Child fragment 0 of the Me tab is the posts list.
            VideoListFragment posts = (VideoListFragment) TestViews.fragment(main, TabMeFragment.class).getChildFragmentManager().getFragments().get(0);
            RecyclerView grid = posts.requireView().findViewById(R.id.mRecyclerView);
            BaseQuickAdapter<?, ?> p = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            assertEquals(1, p.getData().size());

            TestViews.row(grid, 0).performClick();   // plays it
            // The player is built from the intent the grid click started.
            FragmentActivity player = (FragmentActivity) open(com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity.class,
                    TestApp.next(com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity.class));
            player.findViewById(R.id.share_iv).performClick();
            ServerSetting.settle();
            // The share sheet is found by its tag, and the id of its delete entry comes from
            // another module's R class.
            player.getSupportFragmentManager().findFragmentByTag("share").requireView().findViewById(com.ct.shots.video.R.id.layout_delete).performClick();
            ServerSetting.settle();
            // The confirm step is a platform AlertDialog, so its positive button is reached
            // through the shadow.
            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            ServerSetting.settle();

            assertFalse(server.state().videos.containsKey(mine.id));
            // p is the adapter captured before playing, so an empty list means the grid updated
            // without the tab being reopened.
            assertEquals(0, p.getData().size());
        } finally {
            server.stop();
        }
    }
}
