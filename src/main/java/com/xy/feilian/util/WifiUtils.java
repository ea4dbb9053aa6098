package com.xy.feilian.util;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins a WPA Wi-Fi network through Android's WifiManager.
 */
public class WifiUtils {
    private final WifiManager wifiManager;

    private WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils getInstance(Context context) {
        // Not a singleton: each call builds a new instance over the application's WifiManager.
        return new WifiUtils(context);
    }

    /**
     * Turns Wi-Fi on, adds the network with its password and connects to it.
     *
     * @return whether the network was enabled
     */
    public boolean connectWifiPws(String ssid, String password) {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and passphrase in double quotes; without them they
        // are read as hex.
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        int networkId = wifiManager.addNetwork(config);
        // The checks short-circuit: addNetwork returns -1 on failure, and reconnect is tried only
        // once enabling succeeded.
        return networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
    }
}
