/*
 * Forwards the header's two buttons to the host activity: the left one finishes it, and the right
 * one calls initData.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.LEDHeadView;

/** Header buttons: left goes back, right opens the timer list for these lights. */
class HeadViewListener implements LEDHeadView.OnHeadClickListener {
    final LEDControlTabFragmentActivityBase base;

    HeadViewListener(LEDControlTabFragmentActivityBase base) {
        this.base = base;
    }

    @Override
    public void onLeftClick() {
        base.finish();
    }

    @Override
    public void onRightClick() {
        // Only initData is called here; what follows is up to the host.
        base.initData();
    }
}
