package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened after the consent screen, on the first and every later launch. It only opens the home
 * screen.
 */
public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(SplashScreen.this, FirstActivity.class));
        finish();
    }
}
