/*
 * Alarm clock screen: the add button turns the time picker and the checked day boxes into a time
 * string and a days string, stores them as an inactive row in DatabaseAlram, and rebuilds the list
 * from a fresh read of every row. The two header toggles keep only an "ON"/"OFF" string in
 * Constant's preferences, read again on each tap, and change nothing else on this screen.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.adapter.AlaramItemsAdapter;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.DatabaseAlram;

import java.util.Locale;

/**
 * The alarm clock: adds alarms (a time and weekdays), lists them with their on/off toggles, and
 * keeps the vibrate and ringtone toggles that PlayAlarmActivity reads.
 */
public class WatchDisplayActivity extends AppCompatActivity {
    ImageView iv_vibrate, iv_ringtone;
    TimePicker tp_alarm;
    LinearLayout ll_days;
    Button btn_add_alarm;
    ListView lv_alarms;
    DatabaseAlram db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_display);
        iv_vibrate = findViewById(R.id.iv_vibrate);
        iv_ringtone = findViewById(R.id.iv_ringtone);
        tp_alarm = findViewById(R.id.tp_alarm);
        ll_days = findViewById(R.id.ll_days);
        btn_add_alarm = findViewById(R.id.btn_add_alarm);
        lv_alarms = findViewById(R.id.lv_alarms);
        db = new DatabaseAlram(this);

        setupToggle(iv_vibrate, "vibrate_toggle");
        setupToggle(iv_ringtone, "ringtone_toggle");

        btn_add_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Days are the checked boxes' three-letter names, joined by spaces.
                String days = "";
                // Every child of ll_days is cast to CheckBox, so any other view there would throw;
                // with Mon and Wed checked, days becomes "Mon Wed".
                for (int i = 0; i < ll_days.getChildCount(); i++) {
                    CheckBox day = (CheckBox) ll_days.getChildAt(i);
                    if (day.isChecked()) {
                        days = days.isEmpty() ? day.getText().toString() : days + " " + day.getText();
                    }
                }
                // With no day checked, nothing is stored.
                if (days.isEmpty()) {
                    return;
                }
                // The adapter parses times as "h:mm:AM|PM", e.g. "7:30:PM".
                int hour = tp_alarm.getCurrentHour();
                // Example: hour 19, minute 30 gives "7:30:PM"; hour 0 gives "12:..:AM" and hour 12
                // gives "12:..:PM"; minute 5 is padded to "05", and Locale.US keeps the digits
                // ASCII.
                String time = String.format(Locale.US, "%d:%02d:%s", hour % 12 == 0 ? 12 : hour % 12,
                        tp_alarm.getCurrentMinute(), hour < 12 ? "AM" : "PM");
                // New alarms start as "No"; the row toggle in the list is what activates them.
                db.addAlarm(time, days, "No");
                showAlarms();
            }
        });
        showAlarms();
    }

    /**
     * A new adapter over a new read each time, so the list follows the table's id order and needs
     * no change notices.
     */
    void showAlarms() {
        lv_alarms.setAdapter(new AlaramItemsAdapter(db.getAllAlarms(), this));
    }

    /**
     * Shows the stored "ON"/"OFF" value of key on the toggle image, and flips and stores it on a tap.
     */
    void setupToggle(final ImageView toggle, final String key) {
        // An unset key reads as "", which is not "ON", so the toggle first shows off.
        toggle.setImageResource(Constant.getDataSP(key, getApplicationContext()).equals("ON") ? R.drawable.toogle_on : R.drawable.toggle_off);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean on = !Constant.getDataSP(key, getApplicationContext()).equals("ON");
                Constant.addDataSP(key, on ? "ON" : "OFF", getApplicationContext());
                toggle.setImageResource(on ? R.drawable.toogle_on : R.drawable.toggle_off);
            }
        });
    }
}
