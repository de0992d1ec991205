package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import java.util.Locale;

/**
 * Holds screen geometry that computeLayout derives from screenWidth and screenHeight, and the
 * bitmaps that loadBitmaps scales to that geometry. computeLayout must run first, since every
 * bitmap size is read from a layout field.
 */
public class MainActivity extends Activity implements View.OnTouchListener {

    // =================== FIELDS ===================

    boolean optionEnabled = true;
    boolean optionToggled = false;
    boolean featureEnabled = true;
    /** Set once the splash image has been loaded. */
    boolean hiddenFlag;
    /**
     * Counts bitmaps created by loadBitmaps: one per image, so 35 after a full load from 0.
     */
    int loadedCount = 0;

    // =================== USER GLOBAL INITS ===================
    Locale locale = Locale.US;   // Default
    String[] labels = new String[capacity];
    String language = "English";
    /**
     * Index into roundCounts, so it must stay within 0..9.
     */
    int currentSlot = 0;
    int[] roundCounts = new int[10];

    // =================== DISPLAY + LAYOUT DIMENSIONS ===================
    float screenWidth;
    float screenHeight;
    /** Top bar: left, width, top, height. */
    float gridLeft;
    float gridRight;
    float gridTop;
    float gridHeight;
    /** Bottom control bar: left, width, top, height. */
    float bottomBarLeft;
    float bottomBarWidth;
    float bottomBarTop;
    float bottomBarHeight;
    /** Box used for centered text: left, width, top, height. */
    float dialogLeft;
    float dialogWidth;
    float dialogTop;
    float dialogHeight;
    float dialogTextX;
    float dialogTextY;
    float dialogTextSize;

    // =================== TIME EDIT ROWS ===================
    float digitWidth;
    float digitHeight;
    float digitSpacing;
    float digitGapWide;
    float labelGap;
    /** Top Y of rows 1..7. */
    float rowOrigin1;
    float rowOrigin2;
    float rowOrigin3;
    float rowOrigin4;
    float rowOrigin5;
    float rowOrigin6;
    float rowOrigin7;
    float activeRowTop;
    float digitRow1Left;
    float labelRow1Y;
    float labelRow2Y;
    float labelRow3Y;
    float labelRow4Y;
    float labelRow5Y;
    float labelRow6Y;
    float digitRow1LeftCalculated;
    float rotIconStartY1;
    float rotIconStartY2;
    float rotIconStartY3;
    float rotIconStartY4;
    float rotIconStartY5;
    float rotIconStartY6;
    float smallGap;
    float halfWidth;
    float footerY;
    float arrowSize;
    float arrowSizeHeight;
    float rightArrowX1;
    float rightArrowX2;
    float rightArrowX3;
    float arrowY1;
    float arrowY2;
    float arrowY3;
    float arrowY4;
    float arrowY5;
    float arrowY6;

    // =================== SETUP SCREEN LAYOUT ===================
    float setupGridLeft;
    float setupGridW;
    float startButtonY;
    float startButtonH;
    float contentTop;
    float contentH;
    float contentTextX;
    float contentTextY;
    float contentTextSize;
    float fullTimeLeft;
    float fullTimeWidth;
    float fullTimeTop;
    float fullTimeHeight;
    float smallIconWidth;
    float smallIconHeight;
    float titleBandTop;
    float titleBandHeight;
    float bandTextX;
    float bandTextY;
    float bandTextSize;

    // =================== ROUND TIMER LAYOUT ===================
    float ringPanelLeft;
    float ringPanelWidth;
    float ringPanelTop;
    float ringPanelHeight;
    float circleCenterX;
    float circleCenterY;
    float circleRadius;
    float innerCircleRadius;
    float innerRadius;
    float ringStrokeWidth;
    RectF oval;
    float ringTextSize;
    float headerTextSize;
    float headerTextY;
    float largeTextSize;
    float smallTextSize;
    float mediumTextSize;
    float titleCenterX;
    float titleY;
    float titleUpperY;
    float subtitleY;
    float mediumTitleY;
    float mediumTitleUpperY;
    float bigDigitW;
    float bigDigitH;
    float bigDigitX;
    float bigDigitY;
    float smallDigitW;
    float smallDigitH;
    float smallDigitY;
    float statusTextSize;
    float statusTextY;
    float finishTextSize;
    float finishTextY;
    float finishTextUpperY;
    float countTextSize;
    float countTextY;

