package com.xy.feilian.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Reads the device's Wi-Fi name, IP address and MAC address, which the gateway logout needs.
 */
public class MACUtil {

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo();
    }

    /**
     * The name of the Wi-Fi the device is on, without the quotes Android puts around it.
     */
    public static String getConnectWifiSsid(Context context) {
        String ssid = wifiInfo(context).getSSID();
        // A length above 1 stops a lone quote from matching both tests and becoming substring(1,
        // 0). Unquoted names are returned unchanged.
        if (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * The first IPv4 address of the device that is not a loopback address, or "" if there is none.
     */
    public static String GetIp() {
        try {
            // Every interface counts, not only Wi-Fi, and the first match in the system's listing
            // order wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list the interfaces is logged and ends as "", the same as finding no
            // address.
            e.printStackTrace();
        }
        return "";
    }

    public static String getMac(Context context) {
        return wifiInfo(context).getMacAddress();
    }
}
