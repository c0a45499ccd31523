// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only the members this app calls.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private static boolean testFill;

    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public static void handTestAd(boolean fill) {
        testFill = fill;
    }

    public void loadAd() {
        loaded = testFill;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        boolean wasLoaded = loaded;
        loaded = false;
        return wasLoaded;
    }
}
