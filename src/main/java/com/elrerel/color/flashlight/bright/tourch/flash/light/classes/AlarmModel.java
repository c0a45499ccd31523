package com.elrerel.color.flashlight.bright.tourch.flash.light.classes;

/**
 * One saved alarm: time as "h:mm:AM|PM", days as space-separated three-letter names, and active
 * "Yes" or "No".
 */
public class AlarmModel {
    int id;
    String time, days, active;

    public AlarmModel(int id, String time, String days, String active) {
        this.id = id;
        this.time = time;
        this.days = days;
        this.active = active;
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getDays() {
        return days;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }
}
