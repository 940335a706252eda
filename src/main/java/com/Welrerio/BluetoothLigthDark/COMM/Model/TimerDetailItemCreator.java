/*
 * Rebuilds a TimerDetailItem field by field. Parcel values carry no names, so adding or reordering
 * a field on the writing side must be mirrored here in the same position.
 */
package com.Welrerio.BluetoothLigthDark.COMM.Model;

import android.os.Parcel;
import android.os.Parcelable;

// reads a TimerDetailItem in the order writeToParcel writes it
class TimerDetailItemCreator implements Parcelable.Creator<TimerDetailItem> {

    @Override
    public TimerDetailItem createFromParcel(Parcel in) {
        TimerDetailItem item = new TimerDetailItem();
        // Booleans travel as a byte, and any non-zero byte reads as true.
        item.active = in.readByte() != 0;
        item.year = in.readInt();
        item.month = in.readInt();
        item.day = in.readInt();
        item.hour = in.readInt();
        item.minute = in.readInt();
        item.second = in.readInt();
        item.weekMask = in.readByte();
        // Five consecutive bytes go to setParams in the order they were written.
        item.setParams(in.readByte(), in.readByte(), in.readByte(), in.readByte(), in.readByte());
        item.enabled = in.readByte() != 0;
        item.uuid = in.readString();
        return item;
    }

    @Override
    public TimerDetailItem[] newArray(int size) {
        return new TimerDetailItem[size];
    }
}
