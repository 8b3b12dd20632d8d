package com.branotia.shots.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import android.widget.EditText;

import com.branotia.shots.video.base.SingleActivity;
import com.branotia.shots.video.module.MainActivity;
import com.branotia.shots.video.module.mine.activity.MyRecordActivity;
import com.branotia.shots.video.module.mine.activity.WalletActivity;
import com.branotia.shots.video.module.mine.fragment.MyBillFragment;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.shots.video.module.smallvideo.activity.SmallVideoPlayerActivity;
import com.branotia.shots.video.util.Util;
import com.branotia.stub.server.AppServer;
import com.branotia.stub.server.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarenia.common.model.UserModel;
import com.quarenia.common.network.model.UserPageType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The steps the tests of every part share (the server itself starts with ServerSetting.startAndPoint):
 * signing in as a user does, opening screens as the app opens them, the screens the app started,
 * and letting the main looper's clock run. Looking at views: TestViews.
 */
public final class TestApp {

    private TestApp() {}

    // ---- signing in

    /**
     * Signs in by phone and SMS code through LoginActivity (a new user for a new phone), as a user
     * does; the login screen is closed and what it started is forgotten. Returns the user's id.
     */
    public static String signIn(AppServer server, String phone) throws Exception {
        signInStarted(server, phone);
        return UserModel.getInstance().getUserUid();
    }

    /** The same; returns the server's record of the user. */
    public static State.User signInUser(AppServer server, String phone) throws Exception {
        return server.state().user(signIn(server, phone));
    }

    /** The same; returns the first screen LoginActivity started afterwards (onboarding for a new user), or null. */
    public static Intent signInStarted(AppServer server, String phone) throws Exception {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        ServerSetting.settle();
        signInByPhone(c.get(), server, phone);
        assertTrue("sign-in failed", UserModel.getInstance().isLogin());
        Intent first = next();
        clearStarted();
        c.pause().stop().destroy();
        return first;
    }

    /** Phone sign-in on a shown LoginActivity: phone option, number, SMS code the server "sent". */
    public static void signInByPhone(Activity login, AppServer server, String phone) throws InterruptedException {
        login.findViewById(R.id.loginWithPhoneCustom).performClick();
        EditText input = login.findViewById(R.id.inputEdit);
        input.setText(phone);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        String code = server.smsCode(phone);
        assertNotNull("no SMS code for " + phone, code);
        input.setText(code);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        // a loaded machine may take longer than one settle for the sign-in's requests
        for (int i = 0; i < 20 && !UserModel.getInstance().isLogin(); i++) ServerSetting.settle();
    }

    /** Another user on another phone: signs in over HTTP; returns {uid, token}. */
    public static String[] otherDevice(AppServer server, String phone) throws Exception {
        assertEquals(200, call(server, "POST", "api/sysUser/sendSmsCode", null, "mobile", phone).get("code").getAsInt());
        JsonObject data = call(server, "POST", "api/sysUser/login", null, "type", "mobile", "accountId", phone,
                "accessToken", server.smsCode(phone)).getAsJsonObject("data");
        return new String[]{data.get("uid").getAsString(), data.get("token").getAsString()};
    }

