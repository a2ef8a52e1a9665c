/*
 * Drives the mobile ads library for an activity. It binds this object as listener of a rewarded ad
 * kept in a static field, sizes and loads banners, and loads and shows interstitials. Banner use
 * runs createBanner, then loadBanner, which sets a computed size only when the view has none yet.
 * The interstitial methods share the interstitialAd field, which stays null until loadInterstitial
 * runs. Failures are either dropped silently or sent to Crashlytics, so none of these methods
 * throws except computeAdSize.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

import app.model.SoundItem;
import app.session.AppSession;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import d.b.b.b.e.a.cn2;
import d.b.b.b.e.a.fh;
import d.b.b.b.e.a.oh;
import d.b.b.b.e.a.rk;
import d.b.b.b.e.a.th;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Listener for the ad bound in bindAdService. Only E has a body, and it passes whatever it throws
 * or catches to Crashlytics.
 */
public class AdManager implements RewardedVideoAdListener {

    /**
     * Set by the one-argument constructor; bindAdService passes it on, and E casts it to
     * PlayActivity, so the no-argument constructor leaves both to fail into their catch blocks.
     */
    public Activity activity;
    /**
     * Static, so each bindAdService call replaces the ad shared by all instances.
     */
    public static RewardedVideoAd adService;
    /**
     * Null until loadInterstitial runs.
     */
    public InterstitialAd interstitialAd;

    public AdManager() {}

    public AdManager(Activity activity) {
        this.activity = activity;
    }

    public void bindAdService() {
        try {
            // A result that is not a th fails the cast, and the outer catch records it.
            th rewardedAd = (th) (adService = cn2.f().b(activity));
            // registers this object as the ad's listener
            synchronized (rewardedAd.b) {
                oh listenerWrapper = rewardedAd.c;
                listenerWrapper.m = this;
                fh remoteAd = rewardedAd.a;
                // With no remote object only the wrapper field is set.
                if (remoteAd != null) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        remoteAd.T(listenerWrapper);
                    } catch (RemoteException e) {
                        // The remote failure is logged here and not rethrown, so Crashlytics never
                        // sees it.
                        d.b.b.b.a.z.a.E2("#007 Could not call remote method.", e);
                    }
                }
            }
        } catch (Throwable t) {
            // Anything else, such as a null activity or a failed cast, is recorded and swallowed,
            // so binding never throws.
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    public static AdSize computeAdSize(Activity activity) throws AdException {
        float widthPixels;
        float density;
        try {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            widthPixels = outMetrics.widthPixels;
            density = outMetrics.density;
        } catch (Throwable t) {
            throw new AdException(t);
        }

        // The width in dp is truncated: 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        // Get the ad size with sizing information.
        AdSize adSize = AdSize.BANNER;
        Handler handler = rk.b;
        // Uses the application context's resources when there is one, else the activity's own.
        Resources resources = (activity.getApplicationContext() != null ? activity.getApplicationContext() : activity)
                .getResources();
        DisplayMetrics displayMetrics;
        Configuration configuration;
        int deviceHeight;
        if (resources != null && (displayMetrics = resources.getDisplayMetrics()) != null
                && (configuration = resources.getConfiguration()) != null) {
            int orientation = configuration.orientation;
            // the current orientation is always used, so this takes the height
            deviceHeight = Math.round((orientation == orientation ? displayMetrics.heightPixels : displayMetrics.widthPixels)
                    / displayMetrics.density);
        } else {
            deviceHeight = -1;
        }

        // -1 means the height could not be read, so the fixed AdSize.o is used instead of a
        // computed size.
        if (deviceHeight == -1) {
            adSize = AdSize.o;
        } else {
            // The height limit is 15% of the screen height in dp, capped at 90: 823 dp gives 123,
            // so 90.
            int maxHeight = Math.round(deviceHeight * 0.15f);
            if (maxHeight > 90) maxHeight = 90;

            int height;
            // Width bands: above 655 scales 728x90, 633 to 655 is 81, 527 to 632 scales 468x60,
            // 433 to 526 is 68, and the rest scales 320x50, so 411 gives round(64.2) = 64.
            if (adWidth > 655) {
                height = Math.round(adWidth / 728f * 90);
            } else if (adWidth > 632) {
                height = 81;
            } else if (adWidth > 526) {
                height = Math.round(adWidth / 468f * 60);
            } else if (adWidth > 432) {
                height = 68;
            } else {
                height = Math.round(adWidth / 320f * 50);
            }

            if (height > maxHeight) height = maxHeight;
            // The minimum is applied after the cap, so on a screen under 330 dp high, where 15%
            // rounds below 50, the height is still 50.
            if (height < 50) height = 50;

            adSize = new AdSize(adWidth, height);
        }
        // In the fallback branch this sets the flag on the shared AdSize.o object itself.
        adSize.d_4 = true;

        return adSize;
    }

    /**
     * Returns null if the view cannot be built, and an unattached view if addView fails. No size
     * is set here; loadBanner sets it.
     */
    public static AdView createBanner(String adUnitId, Activity activity, FrameLayout layout) {
        AdView adView = null;
        try {

            adView = new AdView(activity);

            adView.setAdUnitId(adUnitId);
            layout.addView(adView);

        } catch (Throwable t) {
        }

        return adView;
    }

    public static void loadBanner(AdView adView, Activity activity) {
        try {
            // A null from createBanner makes this return quietly.
            if (adView == null) return;
            AdRequest.Builder builder = new AdRequest.Builder();
            // test device
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.addTestDevice(AppSession.deviceId);
            AdRequest adRequest = builder.build();
            // The size is set only when the view has none, so later loads keep the first size. If
            // computeAdSize throws, the catch below skips loadAd.
            if (adView.getAdSize() == null)  adView.setAdSize(computeAdSize(activity));
            adView.loadAd(adRequest);
        } catch (Throwable t) { }
    }

    /**
     * Each call replaces any earlier interstitial. Its listener methods are empty, so a failed
     * load is not reported or retried.
     */
    public void loadInterstitial(Context context, String adUnitId) {
        try {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(adUnitId);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void B() { }
                @Override
                public void c() { }
                @Override
                public void onAdFailedToLoad(int code) { }

            });

            AdRequest.Builder builder = new AdRequest.Builder();
            // test device
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            builder.addTestDevice(AppSession.deviceId);
            AdRequest adRequest = builder.build();

            interstitialAd.loadAd(adRequest);

        } catch (Throwable t) { }

    }

    /**
     * With no interstitial yet, the null dereference is caught and this returns false.
     */
    public boolean isInterstitialLoaded() {
        try {
            return interstitialAd.isLoaded();

        } catch (Throwable t) { }

        return false;
    }

    /**
     * Does nothing if the ad is missing or not yet loaded; nothing triggers a reload.
     */
    public void showInterstitial() {
        try {

            if (interstitialAd != null && interstitialAd.isLoaded())
                interstitialAd.show();

        } catch (Throwable t) { }
    }


    @Override
    public void C() { }
    @Override
    public void i0() {}
    @Override
    public void j0() {}
    @Override
    public void g0() {}
    @Override
    public void n0() { }
    @Override
    public void onRewardedVideoAdFailedToLoad(int code) {
    }

    @Override
    public void E() {
        try {

            // A non-PlayActivity activity throws ClassCastException here, and a null one throws
            // NullPointerException; both reach the same catch.
            SoundItem soundItem = ((PlayActivity) activity).soundController.currentItem;
            // always fails; the NullPointerException is reported below
            throw null;

        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }

    @Override
    public void onRewarded(RewardItem reward) {}

}
