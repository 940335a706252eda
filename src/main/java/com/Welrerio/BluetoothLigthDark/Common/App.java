/*
 * The Application object stores itself in a static field during onCreate, so getInstance returns
 * null before that runs. It also keeps the app's version name and converts dp to pixels.
 */
package com.Welrerio.BluetoothLigthDark.Common;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * The Application: keeps itself for getInstance() and the app's version name.
 */
public class App extends Application {

    private static App instance;

    public String versionName = "";

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package info leaves the version name empty rather than null.
            versionName = "";
        }
    }

    public static float dpToPx(float dp) {
        // Uses the system display metrics, so for example 8dp on a density of 2 gives 16 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
