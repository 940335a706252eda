/*
 * Paints one filled, anti-aliased circle centred in the view, recoloured and resized by each
 * setColor call.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the colour being sent as a disc whose size follows the sound level (0..1).
 */
public class CircleView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float level;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color, float level) {
        paint.setColor(color);
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The radius runs from 30% of half the shorter side at level 0 to all of it at level 1.
        // Example: a 200 by 100 view at level 0.5 gives 50 x 0.65 = 32.5.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius * (0.3f + 0.7f * level), paint);
    }
}
