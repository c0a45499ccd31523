package com.elrerel.color.flashlight.bright.tourch.flash.light.classes;

import android.content.Context;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.facebook.ads.InterstitialAd;

/**
 * Facebook interstitials for the flashlight and settings screens. The home screen loads them; a
 * screen shows its own only once it has loaded.
 */
public class FbAdsManage {
    static InterstitialAd interstitialLight, interstitialSetting;

    public static void loadFbAds(Context context) {
        interstitialLight = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        interstitialLight.loadAd();
        interstitialSetting = new InterstitialAd(context, context.getString(R.string.fb_interstitial));
        interstitialSetting.loadAd();
    }

    public void showFbAdsLight() {
        showIfLoaded(interstitialLight);
    }

    public void showFbAdsSetting() {
        showIfLoaded(interstitialSetting);
    }

    void showIfLoaded(InterstitialAd interstitialAd) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
