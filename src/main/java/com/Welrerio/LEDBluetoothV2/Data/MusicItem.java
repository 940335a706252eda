/*
 * Holds one track's title and path, fixed at construction, and a selection flag that starts false
 * and is its only changeable state.
 */
package com.Welrerio.LEDBluetoothV2.Data;

/**
 * One audio file of the device: its title, its file path and whether the list dialog has it
 * checked.
 */
public class MusicItem {
    private final String name;
    private final String path;
    private boolean selected;

    public MusicItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
