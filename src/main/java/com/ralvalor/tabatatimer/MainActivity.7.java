package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnTouchListener {
	float density;
	int editMode;
	boolean active = false;
	int selection = 0;
	int currentSlot = 0;
	int[] prepareTimes = new int[10];
	int[] roundCounts = new int[10];
	int[] workTimes = new int[10];
	int[] restTimes = new int[10];
	int[] coolDownTimes = new int[10];
	boolean soundEffectsEnabled;
	Runnable task;

	/**
	 * Show dialog when a value can be edited
	 * @param mode Can be 0: prepare time, 1: number of rounds, 2: work time, 3: rest time or 4: cool down time
	 */
	private void showEditDialog(int mode) {
		// Kept in a field because the OK listener reads editMode, not mode, when clicked. Opening
		// another edit dialog before OK would retarget this one. A mode outside 0 to 4 leaves the
		// labels blank and saves nothing.
		editMode = mode;
		View v = LayoutInflater.from(this).inflate(R.layout.edit_value, null);
    	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(v);
        TextView evTextView0 = (TextView)v.findViewById(R.id.evtextView0);
        TextView evTextView1 = (TextView)v.findViewById(R.id.evtextView1);
        final EditText evEditText1 = (EditText)v.findViewById(R.id.eveditText1);
        evTextView1.setTextColor(Color.rgb(150, 150, 150));
        if (mode == 0) {
        	evTextView0.setText("Edit Prepare Time:");
        	evTextView0.setTextColor(Color.rgb(245, 225, 43));
			evTextView1.setText("(0 to " + String.valueOf(9999) + " seconds)");
			// currentSlot indexes arrays of length 10, so it must stay in 0 to 9.
			evEditText1.setText(String.valueOf(prepareTimes[currentSlot]));
		}
        else if (mode == 1) {
        	evTextView0.setText("Edit Number of Rounds:");
        	evTextView0.setTextColor(Color.rgb(180, 40, 140));
			evTextView1.setText("(0 to " + String.valueOf(500) + ")");
			evEditText1.setText(String.valueOf(roundCounts[currentSlot]));
        }
        else if (mode == 2) {
        	evTextView0.setText("Edit Work Time:");
        	evTextView0.setTextColor(Color.rgb(215, 80, 43));
			evTextView1.setText("(0 to " + String.valueOf(9999) + " seconds)");
			evEditText1.setText(String.valueOf(workTimes[currentSlot]));
        }
        else if (mode == 3) {
        	evTextView0.setText("Edit Rest Time:");
        	evTextView0.setTextColor(Color.rgb(45, 180, 135));
			evTextView1.setText("(0 to " + String.valueOf(9999) + " seconds)");
			evEditText1.setText(String.valueOf(restTimes[currentSlot]));
        }
        else if (mode == 4) {
        	evTextView0.setText("Edit Cool Down Time:");
        	evTextView0.setTextColor(Color.rgb(45, 85, 250));
			evTextView1.setText("(0 to " + String.valueOf(9999) + " seconds)");
			evEditText1.setText(String.valueOf(coolDownTimes[currentSlot]));
        }
        evEditText1.requestFocus();
        alertDialogBuilder.setNegativeButton("Cancel",
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,int id) {
            	dialog.cancel();
            }
          })
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog,int id) {
        		// Seeded with the stored value so newValue is always set. It is written back only
        		// when inputOk stays true.
        		int newValue = prepareTimes[currentSlot];
        		if (editMode == 1) { newValue = roundCounts[currentSlot]; }
        		if (editMode == 2) { newValue = workTimes[currentSlot];	}
        		if (editMode == 3) { newValue = restTimes[currentSlot]; }
        		if (editMode == 4) { newValue = coolDownTimes[currentSlot]; }
				boolean inputOk = true;
				try {
					// Empty text, non-digits and numbers outside int range all throw
					// NumberFormatException here, so each counts as bad input.
					newValue = Integer.valueOf(evEditText1.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					Toast toast = Toast.makeText(MainActivity.this, "Could not covert to a number! ", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					inputOk = false;
				}
				if (inputOk == true) {
					// These limits must match the hints shown above: 9999 seconds, or 500 for
					// rounds (mode 1). A value of 0 is accepted.
					int maxValue = 9999;
					if (editMode == 1) { maxValue = 500; }
					if (newValue < 0 ) {
						Toast toast = Toast.makeText(MainActivity.this, "Value can not be negative!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						inputOk = false;
					}
					if (newValue > maxValue) {
						Toast toast = Toast.makeText(MainActivity.this, "Value too high!", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						inputOk = false;
					}
				}
				if (inputOk == true) {
	        		if (editMode == 0) { prepareTimes[currentSlot] = newValue; }
	        		if (editMode == 1) { roundCounts[currentSlot] = newValue; }
	        		if (editMode == 2) { workTimes[currentSlot] = newValue; }
	        		if (editMode == 3) { restTimes[currentSlot] = newValue; }
	        		if (editMode == 4) { coolDownTimes[currentSlot] = newValue; }
				}
			}
        });

        AlertDialog alert = alertDialogBuilder.create();
        // The volume keys adjust the music stream while the dialog is open.
        alert.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        alert.show();
        // The dialog buttons exist only after show(), so these calls must stay below it.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setSoundEffectsEnabled(soundEffectsEnabled);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setSoundEffectsEnabled(soundEffectsEnabled);
        // Keeps the soft keyboard open so the focused field can be typed into at once.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

}
