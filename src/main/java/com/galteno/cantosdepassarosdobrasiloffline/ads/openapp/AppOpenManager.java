package com.galteno.cantosdepassarosdobrasiloffline.ads.openapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Uses the process lifecycle to load an ad on each foreground start. Uses activity callbacks to
 * remember which activity can show it.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public final MyOpenApplication myApplication;
    /**
     * Static, so it is shared by every instance. showAdIfAvailable will not show while it is true.
     */
    public static boolean isShowingAd = false;
    public Activity currentActivity;
    public long loadTime = 0;


    public AppOpenManager(MyOpenApplication myApplication) {


        String testDeviceId = "ca-app-pub-0000000000000000/0000000000";

        List<String> testDeviceIds = Arrays.asList(testDeviceId);

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // This applies to the whole process and is set before any ad load.
        MobileAds.setRequestConfiguration(configuration);
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);

        // Each process ON_START calls onStart, which calls loadAd.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Only one ad is kept. An ad already stored is not replaced until it expires.
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd appOpenAd) {
                        // Once stored, isAdAvailable is true, so later loadAd calls return early
                        // until the ad expires.
                        AppOpenManager.this.appOpenAd = appOpenAd;
                        // An ad older than four hours has expired; isAdAvailable checks this time.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }


                    // On failure appOpenAd stays null, so the next foreground start tries again.
                    @Override
                    public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
                    }
                };
        AdRequest request =   new AdRequest.Builder().build();
        AppOpenAd.load(
                myApplication, "ca-app-pub-0000000000000000/0000000000", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Shows the ad if one isn't already showing. */
    public void showAdIfAvailable() {

        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");



            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                    };
            // Shows on the last started or resumed activity. That field is null once that activity
            // is destroyed.
            appOpenAd.show(currentActivity, fullScreenContentCallback);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");

        }
    }

    /** Check if ad exists, has not expired and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && (new Date()).getTime() - loadTime < 4 * 3600 * 1000L;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the current activity itself is destroyed.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        loadAd();
        Log.d("AppOpenManager", "onStart");
    }
}
