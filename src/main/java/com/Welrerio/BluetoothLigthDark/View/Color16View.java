/*
 * Keeps sixteen ARGB colours, draws them as eight columns by two rows, and turns a lifted finger
 * into a cell index. getColors returns the array itself, so writes through it show only after the
 * next redraw.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The 16 colour steps of a custom mode as a 2 x 8 grid of swatches (transparent = unused). A tap
 * reports the swatch's index.
 */
public class Color16View extends View {

    public interface OnColorClickListener {
        void onColorClick(int index);
    }

    static final int COLUMNS = 8;
    /**
     * All entries start at 0, which is fully transparent, so unset cells draw nothing.
     */
    private final int[] colors = new int[16];
    private final Paint paint = new Paint();
    private OnColorClickListener listener;

    public Color16View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int[] getColors() {
        return colors;
    }

    public void setColor(int index, int color) {
        // index must be 0..15, or the array write throws.
        colors[index] = color;
        invalidate();
    }

    public void setColorListener(OnColorClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) COLUMNS;
        float h = getHeight() / 2f;
        for (int i = 0; i < colors.length; i++) {
            float x = (i % COLUMNS) * w;
            float y = (i / COLUMNS) * h;
            paint.setColor(colors[i]);
            // The 2-pixel inset on every side leaves a gap between neighbouring cells.
            canvas.drawRect(x + 2, y + 2, x + w - 2, y + h - 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            // min keeps a touch at or past the right edge in column 7. Example: x = 310 on a
            // 320-wide view gives 7.75, so column 7; in the second row that is index 15.
            int column = Math.min(COLUMNS - 1, (int) (event.getX() * COLUMNS / getWidth()));
            int row = Math.min(1, (int) (event.getY() * 2 / getHeight()));
            listener.onColorClick(row * COLUMNS + column);
        }
        // Returning true for every event, including ACTION_DOWN, keeps the gesture here so that
        // ACTION_UP arrives.
        return true;
    }
}
