package com.ralvalor.tabatatimer;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import java.net.MalformedURLException;
import java.net.URL;

public class MainActivity extends Activity implements View.OnTouchListener
{

	Thread workerThread;

	Vibrator vibrator;

	float screenWidth;
	float screenHeight;
	float screenDensity;
	float fullHeight;

	long lastFrameTime;
	long frameTime;
	float adTop;
	float adHeight;
	float adWidth;
	float adBottomOffset;

	long elapsedMillis2;
	SoundPool soundPool;
	long introStartTime;

	Handler handler;

	private ConsentForm consentForm;

	static boolean adsPersonalized;
	static boolean adsNonPersonalized;
	static int consentStatus = -1;
	static boolean active = true;
	static boolean consentChecked;
	static boolean paused;
	static boolean adShown;
	static boolean adAttached;

	static FrameLayout frameLayout;
	RelativeLayout layout;

	boolean enabled = true;

	boolean finished2 = false;

	boolean adsEnabled = true;
	boolean useTestAds = false;
	int currentRound = 0;
	int capacity = 1000;
	int pendingLanguageIndex = -1;
	TimerView timerView;
	boolean checkOvertime = false;

	boolean finished3 = false;
	boolean showIntro = true;
	boolean isValid = true;
	Boolean resumed = false;

	boolean soundEnabled = true;
	boolean buttonVibrate = false;
	String workLabel = "Work";
	String restLabel = "Rest";
	String prepareLabel = "Prepare";
	String coolDownLabel = "Cool Down";
	String completeLabel = "Complete";

	boolean finished = false;
	int cycleCount = 0;
	Thread timerThread;
	boolean running = false;
	int currentSlot = 0;
	int[] prepareTimes = new int[10];
	int[] roundCounts = new int[10];
	int[] workTimes = new int[10];
	int[] restTimes = new int[10];
	int[] coolDownTimes = new int[10];
	String[] tabataNames = new String[10];
	long[] startTimes = new long[10];
	long[] endTimes = new long[10];
	String[][] roundNames;
	int phase;
	boolean exiting;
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
	boolean startPressed;
	boolean pausePressed;
	boolean resetPressed;
	boolean previousPressed;
	boolean nextPressed;
	boolean settingsPressed;
	boolean soundPressed;
	boolean backIconPressed;
	boolean titlePressed;
	boolean cooldownIconPressed;
	boolean dotPressed;
	boolean prepareTimePressed;
	boolean prepareDecPressed;
	boolean cooldownTimePressed;
	boolean workTimePressed;
	boolean workDecPressed;
	boolean cooldownRoundsPressed;
	boolean restTimePressed;
	boolean restDecPressed;
	boolean cooldownSecsPressed;
	boolean cooldownDecPressed;
	boolean cooldownIncPressed;
	boolean cooldownCountPressed;
	boolean soundOptionPressed;
	boolean vibrateOptionPressed;
	boolean cooldownTotalPressed;
	int clickSoundId;
	int errorSoundId;
	int beepSoundId;
	int abcSoundId;
	int bellSoundId;
	int completeSoundId;
	float soundVolume;
	boolean soundEffectsEnabled;

	final Handler uiHandler;
	Runnable startRunnable;
	Runnable adDelayRunnable;
	final Handler tickHandler;
	Runnable clearRoundRunnable;
	Runnable clearRestRunnable;
	Runnable clearWorkRunnable;
	Runnable clearPrepareRunnable;
	Runnable clearCoolDownRunnable;
	Runnable clearVibrateRunnable;
	Runnable clearSoundRunnable;
	Runnable clearFlashRunnable;
	Runnable clearTickRunnable;
	Runnable clearEndRunnable;
	Runnable clearStartRunnable;
	Runnable clearStopRunnable;
	Runnable clearResetRunnable;
	Runnable clearExitRunnable;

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

		adShown = false;
		adAttached = false;

