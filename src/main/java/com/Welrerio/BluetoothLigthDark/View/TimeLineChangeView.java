/*
 * Plots brightness over time as a chart: a tinted plot area with ten 10% grid lines, time ticks
 * along the bottom and one black line between two points. The time window starts at calendar and
 * spans segmentCount intervals of minuteStep minutes; timeToX and percentToY turn a point's time
 * and 0..1 brightness into pixels inside the padding. setSchedule, directly or through setValues,
 * must supply the two points and onSizeChanged must set bounds before onDraw runs.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.Common.App;
import com.Welrerio.BluetoothLigthDark.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimeLineChangeView extends View {
	
	SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private Rect bounds;
	private Paint axisPaint = new Paint();
	private int paddingTop = 0;
	private int paddingLeft = 0;
	private int paddingBottom = 0;
	private int paddingRight = 0;
	/**
	 * With minuteStep this sets the window length: 8 x 5 = 40 minutes until setSchedule switches
	 * to 10 x 10 = 100.
	 */
	private float segmentCount = 8;
	private int minuteStep = 5;
	/**
	 * Left edge of the time window, with seconds zeroed and the minute rounded down to a multiple
	 * of minuteStep.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Holds TimeLinePoint objects; onDraw reads the first two.
	 */
	ArrayList points = new ArrayList();
	Paint textPaint = new Paint();
	Paint gridPaint = new Paint();
	Paint redPaint = new Paint();
	Paint greenPaint = new Paint();
	Paint bluePaint = new Paint();
	
	private final Context context;

	public TimeLineChangeView(Context c) {
		super(c);
		context = c;
		initPaints();
	}
	
	public TimeLineChangeView(Context c, AttributeSet attr) {
		super(c, attr);
		context = c;
		initPaints();
	}
	
	public TimeLineChangeView(Context c, AttributeSet attr, int defStyle) {
		super(c, attr, defStyle);
		context = c;
		initPaints();
	}
	
	/**
	 * Maps 0..1 to pixels between the bottom and top padding. Example: height 200 with top padding
	 * 5 and bottom 15 leaves a 180-pixel plot, so 0.5 lands at 200 - 15 - 90 = 95 and 1.0 at 5.
	 */
	private float percentToY(float percent) {
		int height = bounds.height();
		float y = percent * ((float)(height - paddingTop - paddingBottom));
		return (height - paddingBottom - y);
	}
	
	/**
	 * Whole seconds since the window start times pixels per second. Example: a 100-minute window
	 * is 6000 seconds; across 300 plot pixels that is 0.05 per second, so 30 minutes later lands
	 * 90 pixels right of paddingLeft. Times before the window give x left of the plot.
	 */
	private float timeToX(Calendar c) {
		int width = bounds.width();
		return (((int)((c.getTimeInMillis()-calendar.getTimeInMillis())/1000L)*(((float)(width - paddingLeft - paddingRight))/((float)(minuteStep*segmentCount*60.0f))))+paddingLeft);
	}
	
	private void initPaints() {
		// round the start time down to a multiple of minuteStep
		float min = calendar.get(Calendar.MINUTE)*1.0f/minuteStep;
		// Example: 10:37 with a step of 5 gives 7.4, floored to 7, so the window starts at
		// 10:35:00.
		min = (int)Math.floor(min);
		min = min*minuteStep;
		calendar.set(Calendar.MINUTE, (int)min);
		calendar.set(Calendar.SECOND, 0);
		
		axisPaint.setColor(Color.GRAY);
		
		// The left padding leaves room for the percent labels and the bottom padding for the time
		// labels; all four are converted from dp.
		paddingTop = (int)App.dpToPx(5.0f);
		paddingLeft = (int)App.dpToPx(30.0f);
		paddingBottom = (int)App.dpToPx(15.0f);
		paddingRight = (int)App.dpToPx(15.0f);

		// Replaces the Paint created by the field initializer.
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(App.dpToPx(10.0f));
		
		gridPaint.setAntiAlias(true);
		gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		gridPaint.setDither(true);
		
		redPaint.setColor(Color.parseColor("#FFFF0000"));
		redPaint.setStrokeWidth(App.dpToPx(1.5f));
		redPaint.setAntiAlias(true);
		redPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		greenPaint.setColor(Color.parseColor("#FF00FF00"));
		greenPaint.setStrokeWidth(App.dpToPx(1.5f));
		greenPaint.setAntiAlias(true);
		greenPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
		bluePaint.setColor(Color.parseColor("#FF0000FF"));
		bluePaint.setStrokeWidth(App.dpToPx(1.5f));
		bluePaint.setAntiAlias(true);
		bluePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		
	}
	
	/**
	 * Right-aligns the text so it ends 5 pixels left of the plot. below=true puts the baseline at
	 * y; false lowers the baseline by twice the font descent.
	 */
	private void drawLabel(Canvas canvas, float y, String text, boolean below) {
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float w = textPaint.measureText(text);
		if (below == false) {
			canvas.drawText(text, paddingLeft-w-5, metrics.descent*2+y, textPaint);
		}else {
			canvas.drawText(text, paddingLeft-w-5, y, textPaint);
		}
	}
	
	/**
	 * The first sun editor's run, ceil(255 / step) changes of secPerChange seconds each, drawn as
	 * setSchedule's line: up for sunrise, down for sunset.
	 */
	public final void setValues(int step, int secPerChange, boolean isSunrise, int hour, int minute) {
		// Example: step 5 and secPerChange 6 give ceil(51) = 51 changes, 6 x 51 = 306 seconds,
		// which integer division turns into 5 minutes.
		setSchedule(isSunrise ? 0 : 255, isSunrise ? 255 : 0, secPerChange * (int) Math.ceil(255.0f / step) / 60, hour, minute);
	}
	
	/**
	 * Resets the axis to 100 minutes in ten 10-minute steps and replaces points with a start and
	 * an end point. Brightness values are divided by 255, so 0..255 maps to 0..1 on the chart.
	 */
	public final void setSchedule(int startBrightness, int endBrightness, int totalTime, int hour, int minute) {
		minuteStep = 10;
		segmentCount = 10;
		
		if (points == null) {
			points = new ArrayList();
		}else {
			points.clear();
		}
		
		Calendar startTime = Calendar.getInstance();
		startTime.set(Calendar.HOUR_OF_DAY, hour);
		startTime.set(Calendar.MINUTE, minute);
		startTime.set(Calendar.SECOND, 0);
		
		// The window starts at the start minute rounded down to a multiple of 10; for example 6:47
		// starts the axis at 6:40.
		float min = minute*1.0f/minuteStep;
		min = (int)Math.floor(min);
		min = min*minuteStep;
		calendar.setTimeInMillis(startTime.getTimeInMillis());
		calendar.set(Calendar.MINUTE, (int)min);
		calendar.set(Calendar.SECOND, 0);
		
		TimeLinePoint startPoint = new TimeLinePoint(this);
		startPoint.time = startTime;
		startPoint.brightness = startBrightness*1.0f/255;
		points.add(startPoint);
		
		Calendar endTime = Calendar.getInstance();
		// Calendar is lenient by default, so overflowing fields roll over: 6:50 plus 25 minutes
		// sets minute 75, read as 7:15, and hours past 23 move into the next day.
		endTime.set(Calendar.HOUR_OF_DAY, (totalTime/60)+hour);
		endTime.set(Calendar.MINUTE, (totalTime%60)+minute);
		endTime.set(Calendar.SECOND, 0);
		
		TimeLinePoint endPoint = new TimeLinePoint(this);
		endPoint.time = endTime;
		endPoint.brightness = endBrightness*1.0f/255;
		points.add(endPoint);
		
		invalidate();
	}
	
	protected void onDraw(Canvas canvas) {
		// Needs bounds from onSizeChanged. width and height first hold the plot area for the
		// background rectangle, then are reset to the full view size.
		int height = bounds.height();
		int width = bounds.width();
		width = (width - paddingLeft) - paddingRight;
		height = (bounds.height() - paddingTop) - paddingBottom;
		
		int clearColor = Color.rgb(230, 250, 255);
		int[] colors = new int[] {clearColor, Color.WHITE, Color.WHITE, clearColor};
		float[] positions = new float[] {0, 0.45f, 0.55f, 1.0f};
		
		// Only the plot area between the paddings gets the light fill.
		gridPaint.setColor(clearColor);
		canvas.drawRect(paddingLeft, paddingTop, paddingLeft+width, paddingTop+height, gridPaint);
		
		width = bounds.width();
		height = bounds.height();
		
		canvas.drawLine(0, height-paddingBottom, width, height-paddingBottom, axisPaint);
		// The zero label's baseline sits 2 pixels above the axis.
		drawLabel(canvas, height-paddingBottom-2, "0%", true);
		
		// Ten rows of 10% each; in the height-200 example row 5 falls at 95, the same y percentToY
		// gives for 0.5.
		float percentHeight = ((float)(height - (paddingTop + paddingBottom))) / 10.0f;
		float rightEdge = width - (float)paddingRight;
		for (int i=1; i<=10; i++) {
			float y = (height-(i*percentHeight))-paddingBottom;
			canvas.drawLine(paddingLeft, y, rightEdge, y, axisPaint);
			if (i == 5) {
				drawLabel(canvas, y, "50%", false);
			}else if (i == 10) {
				drawLabel(canvas, y, "100%", false);
			}
		}
		
		width = bounds.width();
		height = bounds.height();
		float bottom = (height - (float)paddingBottom);
		canvas.drawLine(paddingLeft, 0, paddingLeft, height, axisPaint);
		timeFormat.setCalendar(calendar);
		String text = timeFormat.format(calendar.getTime());
		float x = paddingLeft;
		Paint.FontMetrics metrics = textPaint.getFontMetrics();
		float w = textPaint.measureText(text);
		// Subtracting the negative font top puts the whole label below the axis line.
		canvas.drawText(text, x+5, bottom-metrics.top, textPaint);
		
		// One vertical line per minuteStep; only even ticks get a label, centered on the line.
		for (int i=1; i<=segmentCount; i++) {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(calendar.getTimeInMillis());
			c.add(Calendar.MINUTE, minuteStep * i);
			
			float xx = timeToX(c);
			canvas.drawLine(xx, paddingTop, xx, bottom, axisPaint);
			if ((i%2) == 0) {
				timeFormat.setCalendar(c);
				text = timeFormat.format(c.getTime());
				metrics = textPaint.getFontMetrics();
				w = textPaint.measureText(text);
				canvas.drawText(text, xx-(w/2), bottom-metrics.top, textPaint);
			}
		}
		
		float centerY = App.dpToPx(20.0f);
		String brightness = context.getString(R.string.str_Brightness);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setTextSize(App.dpToPx(13.0f));
		float textWidth = paint.measureText(brightness);
		float centerX = App.dpToPx(2.0f);
		// Rotates the canvas 90 degrees about the text origin, draws the label, then rotates back
		// so later drawing is not rotated.
		canvas.rotate(90, centerX, centerY);
		canvas.drawText(brightness, centerX, centerY, paint);
		canvas.rotate(-90, centerX, centerY);
		
		//亮度线
		
		Paint linePaint = new Paint();
		linePaint.setColor(Color.BLACK);
		linePaint.setStrokeWidth(App.dpToPx(1.0f));
		linePaint.setAntiAlias(true);
		linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		// Reads points 0 and 1, so a schedule must be set first; the line runs straight from the
		// start brightness to the end brightness.
		canvas.drawLine(timeToX(((TimeLinePoint)points.get(0)).time), percentToY(((TimeLinePoint)points.get(0)).brightness), timeToX(((TimeLinePoint)points.get(1)).time), percentToY(((TimeLinePoint)points.get(1)).brightness), linePaint);
		
	}
	
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		// Keeps bounds in step with the view size; percentToY, timeToX and onDraw all read it.
		bounds = new Rect(0, 0, width, height);
	}

}
