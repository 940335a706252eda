package com.Welrerio.BluetoothLigthDark.model;

/** What a control screen keeps for its fragments (the light's state, ColorChangeEvent). */
public interface ActionCallback {
}
