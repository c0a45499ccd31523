/*
 * Lets the user compose an LED-style scrolling banner. Typed text, one of five colors and a
 * play/pause state drive a ScrollTextView preview, and the display button passes the same three
 * values to LedWatchShowingActivity as string extras. The color field and play_pause_status are
 * the shared state: the color buttons and the pause toggle write them, while the text watcher and
 * the display button read them. Any text edit puts the preview back into scrolling. After the UI
 * is wired, a native ad is requested; when it loads, it is inflated into the ad container and
 * registered for clicks.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

public class LedWatchMoveActivity extends AppCompatActivity {
    /**
     * The five color swatches, the play/pause toggle and the back button; each gets its click
     * listener in onCreate.
     */
    ImageView iv_blue, iv_red, iv_green, iv_pink, iv_yellow, iv_play_pause, iv_back;
    EditText ed_led_text;
    ScrollTextView scrolltext;
    Typeface custom_font;
    Button btn_display;
    /**
     * 0 means scrolling with the pause icon shown, and 1 means paused with the play icon shown; it
     * is passed on as the string "0" or "1".
     */
    int play_pause_status = 0;
    /**
     * Prepended to the typed text on each edit; at its initial empty value the preview shows
     * exactly what was typed.
     */
    String led_text = "";
    /**
     * Hex code of the chosen color. It starts as the pink the preview is first painted with, so
     * the hand-off matches the preview even if no swatch is tapped.
     */
    String color = "#E91E63";
    /**
     * Layout inflated for the loaded ad; it is set in inflateAd.
     */
    private LinearLayout adView;
    NativeBannerAd mNativeBannerAd;
    private com.facebook.ads.NativeAd nativeAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Log tag for the ad callbacks.
     */
    String TAG = "iamina";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledscroller);
        btn_display = findViewById(R.id.btn_display);
        ed_led_text = findViewById(R.id.ed_textinput);
        iv_blue = findViewById(R.id.blue);
        iv_red = findViewById(R.id.red);
        iv_green = findViewById(R.id.green);
        iv_pink = findViewById(R.id.pink);
        iv_yellow = findViewById(R.id.yello);
        iv_play_pause = findViewById(R.id.play_pause);
        iv_back = findViewById(R.id.iv_back);

        // createFromAsset throws if the font file is missing from assets, which would stop
        // onCreate here.
        custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/HIGHSPEED.TTF");
        scrolltext = findViewById(R.id.scrolltext);
        // Initial preview: the default banner text, pink, scrolling, with the pause icon matching
        // play_pause_status 0.
        scrolltext.setText("LED SCROLLER");
        scrolltext.setTextColor(Color.parseColor("#E91E63"));
        scrolltext.startScroll();
        scrolltext.setTypeface(custom_font);
        iv_play_pause.setBackgroundResource(R.drawable.ic_pause);


        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to FirstActivity by starting it and finishing this one, so this screen
                // is not left on the back stack.
                Intent intent = new Intent(LedWatchMoveActivity.this, FirstActivity.class);
                startActivity(intent);
                finish();
            }
        });
        ed_led_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Re-applies the current color. This class only ever sets color to one of these
                // five codes, so one branch matches.
                if (color.equals("#1A237E")) {
                    scrolltext.setTextColor(Color.parseColor("#1A237E"));
                } else if (color.equals("#D50000")) {
                    scrolltext.setTextColor(Color.parseColor("#D50000"));
                } else if (color.equals("#004D40")) {
                    scrolltext.setTextColor(Color.parseColor("#004D40"));
                } else if (color.equals("#E91E63")) {
                    scrolltext.setTextColor(Color.parseColor("#E91E63"));
                } else if (color.equals("#FFFF00")) {
                    scrolltext.setTextColor(Color.parseColor("#FFFF00"));
                }
                scrolltext.setTypeface(custom_font);
                // Example: with led_text empty, typing "HI" sets the preview to "HI", and deleting
                // all the text leaves an empty banner.
                scrolltext.setText(led_text + ed_led_text.getText().toString());
                // Any edit forces the playing state, so a paused preview starts scrolling again
                // while the icon and the flag stay in step.
                iv_play_pause.setBackgroundResource(R.drawable.ic_pause);
                play_pause_status = 0;
                scrolltext.startScroll();
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });


        btn_display.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the preview, not the input field, so before any typing it sends "LED
                // SCROLLER".
                String text = scrolltext.getText().toString();
                Intent intent = new Intent(LedWatchMoveActivity.this, LedWatchShowingActivity.class);
                // The int is sent as a string; LedWatchShowingActivity starts scrolling only when
                // it receives "0".
                intent.putExtra("state", "" + play_pause_status);
                intent.putExtra("color", color);
                intent.putExtra("text", text);
                startActivity(intent);
            }
        });
        // Each swatch paints the preview and records its code in color. The text watcher and the
        // display button rely on that field, so both must be updated together.
        iv_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrolltext.setTextColor(Color.parseColor("#1A237E"));
                color = "#1A237E";
            }
        });
        iv_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrolltext.setTextColor(Color.parseColor("#D50000"));
                color = "#D50000";
            }
        });
        iv_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrolltext.setTextColor(Color.parseColor("#004D40"));
                color = "#004D40";
            }
        });
        iv_pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrolltext.setTextColor(Color.parseColor("#E91E63"));
                color = "#E91E63";
            }
        });
        iv_yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrolltext.setTextColor(Color.parseColor("#FFFF00"));
                color = "#FFFF00";
            }
        });
        iv_play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between the two states. The icon shows the action the next tap will take,
                // which is play while paused.
                if (play_pause_status == 0) {
                    iv_play_pause.setBackgroundResource(R.drawable.ic_play);
                    play_pause_status = 1;
                    scrolltext.pauseScroll();
                } else {
                    iv_play_pause.setBackgroundResource(R.drawable.ic_pause);
                    play_pause_status = 0;
                    scrolltext.resumeScroll();
                }
            }
        });

        // Requested last, after all listeners are set; the result arrives later through the ad
        // listener.
        loadNativeAd();
    }

    private void loadNativeAd() {
        // The placement id comes from the fb_native_full string resource.
        nativeAd = new com.facebook.ads.NativeAd(this, getResources().getString(R.string.fb_native_full));

        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {

            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Native ad finished downloading all assets
                Log.i(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
                // Native ad failed to load
                Log.i(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.i(TAG, "Native ad is loaded and ready to be displayed!");
                // Only show the ad that belongs to the current request
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Native ad clicked
                Log.i(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native ad impression
                Log.i(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.setAdListener(nativeAdListener);
        // loadAd returns at once; success or failure is reported through the listener set just
        // above.
        nativeAd.loadAd();
    }

    /**
     * The parameter shadows the field of the same name. The caller passes the field itself, so
     * both refer to the same ad.
     */
    private void inflateAd(com.facebook.ads.NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();
        Log.i(TAG, "Native ad inflateAd()!");

        // Add the Ad view into the ad container.
        findViewById(R.id.ll_fbad_container).setVisibility(View.VISIBLE);
        // The outer container and the native ad layout are made visible only once an ad has
        // loaded.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);


        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads_fb, nativeAdLayout, false);
        // Inflated with attachToRoot false, then added explicitly as a child of the native ad
        // layout.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // ad_choices_container is looked up from the activity, whose view tree now includes the
        // inflated ad layout.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Clearing first keeps a single options view in the container, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        // These views are looked up inside adView, the freshly inflated ad layout.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE hides the button but keeps its space, so the layout does not shift when an ad
        // has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button respond to clicks; the media and icon views
        // are passed separately to registerViewForInteraction.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
}
