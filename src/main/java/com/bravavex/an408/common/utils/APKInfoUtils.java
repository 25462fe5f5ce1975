/*
 * Static readers for device identifiers: the local IPv4 address, the Android ID, and, only when
 * READ_PHONE_STATE is granted, the subscriber and device ids from TelephonyManager. The permission
 * is checked before each telephony call, so a missing grant gives "" instead of a
 * SecurityException.
 */
package com.bravavex.an408.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Device identifiers sent with the sign-in. Each gives "" when it cannot be read.
 */
public class APKInfoUtils {

    /**
     * The first IPv4 address of a network interface other than loopback.
     */
    public static String getLocalIp() {
        try {
            // Interfaces and addresses are walked in the order the system lists them and the first
            // match wins; IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            // A failure to list interfaces is printed and falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidId(Context context) {
        // Returns null when the setting is absent, which is mapped to "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Lint's permission warning is suppressed because canReadPhoneState guards the call at
     * runtime.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        if (!canReadPhoneState(context)) {
            return "";
        }
        // Can still be null, e.g. with no SIM, which becomes "".
        String imsi = getTelephonyManager(context).getSubscriberId();
        return imsi == null ? "" : imsi;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        if (!canReadPhoneState(context)) {
            return "";
        }
        // Null here also becomes "".
        String imei = getTelephonyManager(context).getDeviceId();
        return imei == null ? "" : imei;
    }

    private static boolean canReadPhoneState(Context context) {
        // ContextCompat gives the same check on every API level; before runtime permissions it
        // reflects the install-time grant.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
