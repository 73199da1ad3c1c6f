/*
 * Reports the device's current connection from ConnectivityManager's active NetworkInfo: as a
 * TYPE_* number, as connected and Wi-Fi checks built on that number, as a coarse generation label
 * from the mobile subtype, and as a one-line log text. Each lookup goes through activeNetwork,
 * which yields null when the service or an active network is missing.
 */
package com.library.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.library.base.XApplication;

/**
 * 网络状态
 */
public class NetworkUtil {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService can return null; that is treated the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * @return 当前连接的网络类型（ConnectivityManager.TYPE_*），无连接为 -1
     */
    public static int getConnectedType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected, for example while still connecting, gives -1
        // just like no network.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /**
     * Gives exactly the same result as getConnectedType.
     */
    public static int getAPNType(Context context) {
        return getConnectedType(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return getConnectedType(context) != -1;
    }

    public static boolean isWifiConnected(Context context) {
        return getConnectedType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return "wifi"、"2g"、"3g"、"4g"、"5g"、"unknown"，无连接为 "none"
     */
    public static String getNetworkClass() {
        // Uses the application instance as context, not a context supplied by the caller.
        NetworkInfo info = activeNetwork(XApplication.getInstance());
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "unknown";
        }
        // Reached only for mobile networks: the radio subtype maps to a generation, e.g.
        // NETWORK_TYPE_HSPAP gives "3g", and any subtype not listed falls to "unknown".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    /**
     * 网络状态的文字描述，用于日志
     */
    public static String logNetworkInfo(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null) {
            return "network: none";
        }
        // Printed even when the network is not connected, in which case class reads "none";
        // getNetworkClass queries the network a second time, so both parts can differ if the
        // connection changes in between.
        return "network: " + info.getTypeName() + "/" + info.getSubtypeName()
                + ", connected=" + info.isConnected() + ", class=" + getNetworkClass();
    }
}
