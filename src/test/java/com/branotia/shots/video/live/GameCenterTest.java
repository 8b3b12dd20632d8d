/*
 * Walks a signed-in viewer through the game center in a live room, then checks the room's game
 * notice marquee. The game list is read from the dialog's adapter, the sign-in from the server's
 * token map, and the loaded address from Robolectric's WebView shadow. The webView helper digs the
 * WebView out of the game dialog's view tree.
 */
package com.branotia.shots.video.live;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.live.R;
import com.branotia.live.activity.AudienceLiveActivity;
import com.branotia.live.fragment.LiveGameCenterDialogFragment;
import com.branotia.shots.video.ServerSetting;
import com.branotia.stub.server.AppServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.fragment.GameDialogFragment;
import com.quarenia.common.model.GameCenterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Map;

/**
 * In a room a signed-in viewer opens the game center, picks a game; the app signs in to the
 * game server and opens the game with that token. A win notice cut short by the next is not
 * reported as scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {

    @Test
    public void viewerOpensAGame() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9000000501");
            AudienceLiveActivity room = LiveSteps.enterRoom("10001");
            room.findViewById(R.id.iv_game_center).performClick();
            TestApp.run(1000);
            LiveGameCenterDialogFragment center = TestViews.find(room, LiveGameCenterDialogFragment.class);
            assertNotNull("the game center did not open", center);
            RecyclerView games = center.getView().findViewById(R.id.recycler);
            // The adapter is cast to BaseQuickAdapter to read its data list, and the first item
            // must be the game named "Lucky Wheel".
            assertEquals("Lucky Wheel", ((GameCenterInfo) ((BaseQuickAdapter<?, ?>) games.getAdapter()).getData().get(0)).getName());
            TestViews.clickItem(games, 0);
            TestApp.run(1500);

            String token = null;
            // This is a reverse lookup: gameTokens maps a token to a user id, so the entry whose
            // value is this viewer's id gives the token issued to them. If several entries match,
            // the last one iterated wins.
            for (Map.Entry<String, String> e : server.state().more.gameTokens.entrySet()) if (e.getValue().equals(me)) token = e.getKey();
            assertNotNull("no game sign-in reached the server", token);
            GameDialogFragment game = TestViews.find(room, GameDialogFragment.class);
            assertNotNull("the game did not open", game);
            WebView web = webView(game.getView());
            assertNotNull(web);
            String url = Shadows.shadowOf(web).getLastLoadedUrl();
            // The address must hold both the wheel path and the very token the server issued,
            // which ties the opened game to the sign-in; the address is the failure message.
            assertTrue(url, url.contains("game/wheel") && url.contains(token));

            // A win notice set while the last one scrolls cuts that scroll: only the new one's end is reported.
            com.branotia.live.widget.MarqueeTextView notice = room.findViewById(R.id.tv_game_notice);
            // A one-element array lets the lambda, which can capture only effectively final
            // locals, still count completions.
            int[] ends = {0};
            // The listener is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            notice.setOnMarqueeCompleteListener(() -> { ends[0]++; return kotlin.Unit.INSTANCE; });
            notice.setText("First win");
            notice.setText("Second win");
            TestApp.run(3000);
            // The count is read once after 3000 ms, so exactly one completion, the second text's,
            // is expected in that window.
            assertEquals("a cut scroll was reported over", 1, ends[0]);
        } finally {
            server.stop();
        }
    }

    /**
     * Searches the tree rooted at v depth first, the view itself before its children and the
     * children in order, and returns the first WebView found. It returns null when there is none,
     * and also for a null v, since instanceof is false. For example, a FrameLayout holding a
     * LinearLayout and then a WebView gives the WebView once the LinearLayout's subtree comes up
     * empty.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
