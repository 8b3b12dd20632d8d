/*
 * Checks that "copy link" puts a link to the video, with the sharer as inviter, on the clipboard.
 * The test signs in, opens video "6", taps share and finds the fragment tagged "share". It checks
 * that the WhatsApp, Facebook and copy-link targets are visible and big enough to tap, then taps
 * copy link. It then reads the clipboard and the server's share count for the video.
 */
package com.branotia.shots.video.common;

import com.branotia.shots.video.TestApp;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.stub.server.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 2.9: sharing a video by "copy link" puts a link to that video, with the sharer as inviter, on the clipboard. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShareCopyLinkTest {

    @Test
    public void copyLinkOfVideo() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String uid = TestApp.signIn(server, "9876500010");
            SmallVideoPlayerActivity a = TestApp.openVideo("6");
            a.findViewById(R.id.share_iv).performClick();
            ServerSetting.settle();
            Fragment share = a.getSupportFragmentManager().findFragmentByTag("share");
            assertNotNull(share);
            // the share targets are on the screen, with room for a finger
            for (int id : new int[]{R.id.layout_whatsapp, R.id.layout_facebook, R.id.layout_copy_url}) {
                android.graphics.Rect r = new android.graphics.Rect();
                assertTrue(share.requireView().findViewById(id).getGlobalVisibleRect(r));
                assertTrue(r.height() >= 48 && r.width() >= 48);
            }
            share.requireView().findViewById(com.ct.shots.video.R.id.layout_copy_url).performClick();
            ServerSetting.settle();

            ClipboardManager clip = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            assertTrue(clip.hasPrimaryClip());
            String text = clip.getPrimaryClip().getItemAt(0).getText().toString();
            // The clipboard text is the failure message, so a wrong link is printed when a check
            // fails.
            assertTrue(text, text.contains("sourceMediaId=6"));
            assertTrue(text, text.contains("inviteUserId=" + uid));
            com.branotia.stub.server.State st = server.state();
            synchronized (st) {
                // Copying the link also counts as one share on the server for video 6.
                org.junit.Assert.assertEquals(1, st.videos.get("6").shareNum);
            }
        } finally {
            server.stop();
        }
    }
}
