/*
 * Sets up the Audience Network and Google Mobile Ads SDKs when the application object is created,
 * then builds an AppOpenManager from this application and keeps it in a static field for other
 * code to reach. Neither SDK's initialization result is awaited or checked here.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light;

import android.app.Application;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.AppOpenManager;

public class AppInfo extends Application {

    /**
     * Null until onCreate runs; each onCreate replaces it with a manager built from this
     * application.
     */
    public static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice("TEST_DEVICE_HASH");
        // The completion callback is empty, so nothing here waits for Mobile Ads to finish
        // starting.
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });

        appOpenManager = new AppOpenManager(this);
    }
}
