package com.elrerel.color.flashlight.bright.tourch.flash.light.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.elrerel.color.flashlight.bright.tourch.flash.light.activities.PlayAlarmActivity;

/**
 * Receives the alarms that AlaramItemsAdapter schedules and opens the ringing screen with the
 * alarm time that the adapter stored under "alarm".
 */
public class WAtchAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent alarm_intent = new Intent(context, PlayAlarmActivity.class);
        alarm_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alarm_intent.putExtra("getalarm", "alarm");
        alarm_intent.putExtra("getalarmtime", PreferenceManager.getDefaultSharedPreferences(context).getString("alarm", null));
        context.startActivity(alarm_intent);
    }
}
