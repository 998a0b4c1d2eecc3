/*
 * Runs GameActivity's start under Robolectric with native graphics and records what it shows.
 * After setup it moves the main looper past the launch splash, then measures and lays out the
 * decor view at the display size. It prints the view tree with ids, sizes and visibility, and
 * writes the drawn screen to a PNG file, printing its path and size.
 */
package com.game.BallBlast;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start (mvn -q -Pstart test), not a test: Robolectric runs the manifest's Application,
 * then the launcher activity through create, start and resume; this prints the activity and its
 * view tree and draws the screen into target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        System.out.println("Activity: " + activity + " (resumed)");
        // past the launch splash, to the game screen
        ShadowLooper.idleMainLooper(UnitySplashSDK.SHOW_MILLIS, TimeUnit.MILLISECONDS);
        View decor = activity.getWindow().getDecorView();

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Exact specs at the display size give every view a real width and height before the tree
        // is printed and drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        print(decor, "");
        // ARGB_8888 at full screen size, so the drawn decor view fills the whole bitmap.
        Bitmap screen = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect on the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getAbsolutePath() + " (" + metrics.widthPixels + "x" + metrics.heightPixels + ")");
    }

    private static void print(View view, String indent) {
        // A view without an id gets no id part in its line.
        String id = view.getId() == View.NO_ID ? "" : " #" + idName(view);
        System.out.println(indent + view.getClass().getName() + id + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (not visible)"));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first: each level down is indented two more spaces.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
