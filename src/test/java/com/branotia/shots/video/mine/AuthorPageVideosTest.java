/*
 * Opens an author page for user 10001 from a settings screen. It then walks the page's fragment
 * tree to find its AuthorListFragment instances and checks that the first one lists the author's
 * posts by id, 9, 5 then 1. collect does the walk, and the grid's data is read straight from its
 * BaseQuickAdapter.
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.mine.activity.MineSettingActivity;
import com.branotia.shots.video.module.mine.fragment.AuthorListFragment;
import com.branotia.shots.video.util.Util;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quarenia.common.model.UserVideoInfo;
import java.util.ArrayList;
import java.util.List;

/** The author page's grid (AuthorListFragment, joined through HomeSlideVideoFragment): an author's posts. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageVideosTest {

    /**
     * Depth-first walk: each AuthorListFragment is added to out, and the child fragments of every
     * added fragment are searched too, so nested lists are found. Fragments not yet added are
     * skipped, because getChildFragmentManager throws for a fragment without a host.
     */
    private static void collect(List<Fragment> in, List<AuthorListFragment> out) {
        for (Fragment f : in) {
            if (f instanceof AuthorListFragment) out.add((AuthorListFragment) f);
            if (f.isAdded()) collect(f.getChildFragmentManager().getFragments(), out);
        }
    }

    @Test
    public void authorPageListsTheAuthorsPosts() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            signIn(server, "9811100026");
            Activity host = open(MineSettingActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MineSettingActivity.class));
            Util.INSTANCE.startAuthorPage(host, "10001");
            FragmentActivity page = (FragmentActivity) open(SingleActivity.class);
            layout(page);
            List<AuthorListFragment> lists = new ArrayList<>();
            collect(page.getSupportFragmentManager().getFragments(), lists);
            // Two lists are expected on the page; the first one the walk finds is taken as the
            // posts list.
            assertEquals(2, lists.size());
            AuthorListFragment posts = lists.get(0);
            assertEquals("10001", posts.getAuthorId());
            BaseQuickAdapter<?, ?> a = (BaseQuickAdapter<?, ?>) ((RecyclerView) posts.requireView().findViewById(R.id.mRecyclerView)).getAdapter();
            List<String> ids = new ArrayList<>();
            for (Object v : a.getData()) ids.add(((UserVideoInfo) v).getId());
            // Order matters: the ids must match the adapter's order, newest first.
            assertEquals("Asha's posts, newest first", java.util.Arrays.asList("9", "5", "1"), ids);
        } finally {
            server.stop();
        }
    }
}