		// These statics outlive the activity instance, so they are reset on every create.
		// consentStatus is -1 until the update arrives, then 0 for unknown, 1 for personalized and
		// 2 for non-personalized.
		if (adsEnabled)
		{
			adsPersonalized = false;
			adsNonPersonalized = false;
			consentStatus = -1;
			active = true;
			consentChecked = false;

			ConsentInformation consentInformation = ConsentInformation.getInstance(this);
			String[] publisherIds = {"pub-0000000000000000"};
			consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener()
			{
				@Override
				public void onConsentInfoUpdated(ConsentStatus status)
				{
					// On failure consentStatus stays -1, and with active still true chooseAdMode
					// then loads nothing.
					consentChecked = true;
					ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
					if (consentInformation.e())
					{
						active = true;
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
						active = false;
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

		requestWindowFeature(1);
		setVolumeControlStream(3);

		frameTime = introStartTime = System.currentTimeMillis();
		currentRound = 0;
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

		soundEffectsEnabled = true;

		initTabatas();
		resetSettings();
		loadSettings();
		showIntro = isValid;

		getWindow().clearFlags(128);
		handler = new Handler();

		finished = false;
		cycleCount = 0;

		startWorkerThread();

		timerView = new TimerView(this);
		timerView.setOnTouchListener(this);
		frameLayout = new FrameLayout(this);
		frameLayout.addView(timerView);
		setContentView(frameLayout);

		if (adsEnabled)
			uiHandler.post(startRunnable);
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
					public void a()
					{
						if (!isFinishing())
						{
							try
							{
								consentForm.b();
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
					public void b()
					{

					}
				})
				.a()
				.b()
				.build();
		consentForm.a();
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
		if (active)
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
		if (paused)
			tickHandler.postDelayed(adDelayRunnable, 250L);
		MobileAds.initialize(this, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus)
			{
				// addAdBanner builds nothing until paused is true, and this callback is what sets
				// it. Calls from onResume that come before initialization completes therefore do
				// nothing.
				paused = true;
				if (!adShown)
				{
					addAdBanner();
				}
				// A view can have only one parent, so the banner is added only while it is
				// detached. onPause removes it again.
				if (adShown && !adAttached)
				{
					frameLayout.addView(layout);
					adAttached = true;
				}
			}
		});
	}

	private void addAdBanner()
	{
		if (paused)
		{
			if (adsEnabled)
			{
				layout = new RelativeLayout(this);
				int adTopValue = (int)adTop;
				int adHeightValue = (int)adHeight;
				int adWidthValue = (int)screenWidth;
				RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(adWidthValue, adHeightValue);
				containerParams.leftMargin = 0;
				// The container fills the strip reserved in onCreate: full width, adHeight tall,
				// starting at adTop.
				containerParams.topMargin = adTopValue;
				LinearLayout containerLayout = new LinearLayout(this);
				containerLayout.setOrientation(1);

				if (adsEnabled)
				{
					AdView adView = new AdView(this);
					adView.setAdSize(AdSize.a);
					String adUnitId;

					if (useTestAds)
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
				layout.addView(containerLayout, containerParams);
				// adShown becomes true even when neither ad flag is set and the container holds no
				// AdView, so this block runs at most once per process.
				adShown = true;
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
		for (int index = 0; index < 10; index++)
		{
			tabataNames[index] = "Tabata " + String.valueOf(index + 1);
			for (int round = 0; round < 30; round++)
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
		soundEnabled = true;
		buttonVibrate = false;
		workLabel = "Work";
		restLabel = "Rest";
		prepareLabel = "Prepare";
		coolDownLabel = "Cool Down";
		completeLabel = "Complete";
		phaseOne = 5;
		phaseTwo = 5;
		coolDown3Seconds = 5;
		complete3Seconds = 5;
		workSound = 0;
		rest1Sound = 0;
		coolDown1Sound = 1;
		complete1Sound = 1;
		prepare1Sound = 1;
		coolDownRounds = 1;
		rest2Sound = 2;
		coolDown2Sound = 1;
		complete2Sound = 3;
		choiceOne = 0;
		choiceTwo = 0;
		choiceThree = 0;
		choiceFour = 0;
		elapsedMillis2 = -1000L;
	}

    @Override
	protected void onPause()
	{
        super.onPause();

		timerView.stopThread();
		resumed = false;

		if (uiHandler != null)
			uiHandler.removeCallbacks(startRunnable);
		if (handler != null)
		{
			tickHandler.removeCallbacks(clearRoundRunnable);
			tickHandler.removeCallbacks(clearRestRunnable);
			tickHandler.removeCallbacks(clearWorkRunnable);
			tickHandler.removeCallbacks(clearPrepareRunnable);
			tickHandler.removeCallbacks(clearCoolDownRunnable);
			tickHandler.removeCallbacks(clearVibrateRunnable);
			tickHandler.removeCallbacks(clearSoundRunnable);
			tickHandler.removeCallbacks(clearFlashRunnable);
			tickHandler.removeCallbacks(clearTickRunnable);
			tickHandler.removeCallbacks(clearEndRunnable);
			tickHandler.removeCallbacks(clearStartRunnable);
			tickHandler.removeCallbacks(clearStopRunnable);
			tickHandler.removeCallbacks(clearResetRunnable);
			tickHandler.removeCallbacks(clearExitRunnable);
		}

		// Settings are saved before the sound pool is released. The sound IDs are zeroed so that
		// play calls guarded by a nonzero ID, such as in onBackPressed, skip playback until
		// onResume reloads the sounds.
		saveSettings();
		soundPool.release();
		errorSoundId = 0;
		clickSoundId = 0;

		if (adShown && adAttached)
		{
			frameLayout.removeView(layout);
			adAttached = false;
		}

		completeSoundId = 0;
		bellSoundId = 0;
		abcSoundId = 0;

		if (workerThread.isAlive())
			try
			{
				workerThread.join();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}

		// The timer thread is stopped only in phase 0 or while exiting. Otherwise running stays
		// true, and onResume does not start a second thread.
		if (phase == 0 || exiting)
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

		checkOvertime = true;
	}

    @Override
	protected void onResume()
	{
        super.onResume();
		checkOvertime = false;

		if (adsEnabled)
		{
			if (!adShown)
			{
				addAdBanner();
			}
			if (adShown && !adAttached)
			{
				frameLayout.addView(layout);
				adAttached = true;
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
		soundPool = new SoundPool(5, 3, 0);
		clickSoundId = soundPool.load(this, R.raw.clcik, 1);
		errorSoundId = soundPool.load(this, R.raw.smash2, 1);
		beepSoundId = soundPool.load(this, R.raw.wood2, 1);
		abcSoundId = soundPool.load(this, R.raw.abc, 1);
		bellSoundId = soundPool.load(this, R.raw.bell, 1);
		completeSoundId = soundPool.load(this, R.raw.duh, 1);

		lastFrameTime = System.currentTimeMillis();
		frameTime = lastFrameTime;

		startPressed = false;
		resetPressed = false;
		pausePressed = false;
		settingsPressed = false;
		soundPressed = false;
		previousPressed = false;
		nextPressed = false;

		resumed = true;
	}

	private void resetFlags()
	{
		backIconPressed = false;
		titlePressed = false;
		cooldownIconPressed = false;
		dotPressed = false;
		prepareTimePressed = false;
		prepareDecPressed = false;
		cooldownTimePressed = false;
		workTimePressed = false;
		workDecPressed = false;
		cooldownRoundsPressed = false;
		restTimePressed = false;
		restDecPressed = false;
		cooldownSecsPressed = false;
		cooldownDecPressed = false;
		cooldownIncPressed = false;
		cooldownCountPressed = false;
		soundOptionPressed = false;
		vibrateOptionPressed = false;
		cooldownTotalPressed = false;
	}

	@Override
	public void onBackPressed()
	{
		// In phase 1, Back returns to phase 0 with a click and an optional vibration instead of
		// closing the activity.
		if (phase == 1)
		{
			phase = 0;
			getWindow().clearFlags(128);
			finished3 = false;
			resetFlags();
			if (clickSoundId != 0 && soundEffectsEnabled && soundEnabled)
				soundPool.play(clickSoundId, soundVolume, soundVolume, 0, 0, 1.5F);
			if (vibrateAvailable && vibrateOn && buttonVibrate)
				vibrator.vibrate(vibrateDuration);

		} else
		{
			finish();
		}
	}
}
