/*
 * Checks consent and the ad banner, with ConsentInformation's static fields, the MobileAds request
 * configuration and MainActivity's static ads flag reset before each test so each starts like a
 * fresh process. Each test builds a TimerApp, sets or reads the consent status, finds banners by
 * walking MainActivity.adContainer, and checks the banner request's npa extra, its strip's place
 * and its life across pause, resume and relaunch. close always tears the app down afterwards.
 */
package com.ralvalor.tabatatimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Consent, the ad banner in the bottom strip, pause/resume, and revoke from settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConsentAdsTest {
    /**
     * Built inside each test; close() dereferences it, so a test that fails before building it
     * also fails there.
     */
    private TimerApp app;

    /** The SDK stand-ins and the activity's SDK-initialised flag are static: start as a new process. */
    @Before
    public void newProcess() {
        // Every test starts unanswered and inside the consent region; tests change these before
        // building the app.
        ConsentInformation.status = ConsentStatus.UNKNOWN;
        ConsentInformation.inConsentRegion = true;
        // An empty configuration clears the G rating left by an earlier test, so the rating check
        // proves this launch set it.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        MainActivity.adsInitialized = false;
    }

    @After
    public void close() {
        app.close();
    }

    /**
     * Depth-first walk: an AdView is collected but not searched inside, other groups are searched
     * child by child in order.
     */
    private static void collectAdViews(View view, List<AdView> found) {
        if (view instanceof AdView) {
            found.add((AdView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectAdViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static List<AdView> banners() {
        List<AdView> found = new ArrayList<>();
        // Searches the static container rather than a view reached from app.activity.
        collectAdViews(MainActivity.adContainer, found);
        return found;
    }

    /** The one banner on the screen; fails if there are none or several. */
    private static AdView banner() {
        // Walks the tree twice; both walks see the same views, since nothing runs between them.
        assertEquals(1, banners().size());
        return banners().get(0);
    }

    /** The banner request's "npa" extra: "1" for non-personalised, null for personalised. */
    private static String npa(AdView ad) {
        Bundle extras = ad.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        // A missing extras bundle and a bundle without npa both give null.
        return extras == null ? null : extras.getString("npa");
    }

    private Button revokeButtonInSettings() {
        MainActivity a = app.activity;
        // Opens the settings dialog by tapping the settings control's recorded bounds; the revoke
        // button is then looked up in the newest dialog, whatever its visibility.
        app.tap(a.setupSettingsX, a.setupSettingsY, a.setupSettingsSize, a.setupSettingsHeight);
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.revoke);
    }

    /**
     * First start inside the consent region: the form is shown and its answer (non-personalised)
     * picks the mode; the SDK is initialised with a G rating and one banner with npa=1 fills the
     * bottom strip; pause takes it off, resume puts it back, a second start adds no second one, and
     * a new launch in the same process shows one again.
     */
    @Test
    public void firstStartAsksConsentAndShowsNonPersonalisedBannerAtTheBottom() throws Exception {
        app = new TimerApp();
        MainActivity a = app.activity;
        // The tests pair consentStatus 2 with a non-personalised answer and 1 with personalised.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.status);
        assertEquals(2, MainActivity.consentStatus);
        assertTrue(MainActivity.adsNonPersonalized && !MainActivity.adsPersonalized);
        assertTrue(MainActivity.adsInitialized);
        assertEquals("G", MobileAds.getRequestConfiguration().getMaxAdContentRating());

        AdView ad = banner();
        assertEquals("1", npa(ad));
        app.idle(100);
        // The banner sits in a strip view; the idle lets layout run before the strip's place and
        // size are read.
        View strip = (View) ad.getParent();
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        int displayWidth = a.getResources().getDisplayMetrics().widthPixels;
        int displayHeight = a.getResources().getDisplayMetrics().heightPixels;
        // The strip ends exactly at the display's bottom edge, e.g. a 1280 px display with a 100
        // px strip needs adTop 1180; the delta 0 demands an exact match.
        assertEquals(displayHeight, a.adTop + a.adHeight, 0);
        assertEquals(0, at[0]);
        assertEquals((int) a.adTop, at[1]);
        assertEquals(displayWidth, strip.getWidth());
        assertEquals((int) a.adHeight, strip.getHeight());
        // The timer's drawing area must end at or above the strip, so the banner covers none of
        // it.
        assertTrue(a.screenHeight <= a.adTop);

        // Pause detaches the banner's layout, leaving no AdView in the container; resume must put
        // back the same AdView instance, not a new one.
        app.controller.pause();
        assertEquals(0, banners().size());
        assertNull(a.bannerLayout.getParent());
        app.controller.resume();
        assertSame(ad, banner());
        // A full stop and restart must also reuse that banner; a second one would make banner()
        // fail on a count of 2.
        app.controller.pause().stop().restart().start().resume();
        app.idle(500);
        assertSame(ad, banner());

        // Closed and launched again in the same process: the stored answer gives one banner again.
        app.close();
        // The new launch runs in the same process, so the static stored answer from the first
        // launch still holds.
        app = new TimerApp();
        app.idle(500);
        assertEquals(2, MainActivity.consentStatus);
        assertEquals("1", npa(banner()));
    }

    /** Outside the consent region an unknown status counts as personalised: no form, no npa, no revoke. */
    @Test
    public void outsideTheRegionUnknownIsPersonalisedWithoutFormOrRevoke() throws Exception {
        // Set before the app is built, so its first consent check already sees it.
        ConsentInformation.inConsentRegion = false;
        app = new TimerApp();
        assertEquals(ConsentStatus.UNKNOWN, ConsentInformation.status);
        assertEquals(1, MainActivity.consentStatus);
        assertNull(npa(banner()));
        // INVISIBLE rather than GONE, so the button keeps its place in the dialog.
        assertEquals(View.INVISIBLE, revokeButtonInSettings().getVisibility());
    }

    /**
     * A stored personalised status skips the form; revoke shows in settings, takes that banner off
     * and asks again, and the new answer (non-personalised) gives a banner with npa=1.
     */
    @Test
    public void knownStatusSkipsTheFormAndRevokeAsksAgain() throws Exception {
        ConsentInformation.status = ConsentStatus.PERSONALIZED;
        app = new TimerApp();
        MainActivity a = app.activity;
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.status);
        assertEquals(1, MainActivity.consentStatus);
        AdView personalised = banner();
        assertNull(npa(personalised));

        // Kept so the test can show the old layout is detached after revoke and that the new
        // banner is a different AdView.
        View oldLayout = a.bannerLayout;
        Button revoke = revokeButtonInSettings();
        assertEquals(View.VISIBLE, revoke.getVisibility());
        revoke.performClick();
        // Idles so the new answer and the new banner are handled on the looper before they are
        // checked.
        app.idle(500);
        assertNull(oldLayout.getParent());
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.status);
        assertEquals(2, MainActivity.consentStatus);
        AdView nonPersonalised = banner();
        assertNotSame(personalised, nonPersonalised);
        assertEquals("1", npa(nonPersonalised));
    }
}
