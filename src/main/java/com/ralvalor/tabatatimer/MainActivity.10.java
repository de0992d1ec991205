package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.Locale;

public class MainActivity extends Activity implements View.OnTouchListener {

	// Store flags: which store the "more apps" link opens
	boolean enabled = true;
	boolean finished1 = false;

	// properties **********************************************************************************************************************************

	int currentRound = 0;
	Locale locale = Locale.US;
	String language = "English";
	String localeTag = "";
	static FrameLayout adContainer;
	boolean isValid = true;
	static boolean backPressed;

	SharedPreferences prefs;

	/**
	 * These initial values are used only when the matching key is absent from the "prefs" file.
	 */
	boolean soundEnabled = true;
	boolean buttonVibrate = false;
	boolean defaultsApplied = true;

	String workLabel = "Work", restLabel = "Rest", prepareLabel = "Prepare";
	String coolDownLabel = "Cool Down", completeLabel = "Complete";

	// variables for timers/Tabatas
	int currentSlot = 0;
	/**
	 * One entry per Tabata slot, index 0 to 9. The index is the same number that ends the per-slot
	 * preference keys, e.g. "TabataWorkTime4".
	 */
	int[] prepareTimes = new int[10];
	int[] roundCounts = new int[10];
	int[] workTimes = new int[10];
	int[] restTimes = new int[10];
	int[] coolDownTimes = new int[10];
	String[] tabataNames = new String[10];
	long[] startTimes = new long[10];
	long[] endTimes = new long[10];
	/**
	 * Must be allocated as at least [10][30] before loadSettings or saveSettings runs. Both index
	 * roundNames[a][b] for a below 10 and b below 30, and nothing in this class creates the array.
	 */
	String[][] roundNames;

	// alert settings per stage
	int phaseOne;
	int phaseTwo;
	int coolDown3Seconds;
	int complete3Seconds;
	int workSound;
	int rest1Sound;
	int coolDown1Sound;
	int complete1Sound;
	int prepare1Sound;
	int coolDownRounds;
	int rest2Sound;
	int coolDown2Sound;
	int complete2Sound;
	int choiceOne;
	int choiceTwo;
	int choiceThree;
	int choiceFour;
	boolean vibrateOn;
	boolean soundEffectsEnabled;

