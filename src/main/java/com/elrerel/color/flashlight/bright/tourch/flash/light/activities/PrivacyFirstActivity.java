/*
 * Consent screen shown before SplashScreen. It displays a bundled HTML policy in a WebView and
 * lets the user continue only after a checkbox is ticked. Acceptance is then stored through
 * PrivacyShared, so later launches go straight to SplashScreen. The checkbox listener keeps
 * isPrivacyAllow and the button background in step, and getAllowed reads that flag.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;

public class PrivacyFirstActivity extends Activity {
    PrivacyShared sharedPrefs_obj;
    Button btnDone;
    boolean isPrivacyAllow = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_privacy_policy);
        sharedPrefs_obj = new PrivacyShared(PrivacyFirstActivity.this);
        // An already accepted policy sends the user straight to SplashScreen and finishes this
        // screen.
        if (sharedPrefs_obj.getFirstTerm()) {
            Intent intent = new Intent(PrivacyFirstActivity.this, SplashScreen.class);
            startActivity(intent);
            finish();
        }
        WebView webView = findViewById(R.id.wv_privacy);
        webView.loadUrl("file:///android_asset/privacy_policy.html");

        btnDone = findViewById(R.id.btn_start);
        CheckBox checkBox = findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag mirrors the checkbox, so unticking it blocks getAllowed again.
                isPrivacyAllow = isChecked;

                if (isPrivacyAllow) {
                    btnDone.setBackgroundResource(R.drawable.btn_selected);
                } else {
                    btnDone.setBackgroundResource(R.drawable.btn_unselected);
                }
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler; acceptance is stored before SplashScreen
     * starts, so the next launch skips this screen.
     */
    public void getAllowed(View view) {
        // Nothing is stored until the consent checkbox is ticked.
        if (!isPrivacyAllow) {
            return;
        }
        sharedPrefs_obj.setFirstTerm(true);
        Intent intent = new Intent(this, SplashScreen.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the policy web page in whichever app handles ACTION_VIEW for a web address.
     */
    public void PrivacyRead(View view) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://privacy.example/policy"));
        startActivity(i);
    }

    /**
     * Wraps the "PrivacyPolic" prefs file in private mode. The single "privacy_design" flag
     * defaults to false, so a fresh install shows this screen.
     */
    public class PrivacyShared {

        SharedPreferences prefs;
        SharedPreferences.Editor editor;

        public PrivacyShared(Context context) {
            prefs = context.getSharedPreferences("PrivacyPolic", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }

        public void setFirstTerm(boolean now) {
            editor.putBoolean("privacy_design", now);
            // commit writes synchronously and returns once the value is stored, unlike apply.
            editor.commit();
        }

        public boolean getFirstTerm() {
            return prefs.getBoolean("privacy_design", false);
        }

    }

}
