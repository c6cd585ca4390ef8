/*
 * Each boot starts from the launch intent and loops: it launches the named activity, then steps
 * the main looper 100 ms of virtual time at a time, up to 200 steps, until that activity starts
 * another, which becomes the next to launch. Before leaving a screen it saves a picture of it. On
 * the intro screen, found by its start button, it turns to the last page at step 10 and taps the
 * button. The loop ends at MainActivity after a final picture. The two boots run one after the
 * other in a single test and share the shots counter, so file numbers follow the order of all
 * screens.
 */
package com.belviren.recipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belviren.recipe.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test suite): starts the server stand-in on
 * 127.0.0.1, launches the manifest's launcher activity in Robolectric, follows the activities it
 * starts until MainActivity, on a first and on a later boot, and writes a PNG of each screen under
 * target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    /**
     * Bumped before each picture, numbering files 1, 2, 3 and on across both boots so they sort in
     * the order taken.
     */
    private int shots;

    @Test
    public void start() throws IOException {
        boot("first boot");
        boot("later boot");
    }

    private void boot(String name) throws IOException {
        System.out.println("== " + name);
        Context context = RuntimeEnvironment.getApplication();
        Intent next = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (next != null) {
            Activity activity = launch(activityClass(next), next);
            System.out.println("activity: " + activity.getClass().getName());
            // Cleared so the outer loop stops unless this activity starts another.
            next = null;
            // 200 steps of 100 ms give each screen up to 20 seconds of virtual time to move on.
            for (int step = 0; step < 200 && next == null; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View start = activity.findViewById(R.id.splase_start_btn);
                // Step 10 is one second in; a non-null start marks the intro screen.
                if (step == 10 && start != null) {
                    //介绍页：翻到最后一页，点“立即体验”
                    ViewPager pager = activity.findViewById(R.id.splase_viewpager);
                    // Passing false jumps without the page animation, and the idle below lets the
                    // button's visibility change settle before the picture.
                    pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                    shadowOf(Looper.getMainLooper()).idle();
                    shot(activity);
                    start.performClick();
                }
                next = shadowOf(activity).getNextStartedActivity();
                // A screen is pictured just as it starts the next one; the intro is left out here
                // since it was pictured before the tap.
                if (next != null && start == null) {
                    shot(activity);
                }
                // A short real pause per step gives work on other threads, such as network
                // answers, time to arrive, since virtual time does not wait for them.
                sleep();
            }
            // MainActivity ends the run, but only after the inner loop has used all its 200 steps,
            // unless it started something first.
            if (activity instanceof MainActivity) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                shot(activity);
                return;
            }
        }
        // Reached when a screen other than MainActivity starts nothing within its 200 steps, or
        // when there is no launch intent.
        throw new IllegalStateException(name + " did not reach MainActivity");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void shot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view is drawn at its laid-out size; native graphics mode makes the pixels real
        // rather than blank.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shots) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
