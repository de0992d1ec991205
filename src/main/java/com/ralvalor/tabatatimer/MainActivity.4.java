package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import java.util.Locale;

public class MainActivity extends Activity implements View.OnTouchListener {

	// Globals
	boolean exiting;
	int phase;

	long elapsedTime;
	long frameTime;

	int currentRound = 0;

	final static int maxTabata = 10;
	final static int maxRound = 30;

	int capacity = 1000;
	Locale[] available = new Locale[capacity];
	String[] labels = new String[capacity];
	Locale locale = Locale.US;

	int currentSlot = 0;
	int[] displayPreparePeriod = new int[maxTabata];
	int[] displayRounds = new int[maxTabata];
	int[] displayWorkPeriod = new int[maxTabata];
	int[] displayRestPeriod = new int[maxTabata];
	int[] displayCooldownPeriod = new int[maxTabata];
	String[] displayName = new String[maxTabata];
	long[] startTimes = new long[maxTabata];
	long[] endTimes = new long[maxTabata];
	String[][] roundNames;

	boolean running = false;
	static boolean paused;
	boolean ttsReady = false;
	boolean vibrateAvailable;

	TextToSpeech mTTS;
	Vibrator vibrator;

	Thread timerThread;

	String legend1label = "Work";
	String legend2label = "Rest";
	String sequencePrepareLabel = "Prepare";
	String sequenceCoolDownLabel = "Cool Down";
	String sequenceCompleteLabel = "Complete";

	long elapsedTime2;
	long elapsedTime3;

	boolean checkOvertime = false;

	long now;
	long lastVibrateTime;
	boolean finishing;
	boolean restarting;
	long intervalMillis;
	boolean vibrateOn;
	boolean finished3 = false;
	static boolean adShown;
	SoundPool soundsPool;
	int sfxID_warning;
	int sfxID_work;
	int sfxID_rest;
	int sfxID_complete;
	float warningVolume;
	float completeVolume;
	float restVolume;
	float pitch;
	boolean SoundEffects;
	int prepareSound;
	int workSound;
	int restSound;
	int cooldownSound;
	int completeSound;
	int workHaptic;
	int restHaptic;
	int cooldownHaptic;
	int completeHaptic;
	int workBeepSeconds;
	int restBeepSeconds;
	int cooldownBeepSeconds;
	int completeBeepSeconds;
	int workHapticSeconds;
	int restHapticSeconds;
	int cooldownHapticSeconds;
	int completeHapticSeconds;
	int hapticduration2;

