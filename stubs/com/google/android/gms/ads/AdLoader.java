// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdLoader {
    private static NativeAppInstallAd testAd;

    private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private AdListener adListener;

    public static void handTestAd(NativeAppInstallAd ad) {
        testAd = ad;
    }

    /**
     * No request is sent, unlike the SDK: on the main thread the stub delivers the ad from
     * handTestAd, or fails with code 3 when none was set.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (testAd != null) {
                    appInstallListener.onAppInstallAdLoaded(testAd);
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public static class Builder {
        private final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            loader.appInstallListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
