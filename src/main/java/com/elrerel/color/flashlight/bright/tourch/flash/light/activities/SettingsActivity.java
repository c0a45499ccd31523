/*
 * Settings screen for notification flashing. One stored flag, "notificationLedtoggle", drives all
 * four toggle images, and switching it on requires this app to be an enabled notification
 * listener. When that access is missing, notification_ledsetting opens the system listener
 * settings and the click returns without change. onResume then completes the switch once the app's
 * NotificationListnerService is running, using isNotiClick to know the user asked for it. Both
 * light-clock entries replace this screen with WatchDisplayActivity, and onCreate also requests a
 * native ad and calls FbAdsManage one second later.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.FbAdsManage;
import com.elrerel.color.flashlight.bright.tourch.flash.light.receiver.NotificationListnerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingsActivity extends AppCompatActivity {
    /**
     * The four images always show the same state; tg_light_clock_led only links to the light clock
     * screen.
     */
    ImageView tg_messageLed, tg_callLed, tg_notification_led, ivOtherNoti, tg_light_clock_led;
    String tg_message_led_status = "", tg_callLed_status = "", tg_notification_led_status = "", tg_light_clock_led_status = "";
    /**
     * Set when the user tries to switch on, so onResume can complete the switch after the user
     * returns from system settings; cleared only when the user switches off.
     */
    boolean isNotiClick = false;
    TextView tv_light_clock;

    //native ads
    private NativeAd nativeAd;
    /**
     * nativeAdLayout and adView are assigned in inflateAd once an ad has loaded.
     */
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adView;
    String TAG = "iamina";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        tg_messageLed = findViewById(R.id.tg_messageLed);
        ivOtherNoti = findViewById(R.id.tg_other_noti);
        tg_callLed = findViewById(R.id.tg_callLed);
        tg_notification_led = findViewById(R.id.tg_notificationCall);
        tg_light_clock_led = findViewById(R.id.iv_lightClock_arrow);
        tv_light_clock = findViewById(R.id.tv_alarm_clock);

        tg_message_led_status = Constant.getDataSP("messageLedtoggle", getApplicationContext());
        tg_callLed_status = Constant.getDataSP("callLedtoggle", getApplicationContext());
        tg_notification_led_status = Constant.getDataSP("notificationLedtoggle", getApplicationContext());
        tg_light_clock_led_status = Constant.getDataSP("lightLedtoggle", getApplicationContext());
        Log.i("tggg", tg_notification_led_status + " : " + tg_message_led_status + " : " + tg_callLed_status + " : " + tg_light_clock_led_status);

        // An empty or "OFF" value counts as off, and any other stored value shows the toggles as
        // on.
        if (tg_notification_led_status.equals("OFF") || tg_notification_led_status.equals("")) {
            tg_notification_led.setImageResource(R.drawable.toggle_off);
            tg_messageLed.setImageResource(R.drawable.toggle_off);
            ivOtherNoti.setImageResource(R.drawable.toggle_off);
            tg_callLed.setImageResource(R.drawable.toggle_off);
        } else {
            tg_notification_led.setImageResource(R.drawable.toogle_on);
            tg_messageLed.setImageResource(R.drawable.toogle_on);
            ivOtherNoti.setImageResource(R.drawable.toogle_on);
            tg_callLed.setImageResource(R.drawable.toogle_on);
            Log.i("onCreate: ", " else called");
        }

        tg_notification_led.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When switching on without granted access, the click ends with the toggles still
                // off and the system settings screen opened.
                if ("OFF".equals(tg_notification_led_status) || "".equals(tg_notification_led_status)) {
                    isNotiClick = true;
                    boolean checkpermision_status = notification_ledsetting();
                    if (!checkpermision_status) {
                        return;
                    } else {
                        tg_notification_led.setImageResource(R.drawable.toogle_on);
                        tg_messageLed.setImageResource(R.drawable.toogle_on);
                        ivOtherNoti.setImageResource(R.drawable.toogle_on);
                        tg_callLed.setImageResource(R.drawable.toogle_on);
                        tg_notification_led_status = "ON";
                        Constant.addDataSP("notificationLedtoggle", "ON", getApplicationContext());
                    }
                } else {
                    // Switching off changes only the images and the stored flag; listener access
                    // granted in system settings stays in place.
                    isNotiClick = false;
                    tg_notification_led.setImageResource(R.drawable.toggle_off);
                    tg_messageLed.setImageResource(R.drawable.toggle_off);
                    ivOtherNoti.setImageResource(R.drawable.toggle_off);
                    tg_callLed.setImageResource(R.drawable.toggle_off);
                    tg_notification_led_status = "OFF";
                    Constant.addDataSP("notificationLedtoggle", "OFF", getApplicationContext());
                }
            }
        });

        tg_light_clock_led.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only marks this screen to close, so the startActivity below still runs.
                finish();
                Intent intent = new Intent(SettingsActivity.this, WatchDisplayActivity.class);
                startActivity(intent);
            }
        });
        tv_light_clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Intent intent = new Intent(SettingsActivity.this, WatchDisplayActivity.class);
                startActivity(intent);
            }
        });

        // The ad request runs asynchronously and the ad is inflated only in onAdLoaded; show_fbads
        // runs independently after its delay.
        loadNativeAd();
        show_fbads();


    }

    public void show_fbads() {
        // The Handler binds to the main thread's looper because onCreate runs there, so the ad
        // call runs on the UI thread after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new FbAdsManage().showFbAdsSetting();
            }
        }, 1000);
    }

    /**
     * Returns true only when this package is listed among the enabled notification listeners. On
     * API 18 and up, a missing entry also opens the listener settings. startActivity returns at
     * once, so the second scan sees the same list and a first attempt returns false, leaving
     * onResume to finish the switch.
     */
    public boolean notification_ledsetting() {
        int check_notification_allow = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(this);
            for (final String enabledPackageName : enabledPackages) {
                if (enabledPackageName.equals(getPackageName())) {
                    check_notification_allow = 1;
                }
            }

            if (check_notification_allow == 0) {
                startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
            }
        }
        boolean enabled = false;
        Set<String> enabledPackages = NotificationManagerCompat.getEnabledListenerPackages(this);
        for (final String enabledPackageName : enabledPackages) {
            if (enabledPackageName.equals(getPackageName())) {
                enabled = true;
            }
        }
        return enabled;
    }

    protected boolean callPhonePermistion() {

        // Below API 23 there are no runtime grants, so it returns true. Otherwise a missing
        // READ_PHONE_STATE grant starts a request with code 1 and returns false without waiting
        // for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        1);
                return false;
            }
        }
        return true;
    }

    protected boolean callSmsPermistion() {

        // Follows the same steps for RECEIVE_SMS, using request code 2 so its result can be told
        // apart from the phone-state request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECEIVE_SMS)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.RECEIVE_SMS},
                        2);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for phone state and both SMS permissions in one TedPermission check. A grant does
     * nothing further, a denial shows a toast, and the library's denied dialog offers a button to
     * the settings screen.
     */
    public void getPermissions() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(SettingsActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
            }
        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setRationaleTitle("Permission required")
                .setDeniedTitle("Permission denied")
                .setDeniedMessage(
                        "If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                .setGotoSettingButtonText("Setting")
                .setPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_SMS,
                        Manifest.permission.RECEIVE_SMS).check();
    }

    private void loadNativeAd() {
        // The placement id comes from the fb_native_full string resource.
        nativeAd = new NativeAd(this, getResources().getString(R.string.fb_native_full));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.i(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.i(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.i(TAG, "Native ad is loaded and ready to be displayed!");
                // Only inflate the ad this listener was registered for
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.i(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.i(TAG, "Native ad impression logged!");
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Reveals both ad containers, inflates the native_ads_fb layout into the ad layout, fills its
     * views from the ad and registers them for interaction.
     */
    private void inflateAd(NativeAd nativeAd) {

        // Unregister last ad
        nativeAd.unregisterView();
        Log.i(TAG, "Native ad inflateAd()!");
        findViewById(R.id.ll_fbad_container).setVisibility(View.VISIBLE);

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        nativeAdLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads_fb, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Clearing the choices container first keeps a single AdOptionsView if the ad is inflated
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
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
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are handed to the ad as clickable views.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: isNotiClick limits this to a pending switch-on attempt, and
        // the running-service check confirms that access was granted meanwhile.
        if (isNotiClick && isNLServiceRunning()) {
            tg_notification_led.setImageResource(R.drawable.toogle_on);
            tg_messageLed.setImageResource(R.drawable.toogle_on);
            ivOtherNoti.setImageResource(R.drawable.toogle_on);
            tg_callLed.setImageResource(R.drawable.toogle_on);
            tg_notification_led_status = "ON";
            Constant.addDataSP("notificationLedtoggle", "ON", getApplicationContext());
        }
    }

    /**
     * Scans every running service entry and matches this app's NotificationListnerService by class
     * name, returning false when none matches.
     */
    private boolean isNLServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (NotificationListnerService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
