/*
 * Checks reporting an author from their page's share sheet. The test opens author 10001's page as
 * a signed-in user and opens the share sheet. The Report and Copy link targets must each sit fully
 * on screen and show their word. It then taps Report and files a reason and text through
 * TestApp.report. The server must hold exactly one report naming the signed-in user as reporter,
 * the author, and category 111. Separately, it plants one file and a one-entry journal in Glide's
 * photo cache folder. It checks that GlideUtils.getCacheFile returns that file and leaves a READ
 * line in the journal.
 */
package com.branotia.shots.video.appfeed;

import com.branotia.shots.video.TestApp;
import com.branotia.shots.video.TestViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.share.ShareAuthorDialogFragment;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.signature.EmptySignature;
import com.quarenia.common.utils.glide.DataCacheKey;
import com.quarenia.common.utils.glide.GlideUtils;

/**
 * An author is reported from the share sheet of their page: the Report target shows its
 * word and takes the tap; the reason and text reach the server against the author.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AuthorShareReportTest {

    @Test
    public void reportFromTheAuthorShareSheet() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        try {
            String me = TestApp.signIn(server, "9876500033");
            SingleActivity page = TestApp.openAuthorPage("10001");
            page.findViewById(R.id.ivShare).performClick();
            ServerSetting.settle();
            ShareAuthorDialogFragment sheet = TestViews.fragment(page, ShareAuthorDialogFragment.class);
            for (int id : new int[]{R.id.layout_report, R.id.layout_copy_url}) { // each target holds its word, on the screen
                View target = sheet.requireView().findViewById(id);
                Rect seen = new Rect();
                // Visible size equal to full size means no part of the target is clipped by the
                // sheet or the screen.
                assertTrue(target.getGlobalVisibleRect(seen) && seen.width() == target.getWidth() && seen.height() == target.getHeight());
                assertTrue(TestViews.texts(target).contains(id == R.id.layout_report ? "Report" : "Copy link"));
            }
            sheet.requireView().findViewById(R.id.layout_report).performClick();
            ServerSetting.settle();

            TestApp.report("Fake account", "Pretends to be a star");

            State st = server.state();
            synchronized (st) {
                assertEquals(1, st.profile.reports.size());
                Map<String, String> rep = st.profile.reports.get(0);
                assertEquals(me, rep.get("reporter"));
                assertEquals("10001", rep.get("resourceUserId"));
                assertEquals("111", rep.get("categoryId"));
            }

            // The sheet's avatar lookup finds the file in Glide's disk cache and closes the cache
            // after it, so the read is written to the journal.
            String avatar = "https://img.example/avatar.png";
            File dir = Glide.getPhotoCacheDir(page);
            // The key is built from DataCacheKey, the URL, an empty signature and
            // SafeKeyGenerator, so the planted file sits under the name the lookup is expected to
            // search for.
            String key = new SafeKeyGenerator().getSafeKey(new DataCacheKey(new GlideUrl(avatar), EmptySignature.obtain()));
            // The .0 suffix is the file DiskLruCache uses for an entry's first value.
            Files.write(new File(dir, key + ".0").toPath(), new byte[]{1});
            // The journal starts with the DiskLruCache header: magic, format version, app version
            // 1 and one value per entry, then a blank line. The CLEAN line with length 1 marks the
            // one-byte file as readable.
            Files.write(new File(dir, "journal").toPath(), ("libcore.io.DiskLruCache\n1\n1\n1\n\nCLEAN " + key + " 1\n").getBytes());
            assertEquals(new File(dir, key + ".0"), GlideUtils.getCacheFile(avatar));
            // The journal is read back from disk, so a READ line shows the access was written out
            // and not only kept in memory.
            assertTrue(new String(Files.readAllBytes(new File(dir, "journal").toPath())).contains("READ " + key));
        } finally {
            server.stop();
        }
    }
}
