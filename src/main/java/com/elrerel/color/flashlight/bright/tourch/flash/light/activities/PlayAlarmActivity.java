/*
 * Full-screen wake-up screen for a fired alarm. It flashes the layout background between white and
 * black and blinks a clock icon. When the intent carries "getalarm", it also shows the alarm time,
 * blinks the camera torch, and vibrates or plays the default alarm tone according to two stored
 * toggles. onCreate picks the torch API once, camera2 torch mode from API 23 or else the legacy
 * Camera opened by getCamera, and records the choice in check_version, which torch_blinking reads
 * on every tick. Two Timers drive the blinking off the UI thread, and the stop button and
 * onDestroy cancel them.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class PlayAlarmActivity extends AppCompatActivity {
    Button btn_stop_alarm, btn_set_alarm;
    TextView tv_current_alarm_time;
    RelativeLayout rl_background;
    String cameraId;
    CameraManager camManager;
    private Camera camera;
    Camera.Parameters params;
    /**
     * t drives the torch blinking and timer drives the background flashing; both are kept as
     * fields so the stop button and onDestroy can cancel them.
     */
    Timer t, timer;
    Ringtone ringtone;
    String time_alarm, check_version;
    int alarm_ringtone = 0;
    ImageView iv_clock;
    /**
     * Torch state that the next torch tick applies, where "on" means switch on. It starts as
     * "off", so the first tick switches the torch off.
     */
    String display = "off";
    /**
     * counter counts torch ticks and ends the blink run when it reaches 9; count is the background
     * phase, where 0 means the next tick paints white.
     */
    int counter = 0;
    int count = 0;
    String tg_vibrate_val="", tg_ringtone_val="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_alarm_activity);

        btn_stop_alarm = findViewById(R.id.btn_stopalarm);
        tv_current_alarm_time = findViewById(R.id.tv_alarm_curre_time);


        rl_background = findViewById(R.id.rl_background);
        background_blinking();
        btn_set_alarm = findViewById(R.id.btn_setalarm);
        btn_set_alarm = findViewById(R.id.btn_setalarm);
        iv_clock = findViewById(R.id.iv_clock);


        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.blink);
        iv_clock.startAnimation(animation);
        tg_vibrate_val = Constant.getDataSP("vibrate_toggle",getApplicationContext());
        tg_ringtone_val = Constant.getDataSP("ringtone_toggle",getApplicationContext());
        // From API 23 the torch is driven through CameraManager without opening a camera; cameraId
        // stays null until a tick switches the torch on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            check_version = "M";
            camManager = (CameraManager) getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            cameraId = null;
        } else {
            getCamera();
            check_version = "BM";
        }
        // "getalarm" is only checked for presence. When it is set, "getalarmtime" must hold epoch
        // milliseconds as a decimal string, because Long.parseLong throws on anything else.
        String play_alarm = getIntent().getStringExtra("getalarm");
        time_alarm = getIntent().getStringExtra("getalarmtime");
        if (play_alarm != null) {
            Uri default_ringtone = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            // Falls back to the default notification sound when no default alarm sound is set.
            Uri ringtoneUri = default_ringtone == null ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) : default_ringtone;
            alarm_ringtone = 1;
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
            long longTime = Long.parseLong(time_alarm);
            // Formats in the device time zone on a 12-hour clock, so a time of 19:05 becomes
            // "07:05 PM" in an English locale.
            String dateString = new SimpleDateFormat("hh:mm a").format(new Date(longTime));
            Log.i("date", dateString);
            tv_current_alarm_time.setText(dateString);
            Log.i("alarm", "wake up alarm");
            // A 1000 ms period gives one torch toggle per second.
            torch_blinking(1000);
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (tg_vibrate_val.equals("ON")) {
                // A single 700 ms pulse, not a repeating pattern.
                v.vibrate(700);
            }
            if(tg_ringtone_val.equals("ON")) {
                ringtone.play();
            }
        }

        btn_stop_alarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the tone and the torch timer before returning to FirstActivity. Both are
                // null when the screen was opened without "getalarm".
                if (ringtone != null) {
                    ringtone.stop();
                }
                if (t != null) {
                    t.cancel();
                }
                finish();
                Intent in = new Intent(PlayAlarmActivity.this, FirstActivity.class);
                startActivity(in);
            }
        });
    }

    /**
     * Opens the default camera only once. If opening or reading its parameters throws, camera or
     * params stays null and every legacy torch tick returns early.
     */
    public void getCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                params = camera.getParameters();
            } catch (RuntimeException e) {
            }
        }
    }

    public void background_blinking() {
        timer = new Timer();
        // The first tick runs after 10 ms and then every 90 ms, alternating white and black until
        // onDestroy cancels the timer.
        timer.scheduleAtFixedRate(new TimerTask() {

            @Override
            public void run() {
                // count is read on the timer thread but flipped inside the posted UI runnable, so
                // the phase changes only after the UI thread has run the previous post.
                if (count == 0) {
                    if (getApplicationContext() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_background.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                count = 1;
                            }
                        });
                    }

                } else {
                    if (getApplicationContext() != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                rl_background.setBackgroundColor(Color.parseColor("#000000"));
                                count = 0;
                            }
                        });
                    }

                }
            }
        }, 10, 90);
    }

    /**
     * Each tick first checks the tick count, then toggles the torch through the API chosen in
     * onCreate, and flips display so the next tick does the opposite.
     */
    public void torch_blinking(long blink_time) {
        t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Ticks 1 to 9 toggle and tick 10 cancels, so nine toggles starting with "off"
                // make the last toggle a switch-off. With blink_time 1000 the toggles fall at 10,
                // 1010 … 8010 ms, and the cancel comes at 9010 ms.
                if (counter == 9) {
                    t.cancel();

                    counter = 0;
                } else {
                    counter++;
                    if (check_version.equals("M")) {

                        Log.i("count", counter + "");
                        if (display.equals("on")) {

                            try {
                                // Reads the first camera id each time the torch is switched on;
                                // the off branch reuses whatever id this step last stored.
                                cameraId = camManager.getCameraIdList()[0];
                                camManager.setTorchMode(cameraId, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            display = "off";

                        } else {

                            try {
                                camManager.setTorchMode(cameraId, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            display = "on";

                        }
                    } else {
                        if (display.equals("on")) {

                            // Returning here skips the toggle, but the tick is already counted and
                            // display does not change.
                            if (camera == null || params == null) {
                                return;
                            }
                            // Parameters are read again so the flash mode is applied to the
                            // camera's current settings.
                            params = camera.getParameters();
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(params);

                            display = "off";

                        } else {

                            if (camera == null || params == null) {
                                return;
                            }
                            params = camera.getParameters();
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(params);

                            display = "on";

                        }
                    }

                }

            }
        }, 10, blink_time);
    }

    /**
     * Closing the screen, by stop or back, ends both timers, switches off a torch that a tick left
     * on and releases the legacy camera.
     */
    @Override
    protected void onDestroy() {
        timer.cancel();
        if (t != null) {
            t.cancel();
        }
        if (camera != null) {
            camera.release();
        } else if (cameraId != null) {
            try {
                camManager.setTorchMode(cameraId, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

}
