/*
 * Draws the normal text first, then a 2-pixel grey rectangle along the view's edge.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView with a thin grey border, used as a colour swatch.
 */
public class BorderTextView extends TextView {
    private final Paint borderPaint = new Paint();

    public BorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStrokeWidth(2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The rectangle is inset by 1 because a stroke is centred on its path. With width 2 the
        // border covers pixels 0..2 from each edge instead of half falling outside.
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, borderPaint);
    }
}
