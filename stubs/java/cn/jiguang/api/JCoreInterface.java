/* Stand-in for JCore's page statistics (no JIGUANG servers here): the app reports its screens, nothing is recorded. */
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