	public void showInfoDialog() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);
		// ScrollView takes only one direct child, so every row goes into the vertical LinearLayout
		// l, which is added to the ScrollView at the end.
		ScrollView sv = new ScrollView(this);

		LinearLayout l = new LinearLayout(this);
		TextView txt = new TextView(this);
		l.setOrientation(LinearLayout.VERTICAL);

		txt.setText(" Info");
		txt.setTextSize(20.0f);
		txt.setPadding(4, 0, 4, 12);
		l.addView(txt);



		// Link
		TextView txt4 = new TextView(this);
		txt4.setText("    Tap here for more apps from Examplesoft");
		txt4.setTextColor(Color.rgb(82, 180, 250));
		txt4.setTextSize(14.0f);
		txt4.setPadding(4, 0, 4, 20);
		l.addView(txt4);
		txt4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags are tested independently. When both are true, two store views are
				// started in turn; when neither is, the tap does nothing.
				if (enabled) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://search?q=pub:examplesoft"));
					MainActivity.this.startActivity(intent);
				}
				if (finished1) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?asin=YOUR_ASIN&showAll=1"));
					MainActivity.this.startActivity(intent);
				}
			}
		});

		// Link
		TextView txt5 = new TextView(this);
		txt5.setText("    Tap here for Privacy Policy");
		txt5.setTextColor(Color.rgb(82, 180, 250));
		txt5.setTextSize(14.0f);
		txt5.setPadding(4, 22, 4, 26);
		l.addView(txt5);
		txt5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplesoft.example/privacy_policy/pp32.html"));
				MainActivity.this.startActivity(intent);
			}
		});

		TextView txt6 = new TextView(this);
		txt6.setText("User Guide");
		txt6.setTextColor(Color.rgb(220, 220, 220));
		txt6.setTextSize(18.0f);
		// 17 is Gravity.CENTER, i.e. horizontal centre 1 plus vertical centre 16.
		txt6.setGravity(17);
		txt6.setPadding(4, 28, 4, 20);
		l.addView(txt6);

		TextView txt7 = new TextView(this);
		txt7.setText("Tabata is a form of high intensity interval training (HIIT).   By default one Tabata workout comprises a 4 minute workout divided into 8 rounds.   Each round comprises a 20 second work period of physical exercise followed by a 10 second rest.");
		txt7.setTextColor(Color.rgb(150, 150, 150));
		txt7.setTextSize(14.0f);
		txt7.setPadding(4, 0, 4, 32);
		l.addView(txt7);

		TextView txt8 = new TextView(this);
		txt8.setText("The number of rounds and length of work and rest periods can be adjusted in the main set-up screen by tapping on the up and down arrows in the corresponding sections.");
		txt8.setTextColor(Color.rgb(150, 150, 150));
		txt8.setTextSize(14.0f);
		txt8.setPadding(4, 0, 4, 32);
		l.addView(txt8);

		TextView txt9 = new TextView(this);
		txt9.setText("There are 10 custom Tabatas that can be selected in the top section  The small dots indicate the currently selected Tabata.  Each Tabata can have its own timings and name.  The Tabata name can be changed by tapping the edit button at the right of the Tabata section.");
		txt9.setTextColor(Color.rgb(150, 150, 150));
		txt9.setTextSize(14.0f);
		txt9.setPadding(4, 0, 4, 32);
		l.addView(txt9);

		TextView txt12 = new TextView(this);
		txt12
				.setText("The total time of the Tabata is shown in the lower grey bar.  Tap start to start the timer running.  Once started, this grey bar will show the remaining time until completion of the workout.");
		txt12.setTextColor(Color.rgb(150, 150, 150));
		txt12.setTextSize(14.0f);
		txt12.setPadding(4, 0, 4, 32);
		l.addView(txt12);

		TextView txt15 = new TextView(this);
		txt15.setText("Tabata Run Mode");
		txt15.setTextColor(Color.rgb(190, 190, 190));
		txt15.setTextSize(16.0f);
		txt15.setPadding(4, 0, 4, 10);
		txt15.setGravity(17);
		l.addView(txt15);

		TextView txt16 = new TextView(this);
		txt16
				.setText("Whilst running, the timer will show progress through each stage of the Tabata, starting with the prepare stage (if prepare time is greater than 0 seconds).  Markers in the ring show second intervals.  The large digital number shows the seconds remaining, and the small number the tenths of a second. ");
		txt16.setTextColor(Color.rgb(150, 150, 150));
		txt16.setTextSize(14.0f);
		txt16.setPadding(4, 0, 4, 20);
		l.addView(txt16);

		TextView txt12a = new TextView(this);
		txt12a
				.setText("Below the timer, is a pause button.  When paused, you can skip forward or back though the timer stages, or reset it and return to the set-up screen.");
		txt12a.setTextColor(Color.rgb(150, 150, 150));
		txt12a.setTextSize(14.0f);
		txt12a.setPadding(4, 0, 4, 20);
		l.addView(txt12a);

		TextView txt16a = new TextView(this);
		txt16a.setText("Above the timer, the current Tabata and round name is shown.  In the rest and prepare sessions, the next round is also shown in a smaller grey font.");
		txt16a.setTextColor(Color.rgb(150, 150, 150));
		txt16a.setTextSize(14.0f);
		txt16a.setPadding(4, 0, 4, 20);
		l.addView(txt16a);

		TextView txt10a = new TextView(this);
		txt10a.setText("Settings");
		txt10a.setTextColor(Color.rgb(190, 190, 190));
		txt10a.setTextSize(18.0f);
		txt10a.setPadding(4, 0, 4, 10);
		txt10a.setGravity(17);
		l.addView(txt10a);

		TextView text13 = new TextView(this);
		// Html.fromHtml turns the <b> tags into bold text; passing the raw string to setText would
		// show the tags literally.
		text13.setText(Html.fromHtml("<b>Sound On</b> - Turns sound effects on or off."));
		text13.setTextColor(Color.rgb(150, 150, 150));
		text13.setTextSize(14.0f);
		text13.setPadding(4, 0, 4, 20);
		l.addView(text13);

		TextView text14 = new TextView(this);
		text14.setText(Html.fromHtml("<b>Vibrate On</b> - Turns vibrate effects on or off."));
		text14.setTextColor(Color.rgb(150, 150, 150));
		text14.setTextSize(14.0f);
		text14.setPadding(4, 0, 4, 20);
		l.addView(text14);

		TextView text15 = new TextView(this);
		text15.setText(Html.fromHtml("On Button Press ... <b>Beep / Vibrate</b> - Select the effects to accompany button presses."));
		text15.setTextColor(Color.rgb(150, 150, 150));
		text15.setTextSize(14.0f);
		text15.setPadding(4, 0, 4, 20);
		l.addView(text15);

		TextView text16 = new TextView(this);
		text16
				.setText(Html
						.fromHtml("<b>Reset all defaults</b> - At the end of the settings, the reset all defaults button can be used to reset the settings back to their default values.  In the window that appears, you can also select whether or not you would like to reset all the Tabatas to their original names and times."));
		text16.setTextColor(Color.rgb(150, 150, 150));
		text16.setTextSize(14.0f);
		text16.setPadding(4, 0, 4, 32);
		l.addView(text16);

		TextView text17 = new TextView(this);
		text17
				.setText(Html
						.fromHtml("<b>Change Speech Language</b> - This button is found towards the bottom of the settings. It allows the speech language to be changed.  This only affects the speech. Language options available may vary between devices."));
		text17.setTextColor(Color.rgb(150, 150, 150));
		text17.setTextSize(14.0f);
		text17.setPadding(4, 0, 4, 32);
		l.addView(text17);

		TextView text15a = new TextView(this);
		text15a
				.setText(Html
						.fromHtml("The remaining settings are divided into sections for each of the Work, Rest, Prepare, Cool Down and Complete stages, where accompanying sound and vibration effects can be set."));
		text15a.setTextColor(Color.rgb(150, 150, 150));
		text15a.setTextSize(14.0f);
		text15a.setPadding(4, 0, 4, 32);
		l.addView(text15a);

		TextView text18a = new TextView(this);
		text18a.setText(Html.fromHtml("Start of Work Session:"));
		text18a.setTextColor(Color.rgb(150, 150, 150));
		text18a.setTextSize(14.0f);
		text18a.setPadding(4, 0, 4, 32);
		l.addView(text18a);

		TextView text18 = new TextView(this);
		text18
				.setText(Html
						.fromHtml("<b>Sound</b> - Select sound effect to occur at the start of a work session.  If text to speech is available, then the first option will speak the current round name.  The second option will speak the custom speech entered in the edit box below this control.  The following three options will chose one of three other sound effects."));
		text18.setTextColor(Color.rgb(150, 150, 150));
		text18.setTextSize(14.0f);
		text18.setPadding(4, 0, 4, 32);
		l.addView(text18);

		TextView text19 = new TextView(this);
		text19
				.setText(Html
						.fromHtml("<b>Vibrate</b> - The device can vibrate once, twice, three times, or not at all at the start of the work session.  The device needs vibration capability and the vibrate option near the top of the settings to be on for vibrate effects to occur."));
		text19.setTextColor(Color.rgb(150, 150, 150));
		text19.setTextSize(14.0f);
		text19.setPadding(4, 0, 4, 32);
		l.addView(text19);

		TextView text20 = new TextView(this);
		text20
				.setText(Html
						.fromHtml("<b>Pre-Beeps</b> - Select from 0, 2, 3, 5 or 10 beeps to countdown to the work session.  Beeps will be at one second intervals. If the work/prepare session is shorter than the time required for the set number of beeps, then fewer beeps will be played."));
		text20.setTextColor(Color.rgb(150, 150, 150));
		text20.setTextSize(14.0f);
		text20.setPadding(4, 0, 4, 32);
		l.addView(text20);

		TextView text21 = new TextView(this);
		text21
				.setText(Html
						.fromHtml("<b>Pre-Vibrations </b> - As with the pre-beeps, but sets the device to vibrate at second intervals leading up to each work session instead."));
		text21.setTextColor(Color.rgb(150, 150, 150));
		text21.setTextSize(14.0f);
		text21.setPadding(4, 0, 4, 32);
		l.addView(text21);

		TextView text22 = new TextView(this);
		text22.setText(Html.fromHtml("The remaining settings are similar to those of the work session, but apply to the other stages."));
		text22.setTextColor(Color.rgb(150, 150, 150));
		text22.setTextSize(14.0f);
		text22.setPadding(4, 0, 4, 32);
		l.addView(text22);

		TextView text27 = new TextView(this);
		// A near-empty row whose 32-pixel bottom padding leaves space below the last paragraph.
		text27.setText(Html.fromHtml("   "));
		text27.setTextColor(Color.rgb(150, 150, 150));
		text27.setTextSize(14.0f);
		text27.setPadding(4, 0, 4, 32);
		l.addView(text27);

		// The order of the addView calls above is the order the rows appear in the dialog.
		sv.addView(l);

		// A new dialog is built and shown on every call; no instance is kept for reuse.
		adb.setView(sv);
		adb.create().show();

	}

	/**
	 * Works in two passes. First, any key missing from the file is seeded with the field's current
	 * value and committed. Then every field is read back, with that same value as fallback. After
	 * the first run every key exists in the file, so later changes to the field initialisers no
	 * longer reach existing installs.
	 */
	private void loadSettings() {
		// Private file named "prefs". saveSettings reuses this same instance.
		prefs = this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// if shared prefs do not exist, insert default values into shared preferences
		if (!(prefs.contains("SoundOn"))) {
			editor.putBoolean("SoundOn", soundEffectsEnabled);
		}
		if (!(prefs.contains("vibrateOn"))) {
			editor.putBoolean("vibrateOn", vibrateOn);
		}
		if (!(prefs.contains("stayAwake"))) {
			// "stayAwake" holds defaultsApplied, "ButtonBeep" below holds soundEnabled, and
			// "showSplashNextTime" holds isValid. These pairings must match saveSettings.
			editor.putBoolean("stayAwake", defaultsApplied);
		}
		if (!(prefs.contains("ButtonBeep"))) {
			editor.putBoolean("ButtonBeep", soundEnabled);
		}
		if (!(prefs.contains("ButtonVibrate"))) {
			editor.putBoolean("ButtonVibrate", buttonVibrate);
		}

		if (!(prefs.contains("CurrentTabata"))) {
			editor.putInt("CurrentTabata", currentSlot);
		}

		// These key strings are the stored format. Renaming one orphans the saved value, and the
		// field falls back to its initialiser. Several fields are stored under keys unlike their
		// own names, e.g. coolDownRounds under "AS_Work_VibrateMode".
		if (!(prefs.contains("AS_Work_PreBeeps"))) {
			editor.putInt("AS_Work_PreBeeps", phaseOne);
		}
		if (!(prefs.contains("AS_Rest_PreBeeps"))) {
			editor.putInt("AS_Rest_PreBeeps", phaseTwo);
		}
		if (!(prefs.contains("AS_CoolDown_PreBeeps"))) {
			editor.putInt("AS_CoolDown_PreBeeps", coolDown3Seconds);
		}
		if (!(prefs.contains("AS_Complete_PreBeeps"))) {
			editor.putInt("AS_Complete_PreBeeps", complete3Seconds);
		}

		if (!(prefs.contains("AS_Work_Sound"))) {
			editor.putInt("AS_Work_Sound", workSound);
		}
		if (!(prefs.contains("AS_Rest_Sound"))) {
			editor.putInt("AS_Rest_Sound", rest1Sound);
		}
		if (!(prefs.contains("AS_CoolDown_Sound"))) {
			editor.putInt("AS_CoolDown_Sound", coolDown1Sound);
		}
		if (!(prefs.contains("AS_Complete_Sound"))) {
			editor.putInt("AS_Complete_Sound", complete1Sound);
		}
		if (!(prefs.contains("AS_Prepare_Sound"))) {
			editor.putInt("AS_Prepare_Sound", prepare1Sound);
		}

		if (!(prefs.contains("AS_Work_VibrateMode"))) {
			editor.putInt("AS_Work_VibrateMode", coolDownRounds);
		}
		if (!(prefs.contains("AS_Rest_VibrateMode"))) {
			editor.putInt("AS_Rest_VibrateMode", rest2Sound);
		}
		if (!(prefs.contains("AS_CoolDown_VibrateMode"))) {
			editor.putInt("AS_CoolDown_VibrateMode", coolDown2Sound);
		}
		if (!(prefs.contains("AS_Complete_VibrateMode"))) {
			editor.putInt("AS_Complete_VibrateMode", complete2Sound);
		}

		if (!(prefs.contains("AS_Work_PreVibrations"))) {
			editor.putInt("AS_Work_PreVibrations", choiceOne);
		}
		if (!(prefs.contains("AS_Rest_PreVibrations"))) {
			editor.putInt("AS_Rest_PreVibrations", choiceTwo);
		}
		if (!(prefs.contains("AS_CoolDown_PreVibrations"))) {
			editor.putInt("AS_CoolDown_PreVibrations", choiceThree);
		}
		if (!(prefs.contains("AS_Complete_PreVibrations"))) {
			editor.putInt("AS_Complete_PreVibrations", choiceFour);
		}

		if (!(prefs.contains("CustomWorkSpeech"))) {
			editor.putString("CustomWorkSpeech", workLabel);
		}
		if (!(prefs.contains("CustomRestSpeech"))) {
			editor.putString("CustomRestSpeech", restLabel);
		}
		if (!(prefs.contains("CustomPrepareSpeech"))) {
			editor.putString("CustomPrepareSpeech", prepareLabel);
		}
		if (!(prefs.contains("CustomCoolDownSpeech"))) {
			editor.putString("CustomCoolDownSpeech", coolDownLabel);
		}
		if (!(prefs.contains("CustomCompleteSpeech"))) {
			editor.putString("CustomCompleteSpeech", completeLabel);
		}

		if (!(prefs.contains("showSplashNextTime"))) {
			editor.putBoolean("showSplashNextTime", isValid);
		}

		// Computed before seeding, so a first run stores the string form of the default Locale.US,
		// "en_US".
		localeTag = locale.toString();
		if (!(prefs.contains("LocalePref"))) {
			editor.putString("LocalePref", localeTag);
		}
		if (!(prefs.contains("CurrentLocaleName"))) {
			editor.putString("CurrentLocaleName", language);
		}

		// The bound 10 matches the length of every per-slot array. The inner bound 30 matches the
		// round dimension of roundNames. A larger bound throws ArrayIndexOutOfBoundsException.
		for (int a = 0; a < 10; a++) {
			if (!(prefs.contains("TabataName" + a))) {
				editor.putString("TabataName" + a, tabataNames[a]);
			}
			if (!(prefs.contains("TabataPrepareTime" + a))) {
				editor.putInt("TabataPrepareTime" + a, prepareTimes[a]);
			}
			if (!(prefs.contains("TabataRounds" + a))) {
				editor.putInt("TabataRounds" + a, roundCounts[a]);
			}
			if (!(prefs.contains("TabataWorkTime" + a))) {
				editor.putInt("TabataWorkTime" + a, workTimes[a]);
			}
			if (!(prefs.contains("TabataRestTime" + a))) {
				editor.putInt("TabataRestTime" + a, restTimes[a]);
			}
			if (!(prefs.contains("TabataCoolDownTime" + a))) {
				editor.putInt("TabataCoolDownTime" + a, coolDownTimes[a]);
			}
			if (!(prefs.contains("StartTimes" + a))) {
				editor.putLong("StartTimes" + a, startTimes[a]);
			}
			if (!(prefs.contains("StopRemTimes" + a))) {
				editor.putLong("StopRemTimes" + a, endTimes[a]);
			}
			for (int b = 0; b < 30; b++) {
				// The key puts the round first and the slot second, e.g. round 12 of slot 3 is
				// "Round12Name3". "Name" keeps the two numbers apart.
				if (!(prefs.contains("Round" + b + "Name" + a))) {
					editor.putString("Round" + b + "Name" + a, roundNames[a][b]);
				}
			}
		}

		// commit writes synchronously and comes before the reads below, so they see the seeded
		// entries.
		editor.commit();

		// Load Values from save ******************************************************************************************************************************

		soundEffectsEnabled = prefs.getBoolean("SoundOn", soundEffectsEnabled);

		vibrateOn = prefs.getBoolean("vibrateOn", vibrateOn);

		defaultsApplied = prefs.getBoolean("stayAwake", defaultsApplied);

		soundEnabled = prefs.getBoolean("ButtonBeep", soundEnabled);

		buttonVibrate = prefs.getBoolean("ButtonVibrate", buttonVibrate);

		// Restored as stored, with no range check applied on load.
		currentSlot = prefs.getInt("CurrentTabata", currentSlot);

		phaseOne = prefs.getInt("AS_Work_PreBeeps", phaseOne);
		phaseTwo = prefs.getInt("AS_Rest_PreBeeps", phaseTwo);
		coolDown3Seconds = prefs.getInt("AS_CoolDown_PreBeeps", coolDown3Seconds);
		complete3Seconds = prefs.getInt("AS_Complete_PreBeeps", complete3Seconds);

		workSound = prefs.getInt("AS_Work_Sound", workSound);
		rest1Sound = prefs.getInt("AS_Rest_Sound", rest1Sound);
		coolDown1Sound = prefs.getInt("AS_CoolDown_Sound", coolDown1Sound);
		complete1Sound = prefs.getInt("AS_Complete_Sound", complete1Sound);
		prepare1Sound = prefs.getInt("AS_Prepare_Sound", prepare1Sound);

		coolDownRounds = prefs.getInt("AS_Work_VibrateMode", coolDownRounds);
		rest2Sound = prefs.getInt("AS_Rest_VibrateMode", rest2Sound);
		coolDown2Sound = prefs.getInt("AS_CoolDown_VibrateMode", coolDown2Sound);
		complete2Sound = prefs.getInt("AS_Complete_VibrateMode", complete2Sound);

		choiceOne = prefs.getInt("AS_Work_PreVibrations", choiceOne);
		choiceTwo = prefs.getInt("AS_Rest_PreVibrations", choiceTwo);
		choiceThree = prefs.getInt("AS_CoolDown_PreVibrations", choiceThree);
		choiceFour = prefs.getInt("AS_Complete_PreVibrations", choiceFour);

		workLabel = prefs.getString("CustomWorkSpeech", workLabel);
		restLabel = prefs.getString("CustomRestSpeech", restLabel);
		prepareLabel = prefs.getString("CustomPrepareSpeech", prepareLabel);
		coolDownLabel = prefs.getString("CustomCoolDownSpeech", coolDownLabel);
		completeLabel = prefs.getString("CustomCompleteSpeech", completeLabel);

		isValid = prefs.getBoolean("showSplashNextTime", isValid);

		language = prefs.getString("CurrentLocaleName", language);
		localeTag = prefs.getString("LocalePref", localeTag);
		// The locale is rebuilt from the stored tag on every load. saveSettings writes this
		// Locale's toString() back under the same key.
		locale = new Locale(localeTag);

		for (int a = 0; a < 10; a++) {
			tabataNames[a] = prefs.getString("TabataName" + a, tabataNames[a]);

			prepareTimes[a] = prefs.getInt("TabataPrepareTime" + a, prepareTimes[a]);
			roundCounts[a] = prefs.getInt("TabataRounds" + a, roundCounts[a]);
			workTimes[a] = prefs.getInt("TabataWorkTime" + a, workTimes[a]);
			restTimes[a] = prefs.getInt("TabataRestTime" + a, restTimes[a]);
			coolDownTimes[a] = prefs.getInt("TabataCoolDownTime" + a, coolDownTimes[a]);

			startTimes[a] = prefs.getLong("StartTimes" + a, startTimes[a]);
			endTimes[a] = prefs.getLong("StopRemTimes" + a, endTimes[a]);

			for (int b = 0; b < 30; b++) {
				roundNames[a][b] = prefs.getString("Round" + b + "Name" + a, roundNames[a][b]);
			}
		}
	}

	/**
	 * Needs prefs, which only loadSettings assigns, so loadSettings must run first. Every key is
	 * rewritten unconditionally. The key-to-field pairs must stay identical to those in
	 * loadSettings, or a value saved from one field is read back into another.
	 */
	private void saveSettings() {
		SharedPreferences.Editor editor = prefs.edit();

		// Put global preferences in XML file
		editor.putBoolean("SoundOn", soundEffectsEnabled);
		editor.putBoolean("vibrateOn", vibrateOn);
		editor.putBoolean("stayAwake", defaultsApplied);
		editor.putBoolean("ButtonBeep", soundEnabled);
		editor.putBoolean("ButtonVibrate", buttonVibrate);
		editor.putInt("CurrentTabata", currentSlot);

		editor.putInt("AS_Work_PreBeeps", phaseOne);
		editor.putInt("AS_Rest_PreBeeps", phaseTwo);
		editor.putInt("AS_CoolDown_PreBeeps", coolDown3Seconds);
		editor.putInt("AS_Complete_PreBeeps", complete3Seconds);

		editor.putInt("AS_Work_Sound", workSound);
		editor.putInt("AS_Rest_Sound", rest1Sound);
		editor.putInt("AS_CoolDown_Sound", coolDown1Sound);
		editor.putInt("AS_Complete_Sound", complete1Sound);
		editor.putInt("AS_Prepare_Sound", prepare1Sound);

		editor.putInt("AS_Work_VibrateMode", coolDownRounds);
		editor.putInt("AS_Rest_VibrateMode", rest2Sound);
		editor.putInt("AS_CoolDown_VibrateMode", coolDown2Sound);
		editor.putInt("AS_Complete_VibrateMode", complete2Sound);

		editor.putInt("AS_Work_PreVibrations", choiceOne);
		editor.putInt("AS_Rest_PreVibrations", choiceTwo);
		editor.putInt("AS_CoolDown_PreVibrations", choiceThree);
		editor.putInt("AS_Complete_PreVibrations", choiceFour);

		editor.putString("CustomWorkSpeech", workLabel);
		editor.putString("CustomRestSpeech", restLabel);
		editor.putString("CustomPrepareSpeech", prepareLabel);
		editor.putString("CustomCoolDownSpeech", coolDownLabel);
		editor.putString("CustomCompleteSpeech", completeLabel);

		editor.putBoolean("showSplashNextTime", isValid);

		// Refreshed from locale, so the saved tag follows any change made to locale since loading.
		localeTag = locale.toString();
		editor.putString("LocalePref", localeTag);
		editor.putString("CurrentLocaleName", language);

		for (int a = 0; a < 10; a++) {
			editor.putString("TabataName" + a, tabataNames[a]);

			editor.putInt("TabataPrepareTime" + a, prepareTimes[a]);
			editor.putInt("TabataRounds" + a, roundCounts[a]);
			editor.putInt("TabataWorkTime" + a, workTimes[a]);
			editor.putInt("TabataRestTime" + a, restTimes[a]);
			editor.putInt("TabataCoolDownTime" + a, coolDownTimes[a]);

			editor.putLong("StartTimes" + a, startTimes[a]);
			editor.putLong("StopRemTimes" + a, endTimes[a]);

			for (int b = 0; b < 30; b++) {
				editor.putString("Round" + b + "Name" + a, roundNames[a][b]);
			}
		}
		// commit writes synchronously, so on success the values are on disk when this returns.
		editor.commit();
	}

}
