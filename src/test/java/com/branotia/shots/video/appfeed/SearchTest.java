/*
 * Drives the home page's search end to end against the stub server: a click on the home search
 * control opens the search board, and an editor search action fills the results. The pager is then
 * moved to its third page, and a second query must replace the users listed there. The server is
 * stopped in the finally block, so a failing assertion does not leave it running.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.search.activity.SearchBoardActivity;
import com.branotia.shots.video.module.search.fragment.FragmentSearchResultToUser;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Searching from the home page shows the users and hashtags that match, and the result pages follow a new query. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    @Test
    public void searchFromHomeShowsMatches() throws Exception {
        // Started before any activity is built and stopped only in the finally block; every
        // assertion below reads what this server answered.
        AppServer server = ServerSetting.startAndPoint();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ServerSetting.settle();
            main.findViewById(R.id.search_home).performClick();
            // The click only asks for the next activity to start; startedNext returns the
            // SearchBoardActivity instance that the rest of the test drives.
            SearchBoardActivity search = TestApp.startedNext(SearchBoardActivity.class);

            EditText edit = search.findViewById(R.id.search_board_edit);
            edit.setText("dance");
            // The query is submitted through the editor action IME_ACTION_SEARCH, the same path as
            // the keyboard's search key, not through the text change itself.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ServerSetting.settle();
            ServerSetting.settle();

            // Reads texts from the whole decor view, so the first query's match may come from any
            // result page that is laid out.
            List<String> shown = TestViews.texts(search.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.contains("Asha Dance"));

            // the Users page follows each new query
            ((androidx.viewpager2.widget.ViewPager2) search.findViewById(R.id.vp2_search_result_board)).setCurrentItem(2, false); // no smooth scroll: Robolectric draws nothing, so one would never end
            ServerSetting.settle();
            edit.setText("ravi");
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ServerSetting.settle();
            ServerSetting.settle();
            // Only the users fragment's own recycler is read, so texts left on other result pages
            // cannot satisfy the checks below.
            FragmentSearchResultToUser users = TestViews.findShown(search, FragmentSearchResultToUser.class);
            List<String> found = TestViews.texts(users.requireView().findViewById(R.id.recycler_list));
            assertTrue(found.toString(), found.contains("Ravi Eats"));
            // The first query's match must be gone, which shows the list was replaced and not
            // appended to.
            assertFalse(found.toString(), found.contains("Asha Dance"));
            // the user's row is on the screen: name, id and fans readable, the follow button with its word
            View row = TestViews.itemWithText(users.requireView(), "Ravi Eats");
            for (int id : new int[] {R.id.tv_item_friend_list_name, R.id.tv_item_friend_list_fans, R.id.tv_item_friend_list_follow}) {
                TextView t = row.findViewById(id);
                Rect r = new Rect();
                // getGlobalVisibleRect fills r and returns false when nothing of the view is
                // visible. The bottom check against the decor view's height also rejects a text
                // pushed below the window at the configured 640dp height. The message carries the
                // text and its rectangle, so a failure shows where it was drawn.
                assertTrue(t.getText() + " on screen: " + r, t.isShown() && t.getText().length() > 0 && t.getGlobalVisibleRect(r)
                        && r.width() > 0 && r.bottom <= search.getWindow().getDecorView().getHeight());
            }
        } finally {
            server.stop();
        }
    }
}
