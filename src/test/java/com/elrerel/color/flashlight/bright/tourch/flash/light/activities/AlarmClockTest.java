/*
 * Alarm tests that drive the clock screen through its views, read list rows by asking the adapter
 * for fresh row views, and check scheduling through Robolectric's shadow AlarmManager. The
 * database outlives each activity, so a rebuilt activity shows the stored state. The ringing test
 * follows an alarm from firing, through the started PlayAlarmActivity, to stop and destroy.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.adapter.AlaramItemsAdapter;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.AlarmModel;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.DatabaseAlram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmClockTest {
    /**
     * One week in milliseconds, 604,800,000.
     */
    static final long WEEK = 7 * 24 * 60 * 60 * 1000L;
    Context app = RuntimeEnvironment.getApplication();
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    /**
     * Sets every day box to exactly the listed days, so boxes checked by an earlier call do not
     * carry over; if no name matches, the click stores nothing.
     */
    static void addAlarm(WatchDisplayActivity clock, int hour, int minute, String... days) {
        TimePicker picker = clock.findViewById(R.id.tp_alarm);
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        ViewGroup dayBoxes = clock.findViewById(R.id.ll_days);
        for (int i = 0; i < dayBoxes.getChildCount(); i++) {
            CheckBox day = (CheckBox) dayBoxes.getChildAt(i);
            day.setChecked(java.util.Arrays.asList(days).contains(day.getText().toString()));
        }
        clock.findViewById(R.id.btn_add_alarm).performClick();
    }

    static View row(WatchDisplayActivity clock, int position) {
        ListView list = clock.findViewById(R.id.lv_alarms);
        // A null convertView makes the adapter build a new row, showing its state at this call.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Day of week, hour and minute of each scheduled alarm, checking each lies in the coming week. */
    List<String> scheduled() {
        List<String> times = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each trigger must fall after one minute before now and at most a week ahead.
            assertTrue(alarm.triggerAtTime > now - 60000 && alarm.triggerAtTime <= now + WEEK);
            times.add(new SimpleDateFormat("EEE HH:mm", java.util.Locale.US).format(new Date(alarm.triggerAtTime)));
        }
        // Sorting compares the strings, so day names order alphabetically before times: "Mon
        // 12:30", "Mon 19:30", "Sun 12:30", "Wed 19:30".
        java.util.Collections.sort(times);
        return times;
    }

    @Test
    public void addedAlarmsAreListedAndTheirToggleSchedulesAndCancelsThem() {
        WatchDisplayActivity clock = Robolectric.buildActivity(WatchDisplayActivity.class).setup().get();
        addAlarm(clock, 19, 30, "Mon", "Wed");
        addAlarm(clock, 12, 30, "Mon", "Sun");
        View first = row(clock, 0);
        // 19:30 checks the PM path, and 12:30 below checks the hour-12 case of the time format.
        assertEquals("7:30:PM", text(first, R.id.time));
        assertEquals("Mon Wed", text(first, R.id.days));
        assertEquals("No", text(first, R.id.Active));
        assertEquals("12:30:PM", text(row(clock, 1), R.id.time));

        // Activating the first alarm schedules one trigger per listed day at its time.
        first.findViewById(R.id.toogleActive).performClick();
        assertEquals("[Mon 19:30, Wed 19:30]", scheduled().toString());
        row(clock, 1).findViewById(R.id.toogleActive).performClick();
        assertEquals("[Mon 12:30, Mon 19:30, Sun 12:30, Wed 19:30]", scheduled().toString());
        // A new activity reads the same database, so "Yes" proves the toggle was stored.
        clock = Robolectric.buildActivity(WatchDisplayActivity.class).setup().get();
        assertEquals("Yes", text(row(clock, 0), R.id.Active));

        // Row 0 is now active, so this tap turns it off; its two triggers must be cancelled while
        // the 12:30 ones remain.
        row(clock, 0).findViewById(R.id.toogleActive).performClick();
        assertEquals("[Mon 12:30, Sun 12:30]", scheduled().toString());
        clock = Robolectric.buildActivity(WatchDisplayActivity.class).setup().get();
        assertEquals("No", text(row(clock, 0), R.id.Active));
    }

    @Test
    public void twelveOClockAndWeekdaysAlreadyPastLandInTheComingWeek() {
        // The adapter is built with no alarms, and shedule_timer is called directly.
        AlaramItemsAdapter adapter = new AlaramItemsAdapter(new ArrayList<AlarmModel>(), app);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = new SimpleDateFormat("EEE", java.util.Locale.US).format(yesterday.getTime());
        adapter.shedule_timer(yesterday.get(Calendar.DAY_OF_WEEK), 1, "12:30:PM");
        adapter.shedule_timer(yesterday.get(Calendar.DAY_OF_WEEK), 2, "12:05:AM");
        // Both triggers land on yesterday's weekday a week later, within the window that
        // scheduled() checks; "12:05:AM" must give 00:05 and "12:30:PM" must give 12:30.
        assertEquals("[" + day + " 00:05, " + day + " 12:30]", scheduled().toString());
    }

    @Test
    public void updateActiveChangesOnlyThatAlarm() {
        DatabaseAlram db = new DatabaseAlram(app);
        db.addAlarm("7:30:PM", "Mon", "No");
        db.addAlarm("8:00:AM", "Tue", "No");
        // get(1) is the second row added, since rows come back in id order.
        db.updateActive(db.getAllAlarms().get(1).getId(), "Yes");
        assertEquals("No", db.getAllAlarms().get(0).getActive());
        assertEquals("Yes", db.getAllAlarms().get(1).getActive());
    }

    @Test
    public void aScheduledAlarmRingsUntilStopped() throws Exception {
        CameraManager cameraManager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera "0" gives the torch calls an id, and the next line makes it start with the torch
        // off.
        shadowOf(cameraManager).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        cameraManager.setTorchMode("0", false);
        // ShadowMediaPlayer needs media info registered for the default alarm sound before a
        // player on it can be prepared.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        // These are the same preference keys that the clock screen's toggles write.
        Constant.addDataSP("vibrate_toggle", "ON", app);
        Constant.addDataSP("ringtone_toggle", "ON", app);
        WatchDisplayActivity clock = Robolectric.buildActivity(WatchDisplayActivity.class).setup().get();
        addAlarm(clock, 7, 15, "Fri");
        row(clock, 0).findViewById(R.id.toogleActive).performClick();

        // Fires the earliest scheduled alarm; idling the main looper lets its broadcast run.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlayAlarmActivity.class.getName(), ring.getComponent().getClassName());
        ActivityController<PlayAlarmActivity> screen = Robolectric.buildActivity(PlayAlarmActivity.class, ring).setup();
        PlayAlarmActivity alarm = screen.get();
        // The expected text comes from the "alarm" preference, read as epoch milliseconds and
        // formatted as "hh:mm a".
        String shownTime = new SimpleDateFormat("hh:mm a").format(new Date(
                Long.parseLong(PreferenceManager.getDefaultSharedPreferences(app).getString("alarm", ""))));
        assertEquals(shownTime, ((TextView) alarm.findViewById(R.id.tv_alarm_curre_time)).getText().toString());
        assertEquals(700, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(alarm.ringtone.isPlaying());
        long start = System.currentTimeMillis();
        // Waits in 10 ms steps, for up to 3000 ms, for the torch to come on.
        while (!shadowOf(cameraManager).getTorchMode("0") && System.currentTimeMillis() - start < 3000) {
            Thread.sleep(10);
        }
        assertTrue(shadowOf(cameraManager).getTorchMode("0"));

        alarm.findViewById(R.id.btn_stopalarm).performClick();
        assertTrue(alarm.isFinishing());
        // Stop must both finish the ringing screen and start the home screen.
        assertEquals(FirstActivity.class.getName(), shadowOf(alarm).getNextStartedActivity().getComponent().getClassName());
        screen.destroy();
        assertFalse(shadowOf(cameraManager).getTorchMode("0"));
        // After idling and 300 ms more, the main looper must have nothing left to run, so no
        // repeating work outlives the destroyed screen.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void stopOnAScreenOpenedWithoutAnAlarmOnlyClosesIt() {
        // Opened with no extras, this screen has no alarm to stop.
        ActivityController<PlayAlarmActivity> screen = Robolectric.buildActivity(PlayAlarmActivity.class).setup();
        screen.get().findViewById(R.id.btn_stopalarm).performClick();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
    }
}
