package com.elrerel.color.flashlight.bright.tourch.flash.light.classes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * App-open ads: follows the application's activities, and each time the app comes to the
 * foreground shows a loaded app-open ad over the activity that starts, else asks for one.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private final Application myApplication;
    private AppOpenAd appOpenAd;
    /**
     * Activities between onStart and onStop; the app comes to the foreground when it leaves 0.
     */
    private int startedActivities = 0;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
    }

    public void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.admob_appOpen), new AdRequest.Builder().build(),
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAppOpenAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    public void showAdIfAvailable(Activity activity) {
        if (appOpenAd != null) {
            // An app-open ad is shown once; the next foreground asks for a new one.
            appOpenAd.show(activity);
            appOpenAd = null;
        } else {
            fetchAd();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            showAdIfAvailable(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
