/*
 * Stands a standard SeekBar upright. It swaps width and height when measuring and sizing, rotates
 * the canvas before the normal drawing, and maps touch height to progress itself.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar turned upright: the bottom is 0, the top is max.
 */
public class VerticalSeekBar extends SeekBar {

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The parent measures as if the bar lay flat, and the results are then swapped back to
        // upright.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        // After the -90 degree turn the bar would lie above the view, so shifting by the height
        // brings it back inside.
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Example: with max 100, a touch 100 pixels down a 400-pixel bar gives share 0.75
                // and progress 75. Drags past either end clamp to 0 or max.
                float share = 1 - event.getY() / getHeight();
                setProgress(Math.round(Math.max(0f, Math.min(1f, share)) * getMax()));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
