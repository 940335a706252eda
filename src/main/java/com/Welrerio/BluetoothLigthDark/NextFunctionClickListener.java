/*
 * Works out the next wheel index and passes it to LEDFunctionsFragment.selectMode.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/** Steps the effect wheel one on (from the last to the first). */
class NextFunctionClickListener implements View.OnClickListener {
    final LEDFunctionsFragment fragment;

    NextFunctionClickListener(LEDFunctionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Modulo wraps the index: with 5 modes, item 4 gives (4+1)%5 = 0. modeList must not be
        // empty, as size 0 makes the modulo throw.
        LEDFunctionsFragment.selectMode(fragment, (fragment.pickWheel.getCurrentItem() + 1) % fragment.modeList.size());
    }
}
