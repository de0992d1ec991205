/*
 * Exercises the set-up screen through TimerApp: what a frame draws, how taps and held touches on
 * its arrows change the current slot and the per-slot times, and how the edit dialog checks its
 * input. The values sit in per-slot arrays on MainActivity (prepareTimes, roundCounts, workTimes,
 * restTimes, coolDownTimes) indexed by currentSlot. The touch rectangles come from the activity's
 * position fields, so each tap lands where the activity places the control. The held-arrow tests
 * call idle(ms) between touch events to time the repeats.
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** The set-up screen as drawn and as touched, its arrows and its edit dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SetUpScreenTest {
    private TimerApp app;

    @After
    public void close() {
        app.close();
    }

    /** At 1080 x 1920: the text of the screen, and each control drawn on its touch rectangle. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void setUpScreenDrawsEachControlWhereItIsTouched() throws Exception {
        // At xxhdpi, 360 × 640 dp is 1080 × 1920 px, three pixels per dp.
        app = new TimerApp();
        MainActivity a = app.activity;
        // Slot 2 is shown as "Tabata 3"; slot names count from 1.
        a.currentSlot = 2;
        a.workTimes[2] = 45;
        a.roundCounts[2] = 1;
        app.nextFrame();
        List<String> texts = app.frameTexts();
        int name = texts.indexOf("Tabata 3");
        assertTrue(name >= 0);
        // Prepare 10, rounds 1, work 45, rest 10 and cool down 5 give 10 + 1 × (45 + 10) + 5 = 70
        // s, shown as 1 min 10 seconds.
        assertEquals(List.of("10", " seconds", "1", "45", " seconds", "10", " seconds", "5", " seconds",
                "Total time = 1 min 10 seconds"), texts.subList(name + 1, name + 11));

        // Ten dots in a row, the current one larger.
        List<float[]> dots = app.frameCircles();
        // Each circle is read as {x, y, radius}; all share the first one's y, and only index 2,
        // the current slot, has a larger radius.
        assertEquals(10, dots.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(dots.get(0)[1], dots.get(i)[1], 0);
            assertEquals(i == 2, dots.get(i)[2] > dots.get(0)[2]);
        }

        float w = a.arrowWidth;
        float h = a.arrowHeight;
        // Each entry is {x, y, width, height} of a touch rectangle; a row's three controls share
        // the row's y and the arrow size.
        float[][] controls = {
            {a.decArrowX, a.tabataRowY, w, h}, {a.incArrowX, a.tabataRowY, w, h}, {a.editIconX, a.tabataRowY, w, h},
            {a.decArrowX, a.prepareRowY, w, h}, {a.incArrowX, a.prepareRowY, w, h}, {a.editIconX, a.prepareRowY, w, h},
            {a.decArrowX, a.roundsRowY, w, h}, {a.incArrowX, a.roundsRowY, w, h}, {a.editIconX, a.roundsRowY, w, h},
            {a.decArrowX, a.workRowY, w, h}, {a.incArrowX, a.workRowY, w, h}, {a.editIconX, a.workRowY, w, h},
            {a.decArrowX, a.restRowY, w, h}, {a.incArrowX, a.restRowY, w, h}, {a.editIconX, a.restRowY, w, h},
            {a.decArrowX, a.coolDownRowY, w, h}, {a.incArrowX, a.coolDownRowY, w, h}, {a.editIconX, a.coolDownRowY, w, h},
            {a.setupSettingsX, a.setupSettingsY, a.setupSettingsSize, a.setupSettingsHeight},
            {a.infoIconX, a.infoIconY, a.infoSize, a.infoHeight},
            {a.startButtonX, a.startButtonY, a.startButtonWidth, a.startButtonHeight},
        };
        for (float[] c : controls) {
            // A drawn place {left, top, right, bottom} matches when it lies inside the rectangle
            // within half a pixel and spans its width within one pixel, so an image drawn away
            // from its touch area fails.
            assertTrue(app.framePlaces().stream().anyMatch(p -> p[0] >= c[0] - 0.5f && p[1] >= c[1] - 0.5f
                    && p[2] <= c[0] + c[2] + 0.5f && p[3] <= c[1] + c[3] + 0.5f && p[2] - p[0] >= c[2] - 1));
        }

        // The settings and info icons open their dialogs; Start starts the run.
        app.tap(a.setupSettingsX, a.setupSettingsY, a.setupSettingsSize, a.setupSettingsHeight);
        // The settings dialog is dismissed here so that the info tap's dialog becomes the latest
        // one.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        app.tap(a.infoIconX, a.infoIconY, a.infoSize, a.infoHeight);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        info.dismiss();
        app.tap(a.startButtonX, a.startButtonY, a.startButtonWidth, a.startButtonHeight);
        assertEquals(1, a.phase);
    }

    /** The Tabata row's arrows step the slot with a click, wrapping; holding repeats. */
    @Test
    public void tabataArrowsStepTheSlotAndRepeatWhileHeld() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        ShadowSoundPool sounds = shadowOf(a.soundPool);
        // Centre points of the arrows, for raw touch events, which need a single point rather than
        // a rectangle.
        float left = a.decArrowX + a.arrowWidth / 2;
        float right = a.incArrowX + a.arrowWidth / 2;
        float row = a.tabataRowY + a.arrowHeight / 2;

        app.tap(a.incArrowX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(1, a.currentSlot);
        assertTrue(sounds.wasResourcePlayed(R.raw.clcik));
        // nextFrame() must return non-null before the frame's texts are read.
        assertTrue(app.nextFrame() != null && app.frameTexts().contains("Tabata 2"));
        // Two steps back from 1 go to 0 and then wrap to 9, the last of the ten slots; one step
        // forward from 9 wraps to 0.
        app.tap(a.decArrowX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
        app.tap(a.decArrowX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(9, a.currentSlot);
        app.tap(a.incArrowX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(0, a.currentSlot);

        // Held: one step on touch, one after 500 ms, then one each 100 ms, until the finger
        // leaves the arrow.
        app.touch(MotionEvent.ACTION_DOWN, right, row);
        // The down touch already stepped to 1; the next step comes at 500 ms, then 3 and 4 follow
        // at 600 and 700 ms.
        app.idle(499);
        assertEquals(1, a.currentSlot);
        app.idle(1);
        assertEquals(2, a.currentSlot);
        app.idle(200);
        assertEquals(4, a.currentSlot);
        assertTrue(a.slotNextPressed);
        assertFalse(a.slotPrevHeld);
        // A move of one arrow height takes the finger off the arrow, so the repeat stops at 4
        // although the finger is still down.
        app.touch(MotionEvent.ACTION_MOVE, right, row + a.arrowHeight);
        app.idle(1000);
        assertEquals(4, a.currentSlot);
        app.touch(MotionEvent.ACTION_UP, right, row + a.arrowHeight);

        // Held on the left arrow, then lifted.
        a.buttonVibrate = true;
        // Held on the left arrow from 4: 3 at once, 2 at 500 ms, 1 at 600 ms.
        app.touch(MotionEvent.ACTION_DOWN, left, row);
        app.idle(600);
        assertEquals(1, a.currentSlot);
        assertTrue(a.slotPrevPressed);
        app.touch(MotionEvent.ACTION_UP, left, row);
        app.idle(1000);
        assertEquals(1, a.currentSlot);
        // With buttonVibrate set the steps vibrate; the check accepts a vibration still running or
        // one that has already ended.
        assertTrue(shadowOf(a.vibrator).isVibrating() || shadowOf(a.vibrator).getMilliseconds() > 0);
    }

    /**
     * One slot's five values in the order of the rows on screen, so index i matches rows[i] in the
     * tests.
     */
    private int[] row(MainActivity a, int slot) {
        return new int[] {a.prepareTimes[slot], a.roundCounts[slot], a.workTimes[slot], a.restTimes[slot],
            a.coolDownTimes[slot]};
    }

    /** Each row's arrows change that row's value only, within its bounds. */
    @Test
    public void rowArrowsChangeTheirOwnValueWithinBounds() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        ShadowSoundPool sounds = shadowOf(a.soundPool);
        float[] rows = {a.prepareRowY, a.roundsRowY, a.workRowY, a.restRowY, a.coolDownRowY};
        int[] before = row(a, 0);
        for (int i = 0; i < 5; i++) {
            int[] expected = before.clone();
            // Up then down on row i changes only element i and then restores it, leaving the other
            // four values as they were.
            expected[i]++;
            app.tap(a.incArrowX, rows[i], a.arrowWidth, a.arrowHeight);
            assertArrayEquals(expected, row(a, 0));
            app.tap(a.decArrowX, rows[i], a.arrowWidth, a.arrowHeight);
            assertArrayEquals(before, row(a, 0));
        }
        // Slot 1 still equals slot 0's original values, so the arrows touched only the current
        // slot.
        assertArrayEquals(row(a, 1), before);

        // At a bound the value stays and the error sound plays.
        sounds.clearPlayed();
        // The bounds under test: 0 is prepare's floor, and 500 rounds and 9999 s of work are
        // ceilings.
        a.prepareTimes[0] = 0;
        a.roundCounts[0] = 500;
        a.workTimes[0] = 9999;
        app.tap(a.decArrowX, a.prepareRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(0, a.prepareTimes[0]);
        assertTrue(sounds.wasResourcePlayed(R.raw.smash2));
        app.tap(a.incArrowX, a.roundsRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(500, a.roundCounts[0]);
        app.tap(a.incArrowX, a.workRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(9999, a.workTimes[0]);
        // At a bound no click plays, only the error sound.
        assertFalse(sounds.wasResourcePlayed(R.raw.clcik));

        // Held down from 3: the repeat stops by itself at 0, with the error sound.
        a.restTimes[0] = 3;
        sounds.clearPlayed();
        float x = a.decArrowX + a.arrowWidth / 2;
        float y = a.restRowY + a.arrowHeight / 2;
        // From 3: 2 on touch and 1 at 500 ms; by 1550 ms the repeat has reached 0, stopped there
        // by itself and played the error sound.
        app.touch(MotionEvent.ACTION_DOWN, x, y);
        app.idle(550);
        assertEquals(1, a.restTimes[0]);
        assertTrue(a.restDecPressed);
        app.idle(1000);
        assertEquals(0, a.restTimes[0]);
        assertTrue(sounds.wasResourcePlayed(R.raw.smash2));
        app.touch(MotionEvent.ACTION_UP, x, y);

        // Held on prepare's down arrow, moved off after two repeats.
        a.prepareTimes[0] = 10;
        x = a.decArrowX + a.arrowWidth / 2;
        y = a.prepareRowY + a.arrowHeight / 2;
        app.touch(MotionEvent.ACTION_DOWN, x, y);
        app.idle(600);
        assertEquals(7, a.prepareTimes[0]);
        assertFalse(a.prepareIncHeld);
        app.touch(MotionEvent.ACTION_MOVE, x, y - a.arrowHeight);
        app.idle(1000);
        assertEquals(7, a.prepareTimes[0]);
        app.touch(MotionEvent.ACTION_UP, x, y - a.arrowHeight);
    }

    /**
     * Taps a row's edit icon, whose rectangle has the arrow size, then types the text into the
     * dialog's field before any button is pressed.
     */
    private AlertDialog edit(MainActivity a, float rowY, String text) {
        app.tap(a.editIconX, rowY, a.arrowWidth, a.arrowHeight);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.eveditText1)).setText(text);
        return dialog;
    }

    /** The edit icon opens the row's dialog; OK stores a number in range, else a toast. */
    @Test
    public void editDialogStoresANumberInRange() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        float[] rows = {a.prepareRowY, a.roundsRowY, a.workRowY, a.restRowY, a.coolDownRowY};
        // Titles in row order, read from the dialog's title view, so each icon must open its own
        // row's dialog.
        String[] titles = {"Edit Prepare Time:", "Edit Number of Rounds:", "Edit Work Time:", "Edit Rest Time:",
            "Edit Cool Down Time:"};
        for (int i = 0; i < 5; i++) {
            int[] expected = row(a, 0);
            expected[i] = 45;
            AlertDialog dialog = edit(a, rows[i], "45");
            assertEquals(titles[i], ((TextView) dialog.findViewById(R.id.evtextView0)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // idle(0) lets the button's handler run before the values are read.
            app.idle(0);
            assertArrayEquals(expected, row(a, 0));
        }

        // Each pair is the typed text and the expected toast; 10000 is over work's 9999 ceiling,
        // and the work time stays at the 45 stored by the loop above.
        String[][] refused = {
            {"", "Could not covert to a number! "}, {"abc", "Could not covert to a number! "},
            {"-3", "Value can not be negative!"}, {"10000", "Value too high!"},
        };
        for (String[] input : refused) {
            edit(a, a.workRowY, input[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.idle(0);
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
            assertEquals(45, a.workTimes[0]);
        }
        // Rounds top out at 500, so 501 is refused; Cancel with 7 typed leaves 45.
        edit(a, a.roundsRowY, "501").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle(0);
        assertEquals("Value too high!", ShadowToast.getTextOfLatestToast());
        assertEquals(45, a.roundCounts[0]);
        edit(a, a.roundsRowY, "7").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.idle(0);
        assertEquals(45, a.roundCounts[0]);
    }
}
