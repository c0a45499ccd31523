/*
 * Robolectric tests of the settings screen and the notification listener that flashes the torch.
 * The master toggle stores its state under notificationLedtoggle through Constant, and the
 * listener reads that value for each posted notification to decide whether to flash. Turning the
 * toggles on first needs notification-listener access. The test grants it by writing the secure
 * setting and listing the service as running. Flash timing is checked by advancing the paused main
 * looper in steps.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;
import com.elrerel.color.flashlight.bright.tourch.flash.light.receiver.NotificationListnerService;
import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndNotificationFlashTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * The listener's component, flattened into the secure setting that marks notification access
     * as granted.
     */
    ComponentName listener = new ComponentName(app, NotificationListnerService.class);

    @After
    public void noAds() {
        // Clears the handed ad so a later settings screen builds without one.
        NativeAd.handTestAd(null, null, null, null);
    }

    /** The four toggles' images: each is toggle_off or toogle_on. */
    static String toggles(SettingsActivity settings) {
        // Joins one word per toggle in a fixed order, master first, so assertions read like "on
        // off off off"; any image other than the two expected ones shows as "?".
        String shown = "";
        for (int id : new int[]{R.id.tg_notificationCall, R.id.tg_messageLed, R.id.tg_callLed, R.id.tg_other_noti}) {
            int image = shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
            shown += image == R.drawable.toogle_on ? "on " : image == R.drawable.toggle_off ? "off " : "? ";
        }
        return shown.trim();
    }

    @Test
    public void masterToggleNeedsListenerAccessThenTurnsAllOnAndOff() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        View master = settings.findViewById(R.id.tg_notificationCall);
        assertEquals("off off off off", toggles(settings));

        // Without listener access, the master toggle only opens the system's listener-settings
        // page; nothing is switched and the stored value stays empty.
        master.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());
        assertEquals("off off off off", toggles(settings));
        assertEquals("", Constant.getDataSP("notificationLedtoggle", app));

        // Access granted in the system settings, and the listener service runs: back on the screen
        // the toggles are on.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", listener.flattenToString());
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = listener;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        // Pausing and resuming makes the screen check access again, and it then switches all four
        // toggles on and stores ON.
        controller.pause().resume();
        assertEquals("on on on on", toggles(settings));
        assertEquals("ON", Constant.getDataSP("notificationLedtoggle", app));

        // With access in place, each master click flips all four toggles and switches the stored
        // value between ON and OFF.
        master.performClick();
        assertEquals("off off off off", toggles(settings));
        assertEquals("OFF", Constant.getDataSP("notificationLedtoggle", app));
        master.performClick();
        assertEquals("on on on on", toggles(settings));
        // A freshly built screen reads the stored ON and shows all four toggles on.
        assertEquals("on on on on", toggles(Robolectric.buildActivity(SettingsActivity.class).setup().get()));
    }

    @Test
    public void aPostedNotificationFlashesTheTorchOnlyWhileOn() throws Exception {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        // The torch starts off, so the first flash shows up as a change.
        cameraManager.setTorchMode("0", false);
        NotificationListnerService service = Robolectric.setupService(NotificationListnerService.class);
        // A plain notification from another package; its content plays no part in the checks.
        StatusBarNotification posted = new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                Process.myUid(), 0, 0, new Notification(), Process.myUserHandle(), 0);

        // With OFF stored, a posted notification leaves the torch off.
        Constant.addDataSP("notificationLedtoggle", "OFF", app);
        service.onNotificationPosted(posted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));

        // With ON stored, the flash follows looper time: on at 10 ms, off by 210 ms, on again by
        // 310 ms, and off after a further 2 s.
        Constant.addDataSP("notificationLedtoggle", "ON", app);
        service.onNotificationPosted(posted);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
    }

    @Test
    public void lightClockLinkOpensTheAlarmClockAndAHandedAdShows() {
        // The ad is handed before the screen is built, and its title then shows in a VISIBLE
        // container.
        NativeAd.handTestAd("Torch Pro", "A brighter torch", "1M users", "Install");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_fbad_container).getVisibility());
        assertEquals("Torch Pro", ((TextView) settings.findViewById(R.id.native_ad_title)).getText().toString());

        // The alarm-clock link finishes the settings screen and opens WatchDisplayActivity.
        settings.findViewById(R.id.tv_alarm_clock).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(WatchDisplayActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
