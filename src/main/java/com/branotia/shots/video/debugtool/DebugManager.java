/*
 * Keeps one shared instance that holds a file path and the choices last parsed from it. Callers
 * set the path with setFilePath, then call init with a type ID, then read getItems. init rebuilds
 * the list on every call, so getItems reflects only the most recent type. The static address
 * getters read the current domains from ApiDomainManager and turn null into an empty string.
 * DMDestroy clears both the path and the list.
 */
package com.branotia.shots.video.debugtool;

import android.text.TextUtils;

import com.branotia.shots.video.debugtool.item.DebugInfoItem;
import com.quarenia.common.network.api.ApiDomainManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the debug settings file (copied from assets/debug_config.xml): for each setting type,
 * the choices offered, e.g. &lt;type id="2"&gt;&lt;item text="https://..." comment="Test"/&gt;.
 */
public class DebugManager {

    /**
     * This is created lazily by getDMInstance and lives for the rest of the process.
     */
    private static DebugManager sInstance;
    private String mFilePath;
    private DebugInfoItem.Items mItems = new DebugInfoItem.Items();

    /**
     * The synchronized class lock keeps two threads that call at the same time from each creating
     * an instance.
     */
    public static synchronized DebugManager getDMInstance() {
        if (sInstance == null) {
            sInstance = new DebugManager();
        }
        return sInstance;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /**
     * Loads the choices of the given setting type from the file.
     */
    public void init(int type) {
        // The list is replaced before any check, so a missing path or a parse failure never leaves
        // choices from an earlier type. References obtained earlier from getItems keep the old
        // list.
        mItems = new DebugInfoItem.Items();
        // A null or empty path yields an empty list without touching the file system.
        if (TextUtils.isEmpty(mFilePath)) {
            return;
        }
        // try-with-resources closes the stream even when parsing throws.
        try (InputStream in = new FileInputStream(mFilePath)) {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(in, "utf-8");
            boolean inType = false;
            // This walks every event up to the end of the document. A type tag opens or closes the
            // matching region, and item tags count only inside that region.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "type".equals(parser.getName())) {
                    // The id attribute is compared as text. For example, init(2) matches id="2"
                    // but not id="02", and a type without id never matches.
                    inType = String.valueOf(type).equals(parser.getAttributeValue(null, "id"));
                } else if (event == XmlPullParser.END_TAG && "type".equals(parser.getName())) {
                    inType = false;
                } else if (inType && event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // Missing text or comment attributes give null fields in the item. Each match
                    // is appended, so duplicate items are all kept in file order.
                    mItems.getItemsList().add(new DebugInfoItem(parser.getAttributeValue(null, "text"),
                            parser.getAttributeValue(null, "comment")));
                }
            }
        } catch (Exception e) {
            // Any failure is only printed. Items added before the error stay in the list, so a
            // malformed file can leave a partial list.
            e.printStackTrace();
        }
    }

    public DebugInfoItem.Items getItems() {
        return mItems;
    }

    /**
     * The address requests go to now.
     */
    public static String getCurrApiAddress() {
        String domain = ApiDomainManager.getBaseUrlDomain();
        // A null domain becomes an empty string, so callers can concatenate the result without a
        // null check.
        return domain == null ? "" : domain;
    }

    /**
     * Sign-in goes through the same server as the other requests.
     */
    public static String getCurrLoginAddress() {
        return getCurrApiAddress();
    }

    public static String getCurrH5Address() {
        String domain = ApiDomainManager.getH5Domain();
        return domain == null ? "" : domain;
    }

    public void DMDestroy() {
        // The list is replaced with a new empty one and the path is cleared, so the next init
        // returns empty until setFilePath is called again.
        mItems = new DebugInfoItem.Items();
        mFilePath = null;
    }
}
