package com.Welrerio.BluetoothLigthDark;

import android.view.View;

/**
 * A long-press on a warm preset stores the current level in it.
 */
class ChannelLongClickListener implements View.OnLongClickListener {

    private final LEDWarmWhileFragmentForFlux f;

    ChannelLongClickListener(LEDWarmWhileFragmentForFlux fragment) {
        this.f = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == f.layout1) LEDWarmWhileFragmentForFlux.saveChannelBrightness(f, f.channelImage1, f.channelText1);
        else if (v == f.layout2) LEDWarmWhileFragmentForFlux.saveChannelBrightness(f, f.channelImage2, f.channelText2);
        else if (v == f.layout3) LEDWarmWhileFragmentForFlux.saveChannelBrightness(f, f.channelImage3, f.channelText3);
        else if (v == f.layout4) LEDWarmWhileFragmentForFlux.saveChannelBrightness(f, f.channelImage4, f.channelText4);
        else if (v == f.layout5) LEDWarmWhileFragmentForFlux.saveChannelBrightness(f, f.channelImage5, f.channelText5);
        else return false;
        return true;
    }
}
