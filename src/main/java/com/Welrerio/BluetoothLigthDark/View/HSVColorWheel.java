package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.ColorChangeListener;
import com.Welrerio.BluetoothLigthDark.R;

import smb.android.util.BitmapUtils;

/**
 * A hue/saturation wheel. The angle from the center is the hue, the distance is the saturation,
 * and the value is always 1. Touches report the ARGB color to the listener.
 */
public class HSVColorWheel extends View {

    /**
     * The listener to be notified about changes in the color. If <code>null</code>,
     * no notification will be delivered.
     */
    private ColorChangeListener listener;

    private Paint paint = new Paint();
    private final Context context;

    /**
     * The HSV representation of the currently selected color. The saturation and value can only
     * be indirectly changed with {@link #setColor(int)}.
     */
    float[] hsv = {0,0,1};
    private Point marker = new Point();
    private Bitmap wheelBitmap;
    private Rect wheelRect;
    private int padding;
    private int cellSize;
    private int crossSize;
    private int[] cellColors;
    private int[] pixels;
    private float radius;
    private float innerRadius;
    private float center;
    private int rows;
    private int cols;
    private float cellRadius;
    private float ringWidth;

    /**
     * Creates a new HSVColorWheel with the specified context.
     *
     * @param context The context in which to create the view.
     */
    public HSVColorWheel(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new HSVColorWheel with the specified context and the given attribute set.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     */
    public HSVColorWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new HSVColorWheel with the specified context and the given attribute set
     * and default style.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     * @param defStyle The default style to apply to this view.
     */
    public HSVColorWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDimens();
    }

    /**
     * Initializes the dimensions of the HSVColorWheel.
     */
    private void initDimens() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        cellSize = (int) (2 * density);
        crossSize = (int) (10 * density);
        paint.setStrokeWidth((int) (2 * density));
        padding = crossSize / 2;
    }

    public final void setColor(int color) {
        Color.colorToHSV(color, hsv);
        // The value is forced to 1, so the brightness of the given color is dropped. Example:
        // 0xFF800000 converts to about (0, 1, 0.5) and becomes (0, 1, 1), which puts the cross on
        // the rim left of center.
        hsv[2] = 1f;
        invalidate();
    }

    public final void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheelBitmap != null) {
            // Scaled into wheelRect with a null paint, so no bitmap filtering is applied.
            canvas.drawBitmap(wheelBitmap, null, wheelRect, null);

            // The negated cos and sin undo the +180 added on touch. Hue 180 at saturation 1 puts
            // the cross radius px right of center.
            float radian = hsv[0] / 180 * (float) Math.PI;
            marker.x = wheelRect.left + (int) (center + -Math.cos(radian) * hsv[1] * radius);
            marker.y = wheelRect.top + (int) (center + -Math.sin(radian) * hsv[1] * radius);
            canvas.drawLine(marker.x - crossSize, marker.y, marker.x + crossSize, marker.y, this.paint);
            canvas.drawLine(marker.x, marker.y - crossSize, marker.x, marker.y + crossSize, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square, with the side set to the smaller of the two offered sizes.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Inset by half the cross size. Example: density 2 gives padding 10, so a 200 px view gets
        // a 180 px wheel.
        wheelRect = new Rect(padding, padding, w - padding, h - padding);
        wheelBitmap = Bitmap.createBitmap(w - padding * 2, h - padding * 2, Bitmap.Config.ARGB_8888);

        // Integer division, so center 90 for a 181 px wheel. radius = 0.97 * center is full
        // saturation.
        center = Math.min(wheelRect.width(), wheelRect.height()) / 2;
        radius = center * 0.97f;

        cols = wheelRect.width() / cellSize;
        rows = wheelRect.height() / cellSize;
        cellRadius = Math.min(cols, rows) / 2;
        innerRadius = cellRadius * 0.97f;
        ringWidth = cellRadius - innerRadius;
        cellColors = new int[cols * rows];
        pixels = new int[wheelRect.width() * wheelRect.height()];
        if (!isInEditMode()) {
            wheelBitmap = BitmapUtils.readBitmap(getContext(), R.drawable.hsv_color_wheel);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (listener != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    int dx = (int) (x - wheelRect.left - center);
                    int dy = (int) (y - wheelRect.top - center);
                    double dis = Math.sqrt(dx * dx + dy * dy);

                    // Maps -180..180 to 0..360, with the seam straight left of center.
                    hsv[0] = (float) ((Math.atan2(dy, dx) / Math.PI * 180f)) + 180;
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (dis / radius)));
                    // Within 10% of the radius, about 8.7 px for radius 87.3, saturation snaps to
                    // 0 and the reported color is pure white.
                    if (hsv[1] <= 0.1f) hsv[1] = 0f;

                    int color = Color.HSVToColor(hsv);
                    listener.onColorChanged(Color.red(color), Color.green(color), Color.blue(color), color);
                }
                invalidate();
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                // The release commits the colour the last touch reported.
                if (listener != null) {
                    int color = Color.HSVToColor(hsv);
                    listener.onColorSelected(Color.red(color), Color.green(color), Color.blue(color), color);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

}
