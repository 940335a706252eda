/*
 * Rebuilds a CDTimer from a parcel: two strings, then five ints, then two flags stored as bytes,
 * where any non-zero byte reads as true.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.os.Parcel;
import android.os.Parcelable;

// reads a CDTimer in the order writeToParcel writes it
class CDTimerCreator implements Parcelable.Creator<CDTimer> {

    @Override
    public CDTimer createFromParcel(Parcel in) {
        CDTimer timer = new CDTimer();
        timer.name = in.readString();
        timer.label = in.readString();
        timer.year = in.readInt();
        timer.month = in.readInt();
        timer.day = in.readInt();
        timer.hour = in.readInt();
        timer.minute = in.readInt();
        timer.anyDate = in.readByte() != 0;
        timer.enabled = in.readByte() != 0;
        return timer;
    }

    @Override
    public CDTimer[] newArray(int size) {
        return new CDTimer[size];
    }
}
