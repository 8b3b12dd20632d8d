/*
 * Opens the invite screen, finds its video tab among the activity's fragments, and checks the
 * first page of popular videos. It then switches the pager to the creators tab and looks for the
 * top creator's name. Finally it builds a fresh invite activity, recreates it, and checks that
 * both tab fragments still show their change control. Each load is followed by settle and layout
 * before any view is searched by text or type.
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
import androidx.viewpager.widget.ViewPager;
import com.branotia.shots.video.module.mine.activity.InviteActivity;
import com.branotia.shots.video.module.mine.fragment.InvitePersonFragment;
import com.branotia.shots.video.module.mine.fragment.InviteVideoFragment;

/** Invite friends: the popular videos tab, then the popular creators tab. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Test
    public void popularVideosAndCreators() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100022");
            Activity invite = open(InviteActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InviteActivity.class));
            layout(invite);
            androidx.fragment.app.FragmentActivity fa = (androidx.fragment.app.FragmentActivity) invite;
            // The loop keeps the last InviteVideoFragment it finds, and null means the tab was
            // never added.
            InviteVideoFragment videos = null;
            for (androidx.fragment.app.Fragment f : fa.getSupportFragmentManager().getFragments()) {
                if (f instanceof InviteVideoFragment) videos = (InviteVideoFragment) f;
            }
            assertNotNull(videos);
            androidx.recyclerview.widget.RecyclerView grid = find(videos.getView(), androidx.recyclerview.widget.RecyclerView.class);
            com.chad.library.adapter.base.BaseQuickAdapter<?, ?> a = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) grid.getAdapter();
            assertEquals(10, a.getData().size());                      // the first page of the twelve videos
            assertEquals("1", ((com.quarenia.common.model.UserVideoInfo) a.getData().get(0)).getId());  // the most viewed
            ((ViewPager) invite.findViewById(R.id.viewPager)).setCurrentItem(1);
            ServerSetting.settle();
            layout(invite);
            assertNotNull(withText(invite, "Asha Dance"));             // the most followed creator
            // rebuilt after a rotation, both tabs keep their popular mode and its change button
            org.robolectric.android.controller.ActivityController<InviteActivity> turned = Robolectric.buildActivity(InviteActivity.class).setup();
            turned.recreate();
            ServerSetting.settle();
            layout(turned.get());
            // The change control being visible in each tab after recreation shows that the popular
            // mode was kept.
            assertEquals(View.VISIBLE, fragment(turned.get(), InviteVideoFragment.class).requireView().findViewById(R.id.ll_change).getVisibility());
            assertEquals(View.VISIBLE, fragment(turned.get(), InvitePersonFragment.class).requireView().findViewById(R.id.ll_change).getVisibility());
        } finally {
            server.stop();
        }
    }
}
