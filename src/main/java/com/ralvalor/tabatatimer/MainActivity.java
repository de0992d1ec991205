package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint.Align;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Main screen. It also receives raw touch events through View.OnTouchListener. Layout
 * measurements, paints, bitmaps and press state are all kept as fields.
 * <p>
 * Main timer screen; it handles touches itself, and its long-press repeats are repeatHandler
 * callbacks built in the constructor.
 * <p>
 * Activity that draws its own controls and hit-tests raw touch coordinates against rectangles kept
 * in float fields. Each rectangle is an origin X/Y plus a width/height or size. Phase 0 is the
 * setup screen, and any other phase is the running timer. Most rectangles include the left and top
 * edges and exclude the right and bottom ones. The editor-row arrows include both edges.
 * <p>
 * It holds the timer, sound, vibration and speech settings as fields that the settings dialog
 * edits directly, and saveSettings() persists them.
 * <p>
 * Its sizes, paints and colour filters are prepared once, on the worker thread started by
 * startWorkerThread.
 * <p>
 * Holds screen geometry that computeLayout derives from screenWidth and screenHeight, and the
 * bitmaps that loadBitmaps scales to that geometry. computeLayout must run first, since every
 * bitmap size is read from a layout field.
 */
public class MainActivity extends Activity implements View.OnTouchListener
{
    /**
     * These flags and consentStatus are static, so they belong to the class rather than to one
     * activity instance. They keep their values when the activity is recreated in the same
     * process, and every instance reads and writes the same copy.
     */
    static boolean adsPersonalized = false;
    // fields for consent and ads
    static boolean adsNonPersonalized = false;
    /**
     * Static, so it is shared by every instance of this activity. The revoke button sets it to 0
     * before rechecking consent.
     */
    static int consentStatus = -1;
    /**
     * Static flags belong to the class, not the instance, so they keep their values across new
     * instances of the activity in the same process.
     */
    static boolean inEeaOrUnknown = true;
    static boolean consentChecked = false;
    // Activity flags
    static boolean adsInitialized = false;
    static boolean bannerBuilt = false;
    static boolean bannerAttached = false;
    /**
     * Static like the flags above, so the FrameLayout it holds is shared across activity
     * instances. It outlives the activity that created it until it is reassigned.
     */
    // Views and services
    /**
     * bannerLayout is the view added to adContainer. bannerAttached records whether it is currently a child,
     * so it is removed at most once.
     */
    static FrameLayout adContainer;
    /**
     * Fields without an initializer start at Java defaults: 0 for numbers, false for booleans,
     * null for objects. Anything read before it is assigned sees those values.
     */
    SharedPreferences prefs;
    Handler handler;
    /**
     * drawDigits draws into this field, so it must hold a valid canvas whenever drawDigits runs.
     */
    Canvas canvas;
    TimerView timerView;
    Thread workerThread;
    Thread timerThread;
    Vibrator vibrator;
    long lastVibrateTime;
    float arrowWidth2, arrowHeight2;
    /** Top bar: left, width, top, height. */
    /** Bottom control bar: left, width, top, height. */
    // Settings page layout
    float topBarX, topBarWidth, topBarY, topBarHeight, bottomBarX, bottomBarWidth;
    float bottomBarY, bottomBarHeight;
    /** Box used for centered text: left, width, top, height. */
    float pivotX;
    float backButtonSize;
    float iconStartX;
    float iconSpan;
    float labelY;
    float labelHeight;
    float arrowSize;
    float digitWidth;
    float digitSpacing;
    float digitGap;
    float digitGapWide;
    /** Top Y of rows 1..7. */
    float tabataRowTop;
    float prepareRowTop;
    float roundsRowTop;
    float workRowTop;
    float restRowTop;
    float coolDownRowTop;
    float footerRowTop;
    float originY;
    float runBarHeight;
    // Running page layout
    float panelX;
    float panelWidth;
    float controlTop;
    float controlHeight;
    float ringOffsetX;
    float ringSize;
    float ringTop;
    float ringHeight;
    float ringCenterX;
    float ringCenterY;
    float ringRadius;
    float ringCircumferenceBase;
    float ringInnerRadius;
    float textOriginX;
    float textWidth;
    float bottomRowY;
    float bottomRowHeight;
    float setupSettingsX;
    float setupSettingsSize;
    float setupSettingsY;
    float setupSettingsHeight;
    float settingsIconX;
    float settingsSize;
    float settingsIconY;
    float settingsHeight;
    float infoIconX;
    float infoSize;
    float infoIconY;
    float infoHeight;
    float dotRadius;
    // layout proportions
    float screenWidth;
    float screenHeight;
    float screenDensity;
    /**
     * Screen size used to make the settings dialog 95% of the width and height.
     */
    float fullHeight;
    float resetSize;
    float resetHeight;
    float resetX, resetY;
    float startButtonWidth;
    float startButtonHeight;
    float startButtonX;
    float pauseButtonWidth;
    float pauseButtonHeight;
    float pauseButtonX;
    float pauseButtonY;
    float backSize;
    float backHeight;
    float backButtonX;
    float backButtonY;
    float skipButtonWidth;
    float skipButtonHeight;
    float skipButtonX;
    float skipButtonY;
    float shadowOffset;
    float shadowSize;
    float activeLabelX;
    float centerLabelY;
    float centerLabelSize;
    float titleX;
    float titleY;
    float titleHeight;
    float remainingX;
    float remainingY;
    float mutedTextSize;
    float nextTextX;
    float roundTextY;
    float magentaTextSize;
    float grayTextSize;
    float roundTextUpperY;
    float nextRoundTextY;
    float strokeBase;
    float brightTextSize;
    float currentRoundTextY;
    float condensedTextSize;
    float condensedRoundTextY;
    float condensedRoundTextUpperY;
    /**
     * Horizontal step per digit in drawDigits for the small and large number heights respectively.
     */
    float digitBigWidth;
    float digitBigHeight;
    float digitBigX;
    float digitBigY;
    float digitBigBottom;
    float smallDigitWidth;
    float digitSmallHeight;
    float colonSize;
    float colonY;
    float stageTextY;
    float dotY1;
    float orangeTextSize;
    float markerSize;
    float completeLabelY;
    float labelX;
    float tabataLabelY;
    float prepareLabelY;
    float roundsLabelY;
    float workLabelY;
    float restLabelY;
    float coolDownLabelY;
    float sidePadding;
    float tabataValueY;
    float prepareValueY;
    float roundsValueY;
    float workValueY;
    float restValueY;
    float coolDownValueY;
    float titleCenterX;
    float titleTextY;
    float titleTextSize;
    float halfWidth;
    float footerY;
    float footerGap;
    float brandX;
    float brandY;
    float accentTextSize;
    float arrowWidth;
    float arrowHeight;
    float editLargeWidth;
    float editLargeHeight;
    float nameEditX;
    float nameEditY;
    float decArrowX;
    float incArrowX;
    float editIconX;
    float tabataRowY;
    float prepareRowY;
    float roundsRowY;
    float workRowY;
    float restRowY;
    float coolDownRowY;
    long setupSettingsPressTime;
    long settingsPressTime;
    long infoPressTime;
    long startEffectStart;
    long resetEffectStart;
    // Time of the last auto-repeat step of each button
    long stagePrevPressTime;
    long stageNextPressTime;
    long slotPrevPressTime;
    // Button state flags
    // Button press highlights and the times they were pressed
    boolean setupSettingsPressed;
    boolean settingsPressed;
    boolean infoPressed;
    boolean startEffectActive;
    boolean resetEffectActive;
    boolean stagePrevPressed;
    boolean stageNextPressed;
    boolean slotPrevPressed;
    boolean slotNextPressed;
    boolean tabataEditPressed;
    boolean nameEditPressed;
    boolean prepareDecPressed;
    boolean prepareIncPressed;
    boolean prepareEditPressed;
    boolean roundsDecPressed;
    boolean roundsIncPressed;
    boolean roundsEditPressed;
    boolean workDecPressed;
    boolean workIncPressed;
    boolean workEditPressed;
    boolean restDecPressed;
    boolean restIncPressed;
    boolean restEditPressed;
    boolean coolDownDecPressed;
    boolean coolDownIncPressed;
    boolean coolDownEditPressed;
    // Change flags set by the auto-repeat runnables
    boolean slotPrevHeld;
    boolean slotNextHeld;
    boolean prepareDecHeld;
    boolean prepareIncHeld;
    boolean roundsDecHeld;
    boolean roundsIncHeld;
    boolean workDecHeld;
    boolean workIncHeld;
    boolean restDecHeld;
    boolean restIncHeld;
    boolean coolDownDecHeld;
    boolean coolDownIncHeld;
    boolean stageNextHeld;
    boolean stagePrevHeld;
    long restIncPressTime;
    long restEditPressTime;
    long coolDownDecPressTime;
    long coolDownIncPressTime;
    long coolDownEditPressTime;
    long slotNextPressTime;
    long tabataEditPressTime;
    long nameEditPressTime;
    long prepareDecPressTime;
    long prepareIncPressTime;
    long prepareEditPressTime;
    long roundsDecPressTime;
    long roundsIncPressTime;
    long roundsEditPressTime;
    long workDecPressTime;
    long workIncPressTime;
    long workEditPressTime;
    long restDecPressTime;
    Paint disabledPaint;
    Paint alphaPaint;
    Paint brownFillPaint;
    Paint plumFillPaint;
    Paint maroonFillPaint;
    Paint greenFillPaint;
    Paint coolDownBarPaint;
    Paint darkFillPaint;
    Paint charcoalFillPaint;
    Paint activeValuePaint;
    Paint mutedTextPaint;
    Paint mutedSmallTextPaint;
    Paint magentaTextPaint;
    Paint grayTextPaint;
    Paint activeLabelPaint;
    Paint condensedMagentaTextPaint;
    Paint prepareArcDimPaint;
    Paint pulseArcPaint;
    Paint prepareArcPaint;
    Paint arcTickPaint;
    Paint workArcDimPaint;
    Paint workArcPaint;
    Paint restArcDimPaint;
    Paint restArcPaint;
    Paint coolDownArcDimPaint;
    Paint coolDownArcPaint;
    Paint dimFillPaint;
    Paint doneDotPaint;
    Paint khakiFillPaint;
    // paints for font
    Paint digitPaint0;
    Paint rustFillPaint;
    Paint digitPaint1;
    Paint bluePaint;
    Paint darkBluePaint;
    Paint preparePaint;
    Paint orangeTextPaint;
    Paint restPaint;
    Paint blueFillTextPaint;
    Paint completePaint;
    Paint nameCoverPaint;
    Paint rowBackgroundPaint;
    Paint graphiteFillPaint;
    Paint dimGrayFillPaint;
    Paint activeDotPaint;
    Paint silverTextPaint;
    Paint labelPaint;
    Paint magentaLabelPaint;
    Paint orangeLabelPaint;
    Paint blueLabelPaint;
    Paint silverLabelPaint;
    Paint valuePaint;
    Paint magentaSubLabelPaint;
    Paint orangeSubLabelPaint;
    Paint tealSubLabelPaint;
    Paint royalSubLabelPaint;
    Paint dimPaint;
    Paint brightPaint;
    Paint iconPaintDim;
    Paint iconPaintPressed2;
    Paint greenishPaint;
    Paint iconPaintPressed3;
    Paint iconPaintDim3;
    Paint cyanTintPaint;
    Paint greenTintPaint;
    Paint iconPaintPressed5;
    Paint iconPaintDim5;
    Paint deepRedPaint;
    Paint blackStrokePaint;
    Paint accentTextPaint;
    Paint labelPaint2;
    Paint pressPaint;
    Paint overlayPaint;
    Paint highlightPaint;
    TextToSpeech textToSpeech;
    Bitmap setupSettingsBitmap;
    Bitmap infoBitmap;
    Bitmap settingsBitmap;
    Bitmap nameEditIcon;
    Bitmap startBitmap;
    Bitmap resetIcon;
    Bitmap pauseBitmap;
    Bitmap backIcon;
    Bitmap skipBitmap;
    /**
     * Blank position when smallDigits is false.
     */
    Bitmap largeDigitBlank;
    /**
     * largeDigit0 to largeDigit9 are drawn when smallDigits is false. smallDigitBlank, just
     * below, is the blank position when smallDigits is true.
     */
    Bitmap largeDigit0;
    Bitmap largeDigit1;
    Bitmap largeDigit2;
    Bitmap largeDigit3;
    Bitmap largeDigit4;
    Bitmap largeDigit5;
    Bitmap largeDigit6;
    Bitmap largeDigit7;
    Bitmap largeDigit8;
    Bitmap largeDigit9;
    /** Smaller digit set. */
    Bitmap smallDigitBlank;
    /**
     * Drawn when smallDigits is true, each name ending in the digit it shows.
     */
    Bitmap smallDigit0;
    Bitmap smallDigit1;
    Bitmap smallDigit2;
    Bitmap smallDigit3;
    Bitmap smallDigit4;
    Bitmap smallDigit5;
    Bitmap smallDigit6;
    Bitmap smallDigit7;
    Bitmap smallDigit8;
    Bitmap smallDigit9;
    Bitmap leftArrowIcon;
    long elapsedMillis;
    long lastFrameTime;
    long frameTime;
    ColorMatrixColorFilter dimFilter;
    ColorMatrixColorFilter tintFilter;
    float adTop;
    float adHeight;
    float adWidth;
    float adBottomOffset;
    long lastTickMillis;
    long tickMillis;
    long now;
    /**
     * currentStage stays within 0..stageCount-1 through the stage steps; stageCount starts at 0, so
     * no stage can be chosen until it is set.
     */
    /**
     * currentStage is a zero-based index kept below stageCount by the forward button.
     */
    int stageCount;
    int currentStage;
    boolean atStageStart;
    int editMode;
    /**
     * Final with no initializer on the declaration, so it must be assigned exactly once during
     * construction. It can never be swapped for another Handler afterwards.
     */
    // Handler for the start check and the auto-repeat runnables
    final Handler repeatHandler;
    // Long-press auto-repeat runnables
    Runnable slotPrevRunnable;
    Runnable slotNextRunnable;
    Runnable prepareDecRunnable;
    Runnable prepareIncRunnable;
    Runnable roundsDecRunnable;
    Runnable roundsIncRunnable;
    Runnable workIncRunnable;
    Runnable workDecRunnable;
    Runnable restDecRunnable;
    Runnable restIncRunnable;
    Runnable coolDownDecRunnable;
    Runnable coolDownIncRunnable;
    Runnable stageNextRunnable;
    Runnable stagePrevRunnable;
    int lastRoundShown;
    /**
     * This is the positive button of the open settings dialog, or null before it is shown. The
     * sound listener keeps its click sound in step with the switch.
     */
    Button doneButton;
    private ConsentForm consentForm;
    Bitmap rightArrowIcon;
    Bitmap editIcon;
    Bitmap splashBitmap;
    RectF drawRect;
    SoundPool soundPool;
    RelativeLayout bannerLayout;
    float adWidth2;
    float adRightInset;
    float adLeftInset;
    float adTopInset;
    long introStartTime;
    /**
     * This is the Locale picked in the language dialog but not yet applied. It is set back to
     * locale each time that dialog opens.
     */
    Locale pickedLocale;
    // State flags
    // Store flags: which store the "more apps" link opens
    boolean googlePlayLink = true;
    boolean amazonLink = false;
    boolean adsEnabled = true;
    boolean proVersion = false;
    /**
     * This is the number of filled entries in locales and localeNames. The language dialog treats 0 or
     * less as having no languages.
     */
    int localeCount = 0;
    /**
     * Must stay declared above locales and localeNames. Field initializers run in declaration order,
     * and Java rejects a forward reference to it from those initializers. Changing capacity later
     * does not resize the arrays already built.
     */
    /**
     * The two arrays below are sized from this value when the activity object is built. Changing
     * capacity later does not resize them, and valid indexes stay 0 to 999.
     */
    int capacity = 1000;
    /**
     * Both arrays are created with the same capacity, so any index valid in one is valid in the
     * other. Every entry is null until filled.
     */
    // supported speech locales and their display names
    Locale[] locales = new Locale[capacity];
    /**
     * localeNames[i] is the display name of locales[i]. Only the first localeCount entries are read by
     * the language dialog.
     */
    String[] localeNames = new String[capacity];
    // Default
    Locale locale = Locale.US;
    String language = "English";
    /**
     * -1 means no row has been picked in the current language dialog. Otherwise it is an index
     * into both localeNames and locales.
     */
    int pendingLanguageIndex = -1;
    String localeTag = "";
    boolean inBackground = false;
    boolean workoutComplete = false;
    boolean showIntro = true;
    boolean showSplashNextTime = true;
    /**
     * Boxed Boolean rather than boolean; false is autoboxed here. Unboxing it in a condition
     * throws NullPointerException if it is ever set to null.
     */
    Boolean resumed = false;
    /**
     * These initial values are used only when the matching key is absent from the "prefs" file.
     */
    boolean buttonBeep = true;
    boolean buttonVibrate = false;
    boolean stayAwake = true;
    boolean defaultsChanged = false;
    String workSpeech = "Work";
    String restSpeech = "Rest";
    String prepareSpeech = "Prepare";
    String coolDownSpeech = "Cool Down";
    String completeSpeech = "Complete";
    boolean loadingDone = false;
    /**
     * Counts bitmaps created by loadBitmaps: one per image, so 35 after a full load from 0.
     */
    // Loading progress: steps done out of the total
    int loadedSteps = 0;
    int totalLoadSteps = 38;
    boolean running = false;
    /**
     * False when setLanguage reports missing data or an unsupported language for the current
     * locale.
     */
    boolean ttsReady = false;
    // Slots (every slot holds one value per countdown setting)
    /**
     * Slot whose names the dialog edits. It is read again when OK or reset is pressed.
     */
    // variables for timers/Tabatas
    /**
     * Index into roundCounts, so it must stay within 0..9.
     */
    int currentSlot = 0;
    /**
     * These per-slot arrays, tabataNames, startTimes and endTimes are all created with length 10.
     * An index in 0..9 is valid for every one of them, and 10 or more throws
     * ArrayIndexOutOfBoundsException. The int arrays start as zeros and tabataNames as nulls.
     */
    /**
     * One entry per slot. currentSlot, kept within 0..9 by the slot steps, indexes all five
     * arrays, so their lengths must stay equal.
     */
    /**
     * Each setting is kept per slot in a ten-element array indexed by currentSlot. The wrap-around
     * in the slot buttons keeps that index within 0..9.
     */
    /**
     * One entry per Tabata slot, index 0 to 9. The index is the same number that ends the per-slot
     * preference keys, e.g. "TabataWorkTime4".
     */
    int[] prepareTimes = new int[maxTabata];
    /**
     * One entry per slot, indexed by currentSlot, so currentSlot must stay in 0..9.
     */
    int[] roundCounts = new int[maxTabata];
    int[] workTimes = new int[maxTabata];
    int[] restTimes = new int[maxTabata];
    int[] coolDownTimes = new int[maxTabata];
    String[] tabataNames = new String[maxTabata];
    /**
     * These are wall-clock milliseconds from System.currentTimeMillis. startTimes marks the start
     * of the current running stretch, and endTimes holds the total from earlier stretches.
     */
    long[] startTimes = new long[maxTabata];
    long[] endTimes = new long[maxTabata];
    /**
     * No initializer, so this stays null until assigned. Both dimensions are fixed at that point.
     */
    // Name labels
    /**
     * Indexed as [slot][round], with rounds 0-based. The reset writes indices 0..29, so each row
     * needs at least 30 entries.
     */
    /**
     * Must be allocated as at least [10][30] before loadSettings or saveSettings runs. Both index
     * roundNames[a][b] for a below 10 and b below 30; the constructor creates it as [10][30].
     */
    String[][] roundNames;
    // Options & choice values
    /**
     * Only 0 (setup) and 1 (running) are assigned in this handler. Every test here compares
     * against 0.
     */
    int phase;
    // Globals
    boolean timerPaused;
    // alert settings per stage
    int workPreBeeps;
    int restPreBeeps;
    int coolDownPreBeeps;
    int completePreBeeps;
    /**
     * The dialog writes these ranges: the sound choices 0 to 5 (coolDownSound and completeSound
     * 1 to 5), workVibrateMode and the other vibrate modes 0 to 3, and the pre-beeps and
     * pre-vibrations 0, 2, 3, 5 or 10.
     */
    int workSound;
    int restSound;
    int coolDownSound;
    int completeSound;
    int prepareSound;
    int workVibrateMode;
    int restVibrateMode;
    int coolDownVibrateMode;
    int completeVibrateMode;
    int workPreVibrations;
    int restPreVibrations;
    int coolDownPreVibrations;
    int completePreVibrations;
    /**
     * Forced false whenever vibrateAvailable is false, both when the settings dialog opens and on
     * reset.
     */
    boolean vibrateOn;
    boolean vibrateAvailable;
    int buttonVibrateMillis;
    int preVibrateMillis;
    boolean secondPulsePending;
    boolean thirdPulsePending;
    long pulseIntervalMillis;
    // Sound resources
    int clickSoundId;
    int errorSoundId;
    int beepSoundId;
    /**
     * 0 means no sample is available, and the sample listeners then skip playback.
     */
    int abcSoundId;
    int bellSoundId;
    int duhSoundId;
    float clickVolume;
    float errorVolume;
    float beepVolume;
    float abcVolume;
    float bellVolume;
    float duhVolume;
    /**
     * Applied to the buttons of the dialogs built here.
     */
    boolean soundOn;
    /** Set once the splash image has been loaded. */
    boolean splashLoaded;
    int introMillis;
    boolean introVisible;
    /**
     * Final like repeatHandler, so it is assigned once during construction and cannot be replaced
     * later.
     */
    final Handler consentHandler;
    // Waits for the consent check before starting
    Runnable consentWaitRunnable;
    // Adds the ad banner, then attaches the layout once the ad is shown
    Runnable bannerRunnable;
    final static int maxRound = 30;
    float startButtonY;
    float labelGap;
    float activeRowTop;

    // =================== SPLASH SCREEN LAYOUT ===================
    float splashX, splashY, splashW, splashH;
    final static int maxTabata = 10;
    static boolean tooSmall;
    int selection = 0;
    Runnable task;
    /**
     * Static, so it outlives a recreated activity within the same process.
     */
    static boolean mbrInitApp;
    int _xDelta = 0;
    int _yDelta = 0;
    int roundIndex = 0;
    boolean firstRun = true;
    boolean eventProgrammatic = false;
    boolean eventHandled = false;
    Runnable runnable;
    static boolean backPressed;

