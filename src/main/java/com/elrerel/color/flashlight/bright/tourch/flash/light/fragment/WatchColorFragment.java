/*
 * Colour screen: one plain View fills the fragment, and its background steps through the
 * screen_colors array on each tap.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;

/**
 * Fills the screen with one solid colour; a tap moves to the next colour of screen_colors,
 * wrapping round.
 */
public class WatchColorFragment extends Fragment {
    /**
     * Kept on the fragment rather than the view, so a recreated view starts on the last colour
     * while this instance lives.
     */
    int color_position = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final int[] colors = getResources().getIntArray(R.array.screen_colors);
        final View colorView = new View(getActivity());
        colorView.setBackgroundColor(colors[color_position]);
        colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 3 colours, position 2 steps to (2+1)%3 = 0; an empty array would already
                // fail at colors[0] above.
                color_position = (color_position + 1) % colors.length;
                colorView.setBackgroundColor(colors[color_position]);
            }
        });
        return colorView;
    }
}
