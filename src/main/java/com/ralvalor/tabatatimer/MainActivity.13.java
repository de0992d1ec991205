package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.Locale;

// This file shows one section of the MainActivity class: its shared state and the
// TimerView surface thread that draws the loading screen, the settings page, the
// countdown face with its arc progress ring, and the bottom controls.
// Used here, declared in other parts:
//   private void drawDigits(long, float, float, int, int, boolean)
//   private String formatDuration(long)
public class MainActivity extends Activity implements View.OnTouchListener {

	static boolean adsPersonalized;
	static int consentStatus = -1;
	static boolean sharedFlag;

	boolean enabled = true, adsEnabled = true;

	Locale locale = Locale.US;

	boolean finished3 = false;

	boolean showIntro = true;
	boolean finished = false;

	// Loading progress: steps done out of the total
	int loadedSteps = 0, totalLoadSteps = 38;
	int currentSlot = 0;
	int prepareTimes[] = new int[10];
	int roundCounts[] = new int[10];
	int workTimes[] = new int[10];
	int restTimes[] = new int[10];
	int coolDownTimes[] = new int[10];
	String tabataNames[] = new String[10];
	long[] startTimes = new long[10];
	long[] endTimes = new long[10];

	String roundNames[][];

	int phase;
	boolean paused;

	boolean introActive;
	boolean splashLoaded;
	int introDuration;
	long introStartTime;
	float splashX, splashY, splashHeight;
	Bitmap splashBitmap;

	int levelCount;
	int activePhaseCount;
	boolean busy;

	long elapsedMillis, lastFrameTime, frameTime;

	Canvas canvas;
	float screenWidth, screenHeight;

	// Settings page layout
	float cellX, cellWidth, cellY, cellHeight;
	float rowHeight, rowBandHeight;
	float tabataRowTop, prepareRowTop, roundsRowTop, workRowTop, restRowTop,
			coolDownRowTop, totalRowTop;
	float labelX, tabataLabelY, prepareLabelY, roundsLabelY, workLabelY,
			restLabelY, coolDownLabelY;
	float valueX, tabataNameY, prepareValueY, roundsValueY, workValueY,
			restValueY, coolDownValueY;
	float decreaseX, increaseX, optionX, buttonWidth;
	float tabataButtonY, prepareButtonY, roundsButtonY, workButtonY,
			restButtonY, coolDownButtonY;
	float titleX, titleY, totalTimeX, totalTimeY, brandX, brandY;
	float helpIconX, helpIconY, infoIconX, infoIconY;

	// Running page layout
	float panelX, panelWidth, headerHeight, bodyHeight;
	float bottomRowY, bottomRowHeight;
	float menuIconX, menuIconY, dotX, dotY;
	float dotRadius;
	float ringCenterX, ringCenterY, roundRingRadius;
	float strokeBase;
	float runNameX, runNameY;
	float roundTextX, workRoundNameY, restRoundNameY, workSmallNameY,
			restSmallNameY, nextRoundTextY;
	float digitWidth, digitY, tenthsY, tenthsWidth;
	float phaseTextY, coolDownTextY, completeTextY;
	float remainingX, remainingY;

	// Control buttons
	float resetX, resetY, startX, startY, pauseX, pauseY, previousX,
			previousY, nextX, nextY;

	// Button press highlights and the times they were pressed
	boolean helpPressed, menuPressed, infoPressed, startPressed, resetPressed,
			previousPressed, nextPressed, dotPressed;
	long helpPressTime, menuPressTime, infoPressTime, startPressTime,
			resetPressTime, previousPressTime, nextPressTime, dotPressTime;
	boolean tabataDecPressed, tabataIncPressed, tabataOptionPressed;
	long tabataDecTime, tabataIncTime, tabataOptionTime;
	boolean prepareDecPressed, prepareIncPressed, prepareOptionPressed;
	long prepareDecTime, prepareIncTime, prepareOptionTime;
	boolean roundsDecPressed, roundsIncPressed, roundsOptionPressed;
	long roundsDecTime, roundsIncTime, roundsOptionTime;
	boolean workDecPressed, workIncPressed, workOptionPressed;
	long workDecTime, workIncTime, workOptionTime;
	boolean restDecPressed, restIncPressed, restOptionPressed;
	long restDecTime, restIncTime, restOptionTime;
	boolean coolDownDecPressed, coolDownIncPressed, coolDownOptionPressed;
	long coolDownDecTime, coolDownIncTime, coolDownOptionTime;

	Bitmap decreaseIcon, increaseIcon, optionIcon, helpIcon, infoIcon,
			menuIcon, dotIcon, startIcon, resetIcon, pauseIcon, previousIcon,
			nextIcon;

	ColorMatrixColorFilter dimFilter;
	RectF arcBounds;
	Paint disabledPaint, nameMaskPaint, rowBackgroundPaint, titlePanelPaint,
			inactiveDotPaint, activeDotPaint, tabataLabelPaint,
			prepareLabelPaint, roundsLabelPaint, workLabelPaint,
			restLabelPaint, coolDownLabelPaint, prepareValuePaint,
			roundsValuePaint, workValuePaint, restValuePaint,
			coolDownValuePaint, prepareBandPaint, roundsBandPaint,
			workBandPaint, restBandPaint, coolDownBandPaint, bodyPaint,
			headerPaint, tabataNamePaint, remainingPaint, totalTimePaint,
			roundNamePaint, nextRoundPaint, runNamePaint,
			roundNameSmallPaint, prepareArcPaint, pulsePaint,
			prepareArcDonePaint, tickPaint, workArcPaint, workDoneArcPaint,
			restArcPaint, restDoneArcPaint, coolDownArcPaint,
			coolDownArcDonePaint, roundDotPaint, roundDoneDotPaint,
			prepareTextPaint, workTextPaint, restTextPaint,
			coolDownTextPaint, completeTextPaint, buttonPaint,
			buttonPressedPaint, prepareButtonPaint, prepareButtonPressedPaint,
			roundsButtonPaint, roundsButtonPressedPaint, workButtonPaint,
			workButtonPressedPaint, restButtonPaint, restButtonPressedPaint,
			coolDownButtonPaint, coolDownButtonPressedPaint, shadowPaint,
			brandPaint, titlePaint, pressPaint, overlayPaint;

