/*
 * Pairs an effect's display name with its code; both fields are public and can be changed.
 */
package com.Welrerio.BluetoothLigthDark.model;

/** A built-in effect of the light: its name and the code the effect frame carries. */
public class FunctionMode {
    public String name;
    public int code;

    public FunctionMode(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
