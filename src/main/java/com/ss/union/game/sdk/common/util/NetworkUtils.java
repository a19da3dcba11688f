package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.NetworkInterface;

/**
 * Network state of the application context.
 */
public class NetworkUtils {

    /**
     * False also before GlobalApplicationUtils.init, as there is no context then.
     */
    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** The wlan0 hardware address as "AA:BB:…", or "" when unknown. */
    public static String getMacAddress() {
        try {
            NetworkInterface ni = NetworkInterface.getByName("wlan0");
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Upper-case and colon-joined, so six bytes give 17 characters such as
                // "0A:1B:2C:3D:4E:5F".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** "wifi", "2g", "3g", "4g", "5g" or "mobile"; null when not connected. */
    public static String getNetworkAccessType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return null;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any connected type that is neither wifi nor mobile, such as ethernet, is reported as
        // "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            // The subtype constants are compile-time ints, so this also compiles into code that
            // runs on devices older than the NR constant.
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            // Every mobile subtype not listed, including an unknown one, counts as 3g.
            default:
                return "3g";
        }
    }

    private static NetworkInfo activeNetwork() {
        Context context = GlobalApplicationUtils.getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no context, no connectivity service or no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