	public class TimerView extends SurfaceView implements Runnable {

		boolean running = false;
		SurfaceHolder holder = getHolder();

		@Override
		public void run() {
			while (running) {
				// Frames are skipped until the surface is valid. The loop polls again at once.
				if (!holder.getSurface().isValid()) {
					continue;
				}

				frameTime = System.currentTimeMillis();
				// Throttle drawing between frames
				if (lastFrameTime - frameTime < 15) {
					try {
						Thread.sleep(15);
					} catch (InterruptedException e) {
					}
					frameTime = System.currentTimeMillis();
				}

				if (introActive) {

					Paint paint = new Paint();
					paint.setColor(Color.argb(255, 200, 200, 200));

					canvas = holder.lockCanvas();
					if (canvas != null) {
						canvas.drawRGB(0, 0, 0);

						if (showIntro) {

							if (splashLoaded) {
								canvas.drawBitmap(splashBitmap, splashX,
										splashY, null);
							}

							float groundLine = splashY + splashHeight;
							// The ring sits in the space below the splash image, centred
							// vertically in it. Its size is capped by the screen width.
							float circleSize = screenHeight - groundLine;
							float circleY = groundLine + circleSize * 0.5f;

							if (screenWidth < circleSize)
								circleSize = screenWidth;

							Paint text3 = new Paint();
							text3.setColor(Color.argb(255, 200, 200, 200));

							text3.setTextSize(circleSize * 0.08f);
							text3.setStrokeWidth(2.0f);

							text3.setStyle(Paint.Style.FILL_AND_STROKE);
							paint.setTextSize(circleSize * 0.1f);
							paint.setStrokeWidth(2.0f);
							new Paint();
							Paint line3 = new Paint();
							line3.setColor(Color.argb(255, 85, 140, 250));
							line3.setStrokeWidth(5);

							// Loading ring angle in degrees. It follows whichever is behind, load
							// steps or elapsed intro time. For example, 19 of 38 steps is 180
							// degrees. It is capped at 360.
							float runningRound = (loadedSteps * 360.0f)
									/ totalLoadSteps;

							float newRound = ((frameTime - introStartTime) * 360f)
									/ introDuration;
							if (newRound < runningRound)
								runningRound = newRound;
							if (runningRound > 360)
								runningRound = 360;
							// One radial line per degree, from 0.35 to 0.28 of circleSize out from
							// the centre. Alpha rises from 50 to 200 around the ring.
							for (float i = 0; i < runningRound; i++) {
								float fade = 150.0f * i / 360.0f;
								int alphaA = (int) (50.0f + fade);
								// After 120 degrees a brighter band chases from the start. It
								// covers 1.5 degrees per degree beyond 120, so at 360 the whole
								// ring is bright.
								if ((runningRound > 120)
										&& (i < ((runningRound - 120.0f) * 1.5f))) {
									alphaA = (int) (fade + 104.0f);
								}
								line3.setAlpha(alphaA);
								float angle = (float) (i / 180.0f * Math.PI);
								float offsetX = (float) (0.35f
										* circleSize * Math.cos(angle));
								float offsetY = (float) (0.35f
										* circleSize * Math.sin(angle));
								canvas.drawLine(screenWidth * 0.5f + offsetX,
										circleY + offsetY, screenWidth * 0.5f
												+ (offsetX * 0.8f), circleY
												+ (offsetY * 0.8f), line3);
							}

							float halfWidth = 0.5f
									* paint.measureText("Loading");
							canvas.drawText("Loading", screenWidth * 0.5f
									- halfWidth, circleY + circleSize * 0.03f,
									paint);

							float halfWidth2 = 0.5f
									* text3.measureText("Tabata Timer");
							canvas.drawText("Tabata Timer", screenWidth * 0.5f
									- halfWidth2, screenHeight * 0.1f
									+ circleSize * 0.04f, text3);

							// The intro ends only when its minimum duration has passed and loading
							// has finished, whichever comes later.
							if ((frameTime - introStartTime) > introDuration
									&& finished) {
								introActive = false;
							}

						} else if (finished) {
							introActive = false;
						}

						holder.unlockCanvasAndPost(canvas);
					}

				} else {

					canvas = holder.lockCanvas();
					if (canvas != null) {

						Paint paint = new Paint();

						// Time is read again after locking the canvas, so the countdown uses the
						// moment of drawing.
						frameTime = System.currentTimeMillis();

						canvas.drawRGB(0, 0, 0); // Clear the screen.

						// Phase and slot are read once, so the whole frame is drawn for one phase
						// and one slot even if these fields change while the frame is being drawn.
						int currentPhase = phase, currentTabata = currentSlot;

						int warmUpSecs = prepareTimes[currentTabata];
						int level = roundCounts[currentTabata];
						int workSecs = workTimes[currentTabata];
						int restSecs = restTimes[currentTabata];
						int coolDownSecs = coolDownTimes[currentTabata];

						float fullStep;
						long totalTickerMs;
						float nextIn;
						float pulseLength;
						float secondAngle;
						float sweepAngle;
						int pulseRequested;
						float sweepStep;
						int roundIndex;
						// Stage drives both the ring and the labels: 0 prepare, 1 work, 2 rest, 3
						// cool down, 4 complete.
						int stage;

						// Phase 1 is the running page and phase 0 the settings page.
						// endTimes[slot] holds the milliseconds run before the last start and
						// startTimes[slot] the wall-clock time of that start, so while paused the
						// stored total is shown unchanged.
						if (currentPhase == 1) {
							elapsedMillis = 0;
							if (paused) {
								elapsedMillis = endTimes[currentTabata];
							} else {
								elapsedMillis = endTimes[currentTabata]
										+ (frameTime - startTimes[currentTabata]);
							}

							float secondsIntoPhase = elapsedMillis / 1000.0f;
							int lengthOfRound = workSecs + restSecs;

							// Time on the ticker in milliseconds
							totalTickerMs = (warmUpSecs + coolDownSecs + level
									* lengthOfRound)
									* 1000 - elapsedMillis;

							float prepareLength = warmUpSecs;
							if (secondsIntoPhase < prepareLength) {
								float wholeSeconds = (int) Math
										.floor(secondsIntoPhase);
								sweepAngle = secondsIntoPhase / prepareLength
										* 360.0f;
								secondAngle = wholeSeconds / prepareLength
										* 360.0f;

								// Pulse at the start of every second
								float fraction = secondsIntoPhase - wholeSeconds;
								// Pulse for the first half of each second only. At fraction 0 the
								// alpha is 255, at 0.25 it is 128, and near 0.5 it reaches 0.
								// Meanwhile the arc grows from 0.3 to about 1.45 degrees either
								// side and the stroke from 1.0 to 1.35 times strokeBase.
								if (fraction < 0.5f) {
									int brightness = 255 - (int) (511.0f * fraction);
									if (brightness < 0)
										brightness = 0;
									if (brightness > 255)
										brightness = 255;

									pulsePaint.setAlpha(brightness);
									pulseLength = 2.3f * fraction + 0.3f;
									pulsePaint.setStrokeWidth(strokeBase
											* (fraction * 0.7f + 1.0f));
									pulseRequested = 1;
								} else {
									pulseRequested = 0;
									pulseLength = 0;
								}

								sweepStep = 360.0f / prepareLength;
								nextIn = prepareLength - secondsIntoPhase;
								roundIndex = -1;
								fullStep = 360.0f;
								stage = 0;
							} else {
								float sincePrepare = secondsIntoPhase
										- prepareLength;
								float roundLength = lengthOfRound;
								// Zero-based round number. When it reaches level, every round is
								// over and the time left over belongs to cool down.
								roundIndex = (int) Math.floor(sincePrepare
										/ roundLength);
								if (roundIndex >= level) {
									float coolDownElapsed = sincePrepare - level
											* roundLength;
									float coolDownLength = coolDownSecs;
									// Cool down uses the same sweep, tick and pulse rules as
									// prepare, measured from the end of the last round.
									if (coolDownElapsed < coolDownLength) {
										float wholeSeconds = (int) Math
												.floor(coolDownElapsed);
										sweepAngle = coolDownElapsed
												/ coolDownLength * 360.0f;
										secondAngle = wholeSeconds
												/ coolDownLength * 360.0f;

										float fraction = coolDownElapsed
												- wholeSeconds;
										if (fraction < 0.5f) {
											int brightness = 255 - (int) (511.0f * fraction);
											if (brightness < 0)
												brightness = 0;
											if (brightness > 255)
												brightness = 255;

											pulsePaint.setAlpha(brightness);
											pulsePaint.setStrokeWidth(strokeBase
													* (fraction * 0.7f + 1.0f));
											pulseLength = 2.3f * fraction + 0.3f;
											pulseRequested = 1;
										} else {
											pulseRequested = 0;
											pulseLength = 0;
										}

										sweepStep = 360.0f / coolDownLength;
										nextIn = coolDownLength - coolDownElapsed;
										fullStep = 360.0f;
										stage = 3;
									} else {
										// Timer complete
										nextIn = 0;
										fullStep = 360.0f;
										pulseRequested = 0;
										sweepStep = 1;
										secondAngle = 0;
										pulseLength = 0;
										stage = 4;
										sweepAngle = 0;
									}
								} else {
									float roundElapsed = sincePrepare
											- roundIndex * roundLength;
									float wholeSeconds = (int) Math
											.floor(roundElapsed);
									sweepAngle = roundElapsed / roundLength
											* 360.0f;
									secondAngle = wholeSeconds / roundLength
											* 360.0f;

									float fraction = roundElapsed - wholeSeconds;
									if (fraction < 0.5f) {
										int brightness = 255 - (int) (511.0f * fraction);
										if (brightness < 0)
											brightness = 0;
										if (brightness > 255)
											brightness = 255;

										pulsePaint.setAlpha(brightness);
										pulseLength = 2.3f * fraction + 0.3f;
										pulsePaint.setStrokeWidth(strokeBase
												* (fraction * 0.7f + 1.0f));
										pulseRequested = 1;
									} else {
										pulseRequested = 0;
										pulseLength = 0;
									}

									float workLength = workSecs;
									// Work comes first in each round, and the remainder of the
									// round is rest.
									if (roundElapsed < workLength) {
										// Working
										nextIn = workLength - roundElapsed;
										stage = 1;
									} else {
										// Resting
										nextIn = roundLength - roundElapsed;
										stage = 2;
									}
									// Share of the ring taken by work. With 20 s work and 10 s
									// rest, work covers 0 to 240 degrees and rest covers 240 to
									// 360.
									fullStep = workLength * 360.0f / roundLength;
									sweepStep = 360.0f / roundLength;
								}
							}

							// sweepStep is degrees per second, so phases longer than 36 s (under
							// 10 degrees per second) get no pulse.
							if (sweepStep < 10)
								pulseRequested = 0; // Too fine to pulse
						} else {
							nextIn = 0;
							sweepAngle = 0;
							secondAngle = 0;
							stage = 0;
							roundIndex = -1;
							pulseRequested = 0;
							pulseLength = 0;
							sweepStep = 1;
							fullStep = 360.0f;
							totalTickerMs = 0;
						}

						// Settings page
						if (currentPhase == 0) {

							canvas.drawRect(0, tabataRowTop, screenWidth,
									tabataRowTop + rowHeight, rowBackgroundPaint);
							canvas.drawText("Tabata", labelX, tabataLabelY,
									tabataLabelPaint);

							canvas.drawRect(0, prepareRowTop + rowHeight,
									screenWidth, prepareRowTop + rowHeight
											+ rowBandHeight, prepareBandPaint);
							canvas.drawRect(0, prepareRowTop, screenWidth,
									prepareRowTop + rowHeight, rowBackgroundPaint);
							canvas.drawText("Prepare time", labelX,
									prepareLabelY, prepareLabelPaint);

							canvas.drawRect(0, roundsRowTop + rowHeight,
									screenWidth, roundsRowTop + rowHeight
											+ rowBandHeight, roundsBandPaint);
							canvas.drawRect(0, roundsRowTop, screenWidth,
									roundsRowTop + rowHeight, rowBackgroundPaint);
							canvas.drawText("Rounds", labelX, roundsLabelY,
									roundsLabelPaint);

							canvas.drawRect(0, workRowTop + rowHeight,
									screenWidth, workRowTop + rowHeight
											+ rowBandHeight, workBandPaint);
							canvas.drawRect(0, workRowTop, screenWidth,
									workRowTop + rowHeight, rowBackgroundPaint);
							canvas.drawText("Work time", labelX, workLabelY,
									workLabelPaint);

							canvas.drawRect(0, restRowTop + rowHeight,
									screenWidth, restRowTop + rowHeight
											+ rowBandHeight, restBandPaint);
							canvas.drawRect(0, restRowTop, screenWidth,
									restRowTop + rowHeight, rowBackgroundPaint);
							canvas.drawText("Rest time", labelX, restLabelY,
									restLabelPaint);

							canvas.drawRect(0, coolDownRowTop + rowHeight,
									screenWidth, coolDownRowTop + rowHeight
											+ rowBandHeight, coolDownBandPaint);
							canvas.drawRect(0, coolDownRowTop, screenWidth,
									coolDownRowTop + rowHeight, rowBackgroundPaint);
							canvas.drawText("Cool down time", labelX,
									coolDownLabelY, coolDownLabelPaint);

							canvas.drawRect(0, totalRowTop, screenWidth,
									totalRowTop + rowHeight, rowBackgroundPaint);

							int y1, y2, y3, y4, y5;

							y1 = (int) (prepareRowTop + rowHeight + rowBandHeight);
							y2 = (int) (roundsRowTop + rowHeight + rowBandHeight);
							y3 = (int) (workRowTop + rowHeight + rowBandHeight);
							y4 = (int) (restRowTop + rowHeight + rowBandHeight);
							y5 = (int) (coolDownRowTop + rowHeight + rowBandHeight);

							// Fading shadow under each band
							int alphaS = 255;
							for (int i = 0; i < 8; i++) {
								alphaS -= 32;
								if (alphaS < 0)
									alphaS = 0;
								shadowPaint.setAlpha(alphaS);

								canvas.drawLine(0, y1, screenWidth, y1,
										shadowPaint);
								canvas.drawLine(0, y2, screenWidth, y2,
										shadowPaint);
								canvas.drawLine(0, y3, screenWidth, y3,
										shadowPaint);
								canvas.drawLine(0, y4, screenWidth, y4,
										shadowPaint);
								canvas.drawLine(0, y5, screenWidth, y5,
										shadowPaint);
								y1 -= 1;
								y2 -= 1;
								y3 -= 1;
								y4 -= 1;
								y5 -= 1;
							}

							// One dot per tabata slot, the current one larger
							float dotSize = rowHeight * 0.1f;
							float dotStep = 4.0f * dotSize;
							float dotYA = tabataRowTop + rowHeight * 0.5f;
							float dotXA = screenWidth - 10.0f * dotStep;
							for (int i = 0; i < 10; i++) {
								if (i == currentTabata) {
									canvas.drawCircle(dotXA, dotYA,
											1.3f * dotSize, activeDotPaint);
								} else {
									canvas.drawCircle(dotXA, dotYA, dotSize,
											inactiveDotPaint);
								}
								dotXA += dotStep;
							}

							String name = tabataNames[currentTabata];
							float w = tabataNamePaint.measureText(name);
							float lineMidX = decreaseX - buttonWidth * 0.15f;
							// A name that fits left of the decrease button is centred in that
							// space. Otherwise it starts at labelX, is masked from lineMidX
							// rightwards, and has a 16-pixel fade drawn leftwards from that point,
							// alpha 255 down to 15.
							if (w < lineMidX) {
								float centreX = decreaseX * 0.5f;
								canvas.drawText(name, centreX, tabataNameY,
										tabataNamePaint);
							} else {
								canvas.drawText(name, labelX + w * 0.5f,
										tabataNameY, tabataNamePaint);

								canvas.drawRect(lineMidX, tabataRowTop
										+ rowHeight + 1, screenWidth,
										tabataRowTop + rowHeight + rowBandHeight,
										nameMaskPaint);

								for (int alphaFactor = 255; alphaFactor > 0; alphaFactor -= 16) {
									shadowPaint.setAlpha(alphaFactor);

									canvas.drawLine(lineMidX, tabataRowTop
											+ rowHeight + 1, lineMidX,
											tabataRowTop + rowHeight
													+ rowBandHeight,
											shadowPaint);

									lineMidX -= 1;
								}
							}

							// A pressed look lasts 250 ms after the press time. The draw thread
							// clears the flag itself.
							if (tabataDecPressed) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										tabataButtonY, buttonPressedPaint);
								if (System.currentTimeMillis() - tabataDecTime > 250)
									tabataDecPressed = false;
							} else {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										tabataButtonY, buttonPaint);
							}

							if (tabataIncPressed) {
								canvas.drawBitmap(increaseIcon, increaseX,
										tabataButtonY, buttonPressedPaint);
								if (System.currentTimeMillis() - tabataIncTime > 250)
									tabataIncPressed = false;
							} else {
								canvas.drawBitmap(increaseIcon, increaseX,
										tabataButtonY, buttonPaint);
							}

							if (tabataOptionPressed) {
								canvas.drawBitmap(optionIcon, optionX,
										tabataButtonY, buttonPressedPaint);
								if (System.currentTimeMillis() - tabataOptionTime > 250)
									tabataOptionPressed = false;
							} else {
								canvas.drawBitmap(optionIcon, optionX,
										tabataButtonY, buttonPaint);
							}

							String d1;
							float w1;
							String w1Param;

							d1 = String.valueOf(warmUpSecs);
							canvas.drawText(d1, valueX, prepareValueY,
									prepareValuePaint);
							w1 = prepareValuePaint.measureText(d1);
							w1Param = " second";
							// "second" is singular only for exactly 1.
							if (warmUpSecs != 1)
								w1Param += "s";
							canvas.drawText(w1Param, valueX + w1,
									prepareValueY, prepareLabelPaint);

							if (prepareDecPressed) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										prepareButtonY, prepareButtonPressedPaint);
								if (System.currentTimeMillis() - prepareDecTime > 250)
									prepareDecPressed = false;
							} else if (warmUpSecs <= 0) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										prepareButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										prepareButtonY, prepareButtonPaint);
							}

							if (prepareIncPressed) {
								canvas.drawBitmap(increaseIcon, increaseX,
										prepareButtonY, prepareButtonPressedPaint);
								if (System.currentTimeMillis() - prepareIncTime > 250)
									prepareIncPressed = false;
							} else if (warmUpSecs >= 9999) {
								canvas.drawBitmap(increaseIcon, increaseX,
										prepareButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(increaseIcon, increaseX,
										prepareButtonY, prepareButtonPaint);
							}

							if (prepareOptionPressed) {
								canvas.drawBitmap(optionIcon, optionX,
										prepareButtonY, prepareButtonPressedPaint);
								if (System.currentTimeMillis() - prepareOptionTime > 250)
									prepareOptionPressed = false;
							} else {
								canvas.drawBitmap(optionIcon, optionX,
										prepareButtonY, prepareButtonPaint);
							}

							d1 = String.valueOf(level);
							canvas.drawText(d1, valueX, roundsValueY,
									roundsValuePaint);

							if (roundsDecPressed) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										roundsButtonY, roundsButtonPressedPaint);
								if (System.currentTimeMillis() - roundsDecTime > 250)
									roundsDecPressed = false;
							} else if (level <= 0) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										roundsButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										roundsButtonY, roundsButtonPaint);
							}

							if (roundsIncPressed) {
								canvas.drawBitmap(increaseIcon, increaseX,
										roundsButtonY, roundsButtonPressedPaint);
								if (System.currentTimeMillis() - roundsIncTime > 250)
									roundsIncPressed = false;
							} else if (level >= 500) {
								canvas.drawBitmap(increaseIcon, increaseX,
										roundsButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(increaseIcon, increaseX,
										roundsButtonY, roundsButtonPaint);
							}

							if (roundsOptionPressed) {
								canvas.drawBitmap(optionIcon, optionX,
										roundsButtonY, roundsButtonPressedPaint);
								if (System.currentTimeMillis() - roundsOptionTime > 250)
									roundsOptionPressed = false;
							} else {
								canvas.drawBitmap(optionIcon, optionX,
										roundsButtonY, roundsButtonPaint);
							}

							d1 = String.valueOf(workSecs);
							canvas.drawText(d1, valueX, workValueY,
									workValuePaint);
							w1 = workValuePaint.measureText(d1);
							w1Param = " second";
							if (workSecs != 1)
								w1Param += "s";
							canvas.drawText(w1Param, valueX + w1, workValueY,
									workLabelPaint);

							if (workDecPressed) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										workButtonY, workButtonPressedPaint);
								if (System.currentTimeMillis() - workDecTime > 250)
									workDecPressed = false;
							} else if (workSecs <= 0) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										workButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										workButtonY, workButtonPaint);
							}

							if (workIncPressed) {
								canvas.drawBitmap(increaseIcon, increaseX,
										workButtonY, workButtonPressedPaint);
								if (System.currentTimeMillis() - workIncTime > 250)
									workIncPressed = false;
							} else if (workSecs >= 9999) {
								canvas.drawBitmap(increaseIcon, increaseX,
										workButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(increaseIcon, increaseX,
										workButtonY, workButtonPaint);
							}

							if (workOptionPressed) {
								canvas.drawBitmap(optionIcon, optionX,
										workButtonY, workButtonPressedPaint);
								if (System.currentTimeMillis() - workOptionTime > 250)
									workOptionPressed = false;
							} else {
								canvas.drawBitmap(optionIcon, optionX,
										workButtonY, workButtonPaint);
							}

							d1 = String.valueOf(restSecs);
							canvas.drawText(d1, valueX, restValueY,
									restValuePaint);
							w1 = restValuePaint.measureText(d1);
							w1Param = " second";
							if (restSecs != 1)
								w1Param += "s";
							canvas.drawText(w1Param, valueX + w1, restValueY,
									restLabelPaint);

							if (restDecPressed) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										restButtonY, restButtonPressedPaint);
								if (System.currentTimeMillis() - restDecTime > 250)
									restDecPressed = false;
							} else if (restSecs <= 0) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										restButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										restButtonY, restButtonPaint);
							}

							if (restIncPressed) {
								canvas.drawBitmap(increaseIcon, increaseX,
										restButtonY, restButtonPressedPaint);
								if (System.currentTimeMillis() - restIncTime > 250)
									restIncPressed = false;
							} else if (restSecs >= 9999) {
								canvas.drawBitmap(increaseIcon, increaseX,
										restButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(increaseIcon, increaseX,
										restButtonY, restButtonPaint);
							}

							if (restOptionPressed) {
								canvas.drawBitmap(optionIcon, optionX,
										restButtonY, restButtonPressedPaint);
								if (System.currentTimeMillis() - restOptionTime > 250)
									restOptionPressed = false;
							} else {
								canvas.drawBitmap(optionIcon, optionX,
										restButtonY, restButtonPaint);
							}

							d1 = String.valueOf(coolDownSecs);
							canvas.drawText(d1, valueX, coolDownValueY,
									coolDownValuePaint);
							w1 = coolDownValuePaint.measureText(d1);
							w1Param = " second";
							if (coolDownSecs != 1)
								w1Param += "s";
							canvas.drawText(w1Param, valueX + w1,
									coolDownValueY, coolDownLabelPaint);

							if (coolDownDecPressed) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										coolDownButtonY, coolDownButtonPressedPaint);
								if (System.currentTimeMillis() - coolDownDecTime > 250)
									coolDownDecPressed = false;
							} else if (coolDownSecs <= 0) {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										coolDownButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(decreaseIcon, decreaseX,
										coolDownButtonY, coolDownButtonPaint);
							}

							if (coolDownIncPressed) {
								canvas.drawBitmap(increaseIcon, increaseX,
										coolDownButtonY, coolDownButtonPressedPaint);
								if (System.currentTimeMillis() - coolDownIncTime > 250)
									coolDownIncPressed = false;
							} else if (coolDownSecs >= 9999) {
								canvas.drawBitmap(increaseIcon, increaseX,
										coolDownButtonY, disabledPaint);
							} else {
								canvas.drawBitmap(increaseIcon, increaseX,
										coolDownButtonY, coolDownButtonPaint);
							}

							if (coolDownOptionPressed) {
								canvas.drawBitmap(optionIcon, optionX,
										coolDownButtonY, coolDownButtonPressedPaint);
								if (System.currentTimeMillis() - coolDownOptionTime > 250)
									coolDownOptionPressed = false;
							} else {
								canvas.drawBitmap(optionIcon, optionX,
										coolDownButtonY, coolDownButtonPaint);
							}

							// Total of prepare, cool down and every round, in milliseconds. This
							// uses the same sum as the running ticker.
							long totalTime = (warmUpSecs + coolDownSecs
									+ (workSecs + restSecs) * level) * 1000;
							d1 = "Total time = " + formatDuration(totalTime);
							canvas.drawText(d1, totalTimeX, totalTimeY,
									totalTimePaint);
						}

						// Running page
						if (currentPhase == 1) {

							canvas.drawRect(panelX, 0, panelX + panelWidth,
									headerHeight, headerPaint);
							canvas.drawText(tabataNames[currentTabata],
									runNameX, runNameY, runNamePaint);

							canvas.drawRect(panelX, headerHeight, panelX
									+ panelWidth, headerHeight + bodyHeight,
									bodyPaint);

							// Progress ring
							if (stage == 0) {
								// Angles passed to drawArc start at 3 o'clock and turn clockwise,
								// so subtracting 90 puts 0 at the top. The remaining part of the
								// phase is drawn from the current sweep around to 360.
								canvas.drawArc(arcBounds, sweepAngle - 90,
										360 - sweepAngle, false, prepareArcPaint);
								if (sweepAngle != -90)
									canvas.drawArc(arcBounds, -90, sweepAngle,
											false, prepareArcDonePaint);

								// One 0.5-degree tick per second, centred on each second's angle.
								// Below 1 degree per second (phases over 360 s) only the tick at
								// the top is drawn.
								if (sweepStep >= 1) {
									for (float i = 360; i >= 0; i -= sweepStep) {
										canvas.drawArc(arcBounds, i - 90.25f,
												0.5f, false, tickPaint);
									}
								}
								canvas.drawArc(arcBounds, -90.25f, 0.5f, false,
										tickPaint);

								// The pulse arc spans twice pulseLength and is centred on the tick
								// of the current whole second.
								if (pulseRequested != 0)
									canvas.drawArc(arcBounds, secondAngle - 90
											- pulseLength, pulseLength
											+ pulseLength, false, pulsePaint);
							} else if (stage == 1 || stage == 2) {
								float tickAngle;
								// Work: the rest of the work share is drawn, then the rest share,
								// then progress from the top. Rest: the whole work share is shown
								// done and only the rest share advances.
								if (stage == 1) {
									if (sweepAngle != fullStep)
										canvas.drawArc(arcBounds,
												sweepAngle - 90, fullStep
														- sweepAngle, false,
												workArcPaint);
									canvas.drawArc(arcBounds, fullStep - 90,
											360 - fullStep, false, restArcPaint);
									if (sweepAngle != -90)
										canvas.drawArc(arcBounds, -90,
												sweepAngle, false,
												workDoneArcPaint);
									tickAngle = 360;
								} else {
									tickAngle = 360;
									canvas.drawArc(arcBounds, sweepAngle - 90,
											360 - sweepAngle, false,
											restArcPaint);
									canvas.drawArc(arcBounds, -90, fullStep,
											false, workDoneArcPaint);
									if (sweepAngle != fullStep)
										canvas.drawArc(arcBounds,
												fullStep - 90, sweepAngle
														- fullStep, false,
												restDoneArcPaint);
								}

								if (sweepStep >= 1) {
									for (; tickAngle > 0; tickAngle -= sweepStep)
										canvas.drawArc(arcBounds,
												tickAngle - 90.25f, 0.5f,
												false, tickPaint);
								}
								canvas.drawArc(arcBounds, -90.25f, 0.5f, false,
										tickPaint);

								if (pulseRequested != 0)
									canvas.drawArc(arcBounds, secondAngle - 90
											- pulseLength, pulseLength
											+ pulseLength, false, pulsePaint);
							} else if (stage == 3) {
								canvas.drawArc(arcBounds, sweepAngle - 90,
										360 - sweepAngle, false,
										coolDownArcPaint);
								if (sweepAngle != -90)
									canvas.drawArc(arcBounds, -90, sweepAngle,
											false, coolDownArcDonePaint);

								if (sweepStep >= 1) {
									for (float i = 360; i >= 0; i -= sweepStep)
										canvas.drawArc(arcBounds, i - 90.25f,
												0.5f, false, tickPaint);
								}
								canvas.drawArc(arcBounds, -90.25f, 0.5f, false,
										tickPaint);

								if (pulseRequested != 0)
									canvas.drawArc(arcBounds, secondAngle - 90
											- pulseLength, pulseLength
											+ pulseLength, false, pulsePaint);
							} else {
								canvas.drawArc(arcBounds, -90, 360f, false,
										coolDownArcDonePaint);
							}

							if (stage == 0) {
								String info = "Next Round is ... "
										+ roundNames[currentTabata][0];
								// In the prepare stage roundIndex is -1, so this is true only when
								// the round count is 0. Prepare is then followed directly by cool
								// down, or by nothing.
								if (roundIndex == (level - 1)) {
									if (coolDownSecs > 0)
										info = "Cool Down is Next";
									else
										info = "";
								}

								float stringSize = nextRoundPaint
										.measureText(info);

								if (stringSize > screenWidth) {
									canvas.drawText(info, roundTextX
											+ stringSize * 0.5f - screenWidth
											* 0.5f, nextRoundTextY,
											nextRoundPaint);
								} else {
									canvas.drawText(info, roundTextX,
											nextRoundTextY, nextRoundPaint);
								}

							} else if (stage == 1) {
								String headerline;
								// Stored names are looked up only for the first 30 rounds. Later
								// rounds get a 1-based "Round N" label.
								if (roundIndex < 30) {
									headerline = roundNames[currentTabata][roundIndex];
								} else {
									headerline = "Round "
											+ String.valueOf(roundIndex + 1);
								}

								// Names too wide for the large paint switch to the small paint. If
								// they are still wider than the screen, they are shifted right by
								// half of the overflow.
								if (roundNamePaint.measureText(headerline) > screenWidth) {
									float stringSize = roundNameSmallPaint
											.measureText(headerline);
									if (stringSize > screenWidth)
										canvas.drawText(headerline, roundTextX
												+ stringSize * 0.5f
												- screenWidth * 0.5f,
												workSmallNameY,
												roundNameSmallPaint);
									else
										canvas.drawText(headerline, roundTextX,
												workSmallNameY,
												roundNameSmallPaint);
								} else {
									canvas.drawText(headerline, roundTextX,
											workRoundNameY, roundNamePaint);
								}
							} else if (stage == 2) {
								String headerline;
								if (roundIndex < 30) {
									headerline = roundNames[currentTabata][roundIndex];
								} else {
									headerline = "Round "
											+ String.valueOf(roundIndex + 1);
								}

								if (roundNamePaint.measureText(headerline) > screenWidth) {
									float stringSize = roundNameSmallPaint
											.measureText(headerline);
									if (stringSize > screenWidth)
										canvas.drawText(headerline, roundTextX
												+ stringSize * 0.5f
												- screenWidth * 0.5f,
												restSmallNameY,
												roundNameSmallPaint);
									else
										canvas.drawText(headerline, roundTextX,
												restSmallNameY,
												roundNameSmallPaint);
								} else {
									canvas.drawText(headerline, roundTextX,
											restRoundNameY, roundNamePaint);
								}

								// Zero-based index of the following round. The fallback label adds
								// 2 to roundIndex to make it 1-based.
								int nextRound = roundIndex + 1;

								String next;
								if (nextRound < 30)
									next = "Next Round is ... "
											+ roundNames[currentTabata][nextRound];
								else
									next = "Next Round is ... Round "
											+ String.valueOf(roundIndex + 2);
								// After the last round, cool down is announced instead of a round,
								// or nothing if cool down is 0 s.
								if (roundIndex == (level - 1)) {
									if (coolDownSecs > 0)
										next = "Cool Down is Next";
									else
										next = "";
								}

								float stringSize2 = nextRoundPaint
										.measureText(next);

								if (stringSize2 > screenWidth) {
									canvas.drawText(next, roundTextX
											+ stringSize2 * 0.5f - screenWidth
											* 0.5f, nextRoundTextY,
											nextRoundPaint);
								} else {
									canvas.drawText(next, roundTextX,
											nextRoundTextY, nextRoundPaint);
								}
							}

							// One dot per round around the ring
							float barAngle = (float) (Math.PI * 2 / (float) level);
							float seta = -1.5707964f;

							for (int i = 0; i < level; i++) {
								float roundDotX = (float) (ringCenterX + roundRingRadius
										* Math.cos(seta));
								float roundDotY = (float) (ringCenterY + roundRingRadius
										* Math.sin(seta));

								// Finished rounds are filled, and the current round gets a wedge
								// matching its progress through the round.
								if (roundIndex > i) {
									canvas.drawCircle(roundDotX, roundDotY,
											dotRadius, roundDoneDotPaint);
								} else if (i == roundIndex) {
									canvas.drawCircle(roundDotX, roundDotY,
											dotRadius, roundDotPaint);

									RectF rect = new RectF();
									rect.left = roundDotX - dotRadius;
									rect.right = roundDotX + dotRadius;
									rect.top = roundDotY - dotRadius;
									rect.bottom = roundDotY + dotRadius;

									canvas.drawArc(rect, -90, sweepAngle, true,
											roundDoneDotPaint);
								} else {
									canvas.drawCircle(roundDotX, roundDotY,
											dotRadius, roundDotPaint);
								}

								seta += barAngle;
							}

							int smallNumberOfDigits = 2;
							if (stage == 0) {
								canvas.drawText("Prepare ...", ringCenterX,
										phaseTextY, prepareTextPaint);
							} else if (stage == 1) {
								canvas.drawText("Work", ringCenterX,
										phaseTextY, workTextPaint);
							} else if (stage == 2) {
								canvas.drawText("Rest", ringCenterX,
										phaseTextY, restTextPaint);
							} else if (stage == 3) {
								canvas.drawText("Cool Down", ringCenterX,
										coolDownTextY, coolDownTextPaint);
							} else if (stage == 4) {
								canvas.drawText("Complete!", ringCenterX,
										completeTextY, completeTextPaint);
							}

							// Large countdown number in tenths of a second
							int stageInM = (int) Math.floor(nextIn * 10);
							int remainderInS = stageInM % 10;
							int wholeSecs = (stageInM - remainderInS) / 10;

							// Digit count for the whole seconds: 1 below 10, 2 up to 99, 3 up to
							// 999, 4 from 1000 on.
							if (wholeSecs < 10)
								smallNumberOfDigits = 1;
							if (wholeSecs >= 100)
								smallNumberOfDigits++;
							if (wholeSecs >= 1000)
								smallNumberOfDigits++;

							float sep = tenthsWidth * 1.2f;
							float allWidth = digitWidth * smallNumberOfDigits
									+ sep;

							// Centres the whole-seconds digits plus the gap and tenths digit on
							// the ring centre. The tenths digit sits sep to the right of the
							// whole-seconds position.
							float smallCentre = ringCenterX + allWidth * 0.5f
									- sep;
							drawDigits(wholeSecs, smallCentre, digitY,
									smallNumberOfDigits, stage, false);
							drawDigits(remainderInS, smallCentre + sep,
									tenthsY, 1, stage, true);

							// Just under a second is added before formatting the remaining time.
							String text = totalTickerMs >= 0 ? "Time remaining = "
									+ formatDuration(totalTickerMs + 999)
									: "Completed "
											+ formatDuration(-totalTickerMs)
											+ " ago";

							canvas.drawRect(panelX, bottomRowY, panelX
									+ panelWidth, bottomRowHeight + bottomRowY,
									bodyPaint);
							canvas.drawText(text, remainingX, remainingY,
									remainingPaint);
						}

						long frameTime2 = System.currentTimeMillis();

						if (currentPhase == 0) {
							canvas.drawBitmap(startIcon, startX, startY, null);
						} else {
							// While the start press effect is running, the pause icon is not
							// drawn, leaving the start animation on its own.
							if (!startPressed) {
								if (paused) {
									canvas.drawBitmap(pauseIcon, pauseX,
											pauseY, overlayPaint);
								} else {
									canvas.drawBitmap(pauseIcon, pauseX,
											pauseY, null);
								}
							}

							// Move backwards
							if (paused) {
								if (previousPressed) {
									// Previous and next keep their pressed look for 200 ms, then
									// the flag clears.
									if ((frameTime2 - previousPressTime) / 200.0f > 1) {
										previousPressed = false;
										canvas.drawBitmap(previousIcon,
												previousX, previousY, null);
									} else {
										canvas.drawBitmap(previousIcon,
												previousX, previousY,
												overlayPaint);
									}
								} else if (activePhaseCount <= 0
										&& (busy || activePhaseCount != 0)) {
									canvas.drawBitmap(previousIcon, previousX,
											previousY, disabledPaint);
								} else {
									canvas.drawBitmap(previousIcon, previousX,
											previousY, null);
								}
							}

							// Move forwards
							if (paused) {
								if (nextPressed) {
									if ((frameTime2 - nextPressTime) / 200.0f > 1) {
										nextPressed = false;
										canvas.drawBitmap(nextIcon, nextX,
												nextY, null);
									} else {
										canvas.drawBitmap(nextIcon, nextX,
												nextY, overlayPaint);
									}
								} else if (activePhaseCount < levelCount - 1) {
									canvas.drawBitmap(nextIcon, nextX, nextY,
											null);
								} else {
									canvas.drawBitmap(nextIcon, nextX, nextY,
											disabledPaint);
								}
							}

							// Reset Button
							if (paused || finished3)
								canvas.drawBitmap(resetIcon, resetX, resetY,
										null);
						}

						// Start button press effect
						if (startPressed) {
							// Press effect in 200 ms units. For the first 200 ms the icon is drawn
							// with the overlay. Up to 600 ms it is drawn dimmed with alpha falling
							// from 255 toward 1, and then the flag clears.
							float elapsed = (frameTime2 - startPressTime) / 200.0f;

							if (elapsed > 3) {
								startPressed = false;
							} else if (elapsed < 1) {
								canvas.drawBitmap(startIcon, startX, startY,
										overlayPaint);
							} else {
								paint.setAlpha(255);
								paint.setColorFilter(dimFilter);
								paint.setAlpha((int) (255 - ((elapsed - 1.0f) * 127)));

								canvas.drawBitmap(startIcon, startX, startY,
										paint);
								paint.setAlpha(255);
							}
						}

						// Reset button press effect
						if (resetPressed) {
							float elapsed = (frameTime2 - resetPressTime) / 200.0f;

							// A start press also cancels the reset effect, so the two animations
							// never overlap.
							if (elapsed > 3 || startPressed) {
								resetPressed = false;
							} else if (elapsed < 1) {
								canvas.drawBitmap(resetIcon, resetX, resetY,
										overlayPaint);
							} else {
								paint.setAlpha(255);
								paint.setColorFilter(dimFilter);
								paint.setAlpha((int) (255 - ((elapsed - 1.0f) * 127)));

								canvas.drawBitmap(resetIcon, resetX, resetY,
										paint);
								paint.setAlpha(255);
							}
						}

						if (currentPhase == 0) {
							canvas.drawRect(cellX, cellY, cellWidth + cellX,
									cellHeight + cellY, titlePanelPaint);

							float companyW = brandPaint.measureText("Acme Apps");
							canvas.drawText("Acme Apps", brandX - companyW
									* 0.5f, brandY, brandPaint);

							float labelW = titlePaint
									.measureText("Tabata Timer");
							canvas.drawText("Tabata Timer", titleX - labelW
									* 0.5f, titleY, titlePaint);

							if (helpPressed) {
								canvas.drawBitmap(helpIcon, helpIconX,
										helpIconY, pressPaint);
								// Help, info and menu keep their pressed look for 400 ms. The slot
								// dot button keeps it for 250 ms.
								if (System.currentTimeMillis() - helpPressTime > 400)
									helpPressed = false;
							} else {
								canvas.drawBitmap(helpIcon, helpIconX,
										helpIconY, null);
							}

							if (infoPressed) {
								canvas.drawBitmap(infoIcon, infoIconX,
										infoIconY, pressPaint);
								if (System.currentTimeMillis() - infoPressTime > 400)
									infoPressed = false;
							} else {
								canvas.drawBitmap(infoIcon, infoIconX,
										infoIconY, null);
							}
						} else {
							if (menuPressed) {
								canvas.drawBitmap(menuIcon, menuIconX,
										menuIconY, pressPaint);
								if (System.currentTimeMillis() - menuPressTime > 400)
									menuPressed = false;
							} else {
								canvas.drawBitmap(menuIcon, menuIconX,
										menuIconY, null);
							}

							if (dotPressed) {
								canvas.drawBitmap(dotIcon, dotX, dotY,
										buttonPressedPaint);
								if (System.currentTimeMillis() - dotPressTime > 250)
									dotPressed = false;
							} else {
								canvas.drawBitmap(dotIcon, dotX, dotY,
										buttonPaint);
							}
						}

						// Recorded only after a full frame is drawn, for the throttle check at the
						// top of the loop.
						lastFrameTime = frameTime;

						holder.unlockCanvasAndPost(canvas);
					}

				}
			}

		}

	}

}
