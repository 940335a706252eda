/*
 * Custom view that draws the first 48 bytes of waveform as vertical bars. The bars are evenly
 * spaced across the width, and each rises from the bottom edge by its byte value in pixels. It
 * draws nothing while waveform is null.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View
{
	private Rect bounds = new Rect();
	private Paint paint;
	private float[] points;
	private int barCount = 48;
	private byte[] waveform = null;

	public VisualizerView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		paint = new Paint();
		paint.setStrokeWidth(8F);
		paint.setAntiAlias(true);
		paint.setColor(Color.rgb(0, 128, 255));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (waveform != null)
		{
			// Four floats per line (start x, start y, end x, end y). The buffer grows only when
			// too small and is reused otherwise.
			if (points == null || points.length < waveform.length * 4)
				points = new float[waveform.length * 4];
			bounds.set(0, 0, getWidth(), getHeight());
			// With a width of 480, each bar slot is 10 px wide and bar 0 sits at x = 5.
			int barWidth = bounds.width() / barCount;
			int barBottom = bounds.height();
			for (int i = 0; i < barCount; ++i)
			{
				// Negative samples are overwritten in place with 127, so no bar is taller than 127
				// px.
				if (waveform[i] < 0)
					waveform[i] = 127;
				int xWave = barWidth * i + barWidth / 2;
				points[i * 4] = xWave;
				points[i * 4 + 1] = barBottom;
				points[i * 4 + 2] = xWave;
				points[i * 4 + 3] = barBottom - waveform[i];
			}

			canvas.drawLines(points, paint);
		}
	}
}
