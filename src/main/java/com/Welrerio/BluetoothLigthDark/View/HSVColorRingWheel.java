package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.ColorChangeListener;
import com.Welrerio.BluetoothLigthDark.R;

import smb.android.util.BitmapUtils;

/**
 * A hue ring. The touch angle picks the hue at full saturation and value, and the resulting ARGB
 * color is reported. Distance from the center is ignored.
 */
public class HSVColorRingWheel extends View {

    /**
     * The listener to be notified about changes in the color. If <code>null</code>,
     * no notification will be delivered.
     */
    private ColorChangeListener listener;

    private Paint paint = new Paint();
    private final Context context;

    /**
     * The HSV representation of the currently selected color. Only the hue is changed, by touch.
     */
    float[] hsv = {0,1f,1f};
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
     * Creates a new HSVColorRingWheel with the specified context and the given attribute set.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     */
    public HSVColorRingWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new HSVColorRingWheel with the specified context and the given attribute set
     * and default style.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     * @param defStyle The default style to apply to this view.
     */
    public HSVColorRingWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDimens();
    }

    /**
     * Initializes the dimensions of the HSVColorRingWheel.
     */
    private void initDimens() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        cellSize = (int) (2 * density);
        crossSize = (int) (10 * density);
        paint.setStrokeWidth((int) (2 * density));
        padding = crossSize / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until onSizeChanged has set the bitmap. In edit mode the blank bitmap
        // stays and only the cross shows.
        if (wheelBitmap != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(wheelBitmap, null, wheelRect, paint);

            // the marker sits on the ring at 0.7 of the radius
            float radian = hsv[0] / 180 * (float) Math.PI;
            // Same angle mapping as onTouchEvent: hue 180 puts the cross right of center, 0 or 360
            // left of it.
            marker.x = wheelRect.left + (int) (center + -Math.cos(radian) * 0.7f * radius);
            marker.y = wheelRect.top + (int) (center + -Math.sin(radian) * 0.7f * radius);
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

        // Inset by half the cross size on every side. Example: density 2 gives padding 10, so a
        // 200 px view gets a 180 px ring.
        wheelRect = new Rect(padding, padding, w - padding, h - padding);
        wheelBitmap = Bitmap.createBitmap(w - padding * 2, h - padding * 2, Bitmap.Config.ARGB_8888);

        // Integer division: 181 / 2 = 90. radius is then 87.3.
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
            wheelBitmap = BitmapUtils.readBitmap(getContext(), R.drawable.hsv_cct_ring_wheel);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();

                int dx = (int) (x - wheelRect.left - center);
                int dy = (int) (y - wheelRect.top - center);

                // Only the angle counts, so a touch anywhere, even on the center, picks a hue.
                // atan2(0,0) = 0 gives hue 180.
                hsv[0] = (float) ((Math.atan2(dy, dx) / Math.PI * 180f)) + 180;

                Log.d("Lumora","---------hsv[0]:"+ hsv[0] + "---------hsv[1]:" + hsv[1] + "---------hsv[2]:" + hsv[2]);
                if (listener != null) {
                    // hsv[1] and hsv[2] stay 1, so the reported color is always fully saturated at
                    // full value.
                    int color = Color.HSVToColor(hsv);
                    listener.onColorChanged(Color.red(color), Color.green(color), Color.blue(color), color);
                }
                invalidate();
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
        }
        return super.onTouchEvent(event);
    }

}
