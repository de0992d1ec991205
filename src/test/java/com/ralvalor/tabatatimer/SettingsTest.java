/*
 * Checks MainActivity's settings dialog: it opens showing the activity's sound, vibration and
 * speech fields, and Done writes each control back into those fields and into the "prefs"
 * SharedPreferences. Reset-all and the speech language dialog are checked the same way, both in
 * the fields and in the saved values. Views are found by resource name through view(), and radio
 * buttons by group and value through button(), so GROUPS, KEYS, DEFAULTS and fields() must keep
 * one order. speechReady() registers the offered languages and then answers the activity's init
 * listener; tests that read the language list or the engine's language call it first.
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowTextToSpeech;

/** The settings dialog, reset all defaults, the speech language, keeping it all. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {
    /** The settings radio groups, in the order of fields() and KEYS. */
    private static final String[] GROUPS = {"Prepare1", "Work1", "Work2", "Work3", "Work4", "Rest1", "Rest2",
        "Rest3", "Rest4", "CoolDown1", "CoolDown2", "CoolDown3", "CoolDown4", "Complete1", "Complete2",
        "Complete3", "Complete4"};
    /**
     * SharedPreferences keys under which Done saves each value, index for index with GROUPS and
     * fields().
     */
    private static final String[] KEYS = {"AS_Prepare_Sound", "AS_Work_Sound", "AS_Work_VibrateMode",
        "AS_Work_PreBeeps", "AS_Work_PreVibrations", "AS_Rest_Sound", "AS_Rest_VibrateMode", "AS_Rest_PreBeeps",
        "AS_Rest_PreVibrations", "AS_CoolDown_Sound", "AS_CoolDown_VibrateMode", "AS_CoolDown_PreBeeps",
        "AS_CoolDown_PreVibrations", "AS_Complete_Sound", "AS_Complete_VibrateMode", "AS_Complete_PreBeeps",
        "AS_Complete_PreVibrations"};
    /**
     * The groups that Sound On enables and disables: those ending in 1 (sounds) or 3 (pre-beeps).
     */
    private static final String[] SOUND_GROUPS = {"Prepare1", "Work1", "Work3", "Rest1", "Rest3", "CoolDown1",
        "CoolDown3", "Complete1", "Complete3"};
    /**
     * The groups ending in 2 (vibrate modes) or 4 (pre-vibrations), which Vibrate On switches.
     */
    private static final String[] VIBRATE_GROUPS = {"Work2", "Work4", "Rest2", "Rest4", "CoolDown2", "CoolDown4",
        "Complete2", "Complete4"};
    /** resetSettings()'s values, in the order of GROUPS. */
    private static final int[] DEFAULTS = {1, 0, 1, 5, 0, 0, 2, 5, 0, 1, 1, 5, 0, 1, 3, 5, 0};
    /**
     * Default speech texts, in the order of LABEL_IDS and localeNames().
     */
    private static final String[] DEFAULT_LABELS = {"Prepare", "Work", "Rest", "Cool Down", "Complete"};
    /**
     * The speech-text fields of the five stages, in the order of localeNames().
     */
    private static final String[] LABEL_IDS = {"editTextPrepare1", "editTextWork1", "editTextRest1",
        "editTextCoolDown1", "editTextComplete1"};

    private TimerApp app;

    @After
    public void close() {
        app.close();
    }

    /**
     * Seventeen ints in the order of GROUPS, so one array compare checks every field a radio group
     * sets.
     */
    private static int[] fields(MainActivity a) {
        return new int[] {a.prepareSound, a.workSound, a.workVibrateMode, a.workPreBeeps, a.workPreVibrations, a.restSound,
            a.restVibrateMode, a.restPreBeeps, a.restPreVibrations, a.coolDownSound, a.coolDownVibrateMode, a.coolDownPreBeeps,
            a.coolDownPreVibrations, a.completeSound, a.completeVibrateMode, a.completePreBeeps, a.completePreVibrations};
    }

    private static String[] localeNames(MainActivity a) {
        // The five speech texts, prepare to complete, compared against DEFAULT_LABELS and the edit
        // fields.
        return new String[] {a.prepareSpeech, a.workSpeech, a.restSpeech, a.coolDownSpeech, a.completeSpeech};
    }

    /** The radio button standing for a value: pre-beeps/vibrations 0, 2, 3, 5, 10 are A..E, others A + value. */
    private static String button(String group, int value) {
        // Groups ending in 3 or 4 offer 0, 2, 3, 5 or 10, so 10 is E, as in radioButtonWork3E; the
        // other groups use A plus the value, so sound 3 is radioButtonWork1D.
        int index = group.endsWith("3") || group.endsWith("4") ? List.of(0, 2, 3, 5, 10).indexOf(value) : value;
        return "radioButton" + group + (char) ('A' + index);
    }

    private <T extends View> T view(AlertDialog dialog, String idName) {
        // Ids are looked up by name in the app's package, so tests can name views as strings; a
        // missing view fails with its name as the message.
        int id = app.activity.getResources().getIdentifier(idName, "id", app.activity.getPackageName());
        T v = dialog.findViewById(id);
        assertTrue(idName, v != null);
        return v;
    }

    /**
     * Collects every radio button of the named groups, in child order.
     */
    private List<View> groupButtons(AlertDialog dialog, String... groups) {
        List<View> buttons = new ArrayList<>();
        for (String group : groups) {
            RadioGroup g = view(dialog, "radiogroup" + group);
            for (int i = 0; i < g.getChildCount(); i++) {
                buttons.add(g.getChildAt(i));
            }
        }
        return buttons;
    }

    private static boolean allEnabled(List<View> views, boolean googlePlayLink) {
        // True when every view's enabled state equals the flag, so passing false checks that all
        // of them are disabled.
        return views.stream().allMatch(v -> v.isEnabled() == googlePlayLink);
    }

    private void assertShows(AlertDialog dialog, int[] values, String[] localeNames) {
        for (int i = 0; i < GROUPS.length; i++) {
            RadioGroup g = view(dialog, "radiogroup" + GROUPS[i]);
            // The checked id must be that of the button button() gives for the expected value; the
            // group name is the failure message.
            assertEquals(GROUPS[i], view(dialog, button(GROUPS[i], values[i])).getId(), g.getCheckedRadioButtonId());
        }
        for (int i = 0; i < LABEL_IDS.length; i++) {
            assertEquals(localeNames[i], ((EditText) view(dialog, LABEL_IDS[i])).getText().toString());
        }
    }

    /** Taps the settings icon of the set-up screen; returns the settings dialog. */
    private AlertDialog openSettings() {
        MainActivity a = app.activity;
        // Taps the set-up screen's settings rectangle through openDialog().
        return app.openDialog(a.setupSettingsX, a.setupSettingsY, a.setupSettingsSize, a.setupSettingsHeight);
    }

    /** Clicks a view inside a dialog and lets the main looper run. */
    private AlertDialog click(AlertDialog dialog, String idName) {
        ((View) view(dialog, idName)).performClick();
        app.idle(0);
        // Returns the latest dialog: the one the click opened, or an earlier one when the click
        // opens none.
        return ShadowAlertDialog.getLatestAlertDialog();
    }


    /** Answers the speech engine's start as the device would, with the languages given to it. */
    private static void speechReady(TimerApp app, Locale... offered) throws InterruptedException {
        // Languages must be registered before onInit is delivered; the language list and speech
        // readiness in the tests depend on them.
        for (Locale locale : offered) {
            ShadowTextToSpeech.addLanguageAvailability(locale);
        }
        // textToSpeech can still be null right after the app is built, so the helper waits for it
        // before taking its listener.
        app.waitFor(() -> app.activity.textToSpeech != null);
        // SUCCESS is delivered by hand to the init listener the activity handed to the engine.
        shadowOf(app.activity.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    private static void tapRow(ListView list, String row) {
        int position = rows(list).indexOf(row);
        // Clicks the row by position, with a view taken from the adapter, as a user tap on that
        // row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private SharedPreferences prefs() {
        // The same preferences file the activity saves to, read directly to check what was kept.
        return app.activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /** Opens loaded from the fields at 95% of the screen; Done writes every control back and saves. */
    @Test
    public void settingsDialogOpensFromTheFieldsAndDoneWritesEveryControlBack() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        // Each field gets a value other than its default, so the dialog's first checks prove it
        // was loaded from the fields.
        a.prepareSound = 4;
        a.workSound = 3;
        a.workVibrateMode = 2;
        a.workPreBeeps = 10;
        a.workPreVibrations = 3;
        a.restSound = 5;
        a.restVibrateMode = 0;
        a.restPreBeeps = 2;
        a.restPreVibrations = 5;
        a.coolDownSound = 2;
        a.coolDownVibrateMode = 3;
        a.coolDownPreBeeps = 0;
        a.coolDownPreVibrations = 10;
        a.completeSound = 5;
        a.completeVibrateMode = 1;
        a.completePreBeeps = 3;
        a.completePreVibrations = 2;
        a.buttonBeep = false;
        a.buttonVibrate = true;
        a.prepareSpeech = "Get set";
        a.workSpeech = "Go";
        a.restSpeech = "Breathe";
        a.coolDownSpeech = "Easy";
        a.completeSpeech = "Done!";
        int[] loaded = fields(a);
        String[] loadedLabels = localeNames(a);

        AlertDialog dialog = openSettings();
        assertShows(dialog, loaded, loadedLabels);
        assertTrue(((CheckBox) view(dialog, "checkBoxSoundOn")).isChecked());
        assertTrue(((CheckBox) view(dialog, "checkBoxVibrate")).isChecked());
        assertFalse(((CheckBox) view(dialog, "checkBoxButtonBeep")).isChecked());
        assertTrue(((CheckBox) view(dialog, "checkBoxButtonVibrate")).isChecked());
        DisplayMetrics metrics = a.getResources().getDisplayMetrics();
        WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
        // At xhdpi, 360 × 640 dp is 720 × 1280 px, so the window is 684 × 1216.
        assertEquals((int) (metrics.widthPixels * 0.95f), size.width);
        assertEquals((int) (metrics.heightPixels * 0.95f), size.height);

        // Every group to another value, every box and text changed, then Done.
        int[] chosen = {0, 5, 3, 2, 10, 1, 3, 10, 0, 5, 0, 5, 3, 1, 2, 10, 5};
        String[] chosenLabels = {"Ready", "Push", "Relax", "Slow", "Finished"};
        // Each chosen value differs from the one loaded above, so a control left unchanged would
        // fail the compare below.
        for (int i = 0; i < GROUPS.length; i++) {
            click(dialog, button(GROUPS[i], chosen[i]));
        }
        for (int i = 0; i < LABEL_IDS.length; i++) {
            ((EditText) view(dialog, LABEL_IDS[i])).setText(chosenLabels[i]);
        }
        // Each click flips one box: ButtonBeep goes from false to true, the other three from true
        // to false.
        click(dialog, "checkBoxButtonBeep");
        click(dialog, "checkBoxButtonVibrate");
        click(dialog, "checkBoxSoundOn");
        click(dialog, "checkBoxVibrate");
        // press() clicks Done, and the dialog must be closed afterwards.
        app.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        assertArrayEquals(chosen, fields(a));
        assertArrayEquals(chosenLabels, localeNames(a));
        assertFalse(a.soundOn || a.vibrateOn || a.buttonVibrate);
        assertTrue(a.buttonBeep);
        // Every value is also saved under its key; reading with -1 or the opposite boolean as the
        // fallback makes a missing key fail.
        SharedPreferences prefs = prefs();
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], chosen[i], prefs.getInt(KEYS[i], -1));
        }
        assertEquals("Push", prefs.getString("CustomWorkSpeech", null));
        assertEquals("Finished", prefs.getString("CustomCompleteSpeech", null));
        assertFalse(prefs.getBoolean("SoundOn", true));
        assertFalse(prefs.getBoolean("vibrateOn", true));
        assertTrue(prefs.getBoolean("ButtonBeep", false));
        assertFalse(prefs.getBoolean("ButtonVibrate", true));

        // From the running screen's settings icon: the same dialog with what Done stored.
        app.tap(a.startButtonX, a.startButtonY, a.startButtonWidth, a.startButtonHeight);
        assertEquals(1, a.phase);
        // The running screen's own settings icon builds a new dialog from the fields, so it shows
        // what Done stored, Sound On unchecked included.
        app.tap(a.settingsIconX, a.settingsIconY, a.settingsSize, a.settingsHeight);
        AlertDialog running = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(dialog, running);
        assertTrue(running.isShowing());
        assertShows(running, chosen, chosenLabels);
        assertFalse(((CheckBox) view(running, "checkBoxSoundOn")).isChecked());
        app.press(running, DialogInterface.BUTTON_POSITIVE);
    }

    /** Sound On and Vibrate On switch their options; picking option 2/3/4 plays abc/bell/duh. */
    @Test
    public void soundAndVibrateSwitchTheirOptionsAndSoundPicksPlaySamples() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        AlertDialog dialog = openSettings();
        // Sound controls are the sound groups plus ButtonBeep; vibrate controls are the vibrate
        // groups plus ButtonVibrate.
        List<View> sound = groupButtons(dialog, SOUND_GROUPS);
        sound.add(view(dialog, "checkBoxButtonBeep"));
        List<View> vibrate = groupButtons(dialog, VIBRATE_GROUPS);
        vibrate.add(view(dialog, "checkBoxButtonVibrate"));
        assertTrue(allEnabled(sound, true) && allEnabled(vibrate, true));

        // Unchecking Sound On disables only the sound controls and clears soundOn at once, before
        // Done.
        click(dialog, "checkBoxSoundOn");
        assertFalse(a.soundOn);
        assertTrue(allEnabled(sound, false) && allEnabled(vibrate, true));
        click(dialog, "checkBoxSoundOn");
        assertTrue(a.soundOn);
        assertTrue(allEnabled(sound, true));

        click(dialog, "checkBoxVibrate");
        assertFalse(a.vibrateOn);
        assertTrue(allEnabled(vibrate, false) && allEnabled(sound, true));
        click(dialog, "checkBoxVibrate");
        assertTrue(a.vibrateOn);
        assertTrue(allEnabled(vibrate, true));

        ShadowSoundPool pool = shadowOf(a.soundPool);
        // Options 2, 3 and 4 play abc, bell and duh in that order, and only the matching sample
        // may play.
        int[] samples = {R.raw.abc, R.raw.bell, R.raw.duh};
        for (String group : new String[] {"Prepare1", "Work1", "Rest1", "CoolDown1", "Complete1"}) {
            for (int option = 2; option <= 4; option++) {
                pool.clearPlayed();
                click(dialog, button(group, option));
                for (int s = 0; s < 3; s++) {
                    assertEquals(group + " " + option, s == option - 2, pool.wasResourcePlayed(samples[s]));
                }
            }
            pool.clearPlayed();
            // Option 5 plays none of the three samples.
            click(dialog, button(group, 5));
            assertFalse(pool.wasResourcePlayed(R.raw.abc) || pool.wasResourcePlayed(R.raw.bell)
                    || pool.wasResourcePlayed(R.raw.duh));
        }
    }

    /** Without a vibrator, Vibrate On opens off (even if saved on) and the vibration options with it. */
    @Test
    public void withoutAVibratorVibrateOnOpensOff() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The vibrator is reported absent and vibrateOn saved as true before the app is built, so
        // loading reads both.
        shadowOf(context.getSystemService(Vibrator.class)).setHasVibrator(false);
        context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit().putBoolean("vibrateOn", true).commit();
        app = new TimerApp();
        MainActivity a = app.activity;
        assertFalse(a.vibrateAvailable);
        // The saved value is loaded as it is; only opening the dialog turns vibrateOn off and
        // unchecks the box.
        assertTrue(a.vibrateOn);
        AlertDialog dialog = openSettings();
        assertFalse(((CheckBox) view(dialog, "checkBoxVibrate")).isChecked());
        assertFalse(a.vibrateOn);
        List<View> vibrate = groupButtons(dialog, VIBRATE_GROUPS);
        vibrate.add(view(dialog, "checkBoxButtonVibrate"));
        assertTrue(allEnabled(vibrate, false));
        assertTrue(allEnabled(groupButtons(dialog, SOUND_GROUPS), true));
    }

    /**
     * Yes restores the defaults and US English and the open dialog shows them; without the box
     * the Tabatas are kept, with it every Tabata's names and times are reset.
     */
    @Test
    public void resetAllRestoresDefaultsAndTheTabatasOnlyWithTheBox() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        // French and US English are offered, so the switch to French and back can be seen.
        speechReady(app, Locale.US, Locale.FRENCH);
        // The locale, the language name and the engine's language are all set to French directly.
        a.locale = Locale.FRENCH;
        a.language = "French";
        a.textToSpeech.setLanguage(Locale.FRENCH);
        a.workSound = 4;
        a.completeVibrateMode = 0;
        a.coolDownPreVibrations = 10;
        a.coolDownPreBeeps = 2;
        a.workSpeech = "Go";
        a.buttonVibrate = true;
        a.soundOn = false;
        a.currentSlot = 3;
        a.tabataNames[3] = "Mine";
        a.roundNames[3][0] = "Jog";
        a.workTimes[3] = 40;
        // Slot 9 is changed as well, so the test shows that every slot is kept, not only the
        // current one.
        a.roundCounts[9] = 2;
        AlertDialog settings = openSettings();
        assertFalse(((CheckBox) view(settings, "checkBoxSoundOn")).isChecked());

        // button1 in the settings dialog opens a separate confirm dialog, with the names-too box
        // unchecked.
        AlertDialog sure = click(settings, "button1");
        assertNotSame(settings, sure);
        assertTrue(sure.isShowing());
        assertEquals("Reset all settings to the defaults?", textOf(sure));
        CheckBox namesToo = view(sure, "checkBoxResetNamesToo");
        assertFalse(namesToo.isChecked());
        app.press(sure, DialogInterface.BUTTON_POSITIVE);
        assertFalse(sure.isShowing());

        // Yes restores DEFAULTS and the default speech texts, turns Sound, Vibrate and ButtonBeep
        // on and ButtonVibrate off, and brings speech back to US English with ttsReady true.
        assertArrayEquals(DEFAULTS, fields(a));
        assertArrayEquals(DEFAULT_LABELS, localeNames(a));
        assertTrue(a.soundOn && a.vibrateOn && a.buttonBeep);
        assertFalse(a.buttonVibrate);
        assertEquals(Locale.US, a.locale);
        assertEquals("English", a.language);
        assertEquals(Locale.US, shadowOf(a.textToSpeech).getCurrentLanguage());
        assertTrue(a.ttsReady);
        // The open settings dialog shows the defaults.
        assertTrue(settings.isShowing());
        // The settings dialog is updated while it stays open, so its radios and boxes show the
        // defaults without being reopened.
        assertShows(settings, DEFAULTS, DEFAULT_LABELS);
        assertTrue(((CheckBox) view(settings, "checkBoxSoundOn")).isChecked());
        assertTrue(((CheckBox) view(settings, "checkBoxButtonBeep")).isChecked());
        assertFalse(((CheckBox) view(settings, "checkBoxButtonVibrate")).isChecked());
        assertTrue(allEnabled(groupButtons(settings, SOUND_GROUPS), true));
        // Without the box the Tabatas are kept; all is saved.
        assertEquals(3, a.currentSlot);
        assertEquals("Mine", a.tabataNames[3]);
        assertEquals("Jog", a.roundNames[3][0]);
        assertEquals(40, a.workTimes[3]);
        assertEquals(2, a.roundCounts[9]);
        SharedPreferences prefs = prefs();
        assertEquals(0, prefs.getInt("AS_Work_Sound", -1));
        // The locale is saved with its country, as "en_US".
        assertEquals("en_US", prefs.getString("LocalePref", null));
        assertEquals("English", prefs.getString("CurrentLocaleName", null));
        // Slot index 3's name is saved under the key TabataName3.
        assertEquals("Mine", prefs.getString("TabataName3", null));

        // Again with "reset names too": every Tabata's names and times, and the slot.
        sure = click(settings, "button1");
        ((CheckBox) view(sure, "checkBoxResetNamesToo")).performClick();
        // With the box ticked before Yes, the reset also covers every slot's names and times and
        // sets the slot back to 0.
        app.press(sure, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, a.currentSlot);
        for (int slot = 0; slot < 10; slot++) {
            assertEquals("Tabata " + (slot + 1), a.tabataNames[slot]);
            assertEquals("Round 1", a.roundNames[slot][0]);
            // Each slot's default run: prepare 10, 8 rounds, work 20, rest 10, cool down 5.
            assertEquals(List.of(10, 8, 20, 10, 5), List.of(a.prepareTimes[slot], a.roundCounts[slot],
                    a.workTimes[slot], a.restTimes[slot], a.coolDownTimes[slot]));
        }
        // These are saved as well: TabataName3 now holds "Tabata 4", and slot 9's rounds are 8.
        assertEquals("Tabata 4", prefs.getString("TabataName3", null));
        assertEquals(8, prefs.getInt("TabataRounds9", -1));
        assertEquals(0, prefs.getInt("CurrentTabata", -1));
    }

    /** The confirm dialog's message. */
    private static String textOf(AlertDialog dialog) {
        View box = dialog.findViewById(R.id.checkBoxResetNamesToo);
        // The message is the first child of the view that holds the checkbox.
        return ((TextView) ((ViewGroup) box.getParent()).getChildAt(0)).getText().toString();
    }

    /**
     * The engine's languages without a country, the current one named; a row and Select set
     * speech and the fields (kept by Done); Cancel keeps the old one.
     */
    @Test
    public void languageDialogListsTheEnginesLanguagesAndSelectAppliesOne() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        speechReady(app, Locale.FRENCH, Locale.GERMAN, Locale.US);
        assertTrue(a.ttsReady);
        AlertDialog settings = openSettings();
        // button2 opens the language dialog; list1 holds the rows and textView2 the current
        // choice.
        AlertDialog lang = click(settings, "button2");
        assertNotSame(settings, lang);
        ListView list = view(lang, "list1");
        TextView current = view(lang, "textView2");
        List<String> rows = rows(list);
        Collections.sort(rows);
        // Languages are listed by name without a country, so US is "English"; the rows are sorted
        // because their order is not under test.
        assertEquals(List.of("English", "French", "German"), rows);
        assertEquals("English", current.getText().toString());

        // Tapping a row changes only the shown choice; Select then applies French to the fields
        // and to the engine.
        tapRow(list, "French");
        assertEquals("French", current.getText().toString());
        app.press(lang, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Locale.FRENCH, a.locale);
        assertEquals("French", a.language);
        assertEquals(Locale.FRENCH, shadowOf(a.textToSpeech).getCurrentLanguage());
        assertTrue(a.ttsReady);
        // Done on settings saves the locale as "fr", with no country, since French was offered
        // without one.
        app.press(settings, DialogInterface.BUTTON_POSITIVE);
        assertEquals("fr", prefs().getString("LocalePref", null));
        assertEquals("French", prefs().getString("CurrentLocaleName", null));

        // Cancel keeps French.
        lang = click(openSettings(), "button2");
        list = view(lang, "list1");
        assertEquals("French", ((TextView) view(lang, "textView2")).getText().toString());
        // Tapping a row and then pressing Cancel leaves the locale, the name and the engine's
        // language on French.
        tapRow(list, "German");
        app.press(lang, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(lang.isShowing());
        assertEquals(Locale.FRENCH, a.locale);
        assertEquals("French", a.language);
        assertEquals(Locale.FRENCH, shadowOf(a.textToSpeech).getCurrentLanguage());
    }

    /** With no language found, one "<No supported languages found>" row that does nothing. */
    @Test
    public void withNoLanguagesTheSingleRowDoesNothing() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        // With no languages registered, the list holds one placeholder row and the current name is
        // empty.
        speechReady(app);
        AlertDialog lang = click(openSettings(), "button2");
        ListView list = view(lang, "list1");
        TextView current = view(lang, "textView2");
        assertEquals(List.of("<No supported languages found>"), rows(list));
        assertEquals("", current.getText().toString());
        tapRow(list, "<No supported languages found>");
        assertEquals("", current.getText().toString());
        // Select after a tap on the placeholder leaves the default US English.
        app.press(lang, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Locale.US, a.locale);
        assertEquals("English", a.language);
    }

    /**
     * Settings, a Tabata, the current slot and a run's times changed, Done, restart: all read
     * back from "prefs", and the language (en_US) with its country, so speech is ready.
     */
    @Test
    public void settingsTabataSlotLanguageAndRunTimesSurviveARestart() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        // Two up taps on the Tabata row go from slot 0 to slot 2.
        app.tap(a.incArrowX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
        app.tap(a.incArrowX, a.tabataRowY, a.arrowWidth, a.arrowHeight);
        assertEquals(2, a.currentSlot);
        a.tabataNames[2] = "Legs";
        a.roundNames[2][4] = "Burpees";
        a.prepareTimes[2] = 7;
        a.roundCounts[2] = 12;
        a.workTimes[2] = 45;
        a.restTimes[2] = 15;
        a.coolDownTimes[2] = 60;
        AlertDialog dialog = openSettings();
        // Work1D is work sound 3, Rest3E is rest pre-beeps 10 and CoolDown2D is cool-down vibrate
        // mode 3; ButtonBeep is clicked from its default on to off.
        click(dialog, "radioButtonWork1D");
        click(dialog, "radioButtonRest3E");
        click(dialog, "radioButtonCoolDown2D");
        click(dialog, "checkBoxButtonBeep");
        ((EditText) view(dialog, "editTextWork1")).setText("Go hard");
        app.press(dialog, DialogInterface.BUTTON_POSITIVE);
        // A run, paused: its times are kept too.
        app.tap(a.startButtonX, a.startButtonY, a.startButtonWidth, a.startButtonHeight);
        // About 600 ms of run pass before the pause, so slot 2's two run times are both above 0.
        app.idle(300);
        Thread.sleep(300);
        app.tap(a.pauseButtonX, a.pauseButtonY, a.pauseButtonWidth, a.pauseButtonHeight);
        long runStart = a.startTimes[2];
        long runDone = a.endTimes[2];
        assertTrue(runStart > 0 && runDone > 0);
        // Done from the running screen's settings saves again, now with the paused run's times.
        app.tap(a.settingsIconX, a.settingsIconY, a.settingsSize, a.settingsHeight);
        app.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        int[] saved = fields(a);

        // Closing and building a new app reloads everything from "prefs".
        app.close();
        app = new TimerApp();
        a = app.activity;
        assertArrayEquals(saved, fields(a));
        assertEquals(3, a.workSound);
        assertEquals(10, a.restPreBeeps);
        assertEquals(3, a.coolDownVibrateMode);
        assertFalse(a.buttonBeep);
        assertEquals("Go hard", a.workSpeech);
        assertEquals(2, a.currentSlot);
        assertEquals("Legs", a.tabataNames[2]);
        assertEquals("Burpees", a.roundNames[2][4]);
        assertEquals(List.of(7, 12, 45, 15, 60),
                List.of(a.prepareTimes[2], a.roundCounts[2], a.workTimes[2], a.restTimes[2], a.coolDownTimes[2]));
        // Slot 1 was never touched and keeps its default name.
        assertEquals("Tabata 2", a.tabataNames[1]);
        assertEquals(runStart, a.startTimes[2]);
        assertEquals(runDone, a.endTimes[2]);
        assertEquals(Locale.US, a.locale);
        assertEquals("English", a.language);
        // The locale and its name are loaded before speech starts; after the init answer, the
        // engine's language is US English.
        speechReady(app, Locale.US);
        assertEquals(Locale.US, shadowOf(a.textToSpeech).getCurrentLanguage());
        assertTrue(a.ttsReady);
    }
}
