package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.view.View;
import java.util.Locale;

/**
 * Activity that also receives touch events as a View.OnTouchListener. Its sizes, paints and colour
 * filters are prepared once, on the worker thread started by startWorkerThread.
 */
public class MainActivity extends Activity implements View.OnTouchListener
{
	Thread workerThread;
	Paint disabledPaint;
	Paint outlinePaint, doneDotPaint, khakiFillPaint, digitPaint0, rustFillPaint, digitPaint1, bluePaint, darkBluePaint;
	Paint preparePaint, orangeTextPaint, restPaint, blueFillTextPaint, completePaint, rowBackgroundPaint, graphiteFillPaint;
	Paint dimGrayFillPaint, activeDotPaint, silverTextPaint, labelPaint, magentaLabelPaint, orangeLabelPaint, restPaintLabel;
	Paint blueLabelPaint, silverLabelPaint, valuePaint, magentaSubLabelPaint, orangeSubLabelPaint, alphaPaint;
	Paint brownFillPaint, plumFillPaint, maroonFillPaint, greenFillPaint, coolDownBarPaint;
	Paint darkFillPaint, charcoalFillPaint, activeValuePaint, mutedTextPaint, mutedSmallTextPaint;
	Paint magentaTextPaint, grayTextPaint, activeLabelPaint, condensedMagentaTextPaint;
	Paint arcBasePaint, arcPaint, arcFillPaint, arcTickPaint, arcWorkPaint, arcRestPaint, arcCoolPaint, arcExtraPaint;
	Paint arcSegmentPaint, arcSegmentAltPaint, dimFillPaint;
	Paint tealSubLabelPaint, royalSubLabelPaint, dimPaint, brightPaint;
	Paint iconPaintDim, iconPaintPressed2, greenishPaint, iconPaintPressed3, iconPaintDim3, cyanTintPaint, greenTintPaint, iconPaintPressed5, iconPaintDim5, deepRedPaint, blackStrokePaint, accentTextPaint;
	Paint labelPaint2, pressPaint, overlayPaint;
	ColorMatrixColorFilter dimFilter, tintFilter;
	float digitGap, digitGapWide, iconSizeB, accentTextSize, footerGap, colonSize;
	float orangeTextSize, markerSize, strokeBase, brightTextSize;
	float condensedTextSize, grayTextSize, magentaTextSize, mutedTextSize;
	/**
	 * The two arrays below are sized from this value when the activity object is built. Changing
	 * listCapacity later does not resize them, and valid indexes stay 0 to 999.
	 */
	int listCapacity = 1000;
	Locale[] locales = new Locale[listCapacity];
	String[] labels = new String[listCapacity];
	String language = "English";
	long introStartTime;
	boolean isValid = true;
	boolean finished = false;
	int initSteps=0;

