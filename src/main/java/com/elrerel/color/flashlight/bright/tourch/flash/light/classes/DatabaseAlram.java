/*
 * SQLite store of alarms: addAlarm inserts a row, getAllAlarms reads every row into AlarmModel
 * objects in id order, and updateActive rewrites the active column of one row by id.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.classes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The saved alarms, one row each in the alarms table.
 */
public class DatabaseAlram extends SQLiteOpenHelper {

    public DatabaseAlram(Context context) {
        super(context, "alarms.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so an id stays tied to
        // one alarm.
        db.execSQL("CREATE TABLE alarms (id INTEGER PRIMARY KEY AUTOINCREMENT, time TEXT, days TEXT, active TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addAlarm(String time, String days, String active) {
        ContentValues values = new ContentValues();
        values.put("time", time);
        values.put("days", days);
        values.put("active", active);
        getWritableDatabase().insert("alarms", null, values);
    }

    public ArrayList<AlarmModel> getAllAlarms() {
        ArrayList<AlarmModel> alarms = new ArrayList<>();
        // The column order here fixes the cursor indices 0 to 3 used below; sorting by id returns
        // alarms in the order they were added.
        Cursor cursor = getReadableDatabase().query("alarms", new String[]{"id", "time", "days", "active"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            alarms.add(new AlarmModel(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return alarms;
    }

    public void updateActive(int id, String active) {
        ContentValues values = new ContentValues();
        values.put("active", active);
        // An id with no matching row changes nothing and raises no error.
        getWritableDatabase().update("alarms", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
