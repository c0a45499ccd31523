package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.ScrollTextView;

/**
 * Full-screen view of the LED text, styled from the "color", "state" and "text" extras sent by
 * LedWatchMoveActivity.
 */
public class LedWatchShowingActivity extends AppCompatActivity  {

    ScrollTextView scrolltext;
    String colors = "";
    Typeface custom_font;
    String status_scrolling, text_scroller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledscroller_display);
        colors = getIntent().getStringExtra("color");
        status_scrolling = getIntent().getStringExtra("state");
        text_scroller = getIntent().getStringExtra("text");
        custom_font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/HIGHSPEED.TTF");
        scrolltext = findViewById(R.id.scrolltext);
        // Colour, font and text are applied in both states; the scroll starts only when the state
        // is "0" (scrolling), so a paused hand-off stands still. The state and colour extras must
        // be present, because getStringExtra returns null for a missing key.
        // Only the five known colours are applied; any other value keeps the view's default
        // colour.
        if (colors.equals("#1A237E")) {
            scrolltext.setTextColor(Color.parseColor("#1A237E"));
        } else if (colors.equals("#D50000")) {
            scrolltext.setTextColor(Color.parseColor("#D50000"));
        } else if (colors.equals("#004D40")) {
            scrolltext.setTextColor(Color.parseColor("#004D40"));
        } else if (colors.equals("#E91E63")) {
            scrolltext.setTextColor(Color.parseColor("#E91E63"));
        } else if (colors.equals("#FFFF00")) {
            scrolltext.setTextColor(Color.parseColor("#FFFF00"));
        }
        scrolltext.setTypeface(custom_font);
        scrolltext.setText(text_scroller);
        if (status_scrolling.equals("0")) {
            scrolltext.startScroll();
            Log.i("get", colors + " : status" + status_scrolling + " : text" + text_scroller);
        }
    }
}
