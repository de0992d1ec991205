/*
 * Drives whole timer runs through TimerApp, which builds MainActivity and lets a test start a run,
 * draw frames, tap rectangles and idle the main looper. The private helpers turn the activity's
 * button fields into taps, and read either the drawn stage label or the window's keep-screen-on
 * flag. Each test then checks the screen's output and the activity's public fields. While paused,
 * endTimes[0] holds the elapsed milliseconds; while running, the tests read the elapsed time as
 * endTimes[0] + now - startTimes[0].
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.WindowManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

/** A run from Start, pause and the stage steps, reset and Back, leaving mid-run. */
@RunWith(RobolectricTestRunner.class)
public class RunWorkoutTest {
    /**
     * shown() picks the first frame text found in this list, so the order of the frame's texts
     * decides the match, not the order here.
     */
    private static final List<String> STAGES = List.of("Prepare ...", "Work", "Rest", "Cool Down", "Complete!");
    private TimerApp app;
    private MainActivity a;

    @After
    public void close() {
        app.close();
    }

    /**
     * Builds a fresh app and starts a run from the given seconds per stage and the number of
     * rounds; a.phase reads 1 once it returns.
     */
    private void start(int prepare, int rounds, int work, int rest, int coolDown) throws Exception {
        app = new TimerApp();
        a = app.activity;
        app.startRun(prepare, rounds, work, rest, coolDown);
    }

    /** The stage label of the next frame, with the round's name in work. */
    private String shown() throws Exception {
        app.nextFrame();
        List<String> texts = app.frameTexts();
        String stage = texts.stream().filter(STAGES::contains).findFirst().orElse("");
        // In work the round's name is taken from the frame's second text, so round one's work
        // frame reads "Work Squats".
        return stage.equals("Work") ? stage + " " + texts.get(1) : stage;
    }

