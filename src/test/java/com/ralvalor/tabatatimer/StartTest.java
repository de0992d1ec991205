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

/** J1: a launcher start lays out, makes paints, loads the images, the settings and the sounds. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startLoadsEverything() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = controller.create().get();
        // The loading ring shows first, until loading is done and the intro time has passed.
        List<Boolean> introFrames = new CopyOnWriteArrayList<>();
        a.timerView.holder = new BitmapSurfaceHolder(480, 800,
                frame -> introFrames.add(a.overlayVisible));
        controller.start().postCreate(null).resume().visible();
        a.workerThread.join(20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        for (int i = 0; i < 500 && a.overlayVisible; i++) {
            Thread.sleep(10);
        }
        assertFalse(a.overlayVisible);
        assertTrue(introFrames.get(0));

        assertFalse(a.workerThread.isAlive());
        assertTrue(a.finished);
        assertEquals(38, a.displayIndex);
        Object[][] images = {
            {a.overlayBitmap, a.splashW, a.splashH},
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
            {a.largeBlankDigit, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit02, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit12, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit22, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit32, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit42, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit52, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit62, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit72, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit82, a.bigDigitWidth, a.digitSmallHeight},
            {a.largeDigit92, a.bigDigitWidth, a.digitSmallHeight},
            {a.leftArrowIcon, a.arrowWidth, a.arrowHeight},
            {a.startIcon, a.arrowWidth, a.arrowHeight},
            {a.stopIcon, a.arrowWidth, a.arrowHeight},
            {a.dotBitmap, a.editLargeWidth, a.editLargeHeight},
            {a.resetIcon, a.resetSize, a.resetHeight},
            {a.pauseBitmap, a.startButtonWidth, a.startButtonHeight},
            {a.bellBitmap, a.pauseButtonWidth, a.pauseButtonHeight},
            {a.backIcon, a.backSize, a.backHeight},
            {a.rightBadgeBitmap, a.nextButtonWidth, a.nextButtonHeight},
            {a.helpBitmap, a.menuSize, a.menuHeight},
            {a.infoBitmap, a.settingsSize, a.settingsHeight},
            {a.infoIcon, a.infoSize, a.infoHeight},
        };
        for (Object[] image : images) {
            Bitmap bitmap = (Bitmap) image[0];
            assertTrue((float) image[1] >= 1 && (float) image[2] >= 1);
            assertEquals((int) (float) image[1], bitmap.getWidth());
            assertEquals((int) (float) image[2], bitmap.getHeight());
        }

        // A first start seeds the defaults and keeps them in "prefs".
        SharedPreferences prefs = a.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertEquals(0, prefs.getInt("CurrentTabata", -1));
        for (int slot = 0; slot < 10; slot++) {
            assertEquals("Tabata " + (slot + 1), prefs.getString("TabataName" + slot, null));
            assertEquals(10, a.prepareTimes[slot]);
            assertEquals(8, a.roundCounts[slot]);
            assertEquals(20, a.workTimes[slot]);
            assertEquals(10, a.restTimes[slot]);
            assertEquals(5, a.coolDownTimes[slot]);
            assertEquals("Round 30", a.roundNames[slot][29]);
        }
        assertTrue(prefs.getBoolean("SoundOn", false));
        assertEquals(5, prefs.getInt("AS_Work_PreBeeps", -1));
        assertEquals(3, a.completeVibrateMode);

        // onResume started the timer thread and loaded the six sounds.
        assertTrue(a.running && a.timerThread.isAlive());
        int[] sounds = {a.clickSoundId, a.errorSoundId, a.beepSoundId, a.abcSoundId, a.bellSoundId, a.duhSoundId};
        for (int id : sounds) {
            assertNotEquals(0, id);
        }
        controller.pause().stop().destroy();
    }
}