    /** One request of that other device (form parameters), answered as JSON. */
    public static JsonObject call(AppServer server, String method, String path, String token, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(kv[i], "UTF-8")).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        boolean get = method.equals("GET");
        URL url = new URL(server.baseUrl() + path + (get && form.length() > 0 ? "?" + form : ""));
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("authorization", token);
        if (!get) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return JsonParser.parseString(out.toString("UTF-8")).getAsJsonObject();
        }
    }

    // ---- opening screens as the app opens them

    /** MainActivity from the intent SplashActivity sends (a plain Intent to it). */
    public static MainActivity openMain() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerSetting.settle();
        return main;
    }

    /** Taps the bottom tab item at index (0 home, 1 hashtags, 2 shoot, 3 messages, 4 me). */
    public static void tapTab(Activity main, int index) throws InterruptedException {
        ViewGroup bar = main.findViewById(R.id.main_tab);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(index).performClick();
        ServerSetting.settle();
    }

    /** Opens one video the way the app opens a single video (Util.startVideoPlayerPageToSingle). */
    public static SmallVideoPlayerActivity openVideo(String videoId) throws Exception {
        Util.INSTANCE.startVideoPlayerPageToSingle(videoId, UserPageType.LIST_PRODUCT, null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SmallVideoPlayerActivity a = Robolectric.buildActivity(SmallVideoPlayerActivity.class, intent).setup().get();
        ServerSetting.settle();
        return a;
    }

    private static ActivityController<SingleActivity> authorPage;

    /** Opens an author's page the way the app does (Util.startAuthorPage) and shows the started screen. */
    public static SingleActivity openAuthorPage(String authorId) throws Exception {
        Util.INSTANCE.startAuthorPage(RuntimeEnvironment.getApplication(), authorId);
        Intent intent;
        do {
            intent = next();
        } while (intent != null && !SingleActivity.class.getName().equals(intent.getComponent().getClassName()));
        authorPage = Robolectric.buildActivity(SingleActivity.class, intent).setup();
        SingleActivity page = authorPage.get();
        ServerSetting.settle();
        return page;
    }

    /** Leaves the author page opened last, as the back key does. */
    public static void closeAuthorPage() throws Exception {
        if (authorPage == null) return;
        authorPage.get().finish();
        authorPage.pause().stop().destroy();
        authorPage = null;
        ServerSetting.settle();
    }

    /** Taps the photo view and answers the image picker with a picture file (a 64x48 PNG) of that name. */
    public static void pickPhoto(Activity form, int view, String name) throws Exception {
        File f = new File(form.getCacheDir(), name);
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(64, 48, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        form.findViewById(view).performClick();
        Intent picker = null;
        for (Intent i; (i = shadowOf(form).getNextStartedActivity()) != null; ) picker = i;
        assertNotNull("no picker", picker);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }

    // ---- the screens the app started

    /** The next activity the app started, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent of the next started activity of that class (others are passed over); fails if none. */
    public static Intent next(Class<? extends Activity> type) {
        Intent i;
        while ((i = next()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /** Forgets the activities started so far. */
    public static void clearStarted() {
        while (next() != null) {
            // passed over
        }
    }

    /** The last started activity of that class since the last call (others are dropped), or null. */
    public static Intent started(Class<?> activity) {
        Intent found = null;
        for (Intent i; (i = next()) != null; ) {
            if (i.getComponent() != null && activity.getName().equals(i.getComponent().getClassName())) found = i;
        }
        return found;
    }

    /** The next started activity of that class (others are passed over), built and shown with the intent the app sent. */
    public static <A extends Activity> A startedNext(Class<A> type) throws Exception {
        Intent intent;
        do {
            intent = next();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertNotNull(type.getSimpleName() + " started", intent);
        return open(type, intent);
    }

    /** The next started activity, which must be of the given class, built and shown. */
    public static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = next();
        assertNotNull("nothing was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return open(type, intent);
    }

    /** The activity built and shown with that intent. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        ServerSetting.settle();
        return a;
    }

    /** The report pages a Report opens: picks the reason's row, writes the content and submits; returns the content page. */
    public static SingleActivity report(String reason, String content) throws Exception {
        SingleActivity reasons = startedNext(SingleActivity.class);
        TestViews.layout(reasons);
        TestViews.clickRow(reasons, reason);
        SingleActivity edit = startedNext(SingleActivity.class);
        ((EditText) edit.findViewById(R.id.tie_edit_report)).setText(content);
        edit.findViewById(R.id.tv_submit_report).performClick();
        ServerSetting.settle();
        return edit;
    }

    // ---- time (ServerSetting.settle lets answers arrive with the main looper's clock still)

    /** Lets answers from the server arrive and the main looper's clock run on by ms (faster than real time). */
    public static void run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ServerSetting.settle();
    }

    /** Lets timers on worker threads (they run in real time) fire for ms; the main looper's clock follows. */
    public static void realTime(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        ServerSetting.settle();
    }

    /** Lets answers arrive for at least ms of real time, the main looper's clock still. */
    public static void waitMs(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) ServerSetting.settle();
    }

    /**
     * The signed-in user's Wallet -> Record, on the tab of bill type (1 coins, 2 diamonds, 3 stars):
     * each bill row as the screen shows it, "title count", newest first (month rows left out).
     */
    public static List<String> records(int type) throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        realTime(1500);
        wallet.findViewById(R.id.tvNext).performClick();
        MyRecordActivity record = open(MyRecordActivity.class, next(MyRecordActivity.class));
        ((ViewPager) record.findViewById(R.id.viewPager)).setCurrentItem(type - 1);
        realTime(1500);
        List<String> rows = new ArrayList<>();
        for (androidx.fragment.app.Fragment f : record.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof MyBillFragment) || ((MyBillFragment) f).getType() != type) continue;
            RecyclerView list = ((MyBillFragment) f).getRecyclerView();
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                if (list.getAdapter().getItemViewType(i) != 0) continue;
                View row = TestViews.row(list, i);
                rows.add(((TextView) row.findViewById(R.id.tvTitle)).getText() + " " + ((TextView) row.findViewById(R.id.tvCount)).getText());
            }
        }
        return rows;
    }
}
