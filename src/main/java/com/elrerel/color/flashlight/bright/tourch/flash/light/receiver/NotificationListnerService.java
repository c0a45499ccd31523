package com.elrerel.color.flashlight.bright.tourch.flash.light.receiver;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;

/**
 * Flashes the torch three times for each posted notification while the notification flash
 * toggle of SettingsActivity is "ON".
 */
public class NotificationListnerService extends NotificationListenerService {
    private static final int FLASH_MS = 150;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!Constant.getDataSP("notificationLedtoggle", getApplicationContext()).equals("ON")) {
            return;
        }
        final CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        Handler handler = new Handler();
        // On, off, on, off, on, off: the last step leaves the torch off.
        for (int i = 0; i < 6; i++) {
            final boolean torch_on = i % 2 == 0;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        camManager.setTorchMode(camManager.getCameraIdList()[0], torch_on);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, i * FLASH_MS);
        }
    }
}
