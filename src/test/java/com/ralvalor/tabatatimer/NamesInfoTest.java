/*
 * Drives the names dialog and the info dialog by tapping bounds the activity records for its
 * controls, then reading the dialog's views back. views walks the dialog's decor view in
 * pre-order, so EditTexts come in layout order: the Tabata name first, then one field per round.
 * The tests check what OK and Cancel leave in tabataNames and roundNames for the current slot and
 * that round fields stop at 30. They also check that Reset Names touches only the current slot and
 * saves to preferences, and that each of the info dialog's two link rows starts one VIEW intent.
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The names dialog and the info dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NamesInfoTest {
    /**
     * Built inside each test; close() dereferences it.
     */
    private TimerApp app;

    @After
    public void close() {
        app.close();
    }

    /** The dialog's views of the given type, in the order they were added. */
    private static <T extends View> List<T> views(AlertDialog dialog, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), type, found);
        return found;
    }

    /**
     * The view is checked before its children, so results follow a pre-order walk and a matching
     * group comes before its matching children.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, found);
            }
        }
    }

    private static List<String> texts(List<? extends TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView v : views) {
            texts.add(v.getText().toString());
        }
        return texts;
    }

    /**
     * Returns the first view in walk order whose text starts with the prefix; EditTexts count too,
     * since they are TextViews.
     */
    private static TextView textView(AlertDialog dialog, String start) {
        for (TextView v : views(dialog, TextView.class)) {
            if (v.getText().toString().startsWith(start)) {
                return v;
            }
        }
        throw new AssertionError("no view reading " + start);
    }

    /** Taps the Tabata row's edit icon on the set-up screen; returns the names dialog. */
    private AlertDialog openNames() {
        MainActivity a = app.activity;
        // Uses the edit icon's x with the Tabata row's y; the arrow's size serves as the tap area.
        return app.openDialog(a.editIconX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
    }


    /** The fields shown, OK stores what was typed, Cancel drops it, not cancelable; both ways in. */
    @Test
    public void namesDialogStoresWhatWasTypedInTheFieldsShown() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        // Set directly on the field before opening, so the dialog builds three round fields.
        a.roundCounts[0] = 3;
        AlertDialog dialog = openNames();
        assertFalse(shadowOf(dialog).isCancelable());
        List<EditText> fields = views(dialog, EditText.class);
        // Defaults read Tabata n and Round n, counted from 1.
        assertEquals(List.of("Tabata 1", "Round 1", "Round 2", "Round 3"), texts(fields));
        assertEquals("Tabata 1 Name:", textView(dialog, "Tabata 1 Name").getText().toString());
        // The empty third entry checks that a blank name is stored as typed, not replaced by a
        // default.
        String[] typed = {"Legs", "Squat", "", "Lunge"};
        for (int i = 0; i < 4; i++) {
            fields.get(i).setText(typed[i]);
        }
        app.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());
        assertEquals("Legs", a.tabataNames[0]);
        assertEquals(List.of("Squat", "", "Lunge"), List.of(a.roundNames[0]).subList(0, 3));

        // A second opening shows the stored names; typed text is dropped by Cancel.
        dialog = openNames();
        fields = views(dialog, EditText.class);
        // List.of(typed) checks all four stored values, including the empty one.
        assertEquals(List.of(typed), texts(fields));
        fields.get(0).setText("Arms");
        fields.get(1).setText("Curl");
        app.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertEquals("Legs", a.tabataNames[0]);
        assertEquals("Squat", a.roundNames[0][0]);

        // Beyond 30 rounds: 30 round fields and the note; OK writes the thirtieth.
        a.roundCounts[0] = 40;
        dialog = openNames();
        fields = views(dialog, EditText.class);
        assertEquals(31, fields.size());
        textView(dialog, "Can only name first 30 rounds.");
        fields.get(30).setText("Stretch");
        app.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Stretch", a.roundNames[0][29]);

        // From the running screen's dot control.
        a.roundCounts[0] = 3;
        // Start moves to phase 1, the running screen, whose name control opens the same dialog
        // with the stored names.
        app.tap(a.startButtonX, a.startButtonY, a.startButtonWidth, a.startButtonHeight);
        assertEquals(1, a.phase);
        app.tap(a.nameEditX, a.nameEditY, a.editLargeWidth, a.editLargeHeight);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("Legs", "Squat", "", "Lunge"), texts(views(dialog, EditText.class)));
        app.press(dialog, DialogInterface.BUTTON_NEGATIVE);
    }

    /** Mended fault 1: OK leaves the name of the round after the last (never shown) alone. */
    @Test
    public void okLeavesTheRoundAfterTheLastAlone() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        a.roundCounts[0] = 3;
        // OK with untouched fields keeps rounds 1 to 3 at their defaults and must not write index
        // 3, the fourth round, which has no field.
        app.press(openNames(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Round 3", a.roundNames[0][2]);
        assertEquals("Round 4", a.roundNames[0][3]);
        // The increment arrow on the rounds row adds a round; the dialog then shows a field for
        // round 4 with its kept default.
        app.tap(a.incArrowX, a.roundsRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(4, a.roundCounts[0]);
        AlertDialog dialog = openNames();
        assertEquals(List.of("Tabata 1", "Round 1", "Round 2", "Round 3", "Round 4"),
                texts(views(dialog, EditText.class)));
        app.press(dialog, DialogInterface.BUTTON_NEGATIVE);

        // With 0 rounds only the Tabata name is shown, and round 1 keeps its name.
        a.roundCounts[0] = 0;
        dialog = openNames();
        assertEquals(List.of("Tabata 1"), texts(views(dialog, EditText.class)));
        app.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Round 1", a.roundNames[0][0]);
    }

    /** Mended fault 2: Reset Names resets this Tabata's names only, fills the fields and saves. */
    @Test
    public void resetNamesResetsOnlyThisTabatasNames() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        // Slots 0 and 1 get distinct names and times, so the test can see the reset touch only
        // slot 1's names.
        a.tabataNames[0] = "Mine";
        a.roundNames[0][0] = "Jog";
        a.workTimes[0] = 33;
        a.tabataNames[1] = "Other";
        a.roundNames[1][0] = "Sprint";
        // Index 29 lies beyond the 3-round count, so a reset that covered only the shown rounds
        // would leave it.
        a.roundNames[1][29] = "Last";
        a.roundCounts[1] = 3;
        a.workTimes[1] = 44;
        a.coolDownTimes[1] = 7;
        // The increment arrow on the Tabata row moves to slot 1 before the dialog opens.
        app.tap(a.incArrowX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(1, a.currentSlot);
        AlertDialog names = openNames();
        List<EditText> fields = views(names, EditText.class);
        assertEquals(List.of("Other", "Sprint", "Round 2", "Round 3"), texts(fields));

        textView(names, "Reset Names to Defaults").performClick();
        // Idles so the confirmation dialog is shown before the newest dialog is fetched.
        app.idle(0);
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(sure != names && sure.isShowing());
        textView(sure, "Reset this Tabata's name and round names to the defaults?");
        app.press(sure, DialogInterface.BUTTON_POSITIVE);

        assertEquals("Tabata 2", a.tabataNames[1]);
        for (int i = 0; i < 30; i++) {
            assertEquals("Round " + (i + 1), a.roundNames[1][i]);
        }
        // The same field objects fetched before the reset now show the defaults, so the open
        // dialog was refreshed in place.
        assertEquals(List.of("Tabata 2", "Round 1", "Round 2", "Round 3"), texts(fields));
        assertEquals(1, a.currentSlot);
        assertEquals(3, a.roundCounts[1]);
        assertEquals(44, a.workTimes[1]);
        assertEquals(7, a.coolDownTimes[1]);
        assertEquals("Mine", a.tabataNames[0]);
        assertEquals("Jog", a.roundNames[0][0]);
        assertEquals(33, a.workTimes[0]);

        // Keys end with the slot index and round keys count from 0, e.g. Round29Name1 is round 30
        // of slot 1; TabataWorkTime1 holding 44 shows the slot's other settings were saved
        // unchanged.
        SharedPreferences prefs = a.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        assertEquals("Tabata 2", prefs.getString("TabataName1", null));
        assertEquals("Round 1", prefs.getString("Round0Name1", null));
        assertEquals("Round 30", prefs.getString("Round29Name1", null));
        assertEquals(44, prefs.getInt("TabataWorkTime1", -1));
        assertEquals("Mine", prefs.getString("TabataName0", null));

        // OK afterwards writes the defaults back from the refreshed fields.
        app.press(names, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tabata 2", a.tabataNames[1]);
        assertEquals("Round 1", a.roundNames[1][0]);
    }

    /** The info icon shows the user guide; its two links start VIEW intents. */
    @Test
    public void infoDialogShowsTheGuideAndOpensItsLinks() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        app.tap(a.infoIconX, a.infoIconY, a.infoSize, a.infoHeight);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        textView(info, "User Guide");
        textView(info, "Tabata is a form of high intensity interval training (HIIT).");

        // Clears earlier started intents, so each click's intent is the next one and any extra
        // intent would be caught.
        shadowOf(a).clearNextStartedActivities();
        textView(info, "    Tap here for more apps").performClick();
        Intent apps = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, apps.getAction());
        assertEquals("market://search?q=pub:examplesoft", apps.getDataString());
        // One click must start exactly one activity.
        assertNull(shadowOf(a).getNextStartedActivity());

        textView(info, "    Tap here for Privacy Policy").performClick();
        Intent privacy = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://www.examplesoft.example/privacy_policy/pp32.html", privacy.getDataString());
    }
}
