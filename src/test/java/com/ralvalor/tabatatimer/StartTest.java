/*
 * Starts MainActivity under Robolectric and checks what a first launch leaves behind. The holder
 * goes in between create() and start(), so the first frame is seen. The test then waits for the
 * loader and moves the looper clock past the intro, then polls. Only after that does it check
 * bitmap sizes, first-run defaults and what onResume started.
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A launcher start lays out, makes paints, loads the images, the settings and the sounds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsEverything() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = controller.create().get();
        // The loading ring shows first, until loading is done and the intro time has passed.
        List<Boolean> introFrames = new CopyOnWriteArrayList<>();
        // Each frame's callback records introVisible at that moment, so element 0 says whether the
        // loading ring was up on the very first frame; frames may be added while the test reads
        // the list.
        a.timerView.holder = new BitmapSurfaceHolder(480, 800,
                frame -> introFrames.add(a.introVisible));
        controller.start().postCreate(null).resume().visible();
        // Waits at most 20 s; a loader still running after that fails the isAlive check below.
        a.workerThread.join(20000);
        // Moves the paused main looper's clock on 1.5 s and runs the tasks due by then, so delayed
        // work such as hiding the intro fires without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Then polls in real time for up to 5 s (500 × 10 ms), for a flag that may be cleared off
        // the main looper.
        for (int i = 0; i < 500 && a.introVisible; i++) {
            Thread.sleep(10);
        }
        assertFalse(a.introVisible);
        assertTrue(introFrames.get(0));

        assertFalse(a.workerThread.isAlive());
        assertTrue(a.loadingDone);
        // Pins the count of load steps at 38; adding or removing a step means changing this
        // number.
        assertEquals(38, a.loadedSteps);
        Object[][] images = {
            {a.splashBitmap, a.splashW, a.splashH},
            {a.largeDigitBlank, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit0, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit1, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit2, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit3, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit4, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit5, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit6, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit7, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit8, a.digitBigWidth, a.digitBigHeight},
            {a.largeDigit9, a.digitBigWidth, a.digitBigHeight},
            {a.smallDigitBlank, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit0, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit1, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit2, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit3, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit4, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit5, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit6, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit7, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit8, a.smallDigitWidth, a.digitSmallHeight},
            {a.smallDigit9, a.smallDigitWidth, a.digitSmallHeight},
            {a.leftArrowIcon, a.arrowWidth, a.arrowHeight},
            {a.rightArrowIcon, a.arrowWidth, a.arrowHeight},
            {a.editIcon, a.arrowWidth, a.arrowHeight},
            {a.nameEditIcon, a.editLargeWidth, a.editLargeHeight},
            {a.resetIcon, a.resetSize, a.resetHeight},
            {a.startBitmap, a.startButtonWidth, a.startButtonHeight},
            {a.pauseBitmap, a.pauseButtonWidth, a.pauseButtonHeight},
            {a.backIcon, a.backSize, a.backHeight},
            {a.skipBitmap, a.skipButtonWidth, a.skipButtonHeight},
            {a.setupSettingsBitmap, a.setupSettingsSize, a.setupSettingsHeight},
            {a.settingsBitmap, a.settingsSize, a.settingsHeight},
            {a.infoBitmap, a.infoSize, a.infoHeight},
        };
        for (Object[] image : images) {
            Bitmap bitmap = (Bitmap) image[0];
            // The casts unbox a Float, so these size fields must be floats, and each must be at
            // least 1 px.
            assertTrue((float) image[1] >= 1 && (float) image[2] >= 1);
            // The float is truncated: a laid-out width of 57.8 expects a bitmap 57 pixels wide.
            assertEquals((int) (float) image[1], bitmap.getWidth());
            assertEquals((int) (float) image[2], bitmap.getHeight());
        }

        // A first start seeds the defaults and keeps them in "prefs".
        SharedPreferences prefs = a.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        // -1 is given as the fallback so a missing key fails rather than passing as 0.
        assertEquals(0, prefs.getInt("CurrentTabata", -1));
        for (int slot = 0; slot < 10; slot++) {
            // Names count from 1: slot 0 is "Tabata 1" and slot 9 is "Tabata 10".
            assertEquals("Tabata " + (slot + 1), prefs.getString("TabataName" + slot, null));
            assertEquals(10, a.prepareTimes[slot]);
            assertEquals(8, a.roundCounts[slot]);
            assertEquals(20, a.workTimes[slot]);
            assertEquals(10, a.restTimes[slot]);
            assertEquals(5, a.coolDownTimes[slot]);
            // Index 29 holds "Round 30", so each slot keeps at least 30 round names, numbered from
            // 1.
            assertEquals("Round 30", a.roundNames[slot][29]);
        }
        assertTrue(prefs.getBoolean("SoundOn", false));
        assertEquals(5, prefs.getInt("AS_Work_PreBeeps", -1));
        assertEquals(3, a.completeVibrateMode);

        // onResume started the timer thread and loaded the six sounds.
        assertTrue(a.running && a.timerThread.isAlive());
        int[] sounds = {a.clickSoundId, a.errorSoundId, a.beepSoundId, a.abcSoundId, a.bellSoundId, a.duhSoundId};
        for (int id : sounds) {
            // An id of 0 is taken as a sound that failed to load.
            assertNotEquals(0, id);
        }
        controller.pause().stop().destroy();
    }
}
