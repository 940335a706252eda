/*
 * Draws a lamp: an oval filled with the lamp color, a short label centered over it, and a frame
 * bitmap stretched over the whole view on top of both. setLampColor, setText and setDeviceStates
 * change the fill, text color or label, and each ends with invalidate so the change is redrawn.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.R;

import java.util.List;

public class SceneLampView extends View {
	
	Paint fillPaint = new Paint();
	Paint textPaint = new Paint();
	
	private Bitmap frame;
	
	/**
	 * Starts as "G"; setText and setDeviceStates overwrite it.
	 */
	private String text = "G";
	
	private List deviceStates;

	public SceneLampView(Context context) {
		super(context);
		fillPaint.setColor(Color.WHITE);
		fillPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		// The frame is decoded once per view and reused on every draw.
		frame = BitmapFactory.decodeResource(getResources(), R.drawable.colorpicker_smb);
	}

	public SceneLampView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SceneLampView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fillPaint.setColor(Color.WHITE);
		fillPaint.setAntiAlias(true);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		frame = BitmapFactory.decodeResource(getResources(), R.drawable.colorpicker_smb);
	}
	
	public final List getDeviceStates() {
		return this.deviceStates;
	}
	
	public final void setLampColor(int color) {
		fillPaint.setColor(color);
		// The text turns white only when all three channels are below 128; for example 0x404080
		// has blue at 128, so its text stays black.
		int r=Color.red(color);
		int g=Color.green(color);
		int b=Color.blue(color);
		// white text on dark lamp colors, black otherwise
		if (r<128&&g<128&&b<128) {
			textPaint.setColor(Color.WHITE);
		}else {
			textPaint.setColor(Color.BLACK);
		}
		invalidate();
	}
	
	public final void setText(String value) {
		text = value;
		invalidate();
	}
	
	/**
	 * value must be non-null, since size() is read immediately. More than one state shows "G";
	 * zero or one shows no text.
	 */
	public final void setDeviceStates(List value) {
		this.deviceStates = value;
		
		int count = deviceStates.size();
		
		if (count > 1) {
			text = "G";
		}else {
			text = "";
		}
		
		invalidate();
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int width = this.getWidth();
		int height = this.getHeight();
		
		// The oval spans 19% to 80% of the width and 5.5% to 68.4% of the height; a 100x100 view
		// gives (19, 5.5) to (80, 68.4).
		canvas.drawOval(new RectF(0.19f*width, 0.055f*height, 0.8f*width, 0.684f*height), this.fillPaint);
		
		textPaint.setTextSize(width*0.25f);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Text size is a quarter of the width; the y given is the baseline at half the height, so
		// the glyphs sit above the center line.
		canvas.drawText(text, 0.5f*width, 0.5f*height, textPaint);
		
		Rect rect = new Rect(0, 0, width, height);
		// Drawn last, so the frame covers the oval and text wherever it is opaque.
		canvas.drawBitmap(frame, null, rect, null);
	}

}
