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
 * A hue/saturation wheel that clamps touches before reporting. Saturation is never below 0.1 and
 * never inside 0.35..0.53. At low saturation the hue avoids 70..110 and 250..290 degrees, which
 * lie straight above and below the center.
 */
public class HSVColorWheelCopyForRyanSchutze extends View {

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
     * Creates a new color wheel with the specified context.
     *
     * @param context The context in which to create the view.
     */
    public HSVColorWheelCopyForRyanSchutze(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new color wheel with the specified context and the given attribute set.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     */
    public HSVColorWheelCopyForRyanSchutze(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new color wheel with the specified context and the given attribute set
     * and default style.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     * @param defStyle The default style to apply to this view.
     */
    public HSVColorWheelCopyForRyanSchutze(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initDimens();
    }

    /**
     * Initializes the dimensions of the color wheel.
     */
    private void initDimens() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        cellSize = (int) (2 * density);
        crossSize = (int) (10 * density);
        paint.setStrokeWidth((int) (2 * density));
        padding = crossSize / 2;
        centerPaint.setColor(Color.WHITE);
    }

    public final void setColor(int color) {
        Color.colorToHSV(color, hsv);
        // setColor does not apply the touch clamps, so the cross can show a position that a touch
        // would never report.
        hsv[2] = 1f;
        invalidate();
    }

    public final void setListener(ColorChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (wheelBitmap != null) {
            // Nothing is drawn until onSizeChanged has set the bitmap. It is scaled into wheelRect
            // without filtering.
            canvas.drawBitmap(wheelBitmap, null, wheelRect, null);

            // The negated sin puts hue 90 straight above the center and 270 straight below.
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
            wheelBitmap = BitmapUtils.readBitmap(getContext(), R.drawable.hsv_color_wheel_ryan);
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
                    // Values in the band always move up to 0.53, never to the nearer edge: 0.36
                    // becomes 0.53.
                    if (hsv[1] > 0.35f && hsv[1] < 0.53f) {  // skip the 0.35..0.53 saturation band
                        hsv[1] = 0.53f;
                    } else if (hsv[1] < 0.1f) {  // minimum saturation
                        hsv[1] = 0.1f;
                    }
                    // This runs after the saturation clamp, so it only sees 0.1..0.35. A touch
                    // that fell in the band is already 0.53 and keeps its hue.
                    if (hsv[1] < 0.5f) {  // at low saturation keep the hue 20° away from 90° and 270°
                        // Each half-zone goes to its own outer edge: 265 becomes 250, 275 becomes
                        // 290, 95 becomes 110, and 85 becomes 70. Exactly 270 takes the first
                        // branch and gives 250; exactly 90 gives 110.
                        if (hsv[0] <= 270f && hsv[0] > 250f) {
                            hsv[0] = 250f;
                        } else if (hsv[0] >= 270f && hsv[0] < 290f){
                            hsv[0] = 290f;
                        } else if (hsv[0] >= 90 && hsv[0] < 110f) {
                            hsv[0] = 110f;
                        } else if (hsv[0] <= 90 && hsv[0] > 70f) {
                            hsv[0] = 70f;
                        }
                    }

                    // The value stays 1 because both the initial hsv and setColor set it to 1.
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
