/*
 * Lists saved alarms and turns each one on or off by scheduling or cancelling one AlarmManager
 * broadcast per listed weekday. getView fills a recycled row through a ViewHolder and attaches a
 * toggle listener. The listener reads the row's "Yes"/"No" state, calls shedule_timer or
 * cancelAlarm once per day name, then writes the new state to the database, the model and the row.
 * Scheduling and cancelling must build the same request code, the alarm id times 10 plus the
 * Monday-based day number, for a cancel to reach the matching PendingIntent. shedule_timer also
 * records its computed trigger time in default SharedPreferences under "alarm".
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.AlarmModel;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.DatabaseAlram;
import com.elrerel.color.flashlight.bright.tourch.flash.light.receiver.WAtchAlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * An ArrayAdapter over AlarmModel rows that inflates alarm_list for each row and owns a database
 * handle used to persist each alarm's active flag.
 */
public class AlaramItemsAdapter extends ArrayAdapter<AlarmModel> {

    private ArrayList<AlarmModel> dataSet;

    /**
     * Used by shedule_timer and cancelAlarm to reach AlarmManager, build the receiver intents and
     * open SharedPreferences.
     */
    Context mContext;

    /**
     * Caches a row's four child views in the row's tag, so a recycled row is rebound without
     * calling findViewById again.
     */
    private static class ViewHolder {
        TextView time;
        TextView day;
        TextView active;
        ImageView toogle;
    }

    /**
     * Created once per adapter; the toggle listener writes each new active state through it.
     */
    DatabaseAlram db;

    public AlaramItemsAdapter(ArrayList<AlarmModel> data, Context context) {
        super(context, R.layout.alarm_list, data);
        this.dataSet = data;
        this.mContext = context;
        db = new DatabaseAlram(getContext());
        notifyDataSetChanged();

        tv_save_val = 0;
        tv_mon_val = 0;
        tv_tue_val = 0;
        tv_wed_val = 0;
        tv_thu_val = 0;
        tv_fri_val = 0;
        tv_sat_val = 0;
        tv_sun_val = 0;
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the item id; the alarm's own id is used only for request
        // codes and database updates.
        return position;
    }

    int tv_save_val, tv_mon_val, tv_tue_val, tv_wed_val, tv_thu_val, tv_fri_val, tv_sat_val, tv_sun_val;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AlarmModel dataModel = getItem(position);

        final ViewHolder viewHolder;

        // A null convertView means no recycled row is available, so one is inflated and its views
        // are cached; otherwise the cached holder is reused.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.alarm_list, parent, false);

            viewHolder.time = convertView.findViewById(R.id.time);
            viewHolder.day = convertView.findViewById(R.id.days);
            viewHolder.active = convertView.findViewById(R.id.Active);
            viewHolder.toogle = convertView.findViewById(R.id.toogleActive);
            convertView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.time.setText(dataModel.getTime());
        viewHolder.day.setText(dataModel.getDays());
        viewHolder.active.setText(dataModel.getActive());
        // Only the exact strings "Yes" and "No" choose an icon; any other value leaves the image
        // the row already had, which for a recycled row is the previous item's.
        if (dataModel.getActive().equals("Yes")) {
            viewHolder.toogle.setImageResource(R.drawable.toogle_on);

        } else if (dataModel.getActive().equals("No")) {
            viewHolder.toogle.setImageResource(R.drawable.toggle_off);

        }

