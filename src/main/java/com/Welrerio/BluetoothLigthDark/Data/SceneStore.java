/*
 * Keeps every scene in one JSON string under the key "scenes" and rewrites the whole array on each
 * change. Saves and deletes read the current list, change it in memory and write it back. A
 * replaced uniId keeps its position, and new scenes go to the end.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;

/** The scene list, kept in insertion order as one JSON array in SharedPreferences. */
public class SceneStore {
    private final SharedPreferences prefs;

    public SceneStore(Context context) {
        prefs = context.getSharedPreferences("scenes", Context.MODE_PRIVATE);
    }

    /**
     * Builds fresh SceneData objects on every call, and the "[]" default gives an empty list when
     * nothing is stored. A malformed entry stops parsing, and the scenes read before it are still
     * returned.
     */
    public ArrayList getScenes() {
        ArrayList scenes = new ArrayList();
        try {
            JSONArray array = new JSONArray(prefs.getString("scenes", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                SceneData scene = new SceneData();
                scene.setUniId(o.getString("uniId"));
                // A null name is dropped from the JSON when it is written, so a missing key reads
                // back here as null.
                scene.setName(o.optString("name", null));
                scene.setColor(o.getInt("color"));
                scene.setDate(new Date(o.getLong("date")));
                scenes.add(scene);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return scenes;
    }

    /** Replaces the scene with the same uniId, or appends it. */
    public void saveScene(SceneData scene) {
        ArrayList scenes = getScenes();
        // A linear search by uniId; -1 means the scene is new.
        int index = indexOf(scenes, scene.getUniId());
        if (index < 0) {
            scenes.add(scene);
        } else {
            scenes.set(index, scene);
        }
        write(scenes);
    }

    public void deleteScene(String uniId) {
        ArrayList scenes = getScenes();
        int index = indexOf(scenes, uniId);
        // An unknown id leaves the stored string untouched.
        if (index >= 0) {
            scenes.remove(index);
            write(scenes);
        }
    }

    private static int indexOf(ArrayList scenes, String uniId) {
        for (int i = 0; i < scenes.size(); i++) {
            if (((SceneData) scenes.get(i)).getUniId().equals(uniId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * apply() writes to disk in the background, but the in-memory preferences change at once, so a
     * following getScenes already sees the new list.
     */
    private void write(ArrayList scenes) {
        JSONArray array = new JSONArray();
        try {
            for (Object item : scenes) {
                SceneData scene = (SceneData) item;
                JSONObject o = new JSONObject();
                o.put("uniId", scene.getUniId());
                o.put("name", scene.getName());
                o.put("color", scene.getColor());
                o.put("date", scene.getDate().getTime());
                array.put(o);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        prefs.edit().putString("scenes", array.toString()).apply();
    }
}
