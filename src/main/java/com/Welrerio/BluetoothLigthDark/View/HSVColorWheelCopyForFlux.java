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

import com.Welrerio.BluetoothLigthDark.Common.App;
import com.Welrerio.BluetoothLigthDark.ColorChangeListener;
import com.Welrerio.BluetoothLigthDark.R;

import smb.android.util.BitmapUtils;

/**
 * Same hue/saturation wheel as HSVColorWheel, but a white disc is drawn at the center and the zone
 * reported as white is wider: saturation up to 0.16. Colors go to a ColorChangeListener.
 */
public class HSVColorWheelCopyForFlux extends View {

    /**
     * The listener to be notified about changes in the color. If <code>null</code>,
     * no notification will be delivered.
     */
    private ColorChangeListener listener;

    private Paint paint = new Paint();
    private Paint centerPaint = new Paint();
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
     * Creates a new HSVColorWheelCopyForFlux with the specified context.
     *
     * @param context The context in which to create the view.
     */
    public HSVColorWheelCopyForFlux(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new HSVColorWheelCopyForFlux with the specified context and the given attribute set.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     */
    public HSVColorWheelCopyForFlux(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new HSVColorWheelCopyForFlux with the specified context and the given attribute set
     * and default style.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     * @param defStyle The default style to apply to this view.
     */
    public HSVColorWheelCopyForFlux(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDimens();
    }

    /**
     * Initializes the dimensions of the HSVColorWheelCopyForFlux.
     */
    private void initDimens() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        cellSize = (int) (2 * density);
        crossSize = (int) (10 * density);
        paint.setStrokeWidth((int) (2 * density));
        padding = crossSize / 2;
        // White fill for the center disc. No other style is set, so Paint's default fill is used.
        centerPaint.setColor(Color.WHITE);
    }

    public final void setColor(int color) {
        Color.colorToHSV(color, hsv);
        // The value is forced to 1. Only hue and saturation place the cross.
        hsv[2] = 1f;
        invalidate();
    }

    public final void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheelBitmap != null) {
            canvas.drawBitmap(wheelBitmap, null, wheelRect, null);

            // The negated cos and sin undo the +180 added on touch, so the cross lands where the
            // touch was.
            float radian = hsv[0] / 180 * (float) Math.PI;
            marker.x = wheelRect.left + (int) (center + -Math.cos(radian) * hsv[1] * radius);
            marker.y = wheelRect.top + (int) (center + -Math.sin(radian) * hsv[1] * radius);
            // A 20 dp disc at the view center. That matches the wheel center because the inset is
            // the same on all sides. It is drawn after the wheel and before the cross, so the
            // cross stays on top.
            canvas.drawCircle(this.getWidth() / 2,this.getHeight() / 2, App.dpToPx(20),centerPaint);
            canvas.drawLine(marker.x - crossSize, marker.y, marker.x + crossSize, marker.y, this.paint);
            canvas.drawLine(marker.x, marker.y - crossSize, marker.x, marker.y + crossSize, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        // Always square, with the side set to the smaller of the two offered sizes.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Inset by half the cross size. Example: density 2 gives padding 10, so a 200 px view gets
        // a 180 px wheel.
        wheelRect = new Rect(padding, padding, w - padding, h - padding);
        wheelBitmap = Bitmap.createBitmap(w - padding * 2, h - padding * 2, Bitmap.Config.ARGB_8888);

        // Integer division: 181 / 2 = 90, and radius 87.3.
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
                    // Up to 16% of the radius, about 14 px for radius 87.3, snaps to saturation 0
                    // and reports white.
                    if (hsv[1] <= 0.16f) hsv[1] = 0f;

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
