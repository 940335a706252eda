/*
 * Holds a custom mode in memory. ModeLookup fills it from preferences, reading an unset speed as 0
 * and an unset transition as gradual. Its steps are identified by their own number rather than by
 * their list position.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import java.util.ArrayList;
import java.util.List;

/** A user-made mode: name, speed 0-100, transition (ModeLookup.MODE_*) and up to 16 colours. */
public class CustomMode {
    /**
     * The id is fixed at construction and is the prefix of every stored key of this mode.
     */
    final String uniId;
    String name;
    int speed;
    int modeType = ModeLookup.MODE_GRADUAL;
    public List<ModeColorStep> steps = new ArrayList<ModeColorStep>();

    CustomMode(String uniId, String name) {
        this.uniId = uniId;
        this.name = name;
    }

    public String getUniId() {
        return uniId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    /** The step numbered index (1..16), or null. */
    public ModeColorStep getStep(int index) {
        // A linear search by step number, because steps may be missing, so list position need not
        // match the number. For example, getStep(3) returns the step whose index is 3 even when it
        // sits first in the list.
        for (ModeColorStep step : steps) {
            if (step.index == index) {
                return step;
            }
        }
        return null;
    }
}
