/*
 * Drives the app under Robolectric from its first screen through up to five Activities, each
 * started by the one before, and acts as a first-time user on each. For every screen it prints the
 * class and the visible texts, then writes a PNG. Each write reuses one output file, so the file
 * ends up holding the last screen that did not finish. The replacement server is started first and
 * stopped in finally, whether the walk ends normally or by an exception. ServerSetting.settle is
 * called after each launch, click and permission result, before the screen is read.
 */
package com.branotia.shots.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branotia.stub.server.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start harness, not a unit test (the name keeps it out of surefire's default includes).
 * Starts the server replacement, points the app at it, launches the manifest's launcher Activity
 * (or -Dactivity=fully.qualified.Name), follows each Activity it starts, prints the texts on each
 * screen and saves the last one as a PNG (-Dscreenshot=..., default target/screenshot.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreenshot {

    @Test
    @SuppressWarnings("unchecked")
    public void launchAndCapture() throws Exception {
        AppServer server = ServerSetting.startAndPoint();
        System.out.println("server replacement at " + server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // When the activity property is set, it replaces the launcher class but keeps the launcher
        // intent's other contents.
        String name = System.getProperty("activity", intent.getComponent().getClassName());
        intent.setClassName(app, name);
        List<ActivityController<? extends Activity>> opened = new ArrayList<>();
        try {
            // Stops after five screens or when no further Activity was started, so a screen that
            // keeps opening another can't loop forever.
            for (int hop = 0; intent != null && hop < 5; hop++) {
                Class<? extends Activity> type;
                try {
                    // Loaded by name so the next screen can be any class the intent names; the
                    // unchecked cast assumes it is an Activity.
                    type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                } catch (ClassNotFoundException e) {
                    System.out.println("could not start " + intent.getComponent().getClassName()
                            + ": the class is not built (it waits in pending/, see README)");
                    // Rethrown so the run fails, while finally still stops the server.
                    throw e;
                }
                // setup() drives the Activity through create, start and resume and makes it
                // visible, so its views are laid out before they are read and drawn.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
                opened.add(c);
                ServerSetting.settle();
                Activity shown = c.get();
                // Done before printing, so the texts show the screen after the dialog was accepted
                // and the permissions granted.
                answerAsAFirstStart(shown);
                System.out.println("== " + type.getName() + (shown.isFinishing() ? " (finished)" : ""));
                System.out.println("texts: " + texts(shown.getWindow().getDecorView()));
                // A finishing screen is not drawn, so the PNG keeps the last screen that stayed
                // open.
                if (!shown.isFinishing()) {
                    save(shown);
                }
                // Takes the next Activity start recorded by the application and consumes it, so
                // each start is followed once.
                intent = shadowOf(app).getNextStartedActivity();
                // Permission requests also appear as started intents; they are skipped because
                // answerAsAFirstStart has already answered them.
                while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                    intent = shadowOf(app).getNextStartedActivity(); // the system's permission screen
                }
            }
        } finally {
            server.stop();
        }
    }

    /**
     * What a user starting the app for the first time does: accepts the consent dialog (its "yes"
     * button) and grants the permissions the screen asks for. Both are printed.
     */
    private static void answerAsAFirstStart(Activity shown) throws Exception {
        // Only the most recent dialog is answered; if a screen shows two, the earlier one is left
        // open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog texts: " + texts(dialog.getWindow().getDecorView()));
            View yes = dialog.findViewById(R.id.yes);
            // When the dialog has no view with this id, it stays open and only its texts are
            // printed.
            if (yes != null) {
                System.out.println("dialog: yes");
                yes.performClick();
                ServerSetting.settle();
            }
        }
        ShadowActivity.PermissionsRequest request = shadowOf(shown).getLastRequestedPermission();
        // Only the last request is answered. Every permission in it is reported as granted, both
        // to the shadow application and to the Activity's result callback, as the system would
        // deliver them after a user allows them all.
        if (request != null) {
            System.out.println("permissions asked and granted: " + Arrays.toString(request.requestedPermissions));
            shadowOf(shown.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            shown.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            ServerSetting.settle();
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Invisible and gone views are skipped together with their whole subtree, so hidden text
        // is not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Texts are collected depth-first in child order, so they come out in view-tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // At least 1×1, because Bitmap.createBitmap rejects a zero width or height, which is what
        // a view that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Each call overwrites the same file.
        File out = new File(System.getProperty("screenshot", "target/screenshot.png"));
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("saved " + decor.getWidth() + "x" + decor.getHeight() + " to " + out.getAbsolutePath());
    }
}
