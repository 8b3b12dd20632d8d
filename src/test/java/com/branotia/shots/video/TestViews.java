package com.branotia.shots.video;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the tests of every part look up on a screen: texts, views, list rows, fragments, dialogs, toasts. */
public final class TestViews {

    private TestViews() {}

    // ---- texts

    /** The texts of the shown TextViews under a view, in layout order. */
    public static List<String> texts(View root) {
        return texts(root, new ArrayList<>());
    }

    /** The same, added to out. */
    public static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
        return out;
    }

    /** The texts shown on the activity's window. */
    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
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

    /** The first view on the activity's window that shows exactly this text; fails (with the view tree) if none. */
    public static View withText(Activity a, String text) {
        View v = withText(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + a.getClass().getSimpleName() + ":\n" + dump(a.getWindow().getDecorView(), ""));
        return v;
    }

    /** The list item (a direct child of a RecyclerView) that shows this text (alone or before two spaces), or null. */
    public static View itemWithText(View root, String text) {
        if (root instanceof TextView && (text.contentEquals(((TextView) root).getText())
                || ((TextView) root).getText().toString().startsWith(text + "  "))) {
            View v = root;
            while (v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v.getParent() instanceof RecyclerView ? v : null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = itemWithText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the row that holds a view showing this text (its item view in a list, else the view). */
    public static void clickRow(Activity a, String text) throws Exception {
        View v = withText(a, text);
        View row = v;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        (row.getParent() instanceof RecyclerView ? row : v).performClick();
        ServerSetting.settle();
    }

    /** The first view of a type under root, or null. */
    public static <V extends View> V find(View root, Class<V> type) {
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

    /** The view tree, one view a line: class, id, visibility, size, text. */
    public static String dump(View v, String indent) {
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

    // ---- layout and lists (Robolectric draws nothing)

    /** Lays the activity's window out at phone size (1080x1920), so lists bind their rows. */
    public static void layout(Activity a) throws InterruptedException {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        ServerSetting.settle();
    }

    /** Measures and lays out a list that has no window pass yet, so its rows exist. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Lays a list out (up to 4000 high) and returns the row at that position; fails if none. */
    public static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** Taps the list row at position (laying the list out first if the row does not exist yet). */
    public static void clickItem(RecyclerView list, int position) {
        if (list.findViewHolderForAdapterPosition(position) == null) layOut(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    // ---- fragments and dialogs

    /** The first fragment of that type the activity holds (child fragments included), or null. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type, false);
    }

    /** The same, which must be there. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T f = find(activity, type);
        assertNotNull("no " + type.getSimpleName(), f);
        return f;
    }

    /** The first fragment of that type that is resumed (shown), looking through child managers, or null. */
    public static <T extends Fragment> T findShown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type, true);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type, boolean shown) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f) && (!shown || f.isResumed())) return type.cast(f);
            if (f.isAdded()) {
                T inner = find(f.getChildFragmentManager(), type, shown);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The view with that id inside any shown fragment (dialogs included, the newest first); fails if none. */
    public static View find(FragmentActivity activity, int id) {
        View v = find(activity.getSupportFragmentManager(), id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id) + " on screen", v);
        return v;
    }

    private static View find(FragmentManager fm, int id) {
        List<Fragment> all = new ArrayList<>(fm.getFragments());
        Collections.reverse(all); // the newest (top) dialog first
        for (Fragment f : all) {
            View root = f.getView();
            if (root != null) {
                View v = root.findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            View inner = find(f.getChildFragmentManager(), id);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The view of a dialog fragment shown under a tag. */
    public static View dialogView(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, f);
        return f.getView();
    }

    /** A view of a shown dialog fragment (its view or its dialog's window); fails if none. */
    public static View inDialog(DialogFragment f, int id) {
        View v = f.getView() != null ? f.getView().findViewById(id) : null;
        if (v == null && f.getDialog() != null) v = f.getDialog().findViewById(id);
        assertNotNull("no view in dialog", v);
        return v;
    }

    /** The latest dialog shown (not a fragment), or null. */
    public static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest toast, plain or with a custom view, or null. */
    public static String lastToast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        List<String> texts = new ArrayList<>();
        if (t.getView() != null) texts(t.getView(), texts);
        return String.join(" ", texts);
    }
}
