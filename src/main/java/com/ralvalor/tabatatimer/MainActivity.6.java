package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import java.util.Locale;

/**
 * Activity that draws its own controls and hit-tests raw touch coordinates against rectangles kept
 * in float fields. Each rectangle is an origin X/Y plus a width/height or size. Phase 0 is the
 * setup screen, and any other phase is the running timer. Most rectangles include the left and top
 * edges and exclude the right and bottom ones. The editor-row arrows include both edges.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

    static boolean tooSmall;
    static boolean paused;
    Vibrator vibrator;
    float cellX;
    float cellWidth;
    float cellY;
    float cellHeight;
    float helpIconX;
    float menuSize;
    float helpIconY;
    float menuHeight;
    float settingsIconX;
    float settingsSize;
    float settingsIconY;
    float settingsHeight;
    float infoIconX;
    float infoSize;
    float infoIconY;
    float infoHeight;
    float resetSize;
    float resetHeight;
    float resetX;
    float resetY;
    float startButtonWidth;
    float startButtonHeight;
    float pauseIconX;
    float pauseIconY;
    float pauseButtonWidth;
    float pauseButtonHeight;
    float bellX;
    float bellY;
    float backSize;
    float backHeight;
    float controlGap;
    float leftBadgeY;
    float nextButtonWidth;
    float nextButtonHeight;
    float controlStep;
    float nextButtonY;
    float dotY;
    float arrowX3;
    float arrowX2;
    float arrowX1;
    float editY1;
    float editY2;
    float editY3;
    float editY4;
    float editY5;
    float editY6;
    long helpPressTime;
    long secondaryPressTime;
    long infoPressTime;
    long pauseEffectStart;
    long resetPressTime;
    long lastStepBackTime;
    long lastStepForwardTime;
    long lastPreviousTime;
    float arrowWidth;
    float arrowHeight;
    float editLargeWidth;
    float editLargeHeight;
    float dotX;
    long cooldownIncTime;
    long cooldownCountPressTime;
    long setDecTime;
    long setIncTime;
    long cooldownTotalPressTime;
    long lastNextTime;
    long cooldownIconPressTime;
    long dotPressTime;
    long roundDecTime;
    long restTimePressTime;
    long cooldownTimePressTime;
    long restDecTime;
    long restIncTime;
    long cooldownRoundsPressTime;
    long slot3DecTime;
    long restSecsPressTime;
    long cooldownSecsPressTime;
    long cooldownDecTime;
    long elapsedMillis2;
    SoundPool soundPool;
    RelativeLayout mainLayout;
    boolean enabled = true;
    boolean finished2 = false;
    Locale locale = Locale.US;
    boolean checkOvertime = false;
    boolean finished3 = false;
    Boolean resumed = false;
    boolean soundEnabled = true;
    boolean vibrationEnabled = false;
    int currentSlot = 0;
    /**
     * Each setting is kept per slot in a ten-element array indexed by currentSlot. The wrap-around
     * in the slot buttons keeps that index within 0..9.
     */
    int[] prepareTimes = new int[10];
    int[] roundCounts = new int[10];
    int[] workTimes = new int[10];
    int[] coolDownTimes = new int[10];
    int[] restTimesTwo = new int[10];
    /**
     * These are wall-clock milliseconds from System.currentTimeMillis. startTimes marks the start
     * of the current running stretch, and endTimes holds the total from earlier stretches.
     */
    long[] startTimes = new long[10];
    long[] endTimes = new long[10];
    /**
     * Only 0 (setup) and 1 (running) are assigned in this handler. Every test here compares
     * against 0.
     */
    int phase;
    boolean exiting;
    boolean buttonVibrate;
    boolean vibrateAvailable;
    int vibrateDuration;
    boolean helpPressed;
    boolean secondaryPressed;
    boolean infoPressed;
    boolean startPressed;
    boolean resetPressed;
    boolean stepBackPressed;
    boolean stepForwardPressed;
    boolean prevSlotPressed;
    boolean nextSlotPressed;
    boolean cooldownIconPressed;
    boolean dotPressed;
    boolean roundDecPressed;
    boolean roundIncPressed;
    boolean cooldownTimePressed;
    boolean restDecPressed;
    boolean restIncPressed;
    boolean cooldownRoundsPressed;
    boolean slot3DecPressed;
    boolean restSecsPressed;
    boolean cooldownSecsPressed;
    boolean cooldownDecPressed;
    boolean cooldownIncPressed;
    boolean cooldownCountPressed;
    boolean setDecPressed;
    boolean setIncPressed;
    boolean cooldownTotalPressed;
    boolean slotChanged;
    boolean nextSlotRepeating;
    boolean roundDecRepeating;
    boolean roundIncRepeating;
    boolean restDecRepeating;
    boolean restIncRepeating;
    boolean slot3DecChanged;
    boolean slot3IncChanged;
    boolean cooldownDecRepeating;
    boolean cooldownIncRepeating;
    boolean setDecRepeating;
    boolean setIncRepeating;
    boolean levelNextRepeating;
    boolean levelPrevRepeating;
    int clickSoundId;
    int errorSoundId;
    float soundVolume;
    float errorVolume;
    boolean soundEffectsEnabled;
    /**
     * levelCount is a zero-based index kept below levelTotal by the forward button.
     */
    int levelTotal;
    int levelCount;
    boolean canStepBack;
    final Handler tickHandler;
    Runnable clearRoundRunnable;
    Runnable clearRestRunnable;
    Runnable clearWorkRunnable;
    Runnable clearPrepareRunnable;
    Runnable clearCoolDownRunnable;
    Runnable clearVibrateRunnable;
    Runnable clearFlashRunnable;
    Runnable clearSoundRunnable;
    Runnable clearTickRunnable;
    Runnable clearEndRunnable;
    Runnable clearStartRunnable;
    Runnable clearStopRunnable;
    Runnable clearResetRunnable;
    Runnable clearExitRunnable;

    @Override
    public boolean onTouch(View v, MotionEvent e) {

        // Touches that arrive before resumed is set are still consumed, because of the return
        // below, but they do nothing.
        if (resumed) {
            // Only ACTION_DOWN, MOVE, UP and CANCEL are handled. A second finger arrives as
            // ACTION_POINTER_DOWN and falls to default, so it presses nothing. For DOWN and MOVE
            // the action index is 0, so coordinates always come from the first pointer.
            int action = e.getActionMasked();
            int index = e.getActionIndex();
            float x;
            float y;
            switch (action) {

                case MotionEvent.ACTION_DOWN:

                    x = e.getX(index);
                    y = e.getY(index);

                    if (phase == 0) {
                        if (y >= cellY && y < cellY + cellHeight) {
                            if (x >= cellX && x < cellX + cellWidth) {
                                // The help and info icons are tested only inside the cell
                                // rectangle. An icon lying partly outside it can be hit only where
                                // the two overlap.
                                if (y >= helpIconY && y < helpIconY + menuHeight) {
                                    if (x >= helpIconX && x < helpIconX + menuSize) {
                                        helpPressed = true;
                                        helpPressTime = System.currentTimeMillis();
                                        showSettingsDialog();
                                        // clickSoundId stays 0 until a sound is assigned, so a
                                        // press before then is silent. soundEffectsEnabled and
                                        // soundEnabled must also both be on. Clicks play at rate
                                        // 1.5, and the error sound plays at rate 1.
                                        if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                            soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                        }
                                        // Vibration needs all three of vibrateAvailable,
                                        // buttonVibrate and vibrationEnabled. vibrator is only
                                        // used once vibrateAvailable is true.
                                        if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                            vibrator.vibrate(vibrateDuration);
                                        }
                                    }
                                }
                                if (y >= infoIconY && y < infoIconY + infoHeight) {
                                    if (x >= infoIconX && x < infoIconX + infoSize) {
                                        infoPressed = true;
                                        infoPressTime = System.currentTimeMillis();
                                        if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                            soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                        }
                                        if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                            vibrator.vibrate(vibrateDuration);
                                        }
                                        showInfoDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        if (y >= settingsIconY && y < settingsIconY + settingsHeight) {
                            if (x >= settingsIconX && x < settingsIconX + settingsSize) {
                                secondaryPressed = true;
                                secondaryPressTime = System.currentTimeMillis();
                                showSettingsDialog();
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                            }
                        }

                        // The dot rectangle excludes its top edge and includes its bottom edge,
                        // unlike the settings icon above it.
                        if (x >= dotX & x <= dotX + editLargeWidth) {
                            if (y > dotY && y <= dotY + editLargeHeight) {
                                dotPressTime = System.currentTimeMillis();
                                dotPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                                showNamesDialog();
                            }
                        }
                    }

                    // This test is kept apart from the one above, so the start button below
                    // changes phase only after the running-screen settings and dot checks have
                    // already been skipped for this event. One tap therefore cannot start the
                    // timer and also open a dialog meant for the running screen.
                    if (phase == 0) {
                        if (y >= pauseIconY && y < pauseIconY + startButtonHeight) {
                            if (x >= pauseIconX && x < pauseIconX + startButtonWidth) {
                                // Starting discards any total left from an earlier run of this
                                // slot and opens the first running stretch. Both arrays are
                                // indexed by currentSlot, so the slot chosen on the setup screen
                                // owns the timing.
                                endTimes[currentSlot] = 0;
                                startTimes[currentSlot] = System.currentTimeMillis();
                                initWorkout();
                                elapsedMillis2 = -1000;
                                finished3 = false;
                                phase = 1;
                                // The screen is kept on only while the timer runs unpaused. Start
                                // and resume set the flag, and pause and reset clear it.
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                exiting = false;
                                startPressed = true;
                                pauseEffectStart = System.currentTimeMillis();
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                            }
                        }

                        // The editor rows sit in the same branch as the start button. They are
                        // still tested in the event that sets phase to 1.
                        if (y >= editY1 && y <= editY1 + arrowHeight) {
                            if (x >= arrowX3 && x <= arrowX3 + arrowWidth) {
                                int z = currentSlot - 1;
                                // currentSlot wraps within 0..9 to index the ten-element per-slot
                                // arrays, so going back from slot 0 lands on 9. The 9 here and the
                                // 10 below must change if the array size does.
                                if (z < 0) {
                                    z = 9;
                                }
                                currentSlot = z;
                                slotChanged = true;
                                // Every button that can be held uses the same pattern. It posts
                                // its runnable 500 ms out and sets a flag recording that the
                                // runnable is pending. The MOVE and UP/CANCEL branches find the
                                // runnable through that flag, so flag, runnable and hit rectangle
                                // must stay paired in all three places. Here the pair is
                                // slotChanged with clearRoundRunnable on the arrowX3/editY1
                                // rectangle.
                                tickHandler.postDelayed(clearRoundRunnable, 500);
                                lastPreviousTime = System.currentTimeMillis();
                                prevSlotPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                            }
                            if (x >= arrowX2 & x <= arrowX2 + arrowWidth) {
                                int z = currentSlot + 1;
                                // Going forward from slot 9 wraps to 0. nextSlotRepeating, not
                                // slotChanged, is this button's pending flag.
                                if (z >= 10) {
                                    z = 0;
                                }
                                currentSlot = z;
                                nextSlotRepeating = true;
                                tickHandler.postDelayed(clearRestRunnable, 500);
                                lastNextTime = System.currentTimeMillis();
                                nextSlotPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                            }
                            if (x >= arrowX1 & x <= arrowX1 + arrowWidth) {
                                cooldownIconPressTime = System.currentTimeMillis();
                                cooldownIconPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                                showNamesDialog();
                            }
                        }

                        if (y >= editY2 && y <= editY2 + arrowHeight) {
                            if (x >= arrowX3 && x <= arrowX3 + arrowWidth) {
                                // A value already at its bound is left unchanged. Only the error
                                // sound plays, with no vibration, no pressed flag and no runnable
                                // posted, so holding at a limit schedules nothing.
                                if (prepareTimes[currentSlot] > 0) {
                                    prepareTimes[currentSlot]--;
                                    roundDecRepeating = true;
                                    tickHandler.postDelayed(clearWorkRunnable, 500);
                                    roundDecTime = System.currentTimeMillis();
                                    roundDecPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX2 & x <= arrowX2 + arrowWidth) {
                                // prepareTimes stays within 0..9999 through these buttons.
                                if (prepareTimes[currentSlot] < 9999) {
                                    prepareTimes[currentSlot]++;
                                    roundIncRepeating = true;
                                    tickHandler.postDelayed(clearPrepareRunnable, 500);
                                    restTimePressTime = System.currentTimeMillis();
                                    roundIncPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX1 & x <= arrowX1 + arrowWidth) {
                                cooldownTimePressTime = System.currentTimeMillis();
                                cooldownTimePressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                                // The edit dialog index follows the rows from editY2 to editY6 as
                                // 0 to 4, not the order the blocks are written in. The editY5
                                // block opens dialog 3 and comes before the editY4 block, which
                                // opens dialog 2.
                                showEditDialog(0);
                            }
                        }

                        if (y >= editY3 && y <= editY3 + arrowHeight) {
                            if (x >= arrowX3 && x <= arrowX3 + arrowWidth) {
                                if (roundCounts[currentSlot] > 0) {
                                    roundCounts[currentSlot]--;
                                    restDecRepeating = true;
                                    tickHandler.postDelayed(clearCoolDownRunnable, 500);
                                    restDecTime = System.currentTimeMillis();
                                    restDecPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX2 & x <= arrowX2 + arrowWidth) {
                                // roundCounts has a ceiling of 500, lower than the 9999 used by
                                // the other per-slot fields.
                                if (roundCounts[currentSlot] < 500) {
                                    roundCounts[currentSlot]++;
                                    restIncRepeating = true;
                                    tickHandler.postDelayed(clearVibrateRunnable, 500);
                                    restIncTime = System.currentTimeMillis();
                                    restIncPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX1 & x <= arrowX1 + arrowWidth) {
                                cooldownRoundsPressTime = System.currentTimeMillis();
                                cooldownRoundsPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                                showEditDialog(1);
                            }
                        }

                        // This row edits coolDownTimes for the current slot. It must keep
                        // clearTickRunnable paired with cooldownDecRepeating and clearEndRunnable
                        // paired with cooldownIncRepeating.
                        if (y >= editY5 && y <= editY5 + arrowHeight) {
                            if (x >= arrowX3 && x <= arrowX3 + arrowWidth) {
                                if (coolDownTimes[currentSlot] > 0) {
                                    coolDownTimes[currentSlot]--;
                                    cooldownDecRepeating = true;
                                    tickHandler.postDelayed(clearTickRunnable, 500);
                                    cooldownDecTime = System.currentTimeMillis();
                                    cooldownDecPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX2 & x <= arrowX2 + arrowWidth) {
                                if (coolDownTimes[currentSlot] < 9999) {
                                    coolDownTimes[currentSlot]++;
                                    cooldownIncRepeating = true;
                                    tickHandler.postDelayed(clearEndRunnable, 500);
                                    cooldownIncTime = System.currentTimeMillis();
                                    cooldownIncPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX1 & x <= arrowX1 + arrowWidth) {
                                cooldownCountPressTime = System.currentTimeMillis();
                                cooldownCountPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                                showEditDialog(3);
                            }
                        }

                        // This row edits workTimes, and its pending flags are slot3DecChanged and
                        // slot3IncChanged rather than the *Repeating names used elsewhere.
                        if (y >= editY4 && y <= editY4 + arrowHeight) {
                            if (x >= arrowX3 && x <= arrowX3 + arrowWidth) {
                                if (workTimes[currentSlot] > 0) {
                                    workTimes[currentSlot]--;
                                    slot3DecChanged = true;
                                    tickHandler.postDelayed(clearFlashRunnable, 500);
                                    slot3DecTime = System.currentTimeMillis();
                                    slot3DecPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX2 & x <= arrowX2 + arrowWidth) {
                                if (workTimes[currentSlot] < 9999) {
                                    workTimes[currentSlot]++;
                                    slot3IncChanged = true;
                                    tickHandler.postDelayed(clearSoundRunnable, 500);
                                    restSecsPressTime = System.currentTimeMillis();
                                    restSecsPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX1 & x <= arrowX1 + arrowWidth) {
                                cooldownSecsPressTime = System.currentTimeMillis();
                                cooldownSecsPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                                showEditDialog(2);
                            }
                        }

                        // This row edits restTimesTwo with the same 0..9999 bounds as the time
                        // fields above.
                        if (y >= editY6 && y <= editY6 + arrowHeight) {
                            if (x >= arrowX3 && x <= arrowX3 + arrowWidth) {
                                if (restTimesTwo[currentSlot] > 0) {
                                    restTimesTwo[currentSlot]--;
                                    setDecRepeating = true;
                                    tickHandler.postDelayed(clearStartRunnable, 500);
                                    setDecTime = System.currentTimeMillis();
                                    setDecPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX2 & x <= arrowX2 + arrowWidth) {
                                if (restTimesTwo[currentSlot] < 9999) {
                                    restTimesTwo[currentSlot]++;
                                    setIncRepeating = true;
                                    tickHandler.postDelayed(clearStopRunnable, 500);
                                    setIncTime = System.currentTimeMillis();
                                    setIncPressed = true;
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= arrowX1 & x <= arrowX1 + arrowWidth) {
                                cooldownTotalPressTime = System.currentTimeMillis();
                                cooldownTotalPressed = true;
                                if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                    soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                    vibrator.vibrate(vibrateDuration);
                                }
                                showEditDialog(4);
                            }
                        }

                    } else {
                        // Pause / resume toggle while the timer runs
                        if (y >= bellY && y < bellY + pauseButtonHeight) {
                            if (x >= bellX && x < bellX + pauseButtonWidth) {
                                // exiting acts as the paused state while phase is not 0. Each tap
                                // flips it, and the timing arrays are updated on both edges.
                                if (!exiting) {
                                    exiting = true;
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    // endTimes holds the running milliseconds from earlier
                                    // stretches, and startTimes holds the start of the current
                                    // stretch, so pausing adds the stretch that just ended.
                                    // Example: started at t=1000 and paused at t=6000 adds 5000.
                                    // Resumed at t=9000 and paused at t=11000 brings the total to
                                    // 7000.
                                    endTimes[currentSlot] = endTimes[currentSlot] + (System.currentTimeMillis() - startTimes[currentSlot]);
                                    resetFlags();
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else {
                                    exiting = false;
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    // Resuming only restarts the stretch clock. endTimes keeps the
                                    // total gathered before the pause, so the next pause adds to
                                    // it.
                                    startTimes[currentSlot] = System.currentTimeMillis();
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                }
                            }
                        }
                        if (y >= resetY && y < resetY + resetHeight) {
                            if (x >= resetX && x < resetX + resetSize) {
                                // Reset is refused while the timer is running: it needs a pause
                                // (exiting) or finished3. exiting is left true here, and only the
                                // next press of the start button clears it.
                                if (exiting || finished3) {
                                    {
                                        // Setting phase to 0 returns touches to the setup-screen
                                        // handlers from the next event on.
                                        phase = 0;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        finished3 = false;
                                        countPhases();
                                        resetPressed = true;
                                        resetPressTime = System.currentTimeMillis();
                                        if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                            soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                        }
                                        if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                            vibrator.vibrate(vibrateDuration);
                                        }
                                    }
                                }
                            }
                        }

                        // The step buttons respond only while paused. A running timer ignores taps
                        // on them.
                        if (exiting && y >= leftBadgeY && y < leftBadgeY + backHeight) {
                            if (x >= controlGap && x < controlGap + backSize) {
                                // With canStepBack set, this steps back one level, and at level 0
                                // it plays the error sound instead. With canStepBack cleared,
                                // levelCount is never lowered here: any level of 0 or more passes,
                                // and computeRoundTotal is rerun for the unchanged level. For
                                // example, canStepBack true and levelCount 3 gives 2, while
                                // canStepBack false and levelCount 3 stays 3.
                                if (levelCount > 0 || (!canStepBack && levelCount == 0)) {
                                    if (canStepBack && levelCount > 0) {
                                        levelCount--;
                                    }
                                    levelPrevRepeating = true;
                                    tickHandler.postDelayed(clearExitRunnable, 500);
                                    computeRoundTotal(levelCount);
                                    stepBackPressed = true;
                                    lastStepBackTime = System.currentTimeMillis();
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else {
                                    if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                    }
                                }
                            }
                        }

                        if (exiting && y >= nextButtonY && y < nextButtonY + nextButtonHeight) {
                            if (x >= controlStep && x < controlStep + nextButtonWidth) {
                                // levelCount is a zero-based index, so the last reachable value is
                                // levelTotal - 1. With levelTotal 8, the forward button stops at 7
                                // and plays the error sound there instead.
                                if (levelCount < levelTotal - 1) {
                                    levelCount++;
                                    computeRoundTotal(levelCount);
                                    levelNextRepeating = true;
                                    tickHandler.postDelayed(clearResetRunnable, 500);
                                    stepForwardPressed = true;
                                    lastStepForwardTime = System.currentTimeMillis();
                                    if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrationEnabled) {
                                        vibrator.vibrate(vibrateDuration);
                                    }
                                } else {
                                    if (errorSoundId != 0 && soundEffectsEnabled && soundEnabled) {
                                        soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    x = e.getX(index);
                    y = e.getY(index);
                    // Stop auto-repeat once the finger leaves the button it started on
                    if (slotChanged) {
                        if (!(x >= arrowX3 && x <= arrowX3 + arrowWidth && y >= editY1 && y <= editY1 + arrowHeight)) {
                            slotChanged = false;
                            tickHandler.removeCallbacks(clearRoundRunnable);
                        }
                    }

                    if (nextSlotRepeating) {
                        if (!(x >= arrowX2 && x <= arrowX2 + arrowWidth && y >= editY1 && y <= editY1 + arrowHeight)) {
                            nextSlotRepeating = false;
                            tickHandler.removeCallbacks(clearRestRunnable);
                        }
                    }

                    if (roundDecRepeating) {
                        if (!(x >= arrowX3 && x <= arrowX3 + arrowWidth && y >= editY2 && y <= editY2 + arrowHeight)) {
                            roundDecRepeating = false;
                            tickHandler.removeCallbacks(clearWorkRunnable);
                        }
                    }

                    if (roundIncRepeating) {
                        if (!(x >= arrowX2 && x <= arrowX2 + arrowWidth && y >= editY2 && y <= editY2 + arrowHeight)) {
                            roundIncRepeating = false;
                            tickHandler.removeCallbacks(clearPrepareRunnable);
                        }
                    }

                    if (restDecRepeating) {
                        if (!(x >= arrowX3 && x <= arrowX3 + arrowWidth && y >= editY3 && y <= editY3 + arrowHeight)) {
                            restDecRepeating = false;
                            tickHandler.removeCallbacks(clearCoolDownRunnable);
                        }
                    }

                    if (restIncRepeating) {
                        if (!(x >= arrowX2 && x <= arrowX2 + arrowWidth && y >= editY3 && y <= editY3 + arrowHeight)) {
                            restIncRepeating = false;
                            tickHandler.removeCallbacks(clearVibrateRunnable);
                        }
                    }

                    if (slot3DecChanged) {
                        if (!(x >= arrowX3 && x <= arrowX3 + arrowWidth && y >= editY4 && y <= editY4 + arrowHeight)) {
                            slot3DecChanged = false;
                            tickHandler.removeCallbacks(clearFlashRunnable);
                        }
                    }

                    if (slot3IncChanged) {
                        if (!(x >= arrowX2 && x <= arrowX2 + arrowWidth && y >= editY4 && y <= editY4 + arrowHeight)) {
                            slot3IncChanged = false;
                            tickHandler.removeCallbacks(clearSoundRunnable);
                        }
                    }

                    if (cooldownDecRepeating) {
                        if (!(x >= arrowX3 && x <= arrowX3 + arrowWidth && y >= editY5 && y <= editY5 + arrowHeight)) {
                            cooldownDecRepeating = false;
                            tickHandler.removeCallbacks(clearTickRunnable);
                        }
                    }

                    if (cooldownIncRepeating) {
                        if (!(x >= arrowX2 && x <= arrowX2 + arrowWidth && y >= editY5 && y <= editY5 + arrowHeight)) {
                            cooldownIncRepeating = false;
                            tickHandler.removeCallbacks(clearEndRunnable);
                        }
                    }

                    if (setDecRepeating) {
                        if (!(x >= arrowX3 && x <= arrowX3 + arrowWidth && y >= editY6 && y <= editY6 + arrowHeight)) {
                            setDecRepeating = false;
                            tickHandler.removeCallbacks(clearStartRunnable);
                        }
                    }

                    if (setIncRepeating) {
                        if (!(x >= arrowX2 && x <= arrowX2 + arrowWidth && y >= editY6 && y <= editY6 + arrowHeight)) {
                            setIncRepeating = false;
                            tickHandler.removeCallbacks(clearStopRunnable);
                        }
                    }

                    // The level buttons were hit-tested with exclusive right and bottom edges on
                    // touch-down, but here the edges are inclusive. A finger resting exactly on
                    // the edge keeps the press alive.
                    if (levelNextRepeating) {
                        if (!(x >= controlStep && x <= controlStep + nextButtonWidth && y >= nextButtonY && y <= nextButtonY + nextButtonHeight)) {
                            levelNextRepeating = false;
                            tickHandler.removeCallbacks(clearResetRunnable);
                        }
                    }

                    if (levelPrevRepeating) {
                        if (!(x >= controlGap && x <= controlGap + backSize && y >= leftBadgeY && y <= leftBadgeY + backHeight)) {
                            levelPrevRepeating = false;
                            tickHandler.removeCallbacks(clearExitRunnable);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // CANCEL shares the UP cleanup, so a gesture taken away from this view still
                // removes every pending runnable. A posted runnable runs unless it is removed.
                case MotionEvent.ACTION_UP:
                    if (slotChanged) {
                        slotChanged = false;
                        tickHandler.removeCallbacks(clearRoundRunnable);
                    }

                    if (nextSlotRepeating) {
                        nextSlotRepeating = false;
                        tickHandler.removeCallbacks(clearRestRunnable);
                    }

                    if (roundDecRepeating) {
                        roundDecRepeating = false;
                        tickHandler.removeCallbacks(clearWorkRunnable);
                    }

                    if (roundIncRepeating) {
                        roundIncRepeating = false;
                        tickHandler.removeCallbacks(clearPrepareRunnable);
                    }

                    if (restDecRepeating) {
                        restDecRepeating = false;
                        tickHandler.removeCallbacks(clearCoolDownRunnable);
                    }

                    if (restIncRepeating) {
                        restIncRepeating = false;
                        tickHandler.removeCallbacks(clearVibrateRunnable);
                    }

                    if (slot3DecChanged) {
                        slot3DecChanged = false;
                        tickHandler.removeCallbacks(clearFlashRunnable);
                    }

                    if (slot3IncChanged) {
                        slot3IncChanged = false;
                        tickHandler.removeCallbacks(clearSoundRunnable);
                    }

                    if (cooldownDecRepeating) {
                        cooldownDecRepeating = false;
                        tickHandler.removeCallbacks(clearTickRunnable);
                    }

                    if (cooldownIncRepeating) {
                        cooldownIncRepeating = false;
                        tickHandler.removeCallbacks(clearEndRunnable);
                    }

                    if (setDecRepeating) {
                        setDecRepeating = false;
                        tickHandler.removeCallbacks(clearStartRunnable);
                    }

                    if (setIncRepeating) {
                        setIncRepeating = false;
                        tickHandler.removeCallbacks(clearStopRunnable);
                    }

                    if (levelNextRepeating) {
                        levelNextRepeating = false;
                        tickHandler.removeCallbacks(clearResetRunnable);
                    }

                    if (levelPrevRepeating) {
                        levelPrevRepeating = false;
                        tickHandler.removeCallbacks(clearExitRunnable);
                    }
                    break;
                default:
                    break;
            }

        }
        // Returning true for every event, including ignored ones, keeps this view receiving MOVE
        // and UP for the gesture. Returning false on ACTION_DOWN would stop further events, and
        // pending runnables would then never be removed.
        return true;
    }
}
