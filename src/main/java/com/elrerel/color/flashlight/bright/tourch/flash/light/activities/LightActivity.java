/*
 * Drives the device flashlight from a toggle button and a scroll wheel that picks steady light or
 * one of four blink rates. On API 23 and later the torch is switched through
 * CameraManager.setTorchMode on a camera id; older devices open the legacy Camera and set
 * FLASH_MODE_TORCH or FLASH_MODE_OFF through its parameters, and check_version records which path
 * the blink timer takes. A button tap toggles the string state torch_display_check, which also
 * enables the wheel, and consults a stored "torchOn" flag through Constant. Wheel stops are mapped
 * to steady light or to blink periods of 1000, 800, 500 and 300 ms. Blinking runs on a
 * java.util.Timer thread that flips the shared display string on each tick and posts glow
 * visibility changes back to the UI thread.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.Constant;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.FbAdsManage;
import com.elrerel.color.flashlight.bright.tourch.flash.light.wheel.view.Wheel;

import java.util.Timer;
import java.util.TimerTask;

public class LightActivity extends AppCompatActivity {
    Wheel mWheel;
    TextView flashMode;
Button btn_status;
    CameraManager camManager;
    private Camera camera;
    Camera.Parameters params;
    String cameraId;
    boolean scrollerEnabled = false;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    String check_version;
    /**
     * "ON" after the button has turned the torch on and "OFF" otherwise; wheel stops change the
     * mode only while it is "ON".
     */
    String torch_display_check = "OFF";
    /**
     * Holds the blink timer's next action: "on" means the next tick lights the torch, "off" means
     * it turns it off, and each tick flips it.
     */
    String display = "off";
    ImageView iv_background_glow;
    boolean torchOnOff = false;
    boolean doubleBackToExitPressedOnce = false;
    String srcoll_torch_status = "0";
    MediaPlayer mp;
    /**
     * Set to "ON" by every wheel stop; the toggle-off paths cancel the blink timer only when it is
     * "ON".
     */
    String timer_check_status_blinking = "off";
    /**
     * The only request code that onRequestPermissionsResult handles.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
/**
 * Single blink timer shared by all paths; steady mode and the off paths cancel it, but the
 * reference stays non-null, so the next torch_blinking call goes through its replacement branch.
 */
