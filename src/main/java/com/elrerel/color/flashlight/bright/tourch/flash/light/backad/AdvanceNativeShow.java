/*
 * Loads one AdMob native app-install ad and shows it in the calling activity's f2_adplaceholder
 * frame. refreshAd builds an AdLoader for the ad unit in the admob_adNative string. Its load
 * listener inflates ad_app_install, fills it through populateAppInstallAdView and swaps it into
 * the frame. The frame is looked up only when an ad arrives, so the activity's layout must already
 * be set by then. Failures are only logged and leave the frame as it was.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.backad;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.elrerel.color.flashlight.bright.tourch.flash.light.R;

import java.util.List;

public class AdvanceNativeShow {


    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        // The video controller is read first because its hasVideoContent decides below whether the
        // media view or the image view carries the ad's main asset.
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        // Each asset view is registered with the ad view before it is filled, so the SDK knows
        // which child shows which asset.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            // Without video, the first entry of getImages is shown; an empty list throws at
            // get(0), and the caller's catch block logs that.
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Absent optional assets are hidden with INVISIBLE, which keeps their space in the layout
        // so the other views do not shift.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last, after every asset view is registered and filled, to bind the ad to this
        // view.
        adView.setNativeAd(nativeAppInstallAd);
    }


    /**
     * Requests a native ad unless both flags are false. admobMedia also makes any video start
     * muted; admob matters only for the early return.
     */
    public void refreshAd(final Activity context, boolean admob, boolean admobMedia) {

        if (!admob && !admobMedia) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_adNative));

        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                try {
                    // Looked up when the ad arrives; if the activity's current layout has no
                    // placeholder, the ad is dropped after a log line.
                    FrameLayout frameLayout = context.findViewById(R.id.f2_adplaceholder);

                    if (frameLayout == null) {
                        Log.i("iamin", "app install frameLayout= " + frameLayout);
                        return;
                    }

                    LayoutInflater inflater = context.getLayoutInflater();

                    // Inflate the Layout.

                    NativeAppInstallAdView view;

                    // Inflated with no parent, so the view is attached only by the addView call
                    // below.
                    view = (NativeAppInstallAdView) inflater.inflate(R.layout.ad_app_install, null);

                    populateAppInstallAdView(appInstallAd, view);

                    Log.i("iamin", " frameLayout= " + frameLayout);

                    // Clearing first makes a new ad replace the placeholder's contents instead of
                    // stacking beside an earlier one.
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);
                } catch (Exception e) {
                    Log.i("iamin", " install app ads crash = " + e);
                    Log.i("iamin", " install app ads contex = " + context);
                }

            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(admobMedia)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // This listener only logs load results; showing the ad is done by the app-install callback
        // above.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("iamina", "onAdFailedToLoad: " + errorCode);
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                Log.i("onAdLoaded", "onAdLoaded: native");
                super.onAdLoaded();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
