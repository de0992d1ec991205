/*
 * Builds MainActivity as a launch does, sends its frames to a display-sized BitmapSurfaceHolder
 * and waits out loading and the intro. Tests then reach onTouch through touch, tap and startRun,
 * and reach dialogs through Robolectric's shadows. nextFrame arms a countdown in volatile fields.
 * When it reaches zero, the drawing callback stores that frame's image and records. close() ends
 * the activity.
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * MainActivity as the launcher starts it, with the host's part of the surface (a Bitmap), taken to
 * the set-up screen; touches go to onTouch as the view hands them on.
 */
class TimerApp {
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    final MainActivity activity;
    final BitmapSurfaceHolder holder;
    /**
     * Frames still to finish before one is kept; set by the test thread, counted down by the frame
     * callback.
     */
    private volatile int framesWanted;
    private volatile Bitmap frame;
    private volatile List<String> frameTexts;
    private volatile List<Bitmap> frameImages;
    private volatile List<float[]> framePlaces;
    private volatile List<float[]> frameCircles;

    TimerApp() throws InterruptedException {
        this(activity -> { });
    }

    /** As the launcher starts it, with the host set up by beforeCreate first (e.g. its vibrator). */
    TimerApp(java.util.function.Consumer<MainActivity> beforeCreate) throws InterruptedException {
        // controller.get() is the activity before create(), so what is set here is in place when
        // onCreate runs.
        beforeCreate.accept(controller.get());
        activity = controller.create().get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        holder = new BitmapSurfaceHolder(metrics.widthPixels, metrics.heightPixels, bitmap -> {
            if (framesWanted > 0 && --framesWanted == 0) {
                // Read through holder(), because this lambda sits in holder's own initializer,
                // where Java rejects reading the final field before it is assigned.
                frameTexts = holder().texts;
                frameImages = holder().images;
                framePlaces = holder().places;
                frameCircles = holder().circles;
                // Copied so the returned image stays as this frame left it, even if the holder
                // draws later frames into the same bitmap.
                frame = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
        });
        activity.timerView.holder = holder;
        controller.start().postCreate(null).resume().visible();
        activity.workerThread.join(20000);
        waitFor(() -> !activity.introVisible);
    }

    private BitmapSurfaceHolder holder() {
        return holder;
    }

    /** Lets the main looper's clock and the app's threads run until the condition holds. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the looper clock 10 ms and sleeps 10 ms, for up to 1000 rounds (about
        // 10 s), then fails if the condition still doesn't hold.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The first frame begun after this call. */
    Bitmap nextFrame() throws InterruptedException {
        frame = null;
        // Two, not one: a frame already being drawn when this is called ends first and only counts
        // 2 down to 1, so the kept frame is the next one.
        framesWanted = 2;
        waitFor(() -> frame != null);
        return frame;
    }

    /** The text of the frame that nextFrame() last returned. */
    List<String> frameTexts() {
        return frameTexts;
    }

    /** The images of the frame that nextFrame() last returned, in the order drawn. */
    List<Bitmap> frameImages() {
        return frameImages;
    }

    /** Where the images of that frame were drawn: left, top, right, bottom. */
    List<float[]> framePlaces() {
        return framePlaces;
    }

    /** The circles of that frame: x, y, radius. */
    List<float[]> frameCircles() {
        return frameCircles;
    }

    void touch(int action, float x, float y) {
        // Down and event times and meta state are 0; the event skips view dispatch and is recycled
        // after onTouch returns.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        activity.onTouch(activity.timerView, event);
        event.recycle();
    }

    /** A tap at the centre of a control's rectangle. */
    void tap(float left, float top, float width, float height) {
        touch(MotionEvent.ACTION_DOWN, left + width / 2, top + height / 2);
        touch(MotionEvent.ACTION_UP, left + width / 2, top + height / 2);
        // Runs main-looper tasks already due without moving the clock, so reactions posted by the
        // tap happen before this returns.
        idle(0);
    }

    /** Sets slot 0's times and taps Start. */
    void startRun(int prepare, int rounds, int work, int rest, int coolDown) {
        // Sets only slot 0, the current slot after a first start.
        activity.prepareTimes[0] = prepare;
        activity.roundCounts[0] = rounds;
        activity.workTimes[0] = work;
        activity.restTimes[0] = rest;
        activity.coolDownTimes[0] = coolDown;
        tap(activity.startButtonX, activity.startButtonY, activity.startButtonWidth, activity.startButtonHeight);
    }

    /** Taps a control that opens a dialog; returns the dialog, showing. */
    AlertDialog openDialog(float left, float top, float width, float height) {
        tap(left, top, width, height);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Presses one of a dialog's buttons and lets the main looper run. */
    void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle(0);
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void close() {
        controller.pause().stop().destroy();
    }
}
