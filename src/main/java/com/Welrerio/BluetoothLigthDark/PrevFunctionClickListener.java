/*
 * Works out the previous wheel index and passes it to LEDFunctionsFragment.selectMode.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/** Steps the effect wheel one back (from the first to the last). */
class PrevFunctionClickListener implements View.OnClickListener {
    final LEDFunctionsFragment fragment;

    PrevFunctionClickListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int count = fragment.modeList.size();
        // Adding count before subtracting keeps the index non-negative: with 5 modes, item 0 gives
        // (0+5-1)%5 = 4.
        LEDFunctionsFragment.selectMode(fragment, (fragment.pickWheel.getCurrentItem() + count - 1) % count);
    }
}
