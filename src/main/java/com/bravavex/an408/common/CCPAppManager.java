/*
 * Keeps process-wide static state for the app and offers helpers built on it. setContext stores
 * the application context and the real package name, which getVersion, getVersionCode and
 * getDriverJpushAppkey then use to query package info, so it should run before them. The logged-in
 * user is cached in a static field and also saved as JSON in preferences, so getClientUser can
 * rebuild it after a restart. The two queue methods wrap Volley callbacks: ResponseJson parses
 * each reply and the result goes to an optional OnResponseListener, with failure messages shown as
 * toasts. The latest LatLng and trip id are plain static holders with no persistence.
 */
package com.bravavex.an408.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bravavex.an408.common.helper.JsonHelper;
import com.bravavex.an408.common.network.NetRequestManger;
import com.bravavex.an408.common.network.client.Client;
import com.bravavex.an408.common.network.client.ErrorHelper;
import com.bravavex.an408.common.network.client.OnResponseListener;
import com.bravavex.an408.common.network.client.RequestJson;
import com.bravavex.an408.common.network.client.ResponseJson;
import com.bravavex.an408.common.utils.ELPreferenceSettings;
import com.bravavex.an408.common.utils.ELPreferencesUtil;
import com.bravavex.an408.common.utils.LogUtil;
import com.bravavex.an408.common.utils.ToastUtil;
import com.bravavex.an408.core.ClientUser;
import com.bravavex.an408.ui.chatting.ChatActivity;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.util.Map;

public class CCPAppManager {
    /**
     * Null until setContext runs; getVersion and getVersionCode return fallback values while it is
     * null.
     */
    private static Context mContext = null;
    public static Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();
    /**
     * Starts as a fixed default and is replaced by the running package's name in setContext; every
     * package-info lookup in this class uses this value.
     */
    public static String pkgName = "com.bravavex.an408";

    public static String getPackageName() {
        return pkgName;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
        // Replacing the default here makes later PackageManager lookups use the installed
        // package's actual name.
        pkgName = context.getPackageName();
        LogUtil.d(LogUtil.getLogUtilsTag(CCPAppManager.class), "setup application context for package: " + pkgName);
    }
    public static void clearClientUser() {
        setClientUser(null);
    }

    /**
     * Updates the memory cache and the stored copy together. The stored copy is JSON of getData()
     * under SETTINGS_REGIST_AUTO; passing null stores an empty string, which getClientUser reads
     * as no user.
     */
    public static void setClientUser(ClientUser clientUser) {
        String data = "";
        if (clientUser != null) {
            data = JsonHelper.objToJson(clientUser.getData());
        }
        mClientUser = clientUser;
        ELPreferencesUtil.put(ELPreferenceSettings.SETTINGS_REGIST_AUTO, data);
    }

    /**
     * Returns the cached user if there is one; otherwise rebuilds it from the stored JSON and
     * caches it, so preferences are read only while the cache is empty. Returns null when the
     * stored value is missing or empty.
     */
    public static ClientUser getClientUser() {
        if (mClientUser != null) return mClientUser;

        String data = ELPreferencesUtil.getString(ELPreferenceSettings.SETTINGS_REGIST_AUTO);
        if (!TextUtils.isEmpty(data)) {
            mClientUser = new ClientUser();
            mClientUser.from(data);
            return mClientUser;
        }
        return null;
    }

    /**
     * Cache shared by setClientUser and getClientUser; assigning this public field directly
     * changes the cache without updating the stored copy.
     */
    public static ClientUser mClientUser = null;

