/*
 * Checks the comment menu on another user's video. The server is seeded with one comment by the
 * video's author and one by the signed-in viewer. The menu on the author's comment must hide
 * delete and show report. The menu on the viewer's own comment must offer delete, which removes
 * that comment from the server, the count and the open list.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.GiftApi;
import com.branotia.stub.server.State;
import com.quarenia.common.widget.dialog.comment.SetCommentDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Rule of 2.3: on another's video a viewer may delete only their own comment; others' can be reported. */
@RunWith(RobolectricTestRunner.class)
public class CommentDeleteOwnOnlyTest {

    /**
     * Long-presses a comment row and returns the comment menu fragment now added to the activity,
     * failing if there is none. Only added fragments count, so a dismissed menu left in the
     * manager is skipped; if several match, the last one wins.
     */
    private static SetCommentDialogFragment longPress(SmallVideoPlayerActivity a, View item) throws Exception {
        item.performLongClick();
        ServerSetting.settle();
        SetCommentDialogFragment menu = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SetCommentDialogFragment && f.isAdded()) menu = (SetCommentDialogFragment) f;
        }
        assertNotNull(menu);
        return menu;
    }

    @Test
    public void deleteOnlyOwnComment() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500005");
            State st = server.state();
            State.Video video = st.videos.get("4");
            GiftApi.Comment others, mine;
            // Both comments are created under the state's lock; the returned objects keep their
            // ids for the checks at the end.
            synchronized (st) {
                others = st.shop.addComment(st, video.id, video.authorId, "First!");
                mine = st.shop.addComment(st, video.id, uid, "Mine here");
            }
            SmallVideoPlayerActivity a = TestApp.openVideo(video.id);
            a.findViewById(R.id.comment_iv).performClick();
            ServerSetting.settle();
            // The comment sheet is a dialog, and its decor view holds the list that is searched by
            // text.
            View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();

            SetCommentDialogFragment menu = longPress(a, TestViews.itemWithText(sheet, "First!"));
            assertEquals(View.GONE, menu.requireView().findViewById(R.id.tvDelete).getVisibility());
            assertEquals(View.VISIBLE, menu.requireView().findViewById(R.id.tvReport).getVisibility());
            ((DialogFragment) menu).dismiss();
            ServerSetting.settle();

            menu = longPress(a, TestViews.itemWithText(sheet, "Mine here"));
            View delete = menu.requireView().findViewById(R.id.tvDelete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            delete.performClick();
            ServerSetting.settle();

            synchronized (st) {
                assertFalse(st.shop.comments.containsKey(mine.id));
                assertTrue(st.shop.comments.containsKey(others.id));
                // Two seeded comments minus the deleted one leave 1, so the count must drop along
                // with the removal.
                assertEquals(1, video.commentNum);
            }
            // itemWithText yields null when no row has the text, so the open list must have
            // dropped the deleted row as well as the server.
            assertNull(TestViews.itemWithText(sheet, "Mine here"));
        } finally {
            server.stop();
        }
    }
}
