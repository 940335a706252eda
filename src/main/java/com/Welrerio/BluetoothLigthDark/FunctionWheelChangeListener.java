/*
 * Shows the chosen mode's name and sends that mode at the current speed.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.View.Wheel.OnWheelChangedListener;
import com.Welrerio.BluetoothLigthDark.View.Wheel.WheelView;
import com.Welrerio.BluetoothLigthDark.model.FunctionMode;

/** The effect wheel stopped on a new effect: show its name and send it at the bar's speed. */
class FunctionWheelChangeListener implements OnWheelChangedListener {
    final LEDFunctionsFragment fragment;

    FunctionWheelChangeListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes modeList, so the list order must match the wheel's items.
        fragment.modelNameView.setText(((FunctionMode) fragment.modeList.get(newValue)).name);
        // The speed is the bar's fraction of its maximum; progress 50 of 100 gives 0.5. oldValue
        // is not used.
        LEDFunctionsFragment.sendModeCommand(fragment, newValue,
                fragment.speedBar.getProgress() / (float) fragment.speedBar.getMax());
    }
}
