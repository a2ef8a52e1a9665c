/*
 * Application subclass that starts the Mobile Ads SDK and then creates an AppOpenManager, kept in
 * a static field, when the application is created.
 */
package com.galteno.cantosdepassarosdobrasiloffline.ads.openapp;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyOpenApplication extends Application {


    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // The completion listener is empty, so the manager below is created without waiting for
        // initialization to finish.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        appOpenManager = new AppOpenManager(MyOpenApplication.this);


    }

}