    /**
     * Sets defaults and builds the repeat runnables. Sound ids start at 0 and vibrateAvailable
     * starts false, so the runnables do not touch soundPool or vibrator until those are set up and
     * marked ready.
     */
    public MainActivity() {
        // The first index is the slot, matching the ten entries of the per-slot arrays.
        roundNames = new String[maxTabata][maxRound];
        phase = 0;
        timerPaused = false;
        workPreBeeps = 1;
        restPreBeeps = 2;
        coolDownPreBeeps = 3;
        completePreBeeps = 4;
        workSound = 0;
        restSound = 0;
        coolDownSound = 0;
        completeSound = 0;
        prepareSound = 0;
        workVibrateMode = 0;
        restVibrateMode = 0;
        coolDownVibrateMode = 0;
        completeVibrateMode = 0;
        workPreVibrations = 1;
        restPreVibrations = 2;
        coolDownPreVibrations = 3;
        completePreVibrations = 4;
        vibrateOn = true;
        vibrateAvailable = false;
        // 50 ms per buzz, half of each 100 ms repeat step.
        buttonVibrateMillis = 50;
        preVibrateMillis = 50;
        secondPulsePending = false;
        thirdPulsePending = false;
        pulseIntervalMillis = 280L;
        setupSettingsPressed = false;
        settingsPressed = false;
        infoPressed = false;
        startEffectActive = false;
        resetEffectActive = false;
        stagePrevPressed = false;
        stageNextPressed = false;
        slotPrevPressed = false;
        slotNextPressed = false;
        tabataEditPressed = false;
        nameEditPressed = false;
        prepareDecPressed = false;
        prepareIncPressed = false;
        prepareEditPressed = false;
        roundsDecPressed = false;
        roundsIncPressed = false;
        roundsEditPressed = false;
        workDecPressed = false;
        workIncPressed = false;
        workEditPressed = false;
        restDecPressed = false;
        restIncPressed = false;
        restEditPressed = false;
        coolDownDecPressed = false;
        coolDownIncPressed = false;
        coolDownEditPressed = false;
        slotPrevHeld = false;
        slotNextHeld = false;
        prepareDecHeld = false;
        prepareIncHeld = false;
        roundsDecHeld = false;
        roundsIncHeld = false;
        workDecHeld = false;
        workIncHeld = false;
        restDecHeld = false;
        restIncHeld = false;
        coolDownDecHeld = false;
        coolDownIncHeld = false;
        stageNextHeld = false;
        stagePrevHeld = false;
        clickSoundId = 0;
        errorSoundId = 0;
        beepSoundId = 0;
        abcSoundId = 0;
        bellSoundId = 0;
        duhSoundId = 0;
        // Volumes use SoundPool's range of 0.0 to 1.0.
        clickVolume = 0.5F;
        errorVolume = 0.05F;
        beepVolume = 1.0F;
        abcVolume = 1.0F;
        bellVolume = 1.0F;
        duhVolume = 1.0F;
        soundOn = true;
        splashLoaded = false;
        introMillis = 1000;
        introVisible = true;
        consentHandler = new Handler();
        consentWaitRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.consentChecked) {
                    MainActivity.this.checkConsentStatus();
                } else {
                    // Polls every 250 ms until the static consentChecked flag is true, then calls
                    // checkConsentStatus once and stops re-posting. The poll ends only when the
                    // flag turns true or the callback is removed from repeatHandler.
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.consentWaitRunnable, 250L);
                }
            }
        };
        bannerRunnable = new Runnable() {
            @Override
            public void run() {
                // addAdBanner runs first and bannerBuilt is read again afterwards, so a banner that is
                // shown during the call gets the layout attached in the same run. This runnable
                // never re-posts itself; while bannerBuilt stays false, the layout stays detached
                // until it is run again.
                if (!MainActivity.bannerBuilt) {
                    MainActivity.this.addAdBanner();
                }
                if (MainActivity.bannerBuilt && !MainActivity.bannerAttached) {
                    // The bannerAttached guard keeps bannerLayout from being added to adContainer twice;
                    // adding a view that already has a parent throws IllegalStateException. Both
                    // flags are static, so they also hold for a new instance of the activity in
                    // the same process.
                    MainActivity.adContainer.addView(MainActivity.this.bannerLayout);
                    MainActivity.bannerAttached = true;
                }
            }
        };
        stageCount = 0;
        currentStage = 0;
        atStageStart = false;
        // repeatHandler is assigned after consentWaitRunnable is built, which works because consentWaitRunnable
        // reads it only when it runs. The no-argument Handler binds to the looper of the thread
        // that builds the activity, so every repeat step runs on that thread, one at a time.
        repeatHandler = new Handler();
        // Each repeat step plays the click sound and vibrates; at a limit it plays the error sound
        slotPrevRunnable = new Runnable() {
            @Override
            public void run() {
                int previous = MainActivity.this.currentSlot - 1;
                // Wraps below slot 0 to the last slot, since currentSlot indexes every per-slot
                // array and each of them is maxTabata long.
                int slot = previous < 0 ? maxTabata - 1 : previous;
                MainActivity.this.currentSlot = slot;
                MainActivity.this.slotPrevHeld = true;
                // Slot steps always re-post, since wrapping gives them no limit; the repeat runs
                // every 100 ms until the callback is removed from repeatHandler.
                MainActivity.this.repeatHandler.postDelayed(MainActivity.this.slotPrevRunnable, 100L);
                // Stored after posting, so it records when this step ran.
                MainActivity.this.slotPrevPressTime = System.currentTimeMillis();
                MainActivity.this.slotPrevPressed = true;
                // A sound id of 0 is treated as not loaded and skips playback; sound effects and
                // sound must also both be enabled.
                if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                    // Same volume for left and right, priority 0, no loop, and playback rate 1.5,
                    // so clicks play higher than the error sound, which uses rate 1.0.
                    MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0, 0,
                            1.5F);
                }
                // Vibrates only when a vibrator is available, vibration is on and button vibration
                // is on. buttonVibrate starts false, so by default steps do not vibrate.
                if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                    MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                }
            }
        };
        slotNextRunnable = new Runnable() {
            @Override
            public void run() {
                int next = MainActivity.this.currentSlot + 1;
                // Wraps past the last slot: from slot 9, next is 10, which becomes 0.
                int slot = next >= maxTabata ? 0 : next;
                MainActivity.this.currentSlot = slot;
                MainActivity.this.slotNextHeld = true;
                MainActivity.this.repeatHandler.postDelayed(MainActivity.this.slotNextRunnable, 100L);
                MainActivity.this.slotNextPressTime = System.currentTimeMillis();
                MainActivity.this.slotNextPressed = true;
                if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                    MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0, 0,
                            1.5F);
                }
                if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                    MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                }
            }
        };
        prepareDecRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.prepareTimes[MainActivity.this.currentSlot] > 0) {
                    MainActivity.this.prepareTimes[MainActivity.this.currentSlot]--;
                    MainActivity.this.prepareDecHeld = true;
                    // Bounded steps re-post only while the value is inside its range. At the limit
                    // they play the error sound once and the repeat stops by itself; for example,
                    // holding at 1 goes 1 to 0, then one error beep.
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.prepareDecRunnable, 100L);
                    MainActivity.this.prepareDecPressTime = System.currentTimeMillis();
                    MainActivity.this.prepareDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.prepareIncHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.prepareIncRunnable, 100L);
                    MainActivity.this.prepareIncPressTime = System.currentTimeMillis();
                    MainActivity.this.prepareIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.roundsDecHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.roundsDecRunnable, 100L);
                    MainActivity.this.roundsDecPressTime = System.currentTimeMillis();
                    MainActivity.this.roundsDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.roundsIncHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.roundsIncRunnable, 100L);
                    MainActivity.this.roundsIncPressTime = System.currentTimeMillis();
                    MainActivity.this.roundsIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.workDecHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.workDecRunnable, 100L);
                    MainActivity.this.workDecPressTime = System.currentTimeMillis();
                    MainActivity.this.workDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.workIncHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.workIncRunnable, 100L);
                    MainActivity.this.workIncPressTime = System.currentTimeMillis();
                    MainActivity.this.workIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.restDecHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.restDecRunnable, 100L);
                    MainActivity.this.restDecPressTime = System.currentTimeMillis();
                    MainActivity.this.restDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.restIncHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.restIncRunnable, 100L);
                    MainActivity.this.restIncPressTime = System.currentTimeMillis();
                    MainActivity.this.restIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.coolDownDecHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.coolDownDecRunnable, 100L);
                    MainActivity.this.coolDownDecPressTime = System.currentTimeMillis();
                    MainActivity.this.coolDownDecPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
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
                    MainActivity.this.coolDownIncHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.coolDownIncRunnable, 100L);
                    MainActivity.this.coolDownIncPressTime = System.currentTimeMillis();
                    MainActivity.this.coolDownIncPressed = true;
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        stageNextRunnable = new Runnable() {
            @Override
            public void run() {
                // Keeps currentStage within 0..stageCount-1. With stageCount 0 the bound is -1, so
                // a press only plays the error sound. Stage steps repeat every 150 ms, slower than
                // the 100 ms slot and value steps.
                if (MainActivity.this.currentStage < MainActivity.this.stageCount - 1) {
                    MainActivity.this.currentStage++;
                    // seekToStage runs on every repeat step, so holding the button for 600 ms loads
                    // about four stages in turn.
                    MainActivity.this.seekToStage(MainActivity.this.currentStage);
                    MainActivity.this.stageNextHeld = true;
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.stageNextRunnable, 150L);
                    MainActivity.this.stageNextPressed = true;
                    MainActivity.this.stageNextPressTime = System.currentTimeMillis();
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
        stagePrevRunnable = new Runnable() {
            @Override
            public void run() {
                if (MainActivity.this.currentStage > 0) {
                    MainActivity.this.currentStage--;
                    MainActivity.this.stagePrevHeld = true;
                    // This step re-posts before calling seekToStage, while the next-stage step loads
                    // first. The order has no effect, because the re-posted step cannot start on
                    // the same looper until this one returns.
                    MainActivity.this.repeatHandler.postDelayed(MainActivity.this.stagePrevRunnable, 150L);
                    MainActivity.this.seekToStage(MainActivity.this.currentStage);
                    MainActivity.this.stagePrevPressed = true;
                    MainActivity.this.stagePrevPressTime = System.currentTimeMillis();
                    if (MainActivity.this.clickSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                        MainActivity.this.soundPool.play(MainActivity.this.clickSoundId, MainActivity.this.clickVolume, MainActivity.this.clickVolume, 0,
                                0, 1.5F);
                    }
                    if (MainActivity.this.vibrateAvailable && MainActivity.this.vibrateOn && MainActivity.this.buttonVibrate) {
                        MainActivity.this.vibrator.vibrate(MainActivity.this.buttonVibrateMillis);
                    }
                } else if (MainActivity.this.errorSoundId != 0 && MainActivity.this.soundOn && MainActivity.this.buttonBeep) {
                    MainActivity.this.soundPool.play(MainActivity.this.errorSoundId, MainActivity.this.errorVolume, MainActivity.this.errorVolume, 0, 0,
                            1.0F);
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // When launched again from the launcher while the app already has a task, finish so that
        // the existing instance is shown rather than a second copy.
        if (!isTaskRoot())
        {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN))
            {
                finish();
                return;
            }
        }

        bannerBuilt = false;
        bannerAttached = false;

        // These statics outlive the activity instance, so they are reset on every create.
        // consentStatus is -1 until the update arrives, then 0 for unknown, 1 for personalized and
        // 2 for non-personalized.
        if (adsEnabled)
        {
            adsPersonalized = false;
            adsNonPersonalized = false;
            consentStatus = -1;
            inEeaOrUnknown = true;
            consentChecked = false;

            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] publisherIds = {"pub-0000000000000000"};
            consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener()
            {
                @Override
                public void onConsentInfoUpdated(ConsentStatus status)
                {
                    // On failure consentStatus stays -1, and with inEeaOrUnknown still true chooseAdMode
                    // then loads nothing.
                    consentChecked = true;
                    ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
                    if (consentInformation.isRequestLocationInEeaOrUnknown())
                    {
                        inEeaOrUnknown = true;
                        switch (status)
                        {
                            case PERSONALIZED:	MainActivity.consentStatus = 1; break;
                            case NON_PERSONALIZED:	MainActivity.consentStatus = 2; break;
                            case UNKNOWN:	MainActivity.consentStatus = 0; break;
                        }
                    }
                    else
                    {
                        // Outside the consent region an unknown status is treated as personalized
                        inEeaOrUnknown = false;
                        switch (status)
                        {
                            case PERSONALIZED:	MainActivity.consentStatus = 1; break;
                            case NON_PERSONALIZED:	MainActivity.consentStatus = 2; break;
                            case UNKNOWN:	MainActivity.consentStatus = 1; break;
                        }
                    }

                }

                @Override
                public void onFailedToUpdateConsentInfo(String errorDescription)
                {

                }
            });

        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        frameTime = introStartTime = System.currentTimeMillis();
        localeCount = 0;
        pendingLanguageIndex = -1;

        screenDensity = this.getResources().getDisplayMetrics().densityDpi;
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        screenHeight = this.getResources().getDisplayMetrics().heightPixels;
        fullHeight = screenHeight;

        // Reserve a banner strip at the bottom of the screen
        float bannerWidth = (screenWidth / 320.0f) * 50.0f;
        adBottomOffset = 0.0f;
        adTop = 0.0f;
        adWidth = screenWidth;
        adHeight = (float)Math.ceil(bannerWidth) + 2.0f;
        adTop = screenHeight - adHeight;
        screenHeight = screenHeight - bannerWidth - 4.0f - screenWidth * 0.01f;
        int statusBarHeightResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeightOffset = 0;
        if (statusBarHeightResId > 0)
            statusBarHeightOffset = getResources().getDimensionPixelSize(statusBarHeightResId);
        screenHeight -= (int)(statusBarHeightOffset * 0.65f);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        vibrateAvailable = vibrator.hasVibrator();
        // Vibration defaults to on only when the device has a vibrator.
        if (vibrateAvailable)
            vibrateOn = true;
        else
            vibrateOn = false;

        soundOn = true;

        initTabatas();
        resetSettings();
        loadSettings();
        showIntro = showSplashNextTime;

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        handler = new Handler();

        loadingDone = false;
        loadedSteps = 0;

        startWorkerThread();

        timerView = new TimerView(this);
        timerView.setOnTouchListener(this);
        adContainer = new FrameLayout(this);
        adContainer.addView(timerView);
        setContentView(adContainer);

        if (adsEnabled)
            consentHandler.post(consentWaitRunnable);
    }

    private void showConsentForm()
    {
        URL privacyUrl = null;
        try
        {
            privacyUrl = new URL("http://www.timerapps.example/privacy_policy/pp32.html");
        }
        catch (MalformedURLException e)
        {
        }

        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener()
                {
                    @Override
                    public void onConsentFormLoaded()
                    {
                        if (!isFinishing())
                        {
                            try
                            {
                                consentForm.show();
                            }
                            catch (WindowManager.BadTokenException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree)
                    {
                        // Any status other than PERSONALIZED, including UNKNOWN, leads to
                        // non-personalized ads.
                        if (status.equals(ConsentStatus.PERSONALIZED))
                        {
                            MainActivity.consentStatus = 1;
                            chooseAdMode();
                        }
                        else
                        {
                            MainActivity.consentStatus = 2;
                            chooseAdMode();
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription)
                    {
                        // chooseAdMode is not called here, so after a form error no ad is loaded.
                        consentStatus = MainActivity.consentStatus = 0;
                    }

                    @Override
                    public void onConsentFormOpened()
                    {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
        try
        {
            Thread.sleep(10);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }

    private void checkConsentStatus()
    {

        boolean isOnConsentForm = false;
        // For status 0 the form decides the mode, and chooseAdMode runs from its close callback
        // instead of here.
        if (consentStatus == 0)
        {
            isOnConsentForm = true;
            showConsentForm();
        }
        if (!isOnConsentForm)
            chooseAdMode();
    }

    private void chooseAdMode()
    {

        // Inside the consent region an ad is loaded only for status 1 or 2; status -1 or 0 leaves
        // the screen without an ad.
        if (inEeaOrUnknown)
        {
            if (consentStatus == 1)
            {
                adsPersonalized = true;
                loadAd();
            }
            else if (consentStatus == 2)
            {
                adsNonPersonalized = true;
                loadAd();
            }
        }
        else
        {
            adsPersonalized = true;
            loadAd();
        }
    }
    private void loadAd()
    {
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder().setMaxAdContentRating("G").build());
        if (adsInitialized)
            repeatHandler.postDelayed(bannerRunnable, 250L);
        MobileAds.initialize(this, new OnInitializationCompleteListener()
        {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus)
            {
                // addAdBanner builds nothing until adsInitialized is true, and this callback is what sets
                // it. Calls from onResume that come before initialization completes therefore do
                // nothing.
                adsInitialized = true;
                if (!bannerBuilt)
                {
                    addAdBanner();
                }
                // A view can have only one parent, so the banner is added only while it is
                // detached. onPause removes it again.
                if (bannerBuilt && !bannerAttached)
                {
                    adContainer.addView(bannerLayout);
                    bannerAttached = true;
                }
            }
        });
    }

    private void addAdBanner()
    {
        if (adsInitialized && (adsPersonalized || adsNonPersonalized))
        {
            if (adsEnabled)
            {
                bannerLayout = new RelativeLayout(this);
                int adTopValue = (int)adTop;
                int adHeightValue = (int)adHeight;
                int adWidthValue = (int)screenWidth;
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(adWidthValue, adHeightValue);
                containerParams.leftMargin = 0;
                // The container fills the strip reserved in onCreate: full width, adHeight tall,
                // starting at adTop.
                containerParams.topMargin = adTopValue;
                LinearLayout containerLayout = new LinearLayout(this);
                containerLayout.setOrientation(LinearLayout.VERTICAL);

                if (adsEnabled)
                {
                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.BANNER);
                    String adUnitId;

                    if (proVersion)
                    {
                        adUnitId = "ca-app-pub-3940256099942544/6300978111";
                        adView.setAdUnitId(adUnitId);
                        Bundle extras = new Bundle();
                        // "npa" set to "1" asks AdMob for non-personalized ads.
                        extras.putString("npa", "1");
                        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                        adView.loadAd(adRequest);
                        containerLayout.addView(adView);
                    }
                    else
                    {
                        if (adsNonPersonalized)
                        {
                            Bundle extras = new Bundle();
                            extras.putString("npa", "1");
                            AdRequest adRequest = new AdRequest.Builder()
                                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                                    .build();
                            adUnitId = "ca-app-pub-0000000000000000/0000000000";
                            adView.setAdUnitId(adUnitId);
                            adView.loadAd(adRequest);
                            containerLayout.addView(adView);
                        }
                        else if (adsPersonalized)
                        {
                            adUnitId = "ca-app-pub-0000000000000000/0000000000";
                            adView.setAdUnitId(adUnitId);
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adView.loadAd(adRequest);
                            containerLayout.addView(adView);
                        }
                    }

                }
                bannerLayout.addView(containerLayout, containerParams);
                // Built only once an ad mode is chosen, so a later launch in the same process, with
                // the SDK already initialised, still gets its banner from bannerRunnable.
                bannerBuilt = true;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Store the newest intent so that later getIntent calls see it rather than the launch
        // intent.
        setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing running lets the timer thread leave its loop, and join waits for it to finish
        // before teardown continues.
        if (running)
        {
            running = false;
            if (timerThread.isAlive())
                try
                {
                    timerThread.join();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
        }
    }

    private void initTabatas()
    {
        currentSlot = 0;
        // Every one of the 10 slots starts as eight rounds of 20 work and 10 rest, with 10 prepare
        // and 5 cool down, and each slot gets 30 round names.
        for (int index = 0; index < maxTabata; index++)
        {
            tabataNames[index] = "Tabata " + String.valueOf(index + 1);
            for (int round = 0; round < maxRound; round++)
                roundNames[index][round] = "Round " + String.valueOf(round + 1);
            prepareTimes[index] = 10;
            roundCounts[index] = 8;
            workTimes[index] = 20;
            restTimes[index] = 10;
            coolDownTimes[index] = 5;
            startTimes[index] = 0L;
            endTimes[index] = 0L;
        }
    }

    private void resetSettings()
    {
        buttonBeep = true;
        buttonVibrate = false;
        workSpeech = "Work";
        restSpeech = "Rest";
        prepareSpeech = "Prepare";
        coolDownSpeech = "Cool Down";
        completeSpeech = "Complete";
        workPreBeeps = 5;
        restPreBeeps = 5;
        coolDownPreBeeps = 5;
        completePreBeeps = 5;
        workSound = 0;
        restSound = 0;
        coolDownSound = 1;
        completeSound = 1;
        prepareSound = 1;
        workVibrateMode = 1;
        restVibrateMode = 2;
        coolDownVibrateMode = 1;
        completeVibrateMode = 3;
        workPreVibrations = 0;
        restPreVibrations = 0;
        coolDownPreVibrations = 0;
        completePreVibrations = 0;
        lastTickMillis = -1000L;
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        timerView.stopThread();
        resumed = false;

        if (consentHandler != null)
            consentHandler.removeCallbacks(consentWaitRunnable);
        if (handler != null)
        {
            repeatHandler.removeCallbacks(slotPrevRunnable);
            repeatHandler.removeCallbacks(slotNextRunnable);
            repeatHandler.removeCallbacks(prepareDecRunnable);
            repeatHandler.removeCallbacks(prepareIncRunnable);
            repeatHandler.removeCallbacks(roundsDecRunnable);
            repeatHandler.removeCallbacks(roundsIncRunnable);
            repeatHandler.removeCallbacks(workIncRunnable);
            repeatHandler.removeCallbacks(workDecRunnable);
            repeatHandler.removeCallbacks(restDecRunnable);
            repeatHandler.removeCallbacks(restIncRunnable);
            repeatHandler.removeCallbacks(coolDownDecRunnable);
            repeatHandler.removeCallbacks(coolDownIncRunnable);
            repeatHandler.removeCallbacks(stageNextRunnable);
            repeatHandler.removeCallbacks(stagePrevRunnable);
        }

        // Settings are saved before the sound pool is released. The sound IDs are zeroed so that
        // play calls guarded by a nonzero ID, such as in onBackPressed, skip playback until
        // onResume reloads the sounds.
        saveSettings();
        soundPool.release();
        errorSoundId = 0;
        clickSoundId = 0;

        if (bannerBuilt && bannerAttached)
        {
            adContainer.removeView(bannerLayout);
            bannerAttached = false;
        }

        duhSoundId = 0;
        bellSoundId = 0;
        abcSoundId = 0;
        beepSoundId = 0;

        if (workerThread.isAlive())
            try
            {
                workerThread.join();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }

        // The timer thread is stopped only in phase 0 or while timerPaused. Otherwise running stays
        // true, and onResume does not start a second thread.
        if (phase == 0 || timerPaused)
        {
            running = false;
            if (timerThread.isAlive())
                try
                {
                    timerThread.join();
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
        }

        inBackground = true;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        inBackground = false;

        if (adsEnabled)
        {
            if (!bannerBuilt)
            {
                addAdBanner();
            }
            if (bannerBuilt && !bannerAttached)
            {
                adContainer.addView(bannerLayout);
                bannerAttached = true;
            }
        }

        resetFlags();
        // Only start a timer thread if none survived onPause.
        if (!running)
        {
            running = true;
            startTimerThread();
        }

        timerView.startThread();

        // A new pool is needed on every resume because onPause releases the old one.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        clickSoundId = soundPool.load(this, R.raw.clcik, 1);
        errorSoundId = soundPool.load(this, R.raw.smash2, 1);
        beepSoundId = soundPool.load(this, R.raw.wood2, 1);
        abcSoundId = soundPool.load(this, R.raw.abc, 1);
        bellSoundId = soundPool.load(this, R.raw.bell, 1);
        duhSoundId = soundPool.load(this, R.raw.duh, 1);

        lastFrameTime = System.currentTimeMillis();
        frameTime = lastFrameTime;

        setupSettingsPressed = false;
        infoPressed = false;
        settingsPressed = false;
        stagePrevPressed = false;
        stageNextPressed = false;
        startEffectActive = false;
        resetEffectActive = false;

        resumed = true;
    }

    private void resetFlags()
    {
        slotPrevPressed = false;
        slotNextPressed = false;
        tabataEditPressed = false;
        nameEditPressed = false;
        prepareDecPressed = false;
        prepareIncPressed = false;
        prepareEditPressed = false;
        roundsDecPressed = false;
        roundsIncPressed = false;
        roundsEditPressed = false;
        workDecPressed = false;
        workIncPressed = false;
        workEditPressed = false;
        restDecPressed = false;
        restIncPressed = false;
        restEditPressed = false;
        coolDownDecPressed = false;
        coolDownIncPressed = false;
        coolDownEditPressed = false;
    }

    @Override
    public void onBackPressed()
    {
        // In phase 1, Back returns to phase 0 with a click and an optional vibration instead of
        // closing the activity.
        if (phase == 1)
        {
            phase = 0;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            workoutComplete = false;
            resetFlags();
            if (clickSoundId != 0 && soundOn && buttonBeep)
                soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5F);
            if (vibrateAvailable && vibrateOn && buttonVibrate)
                vibrator.vibrate(buttonVibrateMillis);

        } else
        {
            finish();
        }
    }

    private void startTimerThread() {
        // Each run builds a fresh speech engine on the timer thread. Until onInit reports success,
        // ttsReady stays false and every spoken cue falls back to a sound effect or stays silent.
        timerThread = new Thread(new Runnable() {
            public void run() {

                ttsReady = false;
                textToSpeech = new TextToSpeech(MainActivity.this, new TextToSpeech.OnInitListener() {
                            @Override
                            public void onInit(int status) {
                                if (status == TextToSpeech.SUCCESS) {
                                    // Here localeCount is the count of entries stored in
                                    // locales and localeNames, so it restarts at zero on every init.
                                    localeCount = 0;
                                    Locale[] locList = Locale.getAvailableLocales();
                                    for (Locale loc : locList) {
                                        // If checking one locale throws, only that locale is
                                        // skipped and the scan goes on.
                                        try {
                                            final int res = textToSpeech.isLanguageAvailable(loc);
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
                                                if (localeCount < capacity) {
                                                    String ctry = loc.getCountry();
                                                    // Only locales without a country part and with a
                                                    // non-empty display name are kept.
                                                    if ((ctry == null) || (ctry.length() <= 0)) {
                                                        String s = loc.getDisplayName();
                                                        if ((s != null) && (s.length() > 0)) {
                                                            locales[localeCount] = loc;
                                                            localeNames[localeCount] = s;
                                                            localeCount++;
                                                        }
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                    // ttsReady becomes true only when the selected locale can
                                    // actually be spoken.
                                    int result = textToSpeech.setLanguage(locale);
                                    if ((result == TextToSpeech.LANG_MISSING_DATA) || (result == TextToSpeech.LANG_NOT_SUPPORTED)) {
                                        ttsReady = false;
                                    } else {
                                        ttsReady = true;
                                    }
                                }
                            }
                        }
                );
                long sequenceMillis = 0;
                long overtimeMillis;
                int prepareTime = 0;
                int workTime = 0;
                int restTime = 0;
                int cooldownTime = 0;
                int rounds = 0;
                long elapsedSeconds;
                int seconds;
                int secondsRemain;
                int currentRoundIndex;

                while (running) {
                    now = System.currentTimeMillis();
                    // These add extra 100 ms pulses after a cue pulse. With pulseIntervalMillis 300,
                    // the second pulse comes once more than 300 ms have passed and the third once
                    // more than 600 ms have passed.
                    if (secondPulsePending) {
                        if ((now - lastVibrateTime) > pulseIntervalMillis) {
                            vibrator.vibrate(100);
                            secondPulsePending = false;
                        }
                    }
                    if (thirdPulsePending) {
                        if ((now - lastVibrateTime) > (pulseIntervalMillis + pulseIntervalMillis)) {
                            vibrator.vibrate(100);
                            thirdPulsePending = false;
                        }
                    }
                    // Phase and slot are read once per pass, so a change from another thread
                    // cannot mix two slots within one pass.
                    int currentPhase = phase;
                    int currentTabataSlot = currentSlot;
                    if ((currentPhase == 1) && !timerPaused) {
                        if (timerPaused) {
                            elapsedMillis = endTimes[currentTabataSlot];
                        } else {
                            elapsedMillis = endTimes[currentTabataSlot] + (frameTime - startTimes[currentTabataSlot]);
                        }

                        // This is the carried-over time in endTimes plus the time since
                        // startTimes, measured at now rather than at frameTime.
                        tickMillis = endTimes[currentTabataSlot] + (now - startTimes[currentTabataSlot]);
                        // Truncates to whole seconds, e.g. 12345 ms gives 12000 and then 12.
                        elapsedSeconds = tickMillis - (tickMillis % 1000);
                        elapsedSeconds = elapsedSeconds / 1000;
                        // act only once per whole second
                        if (elapsedSeconds != (lastTickMillis - (lastTickMillis % 1000)) / 1000) {
                            seconds = (int) elapsedSeconds;
                            prepareTime = prepareTimes[currentTabataSlot];
                            rounds = roundCounts[currentTabataSlot];
                            workTime = workTimes[currentTabataSlot];
                            restTime = restTimes[currentTabataSlot];
                            cooldownTime = coolDownTimes[currentTabataSlot];
                            long roundTime = workTime + restTime;
                            // Example: prepare 10, rounds 8, work 20, rest 10, cool down 60 gives
                            // roundTime 30 and sequenceTime 10 + 60 + 240 = 310 s.
                            long sequenceTime = prepareTime + cooldownTime + (rounds * roundTime);

                            // lastTickMillis only advances inside this branch, so once the sequence
                            // is over no more cues fire.
                            if (seconds <= sequenceTime) {
                                // cool down or complete?
                                long exactRoundsTime = sequenceTime - cooldownTime;
                                if (seconds >= exactRoundsTime) {
                                    // The complete cue fires exactly once, at the final second.
                                    if ((seconds == sequenceTime)) {
                                        workoutComplete = true;
                                        if (soundOn) {
                                            // Sound codes: 1 speaks the label (or plays the
                                            // complete sound while speech is unavailable), 2 plays
                                            // the warning sound, 3 plays the rest sound, 4 plays
                                            // the complete sound; any other value is silent.
                                            if (completeSound == 1) {
                                                if (ttsReady) {
                                                    textToSpeech.speak(completeSpeech, TextToSpeech.QUEUE_ADD, null);
                                                } else {
                                                    if (duhSoundId != 0) {
                                                        soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
                                                    }
                                                }
                                            } else {
                                                if (completeSound == 2) {
                                                    if (abcSoundId != 0) {
                                                        soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                    }
                                                } else {
                                                    if (completeSound == 3) {
                                                        if (bellSoundId != 0) {
                                                            soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                        }
                                                    } else {
                                                        if (completeSound == 4) {
                                                            if (duhSoundId != 0) {
                                                                soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        if (vibrateAvailable) {
                                            if (vibrateOn) {
                                                // Haptic level 1 gives one pulse now, 2 adds a pulse
                                                // after pulseIntervalMillis, and 3 adds one more after
                                                // twice that.
                                                if (completeVibrateMode > 0) {
                                                    vibrator.vibrate(100);
                                                    lastVibrateTime = now;
                                                    if (completeVibrateMode >= 2) {
                                                        secondPulsePending = true;
                                                    }
                                                    if (completeVibrateMode >= 3) {
                                                        thirdPulsePending = true;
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
                                                if (soundOn) {
                                                    if (coolDownSound == 1) {
                                                        if (ttsReady) {
                                                            textToSpeech.speak(coolDownSpeech, TextToSpeech.QUEUE_ADD, null);
                                                        } else {
                                                            if (duhSoundId != 0) {
                                                                soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
                                                            }
                                                        }
                                                    } else {
                                                        if (coolDownSound == 2) {
                                                            if (abcSoundId != 0) {
                                                                soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                            }
                                                        } else {
                                                            if (coolDownSound == 3) {
                                                                if (bellSoundId != 0) {
                                                                    soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                }
                                                            } else {
                                                                if (coolDownSound == 4) {
                                                                    if (duhSoundId != 0) {
                                                                        soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (vibrateAvailable) {
                                                    if (vibrateOn) {
                                                        if (coolDownVibrateMode > 0) {
                                                            vibrator.vibrate(100);
                                                            lastVibrateTime = now;
                                                            if (coolDownVibrateMode >= 2) {
                                                                secondPulsePending = true;
                                                            }
                                                            if (coolDownVibrateMode >= 3) {
                                                                thirdPulsePending = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                // Beeps once per second while the seconds left in
                                                // cool down are within completePreBeeps.
                                                secondsRemain = (int) (sequenceTime - seconds);
                                                if (secondsRemain <= completePreBeeps) {
                                                    if (soundOn) {
                                                        if (beepSoundId != 0) {
                                                            soundPool.play(beepSoundId, beepVolume, beepVolume, 0, 0, 1.0f);
                                                        }
                                                    }
                                                }
                                                if (secondsRemain <= completePreVibrations) {
                                                    if (vibrateAvailable) {
                                                        if (vibrateOn) {
                                                            vibrator.vibrate(preVibrateMillis);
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
                                            if (soundOn) {
                                                if (workSound == 0) {
                                                    if (ttsReady) {
                                                        textToSpeech.speak(roundNames[currentTabataSlot][0], TextToSpeech.QUEUE_ADD, null);
                                                    } else {
                                                        if (abcSoundId != 0) {
                                                            soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                        }
                                                    }
                                                } else {
                                                    if (workSound == 1) {
                                                        if (ttsReady) {
                                                            textToSpeech.speak(workSpeech, TextToSpeech.QUEUE_ADD, null);
                                                        } else {
                                                            if (abcSoundId != 0) {
                                                                soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                            }
                                                        }
                                                    } else {
                                                        if (workSound == 2) {
                                                            if (abcSoundId != 0) {
                                                                soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                            }
                                                        } else {
                                                            if (workSound == 3) {
                                                                if (bellSoundId != 0) {
                                                                    soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                }
                                                            } else {
                                                                if (workSound == 4) {
                                                                    if (duhSoundId != 0) {
                                                                        soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            if (vibrateAvailable) {
                                                if (vibrateOn) {
                                                    if (workVibrateMode > 0) {
                                                        vibrator.vibrate(100);
                                                        lastVibrateTime = now;
                                                        if (workVibrateMode >= 2) {
                                                            secondPulsePending = true;
                                                        }
                                                        if (workVibrateMode >= 3) {
                                                            thirdPulsePending = true;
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
                                                if (secondsRemain <= workPreBeeps) {
                                                    if (soundOn) {
                                                        if (beepSoundId != 0) {
                                                            soundPool.play(beepSoundId, beepVolume, beepVolume, 0, 0, 1.0f);
                                                        }
                                                    }
                                                }
                                                if (secondsRemain <= workPreVibrations) {
                                                    if (vibrateAvailable) {
                                                        if (vibrateOn) {
                                                            vibrator.vibrate(preVibrateMillis);
                                                        }
                                                    }
                                                }
                                                // At second 0 the sequence name or prepare cue is
                                                // given. A countdown beep may sound in the same
                                                // second if prepareTime is within workPreBeeps.
                                                if (seconds == 0) {
                                                    if (soundOn) {
                                                        if (prepareSound == 0) {
                                                            if (ttsReady) {
                                                                textToSpeech.speak(tabataNames[currentTabataSlot], TextToSpeech.QUEUE_ADD, null);
                                                            } else {
                                                                if (abcSoundId != 0) {
                                                                    soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                                }
                                                            }
                                                        } else {
                                                            if (prepareSound == 1) {
                                                                if (ttsReady) {
                                                                    textToSpeech.speak(prepareSpeech, TextToSpeech.QUEUE_ADD, null);
                                                                } else {
                                                                    if (abcSoundId != 0) {
                                                                        soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                                    }
                                                                }
                                                            } else {
                                                                if (prepareSound == 2) {
                                                                    if (abcSoundId != 0) {
                                                                        soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                                    }
                                                                } else {
                                                                    if (prepareSound == 3) {
                                                                        if (bellSoundId != 0) {
                                                                            soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                        }
                                                                    } else {
                                                                        if (prepareSound == 4) {
                                                                            if (duhSoundId != 0) {
                                                                                soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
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
                                        long secondsLeftInRound = sequenceTime;
                                        secondsLeftInRound = secondsLeftInRound - cooldownTime;
                                        // This is the number of seconds left until the current
                                        // round ends. With the example values, second 10 gives 240
                                        // % 30 = 0 (work starts), second 30 gives 220 % 30 = 10 =
                                        // restTime (rest starts), and second 11 gives 29 (still
                                        // work).
                                        secondsLeftInRound = (long) ((secondsLeftInRound - seconds) % roundTime);
                                        // This is the zero-based round index: second 10 gives 0
                                        // and second 40 gives 1.
                                        currentRoundIndex = (int) (Math.floor((float) (seconds - prepareTime) / roundTime));
                                        if (secondsLeftInRound <= restTime) // round start or rest
                                        {
                                            if (secondsLeftInRound == 0) {
                                                if (soundOn) {
                                                    if (workSound == 0) {
                                                        // roundNames covers only the first maxRound rounds.
                                                        // Later rounds are spoken as "Round" plus a
                                                        // one-based number.
                                                        if (currentRoundIndex < maxRound) {
                                                            if (ttsReady) {
                                                                textToSpeech.speak(roundNames[currentTabataSlot][currentRoundIndex], TextToSpeech.QUEUE_ADD, null);
                                                            } else {
                                                                if (bellSoundId != 0) {
                                                                    soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                }
                                                            }
                                                        } else {
                                                            if (ttsReady) {
                                                                textToSpeech.speak("Round " + String.valueOf(currentRoundIndex + 1), TextToSpeech.QUEUE_ADD, null);
                                                            } else {
                                                                if (bellSoundId != 0) {
                                                                    soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (workSound == 1) {
                                                            if (ttsReady) {
                                                                textToSpeech.speak(workSpeech, TextToSpeech.QUEUE_ADD, null);
                                                            } else {
                                                                if (bellSoundId != 0) {
                                                                    soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                }
                                                            }
                                                        } else {
                                                            if (workSound == 2) {
                                                                if (abcSoundId != 0) {
                                                                    soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                                }
                                                            } else {
                                                                if (workSound == 3) {
                                                                    if (bellSoundId != 0) {
                                                                        soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                    }
                                                                } else {
                                                                    if (workSound == 4) {
                                                                        if (duhSoundId != 0) {
                                                                            soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (vibrateAvailable) {
                                                    if (vibrateOn) {
                                                        if (workVibrateMode > 0) {
                                                            vibrator.vibrate(100);
                                                            lastVibrateTime = now;
                                                            if (workVibrateMode >= 2) {
                                                                secondPulsePending = true;
                                                            }
                                                            if (workVibrateMode >= 3) {
                                                                thirdPulsePending = true;
                                                            }
                                                        }
                                                    }
                                                }
                                            } else if (secondsLeftInRound == restTime) // rest starts
                                            {
                                                if (soundOn) {
                                                    if (restSound == 0) {
                                                        int nextRound = currentRoundIndex + 1;
                                                        // This is the rest of the last round, so the next
                                                        // cue is cool down or complete rather than another
                                                        // round.
                                                        if (nextRound >= rounds) {
                                                            if (cooldownTime > 0) {
                                                                if (ttsReady) {
                                                                    textToSpeech.speak("Rest. Cool Down is next", TextToSpeech.QUEUE_ADD, null);
                                                                }
                                                            } else {
                                                                if (ttsReady) {
                                                                    textToSpeech.speak("Rest. ", TextToSpeech.QUEUE_ADD, null);
                                                                }
                                                            }
                                                        } else {
                                                            if (nextRound < maxRound) {
                                                                if (ttsReady) {
                                                                    textToSpeech.speak("Rest. Next Round is, " + roundNames[currentTabataSlot][nextRound], TextToSpeech.QUEUE_ADD, null);
                                                                }
                                                            } else {
                                                                if (ttsReady) {
                                                                    textToSpeech.speak("Rest. Next Round is, Round" + String.valueOf(currentRoundIndex + 2), TextToSpeech.QUEUE_ADD, null);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (restSound == 1) {
                                                            if (ttsReady) {
                                                                textToSpeech.speak(restSpeech, TextToSpeech.QUEUE_ADD, null);
                                                            }
                                                        } else {
                                                            if (restSound == 2) {
                                                                if (abcSoundId != 0) {
                                                                    soundPool.play(abcSoundId, abcVolume, abcVolume, 0, 0, 1.0f);
                                                                }
                                                            } else {
                                                                if (restSound == 3) {
                                                                    if (bellSoundId != 0) {
                                                                        soundPool.play(bellSoundId, bellVolume, bellVolume, 0, 0, 1.0f);
                                                                    }
                                                                } else {
                                                                    if (restSound == 4) {
                                                                        if (duhSoundId != 0) {
                                                                            soundPool.play(duhSoundId, duhVolume, duhVolume, 0, 0, 1.0f);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                if (vibrateAvailable) {
                                                    if (vibrateOn) {
                                                        if (restVibrateMode > 0) {
                                                            vibrator.vibrate(100);
                                                            lastVibrateTime = now;
                                                            if (restVibrateMode >= 2) {
                                                                secondPulsePending = true;
                                                            }
                                                            if (restVibrateMode >= 3) {
                                                                thirdPulsePending = true;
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
                                                        if (secondsLeftInRound <= coolDownPreBeeps) {
                                                            if (soundOn) {
                                                                if (beepSoundId != 0) {
                                                                    soundPool.play(beepSoundId, beepVolume, beepVolume, 0, 0, 1.0f);
                                                                }
                                                            }
                                                        }
                                                        if (secondsLeftInRound <= coolDownPreVibrations) {
                                                            if (vibrateAvailable) {
                                                                if (vibrateOn) {
                                                                    vibrator.vibrate(preVibrateMillis);
                                                                }
                                                            }
                                                        }
                                                    } else {
                                                        if (secondsLeftInRound <= completePreBeeps) {
                                                            if (soundOn) {
                                                                if (beepSoundId != 0) {
                                                                    soundPool.play(beepSoundId, beepVolume, beepVolume, 0, 0, 1.0f);
                                                                }
                                                            }
                                                        }
                                                        if (secondsLeftInRound <= completePreVibrations) {
                                                            if (vibrateAvailable) {
                                                                if (vibrateOn) {
                                                                    vibrator.vibrate(preVibrateMillis);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // Another round follows, so the countdown to work
                                                    // uses the work settings.
                                                    if (secondsLeftInRound <= workPreBeeps) {
                                                        if (soundOn) {
                                                            if (beepSoundId != 0) {
                                                                soundPool.play(beepSoundId, beepVolume, beepVolume, 0, 0, 1.0f);
                                                            }
                                                        }
                                                    }
                                                    if (secondsLeftInRound <= workPreVibrations) {
                                                        if (vibrateAvailable) {
                                                            if (vibrateOn) {
                                                                vibrator.vibrate(preVibrateMillis);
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
                                            secondsLeftInRound = secondsLeftInRound - restTime;
                                            if (secondsLeftInRound <= restPreBeeps) {
                                                if (soundOn) {
                                                    if (beepSoundId != 0) {
                                                        soundPool.play(beepSoundId, beepVolume, beepVolume, 0, 0, 1.0f);
                                                    }
                                                }
                                            }
                                            if (secondsLeftInRound <= restPreVibrations) {
                                                if (vibrateAvailable) {
                                                    if (vibrateOn) {
                                                        vibrator.vibrate(preVibrateMillis);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                lastTickMillis = tickMillis;
                            }
                        }
                    }
                    // Stops the loop once elapsed time is more than 5 s past the sequence end;
                    // with the example values, past 315000 ms.
                    if (inBackground) {
                        prepareTime = prepareTimes[currentTabataSlot];
                        rounds = roundCounts[currentTabataSlot];
                        workTime = workTimes[currentTabataSlot];
                        restTime = restTimes[currentTabataSlot];
                        cooldownTime = coolDownTimes[currentTabataSlot];
                        tickMillis = endTimes[currentTabataSlot] + (now - startTimes[currentTabataSlot]);

                        sequenceMillis = (prepareTime + cooldownTime + (rounds * (workTime + restTime))) * 1000;

                        // stop the thread once the sequence has been over for more than 5 seconds
                        overtimeMillis = tickMillis - sequenceMillis;
                        if (overtimeMillis > 5000) {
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
                if (textToSpeech != null) {
                    textToSpeech.stop();
                    textToSpeech.shutdown();
                }
            }
        });
        timerThread.start();
    }

    // A new run stands at its first stage: the stage count and the current stage come from the
    // stored time, which Start has just cleared.
    private void initWorkout() {
        countStages();
    }

    // Counts the stages of the current slot and how many of them the stored time has passed.
    private void countStages() {
        
        final int currentSlotFinal = currentSlot;
        final int prepareSecsF = prepareTimes[currentSlotFinal] * 1000;
        final int roundCtF = roundCounts[currentSlotFinal];
        final int workSecsF = workTimes[currentSlotFinal] * 1000;
        final int restSecsF = restTimes[currentSlotFinal] * 1000;
        final int coolDownF = coolDownTimes[currentSlotFinal] * 1000;
        long endTimeF = endTimes[currentSlotFinal];
        
        stageCount = 1; //stage count starts at 1
        currentStage = 0; //unlike the stage count, starts at 0
        
        // A stage with zero length is skipped and adds no stage.
        if (prepareSecsF > 0) {
            stageCount++;
            endTimeF -= (long) prepareSecsF;
            // The test is strictly greater, so a stored time that falls exactly on a stage's end
            // does not count that stage as passed.
            if (endTimeF > 0L) {
                currentStage++;
            }
        }
        
        if (roundCtF > 0) {
            for (int i = 0; i < roundCtF; i++) {
                if (workSecsF > 0) {
                    stageCount++;
                    endTimeF -= (long) workSecsF;
                    if (endTimeF > 0L) {
                        currentStage++;
                    }
                }
                if (restSecsF > 0) {
                    stageCount++;
                    endTimeF -= (long) restSecsF;
                    if (endTimeF > 0L) {
                        currentStage++;
                    }
                }
            }
        }
        
        if (coolDownF > 0) {
            stageCount++;
            // Cool-down is the last stage, so its length is only compared against the remaining
            // time and is not subtracted from it.
            if (endTimeF - coolDownF > 0L) {
                currentStage++;
            }
        }
        
        atStageStart = false;
    }

    // Stores for the current slot the total time of all stages before the given stage.
    private void seekToStage(int targetStage) {
        int stageIndex = 1;
        atStageStart = true;
        lastTickMillis = -1000L;
        
        final int currentSlotFinal = currentSlot;
        final int prepareSecsF = prepareTimes[currentSlotFinal] * 1000;
        final int roundCtF = roundCounts[currentSlotFinal];
        final int workSecsF = workTimes[currentSlotFinal] * 1000;
        final int restSecsF = restTimes[currentSlotFinal] * 1000;
        final int coolDownF = coolDownTimes[currentSlotFinal] * 1000;
        long runningSum = 0L;
        
        if (prepareSecsF > 0) {
            if (targetStage > 0) {
                runningSum = prepareSecsF + 0L;
            }
        } else {
            // Without a prepare stage, the first work stage becomes stage 0.
            stageIndex = 0;
        }
        
        if (roundCtF > 0) {
            for (int i = 0; i < roundCtF; i++) {
                if (workSecsF > 0) {
                    // Only stages numbered below targetStage are added. Example: prepare 10 s,
                    // work 20 s, rest 10 s and targetStage 2 give 10000 + 20000 = 30000 ms.
                    if (targetStage > stageIndex) {
                        runningSum += (long) workSecsF;
                    }
                    stageIndex++;
                }
                if (restSecsF > 0) {
                    if (targetStage > stageIndex) {
                        runningSum += (long) restSecsF;
                    }
                    stageIndex++;
                }
            }
        }
        
        long phaseSum = coolDownF > 0 && targetStage > stageIndex ? runningSum + coolDownF : runningSum;
        endTimes[currentSlotFinal] = phaseSum;
    }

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
                        if (y >= topBarY && y < topBarY + topBarHeight) {
                            if (x >= topBarX && x < topBarX + topBarWidth) {
                                // The help and info icons are tested only inside the cell
                                // rectangle. An icon lying partly outside it can be hit only where
                                // the two overlap.
                                if (y >= setupSettingsY && y < setupSettingsY + setupSettingsHeight) {
                                    if (x >= setupSettingsX && x < setupSettingsX + setupSettingsSize) {
                                        setupSettingsPressed = true;
                                        setupSettingsPressTime = System.currentTimeMillis();
                                        showSettingsDialog();
                                        // clickSoundId stays 0 until a sound is assigned, so a
                                        // press before then is silent. soundOn and
                                        // buttonBeep must also both be on. Clicks play at rate
                                        // 1.5, and the error sound plays at rate 1.
                                        if (clickSoundId != 0 && soundOn && buttonBeep) {
                                            soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                        }
                                        // Vibration needs all three of vibrateAvailable,
                                        // buttonVibrate and vibrateOn. vibrator is only
                                        // used once vibrateAvailable is true.
                                        if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                            vibrator.vibrate(buttonVibrateMillis);
                                        }
                                    }
                                }
                                if (y >= infoIconY && y < infoIconY + infoHeight) {
                                    if (x >= infoIconX && x < infoIconX + infoSize) {
                                        infoPressed = true;
                                        infoPressTime = System.currentTimeMillis();
                                        if (clickSoundId != 0 && soundOn && buttonBeep) {
                                            soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                        }
                                        if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                            vibrator.vibrate(buttonVibrateMillis);
                                        }
                                        showInfoDialog();
                                    }
                                }
                            }
                        }
                    } else {
                        if (y >= settingsIconY && y < settingsIconY + settingsHeight) {
                            if (x >= settingsIconX && x < settingsIconX + settingsSize) {
                                settingsPressed = true;
                                settingsPressTime = System.currentTimeMillis();
                                showSettingsDialog();
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                            }
                        }

                        // The dot rectangle excludes its top edge and includes its bottom edge,
                        // unlike the settings icon above it.
                        if (x >= nameEditX & x <= nameEditX + editLargeWidth) {
                            if (y > nameEditY && y <= nameEditY + editLargeHeight) {
                                nameEditPressTime = System.currentTimeMillis();
                                nameEditPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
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
                        if (y >= startButtonY && y < startButtonY + startButtonHeight) {
                            if (x >= startButtonX && x < startButtonX + startButtonWidth) {
                                // Starting discards any total left from an earlier run of this
                                // slot and opens the first running stretch. Both arrays are
                                // indexed by currentSlot, so the slot chosen on the setup screen
                                // owns the timing.
                                endTimes[currentSlot] = 0;
                                startTimes[currentSlot] = System.currentTimeMillis();
                                initWorkout();
                                lastTickMillis = -1000;
                                workoutComplete = false;
                                phase = 1;
                                // The screen is kept on only while the timer runs unpaused. Start
                                // and resume set the flag, and pause and reset clear it.
                                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                timerPaused = false;
                                startEffectActive = true;
                                startEffectStart = System.currentTimeMillis();
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                            }
                        }

                        // The editor rows sit in the same branch as the start button. They are
                        // still tested in the event that sets phase to 1.
                        if (y >= tabataRowY && y <= tabataRowY + arrowHeight) {
                            if (x >= decArrowX && x <= decArrowX + arrowWidth) {
                                int z = currentSlot - 1;
                                // currentSlot wraps within 0..9 to index the ten-element per-slot
                                // arrays, so going back from slot 0 lands on 9, the last one.
                                if (z < 0) {
                                    z = maxTabata - 1;
                                }
                                currentSlot = z;
                                slotPrevHeld = true;
                                // Every button that can be held uses the same pattern. It posts
                                // its runnable 500 ms out and sets a flag recording that the
                                // runnable is pending. The MOVE and UP/CANCEL branches find the
                                // runnable through that flag, so flag, runnable and hit rectangle
                                // must stay paired in all three places. Here the pair is
                                // slotPrevHeld with slotPrevRunnable on the decArrowX/tabataRowY
                                // rectangle.
                                repeatHandler.postDelayed(slotPrevRunnable, 500);
                                slotPrevPressTime = System.currentTimeMillis();
                                slotPrevPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                            }
                            if (x >= incArrowX & x <= incArrowX + arrowWidth) {
                                int z = currentSlot + 1;
                                // Going forward from slot 9 wraps to 0. slotNextHeld, not
                                // slotPrevHeld, is this button's pending flag.
                                if (z >= maxTabata) {
                                    z = 0;
                                }
                                currentSlot = z;
                                slotNextHeld = true;
                                repeatHandler.postDelayed(slotNextRunnable, 500);
                                slotNextPressTime = System.currentTimeMillis();
                                slotNextPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                            }
                            if (x >= editIconX & x <= editIconX + arrowWidth) {
                                tabataEditPressTime = System.currentTimeMillis();
                                tabataEditPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                                showNamesDialog();
                            }
                        }

                        if (y >= prepareRowY && y <= prepareRowY + arrowHeight) {
                            if (x >= decArrowX && x <= decArrowX + arrowWidth) {
                                // A value already at its bound is left unchanged. Only the error
                                // sound plays, with no vibration, no pressed flag and no runnable
                                // posted, so holding at a limit schedules nothing.
                                if (prepareTimes[currentSlot] > 0) {
                                    prepareTimes[currentSlot]--;
                                    prepareDecHeld = true;
                                    repeatHandler.postDelayed(prepareDecRunnable, 500);
                                    prepareDecPressTime = System.currentTimeMillis();
                                    prepareDecPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= incArrowX & x <= incArrowX + arrowWidth) {
                                // prepareTimes stays within 0..9999 through these buttons.
                                if (prepareTimes[currentSlot] < 9999) {
                                    prepareTimes[currentSlot]++;
                                    prepareIncHeld = true;
                                    repeatHandler.postDelayed(prepareIncRunnable, 500);
                                    prepareIncPressTime = System.currentTimeMillis();
                                    prepareIncPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= editIconX & x <= editIconX + arrowWidth) {
                                prepareEditPressTime = System.currentTimeMillis();
                                prepareEditPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                                // The edit dialog index follows the rows from prepareRowY to coolDownRowY as
                                // 0 to 4, not the order the blocks are written in. The restRowY
                                // block opens dialog 3 and comes before the workRowY block, which
                                // opens dialog 2.
                                showEditDialog(0);
                            }
                        }

                        if (y >= roundsRowY && y <= roundsRowY + arrowHeight) {
                            if (x >= decArrowX && x <= decArrowX + arrowWidth) {
                                if (roundCounts[currentSlot] > 0) {
                                    roundCounts[currentSlot]--;
                                    roundsDecHeld = true;
                                    repeatHandler.postDelayed(roundsDecRunnable, 500);
                                    roundsDecPressTime = System.currentTimeMillis();
                                    roundsDecPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= incArrowX & x <= incArrowX + arrowWidth) {
                                // roundCounts has a ceiling of 500, lower than the 9999 used by
                                // the other per-slot fields.
                                if (roundCounts[currentSlot] < 500) {
                                    roundCounts[currentSlot]++;
                                    roundsIncHeld = true;
                                    repeatHandler.postDelayed(roundsIncRunnable, 500);
                                    roundsIncPressTime = System.currentTimeMillis();
                                    roundsIncPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= editIconX & x <= editIconX + arrowWidth) {
                                roundsEditPressTime = System.currentTimeMillis();
                                roundsEditPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                                showEditDialog(1);
                            }
                        }

                        // This row edits restTimes for the current slot. It must keep
                        // restDecRunnable paired with restDecHeld and restIncRunnable
                        // paired with restIncHeld.
                        if (y >= restRowY && y <= restRowY + arrowHeight) {
                            if (x >= decArrowX && x <= decArrowX + arrowWidth) {
                                if (restTimes[currentSlot] > 0) {
                                    restTimes[currentSlot]--;
                                    restDecHeld = true;
                                    repeatHandler.postDelayed(restDecRunnable, 500);
                                    restDecPressTime = System.currentTimeMillis();
                                    restDecPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= incArrowX & x <= incArrowX + arrowWidth) {
                                if (restTimes[currentSlot] < 9999) {
                                    restTimes[currentSlot]++;
                                    restIncHeld = true;
                                    repeatHandler.postDelayed(restIncRunnable, 500);
                                    restIncPressTime = System.currentTimeMillis();
                                    restIncPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= editIconX & x <= editIconX + arrowWidth) {
                                restEditPressTime = System.currentTimeMillis();
                                restEditPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                                showEditDialog(3);
                            }
                        }

                        // This row edits workTimes, and its pending flags are workDecHeld and
                        // workIncHeld.
                        if (y >= workRowY && y <= workRowY + arrowHeight) {
                            if (x >= decArrowX && x <= decArrowX + arrowWidth) {
                                if (workTimes[currentSlot] > 0) {
                                    workTimes[currentSlot]--;
                                    workDecHeld = true;
                                    repeatHandler.postDelayed(workDecRunnable, 500);
                                    workDecPressTime = System.currentTimeMillis();
                                    workDecPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= incArrowX & x <= incArrowX + arrowWidth) {
                                if (workTimes[currentSlot] < 9999) {
                                    workTimes[currentSlot]++;
                                    workIncHeld = true;
                                    repeatHandler.postDelayed(workIncRunnable, 500);
                                    workIncPressTime = System.currentTimeMillis();
                                    workIncPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= editIconX & x <= editIconX + arrowWidth) {
                                workEditPressTime = System.currentTimeMillis();
                                workEditPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                                showEditDialog(2);
                            }
                        }

                        // This row edits coolDownTimes with the same 0..9999 bounds as the time
                        // fields above.
                        if (y >= coolDownRowY && y <= coolDownRowY + arrowHeight) {
                            if (x >= decArrowX && x <= decArrowX + arrowWidth) {
                                if (coolDownTimes[currentSlot] > 0) {
                                    coolDownTimes[currentSlot]--;
                                    coolDownDecHeld = true;
                                    repeatHandler.postDelayed(coolDownDecRunnable, 500);
                                    coolDownDecPressTime = System.currentTimeMillis();
                                    coolDownDecPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= incArrowX & x <= incArrowX + arrowWidth) {
                                if (coolDownTimes[currentSlot] < 9999) {
                                    coolDownTimes[currentSlot]++;
                                    coolDownIncHeld = true;
                                    repeatHandler.postDelayed(coolDownIncRunnable, 500);
                                    coolDownIncPressTime = System.currentTimeMillis();
                                    coolDownIncPressed = true;
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else if (errorSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                }
                            }
                            if (x >= editIconX & x <= editIconX + arrowWidth) {
                                coolDownEditPressTime = System.currentTimeMillis();
                                coolDownEditPressed = true;
                                if (clickSoundId != 0 && soundOn && buttonBeep) {
                                    soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                }
                                if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                    vibrator.vibrate(buttonVibrateMillis);
                                }
                                showEditDialog(4);
                            }
                        }

                    } else {
                        // Pause / resume toggle while the timer runs
                        if (y >= pauseButtonY && y < pauseButtonY + pauseButtonHeight) {
                            if (x >= pauseButtonX && x < pauseButtonX + pauseButtonWidth) {
                                // timerPaused is the paused state while phase is not 0. Each tap
                                // flips it, and the timing arrays are updated on both edges.
                                if (!timerPaused) {
                                    timerPaused = true;
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    // endTimes holds the running milliseconds from earlier
                                    // stretches, and startTimes holds the start of the current
                                    // stretch, so pausing adds the stretch that just ended.
                                    // Example: started at t=1000 and paused at t=6000 adds 5000.
                                    // Resumed at t=9000 and paused at t=11000 brings the total to
                                    // 7000.
                                    endTimes[currentSlot] = endTimes[currentSlot] + (System.currentTimeMillis() - startTimes[currentSlot]);
                                    countStages();
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else {
                                    // Resuming only restarts the stretch clock. endTimes keeps the
                                    // total gathered before the pause, so the next pause adds to
                                    // it. It restarts before timerPaused clears, so the timer thread
                                    // never adds the paused time to endTimes.
                                    startTimes[currentSlot] = System.currentTimeMillis();
                                    timerPaused = false;
                                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                }
                            }
                        }
                        if (y >= resetY && y < resetY + resetHeight) {
                            if (x >= resetX && x < resetX + resetSize) {
                                // Reset is refused while the timer is running: it needs a pause
                                // (timerPaused) or workoutComplete. timerPaused is left true here, and only the
                                // next press of the start button clears it.
                                if (timerPaused || workoutComplete) {
                                    {
                                        // Setting phase to 0 returns touches to the setup-screen
                                        // handlers from the next event on.
                                        phase = 0;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                        workoutComplete = false;
                                        resetFlags();
                                        resetEffectActive = true;
                                        resetEffectStart = System.currentTimeMillis();
                                        if (clickSoundId != 0 && soundOn && buttonBeep) {
                                            soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                        }
                                        if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                            vibrator.vibrate(buttonVibrateMillis);
                                        }
                                    }
                                }
                            }
                        }

                        // The step buttons respond only while paused. A running timer ignores taps
                        // on them.
                        if (timerPaused && y >= backButtonY && y < backButtonY + backHeight) {
                            if (x >= backButtonX && x < backButtonX + backSize) {
                                // With atStageStart set, this steps back one stage, and at stage 0
                                // it plays the error sound instead. With atStageStart cleared,
                                // currentStage is never lowered here: any stage of 0 or more passes,
                                // and seekToStage is rerun for the unchanged stage. For
                                // example, atStageStart true and currentStage 3 gives 2, while
                                // atStageStart false and currentStage 3 stays 3.
                                if (currentStage > 0 || (!atStageStart && currentStage == 0)) {
                                    if (atStageStart && currentStage > 0) {
                                        currentStage--;
                                    }
                                    stagePrevHeld = true;
                                    repeatHandler.postDelayed(stagePrevRunnable, 500);
                                    seekToStage(currentStage);
                                    stagePrevPressed = true;
                                    stagePrevPressTime = System.currentTimeMillis();
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else {
                                    if (errorSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(errorSoundId, errorVolume, errorVolume, 0, 0, 1);
                                    }
                                }
                            }
                        }

                        if (timerPaused && y >= skipButtonY && y < skipButtonY + skipButtonHeight) {
                            if (x >= skipButtonX && x < skipButtonX + skipButtonWidth) {
                                // currentStage is a zero-based index, so the last reachable value is
                                // stageCount - 1. With stageCount 8, the forward button stops at 7
                                // and plays the error sound there instead.
                                if (currentStage < stageCount - 1) {
                                    currentStage++;
                                    seekToStage(currentStage);
                                    stageNextHeld = true;
                                    repeatHandler.postDelayed(stageNextRunnable, 500);
                                    stageNextPressed = true;
                                    stageNextPressTime = System.currentTimeMillis();
                                    if (clickSoundId != 0 && soundOn && buttonBeep) {
                                        soundPool.play(clickSoundId, clickVolume, clickVolume, 0, 0, 1.5f);
                                    }
                                    if (vibrateAvailable && buttonVibrate && vibrateOn) {
                                        vibrator.vibrate(buttonVibrateMillis);
                                    }
                                } else {
                                    if (errorSoundId != 0 && soundOn && buttonBeep) {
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
                    if (slotPrevHeld) {
                        if (!(x >= decArrowX && x <= decArrowX + arrowWidth && y >= tabataRowY && y <= tabataRowY + arrowHeight)) {
                            slotPrevHeld = false;
                            repeatHandler.removeCallbacks(slotPrevRunnable);
                        }
                    }

                    if (slotNextHeld) {
                        if (!(x >= incArrowX && x <= incArrowX + arrowWidth && y >= tabataRowY && y <= tabataRowY + arrowHeight)) {
                            slotNextHeld = false;
                            repeatHandler.removeCallbacks(slotNextRunnable);
                        }
                    }

                    if (prepareDecHeld) {
                        if (!(x >= decArrowX && x <= decArrowX + arrowWidth && y >= prepareRowY && y <= prepareRowY + arrowHeight)) {
                            prepareDecHeld = false;
                            repeatHandler.removeCallbacks(prepareDecRunnable);
                        }
                    }

                    if (prepareIncHeld) {
                        if (!(x >= incArrowX && x <= incArrowX + arrowWidth && y >= prepareRowY && y <= prepareRowY + arrowHeight)) {
                            prepareIncHeld = false;
                            repeatHandler.removeCallbacks(prepareIncRunnable);
                        }
                    }

                    if (roundsDecHeld) {
                        if (!(x >= decArrowX && x <= decArrowX + arrowWidth && y >= roundsRowY && y <= roundsRowY + arrowHeight)) {
                            roundsDecHeld = false;
                            repeatHandler.removeCallbacks(roundsDecRunnable);
                        }
                    }

                    if (roundsIncHeld) {
                        if (!(x >= incArrowX && x <= incArrowX + arrowWidth && y >= roundsRowY && y <= roundsRowY + arrowHeight)) {
                            roundsIncHeld = false;
                            repeatHandler.removeCallbacks(roundsIncRunnable);
                        }
                    }

                    if (workDecHeld) {
                        if (!(x >= decArrowX && x <= decArrowX + arrowWidth && y >= workRowY && y <= workRowY + arrowHeight)) {
                            workDecHeld = false;
                            repeatHandler.removeCallbacks(workDecRunnable);
                        }
                    }

                    if (workIncHeld) {
                        if (!(x >= incArrowX && x <= incArrowX + arrowWidth && y >= workRowY && y <= workRowY + arrowHeight)) {
                            workIncHeld = false;
                            repeatHandler.removeCallbacks(workIncRunnable);
                        }
                    }

                    if (restDecHeld) {
                        if (!(x >= decArrowX && x <= decArrowX + arrowWidth && y >= restRowY && y <= restRowY + arrowHeight)) {
                            restDecHeld = false;
                            repeatHandler.removeCallbacks(restDecRunnable);
                        }
                    }

                    if (restIncHeld) {
                        if (!(x >= incArrowX && x <= incArrowX + arrowWidth && y >= restRowY && y <= restRowY + arrowHeight)) {
                            restIncHeld = false;
                            repeatHandler.removeCallbacks(restIncRunnable);
                        }
                    }

                    if (coolDownDecHeld) {
                        if (!(x >= decArrowX && x <= decArrowX + arrowWidth && y >= coolDownRowY && y <= coolDownRowY + arrowHeight)) {
                            coolDownDecHeld = false;
                            repeatHandler.removeCallbacks(coolDownDecRunnable);
                        }
                    }

                    if (coolDownIncHeld) {
                        if (!(x >= incArrowX && x <= incArrowX + arrowWidth && y >= coolDownRowY && y <= coolDownRowY + arrowHeight)) {
                            coolDownIncHeld = false;
                            repeatHandler.removeCallbacks(coolDownIncRunnable);
                        }
                    }

                    // The stage buttons were hit-tested with exclusive right and bottom edges on
                    // touch-down, but here the edges are inclusive. A finger resting exactly on
                    // the edge keeps the press alive.
                    if (stageNextHeld) {
                        if (!(x >= skipButtonX && x <= skipButtonX + skipButtonWidth && y >= skipButtonY && y <= skipButtonY + skipButtonHeight)) {
                            stageNextHeld = false;
                            repeatHandler.removeCallbacks(stageNextRunnable);
                        }
                    }

                    if (stagePrevHeld) {
                        if (!(x >= backButtonX && x <= backButtonX + backSize && y >= backButtonY && y <= backButtonY + backHeight)) {
                            stagePrevHeld = false;
                            repeatHandler.removeCallbacks(stagePrevRunnable);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // CANCEL shares the UP cleanup, so a gesture taken away from this view still
                // removes every pending runnable. A posted runnable runs unless it is removed.
                case MotionEvent.ACTION_UP:
                    if (slotPrevHeld) {
                        slotPrevHeld = false;
                        repeatHandler.removeCallbacks(slotPrevRunnable);
                    }

                    if (slotNextHeld) {
                        slotNextHeld = false;
                        repeatHandler.removeCallbacks(slotNextRunnable);
                    }

                    if (prepareDecHeld) {
                        prepareDecHeld = false;
                        repeatHandler.removeCallbacks(prepareDecRunnable);
                    }

                    if (prepareIncHeld) {
                        prepareIncHeld = false;
                        repeatHandler.removeCallbacks(prepareIncRunnable);
                    }

                    if (roundsDecHeld) {
                        roundsDecHeld = false;
                        repeatHandler.removeCallbacks(roundsDecRunnable);
                    }

                    if (roundsIncHeld) {
                        roundsIncHeld = false;
                        repeatHandler.removeCallbacks(roundsIncRunnable);
                    }

                    if (workDecHeld) {
                        workDecHeld = false;
                        repeatHandler.removeCallbacks(workDecRunnable);
                    }

                    if (workIncHeld) {
                        workIncHeld = false;
                        repeatHandler.removeCallbacks(workIncRunnable);
                    }

                    if (restDecHeld) {
                        restDecHeld = false;
                        repeatHandler.removeCallbacks(restDecRunnable);
                    }

                    if (restIncHeld) {
                        restIncHeld = false;
                        repeatHandler.removeCallbacks(restIncRunnable);
                    }

                    if (coolDownDecHeld) {
                        coolDownDecHeld = false;
                        repeatHandler.removeCallbacks(coolDownDecRunnable);
                    }

                    if (coolDownIncHeld) {
                        coolDownIncHeld = false;
                        repeatHandler.removeCallbacks(coolDownIncRunnable);
                    }

                    if (stageNextHeld) {
                        stageNextHeld = false;
                        repeatHandler.removeCallbacks(stageNextRunnable);
                    }

                    if (stagePrevHeld) {
                        stagePrevHeld = false;
                        repeatHandler.removeCallbacks(stagePrevRunnable);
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
        TextView evTextView0 = v.findViewById(R.id.evtextView0);
        TextView evTextView1 = v.findViewById(R.id.evtextView1);
        final EditText evEditText1 = v.findViewById(R.id.eveditText1);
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
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setSoundEffectsEnabled(soundOn);
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setSoundEffectsEnabled(soundOn);
        // Keeps the soft keyboard open so the focused field can be typed into at once.
        alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Shows an editor for the name of the Tabata in currentSlot and the names of its first 30
     * rounds. currentSlot must be in 0..9, the size of roundCounts and tabataNames.
     * roundNames[currentSlot] must hold an entry for every row shown, that is min(round count,
     * 30). A count of 0 shows no round rows. OK only updates the arrays in memory; unlike the
     * reset, it does not call saveSettings.
     */
    private void showNamesDialog()
    {
        // Kept in a field because the OK and reset listeners read it later: the index of the last
        // round, so that their guards (index k when lastRoundShown >= k) touch only the fields
        // shown. The local roundCount is used only while the rows are being built.
        lastRoundShown = roundCounts[currentSlot] - 1;
        int roundCount = roundCounts[currentSlot];

        AlertDialog.Builder bldApp = new AlertDialog.Builder(this);

        // A ScrollView takes a single direct child, so every row goes into ll, which becomes that
        // child. Scrolling lets up to 30 rows fit on a short screen.
        ScrollView sv = new ScrollView(this);
        FrameLayout.LayoutParams svParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        sv.setLayoutParams(svParams);

        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        ll.setLayoutParams(llParams);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tvTabata = new TextView(this);
        // Shown 1-based: slot 0 is labelled "Tabata 1".
        tvTabata.setText("Tabata " + String.valueOf(currentSlot + 1) + " Name:");
        tvTabata.setTextSize(22);
        tvTabata.setPadding(4, 10, 4, 12);
        ll.addView(tvTabata);

        EditText txtTabata = new EditText(this);
        txtTabata.setText(tabataNames[currentSlot]);
        ll.addView(txtTabata);

        TextView tvRoundNames = new TextView(this);
        tvRoundNames.setText("Round Names:");
        tvRoundNames.setTextColor(Color.rgb(180, 40, 140));
        tvRoundNames.setTextSize(18);
        tvRoundNames.setPadding(4, 30, 4, 20);
        ll.addView(tvRoundNames);

        // Every field is created even when its row is hidden, so the OK and reset listeners can
        // refer to all thirty without null checks. A hidden field is never added to a layout and
        // starts with no text.
        EditText txtN1 = new EditText(this);
        if (roundCount >= 1)
        {
            LinearLayout llNames1 = new LinearLayout(this);
            llNames1.setOrientation(LinearLayout.HORIZONTAL);
            // Right gravity lines the fields up at the right edge whatever the width of the label.
            llNames1.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(1) + " Name: ";

            TextView tvName1 = new TextView(this);
            tvName1.setText(s);
            tvName1.setTextColor(Color.rgb(150, 150, 150));
            tvName1.setTextSize(14);
            tvName1.setPadding(4, 0, 4, 20);

            llNames1.addView(tvName1);

            // Row k shows index k-1 of the slot's round names, so each shown row needs that entry
            // to exist.
            txtN1.setText(roundNames[currentSlot][0]);
            // A fixed width of 8 ems keeps all round fields the same size.
            txtN1.setEms(8);
            llNames1.addView(txtN1);

            ll.addView(llNames1);

        }

        EditText txtN2 = new EditText(this);
        if (roundCount >= 2)
        {
            LinearLayout llNames2 = new LinearLayout(this);
            llNames2.setOrientation(LinearLayout.HORIZONTAL);
            llNames2.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(2) + " Name: ";

            TextView tvName2 = new TextView(this);
            tvName2.setText(s);
            tvName2.setTextColor(Color.rgb(150, 150, 150));
            tvName2.setTextSize(14);
            tvName2.setPadding(4, 0, 4, 20);

            llNames2.addView(tvName2);

            txtN2.setText(roundNames[currentSlot][1]);
            txtN2.setEms(8);
            llNames2.addView(txtN2);

            ll.addView(llNames2);

        }
        EditText txtN3 = new EditText(this);
        if (roundCount >= 3)
        {
            LinearLayout llNames3 = new LinearLayout(this);
            llNames3.setOrientation(LinearLayout.HORIZONTAL);
            llNames3.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(3) + " Name: ";

            TextView tvName3 = new TextView(this);
            tvName3.setText(s);
            tvName3.setTextColor(Color.rgb(150, 150, 150));
            tvName3.setTextSize(14);
            tvName3.setPadding(4, 0, 4, 20);

            llNames3.addView(tvName3);

            txtN3.setText(roundNames[currentSlot][2]);
            txtN3.setEms(8);
            llNames3.addView(txtN3);

            ll.addView(llNames3);

        }

        EditText txtN4 = new EditText(this);
        if (roundCount >= 4)
        {
            LinearLayout llNames4 = new LinearLayout(this);
            llNames4.setOrientation(LinearLayout.HORIZONTAL);
            llNames4.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(4) + " Name: ";
            TextView tvName4 = new TextView(this);
            tvName4.setText(s);
            tvName4.setTextColor(Color.rgb(150, 150, 150));
            tvName4.setTextSize(14);
            tvName4.setPadding(4, 0, 4, 20);

            llNames4.addView(tvName4);

            txtN4.setText(roundNames[currentSlot][3]);
            txtN4.setEms(8);
            llNames4.addView(txtN4);

            ll.addView(llNames4);

        }

        EditText txtN5 = new EditText(this);
        if (roundCount >= 5)
        {
            LinearLayout llNames5 = new LinearLayout(this);
            llNames5.setOrientation(LinearLayout.HORIZONTAL);
            llNames5.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(5) + " Name: ";

            TextView tvName5 = new TextView(this);
            tvName5.setText(s);
            tvName5.setTextColor(Color.rgb(150, 150, 150));
            tvName5.setTextSize(14);
            tvName5.setPadding(4, 0, 4, 20);

            llNames5.addView(tvName5);

            txtN5.setText(roundNames[currentSlot][4]);
            txtN5.setEms(8);
            llNames5.addView(txtN5);

            ll.addView(llNames5);

        }

        EditText txtN6 = new EditText(this);
        if (roundCount >= 6)
        {
            LinearLayout llNames6 = new LinearLayout(this);
            llNames6.setOrientation(LinearLayout.HORIZONTAL);
            llNames6.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(6) + " Name: ";

            TextView tvName6 = new TextView(this);
            tvName6.setText(s);
            tvName6.setTextColor(Color.rgb(150, 150, 150));
            tvName6.setTextSize(14);
            tvName6.setPadding(4, 0, 4, 20);

            llNames6.addView(tvName6);

            txtN6.setText(roundNames[currentSlot][5]);
            txtN6.setEms(8);

            llNames6.addView(txtN6);

            ll.addView(llNames6);

        }

        EditText txtN7 = new EditText(this);
        if (roundCount >= 7)
        {
            LinearLayout llNames7 = new LinearLayout(this);
            llNames7.setOrientation(LinearLayout.HORIZONTAL);
            llNames7.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(7) + " Name: ";

            TextView tvName7 = new TextView(this);
            tvName7.setText(s);
            tvName7.setTextColor(Color.rgb(150, 150, 150));
            tvName7.setTextSize(14);
            tvName7.setPadding(4, 0, 4, 20);

            llNames7.addView(tvName7);

            txtN7.setText(roundNames[currentSlot][6]);
            txtN7.setEms(8);
            llNames7.addView(txtN7);

            ll.addView(llNames7);

        }

        EditText txtN8 = new EditText(this);
        if (roundCount >= 8)
        {
            LinearLayout llNames8 = new LinearLayout(this);
            llNames8.setOrientation(LinearLayout.HORIZONTAL);
            llNames8.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(8) + " Name: ";
            TextView tvName8 = new TextView(this);

            tvName8.setText(s);
            tvName8.setTextColor(Color.rgb(150, 150, 150));
            tvName8.setTextSize(14);
            tvName8.setPadding(4, 0, 4, 20);

            llNames8.addView(tvName8);

            txtN8.setText(roundNames[currentSlot][7]);
            txtN8.setEms(8);
            llNames8.addView(txtN8);

            ll.addView(llNames8);

        }

        EditText txtN9 = new EditText(this);
        if (roundCount >= 9)
        {
            LinearLayout llNames9 = new LinearLayout(this);
            llNames9.setOrientation(LinearLayout.HORIZONTAL);
            llNames9.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(9) + " Name: ";

            TextView tvName9 = new TextView(this);
            tvName9.setText(s);
            tvName9.setTextColor(Color.rgb(150, 150, 150));
            tvName9.setTextSize(14);
            tvName9.setPadding(4, 0, 4, 20);

            llNames9.addView(tvName9);

            txtN9.setText(roundNames[currentSlot][8]);
            txtN9.setEms(8);
            llNames9.addView(txtN9);

            ll.addView(llNames9);

        }

        EditText txtN10 = new EditText(this);
        if (roundCount >= 10)
        {
            LinearLayout llNames10 = new LinearLayout(this);
            llNames10.setOrientation(LinearLayout.HORIZONTAL);
            llNames10.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(10) + " Name: ";

            TextView tvName10 = new TextView(this);
            tvName10.setText(s);
            tvName10.setTextColor(Color.rgb(150, 150, 150));
            tvName10.setTextSize(14);
            tvName10.setPadding(4, 0, 4, 20);

            llNames10.addView(tvName10);

            txtN10.setText(roundNames[currentSlot][9]);
            txtN10.setEms(8);
            llNames10.addView(txtN10);

            ll.addView(llNames10);

        }
        EditText txtN11 = new EditText(this);
        if (roundCount >= 11)
        {
            LinearLayout llNames11 = new LinearLayout(this);
            llNames11.setOrientation(LinearLayout.HORIZONTAL);
            llNames11.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(11) + " Name: ";

            TextView tvName11 = new TextView(this);
            tvName11.setText(s);
            tvName11.setTextColor(Color.rgb(150, 150, 150));
            tvName11.setTextSize(14);
            tvName11.setPadding(4, 0, 4, 20);

            llNames11.addView(tvName11);

            txtN11.setText(roundNames[currentSlot][10]);
            txtN11.setEms(8);
            llNames11.addView(txtN11);

            ll.addView(llNames11);

        }

        EditText txtN12 = new EditText(this);
        if (roundCount >= 12)
        {
            LinearLayout llNames12 = new LinearLayout(this);
            llNames12.setOrientation(LinearLayout.HORIZONTAL);
            llNames12.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(12) + " Name: ";

            TextView tvName12 = new TextView(this);
            tvName12.setText(s);
            tvName12.setTextColor(Color.rgb(150, 150, 150));
            tvName12.setTextSize(14);
            tvName12.setPadding(4, 0, 4, 20);

            llNames12.addView(tvName12);

            txtN12.setText(roundNames[currentSlot][11]);
            txtN12.setEms(8);
            llNames12.addView(txtN12);

            ll.addView(llNames12);

        }

        EditText txtN13 = new EditText(this);
        if (roundCount >= 13)
        {
            LinearLayout llNames13 = new LinearLayout(this);
            llNames13.setOrientation(LinearLayout.HORIZONTAL);
            llNames13.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(13) + " Name: ";

            TextView tvName13 = new TextView(this);
            tvName13.setText(s);
            tvName13.setTextColor(Color.rgb(150, 150, 150));
            tvName13.setTextSize(14);
            tvName13.setPadding(4, 0, 4, 20);

            llNames13.addView(tvName13);

            txtN13.setText(roundNames[currentSlot][12]);
            txtN13.setEms(8);
            llNames13.addView(txtN13);

            ll.addView(llNames13);

        }

        EditText txtN14 = new EditText(this);
        if (roundCount >= 14)
        {
            LinearLayout llNames14 = new LinearLayout(this);
            llNames14.setOrientation(LinearLayout.HORIZONTAL);
            llNames14.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(14) + " Name: ";

            TextView tvName14 = new TextView(this);
            tvName14.setText(s);
            tvName14.setTextColor(Color.rgb(150, 150, 150));
            tvName14.setTextSize(14);
            tvName14.setPadding(4, 0, 4, 20);

            llNames14.addView(tvName14);

            txtN14.setText(roundNames[currentSlot][13]);
            txtN14.setEms(8);
            llNames14.addView(txtN14);

            ll.addView(llNames14);

        }

        EditText txtN15 = new EditText(this);
        if (roundCount >= 15)
        {
            LinearLayout llNames15 = new LinearLayout(this);
            llNames15.setOrientation(LinearLayout.HORIZONTAL);
            llNames15.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(15) + " Name: ";

            TextView tvName15 = new TextView(this);
            tvName15.setText(s);
            tvName15.setTextColor(Color.rgb(150, 150, 150));
            tvName15.setTextSize(14);
            tvName15.setPadding(4, 0, 4, 20);

            llNames15.addView(tvName15);

            txtN15.setText(roundNames[currentSlot][14]);
            txtN15.setEms(8);
            llNames15.addView(txtN15);

            ll.addView(llNames15);

        }

        EditText txtN16 = new EditText(this);
        if (roundCount >= 16)
        {
            LinearLayout llNames16 = new LinearLayout(this);
            llNames16.setOrientation(LinearLayout.HORIZONTAL);
            llNames16.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(16) + " Name: ";

            TextView tvName16 = new TextView(this);
            tvName16.setText(s);
            tvName16.setTextColor(Color.rgb(150, 150, 150));
            tvName16.setTextSize(14);
            tvName16.setPadding(4, 0, 4, 20);

            llNames16.addView(tvName16);

            txtN16.setText(roundNames[currentSlot][15]);
            txtN16.setEms(8);
            llNames16.addView(txtN16);

            ll.addView(llNames16);

        }

        EditText txtN17 = new EditText(this);
        if (roundCount >= 17)
        {
            LinearLayout llNames17 = new LinearLayout(this);
            llNames17.setOrientation(LinearLayout.HORIZONTAL);
            llNames17.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(17) + " Name: ";

            TextView tvName17 = new TextView(this);
            tvName17.setText(s);
            tvName17.setTextColor(Color.rgb(150, 150, 150));
            tvName17.setTextSize(14);
            tvName17.setPadding(4, 0, 4, 20);

            llNames17.addView(tvName17);

            txtN17.setText(roundNames[currentSlot][16]);
            txtN17.setEms(8);
            llNames17.addView(txtN17);

            ll.addView(llNames17);

        }

        EditText txtN18 = new EditText(this);
        if (roundCount >= 18)
        {
            LinearLayout llNames18 = new LinearLayout(this);
            llNames18.setOrientation(LinearLayout.HORIZONTAL);
            llNames18.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(18) + " Name: ";

            TextView tvName18 = new TextView(this);
            tvName18.setText(s);
            tvName18.setTextColor(Color.rgb(150, 150, 150));
            tvName18.setTextSize(14);
            tvName18.setPadding(4, 0, 4, 20);

            llNames18.addView(tvName18);

            txtN18.setText(roundNames[currentSlot][17]);
            txtN18.setEms(8);
            llNames18.addView(txtN18);

            ll.addView(llNames18);

        }

        EditText txtN19 = new EditText(this);
        if (roundCount >= 19)
        {
            LinearLayout llNames19 = new LinearLayout(this);
            llNames19.setOrientation(LinearLayout.HORIZONTAL);
            llNames19.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(19) + " Name: ";

            TextView tvName19 = new TextView(this);
            tvName19.setText(s);
            tvName19.setTextColor(Color.rgb(150, 150, 150));
            tvName19.setTextSize(14);
            tvName19.setPadding(4, 0, 4, 20);

            llNames19.addView(tvName19);

            txtN19.setText(roundNames[currentSlot][18]);
            txtN19.setEms(8);
            llNames19.addView(txtN19);

            ll.addView(llNames19);

        }

        EditText txtN20 = new EditText(this);
        if (roundCount >= 20)
        {
            LinearLayout llNames20 = new LinearLayout(this);
            llNames20.setOrientation(LinearLayout.HORIZONTAL);
            llNames20.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(20) + " Name: ";

            TextView tvName20 = new TextView(this);
            tvName20.setText(s);
            tvName20.setTextColor(Color.rgb(150, 150, 150));
            tvName20.setTextSize(14);
            tvName20.setPadding(4, 0, 4, 20);

            llNames20.addView(tvName20);

            txtN20.setText(roundNames[currentSlot][19]);
            txtN20.setEms(8);
            llNames20.addView(txtN20);

            ll.addView(llNames20);

        }

        EditText txtN21 = new EditText(this);
        if (roundCount >= 21)
        {
            LinearLayout llNames21 = new LinearLayout(this);
            llNames21.setOrientation(LinearLayout.HORIZONTAL);
            llNames21.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(21) + " Name: ";

            TextView tvName21 = new TextView(this);
            tvName21.setText(s);
            tvName21.setTextColor(Color.rgb(150, 150, 150));
            tvName21.setTextSize(14);
            tvName21.setPadding(4, 0, 4, 20);

            llNames21.addView(tvName21);

            txtN21.setText(roundNames[currentSlot][20]);
            txtN21.setEms(8);
            llNames21.addView(txtN21);

            ll.addView(llNames21);

        }

        EditText txtN22 = new EditText(this);
        if (roundCount >= 22)
        {
            LinearLayout llNames22 = new LinearLayout(this);
            llNames22.setOrientation(LinearLayout.HORIZONTAL);
            llNames22.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(22) + " Name: ";

            TextView tvName22 = new TextView(this);
            tvName22.setText(s);
            tvName22.setTextColor(Color.rgb(150, 150, 150));
            tvName22.setTextSize(14);
            tvName22.setPadding(4, 0, 4, 20);

            llNames22.addView(tvName22);

            txtN22.setText(roundNames[currentSlot][21]);
            txtN22.setEms(8);
            llNames22.addView(txtN22);

            ll.addView(llNames22);

        }

        EditText txtN23 = new EditText(this);
        if (roundCount >= 23)
        {
            LinearLayout llNames23 = new LinearLayout(this);
            llNames23.setOrientation(LinearLayout.HORIZONTAL);
            llNames23.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(23) + " Name: ";

            TextView tvName23 = new TextView(this);
            tvName23.setText(s);
            tvName23.setTextColor(Color.rgb(150, 150, 150));
            tvName23.setTextSize(14);
            tvName23.setPadding(4, 0, 4, 20);

            llNames23.addView(tvName23);

            txtN23.setText(roundNames[currentSlot][22]);
            txtN23.setEms(8);
            llNames23.addView(txtN23);

            ll.addView(llNames23);

        }

        EditText txtN24 = new EditText(this);
        if (roundCount >= 24)
        {
            LinearLayout llNames24 = new LinearLayout(this);
            llNames24.setOrientation(LinearLayout.HORIZONTAL);
            llNames24.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(24) + " Name: ";

            TextView tvName24 = new TextView(this);
            tvName24.setText(s);
            tvName24.setTextColor(Color.rgb(150, 150, 150));
            tvName24.setTextSize(14);
            tvName24.setPadding(4, 0, 4, 20);

            llNames24.addView(tvName24);

            txtN24.setText(roundNames[currentSlot][23]);
            txtN24.setEms(8);
            llNames24.addView(txtN24);

            ll.addView(llNames24);

        }

        EditText txtN25 = new EditText(this);
        if (roundCount >= 25)
        {
            LinearLayout llNames25 = new LinearLayout(this);
            llNames25.setOrientation(LinearLayout.HORIZONTAL);
            llNames25.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(25) + " Name: ";

            TextView tvName25 = new TextView(this);
            tvName25.setText(s);
            tvName25.setTextColor(Color.rgb(150, 150, 150));
            tvName25.setTextSize(14);
            tvName25.setPadding(4, 0, 4, 20);

            llNames25.addView(tvName25);

            txtN25.setText(roundNames[currentSlot][24]);
            txtN25.setEms(8);
            llNames25.addView(txtN25);

            ll.addView(llNames25);

        }

        EditText txtN26 = new EditText(this);
        if (roundCount >= 26)
        {
            LinearLayout llNames26 = new LinearLayout(this);
            llNames26.setOrientation(LinearLayout.HORIZONTAL);
            llNames26.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(26) + " Name: ";

            TextView tvName26 = new TextView(this);
            tvName26.setText(s);
            tvName26.setTextColor(Color.rgb(150, 150, 150));
            tvName26.setTextSize(14);
            tvName26.setPadding(4, 0, 4, 20);

            llNames26.addView(tvName26);

            txtN26.setText(roundNames[currentSlot][25]);
            txtN26.setEms(8);
            llNames26.addView(txtN26);

            ll.addView(llNames26);

        }

        EditText txtN27 = new EditText(this);
        if (roundCount >= 27)
        {
            LinearLayout llNames27 = new LinearLayout(this);
            llNames27.setOrientation(LinearLayout.HORIZONTAL);
            llNames27.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(27) + " Name: ";

            TextView tvName27 = new TextView(this);
            tvName27.setText(s);
            tvName27.setTextColor(Color.rgb(150, 150, 150));
            tvName27.setTextSize(14);
            tvName27.setPadding(4, 0, 4, 20);

            llNames27.addView(tvName27);

            txtN27.setText(roundNames[currentSlot][26]);
            txtN27.setEms(8);
            llNames27.addView(txtN27);

            ll.addView(llNames27);

        }

        EditText txtN28 = new EditText(this);
        if (roundCount >= 28)
        {
            LinearLayout llNames28 = new LinearLayout(this);
            llNames28.setOrientation(LinearLayout.HORIZONTAL);
            llNames28.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(28) + " Name: ";

            TextView tvName28 = new TextView(this);
            tvName28.setText(s);
            tvName28.setTextColor(Color.rgb(150, 150, 150));
            tvName28.setTextSize(14);
            tvName28.setPadding(4, 0, 4, 20);

            llNames28.addView(tvName28);

            txtN28.setText(roundNames[currentSlot][27]);
            txtN28.setEms(8);
            llNames28.addView(txtN28);

            ll.addView(llNames28);

        }

        EditText txtN29 = new EditText(this);
        if (roundCount >= 29)
        {
            LinearLayout llNames29 = new LinearLayout(this);
            llNames29.setOrientation(LinearLayout.HORIZONTAL);
            llNames29.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(29) + " Name: ";

            TextView tvName29 = new TextView(this);
            tvName29.setText(s);
            tvName29.setTextColor(Color.rgb(150, 150, 150));
            tvName29.setTextSize(14);
            tvName29.setPadding(4, 0, 4, 20);

            llNames29.addView(tvName29);

            txtN29.setText(roundNames[currentSlot][28]);
            txtN29.setEms(8);
            llNames29.addView(txtN29);

            ll.addView(llNames29);

        }
        EditText txtN30 = new EditText(this);
        if (roundCount >= 30)
        {
            LinearLayout llNames30 = new LinearLayout(this);
            llNames30.setOrientation(LinearLayout.HORIZONTAL);
            llNames30.setGravity(Gravity.RIGHT);

            String s = "Round " + String.valueOf(30) + " Name: ";

            TextView tvName30 = new TextView(this);
            tvName30.setText(s);
            tvName30.setTextColor(Color.rgb(150, 150, 150));
            tvName30.setTextSize(14);
            tvName30.setPadding(4, 0, 4, 20);

            llNames30.addView(tvName30);

            txtN30.setText(roundNames[currentSlot][29]);
            txtN30.setEms(8);
            llNames30.addView(txtN30);

            ll.addView(llNames30);

        }

        // Rounds past 30 get no field. Their stored names are left as they are, and this note is
        // shown instead.
        if (roundCount >= 31)
        {
            // Appears only when the round count exceeds the 30 fields on offer.
            TextView tvOnly30 = new TextView(this);

            tvOnly30.setText("Can only name first 30 rounds.");
            tvOnly30.setTextSize(14);
            tvOnly30.setTextColor(Color.rgb(150, 150, 150));
            tvOnly30.setPadding(4, 20, 4, 20);
            ll.addView(tvOnly30);

        }

        // Spacer lines above and below the reset button keep it apart from the last field and the
        // dialog buttons.
        TextView tvGap2 = new TextView(this);
        tvGap2.setText(" ");
        tvGap2.setTextSize(16);
        tvGap2.setPadding(4, 0, 4, 0);
        ll.addView(tvGap2);

        // Reset Names to Defaults button
        Button btnResetRoundNames = new Button(this);
        btnResetRoundNames.setText("Reset Names to Defaults");
        ll.addView(btnResetRoundNames);

        TextView tvLastBlank = new TextView(this);
        tvLastBlank.setText(" ");
        tvLastBlank.setTextSize(16);
        tvLastBlank.setPadding(4, 20, 4,20);
        ll.addView(tvLastBlank);

        sv.addView(ll);

        bldApp.setView(sv);
        // Not cancelable, so Back and taps outside do not close it. Only Cancel and OK close it,
        // and only OK writes anything back.
        bldApp.setCancelable(false).setNegativeButton("Cancel",
                new DialogInterface.OnClickListener()
                {

                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Closes without touching tabataNames or roundNames, so any typed text is
                        // dropped.
                        dialog.cancel();
                    }
                });

        // Final copies so the anonymous listeners below can capture the fields.
        final EditText finalTxt1 = txtN1;
        final EditText finalTxt2 = txtN2;
        final EditText finalTxt3 = txtN3;
        final EditText finalTxt4 = txtN4;
        final EditText finalTxt5 = txtN5;
        final EditText finalTxt6 = txtN6;
        final EditText finalTxt7 = txtN7;
        final EditText finalTxt8 = txtN8;
        final EditText finalTxt9 = txtN9;
        final EditText finalTxt10 = txtN10;
        final EditText finalTxt11 = txtN11;
        final EditText finalTxt12 = txtN12;
        final EditText finalTxt13 = txtN13;
        final EditText finalTxt14 = txtN14;
        final EditText finalTxt15 = txtN15;
        final EditText finalTxt16 = txtN16;
        final EditText finalTxt17 = txtN17;
        final EditText finalTxt18 = txtN18;
        final EditText finalTxt19 = txtN19;
        final EditText finalTxt20 = txtN20;
        final EditText finalTxt21 = txtN21;
        final EditText finalTxt22 = txtN22;
        final EditText finalTxt23 = txtN23;
        final EditText finalTxt24 = txtN24;
        final EditText finalTxt25 = txtN25;
        final EditText finalTxt26 = txtN26;
        final EditText finalTxt27 = txtN27;
        final EditText finalTxt28 = txtN28;
        final EditText finalTxt29 = txtN29;
        final EditText finalTxt30 = txtN30;
        final EditText finalTxtTabata = txtTabata;

        bldApp.setPositiveButton("OK",
                new DialogInterface.OnClickListener()
                {
                    // Reads currentSlot and lastRoundShown when OK is pressed, not when the
                    // dialog was built. Neither may change while the dialog is open, or the names
                    // land in another slot. Text is stored exactly as typed: an empty field stores
                    // an empty string, and nothing is trimmed or checked.
                    public void onClick(DialogInterface dialog, int id)
                    {
                        tabataNames[currentSlot] = finalTxtTabata.getText().toString();

                        // Each write is guarded by lastRoundShown as it stands when OK is
                        // pressed. No write goes past index 29, so the names of rounds beyond 30
                        // are never changed here.
                        if (lastRoundShown >= 0)
                        {
                            roundNames[currentSlot][0] = finalTxt1.getText().toString();
                        }
                        if (lastRoundShown >= 1)
                        {
                            roundNames[currentSlot][1] = finalTxt2.getText().toString();
                        }
                        if (lastRoundShown >= 2)
                        {
                            roundNames[currentSlot][2] = finalTxt3.getText().toString();
                        }
                        if (lastRoundShown >= 3)
                        {
                            roundNames[currentSlot][3] = finalTxt4.getText().toString();
                        }
                        if (lastRoundShown >= 4)
                        {
                            roundNames[currentSlot][4] = finalTxt5.getText().toString();
                        }
                        if (lastRoundShown >= 5)
                        {
                            roundNames[currentSlot][5] = finalTxt6.getText().toString();
                        }
                        if (lastRoundShown >= 6)
                        {
                            roundNames[currentSlot][6] = finalTxt7.getText().toString();
                        }
                        if (lastRoundShown >= 7)
                        {
                            roundNames[currentSlot][7] = finalTxt8.getText().toString();
                        }
                        if (lastRoundShown >= 8)
                        {
                            roundNames[currentSlot][8] = finalTxt9.getText().toString();
                        }
                        if (lastRoundShown >= 9)
                        {
                            roundNames[currentSlot][9] = finalTxt10.getText().toString();
                        }
                        if (lastRoundShown >= 10)
                        {
                            roundNames[currentSlot][10] = finalTxt11.getText().toString();
                        }
                        if (lastRoundShown >= 11)
                        {
                            roundNames[currentSlot][11] = finalTxt12.getText().toString();
                        }
                        if (lastRoundShown >= 12)
                        {
                            roundNames[currentSlot][12] = finalTxt13.getText().toString();
                        }
                        if (lastRoundShown >= 13)
                        {
                            roundNames[currentSlot][13] = finalTxt14.getText().toString();
                        }
                        if (lastRoundShown >= 14)
                        {
                            roundNames[currentSlot][14] = finalTxt15.getText().toString();
                        }
                        if (lastRoundShown >= 15)
                        {
                            roundNames[currentSlot][15] = finalTxt16.getText().toString();
                        }
                        if (lastRoundShown >= 16)
                        {
                            roundNames[currentSlot][16] = finalTxt17.getText().toString();
                        }
                        if (lastRoundShown >= 17)
                        {
                            roundNames[currentSlot][17] = finalTxt18.getText().toString();
                        }
                        if (lastRoundShown >= 18)
                        {
                            roundNames[currentSlot][18] = finalTxt19.getText().toString();
                        }
                        if (lastRoundShown >= 19)
                        {
                            roundNames[currentSlot][19] = finalTxt20.getText().toString();
                        }
                        if (lastRoundShown >= 20)
                        {
                            roundNames[currentSlot][20] = finalTxt21.getText().toString();
                        }
                        if (lastRoundShown >= 21)
                        {
                            roundNames[currentSlot][21] = finalTxt22.getText().toString();
                        }
                        if (lastRoundShown >= 22)
                        {
                            roundNames[currentSlot][22] = finalTxt23.getText().toString();
                        }
                        if (lastRoundShown >= 23)
                        {
                            roundNames[currentSlot][23] = finalTxt24.getText().toString();
                        }
                        if (lastRoundShown >= 24)
                        {
                            roundNames[currentSlot][24] = finalTxt25.getText().toString();
                        }
                        if (lastRoundShown >= 25)
                        {
                            roundNames[currentSlot][25] = finalTxt26.getText().toString();
                        }
                        if (lastRoundShown >= 26)
                        {
                            roundNames[currentSlot][26] = finalTxt27.getText().toString();
                        }
                        if (lastRoundShown >= 27)
                        {
                            roundNames[currentSlot][27] = finalTxt28.getText().toString();
                        }
                        if (lastRoundShown >= 28)
                        {
                            roundNames[currentSlot][28] = finalTxt29.getText().toString();
                        }
                        if (lastRoundShown >= 29)
                        {
                            roundNames[currentSlot][29] = finalTxt30.getText().toString();
                        }

                    }
                });

        AlertDialog adRName = bldApp.create();
        // Volume keys adjust the music stream while this dialog has focus.
        adRName.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        adRName.show();
        // The buttons exist only once show() has run; getButton returns null before that. Whether
        // they make a click sound follows soundOn.
        adRName.getButton(DialogInterface.BUTTON_POSITIVE)
                .setSoundEffectsEnabled(soundOn);
        adRName.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setSoundEffectsEnabled(soundOn);

        // Can be set after show() because the button is part of the content view and can only be
        // clicked later.
        btnResetRoundNames.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                LayoutInflater li1 = LayoutInflater.from(MainActivity.this);
                // Inflated with no parent, so layout parameters on the root of are_you_sure_names
                // are not applied; the dialog lays it out.
                View promptsView = li1.inflate(R.layout.are_you_sure_names, null);

                // A second dialog stacked on the names dialog. Confirming updates both the stored
                // names and the open text fields so the two stay in step.
                AlertDialog.Builder bld = new AlertDialog.Builder(
                        MainActivity.this);
                bld.setView(promptsView);

                bld.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Leaves both the stored names and the open fields as they were.
                                dialog.cancel();
                            }
                        }).setPositiveButton("Yes",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                tabataNames[currentSlot] = "Tabata " + String.valueOf(currentSlot+1);
                                // Resets all thirty round names, including rounds beyond the
                                // current count that have no field. Every row of roundNames
                                // therefore needs at least 30 entries. For slot 0 this gives
                                // "Tabata 1" and "Round 1" to "Round 30".
                                for (int i = 0; i < maxRound; i++) roundNames[currentSlot][i] = "Round " + String.valueOf(i+1);

                                // The open fields are refreshed as well, so pressing OK afterwards
                                // writes the defaults back rather than the text that was there
                                // before the reset.
                                finalTxtTabata.setText(tabataNames[currentSlot]);

                                // Uses the same lastRoundShown guards as the OK handler, so the
                                // fields set here are the ones OK writes back.
                                if (lastRoundShown >= 0)
                                {
                                    finalTxt1.setText(roundNames[currentSlot][0]);
                                }
                                if (lastRoundShown >= 1)
                                {
                                    finalTxt2.setText(roundNames[currentSlot][1]);
                                }
                                if (lastRoundShown >= 2)
                                {
                                    finalTxt3.setText(roundNames[currentSlot][2]);
                                }
                                if (lastRoundShown >= 3)
                                {
                                    finalTxt4.setText(roundNames[currentSlot][3]);
                                }
                                if (lastRoundShown >= 4)
                                {
                                    finalTxt5.setText(roundNames[currentSlot][4]);
                                }
                                if (lastRoundShown >= 5)
                                {
                                    finalTxt6.setText(roundNames[currentSlot][5]);
                                }
                                if (lastRoundShown >= 6)
                                {
                                    finalTxt7.setText(roundNames[currentSlot][6]);
                                }
                                if (lastRoundShown >= 7)
                                {
                                    finalTxt8.setText(roundNames[currentSlot][7]);
                                }
                                if (lastRoundShown >= 8)
                                {
                                    finalTxt9.setText(roundNames[currentSlot][8]);
                                }
                                if (lastRoundShown >= 9)
                                {
                                    finalTxt10.setText(roundNames[currentSlot][9]);
                                }
                                if (lastRoundShown >= 10)
                                {
                                    finalTxt11.setText(roundNames[currentSlot][10]);
                                }
                                if (lastRoundShown >= 11)
                                {
                                    finalTxt12.setText(roundNames[currentSlot][11]);
                                }
                                if (lastRoundShown >= 12)
                                {
                                    finalTxt13.setText(roundNames[currentSlot][12]);
                                }
                                if (lastRoundShown >= 13)
                                {
                                    finalTxt14.setText(roundNames[currentSlot][13]);
                                }
                                if (lastRoundShown >= 14)
                                {
                                    finalTxt15.setText(roundNames[currentSlot][14]);
                                }
                                if (lastRoundShown >= 15)
                                {
                                    finalTxt16.setText(roundNames[currentSlot][15]);
                                }
                                if (lastRoundShown >= 16)
                                {
                                    finalTxt17.setText(roundNames[currentSlot][16]);
                                }
                                if (lastRoundShown >= 17)
                                {
                                    finalTxt18.setText(roundNames[currentSlot][17]);
                                }
                                if (lastRoundShown >= 18)
                                {
                                    finalTxt19.setText(roundNames[currentSlot][18]);
                                }
                                if (lastRoundShown >= 19)
                                {
                                    finalTxt20.setText(roundNames[currentSlot][19]);
                                }
                                if (lastRoundShown >= 20)
                                {
                                    finalTxt21.setText(roundNames[currentSlot][20]);
                                }
                                if (lastRoundShown >= 21)
                                {
                                    finalTxt22.setText(roundNames[currentSlot][21]);
                                }
                                if (lastRoundShown >= 22)
                                {
                                    finalTxt23.setText(roundNames[currentSlot][22]);
                                }
                                if (lastRoundShown >= 23)
                                {
                                    finalTxt24.setText(roundNames[currentSlot][23]);
                                }
                                if (lastRoundShown >= 24)
                                {
                                    finalTxt25.setText(roundNames[currentSlot][24]);
                                }
                                if (lastRoundShown >= 25)
                                {
                                    finalTxt26.setText(roundNames[currentSlot][25]);
                                }
                                if (lastRoundShown >= 26)
                                {
                                    finalTxt27.setText(roundNames[currentSlot][26]);
                                }
                                if (lastRoundShown >= 27)
                                {
                                    finalTxt28.setText(roundNames[currentSlot][27]);
                                }
                                if (lastRoundShown >= 28)
                                {
                                    finalTxt29.setText(roundNames[currentSlot][28]);
                                }
                                if (lastRoundShown >= 29)
                                {
                                    finalTxt30.setText(roundNames[currentSlot][29]);
                                }

                                // Persists at once, so the reset stays even if the names dialog is
                                // then closed with Cancel.
                                saveSettings();
                            }
                        });
                // Same volume stream and button sound setting as the names dialog. Here too the
                // buttons can only be fetched after show().
                AlertDialog adRNsureReset = bld.create();
                adRNsureReset.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                adRNsureReset.show();
                adRNsureReset.getButton(DialogInterface.BUTTON_POSITIVE).setSoundEffectsEnabled(soundOn);
                adRNsureReset.getButton(DialogInterface.BUTTON_NEGATIVE).setSoundEffectsEnabled(soundOn);

            }

        });

    }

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
        doneButton = null;

        // Views used inside the listeners are final so the inner classes can capture them. Groups
        // that never get a listener are left non-final.
        final CheckBox soundOnBox = view.findViewById(R.id.checkBoxSoundOn);
        final CheckBox checkBoxVibrate = view.findViewById(R.id.checkBoxVibrate);
        final CheckBox buttonBeepBox = view.findViewById(R.id.checkBoxButtonBeep);
        final CheckBox checkBoxButtonVibrate = view.findViewById(R.id.checkBoxButtonVibrate);
        final EditText workSpeechEdit;
        final EditText coolDownSpeechEdit;
        final EditText completeSpeechEdit;
        final EditText prepareSpeechEdit;
        final EditText restSpeechEdit;
        final RadioGroup workSoundGroup = view.findViewById(R.id.radiogroupWork1);
        final RadioButton workSound0 = view.findViewById(R.id.radioButtonWork1A);
        final RadioButton workSound1 = view.findViewById(R.id.radioButtonWork1B);
        final RadioButton workSound2 = view.findViewById(R.id.radioButtonWork1C);
        final RadioButton workSound3 = view.findViewById(R.id.radioButtonWork1D);
        final RadioButton workSound4 = view.findViewById(R.id.radioButtonWork1E);
        final RadioButton workSound5 = view.findViewById(R.id.radioButtonWork1F);
        RadioGroup workVibrateModeGroup = view.findViewById(R.id.radiogroupWork2);
        final RadioButton workVibrateMode0 = view.findViewById(R.id.radioButtonWork2A);
        final RadioButton workVibrateMode1 = view.findViewById(R.id.radioButtonWork2B);
        final RadioButton workVibrateMode2 = view.findViewById(R.id.radioButtonWork2C);
        final RadioButton workVibrateMode3 = view.findViewById(R.id.radioButtonWork2D);
        RadioGroup workPreBeepsGroup = view.findViewById(R.id.radiogroupWork3);
        final RadioButton workPreBeeps0 = view.findViewById(R.id.radioButtonWork3A);
        final RadioButton workPreBeeps2 = view.findViewById(R.id.radioButtonWork3B);
        final RadioButton workPreBeeps3 = view.findViewById(R.id.radioButtonWork3C);
        final RadioButton workPreBeeps5 = view.findViewById(R.id.radioButtonWork3D);
        final RadioButton workPreBeeps10 = view.findViewById(R.id.radioButtonWork3E);
        RadioGroup workPreVibrationsGroup = view.findViewById(R.id.radiogroupWork4);
        final RadioButton workPreVibrations0 = view.findViewById(R.id.radioButtonWork4A);
        final RadioButton workPreVibrations2 = view.findViewById(R.id.radioButtonWork4B);
        final RadioButton workPreVibrations3 = view.findViewById(R.id.radioButtonWork4C);
        final RadioButton workPreVibrations5 = view.findViewById(R.id.radioButtonWork4D);
        final RadioButton workPreVibrations10 = view.findViewById(R.id.radioButtonWork4E);
        final RadioGroup restSoundGroup = view.findViewById(R.id.radiogroupRest1);
        final RadioButton restSound0 = view.findViewById(R.id.radioButtonRest1A);
        final RadioButton restSound1 = view.findViewById(R.id.radioButtonRest1B);
        final RadioButton restSound2 = view.findViewById(R.id.radioButtonRest1C);
        final RadioButton restSound3 = view.findViewById(R.id.radioButtonRest1D);
        final RadioButton restSound4 = view.findViewById(R.id.radioButtonRest1E);
        final RadioButton restSound5 = view.findViewById(R.id.radioButtonRest1F);
        RadioGroup restVibrateModeGroup = view.findViewById(R.id.radiogroupRest2);
        final RadioButton restVibrateMode0 = view.findViewById(R.id.radioButtonRest2A);
        final RadioButton restVibrateMode1 = view.findViewById(R.id.radioButtonRest2B);
        final RadioButton restVibrateMode2 = view.findViewById(R.id.radioButtonRest2C);
        final RadioButton restVibrateMode3 = view.findViewById(R.id.radioButtonRest2D);
        RadioGroup restPreBeepsGroup = view.findViewById(R.id.radiogroupRest3);
        final RadioButton restPreBeeps0 = view.findViewById(R.id.radioButtonRest3A);
        final RadioButton restPreBeeps2 = view.findViewById(R.id.radioButtonRest3B);
        final RadioButton restPreBeeps3 = view.findViewById(R.id.radioButtonRest3C);
        final RadioButton restPreBeeps5 = view.findViewById(R.id.radioButtonRest3D);
        final RadioButton restPreBeeps10 = view.findViewById(R.id.radioButtonRest3E);
        RadioGroup restPreVibrationsGroup = view.findViewById(R.id.radiogroupRest4);
        final RadioButton restPreVibrations0 = view.findViewById(R.id.radioButtonRest4A);
        final RadioButton restPreVibrations2 = view.findViewById(R.id.radioButtonRest4B);
        final RadioButton restPreVibrations3 = view.findViewById(R.id.radioButtonRest4C);
        final RadioButton restPreVibrations5 = view.findViewById(R.id.radioButtonRest4D);
        final RadioButton restPreVibrations10 = view.findViewById(R.id.radioButtonRest4E);
        final RadioGroup prepareSoundGroup = view.findViewById(R.id.radiogroupPrepare1);
        final RadioButton prepareSound0 = view.findViewById(R.id.radioButtonPrepare1A);
        final RadioButton prepareSound1 = view.findViewById(R.id.radioButtonPrepare1B);
        final RadioButton prepareSound2 = view.findViewById(R.id.radioButtonPrepare1C);
        final RadioButton prepareSound3 = view.findViewById(R.id.radioButtonPrepare1D);
        final RadioButton prepareSound4 = view.findViewById(R.id.radioButtonPrepare1E);
        final RadioButton prepareSound5 = view.findViewById(R.id.radioButtonPrepare1F);
        final RadioGroup coolDownSoundGroup = view.findViewById(R.id.radiogroupCoolDown1);
        final RadioButton coolDownSound1 = view.findViewById(R.id.radioButtonCoolDown1B);
        final RadioButton coolDownSound2 = view.findViewById(R.id.radioButtonCoolDown1C);
        final RadioButton coolDownSound3 = view.findViewById(R.id.radioButtonCoolDown1D);
        final RadioButton coolDownSound4 = view.findViewById(R.id.radioButtonCoolDown1E);
        final RadioButton coolDownSound5 = view.findViewById(R.id.radioButtonCoolDown1F);
        RadioGroup coolDownVibrateModeGroup = view.findViewById(R.id.radiogroupCoolDown2);
        final RadioButton coolDownVibrateMode0 = view.findViewById(R.id.radioButtonCoolDown2A);
        final RadioButton coolDownVibrateMode1 = view.findViewById(R.id.radioButtonCoolDown2B);
        final RadioButton coolDownVibrateMode2 = view.findViewById(R.id.radioButtonCoolDown2C);
        final RadioButton coolDownVibrateMode3 = view.findViewById(R.id.radioButtonCoolDown2D);
        RadioGroup coolDownPreBeepsGroup = view.findViewById(R.id.radiogroupCoolDown3);
        final RadioButton coolDownPreBeeps0 = view.findViewById(R.id.radioButtonCoolDown3A);
        final RadioButton coolDownPreBeeps2 = view.findViewById(R.id.radioButtonCoolDown3B);
        final RadioButton coolDownPreBeeps3 = view.findViewById(R.id.radioButtonCoolDown3C);
        final RadioButton coolDownPreBeeps5 = view.findViewById(R.id.radioButtonCoolDown3D);
        final RadioButton coolDownPreBeeps10 = view.findViewById(R.id.radioButtonCoolDown3E);
        RadioGroup coolDownPreVibrationsGroup = view.findViewById(R.id.radiogroupCoolDown4);
        final RadioButton coolDownPreVibrations0 = view.findViewById(R.id.radioButtonCoolDown4A);
        final RadioButton coolDownPreVibrations2 = view.findViewById(R.id.radioButtonCoolDown4B);
        final RadioButton coolDownPreVibrations3 = view.findViewById(R.id.radioButtonCoolDown4C);
        final RadioButton coolDownPreVibrations5 = view.findViewById(R.id.radioButtonCoolDown4D);
        final RadioButton coolDownPreVibrations10 = view.findViewById(R.id.radioButtonCoolDown4E);
        final RadioGroup completeSoundGroup = view.findViewById(R.id.radiogroupComplete1);
        final RadioButton completeSound1 = view.findViewById(R.id.radioButtonComplete1B);
        final RadioButton completeSound2 = view.findViewById(R.id.radioButtonComplete1C);
        final RadioButton completeSound3 = view.findViewById(R.id.radioButtonComplete1D);
        final RadioButton completeSound4 = view.findViewById(R.id.radioButtonComplete1E);
        final RadioButton completeSound5 = view.findViewById(R.id.radioButtonComplete1F);
        RadioGroup completeVibrateModeGroup = view.findViewById(R.id.radiogroupComplete2);
        final RadioButton completeVibrateMode0 = view.findViewById(R.id.radioButtonComplete2A);
        final RadioButton completeVibrateMode1 = view.findViewById(R.id.radioButtonComplete2B);
        final RadioButton completeVibrateMode2 = view.findViewById(R.id.radioButtonComplete2C);
        final RadioButton completeVibrateMode3 = view.findViewById(R.id.radioButtonComplete2D);
        RadioGroup completePreBeepsGroup = view.findViewById(R.id.radiogroupComplete3);
        final RadioButton completePreBeeps0 = view.findViewById(R.id.radioButtonComplete3A);
        final RadioButton completePreBeeps2 = view.findViewById(R.id.radioButtonComplete3B);
        final RadioButton completePreBeeps3 = view.findViewById(R.id.radioButtonComplete3C);
        final RadioButton completePreBeeps5 = view.findViewById(R.id.radioButtonComplete3D);
        final RadioButton completePreBeeps10 = view.findViewById(R.id.radioButtonComplete3E);
        RadioGroup completePreVibrationsGroup = view.findViewById(R.id.radiogroupComplete4);
        final RadioButton completePreVibrations0 = view.findViewById(R.id.radioButtonComplete4A);
        final RadioButton completePreVibrations2 = view.findViewById(R.id.radioButtonComplete4B);
        final RadioButton completePreVibrations3 = view.findViewById(R.id.radioButtonComplete4C);
        final RadioButton completePreVibrations5 = view.findViewById(R.id.radioButtonComplete4D);
        final RadioButton completePreVibrations10 = view.findViewById(R.id.radioButtonComplete4E);
        final Button languageButton = view.findViewById(R.id.button2);
        final Button resetButton = view.findViewById(R.id.button1);
        final Button revokeButton = view.findViewById(R.id.revoke);

        // show revoke button only when consent was checked and ads are enabled
        if ((consentChecked) && (inEeaOrUnknown) && (adsEnabled))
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

        soundOnBox.setChecked(soundOn);
        // Without a vibrator, the field itself is forced off, not only the checkbox. The box then
        // opens unchecked and every vibration-dependent option opens disabled.
        if (!vibrateAvailable)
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
        workSpeechEdit = view.findViewById(R.id.editTextWork1);
        // The label boxes open with the current text, and Done stores whatever they hold at that
        // point.
        workSpeechEdit.setText(workSpeech);

        // workVibrateMode
        if (workVibrateMode == 0)
        {
            // workVibrateMode takes 0 to 3 here, one button each.
            workVibrateMode0.setChecked(true);
        }
        if (workVibrateMode == 1)
        {
            workVibrateMode1.setChecked(true);
        }
        if (workVibrateMode == 2)
        {
            workVibrateMode2.setChecked(true);
        }
        if (workVibrateMode == 3)
        {
            workVibrateMode3.setChecked(true);
        }
        //
        if (workPreBeeps == 0)
        {
            // The workPreBeeps buttons are named by the value they stand for: 0, 2, 3, 5 and 10. There
            // are no buttons for 1 or 4.
            workPreBeeps0.setChecked(true);
        }
        if (workPreBeeps == 2)
        {
            workPreBeeps2.setChecked(true);
        }
        if (workPreBeeps == 3)
        {
            workPreBeeps3.setChecked(true);
        }
        if (workPreBeeps == 5)
        {
            workPreBeeps5.setChecked(true);
        }
        if (workPreBeeps == 10)
        {
            workPreBeeps10.setChecked(true);
        }
        //
        if (workPreVibrations == 0)
        {
            // workPreVibrations uses the same value set as workPreBeeps, 0, 2, 3, 5 and 10, but belongs to the
            // vibration group below.
            workPreVibrations0.setChecked(true);
        }
        if (workPreVibrations == 2)
        {
            workPreVibrations2.setChecked(true);
        }
        if (workPreVibrations == 3)
        {
            workPreVibrations3.setChecked(true);
        }
        if (workPreVibrations == 5)
        {
            workPreVibrations5.setChecked(true);
        }
        if (workPreVibrations == 10)
        {
            workPreVibrations10.setChecked(true);
        }
        if (restSound == 0)
        {
            // restSound uses the same 0 to 5 range as workSound.
            restSound0.setChecked(true);
        }
        if (restSound == 1)
        {
            restSound1.setChecked(true);
        }
        if (restSound == 2)
        {
            restSound2.setChecked(true);
        }
        if (restSound == 3)
        {
            restSound3.setChecked(true);
        }
        if (restSound == 4)
        {
            restSound4.setChecked(true);
        }
        if (restSound == 5)
        {
            restSound5.setChecked(true);
        }
        restSpeechEdit = view.findViewById(R.id.editTextRest1);
        restSpeechEdit.setText(restSpeech);

        // restVibrateMode
        if (restVibrateMode == 0)
        {
            // restVibrateMode takes 0 to 3, shown on the vibrate mode buttons.
            restVibrateMode0.setChecked(true);
        }
        if (restVibrateMode == 1)
        {
            restVibrateMode1.setChecked(true);
        }
        if (restVibrateMode == 2)
        {
            restVibrateMode2.setChecked(true);
        }
        if (restVibrateMode == 3)
        {
            restVibrateMode3.setChecked(true);
        }
        //
        if (restPreBeeps == 0)
        {
            // restPreBeeps uses the values 0, 2, 3, 5 and 10, named directly on the buttons.
            restPreBeeps0.setChecked(true);
        }
        if (restPreBeeps == 2)
        {
            restPreBeeps2.setChecked(true);
        }
        if (restPreBeeps == 3)
        {
            restPreBeeps3.setChecked(true);
        }
        if (restPreBeeps == 5)
        {
            restPreBeeps5.setChecked(true);
        }
        if (restPreBeeps == 10)
        {
            restPreBeeps10.setChecked(true);
        }
        //
        if (restPreVibrations == 0)
        {
            // restPreVibrations uses the same value set as restPreBeeps and is vibration-dependent.
            restPreVibrations0.setChecked(true);
        }
        if (restPreVibrations == 2)
        {
            restPreVibrations2.setChecked(true);
        }
        if (restPreVibrations == 3)
        {
            restPreVibrations3.setChecked(true);
        }
        if (restPreVibrations == 5)
        {
            restPreVibrations5.setChecked(true);
        }
        if (restPreVibrations == 10)
        {
            restPreVibrations10.setChecked(true);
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
        prepareSpeechEdit = view.findViewById(R.id.editTextPrepare1);
        prepareSpeechEdit.setText(prepareSpeech);

        //
        // okay, now all coolDown
        //

        if (coolDownSound == 1)
        {
            // This group has no button for 0; its buttons start at 1. A stored 0 therefore leaves
            // nothing checked, and Done then keeps coolDownSound as it was.
            coolDownSound1.setChecked(true);
        }
        if (coolDownSound == 2)
        {
            coolDownSound2.setChecked(true);
        }
        if (coolDownSound == 3)
        {
            coolDownSound3.setChecked(true);
        }
        if (coolDownSound == 4)
        {
            coolDownSound4.setChecked(true);
        }
        if (coolDownSound == 5)
        {
            coolDownSound5.setChecked(true);
        }
        coolDownSpeechEdit = view.findViewById(R.id.editTextCoolDown1);
        coolDownSpeechEdit.setText(coolDownSpeech);

        // coolDownVibrateMode
        if (coolDownVibrateMode == 0)
        {
            coolDownVibrateMode0.setChecked(true);
        }
        if (coolDownVibrateMode == 1)
        {
            coolDownVibrateMode1.setChecked(true);
        }
        if (coolDownVibrateMode == 2)
        {
            coolDownVibrateMode2.setChecked(true);
        }
        if (coolDownVibrateMode == 3)
        {
            coolDownVibrateMode3.setChecked(true);
        }

        // coolDownPreBeeps
        if (coolDownPreBeeps == 0)
        {
            coolDownPreBeeps0.setChecked(true);
        }
        if (coolDownPreBeeps == 2)
        {
            // Each button is named by the value it stands for: 0, 2, 3, 5 and 10. Any other stored
            // value leaves the group unchecked.
            coolDownPreBeeps2.setChecked(true);
        }
        if (coolDownPreBeeps == 3)
        {
            coolDownPreBeeps3.setChecked(true);
        }
        if (coolDownPreBeeps == 5)
        {
            coolDownPreBeeps5.setChecked(true);
        }
        if (coolDownPreBeeps == 10)
        {
            coolDownPreBeeps10.setChecked(true);
        }
        //
        if (coolDownPreVibrations == 0)
        {
            coolDownPreVibrations0.setChecked(true);
        }
        if (coolDownPreVibrations == 2)
        {
            coolDownPreVibrations2.setChecked(true);
        }
        if (coolDownPreVibrations == 3)
        {
            coolDownPreVibrations3.setChecked(true);
        }
        if (coolDownPreVibrations == 5)
        {
            coolDownPreVibrations5.setChecked(true);
        }
        if (coolDownPreVibrations == 10)
        {
            coolDownPreVibrations10.setChecked(true);
        }

        // start complete set

        if (completeSound == 1)
        {
            // As with coolDownSound, there is no button for 0, so completeSound only takes
            // values 1 to 5 through this dialog.
            completeSound1.setChecked(true);
        }
        if (completeSound == 2)
        {
            completeSound2.setChecked(true);
        }
        if (completeSound == 3)
        {
            completeSound3.setChecked(true);
        }
        if (completeSound == 4)
        {
            completeSound4.setChecked(true);
        }
        if (completeSound == 5)
        {
            completeSound5.setChecked(true);
        }
        completeSpeechEdit = view.findViewById(R.id.editTextComplete1);
        completeSpeechEdit.setText(completeSpeech);

        // completeVibrateMode
        if (completeVibrateMode == 0)
        {
            // completeVibrateMode takes 0 to 3, like the other vibrate mode groups.
            completeVibrateMode0.setChecked(true);
        }
        if (completeVibrateMode == 1)
        {
            completeVibrateMode1.setChecked(true);
        }
        if (completeVibrateMode == 2)
        {
            completeVibrateMode2.setChecked(true);
        }
        if (completeVibrateMode == 3)
        {
            completeVibrateMode3.setChecked(true);
        }

        // completePreBeeps
        if (completePreBeeps == 0)
        {
            completePreBeeps0.setChecked(true);
        }
        // Same values as the cool-down group: 0, 2, 3, 5 and 10.
        if (completePreBeeps == 2)
        {
            completePreBeeps2.setChecked(true);
        }
        if (completePreBeeps == 3)
        {
            completePreBeeps3.setChecked(true);
        }
        if (completePreBeeps == 5)
        {
            completePreBeeps5.setChecked(true);
        }
        if (completePreBeeps == 10)
        {
            completePreBeeps10.setChecked(true);
        }

        //
        if (completePreVibrations == 0)
        {
            // completePreVibrations uses the values 0, 2, 3, 5 and 10 and is enabled only with vibration.
            completePreVibrations0.setChecked(true);
        }
        if (completePreVibrations == 2)
        {
            completePreVibrations2.setChecked(true);
        }
        if (completePreVibrations == 3)
        {
            completePreVibrations3.setChecked(true);
        }
        if (completePreVibrations == 5)
        {
            completePreVibrations5.setChecked(true);
        }
        if (completePreVibrations == 10)
        {
            completePreVibrations10.setChecked(true);
        }
        // Sound options are only enabled while sound is on
        buttonBeepBox.setEnabled(soundOn);
        // This enablement must match the sound listener below. Only the initial state is set here.
        workSound0.setEnabled(soundOn);
        workSound1.setEnabled(soundOn);
        workSound2.setEnabled(soundOn);
        workSound3.setEnabled(soundOn);
        workSound4.setEnabled(soundOn);
        workSound5.setEnabled(soundOn);
        //
        workPreBeeps0.setEnabled(soundOn);
        workPreBeeps2.setEnabled(soundOn);
        workPreBeeps3.setEnabled(soundOn);
        workPreBeeps5.setEnabled(soundOn);
        workPreBeeps10.setEnabled(soundOn);
        //
        restSound0.setEnabled(soundOn);
        restSound1.setEnabled(soundOn);
        restSound2.setEnabled(soundOn);
        restSound3.setEnabled(soundOn);
        restSound4.setEnabled(soundOn);
        restSound5.setEnabled(soundOn);

        //
        restPreBeeps0.setEnabled(soundOn);
        restPreBeeps2.setEnabled(soundOn);
        restPreBeeps3.setEnabled(soundOn);
        restPreBeeps5.setEnabled(soundOn);
        restPreBeeps10.setEnabled(soundOn);
        //
        prepareSound0.setEnabled(soundOn);
        prepareSound1.setEnabled(soundOn);
        prepareSound2.setEnabled(soundOn);
        prepareSound3.setEnabled(soundOn);
        prepareSound4.setEnabled(soundOn);
        prepareSound5.setEnabled(soundOn);
        //
        coolDownSound1.setEnabled(soundOn);
        coolDownSound2.setEnabled(soundOn);
        coolDownSound3.setEnabled(soundOn);
        coolDownSound4.setEnabled(soundOn);
        coolDownSound5.setEnabled(soundOn);
        //
        coolDownPreBeeps0.setEnabled(soundOn);
        coolDownPreBeeps2.setEnabled(soundOn);
        coolDownPreBeeps3.setEnabled(soundOn);
        coolDownPreBeeps5.setEnabled(soundOn);
        coolDownPreBeeps10.setEnabled(soundOn);
        //
        completeSound1.setEnabled(soundOn);
        completeSound2.setEnabled(soundOn);
        completeSound3.setEnabled(soundOn);
        completeSound4.setEnabled(soundOn);
        completeSound5.setEnabled(soundOn);
        //
        completePreBeeps0.setEnabled(soundOn);
        completePreBeeps2.setEnabled(soundOn);
        completePreBeeps3.setEnabled(soundOn);
        completePreBeeps5.setEnabled(soundOn);
        completePreBeeps10.setEnabled(soundOn);
        //
        // Vibrate options are only enabled while vibration is on
        //
        checkBoxButtonVibrate.setEnabled(vibrateOn);
        // The vibration-dependent groups are the four vibrate mode groups and the four
        // pre-vibrations groups.
        workVibrateMode0.setEnabled(vibrateOn);
        workVibrateMode1.setEnabled(vibrateOn);
        workVibrateMode2.setEnabled(vibrateOn);
        workVibrateMode3.setEnabled(vibrateOn);
        workPreVibrations0.setEnabled(vibrateOn);
        workPreVibrations2.setEnabled(vibrateOn);
        workPreVibrations3.setEnabled(vibrateOn);
        workPreVibrations5.setEnabled(vibrateOn);
        workPreVibrations10.setEnabled(vibrateOn);
        //
        restVibrateMode0.setEnabled(vibrateOn);
        restVibrateMode1.setEnabled(vibrateOn);
        restVibrateMode2.setEnabled(vibrateOn);
        restVibrateMode3.setEnabled(vibrateOn);
        restPreVibrations0.setEnabled(vibrateOn);
        restPreVibrations2.setEnabled(vibrateOn);
        restPreVibrations3.setEnabled(vibrateOn);
        restPreVibrations5.setEnabled(vibrateOn);
        restPreVibrations10.setEnabled(vibrateOn);
        //
        coolDownVibrateMode0.setEnabled(vibrateOn);
        coolDownVibrateMode1.setEnabled(vibrateOn);
        coolDownVibrateMode2.setEnabled(vibrateOn);
        coolDownVibrateMode3.setEnabled(vibrateOn);
        coolDownPreVibrations0.setEnabled(vibrateOn);
        coolDownPreVibrations2.setEnabled(vibrateOn);
        coolDownPreVibrations3.setEnabled(vibrateOn);
        coolDownPreVibrations5.setEnabled(vibrateOn);
        coolDownPreVibrations10.setEnabled(vibrateOn);
        //
        completeVibrateMode0.setEnabled(vibrateOn);
        completeVibrateMode1.setEnabled(vibrateOn);
        completeVibrateMode2.setEnabled(vibrateOn);
        completeVibrateMode3.setEnabled(vibrateOn);
        completePreVibrations0.setEnabled(vibrateOn);
        completePreVibrations2.setEnabled(vibrateOn);
        completePreVibrations3.setEnabled(vibrateOn);
        completePreVibrations5.setEnabled(vibrateOn);
        completePreVibrations10.setEnabled(vibrateOn);
        //
        // Buttons that play a sample sound never make the click sound
        //
        workSound2.setSoundEffectsEnabled(false);
        workSound3.setSoundEffectsEnabled(false);
        workSound4.setSoundEffectsEnabled(false);
        //
        restSound2.setSoundEffectsEnabled(false);
        restSound3.setSoundEffectsEnabled(false);
        restSound4.setSoundEffectsEnabled(false);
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
        if (!soundOn)
        {
            // This runs only when sound is off. With sound on, these views keep their default
            // click setting.
            soundOnBox.setSoundEffectsEnabled(false);
            //
            checkBoxVibrate.setSoundEffectsEnabled(false);
            buttonBeepBox.setSoundEffectsEnabled(false);
            checkBoxButtonVibrate.setSoundEffectsEnabled(false);
            //
            workSound0.setSoundEffectsEnabled(false);
            workSound1.setSoundEffectsEnabled(false);
            workSound5.setSoundEffectsEnabled(false);
            //
            workVibrateMode0.setSoundEffectsEnabled(false);
            workVibrateMode1.setSoundEffectsEnabled(false);
            workVibrateMode2.setSoundEffectsEnabled(false);
            workVibrateMode3.setSoundEffectsEnabled(false);
            //
            workPreBeeps0.setSoundEffectsEnabled(false);
            workPreBeeps2.setSoundEffectsEnabled(false);
            workPreBeeps3.setSoundEffectsEnabled(false);
            workPreBeeps5.setSoundEffectsEnabled(false);
            workPreBeeps10.setSoundEffectsEnabled(false);
            //
            workPreVibrations0.setSoundEffectsEnabled(false);
            workPreVibrations2.setSoundEffectsEnabled(false);
            workPreVibrations3.setSoundEffectsEnabled(false);
            workPreVibrations5.setSoundEffectsEnabled(false);
            workPreVibrations10.setSoundEffectsEnabled(false);
            //
            restSound1.setSoundEffectsEnabled(false);
            restSound0.setSoundEffectsEnabled(false);
            restSound5.setSoundEffectsEnabled(false);
            //
            restVibrateMode0.setSoundEffectsEnabled(false);
            restVibrateMode1.setSoundEffectsEnabled(false);
            restVibrateMode2.setSoundEffectsEnabled(false);
            restVibrateMode3.setSoundEffectsEnabled(false);
            //
            restPreBeeps0.setSoundEffectsEnabled(false);
            restPreBeeps2.setSoundEffectsEnabled(false);
            restPreBeeps3.setSoundEffectsEnabled(false);
            restPreBeeps5.setSoundEffectsEnabled(false);
            restPreBeeps10.setSoundEffectsEnabled(false);
            //
            restPreVibrations0.setSoundEffectsEnabled(false);
            restPreVibrations2.setSoundEffectsEnabled(false);
            restPreVibrations3.setSoundEffectsEnabled(false);
            restPreVibrations5.setSoundEffectsEnabled(false);
            restPreVibrations10.setSoundEffectsEnabled(false);
            //
            prepareSound0.setSoundEffectsEnabled(false);
            prepareSound1.setSoundEffectsEnabled(false);
            prepareSound5.setSoundEffectsEnabled(false);
            //
            coolDownSound1.setSoundEffectsEnabled(false);
            coolDownSound5.setSoundEffectsEnabled(false);
            //
            coolDownVibrateMode0.setSoundEffectsEnabled(false);
            coolDownVibrateMode1.setSoundEffectsEnabled(false);
            coolDownVibrateMode2.setSoundEffectsEnabled(false);
            coolDownVibrateMode3.setSoundEffectsEnabled(false);
            coolDownPreBeeps0.setSoundEffectsEnabled(false);
            coolDownPreBeeps2.setSoundEffectsEnabled(false);
            coolDownPreBeeps3.setSoundEffectsEnabled(false);
            coolDownPreBeeps5.setSoundEffectsEnabled(false);
            coolDownPreBeeps10.setSoundEffectsEnabled(false);
            //
            coolDownPreVibrations0.setSoundEffectsEnabled(false);
            coolDownPreVibrations2.setSoundEffectsEnabled(false);
            coolDownPreVibrations3.setSoundEffectsEnabled(false);
            coolDownPreVibrations5.setSoundEffectsEnabled(false);
            coolDownPreVibrations10.setSoundEffectsEnabled(false);
            //
            completeSound1.setSoundEffectsEnabled(false);
            completeSound5.setSoundEffectsEnabled(false);
            //
            completeVibrateMode0.setSoundEffectsEnabled(false);
            completeVibrateMode1.setSoundEffectsEnabled(false);
            completeVibrateMode2.setSoundEffectsEnabled(false);
            completeVibrateMode3.setSoundEffectsEnabled(false);
            //
            completePreBeeps0.setSoundEffectsEnabled(false);
            completePreBeeps2.setSoundEffectsEnabled(false);
            completePreBeeps3.setSoundEffectsEnabled(false);
            completePreBeeps5.setSoundEffectsEnabled(false);
            completePreBeeps10.setSoundEffectsEnabled(false);
            //
            completePreVibrations0.setSoundEffectsEnabled(false);
            completePreVibrations2.setSoundEffectsEnabled(false);
            completePreVibrations3.setSoundEffectsEnabled(false);
            completePreVibrations5.setSoundEffectsEnabled(false);
            completePreVibrations10.setSoundEffectsEnabled(false);
            //
            languageButton.setSoundEffectsEnabled(false);
            resetButton.setSoundEffectsEnabled(false);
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
                                                               MainActivity.this.soundOn = isChecked;
                                                               //
                                                               // When sound turned OFF (or ON) - various dlg buttons need to
                                                               // change enablement
                                                               //
                                                               buttonBeepBox.setEnabled(MainActivity.this.soundOn);
                                                               workSound0.setEnabled(MainActivity.this.soundOn);
                                                               workSound1.setEnabled(MainActivity.this.soundOn);
                                                               workSound2.setEnabled(MainActivity.this.soundOn);
                                                               workSound3.setEnabled(MainActivity.this.soundOn);
                                                               workSound4.setEnabled(MainActivity.this.soundOn);
                                                               workSound5.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               workPreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               restSound0.setEnabled(MainActivity.this.soundOn);
                                                               restSound1.setEnabled(MainActivity.this.soundOn);
                                                               restSound2.setEnabled(MainActivity.this.soundOn);
                                                               restSound3.setEnabled(MainActivity.this.soundOn);
                                                               restSound4.setEnabled(MainActivity.this.soundOn);
                                                               restSound5.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               restPreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               prepareSound0.setEnabled(MainActivity.this.soundOn);
                                                               prepareSound1.setEnabled(MainActivity.this.soundOn);
                                                               prepareSound2.setEnabled(MainActivity.this.soundOn);
                                                               prepareSound3.setEnabled(MainActivity.this.soundOn);
                                                               prepareSound4.setEnabled(MainActivity.this.soundOn);
                                                               prepareSound5.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               coolDownSound1.setEnabled(MainActivity.this.soundOn);
                                                               coolDownSound2.setEnabled(MainActivity.this.soundOn);
                                                               coolDownSound3.setEnabled(MainActivity.this.soundOn);
                                                               coolDownSound4.setEnabled(MainActivity.this.soundOn);
                                                               coolDownSound5.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               coolDownPreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               completeSound1.setEnabled(MainActivity.this.soundOn);
                                                               completeSound2.setEnabled(MainActivity.this.soundOn);
                                                               completeSound3.setEnabled(MainActivity.this.soundOn);
                                                               completeSound4.setEnabled(MainActivity.this.soundOn);
                                                               completeSound5.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               completePreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                               //
                                                               soundOnBox.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               checkBoxVibrate.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               buttonBeepBox.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               checkBoxButtonVibrate.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               workSound0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workSound1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workSound5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               workVibrateMode0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workVibrateMode1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workVibrateMode2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workVibrateMode3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               workPreBeeps0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreBeeps10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               workPreVibrations0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreVibrations2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreVibrations3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreVibrations5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               workPreVibrations10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               restSound0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restSound1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restSound5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               restVibrateMode0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restVibrateMode1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restVibrateMode2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restVibrateMode3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               restPreBeeps0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreBeeps10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               restPreVibrations0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreVibrations2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreVibrations3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreVibrations5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               restPreVibrations10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               prepareSound0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               prepareSound1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               prepareSound5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               coolDownSound1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownSound5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               coolDownVibrateMode0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownVibrateMode1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownVibrateMode2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownVibrateMode3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               coolDownPreBeeps0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreBeeps10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               coolDownPreVibrations0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreVibrations2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreVibrations3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreVibrations5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               coolDownPreVibrations10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               completeSound1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completeSound5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               completeVibrateMode0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completeVibrateMode1.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completeVibrateMode2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completeVibrateMode3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               completePreBeeps0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreBeeps10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               //
                                                               completePreVibrations0.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreVibrations2.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreVibrations3.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreVibrations5.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               completePreVibrations10.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               // button is null until this dialog has been shown,
                                                               // for example if the listener fires during setup.
                                                               if (doneButton != null)
                                                               {
                                                                   doneButton.setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                               }
                                                           }
                                                       };
        // Attached only after the initial setChecked calls above, so loading the saved state into
        // the dialog does not run the listener.
        soundOnBox.setOnCheckedChangeListener(soundEffectsListener);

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
                    workVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                    workVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                    workVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                    workVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                    workPreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                    workPreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                    workPreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                    workPreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                    workPreVibrations10.setEnabled(MainActivity.this.vibrateOn);
                    restVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                    restVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                    restVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                    restVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                    restPreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                    restPreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                    restPreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                    restPreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                    restPreVibrations10.setEnabled(MainActivity.this.vibrateOn);
                    coolDownVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                    coolDownVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                    coolDownVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                    coolDownVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                    coolDownPreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                    coolDownPreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                    coolDownPreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                    coolDownPreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                    coolDownPreVibrations10.setEnabled(MainActivity.this.vibrateOn);
                    completeVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                    completeVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                    completeVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                    completeVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                    completePreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                    completePreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                    completePreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                    completePreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                    completePreVibrations10.setEnabled(MainActivity.this.vibrateOn);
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
                    soundOn = soundOnBox.isChecked();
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
                    workSpeech = workSpeechEdit.getText().toString();

                    // workVibrateMode
                    if (workVibrateMode0.isChecked())
                    {
                        // workVibrateMode stores the button index directly, 0 to 3.
                        workVibrateMode = 0;
                    }
                    if (workVibrateMode1.isChecked())
                    {
                        workVibrateMode = 1;
                    }
                    if (workVibrateMode2.isChecked())
                    {
                        workVibrateMode = 2;
                    }
                    if (workVibrateMode3.isChecked())
                    {
                        workVibrateMode = 3;
                    }
                    //
                    if (workPreBeeps0.isChecked())
                    {
                        // workPreBeeps stores the value named on the button rather than its index.
                        workPreBeeps = 0;
                    }
                    if (workPreBeeps2.isChecked())
                    {
                        workPreBeeps = 2;
                    }
                    if (workPreBeeps3.isChecked())
                    {
                        workPreBeeps = 3;
                    }
                    if (workPreBeeps5.isChecked())
                    {
                        workPreBeeps = 5;
                    }
                    if (workPreBeeps10.isChecked())
                    {
                        workPreBeeps = 10;
                    }
                    //
                    if (workPreVibrations0.isChecked())
                    {
                        workPreVibrations = 0;
                    }
                    if (workPreVibrations2.isChecked())
                    {
                        workPreVibrations = 2;
                    }
                    if (workPreVibrations3.isChecked())
                    {
                        workPreVibrations = 3;
                    }
                    if (workPreVibrations5.isChecked())
                    {
                        workPreVibrations = 5;
                    }
                    if (workPreVibrations10.isChecked())
                    {
                        workPreVibrations = 10;
                    }
                    if (restSound0.isChecked())
                    {
                        restSound = 0;
                    }
                    if (restSound1.isChecked())
                    {
                        restSound = 1;
                    }
                    if (restSound2.isChecked())
                    {
                        restSound = 2;
                    }
                    if (restSound3.isChecked())
                    {
                        restSound = 3;
                    }
                    if (restSound4.isChecked())
                    {
                        restSound = 4;
                    }
                    if (restSound5.isChecked())
                    {
                        restSound = 5;
                    }
                    restSpeech = restSpeechEdit.getText().toString();

                    // restVibrateMode
                    if (restVibrateMode0.isChecked())
                    {
                        restVibrateMode = 0;
                    }
                    if (restVibrateMode1.isChecked())
                    {
                        restVibrateMode = 1;
                    }
                    if (restVibrateMode2.isChecked())
                    {
                        restVibrateMode = 2;
                    }
                    if (restVibrateMode3.isChecked())
                    {
                        restVibrateMode = 3;
                    }
                    //
                    if (restPreBeeps0.isChecked())
                    {
                        restPreBeeps = 0;
                    }
                    if (restPreBeeps2.isChecked())
                    {
                        restPreBeeps = 2;
                    }
                    if (restPreBeeps3.isChecked())
                    {
                        restPreBeeps = 3;
                    }
                    if (restPreBeeps5.isChecked())
                    {
                        restPreBeeps = 5;
                    }
                    if (restPreBeeps10.isChecked())
                    {
                        restPreBeeps = 10;
                    }
                    //
                    if (restPreVibrations0.isChecked())
                    {
                        restPreVibrations = 0;
                    }
                    if (restPreVibrations2.isChecked())
                    {
                        restPreVibrations = 2;
                    }
                    if (restPreVibrations3.isChecked())
                    {
                        restPreVibrations = 3;
                    }
                    if (restPreVibrations5.isChecked())
                    {
                        restPreVibrations = 5;
                    }
                    if (restPreVibrations10.isChecked())
                    {
                        restPreVibrations = 10;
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
                    prepareSpeech = prepareSpeechEdit.getText().toString();
                    //
                    // okay, now all coolDown
                    //
                    if (coolDownSound1.isChecked())
                    {
                        // A stored 0 is never produced here, because this group has no button for
                        // 0.
                        coolDownSound = 1;
                    }
                    if (coolDownSound2.isChecked())
                    {
                        coolDownSound = 2;
                    }
                    if (coolDownSound3.isChecked())
                    {
                        coolDownSound = 3;
                    }
                    if (coolDownSound4.isChecked())
                    {
                        coolDownSound = 4;
                    }
                    if (coolDownSound5.isChecked())
                    {
                        coolDownSound = 5;
                    }
                    coolDownSpeech = coolDownSpeechEdit.getText().toString();

                    // coolDownVibrateMode
                    if (coolDownVibrateMode0.isChecked())
                    {
                        coolDownVibrateMode = 0;
                    }
                    if (coolDownVibrateMode1.isChecked())
                    {
                        coolDownVibrateMode = 1;
                    }
                    if (coolDownVibrateMode2.isChecked())
                    {
                        coolDownVibrateMode = 2;
                    }
                    if (coolDownVibrateMode3.isChecked())
                    {
                        coolDownVibrateMode = 3;
                    }

                    // coolDownPreBeeps
                    if (coolDownPreBeeps0.isChecked())
                    {
                        coolDownPreBeeps = 0;
                    }
                    if (coolDownPreBeeps2.isChecked())
                    {
                        // Reading back uses the same index-to-value mapping as loading, so a round
                        // trip keeps the value. For example, button 3 checked stores 5.
                        coolDownPreBeeps = 2;
                    }
                    if (coolDownPreBeeps3.isChecked())
                    {
                        coolDownPreBeeps = 3;
                    }
                    if (coolDownPreBeeps5.isChecked())
                    {
                        coolDownPreBeeps = 5;
                    }
                    if (coolDownPreBeeps10.isChecked())
                    {
                        coolDownPreBeeps = 10;
                    }
                    //
                    if (coolDownPreVibrations0.isChecked())
                    {
                        coolDownPreVibrations = 0;
                    }
                    if (coolDownPreVibrations2.isChecked())
                    {
                        coolDownPreVibrations = 2;
                    }
                    if (coolDownPreVibrations3.isChecked())
                    {
                        coolDownPreVibrations = 3;
                    }
                    if (coolDownPreVibrations5.isChecked())
                    {
                        coolDownPreVibrations = 5;
                    }
                    if (coolDownPreVibrations10.isChecked())
                    {
                        coolDownPreVibrations = 10;
                    }
                    //
                    // start complete set
                    //
                    if (completeSound1.isChecked())
                    {
                        // completeSound is also only 1 to 5 when set from the dialog.
                        completeSound = 1;
                    }
                    if (completeSound2.isChecked())
                    {
                        completeSound = 2;
                    }
                    if (completeSound3.isChecked())
                    {
                        completeSound = 3;
                    }
                    if (completeSound4.isChecked())
                    {
                        completeSound = 4;
                    }
                    if (completeSound5.isChecked())
                    {
                        completeSound = 5;
                    }
                    completeSpeech = completeSpeechEdit.getText().toString();

                    // completeVibrateMode
                    if (completeVibrateMode0.isChecked())
                    {
                        completeVibrateMode = 0;
                    }
                    if (completeVibrateMode1.isChecked())
                    {
                        completeVibrateMode = 1;
                    }
                    if (completeVibrateMode2.isChecked())
                    {
                        completeVibrateMode = 2;
                    }
                    if (completeVibrateMode3.isChecked())
                    {
                        completeVibrateMode = 3;
                    }

                    // completePreBeeps
                    if (completePreBeeps0.isChecked())
                    {
                        completePreBeeps = 0;
                    }
                    if (completePreBeeps2.isChecked())
                    {
                        completePreBeeps = 2;
                    }
                    if (completePreBeeps3.isChecked())
                    {
                        completePreBeeps = 3;
                    }
                    if (completePreBeeps5.isChecked())
                    {
                        completePreBeeps = 5;
                    }
                    if (completePreBeeps10.isChecked())
                    {
                        completePreBeeps = 10;
                    }
                    //
                    if (completePreVibrations0.isChecked())
                    {
                        completePreVibrations = 0;
                    }
                    if (completePreVibrations2.isChecked())
                    {
                        completePreVibrations = 2;
                    }
                    if (completePreVibrations3.isChecked())
                    {
                        completePreVibrations = 3;
                    }
                    if (completePreVibrations5.isChecked())
                    {
                        completePreVibrations = 5;
                    }
                    if (completePreVibrations10.isChecked())
                    {
                        completePreVibrations = 10;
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
        doneButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        doneButton.setSoundEffectsEnabled(soundOn);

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
        languageButton.setOnClickListener(new View.OnClickListener()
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
                pickedLocale = locale;
                pendingLanguageIndex = -1;
                final TextView textView = selectLanguageView.findViewById(R.id.textView2);
                final ListView listView = selectLanguageView.findViewById(R.id.list1);
                // localeCount is the number of usable locale entries. Zero or less shows a single
                // placeholder row and an empty current-language label.
                if (localeCount <= 0)
                {
                    String[] items =
                        {
                            "<No supported languages found>"
                        };

                    // The placeholder row is not a language. The item listener ignores it because
                    // its position is never below localeCount here.
                    listView.setAdapter(new ArrayAdapter<String>(getApplicationContext(), R.layout.listview1, items));
                    textView.setText("");
                }
                else
                {
                    // Only the first localeCount localeNames are copied, so the list shows exactly the
                    // usable entries.
                    String[] items = new String[localeCount];

                    for (int i = 0; i < localeCount; i++)
                    {
                        items[i] = localeNames[i];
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
                        // Guards the placeholder row. With no languages, localeCount is 0 and the
                        // placeholder's position 0 is not below it, so tapping the placeholder
                        // changes nothing.
                        if (position < localeCount)
                        {
                            textView.setText(localeNames[position]);
                            // locales and localeNames are parallel arrays. The same position gives a
                            // Locale and its display name.
                            pickedLocale = locales[position];
                            pendingLanguageIndex = position;
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Cancelling leaves locale and language unchanged. pickedLocale and the pending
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
                            if (locale != pickedLocale && pendingLanguageIndex >= 0)
                            {
                                language = localeNames[pendingLanguageIndex];
                                locale = pickedLocale;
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
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setSoundEffectsEnabled(soundOn);
                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setSoundEffectsEnabled(soundOn);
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
                if (bannerBuilt)
                {
                    // removeView needs the bannerLayout reference, so the view is detached before bannerLayout
                    // is set to null. bannerAttached keeps the removal to once.
                    if (bannerAttached)
                    {
                        adContainer.removeView(bannerLayout);
                        bannerAttached = false;
                    }
                    bannerBuilt = false;
                    bannerLayout = null;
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
                                                                // Both flags change only when stayAwake was
                                                                // false. A second reset leaves defaultsChanged as it
                                                                // is.
                                                                if (!MainActivity.this.stayAwake)
                                                                {
                                                                    MainActivity.this.stayAwake = true;
                                                                    MainActivity.this.defaultsChanged = true;
                                                                }
                                                                // The reset default is vibration on, but only where
                                                                // a vibrator exists.
                                                                MainActivity.this.vibrateOn = true;
                                                                if (!MainActivity.this.vibrateAvailable)
                                                                {
                                                                    vibrateOn = false;
                                                                }
                                                                // Both this call and soundOnBox.setChecked below run
                                                                // the listeners above when the state changes, which
                                                                // redoes enablement and click sounds. The explicit
                                                                // enablement block further down covers the case
                                                                // where no state changed.
                                                                checkBoxVibrate.setChecked(MainActivity.this.vibrateOn);
                                                                // Set directly as well as through the checkbox,
                                                                // because the listener does not run when soundOnBox was
                                                                // already checked.
                                                                MainActivity.this.soundOn = true;
                                                                soundOnBox.setChecked(true);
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
                                                                workSpeechEdit.setText(MainActivity.this.workSpeech);

                                                                // workVibrateMode
                                                                if (MainActivity.this.workVibrateMode == 0)
                                                                {
                                                                    workVibrateMode0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workVibrateMode == 1)
                                                                {
                                                                    workVibrateMode1.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workVibrateMode == 2)
                                                                {
                                                                    workVibrateMode2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workVibrateMode == 3)
                                                                {
                                                                    workVibrateMode3.setChecked(true);
                                                                }
                                                                //
                                                                if (MainActivity.this.workPreBeeps == 0)
                                                                {
                                                                    workPreBeeps0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreBeeps == 2)
                                                                {
                                                                    workPreBeeps2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreBeeps == 3)
                                                                {
                                                                    workPreBeeps3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreBeeps == 5)
                                                                {
                                                                    workPreBeeps5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreBeeps == 10)
                                                                {
                                                                    workPreBeeps10.setChecked(true);
                                                                }
                                                                //
                                                                if (MainActivity.this.workPreVibrations == 0)
                                                                {
                                                                    workPreVibrations0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreVibrations == 2)
                                                                {
                                                                    workPreVibrations2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreVibrations == 3)
                                                                {
                                                                    workPreVibrations3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreVibrations == 5)
                                                                {
                                                                    workPreVibrations5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.workPreVibrations == 10)
                                                                {
                                                                    workPreVibrations10.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restSound == 0)
                                                                {
                                                                    restSound0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restSound == 1)
                                                                {
                                                                    restSound1.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restSound == 2)
                                                                {
                                                                    restSound2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restSound == 3)
                                                                {
                                                                    restSound3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restSound == 4)
                                                                {
                                                                    restSound4.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restSound == 5)
                                                                {
                                                                    restSound5.setChecked(true);
                                                                }
                                                                restSpeechEdit.setText(MainActivity.this.restSpeech);

                                                                // restVibrateMode
                                                                if (MainActivity.this.restVibrateMode == 0)
                                                                {
                                                                    restVibrateMode0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restVibrateMode == 1)
                                                                {
                                                                    restVibrateMode1.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restVibrateMode == 2)
                                                                {
                                                                    restVibrateMode2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restVibrateMode == 3)
                                                                {
                                                                    restVibrateMode3.setChecked(true);
                                                                }
                                                                //
                                                                if (MainActivity.this.restPreBeeps == 0)
                                                                {
                                                                    restPreBeeps0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreBeeps == 2)
                                                                {
                                                                    restPreBeeps2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreBeeps == 3)
                                                                {
                                                                    restPreBeeps3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreBeeps == 5)
                                                                {
                                                                    restPreBeeps5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreBeeps == 10)
                                                                {
                                                                    restPreBeeps10.setChecked(true);
                                                                }
                                                                //
                                                                if (MainActivity.this.restPreVibrations == 0)
                                                                {
                                                                    restPreVibrations0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreVibrations == 2)
                                                                {
                                                                    restPreVibrations2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreVibrations == 3)
                                                                {
                                                                    restPreVibrations3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreVibrations == 5)
                                                                {
                                                                    restPreVibrations5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.restPreVibrations == 10)
                                                                {
                                                                    restPreVibrations10.setChecked(true);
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
                                                                prepareSpeechEdit.setText(MainActivity.this.prepareSpeech);

                                                                //
                                                                // okay, now all coolDown
                                                                //

                                                                if (MainActivity.this.coolDownSound == 1)
                                                                {
                                                                    coolDownSound1.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownSound == 2)
                                                                {
                                                                    coolDownSound2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownSound == 3)
                                                                {
                                                                    coolDownSound3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownSound == 4)
                                                                {
                                                                    coolDownSound4.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownSound == 5)
                                                                {
                                                                    coolDownSound5.setChecked(true);
                                                                }
                                                                coolDownSpeechEdit.setText(MainActivity.this.coolDownSpeech);

                                                                // coolDownVibrateMode
                                                                if (MainActivity.this.coolDownVibrateMode == 0)
                                                                {
                                                                    coolDownVibrateMode0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownVibrateMode == 1)
                                                                {
                                                                    coolDownVibrateMode1.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownVibrateMode == 2)
                                                                {
                                                                    coolDownVibrateMode2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownVibrateMode == 3)
                                                                {
                                                                    coolDownVibrateMode3.setChecked(true);
                                                                }

                                                                // coolDownPreBeeps
                                                                if (MainActivity.this.coolDownPreBeeps == 0)
                                                                {
                                                                    coolDownPreBeeps0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreBeeps == 2)
                                                                {
                                                                    coolDownPreBeeps2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreBeeps == 3)
                                                                {
                                                                    coolDownPreBeeps3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreBeeps == 5)
                                                                {
                                                                    coolDownPreBeeps5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreBeeps == 10)
                                                                {
                                                                    coolDownPreBeeps10.setChecked(true);
                                                                }
                                                                //
                                                                if (MainActivity.this.coolDownPreVibrations == 0)
                                                                {
                                                                    coolDownPreVibrations0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreVibrations == 2)
                                                                {
                                                                    coolDownPreVibrations2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreVibrations == 3)
                                                                {
                                                                    coolDownPreVibrations3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreVibrations == 5)
                                                                {
                                                                    coolDownPreVibrations5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.coolDownPreVibrations == 10)
                                                                {
                                                                    coolDownPreVibrations10.setChecked(true);
                                                                }

                                                                // start complete set

                                                                if (MainActivity.this.completeSound == 1)
                                                                {
                                                                    completeSound1.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completeSound == 2)
                                                                {
                                                                    completeSound2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completeSound == 3)
                                                                {
                                                                    completeSound3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completeSound == 4)
                                                                {
                                                                    completeSound4.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completeSound == 5)
                                                                {
                                                                    completeSound5.setChecked(true);
                                                                }
                                                                completeSpeechEdit.setText(MainActivity.this.completeSpeech);

                                                                // completeVibrateMode
                                                                if (MainActivity.this.completeVibrateMode == 0)
                                                                {
                                                                    completeVibrateMode0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completeVibrateMode == 1)
                                                                {
                                                                    completeVibrateMode1.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completeVibrateMode == 2)
                                                                {
                                                                    completeVibrateMode2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completeVibrateMode == 3)
                                                                {
                                                                    completeVibrateMode3.setChecked(true);
                                                                }

                                                                // completePreBeeps
                                                                if (MainActivity.this.completePreBeeps == 0)
                                                                {
                                                                    completePreBeeps0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreBeeps == 2)
                                                                {
                                                                    completePreBeeps2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreBeeps == 3)
                                                                {
                                                                    completePreBeeps3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreBeeps == 5)
                                                                {
                                                                    completePreBeeps5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreBeeps == 10)
                                                                {
                                                                    completePreBeeps10.setChecked(true);
                                                                }
                                                                //
                                                                if (MainActivity.this.completePreVibrations == 0)
                                                                {
                                                                    completePreVibrations0.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreVibrations == 2)
                                                                {
                                                                    completePreVibrations2.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreVibrations == 3)
                                                                {
                                                                    completePreVibrations3.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreVibrations == 5)
                                                                {
                                                                    completePreVibrations5.setChecked(true);
                                                                }
                                                                if (MainActivity.this.completePreVibrations == 10)
                                                                {
                                                                    completePreVibrations10.setChecked(true);
                                                                }
                                                                // Sound options are only enabled while sound is on
                                                                buttonBeepBox.setEnabled(MainActivity.this.soundOn);
                                                                workSound0.setEnabled(MainActivity.this.soundOn);
                                                                workSound1.setEnabled(MainActivity.this.soundOn);
                                                                workSound2.setEnabled(MainActivity.this.soundOn);
                                                                workSound3.setEnabled(MainActivity.this.soundOn);
                                                                workSound4.setEnabled(MainActivity.this.soundOn);
                                                                workSound5.setEnabled(MainActivity.this.soundOn);
                                                                workPreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                                workPreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                                workPreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                                workPreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                                workPreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                                restSound0.setEnabled(MainActivity.this.soundOn);
                                                                restSound1.setEnabled(MainActivity.this.soundOn);
                                                                restSound2.setEnabled(MainActivity.this.soundOn);
                                                                restSound3.setEnabled(MainActivity.this.soundOn);
                                                                restSound4.setEnabled(MainActivity.this.soundOn);
                                                                restSound5.setEnabled(MainActivity.this.soundOn);
                                                                restPreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                                restPreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                                restPreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                                restPreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                                restPreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                                prepareSound0.setEnabled(MainActivity.this.soundOn);
                                                                prepareSound1.setEnabled(MainActivity.this.soundOn);
                                                                prepareSound2.setEnabled(MainActivity.this.soundOn);
                                                                prepareSound3.setEnabled(MainActivity.this.soundOn);
                                                                prepareSound4.setEnabled(MainActivity.this.soundOn);
                                                                prepareSound5.setEnabled(MainActivity.this.soundOn);
                                                                coolDownSound1.setEnabled(MainActivity.this.soundOn);
                                                                coolDownSound2.setEnabled(MainActivity.this.soundOn);
                                                                coolDownSound3.setEnabled(MainActivity.this.soundOn);
                                                                coolDownSound4.setEnabled(MainActivity.this.soundOn);
                                                                coolDownSound5.setEnabled(MainActivity.this.soundOn);
                                                                coolDownPreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                                coolDownPreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                                coolDownPreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                                coolDownPreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                                coolDownPreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                                completeSound1.setEnabled(MainActivity.this.soundOn);
                                                                completeSound2.setEnabled(MainActivity.this.soundOn);
                                                                completeSound3.setEnabled(MainActivity.this.soundOn);
                                                                completeSound4.setEnabled(MainActivity.this.soundOn);
                                                                completeSound5.setEnabled(MainActivity.this.soundOn);
                                                                completePreBeeps0.setEnabled(MainActivity.this.soundOn);
                                                                completePreBeeps2.setEnabled(MainActivity.this.soundOn);
                                                                completePreBeeps3.setEnabled(MainActivity.this.soundOn);
                                                                completePreBeeps5.setEnabled(MainActivity.this.soundOn);
                                                                completePreBeeps10.setEnabled(MainActivity.this.soundOn);
                                                                //
                                                                // Vibrate options are only enabled while vibration is on
                                                                //
                                                                checkBoxButtonVibrate.setEnabled(MainActivity.this.vibrateOn);
                                                                workVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                                                                workVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                                                                workVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                                                                workVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                                                                workPreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                                                                workPreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                                                                workPreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                                                                workPreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                                                                workPreVibrations10.setEnabled(MainActivity.this.vibrateOn);
                                                                restVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                                                                restVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                                                                restVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                                                                restVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                                                                restPreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                                                                restPreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                                                                restPreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                                                                restPreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                                                                restPreVibrations10.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownPreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownPreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownPreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownPreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                                                                coolDownPreVibrations10.setEnabled(MainActivity.this.vibrateOn);
                                                                completeVibrateMode0.setEnabled(MainActivity.this.vibrateOn);
                                                                completeVibrateMode1.setEnabled(MainActivity.this.vibrateOn);
                                                                completeVibrateMode2.setEnabled(MainActivity.this.vibrateOn);
                                                                completeVibrateMode3.setEnabled(MainActivity.this.vibrateOn);
                                                                completePreVibrations0.setEnabled(MainActivity.this.vibrateOn);
                                                                completePreVibrations2.setEnabled(MainActivity.this.vibrateOn);
                                                                completePreVibrations3.setEnabled(MainActivity.this.vibrateOn);
                                                                completePreVibrations5.setEnabled(MainActivity.this.vibrateOn);
                                                                completePreVibrations10.setEnabled(MainActivity.this.vibrateOn);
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
                                                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setSoundEffectsEnabled(MainActivity.this.soundOn);
                                                alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setSoundEffectsEnabled(MainActivity.this.soundOn);
                                            }
                                        };
        // resetButton opens the reset confirmation. Nothing changes until Yes is pressed there.
        resetButton.setOnClickListener(resetListener);

        //
        // Play the chosen sample sound when a sound option is picked
        //
        workSoundGroup.setOnCheckedChangeListener(new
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
                                    soundPool.play(abcSoundId, 0.9f, 0.9f, 0, 0, 1);
                            }
                            else if(workSound3.isChecked())
                            {
                                if(bellSoundId != 0)
                                    soundPool.play(bellSoundId, 0.9f, 0.9f, 0, 0, 1);
                            }
                            else if(workSound4.isChecked())
                            {
                                if(duhSoundId != 0)
                                    soundPool.play(duhSoundId, 0.9f, 0.9f, 0, 0, 1);
                            }

            }
        });

        // Same option-to-sample mapping as the work group: 2 plays abc, 3 plays the bell and 4
        // plays complete.
        restSoundGroup.setOnCheckedChangeListener(new
                                              RadioGroup.OnCheckedChangeListener()
                                              {
                                                  @Override
                                                  public void onCheckedChanged(RadioGroup group, int checkedId)
                                                  {
                                                      if(restSound2.isChecked())
                                                      {
                                                          if(abcSoundId != 0)
                                                              soundPool.play(abcSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                      }
                                                      else if(restSound3.isChecked())
                                                      {
                                                          if(bellSoundId != 0)
                                                              soundPool.play(bellSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                      }
                                                      else if(restSound4.isChecked())
                                                      {
                                                          if(duhSoundId != 0)
                                                              soundPool.play(duhSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                      }
                                                  }
                                              });

        // Same sample mapping for the prepare group.
        prepareSoundGroup.setOnCheckedChangeListener(new
                                                RadioGroup.OnCheckedChangeListener()
                                                {
                                                    @Override
                                                    public void onCheckedChanged(RadioGroup group, int checkedId)
                                                    {
                                                        if(prepareSound2.isChecked())
                                                        {
                                                            if(abcSoundId != 0)
                                                                soundPool.play(abcSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                        }
                                                        else if(prepareSound3.isChecked())
                                                        {
                                                            if(bellSoundId != 0)
                                                                soundPool.play(bellSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                        }
                                                        else if(prepareSound4.isChecked())
                                                        {
                                                            if(duhSoundId != 0)
                                                                soundPool.play(duhSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                        }
                                                    }
                                                });

        // Same sample mapping for coolDown1. This group has no option 0, but the sample options
        // are still 2 to 4.
        coolDownSoundGroup.setOnCheckedChangeListener(new
                                                  RadioGroup.OnCheckedChangeListener()
                                                  {
                                                      @Override
                                                      public void onCheckedChanged(RadioGroup group, int checkedId)
                                                      {
                                                          if(coolDownSound2.isChecked())
                                                          {
                                                              if(abcSoundId != 0)
                                                                  soundPool.play(abcSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                          }
                                                          else if(coolDownSound3.isChecked())
                                                          {
                                                              if(bellSoundId != 0)
                                                                  soundPool.play(bellSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                          }
                                                          else if(coolDownSound4.isChecked())
                                                          {
                                                              if(duhSoundId != 0)
                                                                  soundPool.play(duhSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                          }
                                                      }
                                                  });

        // Same sample mapping for complete1. The listener also fires on programmatic checks during
        // reset.
        completeSoundGroup.setOnCheckedChangeListener(new
                                                  RadioGroup.OnCheckedChangeListener()
                                                  {
                                                      @Override
                                                      public void onCheckedChanged(RadioGroup group, int checkedId)
                                                      {
                                                          if(completeSound2.isChecked())
                                                          {
                                                              if(abcSoundId != 0)
                                                                  soundPool.play(abcSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                          }
                                                          else if(completeSound3.isChecked())
                                                          {
                                                              if(bellSoundId != 0)
                                                                  soundPool.play(bellSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                          }
                                                          else if(completeSound4.isChecked())
                                                          {
                                                              if(duhSoundId != 0)
                                                                  soundPool.play(duhSoundId, 0.9f, 0.9f, 0, 0, 1);
                                                          }
                                                      }
                                                  });
    }

    public void showInfoDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        // ScrollView takes only one direct child, so every row goes into the vertical LinearLayout
        // l, which is added to the ScrollView at the end.
        ScrollView sv = new ScrollView(this);

        LinearLayout l = new LinearLayout(this);
        TextView txt = new TextView(this);
        l.setOrientation(LinearLayout.VERTICAL);

        txt.setText(" Info");
        txt.setTextSize(20.0f);
        txt.setPadding(4, 0, 4, 12);
        l.addView(txt);



        // Link
        TextView txt4 = new TextView(this);
        txt4.setText("    Tap here for more apps from Examplesoft");
        txt4.setTextColor(Color.rgb(82, 180, 250));
        txt4.setTextSize(14.0f);
        txt4.setPadding(4, 0, 4, 20);
        l.addView(txt4);
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are tested independently. When both are true, two store views are
                // started in turn; when neither is, the tap does nothing.
                if (googlePlayLink) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:examplesoft"));
                    MainActivity.this.startActivity(intent);
                }
                if (amazonLink) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?asin=YOUR_ASIN&showAll=1"));
                    MainActivity.this.startActivity(intent);
                }
            }
        });

        // Link
        TextView txt5 = new TextView(this);
        txt5.setText("    Tap here for Privacy Policy");
        txt5.setTextColor(Color.rgb(82, 180, 250));
        txt5.setTextSize(14.0f);
        txt5.setPadding(4, 22, 4, 26);
        l.addView(txt5);
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.examplesoft.example/privacy_policy/pp32.html"));
                MainActivity.this.startActivity(intent);
            }
        });

        TextView txt6 = new TextView(this);
        txt6.setText("User Guide");
        txt6.setTextColor(Color.rgb(220, 220, 220));
        txt6.setTextSize(18.0f);
        // 17 is Gravity.CENTER, i.e. horizontal centre 1 plus vertical centre 16.
        txt6.setGravity(Gravity.CENTER);
        txt6.setPadding(4, 28, 4, 20);
        l.addView(txt6);

        TextView txt7 = new TextView(this);
        txt7.setText("Tabata is a form of high intensity interval training (HIIT).   By default one Tabata workout comprises a 4 minute workout divided into 8 rounds.   Each round comprises a 20 second work period of physical exercise followed by a 10 second rest.");
        txt7.setTextColor(Color.rgb(150, 150, 150));
        txt7.setTextSize(14.0f);
        txt7.setPadding(4, 0, 4, 32);
        l.addView(txt7);

        TextView txt8 = new TextView(this);
        txt8.setText("The number of rounds and length of work and rest periods can be adjusted in the main set-up screen by tapping on the up and down arrows in the corresponding sections.");
        txt8.setTextColor(Color.rgb(150, 150, 150));
        txt8.setTextSize(14.0f);
        txt8.setPadding(4, 0, 4, 32);
        l.addView(txt8);

        TextView txt9 = new TextView(this);
        txt9.setText("There are 10 custom Tabatas that can be selected in the top section  The small dots indicate the currently selected Tabata.  Each Tabata can have its own timings and name.  The Tabata name can be changed by tapping the edit button at the right of the Tabata section.");
        txt9.setTextColor(Color.rgb(150, 150, 150));
        txt9.setTextSize(14.0f);
        txt9.setPadding(4, 0, 4, 32);
        l.addView(txt9);

        TextView txt12 = new TextView(this);
        txt12
                .setText("The total time of the Tabata is shown in the lower grey bar.  Tap start to start the timer running.  Once started, this grey bar will show the remaining time until completion of the workout.");
        txt12.setTextColor(Color.rgb(150, 150, 150));
        txt12.setTextSize(14.0f);
        txt12.setPadding(4, 0, 4, 32);
        l.addView(txt12);

        TextView txt15 = new TextView(this);
        txt15.setText("Tabata Run Mode");
        txt15.setTextColor(Color.rgb(190, 190, 190));
        txt15.setTextSize(16.0f);
        txt15.setPadding(4, 0, 4, 10);
        txt15.setGravity(Gravity.CENTER);
        l.addView(txt15);

        TextView txt16 = new TextView(this);
        txt16
                .setText("Whilst running, the timer will show progress through each stage of the Tabata, starting with the prepare stage (if prepare time is greater than 0 seconds).  Markers in the ring show second intervals.  The large digital number shows the seconds remaining, and the small number the tenths of a second. ");
        txt16.setTextColor(Color.rgb(150, 150, 150));
        txt16.setTextSize(14.0f);
        txt16.setPadding(4, 0, 4, 20);
        l.addView(txt16);

        TextView txt12a = new TextView(this);
        txt12a
                .setText("Below the timer, is a pause button.  When paused, you can skip forward or back though the timer stages, or reset it and return to the set-up screen.");
        txt12a.setTextColor(Color.rgb(150, 150, 150));
        txt12a.setTextSize(14.0f);
        txt12a.setPadding(4, 0, 4, 20);
        l.addView(txt12a);

        TextView txt16a = new TextView(this);
        txt16a.setText("Above the timer, the current Tabata and round name is shown.  In the rest and prepare sessions, the next round is also shown in a smaller grey font.");
        txt16a.setTextColor(Color.rgb(150, 150, 150));
        txt16a.setTextSize(14.0f);
        txt16a.setPadding(4, 0, 4, 20);
        l.addView(txt16a);

        TextView txt10a = new TextView(this);
        txt10a.setText("Settings");
        txt10a.setTextColor(Color.rgb(190, 190, 190));
        txt10a.setTextSize(18.0f);
        txt10a.setPadding(4, 0, 4, 10);
        txt10a.setGravity(Gravity.CENTER);
        l.addView(txt10a);

        TextView text13 = new TextView(this);
        // Html.fromHtml turns the <b> tags into bold text; passing the raw string to setText would
        // show the tags literally.
        text13.setText(Html.fromHtml("<b>Sound On</b> - Turns sound effects on or off."));
        text13.setTextColor(Color.rgb(150, 150, 150));
        text13.setTextSize(14.0f);
        text13.setPadding(4, 0, 4, 20);
        l.addView(text13);

        TextView text14 = new TextView(this);
        text14.setText(Html.fromHtml("<b>Vibrate On</b> - Turns vibrate effects on or off."));
        text14.setTextColor(Color.rgb(150, 150, 150));
        text14.setTextSize(14.0f);
        text14.setPadding(4, 0, 4, 20);
        l.addView(text14);

        TextView text15 = new TextView(this);
        text15.setText(Html.fromHtml("On Button Press ... <b>Beep / Vibrate</b> - Select the effects to accompany button presses."));
        text15.setTextColor(Color.rgb(150, 150, 150));
        text15.setTextSize(14.0f);
        text15.setPadding(4, 0, 4, 20);
        l.addView(text15);

        TextView text16 = new TextView(this);
        text16
                .setText(Html
                        .fromHtml("<b>Reset all defaults</b> - At the end of the settings, the reset all defaults button can be used to reset the settings back to their default values.  In the window that appears, you can also select whether or not you would like to reset all the Tabatas to their original names and times."));
        text16.setTextColor(Color.rgb(150, 150, 150));
        text16.setTextSize(14.0f);
        text16.setPadding(4, 0, 4, 32);
        l.addView(text16);

        TextView text17 = new TextView(this);
        text17
                .setText(Html
                        .fromHtml("<b>Change Speech Language</b> - This button is found towards the bottom of the settings. It allows the speech language to be changed.  This only affects the speech. Language options available may vary between devices."));
        text17.setTextColor(Color.rgb(150, 150, 150));
        text17.setTextSize(14.0f);
        text17.setPadding(4, 0, 4, 32);
        l.addView(text17);

        TextView text15a = new TextView(this);
        text15a
                .setText(Html
                        .fromHtml("The remaining settings are divided into sections for each of the Work, Rest, Prepare, Cool Down and Complete stages, where accompanying sound and vibration effects can be set."));
        text15a.setTextColor(Color.rgb(150, 150, 150));
        text15a.setTextSize(14.0f);
        text15a.setPadding(4, 0, 4, 32);
        l.addView(text15a);

        TextView text18a = new TextView(this);
        text18a.setText(Html.fromHtml("Start of Work Session:"));
        text18a.setTextColor(Color.rgb(150, 150, 150));
        text18a.setTextSize(14.0f);
        text18a.setPadding(4, 0, 4, 32);
        l.addView(text18a);

        TextView text18 = new TextView(this);
        text18
                .setText(Html
                        .fromHtml("<b>Sound</b> - Select sound effect to occur at the start of a work session.  If text to speech is available, then the first option will speak the current round name.  The second option will speak the custom speech entered in the edit box below this control.  The following three options will chose one of three other sound effects."));
        text18.setTextColor(Color.rgb(150, 150, 150));
        text18.setTextSize(14.0f);
        text18.setPadding(4, 0, 4, 32);
        l.addView(text18);

        TextView text19 = new TextView(this);
        text19
                .setText(Html
                        .fromHtml("<b>Vibrate</b> - The device can vibrate once, twice, three times, or not at all at the start of the work session.  The device needs vibration capability and the vibrate option near the top of the settings to be on for vibrate effects to occur."));
        text19.setTextColor(Color.rgb(150, 150, 150));
        text19.setTextSize(14.0f);
        text19.setPadding(4, 0, 4, 32);
        l.addView(text19);

        TextView text20 = new TextView(this);
        text20
                .setText(Html
                        .fromHtml("<b>Pre-Beeps</b> - Select from 0, 2, 3, 5 or 10 beeps to countdown to the work session.  Beeps will be at one second intervals. If the work/prepare session is shorter than the time required for the set number of beeps, then fewer beeps will be played."));
        text20.setTextColor(Color.rgb(150, 150, 150));
        text20.setTextSize(14.0f);
        text20.setPadding(4, 0, 4, 32);
        l.addView(text20);

        TextView text21 = new TextView(this);
        text21
                .setText(Html
                        .fromHtml("<b>Pre-Vibrations </b> - As with the pre-beeps, but sets the device to vibrate at second intervals leading up to each work session instead."));
        text21.setTextColor(Color.rgb(150, 150, 150));
        text21.setTextSize(14.0f);
        text21.setPadding(4, 0, 4, 32);
        l.addView(text21);

        TextView text22 = new TextView(this);
        text22.setText(Html.fromHtml("The remaining settings are similar to those of the work session, but apply to the other stages."));
        text22.setTextColor(Color.rgb(150, 150, 150));
        text22.setTextSize(14.0f);
        text22.setPadding(4, 0, 4, 32);
        l.addView(text22);

        TextView text27 = new TextView(this);
        // A near-empty row whose 32-pixel bottom padding leaves space below the last paragraph.
        text27.setText(Html.fromHtml("   "));
        text27.setTextColor(Color.rgb(150, 150, 150));
        text27.setTextSize(14.0f);
        text27.setPadding(4, 0, 4, 32);
        l.addView(text27);

        // The order of the addView calls above is the order the rows appear in the dialog.
        sv.addView(l);

        // A new dialog is built and shown on every call; no instance is kept for reuse.
        adb.setView(sv);
        adb.create().show();

    }

    /**
     * Works in two passes. First, any key missing from the file is seeded with the field's current
     * value and committed. Then every field is read back, with that same value as fallback. After
     * the first run every key exists in the file, so later changes to the field initialisers no
     * longer reach existing installs.
     */
    private void loadSettings() {
        // Private file named "prefs". saveSettings reuses this same instance.
        prefs = this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // if shared prefs do not exist, insert default values into shared preferences
        if (!(prefs.contains("SoundOn"))) {
            editor.putBoolean("SoundOn", soundOn);
        }
        if (!(prefs.contains("vibrateOn"))) {
            editor.putBoolean("vibrateOn", vibrateOn);
        }
        if (!(prefs.contains("stayAwake"))) {
            // Each key holds the field of its name, e.g. "ButtonBeep" below holds buttonBeep.
            // These pairings must match saveSettings.
            editor.putBoolean("stayAwake", stayAwake);
        }
        if (!(prefs.contains("ButtonBeep"))) {
            editor.putBoolean("ButtonBeep", buttonBeep);
        }
        if (!(prefs.contains("ButtonVibrate"))) {
            editor.putBoolean("ButtonVibrate", buttonVibrate);
        }

        if (!(prefs.contains("CurrentTabata"))) {
            editor.putInt("CurrentTabata", currentSlot);
        }

        // These key strings are the stored format. Renaming one orphans the saved value, and the
        // field falls back to its initialiser.
        if (!(prefs.contains("AS_Work_PreBeeps"))) {
            editor.putInt("AS_Work_PreBeeps", workPreBeeps);
        }
        if (!(prefs.contains("AS_Rest_PreBeeps"))) {
            editor.putInt("AS_Rest_PreBeeps", restPreBeeps);
        }
        if (!(prefs.contains("AS_CoolDown_PreBeeps"))) {
            editor.putInt("AS_CoolDown_PreBeeps", coolDownPreBeeps);
        }
        if (!(prefs.contains("AS_Complete_PreBeeps"))) {
            editor.putInt("AS_Complete_PreBeeps", completePreBeeps);
        }

        if (!(prefs.contains("AS_Work_Sound"))) {
            editor.putInt("AS_Work_Sound", workSound);
        }
        if (!(prefs.contains("AS_Rest_Sound"))) {
            editor.putInt("AS_Rest_Sound", restSound);
        }
        if (!(prefs.contains("AS_CoolDown_Sound"))) {
            editor.putInt("AS_CoolDown_Sound", coolDownSound);
        }
        if (!(prefs.contains("AS_Complete_Sound"))) {
            editor.putInt("AS_Complete_Sound", completeSound);
        }
        if (!(prefs.contains("AS_Prepare_Sound"))) {
            editor.putInt("AS_Prepare_Sound", prepareSound);
        }

        if (!(prefs.contains("AS_Work_VibrateMode"))) {
            editor.putInt("AS_Work_VibrateMode", workVibrateMode);
        }
        if (!(prefs.contains("AS_Rest_VibrateMode"))) {
            editor.putInt("AS_Rest_VibrateMode", restVibrateMode);
        }
        if (!(prefs.contains("AS_CoolDown_VibrateMode"))) {
            editor.putInt("AS_CoolDown_VibrateMode", coolDownVibrateMode);
        }
        if (!(prefs.contains("AS_Complete_VibrateMode"))) {
            editor.putInt("AS_Complete_VibrateMode", completeVibrateMode);
        }

        if (!(prefs.contains("AS_Work_PreVibrations"))) {
            editor.putInt("AS_Work_PreVibrations", workPreVibrations);
        }
        if (!(prefs.contains("AS_Rest_PreVibrations"))) {
            editor.putInt("AS_Rest_PreVibrations", restPreVibrations);
        }
        if (!(prefs.contains("AS_CoolDown_PreVibrations"))) {
            editor.putInt("AS_CoolDown_PreVibrations", coolDownPreVibrations);
        }
        if (!(prefs.contains("AS_Complete_PreVibrations"))) {
            editor.putInt("AS_Complete_PreVibrations", completePreVibrations);
        }

        if (!(prefs.contains("CustomWorkSpeech"))) {
            editor.putString("CustomWorkSpeech", workSpeech);
        }
        if (!(prefs.contains("CustomRestSpeech"))) {
            editor.putString("CustomRestSpeech", restSpeech);
        }
        if (!(prefs.contains("CustomPrepareSpeech"))) {
            editor.putString("CustomPrepareSpeech", prepareSpeech);
        }
        if (!(prefs.contains("CustomCoolDownSpeech"))) {
            editor.putString("CustomCoolDownSpeech", coolDownSpeech);
        }
        if (!(prefs.contains("CustomCompleteSpeech"))) {
            editor.putString("CustomCompleteSpeech", completeSpeech);
        }

        if (!(prefs.contains("showSplashNextTime"))) {
            editor.putBoolean("showSplashNextTime", showSplashNextTime);
        }

        // Computed before seeding, so a first run stores the string form of the default Locale.US,
        // "en_US".
        localeTag = locale.toString();
        if (!(prefs.contains("LocalePref"))) {
            editor.putString("LocalePref", localeTag);
        }
        if (!(prefs.contains("CurrentLocaleName"))) {
            editor.putString("CurrentLocaleName", language);
        }

        // The bound 10 matches the length of every per-slot array. The inner bound 30 matches the
        // round dimension of roundNames. A larger bound throws ArrayIndexOutOfBoundsException.
        for (int a = 0; a < maxTabata; a++) {
            if (!(prefs.contains("TabataName" + a))) {
                editor.putString("TabataName" + a, tabataNames[a]);
            }
            if (!(prefs.contains("TabataPrepareTime" + a))) {
                editor.putInt("TabataPrepareTime" + a, prepareTimes[a]);
            }
            if (!(prefs.contains("TabataRounds" + a))) {
                editor.putInt("TabataRounds" + a, roundCounts[a]);
            }
            if (!(prefs.contains("TabataWorkTime" + a))) {
                editor.putInt("TabataWorkTime" + a, workTimes[a]);
            }
            if (!(prefs.contains("TabataRestTime" + a))) {
                editor.putInt("TabataRestTime" + a, restTimes[a]);
            }
            if (!(prefs.contains("TabataCoolDownTime" + a))) {
                editor.putInt("TabataCoolDownTime" + a, coolDownTimes[a]);
            }
            if (!(prefs.contains("StartTimes" + a))) {
                editor.putLong("StartTimes" + a, startTimes[a]);
            }
            if (!(prefs.contains("StopRemTimes" + a))) {
                editor.putLong("StopRemTimes" + a, endTimes[a]);
            }
            for (int b = 0; b < maxRound; b++) {
                // The key puts the round first and the slot second, e.g. round 12 of slot 3 is
                // "Round12Name3". "Name" keeps the two numbers apart.
                if (!(prefs.contains("Round" + b + "Name" + a))) {
                    editor.putString("Round" + b + "Name" + a, roundNames[a][b]);
                }
            }
        }

        // commit writes synchronously and comes before the reads below, so they see the seeded
        // entries.
        editor.commit();

        // Load Values from save ******************************************************************************************************************************

        soundOn = prefs.getBoolean("SoundOn", soundOn);

        vibrateOn = prefs.getBoolean("vibrateOn", vibrateOn);

        stayAwake = prefs.getBoolean("stayAwake", stayAwake);

        buttonBeep = prefs.getBoolean("ButtonBeep", buttonBeep);

        buttonVibrate = prefs.getBoolean("ButtonVibrate", buttonVibrate);

        // Restored as stored, with no range check applied on load.
        currentSlot = prefs.getInt("CurrentTabata", currentSlot);

        workPreBeeps = prefs.getInt("AS_Work_PreBeeps", workPreBeeps);
        restPreBeeps = prefs.getInt("AS_Rest_PreBeeps", restPreBeeps);
        coolDownPreBeeps = prefs.getInt("AS_CoolDown_PreBeeps", coolDownPreBeeps);
        completePreBeeps = prefs.getInt("AS_Complete_PreBeeps", completePreBeeps);

        workSound = prefs.getInt("AS_Work_Sound", workSound);
        restSound = prefs.getInt("AS_Rest_Sound", restSound);
        coolDownSound = prefs.getInt("AS_CoolDown_Sound", coolDownSound);
        completeSound = prefs.getInt("AS_Complete_Sound", completeSound);
        prepareSound = prefs.getInt("AS_Prepare_Sound", prepareSound);

        workVibrateMode = prefs.getInt("AS_Work_VibrateMode", workVibrateMode);
        restVibrateMode = prefs.getInt("AS_Rest_VibrateMode", restVibrateMode);
        coolDownVibrateMode = prefs.getInt("AS_CoolDown_VibrateMode", coolDownVibrateMode);
        completeVibrateMode = prefs.getInt("AS_Complete_VibrateMode", completeVibrateMode);

        workPreVibrations = prefs.getInt("AS_Work_PreVibrations", workPreVibrations);
        restPreVibrations = prefs.getInt("AS_Rest_PreVibrations", restPreVibrations);
        coolDownPreVibrations = prefs.getInt("AS_CoolDown_PreVibrations", coolDownPreVibrations);
        completePreVibrations = prefs.getInt("AS_Complete_PreVibrations", completePreVibrations);

        workSpeech = prefs.getString("CustomWorkSpeech", workSpeech);
        restSpeech = prefs.getString("CustomRestSpeech", restSpeech);
        prepareSpeech = prefs.getString("CustomPrepareSpeech", prepareSpeech);
        coolDownSpeech = prefs.getString("CustomCoolDownSpeech", coolDownSpeech);
        completeSpeech = prefs.getString("CustomCompleteSpeech", completeSpeech);

        showSplashNextTime = prefs.getBoolean("showSplashNextTime", showSplashNextTime);

        language = prefs.getString("CurrentLocaleName", language);
        localeTag = prefs.getString("LocalePref", localeTag);
        // The locale is rebuilt from the stored tag on every load, split at "_" into language and
        // country ("en_US"). saveSettings writes this Locale's toString() back under the same key.
        locale = new Locale(localeTag.split("_")[0], localeTag.contains("_") ? localeTag.split("_")[1] : "");

        for (int a = 0; a < maxTabata; a++) {
            tabataNames[a] = prefs.getString("TabataName" + a, tabataNames[a]);

            prepareTimes[a] = prefs.getInt("TabataPrepareTime" + a, prepareTimes[a]);
            roundCounts[a] = prefs.getInt("TabataRounds" + a, roundCounts[a]);
            workTimes[a] = prefs.getInt("TabataWorkTime" + a, workTimes[a]);
            restTimes[a] = prefs.getInt("TabataRestTime" + a, restTimes[a]);
            coolDownTimes[a] = prefs.getInt("TabataCoolDownTime" + a, coolDownTimes[a]);

            startTimes[a] = prefs.getLong("StartTimes" + a, startTimes[a]);
            endTimes[a] = prefs.getLong("StopRemTimes" + a, endTimes[a]);

            for (int b = 0; b < maxRound; b++) {
                roundNames[a][b] = prefs.getString("Round" + b + "Name" + a, roundNames[a][b]);
            }
        }
    }

    /**
     * Needs prefs, which only loadSettings assigns, so loadSettings must run first. Every key is
     * rewritten unconditionally. The key-to-field pairs must stay identical to those in
     * loadSettings, or a value saved from one field is read back into another.
     */
    private void saveSettings() {
        SharedPreferences.Editor editor = prefs.edit();

        // Put global preferences in XML file
        editor.putBoolean("SoundOn", soundOn);
        editor.putBoolean("vibrateOn", vibrateOn);
        editor.putBoolean("stayAwake", stayAwake);
        editor.putBoolean("ButtonBeep", buttonBeep);
        editor.putBoolean("ButtonVibrate", buttonVibrate);
        editor.putInt("CurrentTabata", currentSlot);

        editor.putInt("AS_Work_PreBeeps", workPreBeeps);
        editor.putInt("AS_Rest_PreBeeps", restPreBeeps);
        editor.putInt("AS_CoolDown_PreBeeps", coolDownPreBeeps);
        editor.putInt("AS_Complete_PreBeeps", completePreBeeps);

        editor.putInt("AS_Work_Sound", workSound);
        editor.putInt("AS_Rest_Sound", restSound);
        editor.putInt("AS_CoolDown_Sound", coolDownSound);
        editor.putInt("AS_Complete_Sound", completeSound);
        editor.putInt("AS_Prepare_Sound", prepareSound);

        editor.putInt("AS_Work_VibrateMode", workVibrateMode);
        editor.putInt("AS_Rest_VibrateMode", restVibrateMode);
        editor.putInt("AS_CoolDown_VibrateMode", coolDownVibrateMode);
        editor.putInt("AS_Complete_VibrateMode", completeVibrateMode);

        editor.putInt("AS_Work_PreVibrations", workPreVibrations);
        editor.putInt("AS_Rest_PreVibrations", restPreVibrations);
        editor.putInt("AS_CoolDown_PreVibrations", coolDownPreVibrations);
        editor.putInt("AS_Complete_PreVibrations", completePreVibrations);

        editor.putString("CustomWorkSpeech", workSpeech);
        editor.putString("CustomRestSpeech", restSpeech);
        editor.putString("CustomPrepareSpeech", prepareSpeech);
        editor.putString("CustomCoolDownSpeech", coolDownSpeech);
        editor.putString("CustomCompleteSpeech", completeSpeech);

        editor.putBoolean("showSplashNextTime", showSplashNextTime);

        // Refreshed from locale, so the saved tag follows any change made to locale since loading.
        localeTag = locale.toString();
        editor.putString("LocalePref", localeTag);
        editor.putString("CurrentLocaleName", language);

        for (int a = 0; a < maxTabata; a++) {
            editor.putString("TabataName" + a, tabataNames[a]);

            editor.putInt("TabataPrepareTime" + a, prepareTimes[a]);
            editor.putInt("TabataRounds" + a, roundCounts[a]);
            editor.putInt("TabataWorkTime" + a, workTimes[a]);
            editor.putInt("TabataRestTime" + a, restTimes[a]);
            editor.putInt("TabataCoolDownTime" + a, coolDownTimes[a]);

            editor.putLong("StartTimes" + a, startTimes[a]);
            editor.putLong("StopRemTimes" + a, endTimes[a]);

            for (int b = 0; b < maxRound; b++) {
                editor.putString("Round" + b + "Name" + a, roundNames[a][b]);
            }
        }
        // commit writes synchronously, so on success the values are on disk when this returns.
        editor.commit();
    }

    /**
     * Runs layout, paints and bitmaps, in that order, on one new thread. The fields these stages
     * fill in are only complete once loadingDone is true.
     */
    private void startWorkerThread()
    {
        // Initialisation runs on a background thread
        workerThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                // loadedSteps counts stages that have begun, not stages that have finished. It is 1
                // during layout, 2 during paints and 3 during bitmap loading, and it stays 3
                // afterwards, so only loadingDone marks completion.
                loadedSteps= loadedSteps+1;
                // Layout runs first because initPaints reads the sizes it sets (digitGap,
                // strokeBase, colonSize and the rest). Paints built before it would keep text
                // sizes and stroke widths of zero.
                computeLayout();

                loadedSteps=loadedSteps+1;
                initPaints();

                loadedSteps=loadedSteps+1;
                loadBitmaps();

                // This is set only after all three stages have returned. showSplashNextTime is decided after
                // this line, so a reader that sees loadingDone as true may briefly still read the
                // earlier showSplashNextTime value.
                loadingDone=true;

                // finishing within 200 ms of introStartTime clears showSplashNextTime
                if(System.currentTimeMillis() - introStartTime < 200)
                    showSplashNextTime = false;
                else
                    showSplashNextTime = true;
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
        nameCoverPaint = new Paint();
        nameCoverPaint.setColor(Color.argb(255, 0, 0, 0));
        nameCoverPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        nameCoverPaint.setStrokeWidth(1);
        blackStrokePaint = new Paint();
        blackStrokePaint.setColor(Color.argb(255, 0, 0, 0));
        blackStrokePaint.setStyle(Paint.Style.STROKE);
        blackStrokePaint.setStrokeWidth(1);
        labelPaint2 = new Paint();
        labelPaint2.setColor(Color.argb(255, 200, 200, 200));
        labelPaint2.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint2.setTextSize(titleTextSize);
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
        prepareArcDimPaint = new Paint();
        prepareArcDimPaint.setColor(Color.argb(255, 70, 70, 50));
        // STROKE makes drawArc paint only a band of width strokeBase along the arc. The fill
        // styles used for the panels would fill the whole wedge instead.
        prepareArcDimPaint.setStyle(Paint.Style.STROKE);
        prepareArcDimPaint.setStrokeWidth(strokeBase);
        pulseArcPaint = new Paint();
        pulseArcPaint.setColor(Color.argb(255, 85, 70, 0));
        pulseArcPaint.setStyle(Paint.Style.STROKE);
        pulseArcPaint.setStrokeWidth(strokeBase);
        prepareArcPaint = new Paint();
        prepareArcPaint.setColor(Color.argb(255, 245, 225, 43));
        prepareArcPaint.setStyle(Paint.Style.STROKE);
        prepareArcPaint.setStrokeWidth(strokeBase);
        khakiFillPaint = new Paint();
        khakiFillPaint.setColor(Color.argb(255, 170, 170, 120));
        khakiFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        khakiFillPaint.setStrokeWidth(1);
        arcTickPaint = new Paint();
        // Alpha 150 of 255 (about 59%) lets the arc underneath show through these dark marks.
        arcTickPaint.setColor(Color.argb(150, 30, 30, 30));
        arcTickPaint.setStyle(Paint.Style.STROKE);
        arcTickPaint.setStrokeWidth(strokeBase);
        workArcDimPaint = new Paint();
        workArcDimPaint.setColor(Color.argb(255, 70, 56, 50));
        workArcDimPaint.setStyle(Paint.Style.STROKE);
        workArcDimPaint.setStrokeWidth(strokeBase);
        workArcPaint = new Paint();
        workArcPaint.setColor(Color.argb(255, 215, 80, 43));
        workArcPaint.setStyle(Paint.Style.STROKE);
        workArcPaint.setStrokeWidth(strokeBase);
        rustFillPaint = new Paint();
        rustFillPaint.setColor(Color.argb(255, 160, 70, 50));
        rustFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rustFillPaint.setStrokeWidth(1);
        restArcDimPaint = new Paint();
        restArcDimPaint.setColor(Color.argb(255, 48, 65, 60));
        restArcDimPaint.setStyle(Paint.Style.STROKE);
        restArcDimPaint.setStrokeWidth(strokeBase);
        restArcPaint = new Paint();
        restArcPaint.setColor(Color.argb(255, 45, 180, 135));
        restArcPaint.setStyle(Paint.Style.STROKE);
        restArcPaint.setStrokeWidth(strokeBase);
        coolDownArcDimPaint = new Paint();
        coolDownArcDimPaint.setColor(Color.argb(255, 50, 50, 70));
        coolDownArcDimPaint.setStyle(Paint.Style.STROKE);
        coolDownArcDimPaint.setStrokeWidth(strokeBase);
        coolDownArcPaint = new Paint();
        coolDownArcPaint.setColor(Color.argb(255, 45, 85, 250));
        coolDownArcPaint.setStyle(Paint.Style.STROKE);
        coolDownArcPaint.setStrokeWidth(strokeBase);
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
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.argb(255, 45, 180, 135));
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setStrokeWidth(1);
        highlightPaint.setTextSize(digitGap);
        highlightPaint.setShadowLayer(3,1,1,Color.argb(255,70,70,70));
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
        topBarX = 0.0F;
        topBarY = 0.0F;
        topBarWidth = screenWidth;
        topBarHeight = baseA;
        // Only topBarHeight is truncated, so rowGap can be fractional: 135 / 16 = 8.4375.
        float rowGap = (int) topBarHeight / 16.0F;

        // Bottom controls.
        bottomBarX = 0.0F;
        bottomBarHeight = (int) (topBarHeight * 1.8F);
        bottomBarWidth = screenWidth;
        bottomBarY = screenHeight - bottomBarHeight;

        // Fit the edit rows between the top bar and the bottom bar.
        float usable = screenHeight - bottomBarHeight - topBarHeight - 4.0F * rowGap;
        float rowsTop = topBarY + topBarHeight + 3.0F * rowGap;
        // Space left for six rows is split into 6.4 row units. For 1080x1920: usable = 1920 - 243
        // - 135 - 33.75 = 1508.25, full = (1508.25 - 50.625) / 6.4 = 227.75, giving digits of
        // 136.65 by 91.1 before truncation.
        float full = (usable - 6.0F * rowGap) / 6.4F;
        digitWidth = full * 0.6F;
        digitSpacing = full * 0.4F;
        // Cap so digits never exceed the top bar height.
        if (digitWidth > topBarHeight * 1.1F) {
            digitWidth = topBarHeight * 1.1F;
            digitSpacing = digitWidth * 0.6F;
        }
        // Truncated only after the cap, so the capped values also land on whole pixels.
        digitWidth = (int) digitWidth;
        digitSpacing = (int) digitSpacing;
        digitGap = digitSpacing * 0.6F;
        digitGapWide = digitGap * 1.5F;
        labelGap = digitWidth;

        // Rows stepping by (full + rowGap).
        tabataRowTop = (int) rowsTop;
        // Each origin is truncated after the step is added, so fractions are lost at every row.
        // With rowsTop 160.3125 and a step of 236.1875, the rows start at 160, 396, 632.
        prepareRowTop = (int) (tabataRowTop + full + rowGap);
        roundsRowTop = (int) (prepareRowTop + full + rowGap);
        workRowTop = (int) (roundsRowTop + full + rowGap);
        restRowTop = (int) (workRowTop + full + rowGap);
        coolDownRowTop = (int) (restRowTop + full + rowGap);
        footerRowTop = (int) (coolDownRowTop + full + rowGap);
        activeRowTop = (int) digitSpacing;

        labelX = screenWidth * 0.025F;
        tabataLabelY = tabataRowTop + digitSpacing * 0.5F + digitGap * 0.3F;
        prepareLabelY = prepareRowTop + digitSpacing * 0.5F + digitGap * 0.3F;
        roundsLabelY = roundsRowTop + digitSpacing * 0.5F + digitGap * 0.3F;
        workLabelY = workRowTop + digitSpacing * 0.5F + digitGap * 0.3F;
        restLabelY = restRowTop + digitSpacing * 0.5F + digitGap * 0.3F;
        coolDownLabelY = coolDownRowTop + digitSpacing * 0.5F + digitGap * 0.3F;

        sidePadding = screenWidth * 0.1F;
        tabataValueY = tabataRowTop + digitSpacing + labelGap * 0.5F + digitGap * 0.3F;
        // Rows 2 to 6 add digitGapWide * 0.3 where row 1 adds digitGap * 0.3, so row 1 sits
        // 0.15 * digitGap higher.
        prepareValueY = prepareRowTop + digitSpacing + labelGap * 0.5F + digitGapWide * 0.3F;
        roundsValueY = roundsRowTop + digitSpacing + labelGap * 0.5F + digitGapWide * 0.3F;
        workValueY = workRowTop + digitSpacing + labelGap * 0.5F + digitGapWide * 0.3F;
        restValueY = restRowTop + digitSpacing + labelGap * 0.5F + digitGapWide * 0.3F;
        coolDownValueY = coolDownRowTop + digitSpacing + labelGap * 0.5F + digitGapWide * 0.3F;

        footerGap = digitSpacing * 0.6F;
        halfWidth = screenWidth * 0.5F;
        footerY = footerRowTop + activeRowTop * 0.55F + footerGap * 0.35F;

        // Arrow/edit buttons: image aspect 205:160.
        arrowHeight = (int) digitSpacing;
        // This is the width passed to createScaledBitmap for the arrow and edit images, with
        // arrowHeight as their height. For arrowHeight 91: 91 / 160 * 205 = 116.59, rounded to 117.
        arrowWidth = Math.round(arrowHeight / 160.0F * 205.0F);

        // Three arrow controls grouped at the right edge.
        float rightArrowGap = arrowWidth * 0.25F;
        // Laid out right to left: each arrow is one image width plus a quarter-width gap left of
        // the previous one.
        editIconX = screenWidth - arrowWidth - rightArrowGap;
        incArrowX = editIconX - arrowWidth - rightArrowGap;
        decArrowX = incArrowX - arrowWidth - rightArrowGap;

        // Centers each arrow vertically on the line rowOrigin + digitSpacing + labelGap / 2.
        tabataRowY = tabataRowTop + digitSpacing + labelGap * 0.5F - arrowHeight * 0.5F;
        prepareRowY = prepareRowTop + digitSpacing + labelGap * 0.5F - arrowHeight * 0.5F;
        roundsRowY = roundsRowTop + digitSpacing + labelGap * 0.5F - arrowHeight * 0.5F;
        workRowY = workRowTop + digitSpacing + labelGap * 0.5F - arrowHeight * 0.5F;
        restRowY = restRowTop + digitSpacing + labelGap * 0.5F - arrowHeight * 0.5F;
        coolDownRowY = coolDownRowTop + digitSpacing + labelGap * 0.5F - arrowHeight * 0.5F;

        textOriginX = 0.0F;
        textWidth = screenWidth;
        bottomRowHeight = topBarHeight * 0.7F;
        // Keeps one rowGap between the start button and the bottom bar.
        bottomRowY = bottomBarY - bottomRowHeight - rowGap;
        originY = 0.0F;
        runBarHeight = topBarHeight * 0.7F;
        float panelHeight = bottomRowY - runBarHeight;
        panelX = 0.0F;
        panelWidth = screenWidth;
        controlTop = runBarHeight;
        controlHeight = panelHeight;
        shadowOffset = Math.round(screenWidth * 0.05F);
        shadowSize = shadowOffset * 22.0F / 64.0F;
        titleY = runBarHeight;
        titleHeight = topBarHeight * 1.2F;

        // Square ring panel in the space left between the title band and the start button.
        float ringAreaTop = titleY + titleHeight;
        float ringSpace = bottomRowY - ringAreaTop;
        // The ring panel is always square. If the width exceeds the vertical space, the space sets
        // the size and the panel is centered horizontally. Otherwise the panel takes the full
        // width and is centered vertically.
        if (panelWidth > ringSpace) {
            ringTop = ringAreaTop;
            ringHeight = ringSpace;
            ringSize = ringHeight;
            ringOffsetX = (screenWidth - ringSize) * 0.5F;
        } else {
            ringOffsetX = 0.0F;
            ringSize = panelWidth;
            ringHeight = ringSize;
            ringTop = ringAreaTop + (ringSpace - ringSize) * 0.5F;
        }
        ringCenterX = ringOffsetX + ringSize * 0.5F;
        ringCenterY = ringTop + ringHeight * 0.5F;
        ringRadius = ringSize * 0.38F;
        ringCircumferenceBase = ringSize * 0.45F;
        ringInnerRadius = ringSize * 0.33F;
        // Must follow the radius assignments, because the clamp reads ringSize and
        // ringCircumferenceBase.
        clampDotRadius();

        // Replaced on every layout pass. It is the square that bounds the circle of ringRadius.
        drawRect = new RectF();
        drawRect.left = ringCenterX - ringRadius;
        drawRect.right = ringCenterX + ringRadius;
        drawRect.top = ringCenterY - ringRadius;
        drawRect.bottom = ringCenterY + ringRadius;

        strokeBase = ringSize * 0.055F;
        brightTextSize = screenWidth * 0.05F;
        magentaTextSize = screenWidth * 0.075F;
        grayTextSize = screenWidth * 0.045F;
        nextTextX = panelX + panelWidth * 0.5F;
        roundTextY = titleY + titleHeight * 0.5F + magentaTextSize * 0.35F;
        roundTextUpperY = titleY + titleHeight * 0.35F + magentaTextSize * 0.35F;
        nextRoundTextY = titleY + titleHeight * 0.8F + grayTextSize * 0.35F;
        currentRoundTextY = runBarHeight * 0.5F + brightTextSize * 0.35F;
        condensedTextSize = magentaTextSize * 0.85F;
        condensedRoundTextY = titleY + titleHeight * 0.5F + condensedTextSize * 0.35F;
        condensedRoundTextUpperY = titleY + titleHeight * 0.35F + condensedTextSize * 0.35F;
        mutedTextSize = screenWidth * 0.045F;
        remainingX = panelX + panelWidth * 0.5F;
        remainingY = bottomRowY + bottomRowHeight * 0.5F + mutedTextSize * 0.35F;
        centerLabelSize = runBarHeight * 0.42F;
        activeLabelX = screenWidth * 0.5F;
        centerLabelY = originY + runBarHeight * 0.55F + centerLabelSize * 0.3F;
        labelY = pivotX + backButtonSize * 0.07F;
        labelHeight = iconStartX + iconSpan * 0.4F;
        arrowSize = iconSpan * 0.24F;

        // Bottom bar icons.
        resetSize = (int) bottomBarHeight * 0.85F;
        resetHeight = resetSize;
        // Right-aligned, leaving half an icon width between the icon and the screen edge.
        resetX = bottomBarX + bottomBarWidth - resetSize * 1.5F;
        resetY = bottomBarY + bottomBarHeight * 0.5F - resetHeight * 0.5F;
        startButtonWidth = resetSize;
        startButtonHeight = startButtonWidth;
        startButtonX = bottomBarX + bottomBarWidth * 0.5F - startButtonWidth * 0.5F;
        startButtonY = bottomBarY + bottomBarHeight * 0.5F - resetHeight * 0.5F;
        pauseButtonWidth = startButtonWidth;
        pauseButtonHeight = startButtonHeight;
        // Pause takes the same rectangle as start.
        pauseButtonX = startButtonX;
        pauseButtonY = startButtonY;
        backSize = bottomBarHeight * 0.6F;
        backHeight = backSize;
        backButtonY = bottomBarY + bottomBarHeight * 0.5F - backHeight * 0.5F;
        skipButtonWidth = backSize;
        skipButtonHeight = backHeight;
        skipButtonY = backButtonY;
        // Back and forward icons share the space left of the center icon with equal gaps.
        float sideGap = backButtonX = (screenWidth * 0.5F - skipButtonWidth - backSize - pauseButtonWidth * 0.5F) / 5.0F;
        skipButtonX = backButtonX + backSize + sideGap;

        // Top bar text.
        titleCenterX = topBarX + topBarWidth * 0.5F;
        titleTextY = topBarHeight * 0.87F;
        titleTextSize = topBarHeight * 0.6F;
        brandX = topBarX + topBarWidth * 0.5F;
        brandY = topBarHeight * 0.33F;
        accentTextSize = topBarHeight * 0.3F;

        // Top bar icons.
        setupSettingsX = topBarX;
        setupSettingsY = topBarY;
        setupSettingsSize = topBarHeight;
        setupSettingsHeight = setupSettingsSize;
        editLargeHeight = runBarHeight * 0.85F;
        // Same 205:160 aspect as the row arrows.
        editLargeWidth = editLargeHeight / 160.0F * 205.0F;
        nameEditY = topBarY + runBarHeight * 0.075F;
        nameEditX = screenWidth - editLargeWidth - runBarHeight * 0.075F;
        settingsIconX = topBarX;
        settingsIconY = topBarY;
        settingsSize = runBarHeight;
        settingsHeight = settingsSize;
        // Right-aligned against the top bar. setupSettingsSize equals infoSize, as both are topBarHeight.
        infoIconX = topBarX + topBarWidth - setupSettingsSize;
        infoIconY = topBarY;
        infoSize = topBarHeight;
        infoHeight = infoSize;

        // Splash image.
        splashX = screenWidth * 0.25F;
        splashW = screenWidth * 0.5F;
        splashY = screenHeight * 0.15F;
        // Height is taken from the width, so the splash area is square.
        splashH = screenWidth * 0.5F;

        // Digits and text inside the ring; digit images have aspect 120:200.
        digitBigWidth = (int) (ringRadius * 0.3F);
        // For ringRadius 380: width (int) 114, height 114 / 120 * 200 = 190.
        digitBigHeight = (int) (digitBigWidth / 120.0F * 200.0F);
        digitBigX = (int) (ringCenterX + digitBigWidth * 1.5F);
        digitBigY = (int) ringCenterY;
        smallDigitWidth = (int) (digitBigWidth * 0.5F);
        digitSmallHeight = (int) (smallDigitWidth / 120.0F * 200.0F);
        // The small digits' bottom edge sits at 96% of the large digit's height, near its
        // baseline.
        digitBigBottom = digitBigY + digitBigHeight * 0.96F - digitSmallHeight;
        colonSize = (int) (ringRadius * 0.25F);
        colonY = ringCenterY - colonSize * 0.8F;
        orangeTextSize = (int) (ringRadius * 0.35F);
        stageTextY = ringCenterY - orangeTextSize * 0.6F;
        dotY1 = ringCenterY - orangeTextSize * 0.7F;
        markerSize = (int) (ringRadius * 0.3F);
        completeLabelY = ringCenterY + markerSize * 0.3F;
    }

    /**
     * Sets the round dots' radius, reducing it so the dots of all rounds take at most 80% of the circumference.
     */
    private void clampDotRadius() {
        // Worked example: panel width 1000 gives a radius of 25 and a circumference of about
        // 2827.4. With 60 rounds, 25 * 2 * 60 / 2827.4 = 1.06 is over 0.8, so the radius becomes
        // 2262 / 120 = 18.85.
        dotRadius = ringSize * 0.025F;
        float circumference = (float) (ringCircumferenceBase * Math.PI * 2.0);
        // A round count of 0 or less fails this test, so the divisor below is never zero.
        if (dotRadius * 2.0F * roundCounts[currentSlot] / circumference > 0.8F) {
            dotRadius = circumference * 0.8F / (roundCounts[currentSlot] * 2.0F);
        }
    }

    private void loadBitmaps() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Disabling scaling decodes at the resource's pixel size. createScaledBitmap then sets the
        // final size, which must be at least 1 in both dimensions, or it throws.
        options.inScaled = false;
        options.inSampleSize = 1;
        options.inTargetDensity = 320;
        splashBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.splash, options), (int) splashW, (int) splashH, true);
        loadedSteps++;
        // Set directly after the splash image, before the remaining bitmaps load.
        splashLoaded = true;
        // Large digits.
        largeDigitBlank = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit0 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n0,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n1,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n3,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n4,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n5,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n6,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n7,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n8,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        largeDigit9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n9,
                options), (int) digitBigWidth, (int) digitBigHeight, true);
        loadedSteps++;
        // Small digits (same images).
        smallDigitBlank = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit0 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n0,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit1 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n1,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n2,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit3 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n3,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit4 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n4,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit5 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n5,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit6 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n6,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit7 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n7,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit8 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n8,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        smallDigit9 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.n9,
                options), (int) smallDigitWidth, (int) digitSmallHeight, true);
        loadedSteps++;
        // Arrow and edit buttons of the rows.
        leftArrowIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.left, options), (int) arrowWidth, (int) arrowHeight, true);
        loadedSteps++;
        rightArrowIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.right, options), (int) arrowWidth, (int) arrowHeight, true);
        loadedSteps++;
        editIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.edit, options), (int) arrowWidth, (int) arrowHeight, true);
        loadedSteps++;
        nameEditIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.edit, options), (int) editLargeWidth, (int) editLargeHeight, true);
        loadedSteps++;
        // Bottom bar icons.
        resetIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.reset, options), (int) resetSize, (int) resetHeight, true);
        loadedSteps++;
        startBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.start, options), (int) startButtonWidth, (int) startButtonHeight, true);
        loadedSteps++;
        pauseBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.pause, options), (int) pauseButtonWidth, (int) pauseButtonHeight, true);
        loadedSteps++;
        backIcon = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.back, options), (int) backSize, (int) backHeight, true);
        loadedSteps++;
        skipBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.skip, options), (int) skipButtonWidth, (int) skipButtonHeight, true);
        loadedSteps++;
        // Top bar icons.
        setupSettingsBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.settings, options), (int) setupSettingsSize, (int) setupSettingsHeight, true);
        loadedSteps++;
        settingsBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.settings, options), (int) settingsSize, (int) settingsHeight, true);
        loadedSteps++;
        infoBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(),
                R.drawable.info1, options), (int) infoSize, (int) infoHeight, true);
        loadedSteps++;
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

    /**
     * Draws the text.
     */
    public class TimerView extends SurfaceView implements Runnable {
        Thread drawThread = null;
        boolean running = false;
        /**
         * Field initializers run after super(context), so the holder belongs to this fully
         * constructed view.
         * <p>
         * Taken once when the view is constructed, so every later use refers to the same holder.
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

                if (introVisible) {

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

                            float groundLine = splashY + splashH;
                            // The ring sits in the space below the splash image, centred
                            // vertically in it. Its size is capped by the screen width.
                            float circleSize = screenHeight - groundLine;
                            float circleY = groundLine + circleSize * 0.5f;

                            if (screenWidth < circleSize)
                                circleSize = screenWidth;

                            Paint titlePaint = new Paint();
                            titlePaint.setColor(Color.argb(255, 200, 200, 200));

                            titlePaint.setTextSize(circleSize * 0.08f);
                            titlePaint.setStrokeWidth(2.0f);

                            titlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                            paint.setTextSize(circleSize * 0.1f);
                            paint.setStrokeWidth(2.0f);
                            new Paint();
                            Paint ringLinePaint = new Paint();
                            ringLinePaint.setColor(Color.argb(255, 85, 140, 250));
                            ringLinePaint.setStrokeWidth(5);

                            // Loading ring angle in degrees. It follows whichever is behind, load
                            // steps or elapsed intro time. For example, 19 of 38 steps is 180
                            // degrees. It is capped at 360.
                            float loadAngle = (loadedSteps * 360.0f)
                                    / totalLoadSteps;

                            float introAngle = ((frameTime - introStartTime) * 360f)
                                    / introMillis;
                            if (introAngle < loadAngle)
                                loadAngle = introAngle;
                            if (loadAngle > 360)
                                loadAngle = 360;
                            // One radial line per degree, from 0.35 to 0.28 of circleSize out from
                            // the centre. Alpha rises from 50 to 200 around the ring.
                            for (float i = 0; i < loadAngle; i++) {
                                float fade = 150.0f * i / 360.0f;
                                int alphaA = (int) (50.0f + fade);
                                // After 120 degrees a brighter band chases from the start. It
                                // covers 1.5 degrees per degree beyond 120, so at 360 the whole
                                // ring is bright.
                                if ((loadAngle > 120)
                                        && (i < ((loadAngle - 120.0f) * 1.5f))) {
                                    alphaA = (int) (fade + 104.0f);
                                }
                                ringLinePaint.setAlpha(alphaA);
                                float angle = (float) (i / 180.0f * Math.PI);
                                float offsetX = (float) (0.35f
                                        * circleSize * Math.cos(angle));
                                float offsetY = (float) (0.35f
                                        * circleSize * Math.sin(angle));
                                canvas.drawLine(screenWidth * 0.5f + offsetX,
                                        circleY + offsetY, screenWidth * 0.5f
                                                + (offsetX * 0.8f), circleY
                                                + (offsetY * 0.8f), ringLinePaint);
                            }

                            float loadingHalfWidth = 0.5f
                                    * paint.measureText("Loading");
                            canvas.drawText("Loading", screenWidth * 0.5f
                                    - loadingHalfWidth, circleY + circleSize * 0.03f,
                                    paint);

                            float titleHalfWidth = 0.5f
                                    * titlePaint.measureText("Tabata Timer");
                            canvas.drawText("Tabata Timer", screenWidth * 0.5f
                                    - titleHalfWidth, screenHeight * 0.1f
                                    + circleSize * 0.04f, titlePaint);

                            // The intro ends only when its minimum duration has passed and loading
                            // has finished, whichever comes later.
                            if ((frameTime - introStartTime) > introMillis
                                    && loadingDone) {
                                introVisible = false;
                            }

                        } else if (loadingDone) {
                            introVisible = false;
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
                        int rounds = roundCounts[currentTabata];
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
                            if (timerPaused) {
                                elapsedMillis = endTimes[currentTabata];
                            } else {
                                elapsedMillis = endTimes[currentTabata]
                                        + (frameTime - startTimes[currentTabata]);
                            }

                            float secondsIntoPhase = elapsedMillis / 1000.0f;
                            int lengthOfRound = workSecs + restSecs;

                            // Time on the ticker in milliseconds
                            totalTickerMs = (warmUpSecs + coolDownSecs + rounds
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

                                    pulseArcPaint.setAlpha(brightness);
                                    pulseLength = 2.3f * fraction + 0.3f;
                                    pulseArcPaint.setStrokeWidth(strokeBase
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
                                // Zero-based round number. When it reaches rounds, every round is
                                // over and the time left over belongs to cool down.
                                roundIndex = (int) Math.floor(sincePrepare
                                        / roundLength);
                                if (roundIndex >= rounds) {
                                    float coolDownElapsed = sincePrepare - rounds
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

                                            pulseArcPaint.setAlpha(brightness);
                                            pulseArcPaint.setStrokeWidth(strokeBase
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

                                        pulseArcPaint.setAlpha(brightness);
                                        pulseLength = 2.3f * fraction + 0.3f;
                                        pulseArcPaint.setStrokeWidth(strokeBase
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
                                    tabataRowTop + digitSpacing, rowBackgroundPaint);
                            canvas.drawText("Tabata", labelX, tabataLabelY,
                                    silverTextPaint);

                            canvas.drawRect(0, prepareRowTop + digitSpacing,
                                    screenWidth, prepareRowTop + digitSpacing
                                            + digitWidth, brownFillPaint);
                            canvas.drawRect(0, prepareRowTop, screenWidth,
                                    prepareRowTop + digitSpacing, rowBackgroundPaint);
                            canvas.drawText("Prepare time", labelX,
                                    prepareLabelY, labelPaint);

                            canvas.drawRect(0, roundsRowTop + digitSpacing,
                                    screenWidth, roundsRowTop + digitSpacing
                                            + digitWidth, plumFillPaint);
                            canvas.drawRect(0, roundsRowTop, screenWidth,
                                    roundsRowTop + digitSpacing, rowBackgroundPaint);
                            canvas.drawText("Rounds", labelX, roundsLabelY,
                                    magentaLabelPaint);

                            canvas.drawRect(0, workRowTop + digitSpacing,
                                    screenWidth, workRowTop + digitSpacing
                                            + digitWidth, maroonFillPaint);
                            canvas.drawRect(0, workRowTop, screenWidth,
                                    workRowTop + digitSpacing, rowBackgroundPaint);
                            canvas.drawText("Work time", labelX, workLabelY,
                                    orangeLabelPaint);

                            canvas.drawRect(0, restRowTop + digitSpacing,
                                    screenWidth, restRowTop + digitSpacing
                                            + digitWidth, greenFillPaint);
                            canvas.drawRect(0, restRowTop, screenWidth,
                                    restRowTop + digitSpacing, rowBackgroundPaint);
                            canvas.drawText("Rest time", labelX, restLabelY,
                                    highlightPaint);

                            canvas.drawRect(0, coolDownRowTop + digitSpacing,
                                    screenWidth, coolDownRowTop + digitSpacing
                                            + digitWidth, coolDownBarPaint);
                            canvas.drawRect(0, coolDownRowTop, screenWidth,
                                    coolDownRowTop + digitSpacing, rowBackgroundPaint);
                            canvas.drawText("Cool down time", labelX,
                                    coolDownLabelY, blueLabelPaint);

                            canvas.drawRect(0, footerRowTop, screenWidth,
                                    footerRowTop + digitSpacing, rowBackgroundPaint);

                            int y1, y2, y3, y4, y5;

                            y1 = (int) (prepareRowTop + digitSpacing + digitWidth);
                            y2 = (int) (roundsRowTop + digitSpacing + digitWidth);
                            y3 = (int) (workRowTop + digitSpacing + digitWidth);
                            y4 = (int) (restRowTop + digitSpacing + digitWidth);
                            y5 = (int) (coolDownRowTop + digitSpacing + digitWidth);

                            // Fading shadow under each band
                            int alphaS = 255;
                            for (int i = 0; i < 8; i++) {
                                alphaS -= 32;
                                if (alphaS < 0)
                                    alphaS = 0;
                                blackStrokePaint.setAlpha(alphaS);

                                canvas.drawLine(0, y1, screenWidth, y1,
                                        blackStrokePaint);
                                canvas.drawLine(0, y2, screenWidth, y2,
                                        blackStrokePaint);
                                canvas.drawLine(0, y3, screenWidth, y3,
                                        blackStrokePaint);
                                canvas.drawLine(0, y4, screenWidth, y4,
                                        blackStrokePaint);
                                canvas.drawLine(0, y5, screenWidth, y5,
                                        blackStrokePaint);
                                y1 -= 1;
                                y2 -= 1;
                                y3 -= 1;
                                y4 -= 1;
                                y5 -= 1;
                            }

                            // One dot per tabata slot, the current one larger
                            float dotSize = digitSpacing * 0.1f;
                            float dotStep = 4.0f * dotSize;
                            float dotYA = tabataRowTop + digitSpacing * 0.5f;
                            float dotXA = screenWidth - 10.0f * dotStep;
                            for (int i = 0; i < maxTabata; i++) {
                                if (i == currentTabata) {
                                    canvas.drawCircle(dotXA, dotYA,
                                            1.3f * dotSize, activeDotPaint);
                                } else {
                                    canvas.drawCircle(dotXA, dotYA, dotSize,
                                            dimGrayFillPaint);
                                }
                                dotXA += dotStep;
                            }

                            String name = tabataNames[currentTabata];
                            float w = activeValuePaint.measureText(name);
                            float lineMidX = decArrowX - arrowWidth * 0.15f;
                            // A name that fits left of the decrease button is centred in that
                            // space. Otherwise it starts at labelX, is masked from lineMidX
                            // rightwards, and has a 16-pixel fade drawn leftwards from that point,
                            // alpha 255 down to 15.
                            if (w < lineMidX) {
                                float centreX = decArrowX * 0.5f;
                                canvas.drawText(name, centreX, tabataValueY,
                                        activeValuePaint);
                            } else {
                                canvas.drawText(name, labelX + w * 0.5f,
                                        tabataValueY, activeValuePaint);

                                canvas.drawRect(lineMidX, tabataRowTop
                                        + digitSpacing + 1, screenWidth,
                                        tabataRowTop + digitSpacing + digitWidth,
                                        nameCoverPaint);

                                for (int alphaFactor = 255; alphaFactor > 0; alphaFactor -= 16) {
                                    blackStrokePaint.setAlpha(alphaFactor);

                                    canvas.drawLine(lineMidX, tabataRowTop
                                            + digitSpacing + 1, lineMidX,
                                            tabataRowTop + digitSpacing
                                                    + digitWidth,
                                            blackStrokePaint);

                                    lineMidX -= 1;
                                }
                            }

                            // A pressed look lasts 250 ms after the press time. The draw thread
                            // clears the flag itself.
                            if (slotPrevPressed) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        tabataRowY, brightPaint);
                                if (System.currentTimeMillis() - slotPrevPressTime > 250)
                                    slotPrevPressed = false;
                            } else {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        tabataRowY, dimPaint);
                            }

                            if (slotNextPressed) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        tabataRowY, brightPaint);
                                if (System.currentTimeMillis() - slotNextPressTime > 250)
                                    slotNextPressed = false;
                            } else {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        tabataRowY, dimPaint);
                            }

                            if (tabataEditPressed) {
                                canvas.drawBitmap(editIcon, editIconX,
                                        tabataRowY, brightPaint);
                                if (System.currentTimeMillis() - tabataEditPressTime > 250)
                                    tabataEditPressed = false;
                            } else {
                                canvas.drawBitmap(editIcon, editIconX,
                                        tabataRowY, dimPaint);
                            }

                            String d1;
                            float w1;
                            String w1Param;

                            d1 = String.valueOf(warmUpSecs);
                            canvas.drawText(d1, sidePadding, prepareValueY,
                                    valuePaint);
                            w1 = valuePaint.measureText(d1);
                            w1Param = " second";
                            // "second" is singular only for exactly 1.
                            if (warmUpSecs != 1)
                                w1Param += "s";
                            canvas.drawText(w1Param, sidePadding + w1,
                                    prepareValueY, labelPaint);

                            if (prepareDecPressed) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        prepareRowY, iconPaintPressed2);
                                if (System.currentTimeMillis() - prepareDecPressTime > 250)
                                    prepareDecPressed = false;
                            } else if (warmUpSecs <= 0) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        prepareRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        prepareRowY, iconPaintDim);
                            }

                            if (prepareIncPressed) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        prepareRowY, iconPaintPressed2);
                                if (System.currentTimeMillis() - prepareIncPressTime > 250)
                                    prepareIncPressed = false;
                            } else if (warmUpSecs >= 9999) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        prepareRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        prepareRowY, iconPaintDim);
                            }

                            if (prepareEditPressed) {
                                canvas.drawBitmap(editIcon, editIconX,
                                        prepareRowY, iconPaintPressed2);
                                if (System.currentTimeMillis() - prepareEditPressTime > 250)
                                    prepareEditPressed = false;
                            } else {
                                canvas.drawBitmap(editIcon, editIconX,
                                        prepareRowY, iconPaintDim);
                            }

                            d1 = String.valueOf(rounds);
                            canvas.drawText(d1, sidePadding, roundsValueY,
                                    magentaSubLabelPaint);

                            if (roundsDecPressed) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        roundsRowY, iconPaintPressed3);
                                if (System.currentTimeMillis() - roundsDecPressTime > 250)
                                    roundsDecPressed = false;
                            } else if (rounds <= 0) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        roundsRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        roundsRowY, greenishPaint);
                            }

                            if (roundsIncPressed) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        roundsRowY, iconPaintPressed3);
                                if (System.currentTimeMillis() - roundsIncPressTime > 250)
                                    roundsIncPressed = false;
                            } else if (rounds >= 500) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        roundsRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        roundsRowY, greenishPaint);
                            }

                            if (roundsEditPressed) {
                                canvas.drawBitmap(editIcon, editIconX,
                                        roundsRowY, iconPaintPressed3);
                                if (System.currentTimeMillis() - roundsEditPressTime > 250)
                                    roundsEditPressed = false;
                            } else {
                                canvas.drawBitmap(editIcon, editIconX,
                                        roundsRowY, greenishPaint);
                            }

                            d1 = String.valueOf(workSecs);
                            canvas.drawText(d1, sidePadding, workValueY,
                                    orangeSubLabelPaint);
                            w1 = orangeSubLabelPaint.measureText(d1);
                            w1Param = " second";
                            if (workSecs != 1)
                                w1Param += "s";
                            canvas.drawText(w1Param, sidePadding + w1, workValueY,
                                    orangeLabelPaint);

                            if (workDecPressed) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        workRowY, cyanTintPaint);
                                if (System.currentTimeMillis() - workDecPressTime > 250)
                                    workDecPressed = false;
                            } else if (workSecs <= 0) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        workRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        workRowY, iconPaintDim3);
                            }

                            if (workIncPressed) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        workRowY, cyanTintPaint);
                                if (System.currentTimeMillis() - workIncPressTime > 250)
                                    workIncPressed = false;
                            } else if (workSecs >= 9999) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        workRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        workRowY, iconPaintDim3);
                            }

                            if (workEditPressed) {
                                canvas.drawBitmap(editIcon, editIconX,
                                        workRowY, cyanTintPaint);
                                if (System.currentTimeMillis() - workEditPressTime > 250)
                                    workEditPressed = false;
                            } else {
                                canvas.drawBitmap(editIcon, editIconX,
                                        workRowY, iconPaintDim3);
                            }

                            d1 = String.valueOf(restSecs);
                            canvas.drawText(d1, sidePadding, restValueY,
                                    tealSubLabelPaint);
                            w1 = tealSubLabelPaint.measureText(d1);
                            w1Param = " second";
                            if (restSecs != 1)
                                w1Param += "s";
                            canvas.drawText(w1Param, sidePadding + w1, restValueY,
                                    highlightPaint);

                            if (restDecPressed) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        restRowY, iconPaintPressed5);
                                if (System.currentTimeMillis() - restDecPressTime > 250)
                                    restDecPressed = false;
                            } else if (restSecs <= 0) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        restRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        restRowY, greenTintPaint);
                            }

                            if (restIncPressed) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        restRowY, iconPaintPressed5);
                                if (System.currentTimeMillis() - restIncPressTime > 250)
                                    restIncPressed = false;
                            } else if (restSecs >= 9999) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        restRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        restRowY, greenTintPaint);
                            }

                            if (restEditPressed) {
                                canvas.drawBitmap(editIcon, editIconX,
                                        restRowY, iconPaintPressed5);
                                if (System.currentTimeMillis() - restEditPressTime > 250)
                                    restEditPressed = false;
                            } else {
                                canvas.drawBitmap(editIcon, editIconX,
                                        restRowY, greenTintPaint);
                            }

                            d1 = String.valueOf(coolDownSecs);
                            canvas.drawText(d1, sidePadding, coolDownValueY,
                                    royalSubLabelPaint);
                            w1 = royalSubLabelPaint.measureText(d1);
                            w1Param = " second";
                            if (coolDownSecs != 1)
                                w1Param += "s";
                            canvas.drawText(w1Param, sidePadding + w1,
                                    coolDownValueY, blueLabelPaint);

                            if (coolDownDecPressed) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        coolDownRowY, deepRedPaint);
                                if (System.currentTimeMillis() - coolDownDecPressTime > 250)
                                    coolDownDecPressed = false;
                            } else if (coolDownSecs <= 0) {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        coolDownRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(leftArrowIcon, decArrowX,
                                        coolDownRowY, iconPaintDim5);
                            }

                            if (coolDownIncPressed) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        coolDownRowY, deepRedPaint);
                                if (System.currentTimeMillis() - coolDownIncPressTime > 250)
                                    coolDownIncPressed = false;
                            } else if (coolDownSecs >= 9999) {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        coolDownRowY, disabledPaint);
                            } else {
                                canvas.drawBitmap(rightArrowIcon, incArrowX,
                                        coolDownRowY, iconPaintDim5);
                            }

                            if (coolDownEditPressed) {
                                canvas.drawBitmap(editIcon, editIconX,
                                        coolDownRowY, deepRedPaint);
                                if (System.currentTimeMillis() - coolDownEditPressTime > 250)
                                    coolDownEditPressed = false;
                            } else {
                                canvas.drawBitmap(editIcon, editIconX,
                                        coolDownRowY, iconPaintDim5);
                            }

                            // Total of prepare, cool down and every round, in milliseconds. This
                            // uses the same sum as the running ticker.
                            long totalTime = (warmUpSecs + coolDownSecs
                                    + (workSecs + restSecs) * rounds) * 1000;
                            d1 = "Total time = " + formatDuration(totalTime);
                            canvas.drawText(d1, halfWidth, footerY,
                                    mutedSmallTextPaint);
                        }

                        // Running page
                        if (currentPhase == 1) {

                            canvas.drawRect(panelX, 0, panelX + panelWidth,
                                    runBarHeight, charcoalFillPaint);
                            canvas.drawText(tabataNames[currentTabata],
                                    activeLabelX, currentRoundTextY, activeLabelPaint);

                            canvas.drawRect(panelX, runBarHeight, panelX
                                    + panelWidth, runBarHeight + controlHeight,
                                    darkFillPaint);

                            // Progress ring
                            if (stage == 0) {
                                // Angles passed to drawArc start at 3 o'clock and turn clockwise,
                                // so subtracting 90 puts 0 at the top. The remaining part of the
                                // phase is drawn from the current sweep around to 360.
                                canvas.drawArc(drawRect, sweepAngle - 90,
                                        360 - sweepAngle, false, prepareArcDimPaint);
                                if (sweepAngle != -90)
                                    canvas.drawArc(drawRect, -90, sweepAngle,
                                            false, prepareArcPaint);

                                // One 0.5-degree tick per second, centred on each second's angle.
                                // Below 1 degree per second (phases over 360 s) only the tick at
                                // the top is drawn.
                                if (sweepStep >= 1) {
                                    for (float i = 360; i >= 0; i -= sweepStep) {
                                        canvas.drawArc(drawRect, i - 90.25f,
                                                0.5f, false, arcTickPaint);
                                    }
                                }
                                canvas.drawArc(drawRect, -90.25f, 0.5f, false,
                                        arcTickPaint);

                                // The pulse arc spans twice pulseLength and is centred on the tick
                                // of the current whole second.
                                if (pulseRequested != 0)
                                    canvas.drawArc(drawRect, secondAngle - 90
                                            - pulseLength, pulseLength
                                            + pulseLength, false, pulseArcPaint);
                            } else if (stage == 1 || stage == 2) {
                                float tickAngle;
                                // Work: the rest of the work share is drawn, then the rest share,
                                // then progress from the top. Rest: the whole work share is shown
                                // done and only the rest share advances.
                                if (stage == 1) {
                                    if (sweepAngle != fullStep)
                                        canvas.drawArc(drawRect,
                                                sweepAngle - 90, fullStep
                                                        - sweepAngle, false,
                                                workArcDimPaint);
                                    canvas.drawArc(drawRect, fullStep - 90,
                                            360 - fullStep, false, restArcDimPaint);
                                    if (sweepAngle != -90)
                                        canvas.drawArc(drawRect, -90,
                                                sweepAngle, false,
                                                workArcPaint);
                                    tickAngle = 360;
                                } else {
                                    tickAngle = 360;
                                    canvas.drawArc(drawRect, sweepAngle - 90,
                                            360 - sweepAngle, false,
                                            restArcDimPaint);
                                    canvas.drawArc(drawRect, -90, fullStep,
                                            false, workArcPaint);
                                    if (sweepAngle != fullStep)
                                        canvas.drawArc(drawRect,
                                                fullStep - 90, sweepAngle
                                                        - fullStep, false,
                                                restArcPaint);
                                }

                                if (sweepStep >= 1) {
                                    for (; tickAngle > 0; tickAngle -= sweepStep)
                                        canvas.drawArc(drawRect,
                                                tickAngle - 90.25f, 0.5f,
                                                false, arcTickPaint);
                                }
                                canvas.drawArc(drawRect, -90.25f, 0.5f, false,
                                        arcTickPaint);

                                if (pulseRequested != 0)
                                    canvas.drawArc(drawRect, secondAngle - 90
                                            - pulseLength, pulseLength
                                            + pulseLength, false, pulseArcPaint);
                            } else if (stage == 3) {
                                canvas.drawArc(drawRect, sweepAngle - 90,
                                        360 - sweepAngle, false,
                                        coolDownArcDimPaint);
                                if (sweepAngle != -90)
                                    canvas.drawArc(drawRect, -90, sweepAngle,
                                            false, coolDownArcPaint);

                                if (sweepStep >= 1) {
                                    for (float i = 360; i >= 0; i -= sweepStep)
                                        canvas.drawArc(drawRect, i - 90.25f,
                                                0.5f, false, arcTickPaint);
                                }
                                canvas.drawArc(drawRect, -90.25f, 0.5f, false,
                                        arcTickPaint);

                                if (pulseRequested != 0)
                                    canvas.drawArc(drawRect, secondAngle - 90
                                            - pulseLength, pulseLength
                                            + pulseLength, false, pulseArcPaint);
                            } else {
                                canvas.drawArc(drawRect, -90, 360f, false,
                                        coolDownArcPaint);
                            }

                            if (stage == 0) {
                                String info = "Next Round is ... "
                                        + roundNames[currentTabata][0];
                                // In the prepare stage roundIndex is -1, so this is true only when
                                // the round count is 0. Prepare is then followed directly by cool
                                // down, or by nothing.
                                if (roundIndex == (rounds - 1)) {
                                    if (coolDownSecs > 0)
                                        info = "Cool Down is Next";
                                    else
                                        info = "";
                                }

                                float stringSize = grayTextPaint
                                        .measureText(info);

                                if (stringSize > screenWidth) {
                                    canvas.drawText(info, nextTextX
                                            + stringSize * 0.5f - screenWidth
                                            * 0.5f, nextRoundTextY,
                                            grayTextPaint);
                                } else {
                                    canvas.drawText(info, nextTextX,
                                            nextRoundTextY, grayTextPaint);
                                }

                            } else if (stage == 1) {
                                String headerline;
                                // Stored names are looked up only for the first 30 rounds. Later
                                // rounds get a 1-based "Round N" label.
                                if (roundIndex < maxRound) {
                                    headerline = roundNames[currentTabata][roundIndex];
                                } else {
                                    headerline = "Round "
                                            + String.valueOf(roundIndex + 1);
                                }

                                // Names too wide for the large paint switch to the small paint. If
                                // they are still wider than the screen, they are shifted right by
                                // half of the overflow.
                                if (magentaTextPaint.measureText(headerline) > screenWidth) {
                                    float stringSize = condensedMagentaTextPaint
                                            .measureText(headerline);
                                    if (stringSize > screenWidth)
                                        canvas.drawText(headerline, nextTextX
                                                + stringSize * 0.5f
                                                - screenWidth * 0.5f,
                                                condensedRoundTextY,
                                                condensedMagentaTextPaint);
                                    else
                                        canvas.drawText(headerline, nextTextX,
                                                condensedRoundTextY,
                                                condensedMagentaTextPaint);
                                } else {
                                    canvas.drawText(headerline, nextTextX,
                                            roundTextY, magentaTextPaint);
                                }
                            } else if (stage == 2) {
                                String headerline;
                                if (roundIndex < maxRound) {
                                    headerline = roundNames[currentTabata][roundIndex];
                                } else {
                                    headerline = "Round "
                                            + String.valueOf(roundIndex + 1);
                                }

                                if (magentaTextPaint.measureText(headerline) > screenWidth) {
                                    float stringSize = condensedMagentaTextPaint
                                            .measureText(headerline);
                                    if (stringSize > screenWidth)
                                        canvas.drawText(headerline, nextTextX
                                                + stringSize * 0.5f
                                                - screenWidth * 0.5f,
                                                condensedRoundTextUpperY,
                                                condensedMagentaTextPaint);
                                    else
                                        canvas.drawText(headerline, nextTextX,
                                                condensedRoundTextUpperY,
                                                condensedMagentaTextPaint);
                                } else {
                                    canvas.drawText(headerline, nextTextX,
                                            roundTextUpperY, magentaTextPaint);
                                }

                                // Zero-based index of the following round. The fallback label adds
                                // 2 to roundIndex to make it 1-based.
                                int nextRound = roundIndex + 1;

                                String next;
                                if (nextRound < maxRound)
                                    next = "Next Round is ... "
                                            + roundNames[currentTabata][nextRound];
                                else
                                    next = "Next Round is ... Round "
                                            + String.valueOf(roundIndex + 2);
                                // After the last round, cool down is announced instead of a round,
                                // or nothing if cool down is 0 s.
                                if (roundIndex == (rounds - 1)) {
                                    if (coolDownSecs > 0)
                                        next = "Cool Down is Next";
                                    else
                                        next = "";
                                }

                                float stringSize2 = grayTextPaint
                                        .measureText(next);

                                if (stringSize2 > screenWidth) {
                                    canvas.drawText(next, nextTextX
                                            + stringSize2 * 0.5f - screenWidth
                                            * 0.5f, nextRoundTextY,
                                            grayTextPaint);
                                } else {
                                    canvas.drawText(next, nextTextX,
                                            nextRoundTextY, grayTextPaint);
                                }
                            }

                            // One dot per round around the ring
                            float barAngle = (float) (Math.PI * 2 / (float) rounds);
                            float seta = -1.5707964f;

                            for (int i = 0; i < rounds; i++) {
                                float roundDotX = (float) (ringCenterX + ringCircumferenceBase
                                        * Math.cos(seta));
                                float roundDotY = (float) (ringCenterY + ringCircumferenceBase
                                        * Math.sin(seta));

                                // Finished rounds are filled, and the current round gets a wedge
                                // matching its progress through the round.
                                if (roundIndex > i) {
                                    canvas.drawCircle(roundDotX, roundDotY,
                                            dotRadius, doneDotPaint);
                                } else if (i == roundIndex) {
                                    canvas.drawCircle(roundDotX, roundDotY,
                                            dotRadius, dimFillPaint);

                                    RectF rect = new RectF();
                                    rect.left = roundDotX - dotRadius;
                                    rect.right = roundDotX + dotRadius;
                                    rect.top = roundDotY - dotRadius;
                                    rect.bottom = roundDotY + dotRadius;

                                    canvas.drawArc(rect, -90, sweepAngle, true,
                                            doneDotPaint);
                                } else {
                                    canvas.drawCircle(roundDotX, roundDotY,
                                            dotRadius, dimFillPaint);
                                }

                                seta += barAngle;
                            }

                            int smallNumberOfDigits = 2;
                            if (stage == 0) {
                                canvas.drawText("Prepare ...", ringCenterX,
                                        stageTextY, preparePaint);
                            } else if (stage == 1) {
                                canvas.drawText("Work", ringCenterX,
                                        stageTextY, orangeTextPaint);
                            } else if (stage == 2) {
                                canvas.drawText("Rest", ringCenterX,
                                        stageTextY, restPaint);
                            } else if (stage == 3) {
                                canvas.drawText("Cool Down", ringCenterX,
                                        colonY, blueFillTextPaint);
                            } else if (stage == 4) {
                                canvas.drawText("Complete!", ringCenterX,
                                        completeLabelY, completePaint);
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

                            float sep = smallDigitWidth * 1.2f;
                            float allWidth = digitBigWidth * smallNumberOfDigits
                                    + sep;

                            // Centres the whole-seconds digits plus the gap and tenths digit on
                            // the ring centre. The tenths digit sits sep to the right of the
                            // whole-seconds position.
                            float smallCentre = ringCenterX + allWidth * 0.5f
                                    - sep;
                            drawDigits(wholeSecs, smallCentre, digitBigY,
                                    smallNumberOfDigits, stage, false);
                            drawDigits(remainderInS, smallCentre + sep,
                                    digitBigBottom, 1, stage, true);

                            // Just under a second is added before formatting the remaining time.
                            String text = totalTickerMs >= 0 ? "Time remaining = "
                                    + formatDuration(totalTickerMs + 999)
                                    : "Completed "
                                            + formatDuration(-totalTickerMs)
                                            + " ago";

                            canvas.drawRect(panelX, bottomRowY, panelX
                                    + panelWidth, bottomRowHeight + bottomRowY,
                                    darkFillPaint);
                            canvas.drawText(text, remainingX, remainingY,
                                    mutedTextPaint);
                        }

                        long frameTime2 = System.currentTimeMillis();

                        if (currentPhase == 0) {
                            canvas.drawBitmap(startBitmap, startButtonX, startButtonY, null);
                        } else {
                            // While the start press effect is running, the pause icon is not
                            // drawn, leaving the start animation on its own.
                            if (!startEffectActive) {
                                if (timerPaused) {
                                    canvas.drawBitmap(pauseBitmap, pauseButtonX,
                                            pauseButtonY, overlayPaint);
                                } else {
                                    canvas.drawBitmap(pauseBitmap, pauseButtonX,
                                            pauseButtonY, null);
                                }
                            }

                            // Move backwards
                            if (timerPaused) {
                                if (stagePrevPressed) {
                                    // Previous and next keep their pressed look for 200 ms, then
                                    // the flag clears.
                                    if ((frameTime2 - stagePrevPressTime) / 200.0f > 1) {
                                        stagePrevPressed = false;
                                        canvas.drawBitmap(backIcon,
                                                backButtonX, backButtonY, null);
                                    } else {
                                        canvas.drawBitmap(backIcon,
                                                backButtonX, backButtonY,
                                                overlayPaint);
                                    }
                                } else if (currentStage <= 0
                                        && (atStageStart || currentStage != 0)) {
                                    canvas.drawBitmap(backIcon, backButtonX,
                                            backButtonY, disabledPaint);
                                } else {
                                    canvas.drawBitmap(backIcon, backButtonX,
                                            backButtonY, null);
                                }
                            }

                            // Move forwards
                            if (timerPaused) {
                                if (stageNextPressed) {
                                    if ((frameTime2 - stageNextPressTime) / 200.0f > 1) {
                                        stageNextPressed = false;
                                        canvas.drawBitmap(skipBitmap, skipButtonX,
                                                skipButtonY, null);
                                    } else {
                                        canvas.drawBitmap(skipBitmap, skipButtonX,
                                                skipButtonY, overlayPaint);
                                    }
                                } else if (currentStage < stageCount - 1) {
                                    canvas.drawBitmap(skipBitmap, skipButtonX, skipButtonY,
                                            null);
                                } else {
                                    canvas.drawBitmap(skipBitmap, skipButtonX, skipButtonY,
                                            disabledPaint);
                                }
                            }

                            // Reset Button
                            if (timerPaused || workoutComplete)
                                canvas.drawBitmap(resetIcon, resetX, resetY,
                                        null);
                        }

                        // Start button press effect
                        if (startEffectActive) {
                            // Press effect in 200 ms units. For the first 200 ms the icon is drawn
                            // with the overlay. Up to 600 ms it is drawn dimmed with alpha falling
                            // from 255 toward 1, and then the flag clears.
                            float elapsed = (frameTime2 - startEffectStart) / 200.0f;

                            if (elapsed > 3) {
                                startEffectActive = false;
                            } else if (elapsed < 1) {
                                canvas.drawBitmap(startBitmap, startButtonX, startButtonY,
                                        overlayPaint);
                            } else {
                                paint.setAlpha(255);
                                paint.setColorFilter(dimFilter);
                                paint.setAlpha((int) (255 - ((elapsed - 1.0f) * 127)));

                                canvas.drawBitmap(startBitmap, startButtonX, startButtonY,
                                        paint);
                                paint.setAlpha(255);
                            }
                        }

                        // Reset button press effect
                        if (resetEffectActive) {
                            float elapsed = (frameTime2 - resetEffectStart) / 200.0f;

                            // A start press also cancels the reset effect, so the two animations
                            // never overlap.
                            if (elapsed > 3 || startEffectActive) {
                                resetEffectActive = false;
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
                            canvas.drawRect(topBarX, topBarY, topBarWidth + topBarX,
                                    topBarHeight + topBarY, graphiteFillPaint);

                            float companyW = accentTextPaint.measureText("Acme Apps");
                            canvas.drawText("Acme Apps", brandX - companyW
                                    * 0.5f, brandY, accentTextPaint);

                            float labelW = labelPaint2
                                    .measureText("Tabata Timer");
                            canvas.drawText("Tabata Timer", titleCenterX - labelW
                                    * 0.5f, titleTextY, labelPaint2);

                            if (setupSettingsPressed) {
                                canvas.drawBitmap(setupSettingsBitmap, setupSettingsX,
                                        setupSettingsY, pressPaint);
                                // Help, info and menu keep their pressed look for 400 ms. The slot
                                // dot button keeps it for 250 ms.
                                if (System.currentTimeMillis() - setupSettingsPressTime > 400)
                                    setupSettingsPressed = false;
                            } else {
                                canvas.drawBitmap(setupSettingsBitmap, setupSettingsX,
                                        setupSettingsY, null);
                            }

                            if (infoPressed) {
                                canvas.drawBitmap(infoBitmap, infoIconX,
                                        infoIconY, pressPaint);
                                if (System.currentTimeMillis() - infoPressTime > 400)
                                    infoPressed = false;
                            } else {
                                canvas.drawBitmap(infoBitmap, infoIconX,
                                        infoIconY, null);
                            }
                        } else {
                            if (settingsPressed) {
                                canvas.drawBitmap(settingsBitmap, settingsIconX,
                                        settingsIconY, pressPaint);
                                if (System.currentTimeMillis() - settingsPressTime > 400)
                                    settingsPressed = false;
                            } else {
                                canvas.drawBitmap(settingsBitmap, settingsIconX,
                                        settingsIconY, null);
                            }

                            if (nameEditPressed) {
                                canvas.drawBitmap(nameEditIcon, nameEditX, nameEditY,
                                        brightPaint);
                                if (System.currentTimeMillis() - nameEditPressTime > 250)
                                    nameEditPressed = false;
                            } else {
                                canvas.drawBitmap(nameEditIcon, nameEditX, nameEditY,
                                        dimPaint);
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

        /**
         * Draws a number using digit bitmaps, right-aligned so that the last
         * digit ends at digitX. Leading positions are drawn with the blank bitmap.
         * 
         * @param digitsX
         *          num digits, when using bitmaps
         */
        private void drawDigits(long currentval, float digitX, float posY,
                int digitsX, int colorChoice, boolean smallDigits)
        {
            // Only the lowest digitsX digits are drawn and higher digits are dropped without
            // notice, so 1234 with digitsX 3 shows 234.
            float digPos = digitX;

            float widthDigit;
            // The step width must match the bitmap set that smallDigits selects below, or
            // neighbouring digits overlap or leave gaps.
            if (smallDigits)
                widthDigit = smallDigitWidth;
            else
                widthDigit = digitBigWidth;

            // go right to left because that is how numbers are usually handled
            for (int i = 0; i < digitsX; i++)
            {
                // Stepping left before drawing makes digitX the right edge of the last digit. With
                // digitX 300 and width 40, digits are drawn at 260, 220 and 180.
                digPos -= widthDigit;
                int digit;
                // Once the value is used up, only the rightmost position shows 0 and the rest are
                // blank, so leading zeros are suppressed. For example, 7 in three digits draws
                // blank, blank, 7, and 0 draws blank, blank, 0.
                if (currentval == 0)
                {
                    if (i == 0)
                        digit = 0;
                    else
                        digit = -1;
                }
                else
                {
                    // A negative value gives negative remainders, which match no branch below, so
                    // those positions are left undrawn while digPos still moves left.
                    digit = (int) (currentval % 10);
                    // Subtracting the digit first leaves a multiple of ten, so the division below
                    // is exact.
                    currentval = currentval - digit;
                    if (currentval != 0)
                        currentval = currentval / 10;
                }

                // colorChoice picks the paint: 0 is digitPaint0, 1 is digitPaint1, 2 is bluePaint
                // and 3 is darkBluePaint. Any other value draws nothing, but the position still
                // advances.
                if (colorChoice == 0)
                {
                    if (smallDigits)
                    {
                        if (digit == -1)
                            canvas.drawBitmap(smallDigitBlank, digPos, posY, digitPaint0);
                        else if (digit == 0)
                            canvas.drawBitmap(smallDigit0, digPos, posY, digitPaint0);
                        else if (digit == 1)
                            canvas.drawBitmap(smallDigit1, digPos, posY, digitPaint0);
                        else if (digit == 2)
                            canvas.drawBitmap(smallDigit2, digPos, posY, digitPaint0);
                        else if (digit == 3)
                            canvas.drawBitmap(smallDigit3, digPos, posY, digitPaint0);
                        else if (digit == 4)
                            canvas.drawBitmap(smallDigit4, digPos, posY, digitPaint0);
                        else if (digit == 5)
                            canvas.drawBitmap(smallDigit5, digPos, posY, digitPaint0);
                        else if (digit == 6)
                            canvas.drawBitmap(smallDigit6, digPos, posY, digitPaint0);
                        else if (digit == 7)
                            canvas.drawBitmap(smallDigit7, digPos, posY, digitPaint0);
                        else if (digit == 8)
                            canvas.drawBitmap(smallDigit8, digPos, posY, digitPaint0);
                        else if (digit == 9)
                            canvas.drawBitmap(smallDigit9, digPos, posY, digitPaint0);
                    }
                    else
                    {
                        if (digit == -1)
                            canvas.drawBitmap(largeDigitBlank, digPos, posY, digitPaint0);
                        else if (digit == 0)
                            canvas.drawBitmap(largeDigit0, digPos, posY, digitPaint0);
                        else if (digit == 1)
                            canvas.drawBitmap(largeDigit1, digPos, posY, digitPaint0);
                        else if (digit == 2)
                            canvas.drawBitmap(largeDigit2, digPos, posY, digitPaint0);
                        else if (digit == 3)
                            canvas.drawBitmap(largeDigit3, digPos, posY, digitPaint0);
                        else if (digit == 4)
                            canvas.drawBitmap(largeDigit4, digPos, posY, digitPaint0);
                        else if (digit == 5)
                            canvas.drawBitmap(largeDigit5, digPos, posY, digitPaint0);
                        else if (digit == 6)
                            canvas.drawBitmap(largeDigit6, digPos, posY, digitPaint0);
                        else if (digit == 7)
                            canvas.drawBitmap(largeDigit7, digPos, posY, digitPaint0);
                        else if (digit == 8)
                            canvas.drawBitmap(largeDigit8, digPos, posY, digitPaint0);
                        else if (digit == 9)
                            canvas.drawBitmap(largeDigit9, digPos, posY, digitPaint0);
                    }
                }
                else if (colorChoice == 1)
                {
                    if (smallDigits)
                    {
                        if (digit == -1)
                            canvas.drawBitmap(smallDigitBlank, digPos, posY, digitPaint1);
                        else if (digit == 0)
                            canvas.drawBitmap(smallDigit0, digPos, posY, digitPaint1);
                        else if (digit == 1)
                            canvas.drawBitmap(smallDigit1, digPos, posY, digitPaint1);
                        else if (digit == 2)
                            canvas.drawBitmap(smallDigit2, digPos, posY, digitPaint1);
                        else if (digit == 3)
                            canvas.drawBitmap(smallDigit3, digPos, posY, digitPaint1);
                        else if (digit == 4)
                            canvas.drawBitmap(smallDigit4, digPos, posY, digitPaint1);
                        else if (digit == 5)
                            canvas.drawBitmap(smallDigit5, digPos, posY, digitPaint1);
                        else if (digit == 6)
                            canvas.drawBitmap(smallDigit6, digPos, posY, digitPaint1);
                        else if (digit == 7)
                            canvas.drawBitmap(smallDigit7, digPos, posY, digitPaint1);
                        else if (digit == 8)
                            canvas.drawBitmap(smallDigit8, digPos, posY, digitPaint1);
                        else if (digit == 9)
                            canvas.drawBitmap(smallDigit9, digPos, posY, digitPaint1);
                    }
                    else
                    {
                        if (digit == -1)
                            canvas.drawBitmap(largeDigitBlank, digPos, posY, digitPaint1);
                        else if (digit == 0)
                            canvas.drawBitmap(largeDigit0, digPos, posY, digitPaint1);
                        else if (digit == 1)
                            canvas.drawBitmap(largeDigit1, digPos, posY, digitPaint1);
                        else if (digit == 2)
                            canvas.drawBitmap(largeDigit2, digPos, posY, digitPaint1);
                        else if (digit == 3)
                            canvas.drawBitmap(largeDigit3, digPos, posY, digitPaint1);
                        else if (digit == 4)
                            canvas.drawBitmap(largeDigit4, digPos, posY, digitPaint1);
                        else if (digit == 5)
                            canvas.drawBitmap(largeDigit5, digPos, posY, digitPaint1);
                        else if (digit == 6)
                            canvas.drawBitmap(largeDigit6, digPos, posY, digitPaint1);
                        else if (digit == 7)
                            canvas.drawBitmap(largeDigit7, digPos, posY, digitPaint1);
                        else if (digit == 8)
                            canvas.drawBitmap(largeDigit8, digPos, posY, digitPaint1);
                        else if (digit == 9)
                            canvas.drawBitmap(largeDigit9, digPos, posY, digitPaint1);
                    }
                }
                else if (colorChoice == 2)
                {
                    if (smallDigits)
                    {
                        if (digit == -1)
                            canvas.drawBitmap(smallDigitBlank, digPos, posY, bluePaint);
                        else if (digit == 0)
                            canvas.drawBitmap(smallDigit0, digPos, posY, bluePaint);
                        else if (digit == 1)
                            canvas.drawBitmap(smallDigit1, digPos, posY, bluePaint);
                        else if (digit == 2)
                            canvas.drawBitmap(smallDigit2, digPos, posY, bluePaint);
                        else if (digit == 3)
                            canvas.drawBitmap(smallDigit3, digPos, posY, bluePaint);
                        else if (digit == 4)
                            canvas.drawBitmap(smallDigit4, digPos, posY, bluePaint);
                        else if (digit == 5)
                            canvas.drawBitmap(smallDigit5, digPos, posY, bluePaint);
                        else if (digit == 6)
                            canvas.drawBitmap(smallDigit6, digPos, posY, bluePaint);
                        else if (digit == 7)
                            canvas.drawBitmap(smallDigit7, digPos, posY, bluePaint);
                        else if (digit == 8)
                            canvas.drawBitmap(smallDigit8, digPos, posY, bluePaint);
                        else if (digit == 9)
                            canvas.drawBitmap(smallDigit9, digPos, posY, bluePaint);
                    }
                    else
                    {
                        if (digit == -1)
                            canvas.drawBitmap(largeDigitBlank, digPos, posY, bluePaint);
                        else if (digit == 0)
                            canvas.drawBitmap(largeDigit0, digPos, posY, bluePaint);
                        else if (digit == 1)
                            canvas.drawBitmap(largeDigit1, digPos, posY, bluePaint);
                        else if (digit == 2)
                            canvas.drawBitmap(largeDigit2, digPos, posY, bluePaint);
                        else if (digit == 3)
                            canvas.drawBitmap(largeDigit3, digPos, posY, bluePaint);
                        else if (digit == 4)
                            canvas.drawBitmap(largeDigit4, digPos, posY, bluePaint);
                        else if (digit == 5)
                            canvas.drawBitmap(largeDigit5, digPos, posY, bluePaint);
                        else if (digit == 6)
                            canvas.drawBitmap(largeDigit6, digPos, posY, bluePaint);
                        else if (digit == 7)
                            canvas.drawBitmap(largeDigit7, digPos, posY, bluePaint);
                        else if (digit == 8)
                            canvas.drawBitmap(largeDigit8, digPos, posY, bluePaint);
                        else if (digit == 9)
                            canvas.drawBitmap(largeDigit9, digPos, posY, bluePaint);
                    }
                }
                else if (colorChoice == 3)
                {
                    if (smallDigits)
                    {
                        if (digit == -1)
                            canvas.drawBitmap(smallDigitBlank, digPos, posY, darkBluePaint);
                        else if (digit == 0)
                            canvas.drawBitmap(smallDigit0, digPos, posY, darkBluePaint);
                        else if (digit == 1)
                            canvas.drawBitmap(smallDigit1, digPos, posY, darkBluePaint);
                        else if (digit == 2)
                            canvas.drawBitmap(smallDigit2, digPos, posY, darkBluePaint);
                        else if (digit == 3)
                            canvas.drawBitmap(smallDigit3, digPos, posY, darkBluePaint);
                        else if (digit == 4)
                            canvas.drawBitmap(smallDigit4, digPos, posY, darkBluePaint);
                        else if (digit == 5)
                            canvas.drawBitmap(smallDigit5, digPos, posY, darkBluePaint);
                        else if (digit == 6)
                            canvas.drawBitmap(smallDigit6, digPos, posY, darkBluePaint);
                        else if (digit == 7)
                            canvas.drawBitmap(smallDigit7, digPos, posY, darkBluePaint);
                        else if (digit == 8)
                            canvas.drawBitmap(smallDigit8, digPos, posY, darkBluePaint);
                        else if (digit == 9)
                            canvas.drawBitmap(smallDigit9, digPos, posY, darkBluePaint);
                    }
                    else
                    {
                        if (digit == -1)
                            canvas.drawBitmap(largeDigitBlank, digPos, posY, darkBluePaint);
                        else if (digit == 0)
                            canvas.drawBitmap(largeDigit0, digPos, posY, darkBluePaint);
                        else if (digit == 1)
                            canvas.drawBitmap(largeDigit1, digPos, posY, darkBluePaint);
                        else if (digit == 2)
                            canvas.drawBitmap(largeDigit2, digPos, posY, darkBluePaint);
                        else if (digit == 3)
                            canvas.drawBitmap(largeDigit3, digPos, posY, darkBluePaint);
                        else if (digit == 4)
                            canvas.drawBitmap(largeDigit4, digPos, posY, darkBluePaint);
                        else if (digit == 5)
                            canvas.drawBitmap(largeDigit5, digPos, posY, darkBluePaint);
                        else if (digit == 6)
                            canvas.drawBitmap(largeDigit6, digPos, posY, darkBluePaint);
                        else if (digit == 7)
                            canvas.drawBitmap(largeDigit7, digPos, posY, darkBluePaint);
                        else if (digit == 8)
                            canvas.drawBitmap(largeDigit8, digPos, posY, darkBluePaint);
                        else if (digit == 9)
                            canvas.drawBitmap(largeDigit9, digPos, posY, darkBluePaint);
                    }
                }
            }
        }
    }
}
