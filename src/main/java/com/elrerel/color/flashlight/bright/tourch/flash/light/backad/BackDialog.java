/*
 * Wires up an exit screen already set as the activity's layout. The screen has three rows of three
 * promotion tiles that zoom in and open a store page, a cancel button that returns to
 * FirstActivity, and an exit button that finishes the activity. exit_dialog drives everything: it
 * calls the three permotion_apps methods in turn, then sets up the two buttons. Every view is
 * looked up by id and used without a null check, so calling this on a layout that lacks any of
 * these ids throws NullPointerException. Two static fields hold the most recent activity and
 * animation across calls.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.backad;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.activities.FirstActivity;

public class BackDialog {

    /**
     * Holds the activity from the latest exit_dialog call; the exit button reads it at click time
     * rather than capturing it.
     */
    static Activity context_obj;
    /**
     * Replaced by each permotion_apps call; one instance is shared by the three tiles of a row.
     */
    static Animation animZoomIn;
    /**
     * A package name is appended to this prefix.
     */
    static String MarketLink = "market://details?id=";

    /**
     * Opens packageName's store page for a tile. If no installed app handles the market scheme,
     * startActivity throws ActivityNotFoundException, which is caught so the tap does nothing.
     */
    static void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MarketLink + packageName)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void exit_dialog(final Activity context) {

        context_obj = context;

        // The same activity goes in twice: as an Activity to find the tiles, and as a Context to
        // load the animation and start the store intent.
        permotion_apps(context, context);
        permotion_apps_1(context, context_obj);
        permotion_apps_2(context, context_obj);

        Button btn_cancel = context.findViewById(R.id.btn_cancel);
        Button btn_exit = context.findViewById(R.id.btn_exit);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel goes back to FirstActivity and finishes this screen, so it is not left on
                // the back stack.
                Intent intent = new Intent(context, FirstActivity.class);
                context.startActivity(intent);
                context.finish();
            }
        });

        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exit only finishes the activity held in context_obj; no other screen is started.
                context_obj.finish();
            }
        });
    }

    /**
     * Sets up the first row of tiles, ids imageView1 to imageView3; each tap opens one fixed
     * package's store page through openStore.
     */
    public static void permotion_apps(final Activity activity, final Context context) {

        RelativeLayout imageView1 = activity.findViewById(R.id.imageView1);
        RelativeLayout imageView2 = activity.findViewById(R.id.imageView2);
        RelativeLayout imageView3 = activity.findViewById(R.id.imageView3);
        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);

        // Starting one Animation object on all three tiles makes them zoom in together.
        imageView1.startAnimation(animZoomIn);
        imageView2.startAnimation(animZoomIn);
        imageView3.startAnimation(animZoomIn);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.design.amoled.black.screen.amoledscreen.alwaysondisplay");
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.barcode.scanner.and.barcode.reader.spectrum");
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.blur.photo.background.hd.camera.blur.photo.spaced");
            }
        });
    }

    /**
     * Sets up the second row in the same way as permotion_apps, using the ids ending in _1.
     */
    public static void permotion_apps_1(final Activity activity, final Context context) {

        RelativeLayout imageView1 = activity.findViewById(R.id.imageView1_1);
        RelativeLayout imageView2 = activity.findViewById(R.id.imageView2_1);
        RelativeLayout imageView3 = activity.findViewById(R.id.imageView3_1);
        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);

        imageView1.startAnimation(animZoomIn);
        imageView2.startAnimation(animZoomIn);
        imageView3.startAnimation(animZoomIn);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.selfie.hd.camera.best.camera.spectrum");
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.urdu.keyboard.urdukeyboard.design");
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.music.player.audio.player.mp3.player.spectrum");
            }
        });
    }

    /**
     * Sets up the third row in the same way, using the ids ending in _2.
     */
    public static void permotion_apps_2(final Activity activity, final Context context) {

        RelativeLayout imageView1 = activity.findViewById(R.id.imageView1_2);
        RelativeLayout imageView2 = activity.findViewById(R.id.imageView2_2);
        RelativeLayout imageView3 = activity.findViewById(R.id.imageView3_2);
        animZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);

        imageView1.startAnimation(animZoomIn);
        imageView2.startAnimation(animZoomIn);
        imageView3.startAnimation(animZoomIn);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.screen.recorder.shows.recorder.mobile.screen.recorder.spectrum");
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.digital.speedo.meter.gps.offline.speedometer.design");
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStore(context, "com.wifi.hotspot.free.wifi.space");
            }
        });
    }
}
