/*
 * Has only the (Context, AttributeSet) constructor, which is the one layout inflation calls.
 */
package com.Welrerio.BluetoothLigthDark.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The timer editors' on/off switch.
 */
public class MySwitch extends Switch {

    public MySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
