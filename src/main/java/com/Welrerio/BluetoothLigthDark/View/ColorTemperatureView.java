/*
 * Draws a horizontal gradient bar with a black vertical marker at the current kelvin value. Any
 * touch event maps its x position linearly onto MIN_KELVIN..MAX_KELVIN, moves the marker and
 * notifies the listener. setTemperature moves the marker without notifying. The gradient is
 * rebuilt on every size change, so it spans the current width.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar from warm (left, MIN_KELVIN) to cool (right, MAX_KELVIN). A touch moves the marker and
 * reports the kelvin value under the finger.
 */
public class ColorTemperatureView extends View {

    public interface OnTemperatureChangedListener {
        void onTemperatureChanged(int kelvin);
    }

    static final int MIN_KELVIN = 2700;
    static final int MAX_KELVIN = 6500;

    private final Paint barPaint = new Paint();
    private final Paint markerPaint = new Paint();
    /**
     * This is where the marker starts until setTemperature or a touch changes it.
     */
    private int temperature = 5500;
    private OnTemperatureChangedListener listener;

    public ColorTemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.BLACK);
        markerPaint.setStrokeWidth(4);
    }

    public void setTemperature(int kelvin) {
        temperature = kelvin;
        invalidate();
    }

    public void setOnTemperatureChangedListener(OnTemperatureChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With null positions the three stops are spread evenly, so white sits at the middle of
        // the bar.
        barPaint.setShader(new LinearGradient(0, 0, w, 0, new int[]{0xFFFFA757, Color.WHITE, 0xFFCCDBFF},
                null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), barPaint);
        // Example: 4600 on a 380-pixel bar gives (4600 - 2700) x 380 / 3800 = 190, the middle. A
        // value set outside 2700..6500 puts the marker off the bar.
        float x = (temperature - MIN_KELVIN) * getWidth() / (float) (MAX_KELVIN - MIN_KELVIN);
        canvas.drawLine(x, 0, x, getHeight(), markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamping to 0..1 keeps drags past either end at the limits, so a touch always reports
        // 2700..6500.
        float share = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
        setTemperature(MIN_KELVIN + Math.round(share * (MAX_KELVIN - MIN_KELVIN)));
        if (listener != null) {
            listener.onTemperatureChanged(temperature);
        }
        return true;
    }
}
