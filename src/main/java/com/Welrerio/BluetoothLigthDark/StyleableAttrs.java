/*
 * Public aliases for two generated styleable arrays; each field holds the same array reference as
 * its R.styleable source.
 */
package com.Welrerio.BluetoothLigthDark;

/**
 * The attribute arrays the custom views read with obtainStyledAttributes, taken from the
 * declare-styleables in res/values/attrs.xml.
 */
public class StyleableAttrs {
    public static final int[] brightnessWheel = R.styleable.HSVBrightnessWheel;
    public static final int[] ROUNDED_IMAGE_VIEW = R.styleable.RoundedImageView;
}
