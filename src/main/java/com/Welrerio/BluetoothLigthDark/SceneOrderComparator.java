/*
 * Sorts scene entries by ascending getDate, oldest first. Elements must be SceneData, and the
 * fragment argument is not kept.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.Data.SceneData;

import java.util.Comparator;

/** Oldest scene first. */
class SceneOrderComparator implements Comparator<Object> {
    SceneOrderComparator(LEDSceneFragment fragment) {
    }

    @Override
    public int compare(Object a, Object b) {
        return ((SceneData) a).getDate().compareTo(((SceneData) b).getDate());
    }
}
