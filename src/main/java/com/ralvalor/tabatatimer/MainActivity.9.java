package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.Locale;

/**
 * Main timer screen. It holds the timer, sound, vibration and speech settings as fields that the
 * settings dialog edits directly, and saveSettings() persists them.
 */
public class MainActivity extends Activity implements View.OnTouchListener
{
	// supported speech locales and their display names
	Locale[] locales = new Locale[capacity];
	/**
	 * labels[i] is the display name of locales[i]. Only the first currentRound entries are read by
	 * the language dialog.
	 */
	String[] labels = new String[capacity];

	/**
	 * This is the number of filled entries in locales and labels. The language dialog treats 0 or
	 * less as having no languages.
	 */
	int currentRound = 0;

	Locale locale = Locale.US;
	/**
	 * This is the Locale picked in the language dialog but not yet applied. It is set back to
	 * locale each time that dialog opens.
	 */
	Locale locale2;
	String language = "English";

	/**
	 * -1 means no row has been picked in the current language dialog. Otherwise it is an index
	 * into both labels and locales.
	 */
	int pendingLanguageIndex = -1;

	String workLabel = "Work";
	String restLabel = "Rest";
	String prepareLabel = "Prepare";
	String coolDownLabel = "Cool Down";
	String completeLabel = "Complete";

	int roundIndex = 0;

	boolean firstRun = true;
	boolean eventProgrammatic = false;
	boolean eventHandled = false;

	boolean buttonBeep = true;
	boolean buttonVibrate = false;
	boolean defaultsApplied = true;
	boolean defaultsChanged = false;

	/**
	 * The dialog writes these ranges: the sound choices 0 to 5 (coolDown1Sound and complete1Sound
	 * 1 to 5), coolDownRounds and the other DlgTwo values 0 to 3, and the phase, choice and
	 * DlgThree values 0, 2, 3, 5 or 10.
	 */
	int workSound;
	int rest1Sound;
	int prepareSound;
	int coolDownRounds;
	int rest2Sound;
	int coolDown2Sound;
	int coolDown1Sound;
	int coolDown3Seconds;
	int complete2Sound;
	int complete3Seconds;
	int complete1Sound;
	int phaseOne;
	int phaseTwo;
	int choiceOne;
	int choiceTwo;
	int choiceThree;
	int choiceFour;
	/**
	 * 0 means no sample is available, and the sample listeners then skip playback.
	 */
	int abcSoundId;
	int bellSoundId;
	int completeSoundId;

	TextToSpeech textToSpeech;
	/**
	 * False when setLanguage reports missing data or an unsupported language for the current
	 * locale.
	 */
	boolean ttsReady = false;
	SoundPool soundPool;

	/**
	 * This is the positive button of the open settings dialog, or null before it is shown. The
	 * sound listener keeps its click sound in step with the switch.
	 */
	Button button;
	/**
	 * Forced false whenever vibratorAvailable is false, both when the settings dialog opens and on
	 * reset.
	 */
	boolean vibrateOn;
	boolean vibratorAvailable;
	boolean soundEffectsEnabled;
	Runnable runnable;

	// fields for consent and ads
	static boolean consentFlag;
	/**
	 * Static, so it is shared by every instance of this activity. The revoke button sets it to 0
	 * before rechecking consent.
	 */
	static int consentStatus = -1;
	static boolean active = true;
	static boolean consentChecked;
	static boolean adFlag;
	static boolean adShown;
	static boolean adAttached;
	/**
	 * layout is the view added to frameLayout. adAttached records whether it is currently a child,
	 * so it is removed at most once.
	 */
	static FrameLayout frameLayout;
	RelativeLayout layout;
	boolean adsEnabled = true;

	// layout proportions
	float screenWidth;
	/**
	 * Screen size used to make the settings dialog 95% of the width and height.
	 */
	float fullHeight;
	float density;

	/**
	 * Builds and shows the settings dialog. It loads the current fields into the controls, wires
	 * the enable, click-sound and sample listeners, and on Done writes the controls back and
	 * saves. The reset, language and revoke buttons inside it act on the fields directly.
	 */
	public void showSettingsDialog()
	{
		// Inflate the settings layout
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.settings, null);

