/*
 * Tells a drag from a tap, then moves, merges and reselects the dragged lamp.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.Welrerio.BluetoothLigthDark.View.SceneLampView;

/**
 * Drags a lamp of the scene editor; shared by every lamp, so it keeps only the current gesture. A
 * touch that does not pass the touch slop stays a click.
 */
class LampTouchListener implements View.OnTouchListener {
    private final SceneActivity activity;
    private float downX, downY;
    private boolean dragging;

    LampTouchListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stored x/y assume a 50dp lamp, so the enlarged selection shrinks back first.
                activity.restoreSelectedLampSize();
                activity.selectedLamp = null;
                downX = e.getRawX();
                downY = e.getRawY();
                dragging = false;
                // Not consuming the down lets the view's own touch handling see the gesture, so a
                // tap still reaches its click listener.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view itself moves. A move within the
                // slop, say 10 px against a 24 px slop, keeps the gesture a tap. Once dragging
                // starts, it stays on until up or cancel.
                if (!dragging && Math.hypot(e.getRawX() - downX, e.getRawY() - downY)
                        < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    return false;
                }
                dragging = true;
                int[] loc = new int[2];
                // The content layout's screen position is handed to moveLamp along with the raw
                // event.
                activity.contentLayout.getLocationOnScreen(loc);
                activity.moveLamp(v, e, loc);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // An up without a drag is left to the view, so it becomes a click.
                if (!dragging) {
                    return false;
                }
                dragging = false;
                activity.shaderView.setVisibility(View.INVISIBLE);
                activity.mergeOverlappingLamp(v);
                // The merge may have removed this lamp, so it is selected only if it is still
                // listed.
                if (activity.lampViews.contains(v)) {
                    activity.selectLamp((SceneLampView) v);
                }
                return true;
        }
        return false;
    }
}
