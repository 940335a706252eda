/*
 * Each lamp is stored as a JSON string under "<sceneId>/<deviceId>". findLamp restores the two ids
 * from the key and the rest from the JSON, and saveLamp writes the reverse. deleteSceneSettings
 * drops every key of a scene by its prefix.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/** Scene lamps in SharedPreferences, one JSON entry per (scene, device) under "scene/device". */
public class LampDataStore {
    private final SharedPreferences prefs;

    public LampDataStore(Context context) {
        prefs = context.getSharedPreferences("scene_lamps", Context.MODE_PRIVATE);
    }

    public DeviceState findLamp(String sceneUniId, String deviceUniId) {
        String json = prefs.getString(sceneUniId + "/" + deviceUniId, null);
        if (json == null) {
            // No entry for the pair means the device has no lamp in this scene.
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            DeviceState s = new DeviceState();
            s.uniId = o.getString("uniId");
            s.sceneUniId = sceneUniId;
            s.deviceUniId = deviceUniId;
            s.enabled = o.getBoolean("enabled");
            s.mode = o.getInt("mode");
            s.color = o.getInt("color");
            s.whiteLevel = o.getInt("whiteLevel");
            s.warmLevel = o.getInt("warmLevel");
            s.x = (float) o.getDouble("x");
            s.y = (float) o.getDouble("y");
            return s;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveLamp(DeviceState s) {
        try {
            JSONObject o = new JSONObject();
            o.put("uniId", s.uniId);
            o.put("enabled", s.enabled);
            o.put("mode", s.mode);
            o.put("color", s.color);
            o.put("whiteLevel", s.whiteLevel);
            o.put("warmLevel", s.warmLevel);
            o.put("x", s.x);
            o.put("y", s.y);
            // Saving again for the same scene and device replaces the earlier entry.
            prefs.edit().putString(s.sceneUniId + "/" + s.deviceUniId, o.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteSceneSettings(String sceneUniId) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            // The "/" in the prefix keeps scene "1" from matching the keys of scene "12".
            if (key.startsWith(sceneUniId + "/")) {
                editor.remove(key);
            }
        }
        // All removals are applied together once the loop ends.
        editor.apply();
    }
}
