package com.branotia.shots.video.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import com.branotia.shots.video.module.store.activity.MineStorePackActivity;
import com.branotia.shots.video.module.store.activity.StoreBoardActivity;
import com.branotia.shots.video.module.store.fragment.FrameListFragment;
import com.branotia.stub.server.AppServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quarenia.common.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A user whose avatar frame is in use opens the store's Avatar Frame tab: the current frame
 * shows at the top with Renew and Replace on the screen, and Replace opens the user's pack.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StoreCurrentFrameTest {

    @Test
    public void currentFrameHeader() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500029");
            server.state().user(uid).coins = 1000;
            // the user bought the Golden frame (7 days), activated it and put it on, on another device
            String token = UserModel.getInstance().getToken();
            JsonObject bought = TestApp.call(server, "POST", "api_v2/orders/shop/purchaseGoods", token, "outId", "5", "type", "AVATAR_FRAME")
                    .getAsJsonObject("data");
            String id = bought.get("id").getAsString();
            TestApp.call(server, "POST", "api_v2/users/userVirtualGoods/actGoods", token, "id", id);
            TestApp.call(server, "POST", "api_v2/users/userVirtualGoods/setVirtualCurrent", token, "id", id, "isCurrent", "1");

            FragmentActivity store = Robolectric.buildActivity(StoreBoardActivity.class).setup().get();
            ServerSetting.settle();
            ((TabLayout) store.findViewById(R.id.tl_store_board)).getTabAt(1).select();
            ServerSetting.settle();
            TestViews.layout(store);
            View frames = TestViews.find(store, FrameListFragment.class).requireView();
            assertTrue(TestViews.texts(frames.findViewById(R.id.include_head)).contains("Golden frame"));
            for (int button : new int[]{R.id.tv_btn_renew, R.id.tv_btn_replace}) {
                Rect seen = new Rect();
                assertTrue("on screen", frames.findViewById(button).getGlobalVisibleRect(seen) && seen.height() > 0);
            }
            TestApp.clearStarted();
            frames.findViewById(R.id.tv_btn_replace).performClick();
            assertNotNull("pack opened", TestApp.started(MineStorePackActivity.class));
            // loading more past the last page ends load-more and keeps the frames on the screen
            View frameList = frames.findViewById(R.id.mRecyclerView);
            TestViews.find(store, FrameListFragment.class).loadMore();
            ServerSetting.settle();
            assertTrue("frames list shown", frameList.isShown());
        } finally {
            server.stop();
        }
    }
}
