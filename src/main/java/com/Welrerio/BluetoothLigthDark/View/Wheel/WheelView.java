/*
 * Draws the current item centred with up to two neighbours on each side, and turns vertical drags
 * into whole-row steps. setAdapter supplies the texts. setCurrentItem changes the index, redraws
 * and calls every added listener with the old and new index, while reset returns to 0 without
 * calling them. Touch handling keeps the last counted finger position, so part of a row carries
 * over from one move event to the next.
 */
package com.Welrerio.BluetoothLigthDark.View.Wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * A vertical picker: the current item in the middle, its neighbours above and below. Dragging
 * by one row height moves one item; every change of the current item is reported.
 */
public class WheelView extends View {
    private final ArrayList<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one row in pixels: 40 density-independent pixels, so 80 px at density 2; the text
     * size is half of it.
     */
    private final float rowHeight;
    private WheelAdapter adapter;
    private int currentItem;
    /**
     * Y of the last counted drag position; it moves only by whole rows.
     */
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = 40 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(rowHeight / 2);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        // An unchanged index neither redraws nor notifies.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Back to the first item, without reporting it.
     */
    public void reset() {
        currentItem = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float middle = getHeight() / 2f;
        // The index range is clipped to the adapter: with 3 items and current 0, only 0..2 are
        // drawn; with no items the upper bound is -1 and nothing is drawn.
        for (int i = Math.max(0, currentItem - 2); i <= Math.min(adapter.getItemsCount() - 1, currentItem + 2); i++) {
            paint.setColor(i == currentItem ? Color.BLACK : Color.GRAY);
            // Each row sits one rowHeight per index away from the middle; the extra quarter row
            // lowers the baseline so text of half-row size sits about centred.
            canvas.drawText(adapter.getItem(i), getWidth() / 2f, middle + (i - currentItem) * rowHeight + rowHeight / 4, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && adapter != null) {
            // The cast truncates toward zero: at rowHeight 40, a 90 px upward drag gives 2 steps
            // forward in the list; downward drags give negative steps.
            int steps = (int) ((lastY - event.getY()) / rowHeight);
            if (steps != 0) {
                // Only the consumed 80 px is taken off lastY, so the remaining 10 px count toward
                // the next step.
                lastY -= steps * rowHeight;
                setCurrentItem(Math.max(0, Math.min(adapter.getItemsCount() - 1, currentItem + steps)), false);
            }
        }
        // Consuming every event, ACTION_DOWN included, keeps the following move events coming to
        // this view.
        return true;
    }
}
