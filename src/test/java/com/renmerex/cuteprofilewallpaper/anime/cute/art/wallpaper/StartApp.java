/*
 * Launches the app the way a launcher does and waits until the gallery grid's last attached cell
 * has a thumbnail. It then prints the Application class, the title and the thumbnail count, and
 * saves a PNG of the whole window.
 */
package com.renmerex.cuteprofilewallpaper.anime.cute.art.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: runs the app under Robolectric as a device does, with the
 * Application and the launcher activity that the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent resolved from the manifest gives the activity class name. Loading it
        // by reflection means the test names no activity directly.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Waiting for the last attached cell's drawable ensures the asynchronously loaded images
        // are in place before counting and drawing.
        GalleryTest.idleUntil(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.thumbnail)).getDrawable() != null);
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails: " + grid.getChildCount());
        View window = activity.getWindow().getDecorView();
        // Draws the decor view into a bitmap of its laid-out size. The PNG path is relative to the
        // working directory, and FileOutputStream throws if the target directory is absent.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
