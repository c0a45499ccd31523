// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): only the members this app calls.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
