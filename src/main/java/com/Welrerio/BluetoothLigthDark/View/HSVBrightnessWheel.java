package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.Welrerio.BluetoothLigthDark.StyleableAttrs;

import smb.android.util.BitmapUtils;

/**
 * 仅仅负责HSV下的色轮显示和颜色选择
 */
public class HSVBrightnessWheel extends View {

    /**
     * The listener to be notified about changes in the hue. If <code>null</code>,
     * no notification will be delivered.
     */
    private HueListener listener;
    private ColorChangeListener colorListener;

    private Paint paint = new Paint();
    int wheelResId = 0;
    private final Context context;

    /**
     * The HSV representation of the currently selected position. The hue is changed with
     * {@link #setHue(int)} or by touch; the saturation only by touch.
     */
    float[] hsv = {0,0.9f,1};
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
     * Creates a new HSVBrightnessWheel with the specified context.
     *
     * @param context The context in which to create the view.
     */
    public HSVBrightnessWheel(Context context) {
        super(context);
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new HSVBrightnessWheel with the specified context and the given attribute set.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     */
    public HSVBrightnessWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The first attribute of StyleableAttrs.brightnessWheel picks the wheel drawable. Without
        // it, hsv_coolcolor_wheel is used.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.brightnessWheel);
        wheelResId = a.getResourceId(0, R.drawable.hsv_coolcolor_wheel);
        a.recycle();
        this.context = context;
        initDimens();
    }

    /**
     * Creates a new HSVBrightnessWheel with the specified context and the given attribute set
     * and default style.
     *
     * @param context The context in which to create the view.
     * @param attrs The attribute set with which to create the view.
     * @param defStyle The default style to apply to this view.
     */
    public HSVBrightnessWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.brightnessWheel);
        wheelResId = a.getResourceId(0, R.drawable.hsv_coolcolor_wheel);
        a.recycle();
        this.context = context;
        initDimens();
    }

    /**
     * Initializes the dimensions of the HSVBrightnessWheel.
     */
    private void initDimens() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float density = metrics.density;
        cellSize = (int) (2 * density);
        crossSize = (int) (10 * density);
        paint.setStrokeWidth((int) (2 * density));
        padding = crossSize / 2;
    }

    /**
     * Sets the hue of the {@link HSVBrightnessWheel}'s HSV representation and redraws the color
     * wheel accordingly.
     *
     * @param hue The new hue value
     */
    public final void setHue(int hue) {
        // Only the hue moves. Saturation keeps its last value (0.9 at first), so the cross stays
        // at that distance from the center.
        hsv[0] = hue;
        invalidate();
    }

    public final void setListener(HueListener listener) {
        this.listener = listener;
    }

    /** The colour listener hears the drag through a hue listener, and the release itself. */
    public final void setListener(final ColorChangeListener colorListener) {
        this.colorListener = colorListener;
        this.listener = new HueListener() {
            @Override
            public void onHueChanged(int hue) {
                int color = reportedColor();
                colorListener.onColorChanged(Color.red(color), Color.green(color), Color.blue(color), color);
            }
        };
    }

    /**
     * The reported colour: the hue folded to 0..180 (a touch below the centre gives the same as
     * the mirror point above), the touched saturation and value 1.
     */
    private int reportedColor() {
        return Color.HSVToColor(new float[]{foldedHue((int) hsv[0]), hsv[1], hsv[2]});
    }

    /** A hue of 0..360 folded to 0..180: both halves of the wheel peak at 180. */
    public static int foldedHue(int hue) {
        return hue > 180 ? 360 - hue : hue;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until onSizeChanged has set the bitmap. In edit mode the blank bitmap
        // created there stays, so only the cross shows.
        if (wheelBitmap != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAntiAlias(true);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(wheelBitmap, null, wheelRect, paint);

            // The negated cos and sin undo the +180 added in onTouchEvent, so the cross lands
            // where the touch was. Example: a touch straight right of center gives hue 180 and cos
            // = -1, so the marker goes to center + s * radius on the x axis.
            float radian = hsv[0] / 180 * (float) Math.PI;
            marker.x = wheelRect.left + (int) (center + -Math.cos(radian) * hsv[1] * radius);
            marker.y = wheelRect.top + (int) (center + -Math.sin(radian) * hsv[1] * radius);
            canvas.drawLine(marker.x - crossSize, marker.y, marker.x + crossSize, marker.y, this.paint);
            canvas.drawLine(marker.x, marker.y - crossSize, marker.x, marker.y + crossSize, this.paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always square, with the side set to the smaller of the two offered sizes. The measure
        // mode is not looked at.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Inset by padding, which is half the cross size, on every side. Example: density 2 gives
        // crossSize 20 and padding 10, so a 200 px view gets a 180 px wheel.
        wheelRect = new Rect(padding, padding, w - padding, h - padding);
        wheelBitmap = Bitmap.createBitmap(w - padding * 2, h - padding * 2, Bitmap.Config.ARGB_8888);

        // Integer division, so an odd width loses half a pixel: 181 / 2 = 90. radius is 97% of
        // center, 87.3 px for center 90, and it is the distance that counts as full saturation.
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
            wheelBitmap = BitmapUtils.readBitmap(getContext(), wheelResId);
        }
        invalidate();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Without a listener the touch changes nothing, and the redraw below repeats the
                // last position.
                if (listener != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();

                    int dx = (int) (x - wheelRect.left - center);
                    int dy = (int) (y - wheelRect.top - center);
                    double dis = Math.sqrt(dx * dx + dy * dy);

                    // atan2 gives -180..180 degrees, and adding 180 maps that to 0..360. The 0/360
                    // seam lies straight left of center; a touch exactly on the center gives
                    // atan2(0,0) = 0, so hue 180.
                    hsv[0] = (float) ((Math.atan2(dy, dx) / Math.PI * 180f)) + 180;
                    // Distance over radius, clamped to 0..1, so touches beyond the rim still give
                    // full saturation.
                    hsv[1] = Math.max(0f, Math.min(1f, (float) (dis / radius)));

                    Log.d("Lumora","---------hsv[0]:"+ hsv[0] + "---------hsv[1]:" + hsv[1]);
                    // The listener gets whole degrees, 0..360. Saturation is kept only for placing
                    // the cross.
                    int hue = (int)hsv[0];
                    listener.onHueChanged(hue);
                }
                invalidate();
                // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
                if (colorListener != null) {
                    int color = reportedColor();
                    colorListener.onColorSelected(Color.red(color), Color.green(color), Color.blue(color), color);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

}