	/**
	 * Runs layout, paints and bitmaps, in that order, on one new thread. The fields these stages
	 * fill in are only complete once finished is true.
	 */
	private void startWorkerThread()
	{
		// Initialisation runs on a background thread
		workerThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{

				// initSteps counts stages that have begun, not stages that have finished. It is 1
				// during layout, 2 during paints and 3 during bitmap loading, and it stays 3
				// afterwards, so only finished marks completion.
				initSteps= initSteps+1;
				// Layout runs first because initPaints reads the sizes it sets (digitGap,
				// strokeBase, colonSize and the rest). Paints built before it would keep text
				// sizes and stroke widths of zero.
				computeLayout();

				initSteps=initSteps+1;
				initPaints();

				initSteps=initSteps+1;
				loadBitmaps();

				// This is set only after all three stages have returned. isValid is decided after
				// this line, so a reader that sees finished as true may briefly still read the
				// earlier isValid value.
				finished=true;

				// finishing within 200 ms of introStartTime clears isValid
				if(System.currentTimeMillis() - introStartTime < 200)
					isValid = false;
				else
					isValid = true;
			}
		});
		workerThread.start();
	}


	/**
	 * Builds every Paint and colour filter from the size fields, so it must run after
	 * computeLayout. Each call replaces all paints and filters with new objects.
	 */
	private void initPaints() {
		disabledPaint = new Paint();
		// Alpha 80 of 255 is about 31% white, so whatever lies underneath stays visible but looks
		// washed out.
		disabledPaint.setColor(Color.argb(80, 255, 255, 255));
		outlinePaint = new Paint();
		outlinePaint.setColor(Color.argb(255, 0, 0, 0));
		outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		outlinePaint.setStrokeWidth(1);
		blackStrokePaint = new Paint();
		blackStrokePaint.setColor(Color.argb(255, 0, 0, 0));
		blackStrokePaint.setStyle(Paint.Style.STROKE);
		blackStrokePaint.setStrokeWidth(1);
		labelPaint2 = new Paint();
		labelPaint2.setColor(Color.argb(255, 200, 200, 200));
		labelPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
		labelPaint2.setTextSize(iconSizeB);
		accentTextPaint = new Paint();
		accentTextPaint.setColor(Color.argb(255, 71, 164, 236));
		accentTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		accentTextPaint.setTextSize(accentTextSize);
		alphaPaint = new Paint();
		// No colour or filter is set, so this paint draws at full opacity and leaves colours as
		// they are.
		alphaPaint.setAlpha(255);
		alphaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		brownFillPaint = new Paint();
		brownFillPaint.setColor(Color.argb(255, 100, 80, 40));
		brownFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		plumFillPaint = new Paint();
		plumFillPaint.setColor(Color.argb(255, 100, 60, 80));
		plumFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		maroonFillPaint = new Paint();
		maroonFillPaint.setColor(Color.argb(255, 100, 60, 60));
		maroonFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		greenFillPaint = new Paint();
		greenFillPaint.setColor(Color.argb(255, 60, 100, 60));
		greenFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		coolDownBarPaint = new Paint();
		coolDownBarPaint.setColor(Color.argb(255, 60, 60, 100));
		coolDownBarPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		activeValuePaint = new Paint();
		activeValuePaint.setColor(Color.argb(255, 238, 238, 238));
		activeValuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		activeValuePaint.setTextSize(digitGap);
		// Dark gray shadow with radius 3, offset 1 px right and 1 px down. The same shadow is set
		// on each text paint with a shadow here.
		activeValuePaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		// With CENTER alignment, the x passed to drawText is the middle of the text, not its left
		// edge.
		activeValuePaint.setTextAlign(Align.CENTER);
		darkFillPaint = new Paint();
		darkFillPaint.setColor(Color.argb(255, 40, 40, 40));
		darkFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		charcoalFillPaint = new Paint();
		charcoalFillPaint.setColor(Color.argb(255, 70, 70, 70));
		charcoalFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		rowBackgroundPaint = new Paint();
		rowBackgroundPaint.setColor(Color.argb(255, 50, 50, 50));
		rowBackgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		graphiteFillPaint = new Paint();
		graphiteFillPaint.setColor(Color.argb(255, 70, 70, 70));
		graphiteFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		magentaTextPaint = new Paint();
		magentaTextPaint.setColor(Color.argb(255, 180, 40, 140));
		magentaTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		magentaTextPaint.setTextSize(magentaTextSize);
		magentaTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		magentaTextPaint.setTextAlign(Align.CENTER);
		condensedMagentaTextPaint = new Paint();
		condensedMagentaTextPaint.setColor(Color.argb(255, 180, 40, 140));
		condensedMagentaTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		condensedMagentaTextPaint.setTextSize(condensedTextSize);
		condensedMagentaTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		// Text is drawn at 80% of its normal width with the same height; a label 100 px wide
		// becomes 80 px.
		condensedMagentaTextPaint.setTextScaleX(.8f);
		condensedMagentaTextPaint.setTextAlign(Align.CENTER);
		grayTextPaint = new Paint();
		grayTextPaint.setColor(Color.argb(255, 140, 140, 140));
		grayTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		grayTextPaint.setTextSize(grayTextSize);
		grayTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		grayTextPaint.setTextAlign(Align.CENTER);
		activeLabelPaint = new Paint();
		activeLabelPaint.setColor(Color.argb(255, 220, 220, 220));
		activeLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		activeLabelPaint.setTextSize(brightTextSize);
		activeLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		activeLabelPaint.setTextAlign(Align.CENTER);
		mutedTextPaint = new Paint();
		mutedTextPaint.setColor(Color.argb(255, 150, 150, 150));
		mutedTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mutedTextPaint.setTextSize(mutedTextSize);
		mutedTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		mutedTextPaint.setTextAlign(Align.CENTER);
		mutedSmallTextPaint = new Paint();
		mutedSmallTextPaint.setColor(Color.argb(255, 150, 150, 150));
		mutedSmallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mutedSmallTextPaint.setTextSize(footerGap);
		mutedSmallTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		mutedSmallTextPaint.setTextAlign(Align.CENTER);
		arcBasePaint = new Paint();
		arcBasePaint.setColor(Color.argb(255, 70, 70, 50));
		// STROKE makes drawArc paint only a band of width strokeBase along the arc. The fill
		// styles used for the panels would fill the whole wedge instead.
		arcBasePaint.setStyle(Paint.Style.STROKE);
		arcBasePaint.setStrokeWidth(strokeBase);
		arcPaint = new Paint();
		arcPaint.setColor(Color.argb(255, 85, 70, 0));
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(strokeBase);
		arcFillPaint = new Paint();
		arcFillPaint.setColor(Color.argb(255, 245, 225, 43));
		arcFillPaint.setStyle(Paint.Style.STROKE);
		arcFillPaint.setStrokeWidth(strokeBase);
		khakiFillPaint = new Paint();
		khakiFillPaint.setColor(Color.argb(255, 170, 170, 120));
		khakiFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		khakiFillPaint.setStrokeWidth(1);
		arcTickPaint = new Paint();
		// Alpha 150 of 255 (about 59%) lets the arc underneath show through these dark marks.
		arcTickPaint.setColor(Color.argb(150, 30, 30, 30));
		arcTickPaint.setStyle(Paint.Style.STROKE);
		arcTickPaint.setStrokeWidth(strokeBase);
		arcWorkPaint = new Paint();
		arcWorkPaint.setColor(Color.argb(255, 70, 56, 50));
		arcWorkPaint.setStyle(Paint.Style.STROKE);
		arcWorkPaint.setStrokeWidth(strokeBase);
		arcRestPaint = new Paint();
		arcRestPaint.setColor(Color.argb(255, 215, 80, 43));
		arcRestPaint.setStyle(Paint.Style.STROKE);
		arcRestPaint.setStrokeWidth(strokeBase);
		rustFillPaint = new Paint();
		rustFillPaint.setColor(Color.argb(255, 160, 70, 50));
		rustFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		rustFillPaint.setStrokeWidth(1);
		arcCoolPaint = new Paint();
		arcCoolPaint.setColor(Color.argb(255, 48, 65, 60));
		arcCoolPaint.setStyle(Paint.Style.STROKE);
		arcCoolPaint.setStrokeWidth(strokeBase);
		arcExtraPaint = new Paint();
		arcExtraPaint.setColor(Color.argb(255, 45, 180, 135));
		arcExtraPaint.setStyle(Paint.Style.STROKE);
		arcExtraPaint.setStrokeWidth(strokeBase);
		arcSegmentPaint = new Paint();
		arcSegmentPaint.setColor(Color.argb(255, 50, 50, 70));
		arcSegmentPaint.setStyle(Paint.Style.STROKE);
		arcSegmentPaint.setStrokeWidth(strokeBase);
		arcSegmentAltPaint = new Paint();
		arcSegmentAltPaint.setColor(Color.argb(255, 45, 85, 250));
		arcSegmentAltPaint.setStyle(Paint.Style.STROKE);
		arcSegmentAltPaint.setStrokeWidth(strokeBase);
		dimFillPaint = new Paint();
		dimFillPaint.setColor(Color.argb(255, 60, 60, 60));
		dimFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		doneDotPaint = new Paint();
		doneDotPaint.setColor(Color.argb(255, 20, 100, 180));
		doneDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		preparePaint = new Paint();
		preparePaint.setColor(Color.argb(255, 245, 225, 43));
		preparePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		preparePaint.setStrokeWidth(1);
		preparePaint.setTextSize(colonSize);
		preparePaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		preparePaint.setTextAlign(Align.CENTER);
		orangeTextPaint = new Paint();
		orangeTextPaint.setColor(Color.argb(255, 215, 80, 43));
		orangeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		orangeTextPaint.setStrokeWidth(1);
		orangeTextPaint.setTextSize(orangeTextSize);
		orangeTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		orangeTextPaint.setTextAlign(Align.CENTER);
		restPaint = new Paint();
		restPaint.setColor(Color.argb(255, 45, 180, 135));
		restPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		restPaint.setStrokeWidth(1);
		restPaint.setTextSize(orangeTextSize);
		restPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		restPaint.setTextAlign(Align.CENTER);
		blueFillTextPaint = new Paint();
		blueFillTextPaint.setColor(Color.argb(255, 45, 85, 250));
		blueFillTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		blueFillTextPaint.setStrokeWidth(1);
		blueFillTextPaint.setTextSize(colonSize);
		blueFillTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		blueFillTextPaint.setTextAlign(Align.CENTER);
		completePaint = new Paint();
		completePaint.setColor(Color.argb(255, 210, 210, 210));
		completePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		completePaint.setStrokeWidth(1);
		completePaint.setTextSize(markerSize);
		completePaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		completePaint.setTextAlign(Align.CENTER);
		silverTextPaint = new Paint();
		silverTextPaint.setColor(Color.argb(255, 180, 180, 180));
		silverTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		silverTextPaint.setStrokeWidth(1);
		silverTextPaint.setTextSize(digitGap);
		silverTextPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		dimGrayFillPaint = new Paint();
		dimGrayFillPaint.setColor(Color.argb(255, 100, 100, 100));
		dimGrayFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		dimGrayFillPaint.setStrokeWidth(1);
		activeDotPaint = new Paint();
		activeDotPaint.setColor(Color.argb(255, 180, 180, 180));
		activeDotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		activeDotPaint.setStrokeWidth(1);
		labelPaint = new Paint();
		labelPaint.setColor(Color.argb(255, 245, 225, 43));
		labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		labelPaint.setStrokeWidth(1);
		labelPaint.setTextSize(digitGap);
		labelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		magentaLabelPaint = new Paint();
		magentaLabelPaint.setColor(Color.argb(255, 180, 40, 140));
		magentaLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		magentaLabelPaint.setStrokeWidth(1);
		magentaLabelPaint.setTextSize(digitGap);
		magentaLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		orangeLabelPaint = new Paint();
		orangeLabelPaint.setColor(Color.argb(255, 215, 80, 43));
		orangeLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		orangeLabelPaint.setStrokeWidth(1);
		orangeLabelPaint.setTextSize(digitGap);
		orangeLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		restPaintLabel = new Paint();
		restPaintLabel.setColor(Color.argb(255, 45, 180, 135));
		restPaintLabel.setStyle(Paint.Style.FILL_AND_STROKE);
		restPaintLabel.setStrokeWidth(1);
		restPaintLabel.setTextSize(digitGap);
		restPaintLabel.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		blueLabelPaint = new Paint();
		blueLabelPaint.setColor(Color.argb(255, 45, 85, 250));
		blueLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		blueLabelPaint.setStrokeWidth(1);
		blueLabelPaint.setTextSize(digitGap);
		blueLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		silverLabelPaint = new Paint();
		silverLabelPaint.setColor(Color.argb(255, 180, 180, 180));
		silverLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		silverLabelPaint.setStrokeWidth(1);
		silverLabelPaint.setTextSize(digitGapWide);
		silverLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		valuePaint = new Paint();
		valuePaint.setColor(Color.argb(255, 245, 225, 43));
		valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		valuePaint.setStrokeWidth(1);
		valuePaint.setTextSize(digitGapWide);
		valuePaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		magentaSubLabelPaint = new Paint();
		magentaSubLabelPaint.setColor(Color.argb(255, 180, 40, 140));
		magentaSubLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		magentaSubLabelPaint.setStrokeWidth(1);
		magentaSubLabelPaint.setTextSize(digitGapWide);
		magentaSubLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		orangeSubLabelPaint = new Paint();
		orangeSubLabelPaint.setColor(Color.argb(255, 215, 80, 43));
		orangeSubLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		orangeSubLabelPaint.setStrokeWidth(1);
		orangeSubLabelPaint.setTextSize(digitGapWide);
		orangeSubLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		tealSubLabelPaint = new Paint();
		tealSubLabelPaint.setColor(Color.argb(255, 45, 180, 135));
		tealSubLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		tealSubLabelPaint.setStrokeWidth(1);
		tealSubLabelPaint.setTextSize(digitGapWide);
		tealSubLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		royalSubLabelPaint = new Paint();
		royalSubLabelPaint.setColor(Color.argb(255, 55, 85, 210));
		royalSubLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		royalSubLabelPaint.setStrokeWidth(1);
		royalSubLabelPaint.setTextSize(digitGapWide);
		royalSubLabelPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
		ColorMatrixColorFilter filter;
		ColorMatrix matrix;
		ColorMatrix matrixA;
		matrix = new ColorMatrix();
		matrixA = new ColorMatrix();
		matrixA.reset();
		// setScale multiplies red, green, blue and alpha independently. Alpha stays at 1.0 here
		// and in all the scales below, so bitmap transparency is kept. Results above 255 clamp: a
		// factor of 1.4 turns a green of 200 into 255, not 280.
		matrixA.setScale( 0.7f , 1.4f , 1.5f , 1.0f );
		// The filter takes the matrix values when it is constructed. Resetting and rescaling
		// matrixA below therefore leaves this filter and every earlier one unchanged. Reusing the
		// filter variable is also harmless, since each paint keeps the filter it was given.
		filter = new ColorMatrixColorFilter(matrixA);
		pressPaint = new Paint();
		pressPaint.setColorFilter(filter);
		matrix.reset();
		// Saturation 0 maps each colour to its luminance gray, which weights green most and blue
		// least.
		matrix.setSaturation(0f);
		matrixA.reset();
		matrixA.setScale( 0.8f , 0.8f , 0.8f , 1.0f );
		// setConcat(a, b) has the effect of applying b and then a, so colours are turned gray
		// first and then scaled. For example, pure red (255,0,0) loses its saturation to a gray of
		// about 54 per channel, and the 0.8 scale then brings it to about 43.
		matrix.setConcat(matrixA, matrix);
		dimFilter = new ColorMatrixColorFilter(matrix);
		matrix.reset();
		matrix.setSaturation(0f);
		matrixA.reset();
		matrixA.setScale( 1.8f , 1.3f , 0.3f , 1.0f );
		// This uses the same gray-then-scale order with unequal factors, so every colour comes out
		// as one warm hue that varies only by brightness. The gray of about 54 from pure red ends
		// up near (97, 70, 16).
		matrix.setConcat(matrixA, matrix);
		tintFilter = new ColorMatrixColorFilter(matrix);
		overlayPaint = new Paint();
		overlayPaint.setColorFilter(tintFilter);
		matrixA.reset();
		matrixA.setScale( 1.35f , 1.1f , 0.3f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		digitPaint0 = new Paint();
		digitPaint0.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 1.4f , 0.4f , 0.2f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		digitPaint1 = new Paint();
		digitPaint1.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 0.3f , 1.4f , 0.9f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		bluePaint = new Paint();
		bluePaint.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 0.3f , 0.6f , 1.5f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		darkBluePaint = new Paint();
		darkBluePaint.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 0.9f , 0.9f , 0.9f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		dimPaint = new Paint();
		dimPaint.setColorFilter(filter);
		matrixA.reset();
		// A 1.5 scale only brightens channels up to 170 evenly. 170 becomes 255, but 200 also
		// clamps to 255, so light areas flatten into each other.
		matrixA.setScale( 1.5f , 1.5f , 1.5f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		brightPaint = new Paint();
		brightPaint.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 1.35f , 1.1f , 0.3f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		iconPaintDim = new Paint();
		iconPaintDim.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 1.95f , 1.7f , 0.5f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		iconPaintPressed2 = new Paint();
		iconPaintPressed2.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 1.2f , 0.4f , 0.9f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		greenishPaint = new Paint();
		greenishPaint.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 1.8f , 0.4f , 1.4f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		iconPaintPressed3 = new Paint();
		iconPaintPressed3.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 1.4f , 0.4f , 0.2f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		iconPaintDim3 = new Paint();
		iconPaintDim3.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 2.0f , 0.6f , 0.3f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		cyanTintPaint = new Paint();
		cyanTintPaint.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 0.3f , 1.2f , 0.7f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		greenTintPaint = new Paint();
		greenTintPaint.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 0.4f , 1.9f , 1.2f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		iconPaintPressed5 = new Paint();
		iconPaintPressed5.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 0.5f , 0.7f , 1.2f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		iconPaintDim5 = new Paint();
		iconPaintDim5.setColorFilter(filter);
		matrixA.reset();
		matrixA.setScale( 0.4f , 0.6f , 1.8f , 1.0f );
		filter = new ColorMatrixColorFilter(matrixA);
		deepRedPaint = new Paint();
		deepRedPaint.setColorFilter(filter);
	}
}
