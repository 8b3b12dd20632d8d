/*
 * Checks deleting one's own video from the Me tab's posts. The test posts a video for the
 * signed-in user and opens MainActivity on tab 4 so TabMeFragment shows. It takes the posts grid
 * from that tab's first child VideoListFragment. A tap through the adapter's click listener opens
 * SmallVideoPlayerActivity holding one item. There the share sheet's delete option must be
 * visible, and confirming with the positive button must remove the video from the server. Both
 * adapters are held from before the delete, so the closing checks show that the player list and
 * the same posts adapter were updated in place.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.bottom_tab.TabMeFragment;
import com.branotia.shots.video.module.mine.fragment.VideoListFragment;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * One's own video, opened from the Me tab's posts, is deleted through the share sheet
 * (confirmed): gone on the server, and the player and the posts grid drop it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteOwnVideoTest {

    @Test
    public void ownVideoIsDeleted() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9876500031");
            State st = server.state();
            State.Video video;
            synchronized (st) {
                video = st.postVideo(st.user(me), "My first dance");
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            // tabIndex 4 opens MainActivity straight on the Me tab without any taps.
            intent.putExtra("tabIndex", 4);
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            ServerSetting.settle();
            TabMeFragment tab = TestViews.find(main, TabMeFragment.class);
            assertNotNull(tab);
            // The tab's first child fragment is taken to be the posts list; the cast throws if
            // another page comes first.
            VideoListFragment posts = (VideoListFragment) tab.getChildFragmentManager().getFragments().get(0);
            RecyclerView grid = posts.requireView().findViewById(R.id.mRecyclerView);
            // The adapter is kept in a variable so the emptiness check at the end reads this same
            // instance after the delete.
            BaseQuickAdapter<?, ?> postsAdapter = (BaseQuickAdapter<?, ?>) grid.getAdapter();
            assertEquals(1, postsAdapter.getData().size());
            // a tap on the row (the grid gets no height under the Me tab's header in this host)
            postsAdapter.getOnItemClickListener().onItemClick(postsAdapter, grid, 0);
            ServerSetting.settle();

            SmallVideoPlayerActivity player = TestApp.startedNext(SmallVideoPlayerActivity.class);
            RecyclerView list = player.findViewById(R.id.small_video_vertical_list);
            assertEquals(1, list.getAdapter().getItemCount());
            list.getLayoutManager().findViewByPosition(0).findViewById(R.id.share_iv).performClick();
            ServerSetting.settle();
            Fragment share = player.getSupportFragmentManager().findFragmentByTag("share");
            View delete = share.requireView().findViewById(R.id.layout_delete);
            // Visibility is checked before the click because performClick would fire even on a
            // hidden view.
            assertEquals(View.VISIBLE, delete.getVisibility());
            delete.performClick();
            ServerSetting.settle();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(confirm);
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The test settles twice so that work started by the delete's reply also finishes
            // before the checks.
            ServerSetting.settle();
            ServerSetting.settle();

            synchronized (st) {
                assertFalse(st.videos.containsKey(video.id));
            }
            // A count of zero in the player and an empty posts list mean both screens dropped the
            // video, not only the server.
            assertEquals(0, list.getAdapter().getItemCount());
            assertTrue(postsAdapter.getData().isEmpty());
        } finally {
            server.stop();
        }
    }
}
