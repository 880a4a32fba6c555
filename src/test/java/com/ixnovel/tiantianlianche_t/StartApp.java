/*
 * Resolves the launcher activity through the package manager, loads its class by name and starts
 * it, then lets the main looper run three seconds of delayed tasks. It then starts whatever
 * activity the splash asked for. The result is reported two ways: a depth-first print of the
 * visible texts and a PNG of the whole decor view.
 */
package com.ixnovel.tiantianlianche_t;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (not a test; README): launches the manifest's launcher activity under
 * Robolectric as a phone would, lets the splash run its delay, opens the screen it leads to, then
 * prints that screen (activity and visible texts) and writes a PNG of it to target/start-screen.png.
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Takes the first activity the query matches; with no match, get(0) throws.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        Activity splash = start(Activity.class.getClassLoader()
                .loadClass(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
        // Main-looper tasks due within three seconds run here, so the splash's start of the next
        // screen must fall inside that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted(splash);
        Activity screen = start(Activity.class.getClassLoader()
                .loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        shadowOf(getMainLooper()).idle();

        System.out.println("Screen: " + screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // createBitmap throws for a zero width or height, so the decor view must already be
        // measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory; the target folder must already
        // exist for the stream to open.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with their subtree, and empty TextViews
        // print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
