/*
 * Animates the tab strip horizontally to scrollTarget. The field is read when run executes, so the
 * latest value set before then is used.
 */
package com.Welrerio.BluetoothLigthDark;

/** Scrolls the tab strip to the target scrollToTab worked out. */
class TabScrollRunnable implements Runnable {
    final LEDControlTabFragmentActivityBase base;

    TabScrollRunnable(LEDControlTabFragmentActivityBase base) {
        this.base = base;
    }

    @Override
    public void run() {
        base.tabScrollView.smoothScrollTo(base.scrollTarget, 0);
    }
}
