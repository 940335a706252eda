/*
 * Maps a long-pressed row to that slot's own image and text views, then passes them with the
 * fragment to saveChannelBrightness.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * A long-press on a warm preset stores the current level in it.
 */
class ChannelLongClickListener implements View.OnLongClickListener {

    private final LEDWarmWhileFragmentForFlux fragment;

    ChannelLongClickListener(LEDWarmWhileFragmentForFlux fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // Rows are matched by identity against the fragment's five layouts. Returning true
        // consumes the press, so Android fires no click after it. A view that is none of the five
        // returns false and is left to other handlers.
        if (v == fragment.layout1) LEDWarmWhileFragmentForFlux.saveChannelBrightness(fragment, fragment.channelImage1, fragment.channelText1);
        else if (v == fragment.layout2) LEDWarmWhileFragmentForFlux.saveChannelBrightness(fragment, fragment.channelImage2, fragment.channelText2);
        else if (v == fragment.layout3) LEDWarmWhileFragmentForFlux.saveChannelBrightness(fragment, fragment.channelImage3, fragment.channelText3);
        else if (v == fragment.layout4) LEDWarmWhileFragmentForFlux.saveChannelBrightness(fragment, fragment.channelImage4, fragment.channelText4);
        else if (v == fragment.layout5) LEDWarmWhileFragmentForFlux.saveChannelBrightness(fragment, fragment.channelImage5, fragment.channelText5);
        else return false;
        return true;
    }
}