    // =================== BOTTOM BAR ICONS ===================
    float resetIconX, resetIconY, resetIconW, resetIconH;
    float startIconX, startIconY, startIconW, startIconH;
    float pauseIconX, pauseIconY, pauseIconW, pauseIconH;
    float backIconX, backIconY, backIconW, backIconH;
    float forwardIconX, forwardIconY, forwardIconW, forwardIconH;

    // =================== TOP BAR ICONS AND TEXT ===================
    float topTitleX, topTitleY, topTitleSize;
    float topSubtitleX, topSubtitleY, topSubtitleSize;
    float settingsIconX, settingsIconY, settingsW, settingsH;
    float settingsIconX2, settingsIconY2, settingsIconW2, settingsIconH2;
    float infoIconX, infoIconY, infoW, infoH;
    float editIconX, editIconY, editIconW, editIconH;

    // =================== SPLASH SCREEN LAYOUT ===================
    float splashX, splashY, splashW, splashH;

    // =================== IMAGES ===================
    Bitmap backgroundImage;
    Bitmap largeDigitBlank;
    Bitmap largeDigit0, largeDigit1, largeDigit2, largeDigit3, largeDigit4,
    largeDigit5, largeDigit6, largeDigit7, largeDigit8, largeDigit9;
    /** Smaller digit set. */
    Bitmap largeBlankDigit;
    Bitmap largeDigit02, largeDigit12, largeDigit22, largeDigit32, largeDigit42,
    largeDigit52, largeDigit62, largeDigit72, largeDigit82, largeDigit92;
    Bitmap buttonLeftArrow, buttonRightArrow, buttonEditRound, buttonEditEveryXsec;
    Bitmap buttonReset, buttonStart, buttonPause, buttonBack, buttonForward, buttonMenu;
    Bitmap globaliconSett3, globaliconInfo3;