    private boolean screenKeptOn() {
        // idle(0) lets posted main-thread work run first, so the flag reflects the last pause,
        // resume or end.
        app.idle(0);
        return (a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /**
     * The same button pauses a running timer and resumes a paused one, as the later steps show.
     */
    private void tapPause() {
        app.tap(a.pauseButtonX, a.pauseButtonY, a.pauseButtonWidth, a.pauseButtonHeight);
    }

    private void tapForward() {
        app.tap(a.skipButtonX, a.skipButtonY, a.skipButtonWidth, a.skipButtonHeight);
    }

    private void tapBack() {
        app.tap(a.backButtonX, a.backButtonY, a.backSize, a.backHeight);
    }

    /** Prepare, each round's work and rest, cool down, complete, with the screen kept on. */
    @Test
    public void workoutRunsThroughItsStages() throws Exception {
        // One second each for prepare, work, rest and cool down, with two rounds, makes 1 + 2 × (1
        // + 1) + 1 = 6 seconds of real time.
        start(1, 2, 1, 1, 1);
        a.roundNames[0][0] = "Squats";
        a.roundNames[0][1] = "Lunges";
        assertEquals(1, a.phase);
        assertTrue(screenKeptOn());
        List<String> seen = new ArrayList<>();
        // Frames are drawn again and again as the timer runs; a stage is recorded only when it
        // differs from the last one seen, so many frames of one stage count once.
        while (!seen.contains("Complete!")) {
            String stage = shown();
            if (seen.isEmpty() || !seen.get(seen.size() - 1).equals(stage)) {
                seen.add(stage);
            }
        }
        assertEquals(List.of("Prepare ...", "Work Squats", "Rest", "Work Lunges", "Rest", "Cool Down", "Complete!"),
                seen);
        // The flags change a little after Complete! is first drawn, so the test waits for both
        // instead of asserting them at once.
        app.waitFor(() -> a.workoutComplete && !screenKeptOn());
    }

    /** What the running screen shows in work: round names, seconds and tenths, time left. */
    @Test
    public void runningScreenShowsRoundSecondsAndTimeRemaining() throws Exception {
        // Two rounds of 30 s work and 10 s rest, with a rest after each round, make 80 s in all;
        // pausing at once lets the test set the elapsed time directly.
        start(0, 2, 30, 10, 0);
        a.roundNames[0][0] = "Squats";
        a.roundNames[0][1] = "Lunges";
        tapPause();
        // 12.5 s elapsed leaves 80 − 12.5 = 67.5 s, shown rounded up as 1 min 8 seconds, and 30 −
        // 12.5 = 17.5 s of the first work stage.
        a.endTimes[0] = 12500;
        app.nextFrame();
        List<String> texts = app.frameTexts();
        assertTrue(texts.contains("Work"));
        assertTrue(texts.contains("Squats"));
        assertTrue(texts.contains("Time remaining = 1 min 8 seconds"));
        // 17.5 s left of work: whole seconds drawn from the right (7, then 1), then the tenths.
        List<Bitmap> images = app.frameImages();
        int units = images.indexOf(a.largeDigit7);
        assertTrue(units >= 0);
        assertEquals(List.of(a.largeDigit7, a.largeDigit1, a.smallDigit5), images.subList(units, units + 3));
    }

    /** Pause freezes the time; forward and back step between stage starts while paused. */
    @Test
    public void pauseFreezesTimeAndStepsMoveBetweenStages() throws Exception {
        // Stages start at 0 s (prepare), 2 and 7 s (work), 5 and 10 s (rest) and 12 s (cool down);
        // the run ends at 14 s.
        start(2, 2, 3, 2, 2);
        ShadowSoundPool sounds = shadowOf(a.soundPool);
        // Into the middle of round 2's work (7 s to 10 s).
        app.waitFor(() -> a.endTimes[0] + System.currentTimeMillis() - a.startTimes[0] > 8000);
        tapPause();
        assertTrue(a.timerPaused);
        assertFalse(screenKeptOn());
        long stored = a.endTimes[0];
        assertTrue(stored > 8000 && stored < 10000);
        String frozen = shown();
        Thread.sleep(1100);
        assertEquals(stored, a.endTimes[0]);
        assertEquals(frozen, shown());
        // Paused just past 8 s, a little under 6 of the 14 s remain, drawn rounded up as 6
        // seconds.
        assertTrue(app.frameTexts().contains("Time remaining = 6 seconds"));

        // From the middle of round 2's work, forward goes to the next stage start (rest at 10 s),
        // and each back goes to the previous start: 7, 5, 2, then 0 s.
        tapForward();
        assertEquals(10000, a.endTimes[0]);
        assertEquals("Rest", shown());
        tapBack();
        assertEquals(7000, a.endTimes[0]);
        tapBack();
        assertEquals(5000, a.endTimes[0]);
        tapBack();
        tapBack();
        assertEquals(0, a.endTimes[0]);
        sounds.clearPlayed();
        // At 0 s there is no earlier stage, so back leaves the time and plays the error sound.
        tapBack();
        assertEquals(0, a.endTimes[0]);
        assertTrue(sounds.wasResourcePlayed(R.raw.smash2));

        // Held forward: one step on touch, one after 500 ms, then one every 150 ms.
        float x = a.skipButtonX + a.skipButtonWidth / 2;
        float y = a.skipButtonY + a.skipButtonHeight / 2;
        app.touch(MotionEvent.ACTION_DOWN, x, y);
        // Held for 650 ms, the steps fall at 0, 500 and 650 ms, taking 0 s to 2, 5 and 7 s; once
        // the finger lifts, no further step comes.
        app.idle(650);
        app.touch(MotionEvent.ACTION_UP, x, y);
        app.idle(1000);
        assertEquals(7000, a.endTimes[0]);
        // Three taps reach 10, 12 and 14 s, the end of the run; one more forward stays at 14 s
        // with the error sound.
        tapForward();
        tapForward();
        tapForward();
        assertEquals(14000, a.endTimes[0]);
        sounds.clearPlayed();
        tapForward();
        assertEquals(14000, a.endTimes[0]);
        assertTrue(sounds.wasResourcePlayed(R.raw.smash2));

        // Resumed from round 1's rest, then paused again: back goes to the start of that stage first.
        tapBack();
        tapBack();
        tapBack();
        tapBack();
        assertEquals(5000, a.endTimes[0]);
        // The first tap resumes, so time runs past 5 s; the second pauses about 300 ms into that
        // rest.
        tapPause();
        assertTrue(screenKeptOn());
        Thread.sleep(300);
        tapPause();
        assertTrue(a.endTimes[0] > 5000);
        // Mid-stage, back first returns to the start of the current stage (5 s), and only then to
        // the stage before (2 s).
        tapBack();
        assertEquals(5000, a.endTimes[0]);
        tapBack();
        assertEquals(2000, a.endTimes[0]);
    }

    /** Reset only when paused or complete; Back returns to set-up, then closes the app. */
    @Test
    public void resetAndBackReturnToSetUp() throws Exception {
        start(5, 1, 5, 5, 5);
        // Reset is ignored while running, so the phase stays 1; after pausing, reset returns to
        // set-up, phase 0.
        app.tap(a.resetX, a.resetY, a.resetSize, a.resetHeight);
        assertEquals(1, a.phase);
        tapPause();
        app.tap(a.resetX, a.resetY, a.resetSize, a.resetHeight);
        assertEquals(0, a.phase);
        assertFalse(screenKeptOn());

        app.tap(a.startButtonX, a.startButtonY, a.startButtonWidth, a.startButtonHeight);
        assertEquals(1, a.phase);
        shadowOf(a.soundPool).clearPlayed();
        // On the running screen Back returns to set-up with a click and keeps the activity; a
        // second Back, from set-up, finishes it.
        a.onBackPressed();
        assertEquals(0, a.phase);
        assertFalse(screenKeptOn());
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(R.raw.clcik));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** A run goes on in the background; onDestroy stops the timer thread. */
    @Test
    public void leavingMidRunKeepsTheRunGoing() throws Exception {
        // One 60 s work stage; pausing the controller sends the activity to the background while
        // the timer thread keeps going.
        start(0, 1, 60, 0, 0);
        app.controller.pause();
        assertTrue(a.running && a.timerThread.isAlive());
        Thread.sleep(1200);
        app.controller.resume();
        assertTrue(a.running && a.timerThread.isAlive());
        app.nextFrame();
        // After at least 1.2 s in the background, 58 or 59 s are left, so the remaining time kept
        // counting.
        assertTrue(app.frameTexts().stream().anyMatch(t -> t.matches("Time remaining = 5[0-9] seconds")));
        // Destroying the activity must clear the running flag and end the thread.
        app.controller.pause().stop().destroy();
        assertFalse(a.running || a.timerThread.isAlive());
        // The destroyed app is replaced by a fresh one, so close() in @After acts on a live
        // instance.
        app = new TimerApp();
        app.controller.pause();
    }

    /** In the background, the timer thread stops 5 s after the run's end. */
    @Test
    public void backgroundTimerStopsAfterTheEnd() throws Exception {
        // Only a 1 s prepare, so the run ends at 1 s; at 5 s the thread still lives, and, stopping
        // 5 s after the end, it must be gone within the 3 s join.
        start(1, 0, 0, 0, 0);
        app.controller.pause();
        Thread.sleep(5000);
        assertTrue(a.timerThread.isAlive());
        a.timerThread.join(3000);
        assertFalse(a.running || a.timerThread.isAlive());
    }

    /** A second launcher start in a task that already has the app closes the duplicate. */
    @Test
    public void secondLauncherStartClosesTheDuplicate() throws Exception {
        app = new TimerApp();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class, launcher);
        // Marking the new activity as not the task root makes create() meet the duplicate case;
        // the activity finishes without building its timer view.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        assertEquals(null, second.get().timerView);
    }

    /** The stage arithmetic: zero-length stages are skipped. */
    @Test
    public void stageStepsSkipEmptyStages() throws Exception {
        // Three 4 s work stages and no prepare, rest or cool down: forward goes 0 → 4 → 8 → 12 s,
        // and at 12 s, the end, it stays put.
        start(0, 3, 4, 0, 0);
        tapPause();
        assertEquals(4, a.stageCount);
        tapForward();
        assertEquals(4000, a.endTimes[0]);
        tapForward();
        tapForward();
        assertEquals(12000, a.endTimes[0]);
        tapForward();
        assertEquals(12000, a.endTimes[0]);
    }
}
