package com.branotia.shots.video.mine;

import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

/** Small view lookups for the mine tests. */
final class MineViews {

    private MineViews() {}

    /** Lays a list out (Robolectric draws nothing) and returns the row at that position. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** A view of a shown dialog fragment. */
    static View inDialog(DialogFragment f, int id) {
        View v = f.getView() != null ? f.getView().findViewById(id) : null;
        if (v == null && f.getDialog() != null) v = f.getDialog().findViewById(id);
        assertNotNull("no view in dialog", v);
        return v;
    }

    /** The intent of the next activity of that class started since (others are passed over). */
    static Intent next(Activity from, Class<? extends Activity> type) {
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError("no " + type.getSimpleName() + " started");
    }

    /**
     * Lets the server's answers reach the main looper, and lets the screen's own clock run on
     * (frames, layout, posted work) while they come.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the activities started so far. */
    static void drain() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // passed over
        }
    }

    /** The first fragment of that class the screen holds (children included). */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type) {
        T f = find(a.getSupportFragmentManager(), type);
        assertNotNull("no " + type.getSimpleName(), f);
        return f;
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T c = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (c != null) return c;
        }
        return null;
    }

    /** Taps the photo and answers the image picker with a picture file. */
    static void pickPhoto(Activity form, int view, String name) throws Exception {
        File f = new File(form.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3, 4});
        }
        form.findViewById(view).performClick();
        Intent picker = null;
        for (Intent i; (i = shadowOf(form).getNextStartedActivity()) != null; ) picker = i;
        assertNotNull("no picker", picker);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(f.getAbsolutePath());
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
    }
}
