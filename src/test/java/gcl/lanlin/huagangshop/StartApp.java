/*
 * Walks the app as a user would, using the real launcher from the manifest. It runs the splash,
 * its agreement dialog, the main screen and three of its tabs. After each step it waits, then
 * draws the window's decor view into a PNG under target/screens.
 */
package gcl.lanlin.huagangshop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric against the backend stand-in, from the manifest's launcher
 * activity through the agreement dialog to the main screen, and saves a screenshot of each screen
 * under target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // The activity class is read from the manifest's launcher intent, so this follows whatever
        // the manifest declares.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Advances the clock 1600 ms, by which time the splash has shown its agreement dialog.
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        Dialog agreement = ShadowDialog.getLatestDialog();
        save(splash.getWindow().getDecorView(), "1-splash");
        save(agreement.getWindow().getDecorView(), "2-agreement");

        // The agree button starts the next activity, which is built from the queued intent.
        agreement.findViewById(R.id.tv_sure).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        Backend.await();
        save(main.getWindow().getDecorView(), "3-home");
        for (int tab : new int[]{R.id.rb_spot, R.id.rb_shop, R.id.rb_mine}) {
            main.findViewById(tab).performClick();
            Backend.await();
            // Names the files after the tab ids' entry names, such as 4-rb_spot.
            save(main.getWindow().getDecorView(), "4-" + main.getResources().getResourceEntryName(tab));
        }
    }

    private static void save(View view, String name) throws Exception {
        // Runs due main-looper work first, so the view is laid out and drawn current.
        ShadowLooper.idleMainLooper();
        // Math.max(1, …) is needed because Bitmap.createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
