/*
 * Robolectric tests of the colour screen and the LED scroller: they build activities, click their
 * views, and read back colours, text, drawables and scroll positions. The editor screen passes its
 * text, colour and play/pause state to the display screen through the Intent it starts. The test
 * captures that Intent and builds the display from it. Scrolling is driven by idling the paused
 * main looper and then calling computeScroll, so positions depend only on Robolectric's clock. Any
 * ad handed to the screens is cleared after each test.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elrerel.color.flashlight.bright.tourch.flash.light.R;
import com.elrerel.color.flashlight.bright.tourch.flash.light.classes.ScrollTextView;
import com.facebook.ads.NativeAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ColorAndLedTest {

    /**
     * Clearing the handed ad after each test stops one test's ad from making a later screen show
     * an ad container it does not expect.
     */
    @After
    public void noAds() {
        NativeAd.handTestAd(null, null, null, null);
    }

    /** Where the text stands after the given time has passed. */
    static int scrollAfter(ScrollTextView view, long ms) {
        // Advances the main looper's clock by ms, and computeScroll then applies the scroller's
        // position for that time; with ms of 0 it reads the current position without moving time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        view.computeScroll();
        return view.getScrollX();
    }

    @Test
    public void colourScreenShowsAColourAndATapChangesIt() {
        ColorWatchActivity screen = Robolectric.buildActivity(ColorWatchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour is the first child of the screen's layout; the test compares its
        // ColorDrawable background with the screen_colors array.
        View colour = ((ViewGroup) screen.findViewById(R.id.rl_colorsceen)).getChildAt(0);
        int[] colours = screen.getResources().getIntArray(R.array.screen_colors);
        assertEquals(colours[0], ((ColorDrawable) colour.getBackground()).getColor());
        colour.performClick();
        assertEquals(colours[1], ((ColorDrawable) colour.getBackground()).getColor());
        // After the first click the index is 1, and length − 1 more clicks make length clicks in
        // all, so the colour wraps: with five colours, 1 + 4 = 5 clicks land back on colours[0].
        for (int i = 1; i < colours.length; i++) {
            colour.performClick();
        }
        assertEquals(colours[0], ((ColorDrawable) colour.getBackground()).getColor());
    }

    @Test
    public void typedTextGoesToTheDisplayInItsColourScrollingOrPaused() {
        LedWatchMoveActivity editor = Robolectric.buildActivity(LedWatchMoveActivity.class).setup().get();
        ScrollTextView preview = editor.findViewById(R.id.scrolltext);
        assertEquals("LED SCROLLER", preview.getText().toString());
        assertEquals(Color.parseColor("#E91E63"), preview.getCurrentTextColor());
        ((EditText) editor.findViewById(R.id.ed_textinput)).setText("HELLO");
        // After typing and picking red, the preview shows the typed text in #D50000 instead of the
        // default LED SCROLLER in #E91E63.
        editor.findViewById(R.id.red).performClick();
        assertEquals("HELLO", preview.getText().toString());
        assertEquals(Color.parseColor("#D50000"), preview.getCurrentTextColor());

        editor.findViewById(R.id.btn_display).performClick();
        // getNextStartedActivity pops the Intent the display button fired, so building the display
        // from it checks what the editor put into that Intent.
        Intent scrolling = shadowOf(editor).getNextStartedActivity();
        LedWatchShowingActivity display = Robolectric.buildActivity(LedWatchShowingActivity.class, scrolling).setup().get();
        ScrollTextView shown = display.findViewById(R.id.scrolltext);
        assertEquals("HELLO", shown.getText().toString());
        assertEquals(Color.parseColor("#D50000"), shown.getCurrentTextColor());
        // While scrolling, half a second of looper time moves the text, so the two reads differ.
        assertNotEquals(scrollAfter(shown, 0), scrollAfter(shown, 500));

        // Pausing in the editor shows the play icon, and the next display Intent carries the
        // paused state: the text still shows but stays put over 500 ms.
        editor.findViewById(R.id.play_pause).performClick();
        assertEquals(R.drawable.ic_play, shadowOf(editor.findViewById(R.id.play_pause).getBackground()).getCreatedFromResId());
        editor.findViewById(R.id.btn_display).performClick();
        Intent paused = shadowOf(editor).getNextStartedActivity();
        display = Robolectric.buildActivity(LedWatchShowingActivity.class, paused).setup().get();
        shown = display.findViewById(R.id.scrolltext);
        assertEquals("HELLO", shown.getText().toString());
        assertEquals(Color.parseColor("#D50000"), shown.getCurrentTextColor());
        assertEquals(scrollAfter(shown, 0), scrollAfter(shown, 500));

        // Back leads to the home screen.
        editor.findViewById(R.id.iv_back).performClick();
        assertEquals(FirstActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scrollStartsAtTheRightEdgeHoldsWhilePausedAndGoesOnWhenResumed() {
        // A bare view with no parent, laid out 200 px wide, so the start position can be checked
        // against that width.
        ScrollTextView text = new ScrollTextView(RuntimeEnvironment.getApplication(), null);
        text.setText("LED");
        text.layout(0, 0, 200, 50);
        text.startScroll();
        // The text starts just outside the right edge, so scrollX is minus the width: 0 − 200 =
        // −200.
        assertEquals(-200, scrollAfter(text, 0));
        int moving = scrollAfter(text, 500);
        assertTrue(moving > -200);
        text.pauseScroll();
        // While paused, 500 ms of looper time leaves the position unchanged.
        assertEquals(moving, scrollAfter(text, 500));
        text.resumeScroll();
        assertTrue(scrollAfter(text, 100) > moving);
        // Once the text has left on the left, it comes in again from the right.
        scrollAfter(text, 5000);
        // Read without moving time after the wrap, so the position equals the start value exactly.
        assertEquals(-200, scrollAfter(text, 0));
    }

    @Test
    public void ledScreenShowsAHandedAdAndStaysWithoutOne() {
        LedWatchMoveActivity editor = Robolectric.buildActivity(LedWatchMoveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // With no ad handed, the ad container stays GONE and the screen still builds.
        assertEquals(View.GONE, editor.findViewById(R.id.ll_fbad_container).getVisibility());

        // A fresh editor is built after handing the ad, and its container turns VISIBLE with the
        // ad's title, body and call-to-action; the third value is not checked.
        NativeAd.handTestAd("Torch Pro", "A brighter torch", "1M users", "Install");
        editor = Robolectric.buildActivity(LedWatchMoveActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_fbad_container).getVisibility());
        assertEquals("Torch Pro", ((TextView) editor.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("A brighter torch", ((TextView) editor.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Install", ((TextView) editor.findViewById(R.id.native_ad_call_to_action)).getText().toString());
    }
}
