/*
 * On every tab switch, the id is stored in lastTag and its index in tabIds is passed to
 * scrollToTab. An id missing from tabIds gives index -1.
 */
package com.Welrerio.BluetoothLigthDark;

import android.widget.TabHost;

/** Remembers the open tab (handleBackKey reads it) and scrolls the strip to it. */
class TabChangeListener implements TabHost.OnTabChangeListener {
    final LEDControlTabFragmentActivityBase base;

    TabChangeListener(LEDControlTabFragmentActivityBase base) {
        this.base = base;
    }

    @Override
    public void onTabChanged(String tabId) {
        base.lastTag = tabId;
        LEDControlTabFragmentActivityBase.scrollToTab(base, base.tabIds.indexOf(tabId));
    }
}