    /**
     * Calculate x,y,width,height for various app fields
     */
    private void computeLayout() {
        // Top bar height: an eighth of the width, reduced when the screen is not tall enough.
        float base = (int) (screenWidth / 8.0F);
        float ratio = screenHeight / screenWidth;
        // On screens less than 1.2 times taller than wide, the bar shrinks by ratio / 1.2. For
        // 1920x1080 landscape: 1920 * (0.5625 / 1.2) / 8 = 112.5, truncated to 112 instead of 240.
        float baseA = ratio < 1.2F ? (int) (screenWidth * (ratio / 1.2F) / 8.0F) : base;
        gridLeft = 0.0F;
        gridTop = 0.0F;
        gridRight = screenWidth;
        gridHeight = baseA;
        // Only gridHeight is truncated, so rowGap can be fractional: 135 / 16 = 8.4375.
        float rowGap = (int) gridHeight / 16.0F;

        // Bottom controls.
        bottomBarLeft = 0.0F;
        bottomBarHeight = (int) (gridHeight * 1.8F);
        bottomBarWidth = screenWidth;
        bottomBarTop = screenHeight - bottomBarHeight;

        // Fit the edit rows between the top bar and the bottom bar.
        float usable = screenHeight - bottomBarHeight - gridHeight - 4.0F * rowGap;
        float rowsTop = gridTop + gridHeight + 3.0F * rowGap;
        // Space left for six rows is split into 6.4 row units. For 1080x1920: usable = 1920 - 243
        // - 135 - 33.75 = 1508.25, full = (1508.25 - 50.625) / 6.4 = 227.75, giving digits of
        // 136.65 by 91.1 before truncation.
        float full = (usable - 6.0F * rowGap) / 6.4F;
        digitWidth = full * 0.6F;
        digitHeight = full * 0.4F;
        // Cap so digits never exceed the top bar height.
        if (digitWidth > gridHeight * 1.1F) {
            digitWidth = gridHeight * 1.1F;
            digitHeight = digitWidth * 0.6F;
        }
        // Truncated only after the cap, so the capped values also land on whole pixels.
        digitWidth = (int) digitWidth;
        digitHeight = (int) digitHeight;
        digitSpacing = digitHeight * 0.6F;
        digitGapWide = digitSpacing * 1.5F;
        labelGap = digitWidth;

        // Rows stepping by (full + rowGap).
        rowOrigin1 = (int) rowsTop;
        // Each origin is truncated after the step is added, so fractions are lost at every row.
        // With rowsTop 160.3125 and a step of 236.1875, the rows start at 160, 396, 632.
        rowOrigin2 = (int) (rowOrigin1 + full + rowGap);
        rowOrigin3 = (int) (rowOrigin2 + full + rowGap);
        rowOrigin4 = (int) (rowOrigin3 + full + rowGap);
        rowOrigin5 = (int) (rowOrigin4 + full + rowGap);
        rowOrigin6 = (int) (rowOrigin5 + full + rowGap);
        rowOrigin7 = (int) (rowOrigin6 + full + rowGap);
        activeRowTop = (int) digitHeight;

        digitRow1Left = screenWidth * 0.025F;
        labelRow1Y = rowOrigin1 + digitHeight * 0.5F + digitSpacing * 0.3F;
        labelRow2Y = rowOrigin2 + digitHeight * 0.5F + digitSpacing * 0.3F;
        labelRow3Y = rowOrigin3 + digitHeight * 0.5F + digitSpacing * 0.3F;
        labelRow4Y = rowOrigin4 + digitHeight * 0.5F + digitSpacing * 0.3F;
        labelRow5Y = rowOrigin5 + digitHeight * 0.5F + digitSpacing * 0.3F;
        labelRow6Y = rowOrigin6 + digitHeight * 0.5F + digitSpacing * 0.3F;

        digitRow1LeftCalculated = screenWidth * 0.1F;
        rotIconStartY1 = rowOrigin1 + digitHeight + labelGap * 0.5F + digitSpacing * 0.3F;
        // Rows 2 to 6 add digitGapWide * 0.3 where row 1 adds digitSpacing * 0.3, so row 1 sits
        // 0.15 * digitSpacing higher.
        rotIconStartY2 = rowOrigin2 + digitHeight + labelGap * 0.5F + digitGapWide * 0.3F;
        rotIconStartY3 = rowOrigin3 + digitHeight + labelGap * 0.5F + digitGapWide * 0.3F;
        rotIconStartY4 = rowOrigin4 + digitHeight + labelGap * 0.5F + digitGapWide * 0.3F;
        rotIconStartY5 = rowOrigin5 + digitHeight + labelGap * 0.5F + digitGapWide * 0.3F;
        rotIconStartY6 = rowOrigin6 + digitHeight + labelGap * 0.5F + digitGapWide * 0.3F;

        smallGap = digitHeight * 0.6F;
        halfWidth = screenWidth * 0.5F;
        footerY = rowOrigin7 + activeRowTop * 0.55F + smallGap * 0.35F;

        // Arrow/edit buttons: image aspect 205:160.
        arrowSize = (int) digitHeight;
        // This is the width passed to createScaledBitmap for the arrow and edit images, with
        // arrowSize as their height. For arrowSize 91: 91 / 160 * 205 = 116.59, rounded to 117.
        arrowSizeHeight = Math.round(arrowSize / 160.0F * 205.0F);

        // Three arrow controls grouped at the right edge.
        float rightArrowGap = arrowSizeHeight * 0.25F;
        // Laid out right to left: each arrow is one image width plus a quarter-width gap left of
        // the previous one.
        rightArrowX1 = screenWidth - arrowSizeHeight - rightArrowGap;
        rightArrowX2 = rightArrowX1 - arrowSizeHeight - rightArrowGap;
        rightArrowX3 = rightArrowX2 - arrowSizeHeight - rightArrowGap;

        // Centers each arrow vertically on the line rowOrigin + digitHeight + labelGap / 2.
        arrowY1 = rowOrigin1 + digitHeight + labelGap * 0.5F - arrowSize * 0.5F;
        arrowY2 = rowOrigin2 + digitHeight + labelGap * 0.5F - arrowSize * 0.5F;
        arrowY3 = rowOrigin3 + digitHeight + labelGap * 0.5F - arrowSize * 0.5F;
        arrowY4 = rowOrigin4 + digitHeight + labelGap * 0.5F - arrowSize * 0.5F;
        arrowY5 = rowOrigin5 + digitHeight + labelGap * 0.5F - arrowSize * 0.5F;
        arrowY6 = rowOrigin6 + digitHeight + labelGap * 0.5F - arrowSize * 0.5F;

        setupGridLeft = 0.0F;
        setupGridW = screenWidth;
        startButtonH = gridHeight * 0.7F;
        // Keeps one rowGap between the start button and the bottom bar.
        startButtonY = bottomBarTop - startButtonH - rowGap;
        contentTop = 0.0F;
        contentH = gridHeight * 0.7F;
        float panelHeight = startButtonY - contentH;
        fullTimeLeft = 0.0F;
        fullTimeWidth = screenWidth;
        fullTimeTop = contentH;
        fullTimeHeight = panelHeight;
        smallIconWidth = Math.round(screenWidth * 0.05F);
        smallIconHeight = smallIconWidth * 22.0F / 64.0F;
        titleBandTop = contentH;
        titleBandHeight = gridHeight * 1.2F;

        // Square ring panel in the space left between the title band and the start button.
        float ringTop = titleBandTop + titleBandHeight;
        float ringSpace = startButtonY - ringTop;
        // The ring panel is always square. If the width exceeds the vertical space, the space sets
        // the size and the panel is centered horizontally. Otherwise the panel takes the full
        // width and is centered vertically.
        if (fullTimeWidth > ringSpace) {
            ringPanelTop = ringTop;
            ringPanelHeight = ringSpace;
            ringPanelWidth = ringPanelHeight;
            ringPanelLeft = (screenWidth - ringPanelWidth) * 0.5F;
        } else {
            ringPanelLeft = 0.0F;
            ringPanelWidth = fullTimeWidth;
            ringPanelHeight = ringPanelWidth;
            ringPanelTop = ringTop + (ringSpace - ringPanelWidth) * 0.5F;
        }
        circleCenterX = ringPanelLeft + ringPanelWidth * 0.5F;
        circleCenterY = ringPanelTop + ringPanelHeight * 0.5F;
        circleRadius = ringPanelWidth * 0.38F;
        innerCircleRadius = ringPanelWidth * 0.45F;
        innerRadius = ringPanelWidth * 0.33F;
        // Must follow the radius assignments, because the clamp reads ringPanelWidth and
        // innerCircleRadius.
        clampStrokeWidth();

        // Replaced on every layout pass. It is the square that bounds the circle of circleRadius.
        oval = new RectF();
        oval.left = circleCenterX - circleRadius;
        oval.right = circleCenterX + circleRadius;
        oval.top = circleCenterY - circleRadius;
        oval.bottom = circleCenterY + circleRadius;

        ringTextSize = ringPanelWidth * 0.055F;
        headerTextSize = screenWidth * 0.05F;
        largeTextSize = screenWidth * 0.075F;
        smallTextSize = screenWidth * 0.045F;
        titleCenterX = fullTimeLeft + fullTimeWidth * 0.5F;
        titleY = titleBandTop + titleBandHeight * 0.5F + largeTextSize * 0.35F;
        titleUpperY = titleBandTop + titleBandHeight * 0.35F + largeTextSize * 0.35F;
        subtitleY = titleBandTop + titleBandHeight * 0.8F + smallTextSize * 0.35F;
        headerTextY = contentH * 0.5F + headerTextSize * 0.35F;
        mediumTextSize = largeTextSize * 0.85F;
        mediumTitleY = titleBandTop + titleBandHeight * 0.5F + mediumTextSize * 0.35F;
        mediumTitleUpperY = titleBandTop + titleBandHeight * 0.35F + mediumTextSize * 0.35F;
        bandTextSize = screenWidth * 0.045F;
        bandTextX = fullTimeLeft + fullTimeWidth * 0.5F;
        bandTextY = startButtonY + startButtonH * 0.5F + bandTextSize * 0.35F;
        contentTextSize = contentH * 0.42F;
        contentTextX = screenWidth * 0.5F;
        contentTextY = contentTop + contentH * 0.55F + contentTextSize * 0.3F;
        dialogTextX = dialogLeft + dialogWidth * 0.07F;
        dialogTextY = dialogTop + dialogHeight * 0.4F;
        dialogTextSize = dialogHeight * 0.24F;

        // Bottom bar icons.
        resetIconW = (int) bottomBarHeight * 0.85F;
        resetIconH = resetIconW;
        // Right-aligned, leaving half an icon width between the icon and the screen edge.
        resetIconX = bottomBarLeft + bottomBarWidth - resetIconW * 1.5F;
        resetIconY = bottomBarTop + bottomBarHeight * 0.5F - resetIconH * 0.5F;
        startIconW = resetIconW;
        startIconH = startIconW;
        startIconX = bottomBarLeft + bottomBarWidth * 0.5F - startIconW * 0.5F;
        startIconY = bottomBarTop + bottomBarHeight * 0.5F - resetIconH * 0.5F;
        pauseIconW = startIconW;
        pauseIconH = startIconH;
        // Pause takes the same rectangle as start.
        pauseIconX = startIconX;
        pauseIconY = startIconY;
        backIconW = bottomBarHeight * 0.6F;
        backIconH = backIconW;
        backIconY = bottomBarTop + bottomBarHeight * 0.5F - backIconH * 0.5F;
        forwardIconW = backIconW;
        forwardIconH = backIconH;
        forwardIconY = backIconY;
        // Back and forward icons share the space left of the center icon with equal gaps.
        float sideGap = backIconX = (screenWidth * 0.5F - forwardIconW - backIconW - pauseIconW * 0.5F) / 5.0F;
        forwardIconX = backIconX + backIconW + sideGap;

        // Top bar text.
        topTitleX = gridLeft + gridRight * 0.5F;
        topTitleY = gridHeight * 0.87F;
        topTitleSize = gridHeight * 0.6F;
        topSubtitleX = gridLeft + gridRight * 0.5F;
        topSubtitleY = gridHeight * 0.33F;
        topSubtitleSize = gridHeight * 0.3F;

        // Top bar icons.
        settingsIconX = gridLeft;
        settingsIconY = gridTop;
        settingsW = gridHeight;
        settingsH = settingsW;
        editIconH = contentH * 0.85F;
        // Same 205:160 aspect as the row arrows.
        editIconW = editIconH / 160.0F * 205.0F;
        editIconY = gridTop + contentH * 0.075F;
        editIconX = screenWidth - editIconW - contentH * 0.075F;
        settingsIconX2 = gridLeft;
        settingsIconY2 = gridTop;
        settingsIconW2 = contentH;
        settingsIconH2 = settingsIconW2;
        // Right-aligned against the top bar. settingsW equals infoW, as both are gridHeight.
        infoIconX = gridLeft + gridRight - settingsW;
        infoIconY = gridTop;
        infoW = gridHeight;
        infoH = infoW;

        // Splash image.
        splashX = screenWidth * 0.25F;
        splashW = screenWidth * 0.5F;
        splashY = screenHeight * 0.15F;
        // Height is taken from the width, so the splash area is square.
        splashH = screenWidth * 0.5F;

        // Digits and text inside the ring; digit images have aspect 120:200.
        bigDigitW = (int) (circleRadius * 0.3F);
        // For circleRadius 380: width (int) 114, height 114 / 120 * 200 = 190.
        bigDigitH = (int) (bigDigitW / 120.0F * 200.0F);
        bigDigitX = (int) (circleCenterX + bigDigitW * 1.5F);
        bigDigitY = (int) circleCenterY;
        smallDigitW = (int) (bigDigitW * 0.5F);
        smallDigitH = (int) (smallDigitW / 120.0F * 200.0F);
        // The small digits' bottom edge sits at 96% of the large digit's height, near its
        // baseline.
        smallDigitY = bigDigitY + bigDigitH * 0.96F - smallDigitH;
        statusTextSize = (int) (circleRadius * 0.25F);
        statusTextY = circleCenterY - statusTextSize * 0.8F;
        finishTextSize = (int) (circleRadius * 0.35F);
        finishTextY = circleCenterY - finishTextSize * 0.6F;
        finishTextUpperY = circleCenterY - finishTextSize * 0.7F;
        countTextSize = (int) (circleRadius * 0.3F);
        countTextY = circleCenterY + countTextSize * 0.3F;
    }