    // 唤起拨打其他人员
    public static void callSomeone(Context context, String someTeleNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + someTeleNum);
        intent.setData(data);
        // ACTION_CALL places the call at once and needs CALL_PHONE; without that permission the
        // method just returns, without asking for it and without starting any activity.
        if(ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Starts ChatActivity with the target user, the metadata app key from getDriverJpushAppkey and
     * the conversation title as extras, so setContext must have run first.
     */
    public static void startChattingAction(Context context, String userName, String convTitle) {
        final Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("targetId", userName);
        intent.putExtra("targetAppKey", getDriverJpushAppkey());
        intent.putExtra("conv_title", convTitle);
        context.startActivity(intent);
    }

    /**
     * Queues a file request that Client builds from paramsMap. A reply whose state is true passes
     * getRemotePath() to onSuccess. A false state or a network error shows the message as a toast
     * first and then passes it to onError. With a null listener the toast still appears, but
     * nothing is called back.
     */
    public static void addToRequestFileQueue(final OnResponseListener onResponseListener, Map<String, Object> paramsMap) {
        NetRequestManger.addToFileRequestQueue(
                Client.getInstance().getFileRequest(
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                ResponseJson responseJson = new ResponseJson(s);
                                if (responseJson.getState()) {
                                    if (onResponseListener == null) {
                                        return;
                                    }
                                    onResponseListener.onSuccess(responseJson.getRemotePath());
                                } else {
                                    String msg = responseJson.getMsg();
                                    ToastUtil.showMessage(msg);
                                    if (onResponseListener == null) {
                                        return;
                                    }
                                    onResponseListener.onError(msg);
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                String msg = ErrorHelper.getMessage(volleyError);
                                ToastUtil.showMessage(msg);
                                if (onResponseListener != null) {
                                    onResponseListener.onError(msg);
                                }
                            }
                        },
                        paramsMap
                ));
    }

    /**
     * Queues a string request whose body is the trimmed text of requestJson. A true state passes
     * getData() to onSuccess. A false state goes to onError without a toast, but network errors
     * still show one. An exception while the request is built or queued is printed and then
     * ignored, so the listener receives no callback.
     */
    public static void addToRequestQueue(final OnResponseListener onResponseListener, RequestJson requestJson) {
        try {
            String params = requestJson.toString().trim();
            // An empty or whitespace-only body sends no request and calls no listener method.
            if (params.length()<=0) return;

            NetRequestManger.addToRequestQueue(
                    Client.getInstance().getStringRequest(
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String s) {
                                    ResponseJson responseJson = new ResponseJson(s);
                                    if (responseJson.getState()) {
                                        if (onResponseListener == null) {
                                            return;
                                        }
                                        onResponseListener.onSuccess(responseJson.getData());
                                    } else {
                                        String msg = responseJson.getMsg();
                                        if (onResponseListener == null) {
                                            return;
                                        }
                                        onResponseListener.onError(msg);
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    String msg = ErrorHelper.getMessage(volleyError);
                                    ToastUtil.showMessage(msg);
                                    if (onResponseListener != null) {
                                        onResponseListener.onError(msg);
                                    }
                                }
                            },
                            params
                    ));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the installed package's versionName. It returns "0.0.0" before setContext or when no
     * package has this name.
     */
    public static String getVersion() {
        if (mContext == null) {
            return "0.0.0";
        }

        String version = "0.0.0";
        try {
            PackageInfo pi;
            PackageManager pm = mContext.getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
            version = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
    /**
     * Does the same lookup as getVersion but reads versionCode, with 1 as the fallback.
     */
    public static int getVersionCode() {
        if (mContext == null) {
            return 1;
        }

        int versionCode = 1;
        try {
            PackageInfo pi;
            PackageManager pm = mContext.getPackageManager();
            pi = pm.getPackageInfo(getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Reads the DRIVER_JPUSH_APPKEY entry from the manifest meta-data and caches it. An empty or
     * null cached value causes a fresh lookup on the next call, so a missing key is looked up on
     * every call. Returns an empty string when no package has this name.
     */
    public static String getDriverJpushAppkey() {
        try {
            if (!TextUtils.isEmpty(driverJpushAppkey)) {
                return driverJpushAppkey;
            }
            ApplicationInfo appInfo = getContext().getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            driverJpushAppkey = appInfo.metaData.getString("DRIVER_JPUSH_APPKEY");
            return driverJpushAppkey;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Cache for getDriverJpushAppkey; while it is empty, each call queries the package metadata
     * again.
     */
    public static String driverJpushAppkey = "";

    public static LatLng getLatLng() {
        return latLng;
    }

    public static void setLatLng(LatLng latLng) {
        CCPAppManager.latLng = latLng;
    }

    /**
     * Last location passed to setLatLng; null until then.
     */
    private static LatLng latLng;

    public static String getTripId() {
        return tripId;
    }

    public static void setTripId(String tripId) {
        CCPAppManager.tripId = tripId;
    }

    /**
     * Current trip id; null until setTripId is called.
     */
    private static String tripId;
}
