/* Stand-in for an internal type of the JMessage SDK that helpers/b/h.java calls: inert, only those members. */
package cn.jpush.im.android.e;

import cn.jpush.im.api.BasicCallback;

public class d {

    public static void a(BasicCallback callback, int code, String desc) {
    }
}