    /**
     * Sets the ring stroke width, reducing it so the gaps for all rounds take at most 80% of the circumference.
     */
    private void clampStrokeWidth() {
        // Worked example: panel width 1000 gives a stroke of 25 and a circumference of about
        // 2827.4. With 60 rounds, 25 * 2 * 60 / 2827.4 = 1.06 is over 0.8, so the stroke becomes
        // 2262 / 120 = 18.85.
        ringStrokeWidth = ringPanelWidth * 0.025F;
        float circumference = (float) (innerCircleRadius * Math.PI * 2.0);
        // A round count of 0 or less fails this test, so the divisor below is never zero.
        if (ringStrokeWidth * 2.0F * roundCounts[currentSlot] / circumference > 0.8F) {
            ringStrokeWidth = circumference * 0.8F / (roundCounts[currentSlot] * 2.0F);
        }
    }

    private void loadBitmaps() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Disabling scaling decodes at the resource's pixel size. createScaledBitmap then sets the
        // final size, which must be at least 1 in both dimensions, or it throws.
        options.inScaled = false;
        options.inSampleSize = 1;
        options.inTargetDensity = 320;
        backgroundImage = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.splash, options), (int) splashW, (int) splashH, true);
        loadedCount++;
        // Set directly after the splash image, before the remaining bitmaps load.
        hiddenFlag = true;
        // Large digits.
        largeDigitBlank = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit0 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n0,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n1,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n3,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n4,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n5,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n6,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n7,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n8,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        largeDigit9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n9,
                options), (int) bigDigitW, (int) bigDigitH, true);
        loadedCount++;
        // Small digits (same images).
        largeBlankDigit = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit02 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n0,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit12 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n1,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit22 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit32 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n3,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit42 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n4,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit52 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n5,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit62 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n6,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit72 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n7,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit82 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n8,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        largeDigit92 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n9,
                options), (int) smallDigitW, (int) smallDigitH, true);
        loadedCount++;
        // Arrow and edit buttons of the rows.
        buttonLeftArrow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.left, options), (int) arrowSizeHeight, (int) arrowSize, true);
        loadedCount++;
        buttonRightArrow = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.right, options), (int) arrowSizeHeight, (int) arrowSize, true);
        loadedCount++;
        buttonEditRound = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.edit, options), (int) arrowSizeHeight, (int) arrowSize, true);
        loadedCount++;
        buttonEditEveryXsec = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.edit, options), (int) editIconW, (int) editIconH, true);
        loadedCount++;
        // Bottom bar icons.
        buttonReset = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.reset, options), (int) resetIconW, (int) resetIconH, true);
        loadedCount++;
        buttonStart = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.start, options), (int) startIconW, (int) startIconH, true);
        loadedCount++;
        buttonPause = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.pause, options), (int) pauseIconW, (int) pauseIconH, true);
        loadedCount++;
        buttonBack = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.back, options), (int) backIconW, (int) backIconH, true);
        loadedCount++;
        buttonForward = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.skip, options), (int) forwardIconW, (int) forwardIconH, true);
        loadedCount++;
        // Top bar icons.
        buttonMenu = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.settings, options), (int) settingsW, (int) settingsH, true);
        loadedCount++;
        globaliconSett3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.settings, options), (int) settingsIconW2, (int) settingsIconH2, true);
        loadedCount++;
        globaliconInfo3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.info1, options), (int) infoW, (int) infoH, true);
        loadedCount++;
    }

    /**
     * Formats a duration in milliseconds as days, hours, minutes and seconds text.
     */
    private String formatDuration(long millis) {
        // Drops the sub-second remainder. Seconds are always shown, so 0 gives "0 seconds".
        long wholeMillis = millis - (int) (millis % 1000L);
        int seconds = (int) (wholeMillis % 60000L / 1000.0F);
        long withoutSeconds = wholeMillis - seconds * 1000;
        int minutes = (int) (withoutSeconds % 3600000L / 60000.0F);
        long withoutMinutes = withoutSeconds - 60000 * minutes;
        // Worked example: 90061500 ms gives 1 second, 1 minute, 1 hour and 1 day, printed as "1
        // day 1 hrs 1 min 1 second".
        int hours = (int) (withoutMinutes % 86400000L / 3.6E06F);
        int days = (int) ((withoutMinutes - 3600000 * hours) / 8.64E07F);
        String text = "";
        if (days != 0) {
            if (days == 1) {
                text = String.valueOf(days) + " day ";
            } else {
                text = String.valueOf(days) + " days ";
            }
        }
        if (hours != 0) {
            text = text + String.valueOf(hours) + " hrs ";
        }
        // Minutes are printed whenever hours are, even at 0 ("1 hrs 0 min 5 seconds"). Minutes are
        // omitted when both are 0, even with days ("2 days 5 seconds").
        String result = (hours != 0 || minutes != 0 ? text + String.valueOf(minutes) + " min " : text)
                + String.valueOf(seconds) + " second";
        // The plural "s" is added for every count except exactly 1.
        return seconds != 1 ? result + "s" : result;
    }

    public class TimerView extends SurfaceView implements Runnable {
        Thread drawThread = null;
        boolean running = false;
        /**
         * Field initializers run after super(context), so the holder belongs to this fully
         * constructed view.
         */
        SurfaceHolder holder = getHolder();

        public TimerView(Context context) {
            super(context);
        }

        /**
         * Only valid after startThread, since drawThread is null until then. running is cleared
         * before the join, which waits for the thread to end. If interrupted, the call returns
         * with the thread possibly still alive.
         */
        public void stopThread() {
            running = false;
            try {
                drawThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * A Thread cannot be restarted, so each call creates a new one. running is set before
         * start so the new thread sees true. Pair each call with one stopThread.
         */
        public void startThread() {
            running = true;
            drawThread = new Thread(this);
            drawThread.start();
        }
    }
}
