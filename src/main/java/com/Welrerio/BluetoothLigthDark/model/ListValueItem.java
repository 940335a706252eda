/*
 * Holds one list row whose id, text and tag are fixed, while the checked flag starts false and can
 * be changed.
 */
package com.Welrerio.BluetoothLigthDark.model;

/**
 * One row of a list popup or check list: an id, the text shown, an optional tag and a checked
 * flag.
 */
public class ListValueItem {
    public final int id;
    public final String name;
    public final Object tag;
    public boolean checked;

    /**
     * Leaves the tag null.
     */
    public ListValueItem(int id, String name) {
        this(id, name, null);
    }

    public ListValueItem(int id, String name, Object tag) {
        this.id = id;
        this.name = name;
        this.tag = tag;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
