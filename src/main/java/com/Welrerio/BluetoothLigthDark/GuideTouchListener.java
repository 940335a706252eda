/*
 * Hides the guide overlay on its first touch event.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.MotionEvent;
import android.view.View;

/** A tap on the first-use guide hides it. */
class GuideTouchListener implements View.OnTouchListener {
    final LEDControlTabFragmentActivityBase base;

    GuideTouchListener(LEDControlTabFragmentActivityBase base) {
        this.base = base;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        base.guideView.setVisibility(View.GONE);
        // Consuming the event keeps the touch from going on to the guide or to the views behind
        // it.
        return true;
    }
}
