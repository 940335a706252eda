/*
 * Animates itself: every onDraw paints a quarter arc, then schedules the next redraw 50 ms later.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The start screen's spinner: an arc that turns while the view is shown.
 */
public class RoundProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int angle;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // The inset by the stroke width keeps the thick arc inside the view's bounds.
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, angle, 90, false, paint);
        // Each frame adds 10 degrees, so a full turn takes 36 frames, about 1.8 seconds.
        angle = (angle + 10) % 360;
        postInvalidateDelayed(50);
    }
}
