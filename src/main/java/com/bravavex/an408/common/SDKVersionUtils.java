/*
 * Compares the device's SDK_INT with a given API level, testing for strictly lower, at least or at
 * most.
 */
package com.bravavex.an408.common;

public class SDKVersionUtils
{

    /**
     * On a device at API 21, isSmallerVersion(23) is true and isSmallerVersion(21) is false, since
     * equal levels count as not smaller.
     */
    public static boolean isSmallerVersion(int version_sdk)
    {
        if(android.os.Build.VERSION.SDK_INT<version_sdk)
        {
            return true;
        }
        return false;
    }

    public static boolean isGreaterorEqual(int version_sdk)
    {
        return android.os.Build.VERSION.SDK_INT >= version_sdk;
    }

    public static boolean isSmallerorEqual(int version_sdk)
    {
        return android.os.Build.VERSION.SDK_INT <= version_sdk;
    }

}