Timer t;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main);


        // Tick sound played on each wheel stop and each button tap.
        mp = MediaPlayer.create(LightActivity.this, R.raw.tick);
        mWheel = findViewById(R.id.wheel);

        mWheel.setBackgroundColor(getResources().getColor(R.color.scroller));

        mWheel.setVibrationEnabled(false);

        mWheel.setOnScrollListener(new Wheel.OnScrollListener() {

            @Override
            public void onScroll(Wheel wheel, float value, int direction) {

            }

            @Override
            public void onScrollStarted(Wheel wheel, float value, int direction) {

            }

            @Override
            public void onScrollFinished(Wheel wheel, float value, int direction) {

                // A stopped MediaPlayer cannot start again without being prepared, so a
                // still-playing tick is released and replaced by a fresh player from create, which
                // comes back prepared. Errors are only printed, so a sound failure never blocks
                // the mode change below.
                try {
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp = MediaPlayer.create(getApplicationContext(), R.raw.tick);
                    }
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                timer_check_status_blinking ="ON";
                // Wheel stops are ignored until the button has turned the torch on.
                if (torch_display_check.equals("ON")) {
                    // Matching uses exact equality, so only these stop values act; a value such as
                    // 0.3 matches no branch and leaves the current mode running.
                    if (value == 0.00 || value == 0.0) {


                        flashMode.setText("0");
                        flashMode.setTextSize(getResources().getDimension(R.dimen.mode_text_size));
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                            cameraId = null;

                            try {
                                // The first id in getCameraIdList is taken as the torch camera;
                                // any exception here, such as an empty list, is printed and the
                                // torch stays as it was.
                                cameraId = camManager.getCameraIdList()[0];
                                camManager.setTorchMode(cameraId, true);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Log.i("onnn", srcoll_torch_status);
                            iv_background_glow.setVisibility(View.VISIBLE);
                            // Cancelling the blink timer keeps its next tick from switching the
                            // steady torch back off.
                            if (t != null) {
                                t.cancel();
                            }
                        } else {
                            // Legacy path: opens the camera if needed and returns early if opening
                            // failed.
                            getCamera();
                            iv_background_glow.setVisibility(View.VISIBLE);
                            if (camera == null || params == null) {
                                return;
                            }
                            params = camera.getParameters();
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(params);
                            if(t != null) {
                                t.cancel();
                            }
                        }

                    } else if (value == 0.25 || value == -0.25) {

                        flashMode.setText("1");
                        flashMode.setTextSize(getResources().getDimension(R.dimen.mode_text_size));
                        torch_blinking(1000);

                    } else if (value == 0.50 || value == -0.50) {

                        flashMode.setText("2");
                        flashMode.setTextSize(getResources().getDimension(R.dimen.mode_text_size));
                        torch_blinking(800);

                    } else if (value == 0.75 || value == -0.75) {

                        flashMode.setText("3");
                        flashMode.setTextSize(getResources().getDimension(R.dimen.mode_text_size));
                        torch_blinking(500);

                    } else if (value == 1.0 || value == -1.0) {

                        // The last stop is simply the fastest blink at 300 ms, shown with the
                        // larger mode_text_sos text size.
                        flashMode.setText("SOS");
                        flashMode.setTextSize(getResources().getDimension(R.dimen.mode_text_sos));
                        torch_blinking(300);

                    }
                }
                scrollerEnabled = true;
            }
        });

        flashMode = findViewById(R.id.mode);




        ShapeDrawable circle = new ShapeDrawable(new OvalShape());


        circle.getPaint().setColor(getResources().getColor(R.color.white));
        setSupportActionBar(findViewById(R.id.toolbar));


        btn_status = findViewById(R.id.btn_status);
        iv_background_glow = findViewById(R.id.background_glow);

        // The wheel stays disabled until the button turns the torch on.
        mWheel.setEnabled(false);
        // camManager is fetched once here, and cameraId stays null until the torch is first
        // switched on; check_version is read on every blink tick to choose the API path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            cameraId = null;
            check_version = "M";
        } else {
            getCamera();
            check_version = "BM";
        }

        btn_status.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {


                // A tap always returns the wheel to the steady position 0 before the torch state
                // changes.
                if(mWheel.getValue() != 0.0){
                    mWheel.setValue(0f, true);
                }
                try {
                    if (mp.isPlaying()) {
                        mp.stop();
                        mp.release();
                        mp = MediaPlayer.create(getApplicationContext(), R.raw.tick);
                    }
                    mp.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // When the stored flag is set the tap always turns the torch off; otherwise it
                // toggles based on torch_display_check.
                if(Constant.getTorchOn("torchOn",getApplicationContext())) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        offTorchMarshmallow();
                    } else {
                        offTorchBelowMarshmallow();
                    }
                }else{
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        toggleTorchMarshmallow();
                    } else {
                        toggleTorchBelowMarshmallow();
                    }
                }
            }
        });
        show_fbads();
    }

    /**
     * Posts the ad call on a Handler created on the UI thread, so it runs there 1000 ms after
     * onCreate.
     */
    public void show_fbads()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                new FbAdsManage().showFbAdsLight();

            }
        },1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the lit button and glow when the stored flag says the torch is on.
        if(Constant.getTorchOn("torchOn",getApplicationContext())) {

            btn_status.setBackgroundResource(R.drawable.btn_light_on);
            iv_background_glow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Any other request code falls through the switch and is ignored.
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Check if the only required permission has been granted
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("Permission", "Granted Recieve SMS permission");
                    Toast.makeText(this, "Granted permission", Toast.LENGTH_SHORT).show();
                } else {
                    Log.i("Permission", "NOT Granted  permission.");
                }
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * On API 23 and later, flips torch_display_check and drives the torch, the button image, the
     * glow and the wheel's enabled state to match. Turning on re-reads the first camera id into
     * cameraId, and turning off reuses that id; camera errors are printed without undoing the UI
     * change.
     */
    public void toggleTorchMarshmallow() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (torch_display_check.equals("OFF")) {
                    torch_display_check = "ON";
                    display = "on";
                    mWheel.setEnabled(true);
                    btn_status.setBackgroundResource(R.drawable.btn_light_on);

                    try {
                        cameraId = camManager.getCameraIdList()[0];
                        camManager.setTorchMode(cameraId, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    iv_background_glow.setVisibility(View.VISIBLE);
                    torchOnOff = true;
                } else {
                    // A running blink timer is cancelled so it cannot relight the torch after it
                    // is switched off.
                    if(timer_check_status_blinking.equals("ON")) {
                        if(t !=null){
                            t.cancel();
                        }
                    }
                    torch_display_check = "OFF";
                    display = "off";
                    mWheel.setEnabled(false);
                    btn_status.setBackgroundResource(R.drawable.btn_light_off);
                    try {
                        camManager.setTorchMode(cameraId, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    iv_background_glow.setVisibility(View.INVISIBLE);
                    torchOnOff = false;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the legacy camera once and caches it with its parameters. If Camera.open throws, or
     * returns null so getParameters fails, the RuntimeException is swallowed and params stays
     * null, which every legacy path checks before touching the camera.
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


    /**
     * Legacy counterpart of toggleTorchMarshmallow. The UI state changes before the camera null
     * check, so without a camera the button still shows on, but the wheel is enabled only when a
     * camera is present.
     */
    public void toggleTorchBelowMarshmallow() {
        if (torch_display_check.equals("OFF")) {
            torch_display_check = "ON";
            display = "on";
            iv_background_glow.setVisibility(View.VISIBLE);
            btn_status.setBackgroundResource(R.drawable.btn_light_on);

            if (camera == null || params == null) {
                return;
            }
            mWheel.setEnabled(true);
            // Parameters are re-read before each change, so the camera's current settings are
            // written back with only the flash mode altered.
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);

        } else {
            // Cancels any blink timer before the torch is forced off.
            if(timer_check_status_blinking.equals("ON")) {
                if(t !=null){
                    t.cancel();
                }
            }
            mWheel.setEnabled(false);
            torch_display_check = "OFF";
            display = "off";
            btn_status.setBackgroundResource(R.drawable.btn_light_off);
            iv_background_glow.setVisibility(View.INVISIBLE);
            if (camera == null || params == null) {
                return;
            }
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);

        }
    }

    /**
     * Forces the torch off on API 23 and later when the screen shows it on or the stored flag is
     * set. It cancels the blink timer in either of those cases, resets the UI to off, and clears
     * the stored flag.
     */
    public void offTorchMarshmallow() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!torch_display_check.equals("OFF")||Constant.getTorchOn("torchOn",getApplicationContext())) {
                    if(timer_check_status_blinking.equals("ON")||Constant.getTorchOn("torchOn",getApplicationContext())) {
                        if(t !=null){
                                t.cancel();
                        }
                    }
                    torch_display_check = "OFF";
                    display = "off";
                    mWheel.setEnabled(false);
                    btn_status.setBackgroundResource(R.drawable.btn_light_off);

                    try {
                        // Addresses camera id "0" directly, so this does not depend on cameraId
                        // having been set in this instance.
                        camManager.setTorchMode("0", false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    iv_background_glow.setVisibility(View.INVISIBLE);

                    Constant.setTorchOn("torchOn",false,getApplicationContext());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Legacy counterpart of offTorchMarshmallow; the stored flag is cleared before the camera null
     * check, so it is reset even when no camera could be opened.
     */
    public void offTorchBelowMarshmallow() {

        if (!torch_display_check.equals("OFF")||Constant.getTorchOn("torchOn",getApplicationContext())) {
            if(timer_check_status_blinking.equals("ON")) {
                if(t !=null){
                    t.cancel();
                }
            }

            mWheel.setEnabled(false);
            torch_display_check = "OFF";
            display = "off";
            btn_status.setBackgroundResource(R.drawable.btn_light_off);
            iv_background_glow.setVisibility(View.INVISIBLE);

            Constant.setTorchOn("torchOn",false,getApplicationContext());

            if (camera == null || params == null) {
                return;
            }
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
    }


    /**
     * Starts blinking with the given tick period in ms. Each tick reads display, switches the
     * torch on or off to match, and flips display, so the torch changes state once per period.
     * Both branches schedule the same task logic after a 10 ms delay and differ only in what they
     * do with t.
     */
    public void torch_blinking(long period) {
        try {
            // First call in this instance: no timer exists yet, so one is created directly.
            if(t == null){
                t = new Timer();
                t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        // Timer tasks run on the timer's background thread, so every view change
                        // below is posted with runOnUiThread.
                        if (check_version.equals("M")) {


                            if (display.equals("on")) {

                                try {
                                    cameraId = camManager.getCameraIdList()[0];
                                    camManager.setTorchMode(cameraId, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_background_glow.setVisibility(View.VISIBLE);
                                    }
                                });

                                display = "off";
                            } else {
                                try {
                                    // Uses the cameraId stored by the on tick or by the button
                                    // path.
                                    camManager.setTorchMode(cameraId, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_background_glow.setVisibility(View.INVISIBLE);
                                    }
                                });
                                display = "on";
                            }

                        } else {


                            if (display.equals("on")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_background_glow.setVisibility(View.VISIBLE);
                                    }
                                });
                                // Without a legacy camera this tick returns before flipping
                                // display, so every tick only shows the glow again.
                                if (camera == null || params == null) {
                                    return;
                                }
                                params = camera.getParameters();
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(params);

                                display = "off";
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_background_glow.setVisibility(View.INVISIBLE);
                                    }
                                });
                                // display flips back to "on" only when the camera was actually
                                // switched off.
                                if (camera != null && params != null) {
                                    params = camera.getParameters();
                                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    camera.setParameters(params);

                                    display = "on";
                                }
                            }
                        }
                    }
                }, 10, period);
            }
            else {

                // The existing timer may already be cancelled; cancelling again is harmless, and a
                // new Timer is needed because a cancelled Timer throws IllegalStateException when
                // scheduled. Replacing it means only one task drives the torch, so a new wheel
                // stop changes the period at once.
                if (t != null) {
                    t.cancel();
                }
                t = new Timer();

                t.scheduleAtFixedRate(new TimerTask() {

                    @Override
                    public void run() {
                        if (check_version.equals("M")) {

                            if (display.equals("on")) {
                                try {
                                    cameraId = camManager.getCameraIdList()[0];
                                    // Here the glow update sits inside the try, so it is skipped
                                    // if reading the camera id list throws.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_background_glow.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    camManager.setTorchMode(cameraId, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                display = "off";
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_background_glow.setVisibility(View.INVISIBLE);
                                    }
                                });
                                try {
                                    camManager.setTorchMode(cameraId, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                display = "on";
                            }

                        } else {

                            if (display.equals("on")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_background_glow.setVisibility(View.VISIBLE);
                                    }
                                });
                                if (camera == null || params == null) {
                                    return;
                                }
                                params = camera.getParameters();
                                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(params);
                                display = "off";
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        iv_background_glow.setVisibility(View.INVISIBLE);
                                    }
                                });
                                if (camera != null && params != null) {
                                    params = camera.getParameters();
                                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                    camera.setParameters(params);
                                    display = "on";
                                }
                            }
                        }
                    }
                }, 10, period);
            }


        } catch (Exception e) {
            // Scheduling errors are printed and leave the torch in its current state.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {

        // Releases the legacy camera so other apps can open it, stops blinking and releases the
        // tick player. The stored flag is then cleared so the next launch starts in the off state.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (t != null) {
            t.cancel();
        }
        mp.release();
        Constant.setTorchOn("torchOn",false,getApplicationContext());
        super.onDestroy();
    }

}
