/*
 * Robolectric tests for the ad code when no ad ever loads, the banner size rule, Version ordering,
 * the Result helpers and the playback error toast. Before each test, the back-press counters in
 * AppSession are reset and every raw sound is given a one-second length. Analytics events are
 * checked by reading the FirebaseAnalytics lines that Robolectric captures in its log, matched by
 * prefix.
 */
package com.galteno.cantosdepassarosdobrasiloffline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;

import com.galteno.cantosdepassarosdobrasiloffline.ads.openapp.AppOpenManager;
import com.galteno.cantosdepassarosdobrasiloffline.ads.openapp.MyOpenApplication;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.ads.AdManager;
import app.audio.ErrorToast;
import app.audio.SoundPlayer;
import app.birds.BirdCatalog;
import app.session.AppSession;
import app.util.Result;
import app.util.Version;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Ads through the stand-in, which never has an ad, and the utilities. */
@RunWith(RobolectricTestRunner.class)
public class AdsAndUtilsTest {

    /**
     * Runs before every test. The exit-ad logic counts back presses in these static AppSession
     * fields, so each test starts at zero with no exit ad shown.
     */
    @Before
    public void noBacksYet() {
        AppSession.backPressCount = 0;
        AppSession.exitAdShown = false;
        Host.soundFiles();
    }

    /**
     * True when any captured FirebaseAnalytics log line starts with "Event " plus the name.
     * Because this is a prefix match, an event whose name begins with the given one also counts.
     */
    private static boolean logged(String event) {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("Event " + event));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp")
    public void appStartAndPlayerRunTheNoAdPaths() {
        AppOpenManager appOpen = MyOpenApplication.appOpenManager;
        // Installs the process lifecycle owner, so an app-wide ON_START is dispatched and the
        // checks below can see the load it triggered.
        Host.processLifecycle();
        // The player opens for the first species. setup() runs create through resume, so the
        // banner is loaded before the checks read it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("passaro", BirdCatalog.SPECIES[0]);
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, open).setup().get();

        // the process ON_START reached AppOpenManager.onStart, whose load failed: no ad
        assertNotNull(appOpen.loadCallback);
        assertFalse(appOpen.isAdAvailable());
        // an app-open ad kept over four hours has expired: it is not shown and another is asked for
        appOpen.appOpenAd = new AppOpenAd() {
            @Override
            public void show(Activity activity, FullScreenContentCallback callback) {
                fail("an expired ad was shown");
            }
        };
        // Five hours back is 5 * 3600 * 1000 = 18,000,000 ms, which is past the four-hour limit.
        appOpen.loadTime = System.currentTimeMillis() - 5 * 3600 * 1000L;
        // Keeps the current callback, so the assertion can tell whether loadAd made a new one.
        AppOpenAd.AppOpenAdLoadCallback asked = appOpen.loadCallback;
        // If the expiry check let the ad through, the anonymous show() would call fail().
        appOpen.showAdIfAvailable();
        appOpen.loadAd();
        assertNotSame(asked, appOpen.loadCallback);
        // With a fresh load time the same ad counts as available, so availability depends on
        // loadTime alone. The ad is then cleared so nothing later can show it.
        appOpen.loadTime = System.currentTimeMillis();
        assertTrue(appOpen.isAdAvailable());
        appOpen.appOpenAd = null;
        // the banner sits in adFrameLayout, loaded on resume with the size the screen gives
        assertSame(play.adFrameLayout, play.bannerAd.getParent());
        // The qualifiers make the screen 411 dp wide. The 320x50 ratio gives 411 * 50 / 320 =
        // 64.2, which becomes 64.
        assertEquals("411x64", play.bannerAd.getAdSize().toString());
        // No interstitial loads on this host, so the player's ad manager reports none.
        assertFalse(play.adManager.isInterstitialLoaded());

        // three backs are counted; the next asks for the exit interstitial again and logs it
        InterstitialAd exitAd = play.exitAdManager.interstitialAd;
        for (int i = 0; i < 3; i++) play.onBackPressed();
        // The same object means the first three presses made no new request.
        assertSame(exitAd, play.exitAdManager.interstitialAd);
        assertFalse(logged("clicou_3x_em_cantos_staticos"));
        // The fourth press replaces interstitialAd with a new object and logs the event.
        play.onBackPressed();
        assertNotSame(exitAd, play.exitAdManager.interstitialAd);
        assertTrue(logged("clicou_3x_em_cantos_staticos"));
    }

    @Test
    public void bannerHeightFollowsTheWidthBandsWithinTheCaps() throws Throwable {
        // Each row pairs screen qualifiers with the expected width x height string. For example,
        // at 411 dp wide and 400 dp high the ratio gives 64, but 15% of 400 is 60, so the height
        // is 60.
        String[][] screens = {
                {"w800dp-h1280dp", "800x90"}, // 728x90 ratio gives 99, capped at 90
                {"w640dp-h1280dp", "640x81"},
                {"w600dp-h1280dp", "600x77"}, // 468x60 ratio
                {"w480dp-h1280dp", "480x68"},
                {"w411dp-h400dp", "411x60"},  // 320x50 ratio gives 64, capped at 15% of 400
                {"w300dp-h300dp", "300x50"}}; // cap 45, but never below 50
        for (String[] screen : screens) {
            // The qualifiers are set before the activity is built, so its display metrics match
            // the row. The qualifier string is also the assertion message, so a failure names the
            // screen.
            RuntimeEnvironment.setQualifiers(screen[0]);
            Activity activity = Robolectric.buildActivity(Activity.class).get();
            assertEquals(screen[0], screen[1], AdManager.computeAdSize(activity).toString());
        }
    }

    @Test
    public void versionsOrderByPartAndRejectPartsOutsideOneByte() {
        // Parts compare in order. 1.6.0 beats 1.5.255 on the middle part even though its last part
        // is smaller, and 1.255.255 stays below 2.0.0.
        assertTrue(new Version(1, 6, 0).compareTo(new Version(1, 5, 255)) > 0);
        assertTrue(new Version(1, 255, 255).compareTo(new Version(2, 0, 0)) < 0);
        // LATEST equals 1.6.0 both by compareTo and by equals.
        assertEquals(0, Version.LATEST.compareTo(new Version(1, 6, 0)));
        assertEquals(Version.LATEST, new Version(1, 6, 0));
        // Each part must lie in 0..255, so 256 and -1 are rejected in any position.
        assertThrows(IllegalArgumentException.class, () -> new Version(256, 0, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(0, -1, 0));
        assertThrows(IllegalArgumentException.class, () -> new Version(0, 0, 256));
    }

    @Test
    public void resultAndErrorTextHelpers() {
        IOException error = new IOException("disk");
        // exceptionOrNull returns the wrapped throwable for a Failure, and null for any other
        // value, including null itself.
        assertSame(error, Result.exceptionOrNull(new Result.Failure(error)));
        assertNull(Result.exceptionOrNull("a value"));
        assertNull(Result.exceptionOrNull(null));
        // Failure has value equality: two wrappers of the same exception are equal.
        assertEquals(new Result.Failure(error), new Result.Failure(error));

        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).get();
        // ErrorToast is a Runnable. run() shows the fixed Portuguese message with the exception's
        // message appended after "Erro: ".
        new ErrorToast(new SoundPlayer(play, null), new IllegalStateException("no source")).run();
        assertEquals("Oops desculpe! Mas, não foi possível reproduzir o som! Erro: no source",
                ShadowToast.getTextOfLatestToast());
    }
}
