/*
 * Draws a white 3-pixel outline around the whole view and a 40-pixel cross at its centre. The
 * measured size ignores the parent's constraints and is whatever setPreviewSize last gave, 0 by 0
 * until then.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame laid over the camera preview: sized by setPreviewSize, with a cross on the centre
 * pixel that the colour is taken from.
 */
public class ImagePreviewView extends View {
    private final Paint paint = new Paint();
    private int previewWidth;
    private int previewHeight;

    public ImagePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
        // requestLayout makes onMeasure run again with the new size; a redraw alone would keep the
        // old bounds.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(previewWidth, previewHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        // Each arm reaches 20 pixels from the centre, so the cross spans 40 pixels each way.
        canvas.drawLine(cx - 20, cy, cx + 20, cy, paint);
        canvas.drawLine(cx, cy - 20, cx, cy + 20, paint);
    }
}
