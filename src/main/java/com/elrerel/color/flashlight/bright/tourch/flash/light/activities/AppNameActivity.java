/*
 * An Application subclass whose only startup work is initializing the Audience Network SDK.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;

public class AppNameActivity extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
    }
}
