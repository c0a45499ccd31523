/*
 * Drag-driven slider drawn as tick marks: a touch-down anchors the start X and value, each move
 * sets the value from the finger's offset and reports it, and release snaps to a quarter and
 * reports the end. Listeners hear onScrollStarted, then onScroll for each move, then
 * onScrollFinished, while setValue changes the value silently, optionally through an animator that
 * touch-down stops.
 */
package com.elrerel.color.flashlight.bright.tourch.flash.light.wheel.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal wheel with a value from -1 to 1. A drag of one view width moves it by 1.0; on
 * release it settles on the nearest quarter, so a finished scroll reports exactly 0, ±0.25, ±0.5,
 * ±0.75 or ±1. A disabled wheel ignores touches.
 */
public class Wheel extends View {

    public interface OnScrollListener {
        void onScrollStarted(Wheel wheel, float value, int direction);

        void onScroll(Wheel wheel, float value, int direction);

        void onScrollFinished(Wheel wheel, float value, int direction);
    }

    private OnScrollListener scrollListener;
    private boolean vibrationEnabled = true;
    private float value = 0f;
    /**
     * Finger X and value at the last touch-down; each move is measured from these, not from the
     * previous move.
     */
    private float downX, downValue;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Wheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4f);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setVibrationEnabled(boolean enabled) {
        vibrationEnabled = enabled;
    }

    public float getValue() {
        return value;
    }

    /**
     * Moves the wheel in code; no listener is called.
     */
    public void setValue(float newValue, boolean animate) {
        // Cancelling first stops an older animation from writing value after this call.
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            value = newValue;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(value, newValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                value = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // Sign of the finger's offset from the last touch-down, so it is 1, -1 or 0 for the drag
        // as a whole rather than for each move.
        int direction = (int) Math.signum(event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setValue(value, false); // stops a running animation
                downX = event.getX();
                downValue = value;
                if (scrollListener != null) {
                    scrollListener.onScrollStarted(this, value, 0);
                }
                // Returning true on down is what makes Android deliver the following move and up
                // events to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: width 400, downValue 0 and the finger 100 px to the right give 0.25;
                // the clamp holds the value within ±1, and max(width, 1) avoids dividing by zero
                // before layout.
                float newValue = Math.max(-1f, Math.min(1f, downValue + (event.getX() - downX) / Math.max(getWidth(), 1)));
                // A short vibration for each quarter passed.
                if (vibrationEnabled && Math.floor(newValue * 4) != Math.floor(value * 4)) {
                    ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
                }
                value = newValue;
                invalidate();
                if (scrollListener != null) {
                    scrollListener.onScroll(this, value, direction);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Nearest quarter: 0.37 gives round(1.48) = 1, so 0.25, while 0.38 gives 0.5; this
                // jump is not animated.
                value = Math.round(value * 4) / 4f;
                invalidate();
                if (scrollListener != null) {
                    scrollListener.onScrollFinished(this, value, direction);
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth(), height = getHeight();
        // Marks a quarter apart move with the value; the centre line shows where it stands.
        paint.setColor(Color.LTGRAY);
        for (int i = -8; i <= 8; i++) {
            // Tick i sits i/4 of a width from the centre, shifted by value widths; at width 400
            // and value 0.25, tick 0 is at 300, and i from -8 to 8 spans two widths on each side.
            float x = width / 2 + (i / 4f + value) * width;
            canvas.drawLine(x, height / 4, x, height * 3 / 4, paint);
        }
        paint.setColor(Color.YELLOW);
        canvas.drawLine(width / 2, 0, width / 2, height, paint);
    }
}
