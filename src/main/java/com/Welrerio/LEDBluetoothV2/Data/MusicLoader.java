/*
 * Queries the media store for external audio marked as music, ordered by title, and returns one
 * MusicItem per row; a null cursor gives an empty list.
 */
package com.Welrerio.LEDBluetoothV2.Data;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * Lists the device's music from the media store, title and file path, sorted by title.
 */
public class MusicLoader {

    public static ArrayList<MusicItem> loadMusic(Context context) {
        ArrayList<MusicItem> items = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return items;
        }
        while (cursor.moveToNext()) {
            // Columns follow the projection order: 0 is the title and 1 the DATA path.
            items.add(new MusicItem(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return items;
    }
}