        // A new listener replaces the old one on every bind, so a recycled row always acts on the
        // item it currently shows, through the captured dataModel and viewHolder.
        viewHolder.toogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataModel.getActive().equals("Yes")) {
                    // Days are space-separated three-letter names. Mon..Sun map to 1..7, and the
                    // request code is the alarm's id times 10 plus that number, the same code used
                    // when scheduling, so each cancel matches only this alarm's day.
                    String[] temp = dataModel.getDays().split(" ");
                    // For example, id 3 with days "Mon Wed" cancels request codes 31 and 33; words
                    // other than the seven day names are skipped.
                    for (int i = 0; i < temp.length; i++) {
                        String day = temp[i].trim();

                        if (day.equals("Mon")) {
                            cancelAlarm(dataModel.getId() * 10 + 1);
                        }

                        if (day.equals("Tue")) {
                            cancelAlarm(dataModel.getId() * 10 + 2);
                        }
                        if (day.equals("Wed")) {
                            cancelAlarm(dataModel.getId() * 10 + 3);
                        }
                        if (day.equals("Thu")) {
                            cancelAlarm(dataModel.getId() * 10 + 4);
                        }
                        if (day.equals("Fri")) {
                            cancelAlarm(dataModel.getId() * 10 + 5);
                        }
                        if (day.equals("Sat")) {
                            cancelAlarm(dataModel.getId() * 10 + 6);
                        }
                        if (day.equals("Sun")) {
                            cancelAlarm(dataModel.getId() * 10 + 7);
                        }

                    }
                    Toast.makeText(getContext(), "Alarm Cancelled", Toast.LENGTH_SHORT).show();

                    // The row, the database and the model are all set to "No", so the next tap
                    // takes the scheduling branch.
                    viewHolder.toogle.setImageResource(R.drawable.toggle_off);
                    viewHolder.active.setText("No");

                    db.updateActive(dataModel.getId(), "No");
                    dataModel.setActive("No");


                } else if (dataModel.getActive().equals("No")) {

                    // The stored time string is read once and passed unchanged to shedule_timer
                    // for every listed day.
                    String week = dataModel.getDays();
                    String time = dataModel.getTime();
                    String[] temp = week.split(" ");
                    // For example, id 3 with days "Sat Sun" schedules (7, 36) and (1, 37), giving
                    // one PendingIntent per day.
                    for (int i = 0; i < temp.length; i++) {
                        String day = temp[i].trim();


                        // The first argument is Calendar.DAY_OF_WEEK (Sunday=1, Monday=2) and the
                        // second is the request code: the alarm's id times 10 plus the day counted
                        // from Monday=1. That is why Sun is (1, id * 10 + 7).
                        if (day.equals("Mon")) {
                            shedule_timer(2, dataModel.getId() * 10 + 1, time);

                        }

                        if (day.equals("Tue")) {
                            shedule_timer(3, dataModel.getId() * 10 + 2, time);
                        }
                        if (day.equals("Wed")) {
                            shedule_timer(4, dataModel.getId() * 10 + 3, time);
                        }
                        if (day.equals("Thu")) {
                            shedule_timer(5, dataModel.getId() * 10 + 4, time);
                        }
                        if (day.equals("Fri")) {
                            shedule_timer(6, dataModel.getId() * 10 + 5, time);
                        }
                        if (day.equals("Sat")) {
                            shedule_timer(7, dataModel.getId() * 10 + 6, time);
                        }
                        if (day.equals("Sun")) {
                            shedule_timer(1, dataModel.getId() * 10 + 7, time);
                        }

                    }
                    Toast.makeText(getContext(), "Alarm Set", Toast.LENGTH_SHORT).show();

                    // Mirrors the cancel branch: the state becomes "Yes" everywhere, so the next
                    // tap cancels.
                    viewHolder.toogle.setImageResource(R.drawable.toogle_on);
                    viewHolder.active.setText("Yes");
                    db.updateActive(dataModel.getId(), "Yes");
                    dataModel.setActive("Yes");
                }


            }
        });
        return convertView;
    }


    /**
     * Schedules one RTC_WAKEUP alarm for the given weekday and time, using id as the PendingIntent
     * request code. time must be "hour:minute:AM" or "hour:minute:PM"; fewer than three
     * colon-separated parts throws ArrayIndexOutOfBoundsException, and a non-numeric hour or
     * minute throws NumberFormatException.
     */
    public void shedule_timer(int day_of_week, int id, String time) {// Calendar.DAY_OF_WEEK: 1=Sunday, 2=Monday

        AlarmManager alarmMgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        String[] temp = time.split(":");
        String hour_text = temp[0];
        String minute_text = temp[1];
        String am_pm = temp[2];
        Calendar calendar = Calendar.getInstance();

        // 12-hour to 24-hour: 12 AM is hour 0, 12 PM is hour 12.
        int hour = 0;
        // For example, "7:30:PM" gives 7 % 12 + 12 = 19 and minute 30.
        if (am_pm.equals("PM")) {
            hour = Integer.parseInt(hour_text) % 12 + 12;
        } else {
            hour = Integer.parseInt(hour_text) % 12;

        }
        int minute = Integer.parseInt(minute_text);

        // The calendar starts at the current moment, so these calls set the weekday, hour and
        // minute within the current week, while seconds and milliseconds keep their present
        // values.
        calendar.set(Calendar.DAY_OF_WEEK, day_of_week);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        long milli = calendar.getTimeInMillis();
        // Rounds down to the whole minute, dropping the seconds carried over from now; a value
        // 45,250 ms past a minute boundary loses those 45,250 ms.
        long mill = milli - (milli % (60 * 1000));
        Intent intent1 = new Intent(mContext, WAtchAlarmReceiver.class);
        String t = Long.toString(mill).trim();

        // Each call overwrites the same key, so after a toggle that schedules several days only
        // the last day's time remains stored.
        SharedPreferences sped = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sped.edit();
        editor.putString("alarm", t);
        editor.apply();

        // The request code keeps each alarm's and weekday's PendingIntent separate even though all
        // of them target the same receiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent1, 0);
        Log.i("alarm", "time list : " + mill);

        // The comparison uses the minute-rounded time, so a target time earlier in the current
        // minute also counts as already past.
        long currentTime = System.currentTimeMillis();
        // A weekday and time already past this week is pushed forward by seven days, to the next
        // such weekday.
        if (currentTime > mill) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, mill + AlarmManager.INTERVAL_DAY * 7, pendingIntent);
        } else {
            alarmMgr.set(AlarmManager.RTC_WAKEUP, mill, pendingIntent);
        }
    }

    /**
     * Rebuilds an intent for the same receiver with the given request code. AlarmManager.cancel
     * drops any alarm whose PendingIntent matches it, so passing the code used by shedule_timer
     * removes just that alarm and weekday.
     */
    public void cancelAlarm(int id) {

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(mContext, WAtchAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //must dismiss the alarm
        alarmManager.cancel(pendingIntent);

    }
}
