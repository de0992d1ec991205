package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Main timer screen; it handles touches itself, and its long-press repeats are tickHandler
 * callbacks built in the constructor.
 */
public class MainActivity extends Activity implements View.OnTouchListener {
    // Activity flags
    static boolean paused;
    /**
     * Static flags belong to the class, not the instance, so they keep their values across new
     * instances of the activity in the same process.
     */
    static boolean active = true;
    static boolean consentChecked;
    static boolean adsPersonalized;
    static boolean adShown;
    static boolean adAttached;

    // Views and services
    static FrameLayout frameLayout;
    Vibrator vibrator;

    // Time of the last auto-repeat step of each button
    long levelPrevTime;
    long levelNextTime;
    long slotPrevTime;
    long restIncTime;
    long coolDownDecTime;
    long coolDownIncTime;
    long slotNextTime;
    long prepareDecTime;
    long prepareIncTime;
    long roundsDecTime;
    long roundsIncTime;
    long workDecTime;
    long workIncTime;
    long restDecTime;

    SoundPool soundPool;
    RelativeLayout layout;

    // State flags
    boolean enabled = true;
    boolean soundEnabled = true;
    boolean buttonVibrate = false;

    // Slots (every slot holds one value per countdown setting)
    int currentSlot = 0;
    /**
     * One entry per slot. currentSlot, kept within 0..9 by the slot steps, indexes all five
     * arrays, so their lengths must stay equal.
     */
    int[] prepareTimes = new int[10];
    int[] roundCounts = new int[10];
    int[] workTimes = new int[10];
    int[] restTimes = new int[10];
    int[] coolDownTimes = new int[10];

    // Name labels
    String[][] roundNames;

    // Options & choice values
    int phase;
    boolean phaseActive;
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
    boolean vibrateAvailable;
    int vibrateDuration;
    int vibrateDuration2;
    boolean exiting;
    boolean finishing;
    long intervalMillis;

    // Button state flags
    boolean startButtonDown;
    boolean stopButtonDown;
    boolean optionButtonDown;
    boolean settingsButtonDown;
    boolean levelButtonDown;
    boolean levelPrevPressed;
    boolean levelNextPressed;
    boolean slotPrevPressed;
    boolean slotNextPressed;
    boolean slotLabelDown;
    boolean prepareLabelDown;
    boolean prepareDecPressed;
    boolean prepareIncPressed;
    boolean roundsLabelDown;
    boolean roundsDecPressed;
    boolean roundsIncPressed;
    boolean workLabelDown;
    boolean workDecPressed;
    boolean workIncPressed;
    boolean restLabelDown;
    boolean restDecPressed;
    boolean restIncPressed;
    boolean coolDownLabelDown;
    boolean coolDownDecPressed;
    boolean coolDownIncPressed;
    boolean endLabelDown;

    // Change flags set by the auto-repeat runnables
    boolean slotChanged;
    boolean pendingOptions;
    boolean pendingChoice;
    boolean prepareChanged;
    boolean roundsDecChanged;
    boolean roundsIncChanged;
    boolean workDecChanged;
    boolean workIncChanged;
    boolean restDecChanged;
    boolean restIncChanged;
    boolean coolDownDecChanged;
    boolean coolDownIncChanged;
    boolean levelNextRepeating;
    boolean levelPrevRepeating;

    // Sound resources
    int clickSoundId;
    int errorSoundId;
    int beepSoundId;
    int abcSoundId;
    int bellSoundId;
    int completeSoundId;
    float soundVolume;
    float errorVolume;
    float beepVolume;
    float tickRateB;
    float restVolume;
    float completeVolume;
    boolean soundEffectsEnabled;
    boolean hiddenFlag;
    int introDuration;
    boolean introActive;

    final Handler uiHandler;

    // Waits for the consent check before starting
    Runnable startRunnable;

    // Adds the ad banner, then attaches the layout once the ad is shown
    Runnable adDelayRunnable;

    /**
     * activeLevel stays within 0..levelCount-1 through the level steps; levelCount starts at 0, so
     * no level can be chosen until it is set.
     */
    int levelCount;
    int activeLevel;
    boolean levelsReady;

    // Handler for the start check and the auto-repeat runnables
    final Handler tickHandler;

