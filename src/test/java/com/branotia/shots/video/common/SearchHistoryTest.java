/*
 * Checks that a searched keyword is kept, shown and deleted. The test types "sunrise" into
 * SearchBoardActivity and fires the IME search action, then checks that the Room search history
 * holds one row. A back key then returns to the history panel, where the entry's delete button is
 * tapped. Both the database and the panel must then be empty of it. ServerSetting.settle follows
 * each step so async work finishes first.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.search.activity.SearchBoardActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.room.RoomHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 2.11 (search history panel): a searched keyword is kept in the Room search history, shows in
 * the history panel when the user comes back to it, and its delete button removes it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    @Test
    public void keywordKeptShownAndDeleted() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            SearchBoardActivity search = Robolectric.buildActivity(SearchBoardActivity.class).setup().get();
            ServerSetting.settle();
            EditText edit = search.findViewById(R.id.search_board_edit);
            edit.setText("sunrise");
            // onEditorAction with IME_ACTION_SEARCH goes through the field's editor-action
            // handling, as the keyboard's search key would.
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            ServerSetting.settle();
            assertEquals(1, RoomHelper.INSTANCE.getSearchHistoryDao().getAll().size());

            // The back key is passed straight to onKeyDown, leaving the results and showing the
            // history panel again.
            search.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            ServerSetting.settle();
            View panel = search.findViewById(R.id.shp_board);
            View item = TestViews.itemWithText(panel, "sunrise");
            assertNotNull(item);
            item.findViewById(R.id.iv_delete).performClick();
            ServerSetting.settle();

            assertEquals(0, RoomHelper.INSTANCE.getSearchHistoryDao().getAll().size());
            // itemWithText gives null when no view in the panel shows the text, so the entry must
            // be gone from the view as well.
            assertNull(TestViews.itemWithText(panel, "sunrise"));
        } finally {
            server.stop();
        }
    }
}
