/*
 * A horizontal scroller that passes each new left offset to updateArrows after the normal scroll
 * handling. This runs for user drags and for smoothScrollTo alike, so the arrows follow both.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;
import android.widget.HorizontalScrollView;

/** Holds the tab strip when it is wider than the screen; scrolling updates the arrows. */
class TabScrollView extends HorizontalScrollView {
    final LEDControlTabFragmentActivityBase base;

    TabScrollView(Context context, LEDControlTabFragmentActivityBase base) {
        super(context);
        this.base = base;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        LEDControlTabFragmentActivityBase.updateArrows(base, l);
    }
}
