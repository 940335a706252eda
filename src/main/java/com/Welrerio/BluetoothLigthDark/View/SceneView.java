/*
 * Fills the view with yellow and, once a bitmap is set, draws it scaled into a square as wide as
 * the view, resting on the bottom edge.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SceneView extends View {

	private Bitmap bitmap = null;	
	private Paint paint = new Paint();
	private int mode = 0;

	public SceneView(Context context) {
		super(context);
		
	}

	public SceneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	
	}

	public SceneView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	
	public final void setBitmap(Bitmap value) {
		bitmap = value;
		invalidate();
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		paint.setColor(Color.YELLOW);
		canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
		if (bitmap != null) {
			// square bitmap aligned to the bottom of the view
			int top = this.getHeight()-this.getWidth();
			// Example: a 100x150 view gives the rectangle (0, 50) to (100, 150); when the view is
			// shorter than it is wide, top is negative and the upper part of the square is cut
			// off.
			int bottom = this.getHeight();
			Rect r = new Rect(0, top, this.getWidth(), bottom);
			canvas.drawBitmap(bitmap, null, r, null);
		}
	}

}
