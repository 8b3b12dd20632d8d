/*
 * Opens search from the home page, enters a phrase and fires the keyboard's search action, then
 * expects the server to refuse it. A dialog with the refusal text must show, and no result board
 * fragment may be present.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.search.activity.SearchBoardActivity;
import com.branotia.shots.video.module.search.fragment.FragmentSearchResultBoard;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.base.CommonDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A search the server's word check refuses shows its message and no results. */
@RunWith(RobolectricTestRunner.class)
public class SearchRefusedWordTest {

    @Test
    public void refusedWordShowsServerMessage() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            main.findViewById(R.id.search_home).performClick();
            SearchBoardActivity search = TestApp.startedNext(SearchBoardActivity.class);

            EditText edit = search.findViewById(R.id.search_board_edit);
            edit.setText("free scam coins");
            // onEditorAction with IME_ACTION_SEARCH acts as pressing the search key, without a
            // real keyboard.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ServerSetting.settle();

            CommonDialogFragment dialog = TestViews.find(search, CommonDialogFragment.class);
            assertNotNull("refusal shown", dialog);
            // All texts of the dialog's view tree are searched for the refusal message, and that
            // list of texts is the failure message.
            assertTrue(TestViews.texts(dialog.requireView()).toString(),
                    TestViews.texts(dialog.requireView()).contains("Your message contains a sensitive word"));
            // No result board fragment may be found, which shows the refused search did not go on
            // to show results.
            assertNull(TestViews.find(search, FragmentSearchResultBoard.class));
        } finally {
            server.stop();
        }
    }
}
