/*
 * Runs MainActivity in Robolectric with a BitmapSurfaceHolder set on its timer view, so each frame
 * the view posts lands in one bitmap and reaches the listener here. The listener writes the
 * loading-ring frame once 200 ms of real time have passed while introVisible is true. It writes
 * the set-up frame, and keeps its drawn text, on the third frame after introVisible turns false.
 * The looper is then advanced, the activity torn down and the results printed.
 */
package com.ralvalor.tabatatimer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;

/**
 * Starts the app in Robolectric, its host here, through create, start and resume, and keeps it
 * going for a few seconds of clock. Robolectric's SurfaceView gives no surface, so this does the
 * host's part: TimerView draws on a Bitmap, the set-up screen's text is printed, and the loading
 * ring and the set-up screen are written to PNG files under target/ where Robolectric's NATIVE
 * graphics load (x86_64 Linux; the start profile picks them there): mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    /**
     * Null until its frame is written; the listener's null checks mean each file is written at
     * most once.
     */
    private File loading;
    private File setUp;
    /**
     * Counted only while the intro is gone and no set-up frame is kept, because of the
     * short-circuit before it; the third such frame is written, so frames 1 and 2 are skipped.
     */
    private int setUpFrames;
    private java.util.List<String> setUpText;

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        long begin = System.currentTimeMillis();
        // A one-element array lets the listener, built as an argument to the holder's own
        // constructor, read the holder's texts later on.
        BitmapSurfaceHolder[] holder = new BitmapSurfaceHolder[1];
        holder[0] = new BitmapSurfaceHolder(metrics.widthPixels, metrics.heightPixels,
                frame -> {
                    if (activity.introVisible && loading == null
                            && System.currentTimeMillis() - begin >= 200) {
                        loading = write(frame, "start-loading.png");
                    } else if (!activity.introVisible && setUp == null && ++setUpFrames > 2) {
                        setUp = write(frame, "start-setup.png");
                        setUpText = holder[0].texts;
                    }
                });
        activity.timerView.holder = holder[0];
        controller.start().postCreate(null).resume().visible();
        // Forty steps of 100 ms give 4 s of looper clock; each real 50 ms sleep lets work off the
        // main thread catch up and moves the real clock that the 200 ms check uses.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        controller.pause().stop().destroy();
        System.out.println("set-up screen text: " + setUpText);
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            System.out.println("loading ring: " + loading);
            System.out.println("set-up screen: " + setUp);
        }
    }

    /**
     * Writes a full-quality PNG under target/ in the working directory, which must already exist;
     * any failure is rethrown unchecked so the test fails.
     */
    private static File write(Bitmap frame, String name) {
        File file = new File("target", name).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return file;
    }
}
