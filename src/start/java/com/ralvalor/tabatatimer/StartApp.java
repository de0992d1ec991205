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

/**
 * Starts the app in Robolectric, its host here, through create, start and resume, and keeps it
 * going for a few seconds of clock. Robolectric's SurfaceView gives no surface, so this does the
 * host's part: TimerView draws on a Bitmap, and the loading ring and the set-up screen are written
 * to PNG files under target/. Real pixels need NATIVE graphics (x86_64 Linux): mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {
    private File loading;
    private File setUp;
    private int setUpFrames;

    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.create().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        long begin = System.currentTimeMillis();
        activity.timerView.holder = new BitmapSurfaceHolder(metrics.widthPixels, metrics.heightPixels,
                frame -> {
                    if (activity.overlayVisible && loading == null
                            && System.currentTimeMillis() - begin >= 500) {
                        loading = write(frame, "start-loading.png");
                    } else if (!activity.overlayVisible && setUp == null && ++setUpFrames > 2) {
                        setUp = write(frame, "start-setup.png");
                    }
                });
        controller.start().postCreate(null).resume().visible();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        controller.pause().stop().destroy();
        System.out.println("loading ring: " + loading);
        System.out.println("set-up screen: " + setUp);
    }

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
