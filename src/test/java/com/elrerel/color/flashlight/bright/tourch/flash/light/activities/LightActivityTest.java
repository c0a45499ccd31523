/*
 * Robolectric tests of the torch screen, where a button switches the torch and a horizontal Wheel
 * picks steady, blink or SOS mode, plus Constant's settings reads and writes. The torch state is
 * read from the shadow CameraManager for camera id "0", so a test only sees torch changes after
 * openWithCamera(true) has registered that camera. Blinking is timed in real time by polling,
 * while other steps advance the Robolectric main looper. The wheel is moved only by synthetic
 * down, move and up touch events.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;
import com.elrerel.color.flashlight.bright.tourch.flash.light.wheel.view.Wheel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {
    /**
     * Field initialisers run for each test instance, so each test gets the application and
     * CameraManager of its own fresh environment.
     */
    Context app = RuntimeEnvironment.getApplication();
    CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
    LightActivity light;
    Button button;
    Wheel wheel;
    TextView mode;

    void openWithCamera(boolean camera) {
        // The tick sound is registered with ShadowMediaPlayer before the screen is built, since
        // the shadow rejects data sources it has no info for; 50 is the duration in ms and 0 the
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.tick),
                new ShadowMediaPlayer.MediaInfo(50, 0));
        // When camera is false no camera is registered, and the screen must still build.
        if (camera) {
            shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        }
        light = Robolectric.buildActivity(LightActivity.class).setup().get();
        button = light.findViewById(R.id.btn_status);
        wheel = light.findViewById(R.id.wheel);
        mode = light.findViewById(R.id.mode);
    }

    boolean torch() {
        // Reads the torch mode last set on camera "0".
        return shadowOf(cameraManager).getTorchMode("0");
    }

    /** A drag across the wheel by the given part of its width, then release. */
    static void drag(Wheel wheel, float part) {
        // Starts at the middle and ends part widths away: on a 400 px wheel, 0.3 moves 120 px from
        // x = 200 to 320, and the up event is at that same point.
        float x = wheel.getWidth() / 2f, to = x + part * wheel.getWidth();
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, 10, 0));
    }

    /** The times, in ms from now, at which the torch changed during the given time. */
    List<Long> torchChanges(long during) throws InterruptedException {
        // Polls every 5 ms of wall-clock time; since the torch has two states, each change flips
        // last and records the time since start, and a change that reverts within one poll is
        // missed.
        List<Long> changes = new ArrayList<>();
        long start = System.currentTimeMillis();
        boolean last = torch();
        while (System.currentTimeMillis() - start < during) {
            Thread.sleep(5);
            if (torch() != last) {
                last = !last;
                changes.add(System.currentTimeMillis() - start);
            }
        }
        return changes;
    }

    int backgroundRes(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void buttonTurnsTheTorchOnAndOff() {
        openWithCamera(true);
        // While the torch is off the wheel ignores the drag, so its value stays 0.
        drag(wheel, 0.3f);
        assertEquals(0f, wheel.getValue(), 0f);

        button.performClick();
        assertTrue(torch());
        assertEquals(R.drawable.btn_light_on, backgroundRes(button));
        assertEquals(View.VISIBLE, light.findViewById(R.id.background_glow).getVisibility());
        // Turning the torch on enables the wheel, and turning it off disables it again.
        assertTrue(wheel.isEnabled());

        button.performClick();
        assertFalse(torch());
        assertEquals(R.drawable.btn_light_off, backgroundRes(button));
        assertEquals(View.INVISIBLE, light.findViewById(R.id.background_glow).getVisibility());
        assertFalse(wheel.isEnabled());
    }

    @Test
    public void blinkModeTogglesTheTorchAndSteadyStopsIt() throws Exception {
        openWithCamera(true);
        button.performClick();
        drag(wheel, 0.3f);
        // A 0.3-width drag settles on 0.25, which the mode label shows as 1.
        assertEquals(0.25f, wheel.getValue(), 0f);
        assertEquals("1", mode.getText().toString());
        // A change about every second gives exactly two changes in 2.3 s, and their gap must be
        // 1000 ms within 250.
        List<Long> changes = torchChanges(2300);
        assertEquals(changes.toString(), 2, changes.size());
        assertEquals(1000, changes.get(1) - changes.get(0), 250);

        // Dragging back to 0 is mode 0: the torch stays lit and does not change for 1.2 s.
        drag(wheel, -0.3f);
        assertEquals("0", mode.getText().toString());
        assertTrue(torch());
        assertTrue(torchChanges(1200).isEmpty());

        button.performClick();
        assertFalse(torch());
    }

    @Test
    public void sosBlinksFastestAndTheButtonStopsIt() throws Exception {
        openWithCamera(true);
        button.performClick();
        // A 1.4-width drag runs past the end and is held at the top value 1, which is SOS.
        drag(wheel, 1.4f);
        assertEquals(1f, wheel.getValue(), 0f);
        assertEquals("SOS", mode.getText().toString());
        List<Long> changes = torchChanges(1000);
        assertTrue(changes.toString(), changes.size() >= 2);
        // In SOS the torch changes about every 300 ms, within 120.
        assertEquals(300, changes.get(1) - changes.get(0), 120);

        // The button stops SOS: the torch goes off, no more changes come, and after a second of
        // looper time the wheel is back at 0.
        button.performClick();
        assertFalse(torch());
        assertTrue(torchChanges(700).isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, wheel.getValue(), 0f);
    }

    @Test
    public void withoutACameraTheScreenStillWorks() {
        openWithCamera(false);
        button.performClick();
        assertEquals(R.drawable.btn_light_on, backgroundRes(button));
        button.performClick();
        assertEquals(R.drawable.btn_light_off, backgroundRes(button));
    }

    @Test
    public void wheelSettlesOnQuartersAndReportsTheDragDirection() {
        // A standalone 400 × 80 wheel, so drags are measured against a known width.
        Wheel wheel = new Wheel(app, null);
        wheel.layout(0, 0, 400, 80);
        final List<Float> values = new ArrayList<>();
        final List<Integer> directions = new ArrayList<>();
        wheel.setOnScrollListener(new Wheel.OnScrollListener() {
            @Override
            public void onScrollStarted(Wheel wheel, float value, int direction) {
            }

            @Override
            public void onScroll(Wheel wheel, float value, int direction) {
            }

            @Override
            public void onScrollFinished(Wheel wheel, float value, int direction) {
                values.add(value);
                directions.add(direction);
            }
        });
        // Each drag ends with one onScrollFinished call: +0.3 gives 0.25, +0.14 gives 0.5, −1.2
        // gives −0.75, and +0.1 leaves −0.75 but reports direction 1, so direction follows the
        // drag's sign, not the change in value.
        drag(wheel, 0.3f);
        drag(wheel, 0.14f);
        drag(wheel, -1.2f);
        drag(wheel, 0.1f);
        assertEquals("[0.25, 0.5, -0.75, -0.75]", values.toString());
        assertEquals("[1, 1, -1, 1]", directions.toString());
        // −3 widths would pass the bottom, so the value stops at −1; this drag makes the fifth
        // callback.
        drag(wheel, -3f);
        assertEquals(-1f, wheel.getValue(), 0f);

        // A disabled wheel ignores touches: no new callback arrives and the value stays −1.
        wheel.setEnabled(false);
        drag(wheel, 0.5f);
        assertEquals(5, values.size());
        assertEquals(-1f, wheel.getValue(), 0f);
    }

    @Test
    public void unsetSettingsReadAsOffAndEmpty() {
        // Unset keys read as false and as an empty string, not null; writing and then reading
        // returns the stored values.
        assertFalse(Constant.getTorchOn("torchOn", app));
        assertEquals("", Constant.getDataSP("notificationLedtoggle", app));
        Constant.addDataSP("notificationLedtoggle", "ON", app);
        Constant.setTorchOn("torchOn", true, app);
        assertEquals("ON", Constant.getDataSP("notificationLedtoggle", app));
        assertTrue(Constant.getTorchOn("torchOn", app));
    }
}
