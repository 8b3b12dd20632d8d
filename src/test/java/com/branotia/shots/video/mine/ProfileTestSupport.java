package com.branotia.shots.video.mine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.branotia.shots.video.R;
import com.branotia.shots.video.ServerSetting;
import com.branotia.shots.video.module.login.activity.LoginActivity;
import com.branotia.stub.server.AppServer;
import com.quarenia.common.model.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Sign-in through LoginActivity and small view look-ups shared by the "me" profile tests. */
final class ProfileTestSupport {

    private ProfileTestSupport() {}

    /**
     * Signs in with a phone number and the SMS code the server sent, through LoginActivity (as a
     * user does). Returns the activity LoginActivity started afterwards (the onboarding screen for
     * a new user), or null.
     */
    static Intent signIn(AppServer server, String phone) throws Exception {
        System.setProperty("app.server.trace", "true");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ServerSetting.settle();
        login.findViewById(R.id.loginWithPhoneCustom).performClick();
        EditText input = login.findViewById(R.id.inputEdit);
        input.setText(phone);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        String code = server.smsCode(phone);
        assertNotNull(code);
        input.setText(code);
        login.findViewById(R.id.tvLand).performClick();
        ServerSetting.settle();
        assertTrue(UserModel.getInstance().isLogin());
        Intent first = null;
        for (Intent i; (i = next()) != null; ) {
            if (first == null) first = i;
        }
        return first;
    }

    /** The next activity the app started, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started activity, which must be of the given class, built and shown. */
    static <T extends Activity> T open(Class<T> type) throws Exception {
        Intent intent = next();
        assertNotNull("nothing was started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return open(type, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        ServerSetting.settle();
        return c.get();
    }

    /** The text of the latest toast, plain or with a custom view. */
    static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        List<String> texts = new ArrayList<>();
        if (t.getView() != null) texts(t.getView(), texts);
        return String.join(" ", texts);
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
        return out;
    }

    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The first view under root that shows exactly this text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static View withText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + a.getClass().getSimpleName() + ":\n" + dump(a.getWindow().getDecorView(), ""));
        return v;
    }

    /** Clicks the row that holds a view showing this text (its item view in a list). */
    static void clickRow(Activity a, String text) throws Exception {
        View v = withText(a, text);
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        (row.getParent() instanceof RecyclerView ? row : v).performClick();
        ServerSetting.settle();
    }

    /** The first view of a type under root. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                V v = find(g.getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Lays out a list so its rows exist (Robolectric does not draw). */
    static void layout(Activity a) throws Exception {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        ServerSetting.settle();
    }

    /** The view tree, one view a line: class, id, visibility, size, text. */
    static String dump(View v, String indent) {
        StringBuilder b = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                b.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (RuntimeException e) {
                b.append(" #").append(v.getId());
            }
        }
        b.append(v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        b.append(" ").append(v.getWidth()).append("x").append(v.getHeight());
        if (v instanceof TextView) b.append(" \"").append(((TextView) v).getText()).append('"');
        b.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) b.append(dump(g.getChildAt(i), indent + "  "));
        }
        return b.toString();
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
