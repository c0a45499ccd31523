/*
 * Shows the exit screen: it sets the dialog_exit layout first, because BackDialog.exit_dialog then
 * finds its buttons and tiles by id, and it requests a native ad into its placeholder with sound
 * on.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.backad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;

public class BackAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        BackDialog.exit_dialog(this);
        new AdvanceNativeShow().refreshAd(this, true, false);
    }

}
