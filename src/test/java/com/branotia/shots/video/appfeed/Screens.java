package com.branotia.shots.video.appfeed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/** Finds the fragments the app put on screen, through the fragment managers. */
final class Screens {

    private Screens() {}

    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    static java.util.List<String> texts(android.view.View v) {
        java.util.List<String> out = new java.util.ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(android.view.View v, java.util.List<String> out) {
        if (v.getVisibility() != android.view.View.VISIBLE) return;
        if (v instanceof android.widget.TextView) out.add(((android.widget.TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** The next started activity of that class, built and shown with the intent the app sent. */
    static <A extends android.app.Activity> A startedNext(Class<A> type) throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent intent;
        do {
            intent = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        org.junit.Assert.assertNotNull(type.getSimpleName() + " started", intent);
        A a = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        com.branotia.shots.video.ServerSetting.settle();
        return a;
    }

    /** Lays the activity's window out at phone size, so lists bind their rows. */
    static void layout(android.app.Activity a) throws InterruptedException {
        android.view.View d = a.getWindow().getDecorView();
        d.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 1080, 1920);
        com.branotia.shots.video.ServerSetting.settle();
    }

    /** The first fragment of that type that is resumed (shown), looking through child managers. */
    static <T extends Fragment> T findShown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type, true);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        return find(fm, type, false);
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
}
