/*
 * Shows a bitmap inside an oval with a white ring: a white circle of half the view width is drawn
 * first, then an oval ShapeDrawable inset by 5 pixels whose paint fills with the bitmap through a
 * BitmapShader. Nothing is drawn until setBitmap receives a non-null bitmap.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

public class SceneShaderView extends View
{

    public SceneShaderView(Context c)
    {
        super(c);
        paint = new Paint();
        shapeDrawable = new ShapeDrawable(new OvalShape());
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public SceneShaderView(Context c, AttributeSet attr)
    {
        super(c, attr);
        paint = new Paint();
        shapeDrawable = new ShapeDrawable(new OvalShape());
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
    }

    public final void setBitmap(Bitmap bit)
    {
        // null is ignored and keeps the previous image. The copy is made at the bitmap's own size
        // and the shader is not scaled to the oval, so the bitmap appears at its pixel size from
        // the view's top-left, with edge pixels stretched beyond it by CLAMP.
        if(bit != null)
        {
            bitmap = bit;
            Bitmap b = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
            BitmapShader shader = new BitmapShader(b, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            invalidate();
        }
    }

    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if(bitmap != null)
        {
            // For a 100x100 view the circle is centered at (50, 50) with radius 50 and the oval
            // covers (5, 5) to (95, 95), leaving a 5-pixel white ring.
            shapeDrawable.setBounds(5, 5, getWidth() - 5, getHeight() - 5);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
            shapeDrawable.draw(canvas);
        }
    }

    private Bitmap bitmap;
    private Paint paint;
    private ShapeDrawable shapeDrawable;
}