	private void startTimerThread() {
		// Each run builds a fresh speech engine on the timer thread. Until onInit reports success,
		// ttsReady stays false and every spoken cue falls back to a sound effect or stays silent.
		timerThread = new Thread(new Runnable() {
			public void run() {

				ttsReady = false;
				mTTS = new TextToSpeech(MainActivity.this, new TextToSpeech.OnInitListener() {
							@Override
							public void onInit(int status) {
								if (status == TextToSpeech.SUCCESS) {
									// Here currentRound is the count of entries stored in
									// available and labels, so it restarts at zero on every init.
									currentRound = 0;
									Locale[] locList = Locale.getAvailableLocales();
									for (Locale loc : locList) {
										// If checking one locale throws, only that locale is
										// skipped and the scan goes on.
										try {
											final int res = mTTS.isLanguageAvailable(loc);
											boolean isOK = false;
											if (res == TextToSpeech.LANG_AVAILABLE) {
												isOK = true;
											}
											if (res == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
												isOK = true;
											}
											if (res == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
												isOK = true;
											}
											if (isOK) {
												// The list holds at most capacity (1000) entries;
												// any further locales are dropped.
												if (currentRound < capacity) {
													String ctry = loc.getCountry();
													// Only locales without a country part and with a
													// non-empty display name are kept.
													if ((ctry == null) || (ctry.length() <= 0)) {
														String s = loc.getDisplayName();
														if ((s != null) && (s.length() > 0)) {
															available[currentRound] = loc;
															labels[currentRound] = s;
															currentRound++;
														}
													}
												}
											}
										} catch (Exception e) {
										}
									}
									// ttsReady becomes true only when the selected locale can
									// actually be spoken.
									int result = mTTS.setLanguage(locale);
									if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
										ttsReady = false;
									} else {
										ttsReady = true;
									}
								}
							}
						}
				);
				long prepareMilli = 0;
				long overtimeMilli;
				int prepareTime = 0;
				int workTime = 0;
				int restTime = 0;
				int cooldownTime = 0;
				int rounds = 0;
				long workTimeSeconds;
				int seconds;
				int secondsRemain;
				int displayRound2;

				while (running) {
					now = System.currentTimeMillis();
					// These add extra 100 ms pulses after a cue pulse. With intervalMillis 300,
					// the second pulse comes once more than 300 ms have passed and the third once
					// more than 600 ms have passed.
					if (finishing) {
						if ((now - lastVibrateTime) > intervalMillis) {
							vibrator.vibrate(100);
							finishing = false;
						}
					}
					if (restarting) {
						if ((now - lastVibrateTime) > (intervalMillis + intervalMillis)) {
							vibrator.vibrate(100);
							restarting = false;
						}
					}
					// Phase and slot are read once per pass, so a change from another thread
					// cannot mix two slots within one pass.
					int currentProcess = phase;
					int currentTabataSlot = currentSlot;
					if ((currentProcess == 1) && !exiting) {
						if (exiting) {
							elapsedTime = endTimes[currentTabataSlot];
						} else {
							elapsedTime = endTimes[currentTabataSlot] + (frameTime - startTimes[currentTabataSlot]);
						}

						// This is the carried-over time in endTimes plus the time since
						// startTimes, measured at now rather than at frameTime.
						elapsedTime3 = endTimes[currentTabataSlot] + (now - startTimes[currentTabataSlot]);
						// Truncates to whole seconds, e.g. 12345 ms gives 12000 and then 12.
						workTimeSeconds = elapsedTime3 - (elapsedTime3 % 1000);
						workTimeSeconds = workTimeSeconds / 1000;
						// act only once per whole second
						if (workTimeSeconds != (elapsedTime2 - (elapsedTime2 % 1000)) / 1000) {
							seconds = (int) workTimeSeconds;
							prepareTime = displayPreparePeriod[currentTabataSlot];
							rounds = displayRounds[currentTabataSlot];
							workTime = displayWorkPeriod[currentTabataSlot];
							restTime = displayRestPeriod[currentTabataSlot];
							cooldownTime = displayCooldownPeriod[currentTabataSlot];
							long roundTime = workTime + restTime;
							// Example: prepare 10, rounds 8, work 20, rest 10, cool down 60 gives
							// roundTime 30 and sequenceTime 10 + 60 + 240 = 310 s.
							long sequenceTime = prepareTime + cooldownTime + (rounds * roundTime);

							// elapsedTime2 only advances inside this branch, so once the sequence
							// is over no more cues fire.
							if (seconds <= sequenceTime) {
								// cool down or complete?
								long exactRoundsTime = sequenceTime - cooldownTime;
								if (seconds >= exactRoundsTime) {
									// The complete cue fires exactly once, at the final second.
									if ((seconds == sequenceTime)) {
										finished3 = true;
										if (SoundEffects) {
											// Sound codes: 1 speaks the label (or plays the
											// complete sound while speech is unavailable), 2 plays
											// the warning sound, 3 plays the rest sound, 4 plays
											// the complete sound; any other value is silent.
											if (completeSound == 1) {
												if (ttsReady) {
													mTTS.speak(sequenceCompleteLabel, TextToSpeech.QUEUE_ADD, null);
												} else {
													if (sfxID_complete != 0) {
														soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
													}
												}
											} else {
												if (completeSound == 2) {
													if (sfxID_warning != 0) {
														soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
													}
												} else {
													if (completeSound == 3) {
														if (sfxID_rest != 0) {
															soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
														}
													} else {
														if (completeSound == 4) {
															if (sfxID_complete != 0) {
																soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
															}
														}
													}
												}
											}
										}
										if (vibrateAvailable) {
											if (vibrateOn) {
												// Haptic level 1 gives one pulse now, 2 adds a pulse
												// after intervalMillis, and 3 adds one more after
												// twice that.
												if (completeHaptic > 0) {
													vibrator.vibrate(100);
													lastVibrateTime = now;
													if (completeHaptic >= 2) {
														finishing = true;
													}
													if (completeHaptic >= 3) {
														restarting = true;
													}
												}
											}
										}
										// Window flags must be changed on the UI thread.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
											}
										});
									} else {
										// With no cool down, second exactRoundsTime equals
										// sequenceTime and is already handled as complete.
										if (cooldownTime > 0) {
											if (seconds == exactRoundsTime) {
												if (SoundEffects) {
													if (cooldownSound == 1) {
														if (ttsReady) {
															mTTS.speak(sequenceCoolDownLabel, TextToSpeech.QUEUE_ADD, null);
														} else {
															if (sfxID_complete != 0) {
																soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
															}
														}
													} else {
														if (cooldownSound == 2) {
															if (sfxID_warning != 0) {
																soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
															}
														} else {
															if (cooldownSound == 3) {
																if (sfxID_rest != 0) {
																	soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																}
															} else {
																if (cooldownSound == 4) {
																	if (sfxID_complete != 0) {
																		soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
																	}
																}
															}
														}
													}
												}
												if (vibrateAvailable) {
													if (vibrateOn) {
														if (cooldownHaptic > 0) {
															vibrator.vibrate(100);
															lastVibrateTime = now;
															if (cooldownHaptic >= 2) {
																finishing = true;
															}
															if (cooldownHaptic >= 3) {
																restarting = true;
															}
														}
													}
												}
											} else {
												// Beeps once per second while the seconds left in
												// cool down are within completeBeepSeconds.
												secondsRemain = (int) (sequenceTime - seconds);
												if (secondsRemain <= completeBeepSeconds) {
													if (SoundEffects) {
														if (sfxID_work != 0) {
															soundsPool.play(sfxID_work, warningVolume, warningVolume, 0, 0, 1.0f);
														}
													}
												}
												if (secondsRemain <= completeHapticSeconds) {
													if (vibrateAvailable) {
														if (vibrateOn) {
															vibrator.vibrate(hapticduration2);
														}
													}
												}
											}
										}
									}
								} else // prepare or rounds
								{
									if (seconds <= prepareTime) {
										// The end of prepare is also the start of the first work
										// period, so it gets the work cue. Code 0 speaks the first
										// round name.
										if (seconds == prepareTime) {
											if (SoundEffects) {
												if (workSound == 0) {
													if (ttsReady) {
														mTTS.speak(roundNames[currentTabataSlot][0], TextToSpeech.QUEUE_ADD, null);
													} else {
														if (sfxID_warning != 0) {
															soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
														}
													}
												} else {
													if (workSound == 1) {
														if (ttsReady) {
															mTTS.speak(legend1label, TextToSpeech.QUEUE_ADD, null);
														} else {
															if (sfxID_warning != 0) {
																soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
															}
														}
													} else {
														if (workSound == 2) {
															if (sfxID_warning != 0) {
																soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
															}
														} else {
															if (workSound == 3) {
																if (sfxID_rest != 0) {
																	soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																}
															} else {
																if (workSound == 4) {
																	if (sfxID_complete != 0) {
																		soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
																	}
																}
															}
														}
													}
												}
											}
											if (vibrateAvailable) {
												if (vibrateOn) {
													if (workHaptic > 0) {
														vibrator.vibrate(100);
														lastVibrateTime = now;
														if (workHaptic >= 2) {
															finishing = true;
														}
														if (workHaptic >= 3) {
															restarting = true;
														}
													}
												}
											}
										} else // seconds != prepareTime
										{
											// With zero prepare time, second 0 already matched
											// prepareTime above.
											if (prepareTime > 0) {
												secondsRemain = prepareTime - seconds;
												if (secondsRemain <= workBeepSeconds) {
													if (SoundEffects) {
														if (sfxID_work != 0) {
															soundsPool.play(sfxID_work, warningVolume, warningVolume, 0, 0, 1.0f);
														}
													}
												}
												if (secondsRemain <= workHapticSeconds) {
													if (vibrateAvailable) {
														if (vibrateOn) {
															vibrator.vibrate(hapticduration2);
														}
													}
												}
												// At second 0 the sequence name or prepare cue is
												// given. A countdown beep may sound in the same
												// second if prepareTime is within workBeepSeconds.
												if (seconds == 0) {
													if (SoundEffects) {
														if (prepareSound == 0) {
															if (ttsReady) {
																mTTS.speak(displayName[currentTabataSlot], TextToSpeech.QUEUE_ADD, null);
															} else {
																if (sfxID_warning != 0) {
																	soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
																}
															}
														} else {
															if (prepareSound == 1) {
																if (ttsReady) {
																	mTTS.speak(sequencePrepareLabel, TextToSpeech.QUEUE_ADD, null);
																} else {
																	if (sfxID_warning != 0) {
																		soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
																	}
																}
															} else {
																if (prepareSound == 2) {
																	if (sfxID_warning != 0) {
																		soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
																	}
																} else {
																	if (prepareSound == 3) {
																		if (sfxID_rest != 0) {
																			soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																		}
																	} else {
																		if (prepareSound == 4) {
																			if (sfxID_complete != 0) {
																				soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									} else {
										// seconds left until the end of the current round
										long startSeconds = sequenceTime;
										startSeconds = startSeconds - cooldownTime;
										// This is the number of seconds left until the current
										// round ends. With the example values, second 10 gives 240
										// % 30 = 0 (work starts), second 30 gives 220 % 30 = 10 =
										// restTime (rest starts), and second 11 gives 29 (still
										// work).
										startSeconds = (long) ((startSeconds - seconds) % roundTime);
										// This is the zero-based round index: second 10 gives 0
										// and second 40 gives 1.
										displayRound2 = (int) (Math.floor((float) (seconds - prepareTime) / roundTime));
										if (startSeconds <= restTime) // round start or rest
										{
											if (startSeconds == 0) {
												if (SoundEffects) {
													if (workSound == 0) {
														// roundNames covers only the first maxRound rounds.
														// Later rounds are spoken as "Round" plus a
														// one-based number.
														if (displayRound2 < maxRound) {
															if (ttsReady) {
																mTTS.speak(roundNames[currentTabataSlot][displayRound2], TextToSpeech.QUEUE_ADD, null);
															} else {
																if (sfxID_rest != 0) {
																	soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																}
															}
														} else {
															if (ttsReady) {
																mTTS.speak("Round " + String.valueOf(displayRound2 + 1), TextToSpeech.QUEUE_ADD, null);
															} else {
																if (sfxID_rest != 0) {
																	soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																}
															}
														}
													} else {
														if (workSound == 1) {
															if (ttsReady) {
																mTTS.speak(legend1label, TextToSpeech.QUEUE_ADD, null);
															} else {
																if (sfxID_rest != 0) {
																	soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																}
															}
														} else {
															if (workSound == 2) {
																if (sfxID_warning != 0) {
																	soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
																}
															} else {
																if (workSound == 3) {
																	if (sfxID_rest != 0) {
																		soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																	}
																} else {
																	if (workSound == 4) {
																		if (sfxID_complete != 0) {
																			soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
																		}
																	}
																}
															}
														}
													}
												}
												if (vibrateAvailable) {
													if (vibrateOn) {
														if (workHaptic > 0) {
															vibrator.vibrate(100);
															lastVibrateTime = now;
															if (workHaptic >= 2) {
																finishing = true;
															}
															if (workHaptic >= 3) {
																restarting = true;
															}
														}
													}
												}
											} else if (startSeconds == restTime) // rest starts
											{
												if (SoundEffects) {
													if (restSound == 0) {
														int nextRound = displayRound2 + 1;
														// This is the rest of the last round, so the next
														// cue is cool down or complete rather than another
														// round.
														if (nextRound >= rounds) {
															if (cooldownTime > 0) {
																if (ttsReady) {
																	mTTS.speak("Rest. Cool Down is next", TextToSpeech.QUEUE_ADD, null);
																}
															} else {
																if (ttsReady) {
																	mTTS.speak("Rest. ", TextToSpeech.QUEUE_ADD, null);
																}
															}
														} else {
															if (nextRound < maxRound) {
																if (ttsReady) {
																	mTTS.speak("Rest. Next Round is, " + roundNames[currentTabataSlot][nextRound], TextToSpeech.QUEUE_ADD, null);
																}
															} else {
																if (ttsReady) {
																	mTTS.speak("Rest. Next Round is, Round" + String.valueOf(displayRound2 + 2), TextToSpeech.QUEUE_ADD, null);
																}
															}
														}
													} else {
														if (restSound == 1) {
															if (ttsReady) {
																mTTS.speak(legend2label, TextToSpeech.QUEUE_ADD, null);
															}
														} else {
															if (restSound == 2) {
																if (sfxID_warning != 0) {
																	soundsPool.play(sfxID_warning, pitch, pitch, 0, 0, 1.0f);
																}
															} else {
																if (restSound == 3) {
																	if (sfxID_rest != 0) {
																		soundsPool.play(sfxID_rest, restVolume, restVolume, 0, 0, 1.0f);
																	}
																} else {
																	if (restSound == 4) {
																		if (sfxID_complete != 0) {
																			soundsPool.play(sfxID_complete, completeVolume, completeVolume, 0, 0, 1.0f);
																		}
																	}
																}
															}
														}
													}
												}
												if (vibrateAvailable) {
													if (vibrateOn) {
														if (restHaptic > 0) {
															vibrator.vibrate(100);
															lastVibrateTime = now;
															if (restHaptic >= 2) {
																finishing = true;
															}
															if (restHaptic >= 3) {
																restarting = true;
															}
														}
													}
												}
											} else if (restTime > 0) {
												long prevSeconds = exactRoundsTime - roundTime;
												// seconds past prevSeconds means the last round,
												// where the next cue is cool down or complete. Its
												// own beep settings apply.
												if (seconds > prevSeconds) {
													// last round
													if (cooldownTime > 0) {
														if (startSeconds <= cooldownBeepSeconds) {
															if (SoundEffects) {
																if (sfxID_work != 0) {
																	soundsPool.play(sfxID_work, warningVolume, warningVolume, 0, 0, 1.0f);
																}
															}
														}
														if (startSeconds <= cooldownHapticSeconds) {
															if (vibrateAvailable) {
																if (vibrateOn) {
																	vibrator.vibrate(hapticduration2);
																}
															}
														}
													} else {
														if (startSeconds <= completeBeepSeconds) {
															if (SoundEffects) {
																if (sfxID_work != 0) {
																	soundsPool.play(sfxID_work, warningVolume, warningVolume, 0, 0, 1.0f);
																}
															}
														}
														if (startSeconds <= completeHapticSeconds) {
															if (vibrateAvailable) {
																if (vibrateOn) {
																	vibrator.vibrate(hapticduration2);
																}
															}
														}
													}
												} else {
													// Another round follows, so the countdown to work
													// uses the work settings.
													if (startSeconds <= workBeepSeconds) {
														if (SoundEffects) {
															if (sfxID_work != 0) {
																soundsPool.play(sfxID_work, warningVolume, warningVolume, 0, 0, 1.0f);
															}
														}
													}
													if (startSeconds <= workHapticSeconds) {
														if (vibrateAvailable) {
															if (vibrateOn) {
																vibrator.vibrate(hapticduration2);
															}
														}
													}
												}
											}
										} else if (workTime > 0) // work
										{
											// This leaves the seconds of work remaining, e.g. 29 -
											// 10 = 19 at second 11. Rest follows, so the rest
											// settings apply.
											startSeconds = startSeconds - restTime;
											if (startSeconds <= restBeepSeconds) {
												if (SoundEffects) {
													if (sfxID_work != 0) {
														soundsPool.play(sfxID_work, warningVolume, warningVolume, 0, 0, 1.0f);
													}
												}
											}
											if (startSeconds <= restHapticSeconds) {
												if (vibrateAvailable) {
													if (vibrateOn) {
														vibrator.vibrate(hapticduration2);
													}
												}
											}
										}
									}
								}
								elapsedTime2 = elapsedTime3;
							}
						}
					}
					// Stops the loop once elapsed time is more than 5 s past the sequence end;
					// with the example values, past 315000 ms.
					if (checkOvertime) {
						prepareTime = displayPreparePeriod[currentTabataSlot];
						rounds = displayRounds[currentTabataSlot];
						workTime = displayWorkPeriod[currentTabataSlot];
						restTime = displayRestPeriod[currentTabataSlot];
						cooldownTime = displayCooldownPeriod[currentTabataSlot];
						elapsedTime3 = endTimes[currentTabataSlot] + (now - startTimes[currentTabataSlot]);

						prepareMilli = (prepareTime + cooldownTime + (rounds * (workTime + restTime))) * 1000;

						// stop the thread once the sequence has been over for more than 5 seconds
						overtimeMilli = elapsedTime3 - prepareMilli;
						if (overtimeMilli > 5000) {
							running = false;
						}
					}

					// The loop polls every 5 ms. An interrupt does not end it; only clearing
					// running does. After running is cleared, the sleep is skipped so the loop
					// exits at once.
					if (running) {
						try {
							Thread.sleep(5);
						} catch (InterruptedException e) {
						}
					}
				}
				// The engine created by this thread is stopped and released when the loop ends.
				if (mTTS != null) {
					mTTS.stop();
					mTTS.shutdown();
				}
			}
		});
		timerThread.start();
	}
}
