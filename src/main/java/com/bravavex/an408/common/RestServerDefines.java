/*
 * Holds compile-time constants: the REST and web endpoint bases, file and picture server bases,
 * root folder name, request version string, URI encoding, an app id and a fixed LatLng. All are
 * static final, so changing any of them needs a rebuild.
 */
package com.bravavex.an408.common;

import com.amap.api.maps.model.LatLng;

public class RestServerDefines {

    public static final boolean IS_DEBUG = false;

    public static final String ROOT_FOLDER = "an408";
    public static final String SERVER = "http://203.0.113.10:9100/service408";
    public static final String WEB_SERVER = "http://203.0.113.10:9100/service408/appH5";
    public static final String FILE_SERVER = "";
    public static final String PIC_SERVER = "";
    public static final String VERSION = "24";
    public static final String URIENCODING = "UTF-8";
    public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
    public static final LatLng CHONGQING = new LatLng(29.533155, 106.504962);
}
