/*
 * Hands a tapped preset row to the fragment's static selectChannel along with the fragment. The
 * cast means this listener must only be set on RelativeLayout rows.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * A tap on a warm preset sends its stored level (or says the slot is empty).
 */
class ChannelClickListener implements View.OnClickListener {

    private final LEDWarmWhileFragmentForFlux fragment;

    ChannelClickListener(LEDWarmWhileFragmentForFlux fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LEDWarmWhileFragmentForFlux.selectChannel(fragment, (RelativeLayout) v);
    }
}
