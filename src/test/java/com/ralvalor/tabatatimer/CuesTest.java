/*
 * Runs short workouts and turns every sound, spoken line and vibration into a list of cues stamped
 * with the run's second, then compares it with the sequence expected for the settings. open builds
 * the app with or without a vibrator, puts a PulseCounter in as the activity's vibrator and, when
 * asked, makes speech ready by calling the engine's init listener with success. watch polls the
 * sound pool's playbacks, the spoken text and the pulses every 5 ms while the timer runs on its
 * own thread. It stops once the whole run plus 1.5 s has passed.
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;

/** Speech, sounds and vibration through a run, as the settings ask for them. */
@RunWith(RobolectricTestRunner.class)
public class CuesTest {
    private TimerApp app;
    private MainActivity a;
    private PulseCounter pulses;

    @After
    public void close() {
        app.close();
    }

    /**
     * hasVibrator is set on the shadow of the system vibrator service; the activity's own vibrator
     * field is then replaced by a PulseCounter so each pulse is recorded.
     */
    private void open(boolean speechReady, boolean hasVibrator) throws Exception {
        app = new TimerApp(activity -> shadowOf((android.os.Vibrator) activity.getSystemService(
                android.content.Context.VIBRATOR_SERVICE)).setHasVibrator(hasVibrator));
        a = app.activity;
        pulses = new PulseCounter();
        a.vibrator = pulses;
        if (speechReady) {
            ShadowTextToSpeech.addLanguageAvailability(Locale.US);
            // Waits for the activity to create its engine, then reports a successful init by hand;
            // without this speech is never ready, as soundsStandInForSpeechUntilItIsReady relies
            // on.
            app.waitFor(() -> a.textToSpeech != null);
            shadowOf(a.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
    }

    /** Runs slot 0 from Start to its end, noting each cue with the second it came in. */
    private List<String> run(int prepare, int rounds, int work, int rest, int coolDown) throws Exception {
        app.startRun(prepare, rounds, work, rest, coolDown);
        return watch();
    }

    private List<String> watch() throws Exception {
        int s = a.currentSlot;
        // The run's length in ms plus 1.5 s for the final cues, e.g. prepare 2, cool down 2 and 2
        // rounds of 2 + 2 give (2 + 2 + 2 x 4) x 1000 + 1500 = 13500.
        long end = (a.prepareTimes[s] + a.coolDownTimes[s] + a.roundCounts[s] * (a.workTimes[s] + a.restTimes[s]))
                * 1000L + 1500;
        ShadowSoundPool sounds = shadowOf(a.soundPool);
        // samples and names line up by index; playbacks of any other resource are not recorded.
        int[] samples = {R.raw.wood2, R.raw.abc, R.raw.bell, R.raw.duh};
        String[] names = {"beep", "abc", "bell", "duh"};
        // Counts of entries already turned into cues for each source, so each poll adds only the
        // new ones.
        int[] played = new int[4];
        int spoken = 0;
        int vibrated = 0;
        List<String> cues = new ArrayList<>();
        long elapsed = 0;
        while (elapsed < end) {
            Thread.sleep(5);
            // Elapsed time from slot 0's end time plus the real time since its start; second is
            // the whole-second part, so a cue at 2.9 s is stamped 2.
            elapsed = a.endTimes[0] + System.currentTimeMillis() - a.startTimes[0];
            long second = elapsed / 1000;
            for (int i = 0; i < 4; i++) {
                int sample = samples[i];
                // The playback count is read again on each pass, so plays that arrive during this
                // loop are added in the same poll.
                for (; played[i] < read(() -> sounds.getResourcePlaybacks(sample).size()); played[i]++) {
                    cues.add(second + " " + names[i]);
                }
            }
            // Empty while no engine exists.
            List<String> speech = a.textToSpeech == null ? List.of()
                    : read(() -> shadowOf(a.textToSpeech).getSpokenTextList());
            for (; spoken < speech.size(); spoken++) {
                cues.add(second + " say " + speech.get(spoken));
            }
            for (; vibrated < pulses.pulses.size(); vibrated++) {
                // Index 1 of a pulse is its duration in ms.
                cues.add(second + " buzz " + pulses.pulses.get(vibrated)[1]);
            }
        }
        return cues;
    }

    /** Reads what Robolectric's sound pool or speech engine kept, while the timer thread adds to it. */
    private static <T> T read(java.util.function.Supplier<T> kept) {
        // Retries until a read completes without the other thread changing the list under it; with
        // no change it returns at once.
        while (true) {
            try {
                return kept.get();
            } catch (java.util.ConcurrentModificationException e) {
                // A cue came while reading: read again.
            }
        }
    }

    /** The cue sequence of a short workout. */
    @Test
    public void cuesFollowTheSettingsThroughARun() throws Exception {
        open(true, true);
        a.roundNames[0][0] = "Squats";
        a.roundNames[0][1] = "Lunges";
        a.prepareSound = 0;
        a.workSound = 0;
        a.restSound = 3;
        a.coolDownSound = 1;
        a.coolDownSpeech = "Slow down";
        a.completeSound = 4;
        a.workPreBeeps = 1;
        a.restPreBeeps = 1;
        a.coolDownPreBeeps = 1;
        a.completePreBeeps = 0;
        a.workVibrateMode = 2;
        a.restVibrateMode = 0;
        a.coolDownVibrateMode = 0;
        a.completeVibrateMode = 3;
        a.workPreVibrations = 0;
        a.restPreVibrations = 0;
        a.coolDownPreVibrations = 0;
        a.completePreVibrations = 0;
        // run(2, 2, 2, 2, 2) lasts 12 s: prepare 0-2, work 2-4, rest 4-6, work 6-8, rest 8-10,
        // cool down 10-12, complete at 12, matching the seconds below.
        List<String> cues = run(2, 2, 2, 2, 2);
        assertEquals(List.of("0 say Tabata 1", "1 beep", "2 say Squats", "2 buzz 100", "2 buzz 100", "3 beep",
                "4 bell", "5 beep", "6 say Lunges", "6 buzz 100", "6 buzz 100", "7 beep", "8 bell", "9 beep",
                "10 say Slow down", "12 duh", "12 buzz 100", "12 buzz 100", "12 buzz 100"), cues);
        // The complete cue's three pulses, spaced by pulseIntervalMillis (counted from just before the
        // first is asked for).
        List<long[]> complete = pulses.pulses.subList(4, 7);
        // 20 ms of slack allows for timing jitter between the pulses.
        assertTrue(complete.get(1)[0] - complete.get(0)[0] > a.pulseIntervalMillis - 20);
        assertTrue(complete.get(2)[0] - complete.get(1)[0] > a.pulseIntervalMillis - 20);
        // Waits for the run to be marked complete and for the keep-screen-on flag to be cleared
        // from the window.
        app.waitFor(() -> a.workoutComplete && (a.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0);
    }

    /**
     * Turns off every vibration and pre-beep, so only each stage's own sound or speech is left.
     */
    private void quiet() {
        a.workVibrateMode = 0;
        a.restVibrateMode = 0;
        a.coolDownVibrateMode = 0;
        a.completeVibrateMode = 0;
        a.workPreBeeps = 0;
        a.restPreBeeps = 0;
        a.coolDownPreBeeps = 0;
        a.completePreBeeps = 0;
    }

    /** Each stage's speech falls back to its sound while speech is not ready. */
    @Test
    public void soundsStandInForSpeechUntilItIsReady() throws Exception {
        open(false, true);
        a.prepareSound = 0;
        a.workSound = 0;
        a.coolDownSound = 1;
        a.completeSound = 1;
        quiet();
        // With rest 0 the two work stages run back to back: prepare 0-1, work 1-2 and 2-3, cool
        // down 3-4, complete at 4.
        assertEquals(List.of("0 abc", "1 abc", "2 bell", "3 duh", "4 duh"), run(1, 2, 1, 0, 1));
    }

    /** Rest speech names the next round, and on the last round says cool down is next. */
    @Test
    public void restSpeechSaysWhatComesNext() throws Exception {
        open(true, true);
        a.roundNames[0][1] = "Lunges";
        a.prepareSound = 5;
        a.workSound = 5;
        a.restSound = 0;
        a.coolDownSound = 5;
        a.completeSound = 5;
        quiet();
        // run(0, 2, 1, 1, 1) gives work 0-1, rest 1-2, work 2-3, rest 3-4, so the rests start at
        // seconds 1 and 3.
        assertEquals(List.of("1 say Rest. Next Round is, Lunges", "3 say Rest. Cool Down is next"),
                run(0, 2, 1, 1, 1));
    }

    /** With sound off and no vibrator a run gives no cue at all. */
    @Test
    public void soundOffAndNoVibratorGiveNoCues() throws Exception {
        open(true, false);
        // Every vibrate mode and pre-vibration count is set, yet with sound off and no vibrator
        // the expected list is empty.
        a.soundOn = false;
        a.workVibrateMode = 3;
        a.restVibrateMode = 3;
        a.coolDownVibrateMode = 3;
        a.completeVibrateMode = 3;
        a.workPreVibrations = 5;
        a.restPreVibrations = 5;
        a.coolDownPreVibrations = 5;
        a.completePreVibrations = 5;
        assertEquals(List.of(), run(1, 1, 1, 1, 1));
    }

    /** In the background the released sounds are not played; the run's speech goes on. */
    @Test
    public void backgroundRunPlaysNoReleasedSound() throws Exception {
        open(true, true);
        quiet();
        a.workPreBeeps = 2;
        a.prepareSound = 5;
        a.completeSound = 5;
        a.workSound = 1;
        a.workSpeech = "Go";
        // Pausing right after start puts the activity in the background; with prepare 3 the work
        // speech comes at second 3.
        app.startRun(3, 1, 1, 0, 0);
        app.controller.pause();
        assertEquals(List.of("3 say Go"), watch());
        app.controller.resume();
    }
}
