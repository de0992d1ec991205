/*
 * Records each vibrate request as a time and a duration in a list that tests read while the timer
 * thread adds to it; CopyOnWriteArrayList allows that without locking. It always reports a
 * vibrator without amplitude control, and cancel does nothing.
 */
package com.ralvalor.tabatatimer;

import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A vibrator that keeps when each pulse was asked for and how long it was. */
class PulseCounter extends Vibrator {
    final List<long[]> pulses = new CopyOnWriteArrayList<>();

    @Override
    public boolean hasVibrator() {
        return true;
    }

    @Override
    public boolean hasAmplitudeControl() {
        return false;
    }

    @Override
    public void vibrate(int uid, String opPkg, VibrationEffect effect, String reason, VibrationAttributes attributes) {
        // Index 0 holds the request's wall-clock time in ms, index 1 the effect's duration.
        pulses.add(new long[] {System.currentTimeMillis(), effect.getDuration()});
    }

    @Override
    public void cancel() {
    }

    @Override
    public void cancel(int usageFilter) {
    }
}
