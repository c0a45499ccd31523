// Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): only the members this app calls.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private static String testAdvertiserName;
    private static String testBodyText;
    private static String testSocialContext;
    private static String testCallToAction;

    private NativeAdListener listener;
    private String advertiserName;
    private String bodyText;
    private String socialContext;
    private String callToAction;

    public NativeAd(Context context, String placementId) {
    }

    public static void handTestAd(String advertiserName, String bodyText, String socialContext, String callToAction) {
        testAdvertiserName = advertiserName;
        testBodyText = bodyText;
        testSocialContext = socialContext;
        testCallToAction = callToAction;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, which fetches an ad over the network, this stub only copies the values last
     * given to handTestAd on the main thread, or reports an error when no advertiser name was set.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (testAdvertiserName != null) {
                    advertiserName = testAdvertiserName;
                    bodyText = testBodyText;
                    socialContext = testSocialContext;
                    callToAction = testCallToAction;
                    listener.onAdLoaded(NativeAd.this);
                } else {
                    listener.onError(NativeAd.this, new AdError("No fill"));
                }
            }
        });
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public String getAdBodyText() {
        return bodyText;
    }

    public String getAdSocialContext() {
        return socialContext;
    }

    public String getAdCallToAction() {
        return callToAction;
    }

    public boolean hasCallToAction() {
        return callToAction != null && !callToAction.isEmpty();
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public void unregisterView() {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickViews) {
    }
}
