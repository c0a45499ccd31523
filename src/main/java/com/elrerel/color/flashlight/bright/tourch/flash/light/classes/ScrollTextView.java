package com.elrerel.color.flashlight.bright.tourch.flash.light.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A one-line TextView whose text runs across it from the right edge to the left, again and again.
 */
public class ScrollTextView extends TextView {
    /**
     * Milliseconds for the text to move one pixel.
     */
    private static final int MS_PER_PIXEL = 5;
    private final Scroller scroller;
    private boolean paused = true;
    private int xPaused = 0;

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        setEllipsize(null);
        scroller = new Scroller(context, new LinearInterpolator());
        setScroller(scroller);
    }

    /**
     * Starts the text from the right edge.
     */
    public void startScroll() {
        xPaused = -getWidth();
        paused = true;
        resumeScroll();
    }

    /**
     * Goes on from where pauseScroll held the text.
     */
    public void resumeScroll() {
        if (!paused) {
            return;
        }
        paused = false;
        int textWidth = (int) getPaint().measureText(getText().toString());
        int distance = textWidth - xPaused;
        scroller.startScroll(xPaused, 0, distance, 0, distance * MS_PER_PIXEL);
        invalidate();
    }

    /**
     * Holds the text where it is.
     */
    public void pauseScroll() {
        if (paused) {
            return;
        }
        paused = true;
        xPaused = getScrollX();
        scroller.forceFinished(true);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Once the text has left on the left, it comes in again from the right.
        if (!paused && scroller.isFinished()) {
            startScroll();
        }
    }
}
