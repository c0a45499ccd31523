/*
 * Shows the color screen by setting its layout and placing a new WatchColorFragment into the
 * rl_colorsceen container.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.fragment.WatchColorFragment;

public class ColorWatchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_screen);
        WatchColorFragment watchColorFragment = new WatchColorFragment();
        // Runs on every onCreate, so after recreation the new fragment replaces whatever was
        // restored in that container.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_colorsceen, watchColorFragment).commit();
    }
}
