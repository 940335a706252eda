// Small working replacement of com.net.wifi.AlertHelper (outside library that no registry
// serves): reads the current Wi-Fi connection from Android's WifiManager.
package com.net.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class AlertHelper {

    private final WifiInfo info;

    public AlertHelper(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        info = wifi.getConnectionInfo();
    }

    public boolean isConnected() {
        return info != null && info.getNetworkId() != -1;
    }

    // Android reports the SSID in double quotes; they are stripped.
    public String getSsid() {
        String ssid = info.getSSID();
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public String getBssid() {
        return info.getBSSID();
    }

    public int getIpAddress() {
        return info.getIpAddress();
    }
}