		// Create an AlertDialog.Builder and set the view
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);

		// Cleared so the sound listener below cannot touch a Done button left from an earlier
		// opening of this dialog. It stays null until this dialog has been shown and its own
		// positive button has been fetched.
		button = null;

		// Views used inside the listeners are final so the inner classes can capture them. Groups
		// that never get a listener are left non-final.
		final CheckBox soundOn = (CheckBox) view.findViewById(R.id.checkBoxSoundOn);
		final CheckBox checkBoxVibrate = (CheckBox) view.findViewById(R.id.checkBoxVibrate);
		final CheckBox buttonBeepBox = (CheckBox) view.findViewById(R.id.checkBoxButtonBeep);
		final CheckBox checkBoxButtonVibrate = (CheckBox) view.findViewById(R.id.checkBoxButtonVibrate);
		final EditText workLabelEdit;
		final EditText coolDownLabelEdit;
		final EditText completeLabelEdit;
		final EditText prepareLabelEdit;
		final EditText restLabelEdit;
		final RadioGroup workSoundRadioGroup = (RadioGroup) view.findViewById(R.id.radiogroupWork1);
		final RadioButton workSound0 = view.findViewById(R.id.radioButtonWork1A);
		final RadioButton workSound1 = view.findViewById(R.id.radioButtonWork1B);
		final RadioButton workSound2 = view.findViewById(R.id.radioButtonWork1C);
		final RadioButton workSound3 = view.findViewById(R.id.radioButtonWork1D);
		final RadioButton workSound4 = view.findViewById(R.id.radioButtonWork1E);
		final RadioButton workSound5 = view.findViewById(R.id.radioButtonWork1F);
		RadioGroup cooldownDlgOneGroup = (RadioGroup) view.findViewById(R.id.radiogroupWork2);
		final RadioButton cooldownDlgOne0 = view.findViewById(R.id.radioButtonWork2A);
		final RadioButton cooldownDlgOne1 = view.findViewById(R.id.radioButtonWork2B);
		final RadioButton cooldownDlgOne2 = view.findViewById(R.id.radioButtonWork2C);
		final RadioButton cooldownDlgOne3 = view.findViewById(R.id.radioButtonWork2D);
		RadioGroup phaseOneGroup = (RadioGroup) view.findViewById(R.id.radiogroupWork3);
		final RadioButton phaseOne0 = view.findViewById(R.id.radioButtonWork3A);
		final RadioButton phaseOne2 = view.findViewById(R.id.radioButtonWork3B);
		final RadioButton phaseOne3 = view.findViewById(R.id.radioButtonWork3C);
		final RadioButton phaseOne5 = view.findViewById(R.id.radioButtonWork3D);
		final RadioButton phaseOne10 = view.findViewById(R.id.radioButtonWork3E);
		RadioGroup choiceOneGroup = (RadioGroup) view.findViewById(R.id.radiogroupWork4);
		final RadioButton choiceOne0 = view.findViewById(R.id.radioButtonWork4A);
		final RadioButton choiceOne2 = view.findViewById(R.id.radioButtonWork4B);
		final RadioButton choiceOne3 = view.findViewById(R.id.radioButtonWork4C);
		final RadioButton choiceOne5 = view.findViewById(R.id.radioButtonWork4D);
		final RadioButton choiceOne10 = view.findViewById(R.id.radioButtonWork4E);
		final RadioGroup rest1Group = (RadioGroup) view.findViewById(R.id.radiogroupRest1);
		final RadioButton rest1Sound0 = view.findViewById(R.id.radioButtonRest1A);
		final RadioButton rest1Sound1 = view.findViewById(R.id.radioButtonRest1B);
		final RadioButton rest1Sound2 = view.findViewById(R.id.radioButtonRest1C);
		final RadioButton rest1Sound3 = view.findViewById(R.id.radioButtonRest1D);
		final RadioButton rest1Sound4 = view.findViewById(R.id.radioButtonRest1E);
		final RadioButton rest1Sound5 = view.findViewById(R.id.radioButtonRest1F);
		RadioGroup cooldownDlgTwoGroup = (RadioGroup) view.findViewById(R.id.radiogroupRest2);
		final RadioButton cooldownDlgTwo0 = view.findViewById(R.id.radioButtonRest2A);
		final RadioButton cooldownDlgTwo1 = view.findViewById(R.id.radioButtonRest2B);
		final RadioButton cooldownDlgTwo2 = view.findViewById(R.id.radioButtonRest2C);
		final RadioButton cooldownDlgTwo3 = view.findViewById(R.id.radioButtonRest2D);
		RadioGroup phaseTwoGroup = (RadioGroup) view.findViewById(R.id.radiogroupRest3);
		final RadioButton phaseTwo0 = view.findViewById(R.id.radioButtonRest3A);
		final RadioButton phaseTwo2 = view.findViewById(R.id.radioButtonRest3B);
		final RadioButton phaseTwo3 = view.findViewById(R.id.radioButtonRest3C);
		final RadioButton phaseTwo5 = view.findViewById(R.id.radioButtonRest3D);
		final RadioButton phaseTwo10 = view.findViewById(R.id.radioButtonRest3E);
		RadioGroup choiceTwoGroup = (RadioGroup) view.findViewById(R.id.radiogroupRest4);
		final RadioButton choiceTwo0 = view.findViewById(R.id.radioButtonRest4A);
		final RadioButton choiceTwo2 = view.findViewById(R.id.radioButtonRest4B);
		final RadioButton choiceTwo3 = view.findViewById(R.id.radioButtonRest4C);
		final RadioButton choiceTwo5 = view.findViewById(R.id.radioButtonRest4D);
		final RadioButton choiceTwo10 = view.findViewById(R.id.radioButtonRest4E);
		final RadioGroup prepareGroup = (RadioGroup) view.findViewById(R.id.radiogroupPrepare1);
		final RadioButton prepareSound0 = view.findViewById(R.id.radioButtonPrepare1A);
		final RadioButton prepareSound1 = view.findViewById(R.id.radioButtonPrepare1B);
		final RadioButton prepareSound2 = view.findViewById(R.id.radioButtonPrepare1C);
		final RadioButton prepareSound3 = view.findViewById(R.id.radioButtonPrepare1D);
		final RadioButton prepareSound4 = view.findViewById(R.id.radioButtonPrepare1E);
		final RadioButton prepareSound5 = view.findViewById(R.id.radioButtonPrepare1F);
		final RadioGroup coolDown1Group = (RadioGroup) view.findViewById(R.id.radiogroupCoolDown1);
		final RadioButton coolDownSound1 = view.findViewById(R.id.radioButtonCoolDown1B);
		final RadioButton coolDownSound2 = view.findViewById(R.id.radioButtonCoolDown1C);
		final RadioButton coolDownSound3 = view.findViewById(R.id.radioButtonCoolDown1D);
		final RadioButton coolDownSound4 = view.findViewById(R.id.radioButtonCoolDown1E);
		final RadioButton coolDownSound5 = view.findViewById(R.id.radioButtonCoolDown1F);
		RadioGroup coolDownCooldownDlgTwoGroup = (RadioGroup) view.findViewById(R.id.radiogroupCoolDown2);
		final RadioButton coolDownCooldownDlgTwo0 = view.findViewById(R.id.radioButtonCoolDown2A);
		final RadioButton coolDownCooldownDlgTwo1 = view.findViewById(R.id.radioButtonCoolDown2B);
		final RadioButton coolDownCooldownDlgTwo2 = view.findViewById(R.id.radioButtonCoolDown2C);
		final RadioButton coolDownCooldownDlgTwo3 = view.findViewById(R.id.radioButtonCoolDown2D);
		RadioGroup coolDownCooldownDlgThreeGroup = (RadioGroup) view.findViewById(R.id.radiogroupCoolDown3);
		final RadioButton coolDownCooldownDlgThree0 = view.findViewById(R.id.radioButtonCoolDown3A);
		final RadioButton coolDownCooldownDlgThree1 = view.findViewById(R.id.radioButtonCoolDown3B);
		final RadioButton coolDownCooldownDlgThree2 = view.findViewById(R.id.radioButtonCoolDown3C);
		final RadioButton coolDownCooldownDlgThree3 = view.findViewById(R.id.radioButtonCoolDown3D);
		final RadioButton coolDownCooldownDlgThree4 = view.findViewById(R.id.radioButtonCoolDown3E);
		RadioGroup choiceThreeGroup = (RadioGroup) view.findViewById(R.id.radiogroupCoolDown4);
		final RadioButton choiceThree0 = view.findViewById(R.id.radioButtonCoolDown4A);
		final RadioButton choiceThree2 = view.findViewById(R.id.radioButtonCoolDown4B);
		final RadioButton choiceThree3 = view.findViewById(R.id.radioButtonCoolDown4C);
		final RadioButton choiceThree5 = view.findViewById(R.id.radioButtonCoolDown4D);
		final RadioButton choiceThree10 = view.findViewById(R.id.radioButtonCoolDown4E);
		final RadioGroup complete1Group = (RadioGroup) view.findViewById(R.id.radiogroupComplete1);
		final RadioButton completeSound1 = view.findViewById(R.id.radioButtonComplete1B);
		final RadioButton completeSound2 = view.findViewById(R.id.radioButtonComplete1C);
		final RadioButton completeSound3 = view.findViewById(R.id.radioButtonComplete1D);
		final RadioButton completeSound4 = view.findViewById(R.id.radioButtonComplete1E);
		final RadioButton completeSound5 = view.findViewById(R.id.radioButtonComplete1F);
		RadioGroup completeDlgTwoGroup = (RadioGroup) view.findViewById(R.id.radiogroupComplete2);
		final RadioButton completeDlgTwo0 = view.findViewById(R.id.radioButtonComplete2A);
		final RadioButton completeDlgTwo1 = view.findViewById(R.id.radioButtonComplete2B);
		final RadioButton completeDlgTwo2 = view.findViewById(R.id.radioButtonComplete2C);
		final RadioButton completeDlgTwo3 = view.findViewById(R.id.radioButtonComplete2D);
		RadioGroup completeDlgThreeGroup = (RadioGroup) view.findViewById(R.id.radiogroupComplete3);
		final RadioButton completeDlgThree0 = view.findViewById(R.id.radioButtonComplete3A);
		final RadioButton completeDlgThree1 = view.findViewById(R.id.radioButtonComplete3B);
		final RadioButton completeDlgThree2 = view.findViewById(R.id.radioButtonComplete3C);
		final RadioButton completeDlgThree3 = view.findViewById(R.id.radioButtonComplete3D);
		final RadioButton completeDlgThree4 = view.findViewById(R.id.radioButtonComplete3E);
		RadioGroup choiceFourGroup = (RadioGroup) view.findViewById(R.id.radiogroupComplete4);
		final RadioButton choiceFour0 = view.findViewById(R.id.radioButtonComplete4A);
		final RadioButton choiceFour2 = view.findViewById(R.id.radioButtonComplete4B);
		final RadioButton choiceFour3 = view.findViewById(R.id.radioButtonComplete4C);
		final RadioButton choiceFour5 = view.findViewById(R.id.radioButtonComplete4D);
		final RadioButton choiceFour10 = view.findViewById(R.id.radioButtonComplete4E);
		final Button button2 = view.findViewById(R.id.button2);
		final Button button1 = view.findViewById(R.id.button1);
		final Button revokeButton = view.findViewById(R.id.revoke);

		// show revoke button only when consent was checked and ads are enabled
		if ((consentChecked) && (active) && (adsEnabled))
		{
			// INVISIBLE rather than GONE, so the layout keeps the button's space whether or not it
			// is shown.
			revokeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			revokeButton.setVisibility(View.INVISIBLE);
		}

		//
		// Load persistent variables into dialog box
		//

		soundOn.setChecked(soundEffectsEnabled);
		// Without a vibrator, the field itself is forced off, not only the checkbox. The box then
		// opens unchecked and every vibration-dependent option opens disabled.
		if (!vibratorAvailable)
		{
			vibrateOn = false;
		}
		// This is loaded before the vibrate listener is attached, so the initial state does not
		// trigger it.
		checkBoxVibrate.setChecked(vibrateOn);
		buttonBeepBox.setChecked(buttonBeep);
		checkBoxButtonVibrate.setChecked(buttonVibrate);
		if (workSound == 0)
		{
			// Each ladder checks the single button whose value matches the field. A value outside
			// the group's range checks none. On Done no branch then assigns, and the field keeps
			// its old value.
			workSound0.setChecked(true);
		}
		if (workSound == 1)
		{
			workSound1.setChecked(true);
		}
		if (workSound == 2)
		{
			workSound2.setChecked(true);
		}
		if (workSound == 3)
		{
			workSound3.setChecked(true);
		}
		if (workSound == 4)
		{
			workSound4.setChecked(true);
		}
		if (workSound == 5)
		{
			workSound5.setChecked(true);
		}
		workLabelEdit = view.findViewById(R.id.editTextWork1);
		// The label boxes open with the current text, and Done stores whatever they hold at that
		// point.
		workLabelEdit.setText(workLabel);

		// cooldownDlgOne
		if (coolDownRounds == 0)
		{
			// coolDownRounds takes 0 to 3 here, one button each.
			cooldownDlgOne0.setChecked(true);
		}
		if (coolDownRounds == 1)
		{
			cooldownDlgOne1.setChecked(true);
		}
		if (coolDownRounds == 2)
		{
			cooldownDlgOne2.setChecked(true);
		}
		if (coolDownRounds == 3)
		{
			cooldownDlgOne3.setChecked(true);
		}
		//
		if (phaseOne == 0)
		{
			// The phaseOne buttons are named by the value they stand for: 0, 2, 3, 5 and 10. There
			// are no buttons for 1 or 4.
			phaseOne0.setChecked(true);
		}
		if (phaseOne == 2)
		{
			phaseOne2.setChecked(true);
		}
		if (phaseOne == 3)
		{
			phaseOne3.setChecked(true);
		}
		if (phaseOne == 5)
		{
			phaseOne5.setChecked(true);
		}
		if (phaseOne == 10)
		{
			phaseOne10.setChecked(true);
		}
		//
		if (choiceOne == 0)
		{
			// choiceOne uses the same value set as phaseOne, 0, 2, 3, 5 and 10, but belongs to the
			// vibration group below.
			choiceOne0.setChecked(true);
		}
		if (choiceOne == 2)
		{
			choiceOne2.setChecked(true);
		}
		if (choiceOne == 3)
		{
			choiceOne3.setChecked(true);
		}
		if (choiceOne == 5)
		{
			choiceOne5.setChecked(true);
		}
		if (choiceOne == 10)
		{
			choiceOne10.setChecked(true);
		}
		if (rest1Sound == 0)
		{
			// rest1Sound uses the same 0 to 5 range as workSound.
			rest1Sound0.setChecked(true);
		}
		if (rest1Sound == 1)
		{
			rest1Sound1.setChecked(true);
		}
		if (rest1Sound == 2)
		{
			rest1Sound2.setChecked(true);
		}
		if (rest1Sound == 3)
		{
			rest1Sound3.setChecked(true);
		}
		if (rest1Sound == 4)
		{
			rest1Sound4.setChecked(true);
		}
		if (rest1Sound == 5)
		{
			rest1Sound5.setChecked(true);
		}
		restLabelEdit = view.findViewById(R.id.editTextRest1);
		restLabelEdit.setText(restLabel);

		// cooldownDlgTwo
		if (rest2Sound == 0)
		{
			// rest2Sound takes 0 to 3, shown on the cooldownDlgTwo buttons.
			cooldownDlgTwo0.setChecked(true);
		}
		if (rest2Sound == 1)
		{
			cooldownDlgTwo1.setChecked(true);
		}
		if (rest2Sound == 2)
		{
			cooldownDlgTwo2.setChecked(true);
		}
		if (rest2Sound == 3)
		{
			cooldownDlgTwo3.setChecked(true);
		}
		//
		if (phaseTwo == 0)
		{
			// phaseTwo uses the values 0, 2, 3, 5 and 10, named directly on the buttons.
			phaseTwo0.setChecked(true);
		}
		if (phaseTwo == 2)
		{
			phaseTwo2.setChecked(true);
		}
		if (phaseTwo == 3)
		{
			phaseTwo3.setChecked(true);
		}
		if (phaseTwo == 5)
		{
			phaseTwo5.setChecked(true);
		}
		if (phaseTwo == 10)
		{
			phaseTwo10.setChecked(true);
		}
		//
		if (choiceTwo == 0)
		{
			// choiceTwo uses the same value set as phaseTwo and is vibration-dependent.
			choiceTwo0.setChecked(true);
		}
		if (choiceTwo == 2)
		{
			choiceTwo2.setChecked(true);
		}
		if (choiceTwo == 3)
		{
			choiceTwo3.setChecked(true);
		}
		if (choiceTwo == 5)
		{
			choiceTwo5.setChecked(true);
		}
		if (choiceTwo == 10)
		{
			choiceTwo10.setChecked(true);
		}
		if (prepareSound == 0)
		{
			// prepareSound takes 0 to 5, like the other full sound groups.
			prepareSound0.setChecked(true);
		}
		if (prepareSound == 1)
		{
			prepareSound1.setChecked(true);
		}
		if (prepareSound == 2)
		{
			prepareSound2.setChecked(true);
		}
		if (prepareSound == 3)
		{
			prepareSound3.setChecked(true);
		}
		if (prepareSound == 4)
		{
			prepareSound4.setChecked(true);
		}
		if (prepareSound == 5)
		{
			prepareSound5.setChecked(true);
		}
		prepareLabelEdit = view.findViewById(R.id.editTextPrepare1);
		prepareLabelEdit.setText(prepareLabel);

		//
		// okay, now all coolDown
		//

		if (coolDown1Sound == 1)
		{
			// This group has no button for 0; its buttons start at 1. A stored 0 therefore leaves
			// nothing checked, and Done then keeps coolDown1Sound as it was.
			coolDownSound1.setChecked(true);
		}
		if (coolDown1Sound == 2)
		{
			coolDownSound2.setChecked(true);
		}
		if (coolDown1Sound == 3)
		{
			coolDownSound3.setChecked(true);
		}
		if (coolDown1Sound == 4)
		{
			coolDownSound4.setChecked(true);
		}
		if (coolDown1Sound == 5)
		{
			coolDownSound5.setChecked(true);
		}
		coolDownLabelEdit = view.findViewById(R.id.editTextCoolDown1);
		coolDownLabelEdit.setText(coolDownLabel);

		// cooldownDlgTwo
		if (coolDown2Sound == 0)
		{
			coolDownCooldownDlgTwo0.setChecked(true);
		}
		if (coolDown2Sound == 1)
		{
			coolDownCooldownDlgTwo1.setChecked(true);
		}
		if (coolDown2Sound == 2)
		{
			coolDownCooldownDlgTwo2.setChecked(true);
		}
		if (coolDown2Sound == 3)
		{
			coolDownCooldownDlgTwo3.setChecked(true);
		}

		// cooldownDlgThree
		if (coolDown3Seconds == 0)
		{
			coolDownCooldownDlgThree0.setChecked(true);
		}
		if (coolDown3Seconds == 2)
		{
			// In this group the button index and the stored value differ. Buttons 0 to 4 stand for
			// 0, 2, 3, 5 and 10, so index 1 is checked for the value 2. Any other stored value
			// leaves the group unchecked.
			coolDownCooldownDlgThree1.setChecked(true);
		}
		if (coolDown3Seconds == 3)
		{
			coolDownCooldownDlgThree2.setChecked(true);
		}
		if (coolDown3Seconds == 5)
		{
			coolDownCooldownDlgThree3.setChecked(true);
		}
		if (coolDown3Seconds == 10)
		{
			coolDownCooldownDlgThree4.setChecked(true);
		}
		//
		if (choiceThree == 0)
		{
			choiceThree0.setChecked(true);
		}
		if (choiceThree == 2)
		{
			choiceThree2.setChecked(true);
		}
		if (choiceThree == 3)
		{
			choiceThree3.setChecked(true);
		}
		if (choiceThree == 5)
		{
			choiceThree5.setChecked(true);
		}
		if (choiceThree == 10)
		{
			choiceThree10.setChecked(true);
		}

		// start complete set

		if (complete1Sound == 1)
		{
			// As with coolDown1Sound, there is no button for 0, so complete1Sound only takes
			// values 1 to 5 through this dialog.
			completeSound1.setChecked(true);
		}
		if (complete1Sound == 2)
		{
			completeSound2.setChecked(true);
		}
		if (complete1Sound == 3)
		{
			completeSound3.setChecked(true);
		}
		if (complete1Sound == 4)
		{
			completeSound4.setChecked(true);
		}
		if (complete1Sound == 5)
		{
			completeSound5.setChecked(true);
		}
		completeLabelEdit = view.findViewById(R.id.editTextComplete1);
		completeLabelEdit.setText(completeLabel);

		// cooldownDlgTwo
		if (complete2Sound == 0)
		{
			// complete2Sound takes 0 to 3, like the other DlgTwo groups.
			completeDlgTwo0.setChecked(true);
		}
		if (complete2Sound == 1)
		{
			completeDlgTwo1.setChecked(true);
		}
		if (complete2Sound == 2)
		{
			completeDlgTwo2.setChecked(true);
		}
		if (complete2Sound == 3)
		{
			completeDlgTwo3.setChecked(true);
		}

		// cooldownDlgThree
		if (complete3Seconds == 0)
		{
			completeDlgThree0.setChecked(true);
		}
		// Same mapping as the coolDown group: button index 1, 2, 3, 4 stands for the value 2, 3,
		// 5, 10.
		if (complete3Seconds == 2)
		{
			completeDlgThree1.setChecked(true);
		}
		if (complete3Seconds == 3)
		{
			completeDlgThree2.setChecked(true);
		}
		if (complete3Seconds == 5)
		{
			completeDlgThree3.setChecked(true);
		}
		if (complete3Seconds == 10)
		{
			completeDlgThree4.setChecked(true);
		}

		//
		if (choiceFour == 0)
		{
			// choiceFour uses the values 0, 2, 3, 5 and 10 and is enabled only with vibration.
			choiceFour0.setChecked(true);
		}
		if (choiceFour == 2)
		{
			choiceFour2.setChecked(true);
		}
		if (choiceFour == 3)
		{
			choiceFour3.setChecked(true);
		}
		if (choiceFour == 5)
		{
			choiceFour5.setChecked(true);
		}
		if (choiceFour == 10)
		{
			choiceFour10.setChecked(true);
		}
		// Sound options are only enabled while sound is on
		buttonBeepBox.setEnabled(soundEffectsEnabled);
		// This enablement must match the sound listener below. Only the initial state is set here.
		workSound0.setEnabled(soundEffectsEnabled);
		workSound1.setEnabled(soundEffectsEnabled);
		workSound2.setEnabled(soundEffectsEnabled);
		workSound3.setEnabled(soundEffectsEnabled);
		workSound4.setEnabled(soundEffectsEnabled);
		workSound5.setEnabled(soundEffectsEnabled);
		//
		phaseOne0.setEnabled(soundEffectsEnabled);
		phaseOne2.setEnabled(soundEffectsEnabled);
		phaseOne3.setEnabled(soundEffectsEnabled);
		phaseOne5.setEnabled(soundEffectsEnabled);
		phaseOne10.setEnabled(soundEffectsEnabled);
		//
		rest1Sound0.setEnabled(soundEffectsEnabled);
		rest1Sound1.setEnabled(soundEffectsEnabled);
		rest1Sound2.setEnabled(soundEffectsEnabled);
		rest1Sound3.setEnabled(soundEffectsEnabled);
		rest1Sound4.setEnabled(soundEffectsEnabled);
		rest1Sound5.setEnabled(soundEffectsEnabled);

		//
		phaseTwo0.setEnabled(soundEffectsEnabled);
		phaseTwo2.setEnabled(soundEffectsEnabled);
		phaseTwo3.setEnabled(soundEffectsEnabled);
		phaseTwo5.setEnabled(soundEffectsEnabled);
		phaseTwo10.setEnabled(soundEffectsEnabled);
		//
		prepareSound0.setEnabled(soundEffectsEnabled);
		prepareSound1.setEnabled(soundEffectsEnabled);
		prepareSound2.setEnabled(soundEffectsEnabled);
		prepareSound3.setEnabled(soundEffectsEnabled);
		prepareSound4.setEnabled(soundEffectsEnabled);
		prepareSound5.setEnabled(soundEffectsEnabled);
		//
		coolDownSound1.setEnabled(soundEffectsEnabled);
		coolDownSound2.setEnabled(soundEffectsEnabled);
		coolDownSound3.setEnabled(soundEffectsEnabled);
		coolDownSound4.setEnabled(soundEffectsEnabled);
		coolDownSound5.setEnabled(soundEffectsEnabled);
		//
		coolDownCooldownDlgThree0.setEnabled(soundEffectsEnabled);
		coolDownCooldownDlgThree1.setEnabled(soundEffectsEnabled);
		coolDownCooldownDlgThree2.setEnabled(soundEffectsEnabled);
		coolDownCooldownDlgThree3.setEnabled(soundEffectsEnabled);
		coolDownCooldownDlgThree4.setEnabled(soundEffectsEnabled);
		//
		completeSound1.setEnabled(soundEffectsEnabled);
		completeSound2.setEnabled(soundEffectsEnabled);
		completeSound3.setEnabled(soundEffectsEnabled);
		completeSound4.setEnabled(soundEffectsEnabled);
		completeSound5.setEnabled(soundEffectsEnabled);
		//
		completeDlgThree0.setEnabled(soundEffectsEnabled);
		completeDlgThree1.setEnabled(soundEffectsEnabled);
		completeDlgThree2.setEnabled(soundEffectsEnabled);
		completeDlgThree3.setEnabled(soundEffectsEnabled);
		completeDlgThree4.setEnabled(soundEffectsEnabled);
		//
		// Vibrate options are only enabled while vibration is on
		//
		checkBoxButtonVibrate.setEnabled(vibrateOn);
		// The vibration-dependent groups are cooldownDlgOne, cooldownDlgTwo,
		// coolDownCooldownDlgTwo, completeDlgTwo and the four choice groups.
		cooldownDlgOne0.setEnabled(vibrateOn);
		cooldownDlgOne1.setEnabled(vibrateOn);
		cooldownDlgOne2.setEnabled(vibrateOn);
		cooldownDlgOne3.setEnabled(vibrateOn);
		choiceOne0.setEnabled(vibrateOn);
		choiceOne2.setEnabled(vibrateOn);
		choiceOne3.setEnabled(vibrateOn);
		choiceOne5.setEnabled(vibrateOn);
		choiceOne10.setEnabled(vibrateOn);
		//
		cooldownDlgTwo0.setEnabled(vibrateOn);
		cooldownDlgTwo1.setEnabled(vibrateOn);
		cooldownDlgTwo2.setEnabled(vibrateOn);
		cooldownDlgTwo3.setEnabled(vibrateOn);
		choiceTwo0.setEnabled(vibrateOn);
		choiceTwo2.setEnabled(vibrateOn);
		choiceTwo3.setEnabled(vibrateOn);
		choiceTwo5.setEnabled(vibrateOn);
		choiceTwo10.setEnabled(vibrateOn);
		//
		coolDownCooldownDlgTwo0.setEnabled(vibrateOn);
		coolDownCooldownDlgTwo1.setEnabled(vibrateOn);
		coolDownCooldownDlgTwo2.setEnabled(vibrateOn);
		coolDownCooldownDlgTwo3.setEnabled(vibrateOn);
		choiceThree0.setEnabled(vibrateOn);
		choiceThree2.setEnabled(vibrateOn);
		choiceThree3.setEnabled(vibrateOn);
		choiceThree5.setEnabled(vibrateOn);
		choiceThree10.setEnabled(vibrateOn);
		//
		completeDlgTwo0.setEnabled(vibrateOn);
		completeDlgTwo1.setEnabled(vibrateOn);
		completeDlgTwo2.setEnabled(vibrateOn);
		completeDlgTwo3.setEnabled(vibrateOn);
		choiceFour0.setEnabled(vibrateOn);
		choiceFour2.setEnabled(vibrateOn);
		choiceFour3.setEnabled(vibrateOn);
		choiceFour5.setEnabled(vibrateOn);
		choiceFour10.setEnabled(vibrateOn);
		//
		// Buttons that play a sample sound never make the click sound
		//
		workSound2.setSoundEffectsEnabled(false);
		workSound3.setSoundEffectsEnabled(false);
		workSound4.setSoundEffectsEnabled(false);
		//
		rest1Sound2.setSoundEffectsEnabled(false);
		rest1Sound3.setSoundEffectsEnabled(false);
		rest1Sound4.setSoundEffectsEnabled(false);
		//
		prepareSound2.setSoundEffectsEnabled(false);
		prepareSound3.setSoundEffectsEnabled(false);
		prepareSound4.setSoundEffectsEnabled(false);
		//
		coolDownSound2.setSoundEffectsEnabled(false);
		coolDownSound3.setSoundEffectsEnabled(false);
		coolDownSound4.setSoundEffectsEnabled(false);
		//
		completeSound2.setSoundEffectsEnabled(false);
		completeSound3.setSoundEffectsEnabled(false);
		completeSound4.setSoundEffectsEnabled(false);
		//
		// With sound off, silence all other click sounds
		//
		if (!soundEffectsEnabled)
		{
			// This runs only when sound is off. With sound on, these views keep their default
			// click setting.
			soundOn.setSoundEffectsEnabled(false);
			//
			checkBoxVibrate.setSoundEffectsEnabled(false);
			buttonBeepBox.setSoundEffectsEnabled(false);
			checkBoxButtonVibrate.setSoundEffectsEnabled(false);
			//
			workSound0.setSoundEffectsEnabled(false);
			workSound1.setSoundEffectsEnabled(false);
			workSound5.setSoundEffectsEnabled(false);
			//
			cooldownDlgOne0.setSoundEffectsEnabled(false);
			cooldownDlgOne1.setSoundEffectsEnabled(false);
			cooldownDlgOne2.setSoundEffectsEnabled(false);
			cooldownDlgOne3.setSoundEffectsEnabled(false);
			//
			phaseOne0.setSoundEffectsEnabled(false);
			phaseOne2.setSoundEffectsEnabled(false);
			phaseOne3.setSoundEffectsEnabled(false);
			phaseOne5.setSoundEffectsEnabled(false);
			phaseOne10.setSoundEffectsEnabled(false);
			//
			choiceOne0.setSoundEffectsEnabled(false);
			choiceOne2.setSoundEffectsEnabled(false);
			choiceOne3.setSoundEffectsEnabled(false);
			choiceOne5.setSoundEffectsEnabled(false);
			choiceOne10.setSoundEffectsEnabled(false);
			//
			rest1Sound1.setSoundEffectsEnabled(false);
			rest1Sound0.setSoundEffectsEnabled(false);
			rest1Sound5.setSoundEffectsEnabled(false);
			//
			cooldownDlgTwo0.setSoundEffectsEnabled(false);
			cooldownDlgTwo1.setSoundEffectsEnabled(false);
			cooldownDlgTwo2.setSoundEffectsEnabled(false);
			cooldownDlgTwo3.setSoundEffectsEnabled(false);
			//
			phaseTwo0.setSoundEffectsEnabled(false);
			phaseTwo2.setSoundEffectsEnabled(false);
			phaseTwo3.setSoundEffectsEnabled(false);
			phaseTwo5.setSoundEffectsEnabled(false);
			phaseTwo10.setSoundEffectsEnabled(false);
			//
			choiceTwo0.setSoundEffectsEnabled(false);
			choiceTwo2.setSoundEffectsEnabled(false);
			choiceTwo3.setSoundEffectsEnabled(false);
			choiceTwo5.setSoundEffectsEnabled(false);
			choiceTwo10.setSoundEffectsEnabled(false);
			//
			prepareSound0.setSoundEffectsEnabled(false);
			prepareSound1.setSoundEffectsEnabled(false);
			prepareSound5.setSoundEffectsEnabled(false);
			//
			coolDownSound1.setSoundEffectsEnabled(false);
			coolDownSound5.setSoundEffectsEnabled(false);
			//
			coolDownCooldownDlgTwo0.setSoundEffectsEnabled(false);
			coolDownCooldownDlgTwo1.setSoundEffectsEnabled(false);
			coolDownCooldownDlgTwo2.setSoundEffectsEnabled(false);
			coolDownCooldownDlgTwo3.setSoundEffectsEnabled(false);
			coolDownCooldownDlgThree0.setSoundEffectsEnabled(false);
			coolDownCooldownDlgThree1.setSoundEffectsEnabled(false);
			coolDownCooldownDlgThree2.setSoundEffectsEnabled(false);
			coolDownCooldownDlgThree3.setSoundEffectsEnabled(false);
			coolDownCooldownDlgThree4.setSoundEffectsEnabled(false);
			//
			choiceThree0.setSoundEffectsEnabled(false);
			choiceThree2.setSoundEffectsEnabled(false);
			choiceThree3.setSoundEffectsEnabled(false);
			choiceThree5.setSoundEffectsEnabled(false);
			choiceThree10.setSoundEffectsEnabled(false);
			//
			completeSound1.setSoundEffectsEnabled(false);
			completeSound5.setSoundEffectsEnabled(false);
			//
			completeDlgTwo0.setSoundEffectsEnabled(false);
			completeDlgTwo1.setSoundEffectsEnabled(false);
			completeDlgTwo2.setSoundEffectsEnabled(false);
			completeDlgTwo3.setSoundEffectsEnabled(false);
			//
			completeDlgThree0.setSoundEffectsEnabled(false);
			completeDlgThree1.setSoundEffectsEnabled(false);
			completeDlgThree2.setSoundEffectsEnabled(false);
			completeDlgThree3.setSoundEffectsEnabled(false);
			completeDlgThree4.setSoundEffectsEnabled(false);
			//
			choiceFour0.setSoundEffectsEnabled(false);
			choiceFour2.setSoundEffectsEnabled(false);
			choiceFour3.setSoundEffectsEnabled(false);
			choiceFour5.setSoundEffectsEnabled(false);
			choiceFour10.setSoundEffectsEnabled(false);
			//
			button2.setSoundEffectsEnabled(false);
			button1.setSoundEffectsEnabled(false);
			revokeButton.setSoundEffectsEnabled(false);
		}
		//
		// onCheckedChanged
		//
		CompoundButton.OnCheckedChangeListener soundEffectsListener = new
		                                               CompoundButton.OnCheckedChangeListener()
		                                               {
			                                               @Override
			                                               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			                                               {
				                                               // This writes the activity field as soon as the box
				                                               // changes, before Done is pressed. The value is
				                                               // persisted only when Done or Reset calls
				                                               // saveSettings(). Android calls this only when the
				                                               // checked state actually changes, and that includes
				                                               // setChecked calls made by the reset handler.
				                                               MainActivity.this.soundEffectsEnabled = isChecked;
				                                               //
				                                               // When sound turned OFF (or ON) - various dlg buttons need to
				                                               // change enablement
				                                               //
				                                               buttonBeepBox.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound0.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               phaseOne0.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne5.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne10.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               rest1Sound0.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               rest1Sound1.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               rest1Sound2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               rest1Sound3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               rest1Sound4.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               rest1Sound5.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               phaseTwo0.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo5.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo10.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               prepareSound0.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               prepareSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               prepareSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               prepareSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               prepareSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               prepareSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               coolDownSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               coolDownCooldownDlgThree0.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree1.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree4.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               completeSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               completeDlgThree0.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree1.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree2.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree3.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree4.setEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               soundOn.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               checkBoxVibrate.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               buttonBeepBox.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               checkBoxButtonVibrate.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               workSound0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               workSound5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               cooldownDlgOne0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               cooldownDlgOne1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               cooldownDlgOne2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               cooldownDlgOne3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               phaseOne0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseOne10.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               choiceOne0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceOne2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceOne3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceOne5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceOne10.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               rest1Sound0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               rest1Sound1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               rest1Sound5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               cooldownDlgTwo0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               cooldownDlgTwo1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               cooldownDlgTwo2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               cooldownDlgTwo3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               phaseTwo0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               phaseTwo10.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               choiceTwo0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceTwo2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceTwo3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceTwo5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceTwo10.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               prepareSound0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               prepareSound1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               prepareSound5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               coolDownSound1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownSound5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               coolDownCooldownDlgTwo0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgTwo1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgTwo2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgTwo3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               coolDownCooldownDlgThree0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               coolDownCooldownDlgThree4.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               choiceThree0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceThree2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceThree3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceThree5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceThree10.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               completeSound1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeSound5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               completeDlgTwo0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgTwo1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgTwo2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgTwo3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               completeDlgThree0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree1.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               completeDlgThree4.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               //
				                                               choiceFour0.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceFour2.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceFour3.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceFour5.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               choiceFour10.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               // button is null until this dialog has been shown,
				                                               // for example if the listener fires during setup.
				                                               if (button != null)
				                                               {
					                                               button.setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                               }
			                                               }
		                                               };
		// Attached only after the initial setChecked calls above, so loading the saved state into
		// the dialog does not run the listener.
		soundOn.setOnCheckedChangeListener(soundEffectsListener);

		//
		// Add onCheckedChangeListener to checkBoxVibrate
		//
		CompoundButton.OnCheckedChangeListener vibrateListener = new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean vibrateChecked)
				{
					// This only changes enablement. The click sounds of these options stay under
					// the sound switch.
					MainActivity.this.vibrateOn = vibrateChecked;
					checkBoxButtonVibrate.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgOne0.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgOne1.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgOne2.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgOne3.setEnabled(MainActivity.this.vibrateOn);
					choiceOne0.setEnabled(MainActivity.this.vibrateOn);
					choiceOne2.setEnabled(MainActivity.this.vibrateOn);
					choiceOne3.setEnabled(MainActivity.this.vibrateOn);
					choiceOne5.setEnabled(MainActivity.this.vibrateOn);
					choiceOne10.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgTwo0.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgTwo1.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgTwo2.setEnabled(MainActivity.this.vibrateOn);
					cooldownDlgTwo3.setEnabled(MainActivity.this.vibrateOn);
					choiceTwo0.setEnabled(MainActivity.this.vibrateOn);
					choiceTwo2.setEnabled(MainActivity.this.vibrateOn);
					choiceTwo3.setEnabled(MainActivity.this.vibrateOn);
					choiceTwo5.setEnabled(MainActivity.this.vibrateOn);
					choiceTwo10.setEnabled(MainActivity.this.vibrateOn);
					coolDownCooldownDlgTwo0.setEnabled(MainActivity.this.vibrateOn);
					coolDownCooldownDlgTwo1.setEnabled(MainActivity.this.vibrateOn);
					coolDownCooldownDlgTwo2.setEnabled(MainActivity.this.vibrateOn);
					coolDownCooldownDlgTwo3.setEnabled(MainActivity.this.vibrateOn);
					choiceThree0.setEnabled(MainActivity.this.vibrateOn);
					choiceThree2.setEnabled(MainActivity.this.vibrateOn);
					choiceThree3.setEnabled(MainActivity.this.vibrateOn);
					choiceThree5.setEnabled(MainActivity.this.vibrateOn);
					choiceThree10.setEnabled(MainActivity.this.vibrateOn);
					completeDlgTwo0.setEnabled(MainActivity.this.vibrateOn);
					completeDlgTwo1.setEnabled(MainActivity.this.vibrateOn);
					completeDlgTwo2.setEnabled(MainActivity.this.vibrateOn);
					completeDlgTwo3.setEnabled(MainActivity.this.vibrateOn);
					choiceFour0.setEnabled(MainActivity.this.vibrateOn);
					choiceFour2.setEnabled(MainActivity.this.vibrateOn);
					choiceFour3.setEnabled(MainActivity.this.vibrateOn);
					choiceFour5.setEnabled(MainActivity.this.vibrateOn);
					choiceFour10.setEnabled(MainActivity.this.vibrateOn);
				}
			};
		// Attached after the initial state is loaded, for the same reason as the sound listener.
		checkBoxVibrate.setOnCheckedChangeListener(vibrateListener);

		// Done button reads the dialog back into the settings and saves them
		DialogInterface.OnClickListener addButtonListener = new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialogInterface, int which)
				{
					// Done reads every control back. Sound and vibrate are read from their
					// checkboxes even though their listeners already kept the fields in step.
					soundEffectsEnabled = soundOn.isChecked();
					//
					vibrateOn = checkBoxVibrate.isChecked();
					buttonBeep = buttonBeepBox.isChecked();
					buttonVibrate = checkBoxButtonVibrate.isChecked();
					if (workSound0.isChecked())
					{
						// RadioGroup keeps at most one button checked, so at most one branch in
						// each ladder assigns.
						workSound = 0;
					}
					if (workSound1.isChecked())
					{
						workSound = 1;
					}
					if (workSound2.isChecked())
					{
						workSound = 2;
					}
					if (workSound3.isChecked())
					{
						workSound = 3;
					}
					if (workSound4.isChecked())
					{
						workSound = 4;
					}
					if (workSound5.isChecked())
					{
						workSound = 5;
					}
					// The text is stored exactly as typed, which includes an empty string.
					workLabel = workLabelEdit.getText().toString();

					// cooldownDlgOne
					if (cooldownDlgOne0.isChecked())
					{
						// coolDownRounds stores the button index directly, 0 to 3.
						coolDownRounds = 0;
					}
					if (cooldownDlgOne1.isChecked())
					{
						coolDownRounds = 1;
					}
					if (cooldownDlgOne2.isChecked())
					{
						coolDownRounds = 2;
					}
					if (cooldownDlgOne3.isChecked())
					{
						coolDownRounds = 3;
					}
					//
					if (phaseOne0.isChecked())
					{
						// phaseOne stores the value named on the button rather than its index.
						phaseOne = 0;
					}
					if (phaseOne2.isChecked())
					{
						phaseOne = 2;
					}
					if (phaseOne3.isChecked())
					{
						phaseOne = 3;
					}
					if (phaseOne5.isChecked())
					{
						phaseOne = 5;
					}
					if (phaseOne10.isChecked())
					{
						phaseOne = 10;
					}
					//
					if (choiceOne0.isChecked())
					{
						choiceOne = 0;
					}
					if (choiceOne2.isChecked())
					{
						choiceOne = 2;
					}
					if (choiceOne3.isChecked())
					{
						choiceOne = 3;
					}
					if (choiceOne5.isChecked())
					{
						choiceOne = 5;
					}
					if (choiceOne10.isChecked())
					{
						choiceOne = 10;
					}
					if (rest1Sound0.isChecked())
					{
						rest1Sound = 0;
					}
					if (rest1Sound1.isChecked())
					{
						rest1Sound = 1;
					}
					if (rest1Sound2.isChecked())
					{
						rest1Sound = 2;
					}
					if (rest1Sound3.isChecked())
					{
						rest1Sound = 3;
					}
					if (rest1Sound4.isChecked())
					{
						rest1Sound = 4;
					}
					if (rest1Sound5.isChecked())
					{
						rest1Sound = 5;
					}
					restLabel = restLabelEdit.getText().toString();

					// cooldownDlgTwo
					if (cooldownDlgTwo0.isChecked())
					{
						rest2Sound = 0;
					}
					if (cooldownDlgTwo1.isChecked())
					{
						rest2Sound = 1;
					}
					if (cooldownDlgTwo2.isChecked())
					{
						rest2Sound = 2;
					}
					if (cooldownDlgTwo3.isChecked())
					{
						rest2Sound = 3;
					}
					//
					if (phaseTwo0.isChecked())
					{
						phaseTwo = 0;
					}
					if (phaseTwo2.isChecked())
					{
						phaseTwo = 2;
					}
					if (phaseTwo3.isChecked())
					{
						phaseTwo = 3;
					}
					if (phaseTwo5.isChecked())
					{
						phaseTwo = 5;
					}
					if (phaseTwo10.isChecked())
					{
						phaseTwo = 10;
					}
					//
					if (choiceTwo0.isChecked())
					{
						choiceTwo = 0;
					}
					if (choiceTwo2.isChecked())
					{
						choiceTwo = 2;
					}
					if (choiceTwo3.isChecked())
					{
						choiceTwo = 3;
					}
					if (choiceTwo5.isChecked())
					{
						choiceTwo = 5;
					}
					if (choiceTwo10.isChecked())
					{
						choiceTwo = 10;
					}
					if (prepareSound0.isChecked())
					{
						prepareSound = 0;
					}
					if (prepareSound1.isChecked())
					{
						prepareSound = 1;
					}
					if (prepareSound2.isChecked())
					{
						prepareSound = 2;
					}
					if (prepareSound3.isChecked())
					{
						prepareSound = 3;
					}
					if (prepareSound4.isChecked())
					{
						prepareSound = 4;
					}
					if (prepareSound5.isChecked())
					{
						prepareSound = 5;
					}
					prepareLabel = prepareLabelEdit.getText().toString();
					//
					// okay, now all coolDown
					//
					if (coolDownSound1.isChecked())
					{
						// A stored 0 is never produced here, because this group has no button for
						// 0.
						coolDown1Sound = 1;
					}
					if (coolDownSound2.isChecked())
					{
						coolDown1Sound = 2;
					}
					if (coolDownSound3.isChecked())
					{
						coolDown1Sound = 3;
					}
					if (coolDownSound4.isChecked())
					{
						coolDown1Sound = 4;
					}
					if (coolDownSound5.isChecked())
					{
						coolDown1Sound = 5;
					}
					coolDownLabel = coolDownLabelEdit.getText().toString();

					// cooldownDlgTwo
					if (coolDownCooldownDlgTwo0.isChecked())
					{
						coolDown2Sound = 0;
					}
					if (coolDownCooldownDlgTwo1.isChecked())
					{
						coolDown2Sound = 1;
					}
					if (coolDownCooldownDlgTwo2.isChecked())
					{
						coolDown2Sound = 2;
					}
					if (coolDownCooldownDlgTwo3.isChecked())
					{
						coolDown2Sound = 3;
					}

					// cooldownDlgThree
					if (coolDownCooldownDlgThree0.isChecked())
					{
						coolDown3Seconds = 0;
					}
					if (coolDownCooldownDlgThree1.isChecked())
					{
						// Reading back uses the same index-to-value mapping as loading, so a round
						// trip keeps the value. For example, button 3 checked stores 5.
						coolDown3Seconds = 2;
					}
					if (coolDownCooldownDlgThree2.isChecked())
					{
						coolDown3Seconds = 3;
					}
					if (coolDownCooldownDlgThree3.isChecked())
					{
						coolDown3Seconds = 5;
					}
					if (coolDownCooldownDlgThree4.isChecked())
					{
						coolDown3Seconds = 10;
					}
					//
					if (choiceThree0.isChecked())
					{
						choiceThree = 0;
					}
					if (choiceThree2.isChecked())
					{
						choiceThree = 2;
					}
					if (choiceThree3.isChecked())
					{
						choiceThree = 3;
					}
					if (choiceThree5.isChecked())
					{
						choiceThree = 5;
					}
					if (choiceThree10.isChecked())
					{
						choiceThree = 10;
					}
					//
					// start complete set
					//
					if (completeSound1.isChecked())
					{
						// complete1Sound is also only 1 to 5 when set from the dialog.
						complete1Sound = 1;
					}
					if (completeSound2.isChecked())
					{
						complete1Sound = 2;
					}
					if (completeSound3.isChecked())
					{
						complete1Sound = 3;
					}
					if (completeSound4.isChecked())
					{
						complete1Sound = 4;
					}
					if (completeSound5.isChecked())
					{
						complete1Sound = 5;
					}
					completeLabel = completeLabelEdit.getText().toString();

					// cooldownDlgTwo
					if (completeDlgTwo0.isChecked())
					{
						complete2Sound = 0;
					}
					if (completeDlgTwo1.isChecked())
					{
						complete2Sound = 1;
					}
					if (completeDlgTwo2.isChecked())
					{
						complete2Sound = 2;
					}
					if (completeDlgTwo3.isChecked())
					{
						complete2Sound = 3;
					}

					// cooldownDlgThree
					if (completeDlgThree0.isChecked())
					{
						complete3Seconds = 0;
					}
					if (completeDlgThree1.isChecked())
					{
						// Button 1 stores 2 here, and buttons 2, 3 and 4 store 3, 5 and 10.
						complete3Seconds = 2;
					}
					if (completeDlgThree2.isChecked())
					{
						complete3Seconds = 3;
					}
					if (completeDlgThree3.isChecked())
					{
						complete3Seconds = 5;
					}
					if (completeDlgThree4.isChecked())
					{
						complete3Seconds = 10;
					}
					//
					if (choiceFour0.isChecked())
					{
						choiceFour = 0;
					}
					if (choiceFour2.isChecked())
					{
						choiceFour = 2;
					}
					if (choiceFour3.isChecked())
					{
						choiceFour = 3;
					}
					if (choiceFour5.isChecked())
					{
						choiceFour = 5;
					}
					if (choiceFour10.isChecked())
					{
						choiceFour = 10;
					}
					// Persists everything read above. Dismissing the dialog without Done skips
					// this call, although the sound and vibrate listeners have already changed
					// those two fields in memory.
					saveSettings();
				}
			};

		// Done is the only path in this dialog that reads the controls back into the fields.
		builder.setPositiveButton("Done", addButtonListener);

		AlertDialog alertDialog = builder.create();
		// While the dialog is open, the volume keys adjust the music stream rather than the
		// ringer.
		alertDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		alertDialog.show();
		// getButton returns null until show() has run, so the Done button can only be fetched
		// after show(). Until this line the sound listener's null check skips it.
		button = alertDialog.getButton(AlertDialog.BUTTON1);
		button.setSoundEffectsEnabled(soundEffectsEnabled); // Button1 is positive

		// size the dialog to the screen
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		Window dialogWindow = alertDialog.getWindow();
		// Copying the current attributes keeps every other window setting. Only the size, offset
		// and gravity below change.
		lp.copyFrom(alertDialog.getWindow().getAttributes());
		// Sized to 95% of each stored screen dimension. For example, a width of 1080 gives (int)
		// 1026.0 = 1026, and a height of 1920 gives 1824.
		lp.width = (int) (screenWidth * 0.95f);
		lp.height = (int) (fullHeight * 0.95f);
		// With CENTER gravity, x and y are offsets from the centre, so 0 leaves the dialog
		// centred.
		lp.x = 0;   //x position
		lp.y = 0;   //y position
		lp.gravity = Gravity.CENTER;
		// Applied after show(), so this size replaces the window size the dialog set up when it
		// was shown.
		dialogWindow.setAttributes(lp);

		// Language selection for speech
		button2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
				final View selectLanguageView = inflater.inflate(R.layout.select_lang, null);
				//
				// Create an AlertDialog.Builder and set the view
				//
				AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				builder.setView(selectLanguageView);
				builder.setTitle("Select a Language for Speech");
				// Reset on every opening, so a pick left over from an earlier, cancelled language
				// dialog is not applied.
				locale2 = locale;
				pendingLanguageIndex = -1;
				final TextView textView = (TextView) selectLanguageView.findViewById(R.id.textView2);
				final ListView listView = (ListView) selectLanguageView.findViewById(R.id.list1);
				// currentRound is the number of usable locale entries. Zero or less shows a single
				// placeholder row and an empty current-language label.
				if (currentRound <= 0)
				{
					String[] items =
						{
							"<No supported languages found>"
						};

					// The placeholder row is not a language. The item listener ignores it because
					// its position is never below currentRound here.
					listView.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.listview1, items));
					textView.setText("");
				}
				else
				{
					// Only the first currentRound labels are copied, so the list shows exactly the
					// usable entries.
					String[] items = new String[currentRound];

					for (int i = 0; i < currentRound; i++)
					{
						items[i] = labels[i];
					}

					listView.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.listview1, items));
					// This shows the current language's name until a row is tapped.
					textView.setText(language);
				}
				//
				// The onItemClick listener is called when a selection is made
				//
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// Guards the placeholder row. With no languages, currentRound is 0 and the
						// placeholder's position 0 is not below it, so tapping the placeholder
						// changes nothing.
						if (position < currentRound)
						{
							textView.setText(labels[position]);
							// locales and labels are parallel arrays. The same position gives a
							// Locale and its display name.
							locale2 = locales[position];
							pendingLanguageIndex = position;
						}
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						// Cancelling leaves locale and language unchanged. locale2 and the pending
						// index are reset the next time the dialog opens.
						dialog.cancel();
					}
				})
					.setPositiveButton("Select", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							// This compares Locale references, not their contents. Picking the
							// entry that holds the current Locale object does nothing. Nothing is
							// applied either when no row was tapped, since pendingLanguageIndex is
							// still -1.
							if (locale != locale2 && pendingLanguageIndex >= 0)
							{
								language = labels[pendingLanguageIndex];
								locale = locale2;
								// Requires textToSpeech to exist before this dialog is used.
								// ttsReady is recomputed from the result for the newly chosen
								// locale.
								int langAvail = textToSpeech.setLanguage(locale);
								// Only missing data or an unsupported language counts as not
								// ready. Every other result, including partial matches, sets
								// ttsReady.
								if (langAvail == TextToSpeech.LANG_MISSING_DATA || langAvail == TextToSpeech.LANG_NOT_SUPPORTED)
								{
									ttsReady = false;
								}
								else
								{
									ttsReady = true;
								}
							}
						}
					});
				AlertDialog alertDialog = builder.create();
				alertDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				alertDialog.show();

				//
				// Enable button clicks if button click audio is enabled
				//
				alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setSoundEffectsEnabled(soundEffectsEnabled);
				alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setSoundEffectsEnabled(soundEffectsEnabled);
			}
		});

		//
		// onClick handler for revoke button
		//
		revokeButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				//
				//  revoke consent code
				//
				if (adShown)
				{
					// removeView needs the layout reference, so the view is detached before layout
					// is set to null. adAttached keeps the removal to once.
					if (adAttached)
					{
						frameLayout.removeView(layout);
						adAttached = false;
					}
					adShown = false;
					layout = null;
				}
				// Set before checkConsentStatus() so that call runs with the cleared status, after
				// the ad view has been taken down.
				consentStatus = 0;
				checkConsentStatus();
			}
		});

		//
		// onClick handler for Reset button
		//
		View.OnClickListener resetListener = new
		                                View.OnClickListener()
		                                {
			                                public void onClick(View view)
			                                {
				                                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
				                                final View selectLanguageView = inflater.inflate(R.layout.are_you_sure_all, null);
				                                // Unchecked by default, so the names survive a reset
				                                // unless the box is ticked.
				                                final CheckBox checkBox = selectLanguageView.findViewById(R.id.checkBoxResetNamesToo);
				                                checkBox.setChecked(false);
				                                //
				                                // Create an AlertDialog.Builder and set the view
				                                //
				                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
				                                builder.setView(selectLanguageView);
				                                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				                                    {
					                                    public void onClick(DialogInterface dialog, int id)
					                                    {
						                                    dialog.cancel();
					                                    }
				                                    })
					                                .setPositiveButton("Yes", new DialogInterface.OnClickListener()
					                                    {
					                                        public void onClick(DialogInterface dialog, int id)
					                                        {
						                                        // Both flags change only when defaultsApplied was
						                                        // false. A second reset leaves defaultsChanged as it
						                                        // is.
						                                        if (!MainActivity.this.defaultsApplied)
						                                        {
							                                        MainActivity.this.defaultsApplied = true;
							                                        MainActivity.this.defaultsChanged = true;
						                                        }
						                                        // The reset default is vibration on, but only where
						                                        // a vibrator exists.
						                                        MainActivity.this.vibrateOn = true;
						                                        if (!MainActivity.this.vibratorAvailable)
						                                        {
							                                        vibrateOn = false;
						                                        }
						                                        // Both this call and soundOn.setChecked below run
						                                        // the listeners above when the state changes, which
						                                        // redoes enablement and click sounds. The explicit
						                                        // enablement block further down covers the case
						                                        // where no state changed.
						                                        checkBoxVibrate.setChecked(MainActivity.this.vibrateOn);
						                                        // Set directly as well as through the checkbox,
						                                        // because the listener does not run when soundOn was
						                                        // already checked.
						                                        MainActivity.this.soundEffectsEnabled = true;
						                                        soundOn.setChecked(true);
						                                        if (checkBox.isChecked())
						                                        {
							                                        initTabatas(); // This resets all names
						                                        }
						                                        // The radio ladders and checkboxes below read the
						                                        // fields that resetSettings() has just written, so
						                                        // they must come after it. If the names box is
						                                        // ticked, initTabatas() runs first.
						                                        resetSettings();
						                                        //
						                                        // Reset speech to US English
						                                        //
						                                        locale = Locale.US;
						                                        language = "English";
						                                        // After speech is reset to US English, ttsReady is
						                                        // recomputed, because the previous locale's
						                                        // readiness no longer applies.
						                                        int langAvail = textToSpeech.setLanguage(locale);
						                                        if (langAvail == TextToSpeech.LANG_MISSING_DATA || langAvail == TextToSpeech.LANG_NOT_SUPPORTED)
						                                        {
							                                        ttsReady = false;
						                                        }
						                                        else
						                                        {
							                                        ttsReady = true;
						                                        }

						                                        // These boxes show the values resetSettings() left
						                                        // in the fields.
						                                        buttonBeepBox.setChecked(MainActivity.this.buttonBeep);
						                                        checkBoxButtonVibrate.setChecked(MainActivity.this.buttonVibrate);
						                                        //
						                                        // Load the reset values into dialog box
						                                        //
						                                        if (MainActivity.this.workSound == 0)
						                                        {
							                                        // setChecked here also fires the sample-sound group
							                                        // listeners registered at the end of this method. So
							                                        // a reset that moves a group to option 2, 3 or 4
							                                        // plays that option's sample.
							                                        workSound0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.workSound == 1)
						                                        {
							                                        workSound1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.workSound == 2)
						                                        {
							                                        workSound2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.workSound == 3)
						                                        {
							                                        workSound3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.workSound == 4)
						                                        {
							                                        workSound4.setChecked(true);
						                                        }
						                                        if (MainActivity.this.workSound == 5)
						                                        {
							                                        workSound5.setChecked(true);
						                                        }
						                                        // The label boxes are refilled from the fields,
						                                        // which initTabatas() may have changed when the
						                                        // names box was ticked.
						                                        workLabelEdit.setText(MainActivity.this.workLabel);

						                                        // cooldownDlg1
						                                        if (MainActivity.this.coolDownRounds == 0)
						                                        {
							                                        cooldownDlgOne0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDownRounds == 1)
						                                        {
							                                        cooldownDlgOne1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDownRounds == 2)
						                                        {
							                                        cooldownDlgOne2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDownRounds == 3)
						                                        {
							                                        cooldownDlgOne3.setChecked(true);
						                                        }
						                                        //
						                                        if (MainActivity.this.phaseOne == 0)
						                                        {
							                                        phaseOne0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseOne == 2)
						                                        {
							                                        phaseOne2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseOne == 3)
						                                        {
							                                        phaseOne3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseOne == 5)
						                                        {
							                                        phaseOne5.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseOne == 10)
						                                        {
							                                        phaseOne10.setChecked(true);
						                                        }
						                                        //
						                                        if (MainActivity.this.choiceOne == 0)
						                                        {
							                                        choiceOne0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceOne == 2)
						                                        {
							                                        choiceOne2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceOne == 3)
						                                        {
							                                        choiceOne3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceOne == 5)
						                                        {
							                                        choiceOne5.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceOne == 10)
						                                        {
							                                        choiceOne10.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest1Sound == 0)
						                                        {
							                                        rest1Sound0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest1Sound == 1)
						                                        {
							                                        rest1Sound1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest1Sound == 2)
						                                        {
							                                        rest1Sound2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest1Sound == 3)
						                                        {
							                                        rest1Sound3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest1Sound == 4)
						                                        {
							                                        rest1Sound4.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest1Sound == 5)
						                                        {
							                                        rest1Sound5.setChecked(true);
						                                        }
						                                        restLabelEdit.setText(MainActivity.this.restLabel);

						                                        // cooldownDlgTwo
						                                        if (MainActivity.this.rest2Sound == 0)
						                                        {
							                                        cooldownDlgTwo0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest2Sound == 1)
						                                        {
							                                        cooldownDlgTwo1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest2Sound == 2)
						                                        {
							                                        cooldownDlgTwo2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.rest2Sound == 3)
						                                        {
							                                        cooldownDlgTwo3.setChecked(true);
						                                        }
						                                        //
						                                        if (MainActivity.this.phaseTwo == 0)
						                                        {
							                                        phaseTwo0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseTwo == 2)
						                                        {
							                                        phaseTwo2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseTwo == 3)
						                                        {
							                                        phaseTwo3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseTwo == 5)
						                                        {
							                                        phaseTwo5.setChecked(true);
						                                        }
						                                        if (MainActivity.this.phaseTwo == 10)
						                                        {
							                                        phaseTwo10.setChecked(true);
						                                        }
						                                        //
						                                        if (MainActivity.this.choiceTwo == 0)
						                                        {
							                                        choiceTwo0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceTwo == 2)
						                                        {
							                                        choiceTwo2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceTwo == 3)
						                                        {
							                                        choiceTwo3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceTwo == 5)
						                                        {
							                                        choiceTwo5.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceTwo == 10)
						                                        {
							                                        choiceTwo10.setChecked(true);
						                                        }
						                                        if (MainActivity.this.prepareSound == 0)
						                                        {
							                                        prepareSound0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.prepareSound == 1)
						                                        {
							                                        prepareSound1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.prepareSound == 2)
						                                        {
							                                        prepareSound2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.prepareSound == 3)
						                                        {
							                                        prepareSound3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.prepareSound == 4)
						                                        {
							                                        prepareSound4.setChecked(true);
						                                        }
						                                        if (MainActivity.this.prepareSound == 5)
						                                        {
							                                        prepareSound5.setChecked(true);
						                                        }
						                                        prepareLabelEdit.setText(MainActivity.this.prepareLabel);

						                                        //
						                                        // okay, now all coolDown
						                                        //

						                                        if (MainActivity.this.coolDown1Sound == 1)
						                                        {
							                                        coolDownSound1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown1Sound == 2)
						                                        {
							                                        coolDownSound2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown1Sound == 3)
						                                        {
							                                        coolDownSound3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown1Sound == 4)
						                                        {
							                                        coolDownSound4.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown1Sound == 5)
						                                        {
							                                        coolDownSound5.setChecked(true);
						                                        }
						                                        coolDownLabelEdit.setText(MainActivity.this.coolDownLabel);

						                                        // cooldownDlgTwo
						                                        if (MainActivity.this.coolDown2Sound == 0)
						                                        {
							                                        coolDownCooldownDlgTwo0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown2Sound == 1)
						                                        {
							                                        coolDownCooldownDlgTwo1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown2Sound == 2)
						                                        {
							                                        coolDownCooldownDlgTwo2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown2Sound == 3)
						                                        {
							                                        coolDownCooldownDlgTwo3.setChecked(true);
						                                        }

						                                        // cooldownDlgThree
						                                        if (MainActivity.this.coolDown3Seconds == 0)
						                                        {
							                                        coolDownCooldownDlgThree0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown3Seconds == 2)
						                                        {
							                                        coolDownCooldownDlgThree1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown3Seconds == 3)
						                                        {
							                                        coolDownCooldownDlgThree2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown3Seconds == 5)
						                                        {
							                                        coolDownCooldownDlgThree3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.coolDown3Seconds == 10)
						                                        {
							                                        coolDownCooldownDlgThree4.setChecked(true);
						                                        }
						                                        //
						                                        if (MainActivity.this.choiceThree == 0)
						                                        {
							                                        choiceThree0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceThree == 2)
						                                        {
							                                        choiceThree2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceThree == 3)
						                                        {
							                                        choiceThree3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceThree == 5)
						                                        {
							                                        choiceThree5.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceThree == 10)
						                                        {
							                                        choiceThree10.setChecked(true);
						                                        }

						                                        // start complete set

						                                        if (MainActivity.this.complete1Sound == 1)
						                                        {
							                                        completeSound1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete1Sound == 2)
						                                        {
							                                        completeSound2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete1Sound == 3)
						                                        {
							                                        completeSound3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete1Sound == 4)
						                                        {
							                                        completeSound4.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete1Sound == 5)
						                                        {
							                                        completeSound5.setChecked(true);
						                                        }
						                                        completeLabelEdit.setText(MainActivity.this.completeLabel);

						                                        // cooldownDlgTwo
						                                        if (MainActivity.this.complete2Sound == 0)
						                                        {
							                                        completeDlgTwo0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete2Sound == 1)
						                                        {
							                                        completeDlgTwo1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete2Sound == 2)
						                                        {
							                                        completeDlgTwo2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete2Sound == 3)
						                                        {
							                                        completeDlgTwo3.setChecked(true);
						                                        }

						                                        // cooldownDlgThree
						                                        if (MainActivity.this.complete3Seconds == 0)
						                                        {
							                                        completeDlgThree0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete3Seconds == 2)
						                                        {
							                                        completeDlgThree1.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete3Seconds == 3)
						                                        {
							                                        completeDlgThree2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete3Seconds == 5)
						                                        {
							                                        completeDlgThree3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.complete3Seconds == 10)
						                                        {
							                                        completeDlgThree4.setChecked(true);
						                                        }
						                                        //
						                                        if (MainActivity.this.choiceFour == 0)
						                                        {
							                                        choiceFour0.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceFour == 2)
						                                        {
							                                        choiceFour2.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceFour == 3)
						                                        {
							                                        choiceFour3.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceFour == 5)
						                                        {
							                                        choiceFour5.setChecked(true);
						                                        }
						                                        if (MainActivity.this.choiceFour == 10)
						                                        {
							                                        choiceFour10.setChecked(true);
						                                        }
						                                        // Sound options are only enabled while sound is on
						                                        buttonBeepBox.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        workSound0.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        workSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        workSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        workSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        workSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        workSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseOne0.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseOne2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseOne3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseOne5.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseOne10.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        rest1Sound0.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        rest1Sound1.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        rest1Sound2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        rest1Sound3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        rest1Sound4.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        rest1Sound5.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseTwo0.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseTwo2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseTwo3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseTwo5.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        phaseTwo10.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        prepareSound0.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        prepareSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        prepareSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        prepareSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        prepareSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        prepareSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownCooldownDlgThree0.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownCooldownDlgThree1.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownCooldownDlgThree2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownCooldownDlgThree3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        coolDownCooldownDlgThree4.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeSound1.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeSound2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeSound3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeSound4.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeSound5.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeDlgThree0.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeDlgThree1.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeDlgThree2.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeDlgThree3.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        completeDlgThree4.setEnabled(MainActivity.this.soundEffectsEnabled);
						                                        //
						                                        // Vibrate options are only enabled while vibration is on
						                                        //
						                                        checkBoxButtonVibrate.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgOne0.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgOne1.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgOne2.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgOne3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceOne0.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceOne2.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceOne3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceOne5.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceOne10.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgTwo0.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgTwo1.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgTwo2.setEnabled(MainActivity.this.vibrateOn);
						                                        cooldownDlgTwo3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceTwo0.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceTwo2.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceTwo3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceTwo5.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceTwo10.setEnabled(MainActivity.this.vibrateOn);
						                                        coolDownCooldownDlgTwo0.setEnabled(MainActivity.this.vibrateOn);
						                                        coolDownCooldownDlgTwo1.setEnabled(MainActivity.this.vibrateOn);
						                                        coolDownCooldownDlgTwo2.setEnabled(MainActivity.this.vibrateOn);
						                                        coolDownCooldownDlgTwo3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceThree0.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceThree2.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceThree3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceThree5.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceThree10.setEnabled(MainActivity.this.vibrateOn);
						                                        completeDlgTwo0.setEnabled(MainActivity.this.vibrateOn);
						                                        completeDlgTwo1.setEnabled(MainActivity.this.vibrateOn);
						                                        completeDlgTwo2.setEnabled(MainActivity.this.vibrateOn);
						                                        completeDlgTwo3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceFour0.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceFour2.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceFour3.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceFour5.setEnabled(MainActivity.this.vibrateOn);
						                                        choiceFour10.setEnabled(MainActivity.this.vibrateOn);
						                                        // The reset is saved right away. Closing the
						                                        // settings dialog afterwards without Done still
						                                        // keeps the reset values.
						                                        saveSettings();
					                                        }
					                                    });

				                                // The confirmation dialog's buttons follow the sound
				                                // switch in the same way as the language dialog's
				                                // buttons.
				                                AlertDialog alertDialog = builder.create();
				                                alertDialog.setVolumeControlStream(AudioManager.STREAM_MUSIC);
				                                alertDialog.show();
				                                //
				                                // Enable button clicks if button click audio is enabled
				                                //
				                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
				                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setSoundEffectsEnabled(MainActivity.this.soundEffectsEnabled);
			                                }
		                                };
		// button1 opens the reset confirmation. Nothing changes until Yes is pressed there.
		button1.setOnClickListener(resetListener);

		//
		// Play the chosen sample sound when a sound option is picked
		//
		workSoundRadioGroup.setOnCheckedChangeListener(new
		                                               RadioGroup.OnCheckedChangeListener()
		                                               {
			                                               @Override
			                                               public void onCheckedChanged(RadioGroup group, int checkedId)
			                                               {
							// Only options 2, 3 and 4 have a sample. Picking any other option
							// plays nothing.
							if(workSound2.isChecked())
							{
								// An id of 0 means no sound is loaded for that slot, so play is
								// skipped. The arguments are left and right volume 0.9, priority
								// 0, no loop and normal rate 1.
								if(abcSoundId != 0)
									soundPool.play(abcSoundId, (float)0.9, (float)0.9, 0, 0, 1);
							}
							else if(workSound3.isChecked())
							{
								if(bellSoundId != 0)
									soundPool.play(bellSoundId, (float)0.9, (float)0.9, 0, 0, 1);
							}
							else if(workSound4.isChecked())
							{
								if(completeSoundId != 0)
									soundPool.play(completeSoundId, (float)0.9, (float)0.9, 0, 0, 1);
							}

			}
		});

		// Same option-to-sample mapping as the work group: 2 plays abc, 3 plays the bell and 4
		// plays complete.
		rest1Group.setOnCheckedChangeListener(new
		                                      RadioGroup.OnCheckedChangeListener()
		                                      {
			                                      @Override
			                                      public void onCheckedChanged(RadioGroup group, int checkedId)
			                                      {
				                                      if(rest1Sound2.isChecked())
				                                      {
					                                      if(abcSoundId != 0)
						                                      soundPool.play(abcSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                      }
				                                      else if(rest1Sound3.isChecked())
				                                      {
					                                      if(bellSoundId != 0)
						                                      soundPool.play(bellSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                      }
				                                      else if(rest1Sound4.isChecked())
				                                      {
					                                      if(completeSoundId != 0)
						                                      soundPool.play(completeSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                      }
			                                      }
		                                      });

		// Same sample mapping for the prepare group.
		prepareGroup.setOnCheckedChangeListener(new
		                                        RadioGroup.OnCheckedChangeListener()
		                                        {
			                                        @Override
			                                        public void onCheckedChanged(RadioGroup group, int checkedId)
			                                        {
				                                        if(prepareSound2.isChecked())
				                                        {
					                                        if(abcSoundId != 0)
						                                        soundPool.play(abcSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                        }
				                                        else if(prepareSound3.isChecked())
				                                        {
					                                        if(bellSoundId != 0)
						                                        soundPool.play(bellSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                        }
				                                        else if(prepareSound4.isChecked())
				                                        {
					                                        if(completeSoundId != 0)
						                                        soundPool.play(completeSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                        }
			                                        }
		                                        });

		// Same sample mapping for coolDown1. This group has no option 0, but the sample options
		// are still 2 to 4.
		coolDown1Group.setOnCheckedChangeListener(new
		                                          RadioGroup.OnCheckedChangeListener()
		                                          {
			                                          @Override
			                                          public void onCheckedChanged(RadioGroup group, int checkedId)
			                                          {
				                                          if(coolDownSound2.isChecked())
				                                          {
					                                          if(abcSoundId != 0)
						                                          soundPool.play(abcSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                          }
				                                          else if(coolDownSound3.isChecked())
				                                          {
					                                          if(bellSoundId != 0)
						                                          soundPool.play(bellSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                          }
				                                          else if(coolDownSound4.isChecked())
				                                          {
					                                          if(completeSoundId != 0)
						                                          soundPool.play(completeSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                          }
			                                          }
		                                          });

		// Same sample mapping for complete1. The listener also fires on programmatic checks during
		// reset.
		complete1Group.setOnCheckedChangeListener(new
		                                          RadioGroup.OnCheckedChangeListener()
		                                          {
			                                          @Override
			                                          public void onCheckedChanged(RadioGroup group, int checkedId)
			                                          {
				                                          if(completeSound2.isChecked())
				                                          {
					                                          if(abcSoundId != 0)
						                                          soundPool.play(abcSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                          }
				                                          else if(completeSound3.isChecked())
				                                          {
					                                          if(bellSoundId != 0)
						                                          soundPool.play(bellSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                          }
				                                          else if(completeSound4.isChecked())
				                                          {
					                                          if(completeSoundId != 0)
						                                          soundPool.play(completeSoundId, (float)0.9, (float)0.9, 0, 0, 1);
				                                          }
			                                          }
		                                          });
	}
}
