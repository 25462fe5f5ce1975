/*
 * Holds the app's custom permission names as string constants, grouped in a nested permission
 * class.
 */
package com.bravavex.an408;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.bravavex.an408.permission.JPUSH_MESSAGE";
        /**
         * 小米推送接收权限
         */
        public static final String MIPUSH_RECEIVE = "com.bravavex.an408.permission.MIPUSH_RECEIVE";
    }
}
