package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.view.View;

public class MainActivity extends Activity implements View.OnTouchListener {

	static boolean globalFlag;
	long lastUpdateMillis;
	boolean enabled = true;
	int currentSlot = 0;
	int[] prepareTimes = new int[10];
	int[] roundCounts = new int[10];
	int[] workTimes = new int[10];
	int[] restTimes = new int[10];
	int[] coolDownTimes = new int[10];
	long[] endTimes = new long[10];
	int levelCount, activePhaseCount;
	boolean busy;

	// Counts the phases of the current slot and how many of them the stored time has passed.
	private void countPhases() {
		
		final int currentSlotFinal = currentSlot;
		final int prepareSecsF = prepareTimes[currentSlotFinal] * 1000;
		final int roundCtF = roundCounts[currentSlotFinal];
		final int workSecsF = workTimes[currentSlotFinal] * 1000;
		final int restSecsF = restTimes[currentSlotFinal] * 1000;
		final int coolDownF = coolDownTimes[currentSlotFinal] * 1000;
		long endTimeF = endTimes[currentSlotFinal];
		
		levelCount = 1; //level count starts at 1
		activePhaseCount = 0; //unlike the level count, starts at 0
		
		// A phase with zero length is skipped and adds no level.
		if (prepareSecsF > 0) {
			levelCount++;
			endTimeF -= (long) prepareSecsF;
			// The test is strictly greater, so a stored time that falls exactly on a phase's end
			// does not count that phase as passed.
			if (endTimeF > 0L) {
				activePhaseCount++;
			}
		}
		
		if (roundCtF > 0) {
			for (int i = 0; i < roundCtF; i++) {
				if (workSecsF > 0) {
					levelCount++;
					endTimeF -= (long) workSecsF;
					if (endTimeF > 0L) {
						activePhaseCount++;
					}
				}
				if (restSecsF > 0) {
					levelCount++;
					endTimeF -= (long) restSecsF;
					if (endTimeF > 0L) {
						activePhaseCount++;
					}
				}
			}
		}
		
		if (coolDownF > 0) {
			levelCount++;
			// Cool-down is the last phase, so its length is only compared against the remaining
			// time and is not subtracted from it.
			if (endTimeF - coolDownF > 0L) {
				activePhaseCount++;
			}
		}
		
		busy = false;
	}

	// Stores for the current slot the total time of all phases before the given phase.
	private void computeRoundTotal(int phaseNumber) {
		int levelCountX = 1;
		busy = true;
		lastUpdateMillis = -1000L;
		
		final int currentSlotFinal = currentSlot;
		final int prepareSecsF = prepareTimes[currentSlotFinal] * 1000;
		final int roundCtF = roundCounts[currentSlotFinal];
		final int workSecsF = workTimes[currentSlotFinal] * 1000;
		final int restSecsF = restTimes[currentSlotFinal] * 1000;
		final int coolDownF = coolDownTimes[currentSlotFinal] * 1000;
		long runningSum = 0L;
		
		if (prepareSecsF > 0) {
			if (phaseNumber > 0) {
				runningSum = prepareSecsF + 0L;
			}
		} else {
			// Without a prepare phase, the first work phase becomes phase 0.
			levelCountX = 0;
		}
		
		if (roundCtF > 0) {
			for (int i = 0; i < roundCtF; i++) {
				if (workSecsF > 0) {
					// Only phases numbered below phaseNumber are added. Example: prepare 10 s,
					// work 20 s, rest 10 s and phaseNumber 2 give 10000 + 20000 = 30000 ms.
					if (phaseNumber > levelCountX) {
						runningSum += (long) workSecsF;
					}
					levelCountX++;
				}
				if (restSecsF > 0) {
					if (phaseNumber > levelCountX) {
						runningSum += (long) restSecsF;
					}
					levelCountX++;
				}
			}
		}
		
		long phaseSum = coolDownF > 0 && phaseNumber > levelCountX ? runningSum + coolDownF : runningSum;
		endTimes[currentSlotFinal] = phaseSum;
	}
}
