/*
 * Robolectric tests of the app-open and interstitial ad managers, each fed an ad through a
 * handTestAd hook that is reset after every test.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.elrerel.color.flashlight.bright.tourch.flash.light.activities.FirstActivity;
import com.elrerel.color.flashlight.bright.tourch.flash.light.activities.LightActivity;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    @After
    public void noAds() {
        AppOpenAd.handTestAd(null);
        InterstitialAd.handTestAd(false);
    }

    @Test
    public void appOpenAdIsFetchedThenShownWhenTheAppComesBackToTheForeground() {
        final List<Activity> shownOver = new ArrayList<>();
        // The handed app-open ad records each activity it is shown over.
        AppOpenAd.handTestAd(new AppOpenAd() {
            @Override
            public void show(Activity activity) {
                shownOver.add(activity);
            }
        });
        ActivityController<FirstActivity> home = Robolectric.buildActivity(FirstActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The first launch does not show the ad.
        assertTrue(shownOver.isEmpty());
        // Going to the background and back to the foreground shows it once, over the home screen.
        home.pause().stop();
        home.start();
        assertEquals(Collections.singletonList(home.get()), shownOver);
    }

    @Test
    public void interstitialsLoadedAtHomeShowOnTheirOwnScreen() {
        // With true handed, the interstitials report as loaded.
        InterstitialAd.handTestAd(true);
        Robolectric.buildActivity(FirstActivity.class).setup();
        Robolectric.buildActivity(LightActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the light screen has opened, its interstitial is no longer loaded, while the
        // settings one stays loaded because its screen was never opened.
        assertFalse(FbAdsManage.interstitialLight.isAdLoaded());
        assertTrue(FbAdsManage.interstitialSetting.isAdLoaded());
    }
}
