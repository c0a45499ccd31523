// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members this app calls.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public abstract class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    private static AppOpenAd testAd;

    public abstract void show(Activity activity);

    public static void handTestAd(AppOpenAd ad) {
        testAd = ad;
    }

    /**
     * Unlike the SDK, nothing is fetched: the stub passes back the ad from handTestAd, or fails
     * with code 3.
     */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            final AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (testAd != null) {
                    callback.onAppOpenAdLoaded(testAd);
                } else {
                    callback.onAppOpenAdFailedToLoad(3);
                }
            }
        });
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(int errorCode) {
        }
    }
}
