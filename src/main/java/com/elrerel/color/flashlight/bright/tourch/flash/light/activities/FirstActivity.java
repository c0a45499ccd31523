/*
 * Home screen that sends each of its four buttons to a feature screen by starting that activity on
 * top of this one. It also starts loading the interstitials on every creation, which replaces any
 * loaded ones, because loadFbAds builds new instances each time. Pressing back hands over to the
 * exit screen and finishes this activity.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.backad.BackAdsActivity;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.FbAdsManage;

/**
 * Home screen: one button to each feature screen. Back opens the exit screen.
 */
public class FirstActivity extends AppCompatActivity {
    Button btn_flashlight, btn_color_screen, btn_led_scroller, btn_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        btn_flashlight = findViewById(R.id.btn_flashlight);
        btn_color_screen = findViewById(R.id.btn_color_screen);
        btn_led_scroller = findViewById(R.id.btn_led_scroller);
        btn_settings = findViewById(R.id.btn_settings);

        // Each listener only starts the next screen and leaves this activity on the back stack
        // beneath it, so back from a feature screen lands here.
        btn_flashlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, LightActivity.class));
            }
        });
        btn_color_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, ColorWatchActivity.class));
            }
        });
        btn_led_scroller.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, LedWatchMoveActivity.class));
            }
        });
        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FirstActivity.this, SettingsActivity.class));
            }
        });

        // The flashlight and settings screens show these interstitials when they have loaded.
        FbAdsManage.loadFbAds(this);
    }

    @Override
    public void onBackPressed() {
        // Calling finish() after starting the exit screen takes home off the back stack, so back
        // from the exit screen does not return here; super.onBackPressed() is never called, so
        // this is the only way the activity finishes on back.
        startActivity(new Intent(FirstActivity.this, BackAdsActivity.class));
        finish();
    }
}