    // Long-press auto-repeat runnables
    Runnable slotPrevRunnable;
    Runnable slotNextRunnable;
    Runnable prepareDecRunnable;
    Runnable prepareIncRunnable;
    Runnable roundsDecRunnable;
    Runnable roundsIncRunnable;
    Runnable workDecRunnable;
    Runnable workIncRunnable;
    Runnable restDecRunnable;
    Runnable restIncRunnable;
    Runnable coolDownDecRunnable;
    Runnable coolDownIncRunnable;
    Runnable levelNextRunnable;
    Runnable levelPrevRunnable;

    /**
     * Sets defaults and builds the repeat runnables. Sound ids start at 0 and vibrateAvailable
     * starts false, so the runnables do not touch soundPool or vibrator until those are set up and
     * marked ready.
     */
    public MainActivity() {
        // The first index is the slot, matching the ten entries of the per-slot arrays.
        roundNames = new String[10][30];
        phase = 0;
        phaseActive = false;
        phaseOne = 1;
        phaseTwo = 2;
        coolDown3Seconds = 3;
        complete3Seconds = 4;
        workSound = 0;
        rest1Sound = 0;
        coolDown1Sound = 0;
        complete1Sound = 0;
        prepare1Sound = 0;
        coolDownRounds = 0;
        rest2Sound = 0;
        coolDown2Sound = 0;
        complete2Sound = 0;
        choiceOne = 1;
        choiceTwo = 2;
        choiceThree = 3;
        choiceFour = 4;
        vibrateOn = true;
        vibrateAvailable = false;
        // 50 ms per buzz, half of each 100 ms repeat step.
        vibrateDuration = 50;
        vibrateDuration2 = 50;
        exiting = false;
        finishing = false;
        intervalMillis = 280L;
        startButtonDown = false;
        stopButtonDown = false;
        optionButtonDown = false;
        settingsButtonDown = false;
        levelButtonDown = false;
        levelPrevPressed = false;
        levelNextPressed = false;
        slotPrevPressed = false;
        slotNextPressed = false;
        slotLabelDown = false;
        prepareLabelDown = false;
        prepareDecPressed = false;
        prepareIncPressed = false;
        roundsLabelDown = false;
        roundsDecPressed = false;
        roundsIncPressed = false;
        workLabelDown = false;
        workDecPressed = false;
        workIncPressed = false;
        restLabelDown = false;
        restDecPressed = false;
        restIncPressed = false;
        coolDownLabelDown = false;
        coolDownDecPressed = false;
        coolDownIncPressed = false;
        endLabelDown = false;
        slotChanged = false;
        pendingOptions = false;
        pendingChoice = false;
        prepareChanged = false;
        roundsDecChanged = false;
        roundsIncChanged = false;
        workDecChanged = false;
        workIncChanged = false;
        restDecChanged = false;
        restIncChanged = false;
        coolDownDecChanged = false;
        coolDownIncChanged = false;
        levelNextRepeating = false;
        levelPrevRepeating = false;
        clickSoundId = 0;
        errorSoundId = 0;
        beepSoundId = 0;
        abcSoundId = 0;
        bellSoundId = 0;
        completeSoundId = 0;
        // Volumes use SoundPool's range of 0.0 to 1.0.
        soundVolume = 0.5F;
        errorVolume = 0.05F;
        beepVolume = 1.0F;
        tickRateB = 1.0F;
        restVolume = 1.0F;
        completeVolume = 1.0F;
        soundEffectsEnabled = true;
        hiddenFlag = false;
        introDuration = 1000;
        introActive = true;
        uiHandler = new Handler();
        startRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.consentChecked) {
                    MainActivity.this.checkConsentStatus();
                } else {
                    // Polls every 250 ms until the static consentChecked flag is true, then calls
                    // checkConsentStatus once and stops re-posting. The poll ends only when the
                    // flag turns true or the callback is removed from tickHandler.
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.startRunnable, 250L);
                }
            }
        };
        adDelayRunnable = new Runnable() {
            @Override
            public void run() {
                // addAdBanner runs first and adShown is read again afterwards, so a banner that is
                // shown during the call gets the layout attached in the same run. This runnable
                // never re-posts itself; while adShown stays false, the layout stays detached
                // until it is run again.
                if (!MainActivity.adShown) {
                    MainActivity.this.addAdBanner();
                }
                if (MainActivity.adShown && !MainActivity.adAttached) {
                    // The adAttached guard keeps layout from being added to frameLayout twice;
                    // adding a view that already has a parent throws IllegalStateException. Both
                    // flags are static, so they also hold for a new instance of the activity in
                    // the same process.
                    MainActivity.frameLayout.addView(MainActivity.this.layout);
                    MainActivity.adAttached = true;
                }
            }
        };
        levelCount = 0;
        activeLevel = 0;
        levelsReady = false;
        // tickHandler is assigned after startRunnable is built, which works because startRunnable
        // reads it only when it runs. The no-argument Handler binds to the looper of the thread
        // that builds the activity, so every repeat step runs on that thread, one at a time.
        tickHandler = new Handler();
        // Each repeat step plays the click sound and vibrates; at a limit it plays the error sound
        slotPrevRunnable = new Runnable() {
            @Override
            public void run() {
                int previous = MainActivity.this.currentSlot - 1;
                // Wraps below slot 0 to slot 9. The literals 9 here and 10 in slotNextRunnable
                // must match the length of the per-slot arrays, because currentSlot indexes all of
                // them.
                int slot = previous < 0 ? 9 : previous;
                MainActivity.this.currentSlot = slot;
                MainActivity.this.slotChanged = true;
                // Slot steps always re-post, since wrapping gives them no limit; the repeat runs
                // every 100 ms until the callback is removed from tickHandler.
                MainActivity.this.tickHandler.postDelayed(MainActivity.this.slotPrevRunnable, 100L);
                // Stored after posting, so it records when this step ran.
                MainActivity.this.slotPrevTime = System.currentTimeMillis();
                MainActivity.this.slotPrevPressed = true;
                // A sound id of 0 is treated as not loaded and skips playback; sound effects and
                // sound must also both be enabled.
                if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    // Same volume for left and right, priority 0, no loop, and playback rate 1.5,
                    // so clicks play higher than the error sound, which uses rate 1.0.
                    MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0, 0,
                            1.5F);
                }
                // Vibrates only when a vibrator is available, vibration is on and button vibration
                // is on. buttonVibrate starts false, so by default steps do not vibrate.
                if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                    MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                }
            }
        };
        slotNextRunnable = new Runnable() {
            @Override
            public void run() {
                int next = MainActivity.this.currentSlot + 1;
                // Wraps past the last slot: from slot 9, next is 10, which becomes 0.
                int slot = next >= 10 ? 0 : next;
                MainActivity.this.currentSlot = slot;
                MainActivity.this.slotChanged = true;
                MainActivity.this.tickHandler.postDelayed(MainActivity.this.slotNextRunnable, 100L);
                MainActivity.this.slotNextTime = System.currentTimeMillis();
                MainActivity.this.slotNextPressed = true;
                if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0, 0,
                            1.5F);
                }
                if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                    MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                }
            }
        };
        prepareDecRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.prepareTimes[MainActivity.this.currentSlot] > 0) {
                    MainActivity.this.prepareTimes[MainActivity.this.currentSlot]--;
                    MainActivity.this.prepareChanged = true;
                    // Bounded steps re-post only while the value is inside its range. At the limit
                    // they play the error sound once and the repeat stops by itself; for example,
                    // holding at 1 goes 1 to 0, then one error beep.
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.prepareDecRunnable, 100L);
                    MainActivity.this.prepareDecTime = System.currentTimeMillis();
                    MainActivity.this.prepareDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    // The error sound plays at errorVolume 0.05 against the click's 0.5, a tenth
                    // as loud, at normal rate.
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        prepareIncRunnable = new Runnable() {
            @Override
            public void run() {
                // The limit is checked before the increment, so 9999 is the largest stored value:
                // 9998 steps to 9999, and the next step at 9999 plays the error sound.
                if (MainActivity.this.prepareTimes[MainActivity.this.currentSlot] < 9999) {
                    MainActivity.this.prepareTimes[MainActivity.this.currentSlot]++;
                    // prepareChanged is shared by the decrement and increment steps, while every
                    // other setting has one flag per direction.
                    MainActivity.this.prepareChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.prepareIncRunnable, 100L);
                    MainActivity.this.prepareIncTime = System.currentTimeMillis();
                    MainActivity.this.prepareIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        roundsDecRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.roundCounts[MainActivity.this.currentSlot] > 0) {
                    MainActivity.this.roundCounts[MainActivity.this.currentSlot]--;
                    MainActivity.this.roundsDecChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.roundsDecRunnable, 100L);
                    MainActivity.this.roundsDecTime = System.currentTimeMillis();
                    MainActivity.this.roundsDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        roundsIncRunnable = new Runnable() {
            @Override
            public void run() {
                // Rounds are capped at 500, while the prepare, work, rest and cool-down times stop
                // at 9999.
                if (MainActivity.this.roundCounts[MainActivity.this.currentSlot] < 500) {
                    MainActivity.this.roundCounts[MainActivity.this.currentSlot]++;
                    MainActivity.this.roundsIncChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.roundsIncRunnable, 100L);
                    MainActivity.this.roundsIncTime = System.currentTimeMillis();
                    MainActivity.this.roundsIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        workDecRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.workTimes[MainActivity.this.currentSlot] > 0) {
                    MainActivity.this.workTimes[MainActivity.this.currentSlot]--;
                    MainActivity.this.workDecChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.workDecRunnable, 100L);
                    MainActivity.this.workDecTime = System.currentTimeMillis();
                    MainActivity.this.workDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        workIncRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.workTimes[MainActivity.this.currentSlot] < 9999) {
                    MainActivity.this.workTimes[MainActivity.this.currentSlot]++;
                    MainActivity.this.workIncChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.workIncRunnable, 100L);
                    MainActivity.this.workIncTime = System.currentTimeMillis();
                    MainActivity.this.workIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        restDecRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.restTimes[MainActivity.this.currentSlot] > 0) {
                    MainActivity.this.restTimes[MainActivity.this.currentSlot]--;
                    MainActivity.this.restDecChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.restDecRunnable, 100L);
                    MainActivity.this.restDecTime = System.currentTimeMillis();
                    MainActivity.this.restDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        restIncRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.restTimes[MainActivity.this.currentSlot] < 9999) {
                    MainActivity.this.restTimes[MainActivity.this.currentSlot]++;
                    MainActivity.this.restIncChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.restIncRunnable, 100L);
                    MainActivity.this.restIncTime = System.currentTimeMillis();
                    MainActivity.this.restIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        coolDownDecRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.coolDownTimes[MainActivity.this.currentSlot] > 0) {
                    MainActivity.this.coolDownTimes[MainActivity.this.currentSlot]--;
                    MainActivity.this.coolDownDecChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.coolDownDecRunnable, 100L);
                    MainActivity.this.coolDownDecTime = System.currentTimeMillis();
                    MainActivity.this.coolDownDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        coolDownIncRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.coolDownTimes[MainActivity.this.currentSlot] < 9999) {
                    MainActivity.this.coolDownTimes[MainActivity.this.currentSlot]++;
                    MainActivity.this.coolDownIncChanged = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.coolDownIncRunnable, 100L);
                    MainActivity.this.coolDownIncTime = System.currentTimeMillis();
                    MainActivity.this.coolDownIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        levelNextRunnable = new Runnable() {
            @Override
            public void run() {
                // Keeps activeLevel within 0..levelCount-1. With levelCount 0 the bound is -1, so
                // a press only plays the error sound. Level steps repeat every 150 ms, slower than
                // the 100 ms slot and value steps.
                if (MainActivity.this.activeLevel < MainActivity.this.levelCount - 1) {
                    MainActivity.this.activeLevel++;
                    // loadLevel runs on every repeat step, so holding the button for 600 ms loads
                    // about four levels in turn.
                    MainActivity.this.loadLevel(MainActivity.this.activeLevel);
                    MainActivity.this.levelNextRepeating = true;
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.levelNextRunnable, 150L);
                    MainActivity.this.levelNextPressed = true;
                    MainActivity.this.levelNextTime = System.currentTimeMillis();
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        levelPrevRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.activeLevel > 0) {
                    MainActivity.this.activeLevel--;
                    MainActivity.this.levelPrevRepeating = true;
                    // This step re-posts before calling loadLevel, while the next-level step loads
                    // first. The order has no effect, because the re-posted step cannot start on
                    // the same looper until this one returns.
                    MainActivity.this.tickHandler.postDelayed(MainActivity.this.levelPrevRunnable, 150L);
                    MainActivity.this.loadLevel(MainActivity.this.activeLevel);
                    MainActivity.this.levelPrevPressed = true;
                    MainActivity.this.levelPrevTime = System.currentTimeMillis();
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.soundVolume, MainActivity.this.soundVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.vibrateDuration);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundEffectsEnabled && MainActivity.this.soundEnabled) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
    }

}
