/*
 * Every getInstance call wraps the "AppPreferences" file of App.getInstance(), so the App must
 * have been created first. Each setter writes one key with apply(), which finishes writing to disk
 * in the background. Keys are a prefix plus a slot, name or widget id, such as "PresetColor3" or
 * "WidgetName17". Scene pictures are kept outside the preferences, as files in the directory the
 * caller passes.
 */
package com.Welrerio.BluetoothLigthDark.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's stored settings, in one preferences file of the App: the five colour presets and the
 * five level presets (slots 1..5), first-launch marks, the mic correction, widget names and the
 * scene pictures (JPEG files named by scene id in the folder given).
 */
public class AppPreferences {

    private final SharedPreferences prefs;

    private AppPreferences(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static AppPreferences getInstance() {
        // No object is cached and each call builds a fresh wrapper, while Android hands back the
        // same SharedPreferences for the same file name.
        return new AppPreferences(App.getInstance().getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
    }

    /** 0 when the slot is empty. */
    public int getPresetColor(int slot) {
        return prefs.getInt("PresetColor" + slot, 0);
    }

    public void setPresetColor(int slot, int color) {
        prefs.edit().putInt("PresetColor" + slot, color).apply();
    }

    /** Negative when the slot is empty. */
    public float getSavedBrightness(int slot) {
        // The default of -1 marks an unset slot, so callers test for a negative value rather than
        // for zero.
        return prefs.getFloat("SavedBrightness" + slot, -1f);
    }

    public void saveBrightness(int slot, float brightness) {
        prefs.edit().putFloat("SavedBrightness" + slot, brightness).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean isFirstLaunch(String name) {
        // Returns true until setLaunched has been called once for that name.
        return !prefs.getBoolean("Launched" + name, false);
    }

    public void setLaunched(String name) {
        prefs.edit().putBoolean("Launched" + name, true).apply();
    }

    /** -1 when never set. */
    public int getCorrection() {
        return prefs.getInt("Correction", -1);
    }

    public void setCorrection(int correction) {
        prefs.edit().putInt("Correction", correction).apply();
    }

    public String getWidgetName(int widgetId) {
        // An unknown widget id yields the empty string, never null.
        return prefs.getString("WidgetName" + widgetId, "");
    }

    public void setWidgetName(int widgetId, String name) {
        prefs.edit().putString("WidgetName" + widgetId, name).apply();
    }

    public void removeWidgetName(int widgetId) {
        prefs.edit().remove("WidgetName" + widgetId).apply();
    }

    /** null when the scene has no picture. */
    public Bitmap loadSceneImage(String sceneUniId, File dir) {
        // The file is the scene id plus ".jpg", and decodeFile gives null when that file is absent
        // or cannot be decoded.
        return BitmapFactory.decodeFile(new File(dir, sceneUniId + ".jpg").getPath());
    }

    public void saveSceneBitmap(String sceneUniId, Bitmap bitmap, File dir) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, sceneUniId + ".jpg"))) {
            // Writes at quality 90 of 100. A write failure is only logged, so the scene can be
            // left without a picture and the caller is not told.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void deleteSceneBitmap(String sceneUniId, File dir) {
        // The result of delete is ignored, and a missing file is simply left missing.
        new File(dir, sceneUniId + ".jpg").delete();
    }
}
