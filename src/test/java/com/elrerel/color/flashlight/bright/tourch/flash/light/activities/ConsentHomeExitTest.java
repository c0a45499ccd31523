/*
 * Robolectric tests of the path from first launch to exit: the consent screen, the splash, the
 * home screen's buttons, and the exit screen with its ad slot and store links. Each step clicks a
 * view, pops the next started Intent, and builds the following screen from it, so the tests follow
 * the path a user takes. The consent choice outlives the activity, which a second consent screen
 * shows by finishing at once. Ads reach the exit screen through AdLoader.handTestAd and are
 * cleared after each test.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.backad.BackAdsActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsentHomeExitTest {

    @After
    public void noAds() {
        // Handing null after each test means a later exit screen gets no ad and leaves its
        // placeholder empty.
        AdLoader.handTestAd(null);
    }

    static String nextScreen(Activity activity) {
        // Pops the Intent, so two calls in a row read two different starts; if nothing was
        // started, the call fails with a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void consentIsAskedOnceThenTheAppGoesHome() {
        PrivacyFirstActivity consent = Robolectric.buildActivity(PrivacyFirstActivity.class).setup().get();
        assertFalse(consent.isFinishing());
        WebView policy = consent.findViewById(R.id.wv_privacy);
        // The policy is loaded from the app's assets, not from the network.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy).getLastLoadedUrl());
        View start = consent.findViewById(R.id.btn_start);
        ((CheckBox) consent.findViewById(R.id.checkbox)).setChecked(true);
        // Ticking the box swaps the start button's background to btn_selected, and unticking swaps
        // it back, without clicking start.
        assertEquals(R.drawable.btn_selected, shadowOf(start.getBackground()).getCreatedFromResId());
        ((CheckBox) consent.findViewById(R.id.checkbox)).setChecked(false);
        assertEquals(R.drawable.btn_unselected, shadowOf(start.getBackground()).getCreatedFromResId());

        // Called with null as its View; the test only checks that it starts an ACTION_VIEW Intent.
        consent.PrivacyRead(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(consent).getNextStartedActivity().getAction());

        // With the box unticked, start does nothing and the screen stays open.
        start.performClick();
        assertFalse(consent.isFinishing());
        ((CheckBox) consent.findViewById(R.id.checkbox)).setChecked(true);
        // Once the box is ticked, start finishes the consent screen and opens the splash, which in
        // turn opens the home screen.
        start.performClick();
        assertTrue(consent.isFinishing());
        Intent splash = shadowOf(consent).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        SplashScreen splashScreen = Robolectric.buildActivity(SplashScreen.class, splash).setup().get();
        assertEquals(FirstActivity.class.getName(), nextScreen(splashScreen));

        // A new consent screen in the same test, where the stored choice still holds, finishes
        // during setup and goes straight to the splash.
        PrivacyFirstActivity later = Robolectric.buildActivity(PrivacyFirstActivity.class).setup().get();
        assertTrue(later.isFinishing());
        assertEquals(SplashScreen.class.getName(), nextScreen(later));
    }

    @Test
    public void homeOpensEachScreenAndBackOpensTheExitScreen() {
        // Each home button starts its own screen; nextScreen pops each Intent before the next
        // click.
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        home.findViewById(R.id.btn_flashlight).performClick();
        assertEquals(LightActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.btn_color_screen).performClick();
        assertEquals(ColorWatchActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.btn_led_scroller).performClick();
        assertEquals(LedWatchMoveActivity.class.getName(), nextScreen(home));
        home.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingsActivity.class.getName(), nextScreen(home));

        // Back finishes the home screen and opens the exit screen.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        Intent exit = shadowOf(home).getNextStartedActivity();
        assertEquals(BackAdsActivity.class.getName(), exit.getComponent().getClassName());
        BackAdsActivity exitScreen = Robolectric.buildActivity(BackAdsActivity.class, exit).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No ad was handed, so nothing was added to the ad placeholder.
        assertEquals(0, ((FrameLayout) exitScreen.findViewById(R.id.f2_adplaceholder)).getChildCount());

        // This link opens another app's store page by package id through a market URI.
        exitScreen.findViewById(R.id.imageView2_1).performClick();
        Intent store = shadowOf(exitScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.urdu.keyboard.urdukeyboard.design", store.getDataString());
        // From here on, starting an Intent that no installed app handles throws
        // ActivityNotFoundException; clicking the other link must neither crash the test nor
        // finish the exit screen.
        shadowOf(exitScreen.getApplication()).checkActivities(true);
        exitScreen.findViewById(R.id.imageView1).performClick();
        assertFalse(exitScreen.isFinishing());

        // Cancel finishes the exit screen and goes back home.
        exitScreen.findViewById(R.id.btn_cancel).performClick();
        assertTrue(exitScreen.isFinishing());
        assertEquals(FirstActivity.class.getName(), nextScreen(exitScreen));
    }

    @Test
    public void exitScreenShowsAHandedAppInstallAd() {
        // One solid-colour image serves as both the icon and the single entry of getImages.
        final NativeAd.Image image = new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(0xFF1E88E5);
            }
        };
        // Only the getters the ad view reads are given values; getPrice returns null to check how
        // a missing price is shown.
        NativeAppInstallAd ad = new NativeAppInstallAd() {
            public VideoController getVideoController() {
                return new VideoController();
            }

            public CharSequence getHeadline() {
                return "Torch Pro";
            }

            public CharSequence getBody() {
                return "A brighter torch";
            }

            public CharSequence getCallToAction() {
                return "Install";
            }

            public NativeAd.Image getIcon() {
                return image;
            }

            public List<NativeAd.Image> getImages() {
                return Collections.singletonList(image);
            }

            public CharSequence getPrice() {
                return null;
            }

            public CharSequence getStore() {
                return "Play";
            }

            public Double getStarRating() {
                return 4.5;
            }
        };
        // Handed before the exit screen is built, so that screen's ad load receives this object.
        AdLoader.handTestAd(ad);
        BackAdsActivity exitScreen = Robolectric.buildActivity(BackAdsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the ad view is the placeholder's first child.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) ((FrameLayout) exitScreen.findViewById(R.id.f2_adplaceholder)).getChildAt(0);
        // assertSame checks that this exact object was bound to the view.
        assertSame(ad, adView.getNativeAd());
        assertEquals("Torch Pro", ((TextView) adView.findViewById(R.id.appinstall_headline)).getText().toString());
        assertEquals("Install", ((TextView) adView.findViewById(R.id.appinstall_call_to_action)).getText().toString());
        // A null price leaves its view INVISIBLE and a non-null store is VISIBLE; the media view
        // is expected to be GONE.
        assertEquals(View.INVISIBLE, adView.findViewById(R.id.appinstall_price).getVisibility());
        assertEquals(View.VISIBLE, adView.findViewById(R.id.appinstall_store).getVisibility());
        assertEquals(View.GONE, adView.findViewById(R.id.appinstall_media).getVisibility());
    }
}
